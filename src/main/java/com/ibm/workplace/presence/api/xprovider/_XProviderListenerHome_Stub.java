/*
 * Client-side RMI-IIOP stub for the XProviderListenerHome EJB home. It forwards create, the
 * metadata and home-handle getters, and both remove overloads to the bean's home object. Each
 * method first asks Util.isLocal whether the target shares this ORB. If so, it calls the servant
 * directly, copying arguments, results and exceptions so the caller keeps pass-by-value semantics.
 * Otherwise it marshals a request, invokes it and unmarshals the reply, turning CORBA exceptions
 * into RMI ones. Class objects the methods need are looked up lazily through loadClass and cached
 * in static fields.
 */
package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

public class _XProviderListenerHome_Stub extends Stub
    implements XProviderListenerHome
{

  /**
   * Gives the ORB the repository ids this stub supports, most-derived interface first, for type
   * checks when narrowing.
   */
  public String[] _ids()
  {
    return _type_ids;
  }

  public XProviderListener create()
    throws CreateException, RemoteException
  {
    ServantObject _so  = null;
    // The direct-call path is tried only when the delegate reports that the target object lives in
    // this ORB.
    if(Util.isLocal(this)) {
      // The operation name and expected interface let the ORB hand back the servant, or null when
      // it cannot be used locally. The conditional expression caches the Class in a static field
      // on first use.
      _so = _servant_preinvoke("create", class$com$ibm$workplace$presence$api$xprovider$XProviderListenerHome != null ? class$com$ibm$workplace$presence$api$xprovider$XProviderListenerHome : (class$com$ibm$workplace$presence$api$xprovider$XProviderListenerHome = loadClass("com.ibm.workplace.presence.api.xprovider.XProviderListenerHome")));
      if(_so != null)
        {
          XProviderListenerHome _cb;
          try {
            _cb = (XProviderListenerHome) _so.servant;
            // Copying the result through the ORB gives the caller the same isolation from the
            // servant that a real remote call would.
            return (XProviderListener)Util.copyObject(((XProviderListenerHome)_cb).create(), _orb());
          } catch(Throwable _ex) {
            // The exception is copied too, so the caller never holds the servant's own instance.
            // The declared CreateException is rethrown as is, and anything else goes through
            // Util.wrapException.
            _ex = (Throwable)Util.copyObject(_ex, _orb());
            if(_ex instanceof CreateException)
              throw (CreateException) _ex;
            else
              throw Util.wrapException(_ex);
          } finally {
            // Runs on every exit from the local path, so each successful preinvoke is paired with
            // a postinvoke.
            _servant_postinvoke(_so);
          }
        }
      else
        {
          // no local servant available; try again
          return create();
        }
    }
    else
      {
        // Declared outside the try so the finally block can release whichever reply stream was
        // obtained, from a normal reply or from an application exception.
        InputStream _is = null;
        try {
          // The second argument asks for a response, because create returns a value.
          OutputStream _os = _request("create", true);
          _is = (InputStream)_invoke(_os);
          // Reading with the expected class yields a reference narrowed to XProviderListener.
          XProviderListener _rvalue = (XProviderListener)_is.read_Object(class$com$ibm$workplace$presence$api$xprovider$XProviderListener != null ? class$com$ibm$workplace$presence$api$xprovider$XProviderListener : (class$com$ibm$workplace$presence$api$xprovider$XProviderListener = loadClass("com.ibm.workplace.presence.api.xprovider.XProviderListener")));
          return _rvalue;
        }
        catch(ApplicationException _ex) {
          try {
            _is = (InputStream)_ex.getInputStream();
            // An application exception reply begins with the exception's repository id. Only the
            // CreateException id is mapped to its declared type, and any other id becomes an
            // UnexpectedException carrying that id.
            String _id = _is.read_string();
            if(_id.equals("IDL:javax/ejb/CreateEx:1.0"))
              throw (CreateException)_is.read_value(class$javax$ejb$CreateException != null ? class$javax$ejb$CreateException : (class$javax$ejb$CreateException = loadClass("javax.ejb.CreateException")));
            else
              throw new UnexpectedException(_id);
          }
          catch(SystemException _sysEx) {
            // A system failure while unmarshalling the exception is converted to a RemoteException
            // subtype, like any other CORBA system exception.
            throw Util.mapSystemException(_sysEx);
          }
        }
        catch(RemarshalException _ex) {
          // the ORB asked for the request to be sent again
          return create();
        }
        catch(SystemException _ex) {
          throw Util.mapSystemException(_ex);
        }
        finally {
          _releaseReply(_is);
        }
      }
  }

  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    ServantObject _so  = null;
    if(Util.isLocal(this)) {
      // Getters travel under IDL attribute names such as _get_EJBMetaData. The servant is checked
      // against EJBHome because that is where the method is declared.
      _so = _servant_preinvoke("_get_EJBMetaData", class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = loadClass("javax.ejb.EJBHome")));
      if(_so != null)
        {
          EJBHome _cb;
          try {
            _cb = (EJBHome) _so.servant;
            return (EJBMetaData)Util.copyObject(_cb.getEJBMetaData(), _orb());
          } catch(Throwable _ex) {
            // Nothing but RemoteException is declared here, so every throwable from the servant is
            // wrapped.
            throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
          }
          finally {
            _servant_postinvoke(_so);
          }
        } else {
          return getEJBMetaData();
        }
    }
    else
      {
        InputStream _is = null;
        try {
          OutputStream _os = _request("_get_EJBMetaData", true);
          _is = (InputStream)_invoke(_os);
          // EJBMetaData is unmarshalled as a serializable value, whereas create reads an object
          // reference.
          EJBMetaData _rvalue = (EJBMetaData)_is.read_value(class$javax$ejb$EJBMetaData != null ? class$javax$ejb$EJBMetaData : (class$javax$ejb$EJBMetaData = loadClass("javax.ejb.EJBMetaData")));
          return _rvalue;
        }
        catch(ApplicationException _ex) {
          try {
            _is = (InputStream)_ex.getInputStream();
            String _id = _is.read_string();
            // No application exception is declared for this getter, so any repository id is
            // treated as unexpected.
            throw new UnexpectedException(_id);
          }
          catch(SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
          }
        }
        catch(RemarshalException _ex) {
          return getEJBMetaData();
        }
        catch(SystemException _ex) {
          throw Util.mapSystemException(_ex);
        }
        finally {
          _releaseReply(_is);
        }
      }
  }

  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    ServantObject _so  = null;
    if(Util.isLocal(this)) {
      _so = _servant_preinvoke("_get_homeHandle", class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = loadClass("javax.ejb.EJBHome")));
      if(_so != null)
        {
          EJBHome _cb;
          try {
            _cb = (EJBHome) _so.servant;
            return (HomeHandle)Util.copyObject(_cb.getHomeHandle(), _orb());
          } catch(Throwable _ex) {
            // As in getEJBMetaData, each servant exception is copied and then wrapped.
            throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
          }
          finally {
            _servant_postinvoke(_so);
          }
        } else {
          return getHomeHandle();
        }
    }
    else
      {
        InputStream _is = null;
        try {
          OutputStream _os = _request("_get_homeHandle", true);
          _is = (InputStream)_invoke(_os);
          // The abstract-interface read accepts either an object reference or a serialized value
          // for the handle.
          HomeHandle _rvalue = (HomeHandle)_is.read_abstract_interface(class$javax$ejb$HomeHandle != null ? class$javax$ejb$HomeHandle : (class$javax$ejb$HomeHandle = loadClass("javax.ejb.HomeHandle")));
          return _rvalue;
        }
        catch(ApplicationException _ex) {
          try {
            _is = (InputStream)_ex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
          }
          catch(SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
          }
        }
        catch(RemarshalException _ex) {
          return getHomeHandle();
        }
        catch(SystemException _ex) {
          throw Util.mapSystemException(_ex);
        }
        finally {
          _releaseReply(_is);
        }
      }
  }

  /**
   * Removes the bean identified by a primary key, or fails with RemoveException.
   */
  public void remove(java.lang.Object _pk)
    throws RemoteException, RemoveException
  {
    ServantObject _so  = null;
    if(Util.isLocal(this)) {
      // The overloads of remove get names that include their parameter type, so the server can
      // tell remove(Object) from remove(Handle).
      _so = _servant_preinvoke("remove__java_lang_Object", class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = loadClass("javax.ejb.EJBHome")));
      if(_so != null)
        {
          EJBHome _cb;
          try {
            _cb = (EJBHome) _so.servant;
            // The key is copied before the servant sees it, so changes made by the servant do not
            // reach the caller's object.
            java.lang.Object _arg0 = Util.copyObject(_pk, _orb());
            _cb.remove(_arg0);
          } catch(Throwable _ex) {
            _ex = (Throwable)Util.copyObject(_ex, _orb());
            if(_ex instanceof RemoveException)
              throw (RemoveException) _ex;
            else
              throw Util.wrapException(_ex);
          } finally {
            _servant_postinvoke(_so);
          }
        }
      else
        {
          remove(_pk);
        }
    }
    else
      {
        InputStream _is = null;
        try {
          OutputStream _os = _request("remove__java_lang_Object", true);
          // The key's static type is Object, so it is written as a CORBA any together with its
          // type code.
          Util.writeAny(_os, _pk);
          // The operation is void, so no reply stream is read, and _is stays null unless an
          // application exception arrives.
          _invoke(_os);
        }
        catch(ApplicationException _ex) {
          try {
            _is = (InputStream)_ex.getInputStream();
            String _id = _is.read_string();
            if(_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
              throw (RemoveException)_is.read_value(class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = loadClass("javax.ejb.RemoveException")));
            else
              throw new UnexpectedException(_id);
          }
          catch(SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
          }
        }
        catch(RemarshalException _ex) {
          // The request is sent again by recursion, with no value to return.
          remove(_pk);
        }
        catch(SystemException _ex) {
          throw Util.mapSystemException(_ex);
        }
        finally {
          _releaseReply(_is);
        }
      }
  }

  /**
   * Removes the bean that a Handle identifies, using the same local and remote paths as the
   * primary-key overload.
   */
  public void remove(Handle _h)
    throws RemoteException, RemoveException
  {
    ServantObject _so  = null;
    if(Util.isLocal(this)) {
      _so = _servant_preinvoke("remove__javax_ejb_Handle", class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = loadClass("javax.ejb.EJBHome")));
      if(_so != null)
        {
          EJBHome _cb;
          try {
            _cb = (EJBHome) _so.servant;
            // The handle is copied for the same isolation reason as the primary key.
            Handle _arg0 = (Handle)Util.copyObject(_h, _orb());
            _cb.remove(_arg0);
          } catch(Throwable _ex) {
            _ex = (Throwable)Util.copyObject(_ex, _orb());
            if(_ex instanceof RemoveException)
              throw (RemoveException) _ex;
            else
              throw Util.wrapException(_ex);
          } finally {
            _servant_postinvoke(_so);
          }
        }
      else
        {
          remove(_h);
        }
    }
    else
      {
        InputStream _is = null;
        try {
          OutputStream _os = _request("remove__javax_ejb_Handle", true);
          // A Handle may travel as a reference or as a value, so it is written as an abstract
          // interface.
          Util.writeAbstractObject(_os, _h);
          _invoke(_os);
        }
        catch(ApplicationException _ex) {
          try {
            _is = (InputStream)_ex.getInputStream();
            String _id = _is.read_string();
            // The repository id is compared to pick out a declared RemoveException, exactly as in
            // the primary-key overload.
            if(_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
              throw (RemoveException)_is.read_value(class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = loadClass("javax.ejb.RemoveException")));
            else
              throw new UnexpectedException(_id);
          }
          catch(SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
          }
        }
        catch(RemarshalException _ex) {
          remove(_h);
        }
        catch(SystemException _ex) {
          throw Util.mapSystemException(_ex);
        }
        finally {
          _releaseReply(_is);
        }
      }
  }

  /**
   * Resolves a class by name for the Class caches. A missing class is rethrown as
   * NoClassDefFoundError with the original message, so callers face no checked exception.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * The home interface comes first, then EJBHome, so is_a checks succeed for either type.
   */
  private static final String[] _type_ids = {
    "RMI:com.ibm.workplace.presence.api.xprovider.XProviderListenerHome:0000000000000000", 
    "RMI:javax.ejb.EJBHome:0000000000000000"
  };
  /**
   * Each Class cache is null until the first call that needs it; a concurrent first use only
   * repeats the same lookup.
   */
  static Class class$javax$ejb$RemoveException = null;
  static Class class$javax$ejb$EJBHome = null;
  static Class class$javax$ejb$EJBMetaData = null;
  static Class class$javax$ejb$HomeHandle = null;
  static Class class$com$ibm$workplace$presence$api$xprovider$XProviderListener = null;
  static Class class$javax$ejb$CreateException = null;
  static Class class$com$ibm$workplace$presence$api$xprovider$XProviderListenerHome = null;

}
