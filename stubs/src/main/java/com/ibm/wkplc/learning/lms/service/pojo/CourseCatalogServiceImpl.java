/*
 * Stand-in for com.ibm.wkplc.learning.lms.service.pojo.CourseCatalogServiceImpl, the
 * learning-management server's CourseCatalog service. Each call is answered from its arguments: a
 * missing identifier fails with LmsServiceException, otherwise one result object comes back per
 * result asked for, one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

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

public class CourseCatalogServiceImpl implements CourseCatalogService {

    public CourseCatalogServiceImpl()
            throws LmsServiceException {
    }

    /**
     * The locale is not read, and any non-null certificate identifier yields the same newly built,
     * empty CertificateDetail, where the real service returns the stored certificate.
     */
    public CertificateDetail getCertificateDetails(String locale, String certificateId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(certificateId);
        return Answers.one(CertificateDetail.class);
    }

    public CourseDetail getCourseDetails(String courseId, String courseMaster)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseId);
        return Answers.one(CourseDetail.class);
    }

    public Offering[] getOfferingsAndBookingDetails(String courseOfferingId, String courseMaster)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseOfferingId);
        // With no identifier list, Answers.each builds a one-element array, so this stub returns
        // exactly one empty Offering, however many offerings the real server holds; courseMaster
        // is never read.
        return Answers.each(Offering.class);
    }

    public CourseDetail getCourseDetailAndOfferings(String courseOfferingId, String courseMaster)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseOfferingId);
        return Answers.one(CourseDetail.class);
    }

    public CourseDetail getCourseDetailAndOffering(String token, String courseId, String courseOfferingId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(courseId, courseOfferingId);
        return Answers.one(CourseDetail.class);
    }

    public CurriculumDetail getCurriculumDetails(String curriculumId, String courseMaster)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(curriculumId);
        return Answers.one(CurriculumDetail.class);
    }

    public Category[] getOfferingCatalogRootCategories(String token)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(Category.class);
    }

    public CourseDetailsResponse getOfferingCatalogRootCourses(String token)
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(CourseDetailsResponse.class);
    }

    public Category[] getOfferingCatalogSubCategories(String categoryId, String game)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(categoryId);
        return Answers.each(Category.class);
    }

    public CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String categoryId, String game)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(categoryId);
        return Answers.one(CourseDetailsResponse.class);
    }

    public Offering[] getAllScheduledOfferings(String token)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(Offering.class);
    }

    /**
     * This stub returns a fixed true for any non-null user identifier, where the real service
     * checks whether that user teaches a course.
     */
    public boolean isCourseInstructor(String userId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userId);
        return true;
    }

    public CustomField[] getCustomFields()
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(CustomField.class);
    }

    public Course[] getCoursesImTeaching(String token, String userId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userId);
        return Answers.each(Course.class);
    }

    public SearchResponse searchMasters(SearchRequest request)
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(SearchResponse.class);
    }

    /**
     * The keyword and includeSubcategory are ignored, and a null keyword passes, so every search
     * gives one empty entry.
     */
    public SearchCatalogEntry[] searchOfferingCatalog(String token, String keyword, boolean includeSubcategory)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(SearchCatalogEntry.class);
    }
}
