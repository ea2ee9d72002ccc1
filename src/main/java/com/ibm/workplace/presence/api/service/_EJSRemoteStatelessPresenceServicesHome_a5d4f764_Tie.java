/*
 * CORBA tie that receives requests for the presence service home and dispatches them to an
 * EJSRemoteStatelessPresenceServicesHome_a5d4f764 target. _invoke selects a handler by the
 * operation name's length and then its exact text. Each handler reads its arguments from the
 * request stream, calls the target, and writes either a normal reply or an exception reply. The
 * orb field follows the delegate set through _set_delegate, and deactivate uses it to disconnect.
 * Class objects needed for marshalling are loaded on first use and cached in static fields.
 */
package com.ibm.workplace.presence.api.service;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA_2_3.portable.InputStream;

public class _EJSRemoteStatelessPresenceServicesHome_a5d4f764_Tie extends org.omg.CORBA_2_3.portable.ObjectImpl implements Tie {
  
  /**
   * Set by setTarget; every handler dereferences it, so a target must be set before requests are
   * dispatched.
   */
  private EJSRemoteStatelessPresenceServicesHome_a5d4f764 target = null;
  
  /**
   * Kept in step with the delegate by _set_delegate: non-null only while a delegate is attached,
   * which is what deactivate tests.
   */
  private ORB orb = null;
  
  /**
   * Repository IDs returned by _ids, naming the interfaces this tie reports it supports.
   */
  private static final String[] _type_ids = {
      "RMI:com.ibm.workplace.presence.api.service.PresenceServicesHome:0000000000000000", 
      "RMI:javax.ejb.EJBHome:0000000000000000", 
      "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", 
      "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000", 
      "RMI:javax.ejb.EJBObject:0000000000000000"};
   
  
  /**
   * Each is filled by classForName the first time a handler needs it and reused afterwards.
   */
  static Class handleClass, removeExceptionClass, ejbMetaDataClass, createExceptionClass;
  
  public _EJSRemoteStatelessPresenceServicesHome_a5d4f764_Tie() {}

  /**
   * Casts to the home wrapper type, so passing any other Remote throws ClassCastException.
   */
  public void setTarget(java.rmi.Remote target) {
    this.target = (EJSRemoteStatelessPresenceServicesHome_a5d4f764)target; 
  }
  
  public java.rmi.Remote getTarget() {
    return target; 
  }
  
  public org.omg.CORBA.Object thisObject() {
    return this; 
  }
  
  /**
   * Does nothing when no delegate is attached; otherwise it disconnects from the ORB and clears
   * the delegate, which also nulls orb through _set_delegate.
   */
  public void deactivate() {
    
    if (orb != null) {
      orb.disconnect(this);
      _set_delegate(null);    
    } 
  }
  
  public ORB orb() {
    return _orb(); 
  }
  
  /**
   * Connects this tie to the given ORB without assigning the orb field directly.
   */
  public void orb(ORB orb) {
    orb.connect(this);
  }
  
  public String[] _ids() {
    return _type_ids; 
  }
  
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, 
                                                   org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
    try {
      org.omg.CORBA_2_3.portable.InputStream in = 
        (org.omg.CORBA_2_3.portable.InputStream)input;

      // Switching on length narrows the candidates before the string compare. For example,
      // "create" has length 6 and reaches only the create branch. Both remove variants have length
      // 24, so equals tells them apart.
      switch (method.length()) {
        case 6: // create
          if (method.equals("create")) {
            return create(in, handler);
          }
          break;
          
        case 16: // _get_EJBMetaData
          if (method.equals("_get_EJBMetaData")) {
            return _get_EJBMetaData(in, handler);
          }
          break;
        
        case 24: 
          if (method.equals("remove__java_lang_Object")) {
            return remove__java_lang_Object(in, handler);
          }
          else if (method.equals("remove__javax_ejb_Handle")) {
            return remove__javax_ejb_Handle(in, handler);
          }
          break;
         
        case 15: // _get_homeHandle
          if (method.equals("_get_homeHandle")) {
            return _get_homeHandle(in, handler);
          }
          break;
        
      }
      // Reached when no case matches, including a name whose length fits a case but whose text
      // does not.
      throw new BAD_OPERATION(); 
    }
    
