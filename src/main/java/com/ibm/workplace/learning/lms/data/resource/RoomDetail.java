/*
 * Empty serializable type declaring no fields, constructors or methods.
 */
package com.ibm.workplace.learning.lms.data.resource;

import java.io.Serializable;

public class RoomDetail implements Serializable {
}
