/*
 * Client-side RMI-IIOP proxy for a listener that is also an EJB object: it forwards the EJB object
 * calls, two notify overloads and a request-completed callback to the target object. Every method
 * runs the same endless do-while loop. When the target is remote, it marshals the arguments into a
 * CORBA request, invokes it and unmarshals the reply. When the servant is co-located, it copies
 * the arguments through the ORB, calls the servant directly and copies back any result or
 * throwable. A RemarshalException, or a null servant on the local path, starts the loop again, so
 * a method leaves only by returning or throwing. The static class fields are filled on first use
 * and shared by all methods and instances.
 */
package com.ibm.workplace.presence.api.rls;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Collection;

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
 * Extends the RMI-IIOP Stub base, which supplies _request, _invoke, _releaseReply, _orb and the
 * servant pre/post-invoke calls through the ORB delegate the stub is connected to.
 */
public class _RLSListener_Stub extends Stub implements RLSListener {
    /**
     * Repository ids reported by _ids. The most-derived interface comes first, followed by the
     * EJBObject id and two listener interface ids; the ORB checks a reference's type against this
     * list.
     */
    private static final String[] _type_ids = { "RMI:com.ibm.workplace.presence.api.rls.RLSListener:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.workplace.presence.api.rls.RLSNotifyListener:0000000000000000", "RMI:com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener:0000000000000000" };

    // Lazily resolved class references
    static Class ejbHomeClass;
    /**
     * Expected type given to _servant_preinvoke on the local path of the five methods that belong
     * to the EJBObject contract: getEJBHome, getHandle, getPrimaryKey, isIdentical and remove.
     */
    static Class ejbObjectClass;
    /**
     * Used only by remove, to read a RemoveException value out of an application-exception reply.
     */
    static Class removeExceptionClass;
    /**
     * Used only by getHandle, as the target type for read_abstract_interface.
     */
    static Class handleClass;
    /**
     * Declared type under which the subscribe data is written as a valuetype in all three callback
     * methods.
     */
    static Class subscribeDataClass;
    /**
     * Shared by both onNotify overloads; each collection argument is written as a value of this
     * declared type.
     */
    static Class collectionClass;
    /**
     * Expected type for _servant_preinvoke in the three callback methods, which belong to the
     * listener contract rather than to EJBObject.
     */
    static Class rlsListenerClass;

