/*
 * Holds one decomposition: a segment name, a map from each XPath to a string given back as its
 * unique-id XPath, and the namespace handler for their prefixes. NaturalDecompositionManager
 * stores these by event name and content type, and DOMProcessor passes one to the segment merger.
 */
package com.ibm.workplace.presence.xml.engine;

import com.ibm.workplace.presence.xml.api.NamespaceHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Representation of ND(L,TS) as defined in the spec
 * Given the following values 
 * 	<li>segment name(L)
 * 	<li>a set of <XPath>, <namespace mapping> Pairs(TS)
 */
public class NaturalDecomposition {
    private String _segmentName;  
    /**
     * Kept as passed in, not copied, so later changes to the caller's map show through every
     * getter.
     */
    private Map _xpathToId;
    private NamespaceHandler _nsResolver;
    
    public NaturalDecomposition(String segmentName,
            Map xpath,
            NamespaceHandler nsResolver){
        _segmentName = segmentName;
        _xpathToId = xpath;
        _nsResolver = nsResolver;
    }

    public Collection getXpath(){
        // A read-only view backed by the map's keys, not a snapshot.
        return Collections.unmodifiableCollection(_xpathToId.keySet());
    }

    public String getUniqueIdXpath(String xpath){
        return (String)_xpathToId.get(xpath);
    }

    public String getSegmentName(){
        return _segmentName;
    }

    public NamespaceHandler getNamespaceResolver(){
        return _nsResolver;
    }
    
    public String toString(){
    	StringBuffer res = new StringBuffer(60);
    	res.append(" SegmentName :\'");
    	res.append(_segmentName);
    	res.append("\' ,XPath :\'");
    	res.append(_xpathToId);
    	res.append("\' ,Mapping :\'");
    	res.append(_nsResolver);
    	res.append('\'');
    	
    	return res.toString();
    }
}
