package com.ibm.workplace.presence.api.datamodel;

import java.io.Serializable;

/**
 * One registered contact of a presence id (a SIP Contact of a REGISTER).
 */
public interface Contact extends Serializable
{
    /**
     * The contact URI.
     */
    public String getContactId();

    /**
     * The contact as received, with its parameters (e.g. "<sip:a@host>;expires=60").
     */
    public String getAddress();

    public String getDisplayName();

    public String getCallId();

    /**
     * The CSeq number of the register that set the contact.
     */
    public int getSeq();

    /**
     * Seconds the registration of the contact lives.
     */
    public int getExpires();

    public float getQ();
}
