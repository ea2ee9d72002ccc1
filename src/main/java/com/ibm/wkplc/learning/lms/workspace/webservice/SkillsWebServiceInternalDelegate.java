/*
 * Forwards each skills, proficiency and job operation to the SkillsAPI web service. It calls the
 * SkillsAPI method of the same name with the arguments unchanged and returns its result as is. The
 * service proxy is located once in the constructor and held in a single field that every method
 * uses. In each method, a RemoteException is replaced by an LmsServiceException built from the
 * remote exception's message alone.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.webservice.BaseWebServiceDelegate;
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
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegate;

import java.rmi.RemoteException;

import javax.naming.NamingException;
import javax.xml.rpc.ServiceException;

/**
 * Skills service delegate that forwards every call to the SkillsAPI web
 * service and reports remote failures as LmsServiceException.
 */
public class SkillsWebServiceInternalDelegate extends BaseWebServiceDelegate
    implements SkillsServiceDelegate
{
    /**
     * Set once by the constructor. It is the only field this class declares.
     */
    private SkillsAPI skillsService;

    public SkillsWebServiceInternalDelegate()
        throws NamingException, ServiceException
    {
        // The lookup runs while the delegate is built, so lookup or service-creation failures
        // appear at construction rather than on a later call. The cast throws ClassCastException
        // if the located object is not a SkillsAPI.
        skillsService =
            (SkillsAPI) locateWebService("service/SkillsAPIService");
    }

    /**
     * LmsSecurityException is declared, but nothing in this body raises it; it can reach the
     * caller only if the SkillsAPI call throws it.
     */
    public User[] searchUsersByName(String userName)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // The name goes to the service unchanged; no trimming, null check or wildcard handling
            // happens here.
            return skillsService.searchUsersByName(userName);
        }
        catch (RemoteException rex)
        {
            // Only the message text is carried over; the RemoteException and its stack trace are
            // not attached as a cause, so callers see just this message.
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Skill[] searchSkillsByName(java.lang.String skillName)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return skillsService.searchSkillsByName(skillName);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Skill[] searchSkillsByCriteria(SearchSkillsCriteria searchCriteria)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // The criteria object is sent as is; the service decides how its fields filter the
            // results.
            return skillsService.searchSkillsByCriteria(searchCriteria);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public void createSkill(Skill skill)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Nothing is returned, so success is known only by the absence of an exception.
            skillsService.createSkill(skill);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public void updateSkill(Skill skill)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            skillsService.updateSkill(skill);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public void deleteSkill(String skillOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // The skill is identified only by its oid string.
            skillsService.deleteSkill(skillOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public CatalogEntryInSkill createCatalogEntryInSkill(
        CatalogEntryInSkill skillCatalogEntry)
        throws
            com.ibm.workplace.learning.lms.exception.LmsSecurityException,
            LmsServiceException
    {
        try
        {
            // Unlike createSkill, this call hands the service's return value straight back to the
            // caller.
            return skillsService.createCatalogEntryInSkill(skillCatalogEntry);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public void updateCatalogEntryInSkill(
        CatalogEntryInSkill skillCatalogEntry)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            skillsService.updateCatalogEntryInSkill(skillCatalogEntry);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public void deleteCatalogEntryInSkill(
        CatalogEntryInSkill skillCatalogEntry)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Deletion takes the whole CatalogEntryInSkill object rather than an oid, unlike
            // deleteSkill and deleteJob.
            skillsService.deleteCatalogEntryInSkill(skillCatalogEntry);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public void assignSkills(String[] skillOids, String[] studentOids)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Both oid arrays are forwarded unchanged; nothing here checks their lengths or
            // contents, so empty or null arrays reach the service as given.
            skillsService.assignSkills(skillOids, studentOids);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public void saveSkillAssignments(
        String studentOid,
        Skill[] skills)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Takes one student oid and a full Skill array, whereas assignSkills and
            // unassignSkills take oid arrays.
            skillsService.saveSkillAssignments(studentOid, skills);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public void unassignSkills(String[] skillOids, String[] studentOids)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Same argument shape as assignSkills; the two methods differ only in the remote
            // operation they invoke.
            skillsService.unassignSkills(skillOids, studentOids);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public Skill[] getAdditionalSkills(String userOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return skillsService.getAdditionalSkills(userOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }
    public ProficiencySet[] getAllProficiencySets()
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Takes no arguments; the whole array comes back from a single remote call.
            return skillsService.getAllProficiencySets();
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public ProficiencySet getProficiencySet(String proficiencySetOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return skillsService.getProficiencySet(proficiencySetOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public ProficiencyLevel[] getProficiencyLevels(String proficiencySetOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Keyed by the proficiency set oid, as getProficiencySet is. Each call is its own
            // remote round trip.
            return skillsService.getProficiencyLevels(proficiencySetOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public void createProficiencySet(ProficiencySet proficiencySet)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            skillsService.createProficiencySet(proficiencySet);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public void updateProficiencySet(ProficiencySet proficiencySet)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            skillsService.updateProficiencySet(proficiencySet);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public boolean deleteProficiencySet(String oid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // The service's boolean is returned without interpretation; a false result is not
            // turned into an exception here.
            return skillsService.deleteProficiencySet(oid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Job[] searchJobsByName(String jobName)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return skillsService.searchJobsByName(jobName);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Job[] searchJobsByCriteria(SearchJobsCriteria searchCriteria)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return skillsService.searchJobsByCriteria(searchCriteria);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Job getJob(String jobOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // This method adds no not-found handling; for an unknown oid the caller gets whatever
            // the service returns or raises.
            return skillsService.getJob(jobOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Job[] getAllJobs()
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // The result is returned as sent, with no paging or filtering on this side.
            return skillsService.getAllJobs();
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Course[] getJobRecommendedCourses(String jobOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return skillsService.getJobRecommendedCourses(jobOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Skill[] getSkillsForUserByJob(String jobOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Only the job oid is sent; this code passes no user identifier and does not choose
            // which user the result concerns.
            return skillsService.getSkillsForUserByJob(jobOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public boolean isUserAssociatedWithJob(String jobOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // As with getSkillsForUserByJob, no user id is part of the request.
            return skillsService.isUserAssociatedWithJob(jobOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public boolean isUserAssociatedWithSkill(String skillOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return skillsService.isUserAssociatedWithSkill(skillOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public boolean isProfSetAssociatedToAttribute(String profSetOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // The service's boolean is passed straight through.
            return skillsService.isProfSetAssociatedToAttribute(profSetOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public SkillInJob[] getSkillsInJob(String jobOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            return skillsService.getSkillsInJob(jobOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Course[] getAssociatedCourses(
        String jobOid,
        String skillOid)
        throws
            com.ibm.workplace.learning.lms.exception.LmsSecurityException,
            LmsServiceException
    {
        try
        {
            // Both oids go in one request, in the same order they are received.
            return skillsService.getAssociatedCourses(jobOid, skillOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public Job[] findJobsBySkillOid(String skillOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Looks up jobs from a skill; this method forwards the call only.
            return skillsService.findJobsBySkillOid(skillOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public void createJob(Job job)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            skillsService.createJob(job);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public void updateJob(Job job)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            skillsService.updateJob(job);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

    public void deleteJob(String jobOid)
        throws LmsSecurityException, LmsServiceException
    {
        try
        {
            // Jobs are deleted by oid, whereas createJob and updateJob send the whole Job object.
            skillsService.deleteJob(jobOid);
        }
        catch (RemoteException rex)
        {
            throw new LmsServiceException(rex.getMessage());
        }
    }

}
