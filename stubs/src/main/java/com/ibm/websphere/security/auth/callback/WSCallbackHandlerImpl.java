/*
 * Stand-in for com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl of the application
 * server: answers a JAAS login's name and password callbacks with the given user and password.
 * Loading it adds the server's "WSLogin" login entry (AdminLoginModule), which its callers use.
 */
package com.ibm.websphere.security.auth.callback;

import com.ibm.websphere.security.auth.AdminLoginModule;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class WSCallbackHandlerImpl implements CallbackHandler {

    static {
        AdminLoginModule.install();
    }

    private final String user;
    private final String password;

    public WSCallbackHandlerImpl(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        for (Callback callback : callbacks) {
            if (callback instanceof NameCallback) {
                ((NameCallback) callback).setName(user);
            } else if (callback instanceof PasswordCallback) {
                ((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
            } else {
                throw new UnsupportedCallbackException(callback);
            }
        }
    }
}
