package com.ibm.wkplc.presence.subscribe;

import com.ibm.wkplc.presence.aggregators.AggregatorManager;
import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.notify.SubscribeEventNotify;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.Presence;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * <p>
 * The generic implementation class for subscribing, re-subscribing and unsubscribing presentities.    
 * 
 *
 */
public class SubscribeUpdate extends Subscribe {
	/** The subscribe data, construct from the subscribe request **/
	protected SubscribeData _data;
	
	/** The notify listener to send notify message to subscriber **/
	protected NotifyListener _notifyListener;

	public SubscribeUpdate(SubscribeData data, RequestCompletionListener listener, NotifyListener notifyListener) {
		super(listener);
		_data = data;
		_notifyListener = notifyListener;
	}

	/**
	 * The entry method for executing subscribing, re-subscribing, and unsubscribing logic.
	 * 
	 * @return The status code based on the results.
	 *		<li>200 OK: The subscribe is successful
	 *		<li>400 Bad Request: The subscribe request missing required parameter
	 *		<li>402: The listener reports the request as expired
	 *		<li>415 Unsupported Media Type: The contentType for a presentity in subscribe request is unsupported
	 * 		<li>421 Extension Required: The RLS resource is invited to send subscribe request with 'Require: eventlist' header
	 * 		<li>481 Transaction Does Not Exist: Subscriber fails to resubscribe or unsubscribe
	 * 		<li>489 Bad Event: The event type for a presentity in subscribe request is unsupported
	 */
	public int execute() {
		int result = validateData();
		// Header checks run only after the data is valid, so a 400, 415 or 489 from validateData
		// is never overwritten.
		if (result == 200)
			result = validateHeaders();
		
		int rlsType = _data.getRLSType();
		// Require: eventlist is added for RLS types 2 and 3 even when the request failed.
		// addResponseHeader keeps any Allow-Events or Accept header already set.
		if (rlsType == 2 || rlsType == 3 || result == 421) {
			addResponseHeader("Require", "eventlist");
		}

		// The response goes out before any subscription is stored. If the listener reports expiry,
		// the 402 skips storing the subscription and sending the notify.
		result = sendResponse(result);

		Subscription subscription = null;
		if (result == 200) {			
			SubscriptionManager subMgr = SubscriptionManagersMap.instance().getSubscriptionManager(_data.getPresenceType()); 
			// Subscriptions are keyed by request id, so a resubscribe or unsubscribe finds and
			// reuses the existing one.
			subscription = subMgr.getSubscription(_data.getRequestId());
			if (null == subscription) {
				if (_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
							"Creating new subscription, requestId={0}, from={1}, to={2}, presenceType={3}",
							new Object[] {_data.getRequestId(), _data.getSubscriberPresenceId(), _data.getSubscribedPresenceId(), _data.getPresenceType()});
				}
				subscription = new Subscription(_data, _notifyListener);
				subMgr.addSubscription(subscription);
			} else {
				if (_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
							"Found subscription, requestId={0}, from={1}, to={2}, presenceType={3}",
							new Object[] {_data.getRequestId(), _data.getSubscriberPresenceId(), _data.getSubscribedPresenceId(), _data.getPresenceType()});
				}
			}
			
			if (_data.isFetch()) {
				// A fetch still stores the subscription, but marks it terminated before the notify
				// is built.
				subscription.setState("terminated");
			}
			
