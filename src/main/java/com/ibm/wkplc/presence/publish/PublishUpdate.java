/*
 * Handles one publish request: validate it, classify it as create, update or delete, merge its
 * content with the stored segment through the aggregator, save it under a new entity tag, rebuild
 * the full documents, answer the listener and broadcast the change. Steps share state through
 * fields: determineRequestType sets _requestType before updateSegment reads it, and updateSegment
 * sets _contentType that the full-document rebuild uses. A failed full-document rebuild is only
 * logged, so the response can still be 200. Delete requests skip both the rebuild and the
 * broadcast.
 */
package com.ibm.wkplc.presence.publish;

import com.ibm.wkplc.presence.aggregators.AggregatorManager;
import com.ibm.wkplc.presence.util.SystemInitializer;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.aggregator.Aggregator;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SegmentData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.service.SegmentIdFactory;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PublishUpdate extends Publish {
	private static String CLASS_NAME = PublishUpdate.class.getName();
	/**
	 * Unlike the base class logger this one has no resource bundle.
	 */
	private final static Logger _logger = Logger.getLogger(PublishUpdate.class.getName());
	
	/**
	 * On delete this request object itself is saved as the new document, since no aggregator runs.
	 */
	private PublishData _data = null;
	// 0 = create, 1 = update, 2 = delete
	private int _requestType;
	// the content type of the stored segment (a diff publish is applied to the stored one)
	private String _contentType;

	public PublishUpdate(PublishData data, RequestCompletionListener listener) {
		super(listener);
		this._data = data;
    }
    
    /**
     * A fixed segment id is reused as the tag; otherwise the tag is whole seconds since the epoch,
     * an underscore and the request id, so 5000 ms with request id r7 gives 5_r7.
     */
    private String getNewEtag() {
		if (SegmentIdFactory.instance().isFixedSegment(_data.getSegmentId()))
			return _data.getSegmentId();
		
    	long currTime = (System.currentTimeMillis() / 1000);
    	
    	StringBuffer etag = new StringBuffer();
    	etag.append(currTime);
    	etag.append('_');
    	etag.append(_data.getRequestId());
    	return etag.toString();
    }
    
	public void execute() {
		
		Document partialData = null;
		String version = null;
		int reason = 200;			
		// check publish update request
		reason = checkPublishUpdateRequest();
		// Computed even when validation failed, in which case it is never used.
		String newSegmentId = getNewEtag();

		if (reason == 200) {
			try {
				SegmentData dbSegment = determineRequestType();
				partialData = updateSegment(dbSegment, newSegmentId);
			} catch (PublishException pe) {
				if (_logger.isLoggable(Level.FINE))
					PresenceLogging.log(Level.FINE, CLASS_NAME,
							"updateSegment raised PublishException, {0}", pe
									.getMessage());
				// The exception's reason becomes the code sent in the response.
				reason = pe.getReason();
			}
		}
        // updateSegment succeeded and the request type is not delete request
        if (reason == 200 &&
            _requestType != 2)
        {
			try {
				// The request id doubles as the full-document version and, below, as the version
				// of the broadcast partial.
				version = _data.getRequestId();
				updateFullDocument(_data.getPresenceId(),  _data.getPresenceType(),
						_contentType, version);
			} catch (PublishException pe) {
				if (_logger.isLoggable(Level.FINE))
					PresenceLogging.log(Level.FINE, CLASS_NAME,
							"Error! updateFullDocument raised PublishException, {0}",
							pe.getMessage());
			}

        } 
        
        // send response back
		boolean isExpired = false;
		// With no listener no response is sent, reason keeps its value and the broadcast can still
		// happen.
		if(_listener != null) {
			try {				
				if (_logger.isLoggable(Level.FINER))
					PresenceLogging.log(Level.FINER, CLASS_NAME, "Sending response, presenceId={0}, presenceType={1}, reason={2}", 
							new Object[]{_data.getPresenceId(), _data.getPresenceType(), String.valueOf(reason)});
				// A true result or a RemoteException means the response could not be delivered.
				// reason then becomes 402, which suppresses the broadcast.
				isExpired = _listener.onRequestCompleted(_data.getRequestId(), reason, _responseAdditionalHeaders);
			} catch(RemoteException e) {
				if (_logger.isLoggable(Level.FINE))
					_logger.log(Level.FINE, "got RemoteException:{0}", e);
				isExpired = true;
			}	
			if(isExpired) {
				if(_logger.isLoggable(Level.FINE)) 
					PresenceLogging.log(Level.FINE, CLASS_NAME, "Unable to send response, presenceId={0}, presenceType={1}", new Object[]{_data.getPresenceId(), _data.getPresenceType()});
				reason =  402;
			}			
		}

		if (reason == 200 && _requestType != 2) 
        {
			if(_logger.isLoggable(Level.FINER)) 
				PresenceLogging.log(Level.FINER, CLASS_NAME, "Broadcast presence changed via JMS, presenceId={0}, presenceType={1}", new Object[]{_data.getPresenceId(), _data.getPresenceType()});
			// No version is broadcast when the aggregator produced no partial document.
			String partialVersion = (partialData == null)? null : version;    	
			onPresenceChanged(_data.getPresenceId(), _data.getPresenceType(), partialData, partialVersion);
        }
	}
	
    /**
     * Empty or null segment id means create, no content means delete, anything else is an update
     * that needs the stored segment. An update whose segment is not stored fails with 412, except
     * for a fixed segment id, which becomes a create; checkPublishUpdateRequest has already
     * rejected requests with neither segment id nor content.
     */
    private SegmentData determineRequestType() throws PublishException {
    	SegmentData dbSegment = null;
    	boolean isFixedSegmentId = SegmentIdFactory.instance().isFixedSegment(_data.getSegmentId());
    	
		//determine the request type
        if (_data.getSegmentId() == null || _data.getSegmentId().equals(""))
        {
            _requestType = 0;//No SegmentId, so Create
        }
        else if (_data.getContent()== null || _data.getContent().length() == 0)
        {
            _requestType = 2;//No Content, so Delete
        }
        else
        {
        	_requestType = 1;//it's Update request type, retrieve SegmentData from the database
        	dbSegment = loadDbSegemnt();
        }
            
		if (dbSegment == null
				&& _requestType == 1) {
			// got nothing from the database
			if (!isFixedSegmentId)
				throw new PublishException("failed to get segment from db",
						412);
			else // convert request type to Create
				_requestType = 0;
		}
        return dbSegment;
    }

    /**
     * A null result means the storage engine could not be located or has no such segment.
     */
    private SegmentData loadDbSegemnt() {    
		if(_logger.isLoggable(Level.FINER)) 
			PresenceLogging.log(Level.FINER, CLASS_NAME, "retrieving segment from db, presenceId={0}, presenceType={1}, segmentId={2}", new Object[]{_data.getPresenceId(), _data.getPresenceType(), _data.getSegmentId()});		
    	return getSegment(_data.getPresenceId(), _data.getPresenceType(), _data.getSegmentId());
    }

	/**
	 * For create and update the aggregator merges the stored segment, null on create, with the
	 * request, and a null merge result gives 400. The result is saved with the request type and
	 * new tag; success replaces the response headers with a SIP-ETag header, and any other storage
	 * code is thrown. Returns the partial document built from the old segment and the request, or
	 * null on delete.
	 */
	private Document updateSegment(SegmentData dbSegment, String newEtag)
			throws PublishException {
		Document partialData = null;

		Aggregator aggregator = null;
		Document newDoc = _data;
		if (_requestType != 2) {
			aggregator = AggregatorManager.getInstance().getAggregator(
					_data.getPresenceType());
			if (aggregator == null) {
				throw new PublishException("failed to locate aggregator",
						412);
			}
			newDoc = aggregator.updateSegment(dbSegment, _data);
			if (newDoc == null) {
				throw new PublishException(
						"aggregator failed to update segment, data is not valid",
						400);
			}
			// Kept so the full-document rebuild in execute composes in the saved segment's content
			// type.
			_contentType = newDoc.getContentType();
		}
		if (_logger.isLoggable(Level.FINER))
			PresenceLogging
					.log(
							Level.FINER,
							CLASS_NAME,
							"Saving segment in db, presenceId={0}, presenceType={1}, segmentId={2}, new segmentId={3}",
							new Object[] { _data.getPresenceId(),
									_data.getPresenceType(),
									_data.getSegmentId(),
									newEtag });

		int reason = getStorageEngine().doPublish(_data, newDoc, newEtag,
				_requestType);

		if (reason != 200) {
			throw new PublishException("failed to update segment in db", reason);
		} else {
			_responseAdditionalHeaders = new HashMap();
			_responseAdditionalHeaders.put("SIP-ETag", newEtag);
		}

		if (_requestType != 2) {
			AggregatorManager.getInstance().setAggregator(aggregator,
					_data.getPresenceType());
			// Built from the segment as it was before this save, together with the request data.
			partialData = aggregator.generatePartial(dbSegment, _data);
		}
		return partialData;
	}

	/**
	 * Checks run in order: missing presence id or type gives 400, content longer than the document
	 * column gives 413, neither segment id nor content gives 400, then the event and content-type
	 * checks decide; null content counts as length 0.
	 */
	private int checkPublishUpdateRequest() {
		
        int contentLength = 0;
        if(_data.getContent() != null) 
        	contentLength =_data.getContent().length();
        String segmentId = _data.getSegmentId();
        String presenceId = _data.getPresenceId();
        String presenceType = _data.getPresenceType();
        
		// report 400 if any missing information is found
		if (presenceId == null || presenceType == null) {
			return 400;
		}
		// if content length is too big
		if (contentLength > SystemInitializer.getDocumentColumnLength()) {
			if (_logger.isLoggable(Level.FINE))
				PresenceLogging.log(Level.FINE, CLASS_NAME,
						"content length too long in publish requeust, presenceId={0}, presenceType={1}, len={2}", 
        new Object[]{presenceId, presenceType, Integer.toString(contentLength)});
			return 413;
		}
		// neither segmentId nor content
		if ((segmentId == null || segmentId.length() == 0) && contentLength == 0) {				
			if(_logger.isLoggable(Level.FINE)) {			
				_logger.log(Level.FINE, "");
			}
			return 400;
		}		
		
		return checkAvailableAggregator(presenceId, presenceType , _data.getContentType());
	}
	
}
