/*
 * Adapts the EnrollmentAPI web-service port to the EnrollmentServiceDelegate interface. The
 * constructor locates the port under "service/EnrollmentAPIService" and keeps it in
 * enrollmentService. Each method then forwards its arguments unchanged to one remote operation and
 * returns that operation's result. A RemoteException from the port is rethrown as
 * LmsServiceException with the same message and the original exception as cause. Overloads that
 * differ in which argument is an array map to differently named remote operations, and the enroll
 * overloads wrap their single course id in a one-element array.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.webservice.BaseWebServiceDelegate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCertificate;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCourse;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledCurriculum;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchCriteria;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSearchResult;
import com.ibm.workplace.learning.lms.data.enrollment.EnrolledUserSortField;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.data.enrollment.UnEnrollmentResult;
import com.ibm.workplace.learning.lms.data.enrollment.UserEnrollmentErrorType;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.webservice.EnrollmentAPI;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;

import java.rmi.RemoteException;

import javax.naming.NamingException;
import javax.xml.rpc.ServiceException;

public class EnrollmentWebServiceInternalDelegate extends BaseWebServiceDelegate
    implements EnrollmentServiceDelegate
{
    /**
     * Any NamingException or ServiceException raised while locating the port propagates out of the
     * constructor, so no delegate is created without a port.
     */
    public EnrollmentWebServiceInternalDelegate() throws NamingException, ServiceException
    {
        enrollmentService = (EnrollmentAPI)locateWebService("service/EnrollmentAPIService");
    }

    public EnrollmentResult enrollInLearningObject(String userid, String learningObjectId)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return enrollmentService.enrollInLearningObject(userid, learningObjectId);
        }
        catch(RemoteException e)
        {
            // Keeping e as the cause preserves the remote failure's stack trace. Every method
            // below repeats this same wrapping.
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * Sends the course id and the whole userIds array in a single remote call rather than one call
     * per user.
     */
    public void addUsersToNoShowList(String courseId, String[] userIds)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            enrollmentService.addUsersToNoShowList(courseId, userIds);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * Counterpart of addUsersToNoShowList, with the same single-call shape.
     */
    public void removeUsersFromNoShowList(String courseId, String[] userIds)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            enrollmentService.removeUsersFromNoShowList(courseId, userIds);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * The user id and language code pass through untouched; this class does nothing of its own
     * with lang.
     */
    public EnrolledCertificate[] getEnrolledCertificatesForUser(String userid, String lang)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            return enrollmentService.getEnrolledCertificatesForUser(userid, lang);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * returnHidden is forwarded as given; this class does no filtering of hidden courses itself.
     */
    public EnrolledCourse[] getEnrolledCoursesForUser(String userid, String lang, boolean returnHidden)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            return enrollmentService.getEnrolledCoursesForUser(userid, lang, returnHidden);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    public EnrolledCurriculum[] getEnrolledCurriculumsForUser(String userid, String lang)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            return enrollmentService.getEnrolledCurriculumsForUser(userid, lang);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * These three lookups take a learning object id instead of a user id. They differ only in the
     * remote operation called and the element type returned.
     */
    public EnrolledCertificate[] getEnrolledCertificates(String loId)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            return enrollmentService.getEnrolledCertificates(loId);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    public EnrolledCourse[] getEnrolledCourses(String loId)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            return enrollmentService.getEnrolledCourses(loId);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    public EnrolledCurriculum[] getEnrolledCurriculums(String loId)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            return enrollmentService.getEnrolledCurriculums(loId);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    public void renewCertificate(String userid, String loId)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            enrollmentService.renewCertificate(userid, loId);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * The boolean comes straight from the remote operation; nothing here interprets it.
     */
    public boolean unEnrollInLearningObject(String userid, String learningObjectId)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            return enrollmentService.unEnrollInLearningObject(userid, learningObjectId);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * With an array of course ids and one user, this overload calls unEnrollUserFromCourses and
     * returns an array. The overload below, with one course and many users, calls
     * unEnrollUsersFromCourse and returns a single result.
     */
    public UnEnrollmentResult[] unEnrollUsers(String courseId[], String userid, boolean trial)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return enrollmentService.unEnrollUserFromCourses(courseId, userid, trial);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    public UnEnrollmentResult unEnrollUsers(String courseId, String userid[], boolean trial)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return enrollmentService.unEnrollUsersFromCourse(courseId, userid, trial);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * Uses the same dispatch as unEnrollUsers: many courses for one user go to
     * enrollUserInCourses, and one course for many users goes to enrollUsersInCourse. The trial
     * flag is forwarded unchanged.
     */
    public EnrollmentResult[] enrollUsers(String courseId[], String userid, boolean trial)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return enrollmentService.enrollUserInCourses(courseId, userid, trial);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    public EnrollmentResult[] enrollUsers(String courseId, String userid[], boolean trial)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return enrollmentService.enrollUsersInCourse(courseId, userid, trial);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * All five arguments, including the sort field and the ascending flag, go to the port in one
     * call; no sorting or paging is done locally.
     */
    public EnrolledUserSearchResult searchEnrolledUsers(String courseId, EnrolledUserSearchCriteria enrolledusersearchcriteria, EnrolledUserSortField enrolledusersortfield, String lang, boolean ascending)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return enrollmentService.searchEnrolledUsers(courseId, enrolledusersearchcriteria, enrolledusersortfield, lang, ascending);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * Takes the same arguments as getEnrolledCoursesForUser but is routed to the
     * instructor-specific remote operation.
     */
    public EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userid, String lang, boolean returnHidden)
        throws LmsServiceException, LmsSecurityException
    {
        try
        {
            return enrollmentService.getEnrolledCoursesForUserByInstructor(userid, lang, returnHidden);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * Both enroll overloads send identical requests; only their parameter order differs. For
     * example, courseId "c1" with userIds {"u1","u2"} becomes enroll({"u1","u2"}, {"c1"},
     * enrollmentErrType) on the port.
     */
    public EnrollmentResult[] enroll(String userIds[], String courseId, UserEnrollmentErrorType enrollmentErrType[])
        throws LmsSecurityException, LmsServiceException
    {
        // The port's enroll takes an array of course ids, so the single id is wrapped in a
        // one-element array.
        String temp[] = new String[1];
        temp[0] = courseId;
        try
        {
            return enrollmentService.enroll(userIds, temp, enrollmentErrType);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    public EnrollmentResult[] enroll(String courseId, String userIds[], UserEnrollmentErrorType enrollmentErrType[])
        throws LmsSecurityException, LmsServiceException
    {
        String temp[] = new String[1];
        temp[0] = courseId;
        try
        {
            return enrollmentService.enroll(userIds, temp, enrollmentErrType);
        }
        catch(RemoteException e)
        {
            throw new LmsServiceException(e.getMessage(), e);
        }
    }

    /**
     * Set once by the constructor and read by every method, so all calls share this one port.
     */
    private EnrollmentAPI enrollmentService;
}
