/*
 * Creates one DOMProcessor when the class loads and gives that same instance to every caller of
 * getProcessor, so all its users share one processor.
 */
package com.ibm.workplace.presence.xml.engine;

import com.ibm.workplace.presence.xml.api.Processor;
import com.ibm.workplace.presence.xml.engine.dom.DOMProcessor;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class returns the default XML manipulation layer.
 */
public class ProcessorFactory{
	
	private static final ProcessorFactory _instance;	
	private static final Logger _logger = Logger.getLogger(ProcessorFactory.class.getName());
	/**
	 * Built once in the constructor and never replaced.
	 */
	private DOMProcessor _processor;
	
	static{
		_instance = new ProcessorFactory();
	}
	
	private ProcessorFactory(){
		_processor = new DOMProcessor();
	}
	
	public static ProcessorFactory getInstance(){
		return _instance;
	}
	
	/**
	 * Return the default XML manipulation.
	 */
	public Processor getProcessor(){
		
		// The guard skips the class-name lookup unless FINEST logging is on.
		if(_logger.isLoggable(Level.FINEST)){
			_logger.log(Level.FINEST,"return processor \"{0}\" ", _processor.getClass().getName());
		}
		
		return _processor;
	}
}
