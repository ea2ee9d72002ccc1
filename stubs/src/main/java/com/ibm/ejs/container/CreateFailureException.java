/*
 * Stand-in for com.ibm.ejs.container.CreateFailureException, the application server's create
 * failure: the deploy-tool home beans wrap every unexpected failure of a create in it.
 */
package com.ibm.ejs.container;

import javax.ejb.CreateException;

public class CreateFailureException extends CreateException {

    private static final long serialVersionUID = 1L;

    public CreateFailureException(Throwable cause) {
        super(String.valueOf(cause));
        initCause(cause);
    }
}
