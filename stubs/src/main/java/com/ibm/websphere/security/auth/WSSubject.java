/*
 * Stand-in for com.ibm.websphere.security.auth.WSSubject of the application server: runs an
 * action as a subject, through the JDK's javax.security.auth.Subject.
 */
package com.ibm.websphere.security.auth;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

public class WSSubject {

    public static Object doAs(Subject subject, PrivilegedAction<?> action) {
        return Subject.doAs(subject, action);
    }
}
