package com.ibm.wkplc.presence.aggregators;

import com.ibm.wkplc.presence.aggregators.presence.PresenceValidator;
import com.ibm.wkplc.presence.aggregators.presence.PresenceValidatorFactory;
import com.ibm.wkplc.presence.configuration.HiddenConfiguration;
import com.ibm.wkplc.presence.datamodel.DbRegisterDataView;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.aggregator.Aggregator;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;
import com.ibm.workplace.presence.api.datamodel.Contact;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.PresentityData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PresenceAggregator  extends DefaultAggregatorImpl implements Aggregator {

    /** Logging enabler. */
    private static final Logger _logger =
            Logger.getLogger(PresenceAggregator.class.getName());

    /** Log messages class name. */
    private static String CLASS_NAME = PresenceAggregator.class.getName();

    /**
     * Aggregator can provide capabilities regarding supported event.
     */
    public static final String DEFAULT_EVENT_NAME = "presence";


    /**
     * Default content-type that handled by this aggregator.
     */
    public static final String PIDF_CONTENT_TYPE = "application/pidf+xml";

    /**
     * Supported content type that the Aggregator capable of creating them.
     */
    public static final Collection CONTENT_TYPES_NAME = new ArrayList();
    static {
        CONTENT_TYPES_NAME.add(PIDF_CONTENT_TYPE);
        CONTENT_TYPES_NAME.add("application/pidf-diff+xml");
    }

    /**
     * One counter is shared by all instances and is never reset. Tuple ids keep growing across
     * documents, for example "reg1", "reg2", and so on.
     */
    private static int _seq = 1;

    public PresenceAggregator() {
        super();
    }

    public String getDefaultContentType() {

        return PIDF_CONTENT_TYPE;

    }

    public Document composeDocument(ArrayList segments, RequestInfo reqInfo) {
        // This check comes before reqInfo is read, so a null reqInfo is tolerated only when there
        // are no segments.
        if (segments == null || segments.isEmpty())

            return null;

        // The event is compared ignoring case here, while segment types below are compared
        // exactly.
        if (!DEFAULT_EVENT_NAME.equalsIgnoreCase(reqInfo.getPresenceType()))

            return null;

        // This changes the caller's RequestInfo, so the caller sees the PIDF content type
        // afterwards.
        if (reqInfo.getRequestedContentType() == null ||
            "".equalsIgnoreCase(reqInfo.getRequestedContentType()))
            reqInfo.setRequestedContentType(PIDF_CONTENT_TYPE);

        // iterate over the segments to find out which one are presence and
        // which one are reg
        ArrayList presenceSegments = new ArrayList(segments.size());
        // in case of reg , will hold one elemnt (as stored in internal format)
        PresentityData regSegment = null;

        Iterator i = segments.iterator();
        while (i.hasNext()) {

            PresentityData s = (PresentityData)i.next();
            if (s.getPresenceType().equals(PresenceAggregator.DEFAULT_EVENT_NAME))
            {
                // remove empty segments
                if ((s.getContent() != null) && (!s.getContent().equals("")))
                    presenceSegments.add(s);

            } else {
                // Only the last reg segment with the "internal" content type is kept; earlier ones
                // are overwritten.
                if (s.getPresenceType().equals("reg") &&
                    s.getContentType().equals("internal")) {
                    regSegment = s;
                }
            }
        }

        // validate() always runs because it is the left operand. Its result is only logged, and
        // invalid segments are still composed.
        if (!validate(presenceSegments) && _logger.isLoggable(Level.FINE))

            // can't raise exception still want to co-operate
            PresenceLogging.log(Level.FINE, CLASS_NAME,
                                "Can not validate segments !");


        Document fullDoc = super.composeDocument(presenceSegments, reqInfo);
        fullDoc = addRegToPresence(fullDoc, regSegment, reqInfo);
        return fullDoc;

    }

    /**
     * Validate segments according to local policy (security)
     * 
     * @param presenceSegments
     *            Collection of PresentityData Valid segments
     * @return boolean true - valid false - invalid
     */
    private boolean validate(Collection presenceSegments) {

        PresenceValidatorFactory factory = PresenceValidatorFactory.getInstance();
        PresenceValidator pv = factory.getPresenceValidator();
        boolean res = pv.validateSegments(presenceSegments);
        // The validator is handed back only if validateSegments returns normally.
        factory.returnPresenceValidator(pv);
        return res;
    }

    public Document updateSegment(Document fromDB, Document newSegment) {
        return super.updateSegment(fromDB, newSegment);

    }

    /**
     * Add register items to presence document
     * 
     * @param presenceDoc
     * @param regSegment
     * @return Document
     */
    private Document addRegToPresence(Document presenceDoc,
                                      PresentityData regSegment,
                                      RequestInfo reqInfo) {
        String lowercaseDoc = null;
        // no reg items or register merge is disabled
        if (regSegment == null)

            return presenceDoc;

        // reg items exist and should be merge to presence as tuples
        Collection contacts =
            DbRegisterDataView.contactsFromInternalFormat(regSegment.getContent());
        // With no contacts in the reg segment, the presence document is returned untouched.
        if (contacts.isEmpty())

            return presenceDoc;

        // lowercaseDoc stays null for a null or empty document. In that case a standalone PIDF
        // document holding only the reg tuples is created.
        if (presenceDoc != null && presenceDoc.getContent() != null &&
            !"".equals(presenceDoc.getContent()))
            lowercaseDoc = presenceDoc.getContent().toLowerCase();
        Document fullDoc = presenceDoc;
        // check if doc contains any of the items in reg
        StringBuffer s = null;
        Iterator i = contacts.iterator();
        while (i.hasNext()) {
            Contact c = (Contact)i.next();
            // contact exist in presence doc ?
            if (lowercaseDoc != null &&
                isPresenceDocHasContact(lowercaseDoc, c.getContactId().toLowerCase()))
                // yes - go next
                continue;
            // The XML header is written lazily, only when the first contact missing from the
            // document is found.
            if (s == null)

                s = initSegment(regSegment.getPresenceId());
            s = addContact(s, c.getContactId());
        }

        if (s != null) {

            // Closes the root element that initSegment opened.
            s.append("</presence>");
            if (lowercaseDoc == null)
                fullDoc = new Document(PIDF_CONTENT_TYPE, s.toString());
            else {
                ArrayList segments = new ArrayList();
                segments.add(presenceDoc.getContent());
                segments.add(s.toString());

                // The existing content comes first and the reg tuples second, and the two are
                // merged by processSegment.
                fullDoc = super.processSegment(segments, reqInfo);
            }
        }
        return fullDoc;
    }

    private StringBuffer addContact(StringBuffer s, String contactId) {
        s.append("<tuple id=\"");
        s.append(getNewTupleId()); // reg add
        s.append("\"><status><basic>open</basic></status><contact>");
        // The contact id is inserted verbatim, so it must already be valid XML element text.
        s.append(contactId);
        s.append("</contact></tuple>");
        return s;
    }

    /**
     * Return new unique tuple id
     * 
     * @return
     */
    private String getNewTupleId() {

        synchronized (PresenceAggregator.class) {
            return "reg" + _seq++;
        }

    }

    /**
     * Initialize presence segment (reg merge to presence)
     * 
     * @param presenceId
     * @return
     */
    private StringBuffer initSegment(String presenceId) {
        // 130 is only an initial capacity; the buffer grows as needed.
        StringBuffer s = new StringBuffer(130);
        s.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><presence xmlns=\"urn:ietf:params:xml:ns:pidf\" entity=\"");
        // presenceId is inserted verbatim into the entity attribute.
        s.append(presenceId);
        s.append("\">");
        return s;
    }

    private boolean isPresenceDocHasContact(String presenceDoc,
                                            String contactId) {
        return presenceDoc.indexOf(">" + contactId + "</") != -1;
    }

    public Document generatePartial(Document fromDB, Document newSegment) {
        return super.generatePartial(fromDB, newSegment);

    }

    public Collection getContentTypes() {
        // Returns the shared static list, so a change made by any caller affects all instances.
        return PresenceAggregator.CONTENT_TYPES_NAME;
    }


    /**
     * Return register as included event when register merge to presence is
     * enabled
     */
    public Collection getIncludingEvents() {
        Collection res = new ArrayList();
        // A new list is returned on each call. "reg" is included only while register merge is
        // enabled.
        if (HiddenConfiguration.getInstance().isRegisterMergeToPresence()) {
            res.add("reg");
        }
        return res;
    }


}
