/*
 * Receives IIOP requests for the remote listener bean and forwards each one to the wrapper held in
 * target, turning wire arguments into Java values and results or a RemoveException back into
 * replies. _invoke picks a private handler by operation name; each handler reads its arguments in
 * order, calls target, then writes the reply through the ResponseHandler. The orb field follows
 * the delegate passed to _set_delegate, and deactivate clears both. setTarget has to run before
 * any request arrives, because every handler dereferences target.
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

public class _EJSRemoteStatelessAuthorizationRulesListener_2eb9aba1_Tie extends ObjectImpl implements Tie {

	/**
	 * Set only by setTarget; the EJBObject operations also cast it to EJSWrapper, so a target that
	 * is not one makes those calls throw ClassCastException, reported to the client as
	 * UnknownException.
	 */
	private EJSRemoteStatelessAuthorizationRulesListener_2eb9aba1 target = null;

	private ORB orb = null;

	/**
	 * Repository ids returned by _ids: the listener interface first, then the EJB and container
	 * interfaces this servant also answers to.
	 */
	private static final String _type_ids[] = { "RMI:com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };

	static Class class$javax$ejb$RemoveException;
	static Class class$javax$ejb$EJBObject;
	static Class class$com$ibm$workplace$presence$api$authorization$AuthorizationData;
	static Class class$com$ibm$workplace$presence$api$authorization$AuthorizationRules;

	/**
	 * Does nothing while unconnected; otherwise it disconnects and clears the delegate, which
	 * through _set_delegate resets orb to null, so a second call is a no-op.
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
			// Dispatches on the sixth character, e.g. "_get_EJBHome" gives 'E' and
			// "onSubscriptionIsAllowed" gives 's'. Cases have no break, so a name that shares the
			// character but not the full string falls through the later checks to BAD_OPERATION. A
			// name under six characters makes charAt throw, which ends as UnknownException.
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
			case 'n':
				if (method.equals("isIdentical")) {
					return isIdentical(in, reply);
				}
			case 'p':
				if (method.equals("_get_primaryKey")) {
					return _get_primaryKey(in, reply);
				}
			case 's':
				if (method.equals("onSubscriptionIsAllowed")) {
					return onSubscriptionIsAllowed(in, reply);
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
	 * Keeps orb in step with the delegate: a non-null delegate caches its ORB, and null clears it
	 * so deactivate sees nothing to disconnect.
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
		EJBObject other = (EJBObject) in.read_Object(class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
		boolean $result = ((EJSWrapper) target).isIdentical(other);
		OutputStream $out = reply.createReply();
		$out.write_boolean($result);
		return $out;
	}

	private OutputStream onSubscriptionIsAllowed(InputStream in, ResponseHandler reply) throws Throwable {
		// Arguments are read in declaration order, data before rules, so the caller must have
		// written them in that order.
		AuthorizationData data = (AuthorizationData) in.read_value(class$com$ibm$workplace$presence$api$authorization$AuthorizationData != null ? class$com$ibm$workplace$presence$api$authorization$AuthorizationData : (class$com$ibm$workplace$presence$api$authorization$AuthorizationData = class$("com.ibm.workplace.presence.api.authorization.AuthorizationData")));
		AuthorizationRules rules = (AuthorizationRules) in.read_value(class$com$ibm$workplace$presence$api$authorization$AuthorizationRules != null ? class$com$ibm$workplace$presence$api$authorization$AuthorizationRules : (class$com$ibm$workplace$presence$api$authorization$AuthorizationRules = class$("com.ibm.workplace.presence.api.authorization.AuthorizationRules")));
		target.onSubscriptionIsAllowed(data, rules);
		OutputStream $out = reply.createReply();
		return $out;
	}

	public ORB orb() {
		return _orb();
	}

	/**
	 * Registers this servant with the given ORB without touching the orb field, which changes only
	 * through _set_delegate.
	 */
	public void orb(ORB orb) {
		orb.connect(this);
	}

	private OutputStream remove(InputStream in, ResponseHandler reply) throws Throwable {
		try {
			((EJSWrapper) target).remove();
		} catch(javax.ejb.RemoveException ex) {
			// A RemoveException is sent as a user exception reply: its repository id string first,
			// then the exception itself as a value.
			String exName = "IDL:javax/ejb/RemoveEx:1.0";
			org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
			out.write_string(exName);
			out.write_value(ex, class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));
			return out;
		}
		OutputStream $out = reply.createReply();
		return $out;
	}

	public void setTarget(Remote target) {
		this.target = (EJSRemoteStatelessAuthorizationRulesListener_2eb9aba1) target;
	}

	public org.omg.CORBA.Object thisObject() {
		return (org.omg.CORBA.Object) this;
	}

}
