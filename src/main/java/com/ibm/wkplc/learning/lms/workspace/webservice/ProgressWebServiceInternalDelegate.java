/*
 * Implements ProgressServiceDelegate by forwarding each call to a ProgressAPI web service stub
 * that is located once in the constructor and kept in progressService. Each method passes its
 * arguments through unchanged and returns the stub's result. A RemoteException from the stub is
 * rethrown as LmsServiceException, which keeps the delegate's checked-exception contract. No other
 * exception type is caught here. getEnrollmentResult is the only method with logic of its own: it
 * narrows the batch call getEnrollmentResults down to a single result.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.webservice.BaseWebServiceDelegate;
import com.ibm.workplace.learning.lms.data.progress.ActivityInfo;
import com.ibm.workplace.learning.lms.data.progress.ActivityResult;
import com.ibm.workplace.learning.lms.data.progress.CourseItemLevelProgress;
import com.ibm.workplace.learning.lms.data.progress.CourseResultData;
import com.ibm.workplace.learning.lms.data.progress.Result;
import com.ibm.workplace.learning.lms.data.progress.StudentTranscript;
import com.ibm.workplace.learning.lms.data.progress.TopLevelProgress;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.webservice.ProgressAPI;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;

import java.rmi.RemoteException;

import javax.naming.NamingException;
import javax.xml.rpc.ServiceException;

/**
 * Progress service delegate that forwards every call to the progress web service.
 */
public class ProgressWebServiceInternalDelegate extends BaseWebServiceDelegate implements ProgressServiceDelegate {

    /**
     * Set once in the constructor and never reassigned, so every method goes through the same
     * located stub.
     */
    private ProgressAPI progressService;

