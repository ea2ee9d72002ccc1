/*
 * Serves incoming CORBA requests for a stateless listener. _invoke picks a handler by operation
 * name. Each handler reads its arguments from the request stream in wire order, calls the target
 * set through setTarget, and writes the result or an empty reply. Notification and
 * request-completion calls go to the target itself, while the EJBObject operations go through its
 * EJSWrapper side. _set_delegate keeps the orb field in step with the delegate, and deactivate
 * uses that field to disconnect. A target must be set before any request arrives, since every
 * handler dereferences it.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.Remote;
import java.util.Collection;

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

public class _EJSRemoteStatelessRLSListener_2f2cf4d1_Tie extends ObjectImpl implements Tie {
    /**
     * Null until setTarget runs; a request arriving earlier fails with NullPointerException, which
     * _invoke reports as UnknownException.
     */
    private EJSRemoteStatelessRLSListener_2f2cf4d1 target = null;
    /**
     * Mirrors the delegate's ORB: it is non-null exactly while a delegate is attached, which is
     * what deactivate tests.
     */
    private ORB orb = null;
    /**
     * Repository IDs returned by _ids, listing the remote interfaces this object answers to; the
     * first entry is the listener interface itself.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.workplace.presence.api.rls.RLSListener:0000000000000000", 
        "RMI:javax.ejb.EJBObject:0000000000000000", 
        "RMI:com.ibm.workplace.presence.api.rls.RLSNotifyListener:0000000000000000", 
        "RMI:com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener:0000000000000000", 
        "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", 
        "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"};
    
    public String[] _ids() {
        return _type_ids;
    }
    
    /**
     * Dispatches one request: the switch on the name's length narrows the candidates, and equals
     * confirms the exact name, so a different name of the same length falls through to
     * BAD_OPERATION.
     */
    public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler reply) throws SystemException {
      try {
        InputStream in = (InputStream) _in;
        // Example: "remove" has length 6 and reaches case 6, while "onRequestCompleted" has length
        // 18. Both "_get_handle" and "isIdentical" have length 11, so case 11 tests them in turn.
        switch (method.length())
        {
        /* onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection(com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData,java.util.Collection) */
        case 90:
          if (method.equals("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection"))
            return onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection(in, reply);
        break;
        /* onRequestCompleted(com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData,int) */
        case 18:
          if (method.equals("onRequestCompleted"))
            return onRequestCompleted(in, reply);
        break;
        /* onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection__java_util_Collection(com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData,java.util.Collection,java.util.Collection) */
        case 112:
          if (method.equals("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection__java_util_Collection"))
            return onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection__java_util_Collection(in, reply);
        break;
        /* _get_primaryKey() */
        case 15:
          if (method.equals("_get_primaryKey"))
            return _get_primaryKey(in, reply);
        break;
        /* remove() */
        case 6:
          if (method.equals("remove"))
            return remove(in, reply);
        break;
        /* _get_handle() */
        case 11:
          if (method.equals("_get_handle"))
            return _get_handle(in, reply);
          if (method.equals("isIdentical"))
            return isIdentical(in, reply);
        break;
        /* _get_EJBHome() */
        case 12:
          if (method.equals("_get_EJBHome"))
            return _get_EJBHome(in, reply);
        break;
        default:
          break;
        }
        // Reached for any name that no case matched.
        throw new BAD_OPERATION();
      } catch (SystemException ex) {
        // CORBA system exceptions, including the BAD_OPERATION above, pass through unchanged.
        throw ex;
      } catch (Throwable ex) {
        // Anything else a handler or the target throws, such as a NoClassDefFoundError from
        // loadClass, is wrapped so the client receives a CORBA UnknownException; RemoveException
        // never gets here because remove answers it as a user exception.
        throw new UnknownException(ex);
      }
    }
    /**
     * Called when the ORB attaches or detaches this servant; orb is refreshed from the new
     * delegate or cleared along with it.
     */
    public void _set_delegate(Delegate delegate) {
        super._set_delegate(delegate);
        if (delegate != null)
            orb = _orb();
        else
            orb = null;
            
    }
    
    /**
     * Cached class for RemoveException, filled on its first use in remove.
     */
    static Class removeExceptionClass;
    
    /**
     * Resolves a class by name for marshalling; a missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Does nothing unless connected; clearing the delegate also nulls orb through _set_delegate,
     * so a second call is a no-op.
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
      // EJBObject operations are served by the target's EJSWrapper side, so target must also be an
      // EJSWrapper.
      EJBHome ejbHomeResult = (EJBHome)
            ((EJSWrapper) target).getEJBHome();
      
    
      OutputStream _out = (OutputStream) reply.createReply();
      
      // The home is written as an object reference, not as a value.
      Util.writeRemoteObject(_out, ejbHomeResult);
      return _out;
    }
    
    
    private OutputStream _get_handle(InputStream in, ResponseHandler reply)
        throws Throwable {
      Handle handleResult = (Handle)
            ((EJSWrapper) target).getHandle();
      
    
      OutputStream _out = (OutputStream) reply.createReply();
      
      // A Handle is marshalled as an abstract interface, which the stream sends as either an
      // object reference or a value.
      Util.writeAbstractObject(_out, handleResult);
      return _out;
    }
    
    /**
     * Cached class for EJBObject, filled on its first use in isIdentical.
     */
    static Class ejbObjectClass;
    
    private OutputStream isIdentical(InputStream in, ResponseHandler reply)
        throws Throwable {
      // The argument arrives as an object reference and is narrowed to EJBObject before the
      // comparison.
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
      
      // The key's type is not fixed, so it is sent as a CORBA any that carries its own type.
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
        // A RemoveException is reported as a user exception: the repository ID string goes first
        // so the client can pick the exception type, then the exception itself follows as a value.
        String exName = "IDL:javax/ejb/RemoveEx:1.0";
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
        out.write_string(exName);
        out.write_value(ex, removeExceptionClass != null ?
           removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
        return out;
      }
    }
    
    /**
     * Cached classes for the onNotify and onRequestCompleted arguments, shared by all three of
     * those handlers.
     */
    static Class rlsServiceSubscribeDataClass;
    static Class collectionClass;
    
    private OutputStream onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection__java_util_Collection(InputStream in, ResponseHandler reply)
        throws Throwable {
      // Arguments are read in the order the caller wrote them: subscribe data, then the first and
      // second collections; reordering these reads would misparse the stream.
      RLSServiceSubscribeData rlsUser = (RLSServiceSubscribeData) in.read_value(rlsServiceSubscribeDataClass != null ?
           rlsServiceSubscribeDataClass : (rlsServiceSubscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")));
      Collection col1 = (Collection) in.read_value(collectionClass != null ?
           collectionClass : (collectionClass = loadClass("java.util.Collection")));
      Collection col2 = (Collection) in.read_value(collectionClass != null ?
           collectionClass : (collectionClass = loadClass("java.util.Collection")));
    
      target.onNotify(rlsUser, col1, col2);
    
      // A void operation still needs an empty normal reply.
      OutputStream _out = (OutputStream) reply.createReply();
      
      return _out;
    }
    
    
    /**
     * Two-argument form; its operation name carries the parameter types, which sets it apart from
     * the three-argument form in the dispatch.
     */
    private OutputStream onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection(InputStream in, ResponseHandler reply)
        throws Throwable {
      RLSServiceSubscribeData rlsUser = (RLSServiceSubscribeData) in.read_value(rlsServiceSubscribeDataClass != null ?
           rlsServiceSubscribeDataClass : (rlsServiceSubscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")));
      Collection col1 = (Collection) in.read_value(collectionClass != null ?
           collectionClass : (collectionClass = loadClass("java.util.Collection")));
    
      target.onNotify(rlsUser, col1);
    
      OutputStream _out = (OutputStream) reply.createReply();
      
      return _out;
    }
    
    
    private OutputStream onRequestCompleted(InputStream in, ResponseHandler reply)
        throws Throwable {
      RLSServiceSubscribeData rlsServiceSubscribeData = (RLSServiceSubscribeData) in.read_value(rlsServiceSubscribeDataClass != null ?
           rlsServiceSubscribeDataClass : (rlsServiceSubscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")));
      // A CORBA long is 32 bits, which matches the Java int parameter.
      int i = in.read_long();
    
      target.onRequestCompleted(rlsServiceSubscribeData, i);
    
      OutputStream _out = (OutputStream) reply.createReply();
      
      return _out;
    }
    
    
    public ORB orb() {
        return _orb();
    }
    
    /**
     * Connects this servant to the given ORB; any delegate the ORB installs passes through
     * _set_delegate, which records the ORB in orb.
     */
    public void orb(ORB orb) {
        orb.connect(this);
    }
    
    /**
     * Any Remote other than the expected wrapper type fails here with ClassCastException.
     */
    public void setTarget(Remote target) {
        this.target = (EJSRemoteStatelessRLSListener_2f2cf4d1) target;
    }
    
}
