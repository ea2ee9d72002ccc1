/*
 * Lets a caller invoke either onNotify overload of RLSNotifyListener, whether the target is
 * co-located or remote. Each call runs a loop: when Util.isLocal reports a local servant, the
 * arguments are copied and the servant is called directly; otherwise they are marshalled into an
 * IIOP request. A refused local dispatch or a RemarshalException restarts the loop. The static
 * Class fields are lazy caches, filled through loadClass and shared by both methods.
 */
package com.ibm.workplace.presence.api.rls;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;

// 
// RMI-IIOP stub for Remote interface "com.ibm.workplace.presence.api.rls.RLSNotifyListener"
// 
public class _RLSNotifyListener_Stub extends Stub implements RLSNotifyListener, Remote
{

	/**
	 * Single repository ID handed out by _ids, telling the ORB which remote interface this stub
	 * represents.
	 */
	private static final String _type_ids[] = { "RMI:com.ibm.workplace.presence.api.rls.RLSNotifyListener:0000000000000000" };

	public void onNotify(RLSServiceSubscribeData data, Collection first) throws RemoteException
	{
		// The loop exists only to retry: every path ends in return or throw, except the two
		// continue statements.
		for (;;)
		{
			if (Util.isLocal(this))
			{

				// The operation name carries the parameter types because onNotify is overloaded;
				// the listener Class is loaded once and then reused from the cache.
				ServantObject s_obj_1 = ((org.omg.CORBA.portable.ObjectImpl) this)._servant_preinvoke("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection", rlsNotifyListenerClass == null ? (rlsNotifyListenerClass = loadClass("com.ibm.workplace.presence.api.rls.RLSNotifyListener")) : rlsNotifyListenerClass);

				// A null servant means the ORB declined local dispatch, so the loop runs again,
				// where Util.isLocal decides the route afresh.
				if (s_obj_1 == null)
					continue;	// Local optimization failed

				try
				{
					// Copying both arguments in one call gives the servant its own copies, as a
					// remote call would, and keeps any sharing between data and first intact.
					Object[] copies = Util.copyObjects(new Object[] { data, first }, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
					data = (RLSServiceSubscribeData) copies[0];
					first = (Collection) copies[1];

					((RLSNotifyListener) s_obj_1.servant).onNotify(data, first);
				}
				catch (Throwable ex)
				{
					// Anything the servant throws, runtime errors included, is copied and then
					// turned by Util.wrapException into the exception the caller sees.
					throw Util.wrapException((Throwable) Util.copyObject(ex, ((org.omg.CORBA.portable.ObjectImpl) this)._orb()));
				}
				finally
				{
					((org.omg.CORBA.portable.ObjectImpl) this)._servant_postinvoke(s_obj_1);
				}
				return;
			}





			/*
			 * Regular RMI-IIOP stub invoke. 
			 */

			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try
			{
				org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) ((org.omg.CORBA.portable.ObjectImpl) this)._request("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection", true);
				_out.write_value(data, rlsServiceSubscribeDataClass == null ? (rlsServiceSubscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")) : rlsServiceSubscribeDataClass);
				// On this path first must be Serializable or null; any other collection fails the
				// cast with ClassCastException before _invoke sends anything.
				_out.write_value((java.io.Serializable) first, collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);

				((org.omg.CORBA.portable.ObjectImpl) this)._invoke(_out);
				return;

			}
			catch (org.omg.CORBA.portable.ApplicationException _ex)
			{
				try
				{
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					String _id = _input.read_string();
					// onNotify declares only RemoteException, so any application exception from
					// the server is unexpected and is reported by its repository ID string.
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.SystemException ex)
				{
					throw Util.mapSystemException(ex);
				}
			}
			catch (org.omg.CORBA.portable.RemarshalException _rx)
			{
				// The ORB asks for the request to be marshalled again, for example after a
				// location forward, so the whole call restarts from the local check.
				continue;
			}
			catch (org.omg.CORBA.SystemException ex)
			{
				throw Util.mapSystemException(ex);
			}
			finally
			{
				((org.omg.CORBA.portable.ObjectImpl) this)._releaseReply(_input);
			}

		}
	}

	/**
	 * Same local-or-remote flow as the two-argument overload, but the mangled operation name lists
	 * two Collection parameters, and it must match in both the preinvoke and the request.
	 */
	public void onNotify(RLSServiceSubscribeData data, Collection first, Collection second) throws RemoteException
	{
		for (;;)
		{
			if (Util.isLocal(this))
			{

				ServantObject s_obj_1 = ((org.omg.CORBA.portable.ObjectImpl) this)._servant_preinvoke("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection__java_util_Collection", rlsNotifyListenerClass == null ? (rlsNotifyListenerClass = loadClass("com.ibm.workplace.presence.api.rls.RLSNotifyListener")) : rlsNotifyListenerClass);

				if (s_obj_1 == null)
					continue;	// Local optimization failed

				try
				{
					Object[] copies = Util.copyObjects(new Object[] { data, first, second }, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());
					data = (RLSServiceSubscribeData) copies[0];
					first = (Collection) copies[1];
					second = (Collection) copies[2];

					((RLSNotifyListener) s_obj_1.servant).onNotify(data, first, second);
				}
				catch (Throwable ex)
				{
					throw Util.wrapException((Throwable) Util.copyObject(ex, ((org.omg.CORBA.portable.ObjectImpl) this)._orb()));
				}
				finally
				{
					((org.omg.CORBA.portable.ObjectImpl) this)._servant_postinvoke(s_obj_1);
				}
				return;
			}





			/*
			 * Regular RMI-IIOP stub invoke. 
			 */

			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try
			{
				org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) ((org.omg.CORBA.portable.ObjectImpl) this)._request("onNotify__com_ibm_workplace_presence_api_rls_RLSServiceSubscribeData__java_util_Collection__java_util_Collection", true);
				_out.write_value(data, rlsServiceSubscribeDataClass == null ? (rlsServiceSubscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")) : rlsServiceSubscribeDataClass);
				_out.write_value((java.io.Serializable) first, collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);
				// Reuses the collectionClass cache set on the line above; second must also be
				// Serializable or null.
				_out.write_value((java.io.Serializable) second, collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);

				((org.omg.CORBA.portable.ObjectImpl) this)._invoke(_out);
				return;

			}
			catch (org.omg.CORBA.portable.ApplicationException _ex)
			{
				try
				{
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					String _id = _input.read_string();
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.SystemException ex)
				{
					throw Util.mapSystemException(ex);
				}
			}
			catch (org.omg.CORBA.portable.RemarshalException _rx)
			{
				continue;
			}
			catch (org.omg.CORBA.SystemException ex)
			{
				throw Util.mapSystemException(ex);
			}
			finally
			{
				((org.omg.CORBA.portable.ObjectImpl) this)._releaseReply(_input);
			}

		}
	}


	public String[] _ids()
	{
		return _type_ids;
	}


	/**
	 * Turns a missing class into NoClassDefFoundError, which is unchecked, so the stub methods
	 * need no extra throws clause.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}


	/*
	 * Cached Class objects to avoid repeated Class.forName lookups
	 */
	static Class rlsServiceSubscribeDataClass;
	static Class collectionClass;
	static Class rlsNotifyListenerClass;


}
