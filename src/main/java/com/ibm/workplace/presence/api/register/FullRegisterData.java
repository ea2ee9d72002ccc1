package com.ibm.workplace.presence.api.register;

import java.util.Collection;

/**
 * A register request: the contacts to merge into the registration.
 */
public class FullRegisterData extends BasicRegisterData
{
    private static final long serialVersionUID = 1L;

    private Collection _contacts;
    private String _registerDocument;

    public FullRegisterData(String originatorPresenceId, String registeredPresenceId,
            String requestId, Collection contacts, String registerDocument)
    {
        super(originatorPresenceId, registeredPresenceId, requestId);
        _contacts = contacts;
        _registerDocument = registerDocument;
    }

    /**
     * The Contact objects of the request; expires 0 removes a contact.
     */
    public Collection getContacts()
    {
        return _contacts;
    }

    /**
     * The register request as received, for logging.
     */
    public String getRegisterDocument()
    {
        return _registerDocument;
    }
}
