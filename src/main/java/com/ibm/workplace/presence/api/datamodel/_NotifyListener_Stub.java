/*
 * Client-side RMI-IIOP proxy for the NotifyListener remote interface, whose onNotify sends a
 * NotifyData to the listener and returns its boolean answer. For a remote target it marshals the
 * argument into a CORBA request and reads the boolean reply. For a target in the same ORB it calls
 * the servant directly on an ORB-made copy of the argument. The two static Class fields are filled
 * lazily through class$ and shared by every stub instance.
 */
package com.ibm.workplace.presence.api.datamodel;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

public class _NotifyListener_Stub extends Stub implements NotifyListener, java.rmi.Remote
{
    /**
     * Repository IDs returned by _ids, which the ORB uses to match this stub to the remote type.
     */
    private final static String[] _type_ids = {
        "RMI:com.ibm.workplace.presence.api.datamodel.NotifyListener:0000000000000000"
    };

    static java.lang.Class class$notifyDataClass;
    static java.lang.Class class$notifyListenerClass;

    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Resolves a class by name for the lazy Class caches and turns a missing class into
     * NoClassDefFoundError, an Error, so onNotify's throws clause needs no extra checked
     * exception.
     */
    static java.lang.Class class$(String name) {
            try {
                    return java.lang.Class.forName(name);
            } catch (java.lang.ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
    }

    public boolean onNotify(com.ibm.workplace.presence.api.datamodel.NotifyData data) throws java.rmi.RemoteException
    {
        // Retry after a remarshal request or when no local servant could be obtained
        while (true) {
            if (!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out
                            = (org.omg.CORBA_2_3.portable.OutputStream) this._request("onNotify", true);
                        // The NotifyData class is resolved on first use and kept in the static
                        // field, so later calls skip Class.forName.
                        out.write_value(data, (class$notifyDataClass != null ? class$notifyDataClass : (class$notifyDataClass = class$("com.ibm.workplace.presence.api.datamodel.NotifyData"))));
                        in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
                        return in.read_boolean();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                        // A declared application exception arrives as a repository ID string;
                        // onNotify declares only RemoteException, so it is reported as
                        // UnexpectedException carrying that ID.
                        java.lang.String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } finally {
                        // Runs on every exit path, including when in is still null because no
                        // reply stream was obtained.
                        this._releaseReply(in);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    // Converts ORB-level failures into the matching java.rmi.RemoteException
                    // subtype.
                    throw Util.mapSystemException(ex);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("onNotify", (class$notifyListenerClass != null ? class$notifyListenerClass : (class$notifyListenerClass = class$("com.ibm.workplace.presence.api.datamodel.NotifyListener"))));
                if (so == null) continue;
                try {
                    com.ibm.workplace.presence.api.datamodel.NotifyData dataCopy
                        = (com.ibm.workplace.presence.api.datamodel.NotifyData) javax.rmi.CORBA.Util.copyObject(data, _orb());
                    return ((com.ibm.workplace.presence.api.datamodel.NotifyListener) so.servant).onNotify(dataCopy);
                } catch (Throwable ex) {
                    // The exception is copied for the same by-value reason before wrapException
                    // rethrows it to the caller.
                    Throwable exCopy
                        = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                } finally {
                    // Pairs with the successful _servant_preinvoke and runs whether the servant
                    // returned or threw.
                    this._servant_postinvoke(so);
                }
            }
        }
    }

}