    catch (org.omg.CORBA.SystemException cex) {
      throw cex; 
    }
    catch (Throwable ex) {
      throw new org.omg.CORBA.portable.UnknownException(ex);
    }
  }
  
  /**
   * Keeps orb in step with the delegate: it is refreshed from the delegate when one is set and
   * cleared when it is removed.
   */
  public void _set_delegate(org.omg.CORBA.portable.Delegate delegate) {
    super._set_delegate(delegate);
    if (delegate != null) {
      orb = _orb();
    }
    else {
      orb = null;
    }
  }
  
  // Request handlers
  
  
  
  
  private OutputStream _get_EJBMetaData(InputStream $in, ResponseHandler $rh) throws Throwable {  
    
    EJBMetaData $result = target.getEJBMetaData();
    org.omg.CORBA_2_3.portable.OutputStream out =
      (org.omg.CORBA_2_3.portable.OutputStream)$rh.createReply();
    // The metadata is written as a value type, so the result must be Serializable for the cast to
    // succeed.
    out.write_value((java.io.Serializable)$result, ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")));
    
    return out;   
  }
  
  
  
  private OutputStream _get_homeHandle(InputStream $in, ResponseHandler $rh) throws Throwable {  
    
    HomeHandle $result = target.getHomeHandle();
    OutputStream out = $rh.createReply();
    // The home handle is written as an abstract interface, letting the stream send it either as an
    // object reference or by value.
    Util.writeAbstractObject(out, $result);
    
    return out;   
  }
  
  
  
  private OutputStream remove__javax_ejb_Handle(InputStream $in, ResponseHandler $rh) throws Throwable {  
    
    // Reads the handle as an abstract interface, mirroring how handles are written.
    Handle arg0 = (javax.ejb.Handle)$in.read_abstract_interface(handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle")));
    
    try {
      // On success an empty reply is returned. A RemoveException becomes an exception reply that
      // carries the exception ID string followed by the exception value.
      target.remove(arg0);
    } catch (RemoveException $ex) {
      
      String exName = "IDL:javax/ejb/RemoveEx:1.0";
      java.io.Serializable ex = $ex;
      
      org.omg.CORBA_2_3.portable.OutputStream out =
        (org.omg.CORBA_2_3.portable.OutputStream)$rh.createExceptionReply();
      out.write_string(exName);
      out.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = classForName("javax.ejb.RemoveException")));
      return out;
      
    } 
    
    
    return $rh.createReply();
    
    
  }
  
  
  
  private OutputStream remove__java_lang_Object(InputStream $in, ResponseHandler $rh) throws Throwable {  
    
    // The primary key can be of any type, so it is read as a CORBA any.
    Object arg0 = Util.readAny($in);
    
    try {
      target.remove(arg0);
    } catch (RemoveException $ex) {
      
      String exName = "IDL:javax/ejb/RemoveEx:1.0";
      java.io.Serializable ex = $ex;
      
      org.omg.CORBA_2_3.portable.OutputStream out =
        (org.omg.CORBA_2_3.portable.OutputStream)$rh.createExceptionReply();
      out.write_string(exName);
      out.write_value(ex, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = classForName("javax.ejb.RemoveException")));
      return out;
      
    } 
    
    
    return $rh.createReply();
    
    
  }
  
  
  
  private OutputStream create(InputStream $in, ResponseHandler $rh) throws Throwable {  
    
    
    
    try {
      // The new PresenceServices is written as a remote object reference rather than by value.
      PresenceServices $result = target.create();
      OutputStream out = $rh.createReply();
      Util.writeRemoteObject(out, $result);
      
      return out;
      
    } catch (CreateException $ex) {
      
      // A CreateException is sent back as an exception reply, with the ID string first and then
      // the value. Any other throwable propagates to _invoke.
      String exName = "IDL:javax/ejb/CreateEx:1.0";
      java.io.Serializable ex = $ex;
      
      org.omg.CORBA_2_3.portable.OutputStream out =
        (org.omg.CORBA_2_3.portable.OutputStream)$rh.createExceptionReply();
      out.write_string(exName);
      out.write_value(ex, createExceptionClass != null ? createExceptionClass : (createExceptionClass = classForName("javax.ejb.CreateException")));
      return out;
      
    } 
    
    
    
  }
  
  
  
  /**
   * Turns a missing class into NoClassDefFoundError, which _invoke catches as a Throwable and
   * wraps in UnknownException.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name); 
    }
    catch (ClassNotFoundException cnfex) {
      throw new NoClassDefFoundError(cnfex.getMessage()); 
    }
  }
    
    
}
