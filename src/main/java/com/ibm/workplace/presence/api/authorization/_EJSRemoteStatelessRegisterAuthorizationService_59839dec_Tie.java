/*
 * Receives IIOP requests for the registration service bean and forwards each one to the wrapper
 * held in target. _invoke picks a handler from the operation name; the handlers read their
 * arguments, call target, and write the reply, while a RemoveException from remove is returned as
 * a user exception reply. Register and unregister each take one AuthorizationServiceData value and
 * send back the int result. The orb field follows the delegate given to _set_delegate and is
 * cleared by deactivate, and setTarget must be called before any request is served.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.rmi.CORBA.Tie;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

public class _EJSRemoteStatelessRegisterAuthorizationService_59839dec_Tie extends ObjectImpl implements Tie {

	/**
	 * Set only by setTarget; the EJBObject handlers also cast it to EJSWrapper, so it must be one
	 * or those calls fail with ClassCastException.
	 */
	private EJSRemoteStatelessRegisterAuthorizationService_59839dec target = null;

	private ORB orb = null;

	/**
	 * Ids returned by _ids: the service interface first, then the EJB and container interfaces it
	 * also supports.
	 */
	private static final String _type_ids[] = { "RMI:com.ibm.workplace.presence.api.authorization.RegisterAuthorizationService:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };

	static Class class$javax$ejb$RemoveException;
	static Class class$javax$ejb$EJBObject;
	static Class class$com$ibm$workplace$presence$api$authorization$AuthorizationServiceData;

	/**
	 * Disconnects only when an ORB is held; clearing the delegate also resets orb through
	 * _set_delegate, so repeated calls are no-ops.
	 */
	public void deactivate() {
		if (orb != null) {
			orb.disconnect(this);
			_set_delegate(null);
		}
	}

	
	private OutputStream _get_EJBHome(InputStream in, ResponseHandler reply) throws Throwable {
		EJBHome $result = ((EJSWrapper) target).getEJBHome();
		OutputStream $out = reply.createReply();
		javax.rmi.CORBA.Util.writeRemoteObject($out, $result);
		return $out;
	}

	
	private OutputStream _get_handle(InputStream in, ResponseHandler reply) throws Throwable {
		javax.ejb.Handle $result = ((EJSWrapper) target).getHandle();
		OutputStream $out = reply.createReply();
		javax.rmi.CORBA.Util.writeAbstractObject($out, $result);
		return $out;
	}

	
	private OutputStream _get_primaryKey(InputStream in, ResponseHandler reply) throws Throwable {
		java.lang.Object $result = ((EJSWrapper) target).getPrimaryKey();
		OutputStream $out = reply.createReply();
		javax.rmi.CORBA.Util.writeAny($out, $result);
		return $out;
	}

	
	public String[] _ids() {
		return _type_ids;
	}

	public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler reply) throws SystemException {
		try {
			org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
			// Dispatches on the sixth character: "unregisterAuthorizationService" gives 'i' and
			// "registerAuthorizationService_" gives 't'. Without breaks, a name sharing the
			// character but differing in full falls through to BAD_OPERATION, while a name shorter
			// than six characters makes charAt throw and comes back as UnknownException.
			switch (method.charAt(5)) {
			case 'E':
				if (method.equals("_get_EJBHome")) {
					return _get_EJBHome(in, reply);
				}
			case 'e':
				if (method.equals("remove")) {
					return remove(in, reply);
				}
			case 'h':
				if (method.equals("_get_handle")) {
					return _get_handle(in, reply);
				}
			case 'i':
				if (method.equals("unregisterAuthorizationService")) {
					return unregisterAuthorizationService(in, reply);
				}
			case 'n':
				if (method.equals("isIdentical")) {
					return isIdentical(in, reply);
				}
			case 'p':
				if (method.equals("_get_primaryKey")) {
					return _get_primaryKey(in, reply);
				}
			case 't':
				// On the wire this operation carries a trailing underscore, but it is forwarded to
				// target.registerAuthorizationService; the case must keep the exact string the
				// client sends.
				if (method.equals("registerAuthorizationService_")) {
					return registerAuthorizationService_(in, reply);
				}
			}
			throw new BAD_OPERATION();
		} catch (SystemException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new UnknownException(ex);
		}
	}

	
	/**
	 * Caches the ORB of a non-null delegate and clears it on null, which is how deactivate tells
	 * whether it is connected.
	 */
	public void _set_delegate(Delegate delegate) {
		super._set_delegate(delegate);
		if (delegate != null) {
			orb = _orb();
		} else {
			orb = null;
		}
	}

	static Class class$(String class_name) {
		try {
			return Class.forName(class_name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Remote getTarget() {
		return target;
	}

	private OutputStream isIdentical(InputStream in, ResponseHandler reply) throws Throwable {
		// The other bean arrives as an object reference narrowed to EJBObject; the answer goes
		// back as a single boolean.
		EJBObject other = (EJBObject) in.read_Object(class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
		boolean $result = ((EJSWrapper) target).isIdentical(other);
		OutputStream $out = reply.createReply();
		$out.write_boolean($result);
		return $out;
	}

	public ORB orb() {
		return _orb();
	}

	/**
	 * Connects this servant to the given ORB; it does not set orb, which only _set_delegate
	 * updates.
	 */
	public void orb(ORB orb) {
		orb.connect(this);
	}

	private OutputStream registerAuthorizationService_(InputStream in, ResponseHandler reply) throws Throwable {
		AuthorizationServiceData data = (AuthorizationServiceData) in.read_value(class$com$ibm$workplace$presence$api$authorization$AuthorizationServiceData != null ? class$com$ibm$workplace$presence$api$authorization$AuthorizationServiceData : (class$com$ibm$workplace$presence$api$authorization$AuthorizationServiceData = class$("com.ibm.workplace.presence.api.authorization.AuthorizationServiceData")));
		int $result = target.registerAuthorizationService(data);
		OutputStream $out = reply.createReply();
		// The int result is written as a CORBA long, which is 32 bits, so the full Java int range
		// fits.
		$out.write_long($result);
		return $out;
	}

	private OutputStream remove(InputStream in, ResponseHandler reply) throws Throwable {
		try {
			((EJSWrapper) target).remove();
		} catch(javax.ejb.RemoveException ex) {
			// A RemoveException is sent as a user exception reply, with its repository id string
			// first and the exception as a value after it.
			String exName = "IDL:javax/ejb/RemoveEx:1.0";
			org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
			out.write_string(exName);
			out.write_value(ex, class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));
			return out;
		}
		OutputStream $out = reply.createReply();
		return $out;
	}

	/**
	 * The cast means a Remote of another type fails here with ClassCastException instead of at the
	 * first request.
	 */
	public void setTarget(Remote target) {
		this.target = (EJSRemoteStatelessRegisterAuthorizationService_59839dec) target;
	}

	public org.omg.CORBA.Object thisObject() {
		return (org.omg.CORBA.Object) this;
	}

	private OutputStream unregisterAuthorizationService(InputStream in, ResponseHandler reply) throws Throwable {
		// Reads the same value type as registerAuthorizationService_, and its int result is
		// returned in the same way.
		AuthorizationServiceData data = (AuthorizationServiceData) in.read_value(class$com$ibm$workplace$presence$api$authorization$AuthorizationServiceData != null ? class$com$ibm$workplace$presence$api$authorization$AuthorizationServiceData : (class$com$ibm$workplace$presence$api$authorization$AuthorizationServiceData = class$("com.ibm.workplace.presence.api.authorization.AuthorizationServiceData")));
		int $result = target.unregisterAuthorizationService(data);
		OutputStream $out = reply.createReply();
		$out.write_long($result);
		return $out;
	}

}
