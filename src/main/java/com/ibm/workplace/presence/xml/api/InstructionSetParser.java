package com.ibm.workplace.presence.xml.api;

import com.ibm.workplace.presence.xml.partial.InstructionSet;

/**
 * 
 * Instructions set parser fitting the XML format for the instructions set interface.
 *
 */
public interface InstructionSetParser{
	
	/**
	 * Parse the raw document to a instructions set object
	 * 
	 * @param inputDocument
	 * @return set of instructions
	 */
	public InstructionSet parseInstructionSet(String inputDocument);
	
	/**
	 * Transform the instructions set object to raw document
	 * 
	 * @param is
	 * @return raw document
	 */
	public String transformInstructionSet(InstructionSet is);
}
