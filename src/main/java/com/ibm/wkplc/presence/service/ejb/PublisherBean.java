/*
 * Publishes presence events to a JMS topic for PublishListenerBean to consume. ejbCreate resolves
 * the topic connection factory and topic from the component's JNDI environment and opens one
 * connection that the bean keeps until ejbRemove closes it, so ejbCreate must succeed before any
 * publish call. Both public publish methods go through publishJmsMessage, which wraps the
 * Serializable event in an ObjectMessage whose JMS type is a MessageTypeConstants value. Outcomes
 * are returned as HTTP status codes: 200 on success and 500 when JMS throws.
 */
package com.ibm.wkplc.presence.service.ejb;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.PublishEvent;
import com.ibm.workplace.presence.api.datamodel.XProviderEvent;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletResponse;

/**
 * Session bean that publishes presence messages to the presence JMS topic.
 */
public class PublisherBean
    implements SessionBean
{
    /**
	 * The serialVersionUID
	 */
	private static final long serialVersionUID = -8860100142459569491L;

	/* Standard Logger */
    private static final Logger _logger = Logger.getLogger(PublisherBean.class.getName(), "com.ibm.wkplc.presence.resource.messages");  

    private static String CLASS_NAME = PublisherBean.class.getName();
    
    /**
     * Names under java:comp/env resolve through the bean's resource references, not directly in
     * the global JNDI namespace.
     */
    private static String _connectionFactoryName = "java:comp/env/Presence/jms/PresenceTCF";
    private static String _publishTopicName = "java:comp/env/Presence/jms/PresencePublishT";
    /**
     * Factory, connection and topic stay null until ejbCreate sets them.
     */
    private TopicConnectionFactory _topicConnectionFactory = null;
    private TopicConnection _topicConnection = null;
    private Topic _topic = null;
    private SessionContext _mySessionCtx;

   
    public SessionContext getSessionContext() {
		return _mySessionCtx;
	}

	public void setSessionContext(SessionContext ctx) {
		_mySessionCtx = ctx;
	}

	/** Looks up the topic connection factory and topic, and creates the topic connection.
     * @throws CreateException
     */
    public void ejbCreate() throws CreateException {
        // A failure in either lookup or in connection creation is logged and turned into a
        // CreateException, so the create call fails rather than yielding a bean without a
        // connection.
        try {
            Context ctx = new InitialContext();
            _topicConnectionFactory = (TopicConnectionFactory) ctx.lookup(_connectionFactoryName);
            _topic = (Topic) ctx.lookup(_publishTopicName);
            
            // One connection per bean instance, shared by every later publish; each publish opens
            // its own session on it.
            _topicConnection = _topicConnectionFactory.createTopicConnection();
            
        } catch (NamingException e) {
        	
        	PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.init.context", e.getMessage());
            
        	throw new CreateException();
        
        } catch (JMSException e) {
        
        	PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.init.context", e.getMessage());
        
        	throw new CreateException();
        
        }
    }
    

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
        try {
            // Closing the connection also closes any session still open on it; a failure here is
            // only logged.
            _topicConnection.close();
        } catch (JMSException e) {
        	PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.init.context", e.getMessage());
        }
    }


    /**
     * JMS failures are not rethrown: they are logged at FINE and reported as 500, so callers must
     * check the returned code.
     */
    public int publishMessagePresenceChanged(PublishEvent message) {
        
    	try {
    		
    		publishJmsMessage(MessageTypeConstants.PRESENCE_CHANGED_MESSAGE, message);
    		
            return HttpServletResponse.SC_OK;
            
    	} catch (JMSException e) {
    	
    		PresenceLogging.log(Level.FINE, CLASS_NAME, "Failed to publish, {0}", e.getMessage());

            return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
            
        }
        
    }

	/**
	 * Same contract as publishMessagePresenceChanged, with the managing-server type so the
	 * listener routes it to XProviderManager.
	 */
	public int publishXProviderManagingServer(XProviderEvent message) {
    	
	    		
		try {
    		
    		publishJmsMessage(MessageTypeConstants.XPROVIDER_MANAGING_SERVER_MESSAGE, message);
    		
            return HttpServletResponse.SC_OK;
            
    	} catch (JMSException e) {
    	
    		// Message text is formatted only when FINE is enabled.
    		if ( _logger.isLoggable(Level.FINE)) {
    			PresenceLogging.log(Level.FINE, CLASS_NAME, "Failed to send xprovider managing server message, {0}", e.getMessage());
    		}

            return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
            
        }
		
	}
  


    // start connection, and publish the message.
    private void publishJmsMessage(String type, Serializable message) throws JMSException {
        // Non-transacted with auto-acknowledge, so the publish takes effect without a commit.
        boolean transacted = false;
    	// Starting an already started JMS connection has no effect, so calling this on every
    	// publish is harmless.
    	_topicConnection.start();
        // A fresh session per call because a JMS session is not meant for concurrent use; the
        // finally block always releases it.
        TopicSession topicSession = _topicConnection.createTopicSession(transacted, TopicSession.AUTO_ACKNOWLEDGE);
        try {
        TopicPublisher topicPublisher = topicSession.createPublisher(_topic);

        ObjectMessage objectMessage = topicSession.createObjectMessage(message);
        // The listener dispatches on this JMS type, so it must be one of the MessageTypeConstants
        // values.
        objectMessage.setJMSType(type);
        topicPublisher.publish(objectMessage);

        topicPublisher.close();
        } finally {
            // Closing the session also closes its publisher.
            topicSession.close();
        }
    }

	

}
