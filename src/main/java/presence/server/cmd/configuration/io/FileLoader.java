/*
 * Reads a Java properties file and turns it into database settings plus a map from configuration
 * components to XML file paths. The constructor only records the path; load must run before parse,
 * which reads keys from the Properties that load filled, and the getters are meaningful only after
 * parse succeeds. parse maps each recognised "cfg." key to a fixed component name with the trimmed
 * path, and rejects the file when no component key is present or any database setting is missing.
 * The database getters trim on every call, and the component map is handed out as the loader's own
 * instance.
 */
package presence.server.cmd.configuration.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import presence.server.cmd.configuration.exception.PropertyFileException;

public class FileLoader {

    private String _fileName;
    private String _userName;
    private String _password;
    private String _connectionStr;
    private String _dbDriver;
    private String _tableName;
    private String _keyColumn;
    private String _valueColumn;
    
    /**
     * Filled by load; if parse runs without load, every lookup returns null and parse throws.
     */
    private Properties _properties = null;
    
    /**
     * Keys come from the component constants below, values are trimmed file paths; a second parse
     * on the same loader overwrites entries under the same keys and keeps the others.
     */
    private HashMap _cfgMap = new HashMap();


    /**
     * These strings are used by the caller as row keys, so changing one changes which database row
     * receives that component's XML.
     */
    private static String CFG_SYSTEM = "com.ibm.wkplc.presence.configuration.SystemConfiguration";
    private static String CFG_AGGREGATOR = "com.ibm.wkplc.presence.configuration.AggregatorConfiguration";
    private static String CFG_NATURAL_DECOMPOSITION = "com.ibm.wkplc.presence.configuration.NaturalDecompositionConfiguration";
    private static String CFG_SIP_EXTERNAL_PROVIDER = "com.ibm.wkplc.presence.configuration.SipExternalProviderConfiguration";
    private static String CFG_EXTERNAL_REGISTRAR = "com.ibm.wkplc.presence.configuration.ExternalRegistrarConfiguration";
    private static String CFG_DOCUMENT_PROCESSOR = "com.ibm.wkplc.presence.configuration.DocumentProcessorConfiguration";
    private static String CFG_HIDDEN_CONFIGURATION = "com.ibm.wkplc.presence.configuration.HiddenConfiguration";

    public FileLoader(String fileName){
        _fileName = fileName;
        _properties = new Properties();
    }

    /**
     * Any IOException, file not found included, is rethrown wrapped; a failure while closing is
     * ignored so it cannot replace the load outcome.
     */
    public void load() throws PropertyFileException{
        FileInputStream in = null;
        try {
            in = new FileInputStream(_fileName);
            _properties.load(in);
        } catch (IOException e) {
            throw new PropertyFileException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void parse() throws PropertyFileException {
        if (_properties == null){
            throw new PropertyFileException("_property is null");
        }

        // Kept as read; trailing whitespace is removed only by the getters.
        _userName = _properties.getProperty("username");
        _password = _properties.getProperty("password");
        _tableName = _properties.getProperty("tableName");
        _keyColumn = _properties.getProperty("keyColumn");
        _valueColumn = _properties.getProperty("valueColumn");
        _connectionStr = _properties.getProperty("dbConnectionString");
        _dbDriver = _properties.getProperty("dbDriver");
        
        
	// Becomes true once at least one component key is found.
	boolean bCfgFlag = false;

        // Example: the line "cfg.system = system.xml " gives CFG_SYSTEM mapped to "system.xml",
        // because Properties drops the space before the value and trim drops the one after.
        if (_properties.getProperty("cfg.system") != null){
            _cfgMap.put(CFG_SYSTEM, _properties.getProperty("cfg.system").trim());
		bCfgFlag = true;
	}

        if (_properties.getProperty("cfg.aggregator") != null){
            _cfgMap.put(CFG_AGGREGATOR, _properties.getProperty("cfg.aggregator").trim());
		bCfgFlag = true;
	}

        if (_properties.getProperty("cfg.natural.decomposition") != null){
            _cfgMap.put(CFG_NATURAL_DECOMPOSITION, _properties.getProperty("cfg.natural.decomposition").trim());
		bCfgFlag = true;
	}

        if (_properties.getProperty("cfg.sip.external.provider") != null){
            _cfgMap.put(CFG_SIP_EXTERNAL_PROVIDER, _properties.getProperty("cfg.sip.external.provider").trim());
		bCfgFlag = true;
	}

        if (_properties.getProperty("cfg.external.registrar") != null){
            _cfgMap.put(CFG_EXTERNAL_REGISTRAR, _properties.getProperty("cfg.external.registrar").trim());
		bCfgFlag = true;
	}

        if (_properties.getProperty("cfg.document.processor") != null){
            _cfgMap.put(CFG_DOCUMENT_PROCESSOR, _properties.getProperty("cfg.document.processor").trim());
		bCfgFlag = true;
	}

        if (_properties.getProperty("cfg.hidden") != null){
            _cfgMap.put(CFG_HIDDEN_CONFIGURATION, _properties.getProperty("cfg.hidden").trim());
		bCfgFlag = true;
	}

		// Checked after every field is set, so a failed parse leaves partial settings and map
		// entries behind; a file with all database keys but no component key fails here, as does
		// one lacking only the password.
		if (!bCfgFlag || _dbDriver == null || _userName == null || _password == null ||_connectionStr == null ||_tableName == null ||_keyColumn == null || _valueColumn == null){
                throw new PropertyFileException("Wrong property file, some parameters are missed");
        }
    }


    /**
     * Like the other setting getters, throws NullPointerException if called before a successful
     * parse, since the field is still null.
     */
    public String getUserName () {
        return _userName.trim();
    }

    public String getPassord (){
        return _password.trim();
    }

    /**
     * Returns the map itself, so changes made by the caller change this loader's map.
     */
    public HashMap getCfgComponents () {
        return _cfgMap;
    }

    public String getConnectionString () {
        return _connectionStr.trim ();
    }

    public String getdbDriver () {
        return _dbDriver.trim ();
    }

    public String getTableName () {
        return _tableName.trim ();
    }

    public String getKeyColumn () {
        return _keyColumn.trim ();
    }

    public String getValueColumn () {
        return _valueColumn.trim ();
    }
}
