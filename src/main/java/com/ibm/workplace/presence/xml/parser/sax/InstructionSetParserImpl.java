package com.ibm.workplace.presence.xml.parser.sax;

import com.ibm.workplace.presence.xml.api.InstructionSetParser;
import com.ibm.workplace.presence.xml.parser.sax.api.EndElementHandler;
import com.ibm.workplace.presence.xml.partial.InstructionSet;
import com.ibm.workplace.presence.xml.partial.actions.XMLFragment;
import com.ibm.workplace.presence.xml.util.NamaspaceHandlerImpl;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class InstructionSetParserImpl implements InstructionSetParser {
	private static final Logger _logger = Logger.getLogger(InstructionSetParserImpl.class.getName());
	/**
	 * Returns null when reading or parsing fails; the failure is logged only at FINE level.
	 */
	public InstructionSet parseInstructionSet(String data){
		try{
			XMLReader xr = XMLReaderFactory.createXMLReader();
			// External entities are turned off so entity references in the input are not resolved
			// from outside sources.
			disableFeature(xr, "http://xml.org/sax/features/external-general-entities");
			disableFeature(xr, "http://xml.org/sax/features/external-parameter-entities");
			Parser handler = new Parser();
			xr.setContentHandler(handler);
			xr.parse(new InputSource(new StringReader(data)));
			// Taken from this call's own handler; null when the document had no instruction-set or
			// pidf-diff element.
			return handler._instructionSet;
		}catch (SAXException e) {		
			if (_logger.isLoggable(Level.FINE))
				_logger.log(Level.FINE,"Can not pasre a given xml, exception: {0}", e.getMessage());
			
		} catch (IOException e) {
			if (_logger.isLoggable(Level.FINE))
				_logger.log(Level.FINE,"Can not pasre a given xml, exception: {0}", e.getMessage());			
		}
		return null;
	}
	// keeps parsing working on readers that do not know the feature
	private static void disableFeature(XMLReader xr, String feature) {
		try {
			xr.setFeature(feature, false);
		} catch (SAXException e) {
			if (_logger.isLoggable(Level.FINE))
				_logger.log(Level.FINE,"Can not disable parser feature: {0}", feature);
		}
	}
	public String transformInstructionSet(InstructionSet is){
		return InstructionSetTransformer.InstructionSetToXML(is);
	}
	
	
	 /**
	  * SAX handler that builds the InstructionSet. Action handlers sit on _actionsStack, and
	  * elements inside an add are rebuilt as XML text on _textHandler.
	  */
	 class Parser extends DefaultHandler{
		
		private StringBuffer _contentBuffer = new StringBuffer();
		private Stack _actionsStack = new Stack();
		private InstructionSet _instructionSet;
		private Map _nss = new HashMap();
		private Stack _textHandler = new Stack();

		/**
		 * True from the start to the end of an add element; elements inside it become fragment
		 * text, not actions.
		 */
		private boolean markNode2Add = false;
		/**
		 * Number of outermost children of the current add that are complete; they stay at the
		 * bottom of _textHandler until the add end tag.
		 */
		private int _outermostChildren = 0;
		public void endDocument() throws SAXException {
			super.endDocument();
			_nss.clear();
		}
		 public void startDocument() throws SAXException {
			super.startDocument(); 
		}
		 public void characters(char[] chars, int start, int length){
		 	_contentBuffer.append(chars,start,length);		 	
		 }
		 public void startElement(String uri,String  localName,String  qName, Attributes attributes) throws SAXException{
			super.startElement(uri,localName, qName,attributes);
			// The buffer is cleared at start and end tags, so the text seen at an end tag is whatever
			// arrived after the latest tag.
			resetState();
			// Elements are matched by local name only, whatever their namespace.
			if (localName.equals("remove")) 
				_actionsStack.push(new RemoveActionHandler(attributes));
			else if (localName.equals("add")) {
				_actionsStack.push(new AddActionHandler(attributes));
				markNode2Add = true;//	*this* states that we've found an add element
			} else if (localName.equals("replace")) 
				_actionsStack.push(new ReplaceActionHandler(attributes));			
			else if (localName.equals("instruction-set") || localName.equals("pidf-diff"))
				initNewIstructionSet(attributes);
			else if (markNode2Add){
				TextEndElementHandler teeh = new TextEndElementHandler(qName,attributes);
				_textHandler.push(teeh);
			}
		
		}
		public void endElement(String uri,String  localName,String  qName) throws SAXException{
			super.endElement(uri, localName, qName);
			// Trimmed, so whitespace-only text counts as empty content.
			String content = _contentBuffer.toString().trim();
			
			// On the add end tag, the outermost children, in document order, become the node of the
			// add handler on top of the action stack.
			if (localName.equals("add")){
				markNode2Add = false;
				if (!_textHandler.isEmpty()) {
					StringBuffer data = new StringBuffer();
					for (int i = 0; i < _textHandler.size(); i++)
						data.append(((TextEndElementHandler)_textHandler.get(i)).getData());
					_textHandler.clear();
					_outermostChildren = 0;
					XMLFragment xmls = new XMLFragment(data.toString(),_nss);
					((AddActionHandler)_actionsStack.peek()).setNode(xmls);
				}
			}
			// An entry just above the complete outermost children is itself an outermost child of
			// add and stays until the add end tag; deeper entries are closed and appended to their
			// parent.
			if (markNode2Add){
				if (_textHandler.size() == _outermostChildren + 1) {
					TextEndElementHandler teeh = (TextEndElementHandler)_textHandler.peek();
					teeh.setContent(content,qName);
					_outermostChildren++;
				}
				else{
					TextEndElementHandler teeh = (TextEndElementHandler)_textHandler.pop();
					teeh.setContent(content,qName);
					TextEndElementHandler teehParent = (TextEndElementHandler)_textHandler.peek();
					teehParent.addChild(teeh);
				}
			}
			else if (!_actionsStack.isEmpty()){ 				
					// Each remove, replace or add end tag pops its own handler and records the
					// action; the instruction-set end tag finds the stack empty.
					EndElementHandler _handler = (EndElementHandler)_actionsStack.pop();
					_instructionSet.addAction(_handler.endElement(localName,content));
			}
			resetState();
		}
		
		private void resetState() {
			_contentBuffer.setLength(0);
		}
		private void initNewIstructionSet(Attributes attrs){
			String version = attrs.getValue("version");
			String entity = attrs.getValue("entity");
			String defaultNs = attrs.getValue("xmlns");
			if (defaultNs != null)
				_nss.put("", defaultNs);
			_instructionSet = new InstructionSet(version, entity,new NamaspaceHandlerImpl(_nss));			
		}
		public void endPrefixMapping(String prefix) throws SAXException {
			super.endPrefixMapping(prefix);			
		}
	
		public void startPrefixMapping(String prefix, String uri) throws SAXException {
			super.startPrefixMapping(prefix,uri);
			// Every prefix declared anywhere is recorded; a later declaration of the same prefix
			// overwrites the earlier URI, and none is removed at endPrefixMapping.
			_nss.put(prefix, uri);
		}
		
	}
		
}
