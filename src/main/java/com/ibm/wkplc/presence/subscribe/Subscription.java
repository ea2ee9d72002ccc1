/*
 * Holds the state of one presence subscription built from a SubscribeData and delivers its
 * notifications through a NotifyListener. The from and to Presence objects are created on first
 * use and cached; for a URI-list subscription the target id is the request id rather than the
 * subscribed id. doNotify builds a NotifyData from the document, the current state and the last
 * resource-list version that getNextVersion recorded for the target. When the state is a
 * terminated value, doNotify removes the subscription from the SubscriptionManager for its
 * presence type, unless onNotify returned true. Authorization is tracked for the target itself
 * and, for group targets, per descendant presence id.
 */
package com.ibm.wkplc.presence.subscribe;

import com.ibm.wkplc.presence.authorization.AuthorizationManager;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.NotifyData;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.Presence;
import com.ibm.workplace.presence.api.datamodel.PresenceUriImpl;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.urilist.UriListParser;
import com.ibm.workplace.presence.urilist.UriListParserFactory;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contains logic and data related to a subscription
 *
 */
public class Subscription {
	
	/**
	 * Here _logger is only asked isLoggable to guard log calls; the messages themselves are
	 * written through PresenceLogging.
	 */
	private static final Logger _logger = Logger.getLogger(Subscription.class.getName(), "com.ibm.wkplc.presence.resource.messages");
    private static String CLASS_NAME = Subscription.class.getName();
	private SubscribeData _data;
	/**
	 * Starts as "active;expires="; doNotify treats "terminated" and "terminated;reason=timeout" as
	 * the values that end the subscription.
	 */
	private String _state;
	private Presence _fromPresence;
	private Presence _toPresence;
	/**
	 * Set only after onNotify returns normally, so a RemoteException leaves the previous version
	 * in place.
	 */
	private String _lastNotificationVersion;
    /**
     * Starts at NOT_AUTHORIZED; updateAuthorizationState changes it only for a response about the
     * target itself.
     */
    private int _authorizationState;
	/**
	 * Maps a presence id to the Long last RLMI version handed out by getNextVersion; doNotify
	 * reads the entry for the target id and gets null if none was assigned yet.
	 */
	private Map _groupUri2lastResourceListVersion; // group uri + last version
    /**
     * Remains 0 unless the request carries a last RLMI version, in which case it is that value
     * plus one.
     */
    private long _initialRlmiVersion = 0; // initial RLMI version
	/**
	 * Values are Integer states, and only ALLOWED or BLOCKED get stored, so the keys are every
	 * descendant that received either response.
	 */
	private Map _descendantPresenceId2authState; // descendant presence id + authorization state
	private NotifyListener _notifyListener;
	
	public Subscription(SubscribeData data, NotifyListener notifyListener) {
        PresenceLogging.log(Level.FINEST, CLASS_NAME, "Construct Subscription object: to id:\"{0}\"", data.getSubscribedPresenceId());

		_data = data;
		_state = "active;expires=";
		_authorizationState = AuthorizationManager.NOT_AUTHORIZED; // initial authorization state
		_notifyListener = notifyListener;
		// Each get or put on these wrappers is synchronized; getNextVersion also locks the map so
		// that its read, increment and write happen as one step.
		_descendantPresenceId2authState = Collections.synchronizedMap(new HashMap());
		_groupUri2lastResourceListVersion = Collections.synchronizedMap(new HashMap());
        Long lastRlmiVersion = _data.getLastRlmiVersion();
        if (lastRlmiVersion != null) {
            // Continues the numbering after the earlier version: a last version of 7 makes the
            // first version of this subscription 8.
            _initialRlmiVersion = lastRlmiVersion.longValue()+1;
        }
	}
	
	public Presence getFromPresence() {
		if (_fromPresence == null) {
			_fromPresence = new PresenceUriImpl(_data.getSubscriberPresenceId(), 1);
		}
		return _fromPresence;		
	}

	public Presence getToPresence() {
		if (_toPresence == null) {
            String presenceId = null;
            // For RLS type 3 the request id becomes the target id, and the same RLS type is passed
            // to the PresenceUriImpl.
            if (isURIList()) {
                presenceId = _data.getRequestId();
            } else {
                presenceId = _data.getSubscribedPresenceId();
            }
            _toPresence = new PresenceUriImpl(presenceId, _data.getRLSType());
		}
		return _toPresence;		
	}

