/*
 * Tests the XML partial-update engine end to end. Each test either applies a parsed instruction
 * set to a PIDF document with the shared processor, or merges segments through a natural
 * decomposition, or parses an instruction set, writes it back with transformInstructionSet and
 * parses it again. Results are compared as compact strings: children lists the root's child
 * elements, and describe flattens an instruction set. mergeSkipsKnownTuple registers the
 * "presence" decomposition on the singleton NaturalDecompositionManager, so that registration
 * stays in place for any later test in the same JVM.
 */
package com.ibm.workplace.presence.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.api.Processor;
import com.ibm.workplace.presence.xml.engine.NaturalDecomposition;
import com.ibm.workplace.presence.xml.engine.NaturalDecompositionManager;
import com.ibm.workplace.presence.xml.engine.ProcessorFactory;
import com.ibm.workplace.presence.xml.parser.InstructionSetParserFactory;
import com.ibm.workplace.presence.xml.partial.InstructionSet;
import com.ibm.workplace.presence.xml.partial.actions.AddAction;
import com.ibm.workplace.presence.xml.partial.actions.ReplaceAction;
import com.ibm.workplace.presence.xml.util.DOMUtil;
import com.ibm.workplace.presence.xml.util.NamaspaceHandlerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlEngineTest {
	private static final String PIDF = "urn:ietf:params:xml:ns:pidf";
	private static final String DM = "urn:ietf:params:xml:ns:pidf:data-model";
	/**
	 * Two open tuples and a note with text "hi"; the note has no id, so children lists it as
	 * "note#=hi".
	 */
	private static final String DOC = "<presence xmlns=\"" + PIDF + "\" entity=\"pres:a@x\">"
			+ "<tuple id=\"t1\"><status><basic>open</basic></status></tuple>"
			+ "<tuple id=\"t2\"><status><basic>open</basic></status></tuple><note>hi</note></presence>";

	private final Processor proc = ProcessorFactory.getInstance().getProcessor();

	/**
	 * Wraps the action elements in an instruction-set root that binds p to PIDF and dm to the
	 * data-model namespace, so both the sel paths and the added content can use those prefixes;
	 * errorPaths shows the processor returns null when an action fails.
	 */
	private String apply(String doc, String actions) {
		InstructionSet is = InstructionSetParserFactory.getInstance().getInstructionSetParser().parseInstructionSet(
				"<instruction-set xmlns:p=\"" + PIDF + "\" xmlns:dm=\"" + DM + "\" version=\"1\" entity=\"pres:a@x\">" + actions + "</instruction-set>");
		return proc.processsInstructionSet(doc, is);
	}

	/** The root's child elements as name#id=text. */
	private static String children(String xml) {
		StringBuffer res = new StringBuffer();
		// Walks only the direct children of the root and skips text nodes; getAttribute gives an
		// empty string for a missing id, hence entries like "note#=".
		for (Node n = DOMUtil.getInstance().transformString2DOM(xml).getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				res.append(n.getLocalName() + "#" + ((Element) n).getAttribute("id") + "=" + n.getTextContent() + " ");
		return res.toString().trim();
	}

	@Test
	public void addBeforeAndAfter() {
		// The first add inserts t0 as the sibling before t1, and the second inserts an empty note
		// after the existing one, which lists as "note#=".
		String res = apply(DOC, "<add sel=\"/p:presence/p:tuple[@id='t1']\" pos=\"before\">"
				+ "<p:tuple id=\"t0\"><p:status><p:basic>closed</p:basic></p:status></p:tuple></add>"
				+ "<add sel=\"/p:presence/p:note\" pos=\"after\"><p:note/></add>");
		assertEquals("tuple#t0=closed tuple#t1=open tuple#t2=open note#=hi note#=", children(res));
	}

	@Test
	public void addWithoutPosAppendsLastChild() {
		// With no pos the new tuple becomes the last child of the selected presence element, after
		// the note.
		String res = apply(DOC, "<add sel=\"/p:presence\"><p:tuple id=\"t3\"><p:status><p:basic>closed</p:basic></p:status></p:tuple></add>");
		assertEquals("tuple#t1=open tuple#t2=open note#=hi tuple#t3=closed", children(res));
	}

	@Test
	public void addWithPrefixTheDocumentDeclares() {
		String doc = "<presence xmlns=\"" + PIDF + "\" xmlns:dm=\"" + DM + "\" entity=\"pres:a@x\">"
				+ "<tuple id=\"t1\"><status><basic>open</basic></status></tuple></presence>";
		// The dm prefix is bound both in the instruction set and in the document; the check on the
		// following lines confirms the added person keeps the data-model namespace instead of the
		// PIDF default.
		String res = apply(doc, "<add sel=\"/p:presence/p:tuple\" pos=\"after\"><dm:person id=\"p1\"><dm:note>away</dm:note></dm:person></add>");
		assertEquals("tuple#t1=open person#p1=away", children(res));
		assertEquals(DM, DOMUtil.getInstance().transformString2DOM(res).getDocumentElement().getLastChild().getNamespaceURI());
	}

	@Test
	public void replace() {
		// The sel matches the basic text of both tuples, so both become closed.
		String res = apply(DOC, "<replace sel=\"/p:presence/p:tuple/p:status/p:basic/text()\">closed</replace>");
		assertEquals("tuple#t1=closed tuple#t2=closed note#=hi", children(res));
	}

	@Test
	public void remove() {
		assertEquals("tuple#t2=open note#=hi", children(apply(DOC, "<remove sel=\"/p:presence/p:tuple[@id='t1']\"/>")));
	}

	@Test
	public void errorPaths() {
		// a sel that matches nothing is not a failed action: the document comes back as it was
		assertEquals(children(DOC), children(apply(DOC, "<remove sel=\"/p:presence/p:device\"/>"
				+ "<replace sel=\"/p:presence/p:device/text()\">x</replace>"
				+ "<add sel=\"/p:presence/p:device\" pos=\"after\"><p:note/></add>")));
		// a failed action (a second root element) gives null, and so does an unparsable set
		assertNull(apply(DOC, "<add sel=\"/p:presence\" pos=\"after\"><p:note/></add>"));
		// An unclosed root cannot be parsed, so the parser returns null rather than throwing.
		assertNull(InstructionSetParserFactory.getInstance().getInstructionSetParser().parseInstructionSet("<instruction-set>"));
	}

	@Test
	public void mergeSkipsKnownTuple() {
		// registered as the presence server's PresenceNDCfg registers the presence decomposition
		Map ns = new HashMap();
		ns.put("p", PIDF);
		ns.put("dm", "urn:ietf:params:xml:ns:pidf:data-model");
		Map xpaths = new HashMap();
		// Tuples are keyed by their id attribute; the other registered paths have no key.
		xpaths.put("/p:presence/p:tuple", "@id");
		xpaths.put("/p:presence/p:note", null);
		xpaths.put("/p:presence/dm:device", null);
		xpaths.put("/p:presence/dm:person", null);
		xpaths.put("/p:presence/dm:service", null);
		NaturalDecompositionManager.getInstance().registerNewND("presence", "application/pidf+xml",
				new NaturalDecomposition("presence", xpaths, new NamaspaceHandlerImpl(ns)));
		String base = "<presence xmlns=\"" + PIDF + "\" entity=\"pres:a@x\"><tuple id=\"t1\"><status><basic>open</basic></status></tuple></presence>";
		String seg = "<presence xmlns=\"" + PIDF + "\" entity=\"pres:a@x\"><tuple id=\"t1\"><status><basic>closed</basic></status></tuple>"
				+ "<tuple id=\"t2\"><status><basic>closed</basic></status></tuple></presence>";
		// The segment's t1 is dropped because the base already holds t1 (still open), while the
		// new t2 comes out ahead of the base's content.
		String res = proc.merge(base, new ArrayList(Arrays.asList(seg)), "presence", "application/pidf+xml");
		assertEquals("tuple#t2=closed tuple#t1=open", children(res));
	}

	@Test
	public void parseTransformParseKeepsActions() {
		// The default namespace is PIDF and p is bound to the pidf-diff namespace, so the sel
		// paths are unprefixed and relative.
		String diff = "<p:pidf-diff xmlns=\"" + PIDF + "\" xmlns:p=\"urn:ietf:params:xml:ns:pidf-diff\" entity=\"pres:a@x\" version=\"2\">"
				+ "<p:add sel=\"presence/note\"><tuple id=\"t3\"><status><basic>closed</basic></status></tuple></p:add>"
				+ "<p:replace sel=\"tuple[@id='t1']/status/basic/text()\">closed</p:replace>"
				+ "<p:remove sel=\"tuple[@id='t2']\"/></p:pidf-diff>";
		InstructionSet is = InstructionSetParserFactory.getInstance().getInstructionSetParser().parseInstructionSet(diff);
		String xml = InstructionSetParserFactory.getInstance().getInstructionSetParser().transformInstructionSet(is);
		InstructionSet again = InstructionSetParserFactory.getInstance().getInstructionSetParser().parseInstructionSet(xml);
		assertEquals(3, is.getActions().size());
		// Equal descriptions mean transformation kept the version, entity, action types, paths,
		// add data and replace values.
		assertEquals(describe(is), describe(again));
	}

	@Test
	public void addPosWrittenBack() {
		InstructionSet is = InstructionSetParserFactory.getInstance().getInstructionSetParser().parseInstructionSet(
				"<instruction-set xmlns:p=\"" + PIDF + "\" version=\"1\" entity=\"pres:a@x\"><add sel=\"/p:presence/p:note\" pos=\"before\"><p:note/></add>"
				+ "<add sel=\"/p:presence/p:note\" pos=\"after\"><p:note/></add><add sel=\"/p:presence\"><p:note/></add></instruction-set>");
		String xml = InstructionSetParserFactory.getInstance().getInstructionSetParser().transformInstructionSet(is);
		InstructionSet again = InstructionSetParserFactory.getInstance().getInstructionSetParser().parseInstructionSet(xml);
		assertEquals(describe(is), describe(again));
		// Add has type index 0; pos "before" maps to position 0, "after" to 1 and no pos to -1.
		assertEquals("1 pres:a@x | 0 /p:presence/p:note 0 <p:note/> | 0 /p:presence/p:note 1 <p:note/> | 0 /p:presence -1 <p:note/>", describe(again));
	}

	@Test
	public void addOfTwoSiblingsKeepsThemSiblings() {
		InstructionSet is = InstructionSetParserFactory.getInstance().getInstructionSetParser().parseInstructionSet(
				"<instruction-set xmlns:p=\"" + PIDF + "\" version=\"1\" entity=\"pres:a@x\"><add sel=\"/p:presence\">"
				+ "<p:note>a</p:note><p:note><p:x/></p:note></add><add sel=\"/p:presence\"><p:note/></add></instruction-set>");
		// Two sibling elements in one add stay together as one data string, and the second add
		// remains a separate action.
		assertEquals("1 pres:a@x | 0 /p:presence -1 <p:note>a</p:note><p:note><p:x/></p:note> | 0 /p:presence -1 <p:note/>", describe(is));
	}

	/**
	 * Version and entity, then for each action its type index and path; an add also gives its
	 * position index and data, and a replace gives its new value, while a remove adds nothing
	 * more.
	 */
	private static String describe(InstructionSet is) {
		StringBuffer res = new StringBuffer(is.getVersion() + " " + is.getEntity());
		for (Iterator it = is.getActions().iterator(); it.hasNext();) {
			Action a = (Action) it.next();
			res.append(" | " + a.getActionType().getIndex() + " " + a.getXPath() + " ");
			if (a instanceof AddAction)
				res.append(((AddAction) a).getPositionIndex() + " " + ((AddAction) a).getData().getData());
			else if (a instanceof ReplaceAction)
				res.append(((ReplaceAction) a).getNewValue());
		}
		return res.toString();
	}
}
