/*
 * Client-side proxy that forwards listener callbacks and the standard EJB object operations to a
 * remote bean over RMI-IIOP. Each method repeats one loop: if the ORB says the target is not
 * colocated, it marshals the arguments, invokes the operation and unmarshals the reply or
 * exception. Otherwise it obtains the local servant, copies the arguments, calls the servant
 * directly and copies the result back. A remarshal request restarts the loop, and so does a null
 * local servant, which re-checks locality. The static Class fields are a cache that the methods
 * share and fill lazily through loadClass.
 */
package com.ibm.workplace.presence.api.xprovider;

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

/**
 * RMI-IIOP client stub for {@link XProviderListener}. Each call goes through the ORB unless the
 * servant is local; a remarshalled request or a missing local servant starts the call over.
 */
public class _XProviderListener_Stub extends Stub implements XProviderListener
{
    /**
     * The ORB reads these repository IDs to answer type queries and narrowing against this stub,
     * so the array must cover every remote interface the stub implements.
     */
    @Override
    public String[] _ids() {
        return _type_ids;
    }
    
    /**
     * The first ID names the listener interface itself; the remaining three name the interfaces it
     * extends, and their order has no effect on the stub's calls.
     */
    private static final String[] _type_ids = { "RMI:com.ibm.workplace.presence.api.xprovider.XProviderListener:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.workplace.presence.api.xprovider.XProviderRequestCompletionListener:0000000000000000", "RMI:com.ibm.workplace.presence.api.xprovider.XProviderNotifyListener:0000000000000000" };
    
    /**
     * Each cache field stays null until a method first needs its class, then loadClass fills it
     * and later calls reuse the stored Class instead of resolving the name again.
     */
    static Class ejbHomeClass;
    static Class ejbObjectClass;
    static Class removeExceptionClass;
    static Class handleClass;
    static Class subscribeDataClass;
    static Class requestCompletionListenerClass;
    static Class notifyDataClass;
    static Class notifyListenerClass;
    
