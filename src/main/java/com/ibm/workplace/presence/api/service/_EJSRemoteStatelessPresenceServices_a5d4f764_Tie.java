/*
 * Receives remote calls from an RMI-IIOP ORB and routes each one to a server-side presence
 * services object. The ORB calls _invoke with an operation name and an input stream. _invoke picks
 * a private handler, which reads the arguments in order, calls the target and writes any result to
 * a reply stream. The target must be set through setTarget before any call is served. Argument and
 * exception classes are loaded on first use and kept in static fields shared by all instances.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.EJSWrapper;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

/**
 * Server-side tie whose state is the target object and the ORB taken from the current delegate.
 */
public class _EJSRemoteStatelessPresenceServices_a5d4f764_Tie extends ObjectImpl implements javax.rmi.CORBA.Tie {

	public _EJSRemoteStatelessPresenceServices_a5d4f764_Tie() {

	}

	/**
	 * Reads no arguments and writes the home as a remote object reference.
	 */
	private OutputStream _get_EJBHome(InputStream _in, ResponseHandler reply) throws Throwable {
		EJBHome result = ((EJSWrapper) target).getEJBHome();
		OutputStream out = reply.createReply();
		javax.rmi.CORBA.Util.writeRemoteObject(out, result);
		return out;
	}

	/**
	 * The handle goes out as an abstract object, so the stream may send it by value or by
	 * reference.
	 */
	private OutputStream _get_handle(InputStream _in, ResponseHandler reply) throws Throwable {
		javax.ejb.Handle result = ((EJSWrapper) target).getHandle();
		OutputStream out = reply.createReply();
		javax.rmi.CORBA.Util.writeAbstractObject(out, result);
		return out;
	}

	/**
	 * The key's type is not fixed, so it is written as a CORBA any.
	 */
	private OutputStream _get_primaryKey(InputStream _in, ResponseHandler reply) throws Throwable {
		Object result = ((EJSWrapper) target).getPrimaryKey();
		OutputStream out = reply.createReply();
		javax.rmi.CORBA.Util.writeAny(out, result);
		return out;
	}

	/**
	 * Stays null until setTarget runs; a call before then fails with a NullPointerException, which
	 * _invoke wraps as UnknownException.
	 */
	private EJSRemoteStatelessPresenceServices_a5d4f764 target = null;

	/**
	 * Kept in step with the delegate by _set_delegate, and used by deactivate to tell whether this
	 * tie is connected.
	 */
	private ORB orb = null;

	/**
	 * Repository ids of the remote interfaces this object supports, with the most specific
	 * interface first.
	 */
	private static final String[] _type_ids = { "RMI:com.ibm.workplace.presence.api.service.PresenceServices:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
			"RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };

	/**
	 * Returns the shared static array itself, so a caller that changes it changes the ids for
	 * every instance.
	 */
	public String[] _ids() {
		return (String[]) _type_ids;
	}

	public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler reply) throws org.omg.CORBA.SystemException {
		try {
			org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;

			// The character at index 5 tells the names apart cheaply, for example "doPublish"
			// gives 'l' and "isIdentical" gives 'n'; a name shorter than six characters throws
			// StringIndexOutOfBoundsException, which ends up as UnknownException and not
			// BAD_OPERATION.
			switch (method.charAt(5)) {

			case 'n': // isIdentical
				if (method.equals("isIdentical"))
					return isIdentical(in, reply);
				break;

			// Both names have 'u' at index 5 ("doUnpu..." and "doUnsu..."), so the full comparison
			// decides between them.
			case 'u': // doUnpublish Or doUnsubscribe
				if (method.equals("doUnpublish"))
					return doUnpublish(in, reply);
				if (method.equals("doUnsubscribe"))
					return doUnsubscribe(in, reply);
				break;

			case 's': // doSubscribe
				if (method.equals("doSubscribe"))
					return doSubscribe(in, reply);
				break;

			case 'E': // _get_EJBHome
				if (method.equals("_get_EJBHome"))
					return _get_EJBHome(in, reply);
				break;

			case 'h': // _get_handle
				if (method.equals("_get_handle"))
					return _get_handle(in, reply);
				break;

			case 'p': // _get_primaryKey
				if (method.equals("_get_primaryKey"))
					return _get_primaryKey(in, reply);
				break;

			case 'e': // remove
				if (method.equals("remove"))
					return remove(in, reply);
				break;

			case 'l': // doPublish
				if (method.equals("doPublish"))
					return doPublish(in, reply);
				break;
			}

			// Reached for an unknown name, or when the character matches but the full name does
			// not.
			throw new org.omg.CORBA.BAD_OPERATION();
		} catch (org.omg.CORBA.SystemException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new org.omg.CORBA.portable.UnknownException(ex);
		}

	}

