package com.ibm.wkplc.presence.xprovider;

import com.ibm.wkplc.presence.aggregators.AggregatorManager;
import com.ibm.wkplc.presence.configuration.SystemConfiguration;
import com.ibm.wkplc.presence.management.PresentityEventsListener;
import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.ServerIdGenerator;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Presence;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.XProviderEvent;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;
import com.ibm.workplace.presence.api.service.SegmentIdFactory;
import com.ibm.workplace.presence.api.service.ejb.PublisherLocal;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Manager of external providers for presence events.<p> This class is responsible to register / un-register of external provider and
 * according to presence type complete the appropriate subscribe procedure. The XProviderManager cooperate with SubscriptionManager and
 * StorageEngine in order to maintain distributed subscription for external providers.<p> Internal repository is synchronized, and only
 * this class hold actual instances of external providers.<br>
 */
public class XProviderManager implements PresentityEventsListener, RequestCompletionListener {

    private final static Logger _logger = Logger.getLogger(XProviderManager.class.getName(), "com.ibm.wkplc.presence.resource.messages");
    private static String CLASS_NAME = XProviderManager.class.getName();

    /**
     * Static fields are set in textual order, so this line must stay below _logger and CLASS_NAME.
     * The constructor logs through CLASS_NAME and would otherwise see it still null.
     */
    private final static XProviderManager _instance = new XProviderManager();

    // this is the only one SIP-XProvider Manager;
    private static SipXProvider s_sipXProviderManager;
    // access on _xProvidersSyncObject
    private Map _presenceEventToXProviders; // map between presence type to a map of XProvider, key is presence type.
    /**
     * Guards only the writers of _presenceEventToXProviders. Add and remove build a copy, change
     * the copy and then swap the field. Code that reads the map without this lock keeps iterating
     * a snapshot that add and remove never change afterwards.
     */
    private Object _xProvidersSyncObject = new Object();

    private Map _appSessionContainer;

    /**
     * The default constructor.
     */
    private XProviderManager() {
        _presenceEventToXProviders = new HashMap();
        _appSessionContainer = new HashMap();

        // The flag is read once, when the class loads. If external providers are disabled at that
        // moment, this manager never receives presentity events, although registerXProvider and
        // unregisterXProvider read the flag again on every call.
        if (SystemConfiguration.getInstance().isXProviderEnabled()) {
            PresenceLogging.log(Level.FINEST, CLASS_NAME, "external provider enabled, register on presentity event listener");
            SubscriptionManagersMap.instance().registerPresentityEventsListener(this);
        }
    }

    /**
     * Return instance of XProviderManager.
     * 
     * @return instance of XProviderManager
     */
    public static XProviderManager instance() {
        return _instance;
    }

    /**
     * Registers XProvider for specific presence event
     * 
     * @param handler - instance of <code>XProviderHandler</code> to register on
     * @return 0 for success,
     *         2 if registered already,
     *         4 if the presence event notified by the external provider is not supported,
     *         5 if an accepted content type is missing or not supported,
     *         6 if external providers are not enabled
     */
    public int registerXProvider(XProviderHandler handler) {
        // return value
        int ret = 6;

        int contentTypesValidation = 0;

        if (SystemConfiguration.getInstance().isXProviderEnabled()) {
            String xProviderName = handler.getName();
            String notifiedPresenceEvent = handler.getNotifiedPresenceEvent();
            String triggerPresenceEvent = handler.getTriggeredPresenceEvent();

            if (_logger.isLoggable(Level.FINER))
                PresenceLogging
                               .log(
                                    Level.FINER,
                                    CLASS_NAME,
                                    "register on external provider name=\"{0}\" triggered presenceEvent=\"{1}\" notified presenceEvent=\"{2}\"",
                                    new Object[] { xProviderName, triggerPresenceEvent, notifiedPresenceEvent });

            // Content types are checked against the notified event, while the handler is stored
            // and subscribed under the triggered event. The two may differ.
            contentTypesValidation = validateContentTypes(notifiedPresenceEvent, handler.getAcceptedContentTypes());

            if (contentTypesValidation == 0) {
                // Both 0 (new handler) and 2 (older handler replaced) are treated as success
                // below. Either way the handler is subscribed on every presentity this server
                // keeps an application session for under the triggered event, and the code is
                // still returned to the caller.
                ret = addXProviderHandler(triggerPresenceEvent, xProviderName, handler);
                // build presentity event exists - then subscribe on presentities
                if (ret == 2) {
                    // external provider already registered, subscribe on all presentity
                    Set presentities = getPublishedPresenceId(triggerPresenceEvent);
                    Iterator iter = presentities.iterator();
                    while (iter.hasNext()) {
                        String presenceId = (String) iter.next();
                        handler.doSubscribe(presenceId);
                    }
                } else if (ret == 0) {
                    // external provider registered - subscribe on single presentities
                    Set presentities = getPublishedPresenceId(triggerPresenceEvent);
                    Iterator iter = presentities.iterator();
                    while (iter.hasNext()) {
                        String presenceId = (String) iter.next();
                        handler.doSubscribe(presenceId);
                    }
                }
            } else {
                // The code 4 or 5 from validation is returned unchanged, and nothing is
                // registered.
                ret = contentTypesValidation;
            }

        }

        return ret;
    }

