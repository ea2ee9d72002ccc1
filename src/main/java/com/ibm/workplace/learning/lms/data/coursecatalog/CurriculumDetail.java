/*
 * Empty serializable type returned by CourseCatalogService.getCurriculumDetails.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import java.io.Serializable;

public class CurriculumDetail implements Serializable {
}
