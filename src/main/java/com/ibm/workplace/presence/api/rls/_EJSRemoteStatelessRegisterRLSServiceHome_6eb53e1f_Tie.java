/*
 * Serves incoming CORBA requests for the home of the stateless RegisterRLSService bean. _invoke
 * selects a handler by operation name. Each handler reads any argument from the request stream,
 * calls the target home, and writes the result or an empty reply. create returns a
 * RegisterRLSService reference, and the two remove forms, selected by name, remove by key or by
 * handle. CreateException and RemoveException go back to the client as user exceptions, while
 * other failures surface as CORBA system exceptions. The orb field follows the delegate so that
 * deactivate can disconnect.
 */
package com.ibm.workplace.presence.api.rls;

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

public class _EJSRemoteStatelessRegisterRLSServiceHome_6eb53e1f_Tie extends ObjectImpl implements Tie {
    /**
     * Null until setTarget runs; every handler calls through it.
     */
    private EJSRemoteStatelessRegisterRLSServiceHome_6eb53e1f target = null;
    private ORB orb = null;
    /**
     * Repository IDs returned by _ids, led by the home interface.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.workplace.presence.api.rls.RegisterRLSServiceHome:0000000000000000", 
        "RMI:javax.ejb.EJBHome:0000000000000000", 
        "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", 
        "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000", 
        "RMI:javax.ejb.EJBObject:0000000000000000"};
    
    public String[] _ids() {
        return _type_ids;
    }
    
    public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler reply) throws SystemException {
      try {
        InputStream in = (InputStream) _in;
        // The name's length picks the case and equals confirms it. Both remove names are 24
        // characters long, for example "remove__javax_ejb_Handle", so case 24 tests the key form
        // first and then the handle form; create is the only 6-character name.
        switch (method.length())
        {
        /* remove__java_lang_Object(java.lang.Object) */
        case 24:
          if (method.equals("remove__java_lang_Object"))
            return remove__java_lang_Object(in, reply);
          if (method.equals("remove__javax_ejb_Handle"))
            return remove__javax_ejb_Handle(in, reply);
        break;
        /* create() */
        case 6:
          if (method.equals("create"))
            return create(in, reply);
        break;
        /* _get_homeHandle() */
        case 15:
          if (method.equals("_get_homeHandle"))
            return _get_homeHandle(in, reply);
        break;
        /* _get_EJBMetaData() */
        case 16:
          if (method.equals("_get_EJBMetaData"))
            return _get_EJBMetaData(in, reply);
        break;
        default:
          break;
        }
        // Reached for any name that no case matched.
        throw new BAD_OPERATION();
      } catch (SystemException ex) {
        throw ex;
      } catch (Throwable ex) {
        // Other Throwables, such as a NoClassDefFoundError from loadClass, become
        // UnknownException; CreateException and RemoveException are answered inside their handlers
        // and never get here.
        throw new UnknownException(ex);
      }
    }
    /**
     * Keeps orb in step with the delegate the ORB attaches or removes.
     */
    public void _set_delegate(Delegate delegate) {
        super._set_delegate(delegate);
        if (delegate != null)
            orb = _orb();
        else
            orb = null;
            
    }
    
    /**
     * Cached class for CreateException, loaded on the first failed create.
     */
    static Class createExceptionClass;
    
    /**
     * Turns a missing class into NoClassDefFoundError, which _invoke wraps as UnknownException.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Only acts while connected; _set_delegate(null) then clears orb, so repeat calls do nothing.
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
    
    private OutputStream _get_EJBMetaData(InputStream in, ResponseHandler reply)
        throws Throwable {
      EJBMetaData ejbMetaDataResult = (EJBMetaData)
            target.getEJBMetaData();
      
    
      // Metadata is sent as a value rather than a reference, which needs the 2.3 stream's
      // write_value and a Serializable result.
      org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
      _out.write_value((Serializable) ejbMetaDataResult, ejbMetaDataClass != null ?
           ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
      return _out;
    }
    
    static Class ejbMetaDataClass;
    
    private OutputStream _get_homeHandle(InputStream in, ResponseHandler reply)
        throws Throwable {
      HomeHandle homeHandleResult = (HomeHandle)
            target.getHomeHandle();
      
    
      OutputStream _out = (OutputStream) reply.createReply();
      
      // A HomeHandle is written as an abstract interface, sent as either a reference or a value.
      Util.writeAbstractObject(_out, homeHandleResult);
      return _out;
    }
    
    
    private OutputStream remove__java_lang_Object(InputStream in, ResponseHandler reply)
        throws Throwable {
      // The primary key's type is open, so it arrives as a CORBA any; it is read outside the try,
      // so only the remove call itself can produce a RemoveException reply.
      Object object = (Object) Util.readAny(in);
      try {
        target.remove(object);
      
    
        OutputStream _out = (OutputStream) reply.createReply();
        
        return _out;
      } catch (RemoveException ex) {
        // RemoveException goes back as a user exception: its repository ID string first, then the
        // exception as a value.
        String exName = "IDL:javax/ejb/RemoveEx:1.0";
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
        out.write_string(exName);
        out.write_value(ex, removeExceptionClass != null ?
           removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
        return out;
      }
    }
    
    /**
     * Lazily loaded classes for the handle argument and the RemoveException reply.
     */
    static Class handleClass;
    static Class removeExceptionClass;
    
    private OutputStream remove__javax_ejb_Handle(InputStream in, ResponseHandler reply)
        throws Throwable {
      // The handle is read as an abstract interface, matching how handles are written.
      Handle handle = (javax.ejb.Handle) in.read_abstract_interface(handleClass != null ?
           handleClass : (handleClass = loadClass("javax.ejb.Handle")));
      try {
        target.remove(handle);
      
    
        OutputStream _out = (OutputStream) reply.createReply();
        
        return _out;
      } catch (RemoveException ex) {
        String exName = "IDL:javax/ejb/RemoveEx:1.0";
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
        out.write_string(exName);
        out.write_value(ex, removeExceptionClass != null ?
           removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
        return out;
      }
    }
    
    
    public ORB orb() {
        return _orb();
    }
    
    /**
     * Connecting hands this servant to the ORB; any delegate the ORB installs is recorded in orb
     * by _set_delegate.
     */
    public void orb(ORB orb) {
        orb.connect(this);
    }
    
    private OutputStream create(InputStream in, ResponseHandler reply)
        throws Throwable {
      try {
        RegisterRLSService objectResult = (RegisterRLSService)
              target.create();
        
      
        OutputStream _out = (OutputStream) reply.createReply();
        
        // The new bean is returned as an object reference that the client can narrow to
        // RegisterRLSService.
        Util.writeRemoteObject(_out, objectResult);
        return _out;
      } catch (CreateException ex) {
        // CreateException is sent as a user exception in the same layout as RemoveException, with
        // the ID string first and the value after it.
        String exName = "IDL:javax/ejb/CreateEx:1.0";
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
        out.write_string(exName);
        out.write_value(ex, createExceptionClass != null ?
           createExceptionClass : (createExceptionClass = loadClass("javax.ejb.CreateException")));
        return out;
      }
    }
    
    /**
     * Anything other than the expected home type fails with ClassCastException.
     */
    public void setTarget(Remote target) {
        this.target = (EJSRemoteStatelessRegisterRLSServiceHome_6eb53e1f) target;
    }
    
}
