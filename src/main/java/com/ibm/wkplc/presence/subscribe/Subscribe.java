package com.ibm.wkplc.presence.subscribe;

import com.ibm.wkplc.presence.aggregators.AggregatorManager;
import com.ibm.wkplc.presence.aggregators.AggregatorManagerUtil;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * <p>
 * The generic implementation class for subscribing presentities. It is the base class of other subscribe related 
 * implementation classes which knows how to subscribe.
 * 
 *
 */
public abstract class Subscribe {
	/** The listener to send response to client **/
	protected RequestCompletionListener _listener = null;
	
	/** The response headers which added to response message **/
	protected Map _responseAdditionalHeaders = null;

	public Subscribe() {
		super();
	}
	
	public Subscribe(RequestCompletionListener listener) {
		_listener = listener;
	}

	/**
	 * The entry method for executing subscribe logic.
	 * 
	 * @return The status code based on the results.
	 */
	public abstract int execute();
	
	/**
	 * Check if the given event type and content types are supported by the system.
	 * 
	 * @param presentityId The presentity ID ia subscribe request
	 * @param presenceType The event type in subscribe request
	 * @param acceptedTypes The content types in subscribe request
	 * @return The status code based on the results.
	 *		<li>415 Unsupported Media Type: The contentType for a presentity in subscribe request is unsupported
	 * 		<li>489 Bad Event: The event type for a presentity in subscribe request is unsupported
	 */
	protected int checkAvailableAggregator(String presentityId, String presenceType, Collection acceptedTypes) {
		// A null event type skips the event check, and the content type check then runs with a
		// null presenceType.
		boolean isUnsupportedEvent = presenceType != null
		&& !AggregatorManager.getInstance().isSupportedEventHeader(presenceType);

		if (isUnsupportedEvent) {
			// A fresh map replaces any earlier headers, so a 489 response carries only
			// Allow-Events, which lists the supported events.
			_responseAdditionalHeaders = new HashMap();
			String supported_event = AggregatorManagerUtil.getSupportedEventsStr();
			_responseAdditionalHeaders.put("Allow-Events", supported_event);
			if (_logger.isLoggable(Level.FINE)) {
				PresenceLogging.log(Level.FINE, CLASS_NAME, 
						"Unsupported event header in subscribe reqeust, presenceId={0}, presenceType={1}",
						new Object[] {presentityId, presenceType});
			}
			return 489;
		}

		if (_logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, CLASS_NAME, 
					"Verified supported event header in subscribe reqeust, presenceId={0}, presenceType={1}",
					new Object[] {presentityId, presenceType});
		}
		String current = null;
		// acceptedTypes must not be null. Null entries are skipped, and the first supported entry
		// returns 200 at once. An empty collection, or one where nothing matches, falls through to
		// 415.
		Iterator iter = acceptedTypes.iterator();
		while (iter.hasNext()) {
			current = (String) iter.next();
			if (null == current) {
				continue;
			} else if (AggregatorManager.getInstance().isSupportedContentType(presenceType, current)) {
				if (_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME, 
							"Verified supported accept header in subscribe reqeust, presenceId={0}, presenceType={1}",
							new Object[] {presentityId, presenceType});
				}
				return 200;
			}
		}
		
		if (_logger.isLoggable(Level.FINE)) {
			PresenceLogging.log(Level.FINER, CLASS_NAME, 
					"unsupported accept header in subscribe reqeust, presenceId={0}, presenceType={1}, supported={2}",
					new Object[] {presentityId, presenceType, AggregatorManagerUtil.getSupportedContentTypes(presenceType)});
		}
		
		// A fresh map replaces any earlier headers, so a 415 response carries only Accept, which
		// lists the content types supported for presenceType.
		_responseAdditionalHeaders = new HashMap();
		_responseAdditionalHeaders.put("Accept", AggregatorManagerUtil.getSupportedContentTypes(presenceType));	
		return 415;
	}

	@SuppressWarnings("unchecked")
	private static final Logger _logger = Logger.getLogger(Subscribe.class.getName());
	
	private static String CLASS_NAME = Subscribe.class.getName();

}
