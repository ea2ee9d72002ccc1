package com.ibm.workplace.presence.xml.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class to read and write to file
 */
public class FileUtil {
	private static final Logger _logger = Logger.getLogger(FileUtil.class.getName());
	
	/**
	 * Read content of a file and return it as String
	 * @param fileName
	 * @return file content
	 */
	public static String readFileToString(String fileName){
		_logger.log(Level.FINER,"read file : \"{0}\" ",fileName);
		try {
			// Resolved as a resource on the system class path, not as a file path; a missing
			// resource takes the FileNotFoundException branch.
			InputStream stream = ClassLoader.getSystemResourceAsStream(fileName);
			if(stream==null) {
				throw new FileNotFoundException(fileName);
			}
			// Decodes with the platform default charset.
			BufferedReader input = new BufferedReader(new InputStreamReader(stream));
			try {
	         char[] buf = new char[4096];
	         StringBuffer res= new StringBuffer();
	         // Read in blocks, so line terminators are kept as they are in the file.
	         int len = input.read(buf);
	         while(len!=-1){
	        	res.append(buf, 0, len);
	        	len = input.read(buf);
	         }
	         return res.toString();
			} finally {
				input.close();
			}
	      }catch (FileNotFoundException e) {
			if(_logger.isLoggable(Level.FINER)) {
				_logger.log(Level.FINER,"Can not read file \"{0}\" , got exception \"{1}\" ",new Object[] {fileName,e});
			}
		} catch (IOException e) {
			if(_logger.isLoggable(Level.FINER)) {
				_logger.log(Level.FINER,"Can not read file \"{0}\" , got exception \"{1}\" ",new Object[] {fileName,e});
			}
		}
		// Every read failure ends here as null, logged only at FINER.
		return null;
	}
	
	/**
	 * Write a String into a file
	 * @param data
	 * @param fileName
	 * @throws IOException if the file cannot be created or written
	 */
	public static void writeToFile(String data , String fileName) throws IOException {
		if(_logger.isLoggable(Level.FINER)) {
			_logger.log(Level.FINER,"Write into file, file name  \"{0}\" , data {1}",new Object[] {fileName,data});
		}try {
			// Replaces any existing content, writes with the default charset; write errors are
			// logged at FINER and rethrown.
			FileWriter fileWriter = new FileWriter(new File(fileName));
			try {
				fileWriter.write(data);
				fileWriter.flush();
			} finally {
				fileWriter.close();
			}
		} catch (IOException e) {
			if(_logger.isLoggable(Level.FINER)) {
				_logger.log(Level.FINER,"Can not write file {0} , got exception {1}",new Object[] {fileName,e});
			}
			throw e;
		}
		
	}

}
