package com.ibm.workplace.presence.glm.ResourceLists;

import com.ibm.workplace.presence.api.datamodel.Presence;
import com.ibm.workplace.presence.api.datamodel.PresenceUriImpl;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * ResourceLists parser inplementation.
 */
public class ResourceListsParserImpl extends DefaultHandler implements ResourceListsParser
{

    private static final Logger _logger = Logger.getLogger(ResourceListsParserImpl.class
                    .getName());

    // ---------------------------------------------
    // ResourceListsParser methods implementation
    // ---------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.workplace.presence.glm.ResourceLists.ResourceListsParser#parse(java.lang.String, java.lang.String)
     */
    public boolean parse(String resourceListsAsString, String subscribedPresenceId)
    {       
        // Use one instance per document. The stacks and maps are never cleared, so a second call
        // on the same object adds to the first call's results.
        try
        {
            // Lowercased so that ids built from it match the case of the lowercased entry URIs and
            // list names. A null id throws here, and parse returns false.
            _subscribedPresenceId = subscribedPresenceId.toLowerCase(); 
            
            // startElement matches on localName, which the default SAX2 reader fills in because
            // namespace processing is on by default.
            XMLReader xr = XMLReaderFactory.createXMLReader();
            // Must run before xr.parse. A reader that rejects a feature keeps its own default for
            // it.
            disableExternalEntities(xr);
            xr.setContentHandler(this);
            xr.parse(new InputSource(new StringReader(resourceListsAsString)));
            

            if (_logger.isLoggable(Level.FINE))
            {
                _logger.log(Level.FINE, "Subscribed presence Id = {0}",
                        new Object[] { _subscribedPresenceId });
                _logger.log(Level.FINE, "Found entry RefUris = {0}",
                        new Object[] { _presenceId2childEntryRefUris });
                _logger.log(Level.FINE, "Found external RefUris = {0}",
                        new Object[] { _presenceId2externalUri });
            }
            
            return true;
        }
        catch (SAXException e)
        {
            if (_logger.isLoggable(Level.FINE))
            {
                _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
            }
            return false;
        }
        catch (IOException e)
        {
            if (_logger.isLoggable(Level.FINE))
            {
                _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
            }
            return false;
        }
        catch (Exception e)
        {
            if (_logger.isLoggable(Level.FINE))
            {
                _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
            }
            // Runtime failures also end here, so callers get false instead of an exception.
            // Examples are a nested list with no name attribute, or an entry-ref outside any list.
            return false;
        }
    }

