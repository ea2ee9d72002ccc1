/*
 * Client-side IIOP proxy for PresenceServicesHome. When Util.isLocal says the target is remote,
 * each method marshals a CORBA request, sends it and unmarshals the reply. When the target is
 * local, each method calls the servant directly, and the argument, the result and any exception go
 * through Util.copyObject to get remote-call semantics. Every method runs the same endless loop,
 * and a RemarshalException or a null servant from _servant_preinvoke sends it round again. A user
 * exception comes back as a repository id followed by a value, and only the ids of the method's
 * declared checked exceptions become those types again.
 */
package com.ibm.workplace.presence.api.service;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.rmi.CORBA.Stub;

/**
 * The Stub superclass provides _request, _invoke, _releaseReply, _servant_preinvoke,
 * _servant_postinvoke and _orb, which every method here relies on.
 */
public class _PresenceServicesHome_Stub extends Stub implements PresenceServicesHome {
  /**
   * Repository ids of the interfaces this proxy supports, most derived first, which the ORB reads
   * through _ids.
   */
  private static final java.lang.String[] _type_ids = {
    "RMI:com.ibm.workplace.presence.api.service.PresenceServicesHome:0000000000000000",
    "RMI:javax.ejb.EJBHome:0000000000000000"
  };

  /**
   * Returns the shared static array itself, not a copy.
   */
  public java.lang.String[] _ids() {
    return _type_ids;
  }

  /**
   * These Class caches start null and are filled on first use by the conditional expressions at
   * each call site, through loadClass.
   */
  static java.lang.Class removeExceptionClass;//java.lang.Class javax.ejb.RemoveException
  static java.lang.Class ejbHomeClass;//java.lang.Class javax.ejb.EJBHome
  static java.lang.Class ejbMetaDataClass;//java.lang.Class javax.ejb.EJBMetaData
  static java.lang.Class homeHandleClass;//java.lang.Class javax.ejb.HomeHandle
  static java.lang.Class presenceServicesClass;//java.lang.Class com.ibm.workplace.presence.api.service.PresenceServices
  static java.lang.Class createExceptionClass;//java.lang.Class javax.ejb.CreateException
  static java.lang.Class presenceServicesHomeClass;//java.lang.Class com.ibm.workplace.presence.api.service.PresenceServicesHome

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need not
   * declare it. The message is kept but the cause is not.
   */
  static java.lang.Class loadClass(java.lang.String in) {
    try {
      return java.lang.Class.forName(in);
    } catch(java.lang.ClassNotFoundException cnf) {
    throw new java.lang.NoClassDefFoundError(cnf.getMessage());
    }
  }

