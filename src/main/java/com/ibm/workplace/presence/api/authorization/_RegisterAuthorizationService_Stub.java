/*
 * Carries calls on the authorization-registration bean interface, plus the standard EJBObject
 * methods, over RMI-IIOP. Each method loops until it returns or throws: if the target lives in
 * another ORB it marshals a request under an operation name string, invokes it and unmarshals the
 * reply. If the target is co-located it borrows the servant, calls it with copied arguments and
 * copies back the result or exception. A RemarshalException or an unavailable servant restarts the
 * loop. Class objects needed for marshalling are loaded on first use and cached in static fields
 * shared by every method and stub instance.
 */
package com.ibm.workplace.presence.api.authorization;

public class _RegisterAuthorizationService_Stub extends javax.rmi.CORBA.Stub implements com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService
{
    /**
     * Repository ids reported by _ids, the bean's own interface first and then EJBObject; _ids
     * hands out this same array on every call.
     */
    private static final String[] _type_ids =
    {
    "RMI:com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService:0000000000000000",
    "RMI:javax.ejb.EJBObject:0000000000000000"    };

    public String[] _ids ()
    {
        return _type_ids;
    }

    /**
     * Converts a missing class into NoClassDefFoundError, an Error, so the lazy lookups inside the
     * stub methods need no checked-exception handling; only the original message is kept, not the
     * cause.
     */
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
    {
        // The loop has no exit condition; every path either returns, throws, or uses continue to
        // retry the whole call from the local-or-remote decision.
        do {
        // Asks the stub's delegate whether the object is in this ORB; false means the call must be
        // marshalled and sent as a request.
        if(!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    try {
                        // "_get_EJBHome" is the wire name for the EJBHome getter; the true
                        // argument means a reply is expected.
                        org.omg.CORBA.portable.OutputStream out = _request("_get_EJBHome",true);
                        in = _invoke(out);
                        // The Class is loaded once and cached; two threads racing here both load
                        // and store the same Class object, so the result does not change.
                        javax.ejb.EJBHome _result = (javax.ejb.EJBHome)in.read_Object((ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome"))));
                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = ex.getInputStream();
                        // A user exception reply starts with its repository id; this method
                        // declares no application exception, so any id ends up as
                        // UnexpectedException.
                        String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch(org.omg.CORBA.portable.RemarshalException ex) {
                    // The ORB asks for the request to be sent again, so the loop restarts and
                    // re-checks whether the target is local.
                    continue;
                } catch(org.omg.CORBA.SystemException ex) {
                    // Turns the CORBA system exception into the RemoteException form that the RMI
                    // signature declares.
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    // Runs on every exit, including retries; in is still null when the failure
                    // came before a reply stream existed.
                    _releaseReply(in);
                }
        } else {
            // A null return means the local servant cannot serve this call, and continue goes
            // round again instead of returning.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_EJBHome",ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if(_so == null) {
                 continue;
            }
            try {
                // Copying through the ORB keeps pass-by-value behavior, so the caller never shares
                // the servant's returned object.
                javax.ejb.EJBHome __result = (javax.ejb.EJBHome) javax.rmi.CORBA.Util.copyObject(((javax.ejb.EJBObject)_so.servant).getEJBHome(),_orb());
                return __result;
            }catch(Throwable ex) {
                // The exception is copied for the same reason, then wrapped by Util.wrapException
                // before being thrown to the caller.
                Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex,_orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                // Pairs with _servant_preinvoke; it must run whether the servant call returned or
                // threw.
                _servant_postinvoke(_so);
            }
        }
        } while (true);
    }

    public javax.ejb.Handle getHandle() throws java.rmi.RemoteException
    {
        do {
        if(!javax.rmi.CORBA.Util.isLocal(this)) {
                // A CORBA_2_3 stream is needed because read_abstract_interface is only available
                // on that subtype.
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out = _request("_get_handle",true);
                        in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                        // Handle is read as an abstract interface, which the stream can decode
                        // either as an object reference or as a value.
                        javax.ejb.Handle _result = (javax.ejb.Handle)in.read_abstract_interface(handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch(org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch(org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_handle",ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if(_so == null) {
                 continue;
            }
            try {
                javax.ejb.Handle __result = (javax.ejb.Handle) javax.rmi.CORBA.Util.copyObject(((javax.ejb.EJBObject)_so.servant).getHandle(),_orb());
                return __result;
            }catch(Throwable ex) {
                Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex,_orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        } while (true);
    }

    public Object getPrimaryKey() throws java.rmi.RemoteException
    {
        do {
        if(!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out = _request("_get_primaryKey",true);
                        in = _invoke(out);
                        // The key's declared type is Object, so it is read as a self-describing
                        // any instead of a fixed type.
                        Object _result = javax.rmi.CORBA.Util.readAny(in);
                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = ex.getInputStream();
                        String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch(org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch(org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_primaryKey",ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if(_so == null) {
                 continue;
            }
            try {
                Object __result = (Object) javax.rmi.CORBA.Util.copyObject(((javax.ejb.EJBObject)_so.servant).getPrimaryKey(),_orb());
                return __result;
            }catch(Throwable ex) {
                Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex,_orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        } while (true);
    }

    public boolean isIdentical(javax.ejb.EJBObject obj) throws java.rmi.RemoteException
    {
        do {
        if(!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out = _request("isIdentical", true);
                        // The argument is written as a remote object reference, not as a
                        // serialized value.
                        javax.rmi.CORBA.Util.writeRemoteObject(out, obj);
                        in = _invoke(out);
                        boolean _result = in.read_boolean();
                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = ex.getInputStream();
                        String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch(org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch(org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("isIdentical",ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if(_so == null) {
                 continue;
            }
            try {
                // copy argument(s)
                javax.ejb.EJBObject obj_copy = (javax.ejb.EJBObject) javax.rmi.CORBA.Util.copyObject(obj,_orb());

                boolean __result = ((javax.ejb.EJBObject)_so.servant).isIdentical(obj_copy);
                return __result;
            }catch(Throwable ex) {
                Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex,_orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        } while (true);
    }

    public int registerAuthorizationService(AuthorizationServiceData data) throws java.rmi.RemoteException
    {
        do {
        if(!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    try {
                        // The operation name ends with an underscore while the unregister call's
                        // does not; each string must match what the server side dispatches on.
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("registerAuthorizationService_", true);
                        // The data is marshalled as a value type, with its Class cached in the
                        // same way as the others.
                        out.write_value(data, authorizationServiceDataClass != null ? authorizationServiceDataClass : (authorizationServiceDataClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationServiceData")));
                        in = _invoke(out);
                        // A CORBA long is 32 bits and maps directly onto the Java int return
                        // value.
                        int _result = in.read_long();
                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = ex.getInputStream();
                        String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch(org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch(org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
        } else {
            // The expected servant type here is the bean interface itself, because this business
            // method is not part of EJBObject.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("registerAuthorizationService_",registerAuthorizationServiceClass != null ? registerAuthorizationServiceClass : (registerAuthorizationServiceClass = loadClass("com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService")));
            if(_so == null) {
                 continue;
            }
            try {
                // copy argument(s)
                com.ibm.workplace.presence.api.authorization.AuthorizationServiceData data_copy = (com.ibm.workplace.presence.api.authorization.AuthorizationServiceData) javax.rmi.CORBA.Util.copyObject(data, _orb());

                // The servant receives the copy, so changes it makes to the data are not seen by
                // the caller.
                int __result = ((com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService)_so.servant).registerAuthorizationService(data_copy);
                return __result;
            }catch(Throwable ex) {
                Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex,_orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        } while (true);
    }

    public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        do {
        if(!javax.rmi.CORBA.Util.isLocal(this)) {
                // Declared as a CORBA_2_3 stream because read_value is needed to unmarshal
                // RemoveException.
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA.portable.OutputStream out = _request("remove",true);
                        // The reply has no body, so it is not kept; in stays null unless an
                        // application exception arrives.
                        _invoke(out);
                        return ;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = in.read_string();
                        // RemoveException is the only declared application exception; an exact id
                        // match reads it back as a value, and any other id becomes
                        // UnexpectedException.
                        if(id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                            throw(javax.ejb.RemoveException)in.read_value((removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException"))));
                        } else
                            throw new java.rmi.UnexpectedException(id);
                    }
                } catch(org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch(org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("remove",ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            if(_so == null) {
                 continue;
            }
            try {
               ((javax.ejb.EJBObject)_so.servant).remove();
                return;
            }catch(Throwable ex) {
                Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex,_orb());
                // A RemoveException thrown by a local servant is rethrown as the declared checked
                // exception and is not wrapped.
                if (exCopy instanceof javax.ejb.RemoveException) {
                   throw(javax.ejb.RemoveException)exCopy;
                }
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        } while (true);
    }

    public int unregisterAuthorizationService(AuthorizationServiceData data) throws java.rmi.RemoteException
    {
        do {
        if(!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    try {
                        // Same marshalling as the register call, with this method's own operation
                        // name.
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("unregisterAuthorizationService", true);
                        out.write_value(data, authorizationServiceDataClass != null ? authorizationServiceDataClass : (authorizationServiceDataClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationServiceData")));
                        in = _invoke(out);
                        // The 32-bit result is returned as is; the stub gives its value no
                        // meaning.
                        int _result = in.read_long();
                        return _result;
                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        in = ex.getInputStream();
                        String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch(org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch(org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
        } else {
            // As with registration, the servant must be of the bean interface type for the local
            // path to be used.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("unregisterAuthorizationService",registerAuthorizationServiceClass != null ? registerAuthorizationServiceClass : (registerAuthorizationServiceClass = loadClass("com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService")));
            if(_so == null) {
                 continue;
            }
            try {
                // copy argument(s)
                com.ibm.workplace.presence.api.authorization.AuthorizationServiceData data_copy = (com.ibm.workplace.presence.api.authorization.AuthorizationServiceData) javax.rmi.CORBA.Util.copyObject(data, _orb());

                // The servant receives the copied data, keeping the caller's object unchanged.
                int __result = ((com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService)_so.servant).unregisterAuthorizationService(data_copy);
                return __result;
            }catch(Throwable ex) {
                Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex,_orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        } while (true);
    }

    /**
     * Null until a stub method first needs the class, then reused by every stub instance.
     */
    private static Class ejbHomeClass = null;
    private static Class ejbObjectClass = null;
    private static Class removeExceptionClass = null;
    private static Class handleClass = null;
    private static Class authorizationServiceDataClass = null;
    /**
     * Shared by the local paths of both the register and the unregister methods.
     */
    private static Class registerAuthorizationServiceClass = null;

}
