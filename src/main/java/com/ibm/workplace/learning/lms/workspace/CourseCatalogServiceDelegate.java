/*
 * Declares the course catalog operations as a Delegate, mostly passing a token String first. They
 * cover detail lookups, catalog browsing by category, instructor checks, custom fields and two
 * forms of catalog search. No method here declares RemoteException, unlike CourseCatalogAPI, so
 * callers see only the service and security exceptions.
 */
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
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

/**
 * CourseCatalog operations as a delegate, as the CourseCatalog delegate factories hand it out.
 */
public interface CourseCatalogServiceDelegate extends Delegate {

	/**
	 * Takes a token and a certificate ID, where CourseCatalogAPI takes a locale and the ID.
	 */
	public CertificateDetail getCertificateDetails(String token, String certificateID)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes the token first and the course ID second, while the remote form takes the course ID
	 * first and a courseMaster second.
	 */
	public CourseDetail getCourseDetails(String token, String courseID)
		throws LmsServiceException, LmsSecurityException;

	public Offering[] getOfferingsAndBookingDetails(String token, String courseID)
		throws LmsServiceException, LmsSecurityException;

	public CourseDetail getCourseDetailAndOfferings(String token, String courseID)
		throws LmsServiceException, LmsSecurityException;

	public CourseDetail getCourseDetailAndOffering(String token, String courseID, String offeringID)
		throws LmsServiceException, LmsSecurityException;

	public CurriculumDetail getCurriculumDetails(String token, String curriculumID)
		throws LmsServiceException, LmsSecurityException;

	public Category[] getOfferingCatalogRootCategories(String token)
		throws LmsServiceException, LmsSecurityException;

	public CourseDetailsResponse getOfferingCatalogRootCourses(String token)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes a token and a category ID, where the remote form takes a categoryId and a game String.
	 */
	public Category[] getOfferingCatalogSubCategories(String token, String categoryID)
		throws LmsServiceException, LmsSecurityException;

	public CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String token, String categoryId)
		throws LmsServiceException, LmsSecurityException;

	public Offering[] getAllScheduledOfferings(String token)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes only a token, while CourseCatalogAPI's form takes a userId.
	 */
	public boolean isCourseInstructor(String token)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * One of two methods here with no token; the other is searchMasters.
	 */
	public CustomField[] getCustomFields()
		throws LmsServiceException, LmsSecurityException;

	public Course[] getCoursesImTeaching(String token, String userID)
		throws LmsServiceException, LmsSecurityException;

	public SearchResponse searchMasters(SearchRequest request)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * There are two overloads of searchOfferingCatalog. This one takes only a token and a query,
	 * and the next adds an onlyCourses flag, while CourseCatalogAPI's version names its flag
	 * includeSubcategory.
	 */
	public SearchCatalogEntry[] searchOfferingCatalog(String token, String query)
		throws LmsServiceException, LmsSecurityException;

	public SearchCatalogEntry[] searchOfferingCatalog(String token, String query, boolean onlyCourses)
		throws LmsServiceException, LmsSecurityException;
}
