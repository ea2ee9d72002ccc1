/*
 * Drives the registrar of a server started once for the class, calling the local registrar view
 * with REGISTER, fetch, unregister and expiry requests and reading each answer from a
 * ServerFixture listener. The response helper reduces an answer to its status followed by the
 * sorted contact ids. When the answer has no contacts header, it gives the status followed by the
 * Expires header instead. The reginfo helper turns a reg-event notification into its state plus
 * its contact URIs. Watchers subscribed through the presence services observe the notifications
 * that registration changes cause. Each test uses its own address of record, so the tests do not
 * disturb each other's stored registrations.
 */
package com.ibm.wkplc.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.wkplc.presence.ServerFixture.Listener;
import com.ibm.wkplc.presence.datamodel.DbContactImpl;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.datamodel.Contact;
import com.ibm.workplace.presence.api.datamodel.NotifyData;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.register.BasicRegisterData;
import com.ibm.workplace.presence.api.register.ExpiredRegisterData;
import com.ibm.workplace.presence.api.register.FullRegisterData;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;
import com.ibm.workplace.presence.api.service.RegisterServicesLocal;
import com.ibm.workplace.sip.reg.RegDocument;
import com.ibm.workplace.sip.reg.RegDocumentParserFactory;
import com.ibm.workplace.sip.reg.RegistrationContact;
import com.ibm.workplace.sip.reg.RegistrationElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The registrar through the started server, called as the SIP registrar front end calls it:
 * RegisterServices' local view, with the front end's listeners.
 */
public class RegistrarServerTest {

