/*
 * Stand-in for com.ibm.wkplc.learning.lms.service.pojo.ProgressServiceImpl, the
 * learning-management server's Progress service. Each call is answered from its arguments: a
 * missing identifier fails with LmsServiceException, otherwise one result object comes back per
 * result asked for, one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.CourseItemLevelProgress;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.data.progress.StudentTranscript;
import com.ibm.workplace.learning.lms.data.progress.TopLevelProgress;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.ProgressService;

public class ProgressServiceImpl implements ProgressService {

    public ProgressServiceImpl()
            throws LmsServiceException {
    }

    public TopLevelProgress getTopLevelProgress(String courseActivityId, String userIdentifier)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId, userIdentifier);
        return Answers.one(TopLevelProgress.class);
    }

    public TopLevelProgress getTopLevelProgressForUser(String courseActivityId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId);
        return Answers.one(TopLevelProgress.class);
    }

    public CourseItemLevelProgress getCourseItemLevelProgress(String courseActivityId, String userIdentifier)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId, userIdentifier);
        return Answers.one(CourseItemLevelProgress.class);
    }

    public CourseItemLevelProgress getCertificateItemLevelProgress(String courseActivityId, String userIdentifier)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId, userIdentifier);
        return Answers.one(CourseItemLevelProgress.class);
    }

    public CourseItemLevelProgress getCurriculumItemLevelProgress(String courseActivityId, String userIdentifier)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId, userIdentifier);
        return Answers.one(CourseItemLevelProgress.class);
    }

    /**
     * The body is empty. The result is neither checked nor stored, so later reads here never
     * reflect it. The same holds for the other update methods in this class.
     */
    public void setStudentResult(com.ibm.workplace.learning.lms.data.progress.Result result)
            throws LmsServiceException, LmsSecurityException {
    }

    public CourseResultData getCourseResultsForUser(String courseActivityId, String userIdentifier)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId, userIdentifier);
        return Answers.one(CourseResultData.class);
    }

    /**
     * userIdentifiers must be non-null and hold no null entry, yet one CourseResultData comes back
     * whatever its length.
     */
    public CourseResultData getCourseResultsForUsers(String courseActivityId, String[] userIdentifiers)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId, userIdentifiers);
        return Answers.one(CourseResultData.class);
    }

    public void updateResultsOfCourseForUsers(CourseResultData[] courseResults)
            throws LmsServiceException, LmsSecurityException {
    }

    public StudentTranscript getStudentTranscript()
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(StudentTranscript.class);
    }

    public StudentTranscript getStudentTranscriptForUser(String userIdentifier)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userIdentifier);
        return Answers.one(StudentTranscript.class);
    }

    public CourseResultData getCourseResults(String courseActivityId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId);
        return Answers.one(CourseResultData.class);
    }

    public void updateResultOfCourseForUser(com.ibm.workplace.learning.lms.data.progress.Result result)
            throws LmsServiceException, LmsSecurityException {
    }

    /**
     * onlyAttempted is not read, so this stub returns the same single empty ActivityResult whether
     * it is set or not.
     */
    public ActivityResult[] getActivitiesForUser(String courseActivityId, String userIdentifier, String onlyAttempted)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId, userIdentifier);
        return Answers.each(ActivityResult.class);
    }

    public ActivityInfo[] getAllCourseActivities(String courseActivityId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId);
        return Answers.each(ActivityInfo.class);
    }

    public void updateCourseActivities(ActivityResult[] activityResults)
            throws LmsServiceException, LmsSecurityException {
    }

    public ActivityResult[] getCourseActivityResultsForUsers(String courseActivityId, String[] userIdentifiers)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseActivityId, userIdentifiers);
        return Answers.each(ActivityResult.class, userIdentifiers);
    }

    /**
     * The array length equals userIdentifiers.length: an empty array passes the check and returns
     * an empty array, while a null array throws LmsServiceException.
     */
    public Result[] getEnrollmentResults(String[] userIdentifiers)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userIdentifiers);
        return Answers.each(Result.class, userIdentifiers);
    }
}
