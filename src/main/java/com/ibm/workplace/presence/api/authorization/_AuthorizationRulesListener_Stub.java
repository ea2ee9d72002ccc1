/*
 * Client-side RMI-IIOP stub for the AuthorizationRulesListener remote interface, which also
 * carries the EJBObject operations. Each business method runs the same retry loop: when the target
 * lives in another ORB it marshals the arguments into a request, invokes it and unmarshals the
 * reply; when it is colocated it borrows the servant through _servant_preinvoke, copies the
 * arguments, calls it directly and then releases it. A RemarshalException or a null servant sends
 * control back to the top of the loop. The static Class fields are a shared cache, filled lazily
 * through loadClass the first time a method needs the class.
 */
package com.ibm.workplace.presence.api.authorization;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Extends the portable Stub base so the ORB supplies the delegate that _request, _invoke,
 * _servant_preinvoke and _orb all route through.
 */
public class _AuthorizationRulesListener_Stub extends Stub
        implements AuthorizationRulesListener {

    /**
     * Returns the repository IDs the ORB uses to decide which remote interfaces this stub can be
     * narrowed to.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * The listener interface comes first, then EJBObject, so the stub answers type checks for
     * either interface.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000"};

    public void onSubscriptionIsAllowed(com.ibm.workplace.presence.api.authorization.AuthorizationData arg0, com.ibm.workplace.presence.api.authorization.AuthorizationRules arg1)
			throws java.rmi.RemoteException {
	    // The loop exists only for retries; every successful path leaves it with a return, and
	    // every failure leaves it with a throw.
	    while (true) {
	        // The colocation check is repeated on each pass, so a retry may switch between the
	        // remote and local branches.
	        if (!Util.isLocal(this)) {
	            // Stays null on the normal path because a void call keeps no reply stream; it is
	            // set only when an application exception must be read.
	            org.omg.CORBA.portable.InputStream _in = null;
	            try {
	                try {
	                    // The true flag asks for a reply, so _invoke blocks until the server
	                    // answers or fails.
	                    org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
	                            ._request(
	                                    "onSubscriptionIsAllowed",
	                                    true);
	                    // Both arguments are written as valuetypes, so their state is serialized
	                    // into the request rather than passed as object references.
	                    _out
	                            .write_value(
	                                    arg0,
	                                    (authorizationDataClass != null ? authorizationDataClass
	                                            : (authorizationDataClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationData"))));
	                    _out
	                            .write_value(
	                                    arg1,
	                                    (authorizationRulesClass != null ? authorizationRulesClass
	                                            : (authorizationRulesClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationRules"))));
	                    // The reply of a void operation carries no data, so its stream is
	                    // discarded.
	                    this._invoke(_out);
	                    return;
	                } catch (ApplicationException _ax) {
	                    // The listener operation declares no application exceptions, so any reply
	                    // exception is reported by its repository ID as UnexpectedException.
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _ax
	                            .getInputStream();
	                    String _id = _in.read_string();
	                    throw new UnexpectedException(_id);
	                } catch (RemarshalException _rx) {
	                    // The ORB asks for the request to be rebuilt and sent again, for example
	                    // after a location forward, so the loop starts over.
	                    continue;
	                }
	            } catch (SystemException ex) {
	                // Converts a CORBA system exception into the matching java.rmi.RemoteException
	                // subclass, which callers of this interface expect.
	                throw Util
	                        .mapSystemException(ex);
	            } finally {
	                // Runs on return, throw and continue alike, so the reply stream taken for an
	                // application exception is always handed back to the ORB.
	                this._releaseReply(_in);
	            }
	        } else {
	            // Asks the ORB for the colocated servant, checked against the listener interface
	            // that declares this method.
	            ServantObject _so = this
	                    ._servant_preinvoke(
	                            "onSubscriptionIsAllowed",
	                            (authorizationRulesListenerClass != null ? authorizationRulesListenerClass
	                                    : (authorizationRulesListenerClass = loadClass("com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener"))));
	            // Null means the servant cannot be called locally right now, so the loop retries
	            // and may fall through to the remote branch.
	            if (_so == null) {
	                continue;
	            }
	            try {
	                // Copying both arguments through the ORB keeps by-value semantics, so the
	                // servant cannot change objects the caller still holds.
	                Object[] args = Util
	                        .copyObjects(
	                                new Object[] { arg0, arg1},
	                                _orb());

	                ((AuthorizationRulesListener) _so.servant)
	                        .onSubscriptionIsAllowed(
                                (com.ibm.workplace.presence.api.authorization.AuthorizationData) args[0],
                                (com.ibm.workplace.presence.api.authorization.AuthorizationRules) args[1]);
	                return;
	            } catch (Throwable ex) {
	                // The exception is copied the same way before Util.wrapException turns it into
	                // a RemoteException or rethrows an unchecked one.
	                Throwable exCopy = (Throwable) Util
	                        .copyObject(
	                                ex,
	                                _orb());
	                throw Util.wrapException(exCopy);
	            } finally {
	                // Every successful _servant_preinvoke must be paired with this call, including
	                // when the servant throws.
	                this._servant_postinvoke(_so);
	            }
	        }
	    }
    }

    /**
     * Reads the home through the IDL attribute accessor _get_EJBHome instead of a method named
     * getEJBHome.
     */
    public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
        while (true) {
            if (!Util.isLocal(this)) {
	            org.omg.CORBA.portable.InputStream _in = null;
	            try {
	                try {
	                    org.omg.CORBA.portable.OutputStream _out = this._request(
	                            "_get_EJBHome",
	                            true);
		                _in = this._invoke(_out);
	                    // Reads an object reference and narrows it to the EJBHome class, so the
	                    // caller gets a usable home stub.
	                    return (javax.ejb.EJBHome) _in
	                            .read_Object((ejbHomeClass != null ? ejbHomeClass
	                                    : (ejbHomeClass = loadClass("javax.ejb.EJBHome"))));
	                } catch (ApplicationException _ax) {
		                _in = _ax.getInputStream();
	                    String _id = _in.read_string();
	                    throw new UnexpectedException(_id);
	                } catch (RemarshalException _rx) {
	                    continue;
	                }
	            } catch (SystemException ex) {
	                throw Util
	                        .mapSystemException(ex);
	            } finally {
		            this._releaseReply(_in);
	            }
            } else {
		        // Checked against EJBObject rather than the listener interface, because that is
		        // the interface declaring getEJBHome.
		        ServantObject _so = this._servant_preinvoke(
		                "_get_EJBHome",
		                (ejbObjectClass != null ? ejbObjectClass
		                        : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))));
		        if (_so == null) {
	                continue;
	            }
	            try {
	                // The returned home is copied so the caller never shares the servant's
	                // instance.
	                return (javax.ejb.EJBHome) Util.copyObject(
	                        ((javax.ejb.EJBObject) _so.servant).getEJBHome(),
	                        _orb());
	            } catch (Throwable ex) {
	                Throwable exCopy = (Throwable) Util.copyObject(
	                        ex,
	                        _orb());
	                throw Util.wrapException(exCopy);
	            } finally {
		            this._servant_postinvoke(_so);
	            }
	        }
	    }
    }

    /**
     * The primary key can be any serializable type, so the remote reply is decoded as a CORBA any.
     */
    public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
	    while (true) {
		    if (!Util.isLocal(this)) {
	            InputStream _in = null;
	            try {
	                try {
		                OutputStream _out = this._request(
			                    "_get_primaryKey",
			                    true);
	                    _in = this._invoke(_out);
		                // Util.readAny unpacks whatever value or reference the any holds and
		                // returns it as a plain Object.
		                return Util
			                    .readAny(
					                    _in);
	                } catch (ApplicationException _ax) {
	                    _in = _ax.getInputStream();
	                    String _id = _in.read_string();
	                    throw new UnexpectedException(_id);
	                } catch (RemarshalException _rx) {
	            	    continue;
	                }
	            } catch (SystemException ex) {
		            throw Util.mapSystemException(ex);
	            } finally {
		            this._releaseReply(_in);
	            }
            } else {
	            ServantObject _so = this
		                ._servant_preinvoke(
		                        "_get_primaryKey",
			                    (ejbObjectClass != null ? ejbObjectClass
			                            : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))));
		        if (_so == null) {
			        continue;
		        }
		        try {
			        return Util
					        .copyObject(
							        ((javax.ejb.EJBObject) _so.servant).getPrimaryKey(),
							        _orb());
		        } catch (Throwable ex) {
			        Throwable exCopy = (Throwable) Util.copyObject(
			                ex,
					        _orb());
			        throw Util.wrapException(exCopy);
		        } finally {
			        this._servant_postinvoke(_so);
		        }
            }
        }
    }

    /**
     * The handle arrives as an abstract interface, which may be either a valuetype or an object
     * reference.
     */
    public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
	    while (true) {
		    if (!Util.isLocal(this)) {
	            org.omg.CORBA_2_3.portable.InputStream _in = null;
	            try {
	                try {
		                org.omg.CORBA.portable.OutputStream _out = this
			                    ._request(
			                            "_get_handle",
					                    true);
		                // The cast to the CORBA 2.3 stream is needed because
		                // read_abstract_interface exists only there.
		                _in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
	                    return (javax.ejb.Handle) _in
		                    .read_abstract_interface((handleClass != null ? handleClass
		                        : (handleClass = loadClass("javax.ejb.Handle"))));
	                } catch (ApplicationException _ax) {
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _ax
	                            .getInputStream();
	                    String _id = _in.read_string();
	                    throw new UnexpectedException(_id);
	                } catch (RemarshalException _rx) {
	                    continue;
	                }
	            } catch (SystemException ex) {
	                throw Util
	                        .mapSystemException(ex);
	            } finally {
		            this._releaseReply(_in);
	            }
            } else {
	            ServantObject _so = this
		                ._servant_preinvoke(
		                        "_get_handle",
		                        (ejbObjectClass != null ? ejbObjectClass
		                                : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))));
		        if (_so == null) {
			        continue;
		        }
		        try {
			        // The handle is copied for the same reason the home is in getEJBHome.
			        return (javax.ejb.Handle) Util.copyObject(
			                ((javax.ejb.EJBObject) _so.servant).getHandle(),
					        _orb());
		        } catch (Throwable ex) {
			        Throwable exCopy = (Throwable) Util.copyObject(
			                ex,
					        _orb());
			        throw Util.wrapException(exCopy);
		        } finally {
			        this._servant_postinvoke(_so);
		        }
            }
        }
    }

    /**
     * Compares two EJB references on the server side instead of comparing stubs locally.
     */
    public boolean isIdentical(javax.ejb.EJBObject arg0)
			throws java.rmi.RemoteException {
	    while (true) {
		    if (!Util.isLocal(this)) {
	            InputStream _in = null;
	            try {
	                try {
		                org.omg.CORBA.portable.OutputStream _out = this._request(
			                    "isIdentical",
					            true);
		                // Writes the argument as a remote object reference, so the server receives
		                // a reference to the same bean, not a serialized copy.
		                Util.writeRemoteObject(
		                        _out,
				                arg0);
		                _in = this._invoke(_out);
		                // The whole reply body is a single boolean.
		                return _in.read_boolean();
	                } catch (ApplicationException _ax) {
		                _in = _ax.getInputStream();
	                    String _id = _in.read_string();
	                    throw new UnexpectedException(_id);
	                } catch (RemarshalException _rx) {
	                    continue;
	                }
	            } catch (SystemException ex) {
		            throw Util.mapSystemException(ex);
	            } finally {
		            this._releaseReply(_in);
	            }
            } else {
	            ServantObject _so = this
		                ._servant_preinvoke(
		                        "isIdentical",
			                    (ejbObjectClass != null ? ejbObjectClass
			                            : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))));
		        if (_so == null) {
			        continue;
		        }
		        try {
			        // Only the single argument needs copying here; the boolean result is a
			        // primitive and is returned directly.
			        javax.ejb.EJBObject arg0Copy = (javax.ejb.EJBObject) Util
					        .copyObject(
							        arg0,
							        _orb());

			        return ((javax.ejb.EJBObject) _so.servant)
					        .isIdentical(
							        arg0Copy);
		        } catch (Throwable ex) {
			        Throwable exCopy = (Throwable) Util.copyObject(
			                ex,
					        _orb());
			        throw Util.wrapException(exCopy);
		        } finally {
			        this._servant_postinvoke(_so);
		        }
            }
        }
    }

    /**
     * The only method here with a declared application exception, so its reply handling branches
     * on the exception ID.
     */
    public void remove() throws java.rmi.RemoteException,
            javax.ejb.RemoveException {
	    while (true) {
		    if (!Util.isLocal(this)) {
	            org.omg.CORBA_2_3.portable.InputStream _in = null;
	            try {
	                try {
		                org.omg.CORBA.portable.OutputStream _out = this._request(
			                    "remove",
					            true);
	                    this._invoke(_out);
	                    return;
	                } catch (ApplicationException _ax) {
		                _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
	                    String _id = _in.read_string();
	                    // For example, a reply whose ID matches RemoveException has that exception
	                    // read back as a valuetype and rethrown unchanged; any other ID becomes
	                    // UnexpectedException.
	                    if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
	                        throw (javax.ejb.RemoveException) _in
			                        .read_value((removeExceptionClass != null ? removeExceptionClass
					                        : (removeExceptionClass = loadClass("javax.ejb.RemoveException"))));
	                    else
	                        throw new UnexpectedException(_id);
	                } catch (RemarshalException _rx) {
	            	    // Rebuilds and resends the remove request, as in the other methods.
	            	    continue;
	                }
	            } catch (SystemException ex) {
		            throw Util
			                .mapSystemException(ex);
	            } finally {
		            this._releaseReply(_in);
	            }
            } else {
	            ServantObject _so = this
		                ._servant_preinvoke(
		                        "remove",
			                    (ejbObjectClass != null ? ejbObjectClass
			                            : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))));
		        if (_so == null) {
			        continue;
		        }
		        try {
			        ((javax.ejb.EJBObject) _so.servant).remove();
			        return;
		        } catch (Throwable ex) {
			        Throwable exCopy = (Throwable) Util.copyObject(
			                ex,
					        _orb());
			        // Mirrors the remote branch: a RemoveException reaches the caller directly,
			        // while anything else is wrapped.
			        if (exCopy instanceof javax.ejb.RemoveException)
				        throw (javax.ejb.RemoveException) exCopy;
			        throw Util.wrapException(exCopy);
		        } finally {
			        this._servant_postinvoke(_so);
		        }
	        }
        }
    }

    // Resolves a class by name; a missing class surfaces as NoClassDefFoundError.
    static final Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each Class cache is filled on first use by the conditional expressions above; a concurrent
     * first use only repeats the same lookup.
     */
    static Class ejbHomeClass;
    static Class ejbObjectClass;
    static Class removeExceptionClass;
    static Class handleClass;
    /**
     * The argument types of onSubscriptionIsAllowed, used as the declared types when writing its
     * two valuetypes.
     */
    static Class authorizationDataClass;
    static Class authorizationRulesClass;
    /**
     * Used only to check the colocated servant in onSubscriptionIsAllowed.
     */
    static Class authorizationRulesListenerClass;
}
