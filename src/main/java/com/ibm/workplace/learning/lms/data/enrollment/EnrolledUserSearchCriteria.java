/*
 * Empty serializable type declaring no fields, constructors or methods.
 */
package com.ibm.workplace.learning.lms.data.enrollment;

import java.io.Serializable;

public class EnrolledUserSearchCriteria implements Serializable {
}
