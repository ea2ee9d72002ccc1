package com.ibm.workplace.presence.xml.engine.dom;

import com.ibm.workplace.presence.xml.api.NamespaceHandler;
import com.ibm.workplace.presence.xml.engine.NaturalDecomposition;
import com.ibm.workplace.presence.xml.util.DOMUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.apache.xpath.domapi.XPathEvaluatorImpl;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.xpath.XPathEvaluator;
import org.w3c.dom.xpath.XPathException;
import org.w3c.dom.xpath.XPathNSResolver;
import org.w3c.dom.xpath.XPathResult;

/**
 * This class provides functionality to merge segments into master document
 */
public class DOMSegmentMerger {

	/**
	 * Single shared DOMUtil instance; every method here is static, so the class keeps no state
	 * between calls.
	 */
	private static final DOMUtil _domUtil = DOMUtil.getInstance();
	private static final Logger _logger = Logger.getLogger( DOMSegmentMerger.class.getName() );
	
	/**
	 * Is segment unique
	 * 
	 * @param ids
	 *            Map of ids
	 * @param segmentNode
	 *            Segment node
	 * @param xpath
	 *            used xpath
	 * @param uniqueIdxpath
	 *            uniqueId xpath
	 * @return true, if should be added false otherwise
	 */
	private static boolean isSegmentUnique(Map ids, Node segmentNode, String xpath, String uniqueIdxpath) {
		// With no unique-id xpath every segment counts as unique, and nothing is recorded.
		if (uniqueIdxpath == null) {
			return true;
		}
		String id = extractSegmentUniqueId(segmentNode, uniqueIdxpath);
		// A segment whose id is missing or empty is never inserted.
		if (id == null || id.equals("")) {
			if(_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "segment unique id from \"{0}\" , xpath : \"{1}\" is not valid",
				                    new Object[] { _domUtil.transformNode2String(segmentNode), xpath });
			}
			return false;
		}
		// Ids are kept per xpath, so the same id under two different xpaths does not count as a
		// duplicate.
		Collection list = (Collection) ids.get(xpath);

