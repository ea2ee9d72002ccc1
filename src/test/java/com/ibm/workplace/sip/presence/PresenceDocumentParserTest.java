/*
 * Checks PresenceDocumentParser on PIDF input. A full document is parsed, marshalled and parsed
 * again, so the assertions cover both directions: entity, basic status, contact with priority,
 * timestamp, note and an extension element. An empty note becomes an empty comment, and a root
 * child with no namespace raises PresenceDocumentParseException.
 */
package com.ibm.workplace.sip.presence;

import static org.junit.Assert.assertEquals;

import java.time.Instant;
import java.util.Date;

import org.junit.Test;

public class PresenceDocumentParserTest {

	private final PresenceDocumentParser parser = PresenceDocumentParser.getInstance();

	@Test
	public void parsesAndMarshalsBack() throws Exception {
		String pidf = "<presence xmlns='urn:ietf:params:xml:ns:pidf' xmlns:lwp='http://www.ibm.com/lotus/workplace'"
				+ " entity='sip:alice@example.com'><tuple id='t1'><status><basic>open</basic></status>"
				+ "<contact priority='0.8'>sip:alice@pc.example.com</contact>"
				+ "<timestamp>2004-03-12T14:25:00.5+02:00</timestamp><note xml:lang='en'>Lunch &amp; back</note>"
				+ "<lwp:supported>html</lwp:supported></tuple></presence>";
		PresenceDocument again = parser.parsePresenceDocument(
				parser.marshalPresenceDocument(parser.parsePresenceDocument(pidf)));

		// The presentity id comes back without the sip: scheme of the entity attribute.
		assertEquals("alice@example.com", again.getPresentityId());
		PresenceTuple tuple = again.getTuple("t1");
		assertEquals(PresenceStatus.OPEN, tuple.getStatus().getBasicStatus());
		assertEquals("sip:alice@pc.example.com", tuple.getContact().toString());
		assertEquals(0.8f, tuple.getPriority(), 0f);
		// The +02:00 offset is normalised: 14:25 local is 12:25 UTC, and the half second is kept.
		assertEquals(Date.from(Instant.parse("2004-03-12T12:25:00.500Z")), tuple.getTimeStamp());
		// The escaped ampersand survives the round trip as a plain "&".
		assertEquals("Lunch & back", ((PresenceComment)tuple.getComments().next()).getComment());
		// The extension is looked up by its namespace, prefix and local name.
		assertEquals("html", tuple.getExtension(LWPExtension.NAMESPACE, LWPExtension.PREFIX, "supported").getValue());
	}

	@Test
	public void emptyNoteIsParsed() throws Exception {
		PresenceDocument doc = parser.parsePresenceDocument("<presence xmlns='urn:ietf:params:xml:ns:pidf' entity='sip:a@example.com'>"
				+ "<tuple id='t1'><status><basic>open</basic></status><note/></tuple></presence>");
		assertEquals("", ((PresenceComment)doc.getTuple("t1").getComments().next()).getComment());
	}

	@Test(expected = PresenceDocumentParseException.class)
	public void childWithoutNamespaceIsRejected() throws Exception {
		// Here presence has no default namespace, so mood is unqualified.
		parser.parsePresenceDocument("<presence entity='sip:a@example.com'><mood>happy</mood></presence>");
	}
}