    /**
     * Un-Registers external provider for specific presence event.
     * Parameters compared: externalProviderName, presenceEvent.
     * 
     * @param handler - instance of <code>XProviderHandler</code> to un-register
     * @return
     *         0 - successful un-register
     *         1 - if not registered
     *         6 - if external providers are not enabled
     */
    public int unregisterXProvider(XProviderHandler handler) {
        // return value
        int ret = 6;

        if (SystemConfiguration.getInstance().isXProviderEnabled()) {
            ret = 1;

            if (handler != null) {
            String xProviderName = handler.getName();
            String notifiedPresenceEvent = handler.getNotifiedPresenceEvent();
            String triggerPresenceEvent = handler.getTriggeredPresenceEvent();

            if (_logger.isLoggable(Level.FINER)) {
                PresenceLogging
                               .log(
                                    Level.FINER,
                                    CLASS_NAME,
                                    "un-register on external provider name=\"{0}\" triggered presenceEvent=\"{1}\" notified presenceEvent=\"{2}\"",
                                    new Object[] { xProviderName, triggerPresenceEvent, notifiedPresenceEvent });
            }

                // Unsubscribing and cleanup run only when this name was actually registered (0). A
                // result of 1 leaves every presentity untouched.
                ret = removeXProviderHandler(triggerPresenceEvent, xProviderName);
                // building presentity event exists, un-subscribe on presentities
                if (ret == 0) {
                    // external provider was registered, un-subscribe on all presentities
                    Set presentities = getPublishedPresenceId(triggerPresenceEvent);
                    // For each presentity the provider is unsubscribed first, then its published
                    // data is removed under the notified event. The set is a copy, so no lock is
                    // held while the handler is called.
                    Iterator iter = presentities.iterator();
                    while (iter.hasNext()) {
                        String presenceId = (String) iter.next();
                        handler.doUnSubscribe(presenceId);

                        // cleanup published data
                        unpublishXProviderData(handler.getName(), notifiedPresenceEvent, presenceId);
                    }

                }
            } // handler
        } // isXProviderEnabled

        return ret;
    }

    /**
     * This method is invoked when the type of a presentity changed. Single presentities are subscribed on
     * external providers, all others are un-subscribed.
     */
    public void onTypeChanged(PresentityNode node, String presenceEvent) {
        Presence presence = node.getPresence();
        String presenceId = node.getOriginalPresenceId();

        if (presence.isSingle()) {
            if (_logger.isLoggable(Level.FINEST)) {
                PresenceLogging.log(Level.FINEST, CLASS_NAME,
                                    "onTypeChanged single presentity, presenceId=\"{0}\" presenceEvent=\"{1}\". subscribe on external providers",
                                    new Object[] { presenceId, presenceEvent });
            }

            // if single presentity - subscribe on external providers
            // this method performs test against subscription manager if server is managing server
            subscribeOnXProvidersForPresentity(presenceId, presenceEvent);

        } else {
            if (_logger.isLoggable(Level.FINEST)) {
                PresenceLogging.log(Level.FINEST, CLASS_NAME,
                                    "onTypeChanged non single presentity, presenceId=\"{0}\" presenceEvent=\"{1}\"",
                                    new Object[] { presenceId, presenceEvent });
            }

            // if not-single presentity - un-subscribe on external providers
            unsubscribeOnXProvidersForPresentity(presenceId, presenceEvent);
        }
    } // end onTypeChanged

    /**
     * Notified on creating a presentity; single presentities are subscribed on external providers.
     * This listener is registered on SubscriptionManagersMap by XProviderManager.
     * 
     * @param node - newly created presentity node
     * @param presenceEvent - presence event of the created presentity
     */
    public void onCreated(PresentityNode node, String presenceEvent) {
        Presence presence = node.getPresence();
        String presenceId = node.getOriginalPresenceId();

        if (!presence.isSingle()) {
            if (_logger.isLoggable(Level.FINEST)) {
                PresenceLogging.log(Level.FINEST, CLASS_NAME,
                                    "Notified on creating non single presentity, presenceEvent=\"{0}\" presenceId=\"{1}\"",
                                    new Object[] { presenceEvent, presenceId });
            }

            return; // ignore not-single presence events
        }

        subscribeOnXProvidersForPresentity(presenceId, presenceEvent);
    }

    /**
     * Notified on deleting a presentity; single presentities are un-subscribed on external providers.
     * This listener is registered on SubscriptionManagersMap by XProviderManager.
     * 
     * @param node - deleted presentity node
     * @param presenceEvent - presence event of the deleted presentity
     */
    public void onDeleted(PresentityNode node, String presenceEvent) {
        Presence presence = node.getPresence();
        String presenceId = node.getOriginalPresenceId();

        if (!presence.isSingle()) {
            if (_logger.isLoggable(Level.FINEST)) {
                PresenceLogging.log(Level.FINEST, CLASS_NAME,
                                    "Notified on deleting non single presentity, presenceEvent=\"{0}\" presenceId=\"{1}\"",
                                    new Object[] { presenceEvent, presenceId });
            }

            return; // ignore not-single presence event
        }

        unsubscribeOnXProvidersForPresentity(presenceId, presenceEvent);

    }

