/*
 * Ant task that reads a project property holding a semicolon-separated path list and, on Windows,
 * replaces each path with its short name from a native helper before storing the joined list in
 * another property. Ant calls the setters from task attributes before execute. A static block
 * loads the native library once per JVM, using a system property as its flag. On other systems the
 * value is copied unchanged.
 */
package com.ibm.wkplc.tools;

import com.ibm.wps.config.WindowsSystemServices;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ShortPathTask extends Task {
	
	private static final String DLL = "WindowsSystemServices";
	
	private String source;
	
	private String target;
	
	
	public void execute() throws BuildException {
		
		// source and target name properties; they are not path values themselves.
		if (source == null || source.trim().equals("") ||
			target == null || target.trim().equals("") 
			) {
			throw new BuildException(this.getClass().toString() + " ERROR: invalid input. \"source\" and \"target\" properties cannot be empty or null.");
		}

		String inputString = getProject().getProperty(source);
	
		String target_rhs = inputString;
		
		String os = System.getProperty("os.name");
		// This test ignores case, unlike the prefix check in the static block.
		boolean isWindows = (-1 != os.toLowerCase().indexOf("windows"));
		if (isWindows) {
			if (inputString == null) {
				throw new BuildException(this.getClass().toString() + " ERROR: property \"" + source + "\" is not defined.");
			}
			StringTokenizer inputTokenizer = new StringTokenizer(inputString, ";");
			int numberOfElements = 0;
			// Starts empty so only shortened elements appear; for example, two input paths yield
			// two short names joined by one semicolon. StringTokenizer skips empty tokens between
			// adjacent semicolons.
			target_rhs = "";
			while (inputTokenizer.hasMoreElements()) { // for each ; separated element in the file paths string
				numberOfElements++;
				try {
					String nextElement = (String)inputTokenizer.nextElement();
					if (debug) {
						System.out.println("nextElement == \"" + nextElement + "\"");
					}
					String rhs_temp = WindowsSystemServices.getWinShortPathName(nextElement);
					if (debug) {
						System.out.println("rhs_temp == \"" + rhs_temp + "\"");
					}
					if (rhs_temp != null && !rhs_temp.trim().equals("")) {
						// Separators are added only between non-empty short names already appended.
						if (target_rhs.length() > 0) {
							target_rhs += ";";
						}
						target_rhs += rhs_temp;
					}
					if (debug) {
						System.out.println("target_rhs == \"" + target_rhs + "\"");
					}
				} catch (NoSuchElementException nse) {
					// this should never happen, but we catch it just in case.
					nse.printStackTrace();
				}
			}
			// Runs only on Windows; it is enabled by default through the field initializer.
			if (slashConvert) {
				target_rhs = target_rhs.replace('\\','/');
			}
		}

		// Off Windows the source value is passed through unchanged.
		getProject().setProperty(target, target_rhs);
	}

	static {
		try {
			String osName = System.getProperty("os.name");
			if (osName != null && osName.startsWith("Win")) {
				// The flag lets a later load of this class skip loadLibrary.
				String sysProp = System.getProperty(DLL);
				if (sysProp == null || !sysProp.equals("Y")) {
			    	Runtime.getRuntime().loadLibrary("windows_system_services");
			    	System.setProperty(DLL,"Y");
				}
			}
		}
		catch (Throwable t)
		{
			// Load errors are only printed, so class initialization still completes.
			t.printStackTrace();
		}
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public void setSlashConvert(boolean slashConvert) {
		this.slashConvert = slashConvert;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	private boolean slashConvert = true;
	private boolean debug = false;

}
