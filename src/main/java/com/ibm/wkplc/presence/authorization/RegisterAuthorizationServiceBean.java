/*
 * Session bean that lets an authorization service register or unregister itself, delegating both
 * calls to the shared AuthorizationManager and returning its result codes.
 */
package com.ibm.wkplc.presence.authorization;

import com.ibm.workplace.presence.api.authorization.AuthorizationServiceData;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RegisterAuthorizationServiceBean implements SessionBean
{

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

  private static final long serialVersionUID = -2605514231202483571L;

  /**
   * Register authorization service
   * 
   * @param authData - AuthorizationServiceData
   * 
   * @return result code of the registration
   */
  public int registerAuthorizationService(AuthorizationServiceData authData)
  {
    // Returns 0 when the service is stored, 1 if one is already registered and 5 if authorization
    // is disabled; a successful call also replays pending subscriptions.
    return AuthorizationManager.instance().setAuthorizationService(authData.getAuthorizationService());
  }
  
  /**
   * Unregister authorization service
   * 
   * @param authData - AuthorizationServiceData
   * 
   * @return result code of the unregistration
   */
  public int unregisterAuthorizationService(AuthorizationServiceData authData)
  {
    // authData is not consulted, so whichever service is registered is cleared; returns 0, or 2 if
    // none was registered.
    return AuthorizationManager.instance().resetAuthorizationService();
  }
}
