package com.ibm.glm.xcap.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This is XCAP client is used for simple testing and debug
 */
public class XCAPClient {

	/**
	 * Set by GLMXcapClientUtils.main. Because it is static, it applies to every instance.
	 */
	static boolean VERBOSE = false; // use for debugging if true, otherwise false

	final static ResourceBundle rb = ResourceBundle.getBundle("com.ibm.glm.xcap.utils.msgs.XCAPClientMsgs",Locale.getDefault());
	
	protected final static String HTTP_METHOD_PUT = "PUT";
	protected final static String HTTP_METHOD_GET = "GET";
	protected final static String HTTP_METHOD_DELETE = "DELETE";
	protected final static String STORAGE_ROOT = "/opt/GlmXcapStub";
	
	/**
	 * With these defaults, a client from the two-argument constructor fails parsePathInfo with
	 * MALFORMED_URL_INVALID_XCAP_ROOT, since "" contains no "//".
	 */
	private String m_userName = "";
	private String m_password = "";
	private String m_xcapURI = "";
	
	private Base64.Encoder m_base64Encoder = Base64.getEncoder();
	
	/**
	 * Creates a new XCAPClient with the specified credentials
	 * @param userName
	 * @param password
	 */
	public XCAPClient(String userName, String password) {
		m_userName = userName;
		m_password = password;
	}
	
	/**
	 * Creates a new XCAPClient with the specified credentials and URI
	 * @param userName
	 * @param password
	 * @param xcapURI
	 */
	public XCAPClient(String userName, String password, String xcapURI) {
		this(userName, password);
		
		m_xcapURI = xcapURI;
	}

	
	
	/**
	 * A comma-separated list of XCAP and related media types, sent as the Accept header on every
	 * method.
	 */
	private String glmAcceptHeader () {
		StringBuffer acceptHeader = new StringBuffer();
		acceptHeader.append("application/resource-lists+xml");
		acceptHeader.append(", ");
		acceptHeader.append("application/rls-services+xml");
		acceptHeader.append(", ");
		acceptHeader.append("application/xcap-el+xml");
		acceptHeader.append(", ");
		acceptHeader.append("application/xcap-att+xml");
		acceptHeader.append(", ");
		acceptHeader.append("application/xcap-ns+xml");
		acceptHeader.append(", ");
		acceptHeader.append("application/xcap-diff+xml");
		acceptHeader.append(", ");
		acceptHeader.append("application/xcap-caps+xml");
		acceptHeader.append(", ");
		acceptHeader.append("application/xcap-error+xml");
		acceptHeader.append(", ");
		acceptHeader.append("application/oma-directory+xml");
		return acceptHeader.toString();

	} 	
	
	
	/**
	 * Constructs a new <code>XCAPReponse</code> wrapping an HTTP PUT down to the glm servlet 
	 * for the the stored data using the <code>URI</code> context
	 * @param request - the <code>XCAPRequest</code> to process
	 * @return the <code>XCAPReponse</code> from the server
	 * @throws ClientConnectionException
	 */
	public XCAPResponse doPut(XCAPRequest request) throws ClientConnectionException, MalformedURLException {

		if (VERBOSE) {
			System.out.println(rb.getString("processPut"));
		}
		
		// Runs before any connection is opened, so a malformed URI is reported without network
		// traffic. The connection still uses m_xcapURI unchanged; parsing only fills request
		// fields.
		request = parsePathInfo(request);
		HttpURLConnection httpCon;
		
		try {
			// Create url and open a connection to the servlet
			httpCon = getHttpConnection(m_xcapURI, HTTP_METHOD_PUT, request.getContentType());
			httpCon.setRequestProperty("Accept", glmAcceptHeader());
			
			// Get output stream from the connection and use
			// to send the xcap put
			try (OutputStreamWriter writer = new OutputStreamWriter(httpCon.getOutputStream());
					BufferedWriter buff = new BufferedWriter(writer)) {
				// The body is written and flushed here. The exchange completes and the status is read
				// only in handleHttpResponse, through getResponseCode.
				buff.write(request.getXmlData());
				buff.flush();
			}
		}
		catch(ProtocolException e) {
			throw new ClientConnectionException(e);
			
		}
		catch (IOException e) {
			throw new ClientConnectionException(e);
			
		}
		
		return handleHttpResponse(httpCon, request);
	}
	
