/*
 * Exposes learner progress operations, such as progress summaries, results, transcripts and
 * activity lists, as a web service by handing every call to one ProgressService object. Each
 * public method follows one pattern: it calls initializeWSRequest from BaseWebService, delegates,
 * and calls finalizeWSRequest in a finally block, so setup and teardown are paired whether the
 * call returns or throws. Security and service failures are logged through ServiceImplUtil and
 * then rethrown as new exceptions of the same type. Those new exceptions are built only from the
 * message localized with getLocale(). The service object lives in a static field that every
 * constructor call replaces, so all instances share the most recently built ProgressServiceImpl.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.ProgressServiceImpl;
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
import com.ibm.workplace.learning.lms.service.webservice.ProgressAPI;

import java.rmi.RemoteException;

/**
 * Implementation of the Progress API web service.
 */
public class ProgressAPIService extends BaseWebService implements ProgressAPI
{

	/**
	 * Static, so it is shared by every instance of this class rather than owned by one; each
	 * successful constructor overwrites it with a fresh ProgressServiceImpl.
	 */
	private static ProgressService progressService;

	/**
	 * Declares RemoteException because building the service can fail with LmsServiceException, and
	 * that failure is turned into the remote-call exception type instead of being thrown as is.
	 */
	public ProgressAPIService() throws RemoteException 
    {
        super();
        
        try
        {
            progressService = new ProgressServiceImpl();
        }
        catch ( LmsServiceException e )
        {
            // The two-argument RemoteException keeps the original LmsServiceException as its
            // detail, so the cause stays visible to whoever handles the construction failure.
            throw new RemoteException( e.getLocalizedMessage(), e );
        }
    }

	/**
	 * Returns the summary progress for one course activity and one named user. All checks and
	 * lookups happen in ProgressService; this method only adds request setup, logging and message
	 * localization.
	 */
	public TopLevelProgress getTopLevelProgress(java.lang.String courseActivityId, java.lang.String userIdentifier) 
		throws LmsServiceException, LmsSecurityException 
	{
		try {			
		    // Called inside the try so that the finally block still runs finalizeWSRequest if
		    // setup itself throws one of the caught exceptions.
		    initializeWSRequest();
			return getProgressService().getTopLevelProgress(courseActivityId, userIdentifier);
		}
		catch(LmsSecurityException ae) {
			// The class name and a method label are passed as plain strings, so the log entry
			// names this wrapper method, not the service method that failed.
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getTopLevelProgress()", ae);
			// The rethrown exception is built from the message alone, localized with getLocale(),
			// so the caller sees text in the request's locale. The logged original exception is
			// not passed to the caller.
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getTopLevelProgress()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			// Runs on every exit path, including a successful return, so each initializeWSRequest
			// above is matched by exactly one finalizeWSRequest.
			finalizeWSRequest();
		}		
	}
	
	/**
	 * Takes only the course activity id and no user identifier, so which learner's progress is
	 * returned is left entirely to ProgressService.
	 */
	public TopLevelProgress getTopLevelProgressForUser(java.lang.String courseActivityId) 
		throws LmsServiceException, LmsSecurityException 
	{
		try {			
		    initializeWSRequest();
			return getProgressService().getTopLevelProgressForUser(courseActivityId);
		}
		catch(LmsSecurityException ae) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getTopLevelProgressForUser()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getTopLevelProgressForUser()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
        finally {
    		finalizeWSRequest();
    	}       
	}
	
