package com.ibm.workplace.learning.lms.workspace;

/**
 * Factory of SkillsServiceDelegate objects.
 */
public abstract class SkillsServiceDelegateFactory extends ServiceDelegateFactory {
}
