/*
 * Declares the remote skills and jobs operations: searching users, skills and jobs by name or
 * criteria; creating, updating and deleting skills, jobs and proficiency sets; linking catalog
 * entries to skills; assigning skills to students; and asking which courses and skills relate to a
 * job. Each method declares RemoteException beside the two service exceptions, as a
 * java.rmi.Remote interface requires.
 */
package com.ibm.workplace.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.common.Job;
import com.ibm.workplace.learning.lms.data.common.User;
import com.ibm.workplace.learning.lms.data.skill.CatalogEntryInSkill;
import com.ibm.workplace.learning.lms.data.skill.ProficiencyLevel;
import com.ibm.workplace.learning.lms.data.skill.ProficiencySet;
import com.ibm.workplace.learning.lms.data.skill.SearchJobsCriteria;
import com.ibm.workplace.learning.lms.data.skill.SearchSkillsCriteria;
import com.ibm.workplace.learning.lms.data.skill.Skill;
import com.ibm.workplace.learning.lms.data.skill.SkillInJob;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The Skills web service, as SkillsWebServiceInternalDelegate calls it.
 */
public interface SkillsAPI extends Remote {

	/**
	 * Searches users and returns the common User type, although the rest of the interface handles
	 * skills and jobs.
	 */
	public User[] searchUsersByName(String userName)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Skill[] searchSkillsByName(String skillName)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Skill[] searchSkillsByCriteria(SearchSkillsCriteria searchCriteria)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Skill create and update take a whole Skill, while delete takes only its OID String.
	 */
	public void createSkill(Skill skill)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void updateSkill(Skill skill)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void deleteSkill(String skillOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Of the three catalog entry operations, only create returns a CatalogEntryInSkill. Update and
	 * delete take the full object and return nothing.
	 */
	public CatalogEntryInSkill createCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void updateCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void deleteCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Assign and unassign both take a skill OID array followed by a student OID array.
	 */
	public void assignSkills(String[] skillOids, String[] studentOids)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Takes one student and whole Skill objects rather than OIDs, unlike assignSkills.
	 */
	public void saveSkillAssignments(String studentOid, Skill[] skills)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void unassignSkills(String[] skillOids, String[] studentOids)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Skill[] getAdditionalSkills(String userOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Proficiency sets can be read as a full list, singly by OID, or through their levels by set
	 * OID.
	 */
	public ProficiencySet[] getAllProficiencySets()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public ProficiencySet getProficiencySet(String proficiencySetOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public ProficiencyLevel[] getProficiencyLevels(String proficiencySetOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void createProficiencySet(ProficiencySet proficiencySet)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void updateProficiencySet(ProficiencySet proficiencySet)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * This is the only delete here that returns a boolean. deleteSkill and deleteJob return void.
	 */
	public boolean deleteProficiencySet(String oid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Job[] searchJobsByName(String jobName)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Job[] searchJobsByCriteria(SearchJobsCriteria searchCriteria)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Job getJob(String jobOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Job[] getAllJobs()
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public Course[] getJobRecommendedCourses(String jobOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Takes a job OID but no user ID, as do the two isUserAssociated checks below.
	 */
	public Skill[] getSkillsForUserByJob(String jobOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public boolean isUserAssociatedWithJob(String jobOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public boolean isUserAssociatedWithSkill(String skillOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public boolean isProfSetAssociatedToAttribute(String profSetOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public SkillInJob[] getSkillsInJob(String jobOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * This is the only lookup keyed on a job OID and a skill OID together.
	 */
	public Course[] getAssociatedCourses(String jobOid, String skillOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Goes from a skill OID to Job objects, the opposite direction of getSkillsInJob.
	 */
	public Job[] findJobsBySkillOid(String skillOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	/**
	 * Job create and update take a whole Job, while delete takes only its OID.
	 */
	public void createJob(Job job)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void updateJob(Job job)
		throws LmsServiceException, LmsSecurityException, RemoteException;

	public void deleteJob(String jobOid)
		throws LmsServiceException, LmsSecurityException, RemoteException;
}
