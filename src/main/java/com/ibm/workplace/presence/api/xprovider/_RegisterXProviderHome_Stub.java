/*
 * Acts as the client-side RMI-IIOP stub for a remote EJB home that creates RegisterXProvider
 * objects and serves the standard EJBHome operations. Each method first asks Util.isLocal whether
 * the target servant lives in this ORB. If it does not, the method marshals a request under an
 * IIOP operation name, invokes it and unmarshals either the reply or an ApplicationException,
 * whose repository id selects the checked exception to rethrow. If it does, the method takes the
 * servant through _servant_preinvoke, calls it directly and copies arguments, results and
 * exceptions with Util.copyObject so callers keep pass-by-value behaviour, ending with
 * _servant_postinvoke. The Class objects needed for unmarshalling are loaded lazily into static
 * fields that all instances share.
 */
package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

public class _RegisterXProviderHome_Stub extends Stub implements RegisterXProviderHome {
    /**
     * Repository ids reported by _ids(), with the most specific interface first and the inherited
     * EJBHome id second; the ORB compares against these when it narrows a reference to this type.
     */
    private static final String[] _type_ids = {"RMI:com.ibm.workplace.presence.api.xprovider.RegisterXProviderHome:0000000000000000", "RMI:javax.ejb.EJBHome:0000000000000000"};
    /**
     * Each static Class field stays null until a method first needs it; the conditional
     * expressions then fill it through loadClass, and later calls reuse the cached value.
     */
    static Class removeExceptionClass;
    static Class ejbHomeClass;
    static Class ejbMetaDataClass$;
    static Class homeHandleClass$;
    static Class registerXProviderClass$;
    static Class createExceptionClass$;
    static Class registerXProviderHomeClass$;