    /**
     * Backs the ORB's type checks. The same static array is returned on every call, for every
     * instance.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves a class by name with Class.forName, which uses this class's loader. A missing class
     * surfaces as NoClassDefFoundError carrying the original message. Because that is an Error,
     * the lazy lookups need no checked-exception handling, and the failure escapes the request
     * loops instead of being retried.
     */
    static Class loadClass(String className) {
        Class loadedClass;
        try {
            loadedClass = Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
        return loadedClass;
    }

    /**
     * Fetches the bean's home through the _get_EJBHome operation and reads the reply as an object
     * reference narrowed to EJBHome. Each pass of the loop re-tests Util.isLocal, so a retry can
     * switch between the remote and the co-located path.
     */
    public EJBHome getEJBHome() throws RemoteException {
        do
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        // Passing true to _request asks for a response. _invoke waits for the
                        // reply stream, or throws ApplicationException for a user exception and
                        // RemarshalException when the ORB wants the request sent again.
                        inputStream = _invoke(_request("_get_EJBHome", true));
                        // The class is resolved on first use and cached in the static field, so
                        // later calls skip loadClass.
                        EJBHome home = (EJBHome) inputStream.read_Object(
                                ejbHomeClass != null ? ejbHomeClass :
                                        (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
                        return home;
                    } catch (ApplicationException applicationException) {
                        // A user-exception reply begins with the exception's repository id. This
                        // operation declares no user exceptions, so any id read here is reported
                        // as an UnexpectedException carrying that id.
                        inputStream = applicationException.getInputStream();
                        String id = inputStream.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException remarshal) {
                        // retry the request
                    } finally {
                        // Runs on every exit, the retry path included, so each reply stream goes
                        // back to the ORB before the next attempt. inputStream is still null when
                        // _invoke threw before returning a stream.
                        _releaseReply(inputStream);
                    } // end finally
                } catch (SystemException systemException) {
                    // CORBA system exceptions are translated into the matching java.rmi exception,
                    // so callers see only the RemoteException family the method declares.
                    throw Util.mapSystemException(systemException);
                } // end try
            } else {
                // Co-located servant: call it directly and copy the results
                ServantObject servant = _servant_preinvoke("_get_EJBHome", ejbObjectClass != null ?
                        ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
                // With a null servant the local call cannot be made on this pass. The if falls
                // through, the loop restarts and Util.isLocal picks the path again.
                if (servant != null) {
                    try {
                        // The result is copied through the ORB, so the caller gets the same
                        // pass-by-value result it would get over the wire and shares no state with
                        // the servant.
                        Object homeCopy = Util.copyObject(((EJBObject) (servant.servant))
                                .getEJBHome(), _orb());
                        return (EJBHome) homeCopy;
                    } catch (Throwable thrown) {
                        // Anything the servant throws is copied first, so the caller never holds
                        // the servant's own exception object. wrapException then turns the copy
                        // into the client-side exception that is thrown.
                        Throwable copied = (Throwable) Util.copyObject(thrown, _orb());
                        throw Util.wrapException(copied);
                    } finally {
                        // Pairs with _servant_preinvoke and must run even when the servant throws,
                        // so that the ORB can end the local invocation.
                        _servant_postinvoke(servant);
                    } // end finally
                } // end if
            } // end else
        while (true);
    } // end getEJBHome

    /**
     * Same shape as getEJBHome, but the handle is read as an abstract interface, which lets the
     * reply carry either an object reference or a serialized value. That is why the stream is
     * typed as the CORBA 2.3 input stream, the type that offers read_abstract_interface.
     */
    public Handle getHandle() throws RemoteException {
        do
            if (!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream inputStream = null;
                try {
                    try {
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_request("_get_handle", true));
                        Handle handle = (Handle) inputStream.read_abstract_interface(
                                handleClass != null ? handleClass :
                                        (handleClass = loadClass("javax.ejb.Handle")));
                        return handle;
                    } catch (ApplicationException applicationException) {
                        // The stream is cast to the CORBA 2.3 type only to fit the declared
                        // variable; here just the repository id is read from it.
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream) applicationException.getInputStream();
                        String id = inputStream.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException remarshal) {
                        // retry the request
                    } finally {
                        _releaseReply(inputStream);
                    } // end finally
                } catch (SystemException systemException) {
                    throw Util.mapSystemException(systemException);
                } // end try
            } else {
                // The servant is checked against EJBObject because getHandle belongs to the EJB
                // object contract.
                ServantObject servant = _servant_preinvoke("_get_handle", ejbObjectClass != null ?
                        ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
                if (servant != null) {
                    try {
                        Object handleCopy = Util.copyObject(((EJBObject) (servant.servant))
                                .getHandle(), _orb());
                        return (Handle) handleCopy;
                    } catch (Throwable thrown) {
                        Throwable copied = (Throwable) Util.copyObject(thrown, _orb());
                        throw Util.wrapException(copied);
                    } finally {
                        _servant_postinvoke(servant);
                    } // end finally
                } // end if
            } // end else
        while (true);
    } // end getHandle

