/*
 * Stand-in for com.ibm.workplace.elearn.service.ServiceException, the learning-management
 * server's own failure, which its services may throw when they are created.
 */
package com.ibm.workplace.elearn.service;

public class ServiceException extends Exception {
}
