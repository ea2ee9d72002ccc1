/*
 * Dispatches onRequestCompleted of RLSRequestCompletionListener either directly to a co-located
 * servant or as an IIOP request. It retries inside one loop when local dispatch is refused or the
 * ORB asks for remarshalling. Only data is copied or written as a value; the int travels as a
 * primitive.
 */
package com.ibm.workplace.presence.api.rls;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;

// 
// RMI-IIOP stub for Remote interface "com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener"
// 
public class _RLSRequestCompletionListener_Stub extends Stub implements RLSRequestCompletionListener, Remote
{

	private static final String _type_ids[] = { "RMI:com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener:0000000000000000" };

	public void onRequestCompleted(RLSServiceSubscribeData data, int value) throws RemoteException
	{
		for (;;)
		{
			if (Util.isLocal(this))
			{

				// The plain operation name works because this method has no overloads, unlike
				// onNotify.
				ServantObject s_obj_1 = ((org.omg.CORBA.portable.ObjectImpl) this)._servant_preinvoke("onRequestCompleted", rlsRequestCompletionListenerClass == null ? (rlsRequestCompletionListenerClass = loadClass("com.ibm.workplace.presence.api.rls.RLSRequestCompletionListener")) : rlsRequestCompletionListenerClass);

				if (s_obj_1 == null)
					continue;	// Local optimization failed

				try
				{
					// Only data needs copying; value is a primitive and already passed by value.
					data = (RLSServiceSubscribeData) Util.copyObject(data, ((org.omg.CORBA.portable.ObjectImpl) this)._orb());

					((RLSRequestCompletionListener) s_obj_1.servant).onRequestCompleted(data, value);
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
				org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) ((org.omg.CORBA.portable.ObjectImpl) this)._request("onRequestCompleted", true);
				_out.write_value(data, rlsServiceSubscribeDataClass == null ? (rlsServiceSubscribeDataClass = loadClass("com.ibm.workplace.presence.api.rls.RLSServiceSubscribeData")) : rlsServiceSubscribeDataClass);
				// An IDL long is 32 bits, the same width as a Java int, so value is written
				// unchanged.
				_out.write_long(value);

				((org.omg.CORBA.portable.ObjectImpl) this)._invoke(_out);
				return;

			}
			catch (org.omg.CORBA.portable.ApplicationException _ex)
			{
				try
				{
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					String _id = _input.read_string();
					// Any application exception is unexpected here because only RemoteException is
					// declared; its repository ID becomes the message.
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.SystemException ex)
				{
					throw Util.mapSystemException(ex);
				}
			}
			catch (org.omg.CORBA.portable.RemarshalException _rx)
			{
				// Restarts the whole call when the ORB requests remarshalling.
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
	 * Returns the static array itself, not a copy, so a change made by a caller would affect every
	 * instance.
	 */
	public String[] _ids()
	{
		return _type_ids;
	}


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
	/**
	 * Stays null until the first local call loads it through loadClass.
	 */
	static Class rlsRequestCompletionListenerClass;


}