    /**
     * The primary key is declared as Object, so it is read as a CORBA any, whose embedded type
     * code tells the ORB what to unmarshal.
     */
    public Object getPrimaryKey() throws RemoteException {
        do
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        inputStream = _invoke(_request("_get_primaryKey", true));
                        Object key = Util.readAny(inputStream);
                        return key;
                    } catch (ApplicationException applicationException) {
                        inputStream = applicationException.getInputStream();
                        String id = inputStream.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException remarshal) {
                        // retry the request
                    } finally {
                        _releaseReply(inputStream);
                    } // end finally
                } catch (SystemException systemException) {
                    throw Util.mapSystemException(systemException);
                } // end try
            } else {
                ServantObject servant = _servant_preinvoke("_get_primaryKey", ejbObjectClass != null ?
                        ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
                if (servant != null) {
                    try {
                        // Copying on return keeps a co-located caller from holding the servant's
                        // own key instance.
                        Object keyCopy = Util.copyObject(((EJBObject) (servant.servant))
                                .getPrimaryKey(), _orb());
                        return keyCopy;
                    } catch (Throwable thrown) {
                        Throwable copied = (Throwable) Util.copyObject(thrown, _orb());
                        throw Util.wrapException(copied);
                    } finally {
                        _servant_postinvoke(servant);
                    } // end finally
                } // end if
            } // end else
        while (true);
    } // end getPrimaryKey

    /**
     * Sends the other EJB object to the target and returns the target's boolean verdict on whether
     * both refer to the same bean.
     */
    public boolean isIdentical(EJBObject object) throws RemoteException {
        do
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        OutputStream outputStream = _request("isIdentical", true);
                        // The argument is written as an object reference, so the server compares
                        // references, not serialized copies.
                        Util.writeRemoteObject(outputStream, object);
                        inputStream = _invoke(outputStream);
                        boolean identical = inputStream.read_boolean();
                        return identical;
                    } catch (ApplicationException applicationException) {
                        inputStream = applicationException.getInputStream();
                        String id = inputStream.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException remarshal) {
                        // retry the request
                    } finally {
                        _releaseReply(inputStream);
                    } // end finally
                } catch (SystemException systemException) {
                    throw Util.mapSystemException(systemException);
                } // end try
            } else {
                ServantObject servant = _servant_preinvoke("isIdentical", ejbObjectClass != null ?
                        ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
                if (servant != null) {
                    try {
                        // Here the argument is copied before the call so the servant cannot reach
                        // the caller's object. The boolean result needs no copy.
                        EJBObject objectCopy = (EJBObject) Util.copyObject(object, _orb());
                        boolean identical = ((EJBObject) (servant.servant)).isIdentical(objectCopy);
                        return identical;
                    } catch (Throwable thrown) {
                        Throwable copied = (Throwable) Util.copyObject(thrown, _orb());
                        throw Util.wrapException(copied);
                    } finally {
                        _servant_postinvoke(servant);
                    } // end finally
                } // end if
            } // end else
        while (true);
    } // end isIdentical

    /**
     * Delivers a notification with one collection. The operation name carries the parameter types
     * because onNotify is overloaded, and each IIOP operation name must be unique.
     */
    public void onNotify(RLSServiceSubscribeData data,
                         Collection collection) throws RemoteException {
        do
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        // Arguments are written in declaration order as valuetypes, and the
                        // receiver reads them in that same order. If the collection does not
                        // implement Serializable, the cast throws ClassCastException before
                        // _invoke. That exception is not a SystemException, so it leaves the loop
                        // unchanged.
                        OutputStream outputStream = _request("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection", true);
                        ((org.omg.CORBA_2_3.portable.OutputStream) outputStream).write_value(data, subscribeDataClass != null ?
                                subscribeDataClass : (subscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")));
                        ((org.omg.CORBA_2_3.portable.OutputStream) outputStream).write_value((Serializable) collection, collectionClass != null ?
                                collectionClass : (collectionClass = loadClass("java.util.Collection")));
                        // The method is void, so the reply stream is not kept and inputStream
                        // stays null on success.
                        _invoke(outputStream);
                        return;
                    } catch (ApplicationException applicationException) {
                        // As in the other void operations, the user-exception reply is read only
                        // for its repository id.
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream) applicationException.getInputStream();
                        String id = inputStream.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException remarshal) {
                        // retry the request
                    } finally {
                        _releaseReply(inputStream);
                    } // end finally
                } catch (SystemException systemException) {
                    throw Util.mapSystemException(systemException);
                } // end try
            } else {
                ServantObject servant =
                        _servant_preinvoke("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection",
                                rlsListenerClass != null ? rlsListenerClass : (rlsListenerClass =
                                        loadClass("com.ibm.workplace.presence.api.rls.RLSListener")));
                // A null servant again falls through to another pass of the loop.
                if (servant != null) {
                    try {
                        // Copying both arguments in one copyObjects call preserves sharing between
                        // them. If data and the collection refer to the same object, the copies
                        // also share a single copy.
                        Object[] copies =
                                Util.copyObjects(new Object[]{data, collection},
                                        _orb());
                        // Copies come back in argument order: index 0 is data and index 1 is the
                        // collection.
                        RLSServiceSubscribeData dataCopy =
                                (RLSServiceSubscribeData) copies[0];
                        Collection collectionCopy = (Collection) copies[1];
                        ((RLSListener) (servant.servant)).onNotify(dataCopy,
                                collectionCopy);
                        return;
                    } catch (Throwable thrown) {
                        Throwable copied = (Throwable) Util.copyObject(thrown, _orb());
                        throw Util.wrapException(copied);
                    } finally {
                        _servant_postinvoke(servant);
                    } // end finally
                } // end if
            } // end else
        while (true);
    } // end onNotify

    /**
     * Same as the two-argument notify, with a second collection. Its operation name differs only
     * by the extra Collection suffix, which is how the receiving side tells the overloads apart.
     */
    public void onNotify(RLSServiceSubscribeData data, Collection collection1,
                         Collection collection2) throws RemoteException {
        do
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        // All three arguments are written in parameter order, with both
                        // collections under the same declared Collection type; either cast to
                        // Serializable can fail as in the other overload.
                        OutputStream outputStream = _request("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection__java_util_Collection", true);
                        ((org.omg.CORBA_2_3.portable.OutputStream) outputStream).write_value
                                (data, subscribeDataClass != null ?
                                        subscribeDataClass : (subscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")));
                        ((org.omg.CORBA_2_3.portable.OutputStream) outputStream).write_value
                                ((Serializable) collection1, collectionClass != null ? collectionClass :
                                        (collectionClass = loadClass("java.util.Collection")));
                        ((org.omg.CORBA_2_3.portable.OutputStream) outputStream).write_value
                                ((Serializable) collection2, collectionClass != null ? collectionClass :
                                        (collectionClass = loadClass("java.util.Collection")));
                        _invoke(outputStream);
                        return;
                    } catch (ApplicationException applicationException) {
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream) applicationException.getInputStream();
                        String id = inputStream.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException remarshal) {
                        // retry the request
                    } finally {
                        _releaseReply(inputStream);
                    } // end finally
                } catch (SystemException systemException) {
                    throw Util.mapSystemException(systemException);
                } // end try
            } else {
                ServantObject servant =
                        _servant_preinvoke("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection__java_util_Collection",
                                rlsListenerClass != null ? rlsListenerClass : (rlsListenerClass =
                                        loadClass("com.ibm.workplace.presence.api.rls.RLSListener")));
                if (servant != null) {
                    try {
                        // All three arguments go into one copyObjects call, so an object shared
                        // between the two collections is still shared in the copies. Indexes 0, 1
                        // and 2 follow the parameter order.
                        Object[] copies =
                                Util.copyObjects(new Object[]{data, collection1,
                                        collection2}, _orb());
                        RLSServiceSubscribeData dataCopy =
                                (RLSServiceSubscribeData) copies[0];
                        Collection collectionCopy1 = (Collection) copies[1];
                        Collection collectionCopy2 = (Collection) copies[2];
                        ((RLSListener) (servant.servant)).onNotify(dataCopy,
                                collectionCopy1, collectionCopy2);
                        return;
                    } catch (Throwable thrown) {
                        Throwable copied = (Throwable) Util.copyObject(thrown, _orb());
                        throw Util.wrapException(copied);
                    } finally {
                        _servant_postinvoke(servant);
                    } // end finally
                } // end if
            } // end else
        while (true);
    } // end onNotify

    /**
     * Reports that a request for the given subscription has completed with an int status. data is
     * sent as a value and the status as a primitive.
     */
    public void onRequestCompleted(RLSServiceSubscribeData data,
                                   int status) throws RemoteException {
        do
            if (!Util.isLocal(this)) {
                InputStream inputStream = null;
                try {
                    try {
                        OutputStream outputStream = _request("onRequestCompleted", true);
                        ((org.omg.CORBA_2_3.portable.OutputStream) outputStream).write_value
                                (data, subscribeDataClass != null ?
                                        subscribeDataClass : (subscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")));
                        // A Java int maps to the 32-bit IDL long, so write_long carries the full
                        // int range; for example, -1 arrives as -1.
                        outputStream.write_long(status);
                        _invoke(outputStream);
                        return;
                    } catch (ApplicationException applicationException) {
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream) applicationException.getInputStream();
                        String id = inputStream.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException remarshal) {
                        // retry the request
                    } finally {
                        _releaseReply(inputStream);
                    } // end finally
                } catch (SystemException systemException) {
                    throw Util.mapSystemException(systemException);
                } // end try
            } else {
                ServantObject servant =
                        _servant_preinvoke("onRequestCompleted", rlsListenerClass != null ? rlsListenerClass :
                                (rlsListenerClass = loadClass("com.ibm.workplace.presence.api.rls.RLSListener")));
                if (servant != null) {
                    try {
                        // Only data is copied; status is a primitive and is already passed by
                        // value.
                        RLSServiceSubscribeData dataCopy =
                                (RLSServiceSubscribeData) Util.copyObject(data, _orb());
                        ((RLSListener) (servant.servant)).onRequestCompleted(dataCopy,
                                status);
                        return;
                    } catch (Throwable thrown) {
                        Throwable copied = (Throwable) Util.copyObject(thrown, _orb());
                        throw Util.wrapException(copied);
                    } finally {
                        _servant_postinvoke(servant);
                    } // end finally
                } // end if
            } // end else
        while (true);
    } // end onRequestCompleted

    /**
     * Unlike the other operations, remove declares a user exception. Its application-exception
     * branch therefore checks the repository id and can rebuild a RemoveException from the reply
     * instead of always throwing UnexpectedException.
     */
    public void remove() throws RemoteException, RemoveException {
        do
            if (!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream inputStream = null;
                try {
                    try {
                        // Void operation with no arguments, so the request carries only the
                        // operation name and a successful reply has nothing to read.
                        _invoke(_request("remove", true));
                        return;
                    } catch (ApplicationException applicationException) {
                        inputStream = (org.omg.CORBA_2_3.portable.InputStream) applicationException.getInputStream();
                        String id = inputStream.read_string();
                        // Only this exact id is mapped. The exception object follows the id in the
                        // stream and is read as a valuetype, while any other id still becomes an
                        // UnexpectedException.
                        if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                            throw (RemoveException) inputStream.read_value(
                                    removeExceptionClass != null ? removeExceptionClass :
                                            (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
                        else
                            throw new UnexpectedException(id);
                    } catch (RemarshalException remarshal) {
                        // retry the request
                    } finally {
                        _releaseReply(inputStream);
                    } // end finally
                } catch (SystemException systemException) {
                    throw Util.mapSystemException(systemException);
                } // end try
            } else {
                // The servant is checked against EJBObject, since remove belongs to the EJB object
                // contract.
                ServantObject servant = _servant_preinvoke("remove", ejbObjectClass != null ?
                        ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
                if (servant != null) {
                    try {
                        ((EJBObject) (servant.servant)).remove();
                        return;
                    } catch (Throwable thrown) {
                        // A copied RemoveException is rethrown as is, because the method declares
                        // it. Every other throwable goes through wrapException.
                        Throwable copied = (Throwable) Util.copyObject(thrown, _orb());
                        if ((copied instanceof RemoveException))
                            throw ((RemoveException) copied);
                        throw Util.wrapException(copied);
                    } finally {
                        // Ends the local invocation whether remove returned, threw RemoveException
                        // or threw anything else.
                        _servant_postinvoke(servant);
                    } // end finally
                } // end if
            } // end else
        while (true);
    } // end remove

} // class _RLSListener_Stub
