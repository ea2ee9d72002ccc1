/*
 * Stand-in for com.ibm.websphere.management.UserMBeanCollaborator of the application server: a
 * collaborator whose MBean is backed by the program's own object.
 */
package com.ibm.websphere.management;

public class UserMBeanCollaborator extends RuntimeCollaborator {

    public UserMBeanCollaborator(Object resource) {
        this.resource = resource;
    }
}
