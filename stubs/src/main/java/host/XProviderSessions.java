/*
 * Stand-in for the SIP front end's SipXProvider, which the server's start hands to
 * XProviderManager.setSipXProviderManager: the SIP container's application sessions can't be had,
 * so the session kept for each presentity watched through external providers is a plain object
 * with an expiry.
 */
package host;

import com.ibm.wkplc.presence.xprovider.SipXProvider;

public class XProviderSessions implements SipXProvider {

    /** An application session: the presentity it is kept for and the time it expires (ms). */
    static class Session {
        final String presenceId;
        final String presenceEvent;
        final boolean managing;
        volatile long expires = Long.MAX_VALUE;

        Session(String presenceId, String presenceEvent, boolean managing) {
            this.presenceId = presenceId;
            this.presenceEvent = presenceEvent;
            this.managing = managing;
        }
    }

    public Object createXProviderApplicationSession(String presenceId, String presenceEvent, boolean managing) {
        return new Session(presenceId, presenceEvent, managing);
    }

    /** As an application session's expiry: in minutes from now. */
    public void setXProviderApplicationSessionExpiration(Object session, int minutes) {
        ((Session) session).expires = System.currentTimeMillis() + minutes * 60000L;
    }

    public void invalidateXProviderApplicationSession(Object session) {
        ((Session) session).expires = System.currentTimeMillis();
    }
}
