/*
 * Session bean that serves presence publish, subscribe, unpublish and unsubscribe requests by
 * building a command object for each one (PublishUpdate, SubscribeUpdate, UnPublish, Unsubscribe)
 * and calling its execute method with the caller's data and listeners. Before that, each request
 * method builds a multi-line block of the request's fields for the FINER trace log, but only when
 * that level is enabled. handleExpiredPublishData obtains the StorageEngine through
 * ServiceLocator, asks it for expired publish data and sends each item through doUnpublish. Apart
 * from the container-set session context the bean keeps no state between calls.
 */
package com.ibm.wkplc.presence.services;

import com.ibm.wkplc.presence.publish.Publish;
import com.ibm.wkplc.presence.publish.PublishUpdate;
import com.ibm.wkplc.presence.publish.UnPublish;
import com.ibm.wkplc.presence.subscribe.Subscribe;
import com.ibm.wkplc.presence.subscribe.SubscribeUpdate;
import com.ibm.wkplc.presence.subscribe.Unsubscribe;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;

import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The Presence EJB Session Bean. All Presence related services provided by
 * this EJB.
 */
public class PresenceServicesBean
    implements SessionBean
{
 
    /**
	 * The serialVersionUID
	 */
	private static final long serialVersionUID = -9215384188665479675L;

	/* Standard Logger */
    private static final Logger _logger = Logger.getLogger(PresenceServicesBean.class.getName());  
    
    /**
     * Set by the container through setSessionContext.
     */
    private SessionContext mySessionCtx;
    
    /**
     * Each label starts with a newline and "# ", so every traced field gets its own line; for a
     * presence id "p1" the appended text is "\n# PresenceId:p1".
     */
    private static final String LOG_PRESENCE_ID = "\n# PresenceId:";
    private static final String LOG_PRESENCE_TYPE = "\n# PresenceType:";
    private static final String LOG_DOCUMENT_TYPE = "\n# DocumentType:";
    private static final String LOG_PUBLISHER_PRESENCE_ID = "\n# PublisherPresenceId:";
    private static final String LOG_EXPIRES = "\n# Expires:";
    private static final String LOG_SEGEMENT_ID = "\n# SegmentId:";
    private static final String LOG_REQUEST_ID = "\n# RequestId:";
    private static final String LOG_SUBSCRIBER_PRESENCE_ID = "\n# SubscriberPresenceId:";
    private static final String LOG_IS_FETCH = "\n# is fetch:";
    /**
     * Closes every trace block with a rule and a blank line so consecutive requests are visually
     * separated in the log.
     */
    private static final String LOG_SEPARATOR = "\n#---------------------------------------------------------------------------------------\n\n";
    private static final String LOG_SUBSCRIBED_PRESENCE_ID = "\n# SubscribedPresenceId:";

    public SessionContext getSessionContext() {
		return mySessionCtx;
	}

	public void setSessionContext(SessionContext ctx) {
		mySessionCtx = ctx;
	}

	/**
     * @throws CreateException
     */
    public void ejbCreate() throws CreateException
    {
        // No resources to create, so nothing to do.
    }
    
    public void ejbActivate()
    {
    }
    
    public void ejbPassivate()
    {
    }
    
    public void ejbRemove()
    {
    }
    
    /**
     * Publishes presence data.
     *
     * @param data PublishData
     * @param listener RequestCompletionListener
     */
    public void doPublish(PublishData data, RequestCompletionListener listener)
    {
	
    	// The whole block, including every getter call on data, runs only at FINER, so nothing is
    	// built at normal log levels.
    	if ( _logger.isLoggable(Level.FINER)) {
    		
    		// 150 is only the starting capacity; the buffer grows if the appended values are
    		// longer.
    		StringBuffer s = new StringBuffer(150);
    		
    		s.append("\n\n#---------------- Publish data -------------------------------------------------");
    		s.append(LOG_PUBLISHER_PRESENCE_ID);
    		s.append(data.getPublisherPresenceId());
    		    		
    		s.append(LOG_PRESENCE_ID);
    		s.append(data.getPresenceId());
    		
    		s.append(LOG_PRESENCE_TYPE);
    		s.append(data.getPresenceType());
    		
    		s.append(LOG_DOCUMENT_TYPE);
    		s.append(data.getContentType());
    		
    		s.append(LOG_SEGEMENT_ID);
    		s.append(data.getSegmentId());
    		
    		s.append(LOG_REQUEST_ID);
    		s.append(data.getRequestId());

    		s.append(LOG_EXPIRES);
    		s.append(data.getExpires());
    		
     		// The separator is appended last, after the expiry, so the block reads header, fields,
     		// rule.
     		s.append(LOG_SEPARATOR);	
    		
    		PresenceLogging.log(Level.FINER, getClass().getName(), s.toString() );
    		
    	}
    	
    	// The listener is handed to the PublishUpdate command unchanged; execute does the actual
    	// publishing.
    	Publish publish = new PublishUpdate( data, listener );
    	
    	publish.execute();
    		       
    }
    
    /**
     * Subscribes to presence data.
     *
     * @param data SubscribeData
     * @param listener RequestCompletionListener
     * @param notifyListener NotifyListener
     */
      
   public void doSubscribe(SubscribeData data, RequestCompletionListener listener, NotifyListener notifyListener)
    {
      	
        // Same pattern as doPublish, but the block also records whether the request is a fetch.
        if ( _logger.isLoggable(Level.FINER)) {
        		
        		StringBuffer s = new StringBuffer(150);
        		
        		s.append("\n\n#---------------- Subscribe data -------------------------------------------------");
        		
        		s.append(LOG_SUBSCRIBER_PRESENCE_ID);
        		s.append(data.getSubscriberPresenceId());
        		
        		s.append(LOG_SUBSCRIBED_PRESENCE_ID);
        		s.append(data.getSubscribedPresenceId());
        		
    			s.append(LOG_PRESENCE_TYPE);
        		s.append(data.getPresenceType());
        		
        		s.append(LOG_DOCUMENT_TYPE);
        		s.append(data.getContentType());
        		            		
        		s.append(LOG_REQUEST_ID);
        		s.append(data.getRequestId());
        		
        		s.append(LOG_IS_FETCH);
        		s.append(data.isFetch());
        		
         		s.append(LOG_SEPARATOR);	
        		
        		PresenceLogging.log(Level.FINER, getClass().getName(), s.toString() );
        		
        	}
    	
    	// Unlike publish, the subscribe command also receives the notify listener, alongside the
    	// completion listener.
    	Subscribe subscribe = new SubscribeUpdate( data, listener, notifyListener );
    	
    	subscribe.execute();     
    	
    }

   /**
    * doUnpublish
    * 
    * @param data
    * @param listener
    */
   public void doUnpublish(UnpublishData data, RequestCompletionListener listener)
   {
	   // The unpublish block has no document type or expiry lines, only the identity, segment and
	   // request fields.
	   if ( _logger.isLoggable(Level.FINER)) {
   		
   		StringBuffer s = new StringBuffer(150);
   		
   		s.append("\n\n#---------------- Unpublish data -------------------------------------------------");
   		
   		s.append(LOG_PUBLISHER_PRESENCE_ID);
   		s.append(data.getPublisherPresenceId());
   		 
   		s.append(LOG_PRESENCE_ID);
   		s.append(data.getPresenceId());
   		
   		s.append(LOG_PRESENCE_TYPE);
   		s.append(data.getPresenceType());
   		

   		s.append(LOG_SEGEMENT_ID);
   		s.append(data.getSegmentId());
   		
   		
   		s.append(LOG_REQUEST_ID);
   		s.append(data.getRequestId());
   		
   		
    		s.append(LOG_SEPARATOR);	
   		
   		PresenceLogging.log(Level.FINER, getClass().getName(), s.toString() );
   		
   	}
   	
   	// UnPublish is typed as a Publish, so it runs through the same execute entry point as
   	// doPublish.
   	Publish unpublish = new UnPublish( data, listener );
   	
   	unpublish.execute();     
   }

   /**
    * handleExpiredPublishData
    * 
    * Find all publish data items that have expired and unpublish each of them.
    */
public void handleExpiredPublishData() {
	
	if ( _logger.isLoggable(Level.FINER)) {
		PresenceLogging.log(Level.FINER, this.getClass().getName(),"locate expired published data...");
	}
	
	// Find StorageEngine.
	StorageEngineLocal seLocal = ServiceLocator.getInstance().locateStorageEngine();
	   
	// Without a StorageEngine the sweep stops after a SEVERE entry whose argument names the
	// missing bean; nothing is unpublished.
	if ( seLocal == null ) {
		
		PresenceLogging.log(Level.SEVERE, this.getClass().getName(), "error.unable.to.locate.ejb","StorageEngine");
		
		return;
	}
	
	// Get expired data, find all segments that have expired...
	Collection expiredData = seLocal.getExpiredPublishData();
	
	// If any expired data found then process the unpublish....
	if ( expiredData != null && ! expiredData.isEmpty() ) {	
		if ( _logger.isLoggable(Level.FINER)) {
			// The count is converted to a String before being passed as the log argument.
			PresenceLogging.log(Level.FINER, this.getClass().getName(),"unpublishing {0} segments...",String.valueOf(expiredData.size()));
		}
		
		Iterator iter = expiredData.iterator();
		
		UnpublishData unpublishData;
		
		while ( iter.hasNext() ) {
			// Every element of the returned collection must be an UnpublishData, otherwise this
			// cast throws.
			unpublishData = (UnpublishData) iter.next();
			
			// Items are unpublished one by one in iterator order with a null completion listener,
			// so no caller is notified, and each one is also traced if FINER is on.
			doUnpublish(unpublishData, null);
			
		}
		
	} else {
		// Reached both when the storage engine returns null and when it returns an empty
		// collection.
		if ( _logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, this.getClass().getName(),"No data to unpublish.");
		}
	}
	
}

/**
 * doUnsubscribe
 * @param data
 * @param listener
 */
public void doUnsubscribe(UnsubscribeData data,RequestCompletionListener listener) {
    
    // The unsubscribe block records only subscriber, subscribed id, presence type and request id.
    if ( _logger.isLoggable(Level.FINER)) {
		
		StringBuffer s = new StringBuffer(150);
		
		s.append("\n\n#---------------- Unsubscribe data --------------");
		
		s.append(LOG_SUBSCRIBER_PRESENCE_ID);
		s.append(data.getSubscriberPresenceId());
		
		s.append(LOG_SUBSCRIBED_PRESENCE_ID);
		s.append(data.getSubscribedPresenceId());
		
		s.append(LOG_PRESENCE_TYPE);
		s.append(data.getPresenceType());
		
		s.append(LOG_REQUEST_ID);
		s.append(data.getRequestId());
		
		s.append(LOG_SEPARATOR);	
		
		PresenceLogging.log(Level.FINER, getClass().getName(), s.toString() );
		
	}
	
	// Unlike doSubscribe, no notify listener is passed; Unsubscribe runs through the same
	// Subscribe execute entry point.
	Subscribe subscribe = new Unsubscribe( data, listener );
	
	subscribe.execute();     
    
}
}
