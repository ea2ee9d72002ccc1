/*
 * Remote wrapper that implements PresenceServices by forwarding each of its four calls to a
 * PresenceServicesBean obtained from the inherited container. Every call follows the same
 * sequence. It borrows an EJSDeployedSupport, packs the arguments into an array only when the
 * container asks for them, and calls preInvoke to get the bean instance. It then invokes the
 * matching bean method and, in nested finally blocks, calls postInvoke and returns the support
 * object. Each method uses its own integer index, and the same index is given to both preInvoke
 * and postInvoke for that call.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.wkplc.presence.services.PresenceServicesBean;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import java.rmi.RemoteException;

public class EJSRemoteStatelessPresenceServices_a5d4f764
    extends EJSWrapper
    implements PresenceServices
{

    /**
     * Borrows a per-call support object from the inherited container; each method below hands it
     * back through putDeployedSupport when the call ends.
     */
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Returns the support object to the container; the methods call this in an inner finally so it
     * runs even if postInvoke throws.
     */
    public void putDeployedSupport(EJSDeployedSupport ejsentitybeandeployedsupport)
    {
        container.putEJSDeployedSupport(ejsentitybeandeployedsupport);
    }

    public void doPublish(PublishData publishdata, RequestCompletionListener requestcompletionlistener)
        throws RemoteException
    {
        EJSDeployedSupport ejsentitybeandeployedsupport = getDeployedSupport();
        // Stays null unless the container asks for the arguments, so in that case preInvoke
        // receives null and no array is allocated.
        Object aobj[] = (Object[])null;
        try
        {
            if(container.doesJaccNeedsEJBArguments(this))
            {
                // The array follows parameter order: slot 0 holds the publish data and slot 1 the
                // completion listener.
                aobj = new Object[2];
                aobj[0] = publishdata;
                aobj[1] = requestcompletionlistener;
            }
            // preInvoke returns the bean instance that serves this call; the index 0 passed here
            // is the same one passed to postInvoke below, so both calls refer to the same method.
            PresenceServicesBean presenceservicesbean = (PresenceServicesBean)container.preInvoke(this, 0, ejsentitybeandeployedsupport, aobj);
            presenceservicesbean.doPublish(publishdata, requestcompletionlistener);
        }
        catch(RemoteException remoteexception)
        {
            ejsentitybeandeployedsupport.setUncheckedException(remoteexception);
        }
        catch(Throwable throwable)
        {
            // Any throwable other than RemoteException, such as a runtime exception from the bean,
            // is recorded on the support object that postInvoke receives. It is then rethrown as a
            // RemoteException carrying the original as its cause.
            ejsentitybeandeployedsupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally
        {
            // The nested finally gives the support object back even when postInvoke itself throws.
            try
            {
                container.postInvoke(this, 0, ejsentitybeandeployedsupport);
            }
            finally
            {
                putDeployedSupport(ejsentitybeandeployedsupport);
            }
        }
    }

    /**
     * Same sequence as doPublish, using index 1 and a three-slot argument array: subscribe data,
     * completion listener, then notify listener.
     */
    public void doSubscribe(SubscribeData subscribedata, RequestCompletionListener requestcompletionlistener, NotifyListener notifylistener)
        throws RemoteException
    {
        EJSDeployedSupport ejsentitybeandeployedsupport = getDeployedSupport();
        Object aobj[] = (Object[])null;
        try
        {
            if(container.doesJaccNeedsEJBArguments(this))
            {
                aobj = new Object[3];
                aobj[0] = subscribedata;
                aobj[1] = requestcompletionlistener;
                aobj[2] = notifylistener;
            }
            // Index 1 is passed here and again to postInvoke below; the two must match.
            PresenceServicesBean presenceservicesbean = (PresenceServicesBean)container.preInvoke(this, 1, ejsentitybeandeployedsupport, aobj);
            presenceservicesbean.doSubscribe(subscribedata, requestcompletionlistener, notifylistener);
        }
        catch(RemoteException remoteexception)
        {
            ejsentitybeandeployedsupport.setUncheckedException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsentitybeandeployedsupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, ejsentitybeandeployedsupport);
            }
            finally
            {
                putDeployedSupport(ejsentitybeandeployedsupport);
            }
        }
    }

    /**
     * Same sequence as doPublish, using index 2 and a two-slot array of unpublish data and
     * completion listener.
     */
    public void doUnpublish(UnpublishData unpublishdata, RequestCompletionListener requestcompletionlistener)
        throws RemoteException
    {
        EJSDeployedSupport ejsentitybeandeployedsupport = getDeployedSupport();
        Object aobj[] = (Object[])null;
        try
        {
            if(container.doesJaccNeedsEJBArguments(this))
            {
                aobj = new Object[2];
                aobj[0] = unpublishdata;
                aobj[1] = requestcompletionlistener;
            }
            PresenceServicesBean presenceservicesbean = (PresenceServicesBean)container.preInvoke(this, 2, ejsentitybeandeployedsupport, aobj);
            presenceservicesbean.doUnpublish(unpublishdata, requestcompletionlistener);
        }
        catch(RemoteException remoteexception)
        {
            ejsentitybeandeployedsupport.setUncheckedException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsentitybeandeployedsupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 2, ejsentitybeandeployedsupport);
            }
            finally
            {
                putDeployedSupport(ejsentitybeandeployedsupport);
            }
        }
    }

    /**
     * Same sequence as doPublish, using index 3 and a two-slot array of unsubscribe data and
     * completion listener.
     */
    public void doUnsubscribe(UnsubscribeData unsubscribedata, RequestCompletionListener requestcompletionlistener)
        throws RemoteException
    {
        EJSDeployedSupport ejsentitybeandeployedsupport = getDeployedSupport();
        Object aobj[] = (Object[])null;
        try
        {
            if(container.doesJaccNeedsEJBArguments(this))
            {
                aobj = new Object[2];
                aobj[0] = unsubscribedata;
                aobj[1] = requestcompletionlistener;
            }
            PresenceServicesBean presenceservicesbean = (PresenceServicesBean)container.preInvoke(this, 3, ejsentitybeandeployedsupport, aobj);
            presenceservicesbean.doUnsubscribe(unsubscribedata, requestcompletionlistener);
        }
        catch(RemoteException remoteexception)
        {
            ejsentitybeandeployedsupport.setUncheckedException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsentitybeandeployedsupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 3, ejsentitybeandeployedsupport);
            }
            finally
            {
                putDeployedSupport(ejsentitybeandeployedsupport);
            }
        }
    }

    /**
     * Declares RemoteException but does no work of its own.
     */
    public EJSRemoteStatelessPresenceServices_a5d4f764()
        throws RemoteException
    {
    }
}
