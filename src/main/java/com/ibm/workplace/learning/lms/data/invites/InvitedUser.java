/*
 * Empty serializable type; both InvitesService invitee reads return arrays of it.
 */
package com.ibm.workplace.learning.lms.data.invites;

import java.io.Serializable;

public class InvitedUser implements Serializable {
}
