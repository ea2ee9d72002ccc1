/*
 * Stand-in for the remote Skills web service that SkillsWebServiceInternalDelegate calls (its
 * endpoint is not in the tree). Each call is answered from its arguments: a missing identifier
 * fails with LmsServiceException, otherwise one result object comes back per result asked for,
 * one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.Answers;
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
import com.ibm.workplace.learning.lms.service.webservice.SkillsAPI;

public class SkillsAPIService implements SkillsAPI {

    /**
     * The name is not checked, so null passes, and this stub returns one empty User where the real
     * service would search by name.
     */
    public User[] searchUsersByName(String userName)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(User.class);
    }

    public Skill[] searchSkillsByName(String skillName)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(Skill.class);
    }

    public Skill[] searchSkillsByCriteria(SearchSkillsCriteria searchCriteria)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(Skill.class);
    }

    /**
     * The body is empty. The skill is neither validated nor stored, so later searches here never
     * show it. The same holds for updateSkill, createJob, updateJob and the proficiency-set
     * writes.
     */
    public void createSkill(Skill skill)
            throws LmsServiceException, LmsSecurityException {
    }

    public void updateSkill(Skill skill)
            throws LmsServiceException, LmsSecurityException {
    }

    public void deleteSkill(String skillOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(skillOid);
    }

    public CatalogEntryInSkill createCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
            throws LmsServiceException, LmsSecurityException {
        // This stub returns a new empty entry, not the one passed in, so nothing given in
        // skillCatalogEntry comes back.
        return Answers.one(CatalogEntryInSkill.class);
    }

    public void updateCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
            throws LmsServiceException, LmsSecurityException {
    }

    public void deleteCatalogEntryInSkill(CatalogEntryInSkill skillCatalogEntry)
            throws LmsServiceException, LmsSecurityException {
    }

    /**
     * Only the two lists and their entries are checked for null; no assignment is kept, so
     * getAdditionalSkills still returns one empty Skill.
     */
    public void assignSkills(String[] skillOids, String[] studentOids)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(skillOids, studentOids);
    }

    public void saveSkillAssignments(String studentOid, Skill[] skills)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(studentOid);
    }

    public void unassignSkills(String[] skillOids, String[] studentOids)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(skillOids, studentOids);
    }

    public Skill[] getAdditionalSkills(String userOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userOid);
        return Answers.each(Skill.class);
    }

    public ProficiencySet[] getAllProficiencySets()
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(ProficiencySet.class);
    }

    public ProficiencySet getProficiencySet(String proficiencySetOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(proficiencySetOid);
        return Answers.one(ProficiencySet.class);
    }

    public ProficiencyLevel[] getProficiencyLevels(String proficiencySetOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(proficiencySetOid);
        return Answers.each(ProficiencyLevel.class);
    }

    public void createProficiencySet(ProficiencySet proficiencySet)
            throws LmsServiceException, LmsSecurityException {
    }

    public void updateProficiencySet(ProficiencySet proficiencySet)
            throws LmsServiceException, LmsSecurityException {
    }

    /**
     * This stub returns a fixed true for any non-null identifier, whether or not such a
     * proficiency set exists.
     */
    public boolean deleteProficiencySet(String oid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(oid);
        return true;
    }

    public Job[] searchJobsByName(String jobName)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(Job.class);
    }

    public Job[] searchJobsByCriteria(SearchJobsCriteria searchCriteria)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(Job.class);
    }

    public Job getJob(String jobOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(jobOid);
        return Answers.one(Job.class);
    }

    public Job[] getAllJobs()
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(Job.class);
    }

    public Course[] getJobRecommendedCourses(String jobOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(jobOid);
        return Answers.each(Course.class);
    }

    public Skill[] getSkillsForUserByJob(String jobOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(jobOid);
        return Answers.each(Skill.class);
    }

    /**
     * Like the other is...Associated methods here, this returns a fixed true for any non-null
     * identifier, rather than reflecting real associations.
     */
    public boolean isUserAssociatedWithJob(String jobOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(jobOid);
        return true;
    }

    public boolean isUserAssociatedWithSkill(String skillOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(skillOid);
        return true;
    }

    public boolean isProfSetAssociatedToAttribute(String profSetOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(profSetOid);
        return true;
    }

    public SkillInJob[] getSkillsInJob(String jobOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(jobOid);
        return Answers.each(SkillInJob.class);
    }

    public Course[] getAssociatedCourses(String jobOid, String skillOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(jobOid, skillOid);
        return Answers.each(Course.class);
    }

    public Job[] findJobsBySkillOid(String skillOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(skillOid);
        return Answers.each(Job.class);
    }

    public void createJob(Job job)
            throws LmsServiceException, LmsSecurityException {
    }

    public void updateJob(Job job)
            throws LmsServiceException, LmsSecurityException {
    }

    public void deleteJob(String jobOid)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(jobOid);
    }
}
