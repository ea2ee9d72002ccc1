/*
 * Serves incoming CORBA requests for a stateless RegisterRLSService bean. _invoke picks a handler
 * from one character of the operation name. Each handler reads its argument, calls the target, and
 * writes the result. The register and unregister handlers pass an RLSProviderData value to the
 * target and send back its int result, while the EJBObject operations go through the target's
 * EJSWrapper side. The orb field tracks the delegate so deactivate can disconnect, and the target
 * given to setTarget must be present before requests arrive.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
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

public class _EJSRemoteStatelessRegisterRLSService_6eb53e1f_Tie extends ObjectImpl implements Tie {
    /**
     * Null until setTarget runs; every handler uses it.
     */
    private EJSRemoteStatelessRegisterRLSService_6eb53e1f target = null;
    private ORB orb = null;
    /**
     * Repository IDs returned by _ids, led by the service interface.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.workplace.presence.api.rls.RegisterRLSService:0000000000000000", 
        "RMI:javax.ejb.EJBObject:0000000000000000", 
        "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", 
        "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"};
    
    public String[] _ids() {
        return _type_ids;
    }
    
    public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler reply) throws SystemException {
      try {
        InputStream in = (InputStream) _in;
        // The character at index 5 differs across all seven names, so it selects a single
        // candidate, which equals then confirms. For example, "registerRlsService_" has 't' at
        // index 5, "unregisterRlsService" has 'i', and "remove" has 'e'.
        switch (method.charAt(5))
        {
        /* remove() */
        case 'e':
          if (method.equals("remove"))
            return remove(in, reply);
        break;
        /* registerRlsService(com.ibm.workplace.presence.api.rls.RLSProviderData) */
        case 't':
          if (method.equals("registerRlsService_"))
            return registerRlsService_(in, reply);
        break;
        /* unregisterRlsService(com.ibm.workplace.presence.api.rls.RLSProviderData) */
        case 'i':
          if (method.equals("unregisterRlsService"))
            return unregisterRlsService(in, reply);
        break;
        /* _get_handle() */
        case 'h':
          if (method.equals("_get_handle"))
            return _get_handle(in, reply);
        break;
        /* isIdentical(javax.ejb.EJBObject) */
        case 'n':
          if (method.equals("isIdentical"))
            return isIdentical(in, reply);
        break;
        /* _get_primaryKey() */
        case 'p':
          if (method.equals("_get_primaryKey"))
            return _get_primaryKey(in, reply);
        break;
        /* _get_EJBHome() */
        case 'E':
          if (method.equals("_get_EJBHome"))
            return _get_EJBHome(in, reply);
        break;
        default:
          break;
        }
        // Reached by any name whose index-5 character or full text matches no case.
        throw new BAD_OPERATION();
      } catch (SystemException ex) {
        throw ex;
      } catch (Throwable ex) {
        // Failures other than CORBA system exceptions, including a NoClassDefFoundError from
        // loadClass, are wrapped as UnknownException.
        throw new UnknownException(ex);
      }
    }
    /**
     * Refreshes or clears orb whenever the ORB changes the delegate.
     */
    public void _set_delegate(Delegate delegate) {
        super._set_delegate(delegate);
        if (delegate != null)
            orb = _orb();
        else
            orb = null;
            
    }
    
    /**
     * Lazily loaded classes for the RemoveException reply and the isIdentical argument.
     */
    static Class removeExceptionClass;
    static Class ejbObjectClass;
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * A no-op unless connected; clearing the delegate nulls orb, so it acts at most once per
     * connection.
     */
    public void deactivate() {
        if (orb != null) {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }
    
    public Remote getTarget() {
        return target;
    }
    
    public org.omg.CORBA.Object thisObject() {
        return this;
    }
    
    private OutputStream _get_EJBHome(InputStream in, ResponseHandler reply)
        throws Throwable {
      // target must also be an EJSWrapper for these EJBObject operations.
      EJBHome ejbHomeResult = (EJBHome)
            ((EJSWrapper) target).getEJBHome();
      
    
      OutputStream _out = (OutputStream) reply.createReply();
      
      Util.writeRemoteObject(_out, ejbHomeResult);
      return _out;
    }
    
    
    private OutputStream _get_handle(InputStream in, ResponseHandler reply)
        throws Throwable {
      Handle handleResult = (Handle)
            ((EJSWrapper) target).getHandle();
      
    
      OutputStream _out = (OutputStream) reply.createReply();
      
      // The Handle goes out as an abstract interface, either as a reference or as a value.
      Util.writeAbstractObject(_out, handleResult);
      return _out;
    }
    
    
    private OutputStream isIdentical(InputStream in, ResponseHandler reply)
        throws Throwable {
      // The compared object arrives as a reference and is narrowed to EJBObject.
      EJBObject ejbObject = (EJBObject) in.read_Object(ejbObjectClass != null ?
           ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
    
      boolean booleanResult = (boolean)
            ((EJSWrapper) target).isIdentical(ejbObject);
    
      OutputStream _out = (OutputStream) reply.createReply();
      _out.write_boolean(booleanResult);
      return _out;
    }
    
    
    private OutputStream _get_primaryKey(InputStream in, ResponseHandler reply)
        throws Throwable {
      Object objectResult = (Object)
            ((EJSWrapper) target).getPrimaryKey();
      
    
      OutputStream _out = (OutputStream) reply.createReply();
      
      // The key's type is not fixed, so it is sent as a self-describing any.
      Util.writeAny(_out, objectResult);
      return _out;
    }
    
    
    private OutputStream remove(InputStream in, ResponseHandler reply)
        throws Throwable {
      try {
        ((EJSWrapper) target).remove();
      
    
        OutputStream _out = (OutputStream) reply.createReply();
        
        return _out;
      } catch (RemoveException ex) {
        // RemoveException is returned as a user exception: the repository ID string, then the
        // exception value.
        String exName = "IDL:javax/ejb/RemoveEx:1.0";
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
        out.write_string(exName);
        out.write_value(ex, removeExceptionClass != null ?
           removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
        return out;
      }
    }
    
    /**
     * Cached class for RLSProviderData, shared by register and unregister.
     */
    static Class rlsProviderDataClass;
    
    private OutputStream registerRlsService_(InputStream in, ResponseHandler reply)
        throws Throwable {
      // The provider data is read by value as an RLSProviderData.
      RLSProviderData data = (RLSProviderData) in.read_value(rlsProviderDataClass != null ?
           rlsProviderDataClass : (rlsProviderDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSProviderData")));
    
      int i = (int)
            target.registerRlsService(data);
      
    
      OutputStream _out = (OutputStream) reply.createReply();
      // The int result goes out as a 32-bit CORBA long.
      _out.write_long(i);
      return _out;
    }
    
    
    /**
     * Mirrors registerRlsService_ but calls unregisterRlsService on the target; its int result is
     * written the same way.
     */
    private OutputStream unregisterRlsService(InputStream in, ResponseHandler reply)
        throws Throwable {
      RLSProviderData data = (RLSProviderData) in.read_value(rlsProviderDataClass != null ?
           rlsProviderDataClass : (rlsProviderDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSProviderData")));
    
      int i = (int)
            target.unregisterRlsService(data);
      
    
      OutputStream _out = (OutputStream) reply.createReply();
      _out.write_long(i);
      return _out;
    }
    
    
    public ORB orb() {
        return _orb();
    }
    
    /**
     * Connecting hands this servant to the ORB; any delegate it installs is recorded in orb by
     * _set_delegate.
     */
    public void orb(ORB orb) {
        orb.connect(this);
    }
    
    /**
     * A Remote of any other type fails with ClassCastException.
     */
    public void setTarget(Remote target) {
        this.target = (EJSRemoteStatelessRegisterRLSService_6eb53e1f) target;
    }
    
}
