package com.ibm.glm.xcap.utils;

import com.ibm.glm.util.LocalizedMessage;
import com.ibm.glm.xcap.utils.msgs.XCAPClientErrorMsgs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the main program for an XCAP client.  It process an XCAP Delete, Get or Put 
 * by reading command line arguments and using <code>XCAPClient</code> to call the
 * respective servlet.
 * The XCAP Put also reads in a file (specified as a command line argument) to
 * send in the Put request.
 * The XCAP Get writes the XML result to a file specified as a command line argument.
 * If the file has any directories in its path, these directories will be created if 
 * the directories don't already exist
 */
public class GLMXcapClientUtils {

	/**
	 * Copied into XCAPClient.VERBOSE at the start of main, so this one flag governs trace output
	 * in both classes.
	 */
	private static boolean VERBOSE = false; // use for debugging if true,
												// otherwise false

	final static ResourceBundle rb = ResourceBundle.getBundle("com.ibm.glm.xcap.utils.msgs.XCAPClientMsgs", Locale
			.getDefault());
	
	final static LocalizedMessage lm = LocalizedMessage.getBundle(XCAPClientErrorMsgs.RESOURCE_BUNDLE, Locale.getDefault());
	
	/**
	 * Each xcap* helper prints the error and returns null on a malformed URI or a connection
	 * failure. main treats null as failure and exits with status 1. The URI is parsed, and the
	 * request fields filled, only inside XCAPClient.
	 */
	public static XCAPResponse xcapGet(String userid, String password, String xcapUrl) {
		XCAPClient xcapClient = new XCAPClient(userid, password,xcapUrl);
		XCAPRequest xcapRequest = new XCAPRequest();
		
		XCAPResponse xcapResponse = null;
		try {
			xcapResponse = xcapClient.doGet(xcapRequest);
		}
		catch(MalformedURLException e) {
			// parsePathInfo throws with a message-key name such as MALFORMED_URL_AUID_MISSING, so
			// a non-null message is looked up as a key. A null message falls back to the generic
			// MALFORMED_URL key.
			if (e.getMessage() == null) {
				System.out.println(lm.getMessage("MALFORMED_URL", new String[] { xcapUrl }));
			}
			else {
				System.out.println(lm.getMessage(e.getMessage(), new String[] { xcapUrl }));
			}
		}
		catch(ClientConnectionException e){
			// The linked exception is the ProtocolException, IOException or error-document parse
			// failure that XCAPClient wrapped.
			System.out.println(lm.getMessage("CONNECTION_PROBLEM") + " " + e.getLinkedException().getMessage());
		}
		
		return xcapResponse;
	}
	
	public static XCAPResponse xcapPut(String userid, String password, String contentType, String xml, String xcapUrl) {
		XCAPClient xcapClient = new XCAPClient(userid, password,xcapUrl);
		XCAPRequest xcapRequest = new XCAPRequest();
		// The body and content type travel with the request. A null content type sends no
		// Content-Type header.
		xcapRequest.setXmlData(xml);
		xcapRequest.setContentType(contentType);
		
		XCAPResponse xcapResponse = null;
		try {
			xcapResponse = xcapClient.doPut(xcapRequest);
		}
		catch(MalformedURLException e) {
			if (e.getMessage() == null) {
				System.out.println(lm.getMessage("MALFORMED_URL", new String[] { xcapUrl }));
			}
			else {
				System.out.println(lm.getMessage(e.getMessage(), new String[] { xcapUrl }));
			}
		}
		catch(ClientConnectionException e){
			System.out.println(lm.getMessage("CONNECTION_PROBLEM") + " " + e.getLinkedException().getMessage());
		}
		
		return xcapResponse;
	}
	
