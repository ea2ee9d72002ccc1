/*
 * Turns one published presence change into subscriber notifications. execute runs
 * notifyDirectSubscriptions and then notifyVirtualSubscriptions for the published event. It then
 * repeats both for each event that AggregatorManager reports as included in that event. The direct
 * path compares versions and sends either the published partial content or the full stored
 * document. The virtual path hands the changed presentity's tree node to the inherited
 * notifyParentsRecursively so aggregating parents can be updated, and every step reads from the
 * single PublishEvent given at construction.
 */
package com.ibm.wkplc.presence.notify;

import com.ibm.wkplc.presence.aggregators.AggregatorManager;
import com.ibm.wkplc.presence.authorization.AuthorizationManager;
import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.subscribe.Subscription;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.FullData;
import com.ibm.workplace.presence.api.datamodel.PublishEvent;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PublishPresenceEventNotify extends Notify {
	private static final Logger _logger = 
		Logger.getLogger(PublishPresenceEventNotify.class.getName());
	private static String CLASS_NAME = PublishPresenceEventNotify.class.getName();
	/**
	 * Sole input for one notification run; every method reads the presence id, version, content
	 * and content type from it.
	 */
	private PublishEvent _publishData;
	
	/**
	 * Creates PublishPresenceEventNotify
	 * @param publishData
	 */
	public PublishPresenceEventNotify(PublishEvent publishData) {
		_publishData = publishData;
	}

	/*
	 * Notification about changed presence entity. 
	 * The presence value can be used in aggregators.
	 */
	/*(non-Javadoc)
	 * @see com.ibm.wkplc.presence.notify.Notify#execute()
	 */
	public void execute() {
		String presenceId = _publishData.getPresenceId();
		String presenceEvent = _publishData.getEvent();
		
		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, CLASS_NAME, 
					"Handling notification on publish event. Published presenceId={0}, presenceType={1}",
					new Object[]{presenceId, presenceEvent});
		}
		
		// handle subscriptions to non-aggregator pressence (subscriptions on this presence)
		notifyDirectSubscriptions(presenceEvent);

		// handle virtual subscriptions to parents (aggregated presences)
		notifyVirtualSubscriptions(presenceEvent);

		// handle subscriptions for non-aggregaters included in aggregater (aggregated presneces)
		Collection includedPresenceEvents = AggregatorManager.getInstance().getIncludedEvents(presenceEvent);
		// A null or empty collection means the event includes no other events, so only the
		// published event itself is handled.
		if (includedPresenceEvents == null || includedPresenceEvents.isEmpty()) return;
		for (Iterator it = includedPresenceEvents.iterator(); it.hasNext();) {
			// Reuses the local variable while the presence id stays the published one, so each
			// included event is handled for the same presentity.
			presenceEvent = (String) it.next();
			notifyDirectSubscriptions(presenceEvent);
			notifyVirtualSubscriptions(presenceEvent); 
		}
	}

	

	/*
	 * When presence changes we need to notify the parent presentity in SubscriptionsTree of the presence.
	 */
	private void notifyVirtualSubscriptions(String presenceEvent) {
		String publishedPresenceId = _publishData.getPresenceId();
		SubscriptionManager subscriptionManager = 
					SubscriptionManagersMap.instance().getSubscriptionManager(presenceEvent);
		PresentityNode publishedPsNode = subscriptionManager.getPresentityNode(publishedPresenceId);
		// Without a tree node for this presentity under this event there are no parents to reach,
		// so the virtual path stops here.
		if (publishedPsNode == null) {
			if (_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME, 
						"Presentity node is null while handling notification for virtual subscriptions on changed presence. " + 
						"PresenceID = {0}, presenceEvent = {1}",
						new Object[]{publishedPresenceId, presenceEvent});
			}
			return;
		}
		/* create a list of one element. the id of the changed presence. */
		Set updatedPresenceIds = new HashSet();
		updatedPresenceIds.add(publishedPresenceId);
		notifyParentsRecursively(presenceEvent, publishedPsNode, updatedPresenceIds, null);
	}


	/*
	 * When presence changes we need to update subscribes directly
	 * subscribed on the presence
	 * if the version of subscription is different from the version 
	 * of the presence do notification.
	 */
	private void notifyDirectSubscriptions(String presenceEvent) {
		String presenceId = _publishData.getPresenceId();
		// get "physical" subscriptions on the presence
		SubscriptionManager subscriptionManager = SubscriptionManagersMap.instance().
								getSubscriptionManager(presenceEvent);
		// Only subscriptions made straight on this presence id are handled here; parents are
		// reached through the virtual path.
		Collection subscriptions = subscriptionManager.getDirectSubscriptions(presenceId);
		if (subscriptions == null || subscriptions.isEmpty()) {
			if (_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME, 
						"No direct subscriptions found for presenceId={0}, presenceEvent={1}",
						new Object[]{presenceId, presenceEvent});
			}
			return;
		} 
		// version stays null when no full document is found, and the check below then skips
		// subscribers that were never notified.
		String version = null;
		/* get full document with version */
		FullData fullDocData = getFullDocument(presenceId, presenceEvent);
		if (fullDocData != null) version = fullDocData.getVersion();
		boolean isPartialValid = false;
		// Published partial content may be sent only when it exists and the stored document
		// carries the same version as the publish, so the partial data matches what is stored.
		if (_publishData.getContent()!=null && fullDocData != null && fullDocData.getVersion().equals(_publishData.getVersion())) {
			isPartialValid =true;
		} 

		for (Iterator iter = subscriptions.iterator(); iter.hasNext();) {
			Subscription sub = (Subscription) iter.next();
			// Any subscription whose authorization result is not AUTHORIZATION_ALLOWED is skipped
			// and gets no notification.
			if (AuthorizationManager.instance().isAuthorized(sub) != AuthorizationManager.AUTHORIZATION_ALLOWED){
				//sub not authorized...go to next.
				continue;
			}
			// Partial content goes only to subscribers whose accepted types include the published
			// content type; all others fall through to the version check and the full document.
			if (isPartialValid && sub.getAccptedTypes().contains(_publishData.getContentType())) {
				performNotification(sub, new Document(_publishData.getContentType(), _publishData.getContent()), _publishData.getVersion());
			} else { 
				// Notifies when the subscriber's last sent version differs from the stored one.
				// For example, last "3" with stored "4" sends; last "4" with stored "4" is
				// ignored; last null with stored "1" sends; both null is ignored.
				if ((sub.getLastNotificationVersion() == null && version != null) ||
					sub.getLastNotificationVersion() != null	&& !sub.getLastNotificationVersion().equals(version)) {
					if (_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, CLASS_NAME, 
								"Presence changed generates notification for subscription Id={0}, from={1}, to={2}, " + 
								"presenceEvent={3},sub.version={4},dbversion={5}",
								new Object[]{sub.getSessionId(), sub.getFromPresenceId(), sub.getToPresenceId(), sub.getPresenceType(), sub.getLastNotificationVersion(), version});
					}
					// Sends the stored document together with its version.
					performNotification(sub, fullDocData, version);
				} else {
					if (_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, CLASS_NAME, 
								"Ignoring Presence changed event for subscription Id={0}, from={1}, to={2}, " + 
								"presenceEvent={3},sub.version={4},dbversion={5}",
								new Object[]{sub.getSessionId(), sub.getFromPresenceId(), sub.getToPresenceId(), sub.getPresenceType(), sub.getLastNotificationVersion(), version});
				
					}
				}
			}
		}
	}
}
