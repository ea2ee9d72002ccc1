package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.InvitesServiceImpl;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.learning.lms.data.invites.InvitationResult;
import com.ibm.workplace.learning.lms.data.invites.InviteData;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.InvitesService;
import com.ibm.workplace.learning.lms.service.webservice.InvitesAPI;
import com.ibm.workplace.learning.lms.workspace.InvitesServiceDelegate;

import java.rmi.RemoteException;

/**
 * Web service implementation for invites.
 * API requirements:
 * 	- Create an invitation, given: a list of invitees and an entity to be referenced by the invitation
 *  - Get a list of active invitations where I am invitee
 *  - Get a list of active invitations where I am inviter
 *  - Get invitations by invitee
 *  - Get invitations by inviter
 *  - Get a list of users invited to a particular entity
 *  - Deactivate invitations
 *      
 */
public class InvitesAPIService extends BaseWebService implements InvitesAPI, InvitesServiceDelegate  {
	
	
	/** A reference to a service implementation. */
	private InvitesService invitesService;

	//----------------------------------------------
	// Constructors
	//----------------------------------------------

	/**
	 * Constructor, delegates to super.
	 */
	public InvitesAPIService() throws RemoteException {
		// A web service constructor can only report failure through RemoteException, so setup
		// errors are converted to it below.
		super();
		try {
			// The implementation is built once per instance and reused by every API method through
			// getInvitesService().
			this.invitesService = new InvitesServiceImpl();
		}
		catch (LmsServiceException lse) {
			// The original exception is kept as the cause here, unlike in the API methods, which
			// rethrow with the message only.
			throw new RemoteException(lse.getLocalizedMessage(), lse);
		}
		catch (ServiceException se) {
			// Same wrapping as above, so both setup failure types reach the caller as
			// RemoteException.
			throw new RemoteException(se.getLocalizedMessage(), se);
		}
	}
	
	//----------------------------------------------
	// Support methods
	//----------------------------------------------

	/**
	 * Returns the service object implementing the InvitesService
	 * interface.  This is to be used in the implementations of all
	 * methods on this interface.
	 */
	private InvitesService getInvitesService() {
		// Always returns the instance made in the constructor; it is never reassigned.
		return this.invitesService;
	}	
	
