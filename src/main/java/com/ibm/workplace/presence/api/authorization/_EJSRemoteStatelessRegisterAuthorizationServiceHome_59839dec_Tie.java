/*
 * Receives IIOP requests for the home of the registration service and forwards them to the home
 * object in target. _invoke chooses a handler by the length of the operation name; each handler
 * unmarshals its arguments, calls target, and writes either a normal reply or, for CreateException
 * and RemoveException, a user exception reply. The orb field mirrors the delegate set through
 * _set_delegate and is cleared by deactivate. setTarget must be called before requests arrive,
 * since every handler uses target.
 */
package com.ibm.workplace.presence.api.authorization;

import java.io.Serializable;
import java.rmi.Remote;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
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

public class _EJSRemoteStatelessRegisterAuthorizationServiceHome_59839dec_Tie extends ObjectImpl implements Tie {

	/**
	 * Assigned only by setTarget, which casts the given Remote, so a Remote of another type fails
	 * there with ClassCastException.
	 */
	private EJSRemoteStatelessRegisterAuthorizationServiceHome_59839dec target = null;

	private ORB orb = null;

	/**
	 * Ids returned by _ids; the home interface comes first, followed by the EJB and container
	 * interfaces.
	 */
	private static final String _type_ids[] = { "RMI:com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceHome:0000000000000000", "RMI:javax.ejb.EJBHome:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000" };

	/**
	 * Class objects filled in lazily through class$ the first time a handler needs them, then
	 * reused.
	 */
	static Class class$javax$ejb$Handle;
	static Class class$javax$ejb$RemoveException;
	static Class class$javax$ejb$EJBMetaData;
	static Class class$javax$ejb$CreateException;


	
	private OutputStream _get_EJBMetaData(InputStream in, ResponseHandler reply) throws Throwable {
		EJBMetaData $result = target.getEJBMetaData();
		org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
		// EJBMetaData is marshalled as a value type, so the result is cast to Serializable for
		// write_value.
		$out.write_value((Serializable) $result, class$javax$ejb$EJBMetaData != null ? class$javax$ejb$EJBMetaData : (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData")));
		return $out;
	}

	
	private OutputStream _get_homeHandle(InputStream in, ResponseHandler reply) throws Throwable {
		HomeHandle $result = target.getHomeHandle();
		OutputStream $out = reply.createReply();
		javax.rmi.CORBA.Util.writeAbstractObject($out, $result);
		return $out;
	}

	
	public String[] _ids() {
		return _type_ids;
	}

	public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler reply) throws SystemException {
		try {
			org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
			// Dispatches on name length: "create" is 6, "_get_homeHandle" 15, "_get_EJBMetaData"
			// 16. Cases fall through without break, so a length match with another name keeps
			// checking the later cases and ends at BAD_OPERATION.
			switch (method.length()) {
			case 6:
				if (method.equals("create")) {
					return create(in, reply);
				}
			case 15:
				if (method.equals("_get_homeHandle")) {
					return _get_homeHandle(in, reply);
				}
			case 16:
				if (method.equals("_get_EJBMetaData")) {
					return _get_EJBMetaData(in, reply);
				}
			case 24:
				// Both remove overloads arrive with the parameter type appended to the name, and
				// both names are 24 characters long, so only the full string comparison tells them
				// apart.
				if (method.equals("remove__java_lang_Object")) {
					return remove__java_lang_Object(in, reply);
				} else
				if (method.equals("remove__javax_ejb_Handle")) {
					return remove__javax_ejb_Handle(in, reply);
				}
			}
			throw new BAD_OPERATION();
		} catch (SystemException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new UnknownException(ex);
		}
	}

	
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

	private OutputStream create(InputStream in, ResponseHandler reply) throws Throwable {
		// Stays null unless create returns; the CreateException branch returns before it is ever
		// written.
		RegisterAuthorizationService $result = null;
		try {
			$result = target.create();
		} catch(CreateException ex) {
			// The failure is sent as a user exception reply: the repository id string, then the
			// exception as a value.
			String exName = "IDL:javax/ejb/CreateEx:1.0";
			org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
			out.write_string(exName);
			out.write_value(ex, class$javax$ejb$CreateException != null ? class$javax$ejb$CreateException : (class$javax$ejb$CreateException = class$("javax.ejb.CreateException")));
			return out;
		}
		OutputStream $out = reply.createReply();
		// Writes the new bean as a remote object reference rather than as a copy of its state.
		javax.rmi.CORBA.Util.writeRemoteObject($out, $result);
		return $out;
	}

	/**
	 * After the first call orb is null, because clearing the delegate resets it, so calling again
	 * does nothing.
	 */
	public void deactivate() {
		if (orb != null) {
			orb.disconnect(this);
			_set_delegate(null);
		}
	}

	public Remote getTarget() {
		return target;
	}

	public ORB orb() {
		return _orb();
	}

	/**
	 * Connects this servant to the given ORB; the orb field is updated only when a delegate
	 * arrives through _set_delegate.
	 */
	public void orb(ORB orb) {
		orb.connect(this);
	}

	private OutputStream remove__java_lang_Object(InputStream in, ResponseHandler reply) throws Throwable {
		// The primary key is read as a CORBA any, so it can be any type the caller marshalled.
		Object primaryKey = javax.rmi.CORBA.Util.readAny(in);
		try {
			target.remove(primaryKey);
		} catch(RemoveException ex) {
			String exName = "IDL:javax/ejb/RemoveEx:1.0";
			org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
			out.write_string(exName);
			out.write_value(ex, class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));
			return out;
		}
		OutputStream $out = reply.createReply();
		return $out;
	}

	private OutputStream remove__javax_ejb_Handle(InputStream in, ResponseHandler reply) throws Throwable {
		// A Handle travels as an abstract interface, so it can arrive either as an object
		// reference or as a value.
		Handle handle = (Handle) in.read_abstract_interface(class$javax$ejb$Handle != null ? class$javax$ejb$Handle : (class$javax$ejb$Handle = class$("javax.ejb.Handle")));
		try {
			target.remove(handle);
		} catch(RemoveException ex) {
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
		this.target = (EJSRemoteStatelessRegisterAuthorizationServiceHome_59839dec) target;
	}

	public org.omg.CORBA.Object thisObject() {
		return (org.omg.CORBA.Object) this;
	}

}
