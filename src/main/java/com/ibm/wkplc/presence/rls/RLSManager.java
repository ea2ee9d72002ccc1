/*
 * Keeps one RLS service provider per presence event and subscribes group presentities with that
 * provider as they are created. Groups created while no provider is registered for their event, or
 * whose subscribe call fails remotely, are queued per event and subscribed when a provider later
 * registers. The singleton hears about presentities from SubscriptionManagersMap, through the
 * listener it registers in its constructor. Its two maps are guarded by locks on the maps
 * themselves. The static calculateGroupContentUpdates splits a group's old and new member lists
 * into added and removed members.
 */
package com.ibm.wkplc.presence.rls;

import com.ibm.wkplc.presence.management.PresentityEventsListener;
import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Presence;
import com.ibm.workplace.presence.api.rls.RLSListener;
import com.ibm.workplace.presence.api.rls.RLSListenerLocal;
import com.ibm.workplace.presence.api.rls.RLSProviderData;
import com.ibm.workplace.presence.api.rls.RLSServiceProvider;
import com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RLSManager implements com.ibm.wkplc.presence.management.PresentityEventsListener {
    /**
     * Evaluating this initializer stores the class in rlsManagerClass; because that field has no
     * initializer of its own, the value persists and CLASS_NAME reuses it rather than loading the
     * class again.
     */
    private final static Logger _logger = 
    Logger.getLogger((RLSManager.rlsManagerClass == null ? (RLSManager.rlsManagerClass = RLSManager.loadClass("com.ibm.wkplc.presence.rls.RLSManager")) : RLSManager.rlsManagerClass).getName(),
            "com.ibm.wkplc.presence.resource.messages");
    private static String CLASS_NAME = (RLSManager.rlsManagerClass == null ? (RLSManager.rlsManagerClass = RLSManager.loadClass("com.ibm.wkplc.presence.rls.RLSManager")) : RLSManager.rlsManagerClass).getName();
    
    private static final RLSManager s_instance = new RLSManager();

    /**
     * Maps each presence event to the single RLSProviderData registered for it; register,
     * unregister and create hold its lock around check-then-act sequences.
     */
    private Map _presenceEvent2RlsProviderData;
    private RLSListener _rlsListener;

    /**
     * Maps a presence event to an ArrayList of group PresentityNodes still waiting for a provider;
     * a plain HashMap, so every access locks on the map itself.
     */
    private Map _presenceEvent2PendingPsNodes;

    private RLSManager() {
        SubscriptionManagersMap subscriptionManagersMap = SubscriptionManagersMap.instance();
        subscriptionManagersMap.registerPresentityEventsListener(this);
        _presenceEvent2RlsProviderData = Collections.synchronizedMap(new HashMap());
        _presenceEvent2PendingPsNodes = new HashMap();

        // The listener's EJB object is handed to providers on every subscribe and unsubscribe call
        // as the callback target.
        ServiceLocator locator = ServiceLocator.getInstance();
        RLSListenerLocal notifyListener = locator.locateRLSServiceListener();
        _rlsListener = notifyListener.getEjbObject();
    }

    public static RLSManager instance() {
        return s_instance;
    }

    /**
     * Returns 0 when stored, 1 when a different provider name already holds the event, 2 when the
     * provider object is null; registering again under the same name replaces the stored data.
     */
    public int registerRLSProvider(RLSProviderData providerData) {
        String presenceEvent = providerData.getPresenceEvent();

        String providerName = providerData.getProviderName();

        if (_logger.isLoggable(java.util.logging.Level.FINER)) {
            StringBuffer logMsg = new StringBuffer(
                    "Register RLS service provider. ProviderName = ");
            logMsg.append(providerName);
            logMsg.append(". PresenceEvent = ");
            logMsg.append(presenceEvent);
            PresenceLogging.log(java.util.logging.Level.FINER, CLASS_NAME, logMsg.toString());
        }

        RLSServiceProvider provider = providerData.getProvider();
        if (provider == null) {
            if (_logger.isLoggable(java.util.logging.Level.FINE)) {
                PresenceLogging.log(java.util.logging.Level.FINE, CLASS_NAME,
                        "error.register.rls", new Object[] {
                                providerName, presenceEvent,
                                "Provider data error." });
            }

            return 2;
        }

        boolean isProviderAdded = false;
        // The put runs under the same lock onCreated holds while queueing a node, so a group
        // created concurrently is either seen here as pending or subscribed directly by onCreated,
        // never missed.
        synchronized (_presenceEvent2RlsProviderData) {
            Object data = _presenceEvent2RlsProviderData.get(presenceEvent);
            if (data == null
                    || ((RLSProviderData) data).getProviderName().equals(
                            providerName)) {
                _presenceEvent2RlsProviderData.put(presenceEvent, providerData);
                isProviderAdded = true;
            }
        }

        if (isProviderAdded) {
            // Runs outside the provider-map lock, so remote subscribe calls do not block other
            // registrations.
            processPendingPsNodes(presenceEvent, providerData);
            return 0;
        } else {
            if (_logger.isLoggable(java.util.logging.Level.FINE)) {
                PresenceLogging.log(java.util.logging.Level.FINE, CLASS_NAME,
                        "error.register.rls", new Object[] {
                                providerName, presenceEvent,
                                "Another provider has already registered." });
            }
            return 1;
        }
    }

    private void processPendingPsNodes(String presenceEvent,
                                       RLSProviderData providerData) {
        Object pendingPsNodes = null;
        // Removing the whole list at once means each queued node is taken by exactly one
        // registration; a node whose subscribe fails is re-queued in a fresh list by
        // subscribeRlsProvider.
        synchronized (_presenceEvent2PendingPsNodes) {
            pendingPsNodes = _presenceEvent2PendingPsNodes
                    .remove(presenceEvent);
        }

        if (pendingPsNodes != null) {

            Iterator it = ((ArrayList) pendingPsNodes).iterator();
            while (it.hasNext()) {
                PresentityNode psNode = (PresentityNode) it.next();
                String presenceId = psNode.getPresence().getPresenceId();
                String originalPresenceId = psNode.getOriginalPresenceId();

                subscribeRlsProvider(presenceId, originalPresenceId, presenceEvent,
                        providerData);
            }
        }
    }

    /**
     * Returns 0 on removal and 3 when no provider, or one with another name, holds the event;
     * existing subscriptions are left as they are, with no unsubscribe calls made.
     */
    public int unregisterRlsProvider(RLSProviderData rlsProvider) {
        String presenceEvent = rlsProvider.getPresenceEvent();

        String providerName = rlsProvider.getProviderName();

        if (_logger.isLoggable(java.util.logging.Level.FINER)) {
            StringBuffer logMsg = new StringBuffer(
                    "Unregister the RLS service provider. ProviderName = ");
            logMsg.append(providerName);
            logMsg.append(". PresenceEvent = ");
            logMsg.append(presenceEvent);
            PresenceLogging.log(java.util.logging.Level.FINER, CLASS_NAME, logMsg.toString());
        }

        RLSProviderData theProvider = null;
        boolean isProviderRemoved = false;
        synchronized (_presenceEvent2RlsProviderData) {
            theProvider = (RLSProviderData) _presenceEvent2RlsProviderData
                    .get(presenceEvent);
            if (theProvider != null
                    && theProvider.getProviderName().equals(providerName)) {
                _presenceEvent2RlsProviderData.remove(presenceEvent);
                isProviderRemoved = true;
            }
        }

        if (isProviderRemoved) {
            return 0;
        } else {
            if (_logger.isLoggable(java.util.logging.Level.FINE)) {
                PresenceLogging
                        .log(java.util.logging.Level.FINE, CLASS_NAME,
                                "error.unregister.rls",
                                new Object[] {
                                        providerName,
                                        presenceEvent,
                                        "Provider has not registered before." });
            }
            return 3;
        }
    }

    /**
     * Type changes are ignored; only creation and deletion drive subscriptions.
     */
    public void onTypeChanged(PresentityNode presentityNode,
                              String presenceEvent) {
    }

    /**
     * Single presences are ignored here; only groups are subscribed with a provider or queued as
     * pending.
     */
    public void onCreated(PresentityNode presentityNode, String presenceEvent) {
        Presence presence = presentityNode.getPresence();
        if (!presence.isGroup()) {
            return;
        }

        if (_logger.isLoggable(java.util.logging.Level.FINEST)) {
            StringBuffer logMsg = new StringBuffer(
                    "In RLSManager in onCreated for group = ");
            logMsg.append(presentityNode.getPresence().getPresenceId());
            logMsg.append(" and presenceEvent = ");
            logMsg.append(presenceEvent);
            PresenceLogging.log(java.util.logging.Level.FINEST, CLASS_NAME, logMsg.toString());
        }

        Object providerData = null;
        // The lookup and the queueing share one lock so that registerRLSProvider cannot insert a
        // provider between them and then find no pending node.
        synchronized (_presenceEvent2RlsProviderData) {
            providerData = _presenceEvent2RlsProviderData.get(presenceEvent);
            if (providerData == null) {
                addToPending(presentityNode, presenceEvent);
            }
        }
        if (providerData != null) {
            String presenceId = presence.getPresenceId();
            subscribeRlsProvider(presenceId,
                    presentityNode.getOriginalPresenceId(), presenceEvent,
                    (RLSProviderData) providerData);
        } else {
            if (_logger.isLoggable(java.util.logging.Level.FINE)) {
                StringBuffer logMsg = new StringBuffer(
                        "Unknown RLS service provider. Presence Id = ");
                logMsg.append(presence.getPresenceId());
                logMsg.append(". PresenceEvent = ");
                logMsg.append(presenceEvent);
                PresenceLogging.log(java.util.logging.Level.FINE, CLASS_NAME,
                        logMsg.toString());
            }

            // With no provider, the node stays queued and its presentity type is set to 1 through
            // the event's subscription manager.
            SubscriptionManager subscriptionManager = SubscriptionManagersMap
                    .instance().getSubscriptionManager(presenceEvent);
            subscriptionManager.updatePresentityType(presence.getPresenceId(),
                    1);
        }
    }

    /**
     * Subscribes with the original presence id, not the current one; presenceId is used only for
     * logging and for the failure path.
     */
    private void subscribeRlsProvider(String presenceId,
                                      String originalPresenceId,
                                      String presenceEvent,
                                      RLSProviderData providerData) {
        RLSServiceProvider provider = providerData.getProvider();

        RLSServiceSubscribeData subscribeData = new RLSServiceSubscribeData(
                originalPresenceId, presenceEvent);
        try {
            provider.doSubscribe(subscribeData, _rlsListener, _rlsListener);
        } catch (RemoteException e) {
            if (_logger.isLoggable(java.util.logging.Level.SEVERE)) {
                PresenceLogging.log(java.util.logging.Level.SEVERE, CLASS_NAME,
                    "error.subscribe.to.rls", new Object[]{presenceId,
                             providerData.getProviderName(), presenceEvent,
                        "Remote exception catched." });
            }
            // On a remote failure the node is looked up again by presenceId, given type 1 and
            // queued, so the next registration for this event retries it.
            SubscriptionManager subscriptionManager =
                SubscriptionManagersMap.instance().getSubscriptionManager(presenceEvent);
            subscriptionManager.updatePresentityType(presenceId, 1);
            addToPending(subscriptionManager.getPresentityNode(presenceId),
                presenceEvent);
        }
    }

    /**
     * Creates the event's list on first use; no duplicate check is made, so the same node can be
     * queued more than once.
     */
    private void addToPending(PresentityNode psNode, String presenceEvent) {
        synchronized (_presenceEvent2PendingPsNodes) {
            Object pendingPsNodes = _presenceEvent2PendingPsNodes
                    .get(presenceEvent);

            if (pendingPsNodes == null) {
                pendingPsNodes = new ArrayList();
                _presenceEvent2PendingPsNodes.put(presenceEvent,
                        pendingPsNodes);
            }

            ((ArrayList) pendingPsNodes).add(psNode);
        }

    }

    /**
     * ArrayList.remove drops only the first equal entry, and an emptied list is removed so the
     * pending map holds no empty lists.
     */
    private void removeFromPending(PresentityNode psNode, String presenceEvent) {
        synchronized (_presenceEvent2PendingPsNodes) {
            Object pendingPsNodes = _presenceEvent2PendingPsNodes
                    .get(presenceEvent);

            if (pendingPsNodes != null) {
                ((ArrayList) pendingPsNodes).remove(psNode);
                if (((ArrayList) pendingPsNodes).isEmpty()) {
                    _presenceEvent2PendingPsNodes.remove(presenceEvent);
                }
            }
        }
    }

    public void onDeleted(PresentityNode presentityNode, String presenceEvent) {
        Presence presence = presentityNode.getPresence();
        // Singles are only taken out of the pending queue, since no subscription is made for them
        // here.
        if (presence.isSingle()) {
            removeFromPending(presentityNode, presenceEvent);
            return;
        }
        if (!presence.isGroup()) {
            return;
        }
        removeFromPending(presentityNode, presenceEvent);

        String presenceId = presence.getPresenceId();
        if (_logger.isLoggable(java.util.logging.Level.FINEST)) {
            StringBuffer logMsg = new StringBuffer(
                    "In RLSManager in onDeleted for group = ");
            logMsg.append(presenceId);
            logMsg.append(" and presenceEvent = ");
            logMsg.append(presenceEvent);
            PresenceLogging.log(java.util.logging.Level.FINEST, CLASS_NAME, logMsg.toString());
        }

        RLSServiceProvider provider = null;
        // No explicit block is needed for this single get, as the synchronized map locks each call
        // itself.
        Object providerData = _presenceEvent2RlsProviderData
                .get(presenceEvent);
        if (providerData != null) {
            provider = ((RLSProviderData) providerData).getProvider();
        }
        // No provider registered for this event, so nothing to unsubscribe from
        if (provider == null) {
            return;
        }

        // Unsubscribes with the original presence id, matching the id used when subscribing.
        RLSServiceSubscribeData subscribeData = new RLSServiceSubscribeData(
                presentityNode.getOriginalPresenceId(), presenceEvent);
        try {
            provider.doUnsubscribe(subscribeData, _rlsListener);
        } catch (RemoteException e) {
            if (_logger.isLoggable(java.util.logging.Level.SEVERE)) {
                PresenceLogging.log(java.util.logging.Level.SEVERE, CLASS_NAME,
                    "error.unsubscribe.from.rls", new Object[]{presenceId,
                             ((RLSProviderData) providerData).getProviderName(),
                    presenceEvent, "Remote exception catched." });
            }
        }
    }

    /**
     * Returns a copy, so callers may iterate it while providers register or unregister.
     */
    public Map getRlsProviders() {
        Map event2Providers = null;
        synchronized (_presenceEvent2RlsProviderData) {
            event2Providers = new HashMap(_presenceEvent2RlsProviderData);
        }

        return event2Providers;
    }

    /**
     * The copy is shallow: its ArrayList values are the live pending lists, still changed under
     * the map's lock.
     */
    public Map getPendingPresentities() {
        Map pendingMap = null;
        synchronized (_presenceEvent2PendingPsNodes) {
            pendingMap = new HashMap(_presenceEvent2PendingPsNodes);
        }

        return pendingMap;
    }

    /**
     * Leaves addMembers holding new members with no old match and removeMembers the old members
     * with no new match, matched by presence id; oldMembers holds PresentityNodes, members holds
     * Presences. Example: old {A,B}, new {B,C} gives add {C}, remove {A}.
     */
    public static void calculateGroupContentUpdates(Collection oldMembers, Collection members, Collection addMembers, Collection removeMembers) {
        // A null members, addMembers or removeMembers returns with nothing changed.
        if (members == null) {
            return;
        }

        if (addMembers == null) {
            return;
        }

        if (removeMembers == null) {
            return;
        }

        addMembers.addAll(members);

        // With no old members every new member counts as added and nothing as removed.
        if (oldMembers == null) {
            return;
        }
        Iterator it = oldMembers.iterator();
        while (it.hasNext()) {
            PresentityNode oldMember = (PresentityNode) it.next();
            Presence oldMemberPresence = oldMember.getPresence();
            String oldMemberId = oldMember.getPresence().getPresenceId();
            boolean isOldMemberNeeded = false;
            Iterator newMembersIt = addMembers.iterator();
            while (newMembersIt.hasNext()) {
                Presence newPresence = (Presence) newMembersIt.next();
                String newPresenceId = newPresence.getPresenceId();
                if (oldMemberId.equals(newPresenceId)) {
                    isOldMemberNeeded = true;
                    // Removing the match both keeps a kept member out of the added set and lets a
                    // second old member with the same id fail to match.
                    newMembersIt.remove();
                    break;
                }
            }

            if (!isOldMemberNeeded) {
                removeMembers.add(oldMemberPresence);
            }
        }
    }
    static Class rlsManagerClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError carrying the original cause, so class
     * loading can run inside a static initializer.
     */
    static Class loadClass(String className) {
        try {
            Class clazz;

            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException cnfe) {
                NoClassDefFoundError ncdfe =
                        new NoClassDefFoundError();
                ncdfe.initCause(cnfe);
                throw ncdfe;
            }

            return clazz;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown unchanged without a
     * throws clause; the declared return value is never produced.
     */
    @SuppressWarnings({"unchecked","throws"})
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw(T)exception;
    }
}
