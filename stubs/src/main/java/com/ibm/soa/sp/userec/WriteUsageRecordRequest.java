/*
 * Stand-in for the usage-record service: one usage record to write (time, transaction, event,
 * service, result code, and the service's attributes with their values, in parallel arrays).
 */
package com.ibm.soa.sp.userec;

public class WriteUsageRecordRequest {

    private long recordTime;
    private String globalTransactionID;
    private String eventType;
    private String serviceImplName;
    private int code;
    private String[] serviceAttributes = new String[0];
    private String[] serviceValues = new String[0];

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getGlobalTransactionID() {
        return globalTransactionID;
    }

    public void setGlobalTransactionID(String globalTransactionID) {
        this.globalTransactionID = globalTransactionID;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getServiceImplName() {
        return serviceImplName;
    }

    public void setServiceImplName(String serviceImplName) {
        this.serviceImplName = serviceImplName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String[] getServiceAttributes() {
        return serviceAttributes;
    }

    public void setServiceAttributes(String[] serviceAttributes) {
        this.serviceAttributes = serviceAttributes;
    }

    public String[] getServiceValues() {
        return serviceValues;
    }

    public void setServiceValues(String[] serviceValues) {
        this.serviceValues = serviceValues;
    }
}
