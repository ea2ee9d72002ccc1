/*
 * Local interface of the storage bean. It covers setup, published segments, full documents, expiry
 * and external-provider subscribers. Most calls address a presentity by a presenceId and
 * presenceType pair.
 */
package com.ibm.workplace.presence.api.service.ejb;

import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.FullData;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SegmentData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes storage of the published segments, the full documents and
 * the external providers' subscribers.
 */
public interface StorageEngineLocal extends EJBLocalObject
{
    public boolean initDatabase();

    public ArrayList getPresenceDocuments(String presenceId, String presenceType);

    public SegmentData getSegment(String presenceId, String presenceType, String segmentId);

    /**
     * Takes the new Document, a new segment id and an int request alongside the publish data, and
     * returns an int.
     */
    public int doPublish(PublishData publishData, Document newDoc, String newSegmentId,
            int request);

    public int doUnpublish(UnpublishData unpublishData);

    public Collection getExpiredPublishData();

    public void clearAllPublishData();

    public void clearPublishData(String presenceId, String presenceType);

    public void clearUsageRecords();

    /**
     * Takes both a new and a current version string, and returns an int.
     */
    public int updateFullDoc(String presenceId, String presenceType, Document document,
            String newVersion, String currVersion);

    /**
     * Takes the current version string, and returns an int.
     */
    public int removeFullDoc(String presenceId, String presenceType, String currVersion);

    public FullData getFullDocument(String presenceId, String presenceType);

    /**
     * Takes an array of ids sharing one presence type, and returns an array of FullData.
     */
    public FullData[] getBatchOfFullDocuments(String[] presenceIds, String presenceType);

    public String getFullDocumentVersion(String presenceId, String presenceType);

    public String addXProviderSubscriber(String presenceId, String presenceType, String server);

    /**
     * Takes the old and the new server name, and returns a String, as do the add and remove calls
     * for subscribers.
     */
    public String replaceXProviderSusbscriber(String presenceId, String presenceType,
            String oldServer, String newServer);

    public String removeXProviderSubscriber(String presenceId, String presenceType, String server);

    public String getManagingServerForPresentity(String presenceId, String presenceType);

    public Collection getInterestedServersForPresentity(String presenceId, String presenceType);

    public Collection getXProviderSubscribersData();

    /**
     * Takes a table name and a column name, and returns an int.
     */
    public int getColumnSize(String tableName, String columnName);
}
