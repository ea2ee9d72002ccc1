/*
 * Client-side RMI-IIOP stub that delivers onNotify calls to an XProviderNotifyListener, either
 * through the ORB or directly to a servant in the same process. Each call runs in a loop that
 * re-tests Util.isLocal on every pass. The remote branch marshals the notify data as a value and
 * reads back a boolean. The local branch hands the servant a copy of the argument. Both branches
 * start over on a remarshal request or an unavailable local servant. The two static Class fields
 * cache lookups done through class$ and are shared by every instance.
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

public class _XProviderNotifyListener_Stub extends Stub
    implements XProviderNotifyListener, Remote
{

    public _XProviderNotifyListener_Stub()
    {
    }

    /**
     * The ORB matches this stub against these repository IDs; the same static array is returned on
     * each call, not a fresh one.
     */
    public String[] _ids()
    {
        return _type_ids;
    }

    public boolean onNotify(XProviderNotifyData xprovidernotifydata)
        throws RemoteException
    {
        // The loop only exits by return or throw; "continue" sends control back here, so the
        // local/remote choice is made again on each retry.
        do
            if(!Util.isLocal(this))
            {
                InputStream inputstream = null;
                try
                {
                    OutputStream outputstream = (OutputStream)_request("onNotify", true);
                    Class valueClass;
                    // The Class is resolved by name on first use and kept in the static field, so
                    // later calls skip the lookup.
                    if(xProviderNotifyDataClass == null)
                    {
                        valueClass = class$("com.ibm.workplace.presence.api.xprovider.XProviderNotifyData");
                        xProviderNotifyDataClass = valueClass;
                    } else
                    {
                        valueClass = xProviderNotifyDataClass;
                    }
                    // Passing the expected class lets the value be marshalled as that declared
                    // type.
                    outputstream.write_value(xprovidernotifydata, valueClass);
                    inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                    // The reply body holds nothing but the listener's boolean answer.
                    boolean result = inputstream.read_boolean();
                    return result;
                }
                catch(ApplicationException applicationexception)
                {
                    try
                    {
                        // The first string in an application exception's reply is its repository
                        // ID. onNotify declares no exception besides RemoteException, so any such
                        // exception becomes an UnexpectedException carrying that ID.
                        inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                        String exceptionId = inputstream.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch(SystemException systemexception)
                    {
                        // CORBA system exceptions are turned into the matching RemoteException
                        // subclass for the caller.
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
                    // Runs on every exit from the remote branch, including the successful return,
                    // so the reply stream (possibly still null) is handed back to the ORB.
                    _releaseReply(inputstream);
                }
            }
            else
            {
                // A null ServantObject means the local servant cannot be used right now, so the
                // loop retries and may fall back to the remote path.
                ServantObject servantobject = _servant_preinvoke("onNotify", xProviderNotifyListenerClass == null ? (xProviderNotifyListenerClass = class$("com.ibm.workplace.presence.api.xprovider.XProviderNotifyListener")) : xProviderNotifyListenerClass);
                if(servantobject == null)
                    continue;
                try
                {
                    boolean result;
                    try
                    {
                        // Copying keeps pass-by-value semantics, so the servant never works on the
                        // caller's own object.
                        xprovidernotifydata = (XProviderNotifyData)Util.copyObject(xprovidernotifydata, _orb());
                        result = ((XProviderNotifyListener)servantobject.servant).onNotify(xprovidernotifydata);
                    }
                    catch(Throwable throwable)
                    {
                        // The servant's exception is copied too and converted into the exception a
                        // remote caller would see.
                        Throwable copiedThrowable = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(copiedThrowable);
                    }
                    return result;
                }
                finally
                {
                    // Must pair with the earlier _servant_preinvoke even when the servant throws.
                    _servant_postinvoke(servantobject);
                }
            }
        while(true);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy-caching
     * expressions need no throws clause.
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

    private static final String _type_ids[] = {
        "RMI:com.ibm.workplace.presence.api.xprovider.XProviderNotifyListener:0000000000000000"
    };
    /**
     * Null until the first call on its branch fills it.
     */
    static Class xProviderNotifyDataClass;
    static Class xProviderNotifyListenerClass;

}
