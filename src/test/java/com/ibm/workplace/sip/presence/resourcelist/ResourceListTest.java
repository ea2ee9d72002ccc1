/*
 * Tests the resource-list pieces. A multipart/related body is built, then parsed back by the
 * singleton MultipartRelatedParser using the built Content-Type header, which carries the
 * boundary. Other tests check that a built body ends with the close delimiter, that a nested
 * multipart with a lower-case type and a folded header line is parsed, and that a Content-Type
 * without a boundary is rejected. The last test renders a ResourceList as RLMI and checks the
 * list, its resources and the state of each instance.
 */
package com.ibm.workplace.sip.presence.resourcelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class ResourceListTest {

    @Test
    public void multipartBuiltAndParsedBack() throws Exception {
        MultipartRelated built = new MultipartRelated("application/rlmi+xml");
        // The first part added is the root, as the root assertions below show.
        built.addBodyPart(new BodyPart("<list@example.com>", "application/rlmi+xml", "<list/>"));
        built.addBodyPart(new BodyPart("<bob@example.com>", "application/pidf+xml", "<presence/>"));

        MultipartRelated parsed = MultipartRelatedParser.getInstance()
            .parseMultipartRelated(built.getHeader("Content-Type"), built.getContent());

        assertEquals("application/rlmi+xml", parsed.getRootContentType());
        assertEquals("<list@example.com>", parsed.getRootCid());
        // Trimmed because the parsed part content may keep the line break before the next
        // delimiter.
        assertEquals("<list/>", parsed.getRootBodyPart().getContent().trim());
        BodyPart bob = parsed.getBodyPart("<bob@example.com>");
        assertEquals("application/pidf+xml", bob.getContentType());
        assertEquals("<presence/>", bob.getContent().trim());
    }

    @Test
    public void multipartEndsWithCloseDelimiter() {
        MultipartRelated built = new MultipartRelated("application/rlmi+xml");
        built.addBodyPart(new BodyPart("<list@example.com>", "application/rlmi+xml", "<list/>"));
        String content = built.getContent();
        // After the last part comes CRLF, then "--", the boundary and "--", with nothing after it.
        assertTrue(content, content.endsWith("<list/>\r\n--" + built.getBoundary() + "--"));
    }

    @Test
    public void nestedLowercaseMultipartWithFoldedHeaderIsParsed() throws Exception {
        // The nested part's Content-Type continues on a line starting with a space (a folded
        // header), and its own boundary "in" is closed inside the outer part.
        String content = "--out\r\nContent-Type: application/rlmi+xml\r\nContent-ID: <list@example.com>\r\n\r\n<list/>\r\n"
            + "--out\r\nContent-Type: multipart/related;\r\n type=\"application/rlmi+xml\";boundary=in\r\n"
            + "Content-ID: <sub@example.com>\r\n\r\n"
            + "--in\r\nContent-Type: application/rlmi+xml\r\nContent-ID: <sub-list@example.com>\r\n\r\n<list/>\r\n--in--\r\n"
            + "--out--";
        MultipartRelated parsed = MultipartRelatedParser.getInstance()
            .parseMultipartRelated("multipart/related;type=\"application/rlmi+xml\";boundary=out", content);

        BodyPart sub = parsed.getBodyPart("<sub@example.com>");
        // A part whose type is multipart/related comes back as a MultipartRelated with its own
        // root.
        assertTrue(sub instanceof MultipartRelated);
        assertEquals("<sub-list@example.com>", ((MultipartRelated)sub).getRootCid());
    }

    @Test(expected = MultipartParseException.class)
    public void contentTypeWithoutBoundaryIsRejected() throws Exception {
        // The type is in mixed case and has no boundary parameter; this is rejected even with
        // empty content.
        MultipartRelatedParser.getInstance()
            .parseMultipartRelated("Multipart/Related; type=\"application/rlmi+xml\"", "");
    }

    @Test
    public void rlmiListWithItsInstanceStates() throws Exception {
        // URI, name, full state and version, as the list element's attributes below show.
        ResourceList list = new ResourceList("sip:friends@example.com", "Friends & Co", true, 3);
        ResourceInstance active = new ResourceInstance("1");
        active.setStateActive("<bob@example.com>");
        list.addResource(new Resource("sip:bob@example.com", "Bob", active));
        // An instance with no state set is written as pending.
        list.addResource(new Resource("sip:carol@example.com", new ResourceInstance("2")));
        ResourceInstance terminated = new ResourceInstance("3");
        terminated.setStateTerminated("rejected");
        list.addResource(new Resource("sip:dave@example.com", terminated));

        String rlmi = list.toRlmiString();

        // Parsing with JAXP throws, and so fails the test, if the RLMI is not well-formed XML.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(rlmi)));
        // The ampersand in the name and the angle brackets of the cid are escaped as XML entities.
        assertTrue(rlmi, rlmi.contains("<list xmlns=\"urn:ietf:params:xml:ns:rlmi\" uri=\"sip:friends@example.com\""
            + " version=\"3\" fullState=\"true\"><name>Friends &amp; Co</name>"));
        assertTrue(rlmi, rlmi.contains("<resource uri=\"sip:bob@example.com\"><name>Bob</name>"
            + "<instance id=\"1\" state=\"active\" cid=\"&lt;bob@example.com&gt;\"/></resource>"));
        assertTrue(rlmi, rlmi.contains("<resource uri=\"sip:carol@example.com\"><instance id=\"2\" state=\"pending\"/>"));
        assertTrue(rlmi, rlmi.contains("<instance id=\"3\" state=\"terminated\" reason=\"rejected\"/>"));
    }
}
