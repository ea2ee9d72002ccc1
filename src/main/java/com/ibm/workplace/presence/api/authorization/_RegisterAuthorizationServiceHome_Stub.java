/*
 * Client-side RMI-IIOP stub for the RegisterAuthorizationServiceHome EJB home. Each of the five
 * methods loops until it returns or throws, choosing on each pass between a remote path and a
 * local path. The remote path marshals a request through the ORB, reads the reply or a declared
 * application exception, and retries on a remarshal. The local path calls the in-process servant
 * directly and copies arguments, results and exceptions through the ORB to keep call-by-value
 * behaviour. The lazily filled class$ fields are shared by all methods as cached Class lookups.
 */
package com.ibm.workplace.presence.api.authorization;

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

public class _RegisterAuthorizationServiceHome_Stub extends Stub implements RegisterAuthorizationServiceHome {
    /**
     * Repository IDs this stub claims, with the specific home interface first and its EJBHome
     * super-interface second; the ORB uses them when checking or narrowing the reference type.
     */
    private static final String _type_ids[] = { "RMI:com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceHome:0000000000000000", "RMI:javax.ejb.EJBHome:0000000000000000" };

    /**
     * Each class$ field starts null and is filled on first use by class$(className), then reused
     * on later calls.
     */
    static Class class$javax$ejb$RemoveException;

    static Class class$javax$ejb$EJBHome;

    static Class class$javax$ejb$EJBMetaData;

    static Class class$javax$ejb$HomeHandle;

    static Class class$com$ibm$workplace$presence$api$authorization$RegisterAuthorizationService;

    static Class class$javax$ejb$CreateException;

    static Class class$com$ibm$workplace$presence$api$authorization$RegisterAuthorizationServiceHome;

