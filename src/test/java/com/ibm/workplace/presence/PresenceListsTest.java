/*
 * Checks the list parsers and the people locator on inline XML. The resource-lists parser maps the
 * owner id and each nested list id to its child Presence objects, and keeps entry-ref URIs in a
 * map of their own. The xcap-diff parser reports the document state, selector and root, and the
 * people locator picks a contact by priority.
 */
package com.ibm.workplace.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.workplace.presence.api.datamodel.Presence;
import com.ibm.workplace.presence.glm.ResourceLists.ResourceListsParser;
import com.ibm.workplace.presence.glm.ResourceLists.ResourceListsParserFactory;
import com.ibm.workplace.presence.glm.ResourceLists.ResourceListsParserImpl;
import com.ibm.workplace.presence.glm.XcapDiff.XcapDiffParser;
import com.ibm.workplace.presence.glm.XcapDiff.XcapDiffParserFactory;
import com.ibm.workplace.presence.peoplelocator.PeopleLocator;
import com.ibm.workplace.presence.peoplelocator.PeopleLocatorFactory;
import com.ibm.workplace.presence.urilist.UriListParserFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PresenceListsTest {

    @Test
    public void uriList() {
        String xml = "<resource-lists xmlns='urn:ietf:params:xml:ns:resource-lists'><list>"
            + "<entry uri='sip:bill@example.com'/><entry uri='sip:joe@example.org'/></list></resource-lists>";
        // Entries come back in document order as plain URI strings.
        assertEquals(Arrays.asList("sip:bill@example.com", "sip:joe@example.org"),
            UriListParserFactory.getInstance().getUriListParser().parseURIList(xml));
    }

    @Test
    public void resourceListsWithNestedList() {
        // The ref stays exactly as written, percent escapes included, in the entry-ref map.
        String ref = "resource-lists/users/sip:bob@example.com/index/~~/resource-lists/list%5b@name=%22a%22%5d";
        String xml = "<resource-lists xmlns='urn:ietf:params:xml:ns:resource-lists'><list name='buddies'>"
            + "<entry uri='sip:Bob@example.com'><display-name>Tom &amp; Jerry</display-name></entry>"
            + "<entry-ref ref='" + ref + "'/>"
            + "<list name='Work'><entry uri='sips:carol@example.com'/></list></list></resource-lists>";
        ResourceListsParserImpl parser = new ResourceListsParserImpl();
        assertTrue(parser.parse(xml, "Alice@example.com"));

        // The children of the top list "buddies" are keyed by the owner id, not by the list name;
        // the entry-ref adds no Presence.
        List top = (List)parser.getPresenceId2childPresences().get("alice@example.com");
        Presence bob = (Presence)top.get(0);
        Presence work = (Presence)top.get(1);
        assertEquals("bob@example.com", bob.getPresenceId());
        assertTrue(bob.isSingle());
        // The &amp; entity is decoded in the display name.
        assertEquals("Tom & Jerry", bob.getDisplayName());
        assertEquals("alice@example.com_work", work.getPresenceId());
        assertTrue(work.isGroup());
        List workChildren = (List)parser.getPresenceId2childPresences().get("alice@example.com_work");
        // A sips: scheme is removed too.
        assertEquals("carol@example.com", ((Presence)workChildren.get(0)).getPresenceId());
        assertEquals(Collections.singletonList(ref), parser.getPresenceId2childEntryRefUris().get("alice@example.com"));
    }

    /**
     * A list element from another namespace inside an entry opens no new list, so carol stays the
     * second child of the top list.
     */
    @Test
    public void listInsideAnEntryLeavesLaterEntriesInTheirList() {
        String xml = "<resource-lists xmlns='urn:ietf:params:xml:ns:resource-lists'><list name='buddies'>"
            + "<entry uri='sip:bob@example.com'><x:list xmlns:x='urn:example:x' name='tags'/></entry>"
            + "<entry uri='sip:carol@example.com'/></list></resource-lists>";
        ResourceListsParserImpl parser = new ResourceListsParserImpl();
        assertTrue(parser.parse(xml, "alice@example.com"));
        List top = (List)parser.getPresenceId2childPresences().get("alice@example.com");
        assertEquals("carol@example.com", ((Presence)top.get(1)).getPresenceId());
    }

    /**
     * A display-name inside a nested list goes to that list's group Presence in its parent, not to
     * the entry inside it.
     */
    @Test
    public void displayNameOfAListStaysWithTheList() {
        String xml = "<resource-lists xmlns='urn:ietf:params:xml:ns:resource-lists'><list name='lab'>"
            + "<list name='crew'><display-name>Lab crew</display-name><entry uri='sip:eli@t.example'/></list></list></resource-lists>";
        ResourceListsParser parser = ResourceListsParserFactory.instance().getResourceListsParser();
        assertTrue(parser.parse(xml, "ann@t.example"));
        // The parser comes from the factory and is cast to the implementation to reach its maps.
        Map lists = ((ResourceListsParserImpl)parser).getPresenceId2childPresences();
        assertEquals("Lab crew", ((Presence)((List)lists.get("ann@t.example")).get(0)).getDisplayName());
        assertNull(((Presence)((List)lists.get("ann@t.example_crew")).get(0)).getDisplayName());
    }

    @Test
    public void xcapDiffDocumentState() {
        XcapDiffParser parser = XcapDiffParserFactory.instance().getXcapDiffParser();
        assertTrue(parser.parse("<xcap-diff xmlns='urn:ietf:params:xml:ns:xcap-diff' xcap-root='http://xcap.example.com/root'>"
            + "<document doc-selector='resource-lists/users/sip:alice@example.com/index' new-etag='7' previous-etag='6'/>"
            + "</xcap-diff>"));
        // A document element with both previous-etag and new-etag is expected to give DOC_CHANGED.
        assertEquals(XcapDiffParser.DOC_CHANGED, parser.getDocumentState());
        assertEquals("resource-lists/users/sip:alice@example.com/index", parser.getDocSelector());
        assertEquals("http://xcap.example.com/root", parser.getXcapRoot());
    }

    @Test
    public void chooseContactPicksHighestPriority() {
        String pidf = "<presence xmlns='urn:ietf:params:xml:ns:pidf' entity='sip:alice@example.com'>"
            + "<tuple id='a'><status><basic>open</basic></status><contact priority='0.5'>sip:alice@desk</contact></tuple>"
            + "<tuple id='b'><status><basic>open</basic></status><contact priority='0.9'>sip:alice@phone</contact></tuple>"
            + "<tuple id='c'><status><basic>open</basic></status><contact priority='0.7'>sip:alice@laptop</contact></tuple>"
            + "</presence>";
        PeopleLocator locator = PeopleLocatorFactory.getInstance().getServiceLocator(null);
        // Of priorities 0.5, 0.9 and 0.7, the phone contact at 0.9 wins.
        assertEquals("sip:alice@phone", locator.chooseContact(pidf, null));
        // isContactExist matches any contact in the document, not only the chosen one.
        assertTrue(locator.isContactExist("sip:alice@laptop", pidf, null));
        assertFalse(locator.isContactExist("sip:alice@home", pidf, null));
    }

    @Test
    public void chooseContactSkipsAContactWithoutPriority() {
        String pidf = "<presence xmlns='urn:ietf:params:xml:ns:pidf' entity='sip:alice@example.com'>"
            + "<tuple id='a'><status><basic>open</basic></status><contact>sip:alice@desk</contact></tuple>"
            + "<tuple id='b'><status><basic>open</basic></status><contact priority='0.4'>sip:alice@phone</contact></tuple>"
            + "</presence>";
        // The desk contact comes first but has no priority, so the phone contact at 0.4 is chosen.
        assertEquals("sip:alice@phone", PeopleLocatorFactory.getInstance().getServiceLocator(null).chooseContact(pidf, null));
    }
}
