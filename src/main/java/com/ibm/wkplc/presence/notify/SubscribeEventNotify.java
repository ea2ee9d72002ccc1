package com.ibm.wkplc.presence.notify;

import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.rls.DocumentConstructor;
import com.ibm.wkplc.presence.subscribe.Subscription;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Document;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Notification about a newly subscribed presentity. 
 * This is dealt with only once, no need to worry about aggregators.
 */
public class SubscribeEventNotify extends Notify {
	private static final Logger _logger = 
		Logger.getLogger(SubscribeEventNotify.class.getName());
	private static String CLASS_NAME = SubscribeEventNotify.class.getName();
	private Subscription _subscription;
	/**
	 * This flag matters only for non-single presence, where it can suppress the first
	 * notification.
	 */
	private boolean _isNewSubscribe;

	/**
	 * Creates SubscribeEventNotify
	 * @param sub - the subscription. 
	 * @param isNewSubscribe - whether it's new subscribe or existing 
	 */
	public SubscribeEventNotify(Subscription sub, boolean isNewSubscribe) {
		_subscription = sub;
		_isNewSubscribe = isNewSubscribe;
	}
	
	/*
	 * Notification about a newly subscribed presentity. 
	 * This is dealt with only once, no need to worry about aggregators.
	 */
	/*(non-Javadoc)
	 * @see com.ibm.wkplc.presence.notify.Notify#execute()
	 */
	public void execute() {
		// Without a subscription there is nothing to resolve or notify.
		if (_subscription == null) {
			PresenceLogging.log(Level.FINE, CLASS_NAME, "Subscription is null.");
			return;
		}
		String toPresenceId = _subscription.getToPresenceId();
		String presenceEvent = _subscription.getPresenceType();
		
		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, CLASS_NAME, 
					"Handling notification on subscription, requestId={0}, from={1}, to={2}, presenceType={3}",
					new Object[]{_subscription.getSessionId(), _subscription.getFromPresenceId(), 
					toPresenceId, presenceEvent});
		}

		SubscriptionManager subscriptionManager = SubscriptionManagersMap.instance().getSubscriptionManager(presenceEvent);
		// the following will get the aggragated values and the single values too if asked for. 
		PresentityNode psNode = subscriptionManager.getPresentityNode(toPresenceId);
		// With no node for the target presence, no notification is sent.
		if (psNode == null) {
			if (_logger.isLoggable(Level.FINE)) {
				PresenceLogging.log(Level.FINE, CLASS_NAME, 
					"Subscribed presentity node is null while handling notification, requestId={0}, from={1}, to={2}, presenceType={3}",
					new Object[] { _subscription.getSessionId(),  _subscription.getFromPresenceId(), 
					toPresenceId, presenceEvent });
			}
			return;
		}
		// Single presence takes the inherited single path; anything else gets a multipart document
		// built from the node's children.
		if (psNode.getPresence().isSingle()) {
			notifySinglePresence(_subscription);
		} else {
			notifyNonSinglePresence(psNode);
		}
	}

	/*
	 * For non-single presence subscribed 
	 */
	private void notifyNonSinglePresence(PresentityNode psNode) {
		//subscribed for non-single presence
		if (_isNewSubscribe && !psNode.isComplete()) {
			// no need to send notification
			if (_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME, 
					"No need to notify. Subscribed group is incomplete. " + 
					"requestId={0}, from={1}, to={2}, presenceType={3}",
					new Object[] { _subscription.getSessionId(),_subscription.getFromPresenceId(), 
								 _subscription.getToPresenceId(), _subscription.getPresenceType() });
			}
			// A new subscription to an incomplete group gets nothing yet. An existing subscription
			// is notified even when the group is incomplete.
			return;
		}
		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, CLASS_NAME, 
					"Handling subcription notification, " +
					"requestId={0}, from={1}, to={2}, presenceType={3}",
					new Object[]{_subscription.getSessionId(), _subscription.getFromPresenceId(), _subscription.getToPresenceId(), _subscription.getPresenceType()});
		}
			
		//Get the children of this node. If this is aggragator it will include the children
		//per presence type. (in other words, it will include the groups and aggregated single presence)
		Collection childNodes = psNode.getChildrenCopy();
		// Null children end the work, but an empty collection still builds and sends a document.
		if (childNodes == null) {
			if (_logger.isLoggable(Level.FINE)) {
				PresenceLogging.log(Level.FINE, CLASS_NAME, 
						"Subscribed presentity childNodes are null. " + 
						"RequestId={0}, from={1}, to={2}, presenceType={3}",
						new Object[] { _subscription.getSessionId(),_subscription.getFromPresenceId(), 
									 _subscription.getToPresenceId(), _subscription.getPresenceType() });
			}
			return;
		}
		DocumentConstructor docConstructor = null;
		// The subscription is handed to the constructor call below, so the document can be built
		// for this subscriber.
		docConstructor = new DocumentConstructor(null, null);
		// we pass the subscription further on so the document constructor will have it 
		Document rlmiDoc = docConstructor.buildMultipartDocument(_subscription.getToPresence(),
																childNodes, _subscription);
		
		// The multipart document carries no single version, so null is passed.
		performNotification(_subscription, rlmiDoc,null);
	}

}
