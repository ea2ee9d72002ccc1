package com.ibm.wkplc.presence.notify;

import com.ibm.wkplc.presence.authorization.AuthorizationManager;
import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.rls.DocumentConstructor;
import com.ibm.wkplc.presence.subscribe.Subscription;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.FullData;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles notification to subscriptions for a presence resource.
 */
public abstract class Notify {

    // A logger for the class
    private static final Logger _logger = Logger.getLogger(
            Notify.class.getName(), "com.ibm.wkplc.presence.resource.messages");

    // Contains the name of the class so that it can be used in trace messages
    private static String CLASS_NAME = Notify.class.getName();

    /**
     * Header name for the Require header.
     */
    public static final String REQUIRE_HEADER = "Require";

    /**
     * Predefined string value referred as eventlist. Its used in the require header.
     */
    public static final String EVENT_LIST = "eventlist";
   
    /**
     ACCEPT_CONTACT_HEADER Header "Accept-Contact"
     */
    public static final String ACCEPT_CONTACT_HEADER = "Accept-Contact";
    
    
    /**
     * RLS_NOTIFY_DOCUMENT_TYPE Notification from RLS Server is always 
     * assumed to be of type multipart/related
     */
    public static final String RLS_NOTIFY = "*;type=\"multipart/related\"";

    /**
     * Executes the specific type of Notification as defined by the class.
     * Each subclass is responsible to implement this method.
     */
    public abstract void execute();

    /**
     * Notify a subscription
     * @param sub subscription associated with the presence resource
     * @param composedPresenceDocument the document for the presence resource (presently already composed outside)
     * @param version subscription version
     */
    public static void performNotification(Subscription sub, Document composedPresenceDocument, String version) {
        // The dump is built only at FINER, because it includes the whole document content.
        if (_logger.isLoggable(Level.FINER)) {
            StringBuffer s = new StringBuffer(100);
            s.append("\n\n#-------------------------- Notify data --------------------------");
            s.append("\n# Request id :");  s.append(sub.getSessionId());
            s.append("\n# from :");       s.append(sub.getFromPresenceId());
            s.append("\n# to :");         s.append(sub.getToPresenceId());
            s.append("\n# DocumentType:");s.append(sub.getPresenceType());
            s.append("\n# Document content type :");
            // A null document still produces a notification, so only the header lines are traced.
            if (composedPresenceDocument != null) {
                s.append(composedPresenceDocument.getContentType());
                s.append("\n# Document content :");
                s.append(composedPresenceDocument.getContent());
            }
            s.append("\n#---------------------------------------------------------------\n\n");
            PresenceLogging.log(Level.FINER, CLASS_NAME, s.toString());
        }
        // Headers stay null unless the subscriber asked for an event list. In that case the
        // subscriber gets Require: eventlist and an Accept-Contact for multipart/related.
        Map additionalHeaders = null;
        if (sub.isEventListRequired()) {
            additionalHeaders = new HashMap();
            additionalHeaders.put(REQUIRE_HEADER, EVENT_LIST);
            additionalHeaders.put(ACCEPT_CONTACT_HEADER, RLS_NOTIFY);
        }
        // The version may be null, as it is for every multipart document sent from here.
        sub.doNotify(composedPresenceDocument, version, additionalHeaders);
    }

    /**
     * Notifies the subscriber of the update to a single presence document.
     * 
     * @param subscription
     *            Object for the subscription.
     */
    protected static void notifySinglePresence(Subscription subscription) {

        // authorization state of the subscription: 1 is pending, 2 allows the full document

        int authorizationState = AuthorizationManager.instance().isAuthorized(
                subscription);
        // Pending sends nothing. Any state other than 1 and 2 still sends a notification, but with
        // a null document and null version.
        if (authorizationState == AuthorizationManager.AUTHORIZATION_PENDING) {
            if (_logger.isLoggable(Level.FINER))
                PresenceLogging.log(Level.FINER, CLASS_NAME, "No need to notify. Waiting for response from authorization service...");
            return;
        }

        if (_logger.isLoggable(Level.FINER)) 
            PresenceLogging.log(Level.FINER, CLASS_NAME, "Handling subscription notification, requestId={0}, from={1}, to={2}, presenceType={3}",
                new Object[]{subscription.getSessionId(), subscription.getFromPresenceId(), subscription.getToPresenceId(), subscription.getPresenceType()});

        Document fullDoc = null;
        String version = null;
        if (authorizationState == AuthorizationManager.AUTHORIZATION_ALLOWED) {
            FullData fullData = Notify.getFullDocument(subscription.getToPresenceId(), subscription.getPresenceType());
            // A storage failure or a missing document leaves fullDoc null, and the notification is
            // still sent without content.
            if (fullData != null) {
                fullDoc = fullData;
                version = fullData.getVersion();
            }
        }
        
        performNotification(subscription, fullDoc, version);
    }
   
    /**
     * Notify all its parent about the update on current PresNode.
     * 
     * @param presenceEvent
     *            presence event
     * @param psNode
     * @param updatedIds updated presence ids
     * @param removedMembersMap map of removed members
     */
    protected static void notifyParentsRecursively(final String presenceEvent, final PresentityNode psNode, final Set updatedIds, final Map removedMembersMap) {
        // The ancestors are gathered first, so that one reached by two paths is notified once,
        // with the groups of both paths marked as updated.
        List ancestors = new ArrayList();
        collectParentsRecursively(presenceEvent, psNode, updatedIds, new HashSet(), ancestors);
        for (Iterator it = ancestors.iterator(); it.hasNext();) {
            notifyGroupSubscriptions(presenceEvent, (PresentityNode) it.next(), updatedIds, removedMembersMap);
        }
    }