	//----------------------------------------------
	// API implementations
	//----------------------------------------------

	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.InvitesAPI#createInvitationsToCourseFromCurrentUser(java.lang.String[], java.lang.String, java.lang.String, boolean)
	 */
	public InvitationResult[] createInvitationsToCourseFromCurrentUser(
			String[] invitees, String courseDefId, String notes,
			boolean sendemail) throws LmsServiceException, LmsSecurityException {
		
		// initializeWSRequest() is inside the try so that finalizeWSRequest() runs even when
		// initialization throws. The finally also runs on success and on unchecked exceptions,
		// which pass through without logging.
		try {
			// Initialize the service call
			initializeWSRequest();
			
			// Call the method on the service implementation
			return getInvitesService().createInvitationsToCourseFromCurrentUser(invitees, courseDefId, notes, sendemail);
		}
		catch (LmsSecurityException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","createInvitationsToCourseFromCurrentUser()",lse);
            // The caller gets a new exception of the same type, with only the message localized to
            // the request locale. The original stack trace survives only in the log entry above.
            // getLocale() is evaluated before the finally block runs finalizeWSRequest().
            throw new LmsSecurityException(lse.getLocalizedMessage(getLocale()));
		}
		catch (LmsServiceException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","createInvitationsToCourseFromCurrentUser()",lse);
            // Service errors are rethrown the same way. The separate catch keeps security failures
            // distinguishable from general service failures for the client.
            throw new LmsServiceException(lse.getLocalizedMessage(getLocale()));
		}
		finally {
			// Cleanup
			finalizeWSRequest();
		}	
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.InvitesAPI#createInvitationsToCoursesFromCurrentUser(java.lang.String, java.lang.String[], java.lang.String[], boolean)
	 */
	public InvitationResult[] createInvitationsToCoursesFromCurrentUser(
			String notes, String[] courseDefIds, String[] inviteeIds, boolean emailFlag)
			throws LmsServiceException, LmsSecurityException {
		
		// Same request lifecycle as the single-course variant; the arrays are passed through
		// unchanged and not checked here.
		try {
			// Initialize the service call
			initializeWSRequest();

			// Call the method on the service implementation
			return getInvitesService().createInvitationsToCoursesFromCurrentUser(notes, courseDefIds, inviteeIds, emailFlag);
		}
		catch (LmsSecurityException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","createInvitationsToCoursesFromCurrentUser()",lse);
            throw new LmsSecurityException(lse.getLocalizedMessage(getLocale()));
		}
		catch (LmsServiceException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","createInvitationsToCoursesFromCurrentUser()",lse);
            throw new LmsServiceException(lse.getLocalizedMessage(getLocale()));
		}
		finally {
			// Cleanup
			finalizeWSRequest();
		}	
	}

	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.InvitesAPI#getInvitationsActiveForCurrentUser()
	 */
	public InviteData[] getInvitationsActiveForCurrentUser() throws LmsServiceException, LmsSecurityException {
		
		// Takes no arguments; which user counts as current is resolved inside the service after
		// initializeWSRequest().
		try {
			// Initialize the service call
			initializeWSRequest();

			// Call the method on the service implementation
			return getInvitesService().getInvitationsActiveForCurrentUser();
		}
		catch (LmsSecurityException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","getInvitationsActiveForCurrentUser()",lse);
            // The message is localized for the caller's locale; the original exception stays only
            // in the log.
            throw new LmsSecurityException(lse.getLocalizedMessage(getLocale()));
		}
		catch (LmsServiceException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","getInvitationsActiveForCurrentUser()",lse);
            throw new LmsServiceException(lse.getLocalizedMessage(getLocale()));
		}
		finally {
			// Cleanup
			finalizeWSRequest();
		}	
	}

	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.InvitesAPI#getInvitationsActiveFromCurrentUser(java.lang.String)
	 */
	public InviteData[] getInvitationsActiveFromCurrentUser(
			String inviterId) throws LmsServiceException, LmsSecurityException {
		
		// inviterId is forwarded as given; any check against the current user happens in the
		// service, not here.
		try {
			// Initialize the service call
			initializeWSRequest();

			// Call the method on the service implementation
			return getInvitesService().getInvitationsActiveFromCurrentUser(inviterId);
		}
		catch (LmsSecurityException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","getInvitationsActiveFromCurrentUser()",lse);
            throw new LmsSecurityException(lse.getLocalizedMessage(getLocale()));
		}
		catch (LmsServiceException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","getInvitationsActiveFromCurrentUser()",lse);
            throw new LmsServiceException(lse.getLocalizedMessage(getLocale()));
		}
		finally {
			// Cleanup
			finalizeWSRequest();
		}	
	}

	

	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.InvitesAPI#getInviteesForCourseActiveFromCurrentUser(java.lang.String)
	 */
	public InvitedUser[] getInviteesForCourseActiveFromCurrentUser(
			String courseDefId) throws LmsServiceException, LmsSecurityException {
		
		// Cleanup in finally happens whether the lookup returns, throws, or fails during
		// initialization.
		try {
			// Initialize the service call
			initializeWSRequest();
			// Call the method on the service implementation
			return getInvitesService().getInviteesForCourseActiveFromCurrentUser(courseDefId);
		}
		catch (LmsSecurityException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","getInviteesForCourseActiveFromCurrentUser()",lse);
            throw new LmsSecurityException(lse.getLocalizedMessage(getLocale()));
		}
		catch (LmsServiceException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","getInviteesForCourseActiveFromCurrentUser()",lse);
            throw new LmsServiceException(lse.getLocalizedMessage(getLocale()));
		}
		finally {
			// Cleanup
			finalizeWSRequest();
		}	
	}

	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.InvitesAPI#getInviteesForScheduledOfferingActiveFromCurrentUser(java.lang.String)
	 */
	public InvitedUser[] getInviteesForScheduledOfferingActiveFromCurrentUser(
			String offeringId) throws LmsServiceException, LmsSecurityException {
		
		// Mirrors the course variant but is keyed by offering ID.
		try {
			// Initialize the service call
			initializeWSRequest();
			// Call the method on the service implementation
			return getInvitesService().getInviteesForScheduledOfferingActiveFromCurrentUser(offeringId);
		}
		catch (LmsSecurityException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","getInviteesForScheduledOfferingActiveFromCurrentUser()",lse);
            throw new LmsSecurityException(lse.getLocalizedMessage(getLocale()));
		}
		catch (LmsServiceException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","getInviteesForScheduledOfferingActiveFromCurrentUser()",lse);
            throw new LmsServiceException(lse.getLocalizedMessage(getLocale()));
		}
		finally {
			// Cleanup
			finalizeWSRequest();
		}	
	}

	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.InvitesAPI#deactivateInvitationsForInvitee(java.lang.String[])
	 */
	public void deactivateInvitationsForInvitee(String[] inviteeIds) throws LmsServiceException, LmsSecurityException {
		
		// No return value, so a thrown exception is the only sign that deactivation failed.
		try {
			// Initialize the service call
			initializeWSRequest();

			// Call the method on the service implementation
			getInvitesService().deactivateInvitationsForInvitee(inviteeIds);
		}
		catch (LmsSecurityException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","deactivateInvitationsFromCurrentUserForInvitees()",lse);
            throw new LmsSecurityException(lse.getLocalizedMessage(getLocale()));
		}
		catch (LmsServiceException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","deactivateInvitationsFromCurrentUserForInvitees()",lse);
            throw new LmsServiceException(lse.getLocalizedMessage(getLocale()));
		}
		finally {
			// Cleanup
			finalizeWSRequest();
		}	
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.InvitesAPI#deactivateInvitationsForInviter(java.lang.String[])
	 */
	public void deactivateInvitationsForInviter(String[] inviterIds) throws LmsServiceException, LmsSecurityException {
		
		// Same lifecycle as the invitee variant; the inviter IDs are forwarded unchanged.
		try {
			// Initialize the service call
			initializeWSRequest();

			// Call the method on the service implementation
			getInvitesService().deactivateInvitationsForInviter(inviterIds);
		}
		catch (LmsSecurityException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","deactivateInvitationsFromCurrentUserForInvitees()",lse);
            // The rethrown exception holds only the localized message, not the original cause.
            throw new LmsSecurityException(lse.getLocalizedMessage(getLocale()));
		}
		catch (LmsServiceException lse) {
			// Log and throw exception
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.InvitesAPIService","deactivateInvitationsFromCurrentUserForInvitees()",lse);
            throw new LmsServiceException(lse.getLocalizedMessage(getLocale()));
		}
		finally {
			// Cleanup
			finalizeWSRequest();
		}		
	}

}
