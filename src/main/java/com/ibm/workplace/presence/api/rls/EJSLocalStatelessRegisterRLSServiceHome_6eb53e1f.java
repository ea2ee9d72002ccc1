/*
 * Routes create and remove calls from in-process clients through the EJB container to the
 * stateless home bean that registers RLS services. Each method borrows an EJSDeployedSupport and
 * calls preInvoke with a method index (0 for create, 1 for remove) to get the home bean. After the
 * bean call it runs postInvoke with the same index and returns the support object in a nested
 * finally. CreateException and RemoveException are recorded as checked exceptions and rethrown.
 * Other failures are recorded as unchecked local exceptions and are not rethrown by this code.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelessRegisterRLSServiceHome_6eb53e1f extends EJSLocalWrapper implements RegisterRLSServiceLocalHome
{

    public EJSLocalStatelessRegisterRLSServiceHome_6eb53e1f()
    {
    }

    public RegisterRLSServiceLocal create()
        throws CreateException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        RegisterRLSServiceLocal result = null;
        // Stays null unless the container asks for arguments; create then passes an empty array.
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] {
                };
            }
            EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f beanRef = (EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f)container.preInvoke(this, 0, s, args);
            // create_Local yields the local business interface, which matches this home's return
            // type.
            result = beanRef.create_Local();
        }
        catch (CreateException ex) {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex) {
            // When an unchecked failure is recorded here and control reaches the return, the
            // method returns null.
            s.setUncheckedLocalException(ex);
        }
        finally {
            try {
                container.postInvoke(this, 0, s);
            }
            catch (RemoteException ex) {
                s.setUncheckedLocalException(ex);
            }
            finally {
                // The inner finally returns the support object even when postInvoke throws.
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public void remove(Object key)
        throws RemoveException, EJBException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object args[] = (Object[])null;
        try
        {
            // Without braces, only the array assignment depends on this condition; preInvoke below
            // always runs.
            if(container.doesJaccNeedsEJBArguments(this))
                args = (new Object[] {
                    key
                });
            EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f beanRef = (EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f)container.preInvoke(this, 1, s, args);
            beanRef.remove(key);
        }
        catch(RemoveException ex)
        {
            s.setCheckedException(ex);
            // RemoveException is declared, so it is rethrown to the caller after being recorded.
            throw ex;
        }
        catch(EJBException ex)
        {
            // EJBException is unchecked, so it gets the same unchecked-local treatment as the
            // Throwable branch and is not rethrown.
            s.setUncheckedLocalException(ex);
        }
        catch(RemoteException ex)
        {
            s.setUncheckedLocalException(ex);
        }
        catch(Throwable ex)
        {
            s.setUncheckedLocalException(ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, s);
            }
            catch(RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                // The support object is handed back on every exit path, including a failing
                // postInvoke.
                container.putEJSDeployedSupport(s);
            }
        }
        return;
    }
}
