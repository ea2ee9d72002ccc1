package com.ibm.workplace.learning.lms.workspace;

/**
 * Factory of CourseCatalogServiceDelegate objects.
 */
public abstract class CourseCatalogServiceDelegateFactory extends ServiceDelegateFactory {
}
