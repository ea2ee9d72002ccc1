/*
 * Declares the progress calls behind a Delegate. They cover top-level and item-level progress,
 * course results for one or many users, transcripts, course activities and enrollment results.
 * Reads and writes share types: the getCourseResults methods return CourseResultData, which
 * updateResultsOfCourseForUsers takes as an array, and the activity getters return ActivityResult
 * arrays, the type that updateCourseActivities accepts. Every method declares LmsServiceException
 * and LmsSecurityException.
 */
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.CourseItemLevelProgress;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.data.progress.StudentTranscript;
import com.ibm.workplace.learning.lms.data.progress.TopLevelProgress;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * Progress operations as a delegate, as the Progress delegate factories hand it out.
 */
public interface ProgressServiceDelegate extends Delegate {

	/**
	 * Keyed by a parent resource type and a parent resource id, whereas getTopLevelProgressForUser
	 * below takes one id.
	 */
	public TopLevelProgress getTopLevelProgress(String parentResourceType, String parentResourceId)
		throws LmsServiceException, LmsSecurityException;

	public TopLevelProgress getTopLevelProgressForUser(String id)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The course, certificate and curriculum variants share one signature and the
	 * CourseItemLevelProgress return type, so only the method name selects the kind. All three
	 * call their first argument courseId.
	 */
	public CourseItemLevelProgress getCourseItemLevelProgress(String courseId, String userId)
		throws LmsServiceException, LmsSecurityException;

	public CourseItemLevelProgress getCertificateItemLevelProgress(String courseId, String userId)
		throws LmsServiceException, LmsSecurityException;

	public CourseItemLevelProgress getCurriculumItemLevelProgress(String courseId, String userId)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * setStudentResult and updateResultOfCourseForUser both take one Result and return nothing.
	 */
	public void setStudentResult(Result result)
		throws LmsServiceException, LmsSecurityException;

	public CourseResultData getCourseResultsForUser(String courseId, String userId)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Many user ids still yield one CourseResultData, not an array.
	 */
	public CourseResultData getCourseResultsForUsers(String courseId, String[] userIds)
		throws LmsServiceException, LmsSecurityException;

	public void updateResultsOfCourseForUsers(CourseResultData[] datas)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * This form takes no argument, while getStudentTranscriptForUser names the user explicitly.
	 */
	public StudentTranscript getStudentTranscript()
		throws LmsServiceException, LmsSecurityException;

	public StudentTranscript getStudentTranscriptForUser(String userId)
		throws LmsServiceException, LmsSecurityException;

	public CourseResultData getCourseResults(String courseId)
		throws LmsServiceException, LmsSecurityException;

	public void updateResultOfCourseForUser(Result result)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes a childResourceType along with the course and the user, unlike
	 * getCourseActivityResultsForUsers, which takes a course and an array of user ids.
	 */
	public ActivityResult[] getActivitiesForUser(String childResourceType, String courseId, String userId)
		throws LmsServiceException, LmsSecurityException;

	public ActivityInfo[] getAllCourseActivities(String courseId)
		throws LmsServiceException, LmsSecurityException;

	public void updateCourseActivities(ActivityResult[] activities)
		throws LmsServiceException, LmsSecurityException;

	public ActivityResult[] getCourseActivityResultsForUsers(String courseId, String[] userIds)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * getEnrollmentResults below is the batch form, taking an array of enrollment ids and
	 * returning a Result array.
	 */
	public Result getEnrollmentResult(String enrollmentId)
		throws LmsServiceException, LmsSecurityException;

	public Result[] getEnrollmentResults(String[] enrollmentIds)
		throws LmsServiceException, LmsSecurityException;
}
