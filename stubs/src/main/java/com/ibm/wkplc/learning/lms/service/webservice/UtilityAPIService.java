/*
 * Stand-in for the remote Utility web service that UtilityWebServiceInternalDelegate calls (its
 * endpoint is not in the tree). Each call is answered from its arguments: a missing identifier
 * fails with LmsServiceException, otherwise one result object comes back per result asked for,
 * one per identifier given.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.Answers;
import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UpdateInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.webservice.UtilityAPI;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

/**
 * Answers are made up locally rather than fetched from a server. updateAndMoveMaster always gives
 * true, and the time zone is this JVM's default zone. Offering times come from the local clock as
 * HH:mm, starting at the next whole hour and ending an hour later. At 23:30, for example, the
 * start is 00:00 and the end is 01:00.
 */
public class UtilityAPIService implements UtilityAPI {

    public ServerInfo[] findServersByType(String serverType)
            throws LmsServiceException, LmsSecurityException {
        return Answers.each(ServerInfo.class);
    }

    public UploadMasterInfo importFileFromFtpServer(String folderName, ServerInfo serverInfo, boolean ignoreExtractFailures)
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(UploadMasterInfo.class);
    }

    public UploadMasterInfo uploadFileAndImport(javax.activation.DataHandler dataHandler, boolean ignoreExtractFailures)
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(UploadMasterInfo.class);
    }

    public boolean updateAndMoveMaster(MasterMetaData masterMetaData, String fileName, String filePath)
            throws LmsServiceException, LmsSecurityException {
        return true;
    }

    public UpdateInfo applyUpdate(String filePath, String description, boolean applyOverwrites, boolean actuallyApply)
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(UpdateInfo.class);
    }

    public SendEmailInfo sendImportConfirmMail(String[] toAddresses, String from, String subject, String message, String ipAddress, String userId, String[] bccAddresses, java.util.Calendar startWaitingTime, String requestLocaleStr)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(userId);
        return Answers.one(SendEmailInfo.class);
    }

    public MasterFolder getRootFolderForCurrentUser()
            throws LmsServiceException, LmsSecurityException {
        return Answers.one(MasterFolder.class);
    }

    public MasterFolder[] getSubFoldersOfMasterFolder(String folderId)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(folderId);
        return Answers.each(MasterFolder.class);
    }

    public String getTimeZoneForCurrentUser()
            throws LmsServiceException, LmsSecurityException {
        return TimeZone.getDefault().getID();
    }

    public String getOfferingStartTime()
            throws LmsServiceException, LmsSecurityException {
        return LocalTime.now().truncatedTo(ChronoUnit.HOURS).plusHours(1).toString();
    }

    public String getOfferingEndTime()
            throws LmsServiceException, LmsSecurityException {
        return LocalTime.now().truncatedTo(ChronoUnit.HOURS).plusHours(2).toString();
    }

    public void createMasterFolder(String parentFolderId, String folderName, String folderDesc)
            throws LmsServiceException, LmsSecurityException {
        Answers.ids(parentFolderId);
    }
}
