/*
 * Acts as a client-side CORBA stub for the RegisterXProvider remote interface, turning each
 * interface call into either an IIOP request or a direct call on a servant in the same JVM. Every
 * method first asks Util.isLocal. The remote branch marshals the arguments into a request stream,
 * invokes it and unmarshals the reply. The local branch gets the servant through
 * _servant_preinvoke and passes copies of the arguments and results. The Class objects needed for
 * marshalling and for the local type check sit in static fields that all methods share and fill
 * lazily through loadClass.
 */
package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Extends javax.rmi.CORBA.Stub so that the ORB supplies _request, _invoke, _releaseReply and the
 * servant preinvoke and postinvoke hooks used below; the methods cover the inherited EJBObject
 * operations plus the two registration calls.
 */
public class _RegisterXProvider_Stub extends Stub implements RegisterXProvider {
	
	/**
	 * Repository IDs returned by _ids, with the most specific interface first and EJBObject
	 * second.
	 */
	private static final String[] typeIds = {
			"RMI:com.ibm.workplace.presence.api.xprovider.RegisterXProvider:0000000000000000",
			"RMI:javax.ejb.EJBObject:0000000000000000" };
	/**
	 * Lazily filled Class caches: each stays null until the first call that needs it, then is
	 * reused, so a failed lookup shows up as NoClassDefFoundError at that first call.
	 */
	static java.lang.Class ejbHomeClass;
	static java.lang.Class ejbObjectClass;
	static java.lang.Class removeExceptionClass;
	static java.lang.Class handleClass;
	static java.lang.Class xProviderDataClass;
	static java.lang.Class registerXProviderClass;
	
