package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.WaitListServiceImpl;
import com.ibm.workplace.learning.lms.data.waitlist.AdminEnrollUserState;
import com.ibm.workplace.learning.lms.data.waitlist.MoveUser;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedCourses;
import com.ibm.workplace.learning.lms.data.waitlist.WaitListedUsers;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.WaitListService;
import com.ibm.workplace.learning.lms.service.webservice.WaitListAPI;
import com.ibm.workplace.learning.lms.workspace.WaitListServiceDelegate;

import java.rmi.RemoteException;

/**
 * <P>
 * WebService version of the service layer for the WaitList API. It is for exposing the capabilities of the WaitList API
 * to WebService clients.
 */
public class WaitListAPIService extends BaseWebService implements WaitListAPI, WaitListServiceDelegate {
    
    /** Shared backing service, replaced each time an instance is constructed */
    private static WaitListService waitListService = null;

    /**
     * Constructor
     * 
     * @throws RemoteException if the backing service cannot be created
     */
    public WaitListAPIService()
    throws RemoteException {
        try {
            // The field is static, so every construction replaces the backing service seen by all
            // existing instances. If the constructor throws, the field keeps whatever the last
            // successful construction stored, or null if none has succeeded.
            waitListService = new WaitListServiceImpl();
        } catch (LmsServiceException lse) {
            // Wraps the service failure in the checked exception the web-service runtime expects
            // from a constructor, keeping the original as the cause so its stack trace survives.
            throw new RemoteException(lse.getLocalizedMessage(), lse);
        }
    }

    /**
     * Get the WaitListService for this WebService
     * @return WaitListService for this WebService
     */
    private WaitListService getWaitListService() {
        // Returns the shared static service rather than one bound to this instance, so it may be
        // the object created by a later construction.
        return waitListService;
    }


    //************************************
    // Add user/course to waitList
    //************************************

