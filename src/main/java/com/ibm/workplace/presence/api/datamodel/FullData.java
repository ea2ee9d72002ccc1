package com.ibm.workplace.presence.api.datamodel;

/**
 * The full document composed from a presentity's segments, with its version.
 */
public class FullData extends PresentityData
{
    private static final long serialVersionUID = 1L;

    private String _version;

    public FullData(String presenceId, String presenceType, String contentType, String content,
            String version)
    {
        super(presenceId, presenceType, contentType, content);
        _version = version;
    }

    public String getVersion()
    {
        return _version;
    }
}
