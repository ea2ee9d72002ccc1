/*
 * Runs GLMXcapClientUtils against a local XCAP server that each test starts in a fresh temporary
 * folder and stops afterwards. The tests drive the command-line entry point through PUT, GET and
 * DELETE, check how a URI without a document tree is reported and how a 409 body becomes an
 * ErrorMessage, and check what XMLUtils.compareXML ignores.
 */
package com.ibm.glm.xcap.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import xcap.XcapServer;

public class XcapClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private String host;
	private String uri;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server address.
		server = XcapServer.start(0, tmp.newFolder("xcap"));
		host = "http://localhost:" + server.getAddress().getPort();
		uri = host + "/xcap/resource-lists/users/alice/index";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void commandLinePutGetDelete() throws Exception {
		File in = tmp.newFile("in.xml");
		Files.writeString(in.toPath(), "<resource-lists>\n  <list name=\"friends\"/>\n</resource-lists>\n");
		File out = new File(tmp.getRoot(), "out/index.xml");
		// longer than one line of line-wrapping base64
		String password = "p".repeat(80);

		GLMXcapClientUtils.main(new String[] { "PUT", "alice", password, in.getPath(), "application/resource-lists+xml", uri });
		GLMXcapClientUtils.main(new String[] { "GET", "alice", password, out.getPath(), uri });
		// The fetched file lost its newlines but kept the indentation spaces.
		assertEquals("<resource-lists>  <list name=\"friends\"/></resource-lists>", Files.readString(out.toPath()));

		GLMXcapClientUtils.main(new String[] { "DELETE", "alice", password, uri });
		assertEquals(404, GLMXcapClientUtils.xcapGet("alice", password, uri).getResponseStatusCode());
	}

	@Test
	public void malformedUriPrintsItsMessage() {
		String noTree = host + "/xcap/resource-lists";
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// For a URI without a document tree, xcapGet returns null and prints the localized
			// message on standard out instead of throwing.
			assertNull(GLMXcapClientUtils.xcapGet("alice", "pw", noTree));
		}
		finally {
			System.setOut(stdout);
		}
		assertEquals(GLMXcapClientUtils.lm.getMessage("MALFORMED_URL_XCAP_TREE_MISSING", new String[] { noTree }),
				printed.toString().trim());
	}

	@Test
	public void conflictBodyIsParsedIntoErrorMessage() throws Exception {
		// The unclosed root element makes the server answer 409, and the response body is parsed
		// into the not-well-formed error.
		XCAPResponse response = GLMXcapClientUtils.xcapPut("alice", "pw", "application/resource-lists+xml", "<resource-lists>", uri);
		assertEquals(409, response.getResponseStatusCode());
		assertTrue(new XMLUtils().compareXML(new ErrorMessage(ErrorMessage.TYPE_NOT_WELL_FORMED).toString(),
				response.getErrorMsg().toString()));
	}

	@Test
	public void compareXML() throws Exception {
		XMLUtils utils = new XMLUtils();
		// Whitespace between elements is ignored, while element names and text content are
		// compared.
		assertTrue(utils.compareXML("<a x=\"1\">\n  <b>t</b>\n</a>", "<a x=\"1\"><b>t</b></a>"));
		assertFalse(utils.compareXML("<a x=\"1\"/>", "<b x=\"1\"/>"));
		assertFalse(utils.compareXML("<a><b>t</b></a>", "<a><b>u</b></a>"));
	}
}
