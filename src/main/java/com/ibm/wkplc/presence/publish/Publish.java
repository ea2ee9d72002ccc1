/*
 * Abstract base for presence publish requests: a subclass implements execute and uses the helpers
 * here to validate the event and content type, read stored segments, rebuild stored full documents
 * and broadcast a change over the JMS publisher. A full-document rebuild reads the currently
 * stored version, composes a new document from the raw data through AggregatorManager, then
 * updates or removes the stored copy, retrying while the storage engine answers 412. The
 * validation helper and subclasses fill _responseAdditionalHeaders, which subclasses hand to the
 * completion listener with the response. The storage engine used for writes is looked up once and
 * cached.
 */
package com.ibm.wkplc.presence.publish;

import com.ibm.wkplc.presence.aggregators.AggregatorManager;
import com.ibm.wkplc.presence.aggregators.AggregatorManagerUtil;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.LogTrxHelper;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.PublishEvent;
import com.ibm.workplace.presence.api.datamodel.SegmentData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.service.ejb.PublisherLocal;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Publish {
	/**
	 * Used here only for isLoggable checks; the messages themselves go through PresenceLogging.
	 */
	private static final Logger _logger = Logger.getLogger(Publish.class.getName(),
			"com.ibm.wkplc.presence.resource.messages");

	private static String CLASS_NAME = Publish.class.getName();

	/**
	 * Filled lazily by getStorageEngine; it stays null while lookup fails, so each later call
	 * tries the lookup again.
	 */
	private StorageEngineLocal _storageEngine =null;

	/**
	 * May be null, in which case a subclass has no one to send the response to.
	 */
	protected RequestCompletionListener _listener =null;

	/**
	 * Each writer assigns a fresh HashMap, so headers set earlier in the same request are replaced
	 * rather than merged.
	 */
	protected Map _responseAdditionalHeaders = null;

	public Publish() {
		super();
	}

	public Publish(RequestCompletionListener listener) {
		_listener = listener;
	}
	
	/**
	 * Runs the whole request; subclasses decide the order of validation, storage, response and
	 * broadcast.
	 */
	abstract public void execute();
	
	/**
	 * create a full doc and set it into the full table <br>
	 * retry if version collision occur <br>
	 * remove a full doc from full table if it's empty <br>
	 * @param presenceId
	 * @param presenceType
	 * @param contentType
	 * @param version - version of this document
	 * @return reason. 200 indicates success
	 * @throws PublishException
	 */
    private int handleFullDocument(String presenceId, String presenceType , String contentType , String version)
	    throws PublishException {
		
		PresenceLogging.log(Level.FINER, CLASS_NAME, "composing full doc, presenceId={0}, presenceType={1}, content-type={2}, version={3}", new Object[]{presenceId, presenceType, contentType, version});
		
		String currVersion = null; 
		// Reset on each pass so a code from an earlier attempt cannot survive into the next one.
		int reason = 200;
		int maxTriesToUpdateFullDoc;
		// retry up to 3 times while the stored version collides (412)
		for (maxTriesToUpdateFullDoc = 3; maxTriesToUpdateFullDoc > 0; maxTriesToUpdateFullDoc--) {
			reason = 200;
			// Re-read on every pass so that a retry after 412 compares against the version stored
			// by the competing writer.
			currVersion = getVersion(presenceId, presenceType);
			Document fullDoc = composeDocument(presenceId, presenceType, contentType);
			if (fullDoc == null) {
				// A null composed document with no stored version means there is nothing to write
				// or delete, so reason stays 200.
				if (currVersion == null) {
					// don't do anything if full table is empty
					if (_logger.isLoggable(Level.FINE))
						PresenceLogging.log(Level.FINE, CLASS_NAME, "Full doc is empty, full table is empty, presenceId={0}, presenceType={1}", new Object[]{presenceId,presenceType});				}
				else {
					// full doc is empty, delete it from the full table
					if (_logger.isLoggable(Level.FINE))
						PresenceLogging.log(Level.FINE, CLASS_NAME, "Full doc is empty, deleting from full table, presenceId={0}, presenceType={1}", new Object[]{presenceId, presenceType});		    				
					reason = getStorageEngine().removeFullDoc(presenceId, presenceType, currVersion);
				}
			} else {
				// update the table
				if (_logger.isLoggable(Level.FINER))
					PresenceLogging.log(Level.FINER, CLASS_NAME, "Updating full doc in db, presenceId={0}, presenceType={1}, version={2}", new Object[]{presenceId, presenceType, version});		    				
				// Both the new version and the version read above are passed, so the storage
				// engine can reject the write when the stored row changed in between.
				reason = getStorageEngine().updateFullDoc(presenceId, presenceType, fullDoc, version, currVersion);
			}
			// Any code other than 412, success or another failure, ends the loop at once.
			if (reason != 412)
				break;
		}		
		// The counter reaches 0 only when every attempt returned 412, since break leaves it at 1
		// or more; for example 412, 412, 412 counts 3, 2, 1, 0 and 412 is returned.
		if (maxTriesToUpdateFullDoc == 0) {
			// retries exceeded
			if (_logger.isLoggable(Level.FINE))
				PresenceLogging.log(Level.FINE, CLASS_NAME, "Updating/Removing full doc in db failed, presenceId={0}, presenceType={1}, version={2}", new Object[]{presenceId, presenceType, version});		    											
		}
		return reason;
	}
	
	/**
	 * Rebuilds the full doc for the published type, then for every type that includes it, all with
	 * the same version. A reason code other than 200 for the published type reaches the caller as a
	 * PublishException; the codes for the including types are discarded.
	 */
	protected void updateFullDocument(String presenceId, String presenceType , String contentType , String version) throws PublishException {
		if (_logger.isLoggable(Level.FINEST))
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Publish::updateFullDocument(),"
					+ " parameters:- presence id " + "\"{0}\"" + " , presence type " 
					+ "\"{1}\"" 
					+ " , content type " + "\"{2}\"" 
					+ " , version "+ "\"{3}\"" +".",
					new Object[]{presenceId,presenceType,contentType,version});	

	    // The published type's code is held until the included types are rebuilt, so its failure
	    // does not stop their rebuild.
	    int reason = handleFullDocument(presenceId, presenceType, contentType, version);
	    Collection presenceTypes = 
	    	AggregatorManager.getInstance().getIncludedEvents(presenceType);
	    if (presenceTypes != null && !presenceTypes.isEmpty()) {
	    	// get relevant aggregations if any.
	    	Iterator iter = presenceTypes.iterator();
	    	while (iter.hasNext()) {
	    		String curPresneceType = (String) iter.next();
	    		Collection contentTypes = 
	    			AggregatorManager.getInstance().getContentType(curPresneceType);
	    		// An included type with no registered content type cannot be composed, so it is
	    		// skipped rather than failing the publish.
	    		if (contentTypes == null || contentTypes.size() ==0) {
					if (_logger.isLoggable(Level.FINE))
						PresenceLogging.log(Level.FINE, CLASS_NAME, "Publish::updateFullDocument(),"
									+ " no content type for the included event=" + "\"{0}\"" +".", curPresneceType); 
	    			continue;
	    		}
	    		// get first one for content type
		    	String curContentType = (String) contentTypes.iterator().next();
		    	// presence type represents an aggregation
		    	handleFullDocument(presenceId, curPresneceType, curContentType, version);
	    	}
	    }
	    if (reason != 200)
	    	throw new PublishException("failed to update full document", reason);
	}
	
    /**
     * Returns 500 when the JMS publisher cannot be located, otherwise whatever the publisher
     * returns for the message.
     */
    protected int onPresenceChanged(String presenceId, String presenceType, Document partialData, String partialVersion) {
    	int reason = 200;
    	PublisherLocal publisher = ServiceLocator.getInstance().locateJmsPublisher();
    	if(publisher == null) {
    		PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb","JMS publisher");
    		reason = 500;
    	}
    	if(reason == 200) {
    		PublishEvent publishEvent = new PublishEvent(presenceId, presenceType, partialData, partialVersion);
    		// Carries the current log transaction id so entries logged by the receiver can be
    		// matched to this request.
    		publishEvent.setLogTrxId(LogTrxHelper.getTrxId());
    		reason = publisher.publishMessagePresenceChanged(publishEvent);
    	}
    	return reason;
    }
    
	/**
	 * Returns null when there is no raw data for the presence id and type; handleFullDocument
	 * reads that as an empty full document and removes the stored one.
	 */
	private Document composeDocument(String presenceId , String presenceType , String contentType) 
	throws PublishException {
		if (_logger.isLoggable(Level.FINEST)) 
			PresenceLogging.log(Level.FINEST, CLASS_NAME,
					"Publish:composeDocument(), parameter: presence id:" + "\"{0}\""
							+ " , presence type:" + "\"{1}\"" +" .", new Object[]{presenceId,presenceType});	
		ArrayList rawData = 
			AggregatorManager.getInstance().getRawData(presenceId, presenceType);
		Document fullDoc = null;
		if(rawData != null && !rawData.isEmpty()) {
			RequestInfo reqInfo = new RequestInfo(presenceType, contentType);
			fullDoc = AggregatorManager.getInstance().generateDocument(rawData , reqInfo);
		}				
		return fullDoc;
	}
	
	/**
	 * Looks the storage engine up on every call instead of using the cached field; a failed lookup
	 * returns null, which callers cannot tell apart from a missing segment.
	 */
	protected SegmentData getSegment(String presenceId , String presenceType , String segmentId){
		if (_logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Publish:getSegment(), parameter: presence id:" + "\"{0}\"" +
					" , presence type:" + "\"{1}\"" + " , segment id: " +"\"{2}\"" + " .", new Object[]{presenceId,presenceType, segmentId});
		}		
		
	    StorageEngineLocal storageEngine = ServiceLocator.getInstance().locateStorageEngine();
	    if(storageEngine == null) {
	    	PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb","StorageEngine");
	    	return null;
	    }

		return storageEngine.getSegment(presenceId, presenceType, segmentId);
	}
	
	/**
	 * A null result, from a failed lookup or from the storage engine, is treated by
	 * handleFullDocument as no stored full document.
	 */
	private String getVersion(String presenceId, String presenceType) {
		if (_logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Publish:getVersion(), parameter: presenceId={0}, presenceType={1}", new Object[]{presenceId,presenceType});	
		}		
		
	    StorageEngineLocal storageEngine = ServiceLocator.getInstance().locateStorageEngine();
	    if(storageEngine == null) {
	    	PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb","StorageEngine");
	    	return null;
	    }
	    return storageEngine.getFullDocumentVersion(presenceId, presenceType);
	}

	/**
	 * Reused for every write in this request once located.
	 */
	protected StorageEngineLocal getStorageEngine() {
		if (_storageEngine == null) {
		    _storageEngine = ServiceLocator.getInstance().locateStorageEngine();
		    if(_storageEngine == null) {
		    	PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.unable.to.locate.ejb");
		    }
		}
		return _storageEngine;
	}
	
    /**
     * Checks run in a fixed order: an unsupported event yields 489 with an Allow-Events header,
     * then a non-empty unsupported content type yields 415 with an Accept header, else 200. A null
     * presence type skips the event check and a null or empty content type skips the content
     * check, so for example type supported plus empty content type returns 200.
     */
    protected int checkAvailableAggregator(String presenceId, String presenceType, String contentType) {
    	int reason = 200;

    	if ((null != presenceType) &&
                !AggregatorManager.getInstance().isSupportedEventHeader(presenceType)) {
            _responseAdditionalHeaders = new HashMap();
            _responseAdditionalHeaders.put("Allow-Events", AggregatorManagerUtil.getSupportedEventsStr());
			if (_logger.isLoggable(Level.FINE))
			{
				PresenceLogging.log(Level.FINE, CLASS_NAME, "Unsupported event header in publish reqeust, presenceId={0}, presenceType={1}", new Object[]{presenceId, presenceType});	
			}
        		// bad event
        		return 489;
        }
		if (_logger.isLoggable(Level.FINER))
		{
			PresenceLogging.log(Level.FINER, CLASS_NAME, "Verified supported event header in publish reqeust, presenceId={0}, presenceType={1}", new Object[]{presenceId, presenceType});	
		}	
        if (contentType != null && contentType.length() != 0 && !AggregatorManager.getInstance().isSupportedContentType(presenceType, contentType)) {

    		_responseAdditionalHeaders = new HashMap();
    		_responseAdditionalHeaders.put("Accept", AggregatorManagerUtil.getSupportedContentTypes(presenceType));
			if (_logger.isLoggable(Level.FINE))
			{
				PresenceLogging.log(Level.FINE, CLASS_NAME, 
						"Unsupported content-type header in publish reqeust, presenceId={0}, presenceType={1}, contentType={2}, supported={3}", 
						new Object[]{presenceId, presenceType, contentType, AggregatorManagerUtil.getSupportedContentTypes(presenceType)});
			}
			// unsupported media type
			return 415;
        }
		if (_logger.isLoggable(Level.FINER))
		{
			PresenceLogging.log(Level.FINER, CLASS_NAME, 
					"Verified supported content-type in publish reqeust, presenceId={0}, presenceType={1}, contentType={2}", 
					new Object[]{presenceId, presenceType, contentType});
		}
        return reason;
    }

}