    public String getOriginalToPresenceId() {
        return _data.getOriginalSubscribedPresenceId();
    }
	public boolean isFetch () {
		return _data.isFetch();
	}
    public boolean isURIList(){
        int rlsType = _data.getRLSType() ;
        if( rlsType==3) { // URI list
            return true ;
        }
        return false ;
    }
	public String getState () {
		return _state;
	}

	public void setState (String state) {
        _state = state;
	}
	
	public String getPresenceType () {
		return _data.getPresenceType();
	}

	public String getFromPresenceId () {
		return getFromPresence().getPresenceId();
	}

	public String getToPresenceId () {
		return getToPresence().getPresenceId();
	}

	public String getSessionId () {
		return _data.getRequestId();
	}
	
	public NotifyListener getNotifyListener () {
		return _notifyListener;
	}
	
	/**
	 * Performs an onNotify with the subscribed entity/group
	 * document and records the given version as the last notified one.
	 * @param document
	 * @param version
	 */
	public void doNotify(Document document, String version, Map additionalHeaders) {
        // Remains false if the listener is null or onNotify throws, and in those cases the finally
        // block still removes a terminated subscription.
        boolean needToClean = false;
        // The state is read once, so the value sent in NotifyData is the same one the finally
        // block tests for termination.
        String subscriptionState = getState();
        boolean isTerminated ;
		try {
			if (_notifyListener == null) {
				PresenceLogging.log(Level.FINE, CLASS_NAME, "Failed perform notification, NotifyListener is null");
			} else {
				NotifyData notifyData = null;
                String toPresenceId = getToPresence().getPresenceId();

                Long lastRlmiVersion = null;
                Object lastRlmiVersionObj = _groupUri2lastResourceListVersion.get(toPresenceId);
                if (lastRlmiVersionObj != null)
                    lastRlmiVersion = (Long) lastRlmiVersionObj;

				if (document == null) {
		            notifyData = new NotifyData(toPresenceId, 
			                                    getPresenceType(),
			                                    null, // contentType
			                                    null, // content
	                                            getSessionId(),
	                                            subscriptionState,
	                                            additionalHeaders,
	                                            lastRlmiVersion);
				} else {
		            notifyData = new NotifyData(toPresenceId, 
		                                        getPresenceType(),
		                                        document.getContentType(), // contentType
		                                        document.getContent(), // content
		                                        getSessionId(),
		                                        subscriptionState,
		                                        additionalHeaders,
		                                        lastRlmiVersion);
				}
                // A true result means the listener released the subscription itself, which stops
                // the removal below.
                needToClean = _notifyListener.onNotify(notifyData);
				_lastNotificationVersion = version;
			}
		} catch (RemoteException e) {			
            // The exception is logged and swallowed, so the caller gets no sign of the failure and
            // the version is not updated.
            if (_logger.isLoggable(Level.SEVERE)) {
                PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.remote.exception", new Object[]{e.getMessage(), "doNotify"});                
            }
		} finally {
            // Placed in finally so that a terminated subscription is handled whether the notify
            // succeeded, failed, or was skipped.
            isTerminated = "terminated".equals(subscriptionState) ||
                           "terminated;reason=timeout".equals(subscriptionState);
			if (isTerminated) {
                // If needToClean==true, the release is done within the onNotify
                // of the _notifyListener, so no need to release it here.
                if (_logger.isLoggable(Level.FINER)){
                    PresenceLogging.log(Level.FINER, CLASS_NAME, 
                                        "Removing subscription, requestId={0}, from={1}, to={2}, presenceType={3}",
                                        new Object[]{_data.getRequestId(),
                                                     _data.getSubscriberPresenceId(),
                                                     _data.getSubscribedPresenceId(),
                                                     _data.getPresenceType()});                
                }
                if (!needToClean) {
                    String sipSessionId = getSessionId();
                    // The manager is looked up by presence type and the entry is removed by
                    // session id, which is the request id.
                    SubscriptionManager subscriptionManager = SubscriptionManagersMap.instance().getSubscriptionManager(_data.getPresenceType());
                    subscriptionManager.removeSubscription(sipSessionId);
                }
			}
		}
	}
    /**
     * Produces, for example, <subscription from="a" to="b" event="presence" />.
     */
    public String toXMLString(){
        StringBuffer res = new StringBuffer(65);
        res.append("<subscription from=\"");
        res.append(getFromPresenceId());
        res.append("\" to=\"");
        res.append(getToPresenceId());
        res.append("\" event=\"");
        res.append(getPresenceType());
        res.append("\" />");
        return res.toString();
    }

