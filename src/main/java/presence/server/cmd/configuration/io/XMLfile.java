package presence.server.cmd.configuration.io;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Holds an XML document as one string, either passed in directly or read from a file.
 */
public class XMLfile {

    private String _fileName;
    private String _fileContent = null;

    public XMLfile(String fileName, String fileContent){
        _fileName = fileName;
        _fileContent = fileContent;

    }

    public XMLfile(String fileName){
        _fileName = fileName;
        // Reads the whole file at once. On any read failure the content stays null, and callers
        // check for that.
        read();
    }

    public String getFileName() {
        return _fileName;
    }

    public String getXMLString (){

        return _fileContent;
    }

    private void read (){
        try (BufferedReader input =  new BufferedReader(new FileReader(_fileName))) {
            String line = null; //not declared within while loop
            
            /*
             * readLine is a bit quirky :
             * it returns the content of a line MINUS the newline.
             * it returns null only for the END of the stream.
             * it returns an empty String if two newlines appear in a row.
             */
            
            StringBuffer res = new StringBuffer();
            while (( line = input.readLine()) != null){
                // Line breaks are dropped, so "<a>\n<b/>\n</a>" is stored as "<a><b/></a>".
                res.append(line);
            }
            
            _fileContent = res.toString ();
            
          }
          catch (FileNotFoundException ex) {
            System.out.println("FileNotFoundException:");
            ex.printStackTrace();
          }
          catch (IOException ex){
            System.out.println("IOException:");
            ex.printStackTrace();
          } catch (Exception e) {
              System.out.println("Can't read from XML file");
            e.printStackTrace();
          }
    }
}
