/*
 * Stand-in for com.ibm.wkplc.learning.lms.service.pojo.InvitesServiceImpl, the
 * learning-management server's Invites service. Each call is answered from its arguments: a
 * missing identifier fails with LmsServiceException, otherwise one result object comes back per
 * result asked for, one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.learning.lms.data.invites.InvitationResult;
import com.ibm.workplace.learning.lms.data.invites.InviteData;
import com.ibm.workplace.learning.lms.data.invites.InvitedUser;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.InvitesService;

public class InvitesServiceImpl implements InvitesService {

    public InvitesServiceImpl()
            throws LmsServiceException, ServiceException {
    }

    /**
     * One InvitationResult per invitee (for example, three invitees give three). The notes and
     * sendemail are not read, so this stub sends no mail.
     */
    public InvitationResult[] createInvitationsToCourseFromCurrentUser(String[] invitees, String courseDefId, String notes, boolean sendemail)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(invitees, courseDefId);
        return Answers.each(InvitationResult.class, invitees);
    }

    /**
     * The result count is the product of the two list lengths: 2 course identifiers and 3 invitees
     * give 6; an empty list gives 0.
     */
    public InvitationResult[] createInvitationsToCoursesFromCurrentUser(String notes, String[] courseDefIds, String[] inviteeIds, boolean emailFlag)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseDefIds, inviteeIds);
        return Answers.each(InvitationResult.class, courseDefIds, inviteeIds);
    }

    public InviteData[] getInvitationsActiveForCurrentUser()
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(InviteData.class);
    }

    public InviteData[] getInvitationsActiveFromCurrentUser(String inviterId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(inviterId);
        return Answers.each(InviteData.class);
    }

    public InvitedUser[] getInviteesForCourseActiveFromCurrentUser(String courseDefId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseDefId);
        return Answers.each(InvitedUser.class);
    }

    public InvitedUser[] getInviteesForScheduledOfferingActiveFromCurrentUser(String offeringId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(offeringId);
        return Answers.each(InvitedUser.class);
    }

    public void deactivateInvitationsForInvitee(String[] inviteeIds)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(inviteeIds);
    }

    public void deactivateInvitationsForInviter(String[] inviterIds)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(inviterIds);
    }
}
