/*
 * Declares the skills-management calls behind a Delegate. They cover user, skill and job searches,
 * creating, updating and deleting skills, jobs and proficiency sets, catalog entries within
 * skills, assigning skills to students, proficiency levels, and job-related skills and courses.
 * Identifiers travel as String oids, while the create and update calls take whole Skill,
 * ProficiencySet, Job or CatalogEntryInSkill objects. Every method declares LmsServiceException
 * and LmsSecurityException.
 */
package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;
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

/**
 * Skills operations as a delegate, as the Skills delegate factories hand it out.
 */
public interface SkillsServiceDelegate extends Delegate {

	public User[] searchUsersByName(String userName)
		throws LmsServiceException, LmsSecurityException;

	public Skill[] searchSkillsByName(String skillName)
		throws LmsServiceException, LmsSecurityException;

	public Skill[] searchSkillsByCriteria(SearchSkillsCriteria searchCriteria)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * createSkill returns nothing, whereas createCatalogEntryInSkill returns a
	 * CatalogEntryInSkill.
	 */
	public void createSkill(Skill skill)
		throws LmsServiceException, LmsSecurityException;

	public void updateSkill(Skill skill)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Deletes take an oid string, except deleteCatalogEntryInSkill, which takes the whole entry.
	 */
	public void deleteSkill(String skillOid)
		throws LmsServiceException, LmsSecurityException;

	public CatalogEntryInSkill createCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
		throws LmsServiceException, LmsSecurityException;

	public void updateCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
		throws LmsServiceException, LmsSecurityException;

	public void deleteCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * assignSkills and unassignSkills take two String arrays, so swapping skillOids and
	 * studentOids still compiles. saveSkillAssignments instead pairs one student oid with Skill
	 * objects.
	 */
	public void assignSkills(String[] skillOids, String[] studentOids)
		throws LmsServiceException, LmsSecurityException;

	public void saveSkillAssignments(String studentOid, Skill[] skills)
		throws LmsServiceException, LmsSecurityException;

	public void unassignSkills(String[] skillOids, String[] studentOids)
		throws LmsServiceException, LmsSecurityException;

	public Skill[] getAdditionalSkills(String userOid)
		throws LmsServiceException, LmsSecurityException;

	public ProficiencySet[] getAllProficiencySets()
		throws LmsServiceException, LmsSecurityException;

	public ProficiencySet getProficiencySet(String proficiencySetOid)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Proficiency levels are fetched by the oid of their set, and getProficiencySet returns the
	 * set itself for the same oid.
	 */
	public ProficiencyLevel[] getProficiencyLevels(String proficiencySetOid)
		throws LmsServiceException, LmsSecurityException;

	public void createProficiencySet(ProficiencySet proficiencySet)
		throws LmsServiceException, LmsSecurityException;

	public void updateProficiencySet(ProficiencySet proficiencySet)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Returns a boolean, unlike deleteSkill and deleteJob.
	 */
	public boolean deleteProficiencySet(String oid)
		throws LmsServiceException, LmsSecurityException;

	public Job[] searchJobsByName(String jobName)
		throws LmsServiceException, LmsSecurityException;

	public Job[] searchJobsByCriteria(SearchJobsCriteria searchCriteria)
		throws LmsServiceException, LmsSecurityException;

	public Job getJob(String jobOid)
		throws LmsServiceException, LmsSecurityException;

	public Job[] getAllJobs()
		throws LmsServiceException, LmsSecurityException;

	public Course[] getJobRecommendedCourses(String jobOid)
		throws LmsServiceException, LmsSecurityException;

	public Skill[] getSkillsForUserByJob(String jobOid)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * isUserAssociatedWithJob and isUserAssociatedWithSkill take only a job or skill oid and have
	 * no user parameter.
	 */
	public boolean isUserAssociatedWithJob(String jobOid)
		throws LmsServiceException, LmsSecurityException;

	public boolean isUserAssociatedWithSkill(String skillOid)
		throws LmsServiceException, LmsSecurityException;

	public boolean isProfSetAssociatedToAttribute(String profSetOid)
		throws LmsServiceException, LmsSecurityException;

	public SkillInJob[] getSkillsInJob(String jobOid)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes both a job oid and a skill oid, whereas getJobRecommendedCourses takes a job oid
	 * alone.
	 */
	public Course[] getAssociatedCourses(String jobOid, String skillOid)
		throws LmsServiceException, LmsSecurityException;

	/**
	 * Goes from a skill oid to Job objects, the opposite direction to getSkillsInJob, which goes
	 * from a job oid to SkillInJob objects.
	 */
	public Job[] findJobsBySkillOid(String skillOid)
		throws LmsServiceException, LmsSecurityException;

	public void createJob(Job job)
		throws LmsServiceException, LmsSecurityException;

	public void updateJob(Job job)
		throws LmsServiceException, LmsSecurityException;

	public void deleteJob(String jobOid)
		throws LmsServiceException, LmsSecurityException;
}
