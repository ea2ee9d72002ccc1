package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.webservice.BaseWebServiceDelegate;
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
import com.ibm.workplace.learning.lms.service.webservice.CourseCatalogAPI;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;

import java.rmi.RemoteException;

import javax.naming.NamingException;
import javax.xml.rpc.ServiceException;

/**
 * Each method forwards its arguments to the located CourseCatalogAPI proxy and converts only
 * RemoteException. Any other exception from the proxy propagates unchanged. No null or empty check
 * is made on arguments or results, so callers get exactly what the proxy returns.
 */
public class CourseCatalogWebServiceInternalDelegate extends
		BaseWebServiceDelegate implements CourseCatalogServiceDelegate {

	private CourseCatalogAPI courseCatalogService;

	public CourseCatalogWebServiceInternalDelegate() throws NamingException,
			ServiceException {
		// A failed lookup aborts construction with NamingException or ServiceException. The
		// factory holds one shared instance, so this lookup normally runs once per class load.
		courseCatalogService = (CourseCatalogAPI) locateWebService("service/CourseCatalogAPIService");
	}

	/**
	 * Returns the Certificate Details
	 *
	 * @param token
	 *            LMS Security token
	 * @param certificateID
	 *            Id of the certificate
	 * @return Certificate Details {@link CertificateDetail}
	 * @see CertificateDetail
	 */
	public CertificateDetail getCertificateDetails(String token,
			String certificateID) throws LmsServiceException,
			LmsSecurityException {
		try {
			return courseCatalogService.getCertificateDetails(token,
					certificateID);
		} catch (RemoteException remoteEx) {
			// The remote message is copied and the RemoteException kept as the cause. Callers then
			// only have to handle LmsServiceException for transport failures, while the original
			// stack trace stays reachable through getCause().
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns the details about the Course identified by the courseID
	 *
	 * @param token
	 *            LMS security token
	 * @param courseID
	 *            Id of the course
	 * 
	 * @return {@link CourseDetail}
	 * 
	 * @see CourseDetail
	 */
	public CourseDetail getCourseDetails(String token, String courseID)
			throws LmsServiceException, LmsSecurityException {
		try {
			return courseCatalogService.getCourseDetails(token, courseID);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns the offerings and booking details for the course
	 * 
	 * @param token
	 *            LMS Security Token
	 * @param courseID
	 *            Id of the course
	 * @return the offerings for the course
	 */
	public Offering[] getOfferingsAndBookingDetails(String token, String courseID)
			throws LmsServiceException, LmsSecurityException {
		try {
			return courseCatalogService.getOfferingsAndBookingDetails(token, courseID);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns the details about the course together with its offerings
	 * 
	 * @param token
	 *            LMS Security Token
	 * @param courseID
	 *            Id of the course
	 * @return {@link CourseDetail}
	 * 
	 * @see CourseDetail
	 */
	public CourseDetail getCourseDetailAndOfferings(String token, String courseID)
			throws LmsServiceException, LmsSecurityException {
		try {
			return courseCatalogService.getCourseDetailAndOfferings(token, courseID);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns a snapshot of the course that contains the given offering.
	 * 
	 * @param token
	 *            LMS Security Token
	 * @param courseID
	 *            Id of the course
	 * @param offeringID
	 *            Id of the offering
	 * @return {@link CourseDetail}
	 * @see CourseDetail
	 */
	public CourseDetail getCourseDetailAndOffering(String token, String courseID, String offeringID)
			throws LmsServiceException, LmsSecurityException {
		try {
			// Both IDs are forwarded as given. Nothing here checks that the offering belongs to
			// the course.
			return courseCatalogService.getCourseDetailAndOffering(token, courseID, offeringID);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Get the details for a curriculum
	 *
	 * @param token
	 *            LMS Security token
	 * @param curriculumID
	 *            Id of the curriculum
	 * @return the curriculum detail
	 *
	 * @see CurriculumDetail
	 */
	public CurriculumDetail getCurriculumDetails(String token,
			String curriculumID) throws LmsServiceException, LmsSecurityException {
		try {
			return courseCatalogService.getCurriculumDetails(token, curriculumID);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns the root level categories
	 *
	 * @param token
	 *            LMS Security token
	 * @return the root level categories
	 * @see Category
	 */
	public Category[] getOfferingCatalogRootCategories(String token)
			throws LmsSecurityException, LmsServiceException {
		try {
			return courseCatalogService.getOfferingCatalogRootCategories(token);
		}
		catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns the top level courses.
	 *
	 * @param token
	 *            LMS Security token
	 * @return the top level courses
	 * @see CourseDetailsResponse
	 */
	public CourseDetailsResponse getOfferingCatalogRootCourses(String token)
			throws LmsSecurityException, LmsServiceException {
		try {
			return courseCatalogService.getOfferingCatalogRootCourses(token);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns the sub - categories for the category
	 *
	 * @param token
	 *            LMS Security token
	 * @param categoryID
	 *            Id of the category
	 * @return the sub categories
	 * @see Category
	 */
	public Category[] getOfferingCatalogSubCategories(String token,
			String categoryID) throws LmsSecurityException, LmsServiceException {
		try {
			return courseCatalogService.getOfferingCatalogSubCategories(token, categoryID);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns the courses of the sub category.
	 *
	 * @param token
	 *            LMS Security token
	 * @param categoryId
	 *            Id of the category
	 * @return the courses of the category
	 * @see CourseDetailsResponse
	 */
	public CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String token, String categoryId)
			throws LmsSecurityException, LmsServiceException {
		try {
			return courseCatalogService.getOfferingCatalogSubCategoryCourses(token, categoryId);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	public Offering[] getAllScheduledOfferings(String token) throws LmsSecurityException, LmsServiceException {
		try {
			return courseCatalogService.getAllScheduledOfferings(token);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * No course ID is passed, so the answer depends only on the token.
	 */
	public boolean isCourseInstructor(String token) throws LmsServiceException, LmsSecurityException {
		try {
			return courseCatalogService.isCourseInstructor(token);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Returns an array of custom fields.
	 *
	 * @return array of custom field ids and names
	 * @see CustomField
	 */
	public CustomField[] getCustomFields() throws LmsServiceException,
			LmsSecurityException {
		try {
			// Unlike the other calls, this one passes no security token to the service.
			return courseCatalogService.getCustomFields();
		}
		catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * @param token
	 *            LMS Security Token
	 * @param userID
	 *            The user ID
	 * @return Courses that the specified user is teaching
	 */
	public Course[] getCoursesImTeaching(
			String token, String userID) throws LmsServiceException,
			LmsSecurityException {
		try {
			// Both the token and the user ID are forwarded. Nothing here checks that they refer to
			// the same user.
			return courseCatalogService.getCoursesImTeaching(token, userID);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Used by the coursecatalog search services to return courses and/or
	 * offerings that meet the search criteria.
	 *
	 * @param request
	 *            The search request.
	 */
	public SearchResponse searchMasters(SearchRequest request)
			throws LmsServiceException, LmsSecurityException {
		try {
			// The request goes to the service exactly as given. No separate token parameter is
			// taken here, so anything the service needs must already be set on the request.
			return courseCatalogService.searchMasters(request);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}

	/**
	 * Searches the offering catalog with onlyCourses set to false.
	 * See also <code>searchMasters()</code>
	 */
	public SearchCatalogEntry[] searchOfferingCatalog(String token,
			String query) throws LmsServiceException, LmsSecurityException {
		// Every caller of this two-argument form gets onlyCourses=false, so changing the default
		// here changes their results too.
		return searchOfferingCatalog(token, query, false);
	}

	/**
	 * Searches the offering catalog. See also <code>searchMasters()</code>
	 */
	public SearchCatalogEntry[] searchOfferingCatalog(String token,
			String query, boolean onlyCourses) throws LmsSecurityException,
			LmsServiceException {
		try {
			return courseCatalogService.searchOfferingCatalog(token, query,
					onlyCourses);
		} catch (RemoteException remoteEx) {
			throw new LmsServiceException(remoteEx.getMessage(), remoteEx);
		}
	}
}
