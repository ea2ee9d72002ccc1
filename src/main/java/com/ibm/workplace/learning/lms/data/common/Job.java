/*
 * Empty serializable type declaring no fields, constructors or methods.
 */
package com.ibm.workplace.learning.lms.data.common;

import java.io.Serializable;

public class Job implements Serializable {
}
