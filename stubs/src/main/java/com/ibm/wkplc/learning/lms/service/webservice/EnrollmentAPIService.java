/*
 * Stand-in for the remote Enrollment web service that EnrollmentWebServiceInternalDelegate calls (its
 * endpoint is not in the tree). Each call is answered from its arguments: a missing identifier
 * fails with LmsServiceException, otherwise one result object comes back per result asked for,
 * one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.Answers;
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

public class EnrollmentAPIService implements EnrollmentAPI {

    public EnrollmentResult enrollInLearningObject(String userid, String learningObjectId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userid, learningObjectId);
        return Answers.one(EnrollmentResult.class);
    }

    public void addUsersToNoShowList(String courseId, String[] userIds)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseId, userIds);
    }

    public void removeUsersFromNoShowList(String courseId, String[] userIds)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseId, userIds);
    }

    public EnrolledCertificate[] getEnrolledCertificatesForUser(String userid, String lang)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userid);
        return Answers.each(EnrolledCertificate.class);
    }

    public EnrolledCourse[] getEnrolledCoursesForUser(String userid, String lang, boolean returnHidden)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userid);
        return Answers.each(EnrolledCourse.class);
    }

    public EnrolledCurriculum[] getEnrolledCurriculumsForUser(String userid, String lang)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userid);
        return Answers.each(EnrolledCurriculum.class);
    }

    public EnrolledCertificate[] getEnrolledCertificates(String loId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(loId);
        return Answers.each(EnrolledCertificate.class);
    }

    public EnrolledCourse[] getEnrolledCourses(String loId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(loId);
        return Answers.each(EnrolledCourse.class);
    }

    public EnrolledCurriculum[] getEnrolledCurriculums(String loId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(loId);
        return Answers.each(EnrolledCurriculum.class);
    }

    public void renewCertificate(String userid, String loId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userid, loId);
    }

    /**
     * This stub returns a fixed true for any pair of non-null identifiers, where the real service
     * reports whether the unenrollment took place.
     */
    public boolean unEnrollInLearningObject(String userid, String learningObjectId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userid, learningObjectId);
        return true;
    }

    public UnEnrollmentResult[] unEnrollUserFromCourses(String[] courseIds, String userid, boolean trial)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseIds, userid);
        return Answers.each(UnEnrollmentResult.class, courseIds);
    }

    /**
     * Unlike the array-returning methods, this one gives a single result however many users are
     * passed; trial is not read.
     */
    public UnEnrollmentResult unEnrollUsersFromCourse(String courseId, String[] userids, boolean trial)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseId, userids);
        return Answers.one(UnEnrollmentResult.class);
    }

    public EnrollmentResult[] enrollUserInCourses(String[] courseIds, String userid, boolean trial)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseIds, userid);
        return Answers.each(EnrollmentResult.class, courseIds);
    }

    public EnrollmentResult[] enrollUsersInCourse(String courseId, String[] userids, boolean trial)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseId, userids);
        return Answers.each(EnrollmentResult.class, userids);
    }

    /**
     * criteria, sortField, lang and ascending are not read, so any values, null included, give one
     * empty search result.
     */
    public EnrolledUserSearchResult searchEnrolledUsers(String courseId, EnrolledUserSearchCriteria criteria, EnrolledUserSortField sortField, String lang, boolean ascending)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseId);
        return Answers.one(EnrolledUserSearchResult.class);
    }

    public EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userid, String lang, boolean returnHidden)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userid);
        return Answers.each(EnrolledCourse.class);
    }

    /**
     * Results follow the product of the two lists: 2 users and 3 courses give 6.
     * enrollmentErrTypes is never read, so it may be null.
     */
    public EnrollmentResult[] enroll(String[] userIds, String[] courseIds, UserEnrollmentErrorType[] enrollmentErrTypes)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userIds, courseIds);
        return Answers.each(EnrollmentResult.class, userIds, courseIds);
    }
}
