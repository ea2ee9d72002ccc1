/*
 * Acts as the client-side proxy for the presence service over RMI-IIOP: each call either runs
 * against a servant in the same ORB or is sent as a CORBA request. Every business and EJBObject
 * method follows one loop. If Util.isLocal reports the target as local, the method takes the
 * servant from _servant_preinvoke, copies arguments, results and exceptions through the ORB to
 * keep by-value semantics, and releases the servant with _servant_postinvoke. Otherwise it writes
 * the arguments to a request stream, invokes it and reads any result. A null servant or a
 * RemarshalException restarts the loop, and CORBA system exceptions become RemoteExceptions.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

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
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Extends the RMI-IIOP Stub base, which supplies the ORB delegate behind _request, _invoke,
 * _servant_preinvoke and _orb. It implements PresenceServices, including the EJBObject operations
 * that interface carries.
 */
public class _PresenceServices_Stub extends Stub implements PresenceServices
{

    /**
     * Holds no per-instance fields; everything the calls need comes from the inherited delegate
     * and the static class cache at the end of the class.
     */
    public _PresenceServices_Stub()
    {
    }

    /**
     * Returns the repository ids this stub answers for, most specific interface first; the shared
     * static array itself is handed out, not a copy, so callers must not modify it.
     */
    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Forwards a publish request with its completion listener and returns once the local servant
     * or the remote reply finishes; nothing is read back.
     */
    public void doPublish(PublishData publishData, RequestCompletionListener requestCompletionListener)
        throws RemoteException
    {
        // Loops until a branch returns or throws; the only ways round again are a null servant and
        // a RemarshalException.
        do
        {
            // Checked on every pass, so a retry after remarshalling may switch between the local
            // and the remote path.
            if(Util.isLocal(this))
            {
                // The class argument tells the ORB which interface the servant must implement; the
                // cached field is filled on first use and reused afterwards.
                ServantObject servantobject = _servant_preinvoke("doPublish", presenceServicesClass != null ? presenceServicesClass : (presenceServicesClass = class$("com.ibm.workplace.presence.api.service.PresenceServices")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                // This outer try exists so _servant_postinvoke runs after a successful preinvoke,
                // whether the servant call returns or throws.
                try
                {
                    Object aobj[];
                    try
                    {
                        // Both arguments go through one copyObjects call, so an object reachable
                        // from both keeps that shared identity in the copies; the servant then
                        // works on the copies rather than the caller's instances.
                        aobj = Util.copyObjects(new Object[] {
                            publishData, requestCompletionListener
                        }, _orb());
                        // Rebinding the parameters makes the servant call below receive the
                        // copies, not the originals.
                        publishData = (PublishData)aobj[0];
                        requestCompletionListener = (RequestCompletionListener)aobj[1];
                        ((PresenceServices)servantobject.servant).doPublish(publishData, requestCompletionListener);
                    }
                    catch(Throwable throwable)
                    {
                        // The throwable is copied before wrapping, so the caller never holds the
                        // instance the servant created. Util.wrapException then turns it into the
                        // RemoteException form a remote caller would see.
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    // Reached only after the servant returns normally; the enclosing finally still
                    // releases the servant.
                    return;
                }
                finally
                {
                    // Required after every successful _servant_preinvoke; placing it in finally
                    // covers both the return and the throw above.
                    _servant_postinvoke(servantobject);
                }
            }
            // Stays null unless an ApplicationException supplies a stream, because this void call
            // never reads its reply; the finally passes whatever it holds to _releaseReply.
            org.omg.CORBA.portable.InputStream inputstream = null;
            try
            {
                // The true argument asks for a reply. The cast to the CORBA 2.3 stream is needed
                // for write_value with an explicit class.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request("doPublish", true);
                // Arguments are written in declaration order: the data as a value type with its
                // expected class, then the listener through writeAbstractObject, which accepts
                // either a remote reference or a serializable value. The server must read them in
                // this same order.
                _os.write_value(publishData, publishDataClass != null ? publishDataClass : (publishDataClass = class$("com.ibm.workplace.presence.api.datamodel.PublishData")));
                Util.writeAbstractObject(_os, requestCompletionListener);
                // The returned reply stream is not kept, because the operation returns nothing.
                _invoke(_os);
                return;
            }
            catch(ApplicationException applicationexception)
            {
                // The first string on an ApplicationException stream is the repository id of the
                // user exception. doPublish declares none, so any id becomes an
                // UnexpectedException with that id as its message.
                inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                String s = inputstream.read_string();
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                // Converts the CORBA system exception into the matching RemoteException, so
                // callers only deal with java.rmi types.
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                // Runs on every exit from the remote branch, including the remarshal retry, so no
                // reply stream is held from one pass to the next.
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * Follows the same local-or-remote sequence as doPublish, with UnsubscribeData as the value
     * argument.
     */
    public void doUnsubscribe(UnsubscribeData unsubData, RequestCompletionListener requestCompletionListener)
        throws RemoteException
    {
        do
        {
            if(Util.isLocal(this))
            {
                ServantObject servantobject = _servant_preinvoke("doUnsubscribe", presenceServicesClass != null ? presenceServicesClass : (presenceServicesClass = class$("com.ibm.workplace.presence.api.service.PresenceServices")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                try
                {
                    Object aobj[];
                    try
                    {
                        // Copying the unsubscribe data and listener together preserves any sharing
                        // between them in the copies the servant receives.
                        aobj = Util.copyObjects(new Object[] {
                            unsubData, requestCompletionListener
                        }, _orb());
                        unsubData = (UnsubscribeData)aobj[0];
                        requestCompletionListener = (RequestCompletionListener)aobj[1];
                        ((PresenceServices)servantobject.servant).doUnsubscribe(unsubData, requestCompletionListener);
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        // As in the other methods, the servant's exception reaches the caller only
                        // as a copy wrapped into its remote form.
                        throw Util.wrapException(throwable1);
                    }
                    return;
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            org.omg.CORBA.portable.InputStream inputstream = null;
            try
            {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request("doUnsubscribe", true);
                // The value is written with UnsubscribeData as its expected class, and the
                // listener follows as an abstract object, matching the parameter order.
                _os.write_value(unsubData, unsubscribeDataClass != null ? unsubscribeDataClass : (unsubscribeDataClass = class$("com.ibm.workplace.presence.api.datamodel.UnsubscribeData")));
                Util.writeAbstractObject(_os, requestCompletionListener);
                _invoke(_os);
                return;
            }
            catch(ApplicationException applicationexception)
            {
                inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                String s = inputstream.read_string();
                // No user exceptions are declared, so every application-level id is reported as
                // unexpected.
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * Differs from the other data calls only in carrying a second listener, NotifyListener, which
     * is copied and marshalled after the completion listener.
     */
    public void doSubscribe(SubscribeData subData, RequestCompletionListener requestCompletionListener, NotifyListener notifyListener)
        throws RemoteException
    {
        do
        {
            if(Util.isLocal(this))
            {
                ServantObject servantobject = _servant_preinvoke("doSubscribe", presenceServicesClass != null ? presenceServicesClass : (presenceServicesClass = class$("com.ibm.workplace.presence.api.service.PresenceServices")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                try
                {
                    Object aobj[];
                    try
                    {
                        // All three arguments go through one copyObjects call. The result array
                        // keeps their order, so index 0 is the data, 1 the completion listener and
                        // 2 the notify listener.
                        aobj = Util.copyObjects(new Object[] {
                            subData, requestCompletionListener, notifyListener
                        }, _orb());
                        subData = (SubscribeData)aobj[0];
                        requestCompletionListener = (RequestCompletionListener)aobj[1];
                        notifyListener = (NotifyListener)aobj[2];
                        ((PresenceServices)servantobject.servant).doSubscribe(subData, requestCompletionListener, notifyListener);
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    return;
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            org.omg.CORBA.portable.InputStream inputstream = null;
            try
            {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request("doSubscribe", true);
                _os.write_value(subData, subscribeDataClass != null ? subscribeDataClass : (subscribeDataClass = class$("com.ibm.workplace.presence.api.datamodel.SubscribeData")));
                Util.writeAbstractObject(_os, requestCompletionListener);
                // Written after the completion listener; the receiving side depends on this order
                // to tell the two listeners apart.
                Util.writeAbstractObject(_os, notifyListener);
                _invoke(_os);
                return;
            }
            catch(ApplicationException applicationexception)
            {
                inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                String s = inputstream.read_string();
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * Same flow as doPublish, carrying UnpublishData and one completion listener.
     */
    public void doUnpublish(UnpublishData unpubData, RequestCompletionListener requestCompletionListener)
        throws RemoteException
    {
        do
        {
            if(Util.isLocal(this))
            {
                ServantObject servantobject = _servant_preinvoke("doUnpublish", presenceServicesClass != null ? presenceServicesClass : (presenceServicesClass = class$("com.ibm.workplace.presence.api.service.PresenceServices")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                try
                {
                    Object aobj[];
                    try
                    {
                        aobj = Util.copyObjects(new Object[] {
                            unpubData, requestCompletionListener
                        }, _orb());
                        // The copied data replaces the parameter, so the servant never sees the
                        // caller's UnpublishData instance.
                        unpubData = (UnpublishData)aobj[0];
                        requestCompletionListener = (RequestCompletionListener)aobj[1];
                        ((PresenceServices)servantobject.servant).doUnpublish(unpubData, requestCompletionListener);
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    return;
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            org.omg.CORBA.portable.InputStream inputstream = null;
            try
            {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request("doUnpublish", true);
                // UnpublishData is passed as the expected class, so the value is written with that
                // type's identity.
                _os.write_value(unpubData, unpublishDataClass != null ? unpublishDataClass : (unpublishDataClass = class$("com.ibm.workplace.presence.api.datamodel.UnpublishData")));
                Util.writeAbstractObject(_os, requestCompletionListener);
                _invoke(_os);
                return;
            }
            catch(ApplicationException applicationexception)
            {
                inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                String s = inputstream.read_string();
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * Reads the home through the EJBObject attribute operation _get_EJBHome; there are no
     * arguments to marshal.
     */
    public EJBHome getEJBHome()
        throws RemoteException
    {
        do
        {
            if(Util.isLocal(this))
            {
                // The servant is requested as an EJBObject, since this operation belongs to that
                // interface rather than to PresenceServices.
                ServantObject servantobject = _servant_preinvoke("_get_EJBHome", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = class$("javax.ejb.EJBObject")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                try
                {
                    EJBHome ejbhome;
                    try
                    {
                        // The home returned by the servant is copied before it reaches the caller,
                        // matching what a remote call would deliver.
                        ejbhome = (EJBHome)Util.copyObject(((EJBObject)(EJBObject)servantobject.servant).getEJBHome(), _orb());
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    return ejbhome;
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            org.omg.CORBA.portable.InputStream inputstream = null;
            try
            {
                org.omg.CORBA.portable.OutputStream _os = _request("_get_EJBHome", true);
                // Unlike the void calls, the reply stream is kept here, then released in finally
                // after the result has been read.
                inputstream = _invoke(_os);
                // read_Object with the EJBHome class lets the ORB produce a reference of that
                // type.
                EJBHome ejbhome1 = (EJBHome)inputstream.read_Object(ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = class$("javax.ejb.EJBHome")));
                return ejbhome1;
            }
            catch(ApplicationException applicationexception)
            {
                inputstream = applicationexception.getInputStream();
                String s = inputstream.read_string();
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * The key's type is not fixed by the interface, so the remote path reads it as a CORBA any.
     */
    public Object getPrimaryKey()
        throws RemoteException
    {
        do
        {
            if(Util.isLocal(this))
            {
                ServantObject servantobject = _servant_preinvoke("_get_primaryKey", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = class$("javax.ejb.EJBObject")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                try
                {
                    Object obj;
                    try
                    {
                        // The key is copied on the local path too, so the caller cannot change the
                        // servant's key object.
                        obj = Util.copyObject(((EJBObject)(EJBObject)servantobject.servant).getPrimaryKey(), _orb());
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    return obj;
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            org.omg.CORBA.portable.InputStream inputstream = null;
            try
            {
                org.omg.CORBA.portable.OutputStream _os = _request("_get_primaryKey", true);
                inputstream = _invoke(_os);
                // Util.readAny unpacks whatever type the server placed in the any and returns it
                // as a plain Object.
                Object obj1 = Util.readAny(inputstream);
                return obj1;
            }
            catch(ApplicationException applicationexception)
            {
                inputstream = applicationexception.getInputStream();
                String s = inputstream.read_string();
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * Returns a Handle for this object, which may arrive as a reference or as a value.
     */
    public Handle getHandle()
        throws RemoteException
    {
        do
        {
            if(Util.isLocal(this))
            {
                ServantObject servantobject = _servant_preinvoke("_get_handle", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = class$("javax.ejb.EJBObject")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                try
                {
                    Handle handle;
                    try
                    {
                        // The servant's handle is copied before being returned, like the other
                        // local results.
                        handle = (Handle)Util.copyObject(((EJBObject)(EJBObject)servantobject.servant).getHandle(), _orb());
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    return handle;
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            // Declared as the CORBA 2.3 stream type because read_abstract_interface exists only
            // there.
            org.omg.CORBA_2_3.portable.InputStream inputstream = null;
            try
            {
                org.omg.CORBA.portable.OutputStream _os = _request("_get_handle", true);
                inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                // The abstract-interface read decides from the stream whether to build a reference
                // or a value of the Handle type.
                Handle handle1 = (Handle)inputstream.read_abstract_interface(handleClass != null ? handleClass : (handleClass = class$("javax.ejb.Handle")));
                return handle1;
            }
            catch(ApplicationException applicationexception)
            {
                inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                String s = inputstream.read_string();
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * This is the only method here with a declared application exception; on both paths a
     * RemoveException reaches the caller as itself rather than wrapped.
     */
    public void remove()
        throws RemoteException, RemoveException
    {
        do
        {
            if(Util.isLocal(this))
            {
                ServantObject servantobject = _servant_preinvoke("remove", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = class$("javax.ejb.EJBObject")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                try
                {
                    try
                    {
                        ((EJBObject)(EJBObject)servantobject.servant).remove();
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        // A copied RemoveException is rethrown unchanged; any other throwable goes
                        // through wrapException like in the other methods.
                        if(throwable1 instanceof RemoveException)
                            throw (RemoveException)throwable1;
                        throw Util.wrapException(throwable1);
                    }
                    return;
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            org.omg.CORBA_2_3.portable.InputStream inputstream = null;
            try
            {
                org.omg.CORBA.portable.OutputStream _os = _request("remove", true);
                _invoke(_os);
                return;
            }
            catch(ApplicationException applicationexception)
            {
                inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                String s = inputstream.read_string();
                // The repository id read first decides the case. For the RemoveException id, the
                // exception body follows on the stream and is read as a value of that class; for
                // example, a server-side RemoveException is thrown here as such, while any other
                // id becomes an UnexpectedException.
                if(s.equals("IDL:javax/ejb/RemoveEx:1.0"))
                    throw (RemoveException)inputstream.read_value(removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = class$("javax.ejb.RemoveException")));
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * Asks the target whether the given EJBObject refers to the same bean; the answer comes from
     * the servant or the server, never from a local comparison.
     */
    public boolean isIdentical(EJBObject ejbObject)
        throws RemoteException
    {
        do
        {
            if(Util.isLocal(this))
            {
                ServantObject servantobject = _servant_preinvoke("isIdentical", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = class$("javax.ejb.EJBObject")));
                // no local servant available, try again
                if(servantobject == null)
                    continue;
                try
                {
                    boolean flag;
                    try
                    {
                        // The argument is copied for the local call, so the servant compares
                        // against the copy.
                        EJBObject orig = (EJBObject)Util.copyObject(ejbObject, _orb());
                        flag = ((EJBObject)servantobject.servant).isIdentical(orig);
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    return flag;
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            org.omg.CORBA.portable.InputStream inputstream = null;
            try
            {
                org.omg.CORBA.portable.OutputStream _os = _request("isIdentical", true);
                // The argument is written as a remote object reference, the form an EJBObject
                // takes on the wire.
                Util.writeRemoteObject(_os, ejbObject);
                inputstream = _invoke(_os);
                // The boolean is the whole reply body; nothing else is read.
                boolean flag1 = inputstream.read_boolean();
                return flag1;
            }
            catch(ApplicationException applicationexception)
            {
                inputstream = applicationexception.getInputStream();
                String s = inputstream.read_string();
                throw new UnexpectedException(s);
            }
            catch(RemarshalException remarshalexception) { } // send the request again
            catch(SystemException systemexception)
            {
                throw Util.mapSystemException(systemexception);
            }
            finally
            {
                _releaseReply(inputstream);
            }
        } while(true);
    }

    /**
     * Resolves a class by name for the static cache. It turns ClassNotFoundException into
     * NoClassDefFoundError so callers need not declare a checked exception; only the original
     * message is kept.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * The first id names PresenceServices and the second EJBObject, matching the interfaces this
     * stub answers for.
     */
    private static final String _type_ids[] = {
        "RMI:com.ibm.workplace.presence.api.service.PresenceServices:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000"
    };
    /**
     * Each of these fields starts null and is set on first use through class$. Two threads racing
     * on one field only repeat the lookup and store the same Class.
     */
    static Class ejbHomeClass; // Type: javax.ejb.EJBHome
    static Class ejbObjectClass; // Type: javax.ejb.EJBObject
    static Class removeExceptionClass; // Type: javax.ejb.RemoveException
    static Class handleClass; // Type: javax.ejb.Handle
    static Class publishDataClass; // Type: com.ibm.workplace.presence.api.datamodel.PublishData
    static Class presenceServicesClass; // Type: com.ibm.workplace.presence.api.service.PresenceServices
    static Class unpublishDataClass; // Type: com.ibm.workplace.presence.api.datamodel.UnpublishData
    static Class unsubscribeDataClass; // Type: com.ibm.workplace.presence.api.datamodel.UnsubscribeData
    static Class subscribeDataClass; // Type: com.ibm.workplace.presence.api.datamodel.SubscribeData
}
