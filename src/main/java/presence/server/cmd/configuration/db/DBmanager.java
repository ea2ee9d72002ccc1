/*
 * Writes one key/value row into a database table through JDBC, or deletes all rows of a table. The
 * constructor only keeps connection settings; each store or clean call loads the driver class by
 * name, opens its own connection and closes it in a finally block, so an instance holds no open
 * resources between calls. store first selects rows with the given key and then issues either an
 * INSERT or an UPDATE. Both methods report a missing driver or a SQLException by printing it and
 * returning false instead of throwing.
 */
package presence.server.cmd.configuration.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBmanager {
    

     private String _connectionString;
     private String _user;
     private String _password;
     private String _driver;

    /**
     * The driver is the second parameter here, though it is stored last; callers must pass
     * connection string, driver, user, password in that order.
     */
    public DBmanager(String connectionString, String dbDriver, String user, String password){
        _connectionString = connectionString;
        _user = user;
        _password = password;
        _driver = dbDriver;
    }
    
    /**
     * Table and column names are concatenated into the SQL text, so they must be valid identifiers
     * for the database, while key and value are bound as parameters.
     */
    public boolean store(String table, String keyColumn, String valColumn, String key, String value) {


        //Load the JDBC driver
        try {
            
            // Loading the class lets a driver register itself with DriverManager before
            // getConnection; if it is absent no connection is attempted.
            Class.forName(_driver); 

        } catch (ClassNotFoundException e) {
            System.out.println("ClassNotFoundException: Failed to load JDBC driver: " + _driver);
            return false;
        }

        Connection con = null;
        
        try {
        	System.out.println("Connecting with user: " + _user);
        	System.out.println("Connecting to: " + _connectionString);
            con = DriverManager.getConnection(_connectionString, _user, _password);
            System.out.println ("DB connection created.");
            
            // insert the record if the key is not stored yet, otherwise update it
            String SQL = "SELECT * FROM " +  table + " WHERE " + keyColumn + "=?";
            PreparedStatement ps = con.prepareStatement(SQL);
            ps.setString(1, key);
    
            
            
            // Only whether at least one row exists is used; no column of the row is read.
            ResultSet rs = ps.executeQuery();
            
            System.out.println ("DB ResultSet created");
            
            System.out.println ("Storing " + key + " in progress..");
            
            // both statements take the value first and the key second
            if(!rs.next()) {
                System.out.println ("DB table is empty");
                // Example: key "K" absent gives INSERT with values (value, "K"); key present gives
                // UPDATE setting value on every row whose key column equals "K".
                SQL = "INSERT INTO " + table + " (" + valColumn + "," + keyColumn + ") VALUES (?,?)";
                
            } else {      
                SQL = "UPDATE " + table + " SET " + valColumn + "=? WHERE " + keyColumn + "=?";
            }

            // The select's result set is released before the write statement is prepared on the
            // same connection.
            rs.close();
            ps = con.prepareStatement(SQL);
            ps.setString(1, value);
            ps.setString(2, key);
            // No commit is issued, so the change persists only under the JDBC default of
            // auto-commit.
            ps.executeUpdate();
            
            System.out.println ("SQL executed.");
            
            return true;

        } catch (SQLException e) {
	    e.printStackTrace();
            return false;


        } finally{
            // This block also runs after "return true"; if close throws, the "return false" below
            // replaces the earlier result.
            try {
                if (con != null) {
                    con.close();
                }
                System.out.println("DB connection closed");
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Deletes every row with no WHERE clause and returns true once it has executed, even when the
     * table was already empty and zero rows were removed.
     */
    public boolean clean (String table) {


        //Load the JDBC driver
        try {
            
            Class.forName(_driver); 

        } catch (ClassNotFoundException e) {
            System.out.println("ClassNotFoundException: Failed to load JDBC driver: " + _driver);
            return false;
        }

        Connection con = null;
        
        try {
            System.out.println("Connecting with user: " + _user);
            System.out.println("Connecting to: " + _connectionString);
            con = DriverManager.getConnection(_connectionString, _user, _password);
            System.out.println ("DB connection created.");
            
            // delete all from table
            String SQL = "DELETE FROM " + table;

            PreparedStatement ps = con.prepareStatement(SQL);
           
            System.out.println ("DB ResultSet created");
            System.out.println ("Delete process in progress..");

            ps = con.prepareStatement(SQL);
            ps.executeUpdate();
            
            System.out.println ("SQL executed.");
            
            return true;

        } catch (SQLException e) {
            e.printStackTrace();
            return false;


        } finally{
            // As in store, a failing close turns an earlier true into false.
            try {
                if (con != null) {
                    con.close();
                }
                System.out.println("DB connection closed");
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
    
 }