    /**
     * Local registrar view, located once the server runs and shared by every test.
     */
    private static RegisterServicesLocal _registrar;
    /**
     * Presence services of the same server, used to subscribe watchers, to publish and to run the
     * publication expiry sweep.
     */
    private static PresenceServicesLocal _services;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server has to be running before ServiceLocator can hand out the services located
        // below.
        ServerFixture.start("src/test/resources/presence/presence.properties");
        _registrar = ServiceLocator.getInstance().locateRegisterServices();
        _services = ServiceLocator.getInstance().locatePresenceServices();
    }

    /**
     * Builds a contact whose header text carries the URI and expires, e.g. contact("sip:a@pc1",
     * "c1", 2, 0) gives "<sip:a@pc1>;expires=0" with sequence "2". Call id and sequence let the
     * registrar match a contact to an earlier REGISTER of the same call.
     */
    private static Contact contact(String uri, String callId, int seq, int expires) {
        return new DbContactImpl("<" + uri + ">;expires=" + expires, uri, callId, String.valueOf(seq),
            String.valueOf(expires), "0.5");
    }

    /** Registers and answers the status and the contact URIs of the "contacts" header. */
    private static String register(Listener l, String aor, String requestId, Contact... contacts) throws Exception {
        // The aor is passed as both identities of the data, and the answer is then read back from
        // the listener.
        _registrar.doRegister(new FullRegisterData(aor, aor, requestId, Arrays.asList(contacts), "REGISTER"), l);
        return response(l);
    }

    private static String fetch(Listener l, String aor) throws Exception {
        // System.nanoTime gives each fetch its own request id, so one test can fetch the same aor
        // more than once.
        _registrar.doFetchRegisterData(new BasicRegisterData(aor, aor, "fetch" + System.nanoTime()), l);
        return response(l);
    }

    private static String response(Listener l) throws Exception {
        // One-element array used as an out parameter, so status can hand back the response's
        // header map in headers[0].
        Map[] headers = new Map[1];
        int status = l.status(headers);
        // An answer that binds contacts lists them under "contacts"; one without that header is
        // reported through its Expires header instead.
        Collection contacts = headers[0] == null ? null : (Collection) headers[0].get("contacts");
        // Ids are sorted so the string does not depend on storage order, e.g. "200 sip:joe@pc1
        // sip:joe@pc2". An answer whose contacts header is absent gives "200 Expires=0", or "400
        // Expires=null" when Expires is absent too.
        return status + (contacts == null ? " Expires=" + headers[0].get("Expires") : ((Collection<Contact>) contacts)
            .stream().map(c -> " " + c.getContactId()).sorted().collect(Collectors.joining()));
    }

    private static void subscribe(Listener watcher, String aor, String event) throws Exception {
        // Subscribes a fixed watcher to the aor for the given event, with one listener as both
        // completion and notify listener; the request id joins event and aor, so it differs per
        // test.
        _services.doSubscribe(new SubscribeData("watcher@example.com", aor, aor, event, "sub-" + event + aor, null,
            null, null, false, true, 1, null), watcher, watcher);
        // Passing null skips collecting headers; only the status is checked.
        assertEquals(200, watcher.status(null));
    }

    /** The state and the contact URIs of a reginfo document, whose contacts are all active. */
    private static String reginfo(NotifyData n) throws Exception {
        // A reg-event notification must carry a reginfo XML body, otherwise the test fails here
        // before parsing.
        assertEquals("application/reginfo+xml", n.getContentType());
        RegDocument doc = RegDocumentParserFactory.getInstance().getRegDocumentParser().parseRegDocument(n.getContent());
        // The result starts with the document state, e.g. "full", and the contact URIs follow in
        // document order.
        StringBuilder s = new StringBuilder(doc.getState());
        // Only the first registration element is read, since each test registers one aor.
        for (Iterator i = ((RegistrationElement) doc.getRegistratios().next()).getContacts(); i.hasNext();) {
            RegistrationContact contact = (RegistrationContact) i.next();
            // A contact in any state other than active fails the test, with the whole body as the
            // message.
            assertEquals(n.getContent(), "active", contact.getState());
            s.append(' ').append(contact.getURI());
        }
        return s.toString();
    }

    @Test
    public void registerTwoContactsAndFetch() throws Exception {
        Listener l = new Listener();
        String aor = "sip:joe@example.com";
        assertEquals("200 sip:joe@pc1 sip:joe@pc2", register(l, aor, "reg-joe",
            contact("sip:joe@pc1", "c1", 1, 3600), contact("sip:joe@pc2", "c2", 1, 3600)));
        // the publication timer leaves a registration alone
        _services.handleExpiredPublishData();
        // The publication expiry sweep leaves both contacts in place, so a fetch still returns
        // them.
        assertEquals("200 sip:joe@pc1 sip:joe@pc2", fetch(l, aor));
    }

    @Test
    public void regSubscriberGetsReginfoAgainOnChange() throws Exception {
        Listener l = new Listener();
        Listener watcher = new Listener();
        String aor = "sip:kim@example.com";
        register(l, aor, "reg-kim1", contact("sip:kim@pc1", "c1", 1, 3600), contact("sip:kim@pc2", "c2", 1, 3600));
        subscribe(watcher, aor, "reg");
        // The notification chosen is one mentioning pc2, and its reginfo is full and lists both
        // contacts as active.
        assertEquals("full sip:kim@pc1 sip:kim@pc2", reginfo(watcher.notification("sip:kim@pc2")));

        // Same call c1 at sequence 2 with expires 0 removes pc1 while pc3 is added, so the answer
        // lists pc2 and pc3.
        assertEquals("200 sip:kim@pc2 sip:kim@pc3", register(l, aor, "reg-kim2",
            contact("sip:kim@pc1", "c1", 2, 0), contact("sip:kim@pc3", "c3", 1, 3600)));
        // The watcher gets a new full reginfo listing the two contacts that remain.
        assertEquals("full sip:kim@pc2 sip:kim@pc3", reginfo(watcher.notification("sip:kim@pc3")));
    }

    @Test
    public void presenceSubscriberSeesContactsMerged() throws Exception {
        Listener l = new Listener();
        Listener watcher = new Listener();
        String aor = "sip:lee@example.com";
        // PIDF template whose basic status is filled in by String.format, so the same tuple "own"
        // can be published closed and later open.
        String pidf = "<presence xmlns=\"urn:ietf:params:xml:ns:pidf\" entity=\"" + aor
            + "\"><tuple id=\"own\"><status><basic>%s</basic></status></tuple></presence>";
        // The document is published before any registration, so the registered contacts are merged
        // into a document that already exists.
        _services.doPublish(new PublishData(aor, aor, "presence", 3600, null, "application/pidf+xml",
            String.format(pidf, "closed"), "pub-lee1"), l);
        assertEquals(200, l.status(null));
        register(l, aor, "reg-lee1", contact("sip:lee@pc1", "c1", 1, 3600));
        subscribe(watcher, aor, "presence");
        // The presence notification carries the registered contact pc1, and the check below shows
        // that the published tuple "own" is kept beside it.
        String doc = watcher.notification("<contact>sip:lee@pc1</contact>").getContent();
        assertTrue(doc, doc.contains("\"own\""));

        register(l, aor, "reg-lee2", contact("sip:lee@pc2", "c2", 1, 3600));
        // A second registration adds pc2, and the watcher is notified with it.
        watcher.notification("<contact>sip:lee@pc2</contact>");
        // Unregister drops every contact of the aor.
        _registrar.doUnregister(new BasicRegisterData(aor, aor, "unreg-lee"), l);
        assertEquals(200, l.status(null));
        // Waits for a notification whose body no longer has any contact element.
        watcher.notification(n -> n.getContent() != null && !n.getContent().contains("<contact>"));
        // the presence document is still written after the registration ended
        _services.doPublish(new PublishData(aor, aor, "presence", 3600, null, "application/pidf+xml",
            String.format(pidf, "open"), "pub-lee2"), l);
        assertEquals(200, l.status(null));
        // The later publish still reaches the watcher with status open.
        watcher.notification("<basic>open</basic>");
    }

    @Test
    public void contactMergedThoughPublishedContactStartsWithIt() throws Exception {
        Listener l = new Listener();
        Listener watcher = new Listener();
        String aor = "sip:pat@example.com";
        // The published tuple already names pc10, whose URI starts with pc1's. The registered pc1
        // must still show up as a contact of its own.
        _services.doPublish(new PublishData(aor, aor, "presence", 3600, null, "application/pidf+xml",
            "<presence xmlns=\"urn:ietf:params:xml:ns:pidf\" entity=\"" + aor + "\"><tuple id=\"own\"><status>"
            + "<basic>open</basic></status><contact>sip:pat@pc10</contact></tuple></presence>", "pub-pat"), l);
        assertEquals(200, l.status(null));
        register(l, aor, "reg-pat", contact("sip:pat@pc1", "c1", 1, 3600));
        subscribe(watcher, aor, "presence");
        watcher.notification("<contact>sip:pat@pc1</contact>");
    }

    @Test
    public void unregisterOneContactThenAll() throws Exception {
        Listener l = new Listener();
        String aor = "sip:max@example.com";
        register(l, aor, "reg-max1", contact("sip:max@pc1", "c1", 1, 3600), contact("sip:max@pc2", "c2", 1, 3600));
        // Call c1 at sequence 2 with expires 0 removes only pc1; pc2, registered in call c2,
        // stays.
        assertEquals("200 sip:max@pc2", register(l, aor, "reg-max2", contact("sip:max@pc1", "c1", 2, 0)));
        assertEquals("200 sip:max@pc2", fetch(l, aor));
        _registrar.doUnregister(new BasicRegisterData(aor, aor, "unreg-max"), l);
        // After unregistering, the answer has no contacts header and carries Expires 0.
        assertEquals("200 Expires=0", response(l));
        // A fetch of an aor with nothing bound answers the same way.
        assertEquals("200 Expires=0", fetch(l, aor));
    }

    @Test
    public void registerExpired() throws Exception {
        Listener l = new Listener();
        Listener watcher = new Listener();
        String aor = "sip:ned@example.com";
        // All three contacts share call c1 and sequence 1 and differ only in expires: 60, 120 and
        // 180.
        register(l, aor, "reg-ned", contact("sip:ned@pc1", "c1", 1, 60), contact("sip:ned@pc2", "c1", 1, 120),
            contact("sip:ned@pc3", "c1", 1, 180));
        subscribe(watcher, aor, "reg");
        watcher.notification("sip:ned@pc1");
        // the front end's timer of call c1 at 60 s: pc1 ends, the others live on, the next ends at 120 s
        assertEquals(120, _registrar.onRegisterExpired(new ExpiredRegisterData(aor, aor, "exp-ned1", "c1", 1, 60)));
        // The publication sweep must not remove the registrations that are still live.
        _services.handleExpiredPublishData();
        assertEquals("200 sip:ned@pc2 sip:ned@pc3", fetch(l, aor));
        watcher.notification(n -> n.getContent() != null && !n.getContent().contains("pc1"));
        // At 120 s pc2 ends and pc3's 180 is next; the reginfo then lists pc3 alone.
        assertEquals(180, _registrar.onRegisterExpired(new ExpiredRegisterData(aor, aor, "exp-ned2", "c1", 1, 120)));
        assertEquals("full sip:ned@pc3",
            reginfo(watcher.notification(n -> n.getContent() != null && !n.getContent().contains("pc2"))));
        // The last expiry leaves nothing pending, so 0 comes back and a fetch answers Expires=0.
        assertEquals(0, _registrar.onRegisterExpired(new ExpiredRegisterData(aor, aor, "exp-ned3", "c1", 1, 180)));
        assertEquals("200 Expires=0", fetch(l, aor));
    }

    @Test
    public void staleSequenceUnknownRegistrationAndRemovalOnly() throws Exception {
        Listener l = new Listener();
        String aor = "sip:ola@example.com";
        register(l, aor, "reg-ola1", contact("sip:ola@pc1", "c1", 5, 3600));
        // the same call with a sequence not above the stored one: 400, nothing written
        assertEquals("400 Expires=null", register(l, aor, "reg-ola2", contact("sip:ola@pc1", "c1", 5, 0)));
        // another call's expiry leaves the contact
        assertEquals(0, _registrar.onRegisterExpired(new ExpiredRegisterData(aor, aor, "exp-ola", "c9", 1, 3600)));
        assertEquals("200 sip:ola@pc1", fetch(l, aor));

        // an address of record without registration: a removal only stores nothing, unregister 412
        String none = "sip:nobody@example.com";
        // A removal-only REGISTER for an aor with no registration still answers 200 with Expires
        // 0.
        assertEquals("200 Expires=0", register(l, none, "reg-none", contact("sip:nobody@pc1", "c1", 1, 0)));
        assertEquals("200 Expires=0", fetch(l, none));
        _registrar.doUnregister(new BasicRegisterData(none, none, "unreg-none"), l);
        // Unregistering an aor that has no registration answers 412.
        assertEquals(412, l.status(null));
        // An expiry for that unknown aor also reports 0.
        assertEquals(0, _registrar.onRegisterExpired(new ExpiredRegisterData(none, none, "exp-none", "c1", 1, 60)));
    }
}
