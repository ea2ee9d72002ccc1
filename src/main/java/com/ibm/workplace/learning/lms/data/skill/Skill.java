/*
 * Empty serializable type declaring no fields, constructors or methods.
 */
package com.ibm.workplace.learning.lms.data.skill;

import java.io.Serializable;

public class Skill implements Serializable {
}
