/*
 * Declares wait-list calls behind a Delegate. They add users to offering wait lists, list
 * wait-listed users or courses, remove entries and change ranking. Users are passed as String ids
 * throughout, and every method declares LmsServiceException and LmsSecurityException.
 */
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.data.waitlist.MoveUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedCourses;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * WaitList operations as a delegate; WaitListAPIService serves them in process.
 */
public interface WaitListServiceDelegate extends Delegate {

	/**
	 * addUserToWaitLists takes one user and many offerings, while addUsersToWaitList takes many
	 * users and one offering. Both return AdminEnrollUserState arrays.
	 */
	public AdminEnrollUserState[] addUserToWaitLists(String user, String[] offeringIds)
		throws LmsServiceException, LmsSecurityException;

	public AdminEnrollUserState[] addUsersToWaitList(String[] users, String offeringId)
		throws LmsServiceException, LmsSecurityException;

	public WaitListedUsers[] getWaitListedUsersForOffering(String offeringId)
		throws LmsServiceException, LmsSecurityException;

	public WaitListedCourses[] getCoursesForWaitListedUser(String user)
		throws LmsServiceException, LmsSecurityException;

	public WaitListedCourses[] getCoursesForWaitListedUserByInstructor(String user)
		throws LmsServiceException, LmsSecurityException;

	public void removeUserFromWaitList(String user, String offeringId)
		throws LmsServiceException, LmsSecurityException;

	public void removeUsersFromWaitList(String[] users, String offeringId)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes a courseUniqueId, whereas the neighbouring removals take offering ids.
	 */
	public void removeCourseFromWaitList(String user, String courseUniqueId)
		throws LmsServiceException, LmsSecurityException;

	public void removeCoursesFromWaitList(String user, String[] offeringIds)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Moves one user to an int newRanking, while changeWaitListOrder below moves several users in
	 * one call through MoveUser objects.
	 */
	public void reorderWaitList(String offeringId, String user, int newRanking)
		throws LmsServiceException, LmsSecurityException;

	public void changeWaitListOrder(String offeringId, MoveUser[] users)
		throws LmsServiceException, LmsSecurityException;
}
