/*
 * Client-side RMI-IIOP stub for the one-way-looking but synchronous onRequestCompleted callback of
 * XProviderRequestCompletionListener. On every pass of its loop the method checks Util.isLocal.
 * Remotely, it marshals the subscribe data as a value plus the int code and waits for an empty
 * reply. Locally, it calls the servant with a copied data object. Remarshal requests and an
 * unavailable local servant both restart the loop. Static Class fields, filled through class$,
 * cache the type lookups across all instances.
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

public class _XProviderRequestCompletionListener_Stub extends Stub
    implements XProviderRequestCompletionListener, Remote
{

    public _XProviderRequestCompletionListener_Stub()
    {
    }

    public String[] _ids()
    {
        return _type_ids;
    }

    public void onRequestCompleted(XProviderSubscribeData xprovidersubscribedata, int i)
        throws RemoteException
    {
        // Loops until the call returns or throws; each "continue" re-evaluates whether the target
        // is local.
        do
            if(!Util.isLocal(this))
            {
                InputStream inputstream = null;
                try
                {
                    OutputStream outputstream = (OutputStream)_request("onRequestCompleted", true);
                    Class valueClass;
                    // The value class is looked up once and cached in the static field for later
                    // calls.
                    if(xProviderSubscribeDataClass == null)
                    {
                        valueClass = class$("com.ibm.workplace.presence.api.xprovider.XProviderSubscribeData");
                        xProviderSubscribeDataClass = valueClass;
                    } else
                    {
                        valueClass = xProviderSubscribeDataClass;
                    }
                    // The data object goes out as a value of the declared class, with the int
                    // following it, so the receiver must read them in this order.
                    outputstream.write_value(xprovidersubscribedata, valueClass);
                    // A CORBA long is 32 bits, the same width as a Java int, so the code travels
                    // unchanged.
                    outputstream.write_long(i);
                    // The reply stream is not read because the method returns void; inputstream
                    // therefore stays null on this path.
                    _invoke(outputstream);
                    return;
                }
                catch(ApplicationException applicationexception)
                {
                    try
                    {
                        // The reply starts with the repository ID of the thrown exception. No
                        // application exception is declared here, so it is surfaced as an
                        // UnexpectedException naming that ID.
                        inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                        String exceptionId = inputstream.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch(SystemException systemexception)
                    {
                        // Converts the CORBA system exception into its RemoteException
                        // counterpart.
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
                    // Releases whatever reply stream was obtained; on a normal return this is
                    // null.
                    _releaseReply(inputstream);
                }
            }
            else
            {
                // A null result tells the stub the local servant is unusable, so the loop retries.
                ServantObject servantobject = _servant_preinvoke("onRequestCompleted", xProviderRequestCompletionListenerClass == null ? (xProviderRequestCompletionListenerClass = class$("com.ibm.workplace.presence.api.xprovider.XProviderRequestCompletionListener")) : xProviderRequestCompletionListenerClass);
                if(servantobject == null)
                    continue;
                try
                {
                    try
                    {
                        // The servant gets a copy, matching what it would receive over the wire;
                        // the int needs no copy.
                        xprovidersubscribedata = (XProviderSubscribeData)Util.copyObject(xprovidersubscribedata, _orb());
                        ((XProviderRequestCompletionListener)servantobject.servant).onRequestCompleted(xprovidersubscribedata, i);
                    }
                    catch(Throwable throwable)
                    {
                        // Copies the servant's exception and converts it to the client-side form
                        // before rethrowing.
                        Throwable copiedThrowable = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(copiedThrowable);
                    }
                    return;
                }
                finally
                {
                    // Always balances the preinvoke, including when the servant throws.
                    _servant_postinvoke(servantobject);
                }
            }
        while(true);
    }

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError.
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
     * Repository ID advertised to the ORB for this remote type.
     */
    private static final String _type_ids[] = {
        "RMI:com.ibm.workplace.presence.api.xprovider.XProviderRequestCompletionListener:0000000000000000"
    };
    /**
     * Lazily filled caches shared by all instances of the stub.
     */
    static Class xProviderSubscribeDataClass;
    static Class xProviderRequestCompletionListenerClass;

}