	public Collection getAccptedTypes() {
		return _data.getAcceptedTypes();
	}

    /**
     * Parses the request content on every call; the result is not cached.
     */
    public Collection getUriList() {
        UriListParser parser = UriListParserFactory.getInstance().getUriListParser();
        return parser.parseURIList(_data.getContent());
    }

	public String getLastNotificationVersion() {
		return _lastNotificationVersion;
	}

	/**
	 * Returns true only when the recorded state changes. Example: a target at NOT_AUTHORIZED that
	 * receives ALLOWED returns true, and the same ALLOWED a second time returns false.
	 */
	public boolean updateAuthorizationState(Presence presence, int state) {
        if (_logger.isLoggable(Level.FINER))
            PresenceLogging.log(Level.FINER,  CLASS_NAME, "Authorization state is updated. Presence id = {0}, Authorization state = {1}.", 
                                    new Object[] {presence.getPresenceId(), new Integer(state)});
		
		// Any other state, including NOT_AUTHORIZED, is rejected without touching the stored
		// states.
		if (state != AuthorizationManager.AUTHORIZATION_ALLOWED && state != AuthorizationManager.AUTHORIZATION_BLOCKED) { // only accepted or rejected states are handled
			PresenceLogging.log(Level.FINE, CLASS_NAME, "Authorization returned unrecognized state");
			return false;
		}

		String presenceId = presence.getPresenceId();
		// The match is made against the target id, which is the request id for a URI list.
		if (getToPresence().getPresenceId().equals(presenceId)) {
            if (_authorizationState != state) {
            	_authorizationState = state;
                return true;
            }

            // Auth state didn't changed.
            return false;
            
		} 
		else if (!getToPresence().isSingle()) {
            // If the presence is group uri
            Object authStateObj = _descendantPresenceId2authState.get(presence.getPresenceId());
            // For a group target, any other id is treated as a descendant: an equal stored state
            // returns false, and a new or different state is stored and returns true.
            if (authStateObj != null && (((Integer)authStateObj).intValue() == state)) {
                return false; // the state didn't change
            }
            _descendantPresenceId2authState.put(presence.getPresenceId(), new Integer(state));
            return true;
			
		} else {
			// Reached when the id is not the target's and the target is a single presence.
			PresenceLogging.log(Level.FINE, CLASS_NAME, "Received authorization response for mismatch user");
			return false;
		}
	}
    

	public boolean isEventListRequired() {
		int rlsType = _data.getRLSType()  ;
		// Type 3 is the URI list; types 2 and 3 are the only ones that need an event list.
		if( rlsType == 2 || rlsType== 3) { 
            return true;
		}
		return false;
	}

    /**
     * The first call for an id returns _initialRlmiVersion and stores it, and each later call
     * returns the stored value plus one. Example: with initial version 8, calls return 8, 9, 10.
     */
    public long getNextVersion(String presenceId) {
        long version = _initialRlmiVersion; // default value
        synchronized(_groupUri2lastResourceListVersion) {
            Object versionObj = _groupUri2lastResourceListVersion.get(presenceId);
            if (versionObj != null) {
                version = ((Long)versionObj).longValue();
                version++;
            }
            _groupUri2lastResourceListVersion.put(presenceId, new Long(version));
        }
        return version;
    }

    public String toString() {
        return _data.getRequestId();
    }

    /**
     * True only for the starting value, so callers can tell the first RLMI version from later
     * ones.
     */
    public boolean isInitialRlmiVersion(long version){
        return version == _initialRlmiVersion;
    }

    public Collection getAuthorizedRlsMembers(){
        // Returns a live view of the synchronized map, so callers must lock the map while
        // iterating over it.
        return _descendantPresenceId2authState.keySet();
    }
    public int getAuthorizationState(){
        return _authorizationState;
    }
    public void setAuthorizationState(int authState){
        _authorizationState = authState;
    }
    public int getRlsMemberAuthorizationState (String presenceId) {
       // NOT_AUTHORIZED means no response has been recorded for the member, which matches the initial state set
       // in the constructor.
       int authorizationState = AuthorizationManager.NOT_AUTHORIZED;
       // A stored Integer overrides the NOT_AUTHORIZED default.
       Object authStateObj = _descendantPresenceId2authState.get(presenceId);
       if ( authStateObj != null) {
          authorizationState = ((Integer) authStateObj).intValue();
       }
       return authorizationState;
    }
}