    private static void collectParentsRecursively(final String presenceEvent, final PresentityNode psNode, final Set updatedIds, final Set visited, final List ancestors) {
        // A null node ends the recursion.
        if (psNode == null) {
            return;
        }
        // Every parent path is followed, but an ancestor reachable by two paths is handled only
        // the first time it is reached.
        for (Iterator it = psNode.getParentsCopy().iterator(); it.hasNext();) {
            PresentityNode parent = (PresentityNode) it.next();
            String parentPresenceId = parent.getPresence().getPresenceId();
            if (!visited.add(parentPresenceId)) {
                continue;
            }

            // continue also skips recursing above this parent, so complete ancestors reached only
            // through it are not notified.
            if (!parent.isComplete()){
               if (_logger.isLoggable(Level.FINER)) 
                PresenceLogging.log(Level.FINER, CLASS_NAME,  "Group is not completed. No need to notify. Group PresenceID={0}, presenceEvent={1}, published PresenceId={2}", 
		  new Object[]{parentPresenceId, presenceEvent});
                continue;  // no need to notify as it is not completed.
            }
            
            // The caller's set is mutated. When the groups are notified it holds every complete
            // ancestor.
            updatedIds.add(parentPresenceId);
            ancestors.add(parent);
            collectParentsRecursively(presenceEvent, parent, updatedIds, visited, ancestors);
        }

    }/**
      * Get the full document.
      *
      * presenceId Presence Id of the presentity
      * presenceType, Presence event type
      *
      * @return the full document, or null if the storage engine cannot be located
      */

    public static FullData getFullDocument(final String presenceId, final String presenceType) {

   	PresenceLogging.log(Level.FINER, CLASS_NAME, "Retrieving full doc, presenceId={0}, presenceType={1}", 
                new Object[]{presenceId, presenceType});


        // Both fetch methods return null when the storage engine cannot be located. Callers must
        // treat null as "no document".
        StorageEngineLocal storageEngine = ServiceLocator.getInstance().locateStorageEngine();
        if (storageEngine == null) {
           PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb", "StorageEngine");
           return null;
        }

	// This may be null. notifySinglePresence then sends no document.
	FullData fullData = storageEngine.getFullDocument(presenceId, presenceType);

        return fullData ;

    }
    /**
     * This fetches full documents for several presentities of one presence type in a single
     * storage call. It returns null if the storage engine cannot be located.
     */
    public static FullData[] getBatchOfFullDocuments(String[] batchOfPresenceIds, String presenceType) {

        // The trace reads element 0, so callers must pass at least one id when FINER is enabled.
        if (_logger.isLoggable(Level.FINER)) {
            PresenceLogging.log(Level.FINER, CLASS_NAME, "Retrieving batch of full documents, presenceId={0}, presenceType={1}", 
                new Object[]{batchOfPresenceIds[0], presenceType});
        }
        StorageEngineLocal storageEngine = ServiceLocator.getInstance().locateStorageEngine();
   	if (storageEngine == null) {
           PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb", "StorageEngine");
           return null;
        }

        return storageEngine.getBatchOfFullDocuments(batchOfPresenceIds, presenceType);

    }

   /**
    * Notify the direct subscriptions of the group with the updated ids list.
    * 
    * @param presenceEvent presence event
    * @param groupPsNode group presence node
    * @param updatedPresenceIds updated members of the group
    * @param removedMembersMap map of removed members
    */
    protected static void notifyGroupSubscriptions(final String presenceEvent, final PresentityNode groupPsNode, final Set updatedPresenceIds, final Map removedMembersMap) {
 
 	String groupPresenceId = groupPsNode.getPresence().getPresenceId();

        // The group's own id is added to the caller's set, so later ancestor documents also mark
        // this group as updated.
        updatedPresenceIds.add(groupPresenceId);
	                   
        // find group's subscriptions
        SubscriptionManager subMgr = SubscriptionManagersMap.instance().getSubscriptionManager(presenceEvent);
        // Only subscriptions made directly to this group are reached here. Subscribers to
        // enclosing groups are reached through notifyParentsRecursively.
        Collection subscriptions = subMgr.getDirectSubscriptions(groupPresenceId);
        if (subscriptions == null || subscriptions.isEmpty()) {
            if (_logger.isLoggable(Level.FINER)) {
                PresenceLogging.log(Level.FINER, CLASS_NAME, "No direct subscriptions found for presenceId={0}, presenceEvent={1}", new Object[]{groupPresenceId, presenceEvent});
            }
            return;
        }
        DocumentConstructor docConstructor = null;
        // send updates to the group's subscriptions
        docConstructor = new DocumentConstructor(updatedPresenceIds, removedMembersMap);

	Document rlmiDoc = null;
	for (Iterator it = subscriptions.iterator(); it.hasNext();) {
            Subscription sub = (Subscription) it.next();
	        // The document is built per subscription because the builder takes the subscription.
	        // The children are also fetched again for each one.
	        rlmiDoc = docConstructor.buildMultipartDocument(groupPsNode.getPresence(), groupPsNode.getChildrenCopy(), sub);
		performNotification(sub, rlmiDoc, null);
        } 
      
    }

}
