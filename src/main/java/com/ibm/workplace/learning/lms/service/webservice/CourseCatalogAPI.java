/*
 * Declares the remote course catalog operations: detail lookups for certificates, courses,
 * offerings and curricula, browsing the offering catalog by root and sub category, instructor
 * checks, custom fields and searches. As a java.rmi.Remote interface, each method also declares
 * RemoteException beside the two service exceptions, so callers handle transport failure apart
 * from service and security failures.
 */
package com.ibm.workplace.learning.lms.service.webservice;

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
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The CourseCatalog web service: the operations of CourseCatalogAPIService, as its clients call them.
 */
public interface CourseCatalogAPI extends Remote {

	/**
	 * Takes the locale before the certificate ID. The delegate's getCertificateDetails takes a
	 * token in that first place instead.
	 */
	public CertificateDetail getCertificateDetails(String locale, String certificateId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Here the course ID comes first and courseMaster second, while the delegate form takes a
	 * token first and the course ID second. The next two lookups share this ID-plus-courseMaster
	 * pair of Strings.
	 */
	public CourseDetail getCourseDetails(String courseId, String courseMaster)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Offering[] getOfferingsAndBookingDetails(String courseOfferingId, String courseMaster)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CourseDetail getCourseDetailAndOfferings(String courseOfferingId, String courseMaster)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * This is the only detail lookup here that takes a token first, and its argument order matches
	 * the delegate's three-argument form.
	 */
	public CourseDetail getCourseDetailAndOffering(String token, String courseId, String courseOfferingId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CurriculumDetail getCurriculumDetails(String curriculumId, String courseMaster)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Category[] getOfferingCatalogRootCategories(String token)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CourseDetailsResponse getOfferingCatalogRootCourses(String token)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Sub-category browsing takes a categoryId and a game String in place of a token, in both the
	 * category form and the course form.
	 */
	public Category[] getOfferingCatalogSubCategories(String categoryId, String game)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String categoryId, String game)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Offering[] getAllScheduledOfferings(String token)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Takes a userId here, while the delegate's isCourseInstructor takes a token.
	 */
	public boolean isCourseInstructor(String userId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public CustomField[] getCustomFields()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Course[] getCoursesImTeaching(String token, String userId)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public SearchResponse searchMasters(SearchRequest request)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Adds an includeSubcategory flag to the keyword search. The delegate's three-argument form
	 * names its flag onlyCourses.
	 */
	public SearchCatalogEntry[] searchOfferingCatalog(String token, String keyword, boolean includeSubcategory)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
