/*
 * Client-side RMI-IIOP stub for a home interface that creates listener objects and also carries
 * the standard EJB home operations. Each method runs a loop. When the ORB reports the target as
 * remote, the method marshals a request by operation name, invokes it, and unmarshals either the
 * result or a declared application exception. When the target is local, it gets the servant and
 * calls it directly, copying arguments, results and exceptions through the ORB. Class objects
 * needed for unmarshalling and servant lookup are loaded by name once and cached in static fields
 * shared by every method. A remarshal request or an unavailable local servant sends the loop round
 * again.
 */
package com.ibm.workplace.presence.api.authorization;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

public class _AuthorizationRulesListenerHome_Stub extends Stub implements AuthorizationRulesListenerHome
{
	/**
	 * Repository ids the ORB uses for type checks on this object: first this home interface, then
	 * the EJBHome interface it extends.
	 */
	private static final String[] _type_ids = {
			"RMI:com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerHome:0000000000000000",
			"RMI:javax.ejb.EJBHome:0000000000000000" };

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public String[] _ids()
	{
		return _type_ids;
	}

	// classes resolved lazily on first use
	static java.lang.Class removeExceptionClass;
	static java.lang.Class ejbHomeClass;
	static java.lang.Class ejbMetaDataClass;
	static java.lang.Class homeHandleClass;
	static java.lang.Class authorizationRulesListenerClass;
	static java.lang.Class createExceptionClass;
	/**
	 * Used as the expected type for the local servant in create only, since create is declared on
	 * this interface; the inherited operations check against EJBHome instead.
	 */
	static java.lang.Class authorizationRulesListenerHomeClass;

