/*
 * Session bean that external xproviders call back. onNotify turns a presence notification into a
 * publish or unpublish on the local PresenceServices. onRequestCompleted only logs the outcome of
 * a subscribe or unsubscribe request. Each callback first makes a fresh request id and stores it
 * as the thread's transaction id, so every PresenceLogging line written during that callback
 * carries it. getEjbObject returns the bean's EJB object, which XProviderHandlerImpl hands to
 * xproviders as the listener.
 */
package com.ibm.wkplc.presence.xprovider;

import com.ibm.wkplc.presence.management.ServerIdGenerator;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.LogTrxHelper;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;
import com.ibm.workplace.presence.api.service.SegmentIdFactory;
import com.ibm.workplace.presence.api.xprovider.XProviderErrorCodes;
import com.ibm.workplace.presence.api.xprovider.XProviderListener;
import com.ibm.workplace.presence.api.xprovider.XProviderNotifyData;
import com.ibm.workplace.presence.api.xprovider.XProviderNotifyListener;
import com.ibm.workplace.presence.api.xprovider.XProviderRequestCompletionListener;
import com.ibm.workplace.presence.api.xprovider.XProviderSubscribeData;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 
 * Container External Xprovider notification and 
 * Container Tunnel Xprovider request completed
 *
 */
public class XProviderListenerBean implements SessionBean,
                                      XProviderRequestCompletionListener,
                                      XProviderNotifyListener {
    private SessionContext mySessionCtx;

    private static final Logger _logger = Logger
            .getLogger(XProviderListenerBean.class.getName(),
                    PresenceLogging.resourceBundleStr);

    private static String CLASS_NAME = XProviderListenerBean.class
            .getName();

    private static final long serialVersionUID = 5267050904462126595L;

    public SessionContext getSessionContext() {
        return mySessionCtx;
    }

    public void setSessionContext(SessionContext ctx) {
        this.mySessionCtx = ctx;
    }

    public void ejbCreate() throws CreateException {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public boolean onNotify(XProviderNotifyData data) {

        SegmentIdFactory factory = SegmentIdFactory.instance();
        // The id is built from this server's unique id. It serves both as the log transaction id
        // and as the request id inside the publish or unpublish data, which ties the log lines to
        // the request.
        String requsetId = factory.generateUniqueRequestId(
                ServerIdGenerator.getServerUniqueId());
        // Set before any logging so the FINEST lines below already carry it. It is not reset on
        // return, so it remains on the thread until the next setTrxId.
        LogTrxHelper.setTrxId(requsetId);
        String xproviderName = data.getXProviderName();

        // Lower-casing means presence ids that differ only in case reach PresenceServices as the
        // same id. A null presence id throws a NullPointerException here.
        String presenceId = data.getPresenceId().toLowerCase();
        String presenceEvent = data.getPresenceType();
        String contentType = data.getContentType();

        if (_logger.isLoggable(Level.FINEST)) {
            PresenceLogging.log(Level.FINEST,
                CLASS_NAME,
                "Notify data: XProviderName=\"{0}\" PresenceId=\"{1}\" PresenceType=\"{2}\" DocumentType=\"{3}\"",
                new Object[] { xproviderName, presenceId, presenceEvent, contentType});
        }

        if (_logger.isLoggable(Level.FINEST)) {
            PresenceLogging.log(Level.FINEST,
                CLASS_NAME,
                "locating PresenceServices....");
        }

        /*
         * Locate PresenceServices EJB
         */
		PresenceServicesLocal ps = ServiceLocator.getInstance()
				.locatePresenceServices();
        // false is returned only when PresenceServices cannot be located. Every other path returns
        // true, whatever the publish or unpublish call does.
        if (ps == null) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME,
					"error.unable.to.locate.ejb", "PresenceServices");
            return false;
        }

        // The segment id is derived from the xprovider name alone, so every notification from one
        // xprovider yields the same segment id.
        String segmentId = factory.generateFixedSegmentId(xproviderName);
        String content = data.getContent();
        // Call PresenceServices
        if (content == null || content.length() == 0)  {
            UnpublishData unpublishData = new UnpublishData(xproviderName,
                presenceId, presenceEvent, segmentId, requsetId);
            // The XProviderManager singleton is passed as the second argument to both doUnpublish
            // and doPublish.
            ps.doUnpublish(unpublishData, XProviderManager.instance());

        } else {
            PublishData publishData = new PublishData(xproviderName,
                presenceId, presenceEvent, 0,
                segmentId, contentType, content, requsetId);

            ps.doPublish(publishData,
                    XProviderManager.instance());

        }
        return true;
    }

    public void onRequestCompleted(XProviderSubscribeData subscribeData, int reason) {

        SegmentIdFactory factory = SegmentIdFactory.instance();
        String requsetId = factory.generateUniqueRequestId(
                ServerIdGenerator.getServerUniqueId());
        LogTrxHelper.setTrxId(requsetId);

        String presenceId = subscribeData.getToPresenceId();
        String presenceEvent = subscribeData.getPresenceEvent();
        String errorDescription = XProviderErrorCodes.getErrorDescription(reason);

        // reasons other than 10 and 20 are logged at FINER, the rest at FINEST
		if (reason != XProviderErrorCodes.UNSUBSCRIBE_OK && reason != XProviderErrorCodes.SUBSCRIBE_OK && _logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, CLASS_NAME,
					"request completed: presenceId=\"{0}\" presenceEvent=\"{1}\"; reason=\"{2}\"",
					new Object[] { presenceId, presenceEvent, errorDescription });
			return;
		}
		// FINEST is finer than FINER, so when FINER is off FINEST is off too. In practice this
		// line logs only the two OK reasons.
		if (_logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, CLASS_NAME,
					"request completed: presenceId=\"{0}\" presenceEvent=\"{1}\"; reason=\"{2}\"",
					new Object[] { presenceId, presenceEvent, errorDescription });
        }
    }

    public XProviderListener getEjbObject() {
        // This relies on setSessionContext having been called by the container first. The EJB
        // object is cast to XProviderListener, the type XProviderHandlerImpl passes to xproviders.
        return (XProviderListener) mySessionCtx.getEJBObject();
    }
}
