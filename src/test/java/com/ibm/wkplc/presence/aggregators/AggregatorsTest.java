/*
 * Checks two aggregators. The reg aggregator merges a full reginfo publish and then a partial one
 * into a stored segment of type "internal", and composes that segment back into
 * application/reginfo+xml, which is parsed and checked field by field. DefaultAggregatorImpl
 * applies a pidf-diff replace to a stored PIDF document.
 */
package com.ibm.wkplc.presence.aggregators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.workplace.presence.api.aggregator.Aggregator;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.PresentityData;
import com.ibm.workplace.sip.reg.RegDocument;
import com.ibm.workplace.sip.reg.RegDocumentParserFactory;
import com.ibm.workplace.sip.reg.RegistrationContact;
import com.ibm.workplace.sip.reg.RegistrationElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class AggregatorsTest {
	/**
	 * Only the opening of the root tag; each document adds its own version and state attributes.
	 */
	private static final String REGINFO = "<reginfo xmlns=\"urn:ietf:params:xml:ns:reginfo\" ";

	@Test
	public void regPublishesComposeReginfo() throws Exception {
		Aggregator agg = new RegAggregatorFactory().getAggregator();
		// Version 3 holds one active contact, 76.
		String full = REGINFO + "version=\"3\" state=\"full\"><registration aor=\"sip:joe@x.com\" id=\"a7\" state=\"active\">"
				+ "<contact id=\"76\" state=\"active\" event=\"registered\" duration-registered=\"60\" q=\"0.5\" callid=\"c1\" cseq=\"5\">"
				+ "<uri>sip:joe@pc1.x.com</uri></contact></registration></reginfo>";
		// Version 4 adds contact 77, which has an unknown-param, and terminates contact 76.
		String partial = REGINFO + "version=\"4\" state=\"partial\"><registration aor=\"sip:joe@x.com\" id=\"a7\" state=\"active\">"
				+ "<contact id=\"77\" state=\"active\" event=\"created\" duration-registered=\"90\" q=\"0.8\" callid=\"c2\" cseq=\"1\">"
				+ "<uri>sip:joe@pc2.x.com</uri><unknown-param name=\"foo\">bar</unknown-param></contact>"
				+ "<contact id=\"76\" state=\"terminated\" event=\"expired\"><uri>sip:joe@pc1.x.com</uri></contact>"
				+ "</registration></reginfo>";
		// With no stored segment the publish becomes the first segment, stored as "internal"
		// rather than in the published type.
		Document stored = agg.updateSegment(null, new Document("application/reginfo+xml", full));
		assertEquals("internal", stored.getContentType());
		// a partial document is merged only onto the version before it
		assertEquals(null, agg.updateSegment(stored, new Document("application/reginfo+xml", partial.replace("\"4\"", "\"5\""))));
		stored = agg.updateSegment(stored, new Document("application/reginfo+xml", partial));

		ArrayList segments = new ArrayList();
		segments.add(new PresentityData("sip:joe@x.com", "reg", "internal", stored.getContent()));
		Document sent = agg.composeDocument(segments, new RequestInfo("reg", null));
		assertEquals("application/reginfo+xml", sent.getContentType());
		RegDocument doc = RegDocumentParserFactory.getInstance().getRegDocumentParser().parseRegDocument(sent.getContent());
		// The composed document carries the last merged version, 4, and is always full even though
		// the last publish was partial.
		assertEquals(4, doc.getVersion());
		assertEquals("full", doc.getState());
		RegistrationElement reg = (RegistrationElement) doc.getRegistratios().next();
		assertEquals("sip:joe@x.com a7 active", reg.getAOR() + " " + reg.getId() + " " + reg.getState());
		Iterator contacts = reg.getContacts();
		RegistrationContact c = (RegistrationContact) contacts.next();
		// Only contact 77 is left, because the partial publish terminated contact 76.
		assertFalse(contacts.hasNext());
		assertEquals("sip:joe@pc2.x.com active c2 1 90 0.8", c.getURI() + " " + c.getState() + " " + c.getCallId() + " "
				+ c.getCseq() + " " + c.getDurationRegistered() + " " + c.getQ());
		// The unknown-param survives the merge as a name and value entry.
		Map.Entry param = (Map.Entry) c.getUnknownParamEntrySetIterator().next();
		assertEquals("foo=bar", param.getKey() + "=" + param.getValue());

		// a partial document written back reads the same
		RegDocument again = RegDocumentParserFactory.getInstance().getRegDocumentParser().parseRegDocument(
				RegDocumentParserFactory.getInstance().getRegDocumentParser().parseRegDocument(partial).toString());
		assertEquals("partial", again.getState());
		contacts = ((RegistrationElement) again.getRegistratios().next()).getContacts();
		contacts.next();
		assertEquals("terminated", ((RegistrationContact) contacts.next()).getState());
	}

	@Test
	public void diffPublishPatchesStoredDocument() {
		String pidf = "urn:ietf:params:xml:ns:pidf";
		Document stored = new Document("application/pidf+xml", "<presence xmlns=\"" + pidf + "\" entity=\"pres:a@x\">"
				+ "<tuple id=\"t1\"><status><basic>open</basic></status></tuple></presence>");
		// Prefix q binds the PIDF namespace used in the sel XPath, which points at the basic text
		// of tuple t1.
		Document diff = new Document("application/pidf-diff+xml", "<p:pidf-diff xmlns:q=\"" + pidf
				+ "\" xmlns:p=\"urn:ietf:params:xml:ns:pidf-diff\" entity=\"pres:a@x\" version=\"2\">"
				+ "<p:replace sel=\"/q:presence/q:tuple[@id='t1']/q:status/q:basic/text()\">closed</p:replace></p:pidf-diff>");
		// The result keeps the stored PIDF content type, with "open" replaced by "closed"; on
		// failure the content is shown as the assertion message.
		Document res = new DefaultAggregatorImpl().updateSegment(stored, diff);
		assertEquals("application/pidf+xml", res.getContentType());
		assertTrue(res.getContent(), res.getContent().contains("closed") && !res.getContent().contains("open"));
	}
}