	/**
	 * Constructs a new <code>XCAPReponse</code> wrapping an HTTP GET down to the glm servlet
	 * for the stored the data using the <code>URI</code> context 
	 * @param request - the <code>XCAPRequest</code> to process
	 * @return the <code>XCAPReponse</code> from the server
	 * @throws ClientConnectionException
	 */
	public XCAPResponse doGet(XCAPRequest request) throws ClientConnectionException, MalformedURLException {
		
		if (VERBOSE) {
			System.out.println(rb.getString("processGet"));
		}
		
		request = parsePathInfo(request);
		HttpURLConnection httpCon;
		
		try {
			// Create url and open a connection to the servlet
			httpCon = getHttpConnection(m_xcapURI, HTTP_METHOD_GET, request.getContentType());
			httpCon.setRequestProperty("Accept", glmAcceptHeader());
		
		}
		catch(ProtocolException e) {
			throw new ClientConnectionException(e);
		}
		catch (IOException e) {
			throw new ClientConnectionException(e);
			
		}
	
		return handleHttpResponse(httpCon, request);
	}
	
	/**
	 * Constructs a new <code>XCAPReponse</code> wrapping an HTTP DELETE down to the glm servlet
	 * for the stored the data using the <code>URI</code> context 
	 * @param request - the <code>XCAPRequest</code> to process
	 * @return the <code>XCAPReponse</code> from the server
	 * @throws ClientConnectionException
	 */
	public XCAPResponse doDelete(XCAPRequest request) throws ClientConnectionException, MalformedURLException {
		
		if (VERBOSE) {
			System.out.println(rb.getString("processDelete"));
		}
		
		request = parsePathInfo(request);
		HttpURLConnection httpCon = null;
		
		try {

			// Create url and open a connection to the servlet
			httpCon = getHttpConnection(m_xcapURI, HTTP_METHOD_DELETE, request.getContentType());
			httpCon.setRequestProperty("Accept", glmAcceptHeader());
		}
		catch(ProtocolException e) {
			throw new ClientConnectionException(e);
		}
		catch (IOException e) {
			throw new ClientConnectionException(e);
			
		}
	
		return handleHttpResponse(httpCon, request);
	}
	
	/**
	 * Creates a new <code>HttpURLConnection</code> given the connection details and parameters
	 * @param surl - the url to make the <code>HttpURLConnection</code> to
	 * @param method - the HTTP method with which to make the connection
	 * @param contentType - the expected Content-Type
	 * @return an <code>HttpURLConnection</code> to the specified url with the specified properties
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ProtocolException
	 */
	private HttpURLConnection getHttpConnection(String surl, String method, String contentType) 
		throws MalformedURLException, IOException, ProtocolException {


		// Create url and open a connection to the servlet 
		URL url = new URL(surl);
		if (VERBOSE) {
			System.out.println(rb.getString("URLCreated") + " " + surl);
		}
		
		URLConnection urlCon = url.openConnection();
		// Output is enabled for every method, though only doPut writes a body.
		urlCon.setDoInput(true);
		urlCon.setDoOutput(true);
		if (VERBOSE) {
			System.out.println(rb.getString("URLConnCreate"));
		}
		HttpURLConnection httpCon = (HttpURLConnection)urlCon;
		httpCon.setRequestMethod(method);
		
		// A null content type sends no Content-Type header. GET and DELETE pass whatever the
		// request holds.
		if (contentType != null) {
			httpCon.setRequestProperty("Content-Type", contentType);
		}
		
		if (VERBOSE) {
			System.out.println(rb.getString("contentType") + " " + contentType);
		}

		// Basic credentials are the base64 of "user:password", encoded with the platform default
		// charset. For example, "u:p" encodes to "dTpw".
		String usr = m_userName + ":" + m_password;
		String encodedValue = m_base64Encoder.encodeToString(usr.getBytes());    

		httpCon.setRequestProperty("Authorization", "Basic " + encodedValue );
	    
	    return httpCon;
	}
	
	/**
	 * Reads the response from the passed in <code>InputStream</code> into a <code>String</code>
	 * @param inputStream
	 * @return the <code>String</code> representing the response
	 * @throws ClientConnectionException
	 */
	private String readResponseStream (InputStream inputStream) 
		throws ClientConnectionException {

		StringBuffer servletReturn = new StringBuffer();
		
		// Prepare a reader for the HTTP Response data and
		// read the data out of the connection into a StringBuffer
		try (InputStreamReader ir = new InputStreamReader(inputStream);
				BufferedReader buff = new BufferedReader(ir)) {
			// Line terminators are dropped, so a multi-line body comes back as a single line.
			String tmp = buff.readLine();
			while (tmp != null) {
				servletReturn.append(tmp);
				tmp = buff.readLine();
			}
			if (VERBOSE)
				System.out.println(rb.getString("servletReturn") + " " + servletReturn.toString());
			return servletReturn.toString();
		} catch (IOException e) {
			throw new ClientConnectionException(e);
		}	    
	}
	
