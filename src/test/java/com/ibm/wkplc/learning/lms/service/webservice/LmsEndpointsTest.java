/*
 * Constructs the learning web-service endpoints directly and checks their results, then
 * initializes two of them with a hand-built ServletEndpointContext to check that failures carry
 * messages in the request locale. The context is a chain of proxies: the endpoint context answers
 * with the principal and a message context, whose getProperty answers with an HTTP request, whose
 * getLocale answers with the locale.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ibm.workplace.learning.lms.data.usersearch.SearchUsersCriteria;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServletEndpointContext;

import org.junit.Test;

/**
 * The endpoints whose clients are not in the tree, called alone, and the endpoints' error path.
 */
public class LmsEndpointsTest {

	@Test
	public void invitesEndpointInvitesEachInviteeToEachCourse() throws Exception {
		// Two courses times three invitees give six results.
		assertEquals(6, new InvitesAPIService().createInvitationsToCoursesFromCurrentUser("notes",
				new String[] {"c1", "c2"}, new String[] {"u1", "u2", "u3"}, false).length);
	}

	@Test
	public void resourceEndpointGivesRoomDetails() throws Exception {
		assertNotNull(new ResourceAPIService().getRoomDetails("room1"));
	}

	@Test
	public void userSearchEndpointGivesAResult() throws Exception {
		assertNotNull(new UserSearchAPIService().searchUsersByCriteria(new SearchUsersCriteria()));
	}

	@Test
	public void waitListEndpointAddsEachUser() throws Exception {
		assertEquals(2, new WaitListAPIService().addUsersToWaitList(new String[] {"u1", "u2"}, "o1").length);
	}

	@Test
	public void failuresComeBackInTheRequestLocale() throws Exception {
		WaitListAPIService waitList = new WaitListAPIService();
		// No principal and a French locale; the null user id then fails with the
		// missing-identifier message in French.
		waitList.init(context(null, Locale.FRENCH));
		try {
			waitList.removeUserFromWaitList(null, "o1");
			fail();
		} catch (LmsServiceException e) {
			assertEquals("Un identifiant requis manque.", e.getMessage());
		}
		// an operation about the current user needs one on the request
		ProgressAPIService progress = new ProgressAPIService();
		progress.init(context(null, Locale.FRENCH));
		try {
			progress.getStudentTranscript();
			fail();
		} catch (LmsSecurityException e) {
			assertEquals("Cette requ\u00eate demande un utilisateur authentifi\u00e9.", e.getMessage());
		}
		// With a principal the transcript is returned, yet a null id inside the array is still
		// refused.
		progress.init(context(() -> "ann", Locale.FRENCH));
		assertNotNull(progress.getStudentTranscript());
		try {
			progress.getEnrollmentResults(new String[] {null});
			fail();
		} catch (LmsServiceException e) {
			assertEquals("Un identifiant requis manque.", e.getMessage());
		}
	}

	/** What the web-service runtime hands an endpoint: the request's user and its HTTP request. */
	static ServletEndpointContext context(Principal user, Locale locale) {
		HttpServletRequest request = answering(HttpServletRequest.class, "getLocale", locale);
		// getProperty returns the request whatever property name is asked for.
		MessageContext messageContext = answering(MessageContext.class, "getProperty", request);
		return answering(ServletEndpointContext.class, "getUserPrincipal", user, "getMessageContext", messageContext);
	}

	/** An object of the interface answering each named method with the value after its name. */
	static <T> T answering(Class<T> type, Object... namesAndValues) {
		List<Object> answers = Arrays.asList(namesAndValues);
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> answers.get(answers.indexOf(method.getName()) + 1)));
	}
}
