/*
 * Receives presence JMS messages from the container, reads each message's JMS type and routes it
 * to one of two private handlers. A presence-changed message carries a PublishEvent: its log
 * transaction id is set for tracing, then a PublishPresenceEventNotify built from it is executed.
 * A managing-server message carries an XProviderEvent, whose presence id, event and managing
 * server id are handed to XProviderManager. The type strings are the MessageTypeConstants values
 * that PublisherBean stamps on outgoing messages, and a failure to read either the type or the
 * payload is logged and the message is dropped.
 */
package com.ibm.wkplc.presence.service.ejb;

import com.ibm.wkplc.presence.configuration.jmx.PresenceJMXManager;
import com.ibm.wkplc.presence.notify.PublishPresenceEventNotify;
import com.ibm.wkplc.presence.util.logging.LogTrxHelper;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.wkplc.presence.xprovider.XProviderManager;
import com.ibm.workplace.presence.api.datamodel.PublishEvent;
import com.ibm.workplace.presence.api.datamodel.XProviderEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * Message-driven bean that dispatches presence JMS messages by their JMS type.
 */
public class PublishListenerBean
    implements MessageDrivenBean, MessageListener
{    
    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = 3831108174769802266L;

    /* Standard Logger */
    private static final Logger _logger = Logger.getLogger(PublishListenerBean.class.getName(), 
                                                           "com.ibm.wkplc.presence.resource.messages");  
    
    /**
     * Source class name passed to every PresenceLogging call in the two handlers.
     */
    private static String CLASS_NAME = PublishListenerBean.class.getName(); 
    
    // fMessageDrivenCtx - set by the ejb container.
    private MessageDrivenContext fMessageDrivenCtx;
    
    public PublishListenerBean() {
        super();        
    }
    
    public MessageDrivenContext getMessageDrivenContext() {
		return fMessageDrivenCtx;
	}

	/**
	 * Called by the container before ejbCreate; the stored context is what getMessageDrivenContext
	 * returns.
	 */
	public void setMessageDrivenContext(MessageDrivenContext ctx) {
		fMessageDrivenCtx = ctx;
	}

	public void ejbCreate() {
	}

	public void ejbRemove() {
	}

	/**
	 * Called once per delivered message; the cast requires every message on this destination to be
	 * an ObjectMessage.
	 */
	public void onMessage(Message msg) {
		ObjectMessage objectMsg = (ObjectMessage) msg;
		
		if ( _logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST, "Handle JMS message...");			
		}
		
		String type;
		try {
			type = objectMsg.getJMSType();
		} catch (JMSException e) {
			if ( _logger.isLoggable(Level.SEVERE)) {
				_logger.log(Level.SEVERE, "error.mdb.jms.type.exception", e );
			}
			
			// Besides the logger entry, the same error key and exception are reported through
			// PresenceJMXManager before the message is abandoned.
			PresenceJMXManager.getInstance().sendMessage( Level.SEVERE, "error.mdb.jms.type.exception", new Object[] { e }, "", PublishListenerBean.class.getName() );
			return;
		}
		
		// The constant is the receiver of equals, so a null JMS type matches neither branch
		// instead of throwing.
		if ( MessageTypeConstants.PRESENCE_CHANGED_MESSAGE.equals( type ) ) {
			handlePresenceChangedMessage( objectMsg );
			return;
		}
		
		// Any type other than the two constants falls through and the message is ignored without a
		// log entry.
		if ( MessageTypeConstants.XPROVIDER_MANAGING_SERVER_MESSAGE.equals( type ) ) {
			handleXProviderManagingServerMessage( objectMsg );
			return;
		}
		

	}

	/**
	 * JMSException and a payload of another class are handled alike: logged as SEVERE with the
	 * exception text, then nothing else is done for the message.
	 */
	private void handlePresenceChangedMessage(ObjectMessage objectMsg) {
		PublishEvent publishEvent;
		
		try {
			publishEvent = (PublishEvent) objectMsg.getObject();
			
			// set trace transaction id for this request.
			LogTrxHelper.setTrxId(publishEvent.getLogTrxId());
			
		} catch (JMSException e) {

			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.mdb.jms.exception", e.getMessage());
			return;

		} catch (ClassCastException e) {
			
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.mdb.jms.exception", e.getMessage());
			return;

		}

		if ( _logger.isLoggable(Level.FINEST)) {
			// The trace transaction id set above is already in place, so this entry and the
			// notifier's work are tied to the publishing request.
			PresenceLogging.log(Level.FINEST, getClass().getName(), "Handle presence changed message...");			
		}
		
		// The notifier is built from the decoded event and executed within this onMessage call.
		PublishPresenceEventNotify notifier = new PublishPresenceEventNotify(publishEvent);
		
		notifier.execute();
		
	}

	private void handleXProviderManagingServerMessage(ObjectMessage objectMsg) {

		XProviderEvent xproviderEvent;

		try {
			xproviderEvent = (XProviderEvent) objectMsg.getObject();
		} catch (JMSException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.mdb.jms.exception", e.getMessage());
			return;

		} catch (ClassCastException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.mdb.jms.exception", e.getMessage());
			return;
		}
	
		final String presenceId = xproviderEvent.getPresenceId(); 
		final String presenceEvent = xproviderEvent.getPresenceEvent();
		final String managingServer = xproviderEvent.getManagingServerId();

		if ( _logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Handle xprovider managing server message, presenceId=\"{0}\" presenceEvent=\"{1}\" ManagingServerId=\"{2}\"", new Object[] {presenceId, presenceEvent, managingServer });
		}
		
		// The argument order is managing server, presence id, event, which differs from the order
		// the fields are read above.
		XProviderManager.instance().handleXProviderMessage( managingServer, presenceId, presenceEvent );
	
	}
}
