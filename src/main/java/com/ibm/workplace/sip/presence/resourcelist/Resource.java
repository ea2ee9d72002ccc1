package com.ibm.workplace.sip.presence.resourcelist;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Representation of resource in RLMI and its instances.
 *
 * @see ResourceInstance
 */

public class Resource implements Cloneable
{
    /**
     * Instances are keyed by id, and addInstance keeps ids unique within a resource.
     */
    protected Map m_instances;  //instances of resource
    protected String m_uri;     //resource URI
    protected String m_name;    //optional name to be used for display

    /**
     * Constructor
     *
     * @param resourceUri - the resource URI.
     */
    public Resource(String resourceUri) {
        // The display name defaults to the empty string, not null.
        this(resourceUri, /*displayName*/ "", /*initialInstance*/null);
    }

    /**
     * Constructor
     *
     * @param resourceUri - the resource URI.
     * @param instance - first instance to be added to the instances list
     */
    public Resource(String resourceUri, ResourceInstance instance) {
        this(resourceUri, /*displayName*/ "", instance);
    }

    /**
     * Constructor
     *
     * @param resourceUri - the resource URI.
     * @param displayName - optional display name
     * @param instance - first instance to be added to the instances list, may be null
     */
    public Resource(String resourceUri, String displayName, ResourceInstance instance)
    {
        m_instances = new HashMap(16);
        m_uri = resourceUri;
        m_name = displayName;
        if (instance != null) {
            addInstance(instance);
        }
    }

    /**
     * get resource URI
     */

    public String getUri() {
        return m_uri;
    }

    /**
     * add resource instance to the instances list
     *
     * @param instance resource instance to add
     * @exception IllegalArgumentException if instance with such id already exists
     */
    public void addInstance(ResourceInstance instance)
      throws IllegalArgumentException
    {
        String id = instance.getId();
        // A duplicate id is rejected and the existing instance stays in place.
        if (m_instances.containsKey(id)) {
            throw new IllegalArgumentException("Instance with the same id exists");
        }
        m_instances.put(id, instance);
    }

    /**
     * get resource instance
     *
     * @param instanceId the resource instance identifier
     * @return RLMI instance element with such id or null if such id does not exist
     */
    public ResourceInstance getInstance(String instanceId) {
            return (ResourceInstance)m_instances.get(instanceId);
        }

    /**
     * remove resource instance from the instances list
     *
     * @param instanceId resource instance id to be removed
     * @return RLMI instance element that was removed from the instances list
     *   or null if instance doesn't exist in the list
     */
    public ResourceInstance removeInstance(String instanceId)
    {
        Object o;
        o = m_instances.remove(instanceId);
        if (o != null) {
            return (ResourceInstance)o;
        }
        else {
            return null;
        }
    }

    /**
     * get an iterator over all instances of this resource.
     *
     * @return iterator of all instances
     */
    public Iterator getInstances() {
        // The iterator runs over the live map view, in HashMap order. Adding or removing instances
        // while iterating makes its next step fail.
        return  m_instances.values().iterator();
    }

    /**
     * get number of instances for this resource
     *
     * @return a number of instances
     */
    public int getInstancesCount() {
        return m_instances.size();
    }

    /**
     * set a display name for resource
     *
     * @param name resource name
     */
    public void setName(String name) {
        m_name = name;
    }

    /**
     * get resource name
     *
     * @return resource name
     */
    public String getName() {
        return m_name;
    }

    /**
     * make a copy of this RLMI resource with its own instances map;
     * the instances themselves are shared.
     *
     * @return a new RLMI resource
     */
    public Object clone()
    {
        Resource ret;
        try {
            ret = (Resource)super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        if (m_instances != null) {
            // Only the map is copied, so both resources share the same ResourceInstance objects. A
            // state change on an instance shows in both copies, while adding or removing instances
            // affects only one.
            ret.m_instances = (Map)
                ((HashMap)m_instances).clone();
        }
        return ret;
    }
}
