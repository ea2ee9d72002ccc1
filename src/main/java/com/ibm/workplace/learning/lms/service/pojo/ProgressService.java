/*
 * Declares the progress and results operations as plain Java calls over the progress data types.
 * Reads take a courseActivityId, usually with a userIdentifier or an array of them. Writes return
 * void and take Result, CourseResultData or ActivityResult values. Every method declares
 * LmsServiceException for a failed service, whose message resolves through LmsMessages, and
 * LmsSecurityException for a refused caller.
 */
package com.ibm.workplace.learning.lms.service.pojo;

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
 * The learning-management server's Progress service, called in process by ProgressAPIService.
 */
public interface ProgressService {

	public TopLevelProgress getTopLevelProgress(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Returns the same type as getTopLevelProgress but takes no userIdentifier.
	 */
	public TopLevelProgress getTopLevelProgressForUser(String courseActivityId)
		throws LmsServiceException, LmsSecurityException;

	public CourseItemLevelProgress getCourseItemLevelProgress(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Certificate and curriculum progress both come back as CourseItemLevelProgress, the same type
	 * as course-item progress.
	 */
	public CourseItemLevelProgress getCertificateItemLevelProgress(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException;

	public CourseItemLevelProgress getCurriculumItemLevelProgress(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The fully qualified Result here is the same type that the import names;
	 * updateResultOfCourseForUser takes it as well.
	 */
	public void setStudentResult(com.ibm.workplace.learning.lms.data.progress.Result result)
		throws LmsServiceException, LmsSecurityException;

	public CourseResultData getCourseResultsForUser(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes an array of users yet returns a single CourseResultData, as the one-user form does.
	 */
	public CourseResultData getCourseResultsForUsers(String courseActivityId, String[] userIdentifiers)
		throws LmsServiceException, LmsSecurityException;

	public void updateResultsOfCourseForUsers(CourseResultData[] courseResults)
		throws LmsServiceException, LmsSecurityException;

	public StudentTranscript getStudentTranscript()
		throws LmsServiceException, LmsSecurityException;

	public StudentTranscript getStudentTranscriptForUser(String userIdentifier)
		throws LmsServiceException, LmsSecurityException;

	public CourseResultData getCourseResults(String courseActivityId)
		throws LmsServiceException, LmsSecurityException;

	public void updateResultOfCourseForUser(com.ibm.workplace.learning.lms.data.progress.Result result)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * onlyAttempted is typed as a String, not a boolean.
	 */
	public ActivityResult[] getActivitiesForUser(String courseActivityId, String userIdentifier, String onlyAttempted)
		throws LmsServiceException, LmsSecurityException;

	public ActivityInfo[] getAllCourseActivities(String courseActivityId)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Writes back ActivityResult values, the type that getActivitiesForUser and
	 * getCourseActivityResultsForUsers return.
	 */
	public void updateCourseActivities(ActivityResult[] activityResults)
		throws LmsServiceException, LmsSecurityException;

	public ActivityResult[] getCourseActivityResultsForUsers(String courseActivityId, String[] userIdentifiers)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Keyed by users alone, with no courseActivityId, unlike getCourseResultsForUsers.
	 */
	public Result[] getEnrollmentResults(String[] userIdentifiers)
		throws LmsServiceException, LmsSecurityException;
}
