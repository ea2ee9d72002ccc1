package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.webservice.BaseWebServiceDelegate;
import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UpdateInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.webservice.UtilityAPI;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;

import javax.naming.NamingException;

/**
* Delegate class to expose the LM objects to internal components. 
*/
public class UtilityWebServiceInternalDelegate extends BaseWebServiceDelegate implements UtilityServiceDelegate
{
	/**
	 * Set only in the constructor and never reassigned. Because the factory hands out one shared
	 * instance, every caller goes through this single stub.
	 */
	private UtilityAPI utilityService = null;

	/**
	* The default constructor for the service.
	*/
	public UtilityWebServiceInternalDelegate() throws NamingException, javax.xml.rpc.ServiceException {
		// The lookup runs once per delegate. A NamingException or ServiceException aborts
		// construction, so no delegate exists without a stub, and a located object that is not a
		// UtilityAPI fails the cast.
		this.utilityService =
			(UtilityAPI) locateWebService("service/UtilityAPIService");
	}

	/**
	* Given an server type, return the list of servers
	*
	* @param serverType The server type
	* @return A list of servers for this type
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public ServerInfo[] findServersByType(
		java.lang.String serverType )
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// Only the RemoteException message survives: its cause and stack trace are dropped, and a
		// null message yields an LmsServiceException with a null message. Runtime exceptions and
		// LmsSecurityException from the stub pass through unchanged.
		try { return this.utilityService.findServersByType(serverType); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Select the files by name and imports the files to the repository
	*
	* @param folderName The folder name to get the files
	* @param serverInfo The location of the files
	* @param ignoreExtractFailures Whether to ignore extract failures
	* @return Information about the upload
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public UploadMasterInfo importFileFromFtpServer(
		java.lang.String folderName,
		ServerInfo serverInfo,
		boolean ignoreExtractFailures )
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// No null checks are made on folderName or serverInfo before forwarding. Remote failures
		// become LmsServiceException as in findServersByType.
		try { return this.utilityService.importFileFromFtpServer(folderName, serverInfo, ignoreExtractFailures); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Uploads the file to the repository and imports it
	*
	* @param dataHandler The file to be uploaded.
	* @param ignoreExtractFailures Whether to ignore extract failures
	* @return Information about the upload
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public UploadMasterInfo uploadFileAndImport(
		javax.activation.DataHandler dataHandler,
		boolean ignoreExtractFailures )
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// The DataHandler is handed to the stub as given; this method neither reads nor closes it.
		try { return this.utilityService.uploadFileAndImport(dataHandler, ignoreExtractFailures); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Move/update master file to server/folder
	*
	* @param masterMetaData information for master selected as source
	* @param fileName master file name
	* @param filePath file path on server
	* @return True if update operation succeeds else return false 
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public boolean updateAndMoveMaster(
		MasterMetaData masterMetaData,
		java.lang.String fileName,
		java.lang.String filePath )
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// The boolean comes straight from the remote call. A false result is returned as is, not
		// turned into an exception.
		try { return this.utilityService.updateAndMoveMaster(masterMetaData, fileName, filePath); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Tests an update file to see if it can be applied on this server and applies the update if specified
	*
	* @param filePath The path of the update file
	* @param description The description information for this update
	* @param applyOverwrites Whether to overwrite existing content
	* @param actuallyApply If true, apply the update
	* @return Information about the update that was done(or would be done)
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public UpdateInfo applyUpdate(
		java.lang.String filePath,
		java.lang.String description,
		boolean applyOverwrites,
		boolean actuallyApply )
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// Both flags are forwarded unchanged. Nothing here tells a test run from a real apply;
		// that rests on the remote service.
		try { return this.utilityService.applyUpdate(filePath, description, applyOverwrites, actuallyApply); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Send email about the import confirmation
	*
	* @param toAddresses The destination email addresses
	* @param from The from email address
	* @param subject The email subject
	* @param message The email message
	* @param ipAddress The ipaddress
	* @param userId The name of the user send the email
	* @param bccAddresses The bcc addresses of the email
	* @param startWaitingTime The start waiting time
	* @param requestLocaleStr The user's locale string like &lt;language&gt;_&lt;country&gt;
	* @return The required information about the email message
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public SendEmailInfo sendImportConfirmMail(
		java.lang.String[] toAddresses,
		java.lang.String from,
		java.lang.String subject,
		java.lang.String message,
		java.lang.String ipAddress,
		java.lang.String userId,
		java.lang.String[] bccAddresses,
		java.util.Calendar startWaitingTime,
		java.lang.String requestLocaleStr )
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// The arrays and Calendar go to the stub by reference, and requestLocaleStr is not parsed
		// or checked here.
		try { return this.utilityService.sendImportConfirmMail(toAddresses, from, subject, message, ipAddress, userId, bccAddresses, startWaitingTime, requestLocaleStr); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Gets the root folder for the user
	*
	* @return The root MasterFolder.
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public MasterFolder getRootFolderForCurrentUser()
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// The delegate passes no user identity; which user counts as current is settled by the
		// remote call.
		try { return this.utilityService.getRootFolderForCurrentUser(); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Gets the sub Folders for the given Folder
	*
	* @param folderId the folder id to get the subfolders for
	* @return The array of sub MasterFolder for the given folder.
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public MasterFolder[] getSubFoldersOfMasterFolder(
		java.lang.String folderId )
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// The array is returned exactly as the stub gives it, whether null, empty or filled.
		try { return this.utilityService.getSubFoldersOfMasterFolder(folderId); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Gets the timezone for the current user
	*
	* @return The time zone
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public java.lang.String getTimeZoneForCurrentUser()
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// The time zone comes back as a plain String and is not parsed here.
		try { return this.utilityService.getTimeZoneForCurrentUser(); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Gets the offering start time
	*
	* @return The offering start time.
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public java.lang.String getOfferingStartTime()
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// No offering id is passed; the time is returned as an unparsed String.
		try { return this.utilityService.getOfferingStartTime(); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Gets the offering end time
	*
	* @return The offering end time.
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public java.lang.String getOfferingEndTime()
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// No offering id is passed; the time is returned as an unparsed String.
		try { return this.utilityService.getOfferingEndTime(); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

	/**
	* Create a master folder with the given information. 
	*
	* @param parentFolderId The id of the folder that will contain the new folder.
	* @param folderName The name of the folder to create.
	* @param folderDesc The description for the folder.
	* @throws LmsSecurityException If the caller does not have authority. 
	* @throws LmsServiceException If an internal error occurs.
	*/
	public void createMasterFolder(
		java.lang.String parentFolderId,
		java.lang.String folderName,
		java.lang.String folderDesc )
		throws com.ibm.workplace.learning.lms.exception.LmsServiceException, 
			com.ibm.workplace.learning.lms.exception.LmsSecurityException 
	{
		// Nothing is returned, so a remote failure is the only signal of trouble. It arrives as
		// LmsServiceException carrying just the remote message.
		try { this.utilityService.createMasterFolder(parentFolderId, folderName, folderDesc); }
		catch ( java.rmi.RemoteException re) { throw new LmsServiceException (re.getMessage() ); }
	}

}
