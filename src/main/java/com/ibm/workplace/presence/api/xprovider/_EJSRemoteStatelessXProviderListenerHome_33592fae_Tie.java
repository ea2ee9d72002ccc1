/*
 * Serves remote IIOP calls on the XProviderListener home by turning each incoming operation into a
 * call on the target home object, and its result into a reply stream. The ORB hands every request
 * to _invoke, which matches the operation name to a private handler. That handler reads the
 * arguments, calls target and writes either the result or a declared EJB exception into a reply
 * from the ResponseHandler. setTarget must run before any request arrives, since every handler
 * calls through target. The orb field follows the delegate: _set_delegate sets or clears it, and
 * deactivate relies on it.
 */
package com.ibm.workplace.presence.api.xprovider;

import java.rmi.Remote;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA_2_3.portable.InputStream;

/**
 * IIOP tie for the XProviderListener home. It picks the operation by name, reads the arguments,
 * calls the target and writes the reply.
 */
public class _EJSRemoteStatelessXProviderListenerHome_33592fae_Tie extends org.omg.CORBA_2_3.portable.ObjectImpl implements javax.rmi.CORBA.Tie
{
  /**
   * Stays null until setTarget; a request that comes earlier fails with a NullPointerException,
   * which _invoke wraps in an UnknownException.
   */
  private EJSRemoteStatelessXProviderListenerHome_33592fae target = null;
  /**
   * Null while no delegate is set, in which case deactivate does nothing.
   */
  private ORB orb = null; 
  /**
   * Repository ids of the interfaces this object answers to, handed out by _ids.
   */
  private static final String[] _type_ids = {
    "RMI:com.ibm.workplace.presence.api.xprovider.XProviderListenerHome:0000000000000000",
    "RMI:javax.ejb.EJBHome:0000000000000000",
    "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
    "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000",
    "RMI:javax.ejb.EJBObject:0000000000000000"
  };
  public void setTarget(Remote target) {
    // Any target that is not an EJSRemoteStatelessXProviderListenerHome_33592fae fails here with a
    // ClassCastException.
    this.target = (EJSRemoteStatelessXProviderListenerHome_33592fae) target;
  }

  public Remote getTarget() {
    return target;
  }

  public org.omg.CORBA.Object thisObject() {
    return this;
  }

  /**
   * Clearing the delegate also nulls orb, so a second call finds nothing to disconnect.
   */
  public void deactivate() {
    if(orb != null) {
       orb.disconnect(this);
       _set_delegate(null);
    }
  }

  public ORB orb() {
    return this._orb();
  }

  /**
   * Connecting installs a delegate on this object, and the override below then caches the ORB from
   * it.
   */
  public void orb(ORB orb) {
    orb.connect(this);
  }

  public void _set_delegate(Delegate delegate) {
    super._set_delegate(delegate);
    if(delegate != null) {
      this.orb = this._orb();
    } else {
      this.orb = null;
    }
  }

  /**
   * Each is filled by loadClass on first use and reused after that; threads racing on the
   * unsynchronized check each load and store the same class.
   */
  static Class handleClass;
  static Class removeExceptionClass;
  static Class ejbMetaDataClass;
  static Class createExceptionClass;