	/**
	 * A null delegate clears orb, which lets deactivate skip a second disconnect.
	 */
	public void _set_delegate(org.omg.CORBA.portable.Delegate delegate) {
		super._set_delegate(delegate);
		if (delegate != null) {
			orb = _orb();
		} else {
			orb = null;
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an error, so the lazy class lookups can sit
	 * inside expressions.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Does nothing unless connected; after the disconnect, clearing the delegate sets orb to null,
	 * so a repeated call has no effect.
	 */
	public void deactivate() {
		if (orb != null) {
			orb.disconnect(this);

			_set_delegate(null);
		}
	}

	/**
	 * The arguments must be read in the same order the client wrote them: the data value first,
	 * then the listener. The void call gets an empty normal reply.
	 */
	private OutputStream doPublish(InputStream _in, ResponseHandler reply) throws Throwable {
		com.ibm.workplace.presence.api.datamodel.PublishData arg0 = null;
		// Loads the class on the first call only and reuses the cached value after that.
		arg0 = (com.ibm.workplace.presence.api.datamodel.PublishData) _in.read_value(publishDataClass != null ? publishDataClass : (publishDataClass = classForName("com.ibm.workplace.presence.api.datamodel.PublishData")));

		com.ibm.workplace.presence.api.listener.RequestCompletionListener arg1 = null;
		arg1 = (com.ibm.workplace.presence.api.listener.RequestCompletionListener) _in.read_abstract_interface(requestCompletionListenerClass != null ? requestCompletionListenerClass : (requestCompletionListenerClass = classForName("com.ibm.workplace.presence.api.listener.RequestCompletionListener")));

		target.doPublish(arg0, arg1);
		OutputStream out = reply.createReply();

		return out;
	}

	static Class publishDataClass;

	/**
	 * Shared by the publish, subscribe, unpublish and unsubscribe handlers.
	 */
	static Class requestCompletionListenerClass;

	/**
	 * Reads three arguments in order: the subscribe data value, the completion listener, then the
	 * notify listener.
	 */
	private OutputStream doSubscribe(InputStream _in, ResponseHandler reply) throws Throwable {
		com.ibm.workplace.presence.api.datamodel.SubscribeData arg0 = null;
		arg0 = (com.ibm.workplace.presence.api.datamodel.SubscribeData) _in.read_value(subscribeDataClass != null ? subscribeDataClass : (subscribeDataClass = classForName("com.ibm.workplace.presence.api.datamodel.SubscribeData")));

		com.ibm.workplace.presence.api.listener.RequestCompletionListener arg1 = null;
		arg1 = (com.ibm.workplace.presence.api.listener.RequestCompletionListener) _in.read_abstract_interface(requestCompletionListenerClass != null ? requestCompletionListenerClass : (requestCompletionListenerClass = classForName("com.ibm.workplace.presence.api.listener.RequestCompletionListener")));

		com.ibm.workplace.presence.api.datamodel.NotifyListener arg2 = null;
		arg2 = (com.ibm.workplace.presence.api.datamodel.NotifyListener) _in.read_abstract_interface(notifyListenerClass != null ? notifyListenerClass : (notifyListenerClass = classForName("com.ibm.workplace.presence.api.datamodel.NotifyListener")));

		target.doSubscribe(arg0, arg1, arg2);
		OutputStream out = reply.createReply();

		return out;
	}

	static Class subscribeDataClass;

	static Class notifyListenerClass;

	/**
	 * Same layout as doPublish, with unpublish data as the first argument.
	 */
	private OutputStream doUnpublish(InputStream _in, ResponseHandler reply) throws Throwable {
		com.ibm.workplace.presence.api.datamodel.UnpublishData arg0 = null;
		arg0 = (com.ibm.workplace.presence.api.datamodel.UnpublishData) _in.read_value(unpublishDataClass != null ? unpublishDataClass : (unpublishDataClass = classForName("com.ibm.workplace.presence.api.datamodel.UnpublishData")));

		com.ibm.workplace.presence.api.listener.RequestCompletionListener arg1 = null;
		arg1 = (com.ibm.workplace.presence.api.listener.RequestCompletionListener) _in.read_abstract_interface(requestCompletionListenerClass != null ? requestCompletionListenerClass : (requestCompletionListenerClass = classForName("com.ibm.workplace.presence.api.listener.RequestCompletionListener")));

		target.doUnpublish(arg0, arg1);
		OutputStream out = reply.createReply();

		return out;
	}

	static Class unpublishDataClass;

	/**
	 * Same layout as doPublish, with unsubscribe data as the first argument.
	 */
	private OutputStream doUnsubscribe(InputStream _in, ResponseHandler reply) throws Throwable {
		com.ibm.workplace.presence.api.datamodel.UnsubscribeData arg0 = null;
		arg0 = (com.ibm.workplace.presence.api.datamodel.UnsubscribeData) _in.read_value(unsubscribeDataClass != null ? unsubscribeDataClass : (unsubscribeDataClass = classForName("com.ibm.workplace.presence.api.datamodel.UnsubscribeData")));

		com.ibm.workplace.presence.api.listener.RequestCompletionListener arg1 = null;
		arg1 = (com.ibm.workplace.presence.api.listener.RequestCompletionListener) _in.read_abstract_interface(requestCompletionListenerClass != null ? requestCompletionListenerClass : (requestCompletionListenerClass = classForName("com.ibm.workplace.presence.api.listener.RequestCompletionListener")));

		target.doUnsubscribe(arg0, arg1);
		OutputStream out = reply.createReply();

		return out;
	}

	static Class unsubscribeDataClass;

	public java.rmi.Remote getTarget() {
		return target;
	}

	/**
	 * The argument is read as an object reference, and the boolean result is the only content of
	 * the reply.
	 */
	private OutputStream isIdentical(InputStream _in, ResponseHandler reply) throws Throwable {
		javax.ejb.EJBObject arg0 = null;
		arg0 = (EJBObject) _in.read_Object(ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
		boolean result = ((EJSWrapper) target).isIdentical(arg0);
		OutputStream out = reply.createReply();

		out.write_boolean(result);
		return out;
	}

	static Class ejbObjectClass;

	public ORB orb() {
		return _orb();
	}

	/**
	 * Connects this tie to the given ORB; the orb field is not set here and changes only in
	 * _set_delegate.
	 */
	public void orb(ORB value) {
		value.connect(this);
	}

	/**
	 * Only a RemoveException becomes an exception reply here; any other throwable goes up to
	 * _invoke.
	 */
	private OutputStream remove(InputStream _in, ResponseHandler reply) throws Throwable {
		OutputStream out = null;
		try {
			((EJSWrapper) target).remove();

			out = reply.createReply();
		} catch (RemoveException ex0) {
			// The repository id is written before the exception value so the client can choose the
			// exception type to unmarshal.
			String id = "IDL:javax/ejb/RemoveEx:1.0";
			org.omg.CORBA_2_3.portable.OutputStream out2 = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
			out2.write_string(id);
			out2.write_value(ex0, removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = classForName("javax.ejb.RemoveException")));
			out = out2;
		}

		return out;
	}

	static Class removeExceptionClass;

	/**
	 * The cast throws ClassCastException if the object is not the expected presence services type.
	 */
	public void setTarget(java.rmi.Remote target) {
		this.target = (EJSRemoteStatelessPresenceServices_a5d4f764) target;
	}

	public org.omg.CORBA.Object thisObject() {
		return this;
	}
}
