package com.ibm.workplace.learning.lms.workspace;

/**
 * Factory of UtilityServiceDelegate objects.
 */
public abstract class UtilityServiceDelegateFactory extends ServiceDelegateFactory {
}
