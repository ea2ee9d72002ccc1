/*
 * Declares the remote invitation operations: creating invitations from the current user to one or
 * more courses, listing active invitations to or from a user, listing active invitees of a course
 * or scheduled offering, and deactivating invitations by invitee or inviter. Every method also
 * declares RemoteException, as a java.rmi.Remote interface requires.
 */
package com.ibm.workplace.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.data.invites.InvitationResult;
import com.ibm.workplace.learning.lms.data.invites.InviteData;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The Invites web service: the operations of InvitesAPIService, as its clients call them.
 */
public interface InvitesAPI extends Remote {

	/**
	 * Parameter order differs between the two create forms. Here the invitees come first and the
	 * notes third, while the next form takes notes first and inviteeIds third. The email flags are
	 * named sendemail and emailFlag.
	 */
	public InvitationResult[] createInvitationsToCourseFromCurrentUser(String[] invitees, String courseDefId, String notes, boolean sendemail)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public InvitationResult[] createInvitationsToCoursesFromCurrentUser(String notes, String[] courseDefIds, String[] inviteeIds, boolean emailFlag)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public InviteData[] getInvitationsActiveForCurrentUser()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public InviteData[] getInvitationsActiveFromCurrentUser(String inviterId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public InvitedUser[] getInviteesForCourseActiveFromCurrentUser(String courseDefId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public InvitedUser[] getInviteesForScheduledOfferingActiveFromCurrentUser(String offeringId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void deactivateInvitationsForInvitee(String[] inviteeIds)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void deactivateInvitationsForInviter(String[] inviterIds)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
