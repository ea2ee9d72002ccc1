// Stands in for an XCAP server (RFC 4825), which can't be had: the JDK's HttpServer on localhost
// keeping whole documents as files under a root folder, for the XCAP client of com.ibm.glm.xcap.utils.
package xcap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.ibm.glm.xcap.utils.ErrorMessage;
import com.ibm.glm.xcap.utils.ParseErrorMessageException;
import com.ibm.glm.xcap.utils.XCAPResponse;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Documents live at http://localhost:port/xcap/<auid>/users/<xui>/<doc> and
 * http://localhost:port/xcap/<auid>/global/<doc>, stored as <root>/<auid>/users/<xui>/<doc> and
 * <root>/<auid>/global/<doc>; the content type of the PUT is kept beside each document in
 * .<doc>.content-type. Node selectors (~~) are not served.
 */
public class XcapServer implements HttpHandler {

	public static final String XCAP_ROOT = "/xcap/";

	private final File m_root;

	private XcapServer(File root) {
		m_root = root;
	}

	/**
	 * Starts the server on the port of the loopback address (0 takes a free port).
	 */
	public static HttpServer start(int port, File root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// Basic credentials are required; having no user store, the server takes any name and password
		server.createContext(XCAP_ROOT, new XcapServer(root)).setAuthenticator(new BasicAuthenticator("xcap") {
			public boolean checkCredentials(String user, String password) {
				return true;
			}
		});
		server.start();
		return server;
	}

	/**
	 * args: the port and the root folder of the documents
	 */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("XCAP server at http://localhost:" + server.getAddress().getPort() + XCAP_ROOT
				+ ", documents in " + args[1]);
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String[] path = exchange.getRequestURI().getPath().substring(XCAP_ROOT.length()).split("/");
			boolean user = path.length == 4 && path[1].equals("users");
			boolean global = path.length == 3 && path[1].equals("global");
			for (String segment : path) {
				if (segment.isEmpty() || segment.startsWith("."))
					user = global = false;
			}
			if (!user && !global) {
				send(exchange, 404, null, null);
				return;
			}
			File doc = new File(m_root, String.join(File.separator, path));
			File type = new File(doc.getParentFile(), "." + doc.getName() + ".content-type");
			String method = exchange.getRequestMethod();
			if (method.equals("GET")) {
				if (!doc.isFile())
					send(exchange, 404, null, null);
				else
					send(exchange, 200, type.isFile() ? Files.readString(type.toPath()) : null, Files.readAllBytes(doc.toPath()));
			}
			else if (method.equals("PUT")) {
				byte[] body = exchange.getRequestBody().readAllBytes();
				try {
					DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
				}
				catch (SAXException e) {
					String error = new ErrorMessage(ErrorMessage.TYPE_NOT_WELL_FORMED).toString();
					send(exchange, 409, XCAPResponse.CONTENT_TYPE_XCAP_ERROR, error.getBytes(StandardCharsets.UTF_8));
					return;
				}
				boolean replaced = doc.isFile();
				doc.getParentFile().mkdirs();
				Files.write(doc.toPath(), body);
				String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
				if (contentType != null)
					Files.writeString(type.toPath(), contentType);
				else
					type.delete();
				send(exchange, replaced ? 200 : 201, null, null);
			}
			else if (method.equals("DELETE")) {
				boolean deleted = doc.delete();
				type.delete();
				send(exchange, deleted ? 200 : 404, null, null);
			}
			else {
				exchange.getResponseHeaders().set("Allow", "GET, PUT, DELETE");
				send(exchange, 405, null, null);
			}
		}
		catch (ParserConfigurationException | ParseErrorMessageException e) {
			throw new IOException(e);
		}
		finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		if (contentType != null)
			exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
