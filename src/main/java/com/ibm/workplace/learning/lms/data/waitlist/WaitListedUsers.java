/*
 * Empty serializable type declaring no fields, constructors or methods.
 */
package com.ibm.workplace.learning.lms.data.waitlist;

import java.io.Serializable;

public class WaitListedUsers implements Serializable {
}
