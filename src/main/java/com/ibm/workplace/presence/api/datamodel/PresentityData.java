package com.ibm.workplace.presence.api.datamodel;

/**
 * A document of one presentity (presence id) for one event package (presence type).
 */
public class PresentityData extends Document
{
    private static final long serialVersionUID = 1L;

    private String _presenceId;
    private String _presenceType;

    public PresentityData(String presenceId, String presenceType, String contentType,
            String content)
    {
        super(contentType, content);
        _presenceId = presenceId;
        _presenceType = presenceType;
    }

    public String getPresenceId()
    {
        return _presenceId;
    }

    public String getPresenceType()
    {
        return _presenceType;
    }
}
