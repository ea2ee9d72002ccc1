/*
 * Drains the notification actions queued on the calling thread by NotificationHandler and forwards
 * each to the SubscriptionManagersMap singleton according to its type, along with the presence
 * event string. Because the handler's list is thread-local, handleNotifiction only sees actions
 * added on the same thread. Each call consumes them, so a later call with no new additions finds
 * an empty list.
 */
package com.ibm.wkplc.presence.management;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class adapts the notifications requested by an application thread to
 * calls for subscription managers.
 *
 */
public class NotificationRunner {


	private static String CLASS_NAME = NotificationRunner.class.getName();

	private static final Logger _logger = Logger
			.getLogger(NotificationRunner.class.getName());
	private static NotificationRunner _instance = new NotificationRunner();

	private NotificationRunner() {
		return;
	}

	public static NotificationRunner getInstance() {
		return _instance;
	}

	private static final String LOG_NO_NOTIFICATIONS = "There are not notificaitons action !";

	private static final String LOG_START_NOTIFICATIONS = "Perform notification - start looping !";

	public void handleNotifiction(String _presenceEvent) {
		// Takes a copy of this thread's queued actions and clears the queue. Null means nothing
		// was ever queued on this thread, while an empty list means earlier calls already drained
		// it.
		List l = NotificationHandler.getNotifications();
		if (l == null) {
			PresenceLogging.log(Level.FINEST, CLASS_NAME, LOG_NO_NOTIFICATIONS);
			return;
		}
		PresenceLogging.log(Level.FINEST, CLASS_NAME,
				LOG_START_NOTIFICATIONS);
		Iterator iter = l.iterator();
		while (iter.hasNext()) {
			NotificationAction element = (NotificationAction) iter.next();
			int tmptype = element.getType();
			// Dispatch by action type; the presence event string is passed unchanged to each
			// subscription-manager call.
			switch (tmptype) {
			case NotificationAction.CREATED:
				// The presence id lookup runs only when FINEST is enabled, so the node's presence
				// is not read otherwise.
				if (_logger.isLoggable(Level.FINEST)) {
                    PresenceLogging.log(Level.FINEST,CLASS_NAME, "Perform notification - node created , uri {0} ,event : {1}",
                            new Object[] {element.getPresentityNode().getPresence().getPresenceId(), _presenceEvent});
				}
				SubscriptionManagersMap.instance().notifyCreated(
						element.getPresentityNode(), _presenceEvent);
				break;
			case NotificationAction.DELETED:
				if (_logger.isLoggable(Level.FINEST)) {
					PresenceLogging.log(Level.FINEST,CLASS_NAME, "Perform notification - node deleted , uri {0} ,event : {1}",
                            new Object[] {element.getPresentityNode().getPresence().getPresenceId(), _presenceEvent});
				}
		SubscriptionManagersMap.instance().notifyDeleted(
						element.getPresentityNode(), _presenceEvent);
				break;
			case NotificationAction.TYPE_CHANGED:
				if (_logger.isLoggable(Level.FINEST)) {
					PresenceLogging.log(Level.FINEST,CLASS_NAME, "Perform notification - node type changed , uri {0} ,event : {1}",
                            new Object[] {element.getPresentityNode().getPresence().getPresenceId(), _presenceEvent});
				}
			SubscriptionManagersMap.instance().notifyTypeChanged(
						element.getPresentityNode(), _presenceEvent);
				break;
			// Types other than the three constants are logged and skipped without notifying
			// anyone.
			default:
				if (_logger.isLoggable(Level.FINEST)) {
					PresenceLogging.log(Level.FINEST,CLASS_NAME, "Unknonw action !");
				}
				break;
			}
		}
	}
}
