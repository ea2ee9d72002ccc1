/*
 * Stand-in for com.ibm.websphere.management.Session of the application server: a configuration
 * session. ConfigService here only reads, so a session holds no changes.
 */
package com.ibm.websphere.management;

public class Session {
}
