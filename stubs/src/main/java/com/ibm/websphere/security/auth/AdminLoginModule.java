/*
 * Part of the stand-ins for the application server's security: the JAAS login module of its
 * "WSLogin" login entry, which install() adds to the JVM's login configuration. It accepts the
 * administrator of the server's settings (adminUser, adminPassword) and gives the subject a
 * UserPrincipal of that name.
 */
package com.ibm.websphere.security.auth;

import com.ibm.websphere.management.ServerSettings;
import com.sun.security.auth.UserPrincipal;

import java.util.Arrays;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class AdminLoginModule implements LoginModule {

    private static boolean installed;

    private Subject subject;
    private CallbackHandler handler;
    private UserPrincipal principal;

    /** Adds the "WSLogin" entry to the login configuration in force; other entries stay. */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        final Configuration previous = Configuration.getConfiguration();
        final AppConfigurationEntry[] entry = { new AppConfigurationEntry(AdminLoginModule.class.getName(),
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Map.of()) };
        Configuration.setConfiguration(new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return "WSLogin".equals(name) ? entry : previous.getAppConfigurationEntry(name);
            }
        });
        installed = true;
    }

    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState,
            Map<String, ?> options) {
        this.subject = subject;
        this.handler = handler;
    }

    public boolean login() throws LoginException {
        NameCallback name = new NameCallback("user: ");
        PasswordCallback password = new PasswordCallback("password: ", false);
        try {
            handler.handle(new Callback[] { name, password });
        } catch (Exception e) {
            throw new LoginException(e.toString());
        }
        // Only the single administrator from the settings can log in here, whereas the server's
        // own WSLogin entry checks the user registry it is configured with.
        String adminUser = ServerSettings.get("adminUser");
        char[] adminPassword = ServerSettings.get("adminPassword").toCharArray();
        if (adminUser == null || !adminUser.equals(name.getName())
                || !Arrays.equals(adminPassword, password.getPassword())) {
            throw new FailedLoginException("Wrong user name or password for " + name.getName());
        }
        principal = new UserPrincipal(name.getName());
        return true;
    }

    public boolean commit() {
        subject.getPrincipals().add(principal);
        return true;
    }

    public boolean abort() {
        principal = null;
        return true;
    }

    public boolean logout() {
        subject.getPrincipals().remove(principal);
        return true;
    }
}