    /**
     * Replace external providers subscriber to this server unique id.
     * 
     * @param presenceId
     * @param presenceEvent
     * @param oldServerId
     */
    public void replaceXProviderSubscriber(String presenceId, String presenceEvent, String oldServerId, boolean isManaging,
                                           Object appSession) {
        if (_logger.isLoggable(Level.FINER)) {
            PresenceLogging
                           .log(
                                Level.FINER,
                                CLASS_NAME,
                                "replacing external provider subscriber for prsenceId=\"{0}\" prsenceEvent=\"{1}\" oldServerId=\"{2}\" isManaging=\"{3}\".",
                                new Object[] { presenceId, presenceEvent, oldServerId, Boolean.toString(isManaging) });
        }

        // Only a managing server takes over the session. An existing session for the same
        // presentity is set to expire before it is overwritten, so it is not left behind without
        // expiry. setSipXProviderManager must have been called before this runs.
        if (isManaging) {
            synchronized (_appSessionContainer) {
                Map presenceMap;
                if (_appSessionContainer.containsKey(presenceEvent)) {
                    presenceMap = (Map) _appSessionContainer.get(presenceEvent);
                } else {
                    presenceMap = new HashMap();
                    _appSessionContainer.put(presenceEvent, presenceMap);
                }

                // if exists - expire it
                if (presenceMap.containsKey(presenceId)) {
                    Object session = presenceMap.get(presenceId);
                    s_sipXProviderManager.setXProviderApplicationSessionExpiration(session, 1);
                }

                // now put new one
                presenceMap.put(presenceId, appSession);
            }
        } // isManaging

        // The storage record is switched from oldServerId to this server whether or not isManaging
        // is set.
        updateXProviderSubscription(presenceId, presenceEvent, oldServerId);

        // perform take over subscrption for external providers (needed by underlying external provider)
        Map xProviders = (Map) _presenceEventToXProviders.get(presenceEvent);
        // With no handlers for the event there is nothing to take over.
        if (xProviders == null) {
            return;
        }
        Iterator i = xProviders.values().iterator();
        // Every handler for the event is told about the failover, on managing and non-managing
        // servers alike.
        while (i.hasNext()) {
            XProviderHandler xProviderHandler = (XProviderHandler) i.next();
            xProviderHandler.doSubscribeAfterFailover(presenceId);
        }

    }

    /**
     * This method first verifies if this server is managing server,
     * it's done by comparing this server's unique id with incoming reference.
     * 
     * @param crashedServerId
     * @param presenceId
     * @param presenceEvent
     */
    @SuppressWarnings("unchecked")
    public void handleXProviderMessage(String crashedServerId, String presenceId, String presenceEvent) {
        String serverId = ServerIdGenerator.getServerUniqueId();
        // Only the server whose id matches the one in the message acts. It goes through the normal
        // unsubscribe path, which also removes its own subscriber record from the storage engine.
        if (serverId.equals(crashedServerId)) {
            unsubscribeOnXProvidersForPresentity(presenceId, presenceEvent);
        } else if (_logger.isLoggable(Level.FINER)) {
            PresenceLogging
                           .log(
                                Level.FINER,
                                CLASS_NAME,
                                "This server is not external provider managing server for presenceId={0}, presenceEvent={1}.",
                                new Object[] { presenceId, presenceEvent });
        }

    }

    /**
     * Set reference to <code>SipXProvider</code> for referencing SIP application session.
     * 
     * @param sipXProviderManager
     */
    public static void setSipXProviderManager(SipXProvider sipXProviderManager) {
        s_sipXProviderManager = sipXProviderManager;
    }

    /**
     * Get reference to <code>SipXProvider</code> for referencing SIP application session.
     * 
     * @return reference to <code>SipXProvider</code> object
     */
    public static SipXProvider getSipXProviderManager() {
        return s_sipXProviderManager;
    }

    /**
     * Clones external provider repository.
     * Clone is not a deep copy, only the outer container.
     * 
     * @return clone of external providers representation managed.
     */
    @SuppressWarnings("unchecked")
    private Map cloneXProvidersContainer() {
        PresenceLogging.log(Level.FINEST, CLASS_NAME, "Cloning external providers container.");

        Map clone = new HashMap();
        // Callers such as addXProviderHandler already hold this lock. Java monitors are reentrant,
        // so taking it again here does not block.
        synchronized (_xProvidersSyncObject) {
            Set entries = _presenceEventToXProviders.entrySet();
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String presenceEvent = (String) entry.getKey();
                // Each inner map is cloned as well, so a later change to one event's providers
                // does not show through in a snapshot already handed out; the handler objects
                // themselves are shared. The cast holds because addXProviderHandler only ever
                // stores HashMap values.
                HashMap<String, XProviderHandler> xProviders = (HashMap) entry.getValue();
                clone.put(presenceEvent, xProviders.clone());
            }
        }

