/*
 * Turns reginfo text into a RegDocument by parsing it into a DOM and walking it: the root supplies
 * version and state, each registration child becomes a RegistrationElement, and each of its
 * contact children becomes a RegistrationContact. Elements are matched by local name, and
 * malformed XML, a wrong root or a missing required attribute all end in
 * RegDocumentParseException.
 */
package com.ibm.workplace.sip.reg;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses reginfo documents (RFC 3680). An instance serves one caller at a time; get one from
 * RegDocumentParserFactory.
 */
public class RegDocumentParser
{
	static final String REGINFO = "reginfo";

	static final String REGISTRATION = "registration";

	static final String CONTACT = "contact";

	static final String URI = "uri";

	static final String UNKNOWN_PARAM = "unknown-param";

	private DocumentBuilder _builder;

	RegDocumentParser()
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness makes getLocalName return the unprefixed name, so a prefixed
			// r:registration still matches REGISTRATION.
			factory.setNamespaceAware(true);
			// a reginfo document has no DTD, and no entity of one is ever read
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			_builder = factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * @param text a reginfo document
	 * @return the document
	 * @throws RegDocumentParseException if the text is not well formed, or an element lacks an
	 *             attribute that RFC 3680 requires, or the version is not a number
	 */
	public RegDocument parseRegDocument(String text) throws RegDocumentParseException
	{
		if (text == null)
		{
			throw new RegDocumentParseException("no reginfo document");
		}
		Document dom;
		try
		{
			dom = _builder.parse(new InputSource(new StringReader(text)));
		}
		catch (SAXException e)
		{
			throw new RegDocumentParseException(e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw new RegDocumentParseException(e.getMessage(), e);
		}
		finally
		{
			// Reset runs in finally so the builder can be reused for the next call even after a
			// parse fails.
			_builder.reset();
		}

		Element root = dom.getDocumentElement();
		// Only the local name is compared, so a reginfo root in any namespace, or in none, is
		// accepted.
		if (!REGINFO.equals(localName(root)))
		{
			throw new RegDocumentParseException("not a reginfo document: " + localName(root));
		}
		RegDocument doc;
		try
		{
			// Both attributes are checked for presence before the constructor runs; a version of "
			// 7 " is trimmed to 7, while "x" raises NumberFormatException, which is rethrown
			// below.
			doc = new RegDocument(required(root, "version"), required(root, "state"));
		}
		catch (NumberFormatException e)
		{
			throw new RegDocumentParseException("reginfo version is not a number: "
					+ root.getAttribute("version"), e);
		}
		// Only direct children are scanned, and text, comments and other elements are skipped; a
		// later registration with a repeated id replaces the earlier one but keeps its position in
		// the LinkedHashMap.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && REGISTRATION.equals(localName(n)))
			{
				doc.addRegistration(parseRegistration((Element) n));
			}
		}
		return doc;
	}

	private RegistrationElement parseRegistration(Element e) throws RegDocumentParseException
	{
		RegistrationElement registration = new RegistrationElement(required(e, "id"),
				required(e, "aor"), required(e, "state"));
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && CONTACT.equals(localName(n)))
			{
				registration.addContact(parseContact((Element) n));
			}
		}
		return registration;
	}

	private RegistrationContact parseContact(Element e) throws RegDocumentParseException
	{
		Element uri = null;
		// The loop stops at the first uri child, so any later uri elements are ignored.
		for (Node n = e.getFirstChild(); n != null && uri == null; n = n.getNextSibling())
		{
			if (n instanceof Element && URI.equals(localName(n)))
			{
				uri = (Element) n;
			}
		}
		if (uri == null)
		{
			throw new RegDocumentParseException("contact without uri, id=" + e.getAttribute("id"));
		}
		RegistrationContact contact = new RegistrationContact(required(e, "id"), required(e, "state"),
				required(e, "event"), uri.getTextContent().trim());
		contact.setDurationRegistered(optional(e, "duration-registered"));
		contact.setQ(optional(e, "q"));
		contact.setCallId(optional(e, "callid"));
		contact.setCseq(optional(e, "cseq"));
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && UNKNOWN_PARAM.equals(localName(n)))
			{
				// The parameter's name attribute is required, but its text value is kept
				// untrimmed.
				contact.addUnknonwParam(required((Element) n, "name"), n.getTextContent());
			}
		}
		return contact;
	}

	private static String localName(Node n)
	{
		// Falls back to the node name when the DOM supplies no local name, as for nodes built
		// without namespace support.
		return (n.getLocalName() != null) ? n.getLocalName() : n.getNodeName();
	}

	private static String required(Element e, String name) throws RegDocumentParseException
	{
		String value = optional(e, name);
		if (value == null)
		{
			throw new RegDocumentParseException(localName(e) + " without " + name);
		}
		return value;
	}

	private static String optional(Element e, String name)
	{
		// getAttribute returns an empty string for a missing attribute, so hasAttribute is what
		// tells absent (null) from present but empty (""), and required accepts the empty case.
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}
}
