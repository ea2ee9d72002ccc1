/*
 * Reads the stored register document for one presence id and answers the listener with its
 * contacts and an Expires of 0. A missing storage engine or missing register data becomes
 * HTTP_INTERNAL_ERROR, and that response carries no headers added here.
 */
package com.ibm.wkplc.presence.register;

import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.register.BasicRegisterData;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;

import java.net.HttpURLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RegisterFetch extends Register {

	private final static Logger _logger = Logger.getLogger(RegisterFetch.class.getName());

    private BasicRegisterData _fetchRegisterReq = null;

    public RegisterFetch(BasicRegisterData fetchRegisterReq, RequestCompletionListener listener) {
    	super(listener, fetchRegisterReq.getRequestId());
    	_fetchRegisterReq = fetchRegisterReq;
    }

    public void execute() {
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "in. presenceId=[{0}]",_fetchRegisterReq.getRegisteredPresenceId());

        // check preconditions
        int reason = HttpURLConnection.HTTP_OK;
        // The storage engine is looked up here only to fail early; getRegisterDataFromStorage
        // looks it up again itself.
        StorageEngineLocal storageEngine = ServiceLocator.getInstance().locateStorageEngine();
        if (storageEngine == null)
        	reason = HttpURLConnection.HTTP_INTERNAL_ERROR;

        if (reason == HttpURLConnection.HTTP_OK) {
            if (_logger.isLoggable(Level.FINER))
                _logger.log(Level.FINER,"fetch register data from db, presenceId=[{0}]", _fetchRegisterReq.getRegisteredPresenceId());

            getRegisterDataFromStorage(_fetchRegisterReq.getRegisteredPresenceId());
            if (_registerData == null)
                reason = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }

        if (reason == HttpURLConnection.HTTP_OK) {
            if (_registerData.hasContacts()) {
                _responseAdditionalHeaders.put("contacts", _registerData.getContacts());
            }
            // Expires 0 is set even when contacts are present. Register.onRequestCompleted then
            // puts the contacts again if the list is non-empty, or Expires 0 again if it is not.
            _responseAdditionalHeaders.put("Expires", String.valueOf(0));
        }

        // send response
        onRequestCompleted(_fetchRegisterReq.getRequestId(), reason, _responseAdditionalHeaders);

        if (_logger.isLoggable(Level.FINER))
            _logger.log(Level.FINER, "reason=[{0}]", String.valueOf(reason));
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "out.");
    }
}
