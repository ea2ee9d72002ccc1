/*
 * Stand-in for the usage-record service's writer: inserts a usage record into the server schema's
 * USAGERECORDS table (the database makes its RECORDID) and each of its attributes with its value
 * into USAGEPROPERTIES, through the connection it is given.
 */
package com.ibm.soa.sp.userec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class UsageRecordUtil {

    /** Readies the writer for a server and a usage-record service; true when both are named. */
    public boolean init(String serverName, String serviceName) {
        return serverName != null && serverName.length() > 0 && serviceName != null && serviceName.length() > 0;
    }

    /** The new record's id, or a response without one when the database gave none. */
    public WriteUsageRecordResponse insertUsageRecord(Connection con, WriteUsageRecordRequest r) throws SQLException {
        Long recordID = null;
        PreparedStatement ps = con.prepareStatement("INSERT INTO USAGERECORDS (RECORDTIME, GLOBALTRANSACTIONID, "
                + "EVENTTYPE, SERVICEIMPLNAME, CODE) VALUES (?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
        try {
            ps.setLong(1, r.getRecordTime());
            ps.setString(2, r.getGlobalTransactionID());
            ps.setString(3, r.getEventType());
            ps.setString(4, r.getServiceImplName());
            ps.setInt(5, r.getCode());
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            if (keys.next()) {
                recordID = Long.valueOf(keys.getLong(1));
            }
        } finally {
            ps.close();
        }
        if (recordID == null) {
            return new WriteUsageRecordResponse(null);
        }
        ps = con.prepareStatement("INSERT INTO USAGEPROPERTIES (RECORDID, ATTRIBUTE, VALUE) VALUES (?, ?, ?)");
        try {
            String[] attributes = r.getServiceAttributes();
            for (int i = 0; i < attributes.length; i++) {
                ps.setLong(1, recordID.longValue());
                ps.setString(2, attributes[i]);
                ps.setString(3, r.getServiceValues()[i]);
                ps.executeUpdate();
            }
        } finally {
            ps.close();
        }
        return new WriteUsageRecordResponse(recordID);
    }
}
