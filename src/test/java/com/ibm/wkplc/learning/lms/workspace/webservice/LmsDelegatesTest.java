/*
 * Calls each delegate factory's create() and exercises the returned delegate against web-service
 * ports that the static setup binds into an in-memory JNDI tree under
 * java:comp/env/service/<Name>APIService. bind wraps each port object in a dynamic Ports proxy, so
 * any lookup of that name yields a service whose getters return that same object. The tests rely
 * on these bindings being in place, so bindServices must run first. The enrollment test rebinds
 * its name to a recording proxy and restores the real service in a finally block, so tests that
 * run after it see the usual binding.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.wkplc.learning.lms.service.pojo.Answers;
import com.ibm.wkplc.learning.lms.service.webservice.CourseCatalogAPIService;
import com.ibm.wkplc.learning.lms.service.webservice.EnrollmentAPIService;
import com.ibm.wkplc.learning.lms.service.webservice.ProgressAPIService;
import com.ibm.wkplc.learning.lms.service.webservice.SkillsAPIService;
import com.ibm.wkplc.learning.lms.service.webservice.UtilityAPIService;
import com.ibm.workplace.learning.lms.data.enrollment.EnrollmentResult;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.webservice.CourseCatalogAPI;
import com.ibm.workplace.learning.lms.service.webservice.EnrollmentAPI;
import com.ibm.workplace.learning.lms.service.webservice.ProgressAPI;
import com.ibm.workplace.learning.lms.service.webservice.SkillsAPI;
import com.ibm.workplace.learning.lms.service.webservice.UtilityAPI;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.rpc.Service;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The delegates, reached through their factories, against the endpoints in the tree or the
 * stand-ins of the remote services, bound in an in-memory JNDI as the web-service client
 * container binds them.
 */
public class LmsDelegatesTest {

	/** A web service's client binding: get&lt;X&gt;API() gives its port. */
	public interface Ports extends Service {
		/**
		 * On the proxy, every method not declared by Object returns the bound port object,
		 * whatever its declared type. That covers these getters and the inherited Service methods
		 * alike.
		 */
		CourseCatalogAPI getCourseCatalogAPI();
		ProgressAPI getProgressAPI();
		EnrollmentAPI getEnrollmentAPI();
		SkillsAPI getSkillsAPI();
		UtilityAPI getUtilityAPI();
	}

	/**
	 * Uses rebind rather than bind, so calling it again for a name replaces the earlier entry; the
	 * enrollment test depends on this to swap its recording port in and back out.
	 */
	static void bind(String name, Object port) throws NamingException {
		// Identity methods such as equals, hashCode and toString go to this fresh object, because
		// returning the port from hashCode would not fit the proxy's int return type.
		Object self = new Object();
		new InitialContext().rebind("java:comp/env/" + name, Proxy.newProxyInstance(Ports.class.getClassLoader(),
				new Class<?>[] {Ports.class},
				(proxy, method, args) -> method.getDeclaringClass() == Object.class ? method.invoke(self, args) : port));
	}

	@BeforeClass
	public static void bindServices() throws Exception {
		// Every InitialContext created without its own environment in this JVM now uses the memory
		// factory, so later lookups reach the same implementation.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
		// Shared mode makes all InitialContext instances see one tree. Without it, the context
		// created inside bind and any context created later would not share bindings.
		System.setProperty("org.osjava.sj.jndi.shared", "true");
		bind("service/CourseCatalogAPIService", new CourseCatalogAPIService());
		bind("service/ProgressAPIService", new ProgressAPIService());
		bind("service/EnrollmentAPIService", new EnrollmentAPIService());
		bind("service/SkillsAPIService", new SkillsAPIService());
		bind("service/UtilityAPIService", new UtilityAPIService());
	}

	@Test
	public void courseCatalogFactoryDelegateAndEndpoint() throws Exception {
		CourseCatalogServiceDelegate catalog =
				(CourseCatalogServiceDelegate) new CourseCatalogServiceInternalDelegateFactoryImpl().create();
		// The delegate made by the factory reaches the bound catalog service, which answers one
		// root category for this group id.
		assertEquals(1, catalog.getOfferingCatalogRootCategories("g").length);
		try {
			// A null certificate id must come back as LmsServiceException. Its message is compared
			// with a freshly built exception's localized message, so the check does not depend on
			// the resource text itself.
			catalog.getCertificateDetails("en", null);
			fail();
		} catch (LmsServiceException e) {
			assertEquals(new LmsServiceException(Answers.MISSING_ID).getLocalizedMessage(), e.getMessage());
		}
	}

