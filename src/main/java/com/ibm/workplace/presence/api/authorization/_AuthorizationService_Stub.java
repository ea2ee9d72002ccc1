/*
 * Acts as the client-side RMI-IIOP proxy for AuthorizationService, letting callers subscribe and
 * unsubscribe authorization checks on an object that may live in another process or in this one.
 * Each operation first asks whether the target is local. If it is remote, the arguments are
 * marshalled into a request and sent. If it is local, the servant is fetched and called directly
 * after the arguments are copied through the ORB, so the callee sees values as if they had crossed
 * the wire. Both operations share static Class fields that loadClass fills in on first use.
 */
package com.ibm.workplace.presence.api.authorization;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _AuthorizationService_Stub extends Stub implements AuthorizationService, Remote {

    // Type strings for this class and its superclasses

    private static final String _type_ids[] = {
        "RMI:com.ibm.workplace.presence.api.authorization.AuthorizationService:0000000000000000"
    };

    /**
     * Hands the ORB the shared static repository-id array itself, not a copy.
     */
    public String[] _ids() {
        return _type_ids;
    }

    public void doSubscribeIsAllowedUser(com.ibm.workplace.presence.api.authorization.AuthorizationData ad, com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener atl) throws RemoteException {
        // The loop only repeats through the two continue paths: a RemarshalException or a missing
        // local servant. Every other path returns or throws.
        while(true) {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    // Passing true marks the request as expecting a reply, so _invoke blocks until
                    // the server answers.
                    OutputStream out = (OutputStream) _request("doSubscribeIsAllowedUser", true);
                    // The Class is loaded on first use and cached in the static field, so later
                    // calls skip Class.forName.
                    out.write_value(ad, (authorizationDataClass != null ? authorizationDataClass : (authorizationDataClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationData"))));
                    // The listener goes as a remote reference, so the server can call back into
                    // the caller's listener. The AuthorizationData above is sent by value.
                    Util.writeRemoteObject(out, atl);
                    _invoke(out);
                    return;
                } catch(ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    // The reply body starts with the repository id of the thrown exception. Only
                    // RemoteException is declared, so any application exception is reported as
                    // UnexpectedException carrying that id.
                    String remId = in.read_string();
                    throw new UnexpectedException(remId);
                } catch(RemarshalException _ex) {
                    // The ORB has asked for the request to be sent again, so the loop rebuilds it
                    // from scratch, including the locality check.
                    continue;
                } catch(SystemException ex) {
                    // Converts the CORBA system exception into the matching RemoteException
                    // subtype.
                    throw Util.mapSystemException(ex);
                } finally {
                    // The variable in is non-null only when an ApplicationException reply was
                    // read. On a normal return it is still null here.
                    _releaseReply(in);
                }
            } else {
                // Asks the ORB for the local servant, checked against the AuthorizationService
                // interface. A null result means it cannot be used in-process right now.
                ServantObject servantobject = _servant_preinvoke("doSubscribeIsAllowedUser", (authorizationServiceClass != null ? authorizationServiceClass : (authorizationServiceClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationService"))));
                // No servant available: retry from the locality check
                if (servantobject == null) {
                    continue;
                }
                try {
                    // Both arguments are copied in one call so that any object they share stays
                    // shared in the copies, matching by-value semantics.
                    Object aobj[] = Util.copyObjects(new Object[] {
                        ad, atl
                    }, _orb());
                    ad = (com.ibm.workplace.presence.api.authorization.AuthorizationData)aobj[0];
                    atl = (com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener)aobj[1];
                    ((com.ibm.workplace.presence.api.authorization.AuthorizationService)servantobject.servant).doSubscribeIsAllowedUser(ad, atl);
                } catch(Throwable throwable) {
                    // The exception is copied too, so the caller never holds the servant's
                    // instance. wrapException then turns it into a RemoteException or rethrows it.
                    Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                    throw Util.wrapException(throwable1);
                } finally {
                    // Every successful preinvoke must be paired with postinvoke, including when
                    // the servant throws.
                    _servant_postinvoke(servantobject);
                }
                return;
            }
        }
    }

    public void doUnsubscribeIsAllowedUser(com.ibm.workplace.presence.api.authorization.AuthorizationData ad) throws RemoteException {
        while(true) {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    OutputStream out = (OutputStream) _request("doUnsubscribeIsAllowedUser", true);
                    out.write_value(ad, (authorizationDataClass != null ? authorizationDataClass : (authorizationDataClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationData"))));
                    _invoke(out);
                    return;
                } catch(ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String remId = in.read_string();
                    throw new UnexpectedException(remId);
                } catch(RemarshalException _ex) {
                    continue;
                } catch(SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } else {
                ServantObject servantobject = _servant_preinvoke("doUnsubscribeIsAllowedUser", (authorizationServiceClass != null ? authorizationServiceClass : (authorizationServiceClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationService"))));
                // No servant available: retry from the locality check
                if (servantobject == null) {
                    continue;
                }
                try {
                    ad = (com.ibm.workplace.presence.api.authorization.AuthorizationData)Util.copyObject(ad, _orb());
                    ((com.ibm.workplace.presence.api.authorization.AuthorizationService)servantobject.servant).doUnsubscribeIsAllowedUser(ad);
                } catch(Throwable throwable) {
                    Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                    throw Util.wrapException(throwable1);
                } finally {
                    _servant_postinvoke(servantobject);
                }
                return;
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so the inline lazy-cache expressions
     * need no try block.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Both fields stay null until the first call that needs them.
     */
    static Class authorizationDataClass;
    static Class authorizationServiceClass;
}
