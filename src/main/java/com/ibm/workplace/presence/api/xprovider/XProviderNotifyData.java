package com.ibm.workplace.presence.api.xprovider;

/**
 * A document an external provider notifies for a presentity; empty content removes it.
 */
public class XProviderNotifyData extends com.ibm.workplace.presence.api.datamodel.PresentityData
{
    private static final long serialVersionUID = 1L;

    private String _xProviderName;

    public XProviderNotifyData(String xProviderName, String presenceId, String presenceType,
            String contentType, String content)
    {
        super(presenceId, presenceType, contentType, content);
        _xProviderName = xProviderName;
    }

    public String getXProviderName()
    {
        return _xProviderName;
    }
}
