/*
 * Declares the enrollment calls that a client makes through a Delegate. They cover enrolling and
 * unenrolling users, keeping the no-show list, listing enrollments by user or by learning object,
 * renewing certificates and searching enrolled users. Every method declares LmsServiceException
 * and LmsSecurityException. ServiceDelegateFactory.create() returns the plain Delegate type, so a
 * caller casts what EnrollmentServiceDelegateFactory hands out to this interface.
 * getDelegateInstance builds delegates by reflection and turns any failure into
 * IllegalStateException.
 */
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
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

/**
 * Enrollment operations as a delegate, as the Enrollment delegate factories hand it out.
 */
public interface EnrollmentServiceDelegate extends Delegate {

	/**
	 * Takes one user and one learning object and returns a single EnrollmentResult, while
	 * enrollUsers and enroll take arrays of ids.
	 */
	public EnrollmentResult enrollInLearningObject(String userid, String learningObjectId)
		throws LmsServiceException, LmsSecurityException;

	public void addUsersToNoShowList(String courseId, String[] userIds)
		throws LmsServiceException, LmsSecurityException;

	public void removeUsersFromNoShowList(String courseId, String[] userIds)
		throws LmsServiceException, LmsSecurityException;

	public EnrolledCertificate[] getEnrolledCertificatesForUser(String userid, String lang)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The lang and returnHidden arguments go to the implementation as given.
	 * getEnrolledCoursesForUserByInstructor takes the same three parameters and returns the same
	 * type.
	 */
	public EnrolledCourse[] getEnrolledCoursesForUser(String userid, String lang, boolean returnHidden)
		throws LmsServiceException, LmsSecurityException;

	public EnrolledCurriculum[] getEnrolledCurriculumsForUser(String userid, String lang)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * These three methods are keyed by loId alone, unlike the ForUser variants, which take a
	 * userid and a lang.
	 */
	public EnrolledCertificate[] getEnrolledCertificates(String loId)
		throws LmsServiceException, LmsSecurityException;

	public EnrolledCourse[] getEnrolledCourses(String loId)
		throws LmsServiceException, LmsSecurityException;

	public EnrolledCurriculum[] getEnrolledCurriculums(String loId)
		throws LmsServiceException, LmsSecurityException;

	public void renewCertificate(String userid, String loId)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Returns a boolean, whereas the unEnrollUsers overloads return UnEnrollmentResult objects.
	 */
	public boolean unEnrollInLearningObject(String userid, String learningObjectId)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The first argument's type selects the overload. Many course ids with one userid return an
	 * array, and one courseId with many userids returns a single UnEnrollmentResult.
	 */
	public UnEnrollmentResult[] unEnrollUsers(String[] courseId, String userid, boolean trial)
		throws LmsServiceException, LmsSecurityException;

	public UnEnrollmentResult unEnrollUsers(String courseId, String[] userid, boolean trial)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Both enrollUsers forms return arrays. A call that passes null for both ids matches both
	 * overloads, so it is ambiguous at compile time and needs a cast.
	 */
	public EnrollmentResult[] enrollUsers(String[] courseId, String userid, boolean trial)
		throws LmsServiceException, LmsSecurityException;

	public EnrollmentResult[] enrollUsers(String courseId, String[] userid, boolean trial)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The criteria, the sort field, the language and the ascending flag all go in one call, and
	 * the answer is one EnrolledUserSearchResult rather than an array.
	 */
	public EnrolledUserSearchResult searchEnrolledUsers(String courseId, EnrolledUserSearchCriteria enrolledusersearchcriteria, EnrolledUserSortField enrolledusersortfield, String lang, boolean ascending)
		throws LmsServiceException, LmsSecurityException;

	public EnrolledCourse[] getEnrolledCoursesForUserByInstructor(String userid, String lang, boolean returnHidden)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The two enroll overloads differ only in argument order, user ids first or course id first,
	 * so the caller must put the array in the matching position. Each form also takes a
	 * UserEnrollmentErrorType array alongside the ids.
	 */
	public EnrollmentResult[] enroll(String[] userIds, String courseId, UserEnrollmentErrorType[] enrollmentErrType)
		throws LmsServiceException, LmsSecurityException;

	public EnrollmentResult[] enroll(String courseId, String[] userIds, UserEnrollmentErrorType[] enrollmentErrType)
		throws LmsServiceException, LmsSecurityException;
}
