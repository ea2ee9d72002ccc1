/*
 * Stand-in for com.ibm.ejs.container.EJSLocalWrapper, the application server's base of the local
 * wrappers (local EJB objects and local homes) that the deploy-tool output extends. It answers
 * the javax.ejb.EJBLocalObject methods for the stateless session beans it wraps.
 */
package com.ibm.ejs.container;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

public class EJSLocalWrapper {

    /** Set by the container when it creates the wrapper. */
    public EJSContainer container;

    /** The local home of the wrapped bean, set by the container when it creates the wrapper. */
    public EJBLocalHome ejbLocalHome;

    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return ejbLocalHome;
    }

    public Object getPrimaryKey() throws EJBException {
        throw new EJBException("a session object has no primary key");
    }

    /**
     * All objects of one stateless session bean home are identical.
     */
    public boolean isIdentical(EJBLocalObject obj) throws EJBException {
        return obj != null && (obj == this || ejbLocalHome != null && ejbLocalHome.equals(obj.getEJBLocalHome()));
    }

    /**
     * A stateless session object holds nothing to remove.
     */
    public void remove() throws RemoveException, EJBException {
    }
}