    /**
     * Returns the shared static id array; it is reached through this even though the field is
     * static.
     */
    public String[] _ids() {
        return this._type_ids;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
     * inside field-filling expressions that declare no checked exceptions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public RegisterXProvider create() throws CreateException, RemoteException {
        // A false result means the servant is in another ORB, so the remote IIOP path below is
        // taken; otherwise control drops to the local servant path.
        if (!Util.isLocal(this)) {
            OutputStream out = null;
            InputStream in = null;
            try {
                // The true flag asks for a reply; create takes no arguments, so nothing is written
                // to the stream before it is invoked.
                out = this._request("create", true);
                in = (InputStream)this._invoke(out);
                // The reply holds an object reference, so read_Object is given the
                // RegisterXProvider interface to get back a stub narrowed to that type.
                RegisterXProvider provider = (RegisterXProvider)in.read_Object(registerXProviderClass$ != null ? registerXProviderClass$ : (registerXProviderClass$ = _RegisterXProviderHome_Stub.loadClass("com.ibm.workplace.presence.api.xprovider.RegisterXProvider")));
                return provider;
            }
            catch (ApplicationException ex) {
                in = (InputStream)ex.getInputStream();
                // An application exception reply begins with its repository id; only the
                // CreateException id is mapped to a typed exception, and any other id is reported
                // as UnexpectedException.
                String id = in.read_string();
                if (id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                    throw (CreateException)in.read_value(createExceptionClass$ != null ? createExceptionClass$ : (createExceptionClass$ = _RegisterXProviderHome_Stub.loadClass("javax.ejb.CreateException")));
                }
                throw new UnexpectedException(id);
            }
            catch (SystemException ex) {
                // CORBA system exceptions are turned into the matching RemoteException subclasses,
                // so callers only see the exceptions the interface declares.
                throw Util.mapSystemException(ex);
            }
            catch (RemarshalException ex) {
                // the ORB asked for the request to be sent again
                return this.create();
            }
            finally {
                // The reply stream is released on every exit from the remote path, including the
                // exception and retry branches.
                this._releaseReply(in);
            }
        }
        // The expected type passed here is the home interface itself, because create is declared
        // there rather than on EJBHome.
        ServantObject servant = this._servant_preinvoke("create", registerXProviderHomeClass$ != null ? registerXProviderHomeClass$ : (registerXProviderHomeClass$ = _RegisterXProviderHome_Stub.loadClass("com.ibm.workplace.presence.api.xprovider.RegisterXProviderHome")));
        // A null servant means the local call cannot go ahead; the method calls itself again,
        // which repeats the isLocal test and may take the remote path instead.
        if (servant == null) {
            // no local servant available, try again
            return this.create();
        }
        try {
            // The returned reference is copied through the ORB so the caller gets what a remote
            // call would give.
            RegisterXProvider provider = (RegisterXProvider)Util.copyObject(((RegisterXProviderHome)servant.servant).create(), this._orb());
            return provider;
        }
        catch (Throwable ex) {
            // Exceptions are copied as well; a CreateException is rethrown as is, and anything
            // else goes through Util.wrapException to become a client-side exception.
            Throwable copy = (Throwable)Util.copyObject(ex, this._orb());
            if (copy instanceof CreateException) {
                throw (CreateException)copy;
            }
            throw Util.wrapException(copy);
        }
        finally {
            // Every successful _servant_preinvoke must be paired with _servant_postinvoke, so it
            // sits in finally and runs even when the servant throws.
            this._servant_postinvoke(servant);
        }
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        if (!Util.isLocal(this)) {
            OutputStream out = null;
            InputStream in = null;
            try {
                // EJB home getters travel as IDL attribute reads, which is why the operation name
                // carries the _get_ prefix.
                out = this._request("_get_EJBMetaData", true);
                in = (InputStream)this._invoke(out);
                // EJBMetaData arrives as a value type, so it is read with read_value rather than
                // read_Object.
                EJBMetaData data = (EJBMetaData)in.read_value(ejbMetaDataClass$ != null ? ejbMetaDataClass$ : (ejbMetaDataClass$ = _RegisterXProviderHome_Stub.loadClass("javax.ejb.EJBMetaData")));
                return data;
            }
            catch (ApplicationException ex) {
                in = (InputStream)ex.getInputStream();
                // No checked exceptions are declared for this getter, so every application
                // exception id ends up in UnexpectedException.
                String id = in.read_string();
                throw new UnexpectedException(id);
            }
            catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
            catch (RemarshalException ex) {
                // the ORB asked for the request to be sent again
                return this.getEJBMetaData();
            }
            finally {
                this._releaseReply(in);
            }
        }
        // The expected type is EJBHome because this operation is inherited from that interface;
        // the same cached Class serves getHomeHandle and both remove overloads.
        ServantObject servant = this._servant_preinvoke("_get_EJBMetaData", ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = _RegisterXProviderHome_Stub.loadClass("javax.ejb.EJBHome")));
        if (servant == null) {
            // no local servant available, try again
            return this.getEJBMetaData();
        }
        try {
            EJBMetaData data = (EJBMetaData)Util.copyObject(((EJBHome)servant.servant).getEJBMetaData(), this._orb());
            return data;
        }
        catch (Throwable ex) {
            Throwable copy = (Throwable)Util.copyObject(ex, this._orb());
            throw Util.wrapException(copy);
        }
        finally {
            this._servant_postinvoke(servant);
        }
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        if (!Util.isLocal(this)) {
            OutputStream out = null;
            InputStream in = null;
            try {
                out = this._request("_get_homeHandle", true);
                in = (InputStream)this._invoke(out);
                // HomeHandle is treated as an abstract interface, so read_abstract_interface
                // accepts it whether it was sent as a reference or as a value.
                HomeHandle handle = (HomeHandle)in.read_abstract_interface(homeHandleClass$ != null ? homeHandleClass$ : (homeHandleClass$ = _RegisterXProviderHome_Stub.loadClass("javax.ejb.HomeHandle")));
                return handle;
            }
            catch (ApplicationException ex) {
                in = (InputStream)ex.getInputStream();
                String id = in.read_string();
                throw new UnexpectedException(id);
            }
            catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
            catch (RemarshalException ex) {
                // the ORB asked for the request to be sent again
                return this.getHomeHandle();
            }
            finally {
                this._releaseReply(in);
            }
        }
        ServantObject servant = this._servant_preinvoke("_get_homeHandle", ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = _RegisterXProviderHome_Stub.loadClass("javax.ejb.EJBHome")));
        if (servant == null) {
            // no local servant available, try again
            return this.getHomeHandle();
        }
        try {
            HomeHandle handle = (HomeHandle)Util.copyObject(((EJBHome)servant.servant).getHomeHandle(), this._orb());
            return handle;
        }
        catch (Throwable ex) {
            Throwable copy = (Throwable)Util.copyObject(ex, this._orb());
            throw Util.wrapException(copy);
        }
        finally {
            this._servant_postinvoke(servant);
        }
    }

    public void remove(Object o) throws RemoteException, RemoveException {
        if (!Util.isLocal(this)) {
            OutputStream out = null;
            InputStream in = null;
            try {
                // The two remove overloads are told apart on the wire by the argument type added
                // to the name, here remove__java_lang_Object and below remove__javax_ejb_Handle.
                out = this._request("remove__java_lang_Object", true);
                // The argument's static type is Object, so Util.writeAny encodes it as a CORBA any
                // that carries its own type.
                Util.writeAny(out, o);
                // The operation returns void, so the reply body is never read and in stays null
                // unless an application exception sets it.
                this._invoke(out);
                return;
            }
            catch (ApplicationException ex) {
                in = (InputStream)ex.getInputStream();
                String id = in.read_string();
                if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException)in.read_value(removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = _RegisterXProviderHome_Stub.loadClass("javax.ejb.RemoveException")));
                }
                throw new UnexpectedException(id);
            }
            catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
            catch (RemarshalException ex) {
                // the ORB asked for the request to be sent again
                this.remove(o);
                return;
            }
            finally {
                this._releaseReply(in);
            }
        }
        ServantObject servant = this._servant_preinvoke("remove__java_lang_Object", ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = _RegisterXProviderHome_Stub.loadClass("javax.ejb.EJBHome")));
        if (servant == null) {
            // no local servant available, try again
            this.remove(o);
            return;
        }
        try {
            // The key is copied before the servant sees it, so the servant cannot change the
            // caller's object, just as with a remote call.
            Object copyOfKey = Util.copyObject(o, this._orb());
            ((EJBHome)servant.servant).remove(copyOfKey);
            return;
        }
        catch (Throwable ex) {
            Throwable copy = (Throwable)Util.copyObject(ex, this._orb());
            if (copy instanceof RemoveException) {
                throw (RemoveException)copy;
            }
            throw Util.wrapException(copy);
        }
        finally {
            this._servant_postinvoke(servant);
        }
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        if (!Util.isLocal(this)) {
            OutputStream out = null;
            InputStream in = null;
            try {
                out = this._request("remove__javax_ejb_Handle", true);
                // Handle is sent as an abstract interface, the counterpart of how getHomeHandle
                // reads a HomeHandle.
                Util.writeAbstractObject(out, handle);
                this._invoke(out);
                return;
            }
            catch (ApplicationException ex) {
                in = (InputStream)ex.getInputStream();
                String id = in.read_string();
                if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException)in.read_value(removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = _RegisterXProviderHome_Stub.loadClass("javax.ejb.RemoveException")));
                }
                throw new UnexpectedException(id);
            }
            catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
            catch (RemarshalException ex) {
                // the ORB asked for the request to be sent again
                this.remove(handle);
                return;
            }
            finally {
                this._releaseReply(in);
            }
        }
        ServantObject servant = this._servant_preinvoke("remove__javax_ejb_Handle", ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = _RegisterXProviderHome_Stub.loadClass("javax.ejb.EJBHome")));
        if (servant == null) {
            // no local servant available, try again
            this.remove(handle);
            return;
        }
        try {
            // The handle is copied into the servant's view first, and exceptions are then copied
            // back the same way as in the other local paths.
            Handle copyOfHandle = (Handle)Util.copyObject(handle, this._orb());
            ((EJBHome)servant.servant).remove(copyOfHandle);
            return;
        }
        catch (Throwable ex) {
            Throwable copy = (Throwable)Util.copyObject(ex, this._orb());
            if (copy instanceof RemoveException) {
                throw (RemoveException)copy;
            }
            throw Util.wrapException(copy);
        }
        finally {
            this._servant_postinvoke(servant);
        }
    }
}
