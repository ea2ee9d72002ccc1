package com.ibm.workplace.presence.xml.engine.dom;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.partial.actions.AddAction;
import com.ibm.workplace.presence.xml.partial.actions.XMLFragment;
import com.ibm.workplace.presence.xml.util.DOMUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.xpath.XPathEvaluator;
import org.w3c.dom.xpath.XPathNSResolver;
import org.w3c.dom.xpath.XPathResult;

/**
 * DOM specific implementation of the add action type
 */
public class AddActionDOMProcessor
	implements ActionDOMProessor
{
	private static final Logger _logger = Logger.getLogger(AddActionDOMProcessor.class.getName());


	/**
	 * Expects an AddAction; any other Action fails the cast, and only DOMException is turned into
	 * false. A position index other than 0 or 1 (no pos) appends the fragment as the last child of
	 * the match. True is also returned when the XPath matches nothing, and the document is then
	 * unchanged.
	 */
	public boolean process(Document doc, XPathNSResolver resolver, XPathEvaluator evaluator, Action action)
	{
		if(_logger.isLoggable(Level.FINE)){
			_logger.log(Level.FINE, "Process document \"{0}\" ," +
					"xpath str \"{1}\" , XPath resolver \"{2}\" ",
					new Object[]{doc, action.getXPath(), resolver.toString()});
		}
		
		boolean result = false;
		
		try{	
			Node root = doc.getDocumentElement();
			XMLFragment data = ((AddAction)action).getData();
			Node node2Add = XMLSectionToNode(data);
			if(node2Add == null){
				return false;
			}
			// The fragment was parsed into a separate Document, so it is deep-copied into doc
			// before it can be inserted.
			Node node2Insert = (Node)doc.importNode(node2Add, true);
			
			String xpath = action.getXPath();
			//get an xpath result set
			XPathResult nodes = (XPathResult)evaluator.evaluate(
					xpath, root, resolver, XPathResult.ORDERED_NODE_ITERATOR_TYPE, null);
			
			// Only the first match in document order is used.
			Node xpathLocation = nodes.iterateNext();
			
			//the indicated xpath location in the pointer to a node
			if(xpathLocation != null){
				// If the match is the root element, the parent is the Document itself; inserting a
				// second element there raises a DOMException, so false is returned.
				Node parent = xpathLocation.getParentNode();
				//where to insert is defined by the position index
				int positionIndex = ((AddAction)action).getPositionIndex();
				
				switch(positionIndex){
					//insert before node
					case AddAction.POSITION_INDEX_BEFORE:
						parent.insertBefore(node2Insert, xpathLocation);
						break;

					//insert after node
					case AddAction.POSITION_INDEX_AFTER:
						Node locationSibling = xpathLocation.getNextSibling();
						
						//sibling node
						if(locationSibling != null){
							parent.insertBefore(node2Insert, locationSibling);
						}	
						//the xpath pointed to the last location
						else{
							parent.appendChild(node2Insert);
						}
						break;
					//no pos: append as the last child of the selected node
					default:
						xpathLocation.appendChild(node2Insert);
						break;
				}
			}
			
			//successfully performed the action
			result = true;
		}
		catch(DOMException e){
			if(_logger.isLoggable(Level.FINE)){
				_logger.log(Level.FINE, 
						"Got exception {0} during processing add action , document \"{1}\" , XPath resolver \"{2}\" ", 
						new Object[]{e, doc, resolver});
			}
			
			result = false;
		}
		
		return result;
	}
	
	private Node XMLSectionToNode(XMLFragment xmls){
		Node result = null;
		
		try{
			StringBuffer nss = getNSAsXmlFrg(xmls.getNamespaces());
			StringBuffer res = new StringBuffer(xmls.getData());
			
			//insert the namespace into the doucment
			int indexOfEndOfRoot = res.indexOf(">");
			if(indexOfEndOfRoot > 0 && res.charAt(indexOfEndOfRoot - 1) == '/'){
				indexOfEndOfRoot--;
			}
			if(indexOfEndOfRoot != -1){
				// The declarations go just before the first '>' (or '/>'), so <p:t>v</p:t> becomes
				// <p:t xmlns:p="urn:x">v</p:t>.
				res.insert(indexOfEndOfRoot, nss);
			}
			
			Document doc = DOMUtil.getInstance().transformString2DOM(res.toString());
			result = doc.getDocumentElement();
		}catch(Exception e){
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Builds the declarations of all the given namespaces: the fragment is parsed on its own, so
	 * it needs each one it uses, even where the target document declares it too.
	 */
	private static StringBuffer getNSAsXmlFrg(Map ns){
		StringBuffer res = new StringBuffer();
		
		Collection keys = ns.keySet();
		Iterator iter = keys.iterator();
		
		while(iter.hasNext()){
			String prefix  = (String)iter.next();
			String uri = (String)ns.get(prefix);
			
			// xmlns=...
			if(prefix.length() == 0){
				res.append(" xmlns=\"");
				res.append(uri);
				res.append('\"');
			}else{
				// xmlns:prefix=
				res.append(" xmlns:");
				res.append(prefix);
				res.append("=\"");
				res.append(uri);
				res.append('\"');
			}
		}
		
		return res;
	}
}