    /**
     * Adds a learner to the wait list for one or more course offerings.
     * <P>
     * @param user  User ID of the learner to be added to the Wait List.
     * @param offeringIds   array of one or more Course Unique Ids of the offerings to add the user to.
     * @return      {@link AdminEnrollUserState}<code>[]</code> An array indicating the learning event
     *              the user was added to and its state.
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary security role.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     */
    public AdminEnrollUserState[] addUserToWaitLists(final String user, final String offeringIds[])
        throws LmsSecurityException, LmsServiceException {

        try {
            // Called inside the try so that finalizeWSRequest() in the finally block still runs if
            // this setup step itself throws.
            initializeWSRequest();
            // The user ID and offering array are forwarded as received; null, empty or duplicate
            // entries are left for the backing service to handle.
            return getWaitListService().addUserToWaitLists(user, offeringIds);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "addUserToWaitList()", se);
            // Throws a new exception of the same type so clients can still tell a missing security
            // role from a service failure. Its message is localized with getLocale() inside the
            // catch block, which always runs before the finally block.
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "addUserToWaitList()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            // Runs on every exit path, including the rethrows above and any unchecked exception
            // from the service call, so each initializeWSRequest() is matched by one
            // finalizeWSRequest().
            finalizeWSRequest();
        }
    }
    
    /**
     * Adds one or more learners to the wait list for a course offering.
     * <P>
     * @param users     Array of user IDs of the learners to be added to the Wait List.
     * @param offeringId    Course Unique Id of the offering to add the users to.
     * <P>
     * @return      {@link AdminEnrollUserState}<code>[]</code> An array of the results indicating the learning event
     *              each user was added to and its state.
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary security role.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     * <P>
     */
    public AdminEnrollUserState[] addUsersToWaitList(final String users[], final String offeringId)
        throws LmsSecurityException, LmsServiceException {

        try {
            // Follows the same request lifecycle as addUserToWaitLists: set up inside the try, log
            // and rethrow with a localized message, and always finalize.
            initializeWSRequest();
            // Each array element yields one result entry describing where that user was placed. No
            // length or null checks are made here.
            return getWaitListService().addUsersToWaitList(users, offeringId);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "addUsersToWaitList()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "addUsersToWaitList()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }

    //************************************
    // Get users/courses from the waitlist
    //************************************

    /**
     * Gets all learners currently on the wait list for the specified offering.
     * <p>
     * @param offeringId    Course Unique Id of the offering to get the learners for
     * <p>
     * @return {@link WaitListedUsers}<code>[]</code> The list of learners on the wait list for the specified offering
     * <p>
     * @throws LmsSecurityException  if the requesting user does not have the necessary security role.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     * <p>
     */
    public WaitListedUsers[] getWaitListedUsersForOffering(String offeringId)
        throws LmsSecurityException, LmsServiceException {
        
        try {
            initializeWSRequest();
            // An empty result and an unknown offering ID are not distinguished at this layer;
            // whatever the service returns is passed back unchanged.
            return getWaitListService().getWaitListedUsersForOffering(offeringId);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "getWaitListedUsersForOffering()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "getWaitListedUsersForOffering()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }
    
    /**
     * Gets all courses for which a user has been wait-listed.
     * <P>
     * @param user  The user ID of the learner to get the wait listed courses for.
     * <P>
     * @return _WaitListedCourses[]_ The list of wait-listed courses.
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary security role.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     * <P>
     */
    public WaitListedCourses[] getCoursesForWaitListedUser(String user)
        throws LmsSecurityException, LmsServiceException {
        
        try {
            initializeWSRequest();
            return getWaitListService().getCoursesForWaitListedUser(user);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "getCoursesForWaitListedUser()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "getCoursesForWaitListedUser()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }
    
    /**
     * Gets all courses for which a user has been wait-listed, as seen by an instructor.
     * 
     * @param user  The user ID of the learner to get the wait listed courses for.
     * <P>
     * @return _WaitListedCourses[]_ The list of wait-listed courses.
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary security role.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     */
    public WaitListedCourses[] getCoursesForWaitListedUserByInstructor(String user)
        throws LmsServiceException, LmsSecurityException {
        // The throws clause lists the two exceptions in the opposite order to the other methods.
        // The order has no effect in Java.
        try {
            initializeWSRequest();
            return getWaitListService().getCoursesForWaitListedUserByInstructor(user);
        } catch (LmsSecurityException se) {
            // Logs the runtime class name instead of the literal WaitListAPIService name used
            // elsewhere, so a subclass would appear under its own name in the log.
            ServiceImplUtil.logServiceError(this.getClass().getName(), "getCoursesForWaitListedUserByInstructor(String)", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(this.getClass().getName(), "getCoursesForWaitListedUserByInstructor(String)", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }   
    
    //************************************
    // Remove users/courses from the waitlist
    //************************************

    
    /**
     * Removes a learner from the wait list for a course offering.
     * <P>
     * @param user      The user ID of the learner to remove.
     * @param offeringId Course Unique Id of the offering to remove the user from.
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary security role.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     * <P>
     */
    public void removeUserFromWaitList(String user, String offeringId)
        throws LmsSecurityException, LmsServiceException {
        
        try {
            initializeWSRequest();
            // There is no return value, so success is signalled only by the absence of an
            // exception.
            getWaitListService().removeUserFromWaitList(user, offeringId);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "removeUserFromWaitList()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "removeUserFromWaitList()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }

    /**
     * Removes one or more learners from the wait list for a course offering.
     * <P>
     * @param users     Array of user IDs of the learners to remove.
     * @param offeringId    Course Unique Id of the offering to remove the users from.
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary right.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     * <P>
     */
    public void removeUsersFromWaitList(String users[], String offeringId)
        throws LmsSecurityException, LmsServiceException {

        try {
            initializeWSRequest();
            // A partial failure inside the backing service surfaces here as a single exception;
            // this layer reports no per-user results.
            getWaitListService().removeUsersFromWaitList(users, offeringId);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "removeUsersFromWaitList()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "removeUsersFromWaitList()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }

    
    /**
     * Removes a learner from the wait list of the specified course.
     * <P>
     * @param user  The user ID of the learner to remove.
     * @param courseUniqueId The Unique ID of the course to remove the user from
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary right.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     * <P>
     */
    public void removeCourseFromWaitList(String user, String courseUniqueId)
        throws LmsSecurityException, LmsServiceException{

        try {
            initializeWSRequest();
            // The identifier is forwarded as-is to the course-level removal. No conversion between
            // course and offering IDs happens in this class.
            getWaitListService().removeCourseFromWaitList(user, courseUniqueId);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "removeCourseFromWaitList()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "removeCourseFromWaitList()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }

    }

    /**
     * Removes a learner from the wait list for one or more course offerings.
     * <P>
     * @param user  The user ID of the learner to remove.
     * @param offeringIds The UIDs of the course offerings to remove the user from
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary right.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     * <P>
     */
    public void removeCoursesFromWaitList(String user, String offeringIds[])
        throws LmsSecurityException, LmsServiceException {

        try {
            initializeWSRequest();
            getWaitListService().removeCoursesFromWaitList(user, offeringIds);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "removeCoursesFromWaitList()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "removeCoursesFromWaitList()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }


    //************************************
    // Modify wait list order
    //************************************

    /**
     * Sets the position of a learner in a specific wait list. Use
     * {@link #getWaitListedUsersForOffering(String) getWaitListedUsersForOffering()} to get the learner's current
     * ranking.
     * <P>
     * @param offeringId The offering whose wait list is to be reordered
     * @param user The user whose position on the wait list is to be modified.
     * @param newRanking holds the user's new ranking on the wait list.
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary security role.
     * @throws LmsServiceException   if there are run-time problems interacting with the service.
     * <P>
     */
    public void reorderWaitList(String offeringId, String user, int newRanking)
        throws LmsSecurityException, LmsServiceException {

        try {
            initializeWSRequest();
            // newRanking is passed through without range checks. Bounds such as zero, negative
            // values or positions past the end of the list are enforced, if at all, by the backing
            // service.
            getWaitListService().reorderWaitList(offeringId, user, newRanking);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "reorderWaitList()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "reorderWaitList()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }


    /**
     * Modifies the wait list order for an offering by setting the position of one or more learners in the wait list
     * for the offering. Use
     * {@link #getWaitListedUsersForOffering(String) getWaitListedUsersForOffering()} to get the learner's current
     * ranking.
     * <P>
     * @param offeringId The offering whose wait list is to be reordered
     * @param users     Array of user(s) whose position on the wait list(s) is to be modified.
     * <P>
     * @throws LmsSecurityException if the requesting user does not have the necessary right
     * @throws LmsServiceException  if there are run-time problems interacting with the service.
     * <P>
     */
    public void changeWaitListOrder(String offeringId, MoveUser users[])
        throws LmsSecurityException, LmsServiceException {

        try {
            initializeWSRequest();
            // Each MoveUser entry is handed over in array order. Any ordering between entries that
            // target the same user is decided by the backing service, not here.
            getWaitListService().changeWaitListOrder(offeringId, users);
        } catch (LmsSecurityException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "changeWaitListOrder()", se);
            throw new LmsSecurityException(se.getLocalizedMessage(getLocale()));
        } catch (LmsServiceException se) {
            ServiceImplUtil.logServiceError(WaitListAPIService.class.getName(), "changeWaitListOrder()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        } finally {
            finalizeWSRequest();
        }
    }

  
}
