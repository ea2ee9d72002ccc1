/*
 * Client-side RMI-IIOP proxy for the RegisterRLSService remote interface, which offers register
 * and unregister operations taking RLSProviderData alongside the EJBObject methods. Every method
 * runs the same loop. When Util.isLocal reports a remote target, it marshals the arguments onto a
 * CORBA request, invokes it and unmarshals the reply. Otherwise it fetches a co-located servant
 * and calls it directly, copying arguments, results and exceptions through the ORB so callers get
 * pass-by-value behaviour on both paths. A RemarshalException or an unavailable servant sends
 * control back to the top of the loop, and the Class objects used for marshaling are looked up
 * lazily and cached in static fields.
 */
package com.ibm.workplace.presence.api.rls;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _RegisterRLSService_Stub extends Stub
  implements RegisterRLSService{

    public _RegisterRLSService_Stub()
    {
    }

    /**
     * Repository ids this stub answers to, most derived interface first, then EJBObject; the ORB
     * consults this list when checking whether the reference supports a requested type.
     */
    private static final String _type_ids[] = {
        "RMI:com.ibm.workplace.presence.api.rls.RegisterRLSService:0000000000000000"                , "RMI:javax.ejb.EJBObject:0000000000000000"        };

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes into it changes
     * the ids seen by every instance.
     */
    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Remote path reads the home as an object reference; local path asks the servant and copies
     * the returned home through the ORB.
     */
    public EJBHome getEJBHome()
        throws RemoteException
    {
        // Retried on remarshal, or while no local servant is available
        do
        {
            // Checked on every pass of the loop, so a retry after remarshal or a missing servant
            // can switch between the remote and local paths.
            if(!Util.isLocal(this))
            {
                InputStream in = null;
                try
                {
                    try
                    {
                        OutputStream out = null;
                        // The second argument asks for a reply; the operation name is the
                        // attribute-style name for the EJBHome getter, not the Java method name.
                        out = _request("_get_EJBHome", true);
                        in = (InputStream)_invoke(out);
                        // The conditional fills the cached Class field on first use and reuses it
                        // afterwards.
                        EJBHome _result = (EJBHome)in.read_Object((class$javax$ejb$EJBHome != null) ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));
                        return _result;
                    }
                    catch(ApplicationException ex)
                    {
                        in = (InputStream)ex.getInputStream();
                        // An application exception's reply stream starts with its repository id;
                        // no checked exception is declared here, so any id becomes an
                        // UnexpectedException carrying that id.
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    }
                    catch(RemarshalException ex) { }
                }
                catch(SystemException ex)
                {
                    // Converts the CORBA system exception into the matching RemoteException
                    // subtype so callers only deal with the declared RemoteException.
                    throw Util.mapSystemException(ex);
                }
                finally
                {
                    // Runs on return, on throw and before the loop retries after a
                    // RemarshalException, so the reply stream is handed back to the ORB on every
                    // exit from the block.
                    _releaseReply(in);
                }
                // Reached only after a RemarshalException was swallowed above, restarting the
                // request from scratch.
                continue;
            } else
            {
                // Null means the servant cannot be used locally right now; the loop then retries,
                // re-evaluating isLocal.
                ServantObject so = _servant_preinvoke("_get_EJBHome", (class$javax$ejb$EJBObject != null) ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
                if(so == null)
                    continue;
                try
                {
                    EJBHome result = ((EJBObject)so.servant).getEJBHome();
                    // The result is copied so the caller does not share the servant's object, as
                    // it would not over the wire.
                    return (EJBHome)Util.copyObject(result, _orb());
                }
                catch(Throwable ex)
                {
                    // The exception is copied for the same reason, then wrapped so that anything
                    // not already a RemoteException or unchecked reaches the caller as a
                    // RemoteException.
                    Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                }
                finally
                {
                    // Must pair with the successful _servant_preinvoke above; it runs whether the
                    // servant call returned or threw.
                    _servant_postinvoke(so);
                }
            }
        } while(true);
    }

    /**
     * Same loop as getEJBHome, but the handle is read as an abstract interface, so the reply may
     * carry either a value or an object reference.
     */
    public Handle getHandle()
        throws RemoteException
    {
        // Retried on remarshal, or while no local servant is available
        do
        {
            if(!Util.isLocal(this))
            {
                // Declared as the CORBA 2.3 stream type because read_abstract_interface exists
                // only there.
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    try
                    {
                        OutputStream out = null;
                        out = _request("_get_handle", true);
                        in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                        Handle _result = (Handle)in.read_abstract_interface((class$javax$ejb$Handle != null) ? class$javax$ejb$Handle : (class$javax$ejb$Handle = class$("javax.ejb.Handle")));
                        return _result;
                    }
                    catch(ApplicationException ex)
                    {
                        in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    }
                    catch(RemarshalException ex) { }
                }
                catch(SystemException ex)
                {
                    throw Util.mapSystemException(ex);
                }
                finally
                {
                    _releaseReply(in);
                }
                continue;
            } else
            {
                ServantObject so = _servant_preinvoke("_get_handle", (class$javax$ejb$EJBObject != null) ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
                if(so == null)
                    continue;
                try
                {
                    Handle result = ((EJBObject)so.servant).getHandle();
                    return (Handle)Util.copyObject(result, _orb());
                }
                catch(Throwable ex)
                {
                    Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        } while(true);
    }

    /**
     * The primary key's static type is Object, so it travels as a CORBA any and is decoded with
     * Util.readAny.
     */
    public Object getPrimaryKey()
        throws RemoteException
    {
        // Retried on remarshal, or while no local servant is available
        do
        {
            if(!Util.isLocal(this))
            {
                InputStream in = null;
                try
                {
                    try
                    {
                        OutputStream out = null;
                        out = _request("_get_primaryKey", true);
                        in = (InputStream)_invoke(out);
                        Object _result = Util.readAny(in);
                        return _result;
                    }
                    catch(ApplicationException ex)
                    {
                        in = (InputStream)ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    }
                    catch(RemarshalException ex) { }
                }
                catch(SystemException ex)
                {
                    throw Util.mapSystemException(ex);
                }
                finally
                {
                    _releaseReply(in);
                }
                continue;
            } else
            {
                ServantObject so = _servant_preinvoke("_get_primaryKey", (class$javax$ejb$EJBObject != null) ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
                if(so == null)
                    continue;
                try
                {
                    Object result = ((EJBObject)so.servant).getPrimaryKey();
                    return Util.copyObject(result, _orb());
                }
                catch(Throwable ex)
                {
                    Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        } while(true);
    }

    /**
     * Sends the other EJBObject as a remote reference and reads back a single boolean.
     */
    public boolean isIdentical(EJBObject obj)
        throws RemoteException
    {
        // Retried on remarshal, or while no local servant is available
        do
        {
            if(!Util.isLocal(this))
            {
                InputStream in = null;
                try
                {
                    try
                    {
                        OutputStream out = null;
                        out = _request("isIdentical", true);
                        // Writes the argument as a remote object reference rather than by value.
                        Util.writeRemoteObject(out, obj);
                        in = (InputStream)_invoke(out);
                        boolean _result = in.read_boolean();
                        return _result;
                    }
                    catch(ApplicationException ex)
                    {
                        in = (InputStream)ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    }
                    catch(RemarshalException ex) { }
                }
                catch(SystemException ex)
                {
                    throw Util.mapSystemException(ex);
                }
                finally
                {
                    _releaseReply(in);
                }
                continue;
            } else
            {
                ServantObject so = _servant_preinvoke("isIdentical", (class$javax$ejb$EJBObject != null) ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
                if(so == null)
                    continue;
                try
                {
                    // The argument is copied before the local call so the servant never receives
                    // the caller's instance; the boolean result is primitive and needs no copy.
                    EJBObject objCopy = (EJBObject)Util.copyObject(obj, _orb());
                    boolean result = ((EJBObject)so.servant).isIdentical(objCopy);
                    return result;
                }
                catch(Throwable ex)
                {
                    Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        } while(true);
    }

    /**
     * Registers provider data with the service and returns the int the server produces; both paths
     * pass the data by value.
     */
    public int registerRlsService(RLSProviderData data)
        throws RemoteException
    {
        // Retried on remarshal, or while no local servant is available
        do
        {
            if(!Util.isLocal(this))
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream out = null;
                        // The wire operation name carries a trailing underscore and so differs
                        // from the Java method name; the server's dispatch matches on this exact
                        // string. The cast is needed because write_value is only on the CORBA 2.3
                        // stream.
                        out = (org.omg.CORBA_2_3.portable.OutputStream)_request("registerRlsService_", true);
                        out.write_value(data, (class$com$ibm$workplace$presence$api$rls$RLSProviderData != null) ? class$com$ibm$workplace$presence$api$rls$RLSProviderData : (class$com$ibm$workplace$presence$api$rls$RLSProviderData = class$("com.ibm.workplace.presence.api.rls.RLSProviderData")));
                        in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                        // An IDL long is 32 bits, so it maps directly onto a Java int.
                        int _result = in.read_long();
                        return _result;
                    }
                    catch(ApplicationException ex)
                    {
                        in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    }
                    catch(RemarshalException ex) { }
                }
                catch(SystemException ex)
                {
                    throw Util.mapSystemException(ex);
                }
                finally
                {
                    _releaseReply(in);
                }
                continue;
            } else
            {
                // Unlike the inherited EJBObject methods, the expected servant type here is
                // RegisterRLSService, since only that interface declares this method.
                ServantObject so = _servant_preinvoke("registerRlsService_", (class$com$ibm$workplace$presence$api$rls$RegisterRLSService != null) ? class$com$ibm$workplace$presence$api$rls$RegisterRLSService : (class$com$ibm$workplace$presence$api$rls$RegisterRLSService = class$("com.ibm.workplace.presence.api.rls.RegisterRLSService")));
                if(so == null)
                    continue;
                try
                {
                    // Copies the data so changes the servant makes to it cannot leak back into the
                    // caller's object.
                    RLSProviderData dataCopy = (RLSProviderData)Util.copyObject(data, _orb());
                    int result = ((RegisterRLSService)so.servant).registerRlsService(dataCopy);
                    return result;
                }
                catch(Throwable ex)
                {
                    Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        } while(true);
    }

    /**
     * The only method here with a checked exception besides RemoteException, so both paths single
     * out RemoveException before falling back to the generic handling.
     */
    public void remove()
        throws RemoteException, RemoveException
    {
        // Retried on remarshal, or while no local servant is available
        do
        {
            if(!Util.isLocal(this))
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    try
                    {
                        OutputStream out = null;
                        out = _request("remove", true);
                        // The reply carries no value, so the stream returned by _invoke is not
                        // kept.
                        _invoke(out);
                        return;
                    }
                    catch(ApplicationException ex)
                    {
                        in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = in.read_string();
                        // This repository id marks a RemoveException; it is read back as a value
                        // and thrown as the declared checked exception, and any other id becomes
                        // an UnexpectedException.
                        if(id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                            throw (RemoveException)in.read_value((class$javax$ejb$RemoveException != null) ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));
                        throw new UnexpectedException(id);
                    }
                    catch(RemarshalException ex) { }
                }
                catch(SystemException ex)
                {
                    throw Util.mapSystemException(ex);
                }
                finally
                {
                    _releaseReply(in);
                }
                continue;
            } else
            {
                ServantObject so = _servant_preinvoke("remove", (class$javax$ejb$EJBObject != null) ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
                if(so == null)
                    continue;
                try
                {
                    ((EJBObject)so.servant).remove();
                    return;
                }
                catch(Throwable ex)
                {
                    Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                    // A copied RemoveException is rethrown as is because the method declares it;
                    // every other throwable goes through wrapException.
                    if(exCopy instanceof RemoveException)
                        throw (RemoveException)exCopy;
                    else
                        throw Util.wrapException(exCopy);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        } while(true);
    }

    /**
     * Mirror of registerRlsService using the unregisterRlsService operation name; the marshaling,
     * copying and retry rules are the same.
     */
    public int unregisterRlsService(RLSProviderData data)
        throws RemoteException
    {
        // Retried on remarshal, or while no local servant is available
        do
        {
            if(!Util.isLocal(this))
            {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try
                {
                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream out = null;
                        // Unlike the register operation, this wire name matches the Java method
                        // name exactly.
                        out = (org.omg.CORBA_2_3.portable.OutputStream)_request("unregisterRlsService", true);
                        out.write_value(data, (class$com$ibm$workplace$presence$api$rls$RLSProviderData != null) ? class$com$ibm$workplace$presence$api$rls$RLSProviderData : (class$com$ibm$workplace$presence$api$rls$RLSProviderData = class$("com.ibm.workplace.presence.api.rls.RLSProviderData")));
                        in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                        int _result = in.read_long();
                        return _result;
                    }
                    catch(ApplicationException ex)
                    {
                        in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    }
                    catch(RemarshalException ex) { }
                }
                catch(SystemException ex)
                {
                    throw Util.mapSystemException(ex);
                }
                finally
                {
                    _releaseReply(in);
                }
                continue;
            } else
            {
                // Expects a RegisterRLSService servant for the same reason as in
                // registerRlsService.
                ServantObject so = _servant_preinvoke("unregisterRlsService", (class$com$ibm$workplace$presence$api$rls$RegisterRLSService != null) ? class$com$ibm$workplace$presence$api$rls$RegisterRLSService : (class$com$ibm$workplace$presence$api$rls$RegisterRLSService = class$("com.ibm.workplace.presence.api.rls.RegisterRLSService")));
                if(so == null)
                    continue;
                try
                {
                    // Copies the data before the servant call, as in registerRlsService.
                    RLSProviderData dataCopy = (RLSProviderData)Util.copyObject(data, _orb());
                    int result = ((RegisterRLSService)so.servant).unregisterRlsService(dataCopy);
                    return result;
                }
                catch(Throwable ex)
                {
                    Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        } while(true);
    }

    /**
     * Loads a class by name for the cached Class fields below.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException ex)
        {
            // Turns the checked ClassNotFoundException into an unchecked error, so the conditional
            // lookups in the methods need no try block of their own.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Each Class field starts null and is filled the first time a method needs it, then reused by
     * every later call and every instance.
     */
    static Class class$javax$ejb$EJBHome;
    static Class class$javax$ejb$EJBObject;
    static Class class$javax$ejb$RemoveException;
    static Class class$javax$ejb$Handle;
    static Class class$com$ibm$workplace$presence$api$rls$RLSProviderData;
    static Class class$com$ibm$workplace$presence$api$rls$RegisterRLSService;

}
