/*
 * Client-side proxy that forwards RLSServiceProvider calls over RMI-IIOP. Each method first asks
 * javax.rmi.CORBA.Util whether the target is in the same process. If it is not, the method
 * marshals its arguments into a CORBA request and maps any failures to RemoteException. If it is,
 * the method calls the servant directly on copies of the arguments. Both methods share the lazily
 * cached Class fields, which classForName resolves on first use.
 */
package com.ibm.workplace.presence.api.rls;

import java.rmi.Remote;

public class _RLSServiceProvider_Stub extends javax.rmi.CORBA.Stub implements com.ibm.workplace.presence.api.rls.RLSServiceProvider, Remote
{
    
    public _RLSServiceProvider_Stub() {
        super();
    }
   
    public void doSubscribe(com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData arg0, com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener arg1, com.ibm.workplace.presence.api.rls.RLSNotifyListener arg2) throws java.rmi.RemoteException {
        // isLocal selects the path. A remote target gets a marshalled request; a colocated one
        // gets a direct call on the servant.
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            org.omg.CORBA.portable.InputStream _in = null;
            try {
                try {
                    // The true flag asks for a reply, so _invoke blocks until the server answers
                    // or fails.
                    org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("doSubscribe", true);
                    // The Class object is looked up on the first call, stored in the static field,
                    // and reused after that.
                    _out.write_value(arg0, (Class) (rlsServiceSubscribeDataClass != null ? rlsServiceSubscribeDataClass : (rlsServiceSubscribeDataClass = classForName("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData"))));
                    // The listeners are written as abstract objects, so each one travels either as
                    // a remote reference or by value, depending on its runtime type.
                    javax.rmi.CORBA.Util.writeAbstractObject(_out, arg1);
                    javax.rmi.CORBA.Util.writeAbstractObject(_out, arg2);
                    _invoke(_out);
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    // Any application exception is reported by its repository id only. It becomes
                    // UnexpectedException because the interface method declares no checked
                    // exception other than RemoteException.
                    _in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                    String _id = _in.read_string();
                    throw new java.rmi.UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException e) {
                    // A RemarshalException asks the stub to resend, so the whole call is retried
                    // recursively with the same arguments.
                    doSubscribe(arg0, arg1, arg2);
                } finally {
                    // Releases the reply stream. On success _in is still null.
                    _releaseReply(_in);
                }
            } catch (org.omg.CORBA.SystemException e) {
                // CORBA system exceptions are translated into the matching RemoteException subtype
                // for the caller.
                throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
        } else {
            // A null result means the servant cannot be used locally right now, so the call
            // re-enters this method and tries again.
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("doSubscribe", (Class) (rlsServiceProviderClass != null ? rlsServiceProviderClass : (rlsServiceProviderClass = classForName("com.ibm.workplace.presence.api.rls.RLSServiceProvider"))));
            if (so == null) {
                doSubscribe(arg0, arg1, arg2);
            } else {
                try {
                    Object[] _arguments = new Object[3];
                    _arguments[0] = arg0;
                    _arguments[1] = arg1;
                    _arguments[2] = arg2;
                    // The arguments pass through copyObjects together, so any references shared
                    // among them stay shared in the copies.
                    _arguments = javax.rmi.CORBA.Util.copyObjects(_arguments, _orb());
                    arg0 = (com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData) _arguments[0];
                    arg1 = (com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener) _arguments[1];
                    arg2 = (com.ibm.workplace.presence.api.rls.RLSNotifyListener) _arguments[2];
                    ((com.ibm.workplace.presence.api.rls.RLSServiceProvider) so.servant).doSubscribe(arg0, arg1, arg2);
                } catch (Throwable ex) {
                    // The servant's exception is copied with the ORB before it is wrapped,
                    // matching what a caller would see from a remote throw.
                    Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    // Must always pair with _servant_preinvoke, even when the servant throws.
                    _servant_postinvoke(so);
                }
            }
        }
    }
   
    /**
     * Follows the same remote-or-local pattern as doSubscribe, with one listener argument instead
     * of two.
     */
    public void doUnsubscribe(com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData arg0, com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener arg1) throws java.rmi.RemoteException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            org.omg.CORBA.portable.InputStream _in = null;
            try {
                try {
                    org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("doUnsubscribe", true);
                    _out.write_value(arg0, (Class) (rlsServiceSubscribeDataClass != null ? rlsServiceSubscribeDataClass : (rlsServiceSubscribeDataClass = classForName("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData"))));
                    javax.rmi.CORBA.Util.writeAbstractObject(_out, arg1);
                    _invoke(_out);
                } catch (org.omg.CORBA.portable.ApplicationException e) {
                    _in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                    String _id = _in.read_string();
                    throw new java.rmi.UnexpectedException(_id);
                } catch (org.omg.CORBA.portable.RemarshalException e) {
                    doUnsubscribe(arg0, arg1);
                } finally {
                    _releaseReply(_in);
                }
            } catch (org.omg.CORBA.SystemException e) {
                throw javax.rmi.CORBA.Util.mapSystemException(e);
            }
        } else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("doUnsubscribe", (Class) (rlsServiceProviderClass != null ? rlsServiceProviderClass : (rlsServiceProviderClass = classForName("com.ibm.workplace.presence.api.rls.RLSServiceProvider"))));
            if (so == null) {
                doUnsubscribe(arg0, arg1);
            } else {
                try {
                    Object[] _arguments = new Object[2];
                    _arguments[0] = arg0;
                    _arguments[1] = arg1;
                    _arguments = javax.rmi.CORBA.Util.copyObjects(_arguments, _orb());
                    arg0 = (com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData) _arguments[0];
                    arg1 = (com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener) _arguments[1];
                    ((com.ibm.workplace.presence.api.rls.RLSServiceProvider) so.servant).doUnsubscribe(arg0, arg1);
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        }
    }
   
    /**
     * Repository ids returned by _ids, which identify the remote interface this stub presents.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.workplace.presence.api.rls.RLSServiceProvider:0000000000000000"
    };

    public String[] _ids() {
        return _type_ids;
    }    

    // Lazily resolved class objects used for marshalling and servant lookup
    static Class rlsServiceSubscribeDataClass;
    static Class rlsServiceProviderClass;
    
    /**
     * Turns the checked ClassNotFoundException into an Error so the lookup can be used inline
     * inside the conditional expressions above.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
