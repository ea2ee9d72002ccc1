/*
 * Session bean that receives callbacks from an RLS service provider about group subscriptions and
 * applies them to the local presentity tree. Each callback first sets a fresh logging transaction
 * id. onRequestCompleted ignores success and unsubscribe results and, for any other status,
 * changes the group's presentity type in the subscription manager for its event. The two onNotify
 * methods update the group's child nodes, one by diffing a complete member list against the
 * current children, the other from explicit added and removed lists. Both then run
 * GroupContentUpdateNotify while holding the bean's lock.
 */
package com.ibm.wkplc.presence.rls;

import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.ServerIdGenerator;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.notify.GroupContentUpdateNotify;
import com.ibm.wkplc.presence.util.logging.LogTrxHelper;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.rls.RLSListener;
import com.ibm.workplace.presence.api.rls.RLSNotifyListener;
import com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener;
import com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData;
import com.ibm.workplace.presence.api.rls.RlsErrorCodes;
import com.ibm.workplace.presence.api.service.SegmentIdFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RLSListenerBean implements SessionBean, RLSNotifyListener, RLSRequestCompletionListener
{
	/**
	 * The container sets this through setSessionContext; getEjbObject depends on it.
	 */
	private SessionContext mySessionCtx;

	private static final long serialVersionUID = 1383983967075208864L;

	private static final Logger _logger = Logger.getLogger(RLSListenerBean.class.getName());
	
	private static String CLASS_NAME = RLSListenerBean.class.getName();

	public SessionContext getSessionContext()
	{
		return mySessionCtx;
	}

	public void setSessionContext(SessionContext ctx)
	{
		mySessionCtx = ctx;
	}

	/**
	 * The bean keeps no state besides the session context, so the lifecycle callbacks do nothing.
	 */
	public void ejbCreate() throws CreateException
	{

	}

	public void ejbActivate()
	{

	}

	public void ejbPassivate()
	{

	}

	public void ejbRemove()
	{

	}

	/**
	 * Returns with no action on SUBSCRIBE_OK, UNSUBSCRIBE_OK, UNSUBSCRIBE_NOT_SUBSCRIBED and
	 * UNSUBSCRIBE_FAILED; the last two are also logged at FINE. Every other reason is treated as
	 * an unknown group.
	 */
	public void onRequestCompleted(RLSServiceSubscribeData subscribeData, int reason)
	{
		// Each callback generates a new request id and sets it as the logging transaction id, so
		// the log lines of one callback share an id.
		SegmentIdFactory factory = SegmentIdFactory.instance();
		String requsetId = factory.generateUniqueRequestId(ServerIdGenerator.getServerUniqueId());
		LogTrxHelper.setTrxId(requsetId);
		
		String presenceEvent = subscribeData.getPresenceEvent();
		String groupId = subscribeData.getPresenceId();
		
		if (_logger.isLoggable(Level.FINEST))
		{
			StringBuffer message = new StringBuffer();
			message.append("Got reply from RLS service provider for group ");
			message.append(groupId);
			message.append(" and presence event ");
			message.append(presenceEvent);
			message.append(" . The status is: ");
			message.append(RlsErrorCodes.getErrorDescription(reason));
			PresenceLogging.log(Level.FINEST,CLASS_NAME, message.toString());
		}
		
		if (reason == RlsErrorCodes.SUBSCRIBE_OK)
		{
			return;
		}
		
		if (reason == RlsErrorCodes.UNSUBSCRIBE_NOT_SUBSCRIBED || reason == RlsErrorCodes.UNSUBSCRIBE_FAILED)
		{
			if (_logger.isLoggable(Level.FINE))
			{
				StringBuffer logMsg = new StringBuffer();
				logMsg.append("Failed to unsubscribe from RLS service provider for group ");
				logMsg.append(groupId);
				logMsg.append(" and presence event ");
				logMsg.append(presenceEvent);
				logMsg.append(" . The status is: ");
				logMsg.append(RlsErrorCodes.getErrorDescription(reason));
				PresenceLogging.log(Level.FINE,CLASS_NAME, logMsg.toString());
			}
			
			return;
		}
		
		if (reason == RlsErrorCodes.UNSUBSCRIBE_OK)
		{
			return;
		}
		
		if (_logger.isLoggable(Level.FINE))
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append("Unknown group for RLS service provider. Presence Id = ");
			logMsg.append(groupId);
			logMsg.append(". PresenceEvent = ");
			logMsg.append(presenceEvent);
			PresenceLogging.log(Level.FINE,CLASS_NAME, logMsg.toString());
		}
		
		// Any other reason sets the group's presentity type to 1 in the subscription manager for
		// this presence event.
		SubscriptionManager subscrManager = SubscriptionManagersMap.instance().getSubscriptionManager(presenceEvent);
		subscrManager.updatePresentityType(groupId, 1);
		return;
	}

	/**
	 * Full-membership notify. RLSManager.calculateGroupContentUpdates diffs the current children
	 * against members into add and remove lists. Nothing changes when the group has no presentity
	 * node.
	 */
	public void onNotify(RLSServiceSubscribeData subscribeData, Collection members)
	{
		SegmentIdFactory factory = SegmentIdFactory.instance();
		String requsetId = factory.generateUniqueRequestId(ServerIdGenerator.getServerUniqueId());
		LogTrxHelper.setTrxId(requsetId);
		
		String presenceEvent = subscribeData.getPresenceEvent();
		String groupId = subscribeData.getPresenceId();
		
		if (_logger.isLoggable(Level.FINEST))
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append("Got first notification from RLS service provider for group ");
			logMsg.append(groupId);
			logMsg.append(" and presence event ");
			logMsg.append(presenceEvent);
			logMsg.append(" . The group members are: ");
			logMsg.append(members.toString());
			PresenceLogging.log(Level.FINEST,CLASS_NAME, logMsg.toString());
		}
		// Locking the bean instance keeps the read, diff, update and notify steps from
		// interleaving with the other onNotify on the same instance.
		synchronized(this)
		{
			SubscriptionManager subscrManager = SubscriptionManagersMap.instance().getSubscriptionManager(presenceEvent);
			PresentityNode psNode = subscrManager.getPresentityNode(groupId);
			if (psNode == null)
			{
				return;
			}
			
			Collection addMembers = new ArrayList();
			Collection removeMembers = new ArrayList();
			// A copy of the children is diffed, so oldMembers stays a snapshot from before the
			// updates below.
			Collection oldMembers = psNode.getChildrenCopy();
			RLSManager.calculateGroupContentUpdates(oldMembers, members, addMembers, removeMembers);
			
			boolean isGroupModified = false;
			// An empty member list counts as a modification even when nothing is added. For
			// example, old {a,b} and new {} give add {} and remove {a,b}: both update calls run
			// (operations 0 and 1), followed by a notification.
			if (members.isEmpty() || (!addMembers.isEmpty()))			//an empty member list also counts as a group modification
			{
				subscrManager.updatePresentityNodes(groupId, addMembers, 0);
				isGroupModified = true;
			}
			if (!removeMembers.isEmpty())
			{
				subscrManager.updatePresentityNodes(groupId, removeMembers, 1);
				isGroupModified = true;
			}
			if (isGroupModified)
			{
				if (_logger.isLoggable(Level.FINEST))
				{
					StringBuffer logMsg = new StringBuffer();
					logMsg.append("Before recursive notification due to content update for group ");
					logMsg.append(groupId);
					logMsg.append(" and presence event ");
					logMsg.append(presenceEvent);
					PresenceLogging.log(Level.FINEST,CLASS_NAME, logMsg.toString());
				}
				
				// The notifier takes removed members keyed by group id, so this map holds one
				// entry for this group.
				Map removedMembersMap = new HashMap();
				removedMembersMap.put(groupId, removeMembers);
				GroupContentUpdateNotify notifier = new GroupContentUpdateNotify(psNode, presenceEvent, addMembers, removedMembersMap);
				notifier.execute();
				
				if (_logger.isLoggable(Level.FINEST))
				{
					StringBuffer logMsg = new StringBuffer();
					logMsg.append("After recursive notification due to content update for group ");
					logMsg.append(groupId);
					logMsg.append(" and presence event ");
					logMsg.append(presenceEvent);
					PresenceLogging.log(Level.FINEST,CLASS_NAME, logMsg.toString());
				}
			}
		}

		return;
	}
	
	/**
	 * Incremental notify: applies the added and removed lists directly without diffing, then
	 * notifies whenever the group node exists. A null added list is skipped. A null removedMembers
	 * is still put into the map passed to the notifier.
	 */
	public void onNotify(RLSServiceSubscribeData subscribeData, Collection addedMembers, Collection removedMembers)
	{
		SegmentIdFactory factory = SegmentIdFactory.instance();
		String requsetId = factory.generateUniqueRequestId(ServerIdGenerator.getServerUniqueId());
		LogTrxHelper.setTrxId(requsetId);
		
		String presenceEvent = subscribeData.getPresenceEvent();
		String groupId = subscribeData.getPresenceId();
		
		if (_logger.isLoggable(Level.FINEST))
		{
			StringBuffer logMsg = new StringBuffer();
			logMsg.append("Got notification from RLS service provider for group ");
			logMsg.append(groupId);
			logMsg.append(" and presence event ");
			logMsg.append(presenceEvent);
			logMsg.append(addedMembers != null && !addedMembers.isEmpty() ? " . Added members are: " : "");
			logMsg.append(String.valueOf(addedMembers));
			logMsg.append(removedMembers != null && !removedMembers.isEmpty() ? " . Removed members are: " : "");
			logMsg.append(String.valueOf(removedMembers));
			PresenceLogging.log(Level.FINEST,CLASS_NAME, logMsg.toString());
		}
		
		// The manager is looked up outside the lock; the updates, the node lookup and the
		// notification all run inside it.
		SubscriptionManager subscrManager = SubscriptionManagersMap.instance().getSubscriptionManager(presenceEvent);
		synchronized(this)
		{
			if (addedMembers != null)
			{
				subscrManager.updatePresentityNodes(groupId, addedMembers, 0);
			}
			
			if (removedMembers != null && removedMembers.size() != 0)
			{
				subscrManager.updatePresentityNodes(groupId, removedMembers, 1);
			}
			
			// The node is read after the updates. If it is missing, the updates stay applied but
			// no notification is sent.
			PresentityNode psNode = subscrManager.getPresentityNode(groupId);
			if (psNode == null)
			{
				return;
			}
			
			Map removedMembersMap = new HashMap();
			removedMembersMap.put(groupId, removedMembers);
			GroupContentUpdateNotify notifier = new GroupContentUpdateNotify(psNode, presenceEvent, addedMembers, removedMembersMap);
			notifier.execute();
		}
		
		return;
		
	}

	/**
	 * Casts the container's EJB object to RLSListener; setSessionContext must have run first.
	 */
	public RLSListener getEjbObject()
	{
		return (RLSListener)mySessionCtx.getEJBObject();
	}
	
}
