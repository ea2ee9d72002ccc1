/*
 * Notifies subscribers after a group's membership changes. execute stops when the group node is
 * missing, is a single presentity, or is not complete. Otherwise it builds a set of updated ids
 * from the added members and the group itself. That set and the removed-members map go first to
 * the group's own direct subscriptions, then to every complete ancestor group through the
 * inherited notifyParentsRecursively, which adds each ancestor's id to the same set.
 */
package com.ibm.wkplc.presence.notify;

import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Presence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles notification to subscriptions for a group resource.
 */

public class GroupContentUpdateNotify extends Notify {
    private static final Logger _logger = Logger.getLogger(GroupContentUpdateNotify.class.getName());

    private static String CLASS_NAME = GroupContentUpdateNotify.class.getName();
    private PresentityNode _groupPsNode;
    private String _presenceEvent;
    private Collection _addedMembers;
    /**
     * Passed unchanged to every document built, for the group and for each ancestor alike.
     */
    private Map _removedMembersMap;

    /**
     * Arguments are stored as given; addedMembers may be null or empty, but any elements must be
     * Presence objects because execute casts them.
     */
    public GroupContentUpdateNotify(PresentityNode groupPsNode,
                               String  presenceEvent,
                               Collection addedMembers,
                               Map removedMembersMap) {
        _groupPsNode = groupPsNode;
        _presenceEvent = presenceEvent;
        _addedMembers = addedMembers;
        _removedMembersMap = removedMembersMap; 
    }
    /**
     * Main processing method for this task.
     */
    
    public void execute() {

        if (_groupPsNode == null) {
            PresenceLogging.log(Level.FINE, CLASS_NAME, "Updated Group presentity node is null.");
            return;
        }
        // The group's own Presence supplies both the single-type check and the id later marked as
        // updated.
        Presence presence = _groupPsNode.getPresence();
        if (presence.isSingle()) {
            PresenceLogging.log(Level.FINE, CLASS_NAME,
                    "Updated Group presentity node can not be of single type. PresenceId = {0}",
                	    presence.getPresenceId());
            return;
        } 
	if (_logger.isLoggable(Level.FINER)) 
            PresenceLogging.log(Level.FINER, CLASS_NAME, "Handling notification on group content modification Updated Group PresenceID={0}, presenceEvent={1}.", 
               new Object[]{presence.getPresenceId(), _presenceEvent});

	if (!_groupPsNode.isComplete()) {
	    if (_logger.isLoggable(Level.FINER)) 
                PresenceLogging.log(Level.FINER, CLASS_NAME,  "Group is not completed. No need to notify. Group PresenceID={0}, presenceEvent={1}.", 
		   new Object[]{presence.getPresenceId(), _presenceEvent});
	    return;  // no need to notify as it is not completed.
	}

        // Example: adding A and B to group G gives {A, B, G}; removed members stay only in the map
        // and are never added here.
        Set updatedPresenceIds = new HashSet();

        if (_addedMembers != null && !_addedMembers.isEmpty()) {
            for (Iterator it = _addedMembers.iterator(); it.hasNext();) {
                String id = ((Presence) it.next()).getPresenceId();
                updatedPresenceIds.add(id); // for group children updates
            }
        }
        updatedPresenceIds.add(presence.getPresenceId());// for group publish updates

	// get direct subscriptions and notify
	notifyGroupSubscriptions(_presenceEvent, _groupPsNode, updatedPresenceIds, _removedMembersMap);
			  
	// notify via parents
	notifyParentsRecursively(_presenceEvent, _groupPsNode, updatedPresenceIds, _removedMembersMap);

    }
}
