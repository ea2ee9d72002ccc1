/*
 * Declares the remote enrollment operations: enrolling and unenrolling users in learning objects
 * and courses, keeping a no-show list per course, listing enrolled certificates, courses and
 * curricula by user or by learning object, renewing a certificate, and searching enrolled users.
 * Each method declares RemoteException beside the two service exceptions, as a java.rmi.Remote
 * interface requires.
 */
package com.ibm.workplace.learning.lms.service.webservice;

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
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The Enrollment web service, as EnrollmentWebServiceInternalDelegate calls it. enroll takes
 * the users first, then the courses.
 */
public interface EnrollmentAPI extends Remote {

	/**
	 * Single-user, single-object enrollment returns one EnrollmentResult, while its counterpart
	 * unEnrollInLearningObject returns only a boolean.
	 */
	public EnrollmentResult enrollInLearningObject(String userid, String learningObjectId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Both no-show methods take the course ID first and then an array of user IDs.
	 */
	public void addUsersToNoShowList(String courseId, String[] userIds)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void removeUsersFromNoShowList(String courseId, String[] userIds)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * The three ForUser listings take a lang String. Only the course listing also takes
	 * returnHidden.
	 */
	public EnrolledCertificate[] getEnrolledCertificatesForUser(String userid, String lang)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public EnrolledCourse[] getEnrolledCoursesForUser(String userid, String lang, boolean returnHidden)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public EnrolledCurriculum[] getEnrolledCurriculumsForUser(String userid, String lang)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * These three listings key on a learning object ID alone, with no user or language argument.
	 */
	public EnrolledCertificate[] getEnrolledCertificates(String loId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public EnrolledCourse[] getEnrolledCourses(String loId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public EnrolledCurriculum[] getEnrolledCurriculums(String loId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void renewCertificate(String userid, String loId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public boolean unEnrollInLearningObject(String userid, String learningObjectId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Argument order flips between the batch forms. The one-user forms take the course IDs first
	 * and the user second, while the one-course forms take the course first and the users second.
	 * Each takes a trial flag last.
	 */
	public UnEnrollmentResult[] unEnrollUserFromCourses(String[] courseIds, String userid, boolean trial)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Returns a single UnEnrollmentResult for all the users, while the matching
	 * enrollUsersInCourse returns an array.
	 */
	public UnEnrollmentResult unEnrollUsersFromCourse(String courseId, String[] userids, boolean trial)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public EnrollmentResult[] enrollUserInCourses(String[] courseIds, String userid, boolean trial)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public EnrollmentResult[] enrollUsersInCourse(String courseId, String[] userids, boolean trial)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Sort direction is a boolean ascending here, not a SortOrder value as in the user search
	 * services.
	 */
	public EnrolledUserSearchResult searchEnrolledUsers(String courseId, EnrolledUserSearchCriteria criteria, EnrolledUserSortField sortField, String lang, boolean ascending)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userid, String lang, boolean returnHidden)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Unlike the other batch forms, this takes no trial flag, but takes an array of
	 * UserEnrollmentErrorType after the user and course arrays.
	 */
	public EnrollmentResult[] enroll(String[] userIds, String[] courseIds, UserEnrollmentErrorType[] enrollmentErrTypes)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
