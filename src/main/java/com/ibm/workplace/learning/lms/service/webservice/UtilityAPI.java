/*
 * Declares remote utility operations: finding servers by type, importing course masters from an
 * FTP server or an uploaded file, updating and moving masters, applying updates, sending import
 * confirmation mail, browsing and creating master folders, and reading the current user's time
 * zone and offering start and end times. Each method declares RemoteException beside the two
 * service exceptions.
 */
package com.ibm.workplace.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UpdateInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The Utility web service, as UtilityWebServiceInternalDelegate calls it.
 */
public interface UtilityAPI extends Remote {

	public ServerInfo[] findServersByType(String serverType)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * A ServerInfo, such as one returned by findServersByType, names the server. Both import forms
	 * take ignoreExtractFailures.
	 */
	public UploadMasterInfo importFileFromFtpServer(String folderName, ServerInfo serverInfo, boolean ignoreExtractFailures)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * The uploaded content arrives as a javax.activation DataHandler rather than as a path.
	 */
	public UploadMasterInfo uploadFileAndImport(javax.activation.DataHandler dataHandler, boolean ignoreExtractFailures)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public boolean updateAndMoveMaster(MasterMetaData masterMetaData, String fileName, String filePath)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Takes two boolean flags, applyOverwrites then actuallyApply, after the path and description,
	 * so swapping the two flags still compiles.
	 */
	public UpdateInfo applyUpdate(String filePath, String description, boolean applyOverwrites, boolean actuallyApply)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Takes nine parameters, many of the same type. The to and bcc addresses are String arrays and
	 * most of the rest are Strings, so argument order must be checked at each call.
	 * startWaitingTime is a java.util.Calendar.
	 */
	public SendEmailInfo sendImportConfirmMail(String[] toAddresses, String from, String subject, String message, String ipAddress, String userId, String[] bccAddresses, java.util.Calendar startWaitingTime, String requestLocaleStr)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public MasterFolder getRootFolderForCurrentUser()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public MasterFolder[] getSubFoldersOfMasterFolder(String folderId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public String getTimeZoneForCurrentUser()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public String getOfferingStartTime()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public String getOfferingEndTime()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void createMasterFolder(String parentFolderId, String folderName, String folderDesc)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