    /**
     * Returns the shared array itself rather than a copy, so callers must not modify it.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Wraps the checked ClassNotFoundException in the unchecked NoClassDefFoundError, so the
     * inline caching expressions in each method need no try block.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Creates a bean through the home, either by a remote call or through the co-located servant.
     * The only checked failures it can report are CreateException and RemoteException.
     */
    public RegisterAuthorizationService create() throws CreateException, RemoteException {
        while (true) {
            // Util.isLocal is re-evaluated on every pass, so a retry may switch between the remote
            // and local paths.
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    try {
                        // The true flag asks for a response, since a result must be read back.
                        OutputStream out = _request("create", true);
                        in = (InputStream)_invoke(out);
                        // The reply carries an object reference, read and narrowed to
                        // RegisterAuthorizationService using the cached Class object.
                        RegisterAuthorizationService result = (RegisterAuthorizationService)in.read_Object(class$com$ibm$workplace$presence$api$authorization$RegisterAuthorizationService != null ? class$com$ibm$workplace$presence$api$authorization$RegisterAuthorizationService : (class$com$ibm$workplace$presence$api$authorization$RegisterAuthorizationService = class$("com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService")));

                        return result;
                    } catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        // An application exception reply starts with the exception's repository
                        // ID. That ID decides whether a declared exception can be rebuilt from the
                        // stream.
                        String id = in.read_string();
                        if (id.equals("IDL:javax/ejb/CreateEx:1.0"))
                            throw (CreateException)in.read_value(class$javax$ejb$CreateException != null ? class$javax$ejb$CreateException : (class$javax$ejb$CreateException = class$("javax.ejb.CreateException")));

                        // Any ID other than the CreateException one is reported as
                        // UnexpectedException carrying that ID.
                        throw new UnexpectedException(id);
                    } catch (RemarshalException ex) {
                        // the request is sent again on the next pass
                    }
                } catch (SystemException ex) {
                    // CORBA system exceptions are converted to their RemoteException equivalents
                    // for the caller.
                    throw Util.mapSystemException(ex);
                } finally {
                    // Runs on every exit, including the retry after a remarshal, where in is still
                    // null.
                    _releaseReply(in);
                }
            } else {
                // The second argument is the type the servant must implement for a local call. For
                // create it is the specific home interface, while the inherited EJBHome operations
                // pass EJBHome.
                ServantObject servantObject = _servant_preinvoke("create", class$com$ibm$workplace$presence$api$authorization$RegisterAuthorizationServiceHome != null ? class$com$ibm$workplace$presence$api$authorization$RegisterAuthorizationServiceHome : (class$com$ibm$workplace$presence$api$authorization$RegisterAuthorizationServiceHome = class$("com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceHome")));

                if (servantObject == null) {
                    // A null ServantObject means the servant cannot be used locally this time, so
                    // the loop starts over and re-checks locality.
                    continue;
                }
                try {
                    Object servant = servantObject.servant;

                    // The returned reference is copied through the ORB so the caller gets the same
                    // value semantics as a remote call.
                    RegisterAuthorizationService result = (RegisterAuthorizationService)Util.copyObject(((RegisterAuthorizationServiceHome)servant).create(), _orb());

                    return result;
                } catch (Throwable ex) {
                    // The thrown exception is copied as well. A copied CreateException is rethrown
                    // as is, and anything else goes through Util.wrapException.
                    Throwable copy = (Throwable)Util.copyObject(ex, _orb());
                    if ((copy instanceof CreateException))
                        throw ((CreateException)copy);

                    throw Util.wrapException(copy);
                } finally {
                    // Must pair with the successful _servant_preinvoke above on every exit path,
                    // including exceptions.
                    _servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Same retry structure as create, but no application exception is declared, so every
     * application exception ID becomes UnexpectedException.
     */
    public EJBMetaData getEJBMetaData() throws RemoteException {
        while (true) {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    try {
                        // The metadata getter travels under the _get_EJBMetaData operation name,
                        // not the Java method name.
                        OutputStream out = _request("_get_EJBMetaData", true);
                        in = (InputStream)_invoke(out);
                        // EJBMetaData is read as a value type, so the client receives a copy
                        // rather than a reference.
                        EJBMetaData result = (EJBMetaData)in.read_value(class$javax$ejb$EJBMetaData != null ? class$javax$ejb$EJBMetaData : (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData")));

                        return result;
                    } catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException ex) {
                        // the request is sent again on the next pass
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } else {
                ServantObject servantObject = _servant_preinvoke("_get_EJBMetaData", class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));

                if (servantObject == null) {
                    continue;
                }
                try {
                    Object servant = servantObject.servant;
                    EJBMetaData result = (EJBMetaData)Util.copyObject(((EJBHome)servant).getEJBMetaData(), _orb());

                    return result;
                } catch (Throwable ex) {
                    Throwable copy = (Throwable)Util.copyObject(ex, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Returns the home's handle. The getter uses the _get_homeHandle operation name on the wire.
     */
    public HomeHandle getHomeHandle() throws RemoteException {
        while (true) {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    try {
                        OutputStream out = _request("_get_homeHandle", true);
                        in = (InputStream)_invoke(out);
                        // HomeHandle is read as an abstract interface, so the stream may hold
                        // either an object reference or a value and the reader accepts both.
                        HomeHandle result = (HomeHandle)in.read_abstract_interface(class$javax$ejb$HomeHandle != null ? class$javax$ejb$HomeHandle : (class$javax$ejb$HomeHandle = class$("javax.ejb.HomeHandle")));

                        return result;
                    } catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch (RemarshalException ex) {
                        // the request is sent again on the next pass
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } else {
                ServantObject servantObject = _servant_preinvoke("_get_homeHandle", class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));

                if (servantObject == null) {
                    continue;
                }
                try {
                    Object servant = servantObject.servant;
                    HomeHandle result = (HomeHandle)Util.copyObject(((EJBHome)servant).getHomeHandle(), _orb());

                    return result;
                } catch (Throwable ex) {
                    Throwable copy = (Throwable)Util.copyObject(ex, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Removes a bean by primary key. The two remove overloads are told apart on the wire by the
     * parameter-type suffix in the operation name.
     */
    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        while (true) {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    try {
                        OutputStream out = _request("remove__java_lang_Object", true);
                        // The key is declared only as Object, so it is written as a CORBA any that
                        // carries its own type information.
                        Util.writeAny(out, primaryKey);
                        // The reply is discarded because the method returns nothing. Only a thrown
                        // exception changes the outcome.
                        _invoke(out);
                        return;
                    } catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        String id = in.read_string();
                        // Only the RemoveException ID is rebuilt into a checked exception, and any
                        // other ID becomes UnexpectedException.
                        if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                            throw (RemoveException)in.read_value(class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));

                        throw new UnexpectedException(id);
                    } catch (RemarshalException ex) {
                        // the request is sent again on the next pass
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } else {
                ServantObject servantObject = _servant_preinvoke("remove__java_lang_Object", class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));

                if (servantObject == null) {
                    continue;
                }
                try {
                    // The key is copied before the servant sees it, so the servant cannot alter
                    // the caller's object.
                    Object keyCopy = Util.copyObject(primaryKey, _orb());
                    Object servant = servantObject.servant;
                    ((EJBHome)servant).remove(keyCopy);
                    return;
                } catch (Throwable ex) {
                    Throwable copy = (Throwable)Util.copyObject(ex, _orb());
                    if ((copy instanceof RemoveException))
                        throw ((RemoveException)copy);

                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Removes a bean by handle, using the handle-suffixed operation name to stay distinct from
     * remove by primary key.
     */
    public void remove(Handle handle) throws RemoteException, RemoveException {
        while (true) {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    try {
                        OutputStream out = _request("remove__javax_ejb_Handle", true);
                        // The handle is written as an abstract object, matching how HomeHandle is
                        // read in getHomeHandle.
                        Util.writeAbstractObject(out, handle);
                        _invoke(out);
                        return;
                    } catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                            throw (RemoveException)in.read_value(class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));

                        throw new UnexpectedException(id);
                    } catch (RemarshalException ex) {
                        // the request is sent again on the next pass
                    }
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } else {
                ServantObject servantObject = _servant_preinvoke("remove__javax_ejb_Handle", class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));

                if (servantObject == null) {
                    continue;
                }
                try {
                    // The handle is copied through the ORB before the local call, just as the
                    // primary key is in the other overload.
                    Handle handleCopy = (Handle)Util.copyObject(handle, _orb());
                    Object servant = servantObject.servant;
                    ((EJBHome)servant).remove(handleCopy);
                    return;
                } catch (Throwable ex) {
                    Throwable copy = (Throwable)Util.copyObject(ex, _orb());
                    // A RemoveException from the servant reaches the caller directly after
                    // copying. Other throwables are passed to Util.wrapException.
                    if ((copy instanceof RemoveException))
                        throw ((RemoveException)copy);

                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        }
    }
}
