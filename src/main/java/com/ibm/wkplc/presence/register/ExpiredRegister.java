/*
 * Removes the contacts of one expired registration from a stored register document and writes the
 * result back. Each pass reloads the register data and drops the matching contacts whose expiry is
 * not past the request's. It then publishes the remaining contacts, or unpublishes the document if
 * none are left, using the stored etag. The write reports back through onRequestCompleted, which
 * records _publishReason; HTTP_PRECON_FAILED there means the etag no longer matched, so the pass
 * repeats on fresh data. getNewExpiration returns the smallest expiry among the matching contacts
 * that were kept.
 */
package com.ibm.wkplc.presence.register;

import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.workplace.presence.api.datamodel.Contact;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.register.ExpiredRegisterData;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;

import java.net.HttpURLConnection;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExpiredRegister extends Register {

    private final static Logger _logger = Logger.getLogger(ExpiredRegister.class.getName());

    private ExpiredRegisterData _expiredRegisterReq = null;
    /**
     * Smallest expiry among the matching contacts that were kept; 0 means none has been seen yet.
     * It is not reset between retries.
     */
    private int _newExpires = 0;

    public ExpiredRegister(ExpiredRegisterData expiredRegisterReq) {
        // There is no listener and no request id; the publish and unpublish below report to this
        // object, so the retry loop sees their reason.
        super(null, null);

        if (_logger.isLoggable(Level.FINEST)) {
            StringBuffer s = new StringBuffer();
            s.append("\n\n#---------------- Expired Register -----------------------------------------------------");
            s.append("\n# presenceId=[");
            s.append(expiredRegisterReq.getRegisteredPresenceId());
            s.append("],callId=[");
            s.append(expiredRegisterReq.getCallId());
            s.append("],seq=[");
            s.append(expiredRegisterReq.getSeq());
            s.append("],expires=[");
            s.append(expiredRegisterReq.getExpires());
            s.append("]");
            s.append("\n#---------------------------------------------------------------------------------------\n\n");
            _logger.log(Level.FINEST, "{0}", s.toString());
        }

        _expiredRegisterReq  = expiredRegisterReq;
    }

    public void execute() {
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "in. presenceId=[{0}]",_expiredRegisterReq.getRegisteredPresenceId());

        int reason = HttpURLConnection.HTTP_OK;
        PresenceServicesLocal presenceServices = ServiceLocator.getInstance().locatePresenceServices();
        if (presenceServices == null)
            reason = HttpURLConnection.HTTP_INTERNAL_ERROR;

        if (reason == HttpURLConnection.HTTP_OK) {
            int count = 0;
            do {
                // The count is raised before each pass, so the warning first fires on the fourth
                // pass; the loop itself has no upper bound and goes on as long as the etag keeps
                // mismatching.
                if (++count > 3) {
                    if (_logger.isLoggable(Level.WARNING))
                        _logger.log(Level.WARNING,"[{0}st] attempt to update db failed, probably updates in parallel...",String.valueOf(count));
                }

                // Reloads from storage on every pass, so a retry works on the data written by
                // whichever update got in first.
                reason = removeExpiredContacts();
                // A missing register, or one with no contacts, ends the loop; the reason is only
                // logged, since there is no listener to answer.
                if (reason != HttpURLConnection.HTTP_OK) {
                    break;
                }

                if (_registerData.hasContacts()) {
                    if (_logger.isLoggable(Level.FINER))
                        _logger.log(Level.FINER,"publish updated register data using Presence Services, presenceId=[{0}]",_expiredRegisterReq.getRegisteredPresenceId());
                    PublishData publishData = new PublishData(_expiredRegisterReq.getOriginatorPresenceId(),
                            _expiredRegisterReq.getRegisteredPresenceId(), "reg", 0,
                            String.valueOf(_registerData.getEtag()), "internal", _registerData.contactsToInternalFotmat(), _expiredRegisterReq.getRequestId());

                    // The stored etag makes the write conditional; passing this object as the
                    // listener puts the result in _publishReason, and the loop condition reads
                    // that field after the call returns.
                    presenceServices.doPublish(publishData, this);
                }
                else {
                    if (_logger.isLoggable(Level.FINER))
                        _logger.log(Level.FINER,"remove uri without contacts from db, presenceId=[{0}]", _expiredRegisterReq.getRegisteredPresenceId());
                    UnpublishData unpublishData = new UnpublishData(_expiredRegisterReq.getOriginatorPresenceId(),
                            _expiredRegisterReq.getRegisteredPresenceId(), "reg", String.valueOf(_registerData.getEtag()), _expiredRegisterReq.getRequestId());

                    presenceServices.doUnpublish(unpublishData, this);
                }
                // in case etag mismatch - try again
            } while (_publishReason == HttpURLConnection.HTTP_PRECON_FAILED);
        }

        if (_logger.isLoggable(Level.FINER))
            _logger.log(Level.FINER, "reason=[{0}]", String.valueOf(reason));
        if (_logger.isLoggable(Level.FINEST))
            _logger.log(Level.FINEST, "out.");
    }

    /**
     * @return reason
     */
    private int removeExpiredContacts() {
        getRegisterDataFromStorage(_expiredRegisterReq.getRegisteredPresenceId());
        if (_registerData == null)
            return HttpURLConnection.HTTP_INTERNAL_ERROR;
        if (!_registerData.hasContacts())
            return 402;

        ListIterator iter = _registerData.contactsIterator();
        while(iter.hasNext()) {
            Contact contact = _registerData.nextContact(iter);
            if (isMyContact(contact)) {
                int e = contact.getExpires();
                // Example: with a request expiry of 100, matching contacts expiring at 90, 150 and
                // 120 end with 90 removed and _newExpires set to 120; contacts with another callId
                // or seq are left untouched.
                if (e <= _expiredRegisterReq.getExpires()) {
                    _registerData.removeContact(iter);
                }
                else if ((e < _newExpires) || (_newExpires == 0)) {
                    _newExpires = e;
                }
            }

        }

        return(HttpURLConnection.HTTP_OK);
    }

    /**
     * Records the reason for the retry loop. No client waits for this cleanup, so the result is
     * never counted as expired, and the change is still broadcast.
     */
    public boolean onRequestCompleted(String requestId, int errorCode, Map additionalHeaders) {
        super.onRequestCompleted(requestId, errorCode, additionalHeaders);
        return false;
    }

    private boolean isMyContact(Contact contact) {
        // A contact matches only when both its callId and its sequence number equal those of the
        // expired registration.
        return (contact.getCallId().equals(_expiredRegisterReq.getCallId()) && contact.getSeq() == _expiredRegisterReq.getSeq());
    }

  public int getNewExpiration() {
    return _newExpires;
  }

}