		if (list != null && list.contains(id)) {
			if(_logger.isLoggable(Level.FINE)) {
			_logger.log(Level.FINE, "extract segment unique id=\"{0}\" from \"{1}\" , already exists.",
				                    new Object[] { id, _domUtil.transformNode2String(segmentNode) });
		}
			return false;
		}
		addUniqueId(ids, xpath, id);
		return true;
	}

	/**
	 * 
	 * This method merges documents into document using XPath location
	 * 
	 * @param master
	 *            Master document.
	 * @param documents
	 *            Documents to add to master document.
	 * @param eventND
	 *            Natural decomposition
	 * @return merge documents, return null in case the method failed to
	 *         execute.
	 */
	public static String merge(String master, ArrayList documents, NaturalDecomposition eventND) {
		// Null input fails with null. An empty list gives back the master string unchanged,
		// without parsing it.
		if (master == null || documents == null || eventND == null) {
		    return null;
		} else if (documents.isEmpty()) {
		    return master;
		}
		String result = null;
		Document masterDoc = _domUtil.transformString2DOM(master);
		NamespaceHandler namespaceHandler = eventND.getNamespaceResolver();
		XPathEvaluator evaluator = new XPathEvaluatorImpl(masterDoc);
		if(masterDoc == null || namespaceHandler == null) {
			if(_logger.isLoggable(Level.WARNING)) {
				_logger.log(Level.WARNING, "Invalid parameter: masterDoc = {0} , namespaceHandler = {1}",
				                           new Object[] { masterDoc, namespaceHandler});
			}
			return null;
		}
		
		boolean res = false;
		// Seeds the id map with the segments already in the master, so incoming segments with
		// those ids are skipped.
		Map uniqeIds = fetchMasterUniqueIds(masterDoc, eventND);
		Collection xpaths = eventND.getXpath();
		
		
		/**
		 * Extract location that we need to insert the tuples 
		 */
		 Node xpathLocation = null;
		 // The insert location is the first node matched by the first xpath, in eventND order,
		 // that matches anything in the master. All segments of every xpath are inserted before
		 // that one node.
		 Iterator itr = xpaths.iterator();
		 while(itr.hasNext() && xpathLocation == null) {
			 final String xpath = (String) itr.next();
			 xpathLocation = getXPathLocation(masterDoc, namespaceHandler, evaluator, xpath);
		 }
		 if(xpathLocation == null) {
			 if(_logger.isLoggable(Level.FINE)) {
				 _logger.log(Level.FINE, "Can not marge segments, insert location can not be found.  masterDoc = {0}", new Object[]{masterDoc});
			 }
			 return null;
		 }
		for (int i = 0; i < documents.size(); i++) {
			String docStr = (String) documents.get(i);
			// Each document is parsed separately. Inserting into masterDoc therefore does not
			// disturb the node iterators taken from docDOM.
			Document docDOM = _domUtil.transformString2DOM(docStr);
			Iterator xpathIter = xpaths.iterator();
			while (xpathIter.hasNext()) {
				String xpath  = (String) xpathIter.next();
				XPathResult nodeTupels = extractSegments(docDOM, docStr, eventND, xpath);
				if (nodeTupels != null) {
					String uniqueIdXpath = (String) eventND.getUniqueIdXpath(xpath);
					res = processMultipleSegments(nodeTupels, masterDoc, xpathLocation, xpath, uniqueIdXpath, uniqeIds);
				}
			}
			// All changes are made on the parsed copy of the master. Returning null here drops the
			// segments already inserted, and the caller's master string stays as it was.
			if (!res) {
				return null;
			}
		}
		result = _domUtil.transformDOM2String(masterDoc);
		return result;
	}

	/**
	 * @param ids
	 *            Map of ids, keyed by xpath
	 * @param xpath
	 *            used xpath
	 * @param id
	 *            add this id to set of ids.
	 */
	private static void addUniqueId(Map ids, String xpath, String id) {
		Collection list = (Collection) ids.get(xpath);
		if (list == null) {
			list = new ArrayList();
			ids.put(xpath, list);
		}
		list.add(id);
	}
	
	/**
	 * Returns the value of the node selected by the given xpath, or null if
	 * there is none or the xpath cannot be evaluated
	 */
	private static String extractSegmentUniqueId(Node segmentNode, String xpath) {
		try {
			Node id = (Node) XPathAPI.selectSingleNode(segmentNode, xpath);
			if (id == null) {
				return null;
			}
			return id.getNodeValue();
		} catch (TransformerException e) {
			if(_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "could not extract segment unique id from \"{0}\" , xpath : \"{1}\". ", 
				                         new Object[]{_domUtil.transformNode2String(segmentNode), xpath});
			}
			return null;
		}
	}

	/**
	 * This method fetches the master unique id's for every xpath
	 * 
	 * @param masterDoc
	 *            Master document
	 * @param eventND
	 *            Event mapping
	 * @return Set of Id's
	 */
	private static Map fetchMasterUniqueIds(Document masterDoc, NaturalDecomposition eventND) {
		Map ids = new HashMap();
		Node root = masterDoc.getDocumentElement();
		XPathEvaluator evaluator = new XPathEvaluatorImpl(masterDoc);
		final XPathNSResolver nsr = eventND.getNamespaceResolver();
		final Collection xpaths = eventND.getXpath();
		Iterator xpathIter = xpaths.iterator();
		while (xpathIter.hasNext()) {
			String xpath  = (String) xpathIter.next();
			XPathResult segments = (XPathResult) evaluator.evaluate(xpath, root, nsr, XPathResult.ORDERED_NODE_ITERATOR_TYPE,
			                                                        null);
			Node segmentNode = segments.iterateNext();
			while (segmentNode != null) {
				isSegmentUnique(ids, segmentNode, xpath, eventND.getUniqueIdXpath(xpath));
				segmentNode = segments.iterateNext();
			}
		}
		return ids;
	}

	/**
	 * Extract the segments from segment
	 * 
	 * @param segmentDoc
	 *            Segment document
	 * @param segmentStr 
	 *            Segment string
	 * @param eventND
	 *            Event mapping
	 * @param xpath
	 *            XPath of the segments
	 * @return the matching segments, or null if they could not be extracted
	 */
	private static XPathResult extractSegments(Document segmentDoc, String segmentStr, NaturalDecomposition eventND, final String xpath) {
		try {
			XPathEvaluator evaluator = new XPathEvaluatorImpl(segmentDoc);
			Node root = segmentDoc.getDocumentElement();
			XPathNSResolver nsr = eventND.getNamespaceResolver();
			XPathResult segmentsNodes = (XPathResult) evaluator.evaluate(xpath, root, nsr,
			                                                             XPathResult.ORDERED_NODE_ITERATOR_TYPE, null);
			// An ordered iterator stays valid only while segmentDoc is not modified. Nothing in
			// this class modifies it.
			return segmentsNodes;
		} catch (DOMException e) {
			if(_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "couldnt extract segment from \"{0}\" , xpath : \"{1}\". ", 
				                          new Object[]{segmentStr, xpath});
			}
		} catch (XPathException e) {
			if(_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "couldnt extract segment from \"{0}\" , xpath : \"{1}\". ", 
				                          new Object[]{segmentStr, xpath});
			}
		}
		return null;
	}

	/**
	 * 
	 * @param source
	 *            Source document in which we want to look for the xpat
	 *            location.
	 * @param evaluator
	 *            Evanluator 
	 * @param xPathNSResolver
	 *            Namespace resolver
	 * @param xpath
	 *            XPath location that we want to find in the master document.
	 * @return XPath location node of the master document
	 */
	private  static Node getXPathLocation(Document source, XPathNSResolver xPathNSResolver,
	                                               XPathEvaluator evaluator, final String xpath) {
		if (source == null || evaluator == null || xPathNSResolver == null || xpath == null) {
			if(_logger.isLoggable(Level.WARNING)) {
				_logger.log(Level.WARNING, "Invalid parameter: source = {0} , xPathNSResolver = {1} , evaluator = {2}, xpath = {3}",
			                                  new Object[]{source, xPathNSResolver, evaluator, xpath});
			}
			return null;
		}
		try {
			Node root = source.getDocumentElement();

			XPathResult nodes = (XPathResult) evaluator.evaluate(xpath, root, xPathNSResolver,
			                                                     XPathResult.ORDERED_NODE_ITERATOR_TYPE, null);
			return nodes.iterateNext();
		} catch (DOMException e) {
			if(_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "Got exception {0} while looking got the xpath location , document \"{1}\" , XPath resolver \"{2}\" ", 
				                           new Object[] { e, source, xPathNSResolver });
			}
		} catch (XPathException e) {
			if(_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "Got exception {0} while looking got the xpath location , document \"{1}\" , XPath resolver \"{2}\" ", 
						                           new Object[] { e, source, xPathNSResolver });
			}
		}
		return null;
	}

	/**
	 * Process result tuples, we are assume here the the given tuples may
	 * contain children's
	 * 
	 * @param xPathRes
	 *            XPath result
	 * @param source
	 *            Source document
	 * @param xpathLocation
	 *            XPath location
	 * @param xpath
	 *            used xpath
	 * @param uniqueIdXpath
	 *            uniqueId xpath
	 * @param ids
	 *            Map of ids
	 * @return boolean true if succeed to process result, otherwise return
	 *         false
	 */
	private static boolean processMultipleSegments(XPathResult xPathRes, Document source, Node xpathLocation, String xpath,
	                                        String uniqueIdXpath, Map ids) {
		try {
			if (xpathLocation != null) {
				Node parent = xpathLocation.getParentNode();
				Node tmp = xPathRes.iterateNext();
				while (tmp != null) {
					// Check if tuple should be added to master doc only in case
					// it is not exists in the master doc
					// otherwise just ignore as this tuple already exists in the
					// master document
					boolean isUnique = isSegmentUnique(ids, tmp, xpath, uniqueIdXpath);
					if (isUnique) {
						// A deep import is needed because tmp belongs to another document.
						// insertBefore rejects nodes owned by a different document.
						Node node2Insert = source.importNode(tmp, true);
						parent.getOwnerDocument();
						parent.insertBefore(node2Insert, xpathLocation);
					} else {
						if(_logger.isLoggable(Level.FINER)) {
							_logger.log(Level.FINER, "Tuple is already exists, ignore tuple, tuple=\"{0}\".",
				                                     new Object[] { _domUtil.transformNode2String(tmp) });
						}
					}
					tmp = xPathRes.iterateNext();
				}
			}
		} catch (DOMException e) {
			if(_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "Got exception {0} during processing add action , document \"{1}\" .",
				                           new Object[] { e, source });
			}
			return false;
		} catch (XPathException e) {
			if(_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "Got exception {0} during processing add action , document \"{1}\" .",
				                           new Object[] { e, source });
			}
			return false;
		}
		return true;
	}
}
