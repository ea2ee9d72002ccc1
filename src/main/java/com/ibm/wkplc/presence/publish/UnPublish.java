/*
 * Handles one unpublish request in four gated steps: validate the request, delete the segment
 * through the storage engine, rebuild the full document, then answer the listener and broadcast
 * the change. Each step runs only while the reason code is still HTTP_OK, so the first failure
 * skips every later step except the response. When a listener is present it is told the final
 * reason on every path, and the broadcast happens only if every earlier step and the response
 * succeeded.
 */
package com.ibm.wkplc.presence.publish;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import java.net.HttpURLConnection;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Uses the _listener and _responseAdditionalHeaders inherited from Publish, and keeps the
 * unpublish data for the whole request; execute is the entry point that reads it.
 */
public class UnPublish extends Publish {

    private final static Logger _logger = Logger.getLogger(UnPublish.class.getName());
    private static String CLASS_NAME = UnPublish.class.getName();

    private UnpublishData _data;

    /**Unpublish request: removes the segment from the db, updates the full document,
     * responds to the listener and broadcasts the presence change.
     *
     */
    public UnPublish(UnpublishData data,RequestCompletionListener listener) {
        super(listener);
        _data = data;
    }

    public void execute() {

        int reason = HttpURLConnection.HTTP_OK;
        // The initial HTTP_OK is overwritten at once: a missing id or type yields
        // HTTP_BAD_REQUEST, and otherwise the aggregator check decides the starting reason.
        reason = checkUnPublishRequest();

        // remove segment from db
        Document partialData = null;
        String version = null;
        if (reason == HttpURLConnection.HTTP_OK) {
            try {
                partialData = removeSegment();
            } catch (PublishException pe) {
                if (_logger.isLoggable(Level.FINE))
                    PresenceLogging.log(Level.FINE,CLASS_NAME, "removeSegment raised PublishException.");
                reason = pe.getReason();
            }
        }

        // update the full document
        if (HttpURLConnection.HTTP_OK == reason) {
            // The request id is used as the new document version, and the same value is used below
            // as the partial version whenever partial data exists.
            version = _data.getRequestId();
            try {
                // etag is null since we use the version
                updateFullDocument(_data.getPresenceId(), _data.getPresenceType(), 
                        null,version);
            } catch (PublishException pe) {
                // A failed update sets the reason, so the caller gets the failure and no broadcast
                // happens.
                if (_logger.isLoggable(Level.FINE))
                    PresenceLogging.log(Level.FINE,CLASS_NAME, "Error! updateFullDocument raised PublishException.");
                reason = pe.getReason();
            }
        }

        // send response back to caller
        if (_listener != null) {
            boolean isExpired = false;
            try {
                if (_logger.isLoggable(Level.FINER))
                    PresenceLogging.log(Level.FINE,CLASS_NAME, "Sending response, presenceId={0}, presenceType={1}, reason={2}",
                        new Object[] { _data.getPresenceId(), _data.getPresenceType(), String.valueOf(reason)});
                // The listener's return value says whether the request has expired; a
                // RemoteException is treated the same way as an expired request.
                isExpired = _listener.onRequestCompleted(_data.getRequestId(), reason, _responseAdditionalHeaders);
            } catch (RemoteException e) {
                if (_logger.isLoggable(Level.FINE))
                    PresenceLogging.log(Level.FINE,CLASS_NAME, "got RemoteException: {0}", e.getMessage());
                isExpired = true;
            }

            // An expired or unreachable caller turns the reason into 402, which is not HTTP_OK, so
            // the change is not broadcast even though the segment was already removed and the
            // document updated.
            if (isExpired) {
                reason = 402;
                if (_logger.isLoggable(Level.FINE))
                    PresenceLogging.log(Level.FINE,CLASS_NAME, "Unable to send response, presenceId={0}, presenceType={1}",
                        new Object[] { _data.getPresenceId(), _data.getPresenceType() });
            }
        }

        // broadcast a JMS message to notify about presence change
        if (HttpURLConnection.HTTP_OK == reason) {
            if (_logger.isLoggable(Level.FINER))
                PresenceLogging.log(Level.FINER,CLASS_NAME, "Broadcast presence changed via JMS, presenceId={0}, presenceType={1}",
                    new Object[] { _data.getPresenceId(), _data.getPresenceType() });

            // inform listeners about presence change
            String partialVersion = partialData == null ? null : version;
            // removeSegment always returns null, so partialData and partialVersion are both null
            // here and onPresenceChanged gets only the presence id and type.
            onPresenceChanged(_data.getPresenceId(), _data.getPresenceType(), partialData, partialVersion);
        }
    }

    /**Method removes segment from relevant document
     *
     * @return partial data (always null)
     *@throws PublishException
     *
     */
    private Document removeSegment() throws PublishException {

        int reason = HttpURLConnection.HTTP_OK;
        Document partialData = null;

        // remove the segment from db
        if (_logger.isLoggable(Level.FINER))
            PresenceLogging.log(Level.FINER,CLASS_NAME, 
                "Removing segment from db, presenceId={0}, presenceType={1}, segmentId={2}",
                new Object[] { _data.getPresenceId(), _data.getPresenceType(), _data.getSegmentId()});

        // Any code other than HTTP_OK from the storage engine is wrapped in a PublishException
        // carrying that code, which execute turns back into its reason.
        reason = getStorageEngine().doUnpublish(_data);
        if (reason != HttpURLConnection.HTTP_OK) {
            throw new PublishException("failed to remove segment in db", reason);
        }
        return partialData;
    }


    private int checkUnPublishRequest() {
        String presenceId   = _data.getPresenceId();
        String presenceType = _data.getPresenceType();

        // A null presence id or type is rejected with HTTP_BAD_REQUEST before the aggregator check
        // runs, so that check never sees null ids.
        if ((null == presenceId) || (null == presenceType)) {
            return HttpURLConnection.HTTP_BAD_REQUEST;
        }
        
        return checkAvailableAggregator(presenceId,presenceType,null);
    }


}
