/*
 * Exposes the utility operations (importing uploaded content, updating and moving masters,
 * applying updates, sending import confirmation mail, and reading folders and the current user's
 * time zone) by forwarding each call to a remote UtilityAPI stub. The stub is looked up once in
 * the constructor and shared by every method, so construction must succeed before any call. Each
 * method passes its arguments through unchanged and returns the remote result as is. A
 * RemoteException is turned into an LmsServiceException carrying only its message.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.webservice.BaseWebServiceDelegate;
import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.UpdateInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.webservice.UtilityAPI;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;

import java.rmi.RemoteException;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.naming.NamingException;
import javax.xml.rpc.ServiceException;

public class UtilityWebServiceInternalDelegate extends BaseWebServiceDelegate 
		implements UtilityServiceDelegate {
	/**
	 * Assigned only in the constructor; every method dereferences it without a null check.
	 */
	private UtilityAPI utilityService = null;

	public UtilityWebServiceInternalDelegate() throws NamingException, ServiceException {
		super();
		// Resolved through the base class by this fixed name; if lookup fails, the constructor
		// throws NamingException or ServiceException and no delegate is created.
		this.utilityService = (UtilityAPI)this.locateWebService("service/UtilityAPIService");
	}

	public UploadMasterInfo uploadFileAndImport(DataHandler dh, boolean autoGenerate) throws LmsServiceException, LmsSecurityException {
		try
		{
			return this.utilityService.uploadFileAndImport(dh, autoGenerate);
		}
		catch (RemoteException ex)
		{
			// Only the message text survives; the RemoteException itself is not attached as a
			// cause, so its stack trace is lost here and in every method below.
			throw new LmsServiceException(ex.getMessage());
		}
	}

	
	public boolean updateAndMoveMaster(MasterMetaData mmd, String newFolderName,
			String destFolderId) throws LmsServiceException, LmsSecurityException {
		try
		{
			// The boolean comes straight from the remote service; this class adds no meaning to
			// it.
			return this.utilityService.updateAndMoveMaster(mmd, newFolderName, destFolderId);
		}
		catch (RemoteException ex)
		{
			throw new LmsServiceException(ex.getMessage());
		}
	}

	public UpdateInfo applyUpdate(String masterName, String destMasterId,
			boolean updateCatalogInfo, boolean overWriteMasterContent)
			throws LmsServiceException, LmsSecurityException {
		try
		{
			return this.utilityService.applyUpdate(masterName, destMasterId, updateCatalogInfo, overWriteMasterContent);
		}
		catch (RemoteException ex)
		{
			throw new LmsServiceException(ex.getMessage());
		}
	}

	public SendEmailInfo sendImportConfirmMail(String[] recipients,
			String from, String bcc, String subject, String message,
			String template, String resource, Calendar startDt,
			String timezone) throws LmsServiceException, LmsSecurityException {
		try
		{
			// Arguments must stay in this order to match the remote signature, since most are
			// Strings and a swap would still compile.
			return this.utilityService.sendImportConfirmMail(recipients, from, bcc, subject, 
					message, template, resource, startDt, timezone);
		}
		catch (RemoteException ex)
		{
			throw new LmsServiceException(ex.getMessage());
		}
	}

	public MasterFolder getRootFolderForCurrentUser() throws LmsServiceException, LmsSecurityException {
		try
		{
			String userUri = null;
			return this.utilityService.getRootFolderForCurrentUser();
		}
		catch (RemoteException ex)
		{
			throw new LmsServiceException(ex.getMessage());
		}
	}

	public MasterFolder[] getSubFoldersOfMasterFolder(String parentFolderId) throws LmsServiceException, LmsSecurityException {
		try
		{
			// The folder array is returned exactly as the service gives it.
			return this.utilityService.getSubFoldersOfMasterFolder(parentFolderId);
		}
		catch (RemoteException ex)
		{
			throw new LmsServiceException(ex.getMessage());
		}
	}
	

    public String getTimeZoneForCurrentUser() throws LmsServiceException, LmsSecurityException {
		try
		{
			String userUri = null;
			return this.utilityService.getTimeZoneForCurrentUser();
		}
		catch (RemoteException ex)
		{
			throw new LmsServiceException(ex.getMessage());
		}
    }    
}
