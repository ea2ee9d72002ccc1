package com.ibm.workplace.presence.xml.engine.dom;

import com.ibm.workplace.presence.xml.api.Processor;
import com.ibm.workplace.presence.xml.engine.NaturalDecomposition;
import com.ibm.workplace.presence.xml.engine.NaturalDecompositionManager;
import com.ibm.workplace.presence.xml.partial.InstructionSet;
import com.ibm.workplace.presence.xml.util.DOMUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Merges segments in the vector to the master document according to 
 * the content type.
 */
public class DOMProcessor
	implements Processor
{
    private static final Logger _logger = Logger.getLogger(DOMProcessor.class.getName());
    private static final NaturalDecompositionManager _ndManager = NaturalDecompositionManager.getInstance();
 	
 	/**
	 * Merges segments in the vector to a new merged doucment according to old one.
	 * 
	 * @param segments
	 *            the vector contains all segments that we want to merge
	 * @param eventName
	 *            The id of the event being published
	 * @param ct
	 *            The content type of the published document
	 * 
	 * @return Returns the merged document
	 */	
	public String merge(ArrayList segments, String eventName, String ct){
		if(_logger.isLoggable(Level.FINER)){
			_logger.log(Level.FINER, "Event name : \"{0}\" , start merging {1} ", new Object[]{eventName, segments});
		}
		
		String result = null;
		
		//clone to avoid changing the original vector
		ArrayList rawData = new ArrayList();
		if(segments != null){
			// Copied so that the removal in getMaster does not change the caller's list.
			rawData.addAll(segments);
		}
		
		// A null or empty list, or a null event name, yields null.
		if(segments != null && eventName != null && !segments.isEmpty()){
			// A null content type or an unregistered pair gives a null ND, which is still passed
			// to the merger.
			NaturalDecomposition eventND = _ndManager.getNaturalDecomposition(eventName, ct);
			
			// The first segment is the master and is removed from the copy: for [A, B, C], B and C
			// are merged into A.
			String master = getMaster(rawData);
			//there is only one document, thus nothing to merge
			if(rawData.isEmpty()){
				// A single segment is returned as is, without parsing.
				result = master;
			}else{
				result = DOMSegmentMerger.merge(master, rawData, eventND);
			}
		}
		
		_logger.log(Level.FINER, "Merged document : {0}", result);
		
		return result;
	}
	
 	/**
	 * Merges segments in the vector to the master document according to 
	 * the content type.
	 * 
	 * @param base
	 *            The master document according ot which we do the merging
	 * @param segments
	 *            Raw form of segments.
	 * @param eventName
	 *            The id of the event being published
	 * @param ct
	 *            The content type of the published document.
	 * @return Returns the merged document.
	 */
	public String merge(String base, ArrayList segments, String eventName, String ct){
		if(_logger.isLoggable(Level.FINER)){
			_logger.log(Level.FINER, "Event name : \"{0}\" , start merging {1} segments , segements : {2} ", new Object[]{eventName, String.valueOf(segments == null ? 0 : segments.size()), segments});
		}
		
		// The base is returned unchanged when there is nothing to merge or no event name.
		String result = base;
		
		if(segments != null && eventName != null && !segments.isEmpty()){
			NaturalDecomposition eventND = _ndManager.getNaturalDecomposition(eventName, ct);
			result = DOMSegmentMerger.merge(base, segments, eventND);
		}
		
		_logger.log(Level.FINER, "Merged document : {0}", result);
		
		return result;
	}
	 
	
    /**
     * Get the master document and remove it from the vector.
     * 
     * @param vector Vector contains all documents including the master.
     * @return Returns the master document.
     **/
    public String getMaster(ArrayList vector)
    {
    	Iterator iter = vector.iterator();
    	// An empty list makes next() throw NoSuchElementException. remove() drops the first equal
    	// element, which is the one just read.
    	String master = (String)iter.next();
    	vector.remove(master);
    	
    	_logger.log(Level.FINER, "return master {0} ", master);
    	
    	return master;
    }
	
    public String processsInstructionSet(String xml, InstructionSet is){
    		Document doc = DOMUtil.getInstance().transformString2DOM(xml);
    		boolean res = InstructionSetDOMProcessor.process(doc, is);
    		// Returns null when processing reports failure; otherwise the updated document is
    		// serialized.
    		if(res){
    			return DOMUtil.getInstance().transformDOM2String(doc);
    		}else{
    			return null;
    		}
    }
}
