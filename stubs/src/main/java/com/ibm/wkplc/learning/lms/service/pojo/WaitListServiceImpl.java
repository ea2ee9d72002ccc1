/*
 * Stand-in for com.ibm.wkplc.learning.lms.service.pojo.WaitListServiceImpl, the
 * learning-management server's WaitList service. Each call is answered from its arguments: a
 * missing identifier fails with LmsServiceException, otherwise one result object comes back per
 * result asked for, one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.data.waitlist.MoveUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedCourses;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.WaitListService;

public class WaitListServiceImpl implements WaitListService {

    public WaitListServiceImpl()
            throws LmsServiceException {
    }

    public AdminEnrollUserState[] addUserToWaitLists(String user, String[] offeringIds)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(user, offeringIds);
        // One AdminEnrollUserState per offering (4 offering identifiers give 4). The user is only
        // checked to be non-null.
        return Answers.each(AdminEnrollUserState.class, offeringIds);
    }

    public AdminEnrollUserState[] addUsersToWaitList(String[] users, String offeringId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(users, offeringId);
        return Answers.each(AdminEnrollUserState.class, users);
    }

    public WaitListedUsers[] getWaitListedUsersForOffering(String offeringId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(offeringId);
        return Answers.each(WaitListedUsers.class);
    }

    public WaitListedCourses[] getCoursesForWaitListedUser(String user)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(user);
        return Answers.each(WaitListedCourses.class);
    }

    public WaitListedCourses[] getCoursesForWaitListedUserByInstructor(String user)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(user);
        return Answers.each(WaitListedCourses.class);
    }

    public void removeUserFromWaitList(String user, String offeringId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(user, offeringId);
    }

    public void removeUsersFromWaitList(String[] users, String offeringId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(users, offeringId);
    }

    public void removeCourseFromWaitList(String user, String courseUniqueId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(user, courseUniqueId);
    }

    public void removeCoursesFromWaitList(String user, String[] offeringIds)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(user, offeringIds);
    }

    /**
     * newRanking is not read, so any int passes, negative ones included, and this stub reorders
     * nothing.
     */
    public void reorderWaitList(String offeringId, String user, int newRanking)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(offeringId, user);
    }

    public void changeWaitListOrder(String offeringId, MoveUser[] users)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(offeringId);
    }
}