	public static XCAPResponse xcapDelete(String userid, String password, String xcapUrl) {
		XCAPClient xcapClient = new XCAPClient(userid, password,xcapUrl);
		XCAPRequest xcapRequest = new XCAPRequest();
		
		XCAPResponse xcapResponse = null;
		try {
			xcapResponse = xcapClient.doDelete(xcapRequest);
		}
		catch(MalformedURLException e) {
			if (e.getMessage() == null) {
				System.out.println(lm.getMessage("MALFORMED_URL", new String[] { xcapUrl }));
			}
			else {
				System.out.println(lm.getMessage(e.getMessage(), new String[] { xcapUrl }));
			}
		}
		catch(ClientConnectionException e){
			System.out.println(lm.getMessage("CONNECTION_PROBLEM") + " " + e.getLinkedException().getMessage());
		}
		
		return xcapResponse;
	}		
	
	/**
	 * The main entry point for this XCAP client. It provides three services:  
	 * GET, PUT or DELETE based on a command line argument.
	 * 
	 * This program expects up to six command line arguments.  The first
     * command line argument specifies the service to use; PUT or GET or DELETE.
     * Depending on the service, additional command line arguments will
     * be needed.
     * DELETE requires only 3 additional command line arguments. The first 
     * argument should be the user name, the second argument should
     * be the password and the third argument is the URI of the data to delete.
     * GET requires 4 additional command line arguments. The first 
     * argument should be the user name, the second argument should
     * be the password, the third argument is the name of the file
     * where the returned XML data will be saved and the fourth is the URI of data.
     * PUT requires 5 additional arguments. The first 
     * argument should be the user name, the second argument should
     * be the password, the third argument is the name of the
     * file that contains the XML data to put on a server, 
	 * the fourth is the content type for the file, 
	 * and the fifth is the URI of data
	 * 
	 * e.g. GET <userName> <password> <filename> <xcap URI> 
	 * e.g. PUT <userName> <password> <filename> <content Type> <xcap URI> 
	 * e.g. DELETE <userName> <password> <xcap URI>
	 * 
	 * @param args - The command line arguments
	 */
	public static void main(String args[]) {

		// Must be set before any client call, because XCAPClient reads the static flag on every
		// request.
		XCAPClient.VERBOSE = VERBOSE;
		// Arguments are read by fixed position, counting the command word: GET needs 5, PUT 6 and
		// DELETE 4. The command word matches in any letter case.
		if (args[0].equalsIgnoreCase("GET")) {
			if (VERBOSE) {
				System.out.println(rb.getString("beginPut") + " " + args[1] + " " + args[2]        + " "
						+ args[3] + " " + args[4]);
			}
			
			String user = args[1];
			String pswd = args[2];
			String file = args[3];
			String uri  = args[4];

			XCAPResponse xcapResponse = xcapGet(user, pswd, uri);
			if (xcapResponse == null) // exception occurs
				System.exit(1);
			
			int responseStatus = xcapResponse.getResponseStatusCode();
			// Only a 200 writes the file. Any other status, 201 included, leaves the file
			// untouched, and the response is displayed either way.
			if (responseStatus == 200) { // successful get
				saveData(file, xcapResponse.getXml());
			}
			displayResponse(xcapResponse);
		}// end GET
			
		else if (args[0].equalsIgnoreCase("PUT")) {
			// expects put (additional arguments) <user> <password> <filename of
			// the xml> <content Type> <xcap URI>
			if (VERBOSE) {
				System.out.println(rb.getString("beginPut") + " " + args[1] + " " + args[2]
						+ " " + args[3] + " " + args[4] + " " + args[5]);
			}
			String user = args[1];
			String pswd = args[2];
			String file = args[3];
			String content  = args[4];
			String uri  = args[5];
			// An unreadable file yields an empty string, and the PUT still goes out with an empty
			// body.
			String xml = getData(file);

			XCAPResponse xcapResponse = xcapPut(user, pswd, content, xml, uri);
			if (xcapResponse == null) // exception occurs
				System.exit(1);
			
			displayResponse(xcapResponse);
		}// end PUT
	
		else if (args[0].equalsIgnoreCase("delete")) {
			// expects delete (additional arguments) <user> <passwd> <xcap URI>
			if (VERBOSE) {
				System.out.println(rb.getString("beginDelete") + " " + args[1] + " " + args[2] + " " + args[3]);
			}
			String user = args[1];
			String pswd = args[2];
			String uri  = args[3];
			
			XCAPResponse xcapResponse = xcapDelete(user, pswd, uri);
			if (xcapResponse == null) // exception occurs
				System.exit(1);
			
			displayResponse(xcapResponse);
			
		}// end DELETE
		
		else // unrecognized command line argument
		{
			// main returns normally here, so the process exits with status 0.
			System.out.println(lm.getMessage("INVALID_COMMAND"));
		}

	}// end main
	
