package com.ibm.wkplc.presence.management;

import com.ibm.wkplc.presence.authorization.AuthorizationManager;
import com.ibm.wkplc.presence.subscribe.Subscription;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Presence;
import com.ibm.workplace.presence.api.datamodel.PresenceUriImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the subscription and presentity graph for one presence event. A node stays in
 * _presenceId2PsNode while it still has subscriptions or parents.
 */
public final class SubscriptionManager {

	private static final String CLASS_NAME = SubscriptionManager.class.getName();

	private static final Logger _logger = Logger.getLogger(CLASS_NAME);

	public static final int ADD = 0;

	public static final int REMOVE = 1;
	
	public static final String SIP_URI_PREFIX = "sip:";
	
	public static final String SIPS_URI_PREFIX = "sips:";  

	
	/**
	 * Each subscription is stored once here, by session id. The other maps refer to it only by
	 * that id.
	 */
	private Map/* <subscription ID , Subscription> */_subsId2SubImplMap = new HashMap/* <subscription ID , Subscription> */();

	/**
	 * Holds every subscription id reaching a presence id, direct or inherited from a parent. A set
	 * that becomes empty is removed, so containsKey means "has subscriptions".
	 */
	private Map/* <PresenctURI , subscriptionsIDs> */_presenceId2SubsIdMap = new HashMap/* <PresenctURI , subscriptionsIDs> */();

	private Map/* <PresenctURI , PresentityNode> */_presenceId2PsNode = new HashMap/* <PresenctURI , PresentityNode> */();

	private String _presenceEvent = null;

	/**
	 * Package-private so that SubscriptionManagersMap keeps one instance per presence event.
	 */
	SubscriptionManager(String presenceEvent) {
		_presenceEvent = presenceEvent;
	}

