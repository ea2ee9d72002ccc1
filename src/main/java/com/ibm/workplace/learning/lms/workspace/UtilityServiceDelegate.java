/*
 * Declares utility calls behind a Delegate. They find servers by type, import masters from an FTP
 * server or an uploaded DataHandler, move updated masters, apply updates, send import confirmation
 * mail, walk master folders and read time-zone and offering-time settings. Every method declares
 * LmsServiceException and LmsSecurityException.
 */
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UpdateInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * Utility operations as a delegate, as the Utility delegate factories hand it out.
 */
public interface UtilityServiceDelegate extends Delegate {

	public ServerInfo[] findServersByType(String serverType)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * A ServerInfo returned by findServersByType fits this parameter. Both import calls return
	 * UploadMasterInfo and take ignoreExtractFailures.
	 */
	public UploadMasterInfo importFileFromFtpServer(String folderName, ServerInfo serverInfo, boolean ignoreExtractFailures)
		throws LmsServiceException, LmsSecurityException;

	public UploadMasterInfo uploadFileAndImport(javax.activation.DataHandler dataHandler, boolean ignoreExtractFailures)
		throws LmsServiceException, LmsSecurityException;

	public boolean updateAndMoveMaster(MasterMetaData masterMetaData, String fileName, String filePath)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Two flags come with the path and the description, applyOverwrites and actuallyApply, and the
	 * result is an UpdateInfo.
	 */
	public UpdateInfo applyUpdate(String filePath, String description, boolean applyOverwrites, boolean actuallyApply)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes nine positional parameters, most of them Strings or String arrays, so the compiler
	 * catches swapped arguments only when their types differ. startWaitingTime is a Calendar.
	 */
	public SendEmailInfo sendImportConfirmMail(String[] toAddresses, String from, String subject, String message, String ipAddress, String userId, String[] bccAddresses, java.util.Calendar startWaitingTime, String requestLocaleStr)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * getRootFolderForCurrentUser gives a starting MasterFolder, and getSubFoldersOfMasterFolder
	 * returns the MasterFolder objects under a given folder id.
	 */
	public MasterFolder getRootFolderForCurrentUser()
		throws LmsServiceException, LmsSecurityException;

	public MasterFolder[] getSubFoldersOfMasterFolder(String folderId)
		throws LmsServiceException, LmsSecurityException;

	public String getTimeZoneForCurrentUser()
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The offering start and end times come back as Strings, not as date types.
	 */
	public String getOfferingStartTime()
		throws LmsServiceException, LmsSecurityException;

	public String getOfferingEndTime()
		throws LmsServiceException, LmsSecurityException;

	public void createMasterFolder(String parentFolderId, String folderName, String folderDesc)
		throws LmsServiceException, LmsSecurityException;
}
