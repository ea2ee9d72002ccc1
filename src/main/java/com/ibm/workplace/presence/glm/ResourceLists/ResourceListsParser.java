package com.ibm.workplace.presence.glm.ResourceLists;

/**
 * ResourceLists parser interface.
 * Is used to get entry and list IDs from resource lists xml.
 */
public interface ResourceListsParser
{    
    /**
     * True only when the document parsed fully; subscribedPresenceId becomes the id of the
     * outermost list.
     */
    boolean parse(String resourceListsAsString, String subscribedPresenceId);
}
