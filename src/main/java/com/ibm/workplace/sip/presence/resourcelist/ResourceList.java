package com.ibm.workplace.sip.presence.resourcelist;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Representation of resource list.
 *
 * @see Resource
 */

public class ResourceList implements Cloneable
{
    /* RLMI namespace */
    public static final String LIST_NAMESPACE = "urn:ietf:params:xml:ns:rlmi";
    /* content type of RLMI content */
    public static final String CONTENT_TYPE = "application";
    public static final String CONTENT_SUBTYPE = "rlmi+xml";

    protected Map m_resources;  //resources
    protected String m_uri;
    /**
     * This is the RLMI version, limited to 0 through 2^32 - 1 by setVersion. The constructors do
     * not check it.
     */
    protected long m_version = 0; //sequence number
    protected String m_name;    //optional display name
    protected boolean m_fullState;
    protected String m_cid; //content id for single body part in NOTIFY request

    /**
     * Constructor
     *
     * @param uri the resource list URI
     * @param fullState set fullstate attribute
     */
    public ResourceList(String uri, boolean fullState)
    {
        this(uri, /*displayName*/"", fullState);
    }

    /**
     * Constructor
     *
     * @param uri the resource list URI
     * @param displayName set optional display name for list
     * @param fullState set fullstate attribute
     */
    public ResourceList(String uri, String displayName, boolean fullState)
    {
        m_resources = new HashMap(16);
        m_uri = uri;
        m_fullState = fullState;
        m_name = displayName;
        m_version = 0;
    }

    /**
     * Constructor
     *
     * @param uri the resource list URI
     * @param displayName set optional display name for list
     * @param fullState set fullstate attribute
     * @param version initial version
     */
    public ResourceList(String uri, String displayName, boolean fullState, long version)
    {
        m_resources = new HashMap(16);
        m_uri = uri;
        m_fullState = fullState;
        m_name = displayName;
        m_version = version;
    }

    /**
     * add resource to the resources list
     *
     * @param resource resource to add
     * @throws IllegalArgumentException if resource with such uri already exists
     */
    public void addResource(Resource resource)
        throws IllegalArgumentException
    {
        String resourceUri = resource.getUri();
        // Resources are keyed by URI. A duplicate URI throws and keeps the existing entry.
        if (m_resources.containsKey(resourceUri)) {
            throw new IllegalArgumentException("Resource with the same uri exists");
        }
        m_resources.put(resourceUri, resource);
    }

    /**
     * get resource with specific uri
     *
     * @param resourceUri the resource URI
     * @return RLMI resource element with such URI or null if resource with that URI
     * doesn't exist
     */
    public Resource getResource(String resourceUri) {
            return (Resource)m_resources.get(resourceUri);
        }

    /**
     * remove resource from the resources list
     *
     * @param resourceUri resource id to be removed
     * @return RLMI resource element that was removed from the resources list
     *    or null if resource doesn't exist in the list.
     */
    public Resource removeResource(String resourceUri)
    {
        Object o;
        o = m_resources.remove(resourceUri);
        if (o != null) {
            return (Resource)o;
        }
        else {
            return null;
        }
    }

    /**
     * get an iterator over all resources
     *
     * @return iterator of all resources
     */
    public Iterator getResources() {
        // The iterator runs over the live map view, in HashMap order, not insertion order.
        return  m_resources.values().iterator();
    }

    /**
     * get number of resources in resource list
     *
     * @return number resources
     */
    public int getResourcesCount() {
        return m_resources.size();
    }

    /** get the resource list uri */
    public String getUri() {
        return m_uri;
    }

    /**
     * get true if fullstate flag is set
     *
     * @return true if full state
     */
    public boolean isFullState() {
        return m_fullState;
    }

    /**
     * set a display name for resource list
     *
     * @param name resource list name
     */
    public void setName(String name) {
        m_name = name;
    }

    /**
     * get resource name
     *
     * @return resource list name
     */
    public String getName() {
        return m_name;
    }

    /**
     * set a version number for resource list
     *
     * @param version the version, from 0 up to 2^32 - 1
     * @throws IllegalArgumentException if version is out of range
     */
    public void setVersion(long version)
        throws IllegalArgumentException
    {
        // 1L makes the shift a long, because an int 1 << 32 would be 1. The bound is 4294967296,
        // so 4294967295 is the largest accepted value.
        if ((version >= (1L << 32)) || (version < 0)) {
            throw new IllegalArgumentException("version is out of range");
        }
        m_version = version;
    }

    /** get resource  version */
    public long getVersion() {
        return m_version;
    }

    /**
     * increase the version by 1.
     *
     * @throws IllegalArgumentException if version increased over constant boundaries
     */
    public void increaseVersion()
        throws IllegalArgumentException
    {
        // At 4294967295 the increment fails the range check and the version stays unchanged.
        setVersion(m_version + 1);
    }

    /**
     * set content id
     *
     * @param contentId isn't allowed to be null or empty
     * @throws IllegalArgumentException if Content id null
     */
    public void setContentId(String contentId)
        throws IllegalArgumentException
    {
        if ((contentId == null) || (contentId.equals(""))) {
            throw new  IllegalArgumentException("Null content Id");
        }
        m_cid = contentId;
    }

    /** get content id */
    public String getContentId() {
        return m_cid;
    }

    /**
     * get stringyfied RLMI resource list.
     *
     * @return string as RLMI
     * @throws RlmiParseException if underlying mechanism fails to marshall
     */
    public String toRlmiString()
        throws RlmiParseException
    {
        // Marshalling goes through the shared parser instance, and any failure surfaces as
        // RlmiParseException.
        return RlmiParser.getInstance().marshalResourceList(this);
    }

    /**
     * The copy gets its own resources map, but the Resource objects are shared. Changes inside a
     * resource therefore show in both lists.
     */
    public Object clone()
    {
        ResourceList ret;
        try {
            ret = (ResourceList)super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        if (m_resources != null) {
            ret.m_resources = (Map)
                ((HashMap)m_resources).clone();
        }
        return ret;
    }
}