	/**
	 * Get file contents and put into string 
	 * @param fileName
	 * @return
	 */
	private static String getData(String fileName)
	{
		// Stays empty on any read error, because xml is assigned only after the whole file has
		// been read.
		String xml = "";
		String storeFilename = fileName;
		try {
				BufferedReader inFile = new BufferedReader(new FileReader(
					storeFilename));
				StringBuffer inBuff = new StringBuffer();

				String inString = inFile.readLine();
				while (inString != null) {
					// readLine strips line terminators, so lines are joined with nothing between
					// them. A file holding the lines "<a>" and "</a>" becomes "<a></a>".
					inBuff.append(inString);
					inString = inFile.readLine();
				}// end while reading lines from file
				xml = inBuff.toString();
				inFile.close();
		} 
		catch (FileNotFoundException e) {
			System.out.println(lm.getMessage("FILE_NOT_FOUND", new String[] { fileName }));
		} 
		catch (IOException e) {
			System.out.println(lm.getMessage("FILE_IO_ERROR", new String[] { fileName }));
		}
		
		return xml;
		
	} //end getData(file)
	
	/**
	 * Save string contents to file
	 * @param fileName
	 * @param xmlData
	 */
	private static void saveData(String fileName, String xmlData)
	{
		String storeFilename = fileName;
		try {
			// Only '/' is treated as a directory separator. For "out/x/doc.xml", "out/x" is
			// created when missing. The result of mkdirs is ignored, so a failure shows up as the
			// FileWriter error.
			int slashIndex = storeFilename.lastIndexOf('/');
			if (slashIndex >= 0) {
				String dirName = storeFilename.substring(0, storeFilename
						.lastIndexOf('/'));
				File directory = new File(dirName);
				if (!directory.exists()) {
					System.out.println("Creating directory '" + dirName + "'");
					directory.mkdirs();
				}// end if directory does not exist
			}// end if slash is found

			// FileWriter truncates an existing file and writes in the platform default encoding.
			BufferedWriter outFile = new BufferedWriter(new FileWriter(
					storeFilename));
			outFile.write(xmlData);
			outFile.close();
		} 
		catch (FileNotFoundException e2) {
			System.out.println(lm.getMessage("FILE_NOT_FOUND", new String[] { fileName }));
		} 
		catch (IOException e2) {
			System.out.println(lm.getMessage("FILE_IO_ERROR", new String[] { fileName }));
		}
	} // end saveData
	
	/**
	 * Display results of XCAP operation
	 * @param response
	 */
	private static void displayResponse(XCAPResponse response) {
		
		int responseStatus = response.getResponseStatusCode();
		System.out.println(rb.getString("responseStatus")  + " " + responseStatus);			
		
		String statusMsg = response.getResponseStatusMsg();
		// The status message line is printed only when the message is non-empty.
		if (statusMsg != null && !statusMsg.equals(""))
			System.out.println(rb.getString("responseStatusMsg") + " " + statusMsg);
		
		System.out.println(rb.getString("contentType") + " " + response.getContentType());
		
		// Only set for a 409 response with a body, so other failures print no error line.
		ErrorMessage errMsg = response.getErrorMsg();
		if (errMsg != null)
			System.out.println(rb.getString("responseErrorMsg") + " " + errMsg);

	}
	
} // end GLMXcapClientUtils
