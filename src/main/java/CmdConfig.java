/*
 * Reads a properties file named by the first argument, then either stores each configured
 * component's XML file content in a database table keyed by component name, or deletes every row
 * of that table when the second argument is "clean". main builds the shared static FileLoader and
 * must call load and then parse before store or clean, because both read connection settings and
 * table and column names from it. store walks the component map that parse produced, reads each
 * XML file and uses a fresh DBmanager per component. Progress and failures are printed, not
 * rethrown.
 */
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import presence.server.cmd.configuration.db.DBmanager;
import presence.server.cmd.configuration.io.FileLoader;
import presence.server.cmd.configuration.io.XMLfile;

public class CmdConfig {

    /**
     * Null until main assigns it, so getDBManager, store and clean may only run after main has
     * created, loaded and parsed it.
     */
    private static FileLoader _fileLoader = null;
    private static final String CLEAN_STRING = "clean";

    private static void clean (){
        getDBManager().clean(_fileLoader.getTableName());
        System.out.println("Clean Operation completed.");
    }

    /**
     * A new manager on each call; parse has already rejected files lacking any of these settings,
     * so the trimming getters do not meet null here.
     */
    private static DBmanager getDBManager (){
        return new DBmanager(_fileLoader.getConnectionString(), _fileLoader.getdbDriver(), _fileLoader.getUserName(), _fileLoader.getPassord());
    }

    private static void store (){
        try{

            // get components list
            HashMap cfgComponents = _fileLoader.getCfgComponents();

            // Returns before any database connection is opened.
            if (cfgComponents.isEmpty()){
                System.out.println("No components to be configured.");
                return;
            }

            // Keys are component names that become row keys, values are XML file paths; HashMap
            // gives no fixed order, so components are stored in an unspecified order.
            Set keys = cfgComponents.keySet();
            Iterator i = keys.iterator();
            
            System.out.println("There are " + keys.size() + " elements to be configured.");
            
            // scan and store components
            while(i.hasNext()){
                
                String key = (String) i.next();
                String xMLfileName = (String)cfgComponents.get(key);
                
                System.out.println("XML file name: " + xMLfileName);

                // This constructor reads the file at once; if reading fails its content stays
                // null.
                XMLfile xmlFile = new XMLfile(xMLfileName);

                // Only this component is skipped; the loop goes on with the others.
                if (xmlFile.getXMLString() == null) {
                    System.out.println("No XML source to store");
                    continue;
                }
                xmlFile.getXMLString();
                System.out.println("XML source loaded from " + xMLfileName);
                
                DBmanager dbManager = getDBManager ();
                System.out.println("DB manager created");
                
                // A false status only prints a message, and the loop continues with the next
                // component.
                boolean status = dbManager.store(_fileLoader.getTableName(), _fileLoader.getKeyColumn(), _fileLoader.getValueColumn(), key, xmlFile.getXMLString());
                if (status){
                    System.out.println("XML stored in DB.");
                    System.out.println("Done.");
                }
                else {
                    System.out.println("Operation wasn't completed.");
                }
            }

        } catch(Exception e){
            // An unexpected exception ends the whole loop, and components stored before it stay in
            // the table.
            System.out.println("CmdConfig: Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Example: "app.properties" stores, "app.properties clean" deletes, while "app.properties
     * other" or three arguments only load and parse the file.
     */
    public static void main(String[] args) {
        try {
            if (args.length == 0){
                System.out.println("Error: no parameters defined" + "\n");
            } else {
                _fileLoader = new FileLoader(args[0]);
                System.out.println("File loader created.");
                // parse reads the Properties filled here, so this must come first; a missing file
                // throws PropertyFileException into the catch below.
                _fileLoader.load();
                System.out.println("Property file loaded.");
                _fileLoader.parse();
                System.out.println("Property file parsed.");

                
                if (args.length == 1){
                    store ();
                } else if (args.length == 2 && args[1].equals(CLEAN_STRING)){
                    clean ();
                }
            }
            
            // Printed after either branch and after the missing-argument message, but skipped when
            // an exception reaches the catch.
            System.out.println("-------------------------------------------------------------------------------");

            
        } catch (Exception e) {
            System.out.println("CmdConfig: Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
