/*
 * Client-side RMI-IIOP stub for the RLSListenerHome home interface. Each method either marshals a
 * CORBA request to the remote object or, when Util.isLocal reports the target is co-located, calls
 * the servant directly. Remote calls write arguments to the request, read the result from the
 * reply, rebuild declared application exceptions by repository id and map CORBA system exceptions
 * to RemoteExceptions. Local calls pass arguments, results and thrown exceptions through
 * Util.copyObject, so the servant is reached with the same by-value semantics as over the wire.
 * Each method loops so that a RemarshalException or an unavailable local servant leads to another
 * attempt.
 */
package com.ibm.workplace.presence.api.rls;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.rmi.CORBA.Stub;

public class _RLSListenerHome_Stub extends Stub implements RLSListenerHome {
  /**
   * Repository ids the ORB uses for type checks and narrowing, with the specific home interface
   * first and its EJBHome base after it; _ids hands out this same array, not a copy.
   */
  private static final java.lang.String[] _type_ids = {
    "RMI:com.ibm.workplace.presence.api.rls.RLSListenerHome:0000000000000000",
    "RMI:javax.ejb.EJBHome:0000000000000000"
  };

  public java.lang.String[] _ids() {
    return _type_ids;
  }

  /**
   * Lazily filled class cache, each field null until the inline ternary in the method that first
   * needs it calls loadClass.
   */
  static java.lang.Class removeExceptionClass;//java.lang.Class javax.ejb.RemoveException
  static java.lang.Class ejbHomeClass;//java.lang.Class javax.ejb.EJBHome
  static java.lang.Class ejbMetaDataClass;//java.lang.Class javax.ejb.EJBMetaData
  static java.lang.Class homeHandleClass;//java.lang.Class javax.ejb.HomeHandle
  static java.lang.Class rlsListenerClass;//java.lang.Class com.ibm.workplace.presence.api.rls.RLSListener
  static java.lang.Class createExceptionClass;//java.lang.Class javax.ejb.CreateException
  static java.lang.Class rlsListenerHomeClass;//java.lang.Class com.ibm.workplace.presence.api.rls.RLSListenerHome

  /**
   * Turns a missing class into the unchecked NoClassDefFoundError, keeping the original message,
   * so the lazy lookups inside the stub methods need no checked-exception handling.
   */
  static java.lang.Class loadClass(java.lang.String in) {
    try {
      return java.lang.Class.forName(in);
    } catch(java.lang.ClassNotFoundException cnf) {
    throw new java.lang.NoClassDefFoundError(cnf.getMessage());
    }
  }

