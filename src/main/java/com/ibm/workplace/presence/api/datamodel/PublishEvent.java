package com.ibm.workplace.presence.api.datamodel;

import java.io.Serializable;

/**
 * The presence change that one server broadcasts to the cluster after a publish.
 */
public class PublishEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _presenceId;
    private String _event;
    private String _version;
    private Document _partialData;
    private String _logTrxId;

    public PublishEvent(String presenceId, String event, Document partialData, String version)
    {
        _presenceId = presenceId;
        _event = event;
        _partialData = partialData;
        _version = version;
    }

    public String getPresenceId()
    {
        return _presenceId;
    }

    public String getEvent()
    {
        return _event;
    }

    /**
     * The version of the full document the partial document leads to, or null.
     */
    public String getVersion()
    {
        return _version;
    }

    /**
     * The published partial document, or null when none goes with the change.
     */
    public String getContent()
    {
        return (_partialData == null) ? null : _partialData.getContent();
    }

    public String getContentType()
    {
        return (_partialData == null) ? null : _partialData.getContentType();
    }

    /**
     * The logging transaction id of the publish, carried to the servers that notify.
     */
    public String getLogTrxId()
    {
        return _logTrxId;
    }

    public void setLogTrxId(String logTrxId)
    {
        _logTrxId = logTrxId;
    }
}
