package com.ibm.workplace.learning.lms.workspace;

/**
 * Factory of ProgressServiceDelegate objects.
 */
public abstract class ProgressServiceDelegateFactory extends ServiceDelegateFactory {
}
