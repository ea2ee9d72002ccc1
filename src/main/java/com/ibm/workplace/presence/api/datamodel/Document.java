package com.ibm.workplace.presence.api.datamodel;

import java.io.Serializable;

/**
 * A document held or sent by the presence server: its content type and its content.
 */
public class Document implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _contentType;
    private String _content;

    public Document(String contentType, String content)
    {
        _contentType = contentType;
        _content = content;
    }

    public String getContentType()
    {
        return _contentType;
    }

    public String getContent()
    {
        return _content;
    }

    public void setContent(String content)
    {
        _content = content;
    }
}
