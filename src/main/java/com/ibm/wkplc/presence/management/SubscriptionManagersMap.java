/*
 * Keeps one SubscriptionManager per presence event string, creating each on first request, and
 * passes presentity created, deleted and type-changed events on to every registered listener.
 * Registering a listener replaces the whole listener set with a new copy. That lets the notify
 * methods loop over the set without taking a lock. resetRepository calls resetRepository on each
 * manager while holding this object's lock.
 */
package com.ibm.wkplc.presence.management;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SubscriptionManagersMap {

	/**
	 * Built once when the class loads; with the private constructor, instance() is the only way to
	 * obtain it.
	 */
	private static final SubscriptionManagersMap _instance = new SubscriptionManagersMap();

	/**
	 * Maps each presence event to its manager; it is only read or written inside synchronized
	 * methods of this class.
	 */
	private Map _presenceEvent2SubsriptionManager = new HashMap();

	/**
	 * Declared volatile because the notify methods read it without the lock. A published set is
	 * never changed; registerPresentityEventsListener swaps in a new one instead.
	 */
	private volatile Collection _listeners = new HashSet();

	private static final Logger _logger = Logger.getLogger(SubscriptionManagersMap.class.getName());

	private SubscriptionManagersMap() {
		// prevent instantiation
	}

	public static SubscriptionManagersMap instance() {
		return _instance;
	}

	/**
	 * Repeated calls with the same event string return the same manager. The lock makes the check
	 * and the put one step, so two threads cannot each create a manager for one event.
	 */
	public synchronized SubscriptionManager getSubscriptionManager(String presenceEvent) {
		Object subscriptionManager = _presenceEvent2SubsriptionManager.get(presenceEvent);
		if (subscriptionManager == null) {
			subscriptionManager = new SubscriptionManager(presenceEvent);
			_presenceEvent2SubsriptionManager.put(presenceEvent, subscriptionManager);
		}
		return (SubscriptionManager) subscriptionManager;
	}
	
	//------------------------ Events Listeners Event Notification -----------------------------------------
	/**
	 * Registers a <code>PresentityEventsListener</code> on the
	 * <code>SubscriptionManagersMap</code>.
	 * 
	 * @param listener
	 *            - the listener to be registered
	 */
	public synchronized void registerPresentityEventsListener(PresentityEventsListener listener) {
		if (_logger.isLoggable(Level.FINER)) {
			StringBuffer logMsg = new StringBuffer("Register PresentityEventsListener: ");
			logMsg.append(listener.getClass().getName());
			_logger.log(Level.FINER, logMsg.toString());
		}
		// Copy-on-write: a notify loop that is already running keeps iterating the old set, so it
		// never sees a change in the middle of the loop. A listener equal to one already
		// registered is stored only once.
		Collection newListeners = new HashSet(_listeners); // create new instance
		newListeners.add(listener);
		_listeners = newListeners;
	}

	/**
	 * Notifies the <code>PresentityEventsListener</code> about the
	 * <code>PresentityNode</code>'s type change.
	 * 
	 * @param presentity
	 *            - The presentity node
	 * @param presenceEvent
	 *            - the presence event
	 */
	void notifyTypeChanged(PresentityNode presentity, String presenceEvent) {
		if (_logger.isLoggable(Level.FINER)) {
			StringBuffer logMsg = new StringBuffer("Notify on presentity type changed for presenceId = ");
			logMsg.append(presentity.getPresence().getPresenceId());
			logMsg.append(" and presenceEvent = ");
			logMsg.append(presenceEvent);
			_logger.log(Level.FINER, logMsg.toString());
		}

		// The field is read once here to get the iterator, so a listener registered during the
		// loop is not called for this event. Listener callbacks run without this object's lock
		// held.
		for (Iterator it = _listeners.iterator(); it.hasNext();) {
			PresentityEventsListener listener = (PresentityEventsListener) it.next();
			listener.onTypeChanged(presentity, presenceEvent);
		}
	}

	/**
	 * Notifies the <code>PresentityEventsListener</code> about the creation of
	 * a <code>PresentityNode</code>.
	 * 
	 * @param presentity
	 *            - The presentity node
	 * 
	 * @param presenceEvent
	 *            - The presence event
	 */
	void notifyCreated(PresentityNode presentity, String presenceEvent) {
		if (_logger.isLoggable(Level.FINER)) {
			StringBuffer logMsg = new StringBuffer("Notify on presentity created for presenceId = ");
			logMsg.append(presentity.getPresence().getPresenceId());
			logMsg.append(" and presenceEvent = ");
			logMsg.append(presenceEvent);
			_logger.log(Level.FINER, logMsg.toString());
		}

		for (Iterator it = _listeners.iterator(); it.hasNext();) {
			PresentityEventsListener listener = (PresentityEventsListener) it.next();
			listener.onCreated(presentity, presenceEvent);
		}
	}

	/**
	 * Notifies the <code>PresentityEventsListener</code> about the deletion of
	 * a <code>PresentityNode</code>.
	 * 
	 * @param presentity
	 *            - the presentity node which is deleted
	 */
	void notifyDeleted(PresentityNode presentity, String presenceEvent) {
		if (_logger.isLoggable(Level.FINER)) {
			StringBuffer logMsg = new StringBuffer();
			logMsg.append("Notify on presentity deleted for presence id ");
			logMsg.append(presentity.getPresence().getPresenceId());
			logMsg.append(" and presence event ");
			logMsg.append(presenceEvent);
			_logger.log(Level.FINER, logMsg.toString());
		}
		for (Iterator it = _listeners.iterator(); it.hasNext();) {
			PresentityEventsListener listener = (PresentityEventsListener) it.next();
			listener.onDeleted(presentity, presenceEvent);
		}
	}

	public synchronized Collection/* <SubscriptionManager> */getAllSubscriptionManagers() {
		// Returns a new list so callers can iterate it after the lock is released; the manager
		// objects in it are shared, not copied.
		Collection/* <SubscriptionManager> */allSubscriptionManagers = new LinkedList/* <SubscriptionManager> */(_presenceEvent2SubsriptionManager.values());
		return allSubscriptionManagers;
	}

	/**
	 * Resets all SubscriptionManager repositories
	 */
	public synchronized void resetRepository() {
		if (_logger.isLoggable(Level.FINER)) {
			_logger.log(Level.FINER, "Reset all SubscriptionManagers repositories!");
		}

		// Each manager takes its own lock to clear its maps and then runs its notification step,
		// all while this map's lock is still held.
		for (Iterator it = _presenceEvent2SubsriptionManager.values().iterator(); it.hasNext();) {
			SubscriptionManager subMan = (SubscriptionManager) it.next();

			subMan.resetRepository();
		}
	}
}
