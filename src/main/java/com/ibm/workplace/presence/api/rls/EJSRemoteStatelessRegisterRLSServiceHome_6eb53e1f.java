/*
 * Remote home wrapper for the stateless RegisterRLSService bean, whose calls are all bracketed by
 * the EJB container in one way. Each home method takes a per-call EJSDeployedSupport from the
 * container. It builds an argument array only when the container reports that JACC authorization
 * needs the EJB arguments. It then calls preInvoke with a fixed method index, which returns the
 * home bean that does the work, and forwards the call to that bean. Declared checked exceptions
 * are recorded and rethrown unchanged, and other throwables are wrapped in RemoteException.
 * postInvoke runs with the same index, and the support object is then handed back.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSDeployedSupport;

public class EJSRemoteStatelessRegisterRLSServiceHome_6eb53e1f
extends com.ibm.ejs.container.EJSWrapper
implements com.ibm.workplace.presence.api.rls.RegisterRLSServiceHome {

    //--------------------------------------------------------------
    // Implementation of EJBHome methods.

    public EJSRemoteStatelessRegisterRLSServiceHome_6eb53e1f
()
        throws java.rmi.RemoteException
    {
        super();   // EJSWrapper
    }

    /**
     * This getter method returns the EJSDeployedSupport object for
     * this wrapper.
     **/
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }
    
    /**
     * This method hands the EJSDeployedSupport object back to
     * the container.
     **/
    public void putDeployedSupport(EJSDeployedSupport support)
    {
        container.putEJSDeployedSupport(support);
    }
    

        //---------------------------------------------------------------
    // Create Methods
        //---------------------------------------------------------------


    public RegisterRLSService create
    (
    )
        throws javax.ejb.CreateException,
               java.rmi.RemoteException
    {
        // The support object carries this call's state from preInvoke to postInvoke, so it is
        // fetched before the try block and is visible to the finally block that returns it.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);

        RegisterRLSService result_ = null;
        Object[] args_ = null;

        try {
            // args_ stays null unless the container asks for arguments. A no-argument method then
            // passes an empty array, so authorization sees zero arguments rather than null.
            if (container.doesJaccNeedsEJBArguments(this)) {
                args_ = new Object[] { };
            }
            // Index 0 names create in the container's method table and must match the index given
            // to postInvoke below. preInvoke returns the home bean instance that serves the call.
            EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f bean_ = (EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f) container.preInvoke(this, 0, s, args_);

            result_ = bean_.create(
);
        }

        catch (javax.ejb.CreateException ex) {
            // CreateException is a declared application exception, so it is marked as checked on
            // the support object and reaches the caller as is.
            s.setCheckedException(ex);
            throw ex;
        }
        catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        }
        
        catch (Throwable ex) {
            // Runtime exceptions and errors are marked as unchecked and wrapped with the original
            // as cause, because the remote interface may throw only RemoteException and the
            // declared checked types.
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            // The nested finally makes putEJSDeployedSupport run even when postInvoke itself
            // throws, so the support object goes back to the container on every exit path.
            try {
                container.postInvoke(this, 0, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return result_;
    }


    public javax.ejb.EJBMetaData getEJBMetaData
    (
    )
        throws java.rmi.RemoteException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);

        javax.ejb.EJBMetaData result_ = null;
        Object[] args_ = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args_ = new Object[] { };
            }
            // Index 1 is getEJBMetaData. The same number is repeated in postInvoke.
            EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f bean_ = (EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f) container.preInvoke(this, 1, s, args_);

            result_ = bean_.getEJBMetaData(
);
        }

        catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        }
        
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 1, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return result_;
    }


    public javax.ejb.HomeHandle getHomeHandle
    (
    )
        throws java.rmi.RemoteException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);

        javax.ejb.HomeHandle result_ = null;
        Object[] args_ = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args_ = new Object[] { };
            }
            // Index 2 is getHomeHandle, paired with postInvoke(this, 2, s).
            EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f bean_ = (EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f) container.preInvoke(this, 2, s, args_);

            result_ = bean_.getHomeHandle(
);
        }

        catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        }
        
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 2, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return result_;
    }


    public void remove
    (
        Object primaryKey
    )
        throws java.rmi.RemoteException,
               javax.ejb.RemoveException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);

        Object[] args_ = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // The key is put in the argument array only for authorization checks. The bean
                // call below receives it directly either way.
                args_ = new Object[] { primaryKey };
            }
            // Index 3 is remove(Object). RemoveException is handled as a declared checked
            // exception further down.
            EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f bean_ = (EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f) container.preInvoke(this, 3, s, args_);

            bean_.remove(
primaryKey);
        }

        catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        }
        
        catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        }

        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 3, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }


    public void remove
    (
        javax.ejb.Handle primaryKey
    )
        throws java.rmi.RemoteException,
               javax.ejb.RemoveException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);

        Object[] args_ = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // Here the Handle is the single authorization argument.
                args_ = new Object[] { primaryKey };
            }
            // Index 4 separates this Handle overload from remove(Object) at index 3, so the
            // container can tell the two apart.
            EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f bean_ = (EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f) container.preInvoke(this, 4, s, args_);

            bean_.remove(
primaryKey);
        }

        catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        }
        
        catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        }

        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 4, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }


}
