package com.ibm.wkplc.presence.aggregators;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.aggregator.Aggregator;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.xml.api.InstructionSetParser;
import com.ibm.workplace.presence.xml.api.Processor;
import com.ibm.workplace.presence.xml.engine.ProcessorFactory;
import com.ibm.workplace.presence.xml.parser.InstructionSetParserFactory;
import com.ibm.workplace.presence.xml.partial.InstructionSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Merges the content strings of stored segments with the shared Processor. It also applies diff
 * segments to the stored document.
 */
public class DefaultAggregatorImpl implements Aggregator{

	private static final Logger _logger = Logger.getLogger( DefaultAggregatorImpl.class.getName() );
	
	private static String CLASS_NAME = DefaultAggregatorImpl.class.getName();
	
	private Processor _proc = null; 
	private InstructionSetParserFactory isf;
	
	
	
	public DefaultAggregatorImpl(){
		_proc = ProcessorFactory.getInstance().getProcessor();
		isf = InstructionSetParserFactory.getInstance();

	}
	
	public String getDefaultContentType() {
		return "";
	}


	/**
	 * Null or empty segments, or a null request, give null.
	 */
	public Document composeDocument(ArrayList segmentsInfo, RequestInfo reqInfo) {
		if (segmentsInfo == null || segmentsInfo.isEmpty() || reqInfo == null)
			return null;
		
		if (_logger.isLoggable(Level.FINEST)){
			PresenceLogging.log(Level.FINEST
								, CLASS_NAME
								, "Starting to merge {2} # of segemnts , segments \"{0} \" , Request Info : \"{1}\" "
								, new Object[]{segmentsInfo, reqInfo, Integer.toString(segmentsInfo.size())});
		}
		
		ArrayList segements = new ArrayList();
		for (Iterator iter = segmentsInfo.iterator(); iter.hasNext();) {
			Document element = (Document) iter.next();
			// Only the content strings are passed on. Each segment's own content type is dropped.
			segements.add(element.getContent());
		}
		
		
		Document fullDoc = null;
		if (!segements.isEmpty())
			fullDoc = processSegment( segements, reqInfo);
		
		return fullDoc;
	}

	
	Document processSegment(ArrayList segs, RequestInfo req){
		if (segs == null || segs.isEmpty() || req == null)
			return null;
		
		String eventName = req.getPresenceType();
		String ct = req.getRequestedContentType();
		// The first segment is the base and the rest are merged into it. This removes from the
		// local copy, so the caller's list keeps all segments.
		String base = (String)segs.remove(0);
		
		// The merged document is labelled with the requested content type.
		return new Document(req.getRequestedContentType(), _proc.merge(base, segs, eventName, ct));
	}

	/*
	 * same content type: the new segment replaces the DB version.
	 * on diff content type we apply the diff to the DB version.
	 * (non-Javadoc)
	 * @see com.ibm.workplace.presence.api.aggregator.Aggregator#updateSegment(com.ibm.workplace.presence.api.datamodel.Document, com.ibm.workplace.presence.api.datamodel.Document)
	 */
	public Document updateSegment(Document fromDB, Document newSegment) {

		// With nothing stored, the new segment is kept as-is. Beyond this point both documents and
		// the stored content type must be non-null.
		if (fromDB == null)
			return newSegment;
		
		String dbCT = fromDB.getContentType();
		String newSegCT = newSegment.getContentType();
		
		//content type are the same , we don't need to struggle any more.
		if ( dbCT.equals(newSegCT) )
			return newSegment; 
		
		//Content type are different !
		
		if ( isPartial(newSegCT) ){
			InstructionSetParser isp = isf.getInstructionSetParser();
			InstructionSet is = isp.parseInstructionSet(newSegment.getContent());
			// The result is labelled with the stored content type.
			return new Document(dbCT, _proc.processsInstructionSet(fromDB.getContent(), is)); 
		}

		//no conversion between other content types.
		return null;
	}

	public Document generatePartial(Document fromDB, Document newSegment) {
		String newSegCT = newSegment.getContentType();
		if ( newSegCT!= null && isPartial(newSegCT) )
			return newSegment;
		
		return null;
	}

	

	/**
	 * Any content type containing "-diff" counts as a diff. The argument must not be null.
	 */
	private static boolean isPartial( String ct ){
		return ct.indexOf("-diff")>-1;
	}
	
	public Collection getContentTypes() {
		//we don't have any content type handled by this aggregator
		return null;
	}

	public String getEventName() {
		// default event
		return null;
	}

	public Collection getIncludingEvents() {
		// we don't have including events.
		return null;
	}

}
