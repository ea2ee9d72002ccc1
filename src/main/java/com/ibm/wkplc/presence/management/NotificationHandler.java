package com.ibm.wkplc.presence.management;

import java.util.ArrayList;
import java.util.List;

/**
 * This class containes the List of Notification actions , which requsted by an
 * appliation thread ( For example - application thread A load from the
 * database node B which marked as dirty and as a result notification of this
 * operaiton should be triggered)
 *
 *
 */
class NotificationHandler {

	/**
	 * The list of notifications per application thread !
	 */
	private static ThreadLocal _nontifications = new ThreadLocal();

	/**
	 * Add a notification action to the list
	 * @param na
	 */
	static void addNotification(NotificationAction na) {
		// Each thread has its own list, created on its first add. Actions queued by one thread are
		// never seen by another.
		List l = (List) _nontifications.get();
		if (l == null) {
			l = new ArrayList();
		}
		l.add(na);
		_nontifications.set(l);
	}

	/**
	 * Get the notification list associated with the current thread
	 * And remove it !
	 */
	static List getNotifications() {
		List l = (List) _nontifications.get();
		if (l == null) {
			return null;
		}
		// The caller gets a copy, and the thread's list is cleared but kept. Later calls therefore
		// return an empty list, and null only comes back if this thread never added anything.
		List res = new ArrayList();
		res.addAll(l);
		l.clear();
		return res;
	}
}
