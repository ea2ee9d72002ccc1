/*
 * Exposes course catalog lookups and searches as web service operations by passing each call to a
 * single CourseCatalogService created when the instance is built. Every operation follows the same
 * path: it first prepares the request through the inherited initializeWSRequest, then calls the
 * matching method on the shared service with the same arguments, and returns that result
 * unchanged. When the service or the initialization step throws LmsSecurityException or
 * LmsServiceException, the error is logged through ServiceImplUtil and a new exception of the same
 * type is thrown, holding only the message localized with getLocale(). RemoteException is never
 * caught here and passes straight to the caller.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.CourseCatalogServiceImpl;
import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.coursecatalog.Category;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetailsResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchCatalogEntry;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.CourseCatalogService;
import com.ibm.workplace.learning.lms.service.webservice.CourseCatalogAPI;

import java.rmi.RemoteException;

/**
 * Request setup and locale lookup come from BaseWebService, and the operation signatures come from
 * CourseCatalogAPI.
 */
public class CourseCatalogAPIService extends BaseWebService implements
						CourseCatalogAPI {

	/**
	 * Set once by the constructor and then used by every operation, so all calls on one instance
	 * share a single service object.
	 */
	private CourseCatalogService courseCatalogService;
	
	/**
	 * Building the service can fail with LmsServiceException, which a remote caller cannot receive
	 * at construction time. It is therefore rewrapped as RemoteException, keeping the original as
	 * the cause, and no instance is produced.
	 */
	public CourseCatalogAPIService() throws RemoteException {
		try{
			courseCatalogService =new CourseCatalogServiceImpl();
		}catch(LmsServiceException e){
			throw new RemoteException(e.getLocalizedMessage(),e);//NOPMD
		}
	}
	/* (non-Javadoc)
	 * @see com.ibm.workplace.learning.lms.service.webservice.CourseCatalogAPI#getCertificateDetails(java.lang.String, java.lang.String)
	 */
	public CertificateDetail getCertificateDetails(String locale, String certificateId)
									throws LmsServiceException, LmsSecurityException, RemoteException {
		// initializeWSRequest sits inside the try, so a security or service failure while
		// preparing the request is logged and rethrown the same way as one from the service call.
		try {
			initializeWSRequest();
			return courseCatalogService.getCertificateDetails(locale, certificateId);
			
		} catch (LmsSecurityException e) {
			// The empty second argument means the log entry carries no operation label. Only
			// isCourseInstructor, searchMasters and searchOfferingCatalog pass a label.
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			// The rethrown exception is built from the message text alone, localized with
			// getLocale(), not with the locale argument this method passes to the service.
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}

	public CourseDetail getCourseDetails(String courseId, String courseMaster)
		throws LmsServiceException, LmsSecurityException, RemoteException {
		try {
			// Like the three offering lookups after it, this uses the initializeWSRequest overload
			// with true, while the remaining operations use the no-argument form. What the flag
			// changes is defined in BaseWebService.
			initializeWSRequest(true);
			return courseCatalogService.getCourseDetails(courseId,courseMaster);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}
	}

	/**
	 * The offering id and course master are handed to the service unchanged. The returned array is
	 * exactly what the service produced, with no filtering here.
	 */
	public Offering[] getOfferingsAndBookingDetails(String courseOfferingId, String courseMaster)
		throws LmsServiceException, LmsSecurityException, RemoteException {
		try {
			initializeWSRequest(true);
			return courseCatalogService.getOfferingsAndBookingDetails(courseOfferingId,courseMaster);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}

	/**
	 * This returns a single CourseDetail built by the service from an offering id, as opposed to
	 * the array returned by getOfferingsAndBookingDetails.
	 */
	public CourseDetail getCourseDetailAndOfferings(String courseOfferingId,  String courseMaster)
		throws LmsServiceException, LmsSecurityException, RemoteException {
	
		try {
			initializeWSRequest(true);
			return courseCatalogService.getCourseDetailAndOfferings(courseOfferingId,courseMaster);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}
		
	}

	/**
	 * The token is forwarded to the service together with both ids. Any check on it happens in the
	 * service, and a failure there comes back as one of the two caught exceptions.
	 */
	public CourseDetail getCourseDetailAndOffering(String token,
										String courseId,
										String courseOfferingId)
    										throws LmsServiceException, LmsSecurityException, RemoteException {
		
		try {
			initializeWSRequest(true);
			return courseCatalogService.getCourseDetailAndOffering(token,courseId,courseOfferingId);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}

	/**
	 * This uses the plain initializeWSRequest, unlike the course detail calls above.
	 */
	public CurriculumDetail getCurriculumDetails(String curriculumId,String courseMaster)
    throws LmsServiceException, LmsSecurityException, RemoteException {
		
		try {
			initializeWSRequest();
			return courseCatalogService.getCurriculumDetails(curriculumId,courseMaster);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}
	
	/**
	 * This only reads the top level of the offering catalog. Deeper levels are fetched with
	 * getOfferingCatalogSubCategories, one category id at a time.
	 */
	public Category[] getOfferingCatalogRootCategories(String token)
	throws LmsSecurityException, LmsServiceException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.getOfferingCatalogRootCategories(token);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}

	/**
	 * This returns the courses at the catalog root as a CourseDetailsResponse, not as a bare
	 * array.
	 */
	public CourseDetailsResponse getOfferingCatalogRootCourses(String token)
		throws LmsSecurityException, LmsServiceException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.getOfferingCatalogRootCourses(token);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}	

	}

	/**
	 * categoryId and game are passed through in that order. This method does no checking of either
	 * value.
	 */
	public Category[] getOfferingCatalogSubCategories(String categoryId, String game)
		throws LmsSecurityException, LmsServiceException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.getOfferingCatalogSubCategories(categoryId,game);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}
	/**
	 * This pairs with getOfferingCatalogSubCategories: the same two arguments give the courses of
	 * a category instead of its child categories.
	 */
	public CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String categoryId, String game)
		throws LmsSecurityException, LmsServiceException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.getOfferingCatalogSubCategoryCourses(categoryId,game);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}
	/**
	 * Only the token reaches the service. Which offerings count as scheduled is decided entirely
	 * by the service.
	 */
	public Offering[] getAllScheduledOfferings(String token)
	throws LmsSecurityException, LmsServiceException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.getAllScheduledOfferings(token);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}
	/**
	 * The boolean comes straight from the service. A failure is never turned into false; it always
	 * surfaces as an exception.
	 */
	public boolean isCourseInstructor(String userId)
	throws LmsServiceException, LmsSecurityException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.isCourseInstructor(userId);
			
		} catch (LmsSecurityException e) {
			// Unlike most operations, the log entry here names the method and its parameter type,
			// which makes failures easier to find in the logs.
			ServiceImplUtil.logServiceError(this.getClass().getName(), "isCourseInstructor(String)", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "isCourseInstructor(String)", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}
	
	/**
	 * This takes no arguments, so the result depends only on the request state prepared by
	 * initializeWSRequest and on the service.
	 */
	public CustomField[] getCustomFields()
	throws LmsServiceException, LmsSecurityException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.getCustomFields();
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}
	/**
	 * Both the token and the userId are forwarded. Matching the courses to that user is left to
	 * the service.
	 */
	public Course[] getCoursesImTeaching(String token, String userId)
    throws LmsServiceException, LmsSecurityException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.getCoursesImTeaching(token,userId);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}

	}
	/**
	 * The SearchRequest object is handed over as is, and the SearchResponse is returned without
	 * change.
	 */
	public SearchResponse searchMasters(SearchRequest request)
		throws LmsServiceException, LmsSecurityException, RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.searchMasters(request);
			
		} catch (LmsSecurityException e) {
			// The operation name is logged without a parameter list, which differs from the label
			// format used by isCourseInstructor.
			ServiceImplUtil.logServiceError(this.getClass().getName(), "searchMasters", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "searchMasters", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}
	
	}
	/**
	 * The throws clause lists RemoteException first, but the handling is the same as in the other
	 * operations: only the two LMS exception types are caught.
	 */
	public SearchCatalogEntry[] searchOfferingCatalog(String token, String keyword, boolean includeSubcategory)
		throws RemoteException, LmsSecurityException, LmsServiceException {
		try {
			initializeWSRequest();
			// includeSubcategory is passed through, so whether matches from child categories are
			// included is decided by the service.
			return courseCatalogService.searchOfferingCatalog(token, keyword, includeSubcategory);
			
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "searchOfferingCatalog", e);
			throw new LmsSecurityException(e.getLocalizedMessage(getLocale()));
		} catch (LmsServiceException e) {
			// A service failure during the keyword search is logged under this operation's name
			// before it is rethrown with the localized message.
			ServiceImplUtil.logServiceError(this.getClass().getName(), "searchOfferingCatalog", e);
			throw new LmsServiceException(e.getLocalizedMessage(getLocale()));
		}
		
	}


}
