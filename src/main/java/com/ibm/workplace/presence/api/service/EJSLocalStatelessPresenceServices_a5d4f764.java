/*
 * Routes five local business calls (publish, subscribe, unpublish, unsubscribe and
 * expired-publish-data handling) to a PresenceServicesBean obtained from the container. Every
 * method follows the same sequence: take an EJSDeployedSupport, build the argument array only when
 * JACC needs it, call preInvoke with the method's index (0 to 4 in declaration order), invoke the
 * bean, and in finally run postInvoke and return the support object. None of these methods
 * declares a checked exception, so every failure, including a RemoteException, is recorded with
 * setUncheckedLocalException and not rethrown here. All of them return void, so a failed call
 * gives the caller no value to check.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;
import com.ibm.wkplc.presence.services.PresenceServicesBean;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import java.rmi.RemoteException;

public class EJSLocalStatelessPresenceServices_a5d4f764 extends EJSLocalWrapper implements PresenceServicesLocal
{
    /**
     * Creates an implementation of the doPublish method from the local interface.
     */
    public void doPublish(PublishData publishData, RequestCompletionListener listener)
    {
        // The same support object must reach both preInvoke and postInvoke, because it holds any
        // recorded exception between the two calls.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            // When JACC argument checks are off, args stays null and preInvoke receives no
            // argument values.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{publishData, listener};
            ((PresenceServicesBean)container.preInvoke(this, 0, s, args)).doPublish(publishData, listener);
         } catch (RemoteException ex) {
            // RemoteException gets its own catch, but it is recorded exactly as the Throwable
            // branch records it, with setUncheckedLocalException.
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               // Index 0 here must match the 0 passed to preInvoke above.
               container.postInvoke(this, 0, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               // This inner finally returns the support object to the container even if postInvoke
               // throws; a RemoteException from postInvoke is recorded on s first.
               container.putEJSDeployedSupport(s);
            }
         }
    }

    /**
     * Creates an implementation of the doSubscribe method from the local interface.
     */
    public void doSubscribe(SubscribeData subscribeData, RequestCompletionListener listener, NotifyListener notifyListener)
    {
        // doSubscribe uses index 1 and passes three values: the request data, the completion
        // listener and the NotifyListener. They appear in the same order in the JACC array and in
        // the bean call.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{subscribeData, listener, notifyListener};
            ((PresenceServicesBean)container.preInvoke(this, 1, s, args)).doSubscribe(subscribeData, listener, notifyListener);
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               container.postInvoke(this, 1, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               container.putEJSDeployedSupport(s);
            }
         }
    }

    /**
     * Creates an implementation of the doUnpublish method from the local interface.
     */
    public void doUnpublish(UnpublishData unpublishData, RequestCompletionListener listener)
    {
        // doUnpublish uses index 2 for both container calls.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{unpublishData, listener};
            ((PresenceServicesBean)container.preInvoke(this, 2, s, args)).doUnpublish(unpublishData, listener);
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               container.postInvoke(this, 2, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               container.putEJSDeployedSupport(s);
            }
         }
    }

    /**
     * Creates an implementation of the doUnsubscribe method from the local interface.
     */
    public void doUnsubscribe(UnsubscribeData unsubscribeData, RequestCompletionListener listener)
    {
        // doUnsubscribe uses index 3 for both container calls.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{unsubscribeData, listener};
            ((PresenceServicesBean)container.preInvoke(this, 3, s, args)).doUnsubscribe(unsubscribeData, listener);
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               container.postInvoke(this, 3, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               container.putEJSDeployedSupport(s);
            }
         }
    }

    /**
     * Creates an implementation of the handleExpiredPublishData method from the local interface.
     */
    public void handleExpiredPublishData()
    {
        // handleExpiredPublishData takes no arguments, so when JACC needs arguments it receives an
        // empty array rather than null. This method uses index 4.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{};
            ((PresenceServicesBean)container.preInvoke(this, 4, s, args)).handleExpiredPublishData();
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               container.postInvoke(this, 4, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               container.putEJSDeployedSupport(s);
            }
         }
    }


}
