/*
 * Gates presence subscriptions on an external authorization service held by one shared
 * AuthorizationManager. isAuthorized handles a subscription to a single presence and
 * isAuthorizedRlsMember handles one member of a list subscription. Each marks the state
 * AUTHORIZATION_PENDING and sends a request through subscribeAuthorizationService, passing the
 * rules listener's EJB object with it. While no service is registered, subscriptions are kept in a
 * map keyed by session id and reported as blocked, and setAuthorizationService replays that map
 * once a service is accepted. unsubscribeAuthorizationService withdraws the requests made for a
 * subscription and for its authorized list members.
 */
package com.ibm.wkplc.presence.authorization;

import com.ibm.wkplc.presence.configuration.SystemConfiguration;
import com.ibm.wkplc.presence.management.PresentityNode;
import com.ibm.wkplc.presence.management.SubscriptionManager;
import com.ibm.wkplc.presence.management.SubscriptionManagersMap;
import com.ibm.wkplc.presence.subscribe.Subscription;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.authorization.AuthorizationData;
import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerLocal;
import com.ibm.workplace.presence.api.authorization.AuthorizationService;
import com.ibm.workplace.presence.api.datamodel.Presence;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AuthorizationManager 
{
  /** The Logger for this class. */
  private  static final Logger _logger = Logger.getLogger(AuthorizationManager.class.getName());
  private static final String CLASS_NAME = AuthorizationManager.class.getName();
  /**
   * Null until setAuthorizationService accepts a service, and null again after
   * resetAuthorizationService; each public request path checks it before anything is sent.
   */
  private AuthorizationService _authorizationService = null;
  /**
   * While this is null, subscribeAuthorizationService looks it up again, so a listener that
   * becomes available later is still picked up.
   */
  private AuthorizationRulesListenerLocal   _authListener;
  /**
   * Holds subscriptions that asked for authorization while no service was registered, keyed by
   * session id; it is emptied once a service is set.
   */
  private Map _pendingSubscriptions;

  /** The subscription is not authorized yet */
  public static final int NOT_AUTHORIZED          = 0;

  /** The authorization of the subscription is pending */
  public static final int AUTHORIZATION_PENDING   = 1;

  /** This subscription is authorized */
  public static final int AUTHORIZATION_ALLOWED   = 2;

  /** This subscription is blocked */
  public static final int AUTHORIZATION_BLOCKED   = 3;
  
  /** The Singleton instance. */
  private final static AuthorizationManager _instance = new AuthorizationManager();
  
  /**
   * The listener is looked up when the singleton is built, and again by a request that finds it
   * missing. If it is not found, only a FINE message is logged.
   */
  public AuthorizationManager()
  {
    locateAuthListener();
    _pendingSubscriptions = new HashMap();
  }

  private void locateAuthListener()
  {
    _authListener = ServiceLocator.getInstance().locateAuthorizationRulesListener();
    if (_authListener == null)
    {
       PresenceLogging.log(Level.FINE, CLASS_NAME, "Can not locate AuthorizationRulesListenerLocal, couldn't perform authorization");
    }
  }
  
  /**
   * Get the singleton instance
   * 
   */
  public static AuthorizationManager instance() 
  {
   return _instance;
  }
  
  public int setAuthorizationService(AuthorizationService authorizationService)
  {  
    // 0 means the service is stored. Disabled authorization gives 5, but an existing service then
    // overwrites that with 1, so disabled plus an already registered service returns 1. The new
    // service is stored only when the code is still 0.
    int reason = 0;
    if (!SystemConfiguration.getInstance().isAuthorizationEnabled())
    {
      reason = 5;
    }
    if (_authorizationService != null) 
    {
      if (_logger.isLoggable(Level.FINE))
        _logger.log(Level.FINE,
            "Can not register the authorization service, already exists");
      reason = 1;
    } 
    if (reason == 0)
    {
      _authorizationService = authorizationService;
      // if we have any pending subscriptions, we need to subscribe them now
      authorizePendingSubscriptions();
    }
    return reason;
  }
  
  public AuthorizationService getAuthorizationService()
  {
    return _authorizationService;
  }

  /**
   * Returns 2 when nothing is registered and 0 after clearing. Pending subscriptions and requests
   * already sent are left untouched.
   */
  public int resetAuthorizationService()
  {   
    if (_authorizationService == null)
    {
      if (_logger.isLoggable(Level.FINE))
      {
        _logger.log(Level.FINE,
            "Can not unregister the authorization service, does not exist");
      }
      return 2;
      
    }

    if (_logger.isLoggable(Level.FINER))
      _logger.log(Level.FINER, "The authorization service is unregistered successfully");

    _authorizationService = null;
    return 0;
  }
  
  /**
   * Keyed by session id, so a second call with the same id keeps the Subscription object stored
   * first.
   */
  private void addPendingSubscription(Subscription sub)
  {
    if (_pendingSubscriptions.containsKey(sub.getSessionId()))
    {
      if (_logger.isLoggable(Level.FINE))
        _logger.log(Level.FINE, "Attempt adding an already existing pending subscription for authorization, ignoting...");
      return;
    }
    if (_logger.isLoggable(Level.FINER))
      _logger.log(Level.FINER, "Add authorization pending subscription, from = {0}, to = {1}", 
          new Object[]{sub.getFromPresenceId(), sub.getToPresenceId()});
    _pendingSubscriptions.put(sub.getSessionId(), sub);
  }
  
  private void removePendingSubscription(Subscription sub)
  {
    if (!_pendingSubscriptions.containsKey(sub.getSessionId()))
    {
      if (_logger.isLoggable(Level.FINE))
        _logger.log(Level.FINE, "Attempt removing a non-existing pending subscription for authorization, ignoting...");
      return;
    }
    if (_logger.isLoggable(Level.FINER))
      _logger.log(Level.FINER, "Remove authorization pending subscription, from = {0}, to = {1}", 
          new Object[]{sub.getFromPresenceId(), sub.getToPresenceId()});
    _pendingSubscriptions.remove(sub.getSessionId());
  }
  
  private void authorizePendingSubscriptions()
  {
    if (_pendingSubscriptions.isEmpty())
    {
      if (_logger.isLoggable(Level.FINER))
        _logger.log(Level.FINER, "There is no pending subscriptions to authorize");
      return;
    }
    // A single target gets one request. A list target gets one request per presence in the
    // subscription manager's flat resource list, and each member is marked pending before its
    // request so that a failed send or a later answer can update it.
    Collection allSubs = _pendingSubscriptions.values();
    Iterator iter = allSubs.iterator();
    Subscription sub;
    while (iter.hasNext())
    {
      sub = (Subscription)iter.next();
      if (sub.getToPresence().isSingle())
      {
        sub.setAuthorizationState(AUTHORIZATION_PENDING);
        subscribeAuthorizationService(sub,sub.getToPresence());
      }
      else 
      {
        SubscriptionManager subscriptionManager = SubscriptionManagersMap.instance()
        .getSubscriptionManager(sub.getPresenceType());
        
        Collection singleDescendantPresences = subscriptionManager.getFlatResourceList(sub.getToPresenceId());
        if (singleDescendantPresences == null)
          // this subscription must be subscribed to Authorization service,
          // but there are no appropriate presences
          continue;
        
        for (Iterator it = singleDescendantPresences.iterator(); it.hasNext();) 
        {
          Presence child = (Presence) it.next();
          sub.updateAuthorizationState(child, AUTHORIZATION_PENDING);
          subscribeAuthorizationService(sub, child);
        }
      }
    }
    // Clearing after the loop avoids changing the map while it is iterated; entries skipped above
    // because they had no flat list are dropped as well.
    _pendingSubscriptions.clear();
  }
    
  /**
   * Only a single subscription keeps a pending state; Subscription does not record one for a list
   * member.
   */
  private void resetAuthorizationState(Subscription sub)
  {
    if (sub.getToPresence().isSingle())
      sub.setAuthorizationState(NOT_AUTHORIZED);
  }

  /**
   * A RemoteException, or a missing rules listener, is logged and the state the caller set to
   * pending is returned to NOT_AUTHORIZED, so a later check sends the request again.
   */
  private void subscribeAuthorizationService(Subscription sub, Presence authPresence)
  {     
      Presence fromPresence = sub.getFromPresence();
      if (_logger.isLoggable(Level.FINER))
      {
        PresenceLogging.log(Level.FINER, CLASS_NAME, "Subscribe to authorization service (from={0}, to{1})", 
            new Object[]
               {fromPresence.getPresenceId(), authPresence});
      }
     
      // If the listener still cannot be found, no request reaches the service and the state set by
      // the caller is reset.
      if (_authListener == null)
      {
        locateAuthListener();
        if (_authListener == null)
        {
          resetAuthorizationState(sub);
          return;
        }
      }
      try 
      {
        // The presence type and session id stored here are what the listener later uses to find
        // this subscription again; authPresence is the member for a list and the target itself for
        // a single subscription.
        _authorizationService.doSubscribeIsAllowedUser(new AuthorizationData(fromPresence, 
               authPresence, sub.getPresenceType(), sub.getSessionId()), _authListener.getEjbObject());
      } 
      catch (RemoteException e)
      {
        // Only a single subscription is reset, so for a list member the pending state set by the
        // caller stays.
        resetAuthorizationState(sub);
        if (_logger.isLoggable(Level.SEVERE))
        {
          PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.remote.exception", new Object[]{e, "doSubscribeIsAllowUser"} );
        }    
      }
  }
  
  // un-subscribe the authorization service with an AuthorizationData
  public void unsubscribeAuthorizationService (Subscription sub)
  {
    // Without a service nothing was sent, so only the pending entry is removed; when authorization
    // is disabled nothing is logged or removed.
    if (_authorizationService == null)
    {
      if (!SystemConfiguration.getInstance().isAuthorizationEnabled())
        return;
      PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unsubscribe.from.authorization");
      removePendingSubscription(sub);
      return;
    }

    try
    {
      // Only a target whose state moved off NOT_AUTHORIZED had a request sent, so only then is an
      // unsubscribe sent for it.
      if (sub.getAuthorizationState() != NOT_AUTHORIZED)
      {
        if (_logger.isLoggable(Level.FINER))
        {
          PresenceLogging.log(Level.FINER, CLASS_NAME, "Unsubscribe from authorization service (from={0}, to{1})", 
              new Object[]{sub.getFromPresence(),sub.getToPresence()});
        }

        AuthorizationData authData = new AuthorizationData(sub.getFromPresence(),
                                       sub.getToPresence(), sub.getPresenceType(), sub.getSessionId());

        _authorizationService.doUnsubscribeIsAllowedUser(authData); 
      }
      SubscriptionManager subMgr = SubscriptionManagersMap.instance().getSubscriptionManager(sub.getPresenceType());
      if (subMgr == null)
        return;
      
      // Each authorized member id is resolved to its presentity node, and ids with no node are
      // skipped. A RemoteException leaves the loop, so members after the failing one get no
      // unsubscribe call.
      Iterator it = sub.getAuthorizedRlsMembers().iterator();
      while (it.hasNext())
      {
         String presenceId = (String)it.next();
        PresentityNode psNode = subMgr.getPresentityNode(presenceId);
        if (psNode == null) continue;
        Presence presence = psNode.getPresence();
        
        AuthorizationData authData = new AuthorizationData(sub.getFromPresence(),
            presence,
            sub.getPresenceType(),sub.getSessionId());
        _authorizationService.doUnsubscribeIsAllowedUser(authData);
      }
    } catch (RemoteException e)
    {
        if (_logger.isLoggable(Level.SEVERE))
        {
          PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.remote.exception",
              new Object[]{e.getMessage(),"doUnsubscribeIsAllowUser"} );
        }  
    }
  }

    // This method will send authorization request only if the authorization
    // service is registered. Otherwise, the subscription is kept pending
    // and reported as blocked.
    public int isAuthorized(Subscription sub)
    {
      if (!SystemConfiguration.getInstance().isAuthorizationEnabled())
        return AUTHORIZATION_ALLOWED;
      if (_authorizationService == null)
      {
        addPendingSubscription(sub);
        return AUTHORIZATION_BLOCKED;
      }
      
      SubscriptionManager subMgr = SubscriptionManagersMap.instance().getSubscriptionManager(sub.getPresenceType());
      PresentityNode toPsNode = subMgr.getPresentityNode(sub.getToPresenceId());
      // This path serves only single targets; list members go through isAuthorizedRlsMember.
      if (!toPsNode.getPresence().isSingle())
      {
        PresenceLogging.log(Level.FINE, CLASS_NAME,
              "Illegal IsAuthorized() call. Subscription toPresence does not single.");
         return NOT_AUTHORIZED;
      }

      // A request is sent only once. A first call moves 0 to 1 and returns 1, and later calls
      // return 1 until the listener stores 2 or 3.
      int authState = sub.getAuthorizationState();
      // authorization state already set
      if (authState != NOT_AUTHORIZED)
      {
        return authState;
      } 

      PresenceLogging.log(Level.FINER, CLASS_NAME,
          "Performing authorization for subscription id:" + sub.getSessionId());

      // The state is set before the request so that a failed send can put it back to
      // NOT_AUTHORIZED inside subscribeAuthorizationService.
      sub.setAuthorizationState(AUTHORIZATION_PENDING);
      subscribeAuthorizationService(sub, sub.getToPresence());
      
      return AUTHORIZATION_PENDING;
    }
    
    // This method will send authorization request for each member
    // of a RLS only if the authorization
    // service is registered. Otherwise, the subscription is kept pending
    // and reported as blocked.
    public int isAuthorizedRlsMember(Subscription sub, Presence childPresence)
    {
      if (!SystemConfiguration.getInstance().isAuthorizationEnabled())
        return AUTHORIZATION_ALLOWED;
      
      if (_authorizationService == null)
      {
        addPendingSubscription(sub);
        return AUTHORIZATION_BLOCKED;
      }
      
      // Both checks must pass: the subscription must target a list, and the member must be a
      // single presence.
      if (sub.getToPresence().isSingle())
      {
        PresenceLogging.log(Level.FINE, CLASS_NAME,
              "Illegal isAuthorizedRlsMember(sub, childPresence) call. Subscription toPresence is single.");
         return NOT_AUTHORIZED;
      }
      if (!childPresence.isSingle())
      {
        PresenceLogging.log(Level.FINE, CLASS_NAME,
              "Illegal isAuthorizedRlsMember(sub, childPresence) call. Given childPresence does not single.");
         return NOT_AUTHORIZED;
      }
      
      // Member state is looked up by the child's presence id and follows the same once-only rule
      // as isAuthorized.
      int authState = sub.getRlsMemberAuthorizationState(childPresence.getPresenceId());
      // authorization state already set
      if (authState != NOT_AUTHORIZED)
      {
        return authState;
      } 

      sub.updateAuthorizationState(childPresence, AUTHORIZATION_PENDING);
      subscribeAuthorizationService(sub, childPresence);

      return AUTHORIZATION_PENDING;
    }
}