			SubscribeEventNotify notify = new SubscribeEventNotify(subscription, _data.isNewReq());
			notify.execute();		
		}
		
		return result;
	}
	
	/**
	 * Check the consistency of sibscribe request, and set accept content type for it.
	 * 
	 * @return The status code based on the results.
	 *		<li>200 OK: successful
	 *		<li>400 Bad Request: The subscribe request missing required parameter
	 *		<li>415 Unsupported Media Type: The contentType for a presentity in subscribe request is unsupported
	 * 		<li>489 Bad Event: The event type for a presentity in subscribe request is unsupported
	 */
	private int validateData() {
		int result = 200;
		// The required ids and presence type are checked first, so a 400 returns before the
		// accepted types are touched.
		if (_data.getSubscribedPresenceId() == null 
				|| _data.getSubscriberPresenceId() == null
				|| _data.getPresenceType() == null) {
			return 400;
		}
		// A request with no accepted types is treated as accepting every supported type. This must
		// come before checkAvailableAggregator, which iterates the collection.
		if (_data.getAcceptedTypes() == null || _data.getAcceptedTypes().isEmpty()) {
			_data.setAcceptedTypes(AggregatorManager.getInstance().getAllSupportedContentTypes());
		}
		if (result == 200) {
			result = checkAvailableAggregator(_data.getSubscribedPresenceId(), _data.getPresenceType(), _data.getAcceptedTypes());
		}
		return result;
	}
	
	/**
	 * Check if the subscribe meet the requirements of RLS type. Also check if the subscription exist for unsubscribe or resubscribe request.
	 * 
	 * @return The status code based on the results.
	 *		<li>200 OK: successful
	 *		<li>415 Unsupported Media Type: The contentType for a presentity in subscribe request is unsupported
	 * 		<li>421 Extension Required: The RLS resource is invited to send subscribe request with 'Require: eventlist' header but not do so
	 * 		<li>481 Transaction Does Not Exist: Subscriber fails to resubscribe or unsubscribe, because the subscription does not exist
	 */
	private int validateHeaders() {
		int result = 200;
		
		SubscriptionManager subMgr = SubscriptionManagersMap.instance().getSubscriptionManager(_data.getPresenceType());
		
		// check the RLS type
		if (_data.getRLSType() == 1) {
			// Only a known presentity whose presence type is not 1 gives 421. An unknown
			// presentity passes.
			PresentityNode psNode = subMgr.getPresentityNode(_data.getSubscribedPresenceId());
			if (null != psNode) {
				if (psNode.getPresence().getType() != 1)
					result = 421;
			}
		}
		
		// check for resubscribe or unsubscribe request
		Subscription subscription = subMgr.getSubscription(_data.getRequestId());
		// Both the plain terminated state and the timeout form count as no longer existing.
		boolean isNotExistOrTerm = 
			(null == subscription) 
			|| "terminated".equals(subscription.getState())
			|| "terminated;reason=timeout".equals(subscription.getState());
			
		// Later checks overwrite earlier results: 481 replaces 421, and the uri-list check can
		// replace 481 with 415.
		if (!_data.isNewReq() && isNotExistOrTerm) {
			PresenceLogging.log(Level.FINER, CLASS_NAME, 
					"Resubscribe/unsubscribe request fails because of the related subscription does not exist, requestId={0}, from={1}, to={2}, presenceType={3}",
					new Object[] {_data.getRequestId(), _data.getSubscriberPresenceId(), _data.getSubscribedPresenceId(), _data.getPresenceType()});
			result = 481;
		}
		
		// RPID uri list does not accept document
		if (null != subscription) {
			Presence toPresence = subscription.getToPresence();			
			if (toPresence.isUriList()) {
				String subscribeBody = _data.getContent();
				if(null != subscribeBody && !subscribeBody.trim().isEmpty()) {
					result = 415;
				}				
			}
		}
		return result;
	}
	
	/**
	 * Add an additional header for the response message
	 * 
	 * @param header the header name
	 * @param value the header value
	 */
	private void addResponseHeader(String header, String value) {
		// The map is created lazily so that headers already set by checkAvailableAggregator
		// survive.
		if (_responseAdditionalHeaders == null) {
			_responseAdditionalHeaders = new HashMap();
		}
		_responseAdditionalHeaders.put(header, value);
	}

	/**
	 * Send the response for subscribe request to the subscriber. If the listener is not null, it send the response to the subscriber.
	 * @param returnCode the proposed return code
	 * 
	 * @return The status code based on the results.
	 *		<li>402: The listener reports the request as expired
	 */
	private int sendResponse(int returnCode) {
		boolean expired = false;
		// With no listener, no response is sent and the proposed code is returned unchanged.
		if (_listener != null) {
			try {				
				if (_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME, "Sending response, requestId={0}, from={1}, to={2}, presenceType={3}", new Object[] {_data.getRequestId(), _data.getSubscriberPresenceId(), _data.getSubscribedPresenceId(), _data.getPresenceType()});
				}
				expired = _listener.onRequestCompleted(_data.getRequestId(), returnCode, this._responseAdditionalHeaders);
			} catch (RemoteException e) {
				PresenceLogging.log(Level.FINER, CLASS_NAME, "got RemoteException: {0}", e.getMessage());
				expired = true;
			}
			
			if (expired) {
				if (_logger.isLoggable(Level.FINE)) {
					PresenceLogging.log(Level.FINE, CLASS_NAME, "Unable to send response, requestId={0}, from={1}, to={2}, presenceType={3}", new Object[] {_data.getRequestId(), _data.getSubscriberPresenceId(), _data.getSubscribedPresenceId(), _data.getPresenceType()});
				}
				// Expiry replaces any proposed code, including error codes, with 402.
				returnCode = 402;
			}
		}
		return returnCode;
	}
	

	@SuppressWarnings("unchecked")
	private static final Logger _logger = Logger.getLogger(SubscribeUpdate.class.getName());

	private static String CLASS_NAME = SubscribeUpdate.class.getName();

}
