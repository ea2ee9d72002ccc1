/*
 * Reads every key/value row of the CONFIG table once into a map held by a single instance that is
 * created when the class loads. The constructor finds a DataSource through ServiceLocator, runs
 * one SELECT and fills the map row by row. On an SQL error it logs and sends a JMX message instead
 * of throwing. getConfigurationMap returns that same map object, not a copy.
 */
package com.ibm.wkplc.presence.configuration.loader.db;

import com.ibm.wkplc.presence.configuration.jmx.PresenceJMXManager;
import com.ibm.wkplc.presence.configuration.loader.ConfigurationLoader;
import com.ibm.wkplc.presence.util.ServiceLocator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * DB Config Loader
 *
 */
public class DBConfigLoader implements ConfigurationLoader {
	
	//initialize the logger
	private static final Logger _logger = Logger.getLogger(DBConfigLoader.class.getName());
	
	/**
	 * Created eagerly, so the database is queried only once, when the class first loads.
	 */
	private static final DBConfigLoader _cfgLoader = new DBConfigLoader();
	private Map _cfgMap = null;
	
	private DBConfigLoader() {
		
		final String SQL;
		Connection conn = null;
		String componentStr;
		String xmlStr;
        
        final String dbAlias = "java:comp/env/DBAlias";
        DataSource dataSource = 
            (DataSource)ServiceLocator.getInstance().locate(dbAlias);

		// The map is created before the query, so a failed query leaves it empty or partly filled
		// rather than null.
		_cfgMap = new HashMap();
		ResultSet rs;
		PreparedStatement selectStatement = null;
		
		try {
			conn = dataSource.getConnection();
			
			SQL = "SELECT * FROM " + CONFIG_TABLE;
			selectStatement = conn.prepareStatement(SQL);
			rs = selectStatement.executeQuery();
			while (rs.next()) {
				componentStr = new String(rs.getString(CONFIG_KEY_COLUMN));
				xmlStr = new String(rs.getString(CONFIG_VALUE_COLUMN));
				// A repeated key replaces the earlier value, so the last row read wins.
				_cfgMap.put(componentStr, xmlStr);
				_logger.config("DBConfigLoader: buildding component map for:" + componentStr);		
			}
			rs.close();
		} catch (SQLException e) {
			if (_logger.isLoggable(Level.SEVERE)) {
				_logger.log(Level.SEVERE, "error.select.from.config", new Object[] {e.getMessage()});
			}
		    PresenceJMXManager.getInstance().sendMessage(Level.SEVERE, "error.select.from.config", new Object[] {e.getMessage()}, "DBConfigLoader", DBConfigLoader.class.getName());
		} finally {
			// Closes the statement before its connection, and runs whether or not the query
			// succeeded.
			try {
				if (selectStatement != null)
					selectStatement.close();
				if (conn != null)
					conn.close();
			} 
			catch (SQLException e) {
				_logger.log(Level.SEVERE, "error.close.database.connection", e);
		        PresenceJMXManager.getInstance().sendMessage(Level.SEVERE, "error.close.database.connection", new Object[] {e}, "DBConfigLoader", DBConfigLoader.class.getName());

			}			
		}
	}
	
	public static DBConfigLoader getInstance() {
		return _cfgLoader;
	}
	
	public Map getConfigurationMap() {
		return _cfgMap;
	}

}
