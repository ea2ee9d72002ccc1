/*
 * Applies a register request to the stored register document for one presence id. execute loads
 * the stored data and merges the requested contacts into it. It then publishes the merged
 * contacts, unpublishes a document left with no contacts, or answers directly when a new register
 * ended up empty. Publish and unpublish carry the stored etag and report back through the
 * inherited onRequestCompleted, which forwards the result to the listener; a failed merge is
 * answered at once with its reason.
 */
package com.ibm.wkplc.presence.register;

import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.datamodel.Contact;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.register.FullRegisterData;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RegisterUpdate extends Register {

	private final static Logger _logger = Logger.getLogger(RegisterUpdate.class.getName());

    private FullRegisterData _registerReq = null;

    public RegisterUpdate(FullRegisterData registerData, RequestCompletionListener listener) {
    	super(listener, registerData.getRequestId());

    	_registerReq = registerData;
    }

    public void execute() {
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "in. presenceId=[{0}]",_registerReq.getRegisteredPresenceId());

        // check preconditions
        int reason = HttpURLConnection.HTTP_OK;
        PresenceServicesLocal presenceServices = ServiceLocator.getInstance().locatePresenceServices();
        if (presenceServices == null) {
            if (_logger.isLoggable(Level.WARNING))
                _logger.log(Level.WARNING,"There is no PresenceServices bean, return ...");
            reason = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }

        // merge contacts
        if (reason == HttpURLConnection.HTTP_OK) {
            // The return code is ignored; mergeContacts returns HTTP_INTERNAL_ERROR itself when no
            // register data was loaded.
            getRegisterDataFromStorage(_registerReq.getRegisteredPresenceId());
            reason = mergeContacts();
        }

        // if failed - return to caller
        if (reason != HttpURLConnection.HTTP_OK) {
            // Register.onRequestCompleted adds no headers for a failure code, so the caller gets
            // only the reason.
            onRequestCompleted(_registerReq.getRequestId(), reason, _responseAdditionalHeaders);
            if (_logger.isLoggable(Level.FINER))
                _logger.log(Level.FINER, "reason=[{0}]", String.valueOf(reason));
            return;
        }

        // if success publish/unpublish/return response
        if (_registerData.hasContacts()) {
            if (_logger.isLoggable(Level.FINER))
                _logger.log(Level.FINER,"pubish register data, presenceId=[{0}]",_registerReq.getRegisteredPresenceId());

            PublishData publishData = new PublishData(_registerReq.getOriginatorPresenceId(),
                    _registerReq.getRegisteredPresenceId(), "reg", 0,
                    String.valueOf(_registerData.getEtag()), "internal", _registerData.contactsToInternalFotmat(), _registerReq.getRequestId());
            // Whatever reason the publish reports through onRequestCompleted is forwarded to the
            // listener as it is; nothing here retries on an etag mismatch.
            presenceServices.doPublish(publishData, this);
        }
        else if (!_registerData.isNewRegister()) { 
            if (_logger.isLoggable(Level.FINER))
                _logger.log(Level.FINER, "remove uri without contacts from db, presenceId=[{0}]",_registerReq.getRegisterDocument());
            UnpublishData unpublishData = new UnpublishData(_registerReq.getOriginatorPresenceId(),
                    _registerReq.getRegisteredPresenceId(), "reg", String.valueOf(_registerData.getEtag()), _registerReq.getRequestId());
            presenceServices.doUnpublish(unpublishData, this);
        }
        else {
            // A register that was not in storage and received no live contacts has nothing to
            // write. Only the OK response is sent, and Register.onRequestCompleted adds Expires 0
            // to it because the contact list is empty or null.
            onRequestCompleted(_registerReq.getRequestId(), HttpURLConnection.HTTP_OK, _responseAdditionalHeaders);
        }
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "out.");
    }

    /**
     * Merges the requested contacts into the stored register data.
     * A contact with the same uri and callId must have a greater sequence number than the existing one.
     * If new contact expiration time is zero - remove it.
     * @return reason
     */
    private int mergeContacts() {
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "in. presenceId=[{0}]",_registerReq.getRegisteredPresenceId());

        if (_registerData == null)
            return HttpURLConnection.HTTP_INTERNAL_ERROR;

        Iterator iter = _registerReq.getContacts().iterator();
        while(iter.hasNext()) {
            Contact contact = (Contact)iter.next();
            if (_logger.isLoggable(Level.FINEST)) {
                StringBuffer s = new StringBuffer();
                s.append("\n\n#---------------- Sip contact ----------------------------------------------------------");
                s.append("\n# uri=[");
                s.append(contact.getContactId());
                s.append("],expiration=[");
                s.append(contact.getExpires());
                s.append("],q=[");
                s.append(contact.getQ());
                s.append("],callId=[");
                s.append(contact.getCallId());
                s.append("],seq=[");
                s.append(contact.getSeq());
                s.append("]");
                s.append("\n#---------------------------------------------------------------------------------------\n\n");
                _logger.log(Level.FINEST, "{0}", s.toString());
            }

            // Contacts are matched by contact id only; callId and sequence then decide what
            // happens to a match.
            Contact sameContact = _registerData.lookupContact(contact.getContactId());
            // A new contact id with expiry 0 is dropped, since there is nothing stored to remove.
            if (sameContact == null) {
                // contact uri not exist, just add in contact list
                if (contact.getExpires() != 0)
                    _registerData.addContact(contact);
            }
            else {
                // contact uri exists, rule according to callId
                if (contact.getCallId().equals(sameContact.getCallId()) && contact.getSeq() <= sameContact.getSeq()) {
                    if (_logger.isLoggable(Level.FINE))
                        _logger.log(Level.FINE, "Bad Request--> contact.getSeq() [{0}] <= sameContact.getSeq() [{1}]", new Object[] { String.valueOf(contact.getSeq()), String.valueOf(sameContact.getSeq()) });
                    // Returning here stops the loop with the earlier contacts already merged into
                    // _registerData; execute then sends the error and neither publishes nor
                    // unpublishes.
                    return HttpURLConnection.HTTP_BAD_REQUEST;
                }
                // different callId or newer sequence - remove or replace the old contact
                else {
                    // Example: stored contact with callId A and seq 5. A request with A and seq 5
                    // gets HTTP_BAD_REQUEST, A with seq 6 and expiry 0 removes it, and A with seq
                    // 6 and expiry 3600 replaces it. CallId B with seq 1 also replaces it, because
                    // sequence is only compared within one callId.
                    if (contact.getExpires() == 0)
                        _registerData.removeContact(sameContact);
                    else
                        _registerData.replaceContact(sameContact, contact);
                }
            }
        }
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "out.");
        return HttpURLConnection.HTTP_OK;
    }
}
