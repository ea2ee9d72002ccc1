package com.ibm.workplace.presence.api.datamodel;

import java.io.Serializable;

/**
 * A presentity as the presence server keeps it: its presence id, display name and type.
 * Types: 1 a single presentity, 2 a resource list (a group), 3 a URI list.
 * Serializable because the value classes sent to the authorization service carry it.
 */
public interface Presence extends Serializable
{
    public String getPresenceId();

    public String getDisplayName();

    public void setDisplayName(String displayName);

    public int getType();

    public void setType(int type);

    /** True for type 1. */
    public boolean isSingle();

    /** True for type 2. */
    public boolean isGroup();

    /** True for type 3. */
    public boolean isUriList();
}
