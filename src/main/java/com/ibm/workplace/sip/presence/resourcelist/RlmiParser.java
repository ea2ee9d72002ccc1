package com.ibm.workplace.sip.presence.resourcelist;

import com.ibm.workplace.sip.presence.PresenceElement;

import java.util.Iterator;

/** marshals a resource list into its RLMI document (RFC 4662),
 * the root body part of a resource-list NOTIFY.
 *
 */
public class RlmiParser
{
    private static RlmiParser m_instance = null;

    //singleton
    protected RlmiParser() {
    }

    public static RlmiParser getInstance() {
        if (m_instance == null) {
            m_instance = new RlmiParser();
        }
        return m_instance;
    }

    /**
     * marshal a resource list to RLMI: the list element with uri, version and fullState,
     * its name when it has one, then each resource with its uri, name and instances.
     * An instance carries its cid when active and its reason when terminated.
     *
     * @param list the resource list
     * @return the RLMI document
     * @exception RlmiParseException if the list or one of its resources has no uri
     */
    public String marshalResourceList(ResourceList list) throws RlmiParseException {
        StringBuffer buf = new StringBuffer(256);
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buf.append("<list xmlns=\"").append(ResourceList.LIST_NAMESPACE).append('"');
        appendAttribute(buf, "uri", requireUri(list.getUri()));
        appendAttribute(buf, "version", String.valueOf(list.getVersion()));
        appendAttribute(buf, "fullState", String.valueOf(list.isFullState()));
        buf.append('>');
        appendName(buf, list.getName());

        for (Iterator i = list.getResources(); i.hasNext(); ) {
            Resource resource = (Resource)i.next();
            buf.append("<resource");
            appendAttribute(buf, "uri", requireUri(resource.getUri()));
            buf.append('>');
            appendName(buf, resource.getName());
            for (Iterator j = resource.getInstances(); j.hasNext(); ) {
                ResourceInstance instance = (ResourceInstance)j.next();
                String state = instance.getState();
                buf.append("<instance");
                appendAttribute(buf, "id", instance.getId());
                appendAttribute(buf, "state", state);
                if (state.equals(ResourceInstance.STATE_ACTIVE)) {
                    appendAttribute(buf, "cid", instance.getContentId());
                }
                else if (state.equals(ResourceInstance.STATE_TERMINATED) && !instance.getReason().equals("")) {
                    appendAttribute(buf, "reason", instance.getReason());
                }
                buf.append("/>");
            }
            buf.append("</resource>");
        }
        buf.append("</list>");
        return buf.toString();
    }

    private String requireUri(String uri) throws RlmiParseException {
        if (uri == null) {
            throw new RlmiParseException("RLMI list or resource without uri");
        }
        return uri;
    }

    private void appendAttribute(StringBuffer buf, String name, String value) {
        buf.append(' ').append(name).append("=\"").append(PresenceElement.XmlizeSpecialChars(value)).append('"');
    }

    // the optional display name
    private void appendName(StringBuffer buf, String name) {
        if ((name != null) && !name.equals("")) {
            buf.append("<name>").append(PresenceElement.XmlizeSpecialChars(name)).append("</name>");
        }
    }
}
