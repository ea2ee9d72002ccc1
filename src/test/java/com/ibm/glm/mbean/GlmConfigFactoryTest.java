/*
 * Checks the configuration MBean through the platform MBean server: setting an attribute must
 * update both the properties file under the cell directory and the object getGlmConfig returns.
 * setMBean with an MBean that cannot be activated must throw, and getGlmConfig must still work
 * afterwards.
 */
package com.ibm.glm.mbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

public class GlmConfigFactoryTest {

	@Test
	public void jmxClientSetsAttributeInFileAndProxy() throws Exception {
		GlmConfig config = GlmConfigFactory.getGlmConfig();
		MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
		// The MBean is matched by its mbeanIdentifier key alone; next() needs one to be
		// registered, which the getGlmConfig call above is relied on to do.
		ObjectName name = mbs.queryNames(new ObjectName("*:mbeanIdentifier="
				+ GlmConfigMbeanConstants.CONFIG_MBEAN_ID + ",*"), null).iterator().next();
		// Adding one makes sure the value written differs from the current one.
		int size = config.getGroupCacheSize() + 1;
		mbs.setAttribute(name, new Attribute(GlmConfigMbeanConstants.GROUP_CACHE_SIZE, size));

		Properties file = new Properties();
		try (InputStream in = new FileInputStream(System.getenv("CONFIG_ROOT") + "/cells/"
				+ System.getenv("WAS_CELL") + "/glmconfig.properties")) {
			file.load(in);
		}
		assertEquals(Integer.toString(size), file.getProperty("groupCacheSize"));
		// groupScheme is read too, so writing one attribute must keep the others in the file.
		assertEquals("glmgroup", file.getProperty("groupScheme"));
		assertEquals(size, config.getGroupCacheSize());
		assertEquals("glmgroup", config.getGroupScheme());
	}

	@Test
	public void noActivatableMBeanIsNotActive() throws Exception {
		try {
			// GlmConfigMBean has none of the setters that the descriptor names
			GlmConfigFactory.setMBean(new GlmConfigMBean(null));
			fail("activated");
		} catch (GlmMBeanNotActiveException e) {
			assertEquals("MBEAN_NOT_ACTIVE", e.getMsgID());
		}
		// the next call activates a GlmConfigBean again
		assertEquals("glmgroup", GlmConfigFactory.getGlmConfig().getGroupScheme());
		// an MBean whose attributes can't be read answers 0 for a number
		assertEquals(0, new GlmConfigMBean(null).getGroupCacheSize());
	}
}
