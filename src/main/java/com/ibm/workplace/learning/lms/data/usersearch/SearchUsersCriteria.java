/*
 * Empty serializable type declaring no fields, constructors or methods.
 */
package com.ibm.workplace.learning.lms.data.usersearch;

import java.io.Serializable;

public class SearchUsersCriteria implements Serializable {
}
