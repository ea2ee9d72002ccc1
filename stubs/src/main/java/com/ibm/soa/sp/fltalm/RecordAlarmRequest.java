/*
 * Stand-in for com.ibm.soa.sp.fltalm.RecordAlarmRequest, one alarm handed to the fault-alarm
 * service.
 */
package com.ibm.soa.sp.fltalm;

public class RecordAlarmRequest {

    private String _globalTransactionID;
    private String _serviceImplName;
    private String _host;
    private String _source;
    private AlarmEnumeration _type;
    private String _message;
    private String _code;
    private String _suggestedAction;

    public String getGlobalTransactionID() {
        return _globalTransactionID;
    }

    public void setGlobalTransactionID(String globalTransactionID) {
        _globalTransactionID = globalTransactionID;
    }

    public String getServiceImplName() {
        return _serviceImplName;
    }

    public void setServiceImplName(String serviceImplName) {
        _serviceImplName = serviceImplName;
    }

    public String getHost() {
        return _host;
    }

    public void setHost(String host) {
        _host = host;
    }

    public String getSource() {
        return _source;
    }

    public void setSource(String source) {
        _source = source;
    }

    public AlarmEnumeration getType() {
        return _type;
    }

    public void setType(AlarmEnumeration type) {
        _type = type;
    }

    public String getMessage() {
        return _message;
    }

    public void setMessage(String message) {
        _message = message;
    }

    public String getCode() {
        return _code;
    }

    public void setCode(String code) {
        _code = code;
    }

    public String getSuggestedAction() {
        return _suggestedAction;
    }

    public void setSuggestedAction(String suggestedAction) {
        _suggestedAction = suggestedAction;
    }
}
