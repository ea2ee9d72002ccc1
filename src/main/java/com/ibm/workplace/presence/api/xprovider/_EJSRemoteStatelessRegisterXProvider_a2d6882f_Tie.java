/*
 * Receives IIOP requests for a register bean object and forwards them to the target wrapper.
 * _invoke picks a handler by one character of the operation name and then confirms the full name.
 * The two business operations read an XProviderData value and reply with an int status. The
 * generic EJB operations (home, handle, primary key, remove, isIdentical) call through the
 * EJSWrapper base. A declared RemoveException becomes an exception reply; CORBA system exceptions
 * pass through, and any other throwable becomes an UnknownException. setTarget must be called
 * first, and orb tracks the delegate so that deactivate disconnects only a connected object.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.Remote;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA_2_3.portable.InputStream;

public class _EJSRemoteStatelessRegisterXProvider_a2d6882f_Tie extends org.omg.CORBA_2_3.portable.ObjectImpl implements javax.rmi.CORBA.Tie
{
  /**
   * Set by setTarget; every handler dereferences it.
   */
  private EJSRemoteStatelessRegisterXProvider_a2d6882f target = null;
  /**
   * Updated by _set_delegate, and null while the object is not connected.
   */
  private ORB orb = null; 
  /**
   * The business interface comes first, followed by the EJB and container interfaces the object
   * reports supporting.
   */
  private static final String[] _type_ids = {
    "RMI:com.ibm.workplace.presence.api.xprovider.RegisterXProvider:0000000000000000",
    "RMI:javax.ejb.EJBObject:0000000000000000",
    "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
    "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"
  };
  public void setTarget(Remote target) {
    this.target = (EJSRemoteStatelessRegisterXProvider_a2d6882f) target;
  }

  public Remote getTarget() {
    return target;
  }

  public org.omg.CORBA.Object thisObject() {
    return this;
  }

  /**
   * Clearing the delegate resets orb to null, so repeated calls do nothing.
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

  public void orb(ORB orb) {
    orb.connect(this);
  }

  /**
   * The ORB can be read back only while a delegate is present, so the cached reference is dropped
   * when the delegate is cleared.
   */
  public void _set_delegate(Delegate delegate) {
    super._set_delegate(delegate);
    if(delegate != null) {
      this.orb = this._orb();
    } else {
      this.orb = null;
    }
  }

  /**
   * Each is loaded on first use by the handlers and reused afterwards.
   */
  static Class removeExceptionClass;
  static Class ejbObjectClass;
  static Class xProviderDataClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, which _invoke wraps in an
   * UnknownException for the client.
   */
  static Class loadClass(String className) { 
    try { 
      return Class.forName(className); 
    } catch (ClassNotFoundException ex) { 
      throw new NoClassDefFoundError(ex.getMessage()); 
    } 
  }
  private OutputStream _get_EJBHome(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    javax.ejb.EJBHome _result = ((EJSWrapper)target).getEJBHome();
    OutputStream out = handler.createReply();
    Util.writeRemoteObject(out, _result);
    return out;
  }
  private OutputStream _get_handle(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    javax.ejb.Handle _result = ((EJSWrapper)target).getHandle();
    OutputStream out = handler.createReply();
    Util.writeAbstractObject(out, _result);
    return out;
  }
  private OutputStream _get_primaryKey(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    // The key is written as a CORBA any because its type is not fixed.
    Object _result = ((EJSWrapper)target).getPrimaryKey();
    OutputStream out = handler.createReply();
    Util.writeAny(out, _result);
    return out;
  }
  public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler handler) throws org.omg.CORBA.SystemException {
    OutputStream out;
    try {
      org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
      // The sixth character tells the operation names apart
      switch(method.charAt(5)) {
        // Index 5 is 't' in registerXProvider_, 'i' in unregisterXProvider, 'E' in _get_EJBHome,
        // 'e' in remove, 'n' in isIdentical, 'h' in _get_handle and 'p' in _get_primaryKey, so
        // each character selects one name.
        case 't':
          // The wire name registerXProvider_ is served by the target's registerXProvider method.
          if(method.equals("registerXProvider_")) {
            out = registerXProvider_(in, handler);
            return out;
          }
          break;
        case 'i':
          if(method.equals("unregisterXProvider")) {
            out = unregisterXProvider(in, handler);
            return out;
          }
          break;
        case 'E':
          if(method.equals("_get_EJBHome")) {
            out = _get_EJBHome(in, handler);
            return out;
          }
          break;
        case 'e':
          if(method.equals("remove")) {
            out = remove(in, handler);
            return out;
          }
          break;
        case 'n':
          if(method.equals("isIdentical")) {
            out = isIdentical(in, handler);
            return out;
          }
          break;
        case 'h':
          if(method.equals("_get_handle")) {
            out = _get_handle(in, handler);
            return out;
          }
          break;
        case 'p':
          if(method.equals("_get_primaryKey")) {
            out = _get_primaryKey(in, handler);
            return out;
          }
          break;
      }
      // A name that matches no case, or whose full text differs from the selected name, is
      // rejected with BAD_OPERATION.
      throw new BAD_OPERATION();
    } catch(org.omg.CORBA.SystemException ex) {
      // CORBA system exceptions pass through unchanged, and any other throwable reaches the client
      // as an UnknownException.
      throw ex;
    } catch(java.lang.Throwable ex) {
      throw new org.omg.CORBA.portable.UnknownException(ex);
    }
  }
  private OutputStream remove(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    OutputStream out;
    try {
      ((EJSWrapper)target).remove();
    } catch(javax.ejb.RemoveException ex) {
      // The exception reply carries the repository id string first and the serialized
      // RemoveException after it.
      String exName = "IDL:javax/ejb/RemoveEx:1.0";
      org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
      _out.write_string(exName);
      _out.write_value(ex, (removeExceptionClass == null) ? removeExceptionClass = loadClass("javax.ejb.RemoveException") : removeExceptionClass);
      return _out;
    }
    out = handler.createReply();
    return out;
  }
  private OutputStream isIdentical(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    // The other object arrives as a CORBA object reference, typed as EJBObject, and the wrapper
    // compares it with itself.
    javax.ejb.EJBObject opb = (javax.ejb.EJBObject)_in.read_Object((ejbObjectClass == null) ? ejbObjectClass = loadClass("javax.ejb.EJBObject") : ejbObjectClass);
    boolean _result = ((EJSWrapper)target).isIdentical(opb);
    OutputStream out = handler.createReply();
    out.write_boolean(_result);
    return out;
  }
  private OutputStream registerXProvider_(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    // The argument is unmarshalled by value as XProviderData, and its class is cached on first
    // use.
    com.ibm.workplace.presence.api.xprovider.XProviderData xProviderData = (com.ibm.workplace.presence.api.xprovider.XProviderData) _in.read_value((xProviderDataClass == null) ? xProviderDataClass = loadClass("com.ibm.workplace.presence.api.xprovider.XProviderData") : xProviderDataClass);
    int _result = target.registerXProvider(xProviderData);
    OutputStream out = handler.createReply();
    // The int status is written as a CORBA long, which holds 32 bits.
    out.write_long(_result);
    return out;
  }
  private OutputStream unregisterXProvider(InputStream _in,ResponseHandler handler) throws java.lang.Throwable {
    com.ibm.workplace.presence.api.xprovider.XProviderData xProviderData = (com.ibm.workplace.presence.api.xprovider.XProviderData) _in.read_value((xProviderDataClass == null) ? xProviderDataClass = loadClass("com.ibm.workplace.presence.api.xprovider.XProviderData") : xProviderDataClass);
    // Mirrors registerXProvider_: it reads the same value type and replies with the target's int
    // status.
    int _result = target.unregisterXProvider(xProviderData);
    OutputStream out = handler.createReply();
    out.write_long(_result);
    return out;
  }
  public String[] _ids() {
    return _type_ids;
  }
}
