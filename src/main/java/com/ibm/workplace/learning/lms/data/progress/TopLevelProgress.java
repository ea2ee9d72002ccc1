/*
 * Empty serializable type returned by both ProgressService top-level progress reads.
 */
package com.ibm.workplace.learning.lms.data.progress;

import java.io.Serializable;

public class TopLevelProgress implements Serializable {
}
