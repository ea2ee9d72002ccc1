package com.ibm.workplace.presence.api.register;

/**
 * The expiry of the contacts of one call id and sequence number.
 */
public class ExpiredRegisterData extends BasicRegisterData
{
    private static final long serialVersionUID = 1L;

    private String _callId;
    private int _seq;
    private int _expires;

    public ExpiredRegisterData(String originatorPresenceId, String registeredPresenceId,
            String requestId, String callId, int seq, int expires)
    {
        super(originatorPresenceId, registeredPresenceId, requestId);
        _callId = callId;
        _seq = seq;
        _expires = expires;
    }

    public String getCallId()
    {
        return _callId;
    }

    public int getSeq()
    {
        return _seq;
    }

    /**
     * Contacts that expire at or before this value are removed.
     */
    public int getExpires()
    {
        return _expires;
    }
}