	@Test
	public void progressFactoryDelegateAndEndpoint() throws Exception {
		ProgressServiceDelegate progress =
				(ProgressServiceDelegate) new ProgressServiceInternalDelegateFactoryImpl().create();
		// Two user ids go in and two activity results come out, one per user.
		assertEquals(2, progress.getCourseActivityResultsForUsers("c1", new String[] {"u1", "u2"}).length);
		assertNotNull(progress.getEnrollmentResult("e1"));
	}

	@Test
	public void ejbFactoryGetsANewEnrollmentDelegateFromTheRegistry() throws Exception {
		// The ejb package's factory shares its simple name with factories in other packages, hence
		// the qualified name.
		Delegate delegate = new com.ibm.wkplc.learning.lms.workspace.ejb.EnrollmentServiceDelegateFactoryImpl().create();
		assertTrue(delegate instanceof EnrollmentWebServiceInternalDelegate);
		// A second create() gives a distinct instance, so this factory builds a new delegate on
		// each call.
		assertNotSame(delegate, new com.ibm.wkplc.learning.lms.workspace.ejb.EnrollmentServiceDelegateFactoryImpl().create());
		assertEquals(2, ((EnrollmentServiceDelegate) delegate).enrollUsers("c1", new String[] {"u1", "u2"}, false).length);
	}

	@Test
	public void bothEnrollOverloadsSendUsersThenCoursesAndRemoteFailuresBecomeServiceFailures() throws Exception {
		List<Object[]> calls = new ArrayList<Object[]>();
		// Replaces the enrollment binding with a proxy that records the arguments of every enroll
		// call and throws RemoteException for any other method.
		bind("service/EnrollmentAPIService", Proxy.newProxyInstance(EnrollmentAPI.class.getClassLoader(),
				new Class<?>[] {EnrollmentAPI.class}, (proxy, method, args) -> {
					if (!method.getName().equals("enroll")) {
						throw new RemoteException("unreachable");
					}
					calls.add(args);
					return new EnrollmentResult[0];
				}));
		try {
			EnrollmentWebServiceInternalDelegate enrollment = new EnrollmentWebServiceInternalDelegate();
			// The two overloads take users and course in opposite orders. The loop below requires
			// that both reach enroll with users first and a one-element course array second.
			enrollment.enroll(new String[] {"u1", "u2"}, "c1", null);
			enrollment.enroll("c1", new String[] {"u1", "u2"}, null);
			for (Object[] args : calls) {
				assertArrayEquals(new String[] {"u1", "u2"}, (String[]) args[0]);
				assertArrayEquals(new String[] {"c1"}, (String[]) args[1]);
			}
			try {
				// renewCertificate is not enroll, so the proxy throws. The delegate must rethrow
				// this as LmsServiceException, keeping the message and the RemoteException as its
				// cause.
				enrollment.renewCertificate("u1", "c1");
				fail();
			} catch (LmsServiceException e) {
				assertEquals("unreachable", e.getMessage());
				assertTrue(e.getCause() instanceof RemoteException);
			}
		} finally {
			// Puts the real enrollment service back even when an assertion fails, so tests that
			// run later in the same JVM still reach it.
			bind("service/EnrollmentAPIService", new EnrollmentAPIService());
		}
	}

	@Test
	public void pojoFactorySkillsDelegateAgainstItsService() throws Exception {
		SkillsServiceDelegate skills =
				(SkillsServiceDelegate) new com.ibm.wkplc.learning.lms.workspace.pojo.SkillsServiceDelegateFactoryImpl().create();
		assertEquals(1, skills.getSkillsInJob("j1").length);
	}

	@Test
	public void utilityDelegateAgainstItsService() throws Exception {
		UtilityServiceDelegate utility = (UtilityServiceDelegate) new UtilityServiceInternalDelegateFactoryImpl().create();
		assertEquals(1, utility.getSubFoldersOfMasterFolder("f1").length);
	}
}