	/**
	 * Returns the shared static array itself, not a copy, so callers must not modify it.
	 */
	public String[] _ids() {
		return typeIds;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the cache
	 * expressions can call this inline without every interface method declaring another exception.
	 */
	static java.lang.Class loadClass(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	public EJBHome getEJBHome() throws RemoteException {
		// The retry paths below re-enter the whole method, so isLocal is asked again on each
		// attempt.
		if (!Util.isLocal(this)) {
			InputStream _in_stub = null;
			OutputStream _out_stub = null;
			try {
				// The true argument asks for a reply; the attribute getter travels under the
				// operation name _get_EJBHome.
				_out_stub = (OutputStream) this._request("_get_EJBHome", true);
				_in_stub = (InputStream) this._invoke(_out_stub);
				EJBHome _result;
				// Passing the EJBHome class lets read_Object return a reference typed for that
				// interface.
				_result = (EJBHome) _in_stub.read_Object(ejbHomeClass != null ? ejbHomeClass
						: (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
				return _result;
			} catch (ApplicationException e) {
				try {
					_in_stub = (InputStream) e.getInputStream();
					String _exName = _in_stub.read_string();
					throw new UnexpectedException(_exName);
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} catch (RemarshalException e) {
				return getEJBHome();
			} catch (SystemException e) {
				throw Util.mapSystemException(e);
			} finally {
				// _in_stub may still be null here if _invoke did not return a reply stream.
				this._releaseReply(_in_stub);
			}
		} else {
			// The expected servant type is EJBObject because getEJBHome is an EJBObject operation.
			ServantObject _so = this._servant_preinvoke("_get_EJBHome",
					ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
			// A null ServantObject means the servant cannot be used directly for this call, so the
			// method restarts and may take the remote path instead.
			if (_so == null)
				return getEJBHome();
			try {
				// The result is copied through the ORB, so the caller gets a value with the same
				// by-value semantics as a remote reply.
				EJBHome result = (EJBHome) Util.copyObject(((EJBObject) _so.servant).getEJBHome(), this._orb());
				return result;
			} catch (Throwable ex) {
				// Exceptions are also copied before Util.wrapException turns them into something
				// this method can throw.
				Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
				throw Util.wrapException(exCopy);
			} finally {
				// postinvoke pairs with the successful preinvoke and must run even when the
				// servant throws.
				this._servant_postinvoke(_so);
			}
		}
	}
	
	public Handle getHandle() throws RemoteException {
		if (!Util.isLocal(this)) {
			org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
			OutputStream _out_stub = null;
			try {
				_out_stub = (OutputStream) this._request("_get_handle", true);
				// The stream is cast to the CORBA_2_3 type because read_abstract_interface, used
				// for Handle, exists only there.
				_in_stub = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stub);
				Handle _result;
				_result = (Handle) _in_stub.read_abstract_interface(handleClass != null ? handleClass
						: (handleClass = loadClass("javax.ejb.Handle")));
				return _result;
			} catch (ApplicationException e) {
				try {
					_in_stub = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
					String _exName = _in_stub.read_string();
					throw new UnexpectedException(_exName);
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} catch (RemarshalException e) {
				return getHandle();
			} catch (SystemException e) {
				throw Util.mapSystemException(e);
			} finally {
				this._releaseReply(_in_stub);
			}
		} else {
			ServantObject _so = this._servant_preinvoke("_get_handle",
					ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
			if (_so == null)
				return getHandle();
			try {
				Handle result = (Handle) Util.copyObject(((EJBObject) _so.servant).getHandle(), this._orb());
				return result;
			} catch (Throwable ex) {
				Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
				throw Util.wrapException(exCopy);
			} finally {
				this._servant_postinvoke(_so);
			}
		}
	}
	
	public Object getPrimaryKey() throws RemoteException {
		if (!Util.isLocal(this)) {
			InputStream _in_stub = null;
			OutputStream _out_stub = null;
			try {
				_out_stub = (OutputStream) this._request("_get_primaryKey", true);
				_in_stub = (InputStream) this._invoke(_out_stub);
				Object _result;
				// The primary key may be of any type, so it is unmarshalled as a CORBA any through
				// Util.readAny.
				_result = Util.readAny(_in_stub);
				return _result;
			} catch (ApplicationException e) {
				try {
					_in_stub = (InputStream) e.getInputStream();
					String _exName = _in_stub.read_string();
					throw new UnexpectedException(_exName);
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} catch (RemarshalException e) {
				return getPrimaryKey();
			} catch (SystemException e) {
				throw Util.mapSystemException(e);
			} finally {
				this._releaseReply(_in_stub);
			}
		} else {
			ServantObject _so = this._servant_preinvoke("_get_primaryKey",
					ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
			if (_so == null)
				return getPrimaryKey();
			try {
				Object result = Util.copyObject(((EJBObject) _so.servant).getPrimaryKey(), this._orb());
				return result;
			} catch (Throwable ex) {
				Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
				throw Util.wrapException(exCopy);
			} finally {
				this._servant_postinvoke(_so);
			}
		}
	}
	
	public boolean isIdentical(EJBObject ejbObject) throws RemoteException {
		if (!Util.isLocal(this)) {
			InputStream _in_stub = null;
			OutputStream _out_stub = null;
			try {
				_out_stub = (OutputStream) this._request("isIdentical", true);
				// The argument is written as a remote object reference before _invoke, and the
				// server reads it in that same order.
				Util.writeRemoteObject(_out_stub, ejbObject);
				_in_stub = (InputStream) this._invoke(_out_stub);
				boolean _result;
				_result = _in_stub.read_boolean();
				return _result;
			} catch (ApplicationException e) {
				try {
					_in_stub = (InputStream) e.getInputStream();
					String _exName = _in_stub.read_string();
					throw new UnexpectedException(_exName);
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} catch (RemarshalException e) {
				return isIdentical(ejbObject);
			} catch (SystemException e) {
				throw Util.mapSystemException(e);
			} finally {
				this._releaseReply(_in_stub);
			}
		} else {
			ServantObject _so = this._servant_preinvoke("isIdentical",
					ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
			if (_so == null)
				return isIdentical(ejbObject);
			try {
				// The argument is copied before the servant sees it, so the servant never holds
				// the caller's own instance.
				EJBObject ejbObjectCopy = (EJBObject) Util.copyObject(ejbObject, this._orb());
				boolean result = ((EJBObject) _so.servant).isIdentical(ejbObjectCopy);
				return result;
			} catch (Throwable ex) {
				Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
				throw Util.wrapException(exCopy);
			} finally {
				this._servant_postinvoke(_so);
			}
		}
	}
	
	public int registerXProvider(XProviderData xProviderData) throws RemoteException {
		if (!Util.isLocal(this)) {
			org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
			org.omg.CORBA_2_3.portable.OutputStream _out_stub = null;
			try {
				// The operation is sent as registerXProvider_, with a trailing underscore that the
				// method name lacks; the local preinvoke uses the same string, so both must change
				// together.
				_out_stub = (org.omg.CORBA_2_3.portable.OutputStream) this._request("registerXProvider_", true);
				// XProviderData is marshalled as a value type, so its state travels by value, and
				// the class tells the stream which value type to write.
				_out_stub.write_value(xProviderData,
						xProviderDataClass != null ? xProviderDataClass
								: (xProviderDataClass = loadClass(
										"com.ibm.workplace.presence.api.xprovider.XProviderData")));
				_in_stub = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stub);
				int _result;
				// read_long reads a 32-bit CORBA long, which maps to a Java int.
				_result = _in_stub.read_long();
				return _result;
			} catch (ApplicationException e) {
				try {
					_in_stub = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
					String _exName = _in_stub.read_string();
					throw new UnexpectedException(_exName);
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} catch (RemarshalException e) {
				return registerXProvider(xProviderData);
			} catch (SystemException e) {
				throw Util.mapSystemException(e);
			} finally {
				this._releaseReply(_in_stub);
			}
		} else {
			// The expected servant type here is RegisterXProvider rather than EJBObject, because
			// this operation belongs to that interface.
			ServantObject _so = this._servant_preinvoke("registerXProvider_",
					registerXProviderClass != null ? registerXProviderClass
							: (registerXProviderClass = loadClass(
									"com.ibm.workplace.presence.api.xprovider.RegisterXProvider")));
			if (_so == null)
				return registerXProvider(xProviderData);
			try {
				// The data is copied so that changes the servant makes to it do not reach the
				// caller's object, as with a remote call.
				XProviderData xProviderDataCopy = (XProviderData) Util.copyObject(xProviderData, this._orb());
				int result = ((RegisterXProvider) _so.servant).registerXProvider(xProviderDataCopy);
				return result;
			} catch (Throwable ex) {
				Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
				throw Util.wrapException(exCopy);
			} finally {
				this._servant_postinvoke(_so);
			}
		}
	}
	
	/**
	 * Unlike the other operations, remove declares RemoveException, so both failure paths look for
	 * it before wrapping anything else.
	 */
	public void remove() throws RemoteException, RemoveException {
		if (!Util.isLocal(this)) {
			org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
			OutputStream _out_stub = null;
			try {
				_out_stub = (OutputStream) this._request("remove", true);
				// No reply value is read; a normal return from _invoke means the removal
				// succeeded.
				this._invoke(_out_stub);
				return;
			} catch (ApplicationException e) {
				try {
					_in_stub = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
					String _exName = _in_stub.read_string();
					// Only this exact repository ID is unmarshalled back into a RemoveException
					// value; any other ID becomes UnexpectedException.
					if (_exName.equals("IDL:javax/ejb/RemoveEx:1.0"))
						throw (RemoveException) _in_stub.read_value(removeExceptionClass != null ? removeExceptionClass
								: (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
					else {
						throw new UnexpectedException(_exName);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} catch (RemarshalException e) {
				// The retry has no result to pass back, so it is called for its effect and the
				// method then returns.
				remove();
				return;
			} catch (SystemException e) {
				throw Util.mapSystemException(e);
			} finally {
				this._releaseReply(_in_stub);
			}
		} else {
			ServantObject _so = this._servant_preinvoke("remove",
					ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
			if (_so == null) {
				remove();
				return;
			}
			try {
				((EJBObject) _so.servant).remove();
			} catch (Throwable ex) {
				Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
				// A RemoveException from the local servant is rethrown unchanged, matching the
				// remote path; any other throwable is wrapped.
				if (exCopy instanceof RemoveException)
					throw (RemoveException) exCopy;
				throw Util.wrapException(exCopy);
			} finally {
				this._servant_postinvoke(_so);
			}
		}
	}
	
	/**
	 * Mirrors registerXProvider, except that the operation name sent is unregisterXProvider,
	 * without a trailing underscore.
	 */
	public int unregisterXProvider(XProviderData xProviderData) throws RemoteException {
		if (!Util.isLocal(this)) {
			org.omg.CORBA_2_3.portable.InputStream _in_stub = null;
			org.omg.CORBA_2_3.portable.OutputStream _out_stub = null;
			try {
				_out_stub = (org.omg.CORBA_2_3.portable.OutputStream) this._request("unregisterXProvider", true);
				_out_stub.write_value(xProviderData,
						xProviderDataClass != null ? xProviderDataClass
								: (xProviderDataClass = loadClass(
										"com.ibm.workplace.presence.api.xprovider.XProviderData")));
				_in_stub = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stub);
				int _result;
				_result = _in_stub.read_long();
				return _result;
			} catch (ApplicationException e) {
				try {
					_in_stub = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
					String _exName = _in_stub.read_string();
					throw new UnexpectedException(_exName);
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} catch (RemarshalException e) {
				return unregisterXProvider(xProviderData);
			} catch (SystemException e) {
				throw Util.mapSystemException(e);
			} finally {
				this._releaseReply(_in_stub);
			}
		} else {
			// Shares the registerXProviderClass cache with registerXProvider, so whichever of the
			// two runs first loads the class.
			ServantObject _so = this._servant_preinvoke("unregisterXProvider",
					registerXProviderClass != null ? registerXProviderClass
							: (registerXProviderClass = loadClass(
									"com.ibm.workplace.presence.api.xprovider.RegisterXProvider")));
			if (_so == null)
				return unregisterXProvider(xProviderData);
			try {
				XProviderData xProviderDataCopy = (XProviderData) Util.copyObject(xProviderData, this._orb());
				int result = ((RegisterXProvider) _so.servant).unregisterXProvider(xProviderDataCopy);
				return result;
			} catch (Throwable ex) {
				Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
				throw Util.wrapException(exCopy);
			} finally {
				this._servant_postinvoke(_so);
			}
		}
	}
}
