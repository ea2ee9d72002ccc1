/*
 * Local business wrapper that forwards two publish calls to a PublisherBean instance obtained from
 * the container. Each call borrows an EJSDeployedSupport and calls preInvoke with its method index
 * (0 for presence-changed, 1 for managing-server) to get the bean. It stores the bean's int result
 * and runs postInvoke with the same index before handing the support object back. The methods
 * declare no checked exceptions, so every throwable is passed to setUncheckedLocalException.
 */
package com.ibm.workplace.presence.api.service.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;
import com.ibm.wkplc.presence.service.ejb.PublisherBean;
import com.ibm.workplace.presence.api.datamodel.PublishEvent;
import com.ibm.workplace.presence.api.datamodel.XProviderEvent;

import java.rmi.RemoteException;

public class EJSLocalStatelessPublisher_5d08d9e4
        extends EJSLocalWrapper
        implements PublisherLocal
{

    @Override
    public int publishMessagePresenceChanged(PublishEvent arg0) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = (Object[]) null;
        // r stays 0 if the bean call does not finish normally.
        int r = 0;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // The event is wrapped as a one-element argument array only when JACC needs the
                // EJB arguments.
                args = (new Object[] {arg0});
            }
            // preInvoke with index 0 supplies the bean instance, and the postInvoke below reuses
            // index 0 for this method.
            PublisherBean beanRef = ((PublisherBean) (Object) container.preInvoke(this, 0, s, args));
            r = beanRef.publishMessagePresenceChanged(arg0);
        } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex0) {
            s.setUncheckedLocalException(ex0);
        } finally {
            try {
                container.postInvoke(this, 0, s);
            } catch (RemoteException ex1) {
                s.setUncheckedLocalException(ex1);
            } finally {
                // Inside a nested finally, so the support object is returned even when postInvoke
                // throws RemoteException.
                container.putEJSDeployedSupport(s);
            }
        }
        return r;
    }

    @Override
    public int publishXProviderManagingServer(XProviderEvent arg0) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = (Object[]) null;
        int r = 0;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {arg0});
            }
            // Index 1 picks the managing-server method, and the postInvoke call below reuses the
            // same index.
            PublisherBean beanRef = ((PublisherBean) (Object) container.preInvoke(this, 1, s, args));
            r = beanRef.publishXProviderManagingServer(arg0);
        } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex0) {
            s.setUncheckedLocalException(ex0);
        } finally {
            try {
                container.postInvoke(this, 1, s);
            } catch (RemoteException ex1) {
                s.setUncheckedLocalException(ex1);
            } finally {
                // The support object is returned here on every exit path of this method as well.
                container.putEJSDeployedSupport(s);
            }
        }
        return r;
    }

}
