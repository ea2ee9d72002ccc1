/*
 * Empty serializable type returned by CourseCatalogService.searchMasters.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import java.io.Serializable;

public class SearchResponse implements Serializable {
}