    /**
     * The declared NamingException and ServiceException are not caught, so a failure while
     * building the delegate reaches whoever creates it.
     */
    public ProgressWebServiceInternalDelegate() throws NamingException, ServiceException {
        super();
        // The cast requires the object found under this name to implement ProgressAPI; if it does
        // not, a ClassCastException ends construction.
        progressService = (ProgressAPI) locateWebService("service/ProgressAPIService");
    }   
    
   
    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getTopLevelProgress(java.lang.String,
     *      java.lang.String)
     */
    public TopLevelProgress getTopLevelProgress(String parentResourceType, String parentResourceId)
            throws LmsServiceException, LmsSecurityException {
        // Only RemoteException is caught, and the LmsServiceException built from it carries the
        // message string alone; every forwarding method below follows this same pattern.
        try {
            return progressService.getTopLevelProgress(parentResourceType, parentResourceId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getTopLevelProgressForUser(java.lang.String)
     */
    public TopLevelProgress getTopLevelProgressForUser(String id) throws LmsServiceException, LmsSecurityException {
        try {
            // Nothing about id is checked here, so a null or empty value reaches the service as
            // given.
            return progressService.getTopLevelProgressForUser(id);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getCourseItemLevelProgress(java.lang.String,
     *      java.lang.String)
     */
    public CourseItemLevelProgress getCourseItemLevelProgress(String courseId, String userId) throws LmsServiceException, LmsSecurityException {
        try {
            return progressService.getCourseItemLevelProgress(courseId, userId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * Certificate counterpart of getCourseItemLevelProgress, with the same argument order (course
     * id, then user id) and the same CourseItemLevelProgress return type, forwarded to the
     * matching stub method.
     */
    public CourseItemLevelProgress getCertificateItemLevelProgress(String courseId, String userId) throws LmsServiceException, LmsSecurityException {
        try {
            return progressService.getCertificateItemLevelProgress(courseId, userId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getCurriculumItemLevelProgress(java.lang.String,
     *      java.lang.String)
     */
    public CourseItemLevelProgress getCurriculumItemLevelProgress(String courseId, String userId)
            throws LmsServiceException, LmsSecurityException {
        try {
            // Curriculum progress comes back in the CourseItemLevelProgress type shared with the
            // course and certificate calls.
            return progressService.getCurriculumItemLevelProgress(courseId, userId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#setStudentResult(com.ibm.workplace.learning.lms.data.progress.Result)
     */
    public void setStudentResult(Result result) throws LmsServiceException, LmsSecurityException {
        try {
            // A void call, so success is shown only by no exception being thrown.
            progressService.setStudentResult(result);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getCourseResultsForUser(java.lang.String,
     *      java.lang.String)
     */
    public CourseResultData getCourseResultsForUser(String courseId, String userId) throws LmsServiceException, LmsSecurityException {
        try {
            return progressService.getCourseResultsForUser(courseId, userId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getCourseResultsForUsers(String, String[])
     */
    public CourseResultData getCourseResultsForUsers(String courseId, String[] userIds) throws LmsServiceException,
            LmsSecurityException {
        try {
            // The whole userIds array goes out in one stub call rather than one call per user.
            return progressService.getCourseResultsForUsers(courseId, userIds);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * The C-style declaration datas[] is an ordinary CourseResultData array, passed straight to
     * the stub.
     */
    public void updateResultsOfCourseForUsers(CourseResultData datas[]) throws LmsServiceException,
            LmsSecurityException {
        try {
            progressService.updateResultsOfCourseForUsers(datas);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getStudentTranscript()
     */
    public StudentTranscript getStudentTranscript() throws LmsServiceException, LmsSecurityException {
        try {
            // No user is named in this call, unlike getStudentTranscriptForUser below.
            return progressService.getStudentTranscript();
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getStudentTranscriptForUser(java.lang.String)
     */
    public StudentTranscript getStudentTranscriptForUser(String userId) throws LmsServiceException,
            LmsSecurityException {
        try {
            return progressService.getStudentTranscriptForUser(userId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getCourseResults(String)
     */
    public CourseResultData getCourseResults(String courseId) throws LmsServiceException, LmsSecurityException {
        try {
            // Returns results for the whole course, since no user id is given, unlike
            // getCourseResultsForUser and getCourseResultsForUsers above.
            return progressService.getCourseResults(courseId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#updateResultOfCourseForUser(com.ibm.workplace.learning.lms.data.progress.Result)
     */
    public void updateResultOfCourseForUser(Result result) throws LmsServiceException, LmsSecurityException {
        try {
            // Single-result update; updateResultsOfCourseForUsers above is the batch form taking
            // CourseResultData entries.
            progressService.updateResultOfCourseForUser(result);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getActivitiesForUser(String, String,
     *      String)
     */
    public ActivityResult[] getActivitiesForUser(String childResourceType, String courseId, String userId)
            throws LmsServiceException, LmsSecurityException {
        try {
            // Argument order is resource type, course id, user id, matching the stub method;
            // swapping course and user ids would not be caught, since all three are strings.
            return progressService.getActivitiesForUser(childResourceType, courseId, userId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getAllCourseActivities(String)
     */
    public ActivityInfo[] getAllCourseActivities(String courseId) throws LmsServiceException, LmsSecurityException {
        try {
            // Returns ActivityInfo entries, whereas the user-specific calls return ActivityResult.
            return progressService.getAllCourseActivities(courseId);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#updateCourseActivities(ActivityResult[])
     */
    public void updateCourseActivities(ActivityResult[] activities) throws LmsServiceException, LmsSecurityException {
        try {
            // The activities array is passed through unchanged as one stub call.
            progressService.updateCourseActivities(activities);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }

    /**
     * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getCourseActivityResultsForUsers(String, String[])
     */
    public ActivityResult[] getCourseActivityResultsForUsers(String courseId, String[] userIds) throws LmsServiceException, LmsSecurityException {
        try {
            // Batch form over several users for one course, sent as a single stub call.
            return progressService.getCourseActivityResultsForUsers(courseId, userIds);
        } catch (RemoteException e) {
            throw new LmsServiceException(e.getMessage());
        }
    }
    
    /**
	 * @see com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate#getEnrollmentResult(java.lang.String)
	 */
	public Result getEnrollmentResult(final String enrollmentId) throws LmsServiceException, LmsSecurityException {

		// Starts as null, so any outcome other than exactly one result returns null.
		Result result = null;
		// Goes through the batch method with a one-element array, so it shares that method's stub
		// call and exception wrapping.
		Result[] results = getEnrollmentResults(new String[] { enrollmentId });
		// A null array, an empty array or more than one entry all leave result null; for example,
		// two results returned for the single id give null rather than either entry.
		if (results != null && results.length == 1) {
			result = results[0];
		}
		
		return result;
	}

	/**
	 * No local checks are made, so a null or empty enrollmentIds array is passed to the service as
	 * given.
	 */
	public Result[] getEnrollmentResults(String[] enrollmentIds) throws LmsServiceException, LmsSecurityException {
		try {
			return this.progressService.getEnrollmentResults(enrollmentIds);
		} catch (final RemoteException re) {
			// Unlike the other methods, this passes the RemoteException object itself to
			// LmsServiceException rather than only its message string.
			throw new LmsServiceException(re);
		}
	}
}
