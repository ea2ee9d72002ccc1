/*
 * Builds and records fault alarms from entries in the presence messages bundle. Callers get the
 * shared instance from getInstance, which creates it lazily and resolves the local host name once.
 * sendMessage then fills a RecordAlarmRequest with the transaction ID, host, source, severity, and
 * the text, code and suggested action looked up by msgId, and passes it to
 * FaultAlarmUtil.recordAlarm. When a bundle key is missing, each lookup falls back to msgId
 * itself.
 */
package com.ibm.wkplc.presence.configuration.jmx;

import com.ibm.soa.sp.fltalm.AlarmEnumeration;
import com.ibm.soa.sp.fltalm.FaultAlarmUtil;
import com.ibm.soa.sp.fltalm.RecordAlarmRequest;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  This class is not a MBean. It is used to record fault alarms through FaultAlarmUtil.
 */

public class PresenceJMXManager {

    private static final Logger _logger = Logger.getLogger(PresenceJMXManager.class.getName());
	
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PresenceJMXManager _JMXManager = null;
    
    // Service implementation name reported with each alarm
    private static final String IMS_JANITOR_THREAD = "WPS_IMS";
    
    /**
     * Passed as the last argument to recordAlarm: 20000 milliseconds is 20 seconds.
     */
    private static final int RECORDING_DELAY_MILLISECONDS = 20000;
    
    /**
     * Loaded once when the class initializes and used only by getCode, while getMessage and
     * getUserAction fetch the same bundle name on each call.
     */
    private static ResourceBundle _resourceBundle = ResourceBundle.getBundle("com.ibm.wkplc.presence.resource.messages");
    
    /**
     * Set once in the constructor. It stays null if host lookup fails, and then the source begins
     * with the text "null".
     */
    private String _hostName;

    /**
     * Private constructor.
     */
    private PresenceJMXManager() {
    	
    	try {
    		_hostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
        	// A failed lookup is only logged, so construction still succeeds and every alarm
        	// carries the null host.
        	if (_logger.isLoggable(Level.FINE)) {
	        	_logger.log(Level.FINE, 
	        			"Can not initialize PresenceJMXManager, reason={0}",
	        			e.getMessage());
	    	}
        }
    }
    
    /**
     * Get the single instance of this class. If the instance is null, it will be initialized.
     */
    public static PresenceJMXManager getInstance() {
    	
    	if (_logger.isLoggable(Level.FINEST)) {
        	_logger.log(Level.FINEST, "PresenceJMXManager - getInstance");
    	}

    	if (_JMXManager == null) {
    		if (_logger.isLoggable(Level.FINEST)) {
            	_logger.log(Level.FINEST, "PresenceJMXManager - _JMXManager == null");
        	}
    		_JMXManager = new PresenceJMXManager();
        }
        return _JMXManager;
    }

    /**
     * Record an alarm for the given message.
     * 
     * @param transactionId The global transaction ID
     */
    public void sendMessage(final Level msgType, final String msgId, final Object[] params, final String transactionId, final String className) {
    	
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST, "PresenceJMXManager - sendMessage");
		}
    	    	
    	// Each call builds a new request, so no request state is shared between alarms.
    	RecordAlarmRequest recordAlarmRequest = new RecordAlarmRequest();
    	
		recordAlarmRequest.setGlobalTransactionID(transactionId);
		recordAlarmRequest.setServiceImplName(IMS_JANITOR_THREAD);

        // The host is the local hostname.
        recordAlarmRequest.setHost(_hostName);
        
        // The source name is hostname:EAR name:class name
        StringBuffer source = new StringBuffer(100);
        source.append(_hostName);
        // The fixed middle segment makes the source read host:segment:className, for example
        // "h1:…:Foo" for host h1 and class Foo.
        source.append(":WebshpherePresenceServerEAR:");
        source.append(className);
        recordAlarmRequest.setSource(source.toString());
        
        // Message type severe maps to AlarmEnumeration.Higher, other types map to AlarmEnumeration.Medium.
        if (Level.SEVERE.equals(msgType)) {
        	recordAlarmRequest.setType(AlarmEnumeration.Higher);
        } else {
        	recordAlarmRequest.setType(AlarmEnumeration.Medium);
        }

        String alarmMessage = getMessage(msgId, params);
        recordAlarmRequest.setMessage(alarmMessage);
        
        String msgCode = getCode(msgId);
        recordAlarmRequest.setCode(msgCode);

        String suggestedAction = getUserAction(msgId);
        recordAlarmRequest.setSuggestedAction(suggestedAction);

        if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST, "Record alarm: msgCode={0}, msg={1}, transactionId={2}",
					new Object[] {recordAlarmRequest.getCode(), recordAlarmRequest.getMessage(), recordAlarmRequest.getGlobalTransactionID()});
		}

        // The service name is passed again here, along with the 20-second delay.
        FaultAlarmUtil.recordAlarm(recordAlarmRequest, false, IMS_JANITOR_THREAD, null, RECORDING_DELAY_MILLISECONDS);
    }

    private String getMessage(String msgId, Object[] params) {

    	ResourceBundle resourceBundle = ResourceBundle.getBundle("com.ibm.wkplc.presence.resource.messages");
		try {
			String msg = resourceBundle.getString(msgId);
			// With null params the raw pattern is returned, so placeholders such as {0} stay in
			// the text unformatted.
			if (params == null) {
				return msg;
			}

			// For example, the pattern "E1: user {0} failed" with params {"u1"} becomes "E1: user
			// u1 failed".
			return MessageFormat.format(msg, params);
		} catch (MissingResourceException e) {
			if (_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "MissingResourceException in PresenceJMXManager:getMessage");
			}
			// A missing key makes the alarm message the bare msgId.
			return msgId;
		}
		
    }

	// The code is the part of the message before the first ':'
	private String getCode(String msgId) {

		try {
			String msg = _resourceBundle.getString(msgId);
			// The raw pattern is cut, not the formatted text: "E1: user {0} failed" gives code
			// "E1", and text with no colon is returned whole.
			int index = msg.indexOf(':');
			if (index != -1) {
				msg = msg.substring(0, index);
			}
			return msg;
		} catch (MissingResourceException e) {
			if (_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "MissingResourceException in PresenceJMXManager:getCode");
			}
			return msgId;
		}
		
    }
	
	private String getUserAction(String msgId) {

    	ResourceBundle resourceBundle = ResourceBundle.getBundle("com.ibm.wkplc.presence.resource.messages");

    	try {
    		// The suggested action is stored under msgId followed by ".useraction", for example
    		// "E1.useraction".
    		return resourceBundle.getString(msgId + ".useraction");
		} catch (MissingResourceException e) {
			if (_logger.isLoggable(Level.FINE)) {
				_logger.log(Level.FINE, "MissingResourceException in PresenceJMXManager:getUserAction");
			}
			// A missing action key yields msgId rather than null, so the request always gets a
			// non-null suggested action.
			return msgId;
		}
		
	}
}
