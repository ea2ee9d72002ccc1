/*
 * Stand-in for com.ibm.websphere.management.RuntimeCollaborator of the application server: what
 * stands behind an activated MBean; MBeanFactory manages its resource.
 */
package com.ibm.websphere.management;

public class RuntimeCollaborator {

    Object resource;
}
