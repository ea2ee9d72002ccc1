/*
 * Client-side RMI-IIOP stub for XProvider, exposing doSubscribe and doUnsubscribe. Both methods
 * use the same retry loop, which checks Util.isLocal on every pass. On the remote path they write
 * the subscribe data as a value and each listener as an abstract interface object, then invoke and
 * expect an empty reply. On the local path they copy all arguments together and call the servant
 * directly. A RemarshalException or a null ServantObject sends either method round the loop again.
 * The static Class fields are shared lazy caches that both methods fill through class$.
 */
package com.ibm.workplace.presence.api.xprovider;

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

public class _XProvider_Stub extends Stub
    implements XProvider, Remote
{

    public _XProvider_Stub()
    {
    }

    public String[] _ids()
    {
        return _type_ids;
    }

    public void doSubscribe(XProviderSubscribeData xprovidersubscribedata, XProviderRequestCompletionListener xprovidersubscribecompletionlistener, XProviderNotifyListener xprovidernotifylistener)
        throws RemoteException
    {
        // The loop ends only by return or throw; a retry re-decides between the local and remote
        // paths.
        do
            if(!Util.isLocal(this))
            {
                InputStream inputstream = null;
                try
                {
                    OutputStream outputstream = (OutputStream)_request("doSubscribe", true);
                    Class valueClass;
                    // Looks up the data class once and keeps it in the static field, which
                    // doUnsubscribe also reads.
                    if(xProviderSubscribeDataClass == null)
                    {
                        valueClass = class$("com.ibm.workplace.presence.api.xprovider.XProviderSubscribeData");
                        xProviderSubscribeDataClass = valueClass;
                    } else
                    {
                        valueClass = xProviderSubscribeDataClass;
                    }
                    // The order on the wire is data value, completion listener, notify listener,
                    // and it must match what the receiving side reads.
                    outputstream.write_value(xprovidersubscribedata, valueClass);
                    // Writing as an abstract interface lets the runtime send a listener either as
                    // a remote reference or as a value, depending on its actual type.
                    Util.writeAbstractObject(outputstream, xprovidersubscribecompletionlistener);
                    Util.writeAbstractObject(outputstream, xprovidernotifylistener);
                    // The reply has no body because the method is void, so it is not read and
                    // inputstream stays null.
                    _invoke(outputstream);
                    return;
                }
                catch(ApplicationException applicationexception)
                {
                    try
                    {
                        // An application exception's reply begins with the exception's repository
                        // ID. doSubscribe declares no such exception, so it is reported as an
                        // UnexpectedException with that ID.
                        inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                        String exceptionId = inputstream.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch(SystemException systemexception)
                    {
                        // Maps the CORBA system exception to the corresponding RemoteException.
                        throw Util.mapSystemException(systemexception);
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request has to be sent again
                    continue;
                }
                catch(SystemException systemexception)
                {
                    throw Util.mapSystemException(systemexception);
                }
                finally
                {
                    // Hands any reply stream back to the ORB on every exit from the remote branch.
                    _releaseReply(inputstream);
                }
            }
            else
            {
                // Both methods pass the same interface class here, resolved once and cached in
                // xProviderClass.
                ServantObject servantobject = _servant_preinvoke("doSubscribe", xProviderClass == null ? (xProviderClass = class$("com.ibm.workplace.presence.api.xprovider.XProvider")) : xProviderClass);
                // Null means the local servant cannot be used, so the loop retries and may take
                // the remote path.
                if(servantobject == null)
                    continue;
                try
                {
                    try
                    {
                        // Copying the arguments in one call keeps any sharing between them. For
                        // example, if both listeners are one object, both copies are still one
                        // object.
                        Object copies[] = Util.copyObjects(new Object[] {
                            xprovidersubscribedata, xprovidersubscribecompletionlistener, xprovidernotifylistener
                        }, _orb());
                        // The casts rely on Util.copyObjects returning copies in the same
                        // positions as the input array.
                        xprovidersubscribedata = (XProviderSubscribeData)copies[0];
                        xprovidersubscribecompletionlistener = (XProviderRequestCompletionListener)copies[1];
                        xprovidernotifylistener = (XProviderNotifyListener)copies[2];
                        ((XProvider)servantobject.servant).doSubscribe(xprovidersubscribedata, xprovidersubscribecompletionlistener, xprovidernotifylistener);
                    }
                    catch(Throwable throwable)
                    {
                        // The servant's exception is copied and converted to the client-side
                        // exception, as a remote call would produce.
                        Throwable copiedThrowable = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(copiedThrowable);
                    }
                    return;
                }
                finally
                {
                    // Pairs with _servant_preinvoke on every exit, including exceptions.
                    _servant_postinvoke(servantobject);
                }
            }
        while(true);
    }

    public void doUnsubscribe(XProviderSubscribeData xprovidersubscribedata, XProviderRequestCompletionListener xprovidersubscribecompletionlistener)
        throws RemoteException
    {
        do
            if(!Util.isLocal(this))
            {
                InputStream inputstream = null;
                try
                {
                    // Same marshalling as doSubscribe but with no notify listener; the receiver
                    // expects the data value followed by the completion listener.
                    OutputStream outputstream = (OutputStream)_request("doUnsubscribe", true);
                    Class valueClass;
                    if(xProviderSubscribeDataClass == null)
                    {
                        valueClass = class$("com.ibm.workplace.presence.api.xprovider.XProviderSubscribeData");
                        xProviderSubscribeDataClass = valueClass;
                    } else
                    {
                        valueClass = xProviderSubscribeDataClass;
                    }
                    outputstream.write_value(xprovidersubscribedata, valueClass);
                    Util.writeAbstractObject(outputstream, xprovidersubscribecompletionlistener);
                    // No reply body is read for this void method, so inputstream stays null unless
                    // an application exception arrives.
                    _invoke(outputstream);
                    return;
                }
                catch(ApplicationException applicationexception)
                {
                    try
                    {
                        // Reads the thrown exception's repository ID and wraps it in an
                        // UnexpectedException, since doUnsubscribe declares no application
                        // exceptions.
                        inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                        String exceptionId = inputstream.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                }
                catch(RemarshalException remarshalexception)
                {
                    // the request has to be sent again
                    continue;
                }
                catch(SystemException systemexception)
                {
                    throw Util.mapSystemException(systemexception);
                }
                finally
                {
                    // Releases the reply stream on every exit from the remote branch.
                    _releaseReply(inputstream);
                }
            }
            else
            {
                // A null ServantObject makes the loop retry instead of calling the servant.
                ServantObject servantobject = _servant_preinvoke("doUnsubscribe", xProviderClass == null ? (xProviderClass = class$("com.ibm.workplace.presence.api.xprovider.XProvider")) : xProviderClass);
                if(servantobject == null)
                    continue;
                try
                {
                    try
                    {
                        // Copies the data and the listener together so the servant sees the same
                        // sharing between them as the caller.
                        Object copies[] = Util.copyObjects(new Object[] {
                            xprovidersubscribedata, xprovidersubscribecompletionlistener
                        }, _orb());
                        xprovidersubscribedata = (XProviderSubscribeData)copies[0];
                        xprovidersubscribecompletionlistener = (XProviderRequestCompletionListener)copies[1];
                        ((XProvider)servantobject.servant).doUnsubscribe(xprovidersubscribedata, xprovidersubscribecompletionlistener);
                    }
                    catch(Throwable throwable)
                    {
                        // Converts the servant's copied exception into the form a remote caller
                        // would receive.
                        Throwable copiedThrowable = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(copiedThrowable);
                    }
                    return;
                }
                finally
                {
                    // Always balances the preinvoke, even when the servant throws.
                    _servant_postinvoke(servantobject);
                }
            }
        while(true);
    }

    /**
     * Loads a class by name and reports a missing class as NoClassDefFoundError rather than a
     * checked exception.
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
     * Repository ID this stub advertises to the ORB for the XProvider type.
     */
    private static final String _type_ids[] = {
        "RMI:com.ibm.workplace.presence.api.xprovider.XProvider:0000000000000000"
    };
    /**
     * Lazily filled class caches, shared by both methods and all instances.
     */
    static Class xProviderSubscribeDataClass;
    static Class xProviderClass;

}
