/*
 * Holds one process-wide factory, created when the class loads, that always returns the same
 * SAX-based instruction-set parser instance, so every caller shares that one parser object.
 */
package com.ibm.workplace.presence.xml.parser;

import com.ibm.workplace.presence.xml.api.InstructionSetParser;
import com.ibm.workplace.presence.xml.parser.sax.InstructionSetParserImpl;

public class InstructionSetParserFactory {
	private static InstructionSetParserFactory _instance = new InstructionSetParserFactory();
	private InstructionSetParser _parser = new InstructionSetParserImpl();
	private InstructionSetParserFactory(){}
	public static InstructionSetParserFactory getInstance() {return _instance;}
	public InstructionSetParser getInstructionSetParser() {return _parser;}
}
