/*
 * Answers contact queries over a pidf presence XML string with a SAX parse that uses a fresh
 * private handler for each call. One handler keeps the text of the highest-priority contact
 * element. The other stops at the first contact whose text equals a given name. The instance keeps
 * no parse state between calls. A parse or read failure is logged at FINE and becomes null or
 * false, so callers cannot tell bad XML from no match.
 */
package com.ibm.workplace.presence.peoplelocator;

import java.io.IOException;
import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class PeopleLocatorImpl extends DefaultHandler implements PeopleLocator {

  private static final Logger _logger = Logger.getLogger(PeopleLocatorImpl.class.getName());

  private static final String URI = "urn:ietf:params:xml:ns:pidf";
  private static final String CONTACT = "contact";
  private static final String CAN_NOT_PARSE_MSG = "Can not pasre a given xml, exception: {0}";

  public PeopleLocatorImpl() {
  }


  /**
   * Returns the text of the contact with the greatest numeric priority, or null if no contact has
   * a positive priority or the XML cannot be parsed.
   */
  public String chooseContact(String xml, RequestInformation req) {

    try {
      XMLReader xr = XMLReaderFactory.createXMLReader();
      ChooseContactParser parser = new ChooseContactParser();

      xr.setContentHandler(parser);
      // external entities are never resolved
      xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

      xr.parse(new InputSource(new StringReader(xml)));
      return parser.getChooseContactParser();
    }
    catch (SAXException e) {
      if (_logger.isLoggable(Level.FINE)) {
        _logger.log(Level.FINE, CAN_NOT_PARSE_MSG, e.getMessage());
      }
      return null;
    }
    catch (java.io.IOException e) {
      if (_logger.isLoggable(Level.FINE)) {
        _logger.log(Level.FINE, CAN_NOT_PARSE_MSG, e.getMessage());
      }
      return null;
    }
  }



  /**
   * Returns true when some pidf contact's text equals contact exactly, with no trimming or case
   * folding, and false when nothing matches or parsing fails; priority plays no part here.
   */
  public boolean isContactExist(String contact, String xml, RequestInformation req) {
    try {
      XMLReader xr = XMLReaderFactory.createXMLReader();
      IsContactExitParser parser = new IsContactExitParser(contact);

      xr.setContentHandler(parser);
      // external entities are never resolved
      xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      xr.parse(new InputSource(new StringReader(xml)));
      return parser.isContactExist();
    }
    catch (SAXException e) {
      if (_logger.isLoggable(Level.FINE)) {
        _logger.log(Level.FINE, CAN_NOT_PARSE_MSG, e.getMessage());
      }
      return false;
    }
    catch (java.io.IOException e) {
      if (_logger.isLoggable(Level.FINE)) {
        _logger.log(Level.FINE, CAN_NOT_PARSE_MSG, e.getMessage());
      }
      return false;
    }

  }

  private class ChooseContactParser extends DefaultHandler {

    private StringBuffer _contentBuffer = new StringBuffer();
    /**
     * Best priority seen so far, starting at 0.0, so only contacts with a priority above zero can
     * be chosen, and on a tie the first one wins; for example, priorities 0.5 "a", 0.8 "b", 0.8
     * "c" give "b".
     */
    private double choosenContactPriority;
    private boolean shouldUpdate = false;

    private String _choosenContact;

    private ChooseContactParser() {
    }

    private String getChooseContactParser() {
      return _choosenContact;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException {
      super.startElement(uri, localName, qName, attributes);
      if (!uri.equals(URI)) {
        return;
      }
      if (!localName.equals(CONTACT)) {
        return;
      }
      // Contacts without a priority attribute, or with one that does not parse as a double, are
      // skipped.
      String priorityText = attributes.getValue("priority");
      if (priorityText == null) {
        return;
      }
      double priority;
      try {
        priority = Double.parseDouble(priorityText);
      }
      catch (NumberFormatException e) {
        return;
      }
      if (priority > choosenContactPriority) {
        choosenContactPriority = priority;
        shouldUpdate = true;
        // Clearing here drops text seen before this contact, so the buffer holds only this
        // contact's text when its end tag arrives.
        _contentBuffer.setLength(0);
      }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
      super.characters(ch, start, length);
      // Text from every element is gathered, but it counts only after a reset at the start of a
      // winning contact.
      _contentBuffer.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
      super.endElement(uri, localName, qName);

      // The first end tag after a winning start is taken as that contact's end, which holds when
      // the contact has no child elements.
      if (shouldUpdate) {
        _choosenContact = _contentBuffer.toString();
        shouldUpdate = false;
      }
    }

  }

  private class IsContactExitParser extends DefaultHandler {

    private StringBuffer _contentBuffer = new StringBuffer();

    private String _name;

    private boolean _found = false;

    public IsContactExitParser(String name) {
      _name = name;
    }

    private boolean isContactExist() {
      return _found;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException {
      super.startElement(uri, localName, qName, attributes);
      // After a match, every callback returns early, so later content cannot change the result.
      if (_found) {
        return;
      }
      if (!uri.equals(URI)) {
        return;
      }
      if (!localName.equals(CONTACT)) {
        return;
      }
      // Resetting at each contact start keeps text from earlier elements out of the comparison.
      _contentBuffer.setLength(0);
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
      super.characters(ch, start, length);
      if (_found) {
        return;
      }
      _contentBuffer.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
      super.endElement(uri, localName, qName);
      if (_found) {
        return;
      }
      // Runs at each pidf contact end tag, comparing against the text gathered since that contact start.
      if (uri.equals(URI) && localName.equals(CONTACT) && _name.equals(_contentBuffer.toString())) {
        _found = true;
      }
    }
  }
}
