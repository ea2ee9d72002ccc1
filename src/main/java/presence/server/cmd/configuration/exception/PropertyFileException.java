/*
 * Checked exception for an unreadable or incomplete property file.
 */
package presence.server.cmd.configuration.exception;

public class PropertyFileException extends Exception{

	public PropertyFileException(Exception e){
		super(e);
	}

    public PropertyFileException(String s){
		super(s);
	}
}