	/**
	 * Uses Class.forName, and a missing class becomes NoClassDefFoundError, an unchecked error, so
	 * the inline cache expressions need no checked-exception handling.
	 */
	static java.lang.Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener create()
			throws javax.ejb.CreateException, java.rmi.RemoteException
	{
		// The loop exits only by return or throw; it repeats after a RemarshalException, or when
		// the local path gets no servant.
		while (true)
		{
			// Util.isLocal is asked on each pass, so a retry can take a different path than the
			// previous attempt.
			if (Util.isLocal(this) == false)
			{

				InputStream in = null;
				try
				{
					// The second argument asks for a reply; the operation name is what the server
					// side dispatches on.
					org.omg.CORBA.portable.OutputStream out = _request("create",
							true);
					in = (InputStream) this._invoke(out);
					// read_Object with the expected class yields a reference already usable as
					// that interface type.
					com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener result = (com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener) in
							.read_Object(
									authorizationRulesListenerClass != null ? authorizationRulesListenerClass
											: (authorizationRulesListenerClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener")));
					return result;
				}
				catch (ApplicationException ex)
				{
					try
					{
						in = (InputStream) ex.getInputStream();
						// The first item in the exception reply is the repository id of the thrown
						// exception; only CreateException, whose IDL name ends in Ex, is declared
						// for create, so any other id becomes UnexpectedException.
						String id = in.read_string();
						if (id.equals("IDL:javax/ejb/CreateEx:1.0"))
						{
							throw (javax.ejb.CreateException) in
									.read_value(
											createExceptionClass != null ? createExceptionClass
													: (createExceptionClass = loadClass("javax.ejb.CreateException")));
						}
						throw new UnexpectedException(id);
					}
					catch (SystemException we)
					{
						throw Util.mapSystemException(we);
					}
				}
				catch (RemarshalException ex)
				{
					// The ORB asked for the request to be marshalled and sent again; the loop
					// restarts and checks locality afresh.
					continue;
				}
				catch (SystemException ex)
				{
					throw Util.mapSystemException(ex);
				}
				finally
				{
					// Runs on every exit, including continue and throws, so whichever reply stream
					// was read is handed back to the ORB.
					this._releaseReply(in);
				}
			}
			else
			{ // local servant: call it directly
				// A null result means the servant cannot be used locally; the if below is then
				// skipped and the loop tries again.
				ServantObject so = this._servant_preinvoke("create",
						authorizationRulesListenerHomeClass != null ? authorizationRulesListenerHomeClass
								: (authorizationRulesListenerHomeClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerHome")));
				if (so != null)
				{
					try
					{
						AuthorizationRulesListenerHome servant = (AuthorizationRulesListenerHome) so.servant;
						com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener result = (com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener) servant
								.create();
						// Copying the result gives the caller its own object, so a local call
						// keeps the by-value behavior of a remote one.
						return (com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener) Util
								.copyObject(result, this._orb());
					}
					catch (Throwable ex)
					{
						// The exception is copied before it is classified; a declared
						// CreateException passes through unchanged, and anything else goes through
						// Util.wrapException to become a client-side exception.
						Throwable exCopy = (Throwable) Util.copyObject(ex,
								this._orb());
						if (exCopy instanceof javax.ejb.CreateException)
						{
							throw (javax.ejb.CreateException) exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					finally
					{
						// Must pair with the preinvoke call on success and on failure.
						this._servant_postinvoke(so);
					}
				}
			}
		}
	}

	/**
	 * _get_EJBMetaData is the IDL accessor name produced for the EJBMetaData getter.
	 */
	public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException
	{
		while (true)
		{
			if (Util.isLocal(this) == false)
			{

				InputStream in = null;
				try
				{
					org.omg.CORBA.portable.OutputStream out = _request(
							"_get_EJBMetaData", true);
					in = (InputStream) this._invoke(out);
					// The metadata comes back as a serialized value, not as an object reference,
					// hence read_value.
					javax.ejb.EJBMetaData result = (javax.ejb.EJBMetaData) in
							.read_value(
									ejbMetaDataClass != null ? ejbMetaDataClass
											: (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
					return result;
				}
				catch (ApplicationException ex)
				{
					try
					{
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
						// This operation declares no application exception, so every id here
						// yields UnexpectedException.
						throw new UnexpectedException(id);
					}
					catch (SystemException we)
					{
						throw Util.mapSystemException(we);
					}
				}
				catch (RemarshalException ex)
				{
					continue;
				}
				catch (SystemException ex)
				{
					throw Util.mapSystemException(ex);
				}
				finally
				{
					this._releaseReply(in);
				}
			}
			else
			{ // local servant: call it directly
				// The type check is against EJBHome because getEJBMetaData is inherited from that
				// interface.
				ServantObject so = this._servant_preinvoke(
						"_get_EJBMetaData",
						ejbHomeClass != null ? ejbHomeClass
								: (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
				if (so != null)
				{
					try
					{
						javax.ejb.EJBHome servant = (javax.ejb.EJBHome) so.servant;
						javax.ejb.EJBMetaData result = (javax.ejb.EJBMetaData) servant
								.getEJBMetaData();
						return (javax.ejb.EJBMetaData) Util.copyObject(
								result, this._orb());
					}
					catch (Throwable ex)
					{
						Throwable exCopy = (Throwable) Util.copyObject(ex,
								this._orb());
						throw Util.wrapException(exCopy);
					}
					finally
					{
						this._servant_postinvoke(so);
					}
				}
			}
		}
	}

	public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException
	{
		while (true)
		{
			if (Util.isLocal(this) == false)
			{

				InputStream in = null;
				try
				{
					org.omg.CORBA.portable.OutputStream out = _request(
							"_get_homeHandle", true);
					in = (InputStream) this._invoke(out);
					// read_abstract_interface accepts either an object reference or a value,
					// because the handle type maps to an abstract interface.
					javax.ejb.HomeHandle result = (javax.ejb.HomeHandle) in
							.read_abstract_interface(
									homeHandleClass != null ? homeHandleClass
											: (homeHandleClass = loadClass("javax.ejb.HomeHandle")));
					return result;
				}
				catch (ApplicationException ex)
				{
					try
					{
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
						// As with the metadata call, no application exception is declared, so any
						// id becomes UnexpectedException.
						throw new UnexpectedException(id);
					}
					catch (SystemException we)
					{
						throw Util.mapSystemException(we);
					}
				}
				catch (RemarshalException ex)
				{
					continue;
				}
				catch (SystemException ex)
				{
					throw Util.mapSystemException(ex);
				}
				finally
				{
					this._releaseReply(in);
				}
			}
			else
			{ // local servant: call it directly
				ServantObject so = this
						._servant_preinvoke(
								"_get_homeHandle",
								ejbHomeClass != null ? ejbHomeClass
										: (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
				if (so != null)
				{
					try
					{
						javax.ejb.EJBHome servant = (javax.ejb.EJBHome) so.servant;
						javax.ejb.HomeHandle result = (javax.ejb.HomeHandle) servant
								.getHomeHandle();
						return (javax.ejb.HomeHandle) Util.copyObject(result,
								this._orb());
					}
					catch (Throwable ex)
					{
						Throwable exCopy = (Throwable) Util.copyObject(ex,
								this._orb());
						throw Util.wrapException(exCopy);
					}
					finally
					{
						this._servant_postinvoke(so);
					}
				}
			}
		}
	}

	public void remove(java.lang.Object paramObject)
			throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		while (true)
		{
			if (Util.isLocal(this) == false)
			{

				InputStream in = null;
				try
				{
					// Overloaded Java methods get IDL names with their parameter types appended;
					// this is how the two remove methods are told apart on the wire, for example
					// remove__java_lang_Object versus remove__javax_ejb_Handle.
					org.omg.CORBA.portable.OutputStream out = _request(
							"remove__java_lang_Object", true);
					// The declared type is Object, so the argument is sent as a CORBA any that
					// carries its runtime type.
					Util.writeAny(out, paramObject);
					// The reply is not read, so in stays null unless an application exception
					// supplies a stream.
					this._invoke(out);
					return;
				}
				catch (ApplicationException ex)
				{
					try
					{
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
						// Only RemoveException is declared for remove, so only that id is
						// unmarshalled as a value; any other id becomes UnexpectedException.
						if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
						{
							throw (javax.ejb.RemoveException) in
									.read_value(
											removeExceptionClass != null ? removeExceptionClass
													: (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
						}
						else
						{
							throw new UnexpectedException(id);
						}
					}
					catch (SystemException we)
					{
						throw Util.mapSystemException(we);
					}
				}
				catch (RemarshalException ex)
				{
					continue;
				}
				catch (SystemException ex)
				{
					throw Util.mapSystemException(ex);
				}
				finally
				{
					this._releaseReply(in);
				}
			}
			else
			{ // local servant: call it directly
				ServantObject so = this
						._servant_preinvoke(
								"remove__java_lang_Object",
								ejbHomeClass != null ? ejbHomeClass
										: (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
				if (so != null)
				{
					try
					{
						javax.ejb.EJBHome servant = (javax.ejb.EJBHome) so.servant;
						// The argument is copied before the servant sees it, so the servant cannot
						// alter the caller's object.
						java.lang.Object paramCopy = (java.lang.Object) Util
								.copyObject(paramObject, this._orb());
						servant.remove(paramCopy);
						return;
					}
					catch (Throwable ex)
					{
						Throwable exCopy = (Throwable) Util.copyObject(ex,
								this._orb());
						// A RemoveException that was copied is rethrown as declared; any other
						// throwable is converted by Util.wrapException.
						if (exCopy instanceof javax.ejb.RemoveException)
						{
							throw (javax.ejb.RemoveException) exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					finally
					{
						this._servant_postinvoke(so);
					}
				}
			}
		}
	}

	public void remove(javax.ejb.Handle paramHandle) throws java.rmi.RemoteException,
			javax.ejb.RemoveException
	{
		while (true)
		{
			if (Util.isLocal(this) == false)
			{

				InputStream in = null;
				try
				{
					org.omg.CORBA.portable.OutputStream out = _request(
							"remove__javax_ejb_Handle", true);
					// The handle is written as a reference or as a value, depending on its runtime
					// type, matching its abstract-interface mapping.
					Util.writeAbstractObject(out, paramHandle);
					this._invoke(out);
					return;
				}
				catch (ApplicationException ex)
				{
					try
					{
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
						if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
						{
							throw (javax.ejb.RemoveException) in
									.read_value(
											removeExceptionClass != null ? removeExceptionClass
													: (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
						}
						else
						{
							throw new UnexpectedException(id);
						}
					}
					catch (SystemException we)
					{
						throw Util.mapSystemException(we);
					}
				}
				catch (RemarshalException ex)
				{
					continue;
				}
				catch (SystemException ex)
				{
					throw Util.mapSystemException(ex);
				}
				finally
				{
					this._releaseReply(in);
				}
			}
			else
			{ // local servant: call it directly
				ServantObject so = this
						._servant_preinvoke(
								"remove__javax_ejb_Handle",
								ejbHomeClass != null ? ejbHomeClass
										: (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
				if (so != null)
				{
					try
					{
						javax.ejb.EJBHome servant = (javax.ejb.EJBHome) so.servant;
						// As in the other remove overload, the handle is copied before the servant
						// gets it.
						javax.ejb.Handle paramCopy = (javax.ejb.Handle) Util
								.copyObject(paramHandle, this._orb());
						servant.remove(paramCopy);
						return;
					}
					catch (Throwable ex)
					{
						Throwable exCopy = (Throwable) Util.copyObject(ex,
								this._orb());
						if (exCopy instanceof javax.ejb.RemoveException)
						{
							throw (javax.ejb.RemoveException) exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					finally
					{
						// Releases the servant obtained by the preinvoke call, whether the call
						// returned or threw.
						this._servant_postinvoke(so);
					}
				}
			}
		}
	}

}
