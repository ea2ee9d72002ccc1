/*
 * Writes one database usage record for each reported SIP message, using a UsageRecordUtil. The
 * constructor creates the JNDI context. initChargingUtility uses that context to fill the data
 * source and utility fields. reportChargeableInformation then reads both fields, so an
 * initialization that set them must come before any report. Every naming or SQL failure goes
 * through reportFailure.
 */
package com.ibm.wkplc.presence.charging.usagerecords;

import com.ibm.soa.sp.userec.UsageRecordUtil;
import com.ibm.soa.sp.userec.WriteUsageRecordRequest;
import com.ibm.soa.sp.userec.WriteUsageRecordResponse;
import com.ibm.wkplc.presence.configuration.jmx.PresenceJMXManager;
import com.ibm.workplace.presence.api.exceptions.InitialContextRuntimeException;
import com.ibm.workplace.presence.charging.SipChargingInterface;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.sip.SipServletMessage;
import javax.sql.DataSource;

public class UsageRecordsUtility implements SipChargingInterface {
   
    private static final Logger _logger = Logger.getLogger(UsageRecordsUtility.class.getName());

    private Context _ctx = null;
    private DataSource _dataSource = null;
    private UsageRecordUtil  _usageRecordsUtility = null;
        
    /**
     * Logs the message key at SEVERE and also sends it as a SEVERE JMX message.
     */
    private void reportFailure(String fieldName) {
        if (_logger.isLoggable(Level.SEVERE)) {
            _logger.log(Level.SEVERE,fieldName);
        }
        PresenceJMXManager.getInstance().sendMessage(Level.SEVERE, fieldName, null, "UsageRecordsUtility", UsageRecordsUtility.class.getName());
    }
    
    /**
     * The context is created once and reused by every initChargingUtility call. A NamingException
     * is reported and then rethrown unchecked, so construction fails.
     */
    public UsageRecordsUtility() {
        try {
            _ctx = new InitialContext();                
        }
        catch(NamingException e) {
            reportFailure("error.init.context");
            throw new InitialContextRuntimeException("error.init.context" + e);
        }
    }    
    /**
     * Looks up the data source and creates the usage record utility.
     *
     * @return true if the usage record utility was initialized by this call
     */
    public boolean initChargingUtility() {
        // Returns true only when this call initialized the utility. After a success the utility
        // branch is skipped, so the first call returns true and a second call returns false.
        boolean isInitialized = false;
        try {
            // The lookup runs until it succeeds. A NamingException jumps to the catch block before
            // the utility branch runs, leaving both fields null so the next call retries.
            if (_dataSource == null) {
                 if (_logger.isLoggable(Level.FINE)) {
                     _logger.log(Level.FINE,"Initialize data source for usage records");
                 }                 
                 _dataSource = (DataSource)_ctx.lookup("java:comp/env/DBAlias");
            }
            if (_usageRecordsUtility == null) {
                    // The utility is kept only when init succeeds, so a false result from init is
                    // retried on later calls.
                    UsageRecordUtil utility = new UsageRecordUtil();
                    isInitialized = utility.init("server1", "WPS_IMS");
                    if (isInitialized) {
                        _usageRecordsUtility = utility;
                    }
            }                
        } catch (NamingException e) {
            reportFailure("error.init.usage.records");
            isInitialized = false;
        }
        return isInitialized;
    }

    public void terminateChargingUtility() { }
        
    public boolean reportChargeableInformation(SipServletMessage req, int status) {
        // Starts true and is cleared only on a missing record ID or an SQLException.
        boolean result = true;
        java.sql.Connection con = null;

        try {
            if (_logger.isLoggable(Level.FINEST)) {
                _logger.log(Level.FINEST,"Getting DB2 connection for usage records");
            }
            // A fresh connection is taken for each report and released in the finally block.
            con = _dataSource.getConnection();
            WriteUsageRecordRequest r = new WriteUsageRecordRequest();
            r.setRecordTime(System.currentTimeMillis());
            // The SIP session ID becomes the transaction ID, so all messages of one session share
            // it.
            r.setGlobalTransactionID(req.getSession().getId());
            r.setEventType(req.getMethod());
            r.setServiceImplName("Websphere Presence Server");
            r.setCode(status);
            // Parallel arrays: index 0 pairs FROM_URI with the From URI, and index 1 pairs TO_URI
            // with the To URI.
            r.setServiceAttributes(new String[] {"FROM_URI","TO_URI"});
            r.setServiceValues(new String[] {req.getFrom().getURI().toString(),req.getTo().getURI().toString()});
            WriteUsageRecordResponse resp = _usageRecordsUtility.insertUsageRecord(con, r);
            // A null response or a null record ID counts as a failed insert.
            if (resp == null || resp.getRecordID() == null) {
                if (_logger.isLoggable(Level.FINE)) {
                    _logger.log(Level.FINE,"Failed to insert an usage record for {0}, transId = {1}",new Object[] {req.getMethod(),req.getSession().getId()});
                }                    
                result = false;                    
            } else {
                if (_logger.isLoggable(Level.FINER)) {
                    _logger.finer("Inserted usage record: recordId=" + resp.getRecordID());
                }                
            }
        }
        catch (SQLException e) {
            reportFailure("error.init.usage.records");
            result = false;
        }
        finally {
            // con is still null if getConnection threw, so close is skipped. A close failure is
            // reported but does not change the result.
            if(con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    reportFailure("error.init.usage.records");
                }
            }
        }
        return result;
    }
}
