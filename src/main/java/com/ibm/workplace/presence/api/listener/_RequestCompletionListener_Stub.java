/*
 * Client-side RMI-IIOP proxy for RequestCompletionListener, whose onRequestCompleted sends a
 * request ID, an int status and a property map to the listener and returns its boolean answer. For
 * a remote target it writes the three arguments in signature order into a CORBA request. For a
 * co-located target it hands the servant ORB-made copies of the string and map, passing the
 * primitive status unchanged. Three static Class fields, filled lazily through class$ and shared
 * by all instances, supply the types for marshaling and servant lookup.
 */
package com.ibm.workplace.presence.api.listener;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

public class _RequestCompletionListener_Stub extends Stub implements RequestCompletionListener, java.rmi.Remote
{
    private final static String[] _type_ids = {
        "RMI:com.ibm.workplace.presence.api.listener.RequestCompletionListener:0000000000000000"
    };

    static java.lang.Class class$stringClass;
    static java.lang.Class class$mapClass;
    static java.lang.Class class$requestCompletionListenerClass;

    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Same lazy lookup helper as used for every Class cache here: a missing class becomes
     * NoClassDefFoundError.
     */
    static java.lang.Class class$(String name) {
            try {
                    return java.lang.Class.forName(name);
            } catch (java.lang.ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
    }

    public boolean onRequestCompleted(java.lang.String requestId, int status, java.util.Map properties) throws java.rmi.RemoteException
    {
        // Retry after a remarshal request or when no local servant could be obtained
        while (true) {
            if (!Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out
                            = (org.omg.CORBA_2_3.portable.OutputStream) this._request("onRequestCompleted", true);
                        // Arguments are written in the order of the method signature; the
                        // receiving side reads them back in that order, so reordering these writes
                        // would misalign the call.
                        out.write_value(requestId, (class$stringClass != null ? class$stringClass : (class$stringClass = class$("java.lang.String"))));
                        // status goes out as an IDL long, a 32-bit value that matches Java int.
                        out.write_long(status);
                        // write_value takes a Serializable, hence the cast; a Map implementation
                        // that is not Serializable throws ClassCastException here, which neither
                        // catch clause handles.
                        out.write_value((java.io.Serializable) properties, (class$mapClass != null ? class$mapClass : (class$mapClass = class$("java.util.Map"))));
                        in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
                        return in.read_boolean();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                        java.lang.String _id = in.read_string();
                        // The application exception's repository ID is all that is read; the
                        // caller sees it only inside UnexpectedException.
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } finally {
                        // Releases the reply stream on every exit path, even when in is still
                        // null.
                        this._releaseReply(in);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    // Converts ORB-level failures into the matching java.rmi.RemoteException
                    // subtype.
                    throw Util.mapSystemException(ex);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("onRequestCompleted", (class$requestCompletionListenerClass != null ? class$requestCompletionListenerClass : (class$requestCompletionListenerClass = class$("com.ibm.workplace.presence.api.listener.RequestCompletionListener"))));
                if (so == null) continue;
                try {
                    // Copying both references in one copyObjects call preserves any sharing
                    // between requestId and properties in the copies.
                    Object callCopies[] = Util.copyObjects(
                            new Object[]{requestId, properties}, _orb());
                    // Copies come back in the order passed: index 0 is the request ID, index 1 the
                    // map.
                    String requestIdCopy = (String)callCopies[0];
                    java.util.Map propertiesCopy = (java.util.Map)callCopies[1];
                    return ((com.ibm.workplace.presence.api.listener.RequestCompletionListener) so.servant).onRequestCompleted(requestIdCopy, status, propertiesCopy);
                } catch (Throwable ex) {
                    // The exception is copied before wrapException rethrows it, so the caller
                    // never holds the servant's own instance.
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
