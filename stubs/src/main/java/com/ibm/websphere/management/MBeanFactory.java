/*
 * Stand-in for com.ibm.websphere.management.MBeanFactory of the application server: activates an
 * MBean from a descriptor on the class path as a JMX model MBean in the platform MBeanServer,
 * finds it by its id and deactivates it. The descriptor's root element names the MBean's
 * description; each <attribute name=".." getMethod=".." setMethod=".."/> names the managed
 * object's methods that read and write the attribute, and activation fails where it lacks one.
 */
package com.ibm.websphere.management;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.util.Iterator;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MBeanFactory {

    private final MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
    private final String process;

    MBeanFactory(AdminService adminService) {
        process = adminService.getLocalServer().getKeyProperty("process");
    }

    public ObjectName activateMBean(String type, RuntimeCollaborator collaborator, String id,
            String descriptor) throws Exception {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(descriptor);
        if (in == null) {
            throw new FileNotFoundException(descriptor);
        }
        Element mbean;
        try (in) {
            mbean = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        Object resource = collaborator.resource;
        // Only attribute elements are read, so operations and notifications that the application
        // server's descriptors can also declare are not exposed by this stub.
        NodeList list = mbean.getElementsByTagName("attribute");
        ModelMBeanAttributeInfo[] attributes = new ModelMBeanAttributeInfo[list.getLength()];
        ModelMBeanOperationInfo[] operations = new ModelMBeanOperationInfo[2 * attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            Element attribute = (Element) list.item(i);
            String name = attribute.getAttribute("name");
            Method getter = method(resource, attribute.getAttribute("getMethod"), 0);
            Method setter = method(resource, attribute.getAttribute("setMethod"), 1);
            attributes[i] = new ModelMBeanAttributeInfo(name, name, getter, setter,
                    new DescriptorSupport("name=" + name, "descriptorType=attribute",
                            "getMethod=" + getter.getName(), "setMethod=" + setter.getName()));
            operations[2 * i] = new ModelMBeanOperationInfo(getter.getName(), getter);
            operations[2 * i + 1] = new ModelMBeanOperationInfo(setter.getName(), setter);
        }
        RequiredModelMBean model = new RequiredModelMBean(new ModelMBeanInfoSupport(
                resource.getClass().getName(), mbean.getAttribute("description"), attributes, null,
                operations, null));
        model.setManagedResource(resource, "ObjectReference");
        // Only type, mbeanIdentifier and process go into the name, unlike the application server,
        // whose MBean names also carry keys such as cell and node.
        ObjectName name = new ObjectName(AdminService.DOMAIN + ":type=" + type + ",mbeanIdentifier=" + id
                + ",process=" + process);
        mbs.registerMBean(model, name);
        return name;
    }

    public ObjectName findMBean(String id) throws JMException {
        Iterator<ObjectName> found = mbs.queryNames(
                new ObjectName(AdminService.DOMAIN + ":mbeanIdentifier=" + id + ",*"), null).iterator();
        if (!found.hasNext()) {
            throw new InstanceNotFoundException(id);
        }
        return found.next();
    }

    public void deactivateMBean(ObjectName name) throws JMException {
        mbs.unregisterMBean(name);
    }

    private static Method method(Object resource, String name, int parameters)
            throws NoSuchMethodException {
        for (Method m : resource.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == parameters) {
                return m;
            }
        }
        throw new NoSuchMethodException(resource.getClass().getName() + "." + name);
    }
}