  /**
   * Sends no arguments, and reads the reply as an object reference narrowed to PresenceServices.
   */
  public PresenceServices create() throws javax.ejb.CreateException, java.rmi.RemoteException {
    // Only a RemarshalException or a null servant repeats the loop, and every other path returns
    // or throws.
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream s_is;
      // Util.isLocal is true when the target is served in this process. That case takes the direct
      // servant call in the else branch instead of marshalling.
      if (!javax.rmi.CORBA.Util.isLocal(this)) {

      // s_is starts null so the finally can pass it to _releaseReply even when _request or _invoke
      // throws before any reply exists.
      s_is = null;
      org.omg.CORBA.portable.OutputStream s_os = null;
      try {
        try {
          // The true argument asks for a reply, so this is not a oneway call.
          s_os = _request("create", true);
          // _invoke sends the request and waits. It throws ApplicationException for a user
          // exception and RemarshalException when the ORB wants the request sent again.
          s_is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(s_os);

          PresenceServices s_return = (PresenceServices)s_is.read_Object(presenceServicesClass != null ? presenceServicesClass : (presenceServicesClass = loadClass("com.ibm.workplace.presence.api.service.PresenceServices")));

          return s_return;
        } catch(org.omg.CORBA.portable.ApplicationException s_ex) {
          // A user exception's reply stream starts with its repository id string, followed by the
          // exception value.
          s_is = (org.omg.CORBA_2_3.portable.InputStream)s_ex.getInputStream();


          String remoteId = s_is.read_string();
          // Only CreateException's id is recognised. Any other id becomes an UnexpectedException
          // whose message is that id.
          if(remoteId.equals("IDL:javax/ejb/CreateEx:1.0"))
            throw (javax.ejb.CreateException)s_is.read_value(createExceptionClass != null ? createExceptionClass : (createExceptionClass = loadClass("javax.ejb.CreateException")));
          throw new java.rmi.UnexpectedException(remoteId);
        } catch(org.omg.CORBA.portable.RemarshalException s_rex) {
          // retry the request
        }
      } catch(org.omg.CORBA.SystemException s_sysEx) {
        // CORBA system exceptions are turned into RemoteException subclasses by
        // Util.mapSystemException.
        throw javax.rmi.CORBA.Util.mapSystemException(s_sysEx);
      } finally {
        // Runs on every exit, retries included, and hands the reply stream (or null) back to the
        // ORB.
        _releaseReply(s_is);
      }
      } else {
      // Asks for the local servant, checked against PresenceServicesHome. A null result means a
      // direct call cannot go ahead, so the loop retries and checks isLocal again.
      org.omg.CORBA.portable.ServantObject s_so = _servant_preinvoke("create",presenceServicesHomeClass != null ? presenceServicesHomeClass : (presenceServicesHomeClass = loadClass("com.ibm.workplace.presence.api.service.PresenceServicesHome")));
      if (s_so == null)
        continue;
      try {
        PresenceServices s_return = ((PresenceServicesHome)s_so.servant).create(
        );
        // copyObject gives the caller a result with the value semantics of a remote call, so the
        // servant's object is not shared.
        return (PresenceServices)javax.rmi.CORBA.Util.copyObject(s_return, _orb());

      } catch(java.lang.Throwable s_ex) {
        // The thrown object is copied before its type is tested, just as an exception crossing the
        // wire would be.
        java.lang.Throwable s_orgEx = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(s_ex, _orb());
        // The declared CreateException is rethrown as is. Anything else goes through
        // Util.wrapException to become what a remote caller would see.
        if (s_orgEx instanceof javax.ejb.CreateException)
          throw (javax.ejb.CreateException)s_orgEx;

        throw javax.rmi.CORBA.Util.wrapException(s_orgEx);
      } finally {
        // Runs only after a non-null preinvoke, because the continue for null comes before this
        // try.
        _servant_postinvoke(s_so);
      }

      }
    }
  }

  /**
   * Maps to the operation name _get_EJBMetaData. Since no checked application exception is
   * declared, every user exception id ends in UnexpectedException.
   */
  public EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream s_is;
      if (!javax.rmi.CORBA.Util.isLocal(this)) {

      s_is = null;
      org.omg.CORBA.portable.OutputStream s_os = null;
      try {
        try {
          s_os = _request("_get_EJBMetaData", true);
          s_is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(s_os);

          // EJBMetaData travels as a value type, so it is read with read_value rather than as an
          // object reference.
          EJBMetaData s_return = (javax.ejb.EJBMetaData)s_is.read_value(ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));

          return s_return;
        } catch(org.omg.CORBA.portable.ApplicationException s_ex) {
          s_is = (org.omg.CORBA_2_3.portable.InputStream)s_ex.getInputStream();


          String remoteId = s_is.read_string();
          throw new java.rmi.UnexpectedException(remoteId);
        } catch(org.omg.CORBA.portable.RemarshalException s_rex) {
          // retry the request
        }
      } catch(org.omg.CORBA.SystemException s_sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(s_sysEx);
      } finally {
        _releaseReply(s_is);
      }
      } else {
      // The servant is checked against EJBHome because this method is inherited from it.
      org.omg.CORBA.portable.ServantObject s_so = _servant_preinvoke("_get_EJBMetaData",ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
      if (s_so == null)
        continue;
      try {
        EJBMetaData s_return = ((EJBHome)s_so.servant).getEJBMetaData(
        );
        return (EJBMetaData)javax.rmi.CORBA.Util.copyObject(s_return, _orb());

      } catch(java.lang.Throwable s_ex) {
        java.lang.Throwable s_orgEx = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(s_ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(s_orgEx);
      } finally {
        _servant_postinvoke(s_so);
      }

      }
    }
  }

  public HomeHandle getHomeHandle() throws java.rmi.RemoteException {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream s_is;
      if (!javax.rmi.CORBA.Util.isLocal(this)) {

      s_is = null;
      org.omg.CORBA.portable.OutputStream s_os = null;
      try {
        try {
          s_os = _request("_get_homeHandle", true);
          s_is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(s_os);

          // HomeHandle is read as an abstract interface, which may arrive as either an object
          // reference or a value.
          HomeHandle s_return = (javax.ejb.HomeHandle)s_is.read_abstract_interface(homeHandleClass != null ? homeHandleClass : (homeHandleClass = loadClass("javax.ejb.HomeHandle")));

          return s_return;
        } catch(org.omg.CORBA.portable.ApplicationException s_ex) {
          s_is = (org.omg.CORBA_2_3.portable.InputStream)s_ex.getInputStream();


          String remoteId = s_is.read_string();
          throw new java.rmi.UnexpectedException(remoteId);
        } catch(org.omg.CORBA.portable.RemarshalException s_rex) {
          // retry the request
        }
      } catch(org.omg.CORBA.SystemException s_sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(s_sysEx);
      } finally {
        _releaseReply(s_is);
      }
      } else {
      org.omg.CORBA.portable.ServantObject s_so = _servant_preinvoke("_get_homeHandle",ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
      if (s_so == null)
        continue;
      try {
        HomeHandle s_return = ((EJBHome)s_so.servant).getHomeHandle(
        );
        return (HomeHandle)javax.rmi.CORBA.Util.copyObject(s_return, _orb());

      } catch(java.lang.Throwable s_ex) {
        java.lang.Throwable s_orgEx = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(s_ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(s_orgEx);
      } finally {
        _servant_postinvoke(s_so);
      }

      }
    }
  }

  /**
   * The two remove overloads are told apart on the wire by the operation names
   * remove__java_lang_Object and remove__javax_ejb_Handle.
   */
  public void remove(java.lang.Object object) throws java.rmi.RemoteException, javax.ejb.RemoveException {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream s_is;
      if (!javax.rmi.CORBA.Util.isLocal(this)) {

      s_is = null;
      org.omg.CORBA.portable.OutputStream s_os = null;
      try {
        try {
          s_os = _request("remove__java_lang_Object", true);
          // writeAny is used because the parameter is typed Object, so its runtime type is sent
          // with it.
          javax.rmi.CORBA.Util.writeAny(s_os, object);
          // The reply of a void call is not read, so s_is stays null on success.
          _invoke(s_os);
          return ;
        } catch(org.omg.CORBA.portable.ApplicationException s_ex) {
          s_is = (org.omg.CORBA_2_3.portable.InputStream)s_ex.getInputStream();


          String remoteId = s_is.read_string();
          // The id of RemoveException is the only user exception turned back into its own type
          // here.
          if(remoteId.equals("IDL:javax/ejb/RemoveEx:1.0"))
            throw (javax.ejb.RemoveException)s_is.read_value(removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
          throw new java.rmi.UnexpectedException(remoteId);
        } catch(org.omg.CORBA.portable.RemarshalException s_rex) {
          // retry the request
        }
      } catch(org.omg.CORBA.SystemException s_sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(s_sysEx);
      } finally {
        _releaseReply(s_is);
      }
      } else {
      org.omg.CORBA.portable.ServantObject s_so = _servant_preinvoke("remove__java_lang_Object",ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
      if (s_so == null)
        continue;
      try {
        // The argument is copied before the servant sees it, so the servant cannot change the
        // caller's object, as with a marshalled call.
        java.lang.Object objectCopy = (java.lang.Object)javax.rmi.CORBA.Util.copyObject(object, _orb());

        ((EJBHome)s_so.servant).remove(
          objectCopy);
        return;
      } catch(java.lang.Throwable s_ex) {
        java.lang.Throwable s_orgEx = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(s_ex, _orb());
        if (s_orgEx instanceof javax.ejb.RemoveException)
          throw (javax.ejb.RemoveException)s_orgEx;

        throw javax.rmi.CORBA.Util.wrapException(s_orgEx);
      } finally {
        _servant_postinvoke(s_so);
      }

      }
    }
  }

  public void remove( Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream s_is;
      if (!javax.rmi.CORBA.Util.isLocal(this)) {

      s_is = null;
      org.omg.CORBA.portable.OutputStream s_os = null;
      try {
        try {
          s_os = _request("remove__javax_ejb_Handle", true);
          // writeAbstractObject is used because Handle is an abstract interface that may go as a
          // reference or as a value.
          javax.rmi.CORBA.Util.writeAbstractObject(s_os, handle);
          _invoke(s_os);
          return ;
        } catch(org.omg.CORBA.portable.ApplicationException s_ex) {
          s_is = (org.omg.CORBA_2_3.portable.InputStream)s_ex.getInputStream();


          String remoteId = s_is.read_string();
          if(remoteId.equals("IDL:javax/ejb/RemoveEx:1.0"))
            throw (javax.ejb.RemoveException)s_is.read_value(removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
          throw new java.rmi.UnexpectedException(remoteId);
        } catch(org.omg.CORBA.portable.RemarshalException s_rex) {
          // retry the request
        }
      } catch(org.omg.CORBA.SystemException s_sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(s_sysEx);
      } finally {
        _releaseReply(s_is);
      }
      } else {
      org.omg.CORBA.portable.ServantObject s_so = _servant_preinvoke("remove__javax_ejb_Handle",ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
      if (s_so == null)
        continue;
      try {
        // The handle is copied for the same reason as the Object argument of the other remove.
        javax.ejb.Handle handleCopy = (javax.ejb.Handle)javax.rmi.CORBA.Util.copyObject(handle, _orb());

        ((EJBHome)s_so.servant).remove(
          handleCopy);
        return;
      } catch(java.lang.Throwable s_ex) {
        java.lang.Throwable s_orgEx = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(s_ex, _orb());
        if (s_orgEx instanceof javax.ejb.RemoveException)
          throw (javax.ejb.RemoveException)s_orgEx;

        throw javax.rmi.CORBA.Util.wrapException(s_orgEx);
      } finally {
        _servant_postinvoke(s_so);
      }

      }
    }
  }

}
