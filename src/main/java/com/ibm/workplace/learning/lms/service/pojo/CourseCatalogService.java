/*
 * Declares the course-catalog operations as plain Java calls. They take identifiers as strings, or
 * a SearchRequest, and return the coursecatalog data types, Course, a boolean, or arrays of these.
 * Every method declares LmsServiceException for a failed service, whose message resolves through
 * LmsMessages. Every method also declares LmsSecurityException for a refused caller.
 */
package com.ibm.workplace.learning.lms.service.pojo;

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
 * The learning-management server's CourseCatalog service, called in process by CourseCatalogAPIService.
 */
public interface CourseCatalogService {

	/**
	 * Takes the locale as a String argument rather than as a java.util.Locale.
	 */
	public CertificateDetail getCertificateDetails(String locale, String certificateId)
		throws LmsServiceException, LmsSecurityException;

	public CourseDetail getCourseDetails(String courseId, String courseMaster)
		throws LmsServiceException, LmsSecurityException;

	public Offering[] getOfferingsAndBookingDetails(String courseOfferingId, String courseMaster)
		throws LmsServiceException, LmsSecurityException;

	public CourseDetail getCourseDetailAndOfferings(String courseOfferingId, String courseMaster)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Keyed by a token plus both a course id and an offering id, whereas getCourseDetails and
	 * getCourseDetailAndOfferings pair one id with a courseMaster.
	 */
	public CourseDetail getCourseDetailAndOffering(String token, String courseId, String courseOfferingId)
		throws LmsServiceException, LmsSecurityException;

	public CurriculumDetail getCurriculumDetails(String curriculumId, String courseMaster)
		throws LmsServiceException, LmsSecurityException;

	public Category[] getOfferingCatalogRootCategories(String token)
		throws LmsServiceException, LmsSecurityException;

	public CourseDetailsResponse getOfferingCatalogRootCourses(String token)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The subcategory reads take a categoryId and game, while their root-level counterparts take
	 * only a token.
	 */
	public Category[] getOfferingCatalogSubCategories(String categoryId, String game)
		throws LmsServiceException, LmsSecurityException;

	public CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String categoryId, String game)
		throws LmsServiceException, LmsSecurityException;

	public Offering[] getAllScheduledOfferings(String token)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Answers with a boolean for the given userId; a failure or a refusal still comes as one of
	 * the two exceptions.
	 */
	public boolean isCourseInstructor(String userId)
		throws LmsServiceException, LmsSecurityException;

	public CustomField[] getCustomFields()
		throws LmsServiceException, LmsSecurityException;

	public Course[] getCoursesImTeaching(String token, String userId)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * The one operation that takes a request object; its SearchResponse is a different type from
	 * the SearchCatalogEntry array of searchOfferingCatalog.
	 */
	public SearchResponse searchMasters(SearchRequest request)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * includeSubcategory is the only boolean argument among the catalog operations.
	 */
	public SearchCatalogEntry[] searchOfferingCatalog(String token, String keyword, boolean includeSubcategory)
		throws LmsServiceException, LmsSecurityException;
}