	/**
	 * The target node is fetched or created first, because handleUpdatePresentityNodes ignores a
	 * parent id with no node.
	 */
	private synchronized void handleAddSubscription(Subscription sub) {
		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, getClass().getName(), "Adding new subscription {0}  Presence event {1}",
					new Object[] { sub.getSessionId(), _presenceEvent });
		}

		// Get unique ID
		String subId = sub.getSessionId();

		// Node that represent PUR where the subscription is created!
		Presence toPresence = sub.getToPresence();

		// Get the node from the repository, creating it if needed
		PresentityNode psNode = getPresentityNode(toPresence, sub.getOriginalToPresenceId());

		// if this is URIList Subscription, then call to
		// handleAddURIListSubscription to add
		// This subscription to each one of the URIList members.
		if (sub.isURIList()) {
			// List members become children before the subscription is stored. The recursive ADD
			// below then reaches them.
			handleAddURIListSubscription(sub);
		}

		// Update Subscription repository (at this point PS Node may contain
		// child nodes)
		_subsId2SubImplMap.put(subId, sub);

		// Add subscription to PS Node
		addSubscriptionToPsNode(psNode, subId);
		// Add subscription to childs (if exists)
		updateSubscriptionRecursively(psNode, subId, ADD);
	}

	/**
	 * The parent's id set does not yet hold this subscription, so the propagation in
	 * handleUpdatePresentityNodes skips it. handleAddSubscription adds it afterwards.
	 */
	private synchronized void handleAddURIListSubscription(Subscription sub) {
		Collection/* <String> */members = sub.getUriList();
		if (members != null) {
			Collection/* <Presence> */presentityNodes = new ArrayList();
			Iterator iter = members.iterator();
			while (iter.hasNext()) {
				String pURI = (String) iter.next();
				// A leading "sip:" or "sips:" is cut off, e.g. "sip:bob@host" becomes "bob@host".
				// Every entry is lower-cased before the prefix check. The two prefixes cannot both
				// match.
				String uriPresenceId = pURI.toLowerCase();
				if (uriPresenceId.startsWith(SIP_URI_PREFIX)) {
					uriPresenceId = uriPresenceId.substring(SIP_URI_PREFIX.length());
				} else if (uriPresenceId.startsWith(SIPS_URI_PREFIX)) {
					uriPresenceId = uriPresenceId.substring(SIPS_URI_PREFIX.length());
				}
				// The same string is passed as both ids, so the child node's original id equals
				// its presence id.
				presentityNodes.add(new PresenceUriImpl(uriPresenceId , uriPresenceId, 1));
			}
			handleUpdatePresentityNodes(sub.getToPresence().getPresenceId(), presentityNodes, ADD);
		}
	}

	/**
	 * The handler runs under this manager's lock. Queued notifications are flushed after the lock
	 * is released, even if the handler throws.
	 */
	public void addSubscription(Subscription sub) {
		try {
			handleAddSubscription(sub);
		} finally {
			handleNotification();
		}
	}

	/**
	 * Walks the child graph depth first and applies ADD or REMOVE of one subscription id. There is
	 * no visited set, so a node reachable by several paths is visited once per path.
	 */
	private void updateSubscriptionRecursively(PresentityNode psNode, String subId, int action) {

		Collection/* <PresentityNode> */children = psNode.getChildren();

		// Anchor conditions
		if (children.isEmpty())
			return;

		for (Iterator iter = children.iterator(); iter.hasNext();) {
			PresentityNode child = (PresentityNode) iter.next();

			if (action == ADD)
				addSubscriptionToPsNode(child, subId);

			// On REMOVE, the child is unlinked before its subscription is dropped. A child with no
			// parents and no subscriptions can then be removed from the node map.
			if (action == REMOVE) {
				// If the current node does not have any subscription on it ,
				// remove the link from the parent node the current , child node
				if (_presenceId2SubsIdMap.get(psNode.getPresence().getPresenceId()) == null) {
					psNode.removeParentFromChild(child);
				}
				removeSubscriptionToPsNode(child, subId);
			}
			// Recursive call
			updateSubscriptionRecursively(child, subId, action);
		}

		// clear the children from the current node
		if (action == REMOVE) {
			// Children are cleared only after the loop, so the iterator above stays valid.
			if (_presenceId2SubsIdMap.get(psNode.getPresence().getPresenceId()) == null) {
				children.clear();
			}
		}
	}

	private void addSubscriptionToPsNode(PresentityNode node, String subId) {
		if (_logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, getClass().getName(),
					"Add new subscription {0} on presence id {1} and presence event {2}", new Object[] { subId, node.getPresence().getPresenceId(), _presenceEvent });
		}

		// The set is created on first use. Adding an id that is already present has no effect.
		HashSet/* <String> */currentSubs = (HashSet/* <String> */) _presenceId2SubsIdMap.get(node.getPresence().getPresenceId());
		if (currentSubs == null) {
			currentSubs = new HashSet/* <String> */();

			_presenceId2SubsIdMap.put(node.getPresence().getPresenceId(), currentSubs);
		}
		
		currentSubs.add(subId);
	}

	public void removeSubscription(Subscription sub) {
		try {
			handleRemoveSubscription(sub);
		} finally {
			handleNotification();
		}
	}

	/**
	 * A null subscription, e.g. from an unknown id passed to removeSubscription(String), does
	 * nothing.
	 */
	private synchronized void handleRemoveSubscription(Subscription sub) {
		if (sub == null)
			return;

		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, CLASS_NAME, "Remove subscription {0} Presence event {1}",
					new Object[] { sub.getSessionId(), _presenceEvent });
		}

		// Send notification to the authorization manager to remove any cached
		// data for this subscription
		AuthorizationManager.instance().unsubscribeAuthorizationService(sub);

		String subId = sub.getSessionId();

		// The node is created if absent, which also queues a creation notification.
		PresentityNode psNode = getPresentityNode(sub.getToPresence(), sub.getOriginalToPresenceId());

		_subsId2SubImplMap.remove(subId);

		removeSubscriptionToPsNode(psNode, subId);

		// Remove subscription from child node (if exists)
		updateSubscriptionRecursively(psNode, subId, REMOVE);
	}

	public void removeSubscription(String id) {
		removeSubscription(getSubscription(id));
	}

	/**
	 * A node is dropped and a notification with value 1 is queued only when it has no
	 * subscriptions and no parents. Otherwise it stays mapped.
	 */
	private void removeSubscriptionToPsNode(PresentityNode node, String subId) {

		String id = node.getPresence().getPresenceId();

		if (_logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Remove subscription {0} from presence id {1} Presence event {2} ",
					new Object[] { subId, id, _presenceEvent });
		}

		// Fetch the map from the repository
		HashSet/* <String> */currentSubs = (HashSet/* <String> */) _presenceId2SubsIdMap.get(node.getPresence().getPresenceId());
		// An id with no subscription set is tolerated. The node-removal check below still runs.
		if (currentSubs != null) {
			currentSubs.remove(subId);

			// Last subscription was removed, remove node endry from the
			// _presenceId2SubsIdMap repository
			if (currentSubs.isEmpty()) {
				_presenceId2SubsIdMap.remove(id);
			}
		}
		
		// The PS Node does not contain any parents and there are no more
		// subscription on that node
		if (!_presenceId2SubsIdMap.containsKey(id) && node.getParents().isEmpty()) {
			_presenceId2PsNode.remove(id);
			NotificationHandler.addNotification(new NotificationAction(node, NotificationAction.DELETED));
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Remove node , node uri : {0}", node.getOriginalPresenceId());
		} else {
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Can not remove node , node uri : {0}", node.getOriginalPresenceId());
		}

	}

	/* Return a subscription from the repository by its ID */
	public synchronized Subscription getSubscription(String subscriptionID) {
		return (Subscription) _subsId2SubImplMap.get(subscriptionID);
	}

	/* Return all subscriptions on the given presence id, or null if it has none */
	public synchronized Collection/* <Subscription> */getSubscriptions(String presenceId) {

		// Returns null when the id has no subscriptions. Otherwise it returns a new list that
		// includes subscriptions inherited from parent nodes.
		Collection/* <String> */psNodeSubsId = (Collection/* <String> */) _presenceId2SubsIdMap.get(presenceId);

		if (psNodeSubsId == null)
			return null;

		Collection/* <Subscription> */subscriptions = new ArrayList();
		for (Iterator iter = psNodeSubsId.iterator(); iter.hasNext();) {
			String id = (String) iter.next();
			Subscription sub = (Subscription) _subsId2SubImplMap.get(id);
			subscriptions.add(sub);

		}

		return subscriptions;
	}

	/**
	 * Returns the Subscription for the specified presenceId.
	 * The method returns only the "direct" subscriptions 
	 * for the specified presenceId, by checking the "toPresenceId"
	 * of each of the matching subscriptions for the provided presence. 
	 * 
	 * @param presenceId
	 *            the presenceId.
	 * 
	 * @return the Collection of subscriptions or null if it hasn't any.
	 */
	public synchronized Collection/* <Subscription> */getDirectSubscriptions(String presenceId) {

		Collection/* <String> */psNodeSubsId = (Collection/* <String> */) _presenceId2SubsIdMap.get(presenceId);

		if (psNodeSubsId == null) {
			return null;
		}

		Collection/* <Subscription> */subscriptions = new ArrayList();
		for (Iterator iter = psNodeSubsId.iterator(); iter.hasNext();) {
			String id = (String) iter.next();
			Subscription sub = (Subscription) _subsId2SubImplMap.get(id);
			// The exact string comparison keeps only subscriptions whose target is this id.
			// Subscriptions inherited through a parent are excluded.
			if (sub.getToPresenceId().equals(presenceId)) {
				subscriptions.add(sub);
			}
		}
		return subscriptions;
	}

	public void updatePresentityNodes(String parentPresenceId, Collection/* <Presence> */children, int actionType) {

		try {
			handleUpdatePresentityNodes(parentPresenceId, children, actionType);
		} finally {
			handleNotification();
		}
	}

	/**
	 * Adds or removes the children of the parent presence, updates the
	 * subscriptions on them and notifies all subscribers
	 * 
	 * @param parentPresenceId
	 * @param children
	 * @param actionType
	 */

	private synchronized void handleUpdatePresentityNodes(String parentPresenceId, Collection/* <Presence> */children, int actionType) {
		// A null child collection or an unknown parent id leaves everything unchanged.
		if (_logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Update presentity node. Parent is {0} presence event is {1} action is {2} childs are {3}",
					new Object[] { parentPresenceId, _presenceEvent, String.valueOf(actionType), children });
		}

		if (children == null) {
			return;
		}

		// Find the PS node that represent the parent , presence
		PresentityNode psNode = getPresentityNode(parentPresenceId);
		if (psNode == null) {
			return;
		}

		Presence presence = psNode.getPresence();
		int presenceType = presence.getType();
		// A parent of any other type is switched to type 2 and a type-change notification is
		// queued.
		if (presenceType != 2 && presenceType != 3) {
			presence.setType(2);
			// Notify all listeners (subscribers) on this type change
			NotificationHandler.addNotification(new NotificationAction(psNode, NotificationAction.TYPE_CHANGED));
		}

		// This is the parent's subscription set before any change. Each of these ids is pushed to
		// or pulled from each child and its descendants.
		HashSet/* <String> */subs = (HashSet/* <String> */) _presenceId2SubsIdMap.get(parentPresenceId);

		// For each node , check what is the action tyoe

		for (Iterator chlidrenIter = children.iterator(); chlidrenIter.hasNext();) {
			Presence childPresence = (Presence) chlidrenIter.next();

			// Children not yet known are created here, with their presence id as the original id.
			PresentityNode child = getPresentityNode(childPresence, childPresence.getPresenceId());

			// Add = 0
			if (actionType == ADD) {
				// Call for adding this Child as a parent to the specific child
				psNode.addChild(child);
			} else if (actionType == REMOVE)
			// Remove = 1
			{
				psNode.removeChild(child);

			}
			// Iterate all subscription on the parent, they are also should be
			// for the child

			if (subs != null && !subs.isEmpty()) {

				for (Iterator subsIter = subs.iterator(); subsIter.hasNext();) {
					String subId = (String) subsIter.next();

					if (actionType == ADD) {
						addSubscriptionToPsNode(child, subId);
						// Add subcription on this child to the child
						// children(recursively)
						updateSubscriptionRecursively(child, subId, actionType);
					} else if (actionType == REMOVE) {
						removeSubscriptionToPsNode(child, subId);
						// Remove subscription from the child children
						// (recursively)
						updateSubscriptionRecursively(child, subId, actionType);
					}

				}
			}

		}

		// Try to resolve the node completion status
		resolveNodeCompletion(psNode);
	}

	/**
	 * Iterates over the node children.
	 * While isComplete flag is true, iterates over the children, 
	 * for as long as any of them is as well complete.
	 * If the node is of Type Single, then the completeth status is true. 
	 * Then, check if the completed status of the parameter (<code>PresentityNode</code>) 
	 * equals to the resolved, if not then continue , update the presentity completion
	 * status to the new resolved state and call this method for all parents recursively. 
	 * 
	 * @param psNode
	 */
	private synchronized void resolveNodeCompletion(PresentityNode psNode) {
		// A node is complete when it has type 1, has no children, or all of its children are
		// complete.
		boolean isComplete = true;

		// If it is a single PR , don't iterate over its children
		if (psNode.getPresence().getType() != 1) {
			Collection/* <PresentityNode> */childs = psNode.getChildren();
			// If children list is empty, the node is complete
			if (childs.isEmpty()) {
				isComplete = true;
			}

			// Iterate over all children, but break on the first incomplete child
			// otherwise isComplete = true
			for (Iterator childIt = childs.iterator(); isComplete && childIt.hasNext();) {
				PresentityNode child = (PresentityNode) childIt.next();
				if (!child.isComplete()) {
					isComplete = false;
				}
			}

		}

		// Try to resolve the node completion status
		if (psNode.isComplete() == isComplete) {
			// Nothing to do
			return;
		} else {
			if (_logger.isLoggable(Level.FINEST)) {
				PresenceLogging.log(Level.FINEST, CLASS_NAME, "Update presentity node completion state: presenceId ={0} ,presenceEvent = {1}, isComplete = {2}",
						new Object[] { psNode.getPresence().getPresenceId(), _presenceEvent, String.valueOf(isComplete) });
			}
			psNode.setComplete(isComplete);
		}

		// Notify all the parents , since this node's completed status has
		// changed
		for (Iterator parentIt = psNode.getParents().iterator(); parentIt.hasNext();) {
			// Recursion goes up only when this node's state changed. The early return above stops
			// it once a level is unchanged.
			PresentityNode parent = (PresentityNode) parentIt.next();
			resolveNodeCompletion(parent);
		}

	}

	public void updatePresentityType(String presenceId, int newType) {

		try {
			// Same lock-then-flush pattern as addSubscription.
			updatePsType(presenceId, newType);
		} finally {
			handleNotification();
		}
	}

	/**
	 * Retrieves the <code>PresentityNode</code> for the provided <code>presenceId</code>,
	 * and compares its present type with the one provided as parameter.
	 * If the types of the two objects differ then replace the type of the <code>PresentityNode</code>
	 * with the value of the parameter, resolve the completeth status of the <code>PresentityNode</code>
	 * and notify the listeners on the type change.
	 * 
	 * @param presenceId
	 *            - The PresentityNode Id
	 * @param newType
	 *            - New value of the presentity type.
	 */
	private synchronized void updatePsType(String presenceId, int newType) {
		PresenceLogging.log(Level.FINEST, CLASS_NAME, "Update presentity type: presence is {0} presence event is {1} new type is {2}", new Object[] {
				presenceId, _presenceEvent, String.valueOf(newType) });

		// An unknown id is ignored. An equal type causes no recompute and no notification.
		PresentityNode psNode = (PresentityNode) _presenceId2PsNode.get(presenceId);
		if (psNode == null)
			return;

		// Change the node on if there is any change
		Presence presence = psNode.getPresence();
		if (presence.getType() != newType) {
			presence.setType(newType);
			// Completion is recomputed before the type-change notification is queued.
			resolveNodeCompletion(psNode);
			// Notify all listeners (subscribers) on this type change
			NotificationHandler.addNotification(new NotificationAction(psNode, NotificationAction.TYPE_CHANGED));
		}

	}

	public synchronized boolean hasPresentity(String presenceId) {
		if (_presenceId2PsNode.get(presenceId) == null) {
			return false;
		}
		return true;
	}

	/**
	 * Find PresentityNode object based on given Presence Data Model object (Presence)
	 * 
	 * @param uri
	 *            the Presence Uri of the Presentity
	 * 
	 * @return returns a Presentity if exists in the repository, otherwise
	 *         create it and returns it
	 */
	private PresentityNode getPresentityNode(Presence uri, String originalPresenceId) {
		// The caller must hold this manager's lock. All shown callers are synchronized.
		PresentityNode psNode = (PresentityNode) _presenceId2PsNode.get(uri.getPresenceId());
		if (psNode == null) {
			// Create new Presentity and add it to the Repository
			psNode = new PresentityNode(uri, originalPresenceId);
			_presenceId2PsNode.put(uri.getPresenceId(), psNode);
			//  Notify All subscriber on create new node
			NotificationHandler.addNotification(new NotificationAction(psNode, NotificationAction.CREATED));
			if (_logger.isLoggable(Level.FINEST)) {
				PresenceLogging.log(Level.FINEST, CLASS_NAME, "Create PresentityNode for uri {0} , original Presence id : {1}", new Object[] { uri, originalPresenceId });
			}
		}

		if (_logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Return PresentityNode for uri {0} , original Presence id : {1}", new Object[] { uri, originalPresenceId });
		}
		return psNode;
	}

	/**
	 * Returns null for an unknown or single presentity. Otherwise it returns single descendants in
	 * depth-first order, repeated if reachable by several paths.
	 */
	public synchronized Collection/* <Presence> */getFlatResourceList(String presenceId) {
		PresentityNode psNode = (PresentityNode) _presenceId2PsNode.get(presenceId);

		if (psNode == null || psNode.getPresence().isSingle())
			return null;

		Collection/* <Presence> */singleDescendantsList = new ArrayList/* <Presence> */();
		addSingleDescendants(psNode, singleDescendantsList);
		return singleDescendantsList;
	}

	private void addSingleDescendants(PresentityNode psNode, Collection/* <Presence> */singleDescendantsList) {

		Collection/* <PresentityNode> */childs = psNode.getChildren();
		if (childs == null || childs.isEmpty())
			return;

		for (Iterator it = childs.iterator(); it.hasNext();) {
			PresentityNode nextChild = (PresentityNode) it.next();

			if (nextChild.getPresence().isSingle()) {
				singleDescendantsList.add(nextChild.getPresence());
			} else {
				// we have a Virtual/Flat PS. Get the children of this PS
				// recursively
				String presenceId = nextChild.getPresence().getPresenceId();
				// A non-single child is looked up again by its presence id and expanded. If it has
				// no children, it adds nothing.
				addSingleDescendants((PresentityNode) _presenceId2PsNode.get(presenceId), singleDescendantsList);
			}
		}
	}

	// Basic getters and setters ----------- ----------- ----------- -----------

	public synchronized PresentityNode getPresentityNode(String id) {
		return (PresentityNode) _presenceId2PsNode.get(id);
	}

	/**
	 * These are read-only views of the live maps, so they reflect later changes. Reading them
	 * after this returns is not covered by this manager's lock.
	 */
	public synchronized Map getPresenceId2SubscriptionIdMapping() {
		return Collections.unmodifiableMap(_presenceId2SubsIdMap);
	}

	public synchronized Map getSubscriptionId2SubscriptionImplMapping() {
		return Collections.unmodifiableMap(_subsId2SubImplMap);
	}

	public synchronized int getNumberOfSubscriptions() {
		return _subsId2SubImplMap.size();
	}

	public synchronized Map getPresenceId2PresenityNodeMapping() {
		return Collections.unmodifiableMap(_presenceId2PsNode);
	}

	public synchronized int getNumberOfPresentitiesId() {
		return _presenceId2PsNode.size();
	}

	public void resetRepository() {
		try {
			handleResetRepository();
		} finally {
			handleNotification();
		}
	}

	/**
	 * Only nodes with subscriptions get a deletion notification, queued before the maps are
	 * cleared. Nodes without subscriptions are dropped silently.
	 */
	private synchronized void handleResetRepository() {

		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, CLASS_NAME, "Reset SubscriptionManager repository for presence event {0}", _presenceEvent);
		}

		for (Iterator it = _presenceId2SubsIdMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry mapEntry = (Map.Entry) it.next();
			String presenceId = (String) mapEntry.getKey();
			PresentityNode psNode = (PresentityNode) _presenceId2PsNode.get(presenceId);
			NotificationHandler.addNotification(new NotificationAction(psNode, NotificationAction.DELETED));
		}

		_presenceId2PsNode.clear();
		_presenceId2SubsIdMap.clear();
		_subsId2SubImplMap.clear();
	}

	public String toString() {
		StringBuffer res = new StringBuffer(500);

		res.append("'\n'<-----------------   report   --------------------------->'\n'");

		res.append("<Uri2SubsId>'\n'");
		res.append(_presenceId2SubsIdMap);
		res.append("'\n'</Uri2SubsId>");
		res.append("'\n'~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		res.append("'\n'<SubsId2Subs>");
		res.append("'\n'");
		res.append(_subsId2SubImplMap);
		res.append("'\n'</SubsId2Subs>");
		res.append("'\n'");
		res.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~'\n'");
		res.append("<Ursi2PSNode>");
		res.append("'\n'");
		res.append(_presenceId2PsNode);
		res.append("'\n'</Ursi2PSNode>'\n'");
		res.append("<-------------------------------------------------------->");

		return res.toString();
	}

	/**
	 * Dispatches the notifications queued for this presence event. It is not synchronized, so it
	 * runs outside this manager's lock.
	 */
	private void handleNotification() {
		NotificationRunner.getInstance().handleNotifiction(_presenceEvent);
	}

	/**
	 * Returns a copy of the parents of <code>PresentityNode</code>
	 * object that represents the presence node. 
	 *  
	 * @param psNode
	 */
	public synchronized Collection/* <PresentityNode> */getParentsCopy(PresentityNode psNode) {
		// Returns a new set, so callers can iterate it while the node's own parents change.
		Collection/* <PresentityNode> */parentsCopy = new HashSet/* <PresentityNode> */(psNode.getParents());
		return parentsCopy;
	}

}