  /**
   * A missing class surfaces as a NoClassDefFoundError; inside _invoke, the Throwable catch turns
   * it into an UnknownException.
   */
  static Class loadClass(String className) { 
    try { 
      return Class.forName(className); 
    } catch (ClassNotFoundException ex) { 
      throw new NoClassDefFoundError(ex.getMessage()); 
    } 
  }
  private OutputStream _get_EJBMetaData(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    EJBMetaData _result = target.getEJBMetaData();
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler.createReply();
    // write_value takes a Serializable, hence the cast; the metadata travels as a value typed
    // EJBMetaData.
    out.write_value((java.io.Serializable) _result, (ejbMetaDataClass == null) ? ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData") : ejbMetaDataClass);
    return out;
  }
  private OutputStream _get_homeHandle(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    HomeHandle _result = target.getHomeHandle();
    OutputStream out = handler.createReply();
    // Written as an abstract interface, so the handle can go either by reference or by value.
    Util.writeAbstractObject(out, _result);
    return out;
  }
  /**
   * Matches the name on its length first and then on exact equality, e.g. "create" is 6 long and
   * "_get_homeHandle" is 15. CORBA system exceptions pass through unchanged, and any other
   * Throwable leaves wrapped in an UnknownException.
   */
  public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler handler) throws org.omg.CORBA.SystemException {
    OutputStream out;
    try {
      org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
      // Dispatch on the length of the operation name first
      switch(method.length()) {
        case 6:
          if(method.equals("create")) {
            out = create(in, handler);
            return out;
          }
          break;
        case 15:
          if(method.equals("_get_homeHandle")) {
            out = _get_homeHandle(in, handler);
            return out;
          }
          break;
        case 16:
          if(method.equals("_get_EJBMetaData")) {
            out = _get_EJBMetaData(in, handler);
            return out;
          }
          break;
        // Both remove names are 24 characters long, so this case tests each in turn.
        case 24:
          if(method.equals("remove__java_lang_Object")) {
            out = remove__java_lang_Object(in, handler);
            return out;
          }
          if(method.equals("remove__javax_ejb_Handle")) {
            out = remove__javax_ejb_Handle(in, handler);
            return out;
          }
          break;
      }
      // Reached for any name that no case matched.
      throw new BAD_OPERATION();
    } catch(org.omg.CORBA.SystemException ex) {
      throw ex;
    } catch(java.lang.Throwable ex) {
      throw new org.omg.CORBA.portable.UnknownException(ex);
    }
  }
  /**
   * On success the new bean object goes back as a remote reference. A CreateException becomes an
   * exception reply holding its repository id string followed by the exception value; other
   * exceptions go up to _invoke.
   */
  private OutputStream create(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    OutputStream out;
    com.ibm.workplace.presence.api.xprovider.XProviderListener _result;
    try {
      _result = target.create();
    } catch(javax.ejb.CreateException ex) {
      String exName = "IDL:javax/ejb/CreateEx:1.0";
      org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
      _out.write_string(exName);
      _out.write_value(ex, (createExceptionClass == null) ? createExceptionClass = loadClass("javax.ejb.CreateException") : createExceptionClass);
      return _out;
    }
    out = handler.createReply();
    Util.writeRemoteObject(out, _result);
    return out;
  }
  private OutputStream remove__java_lang_Object(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    // The key arrives as an IDL any, so any serializable or remote key type can be read.
    Object key = Util.readAny(_in);
    try {
      target.remove(key);
    } catch(javax.ejb.RemoveException ex) {
      String exName = "IDL:javax/ejb/RemoveEx:1.0";
      org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
      _out.write_string(exName);
      _out.write_value(ex, (removeExceptionClass == null) ? removeExceptionClass = loadClass("javax.ejb.RemoveException") : removeExceptionClass);
      return _out;
    }
    OutputStream out = handler.createReply();
    return out;
  }
  private OutputStream remove__javax_ejb_Handle(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    // The handle is read as an abstract interface, matching how _get_homeHandle-style handles are
    // written.
    Handle handle = (Handle)_in.read_abstract_interface((handleClass == null) ? handleClass = loadClass("javax.ejb.Handle") : handleClass);
    try {
      target.remove(handle);
    } catch(javax.ejb.RemoveException ex) {
      String exName = "IDL:javax/ejb/RemoveEx:1.0";
      org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
      _out.write_string(exName);
      _out.write_value(ex, (removeExceptionClass == null) ? removeExceptionClass = loadClass("javax.ejb.RemoveException") : removeExceptionClass);
      return _out;
    }
    OutputStream out = handler.createReply();
    return out;
  }
  public String[] _ids() {
    return _type_ids;
  }
}
