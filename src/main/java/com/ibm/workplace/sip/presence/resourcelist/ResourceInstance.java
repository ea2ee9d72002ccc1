package com.ibm.workplace.sip.presence.resourcelist;

/**
 * Information about  single resource instance.
 * The instance may have one of three states:
 * active - contains content-id that has got PDIF document entry
 * in the NOTIFY message body;
 * pending - body part doesn't exist in NOTIFY message body for this instance;
 * terminated - the request for this instance's presentity state can not be processed.
 *
 */
public class ResourceInstance implements Cloneable
{
    /** state of instance states */
    public static final String STATE_ACTIVE = "active";
    public static final String STATE_PENDING = "pending";
    public static final String STATE_TERMINATED = "terminated";

    String m_id;
    /**
     * New instances start pending, with an empty reason and an empty content id rather than null.
     */
    String m_state = STATE_PENDING;
    String m_reason = "";
    String m_cid = "";
    /**
     * Constructor
     *
     * @param instanceId the instance identifier
     */
    public ResourceInstance(String instanceId)
    {
        m_id = instanceId;
    }

    /** get instance id */
    public String getId() {
        return m_id;
    }

    /**
     * set resource instance state to "active"
     * specify the content id that has got PIDF document entry in NOTIFY body
     *
     * @param contentId the content id
     */
    public void setStateActive(String contentId) throws IllegalArgumentException
    {
        // Validation runs before the state changes, so a null or empty id throws and leaves the
        // instance as it was.
        setContentId(contentId);
        m_state = STATE_ACTIVE;
        m_cid   = contentId;
    }

    /** set resource instance state to "pending" */
    public void setStatePending() {
        // The content id and termination reason from earlier states are left in place.
        m_state = STATE_PENDING;
    }


    /**
     * set resource instance state to terminated
     * specify the reason why request cannot be processed
     *
     * @param reason the reason of termination
     */
    public void setStateTerminated(String reason)
        throws IllegalArgumentException
    {

        // This check runs first, so a null reason leaves the state unchanged.
        if (reason == null) {
            throw new IllegalArgumentException("null reason");
        }
        m_state = STATE_TERMINATED;
        m_reason = reason;
    }

    /** get instance state */
    public String getState() {
        return m_state;
    }

    /**
     * set content id
     *
     * @param contentId isn't allowed to be null or empty
     */
    public void setContentId(String contentId) throws IllegalArgumentException {

        if ((contentId == null) || (contentId.equals(""))) {
            throw new  IllegalArgumentException("Null content Id");
        }
        m_cid = contentId;
    }

    /** get content id */
    public String getContentId() {
        return m_cid;
    }

    /** get termination reason */
    public String getReason() {
        return m_reason;
    }

    /** make a copy of this resource instance */
    public Object clone()
    {
        Object ret;
        try {
            // This is a shallow copy, and all fields are strings.
            ret = super.clone();
        }
        catch(CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }
}
