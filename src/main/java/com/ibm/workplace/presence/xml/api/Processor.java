package com.ibm.workplace.presence.xml.api;

import com.ibm.workplace.presence.xml.partial.InstructionSet;

import java.util.ArrayList;

/**
 * This is the main XML engine, providing it merging/manipulating functionality
 */
public interface Processor{
	
	/**
	 *Merges segments in the vector to a new merged doucment according to old one.
	 * 
	 *	@param segments
	 *			the vector containing all segments that we want to merge
	 *	@param eventName
	 * 			the identifier by which the event is being published
	 * @param contentType
	 *            The content type of the published document.
	 * @return Returns the merged document.
	*/
	public String merge(ArrayList segments, String eventName, String contentType);
	
	/**
	 * Merges segments in the vector to the master document according to 
	 * the content type.
	 * 
	 * @param base
	 *            The master document according ot which we do the merging
	 * @param diffSegments
	 *            Raw form of segments.
	 * @param eventName
	 *            The id of the event being published
	 * @param contentType
	 *            The content type of the published document.
	 * @return Returns the merged document.
	 **/
	public String merge(String base, ArrayList diffSegments, String eventName, String contentType);
	
	/**
	 * Get the master document and remove it from the vector.
	 * 
	 * @param segments
	 *            Vector contains all documents including the master.
	 * @return Returns the master document.
	 */
	public String getMaster(ArrayList segments);
	
	/**
	 * process the document with set of instructions to get new document as a results
	 * 
	 * @param inputDocument
	 * @param is
	 * @return raw document result
	 */
	public String processsInstructionSet(String inputDocument, InstructionSet is);
}