	/**
	 * Reads the results of an HTTP operation and returns them as an <code>XCAPResponse</code>
	 * @param httpCon
	 * @param request
	 * @return
	 * @throws ClientConnectionException
	 */
	private XCAPResponse handleHttpResponse(HttpURLConnection httpCon, XCAPRequest request) 
		throws ClientConnectionException {
		
	    InputStream inputStream;
	    try {
			if (VERBOSE) {
				System.out.println(rb.getString("responseStatus") + " " + httpCon.getResponseCode());
			}
			// getResponseCode sends the request if it has not been sent yet, and repeated calls
			// return the same status.
			XCAPResponse response = new XCAPResponse(request, httpCon.getResponseCode(),
					httpCon.getResponseMessage(), httpCon.getContentType());
		
			// Only 200 and 201 read the body into the response. A 409 reads the error stream into
			// an ErrorMessage. Every other status returns the response with neither set.
			if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK || 
					httpCon.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
				inputStream = httpCon.getInputStream();
				String respStr = readResponseStream(inputStream);	
				response.setXml(respStr);
			}
			// put failed due to if-match not supplied or invalid etag or etc.
			else if (httpCon.getResponseCode() == HttpURLConnection.HTTP_CONFLICT) {
				inputStream = httpCon.getErrorStream();
				String respStr = inputStream != null ? readResponseStream(inputStream) : null;	
				// An empty 409 body leaves the error message unset instead of being parsed.
				if (respStr != null && respStr.length() > 0) {
					ErrorMessage errorMsg = new ErrorMessage(respStr);
					response.setErrorMsg(errorMsg);
				}	
			}
			return response;
			
		} catch (ParseErrorMessageException e) {
			e.printStackTrace();
			throw new ClientConnectionException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ClientConnectionException(e);
		}
		
	}
	
	/**
	 * Parses the XCAP URI and updates the passed in <code>XCAPRequest</code> with the appropriate parts 
	 * of the URI
	 * @param xcapRequest
	 * @return the updated <code>XCAPRequest</code> with its parts set based on the parsed URI
	 * @throws MalformedURLException
	 */
	private XCAPRequest parsePathInfo( XCAPRequest xcapRequest ) 
		throws MalformedURLException {
		
		// We should be seeing something that looks like:
		// http://<host>:<port>/<application>/<AUID>/global/{filename}/~~/{node selector}
		// OR
		// http://<host>:<port>/<application>/<AUID>/users/<user>/{filename}/~~/{node selector}

		String xcapURI = m_xcapURI;

		int slashIndex = xcapURI.indexOf("//");
		if (slashIndex < 0)
			throw new MalformedURLException("MALFORMED_URL_INVALID_XCAP_ROOT");
		slashIndex = xcapURI.indexOf("/", slashIndex + 2);
		if (slashIndex < 0)
			throw new MalformedURLException("MALFORMED_URL_INVALID_XCAP_ROOT");
		slashIndex = xcapURI.indexOf("/", slashIndex + 1);
		if (slashIndex < 0)
			throw new MalformedURLException("MALFORMED_URL_INVALID_XCAP_ROOT");
		String xcapHost = xcapURI.substring(0, slashIndex);
		
		if (VERBOSE) {
			System.out.println(rb.getString("xcapHost") + " " + xcapHost);
		}
		
		String pathInfo = xcapURI.substring(slashIndex + 1);
		
		if (VERBOSE) {
			System.out.println(rb.getString("pathInfo") + " " + pathInfo);
		}
		
		// StringTokenizer skips empty tokens, so doubled or trailing slashes never produce empty
		// segments.
		StringTokenizer tokenizer = new StringTokenizer(pathInfo, "/");
		if(tokenizer.hasMoreTokens())
			xcapRequest.setAuid(tokenizer.nextToken());
		else 
			throw new MalformedURLException("MALFORMED_URL_AUID_MISSING");
		
		if(tokenizer.hasMoreTokens()) {
			String xcapRoot = tokenizer.nextToken();
			// Any second segment other than "users" is taken as global, and the next token is then
			// the file name.
			if (xcapRoot.equals("users")) { 
				if(tokenizer.hasMoreTokens()) {
					xcapRequest.setIsGlobalDocument(false);
					xcapRequest.setUserName(tokenizer.nextToken());
				}
				else
					throw new MalformedURLException("MALFORMED_URL_XCAP_XUI_MISSING");
			}
			else { 
			//assume global	
				xcapRequest.setIsGlobalDocument(true);
				xcapRequest.setUserName("global");
			}
		}
		else 
			throw new MalformedURLException("MALFORMED_URL_XCAP_TREE_MISSING");
		
		if (VERBOSE) {
			System.out.println(rb.getString("xcapUser") + " " + xcapRequest.getUserName());
		}
		
		if(tokenizer.hasMoreTokens()) {
				String xmlFileName = tokenizer.nextToken();
				
				xcapRequest.setXmlName(xmlFileName);

				// Remaining items now must be the xPath expression with slashes
				// separating the expression parts		
				StringBuffer xpath = null;
				// xpath stays null when the file name is the last segment, so the request gets a
				// null extension. "doc/~~" alone gives "/".
				if(tokenizer.hasMoreTokens()) {
					xpath = new StringBuffer("/");
				}
				// When tokens follow the file name, the first must be "~~". "doc/a" throws
				// MALFORMED_URL_INVALID_SEPARATOR, while "doc/~~/a/b" yields "/a/b".
				if(tokenizer.hasMoreTokens()) { // optional ~~ find it if present
					String pathSep = tokenizer.nextToken();
					if(!pathSep.equals("~~")) {
						throw new MalformedURLException("MALFORMED_URL_INVALID_SEPARATOR");
					}
				}
				
				// This loop runs only when tokens remained at the check that created xpath, so
				// xpath is non-null here. Segments are rejoined with '/'.
				while(tokenizer.hasMoreTokens()){ // at least one more
					xpath.append(tokenizer.nextToken());
					if (tokenizer.hasMoreTokens()) {
						xpath.append("/");
					}
				}
				
				//convert escaped characters
				String xpathString = null;
				if (xpath != null)
					xpathString = cleanXpath(xpath.toString());

				xcapRequest.setXpathExtension(xpathString);
				
				return xcapRequest;
			}
			else {
				throw new MalformedURLException("MALFORMED_URL_FILENAME_MISSING");
			}	    
	}
	
	/**
	 * Deletes back end file storage thats holds the XML for the resource at the XCAP URI specified in the XCAP request.
	 * @param xcapRequest
	 */
	private void deleteData(XCAPRequest xcapRequest) {
		
		String storeFilename = genFileName(xcapRequest);

		File deleteFile = new File(storeFilename);
		//delete file returns false if the file does not exist; the result is ignored
		deleteFile.delete();
	}
	
	/**
	 * Returns whether or not the XML resource exists in the file system for the XCAP URI specified in the XCAP request.
	 * @param xcapRequest
	 * @return
	 */
	private boolean isXMLExist(XCAPRequest xcapRequest) {
		
		String storeFilename = genFileName(xcapRequest);

		File testFile = new File(storeFilename);

		return testFile.exists();
	}
	
	
	
	/**
	 * Builds the storage path of the XML resource under the storage root
	 * @param request
	 * @return
	 */
	private String genFileName(XCAPRequest request) {
		
		// For auid "rl", user "u1" and file "doc", this gives "/opt/GlmXcapStub/rl/users/u1/doc".
		// A global document gives "/opt/GlmXcapStub/rl/global/doc".
		StringBuffer storeFileName = new StringBuffer (STORAGE_ROOT);
		storeFileName.append("/" + request.getAuid());
		
		if (request.isGlobalDocument())
			storeFileName.append("/global");
		else
			storeFileName.append("/users/" + request.getUserName());
	
		storeFileName.append("/" + request.getXmlName());
		return storeFileName.toString();
	
	}

	/**
	 * Transform escaped characters back to their respective characters
	 * @param xpath
	 * @return
	 */
	private String cleanXpath(String xpath) {

		// replaceAll takes a regex, and these patterns contain no special characters. Only the
		// lowercase escapes are matched, so "%5B" is left as is.
		xpath = xpath.replaceAll("%5b", "[");
		xpath = xpath.replaceAll("%5d", "]");
		xpath = xpath.replaceAll("%22", "\"");
			
		return xpath;
	}
	
	
}