  /**
   * Remote path sends operation "create" with no arguments and reads the new listener back as an
   * object reference with read_Object.
   */
  public RLSListener create() throws javax.ejb.CreateException, java.rmi.RemoteException {
    // Each successful path returns and each failure throws, so the loop runs again only after a
    // RemarshalException or when preinvoke yields no servant.
    while(true) {
      org.omg.CORBA_2_3.portable.InputStream s_is;
      // isLocal is checked on every pass, so a retry can move between the remote and the
      // co-located path.
      if (!javax.rmi.CORBA.Util.isLocal(this)) {

      s_is = null;
      org.omg.CORBA.portable.OutputStream s_os = null;
      try {
        try {
          // The true flag asks for a response, so _invoke waits and returns the reply stream.
          s_os = _request("create", true);
          s_is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(s_os);

          RLSListener s_return = (RLSListener)s_is.read_Object(rlsListenerClass != null ? rlsListenerClass : (rlsListenerClass = loadClass("com.ibm.workplace.presence.api.rls.RLSListener")));

          return s_return;
        } catch(org.omg.CORBA.portable.ApplicationException s_ex) {
          s_is = (org.omg.CORBA_2_3.portable.InputStream)s_ex.getInputStream();


          // A declared exception arrives as a reply whose stream starts with its repository id;
          // the exception value after it is read only when that id is the CreateException one.
          String remoteId = s_is.read_string();
          if(remoteId.equals("IDL:javax/ejb/CreateEx:1.0"))
            throw (javax.ejb.CreateException)s_is.read_value(createExceptionClass != null ? createExceptionClass : (createExceptionClass = loadClass("javax.ejb.CreateException")));
          // Any other id is not declared by create, so it reaches the caller as an
          // UnexpectedException carrying the id.
          throw new java.rmi.UnexpectedException(remoteId);
        } catch(org.omg.CORBA.portable.RemarshalException s_rex) {
          // retry the request
        }
      } catch(org.omg.CORBA.SystemException s_sysEx) {
        // System exceptions from the request, the invoke or unmarshalling become the matching
        // RemoteException subtype.
        throw javax.rmi.CORBA.Util.mapSystemException(s_sysEx);
      } finally {
        // Runs on return, throw and retry alike so the reply stream goes back to the ORB; s_is is
        // still null when no reply was read.
        _releaseReply(s_is);
      }
      } else {
      // Co-located path: preinvoke looks up the servant for the operation against the interface
      // that declares it; null means it cannot be called locally now, so the loop retries and
      // rechecks isLocal.
      org.omg.CORBA.portable.ServantObject s_so = _servant_preinvoke("create",rlsListenerHomeClass != null ? rlsListenerHomeClass : (rlsListenerHomeClass = loadClass("com.ibm.workplace.presence.api.rls.RLSListenerHome")));
      if (s_so == null)
        continue;
      try {
        RLSListener s_return = ((RLSListenerHome)s_so.servant).create(
        );
        // The result goes through copyObject with the stub's ORB before return, as a remote reply
        // would be unmarshalled into a fresh object.
        return (RLSListener)javax.rmi.CORBA.Util.copyObject(s_return, _orb());

      } catch(java.lang.Throwable s_ex) {
        // The thrown exception is copied as well; only a CreateException is rethrown as declared,
        // anything else goes through Util.wrapException.
        java.lang.Throwable s_orgEx = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(s_ex, _orb());
        if (s_orgEx instanceof javax.ejb.CreateException)
          throw (javax.ejb.CreateException)s_orgEx;

        throw javax.rmi.CORBA.Util.wrapException(s_orgEx);
      } finally {
        // Gives back the servant taken by preinvoke on every exit, including the exception paths.
        _servant_postinvoke(s_so);
      }

      }
    }
  }

  /**
   * The remote name is the attribute-style _get_EJBMetaData and the result is a value type read
   * with read_value; no application exception is declared, so any ApplicationException becomes
   * UnexpectedException.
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
      // Looked up against EJBHome, the interface that declares getEJBMetaData, rather than
      // RLSListenerHome.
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

          // read_abstract_interface is used because a HomeHandle may arrive either as an object
          // reference or as a value.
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
   * Removal by primary key; the operation name carries the parameter type so the server can tell
   * it from the Handle overload of remove.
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
          // writeAny is used because the key's static type is Object, so its runtime type must
          // travel with it.
          javax.rmi.CORBA.Util.writeAny(s_os, object);
          // The reply carries no data, so the returned stream is not kept and s_is stays null for
          // the finally block.
          _invoke(s_os);
          return ;
        } catch(org.omg.CORBA.portable.ApplicationException s_ex) {
          s_is = (org.omg.CORBA_2_3.portable.InputStream)s_ex.getInputStream();


          String remoteId = s_is.read_string();
          // RemoveException is the only declared exception here, so only its id leads to reading
          // the value.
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
        // The key is copied before the servant sees it, matching the copy a remote call makes by
        // marshalling.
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
          // writeAbstractObject sends the handle as a reference or as a value, depending on the
          // object passed.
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
        // The handle is copied before the servant sees it, as the remote path's marshalling would.
        javax.ejb.Handle handleCopy = (javax.ejb.Handle)javax.rmi.CORBA.Util.copyObject(handle, _orb());

        ((EJBHome)s_so.servant).remove(
          handleCopy);
        return;
      } catch(java.lang.Throwable s_ex) {
        java.lang.Throwable s_orgEx = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject(s_ex, _orb());
        if (s_orgEx instanceof javax.ejb.RemoveException)
          throw (javax.ejb.RemoveException)s_orgEx;

        // Throwables other than RemoveException, such as runtime failures in the servant, reach
        // the caller in the form Util.wrapException gives them.
        throw javax.rmi.CORBA.Util.wrapException(s_orgEx);
      } finally {
        _servant_postinvoke(s_so);
      }

      }
    }
  }

}
