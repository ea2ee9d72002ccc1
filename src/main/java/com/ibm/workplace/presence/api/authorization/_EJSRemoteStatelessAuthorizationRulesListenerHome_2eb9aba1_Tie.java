/*
 * Serves incoming IIOP requests for the AuthorizationRulesListener home by dispatching them to a
 * target bean home object. The _invoke method picks a handler from the operation name. Each
 * handler unmarshals its arguments, calls the target, and writes either a normal reply or an
 * exception reply that carries an id string followed by the exception value. setTarget must be
 * called before requests arrive, because every handler uses target. orb(ORB) connects the tie,
 * _set_delegate records or clears the ORB, and deactivate disconnects it. Exception and parameter
 * classes are cached in static fields through loadClass.
 */
package com.ibm.workplace.presence.api.authorization;

import java.io.Serializable;
import java.rmi.Remote;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

public class _EJSRemoteStatelessAuthorizationRulesListenerHome_2eb9aba1_Tie extends ObjectImpl implements Tie {
    /**
     * Stays null until setTarget is called, and every handler dereferences it.
     */
    private EJSRemoteStatelessAuthorizationRulesListenerHome_2eb9aba1 target = null;
    /**
     * Mirrors the ORB of the current delegate. deactivate uses it to tell whether the tie is
     * connected.
     */
    private ORB orb = null;
    
    /**
     * Repository ids this tie reports, with the home interface first.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000",
        "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
        "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000"
    };
    
    public _EJSRemoteStatelessAuthorizationRulesListenerHome_2eb9aba1_Tie() {
    }
    
    /**
     * The operation takes no arguments, so in is not read. The metadata is written as a value
     * typed as EJBMetaData.
     */
    private OutputStream _get_EJBMetaData(InputStream in, ResponseHandler reply) throws Throwable {
        EJBMetaData result = target.getEJBMetaData();
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createReply();
        out.write_value((Serializable)result,(ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData"))));
        return out;
    }
    
    /**
     * Written as an abstract interface, so the runtime type decides whether it goes as a reference
     * or as a value.
     */
    private OutputStream _get_homeHandle(InputStream in, ResponseHandler reply) throws Throwable {
        HomeHandle result = target.getHomeHandle();
        OutputStream out = reply.createReply();
        Util.writeAbstractObject(out, result);
        return out;
    }
    
    public String[] _ids() {
        return _type_ids;
    }
    
    public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler reply) throws SystemException {
        try {
            InputStream in = (InputStream)_in;
            // Switching on length filters cheaply before equals. For example, "_get_homeHandle" is
            // 15 characters and "_get_EJBMetaData" is 16. Both remove variants are 24, so equals
            // decides between them.
            switch (method.length()) {
            case 6:
                if (method.equals("create"))
                    return create(in, reply);
                else
                    break;
            case 24:
                if (method.equals("remove__java_lang_Object"))
                    return remove__java_lang_Object(in, reply);
                else {
                    if (method.equals("remove__javax_ejb_Handle"))
                        return remove__javax_ejb_Handle(in, reply);
                    else
                        break;
                }
            case 16:
                if (method.equals("_get_EJBMetaData"))
                    return _get_EJBMetaData(in, reply);
                else
                    break;
            case 15:
                if (method.equals("_get_homeHandle"))
                    return _get_homeHandle(in, reply);
                else
                    break;
            default:
                break;
            }
            // Reached for unknown lengths and for names of a known length that fail every equals
            // check.
            throw new BAD_OPERATION();
        } catch (SystemException ex) {
            // System exceptions, including the BAD_OPERATION just thrown, pass through unchanged.
            // Any other Throwable from unmarshalling or from the target becomes an
            // UnknownException.
            throw ex;
        } catch (Throwable ex) {
            throw new UnknownException(ex); 
        }
    }
    
    public void _set_delegate(Delegate delegate) {
        super._set_delegate(delegate);
        // Keeps orb in step with the delegate, so clearing the delegate also marks the tie as
        // disconnected.
        if (delegate != null)
            orb = _orb();
        else
            orb = null;
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    private OutputStream create(InputStream in, ResponseHandler reply) throws Throwable {
        AuthorizationRulesListener result;
        try {
            result = target.create();
        }
        catch (CreateException ex) {
            // The id string is written before the value, which is the layout a client stub reads:
            // id first, then the body.
            String exId = "IDL:javax/ejb/CreateEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createExceptionReply();
            out.write_string(exId);
            out.write_value(ex, (createExceptionClass != null ? createExceptionClass : (createExceptionClass = loadClass("javax.ejb.CreateException"))));
            return out;
        }
        OutputStream out = reply.createReply();
        // The created bean is returned as a remote reference, not by value.
        Util.writeRemoteObject(out, result);
        return out;
    }
    
    public void deactivate() {
        // After a disconnect, the delegate and orb are both cleared, so a second call does
        // nothing.
        if (orb != null) {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }
    
    public Remote getTarget() {
        return target;
    }
    
    public ORB orb() {
        return _orb();
    }
    
    public void orb(ORB orb) {
        // Connecting makes the ORB set this tie's delegate, which records the ORB through
        // _set_delegate.
        orb.connect(this);
    }
    
    private OutputStream remove__java_lang_Object(InputStream in, ResponseHandler reply) throws Throwable {
        // The primary key arrives as a CORBA any, so any key type can be passed.
        Object primaryKey = Util.readAny(in);
        try {
            target.remove(primaryKey);
        }
        catch (RemoveException ex) {
            String exId = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createExceptionReply();
            out.write_string(exId);
            out.write_value(ex, (removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException"))));
            return out;
        }
        // remove returns void, so the reply carries no body.
        OutputStream out = reply.createReply();
        return out;
    }
    
    private OutputStream remove__javax_ejb_Handle(InputStream in, ResponseHandler reply) throws Throwable {
        // Read as an abstract interface, mirroring how handles are written on the other side.
        Handle handle = (Handle)in.read_abstract_interface((handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle"))));
        try {
            target.remove(handle);
        }
        catch (RemoveException ex) {
            String exId = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)reply.createExceptionReply();
            out.write_string(exId);
            out.write_value(ex, (removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException"))));
            return out;
        }
        OutputStream out = reply.createReply();
        return out;
    }
    
    public void setTarget(Remote target) {
        // Any Remote that is not this home implementation fails the cast with a
        // ClassCastException.
        this.target = (EJSRemoteStatelessAuthorizationRulesListenerHome_2eb9aba1)target;
    }
    
    public org.omg.CORBA.Object thisObject() {
        return this;
    }
    
    /**
     * These fields stay null until a handler first needs them, then are reused.
     */
    static Class handleClass;
    static Class removeExceptionClass;
    static Class ejbMetaDataClass;
    static Class createExceptionClass;
}
