/*
 * Declares the remote wait-list operations with the same methods and parameters as the in-process
 * WaitListService, each adding RemoteException, which a java.rmi.Remote interface requires.
 */
package com.ibm.workplace.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.data.waitlist.MoveUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedCourses;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The WaitList web service: the operations of WaitListAPIService, as its clients call them.
 */
public interface WaitListAPI extends Remote {

	/**
	 * Returns an AdminEnrollUserState array for one user over several offerings.
	 * addUsersToWaitList returns the same type for several users on one offering.
	 */
	public AdminEnrollUserState[] addUserToWaitLists(String user, String[] offeringIds)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public AdminEnrollUserState[] addUsersToWaitList(String[] users, String offeringId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public WaitListedUsers[] getWaitListedUsersForOffering(String offeringId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public WaitListedCourses[] getCoursesForWaitListedUser(String user)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Takes the same user argument and returns the same WaitListedCourses result as
	 * getCoursesForWaitListedUser above.
	 */
	public WaitListedCourses[] getCoursesForWaitListedUserByInstructor(String user)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void removeUserFromWaitList(String user, String offeringId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Bulk removal takes the users array before the offering ID, the reverse of the order in
	 * changeWaitListOrder.
	 */
	public void removeUsersFromWaitList(String[] users, String offeringId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Keys on a courseUniqueId, while removeCoursesFromWaitList keys on offering IDs.
	 */
	public void removeCourseFromWaitList(String user, String courseUniqueId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void removeCoursesFromWaitList(String user, String[] offeringIds)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * The position comes as an int newRanking, after the offering ID and the user.
	 */
	public void reorderWaitList(String offeringId, String user, int newRanking)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void changeWaitListOrder(String offeringId, MoveUser[] users)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
