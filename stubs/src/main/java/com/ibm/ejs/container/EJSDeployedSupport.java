/*
 * Stand-in for com.ibm.ejs.container.EJSDeployedSupport, the application server's per-call record
 * of an EJB method invocation. The deploy-tool wrappers record on it the exception a bean method
 * raised; an unchecked failure of a local call leaves as javax.ejb.EJBException.
 */
package com.ibm.ejs.container;

import javax.ejb.EJBException;

public class EJSDeployedSupport {

    private Throwable _exception;
    private boolean _checked;

    /** The home and the pooled bean instance that serve the call (set by the container). */
    EJSHome home;
    Object bean;

    /**
     * Records a checked (application) exception; the wrapper rethrows it itself.
     */
    public void setCheckedException(Exception ex) {
        _exception = ex;
        _checked = true;
    }

    /**
     * Records an unchecked failure of a remote call; the wrapper turns it into a RemoteException.
     */
    public void setUncheckedException(Throwable ex) {
        _exception = ex;
        _checked = false;
    }

    /**
     * Records an unchecked failure of a local call and raises it to the local caller.
     */
    public void setUncheckedLocalException(Throwable ex) throws EJBException {
        setUncheckedException(ex);
        if (ex instanceof EJBException) {
            throw (EJBException) ex;
        }
        throw new EJBException(ex instanceof Exception ? (Exception) ex : new Exception(ex));
    }

    public Throwable getException() {
        return _exception;
    }

    public boolean isCheckedException() {
        return _checked;
    }
}
