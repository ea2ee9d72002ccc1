/*
 * Stand-in for com.ibm.ejs.container.EJSContainer, the application server's EJB container as the
 * deploy-tool wrappers call it around each bean method: lend a call record, find the bean for the
 * wrapper (preInvoke), finish the call (postInvoke), take the record back.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

public abstract class EJSContainer {

    public EJSDeployedSupport getEJSDeployedSupport(Object wrapper) {
        return new EJSDeployedSupport();
    }

    public void putEJSDeployedSupport(EJSDeployedSupport s) {
        // the record is not pooled
    }

    /**
     * No authorization provider looks at the arguments of a call.
     */
    public boolean doesJaccNeedsEJBArguments(Object wrapper) {
        return false;
    }

    /**
     * Returns the bean (or home bean) that serves method methodId of the wrapper.
     */
    public abstract Object preInvoke(Object wrapper, int methodId, EJSDeployedSupport s, Object[] args)
        throws RemoteException;

    public void postInvoke(Object wrapper, int methodId, EJSDeployedSupport s) throws RemoteException {
        // stateless beans keep no per-call state
    }
}
