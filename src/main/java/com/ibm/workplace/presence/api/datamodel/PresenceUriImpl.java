package com.ibm.workplace.presence.api.datamodel;

/**
 * A presentity named by its presence id. The original id is the id as the request gave it,
 * before the server normalised it; the formation reason tells how the presentity came to be.
 */
public class PresenceUriImpl implements Presence
{
    private String _presenceId;
    private String _originalPresenceId;
    private String _displayName;
    private int _type;
    private int _formationReason;

    /**
     * The original id is the presence id itself.
     */
    public PresenceUriImpl(String presenceId, int type)
    {
        this(presenceId, presenceId, type);
    }

    public PresenceUriImpl(String presenceId, String originalPresenceId, int type)
    {
        _presenceId = presenceId;
        _originalPresenceId = originalPresenceId;
        _type = type;
    }

    public String getPresenceId()
    {
        return _presenceId;
    }

    public String getDisplayName()
    {
        return _displayName;
    }

    public void setDisplayName(String displayName)
    {
        _displayName = displayName;
    }

    public int getType()
    {
        return _type;
    }

    public void setType(int type)
    {
        _type = type;
    }

    public boolean isSingle()
    {
        return _type == 1;
    }

    public boolean isGroup()
    {
        return _type == 2;
    }

    public boolean isUriList()
    {
        return _type == 3;
    }

    public void setFormationReason(int formationReason)
    {
        _formationReason = formationReason;
    }
}
