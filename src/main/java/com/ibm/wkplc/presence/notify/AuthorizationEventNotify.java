/*
 * Sends notifications to one subscription after its authorization information changes. execute
 * uses the SubscriptionManager for the subscription's presence type to find the presentity node it
 * targets, and stops quietly when the subscription or that node is missing. A single presentity
 * goes to the inherited notifySinglePresence, which asks AuthorizationManager for the current
 * state. A group goes to notifyNonSinglePresence, which uses the stored rule and rebuilds the
 * group's multipart document with the authorized member and all its ancestors marked as updated.
 * Both paths deliver through performNotification.
 */
package com.ibm.wkplc.presence.notify;

import com.ibm.wkplc.presence.authorization.AuthorizationManager;
import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.rls.DocumentConstructor;
import com.ibm.wkplc.presence.subscribe.Subscription;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.authorization.AuthorizationData;
import com.ibm.workplace.presence.api.datamodel.Document;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles notification to subscriptions in response to a change in authorization info.
 */
public class AuthorizationEventNotify extends Notify {
    private static final Logger _logger = Logger.getLogger(AuthorizationEventNotify.class.getName());

    private static String CLASS_NAME = AuthorizationEventNotify.class.getName();
    private AuthorizationData _authData;
    /**
     * Read only in the group path; the single-presence path ignores it and asks
     * AuthorizationManager for the subscription's state instead.
     */
    private int _authRule;
    private Subscription _subscription;

    /**
     * Constructor
     * @param subscription the subscription to notify
     * @param authorizationData the authorization data of the event
     * @param authRule the authorization rule
     */
    public AuthorizationEventNotify(Subscription subscription,AuthorizationData authorizationData,int authRule) {
 	 // Stored as given; only the subscription is checked for null, in execute, and the
 	 // authorization data is read only in the group path.
 	 _authData = authorizationData;
         _subscription = subscription;
         _authRule = authRule;
    }
    /**
     * Main processing method for this task.
     */
    public void execute() {
 	// First make sure the subscription object is not null
        if (_subscription == null) {
            PresenceLogging.log(Level.FINE, CLASS_NAME, "Subscription is null.");
            return;
        }
        String toPresenceId = _subscription.getToPresenceId();
        String presenceEvent = _subscription.getPresenceType();
        if (_logger.isLoggable(Level.FINER))
            PresenceLogging.log(Level.FINER, CLASS_NAME,
                "Handling notification on authorization event, requestId={0}, from={1}, to={2}, presenceType={3}",
                new Object[]{_subscription.getSessionId(), _subscription.getFromPresenceId(), toPresenceId, presenceEvent});

        SubscriptionManager subscriptionManager = SubscriptionManagersMap.instance().getSubscriptionManager(presenceEvent);
        // The node is looked up by the subscription's target id, so it is the group or presentity
        // being watched, not necessarily the one whose authorization changed.
        PresentityNode psNode = subscriptionManager.getPresentityNode(toPresenceId);
        if (psNode == null) {
            if (_logger.isLoggable(Level.FINE))
                PresenceLogging.log(Level.FINE, CLASS_NAME, "Subscribed presentity node is null while handling notification, requestId={0}, from={1}, to={2}, presenceType={3}",
                        new Object[]{_subscription.getSessionId(), _subscription.getFromPresenceId(), toPresenceId, presenceEvent});
            return;
        }

        // A single presentity is notified with its full document when allowed, with no document
        // otherwise, and not at all while authorization is pending; a group needs the multipart
        // path instead.
        if (psNode.getPresence().isSingle()) {
            notifySinglePresence(_subscription);
        }
        else {
       	     notifyNonSinglePresence(_subscription, psNode);
        }

    }
    /**
     * Notify on group presence documents
     *
     * @param subscription The subscription 
     * @param groupPsNode The group presentity node
     */

    private void notifyNonSinglePresence(Subscription subscription, PresentityNode groupPsNode) {
        // The member whose authorization changed comes from the event data, not from the
        // subscription.
        String authorizedPresenceId = _authData.getToPresentity().getPresenceId();
        // only an authorization rule of 2 leads to a partial state notification
        if (_authRule != AuthorizationManager.AUTHORIZATION_ALLOWED){
            if (_logger.isLoggable(Level.FINER)) {
                PresenceLogging.log(Level.FINER, CLASS_NAME,
                        "No need to notify with partial state. Authorization rule for member={0} is {1}. RequestId={2}, from={3}, to={4}, presenceType={5}",
                        new Object[] {authorizedPresenceId, new Integer(_authRule),subscription.getSessionId(), subscription.getFromPresenceId(), subscription.getToPresenceId(),subscription.getPresenceType() });
            }
            return;
        }
        if (_logger.isLoggable(Level.FINER)) {
            PresenceLogging.log(Level.FINER, CLASS_NAME,
                    "Handling subcription notification, requestId={0}, from={1}, to={2}, presenceType={3}",
                    new Object[]{subscription.getSessionId(), subscription.getFromPresenceId(), subscription.getToPresenceId(), subscription.getPresenceType()});
        }

        // A set, so an ancestor reached through several parent paths is recorded once.
        Set updatedPresenceIds = new HashSet();
        //Collect the authorized member and its parents into updatedPresenceIds
        SubscriptionManager subMgr = SubscriptionManagersMap.instance().getSubscriptionManager(_subscription.getPresenceType());

        PresentityNode authorizedPsNode = subMgr.getPresentityNode(authorizedPresenceId); 
        // Example: member M under group G1, which is under G0, gives {G1, G0} here and {G1, G0, M}
        // after the next line.
        this.addParentsRecursively(authorizedPsNode, updatedPresenceIds);
        updatedPresenceIds.add(authorizedPresenceId);
        // The document is built over the subscribed group's children, not the authorized member's.
        Collection childNodes = groupPsNode.getChildrenCopy();
        if (childNodes == null) {
            if (_logger.isLoggable(Level.FINE))
                PresenceLogging.log(Level.FINE, CLASS_NAME, "Subscribed presentity childNodes are null. RequestId={0}, from={1}, to={2}, presenceType={3}",
                        new Object[]{subscription.getSessionId(), subscription.getFromPresenceId(), subscription.getToPresenceId(), subscription.getPresenceType()});
            return;
        }

        DocumentConstructor docConstructor = null;
        // The removed-members map is null here, whereas group content updates pass one through.
        docConstructor = new DocumentConstructor(updatedPresenceIds, null);
        Document rlmiDoc = docConstructor.buildMultipartDocument(subscription.getToPresence(),childNodes, subscription);
        // Sent with a null version; performNotification adds the Require and Accept-Contact
        // headers when the subscription needs an event list.
        performNotification(subscription, rlmiDoc, null);
    }
    /**
     * Add the presence ids of all ancestor nodes into a collection
     * @param psNode which the criteria be applied on
     * @param parentsId which will be collected
     */
    private void addParentsRecursively(PresentityNode psNode, Collection parentsId) {

        // Walks every parent path depth-first with no visited check, so a shared ancestor is
        // walked once per path and the set absorbs the repeats; a node with no parents ends the
        // recursion.
        Collection psNodes = psNode.getParentsCopy();
        for (Iterator it = psNodes.iterator(); it.hasNext();) {
                PresentityNode parentPsNode = (PresentityNode) it.next();
                parentsId.add(parentPsNode.getPresence().getPresenceId());
                addParentsRecursively(parentPsNode, parentsId);
        }
    }

}
