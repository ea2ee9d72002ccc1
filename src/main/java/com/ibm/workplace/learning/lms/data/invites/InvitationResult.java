/*
 * Empty serializable type; both InvitesService create methods return arrays of it.
 */
package com.ibm.workplace.learning.lms.data.invites;

import java.io.Serializable;

public class InvitationResult implements Serializable {
}
