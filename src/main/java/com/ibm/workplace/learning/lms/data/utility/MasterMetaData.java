/*
 * Empty serializable type declaring no fields, constructors or methods.
 */
package com.ibm.workplace.learning.lms.data.utility;

import java.io.Serializable;

public class MasterMetaData implements Serializable {
}