        return clone;
    }

    /**
     * Locates and returns the <code>StorageEngineLocal</code> bean.
     * 
     * @return StorageEngineLocal object
     */
    private StorageEngineLocal getStorageEngineBean() {
        StorageEngineLocal se = ServiceLocator.getInstance().locateStorageEngine();
        if (se == null) {
            PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb", "StorageEngine");
        }

        return se;
    }

    /**
     * Get a set with all presentities that were created and registered trough this server.
     * All created presentities registered for specific presence event (for example weather) will be returned in
     * a <code>Set<String></code>
     * 
     * @param presenceEvent
     * @return A set with all presentities registered under specific presence Event.
     */
    @SuppressWarnings("unchecked")
    public Set getPublishedPresenceId(String presenceEvent) {
        // Returns a new set, empty rather than null when the event has no sessions. Callers can
        // therefore iterate and call handlers without holding the lock.
        Set presentities = new HashSet();

        synchronized (_appSessionContainer) {
            if (_appSessionContainer.containsKey(presenceEvent)) {
                Map presenceMap = (Map) _appSessionContainer.get(presenceEvent);
                Iterator iter = presenceMap.keySet().iterator();
                while (iter.hasNext()) {
                    String presenceId = (String) iter.next();
                    presentities.add(presenceId);
                }
            }
        }

        return presentities;
    }

    /**
     * Get all presence events that this server is managing by the external provider container.
     * 
     * @return copy of the set of presence events with presentity application sessions
     */
    @SuppressWarnings("unchecked")
    public Set getPublishedPresenceEvent() {
        // An event is listed only while it has at least one session, because removing the last
        // session drops the event's map.
        Set cloneEvents = new HashSet();

        synchronized (_appSessionContainer) {
            Set events = _appSessionContainer.keySet();
            Iterator iter = events.iterator();
            while (iter.hasNext()) {
                String event = (String) iter.next();
                cloneEvents.add(event);
            }
        }

        return cloneEvents;
    }

    /**
     * Adds newly created SIP application session for presence event.
     * Creates new instance of <code>SipApplicationSession</code> and associates it with presence event.
     * 
     * @param presenceEvent
     * @return true if created presentity application session
     */
    @SuppressWarnings("unchecked")
    private boolean addPresentityApplicationSession(String presenceId, String presenceEvent, boolean isManagingServer) {
        boolean success = false;
        Object appSession;

        synchronized (_appSessionContainer) {
            Map presenceMap;
            if (_appSessionContainer.containsKey(presenceEvent)) {
                presenceMap = (Map) _appSessionContainer.get(presenceEvent);
            } else {
                presenceMap = new HashMap();
                _appSessionContainer.put(presenceEvent, presenceMap);
            }

            // An existing session wins. No second session is created, and false tells
            // subscribeOnXProvidersForPresentity not to subscribe again.
            if (presenceMap.containsKey(presenceId)) {
                if (_logger.isLoggable(Level.FINE)) {
                    PresenceLogging
                                   .log(
                                        Level.FINE,
                                        CLASS_NAME,
                                        "Presentity application session already exists for this presentity, presenceId={0} presenceEvnet={1}.",
                                        new Object[] { presenceId, presenceEvent });
                }
            } else {
                // The managing flag is passed on to session creation. setSipXProviderManager must
                // have been called before the first presentity is added.
                appSession = s_sipXProviderManager.createXProviderApplicationSession(presenceId, presenceEvent, isManagingServer);
                presenceMap.put(presenceId, appSession);
                success = true;
            }
        }

        return success;
    }

    /**
     * Remove presentity application session.
     * 
     * @param presenceId
     * @param presenceEvent
     * @return true if rmoved successfuly
     */
    @SuppressWarnings("unchecked")
    private boolean removePresentityApplicationSession(String presenceId, String presenceEvent) {
        boolean success = false;

        synchronized (_appSessionContainer) {
            if (_appSessionContainer.containsKey(presenceEvent)) {
                Map presenceMap = (Map) _appSessionContainer.get(presenceEvent);
                if (presenceMap.containsKey(presenceId)) {
                    Object appSession = presenceMap.remove(presenceId);

                    // Removing the empty per-event map makes getPublishedPresenceEvent stop
                    // reporting the event.
                    if (presenceMap.isEmpty()) {
                        // remove event from internal repository
                        _appSessionContainer.remove(presenceEvent);
                    }

                    // The session is set to expire here, whereas
                    // clearPresentityApplicationSessions invalidates sessions directly.
                    s_sipXProviderManager.setXProviderApplicationSessionExpiration(appSession, 1);
                    success = true;
                }
            }
        }

        return success;
    }

    /**
     * Adds XProvider handler to internal map. The map used to identify respective external providers,
     * using as keys added XProviderHandler.<br>
     * The internal map is cloned, updated and then replaced.
     * 
     * @param presenceEvent - presence provided event
     * @param xProviderName - external provider name associated with given presence type
     * @param handler - external provider handler - instance of <code>XProviderHandler</code>
     * @return 0 if added to internal map,
     *         2 if XProviderHandler already exists, old handler replaced.
     */
    @SuppressWarnings("unchecked")
    private int addXProviderHandler(String presenceEvent, String xProviderName, XProviderHandler handler) {

        int reason = 2;

        // The whole clone, update and swap runs under one lock, so two concurrent registrations
        // cannot both start from the same old map and lose each other's change.
        synchronized (_xProvidersSyncObject) {
            // test if ForEvent key exists
            Map container = cloneXProvidersContainer();
            Map xProviders;
            if (container.containsKey(presenceEvent)) {
                xProviders = (Map) container.get(presenceEvent);
            } else {
                xProviders = new HashMap();
                container.put(presenceEvent, xProviders);
            }

            // A name already present still gets its handler replaced; only the return value
            // differs. Example: registering "a" twice for event "e" returns 0, then 2, and the
            // second handler is the one kept.
            if (!xProviders.containsKey(xProviderName)) {
                reason = 0;
            }
            xProviders.put(xProviderName, handler);

            // Readers see either the whole old map or the whole new one, never one that is half
            // built.
            _presenceEventToXProviders = container;
        }

        return reason;
    }

    /**
     * Removes XProvider handler from internal map.
     * The internal map is cloned, updated and then replaced.
     * 
     * @param presenceEvent - presentity type
     * @param xProviderName - external provider name associated with given presence type
     * @return 0 if removed from internal map,
     *         1 if not found XProvider by given params
     */
    @SuppressWarnings("unchecked")
    private int removeXProviderHandler(String presenceEvent, String xProviderName) {
        int reason = 1;

        synchronized (_xProvidersSyncObject) {
            // test if ForEvent key exists
            Map container = cloneXProvidersContainer();
            if (container.containsKey(presenceEvent)) {
                Map xProviders = (Map) container.get(presenceEvent);
                if (xProviders.containsKey(xProviderName)) {
                    xProviders.remove(xProviderName);
                    reason = 0;
                    // Dropping the emptied inner map keeps getPresenceTypes listing only events
                    // that still have at least one handler.
                    if (xProviders.isEmpty()) {
                        // remove map if empty
                        container.remove(presenceEvent);
                    }
                }

                // The field is swapped whenever the event was present. If only the provider name
                // was missing, the swapped copy holds the same entries as the old map.
                _presenceEventToXProviders = container;
            }
        }

        return reason;
    }

    /**
     * Validates required content types for published presence events.
     * The published data via <code>Presence.publish(...)</code> can be published with one or more content types.
     * 
     * @param presenceEvent - presence event with which external provider register
     * @param contentTypes - array on accepted content types for presence event
     * @return 0 if valid,
     *         4 if the presence event is not supported,
     *         5 if no content type specified or given content type is not supported
     */
    private int validateContentTypes(String presenceEvent, Collection contentTypes) {
        int result = 4;

        AggregatorManager aggrManager = AggregatorManager.getInstance();

        // presence type needs to be supported by our server
        if (aggrManager.isSupportedEventHeader(presenceEvent)) {
            result = 0;
        } else {
            PresenceLogging.log(Level.WARNING, CLASS_NAME,
                                "Notify event from external provider is not supported (event={0}).", presenceEvent);
        }

        // if presence type supported, test if accepted content types are valid
        if (result == 0) {
            // From here the result is 0 only if every listed type is supported. The first
            // unsupported type ends the loop with 5: for ["a", "b"] with "b" unsupported, the
            // result is 5 even though "a" passed.
            result = 5;

            // An empty collection counts as invalid (5), not as accepting anything.
            if (contentTypes.isEmpty()) {
                // at least one must be specified
                result = 5;
                PresenceLogging.log(Level.FINER, CLASS_NAME, "No accepted content types for presence event=\"{0}\"", presenceEvent);
            } else {
                for (Iterator iterator = contentTypes.iterator(); iterator.hasNext();) {
                    String contentType = (String) iterator.next();
                    if (aggrManager.isSupportedContentType(presenceEvent, contentType)) {
                        result = 0;
                    } else {
                        if (_logger.isLoggable(Level.FINER)) {
                            PresenceLogging
                                           .log(
                                                Level.FINER,
                                                CLASS_NAME,
                                                "Accepted content type is not supported, content type=\"{0}\" for presence event=\"{1}\"",
                                                new Object[] { contentType, presenceEvent });
                        }
                        result = 5;
                        break;
                    }
                }
            } // with contentTypes
        }

        return result;
    }

    /**
     * This method updates the storage engine implementation and returns true if this server got elected as
     * managing server for external providers.
     * 
     * @param presenceId
     * @param presenceEvent
     * @return true if this server elected as managing server
     */
    private boolean recordXProviderSubscription(String presenceId, String presenceEvent) {
        boolean ret = false;
        StorageEngineLocal storageEngine = getStorageEngineBean();

        String serverId = ServerIdGenerator.getServerUniqueId();
        // The storage engine returns the managing server's id, and this server is managing only
        // when that id equals its own. A null answer is logged and gives false, so no provider is
        // subscribed.
        String managingServer = storageEngine.addXProviderSubscriber(presenceId, presenceEvent, serverId);
        PresenceLogging.log(Level.FINEST, CLASS_NAME, "Managing server is = \"{0}\"", managingServer);

        if (managingServer == null) {
            PresenceLogging.log(Level.FINE, CLASS_NAME, "Update server as external provider subscriber failed");
        } else {
            ret = (managingServer.equals(serverId));
        }

        return ret;
    }

    /**
     * This method replaces old subscriber (managing server) with new one in the storage engine.
     * 
     * @param presenceId
     * @param presenceEvent
     * @param oldServerId
     */
    private void updateXProviderSubscription(String presenceId, String presenceEvent, String oldServerId) {
        StorageEngineLocal storageEngine = getStorageEngineBean();

        String serverId = ServerIdGenerator.getServerUniqueId();
        // The answer is only logged. Even on a null answer, the caller goes on with the takeover.
        String managingServer = storageEngine.replaceXProviderSusbscriber(presenceId, presenceEvent, oldServerId, serverId);
        PresenceLogging.log(Level.FINEST, CLASS_NAME, "Managing server is = \"{0}\"", managingServer);

        if (managingServer == null) {
            PresenceLogging.log(Level.FINE, CLASS_NAME, "Update server as external provider subscriber failed");
        }

    }

    /**
     * This method removes given server from subscriber list and returns true if external provider un-subscribe
     * can be executed.
     * 
     * @param presenceId - presentity ID on external provider
     * @param presenceEvent - presence event
     * @return true if this server is managing server for un-subscribe operation
     */
    private boolean removeXProviderSubscription(String presenceId, String presenceEvent) {
        boolean ret = false;
        StorageEngineLocal storageEngine = getStorageEngineBean();

        String serverId = ServerIdGenerator.getServerUniqueId();
        // The storage engine answer decides the outcome. Null means failure and gives false. An
        // empty answer is handled as other servers still being interested, so nothing is
        // unsubscribed. This server's own id means it was the last one, so it unsubscribes. Any
        // other id names the server that takes over, which is announced, and the result is false.
        String managingServer = storageEngine.removeXProviderSubscriber(presenceId, presenceEvent, serverId);
        PresenceLogging.log(Level.FINEST, CLASS_NAME, "Managing server is = \"{0}\"", managingServer);

        if (managingServer == null) {
            PresenceLogging.log(Level.FINE, CLASS_NAME, "Remove server as external provider subscriber failed");
        } else if (managingServer.equals("")) {
            PresenceLogging.log(Level.FINER, CLASS_NAME, "More interested server exists, don't unsubscribe...");
        } else if (managingServer.equals(serverId)) {
            PresenceLogging.log(Level.FINER, CLASS_NAME, "No more intereseted servers exists, execute unsubscribe...");
            ret = true;
        } else {
            // notify another server as managing server
            publishXProviderManagingServer(presenceId, presenceEvent, managingServer);
        }

        return ret;
    }

    /**
     * Interact with Storage Engine and remember given server as external subscriber on the presence engine.<br>
     * Perform subscription for underlying data on external provider only in case this server is chosen as
     * managing server.<br>
     * 
     * @param presenceId - external provider presentity presenceId
     * @param presenceEvent - external provider presence type
     */
    private void subscribeOnXProvidersForPresentity(String presenceId, String presenceEvent) {
        boolean success;
        // Order matters here. The storage record decides whether this server is managing, and that
        // flag is needed to create the session. The record is written even when a session already
        // exists and the method returns early below.
        boolean managingServer = recordXProviderSubscription(presenceId, presenceEvent);

        // managingServer flag used to support multi-subscription session
        success = addPresentityApplicationSession(presenceId, presenceEvent, managingServer);
        // False means a session already existed. A repeated create for the same presentity
        // therefore subscribes the providers only once on this server.
        if (!success) {
            if (_logger.isLoggable(Level.FINER))
                PresenceLogging
                               .log(
                                    Level.FINER,
                                    CLASS_NAME,
                                    "subscription for presenceId=\"{0}\" presenceEvent=\"{1}\" already exists - no need to subscribe on xproviders",
                                    new Object[] { presenceId, presenceEvent });
            return;
        }

        // record as presence event subscriber
        // if managing server do actual subscribe
        if (!managingServer) {
            PresenceLogging.log(Level.FINER, CLASS_NAME, "Server is not managing server, don't subscribe on external providers");
            return;
        }

        if (_logger.isLoggable(Level.FINER))
            PresenceLogging
                           .log(
                                Level.FINER,
                                CLASS_NAME,
                                "subscribeForXProviders presenceEvent=\"{0}\" presenceId=\"{1}\"",
                                new Object[] { presenceEvent, presenceId });

        // after above steps do actual subscription
        Map xProviders = (Map) _presenceEventToXProviders.get(presenceEvent);
        if (xProviders == null || xProviders.isEmpty()) {
            PresenceLogging.log(Level.FINEST, CLASS_NAME, "No external providers for presenceEvent=\"{0}\"", presenceEvent);
        } else {
            Iterator i = xProviders.values().iterator();
            while (i.hasNext()) {
                XProviderHandler xProviderHandler = (XProviderHandler) i.next();
                xProviderHandler.doSubscribe(presenceId); // performs subscription on trigger external provider
            }
        }
    }

    /**
     * Execute un-subscription for given presentity on external providers.
     */
    private void unsubscribeOnXProvidersForPresentity(String presenceId, String presenceEvent) {

        if (_logger.isLoggable(Level.FINER))
            PresenceLogging
                           .log(
                                Level.FINER,
                                CLASS_NAME,
                                "unsubscribeOnXProvidersForPresentity presenceId=\"{0}\" presenceEvent=\"{1}\"",
                                new Object[] { presenceId, presenceEvent });

        // When this returns false, the method ends here. The managing server keeps its application
        // session for the servers still interested; any other server removes its own.
        boolean managingServer = removeXProviderSubscription(presenceId, presenceEvent);

        if (!managingServer) {
            PresenceLogging.log(Level.FINER, CLASS_NAME, "Server is not managing server, don't unsubscribe on external providers");
            if (!ServerIdGenerator.getServerUniqueId().equals(getManagingServerForPresentity(presenceId, presenceEvent)))
                removePresentityApplicationSession(presenceId, presenceEvent);
            return;
        }

        // perform un-subscribe on external providers on managing server only
        Map xProviders = (Map) _presenceEventToXProviders.get(presenceEvent);
        if (xProviders == null) {
            PresenceLogging.log(Level.FINER, CLASS_NAME, "No external providers for presenceEvent=\"{0}\"", presenceEvent);
        } else {
            // perform un-subscribe on every external provider
            Iterator iter = xProviders.values().iterator();
            while (iter.hasNext()) {
                XProviderHandler xProviderHandler = (XProviderHandler) iter.next();
                // Each handler's data is removed under that handler's own notified event, not
                // under presenceEvent.
                xProviderHandler.doUnSubscribe(presenceId); // performs un-subscription on trigger external provider

                // cleanup published data
                unpublishXProviderData(xProviderHandler.getName(), xProviderHandler.getNotifiedPresenceEvent(), presenceId);
            }

        }
        // Runs even when no providers are registered for the event.
        removePresentityApplicationSession(presenceId, presenceEvent);
    }

    /**
     * Sending request to the <code>PresenceServices.doUnpublish(...)</code>
     * by providing encoded external provider name as segmentId.
     * 
     * @param xProviderName - external provider name
     * @param presenceType - external provider presence type
     * @param toPresenceId - external provider presentity presenceId
     */
    private void unpublishXProviderData(String xProviderName, String presenceType, String toPresenceId) {
        if (_logger.isLoggable(Level.FINEST))
            PresenceLogging
                           .log(
                                Level.FINEST,
                                CLASS_NAME,
                                "unpublishXProviderData xProviderName=\"{0}\" presenceType=\"{1}\" toPresenceId=\"{2}\"",
                                new Object[] { xProviderName, presenceType, toPresenceId });

        PresenceServicesLocal ps = ServiceLocator.getInstance().locatePresenceServices();
        // If the service cannot be found, nothing is unpublished and the caller is not told.
        if (ps == null) {
            PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb", "PresenceServices");
            return;
        }

        SegmentIdFactory factory = SegmentIdFactory.instance();
        // The segment id is fixed for a provider name, so the unpublish targets the segment under
        // that provider's name. The request id is made unique with this server's id.
        String segmentId = factory.generateFixedSegmentId(xProviderName);
        String requsetId = factory.generateUniqueRequestId(ServerIdGenerator.getServerUniqueId());
        UnpublishData unpublishData = new UnpublishData(xProviderName,
                                                        toPresenceId.toLowerCase(), // presence ID
                                                        presenceType,
                                                        segmentId,
                                                        requsetId); // request Id
        // The outcome arrives through onRequestCompleted on this manager, where failures are only
        // logged.
        ps.doUnpublish(unpublishData, this);

    }

    /**
     * Publishes the new managing server for a presentity via the JMS publisher,
     * so that another server can take over XProvider operations.
     * 
     * @param presenceId
     * @param presenceEvent
     * @param managingServer
     */
    private void publishXProviderManagingServer(String presenceId, String presenceEvent, String managingServer) {

        PublisherLocal publisher = ServiceLocator.getInstance().locateJmsPublisher();
        if (publisher == null) {
            PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb", "Publisher");
        } else {
            // The event carries the id of the server that should take over the provider
            // operations.
            XProviderEvent xProviderEvent = new XProviderEvent(presenceId, presenceEvent, managingServer);
            if (_logger.isLoggable(Level.FINER))
                PresenceLogging
                               .log(
                                    Level.FINER,
                                    CLASS_NAME,
                                    "publishXProviderManagingServer managing=\"{0}\" presenceEvent=\"{1}\" presenceId=\"{2}\"",
                                    new Object[] { managingServer, presenceEvent, presenceId });
            publisher.publishXProviderManagingServer(xProviderEvent);
        }
    }

    /**
     * Get XProvider handler by presence type and external provider name.
     * 
     * @param presenceEvent - presence event
     * @param xProviderName - external provider name
     * @return instance of <code>XProviderHandler</code> or null if not found
     */
    public XProviderHandler getXProviderHandler(String presenceEvent, String xProviderName) {
        synchronized (_xProvidersSyncObject) {
            // Returns null when either the event or the provider name is unknown.
            if (_presenceEventToXProviders.containsKey(presenceEvent)) {
                Map handlers = (Map) _presenceEventToXProviders.get(presenceEvent);
                return (XProviderHandler) handlers.get(xProviderName);
            } else {
                return null;
            }
        }
    }

    /**
     * This method return application session by presenceId and presenceEvent.
     * No check if Object is <code>SipApplicationSession</code> - be cautious.
     * 
     * @param presenceId
     * @param presenceEvent
     * @return instance of <code>SipApplicationSession</code> Object
     */
    public Object getPresentityApplicationSession(String presenceId, String presenceEvent) {
        synchronized (_appSessionContainer) {
            if (_appSessionContainer.containsKey(presenceEvent)) {
                Map presenceMap = (Map) _appSessionContainer.get(presenceEvent);
                if (presenceMap.containsKey(presenceId)) {
                    return presenceMap.get(presenceId);
                }
            }
        }

        return null;
    }

    /**
     * Implemented from RequestCompletionListener interface - notified on request completion.
     * 
     * @param requestId - id of the completed request
     * @param errorCode - if the request was successful then the error code will be 200. Otherwise - error code not equal to 200 means
     *            error occured.
     * @return always false
     */
    public boolean onRequestCompleted(String requestId, int errorCode, Map additionalHeaders) {
        // 200 means success; any other code is only logged.
        if (errorCode != 200) {
            PresenceLogging.log(Level.WARNING, CLASS_NAME, "error.publish.ex.info", String.valueOf(errorCode));
        }

        if (_logger.isLoggable(Level.FINEST)) {
            PresenceLogging.log(Level.FINEST, CLASS_NAME, "requestId=\"{0}\" errorCode=\"{1}\"", new Object[] { requestId,
                    String.valueOf(errorCode) });
        }

        // Always false, whatever the error code.
        return false;
    }

    /**
     * @return Collection of presence types used for external providers.
     */
    public Collection getPresenceTypes() {
        // This is an unmodifiable view of the current snapshot's keys. After the next register or
        // unregister swaps the map, the view still shows the old keys.
        Collection c = _presenceEventToXProviders.keySet();
        return Collections.unmodifiableCollection(c);
    }

    /**
     * 
     * @return Collection with all external providers
     */
    @SuppressWarnings("unchecked")
    public Collection getXProviderHandlers() {
        // Builds a new list without the lock. A handler registered under two events appears twice.
        Collection c = _presenceEventToXProviders.values();
        Collection xProviders = new ArrayList();
        Iterator iter = c.iterator();
        while (iter.hasNext()) {
            Collection eventXProviders = ((Map) iter.next()).values();
            xProviders.addAll(eventXProviders);
        }
        return xProviders;
    }

    /**
     * 
     * @param presenceEvent - presence event for which to return external providers
     * @return Collection<XProviderHandler> of external providers for given presence event.
     */
    @SuppressWarnings("unchecked")
    public Collection getXProviderHandlers(String presenceEvent) {
        synchronized (_xProvidersSyncObject) {
            if (_presenceEventToXProviders.containsKey(presenceEvent)) {
                // This is a view of the event's inner map in the current snapshot; unknown events
                // get a new, empty ArrayList.
                Collection c = ((Map) _presenceEventToXProviders.get(presenceEvent)).values();
                return Collections.unmodifiableCollection(c);
            }
        }

        return new ArrayList();
    }

    /**
     * Clear the external provider internal repository.
     * This executes clear of internal Map. Each external provider repository will be cleaned as well.
     */
    @SuppressWarnings("unchecked")
    public void clearRegisteredXProviders() {
        _logger.log(Level.SEVERE, "clear registered external provider repository !!");

        synchronized (_xProvidersSyncObject) {
            // Clears the maps in place instead of swapping them. Handlers are neither unsubscribed
            // nor is their published data removed.
            Iterator iter = _presenceEventToXProviders.keySet().iterator();
            while (iter.hasNext()) {
                String presenceType = (String) iter.next();
                Map xProviders = (Map) _presenceEventToXProviders.get(presenceType);
                xProviders.clear();
            }
            _presenceEventToXProviders.clear();
        }
    }

    /**
     * This method iterates over internal presentity-application-session repository.
     * It returns number of application session in internal map.
     * 
     * @return number of active application session.
     */
    @SuppressWarnings("unchecked")
    public int countPresentityApplicationSessions() {
        int count = 0;

        synchronized (_appSessionContainer) {
            Iterator iter = _appSessionContainer.keySet().iterator();
            while (iter.hasNext()) {
                String presenceEvent = (String) iter.next();
                Map presenceMap = (Map) _appSessionContainer.get(presenceEvent);
                // Counts sessions across all events: two events holding 3 and 1 sessions give 4.
                count += presenceMap.size();
            }
        }

        if (_logger.isLoggable(Level.FINEST)) {
            _logger.log(Level.FINEST, "count presentity application session repository #:{0}", new Object[] { Integer.toString(count) });
        }

        return count;
    }

    /**
     * This method iterates over internal presentity-application-session repository and
     * clears the Map
     */
    @SuppressWarnings("unchecked")
    public void clearPresentityApplicationSessions() {
        _logger.log(Level.SEVERE, "clear presentity application session repository !!");

        synchronized (_appSessionContainer) {
            Iterator iter = _appSessionContainer.keySet().iterator();
            while (iter.hasNext()) {
                String presenceEvent = (String) iter.next();
                Map presenceMap = (Map) _appSessionContainer.get(presenceEvent);

                // invalidate all SIP application sessions
                Iterator iter2 = presenceMap.values().iterator();
                while (iter2.hasNext()) {
                    Object session = iter2.next();
                    // Sessions are invalidated directly. Storage engine subscriber records are
                    // left as they are.
                    s_sipXProviderManager.invalidateXProviderApplicationSession(session);
                }

                presenceMap.clear();
            }
            _appSessionContainer.clear();
        }
    }

    /**
     * This method delegates the request to the storage engine in order to
     * return data about external provider's handler.
     * 
     * @param presenceEvent - presence event
     * @return presence server ID of the managing jvm
     */
    public String getManagingServerForPresentity(String presenceId, String presenceEvent) {
        StorageEngineLocal se = getStorageEngineBean();
        // Delegates to the storage engine with no local state involved.
        return se.getManagingServerForPresentity(presenceId, presenceEvent);
    }

    /**
     * This method delegates the request to the storage engine in order to
     * return data about external provider's handler.
     * 
     * @param presenceEvent - presence event
     * @return collection with all presence server ID of the interested JVMs
     */
    public Collection getInterestedServersForPresentity(String presenceId, String presenceEvent) {
        StorageEngineLocal se = getStorageEngineBean();
        return se.getInterestedServersForPresentity(presenceId, presenceEvent);
    }

    /**
     * This method delegates the request to the storage engine in order to
     * return data about external provider's handler.
     * 
     * @return collection of XProviderData (id, presence event, managing server, interested server)
     */
    public Collection getXProviderSubscribersData() {
        StorageEngineLocal se = getStorageEngineBean();
        return se.getXProviderSubscribersData();
    }
}