    /**
     * A missing class surfaces as an unchecked NoClassDefFoundError at the first call that needs
     * it, because the interface methods cannot declare ClassNotFoundException.
     */
    static Class loadClass(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Sends notify data to the listener and returns the listener's boolean answer, whether the
     * call goes remote or stays local.
     */
    @Override
    public boolean onNotify(final XProviderNotifyData xProviderNotifyData) throws RemoteException {
        while (true) {
            // Only when the ORB reports the target as colocated does the call skip marshalling and
            // fall through to the servant path below.
            if (!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream inputStream = null;
                try {
                    try {
                        // The true flag asks for a reply, which is needed here because the boolean
                        // result comes back in it.
                        org.omg.CORBA_2_3.portable.OutputStream request = (org.omg.CORBA_2_3.portable.OutputStream)this._request("onNotify", true);
                        // The data is written as a value type, so the receiver gets its own copy
                        // of the object's state rather than a reference.
                        request.write_value(xProviderNotifyData, (_XProviderListener_Stub.notifyDataClass != null) ? _XProviderListener_Stub.notifyDataClass : (_XProviderListener_Stub.notifyDataClass = loadClass("com.ibm.workplace.presence.api.xprovider.XProviderNotifyData")));
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
                        return inputStream.read_boolean();
                    }
                    catch (ApplicationException ex) {
                        // An application-exception reply starts with the repository ID of the
                        // thrown exception, read first to decide how to rebuild it.
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        final String read_string = inputStream.read_string();
                        // onNotify declares no application exception, so any ID that arrives
                        // becomes an UnexpectedException carrying that ID as its message.
                        throw new UnexpectedException(read_string);
                    }
                    catch (RemarshalException ex2) {
                        // The ORB asks for the request to be sent again, so the loop restarts and
                        // re-checks locality before building a new request.
                        continue;
                    }
                }
                catch (SystemException ex3) {
                    // This catch encloses the inner try, so CORBA system exceptions raised while
                    // reading an exception reply are converted to RemoteException subtypes too.
                    throw Util.mapSystemException(ex3);
                }
                finally {
                    // Runs on every exit, including the continue; inputStream is still null when
                    // no reply was obtained.
                    this._releaseReply(inputStream);
                }
            }
            // The class passed is the interface that declares onNotify; a null result means the
            // servant cannot be used locally right now, so the loop goes round again.
            ServantObject servantObject = this._servant_preinvoke("onNotify", (_XProviderListener_Stub.notifyListenerClass != null) ? _XProviderListener_Stub.notifyListenerClass : (_XProviderListener_Stub.notifyListenerClass = loadClass("com.ibm.workplace.presence.api.xprovider.XProviderNotifyListener")));
            if (servantObject != null) {
                try {
                    // Copying through the ORB gives the servant the same by-value argument it
                    // would get remotely, so changes it makes never reach the caller's object.
                    XProviderNotifyData xProviderNotifyData2 = (XProviderNotifyData)Util.copyObject(xProviderNotifyData, this._orb());
                    return ((XProviderNotifyListener)servantObject.servant).onNotify(xProviderNotifyData2);
                }
                catch (Throwable t) {
                    // The exception is copied for the same reason, then wrapException turns it
                    // into the client-side form that the caller receives.
                    Throwable t2 = (Throwable)Util.copyObject(t, this._orb());
                    throw Util.wrapException(t2);
                }
                finally {
                    // Every non-null preinvoke must be matched by this postinvoke, which the
                    // finally block guarantees even when the servant throws.
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }
    
    /**
     * Asks the bean to remove itself; it is the only method here that rebuilds a declared
     * application exception, RemoveException.
     */
    @Override
    public void remove() throws RemoteException, RemoveException {
        while (true) {
            if (!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream inputStream = null;
                try {
                    try {
                        this._invoke(this._request("remove", true));
                        return;
                    }
                    catch (ApplicationException ex) {
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        final String read_string = inputStream.read_string();
                        // A reply whose exception ID matches the RemoveException ID is
                        // unmarshalled as that value and rethrown; every other ID becomes an
                        // UnexpectedException.
                        if (read_string.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                            throw (RemoveException)inputStream.read_value((_XProviderListener_Stub.removeExceptionClass != null) ? _XProviderListener_Stub.removeExceptionClass : (_XProviderListener_Stub.removeExceptionClass = loadClass("javax.ejb.RemoveException")));
                        }
                        throw new UnexpectedException(read_string);
                    }
                    catch (RemarshalException ex2) {
                        continue;
                    }
                }
                catch (SystemException ex3) {
                    throw Util.mapSystemException(ex3);
                }
                finally {
                    this._releaseReply(inputStream);
                }
            }
            ServantObject servantObject = this._servant_preinvoke("remove", (_XProviderListener_Stub.ejbObjectClass != null) ? _XProviderListener_Stub.ejbObjectClass : (_XProviderListener_Stub.ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if (servantObject != null) {
                try {
                    ((EJBObject)servantObject.servant).remove();
                    return;
                }
                catch (Throwable t) {
                    Throwable t2 = (Throwable)Util.copyObject(t, this._orb());
                    // On the local path the copied RemoveException is thrown unchanged, matching
                    // the remote path; any other throwable goes through wrapException.
                    if (t2 instanceof RemoveException) {
                        throw (RemoveException)t2;
                    }
                    throw Util.wrapException(t2);
                }
                finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }
    
    /**
     * Fetches a serializable handle for the bean through the attribute-style operation name used
     * for the handle property.
     */
    @Override
    public Handle getHandle() throws RemoteException {
        while (true) {
            if (!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream inputStream = null;
                try {
                    try {
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(this._request("_get_handle", true));
                        // Reading an abstract interface accepts either a value or an object
                        // reference, so the stub works whichever form the server sends the handle
                        // in.
                        return (Handle)inputStream.read_abstract_interface((_XProviderListener_Stub.handleClass != null) ? _XProviderListener_Stub.handleClass : (_XProviderListener_Stub.handleClass = loadClass("javax.ejb.Handle")));
                    }
                    catch (ApplicationException ex) {
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        final String read_string = inputStream.read_string();
                        throw new UnexpectedException(read_string);
                    }
                    catch (RemarshalException ex2) {
                        continue;
                    }
                }
                catch (SystemException ex3) {
                    throw Util.mapSystemException(ex3);
                }
                finally {
                    this._releaseReply(inputStream);
                }
            }
            ServantObject servantObject = this._servant_preinvoke("_get_handle", (_XProviderListener_Stub.ejbObjectClass != null) ? _XProviderListener_Stub.ejbObjectClass : (_XProviderListener_Stub.ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if (servantObject != null) {
                try {
                    // The handle returned by the servant is copied so the caller cannot share
                    // state with the servant's object.
                    Handle handle = (Handle)Util.copyObject(((EJBObject)servantObject.servant).getHandle(), this._orb());
                    return handle;
                }
                catch (Throwable t) {
                    Throwable t2 = (Throwable)Util.copyObject(t, this._orb());
                    throw Util.wrapException(t2);
                }
                finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }
    
    /**
     * Returns the bean's home; only an object reference is read, so the plain portable stream is
     * enough here.
     */
    @Override
    public EJBHome getEJBHome() throws RemoteException {
        while (true) {
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        inputStream = this._invoke(this._request("_get_EJBHome", true));
                        // Passing the home class lets read_Object return a reference typed for
                        // EJBHome, which the cast relies on.
                        return (EJBHome)inputStream.read_Object((_XProviderListener_Stub.ejbHomeClass != null) ? _XProviderListener_Stub.ejbHomeClass : (_XProviderListener_Stub.ejbHomeClass = loadClass("javax.ejb.EJBHome")));
                    }
                    catch (ApplicationException ex) {
                        inputStream = ex.getInputStream();
                        final String read_string = inputStream.read_string();
                        throw new UnexpectedException(read_string);
                    }
                    catch (RemarshalException ex2) {
                        continue;
                    }
                }
                catch (SystemException ex3) {
                    throw Util.mapSystemException(ex3);
                }
                finally {
                    this._releaseReply(inputStream);
                }
            }
            ServantObject servantObject = this._servant_preinvoke("_get_EJBHome", (_XProviderListener_Stub.ejbObjectClass != null) ? _XProviderListener_Stub.ejbObjectClass : (_XProviderListener_Stub.ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if (servantObject != null) {
                try {
                    EJBHome ejbHome = (EJBHome)Util.copyObject(((EJBObject)servantObject.servant).getEJBHome(), this._orb());
                    return ejbHome;
                }
                catch (Throwable t) {
                    Throwable t2 = (Throwable)Util.copyObject(t, this._orb());
                    throw Util.wrapException(t2);
                }
                finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }
    
    /**
     * Returns the bean's primary key, whose static type is Object, so the reply is decoded as a
     * self-describing any by Util.readAny.
     */
    @Override
    public Object getPrimaryKey() throws RemoteException {
        while (true) {
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        inputStream = this._invoke(this._request("_get_primaryKey", true));
                        return Util.readAny(inputStream);
                    }
                    catch (ApplicationException ex) {
                        inputStream = ex.getInputStream();
                        final String read_string = inputStream.read_string();
                        throw new UnexpectedException(read_string);
                    }
                    catch (RemarshalException ex2) {
                        continue;
                    }
                }
                catch (SystemException ex3) {
                    throw Util.mapSystemException(ex3);
                }
                finally {
                    this._releaseReply(inputStream);
                }
            }
            ServantObject servantObject = this._servant_preinvoke("_get_primaryKey", (_XProviderListener_Stub.ejbObjectClass != null) ? _XProviderListener_Stub.ejbObjectClass : (_XProviderListener_Stub.ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if (servantObject != null) {
                try {
                    // The key is copied so the caller never holds the servant's own instance.
                    Object value = Util.copyObject(((EJBObject)servantObject.servant).getPrimaryKey(), this._orb());
                    return value;
                }
                catch (Throwable t) {
                    Throwable t2 = (Throwable)Util.copyObject(t, this._orb());
                    throw Util.wrapException(t2);
                }
                finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }
    
    /**
     * Reports whether the given EJB object refers to the same bean as this stub.
     */
    @Override
    public boolean isIdentical(final EJBObject ejbObject) throws RemoteException {
        while (true) {
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        final OutputStream request = this._request("isIdentical", true);
                        // The argument is written as a remote object reference, not by value, so
                        // the server compares object identities.
                        Util.writeRemoteObject(request, ejbObject);
                        inputStream = this._invoke(request);
                        return inputStream.read_boolean();
                    }
                    catch (ApplicationException ex) {
                        inputStream = ex.getInputStream();
                        final String read_string = inputStream.read_string();
                        throw new UnexpectedException(read_string);
                    }
                    catch (RemarshalException ex2) {
                        continue;
                    }
                }
                catch (SystemException ex3) {
                    throw Util.mapSystemException(ex3);
                }
                finally {
                    this._releaseReply(inputStream);
                }
            }
            ServantObject servantObject = this._servant_preinvoke("isIdentical", (_XProviderListener_Stub.ejbObjectClass != null) ? _XProviderListener_Stub.ejbObjectClass : (_XProviderListener_Stub.ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if (servantObject != null) {
                try {
                    // Copying the argument keeps the local call's argument semantics the same as
                    // the remote path's.
                    EJBObject ejbObject2 = (EJBObject)Util.copyObject(ejbObject, this._orb());
                    return ((EJBObject)servantObject.servant).isIdentical(ejbObject2);
                }
                catch (Throwable t) {
                    Throwable t2 = (Throwable)Util.copyObject(t, this._orb());
                    throw Util.wrapException(t2);
                }
                finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }
    
    /**
     * Tells the listener that a subscribe request finished, passing the request's data and an int
     * code; no result comes back.
     */
    @Override
    public void onRequestCompleted(final XProviderSubscribeData xProviderSubscribeData, final int n) throws RemoteException {
        while (true) {
            if (!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream inputStream = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream request = (org.omg.CORBA_2_3.portable.OutputStream)this._request("onRequestCompleted", true);
                        request.write_value(xProviderSubscribeData, (_XProviderListener_Stub.subscribeDataClass != null) ? _XProviderListener_Stub.subscribeDataClass : (_XProviderListener_Stub.subscribeDataClass = loadClass("com.ibm.workplace.presence.api.xprovider.XProviderSubscribeData")));
                        // A Java int maps to the 32-bit IDL long, so write_long carries it
                        // unchanged; for example n = 5 is sent as a four-byte 5.
                        request.write_long(n);
                        this._invoke(request);
                        return;
                    }
                    catch (ApplicationException ex) {
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        final String read_string = inputStream.read_string();
                        throw new UnexpectedException(read_string);
                    }
                    catch (RemarshalException ex2) {
                        continue;
                    }
                }
                catch (SystemException ex3) {
                    throw Util.mapSystemException(ex3);
                }
                finally {
                    this._releaseReply(inputStream);
                }
            }
            // The class passed here is the interface that declares onRequestCompleted, unlike the
            // EJB operations, which pass EJBObject.
            ServantObject servantObject = this._servant_preinvoke("onRequestCompleted", (_XProviderListener_Stub.requestCompletionListenerClass != null) ? _XProviderListener_Stub.requestCompletionListenerClass : (_XProviderListener_Stub.requestCompletionListenerClass = loadClass("com.ibm.workplace.presence.api.xprovider.XProviderRequestCompletionListener")));
            if (servantObject != null) {
                try {
                    // Only the object argument needs copying; the int code is a primitive and is
                    // passed to the servant as is.
                    XProviderSubscribeData xProviderSubscribeData2 = (XProviderSubscribeData)Util.copyObject(xProviderSubscribeData, this._orb());
                    ((XProviderRequestCompletionListener)servantObject.servant).onRequestCompleted(xProviderSubscribeData2, n);
                    return;
                }
                catch (Throwable t) {
                    Throwable t2 = (Throwable)Util.copyObject(t, this._orb());
                    throw Util.wrapException(t2);
                }
                finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }
}
