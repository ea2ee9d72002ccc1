package com.ibm.workplace.learning.lms.workspace;

/**
 * Factory of EnrollmentServiceDelegate objects.
 */
public abstract class EnrollmentServiceDelegateFactory extends ServiceDelegateFactory {
}
