/*
 * Base class for register operations that load the stored register document and report a result to
 * an optional listener. Subclasses call getRegisterDataFromStorage to fill _registerData, then
 * finish through onRequestCompleted. That method records the reason in _publishReason and, on
 * success, adds either the contacts or an Expires of 0 to the shared response headers before
 * forwarding them.
 */
package com.ibm.wkplc.presence.register;

import com.ibm.wkplc.presence.datamodel.DbRegisterDataView;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;

import java.net.HttpURLConnection;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Register implements RequestCompletionListener {

	private final static Logger _logger = Logger.getLogger(Register.class.getName());

    private RequestCompletionListener _listener;
    protected DbRegisterDataView _registerData = null;
    /**
     * Shared map that subclasses fill before responding; onRequestCompleted always forwards this
     * map, not its own additionalHeaders argument.
     */
    protected Map _responseAdditionalHeaders = new HashMap();
    protected int _publishReason;
    private String _registerRequestId;

    public Register(RequestCompletionListener listener, String requestId) {
    	_listener = listener;
    	_registerRequestId = requestId;
    }

    public Map getResponseAdditionalHeaders() {
    	return _responseAdditionalHeaders;
    }
    
    public abstract void execute();

    /**
     * @return reason
     */
   
    protected int getRegisterDataFromStorage(String presenceId) {
        // Callers check _registerData for null rather than the returned code; when the storage
        // engine is missing, _registerData is left as it was.
        StorageEngineLocal storageEngine = ServiceLocator.getInstance().locateStorageEngine();
        if (storageEngine == null) {
        	if (_logger.isLoggable(Level.WARNING))
        		_logger.log(Level.WARNING,"There is no StorageEngine bean, return ...");
        	return HttpURLConnection.HTTP_INTERNAL_ERROR;
        }

        Collection segments = storageEngine.getPresenceDocuments(presenceId,"reg");
        // The view is built from all segments of type reg for the presence id and replaces any
        // earlier view.
        _registerData =  new DbRegisterDataView(presenceId,segments);
        return HttpURLConnection.HTTP_OK;
    }

    /* (non-Javadoc)
     * @see com.ibm.workplace.presence.api.listener.RequestCompletionListener#onRequestCompleted(java.lang.String, int, java.util.Map)
     */
    public boolean onRequestCompleted(String requestId, int errorCode, Map additionalHeaders) {
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "in. reason = [{0}]", String.valueOf(errorCode));

        _publishReason = errorCode;

        // With no listener nothing is sent and the call returns true, meaning expired; a
        // RemoteException from the listener also leaves it true.
        boolean expired = true;
        if (_listener != null) {
            if (errorCode == HttpURLConnection.HTTP_OK) {
                if (_registerData != null && _registerData.getContacts() != null && !_registerData.getContacts().isEmpty()) {
                    _responseAdditionalHeaders.put("contacts", _registerData.getContacts());
                }
                else {
                    _responseAdditionalHeaders.put("Expires", String.valueOf(0));
                }
            }
            try {
                // The request id given at construction is sent, not the requestId argument.
                expired = _listener.onRequestCompleted(_registerRequestId, errorCode, _responseAdditionalHeaders);
            } catch (RemoteException e) {
                if (_logger.isLoggable(Level.FINEST))
                    _logger.log(Level.FINEST, "gotRemoteException: {0}", e);
            }
        }

        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "out.");
        return expired;
    }

    /* (non-Javadoc)
     * @see com.ibm.workplace.presence.api.listener.RequestCompletionListener#onRequestCompleted(java.lang.String, int)
     */
    public boolean onRequestCompleted(String requestId, int errorCode) {
        return onRequestCompleted(requestId, errorCode, null);
    }
}
