/*
 * Handles an unsubscribe request. It looks up the subscription by request id in the manager for
 * the presence type, marks it "terminated;reason=timeout", and reports a status code to the
 * completion listener. Only when the code stays 200 does it run a SubscribeEventNotify for the
 * subscription. The code returned is 200, 481 when no subscription exists, or 402 when the
 * listener reports that the response cannot be sent.
 */
package com.ibm.wkplc.presence.subscribe;

import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.notify.SubscribeEventNotify;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles an unsubscribe request: terminates the matching subscription,
 * reports completion to the listener and notifies about the change.
 */
public class Unsubscribe extends Subscribe
{
    /**
     * Only asked isLoggable to guard log calls; output goes through PresenceLogging.
     */
    private static final Logger _logger = Logger.getLogger(Unsubscribe.class.getName());
    private static String CLASS_NAME = Unsubscribe.class.getName();
    protected UnsubscribeData _data;

    public Unsubscribe(UnsubscribeData data, RequestCompletionListener listener) {
        // Passes the completion listener to Subscribe; it is read back as _listener in execute.
        super(listener);
        _data = data;
    }
    
    public int execute() {        
        // getting Subscription         
        SubscriptionManager subscriptionManager = SubscriptionManagersMap.instance().getSubscriptionManager(_data.getPresenceType());
        // Looked up by request id, the same key that Subscription.getSessionId returns and that
        // doNotify uses for removal.
        Subscription subscription = subscriptionManager.getSubscription(_data.getRequestId());
        int reason = 200 ; // OK
        if( subscription== null ) {
            // such unsubscription should NOT be processing because there are no subscriptions for such request
            if (_logger.isLoggable(Level.FINE))
                PresenceLogging.log(Level.FINE,  CLASS_NAME, 
                                    "Cannot find subscription, requestId={0}, from={1}, to={2}, presenceType={3}",
                                    new Object[]{_data.getRequestId(),
                                                 _data.getSubscriberPresenceId(),
                                                 _data.getSubscribedPresenceId(),
                                                 _data.getPresenceType()});
            // A missing subscription is still reported to the listener with 481, but the
            // notification step is skipped.
            reason = 481 ; // "481 Subscription Does Not Exist"
        }
        else {

            if (_logger.isLoggable(Level.FINER))                
                PresenceLogging.log(Level.FINER,  CLASS_NAME, 
                                    "Found subscription, requestId={0}, from={1}, to={2}, presenceType={3}",
                                    new Object[]{_data.getRequestId(),
                                                 _data.getSubscriberPresenceId(),
                                                 _data.getSubscribedPresenceId(),
                                                 _data.getPresenceType()});                

            // With this state, a later doNotify on the subscription removes it from its manager,
            // unless onNotify returns true.
            subscription.setState("terminated;reason=timeout");
		}

		boolean expired = false; // indicates that the response can not be send
		if (_listener == null) {
			PresenceLogging.log(Level.FINE, CLASS_NAME, "There is no listener defines for subscription id {0}", _data.getSubscribedPresenceId());
		} else {
			try {
                if (_logger.isLoggable(Level.FINER))
                    PresenceLogging.log(Level.FINER, CLASS_NAME, 
                                        "Sending response, requestId={0}, from={1}, to={2}, presenceType={3}",
                                        new Object[]{_data.getRequestId(),
                                                     _data.getSubscriberPresenceId(),
                                                     _data.getSubscribedPresenceId(),
                                                     _data.getPresenceType()});

                // A true result means the response could not be delivered.
                expired = _listener.onRequestCompleted(_data.getRequestId(), reason, null); 
			} catch (RemoteException e) {
                // The exception is only logged; expired stays false, so the reason is left as it
                // was.
                PresenceLogging.log(Level.FINE, CLASS_NAME, "got RemoteException: {0}", e.getMessage());
				// let's not get stopped here
			}
			if (expired){
                // Replaces both 200 and 481. Example: a found subscription whose listener returns
                // true is already terminated but gets no notification, and execute returns 402.
                reason = 402 ; // the response can NOT be sent
                if (_logger.isLoggable(Level.FINE))
                    PresenceLogging.log(Level.FINE, CLASS_NAME, 
                                        "Unable to send response, requestId={0}, from={1}, to={2}, presenceType={3}",
                                        new Object[]{_data.getRequestId(),
                                                     _data.getSubscriberPresenceId(),
                                                     _data.getSubscribedPresenceId(),
                                                     _data.getPresenceType()});
            }
		}
        // Notifies only when the subscription was found and the response was sent.
        if( reason == 200 ) {                
            // sending notification to a subscription notifier 
            SubscribeEventNotify notifier = new SubscribeEventNotify( subscription, false);
            notifier.execute();
        }
		return reason;
    }
}
