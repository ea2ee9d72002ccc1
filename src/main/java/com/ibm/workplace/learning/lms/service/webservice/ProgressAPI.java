/*
 * Declares the remote progress operations: reading top-level and item-level progress for courses,
 * certificates and curricula, reading and updating course and activity results for one or many
 * users, and reading transcripts. Every method declares RemoteException beside the two service
 * exceptions, as a java.rmi.Remote interface requires.
 */
package com.ibm.workplace.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.CourseItemLevelProgress;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.data.progress.StudentTranscript;
import com.ibm.workplace.learning.lms.data.progress.TopLevelProgress;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The Progress web service: the operations of ProgressAPIService, as its clients call them.
 */
public interface ProgressAPI extends Remote {

	/**
	 * Takes a course activity ID and a user identifier. The ForUser form below takes only the
	 * activity ID.
	 */
	public TopLevelProgress getTopLevelProgress(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public TopLevelProgress getTopLevelProgressForUser(String courseActivityId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CourseItemLevelProgress getCourseItemLevelProgress(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Certificate and curriculum item progress return the same CourseItemLevelProgress type as the
	 * course form and take the same parameters.
	 */
	public CourseItemLevelProgress getCertificateItemLevelProgress(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CourseItemLevelProgress getCurriculumItemLevelProgress(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * The Result parameter is written fully qualified here and in updateResultOfCourseForUser.
	 * Result is also imported and used unqualified in getEnrollmentResults, and both spellings
	 * name the same type.
	 */
	public void setStudentResult(com.ibm.workplace.learning.lms.data.progress.Result result)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Both the single-user and the multi-user forms return one CourseResultData, not an array.
	 */
	public CourseResultData getCourseResultsForUser(String courseActivityId, String userIdentifier)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CourseResultData getCourseResultsForUsers(String courseActivityId, String[] userIdentifiers)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Batch update takes an array of CourseResultData, the same type the getters return.
	 */
	public void updateResultsOfCourseForUsers(CourseResultData[] courseResults)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Takes no argument, unlike getStudentTranscriptForUser below, which names the user by
	 * identifier.
	 */
	public StudentTranscript getStudentTranscript()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public StudentTranscript getStudentTranscriptForUser(String userIdentifier)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CourseResultData getCourseResults(String courseActivityId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void updateResultOfCourseForUser(com.ibm.workplace.learning.lms.data.progress.Result result)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * onlyAttempted is passed as a String rather than a boolean.
	 */
	public ActivityResult[] getActivitiesForUser(String courseActivityId, String userIdentifier, String onlyAttempted)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public ActivityInfo[] getAllCourseActivities(String courseActivityId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Writes back an array of ActivityResult, the type that getActivitiesForUser and
	 * getCourseActivityResultsForUsers return.
	 */
	public void updateCourseActivities(ActivityResult[] activityResults)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public ActivityResult[] getCourseActivityResultsForUsers(String courseActivityId, String[] userIdentifiers)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Result[] getEnrollmentResults(String[] userIdentifiers)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