    /**
     * Turns off resolving of external entities where the parser supports it.
     */
    private static void disableExternalEntities(XMLReader xr)
    {
        try
        {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch (SAXException e)
        {
            // feature not supported by this parser
        }
        try
        {
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
            // feature not supported by this parser
        }
    }
    
    // ---------------------------------------------
    // DefaultHandler methods implementation
    // ---------------------------------------------
    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    public void startDocument() throws SAXException
    {
        super.startDocument();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
                    throws SAXException
    {
        super.startElement(namespaceURI, localName, qName, attributes);
        // Every element is pushed here and popped in endElement, so characters() always sees the
        // innermost open element.
        _elementsStack.addLast(localName);             
        
        if (localName.equals("list"))
        {
            startListElement(attributes);
        }
        else if (localName.equals("entry"))
        {
            startEntryElement(attributes);

        }
        else if (localName.equals("entry-ref"))
        {
            startEntryRefElement(attributes);
        }
        else if (localName.equals("external"))
        {
            startExternalElement(attributes);
        }        
        else if (localName.equals("display-name"))
        {
            _displayNameBuff.setLength(0);
        }
    }

    /**
     * Handles "entry-ref" element in resource-list tree.
     *@param attributes 
     */
    private void startEntryRefElement(Attributes attributes)
    {
        // This is the innermost open list or entry. Only lists get a ref collection, so an
        // entry-ref directly inside an entry is dropped.
        String parentPresenceId = (String)_presenceIdStack.getLast();
        String ref = attributes.getValue("ref");
        
        // do nothing if ref is not found
        if (ref == null)
        {
            return;
        }         
        
        Collection refUris = (Collection)_presenceId2childEntryRefUris.get(parentPresenceId);
        // do nothing if there is no collection
        if (refUris == null)
        {
            return;
        }
        
        // The ref is stored as written, without the lowercasing or sip: stripping applied to entry
        // URIs.
        refUris.add(ref);
    }
    
    /**
     * Handles "external" element in resource-list tree.
     */
    private void startExternalElement(Attributes attributes)
    {
        // An external element is never pushed onto _presenceIdStack, and endElement pops only for
        // list and entry, so nothing needs undoing here.
        String parentListId = (String)_presenceIdStack.getLast();
        String listPresenceId = null;

        StringBuffer presenceIdBuff = new StringBuffer(parentListId);

        String anchor = attributes.getValue("anchor");
        // do not create a child presence if anchor is not found
        if (anchor != null)
        {
            // Updating presence id based on anchor attribute
            int ix = anchor.indexOf("name=");
            if (ix != -1)
            {
                // Everything after the first "name=" is taken. For example, parent
                // "alice@x_friends" with anchor "list?name=work" gives "alice@x_friends_work".
                // Without "name=", the id equals the parent's id.
                String anchorName = anchor.substring(ix + "name=".length());

                // Updating the presence id
                presenceIdBuff.append('_');
                presenceIdBuff.append(anchorName);
            }
            listPresenceId = presenceIdBuff.toString();

            Collection childPresences = (Collection)_presenceId2childPresences.get(parentListId);
            // do nothing if there is no list
            if (childPresences == null)
            {
                return;
            }

            // Creating an presence model
            PresenceUriImpl impl = new PresenceUriImpl(listPresenceId, 2);
            impl.setFormationReason(1);
            _presenceId2Presence.put(listPresenceId, impl);
            
            // Adding a created child presence into a parent's presence list
            childPresences.add(impl);
            
            // The key is the derived id, but the value is the full anchor, not just the name part.
            _presenceId2externalUri.put(listPresenceId, anchor);
        }
    }

    /**
     * Handles an "entry" element: adds a presence for its URI to the enclosing list and pushes the
     * URI onto _presenceIdStack. The push happens even when uri is null or there is no enclosing
     * list, so endElement's pop for entry stays matched.
     */
    private void startEntryElement(Attributes attributes)
    {
        String parentPresenceId = (String)_presenceIdStack.getLast();

        String uri = attributes.getValue("uri");
        // remove sip: or sips: from entry URI
        if (uri != null)
        {
            if (uri.startsWith(SIP_URI_PREFIX))
            {
                uri = uri.substring(SIP_URI_PREFIX.length());
            }
            else if (uri.startsWith(SIPS_URI_PREFIX))
            {
                uri = uri.substring(SIPS_URI_PREFIX.length());
            }

            Collection childPresences = (Collection)_presenceId2childPresences.get(parentPresenceId);
            // create a child presence only if there is a list
            if (childPresences != null)
            {
                // Creating an presence model
                uri = uri.toLowerCase();
                PresenceUriImpl impl = new PresenceUriImpl(uri, 1);
                impl.setFormationReason(1);
                // A later entry with the same URI replaces this one in the id map, while both stay
                // in the parent's child list.
                _presenceId2Presence.put(uri, impl);

                // Adding a created child presence into a parent's presence list
                childPresences.add(impl);
            }
        }  
        // store parent presence Id to be able store entry-ref-s and external refs 
        // in correct list under this parent list
        _presenceIdStack.addLast(uri);      
    }

    /**
     * Handles a "list" element. The outermost list takes the subscribed id. A nested list appends
     * "_" and its lowercased name to its parent's id, so "alice@x" with "Friends" gives
     * "alice@x_friends". Each list gets fresh child and entry-ref collections, replacing any
     * already stored under the same id.
     */
    private void startListElement(Attributes attributes)
    {
        String listPresenceId = null;

        // Every outermost list gets the subscribed id, and none of them gets a presence model
        // here.
        if (_presenceIdStack.isEmpty())
        {
            listPresenceId = _subscribedPresenceId;
        }
        else
        {
            String name = attributes.getValue("name");
            String parentListId = (String)_presenceIdStack.getLast();
            StringBuffer presenceIdBuf = new StringBuffer(parentListId);
            // Adding a local list name to the parent's list Id
            presenceIdBuf.append('_');
            presenceIdBuf.append(name.toLowerCase());
            listPresenceId = presenceIdBuf.toString();

            Collection childPresences = (Collection)_presenceId2childPresences.get(parentListId);
            // do nothing if there is no list, but keep the id stack matched with endElement
            if (childPresences == null)
            {
                _presenceIdStack.addLast(listPresenceId);
                return;
            }

            // Creating an presence model
            PresenceUriImpl impl = new PresenceUriImpl(listPresenceId, 2);
            impl.setFormationReason(1);
            _presenceId2Presence.put(listPresenceId, impl);

            // Adding a created child presence into a parent's presence list
            childPresences.add(impl);

        }

        // store parent presence Id to be able store entry-ref-s and external refs 
        // in correct list under this parent list
        _presenceIdStack.addLast(listPresenceId);

        // Creating resource lists map and place it under corresponded parent list
        _presenceId2childPresences.put(listPresenceId, new ArrayList());

        // Creating entry refs list map and place it under corresponded parent list
        _presenceId2childEntryRefUris.put(listPresenceId, new ArrayList());
    }
    
    /*
    * (non-Javadoc)
    * 
    * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
    */
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);      
        // Never empty here: characters() is only called inside an element, which startElement has
        // already pushed.
        String element = (String)_elementsStack.getLast();
        if ((element != null) && element.equals("display-name"))
        {
            // SAX may deliver the text in several chunks (e.g. around "&amp;"), so they are joined.
            // Set at the display-name end tag on the presence of the list or entry around it.
            _displayNameBuff.append(ch, start, length);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        super.endElement(namespaceURI, localName, qName);
        _elementsStack.removeLast();
        
        if (localName.equals("list") || localName.equals("entry"))
        {
            // Matches the push in startListElement or startEntryElement.
            _presenceIdStack.removeLast(); 
        }
        // Updating display name of the presence model of the list or entry that contains it; the
        // innermost id is null for an entry without a uri.
        else if (localName.equals("display-name")
                && (_elementsStack.getLast().equals("list") || _elementsStack.getLast().equals("entry")))
        {
            Presence presence = (Presence)_presenceId2Presence.get(_presenceIdStack.getLast());
            if (presence != null)
            {
                presence.setDisplayName(_displayNameBuff.toString());
            }
        }
    }

    // ---------------------------------------------
    // Other public methods
    // ---------------------------------------------
    public Map getPresenceId2childPresences()
    {
        // Returns the internal map itself, not a copy; the other two getters do the same.
        return _presenceId2childPresences;
    }

    public Map getPresenceId2childEntryRefUris()
    {
        return _presenceId2childEntryRefUris;
    }

    public Map getPresenceId2externalUri()
    {
        return _presenceId2externalUri;
    }
    
    // ---------------------------------------------
    // Constructors
    // ---------------------------------------------
    public ResourceListsParserImpl()
    {
        _elementsStack = new LinkedList();
        _presenceIdStack = new LinkedList();
        _presenceId2Presence = new HashMap();
        _presenceId2childPresences = new HashMap();
        _presenceId2childEntryRefUris = new HashMap();
        _presenceId2externalUri = new HashMap();
    }
    
    // ---------------------------------------------
    // Private members
    // ---------------------------------------------
    public final static String SIP_URI_PREFIX = "sip:";
    /**
     * Both prefixes are compared case-sensitively against the raw entry URI.
     */
    public final static String SIPS_URI_PREFIX = "sips:";
    
    /**
     * Local names of open elements, innermost last.
     */
    private LinkedList _elementsStack; 
    /**
     * Ids of open list and entry elements, innermost last. Holds null for an entry without a uri.
     */
    private LinkedList _presenceIdStack;
    private Map _presenceId2Presence; // Stores presence models for
                                        // corresponding presence IDs
    private Map _presenceId2childPresences; // Stores list of child
                                                // presences for a
                                                // corresponding
                                                // parent presence
    private Map _presenceId2childEntryRefUris; // Stores list of entry
                                                // ref URI's for a
                                                // corresponding
                                                // parent presence
    private Map _presenceId2externalUri;
    private StringBuffer _displayNameBuff = new StringBuffer();
    
    private String _subscribedPresenceId;
}
