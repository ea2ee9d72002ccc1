/*
 * Declares the invitation operations as plain Java calls. They create invitations to one or
 * several courses, list active invitations and invitees, and deactivate invitations by invitee or
 * inviter ids. Every method declares both LmsServiceException and LmsSecurityException.
 */
package com.ibm.workplace.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.invites.InvitationResult;
import com.ibm.workplace.learning.lms.data.invites.InviteData;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * The learning-management server's Invites service, called in process by InvitesAPIService.
 */
public interface InvitesService {

	public InvitationResult[] createInvitationsToCourseFromCurrentUser(String[] invitees, String courseDefId, String notes, boolean sendemail)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The argument order differs from the single-course form: notes come first, then the course
	 * ids, the invitee ids and the email flag.
	 */
	public InvitationResult[] createInvitationsToCoursesFromCurrentUser(String notes, String[] courseDefIds, String[] inviteeIds, boolean emailFlag)
		throws LmsServiceException, LmsSecurityException;

	public InviteData[] getInvitationsActiveForCurrentUser()
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes an inviterId argument and returns InviteData, the same type as
	 * getInvitationsActiveForCurrentUser.
	 */
	public InviteData[] getInvitationsActiveFromCurrentUser(String inviterId)
		throws LmsServiceException, LmsSecurityException;

	public InvitedUser[] getInviteesForCourseActiveFromCurrentUser(String courseDefId)
		throws LmsServiceException, LmsSecurityException;

	public InvitedUser[] getInviteesForScheduledOfferingActiveFromCurrentUser(String offeringId)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Both deactivations take arrays of ids and return nothing.
	 */
	public void deactivateInvitationsForInvitee(String[] inviteeIds)
		throws LmsServiceException, LmsSecurityException;

	public void deactivateInvitationsForInviter(String[] inviterIds)
		throws LmsServiceException, LmsSecurityException;
}