	/**
	 * Returns progress broken down by course item for the given course activity and user, through
	 * the same setup, log and rethrow wrapper as the other methods.
	 */
	public CourseItemLevelProgress getCourseItemLevelProgress(java.lang.String courseActivityId, java.lang.String userIdentifier) 
		throws LmsServiceException, LmsSecurityException 	
	{
		try {			
		    initializeWSRequest();
			return getProgressService().getCourseItemLevelProgress(courseActivityId, userIdentifier);
		}
		catch(LmsSecurityException ae) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "CourseItemLevelProgress()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "CourseItemLevelProgress()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}		
	}
	
	/**
	 * Uses the same parameter names as the course variant but delegates to the certificate-level
	 * service call. It returns the same CourseItemLevelProgress type.
	 */
	public CourseItemLevelProgress getCertificateItemLevelProgress(java.lang.String courseActivityId, java.lang.String userIdentifier) 
		throws LmsServiceException, LmsSecurityException 	
	{
		try {			
		    initializeWSRequest();
			return getProgressService().getCertificateItemLevelProgress(courseActivityId, userIdentifier);
		}
		catch(LmsSecurityException ae) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCertificateItemLevelProgress()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCertificateItemLevelProgress()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}		
    }
	
	/**
	 * Uses the same wrapper as the course and certificate variants but delegates to the
	 * curriculum-level service call. The result type is again CourseItemLevelProgress.
	 */
	public CourseItemLevelProgress getCurriculumItemLevelProgress(java.lang.String courseActivityId, java.lang.String userIdentifier) 
		throws LmsServiceException, LmsSecurityException
	{
		try 
		{			
		    initializeWSRequest();
			return getProgressService().getCurriculumItemLevelProgress(courseActivityId, userIdentifier);
		}
		catch(LmsSecurityException ae) 
		{
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCurriculumItemLevelProgress()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) 
		{
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCurriculumItemLevelProgress()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally 
		{
			finalizeWSRequest();
		}		
	}
	
	/**
	 * Write operation with no return value: success is signalled only by the absence of an
	 * exception, and the Result object is passed to the service unchanged.
	 */
	public void setStudentResult(com.ibm.workplace.learning.lms.data.progress.Result result)
		throws LmsServiceException, LmsSecurityException 
	{
		try {			
		    initializeWSRequest();
			getProgressService().setStudentResult(result);
		}
		catch(LmsSecurityException ae) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "setStudentResults()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "setStudentResults()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}				
	}

    /**
     * Fetches course results for a single user. The plural variant below takes an array of
     * identifiers and returns a single CourseResultData for all of them.
     */
    public CourseResultData getCourseResultsForUser(String courseActivityId, String userIdentifier) 
        throws LmsServiceException,	LmsSecurityException 
    {
        try 
        {			
		    initializeWSRequest();
            return getProgressService().getCourseResultsForUser(courseActivityId, userIdentifier);
        }
        catch(LmsSecurityException ae) 
        {
            ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCourseResultsForUser()", ae);
            throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
        }
        catch(LmsServiceException se) 
        {
            ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCourseResultsForUser()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        }		
        finally 
        {
            finalizeWSRequest();
        }		
    }
    
    /**
     * The identifier array is handed over as received. How null, empty or repeated identifiers are
     * treated is decided by ProgressService, not here.
     */
    public CourseResultData getCourseResultsForUsers(String courseActivityId, String[] userIdentifiers) 
        throws LmsServiceException, LmsSecurityException 
    {
        try 
        {			
            initializeWSRequest();
            return getProgressService().getCourseResultsForUsers(courseActivityId, userIdentifiers);
        }
        catch(LmsSecurityException ae) 
        {
            ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCourseResultsForUsers()", ae);
            throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
        }
        catch(LmsServiceException se) 
        {
            ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCourseResultsForUsers()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        }		
        finally 
        {
            finalizeWSRequest();
        }		
    }
    
    /**
     * Batch write: the whole array goes to the service in one call, so any per-entry checking or
     * partial-failure handling happens in the service layer.
     */
    public void updateResultsOfCourseForUsers(CourseResultData[] courseResults) 
    	throws LmsServiceException, LmsSecurityException 
    {
        try 
        {			
            initializeWSRequest();
            getProgressService().updateResultsOfCourseForUsers(courseResults); 
        }
        catch(LmsSecurityException ae) 
        {
            ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "updateResultsOfCourseForUsers()", ae);
            throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
        }
        catch(LmsServiceException se) 
        {
            ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "updateResultsOfCourseForUsers()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        }		
        finally 
        {
            finalizeWSRequest();
        }		
    }
	
	/**
	 * Takes no user argument, unlike getStudentTranscriptForUser below, so the transcript returned
	 * is chosen by the service rather than by a caller-supplied id.
	 */
	public StudentTranscript getStudentTranscript() throws LmsServiceException, LmsSecurityException 
	{
		try {
		    // This is the only method in the class that calls the one-argument
		    // initializeWSRequest, here with true. What that flag changes in request setup is
		    // decided in BaseWebService.
		    initializeWSRequest(true);
			return getProgressService().getStudentTranscript();
		}
		catch(LmsSecurityException ae) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getStudentTranscript()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getStudentTranscript()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}
	}

	/**
	 * Fetches the transcript for a caller-named user, wrapped like the other delegating methods.
	 */
	public StudentTranscript getStudentTranscriptForUser(String userIdentifier) throws LmsServiceException, LmsSecurityException 
	{
		try {
			initializeWSRequest();
			return getProgressService().getStudentTranscriptForUser(userIdentifier);
		}
		catch(LmsSecurityException ae) {
			// Unlike the other methods, the user identifier is joined into the logged method
			// label. For example, id "u1" logs as getStudentTranscriptForUser(u1), and a null id
			// is written as the text null.
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getStudentTranscriptForUser("+userIdentifier+")", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getStudentTranscriptForUser("+userIdentifier+")", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}
	}
	
	/**
	 * Takes only a course activity id. The methods above that name users explicitly delegate to
	 * separate service calls.
	 */
	public CourseResultData getCourseResults(String courseActivityId) throws LmsServiceException, LmsSecurityException {
		try {			
		    initializeWSRequest();
			return getProgressService().getCourseResults(courseActivityId);
		}
		catch(LmsSecurityException ae) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCourseResults()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getCourseResults()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}	
	}
		
	/**
	 * Single-result counterpart to updateResultsOfCourseForUsers: one Result object is passed to
	 * the service, and nothing is returned.
	 */
	public void updateResultOfCourseForUser(com.ibm.workplace.learning.lms.data.progress.Result result)
		throws LmsServiceException, LmsSecurityException 
	{
		try {			
		    initializeWSRequest();
			getProgressService().updateResultOfCourseForUser(result); 
		}
		catch(LmsSecurityException ae) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "updateResultsOfCourseForUser()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "updateResultsOfCourseForUser()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}				
	}		
	
	/**
	 * onlyAttempted arrives as a String and is not parsed or validated here, so how values such as
	 * "true" or "false" are read is up to ProgressService.
	 */
	public ActivityResult[] getActivitiesForUser(String courseActivityId, String userIdentifier, String onlyAttempted)
	    throws LmsServiceException, LmsSecurityException 
	{
	    try {
		    initializeWSRequest();
		    return getProgressService().getActivitiesForUser(courseActivityId, userIdentifier, onlyAttempted);	                    		       
	    }
	    catch(LmsSecurityException ae) {
	        ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getActivitiesForUser()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
		    ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getActivitiesForUser()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}   		
	}
	
	/**
	 * Returns every activity of the given course activity as an array. Filtering by user is done
	 * by getActivitiesForUser instead.
	 */
	public ActivityInfo[] getAllCourseActivities(String courseActivityId)
	    throws LmsServiceException, LmsSecurityException
	{
	    try {
		    initializeWSRequest();
		    return getProgressService().getAllCourseActivities(courseActivityId);	                    		       
	    }
	    catch(LmsSecurityException ae) {
	        ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getAllCourseActivities()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
		    ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getAllCourseActivities()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}   		
	}
	
	/**
	 * Write counterpart to getActivitiesForUser: the ActivityResult array is passed straight to
	 * the service, and success means no exception was thrown.
	 */
	public void updateCourseActivities(ActivityResult[] activityResults)
		throws LmsServiceException, LmsSecurityException
	{
	    try {
		    initializeWSRequest();
		    getProgressService().updateCourseActivities(activityResults);	                    		       
	    }
	    catch(LmsSecurityException ae) {
	        ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "updateCourseActivity()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se) {
		    ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "updateCourseActivity()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}		
		finally {
			finalizeWSRequest();
		}   	    
	}

    /**
     * Returns activity results for several users of one course in a single array, so the caller
     * gets back one flat array for all the requested users.
     */
    public ActivityResult[] getCourseActivityResultsForUsers(String courseActivityId, String[] userIdentifiers)
        throws LmsServiceException, LmsSecurityException
    {
        try {
            initializeWSRequest();
            return getProgressService().getCourseActivityResultsForUsers(courseActivityId, userIdentifiers);
        }
        catch(LmsSecurityException ae) {
            ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "updateCourseActivity()", ae);
            throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
        }
        catch(LmsServiceException se) {
            ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "updateCourseActivity()", se);
            throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
        }
        finally {
            finalizeWSRequest();
        }           
    }

	/**
	 * Returns an array of Result objects for the given user identifiers. The identifiers are
	 * passed through unchanged, so what a null or empty array yields depends on the service.
	 */
	public Result[] getEnrollmentResults(java.lang.String[] userIdentifiers) 
		throws LmsServiceException, LmsSecurityException {
		try
		{		
		    initializeWSRequest();
		    // This reads the static field directly rather than through getProgressService(); both
		    // return the same object.
		    return progressService.getEnrollmentResults(userIdentifiers);
		}
		catch(LmsSecurityException ae)
		{
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getEnrollmentResults()", ae);
			throw new LmsSecurityException(ae.getLocalizedMessage(getLocale()));
		}
		catch(LmsServiceException se)
		{
			ServiceImplUtil.logServiceError("com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService", "getEnrollmentResults()", se);
			throw new LmsServiceException(se.getLocalizedMessage(getLocale()));
		}
		finally
		{		
			finalizeWSRequest();
		}
	}

	/**
	 * Every method except getEnrollmentResults reads the service through this accessor. Any
	 * instance reaching it has finished its constructor, which either stored a new
	 * ProgressServiceImpl or threw, so the field has been set by then.
	 */
	private ProgressService getProgressService() {
		return progressService;
	}
	
}
