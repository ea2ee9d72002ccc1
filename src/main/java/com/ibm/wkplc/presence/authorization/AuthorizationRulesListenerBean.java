/*
 * Receives authorization answers through onSubscriptionIsAllowed. It finds the subscription by
 * presence type and subscription id, turns the rule into AUTHORIZATION_ALLOWED or
 * AUTHORIZATION_BLOCKED, and stores that state for the answered presence. An
 * AuthorizationEventNotify runs only when the update reports true. getEjbObject exposes this
 * bean's EJB object, taken from its session context.
 */
package com.ibm.wkplc.presence.authorization;

import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.notify.AuthorizationEventNotify;
import com.ibm.wkplc.presence.subscribe.Subscription;
import com.ibm.workplace.presence.api.authorization.AuthorizationData;
import com.ibm.workplace.presence.api.authorization.AuthorizationRules;
import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AuthorizationRulesListenerBean implements SessionBean
{
  private static final Logger _logger = Logger.getLogger(AuthorizationRulesListenerBean.class.getName());
  
  public SessionContext getSessionContext() {
    return mySessionCtx;
  }

  public void setSessionContext(SessionContext ctx) {
    mySessionCtx = ctx;
  }
  
  public void ejbCreate() throws CreateException {}

  public void ejbActivate() {}

  public void ejbPassivate() {}

  public void ejbRemove() {}
  
  private SessionContext mySessionCtx;

  private static final long serialVersionUID = 7115990052428590935L;

  /**
   * Callback method to report back the AuthorizationData for a previously
   * subscribed AuthorizationData
   * @param authorizationData - AuthorizationData data
   * @param authenticationRules AuthorizationRules of the registered AuthorizationData
   */
  public void onSubscriptionIsAllowed(AuthorizationData authorizationData,
                                        AuthorizationRules authenticationRules)
  {
    // for subscription on authorization
    SubscriptionManager subscriptionManager = SubscriptionManagersMap.instance().
    getSubscriptionManager(authorizationData.getPresenceType());

    // An answer whose id the subscription manager does not know is logged and dropped without any
    // state change.
    Subscription subscription = subscriptionManager.getSubscription(authorizationData.getSubscriptionId());

    if (subscription == null)
    {
      if (_logger.isLoggable(Level.FINE))
        _logger.log(Level.FINE, "Got authorization rules for unknown subscription");
      return;
    }

    if (_logger.isLoggable(Level.FINER))
      _logger.log(Level.FINER, "Got authorization rules");
    
    // Blocked is the default, and only isAllowed() returning true turns it into ALLOWED.
    int authorizationState = AuthorizationManager.AUTHORIZATION_BLOCKED;
    if (authenticationRules.isAllowed())
    {
      authorizationState = AuthorizationManager.AUTHORIZATION_ALLOWED;
      if (_logger.isLoggable(Level.FINEST))
        _logger.log(Level.FINEST, "User {0} allows to see its state to user {1}",
            new Object [] 
            {authorizationData.getToPresentity().getPresenceId(),
             authorizationData.getFromPresentity().getPresenceId()});
    }
    else
    {
       if (_logger.isLoggable(Level.FINEST))
         _logger.log(Level.FINEST, "User {0} disallows to see its state to user {1}",
           new Object [] 
           {authorizationData.getToPresentity().getPresenceId(),
            authorizationData.getFromPresentity().getPresenceId()});
    }

    // update subscription authorization state
    boolean isUpdated = subscription.updateAuthorizationState(authorizationData.getToPresentity(), authorizationState);
    
    // The answered presence is the key for the update; a false result means no notification is
    // sent.
    if (isUpdated)
    {
      AuthorizationEventNotify notifier = new AuthorizationEventNotify(subscription, 
                                              authorizationData, authorizationState);
      notifier.execute();
    }
  }
  
  public AuthorizationRulesListener getEjbObject()
  {
    // Depends on setSessionContext having run, since the EJB object is taken from the stored
    // context and cast to the remote listener type.
    return (AuthorizationRulesListener) mySessionCtx.getEJBObject();
  }
}
