/*
 * Stores and queries presence data for an EJB session bean over JDBC, using three tables. PUBLISH
 * holds published document segments with an expiration time, FULLDOC holds versioned full
 * documents keyed by presence id and type, and XPROVIDERS records, per presentity, a managing
 * server and a semicolon-delimited list of interested servers. ejbCreate resolves the DataSource
 * once, and each public method then opens its own connection, runs its prepared statements and
 * closes both in finally. Concurrent writers are detected by putting the expected segment id or
 * version in the WHERE clause and checking the update count. Publish and full-document methods
 * report that outcome as 200 or 412 (500 for some database errors), while XPROVIDERS methods
 * re-read and retry; every write method marks the container transaction rollback-only on
 * SQLException.
 */
package com.ibm.wkplc.presence.service.ejb;

import com.ibm.wkplc.presence.configuration.jmx.PresenceJMXManager;
import com.ibm.wkplc.presence.management.ServerIdGenerator;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.SystemInitializer;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.datamodel.FullData;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SegmentData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.service.SegmentIdFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.sql.DataSource;

/**
 * Instances hold only the data source and the session context; each operation opens and closes its
 * own connection, so no database state survives between calls.
 */
public class StorageEngineBean implements SessionBean {
	
	/**
	 * JNDI name in the component environment that initDatabase resolves through ServiceLocator to
	 * obtain the DataSource.
	 */
	private static String _dbAlias = "java:comp/env/DBAlias";

	/**
	 * Fully qualified class name, used both as the logger name and as the source name passed to
	 * PresenceLogging by the PUBLISH-expiry, full-document and XPROVIDERS methods.
	 */
	private static String CLASS_NAME = StorageEngineBean.class.getName();
	
	/**
	 * All SQL text here is fixed and parameterised. Statements whose WHERE clause includes
	 * SEGMENTID or VERSION match a row only while the caller's expected value is still stored, so
	 * an update count of zero signals that another writer got there first.
	 */
	private static final String _selectSegmentStatement = "SELECT * FROM PUBLISH WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND SEGMENTID = ?";
	private static final String _selectXprovidersStatement ="SELECT * FROM XPROVIDERS WHERE PRESENCEID = ? AND PRESENCETYPE = ?";
	/**
	 * The VERSION = ? guard on the XPROVIDERS updates and delete, with getNextVersion supplying
	 * the value to SET, turns each read-modify-write into a compare-and-set; the calling loop goes
	 * round again when it matches no row.
	 */
	private static final String _updateXprovidersStatement ="UPDATE XPROVIDERS SET VERSION = ?, INTERESTEDSERVERS = ? WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND VERSION = ?";
	private static final String _updateXprovidersManagingStatement = "UPDATE XPROVIDERS SET VERSION = ?, INTERESTEDSERVERS = ?, MANAGINGSERVER = ? WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND VERSION = ?";
	private static final String _deleteFromXproviders= "DELETE FROM XPROVIDERS WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND VERSION = ?";
	/**
	 * addXProviderSubscriber always binds VERSION 0 when it creates a row, so versions for a
	 * presentity count up from 0.
	 */
	private static final String _insertXprovidersStatement= "INSERT INTO XPROVIDERS (PRESENCEID, PRESENCETYPE, MANAGINGSERVER, INTERESTEDSERVERS, VERSION) VALUES (?, ?, ?, ?, ?)";
	/**
	 * Refresh keeps DOCTYPE and DOCUMENT untouched and rewrites only the expiration and the
	 * segment id.
	 */
	private static final String _refreshSegmentStatement = "UPDATE PUBLISH SET EXPIRATION = ?, SEGMENTID = ? WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND SEGMENTID = ?";
	private static final String _updateSegmentStatement = "UPDATE PUBLISH SET SEGMENTID = ?, DOCTYPE = ?, DOCUMENT = ?, EXPIRATION = ? WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND SEGMENTID = ?";
	private static final String _insertSegmentStatement= "INSERT INTO PUBLISH (PRESENCEID, DOCTYPE, DOCUMENT, PRESENCETYPE, SEGMENTID, EXPIRATION) VALUES (?, ?, ?, ?, ?, ?)";
	private static final String _deleteFullDocStatement= "DELETE FROM FULLDOC WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND VERSION = ?";
	private static final String _deleteUnpublishStatement= "DELETE FROM PUBLISH WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND SEGMENTID = ?";
	private static final String _deleteStatement= "DELETE FROM PUBLISH WHERE PRESENCEID = ? AND PRESENCETYPE = ?";
	/**
	 * Writes both document columns so that one holds the content and the other is set to null,
	 * chosen by comparing the content length with the configured full document column length.
	 */
	private static final String _updateFulldocStatement="UPDATE FULLDOC SET VERSION = ? , DOCTYPE = ? , DOC_SMALL = ?, DOCUMENT = ? WHERE PRESENCEID = ? AND PRESENCETYPE = ? AND VERSION = ?";
	/**
	 * The two insert variants differ only in which document column receives parameter 3, so
	 * updateFullDoc binds them identically.
	 */
	private static final String _insertVarcharFulldocStatement = "INSERT INTO FULLDOC (PRESENCEID, DOCTYPE, DOC_SMALL, PRESENCETYPE, VERSION) VALUES (?, ?, ?, ?, ?)";
	private static final String _insertClobFulldocStatement = "INSERT INTO FULLDOC (PRESENCEID, DOCTYPE, DOCUMENT, PRESENCETYPE, VERSION) VALUES (?, ?, ?, ?, ?)";
	private static final String _selectVersionFromFulldoc = "SELECT VERSION FROM FULLDOC WHERE PRESENCEID = ? AND PRESENCETYPE = ?";
	private static final String _selectFromFulldoc ="SELECT * FROM FULLDOC WHERE PRESENCEID = ? AND PRESENCETYPE = ?";
	/**
	 * EXPIRATION holds absolute seconds since the epoch, compared against the current time in
	 * seconds by getExpiredPublishData.
	 */
	private static final String _selectExpiredSegments = "SELECT PRESENCEID, PRESENCETYPE, SEGMENTID FROM PUBLISH WHERE EXPIRATION <= ?";
	
	/**
	 * Bound to the presence message bundle, so message keys such as error.get.connection logged
	 * directly through it resolve from that bundle; its isLoggable checks also guard the
	 * PresenceLogging calls so message arguments are built only when needed.
	 */
	private static final Logger _logger =
        Logger.getLogger(CLASS_NAME, "com.ibm.wkplc.presence.resource.messages");

	// Session context
	private SessionContext mySessionCtx;

	/**
	 * Assigned by initDatabase during ejbCreate and used by every method that opens a connection;
	 * it stays null if the lookup fails.
	 */
	private DataSource _dataSource = null;

	private static final long serialVersionUID = 6881732230083515053L;

	public SessionContext getSessionContext() {
		return mySessionCtx;
	}

	/**
	 * The container supplies the context here; the error paths call setRollbackOnly on it so the
	 * surrounding transaction is not committed.
	 */
	public void setSessionContext(SessionContext ctx) {
		mySessionCtx = ctx;
	}

	/**
	 * @ejb.create-method view-type="both"
	 */
	public void ejbCreate() throws CreateException {
		// get connection to a database
		initDatabase();
	}

	/**
	 * Required Session method.
	 */
	public void ejbActivate() {
	}

	/**
	 * Required Session method.
	 */
	public void ejbPassivate() {
	}

	/**
	 * Required Session method.
	 */
	public void ejbRemove() {
	}

	/**
	 * Retrieve database connection
	 */
	protected Connection getConnection() {
		// Returns a fresh connection from the data source, or null when the data source throws;
		// that failure is logged under its message key and also sent as a SEVERE JMX notification
		// tagged with the database_transaction category.
		Connection conn = null;
		
		PresenceLogging.log(Level.FINEST, getClass().getName(), "Getting DB2 connection...");
		try {
			conn = _dataSource.getConnection();
		} catch (SQLException e) {
			_logger.log(Level.SEVERE, "error.get.connection", new Object[] {e.getMessage()});
			PresenceJMXManager.getInstance().sendMessage(Level.SEVERE, 
					"error.get.connection", 
					new Object[] {e.getMessage()},								
					"database_transaction",
					StorageEngineBean.class.getName());
		}
		
		return conn;
	}
	
	/**
	 * Close statement and connection
	 */
	protected void closeStatementAndConnection(Statement stmt, Connection conn){
		// The statement is closed before its connection, and either argument may be null, so
		// callers can pass whatever they managed to create before a failure. A close failure is
		// only logged and not rethrown, so cleanup in finally never replaces the method's result.
		if(_logger.isLoggable(Level.FINEST)) {
			PresenceLogging.log(Level.FINEST, getClass().getName(), "Closing DB2 connection ...");
		}
		try {
			if (stmt != null) {
				stmt.close();
			}
			if (conn != null) { 
				conn.close();
			}
		} catch (SQLException e1) {
			PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.close.database.connection", new Object[] {e1});
		}
	}
	
	/**
	 * Returns PUBLISH rows as SegmentData, filtered by whichever of presenceId and presenceType
	 * are non-null; with both null every row of the table is returned.
	 */
	public ArrayList getPresenceDocuments (String presenceId, String presenceType) {
		
		if(_logger.isLoggable(Level.FINER)) {
			PresenceLogging.log(Level.FINER, getClass().getName(), 
					"Got getPresenceDocuments request for presenceId={0},eventPackage={1}", new Object[] {presenceId, presenceType});
		}

		Connection conn = getConnection();

		PreparedStatement selectStatement = null;
		ArrayList recordsList = null;

		try {

			StringBuffer s = new StringBuffer("SELECT * FROM PUBLISH");
			// WHERE is appended only when at least one filter is present, so the no-filter case
			// stays a plain select.
			if (presenceId != null || presenceType != null) {
				s.append(" WHERE");
			}

			// Example: presenceId alone gives SELECT * FROM PUBLISH WHERE PRESENCEID = ? ORDER BY
			// SEGMENTID DESC, and both give ... WHERE PRESENCEID = ? AND PRESENCETYPE = ? ORDER BY
			// SEGMENTID DESC.
			if(presenceId != null){
				s.append(" PRESENCEID = ?");			
				if(presenceType != null){
					s.append(" AND"); 				
				}
			}
			if(presenceType != null){
				s.append(" PRESENCETYPE = ?");
			}
			// The descending sort on SEGMENTID fixes the order of the returned list; the
			// multi-type overload below does not sort.
			s.append(" ORDER BY SEGMENTID DESC");
			
			String stat = s.toString();
			selectStatement = conn.prepareStatement(stat);

			// The placeholder position for presenceType depends on whether presenceId took
			// position 1: with presenceId null it binds at 1, otherwise at 2, matching the order
			// in which the clauses were appended.
			int presenceTypeSeq = 1;
			if(presenceId != null){
				selectStatement.setString(1,presenceId);		
				presenceTypeSeq = 2;
			}

			if(presenceType != null){
				selectStatement.setString(presenceTypeSeq,presenceType);
			} 

			if(_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER,  getClass().getName(),
						new StringBuffer().append("Get Presentity: \n").append(stat).toString());
			}

			ResultSet rs = selectStatement.executeQuery();

			// The list is created only after the query has executed, so a failure while preparing
			// or executing returns null, while a query with no matching rows returns an empty
			// list.
			recordsList = new ArrayList();

			while (rs.next()) {
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER,  getClass().getName(),
							"Got result for presenceId={0} and type={1} (docType={2}, expiration={3})", 
							new Object[] {presenceId, presenceType, rs.getString("DOCTYPE"), rs.getString("EXPIRATION")});
				}

				// Unlike the multi-type overload, the presence id comes from the row, which
				// matters when presenceId was null and rows for many ids are returned.
				recordsList.add(new SegmentData(rs.getString("PRESENCEID"),
						rs.getString("PRESENCETYPE"),
						rs.getString("SEGMENTID"),
						rs.getString("DOCTYPE"),
						rs.getString("DOCUMENT")));
			}
			rs.close();

		} catch (SQLException e) {
			// Errors are logged and swallowed without marking the transaction rollback-only; the
			// caller sees only a null or partly filled list.
			PresenceLogging.log(Level.SEVERE,  getClass().getName(), "error.select.from.publish", new Object[] {e.getMessage()});
			e.printStackTrace();
		} finally {
			//close statement and connection
			closeStatementAndConnection(selectStatement, conn);

		}

		return recordsList;
	}
	
	/**
	 * Get presence document for specific presence ID ant presence type.
	 * 
	 * @return Collection collection of presence documents (SegmentData objects)
	 */
    public Collection getPresenceDocuments(String presenceId, Collection presenceTypes) {

        // A null or empty collection returns null without touching the database, and a single type
        // delegates to the String overload, so that case alone gets the ORDER BY SEGMENTID DESC.
        if ((presenceTypes == null) || presenceTypes.isEmpty()) {
        	if(_logger.isLoggable(Level.FINER)) {
        		PresenceLogging.log(Level.FINER, getClass().getName(),
        				"Got getPresenceDocuments request for presenceId={0} with empty preconditions, return null", presenceId);
        	}
            return null;
        } 
        else if (presenceTypes.size() == 1) {
            // Elements of presenceTypes must be Strings; the cast here and in the binding loop
            // below throws ClassCastException for anything else.
            return getPresenceDocuments(presenceId, (String)presenceTypes.iterator().next());
        } 
        else {
        	
        	if(_logger.isLoggable(Level.FINER)) {
        		PresenceLogging.log(Level.FINER, getClass().getName(),"Got getPresenceDocuments request for presenceId={0}", presenceId);
        	}

            Connection conn = getConnection();

            PreparedStatement selectStatement = null;
            ArrayList recordsList = null;

            try {
                StringBuffer s = new StringBuffer();

                // Example with three types: SELECT * FROM PUBLISH WHERE PRESENCEID = ? AND
                // (PRESENCETYPE = ? OR PRESENCETYPE = ? OR PRESENCETYPE = ?), with parameter 1 the
                // id and parameters 2 to 4 the types.
                s.append("SELECT * FROM PUBLISH WHERE PRESENCEID = ?");
                s.append(" AND (PRESENCETYPE = ?");

                boolean isFirstPresentityType = true;

                // This pass only counts elements: the first adds nothing because the opening
                // PRESENCETYPE = ? is already written, and each later one adds an OR clause,
                // giving one placeholder per element.
                for (Iterator iter = presenceTypes.iterator(); iter.hasNext();) {
                    iter.next();

                    if (isFirstPresentityType) {
                        isFirstPresentityType = false;
                    } 
                    else
                        s.append(" OR PRESENCETYPE = ?"); //TODO: better use IN (t1, t2 ...)!
                } // end for
                s.append(')');
                
                selectStatement = conn.prepareStatement(s.toString());
                selectStatement.setString(1, presenceId);

                // Types are bound from index 2 in a second pass over the same collection, so the
                // number of bound values equals the number of placeholders; a duplicated type
                // repeats a condition but does not duplicate rows.
                int paramIndex = 2;
                for (Iterator iter = presenceTypes.iterator(); iter.hasNext();) {
                    selectStatement.setString(paramIndex++, (String)iter.next());
                }
                
                if(_logger.isLoggable(Level.FINER)) {
                	PresenceLogging.log(Level.FINER, getClass().getName(), "Retrieve presentity: \n {0}" , s.toString());                	
                }

                ResultSet rs = selectStatement.executeQuery();

                recordsList = new ArrayList();

                while (rs.next()) {
                	if(_logger.isLoggable(Level.FINER)) {
                		PresenceLogging.log(Level.FINER, getClass().getName(),
                				"Got result for presenceId={0} and type={1} (docType={2}, expiration={3})", 
                				new Object[] {presenceId,rs.getString("PRESENCETYPE"), rs.getString("DOCTYPE"), rs.getString("EXPIRATION") });
                	}

                    // The presence id is taken from the argument, which is equivalent to the
                    // column because the query filters on it.
                    recordsList.add(new SegmentData(
                    		presenceId,
                            rs.getString("PRESENCETYPE"),
                            rs.getString("SEGMENTID"),
                            rs.getString("DOCTYPE"),
                            rs.getString("DOCUMENT")));
                }

                rs.close();

            } catch (SQLException e) {
                PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.select.from.publish", new Object[] {e.getMessage()});
                e.printStackTrace();
            } finally {
                //close prepared statement and connection
                closeStatementAndConnection(selectStatement, conn);
            }

            return recordsList;

        }
    }
	
	/**
	 * Clear all rows from PUBLISH table
	 */
    public void clearAllPublishData() {

        // Deletes every row of PUBLISH, FULLDOC and XPROVIDERS in that order over one connection;
        // the first SQLException stops the sequence, so later tables are left as they were, and
        // marks the container transaction rollback-only.
        Connection conn = getConnection();
        PreparedStatement deleteStatement = null;

        try {
            deleteStatement = conn.prepareStatement("DELETE FROM PUBLISH"); 
            if(_logger.isLoggable(Level.FINER)) {
            	PresenceLogging.log(Level.FINER, getClass().getName(),	"Clear all segments: \n" + "DELETE FROM PUBLISH");
            }

            deleteStatement.executeUpdate(); 

            // Each statement is closed before the variable is reused, since the finally block
            // closes only the last statement assigned.
            deleteStatement.close();
            deleteStatement = conn.prepareStatement("DELETE FROM FULLDOC");             
            if(_logger.isLoggable(Level.FINER)) {
            	PresenceLogging.log(Level.FINER, getClass().getName(),	"Clear all full: \n" + "DELETE FROM FULLDOC");
            }
            deleteStatement.executeUpdate();

            deleteStatement.close();
            deleteStatement = conn.prepareStatement("DELETE FROM XPROVIDERS");             
            if(_logger.isLoggable(Level.FINER)) {
            	PresenceLogging.log(Level.FINER, getClass().getName(), "Clear all full: \n" + "DELETE FROM XPROVIDERS");
            }
            deleteStatement.executeUpdate();

        } catch (SQLException e) {
            PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.delete.from.publish", new Object[] {e.getMessage()});
            e.printStackTrace();
            getSessionContext().setRollbackOnly();
        } finally {
            //close prepared statement and connection
            closeStatementAndConnection(deleteStatement, conn);
        }
    }
    
	/**
	 * Clear presence data (all segments) from PUBLISH table using next structure:
	 * (presenceId, presenceType, ANY segments).
	 * If presenceId is null then clear all data for specified event package
	 * If presenceType is null then clear all data for specified presence id 
	 * Otherwise clear all segment for specific (presenceId, presenceType)
	 * @param presenceId
	 * @param presenceType
	 */
    public void clearPublishData(String presenceId, String presenceType) {
        // Builds the WHERE clause the same way as the String overload of getPresenceDocuments;
        // with both arguments null the statement becomes DELETE FROM PUBLISH and removes every
        // segment, while FULLDOC and XPROVIDERS are not touched.
        Connection conn = getConnection();
        PreparedStatement deleteStatement = null;

        try {
            StringBuffer s = new StringBuffer("DELETE FROM PUBLISH");

            if (presenceId != null || presenceType != null) {
                s.append(" WHERE");
            }

            if(presenceId != null){
                s.append(" PRESENCEID = ?");		
                if(presenceType != null){
                    s.append(" AND"); 	
                }
            }

            if(presenceType != null){
                s.append(" PRESENCETYPE = ?");
            }

            String stat = s.toString();
            deleteStatement = conn.prepareStatement(stat); 

            // presenceType binds at 1 when there is no presenceId clause and at 2 otherwise,
            // mirroring the order the clauses were appended.
            int presenceTypeSeq = 1;
            if(presenceId != null){
                deleteStatement.setString(1,presenceId);	
                presenceTypeSeq = 2;
            }

            if(presenceType != null){
                deleteStatement.setString(presenceTypeSeq,presenceType);
            } 

            if(_logger.isLoggable(Level.FINER)) {
            	PresenceLogging.log(Level.FINER, getClass().getName(),
            			new StringBuffer().append("Clear presnentity: \n").append(stat).toString());
            }

            // The deleted-row count is ignored, so clearing a presentity that has no segments is
            // not treated as an error.
            deleteStatement.executeUpdate();
        } catch (SQLException e) {
            PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.delete.from.publish", new Object[] {e.getMessage()});
            e.printStackTrace();
            getSessionContext().setRollbackOnly();
        } finally {
            //close prepared statement and connection
            closeStatementAndConnection(deleteStatement, conn);
        }
    }
    
	/**
	 * 
	 * Get Segment from user status store.
	 * 
	 * @param presenceId presence id of the segment
	 * @param presenceType presence type for the segment
     * @param segmentId segment id for segment
     * 
	 * @return Segment object.
	 */    
    public SegmentData getSegment (String presenceId, String presenceType, String segmentId) {
    	// Looks up one segment by its full key and returns null both when no row matches and when
    	// the query fails; only the failure case also marks the transaction rollback-only.
    	SegmentData segment = null;
        Connection conn = getConnection();
        PreparedStatement selectStatement = null;

        try {

            selectStatement = conn.prepareStatement(_selectSegmentStatement);
            selectStatement.setString(1,presenceId);
            selectStatement.setString(2,presenceType);
            selectStatement.setString(3,segmentId);
            if(_logger.isLoggable(Level.FINER)) {
            	PresenceLogging.log(Level.FINER, getClass().getName(),
            			"Get segment: \nSELECT * FROM PUBLISH WHERE PRESENCEID = {0} AND PRESENCETYPE = {1} AND SEGMENTID = {2}",
            			new Object[] {presenceId,presenceType,segmentId});
            }

            ResultSet rs = selectStatement.executeQuery();

            // Only the first row is read; the identifying fields of the result come from the
            // arguments, and only DOCTYPE and DOCUMENT come from the row.
            if (rs.next()) {
            	//Found segment
            	segment = new SegmentData(presenceId,
                        presenceType,
                        segmentId,
                        rs.getString("DOCTYPE"),
                        rs.getString("DOCUMENT"));
            }
            else {
            	if(_logger.isLoggable(Level.FINE)) {
                	PresenceLogging.log(Level.FINE, getClass().getName(),
                			"Unable to get Segment, presenceId={0}, presenceType={1}, segmentId={2}",
                			new Object[] {presenceId,presenceType,segmentId});
                }              
            }

            rs.close();
        } catch (SQLException e) {
            PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.select.from.publish", new Object[] {e.getMessage()});
            e.printStackTrace();
            getSessionContext().setRollbackOnly();
        } finally {
            //close prepared statement and connection
            closeStatementAndConnection(selectStatement, conn);
        }

        return segment;
    }    

    /**
	 * Perform publish document operation (update document internally).
	 * 
	 * @param obj wrapper with minimal information that is needed for publish (containing
	 * presence information obtained from presence document and some request specific
	 * parameters which is used across different layers)
	 * @param newDoc wrapper with a presence document to be published
	 * @param newSegmentId internally generated segment id
	 * @param request determine if this operation should do:
	 * <UL>
	 *   <LI>doPublish with initial state</LI>
	 *   <LI>doPublish with modify state</LI>
	 *   <LI>doPublish with refresh state</LI>
	 * </UL>
	 * 
	 * @return HTTP status code to be returned to caller
	 */
	public int doPublish(PublishData obj, Document newDoc, String newSegmentId, int request)
	{		
		// The connection is taken directly from the data source rather than through getConnection,
		// so a failure to connect surfaces as SQLException and yields 500.
		Connection conn = null;

		PreparedStatement statement = null;

		try {
			// Expiration is absolute seconds: with currTime 1000000 and getExpires 3600, expTime
			// is 1003600, narrowed to int. An expires of 0 maps to Integer.MAX_VALUE, which the
			// EXPIRATION <= now query in getExpiredPublishData does not select.
			long currTime = System.currentTimeMillis()/1000;
			int expTime = Integer.MAX_VALUE;
			if (obj.getExpires() != 0) {
				expTime = (int) (currTime + obj.getExpires());
			}

			if(_logger.isLoggable(Level.FINEST)) {
				PresenceLogging.log(Level.FINEST, getClass().getName(),"Getting DB2 connection for doPublish");
			}

			conn = _dataSource.getConnection();

			// request 0 inserts a new segment, 1 replaces document and expiration, 2 extends the
			// expiration only; any other value logs an internal error and still returns 200
			// without writing anything.
			switch(request) { 
				case 0: // initial
					// The initial publish inserts without checking for an existing row and does
					// not inspect the count, so 200 follows any insert that does not throw.
					statement = conn.prepareStatement(_insertSegmentStatement);
					statement.setString(1, obj.getPresenceId());
					statement.setString(2, newDoc.getContentType());
					statement.setString(3, newDoc.getContent());
					statement.setString(4, obj.getPresenceType());
					statement.setString(5, newSegmentId);
					statement.setInt(6, expTime);

					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, getClass().getName(),
								"Publish initial: \nINSERT INTO PUBLISH (PRESENCEID, DOCTYPE, DOCUMENT, PRESENCETYPE, SEGMENTID, EXPIRATION) VALUES ({0},{1},{2},{3},{4},{5})",
								new Object[] {
										obj.getPresenceId(),
										newDoc.getContentType(),
										newDoc.getContent(),
										obj.getPresenceType(), 
										newSegmentId,
										Integer.toString(expTime) });
					}

					statement.executeUpdate();		
					return 200;
				case 1: // modify
					// The row is matched by the segment id the caller currently holds (obj) and
					// re-keyed to newSegmentId, so a request carrying a segment id that is no
					// longer stored matches nothing.
					statement = conn.prepareStatement(_updateSegmentStatement);
					statement.setString(1, newSegmentId);
					statement.setString(2, newDoc.getContentType());
					statement.setString(3, newDoc.getContent());
					statement.setInt(4, expTime);
					statement.setString(5, obj.getPresenceId());
					statement.setString(6, obj.getPresenceType());
					statement.setString(7, obj.getSegmentId());

					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, getClass().getName(),
								"Publish modify: \nUPDATE PUBLISH SET SEGMENTID = {0}, DOCTYPE = {1}, DOCUMENT = {2}, EXPIRATION = {3} WHERE PRESENCEID = {4} AND PRESENCETYPE = {5} AND SEGMENTID = {6}", 
								new Object[] {newSegmentId, newDoc.getContentType(), newDoc.getContent(), Integer.toString(expTime), 
										obj.getPresenceId(), obj.getPresenceType(), obj.getSegmentId()});
					}
					// Any count other than 1, which is zero when the segment was already replaced
					// or removed, is reported as 412.
					int updateCount = statement.executeUpdate();
					if ( updateCount==1 ){
						return 200;
					}					
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, getClass().getName(),
								"Failed to update Segment, presenceId={0}, presenceType={1}, segmentId={2}, expiration={3}",
								new Object[] {obj.getPresenceId(), obj.getPresenceType(), obj.getSegmentId(),Integer.toString(expTime)});
					}		
					return 412;

				case 2: // refresh
					// Same stale-id check as modify: the row is found by obj's segment id,
					// receives newSegmentId and the new expiration, and a zero count gives 412.
					statement = conn.prepareStatement(_refreshSegmentStatement);
					statement.setInt(1, expTime);
					statement.setString(2, newSegmentId);
					statement.setString(3, obj.getPresenceId());
					statement.setString(4, obj.getPresenceType());
					statement.setString(5, obj.getSegmentId());

					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, getClass().getName(),
								"Publish refresh: \nUPDATE PUBLISH SET EXPIRATION = {0}, SEGMENTID = {1} WHERE PRESENCEID = {2} AND PRESENCETYPE = {3} AND SEGMENTID = {4}",
								new Object[] {Integer.toString(expTime), newSegmentId, obj.getPresenceId(), obj.getPresenceType(), obj.getSegmentId()});
					}

					// updateCount was declared in the modify case; all cases of a switch share one
					// scope, so refresh reuses the variable.
					updateCount = statement.executeUpdate();
					if ( updateCount==1 ){

						return 200;
					}					

					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, getClass().getName(),
								"Failed to refresh Segment, prsenceId={0}, presenceType={1}, segmentId={2}, expiration={3}",
								new Object[] {obj.getPresenceId(), obj.getPresenceType(), obj.getSegmentId(), Integer.toString(expTime)});
					}		
					return 412;

				default:
					PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.unexpected.internal");
					return 200; 

			} // end switch

		} catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.update.publish", new Object[] {e.getMessage()});
			e.printStackTrace();
			// The transaction is marked rollback-only before 500 is returned, so the container
			// will not commit it.
			getSessionContext().setRollbackOnly();
			return 500; 

		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}
	}
    
	
	/**
	 * Perform unpublish document operation (remove publish document from DB).
	 * 
	 * @param obj wrapper with minimal information that is needed for unpublish (containing
	 * presence information obtained from presence document and some request specific
	 * parameters which is used across different layers)
	 * 
	 * @return HTTP status code to be returned to caller
	 */
	public int doUnpublish(UnpublishData obj)
	{		
		// A null segment id on obj widens the delete to every segment of the presentity; a
		// non-null one removes only that segment.
		Connection conn = getConnection();
		int updateCount;
		PreparedStatement deleteStatement = null;

		try {
			if(obj.getSegmentId() == null) { // remove all segments for presentity
				deleteStatement = conn.prepareStatement(_deleteStatement); 
				deleteStatement.setString(1,obj.getPresenceId());
				deleteStatement.setString(2,obj.getPresenceType());

				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, getClass().getName(),
							"Unpublish Presentity: \nDELETE FROM PUBLISH WHERE PRESENCEID = {0} AND PRESENCETYPE = {1}", 
							new Object[] {obj.getPresenceId(), obj.getPresenceType()});
				}
				updateCount = deleteStatement.executeUpdate();
				// The result is 200 when at least one row was deleted, and 412 when none was.
				if ( updateCount > 0 ){
					return 200;
				}
				if(_logger.isLoggable(Level.FINE)) {
					PresenceLogging.log(Level.FINE, getClass().getName(),
							"Failed to delete Segment, presenceId={0}, presenceType={1}, segmentId={2}",
							new Object[] {obj.getPresenceId(), obj.getPresenceType(), obj.getSegmentId()});
				}						
				return 412;
			}
			else {
				// The three-part key identifies a single segment, so the success check below
				// expects exactly one deleted row.
				deleteStatement = conn.prepareStatement(_deleteUnpublishStatement); 
				deleteStatement.setString(1,obj.getPresenceId());
				deleteStatement.setString(2,obj.getPresenceType());
				deleteStatement.setString(3,obj.getSegmentId());
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, getClass().getName(),
							"Unpublish segment: \nDELETE FROM PUBLISH WHERE PRESENCEID = {0} AND PRESENCETYPE = {1} AND SEGMENTID = {2}",
							new Object[] {obj.getPresenceId(), obj.getPresenceType(), obj.getSegmentId()});
				}

				updateCount = deleteStatement.executeUpdate();
				
				if (updateCount == 1) {
					return 200;
				}
				
				// Only ids that SegmentIdFactory classes as fixed escape the 412 below when
				// nothing was deleted; any other id with a zero count falls through to the failure
				// result.
				if (SegmentIdFactory.instance().isFixedSegment(obj.getSegmentId())) {
					// A missing fixed segment is treated as successfully removed
					if(_logger.isLoggable(Level.FINEST)) {
						PresenceLogging.log(Level.FINEST, getClass().getName(),
								"trying to delete fixed segment, segment doesn't exists, "
								+ "presenceId= {0}, presenceType= {1}, segmentId= {2}", 
								new Object[] { obj.getPresenceId(), obj.getPresenceType(), obj.getSegmentId() });
					}
					return 200;
				}

				if(_logger.isLoggable(Level.FINE)) {
					PresenceLogging.log(Level.FINE, getClass().getName(),
							"Failed to delete Segment, presenceId={0}, presenceType={1}, segmentId={2}",
							new Object[] {obj.getPresenceId(), obj.getPresenceType(), obj.getSegmentId()});
				}						
				return 412;
			}

		}
		catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.delete.from.publish", new Object[] {e.getMessage()});
			e.printStackTrace();
			// Database errors mark the transaction rollback-only and return 500, distinct from the
			// 412 of a missing segment.
			getSessionContext().setRollbackOnly();
			return 500; 
		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(deleteStatement, conn);

		}
	}  
	

	/**
	 * Returns collection of expired publish data of type UnpublishData.
	 * 
	 * @return Collection of UnpublishData items (expired data)
	 */
	public Collection getExpiredPublishData()
	{

		// This entry message goes to PresenceLogging without an isLoggable guard, unlike the other
		// FINER messages.
		PresenceLogging.log(Level.FINER, CLASS_NAME, "Get expired publish data request");

		Connection conn = getConnection();

		PreparedStatement statement = null;

		ArrayList data = null;

		try {
			// Current time in whole seconds, the same unit and int width as expTime in doPublish,
			// so EXPIRATION <= currTime selects segments whose lifetime has run out; rows stored
			// with Integer.MAX_VALUE are not selected.
			int currTime = (int) (System.currentTimeMillis()/1000);

			statement = conn.prepareStatement(_selectExpiredSegments);
			statement.setInt(1, currTime);
			
			if(_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME,
						"Retrieve publish data : SELECT * FROM PUBLISH WHERE EXPIRATION <= {0}", Integer.toString(currTime));
			}
			
			ResultSet rs = statement.executeQuery();
			
			data = new ArrayList();

			while (rs.next()) {
				String presenceId = rs.getString("PRESENCEID");
				String presenceType = rs.getString("PRESENCETYPE");
				String segmentId = rs.getString("SEGMENTID");

				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
							"Got result:  resenceId={0} , type={1} , segmentId={2})", new Object[] {presenceId, presenceType, segmentId});
				}

				// Each expired row becomes an UnpublishData with a null first argument and a fresh
				// request id from SegmentIdFactory seeded with this server's unique id, so every
				// entry carries its own request id.
				data.add(new UnpublishData(null,								
						presenceId,
						presenceType,
						segmentId, 
						SegmentIdFactory.instance().generateUniqueRequestId(ServerIdGenerator.getServerUniqueId())));
			}

			rs.close();

		}
		catch (SQLException e) {
			// Failures are only logged: the method returns null when the query never ran, and the
			// transaction is not marked rollback-only.
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.select.from.publish", new Object[] {e.getMessage()});
		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}

		return data;
	}    

	/**
	 * Get database connection from ejb context
	 */
	public boolean initDatabase() {

		// Called from ejbCreate, so the data source is resolved once per bean instance before any
		// business method runs; the boolean result is ignored there.
		PresenceLogging.log(Level.INFO, getClass().getName(), "info.init.database", _dbAlias);		

		//Initialise context & data source to access the database		
		_dataSource = (DataSource) ServiceLocator.getInstance().locate(_dbAlias);

		// True only when the lookup produced a DataSource; a null result leaves _dataSource null.
		return (_dataSource != null );
	}
	
	/*
	 * This code offers following operations:
	 * 1) update existing or publish new versioned full document 
	 * 2) remove versioned full document
	 * 3) obtain end-point version value for specific (presence identity, presence type)
	 * 4) obtain full document for specific (presence identity, presence type)
	 * 
	 */

	/**
	 * Creates or updates a new entry in the FULLDOC. If the version
	 * is null and this operation succeeds then an entry will be added in 
	 * the FULLDOC table. If the version is not null and this operation 
	 * succeeds the corresponding row in FULLDOC table will be updated.
	 * 
	 * @param presenceId item presence id
	 * @param presenceType item presence type
	 * @param newVersion version of the document request
	 * @param currVersion version of the local document
	 * @param document document to be stored in full document storage
	 * 
	 * @return if one inserts an entry only then status for this operation
	 * may be 200 OK or 412 PRECONDITION FAILED. If one updates an entry
	 * then the status may be 200 OK or 412 PRECONDITION FAILED.
	 * 
	 */
	public int updateFullDoc(String presenceId, String presenceType,
			Document document, String newVersion, String currVersion)
	{
		// currVersion selects the path: null inserts a new FULLDOC row at newVersion, non-null
		// updates the row only while its VERSION still equals currVersion. reason starts at 200
		// and becomes 412 on any count other than 1 or on SQLException.
		Connection conn = getConnection();
		PreparedStatement statement = null;
		int reason = 200;
		int updateCount = 0;

		try {
			if ( currVersion == null ) {
				// Content at or above the configured column length goes to the DOCUMENT column,
				// shorter content to DOC_SMALL. With a length of 4000, a 4000-character document
				// uses DOCUMENT and a 3999-character one uses DOC_SMALL; null content always takes
				// the DOC_SMALL statement.
				if(document.getContent() != null && document.getContent().length() >= SystemInitializer.getFullDocumentColumnLength()){
					statement = conn.prepareStatement(_insertClobFulldocStatement);
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, getClass().getName(),
								"INSERT clob INTO FULLDOC (PRESENCEID={0}, PRESENCETYPE{1})", new Object[] {presenceId, presenceType});
					}
				}else{
					statement = conn.prepareStatement(_insertVarcharFulldocStatement);
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, getClass().getName(),
								"INSERT varchar INTO FULLDOC (PRESENCEID={0}, PRESENCETYPE{1})", new Object[] {presenceId, presenceType});
					}
				}

				// Both insert statements share one parameter order, so this binding is common;
				// parameter 3 lands in whichever document column the chosen statement names.
				statement.setString(1, presenceId);
				statement.setString(2, document.getContentType());
				statement.setString(3, document.getContent());
				statement.setString(4, presenceType);
				statement.setString(5, newVersion);

				updateCount = statement.executeUpdate();
				
				if ( updateCount != 1 ){
					if(_logger.isLoggable(Level.FINE)) {
						_logger.log(Level.FINE,
								"Failed to insert full doc, presenceId={0}, presenceType={1}, version={2}",
								new Object[] {presenceId, presenceType, newVersion});
					}
					reason = 412;
				}								
			}
			else {
				statement = conn.prepareStatement(_updateFulldocStatement);
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, getClass().getName(),
							"UPDATE FULLDOC ... (SET VERSION = {0}) WHERE PRESENCEID = {1} AND PRESENCETYPE = {2} AND VERSION {3}",
							new Object[] {newVersion,presenceId, presenceType, currVersion});
				}
				statement.setString(1, newVersion);
				statement.setString(2, document.getContentType());

				// The same length rule as the insert picks the column and the other is set to
				// null, so a document that crosses the threshold leaves no old copy in the other
				// column; getFullDocument falls back to DOCUMENT when DOC_SMALL is null or empty.
				if(document.getContent() != null && document.getContent().length() >= SystemInitializer.getFullDocumentColumnLength()){
					statement.setString(3, null);
					statement.setString(4, document.getContent());
				}else{
					statement.setString(3, document.getContent());
					statement.setString(4, null);
				}

				statement.setString(5, presenceId);
				statement.setString(6, presenceType);
				// Matching on currVersion makes the update conditional: if another writer has
				// already changed VERSION, no row matches and the result is 412.
				statement.setString(7, currVersion);
				updateCount = statement.executeUpdate();
				if ( updateCount != 1 ){
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, getClass().getName(),
								"Failed to update full doc, presenceId={0}, presenceType={1}, newVersion={2}, currVersion={3}",
								new Object[] {presenceId, presenceType, newVersion, currVersion});
					}
					reason = 412;
				}				
			}	

		}
		catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.update.fulldoc", new Object[] {e.getMessage()});
			getSessionContext().setRollbackOnly();
			// Database errors here return 412 rather than 500 and mark the transaction
			// rollback-only; note the caller cannot tell them apart from a version mismatch.
			reason = 412; // Set to 412 or 500?
		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);

		}

		return reason;
	}

	
	/**
	 * Removes full document from FULLDOC table.
	 * 
	 * @param presenceId item presence id
	 * @param presenceType item presence type
	 * @param currVersion version of the local document
	 * 
	 * @return if one removes an entry only then status for this operation
	 * may be 200 OK or 412 PRECONDITION FAILED.
	 * 
	 */
	public int removeFullDoc(String presenceId, String presenceType, String currVersion)
	{
		// Takes the connection directly from the data source, so a connection failure becomes 500.
		// The delete matches only the stored version, so removing with an outdated currVersion
		// deletes nothing and gives 412.
		Connection conn = null;
		int updateCount;
		PreparedStatement deleteStatement = null;

		try
		{
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Getting DB2 connection");
			conn = _dataSource.getConnection();			

			deleteStatement = conn.prepareStatement(_deleteFullDocStatement); 
			deleteStatement.setString(1,presenceId);
			deleteStatement.setString(2,presenceType);
			deleteStatement.setString(3,currVersion);

			if(_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME,
						"Remove full doc: \nDELETE FROM FULLDOC WHERE PRESENCEID = {0} AND PRESENCETYPE = {1} AND VERSION = {2}", 
						new Object[] {presenceId, presenceType, currVersion});
			}
			updateCount = deleteStatement.executeUpdate();
			if ( updateCount == 1 ){
				return 200;
			}			
			if(_logger.isLoggable(Level.FINE)) {
				PresenceLogging.log(Level.FINE, CLASS_NAME,
						"Failed to remove full doc, presenceId={0}, presenceType={1}, version={2}",
						new Object[] {presenceId, presenceType, currVersion});
			}			

			return 412;
		}
		catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME,
					"error.delete.from.fulldoc", new Object[] {e.getMessage()});
			e.printStackTrace();
			getSessionContext().setRollbackOnly();
			return 500;
		}
		finally {
			// Cleanup is done inline rather than through closeStatementAndConnection so a close
			// failure is also sent as a JMX notification tagged with presenceId.
			if (_logger.isLoggable(Level.FINEST)) {
				_logger.log(Level.FINEST, "Closing DB2 connection");
			}
			try {
				if (deleteStatement != null) {
					deleteStatement.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e1) {
				_logger.log(Level.SEVERE, "error.close.database.connection", e1);
				PresenceJMXManager.getInstance().sendMessage(Level.SEVERE, 
						"error.close.database.connection", 
						new Object[] {e1},								
						presenceId,
						CLASS_NAME);
			}
		}
	}	
	
	/*
	 * 4) obtain full document for specific (presence identity, presence type) 
	 * @param presenceId item presence id
	 * @param presenceType item presence type
	 * 
	 * @return  Full document
	 */
	public FullData getFullDocument(String presenceId, String presenceType)
	{

		// Returns null when no row exists or the query fails; failures are logged but do not mark
		// the transaction rollback-only.
		FullData fullData = null;
		Connection conn = getConnection();
		PreparedStatement selectStatement = null;

		try {

			selectStatement = conn.prepareStatement(_selectFromFulldoc);
			selectStatement.setString(1, presenceId);
			selectStatement.setString(2, presenceType);

			if(_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, getClass().getName(),
						"Get full doc: \nSELECT * FROM FULLDOC WHERE PRESENCEID = {0} AND PRESENCETYPE = {1}", new Object[] {presenceId, presenceType});
			}

			ResultSet rs = selectStatement.executeQuery();

			if (rs.next()) {
				// DOC_SMALL is preferred; a null or empty value means the content was stored in
				// DOCUMENT, the column updateFullDoc uses for long content.
				String presenceDoc = rs.getString("DOC_SMALL");
				if(presenceDoc==null || "".equals(presenceDoc)){
					presenceDoc = rs.getString("DOCUMENT");
				}
				fullData = new FullData(presenceId,
						presenceType,
						rs.getString("DOCTYPE"),
						presenceDoc,
						rs.getString("VERSION"));
			}

			rs.close();

		} catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.select.from.fulldoc", new Object[] {e.getMessage()});
			e.printStackTrace();

		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(selectStatement, conn);
		}

		return fullData;
	}
	
	public FullData[] getBatchOfFullDocuments(String[] batchOfPresenceIds, String presenceType)
	{
		// Returns an array parallel to batchOfPresenceIds: slot i holds the document for
		// batchOfPresenceIds[i] or stays null. Example: ids a, b, c where only a and c have rows
		// gives [A, null, C].
		Connection conn = getConnection();
		PreparedStatement selectStatement = null;
		FullData[] batchOfFullData = new FullData[batchOfPresenceIds.length];
		// An empty batch would produce the clause IN (), so the already opened connection is
		// closed and the zero-length array returned at once.
		if (batchOfPresenceIds.length == 0) {
			closeStatementAndConnection(null, conn);
			return batchOfFullData;
		}
		
		try {
			// Example for three ids: SELECT * FROM FULLDOC WHERE PRESENCETYPE = ? AND PRESENCEID
			// IN (?, ?, ?), with parameter 1 the type and parameters 2 to 4 the ids, so id i binds
			// at i + 2.
			StringBuffer stmt = new StringBuffer("SELECT * FROM FULLDOC WHERE PRESENCETYPE = ?");
			stmt.append(" AND PRESENCEID IN (");
			for (int i = 0; i < batchOfPresenceIds.length; i++){
				stmt.append('?');
				if (i < batchOfPresenceIds.length-1){
					stmt.append(", ");
				}
			}
			stmt.append(')');
			
			selectStatement = conn.prepareStatement(stmt.toString());
			selectStatement.setString(1, presenceType);
			for (int i = 0; i < batchOfPresenceIds.length; i++){
				selectStatement.setString(i + 2, batchOfPresenceIds[i]);
			}

			if(_logger.isLoggable(Level.FINER)) {
				_logger.log(Level.FINER, "Get full doc: \n{0}",new Object[] {stmt.toString()});
			}
			
			ResultSet rs = selectStatement.executeQuery();
			// Results are keyed by presence id so they can be matched to the requested ids
			HashMap presenceId2FullData = new HashMap();
			while (rs.next()) {
				String presenceId = rs.getString("PRESENCEID");
				String presenceDoc = rs.getString("DOC_SMALL");
				if(presenceDoc==null || "".equals(presenceDoc)){
					presenceDoc = rs.getString("DOCUMENT");
				}
				FullData fullData = new FullData(presenceId,
						presenceType,
						rs.getString("DOCTYPE"),
						presenceDoc,
						rs.getString("VERSION"));
				presenceId2FullData.put(presenceId, fullData);
				if(_logger.isLoggable(Level.FINER)) {
					_logger.log(Level.FINER, "Successfully selected full doc: \nPresenceId = {0}. PresenceType = {1}. Document = {2}",new Object[] {presenceId,presenceType,rs.getString("DOCUMENT")});
				}
			}

			rs.close();
			
			// place full documents in the order of the requested presence ids
			for (int i = 0; i < batchOfPresenceIds.length; i++) {
				// Ids without a row leave their slot null, and an id repeated in the request fills
				// each of its slots with the same FullData instance.
				Object fullData = presenceId2FullData.get(batchOfPresenceIds[i]);
				if (fullData != null) {
					batchOfFullData[i] = (FullData)fullData;
				}
			}
			
		} catch (SQLException e) {
			// On failure the array is returned with whatever slots were filled before the error,
			// the JMX message names the first requested id, and the transaction is not marked
			// rollback-only.
			_logger.log(Level.SEVERE, "error.select.from.fulldoc", new Object[] {e.getMessage()});
			e.printStackTrace();
			PresenceJMXManager.getInstance().sendMessage(Level.SEVERE, 
					"error.select.from.fulldoc", 
					new Object[] {e.getMessage()},								
					batchOfPresenceIds[0],
					CLASS_NAME);
		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(selectStatement, conn);
		}
		
		return batchOfFullData;
	}
	
	
	/*
	 * 3) obtain end-point version value for specific (presence identity, presence type) 
	 * @param presenceId item presence id
	 * @param presenceType item presence type
	 * 
	 * @return  version
	 */
	public String getFullDocumentVersion(String presenceId, String presenceType)
	{

		// Reads only VERSION, the value that updateFullDoc and removeFullDoc compare against
		// currVersion; null means no full document exists or the query failed.
		String version = null;
		Connection conn = getConnection();
		PreparedStatement selectStatement = null;

		try {

			selectStatement = conn.prepareStatement(_selectVersionFromFulldoc);
			selectStatement.setString(1, presenceId);
			selectStatement.setString(2, presenceType);

			if(_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, getClass().getName(),
						"Get version: \nSELECT VERSION FROM FULLDOC WHERE PRESENCEID = {0} AND PRESENCETYPE = {1}", new Object[] {presenceId, presenceType});
			}

			ResultSet rs = selectStatement.executeQuery();

			if (rs.next()) {
				version = rs.getString("VERSION");
			}

			rs.close();

		} catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, getClass().getName(), "error.select.from.fulldoc", new Object[] {e.getMessage()});
			e.printStackTrace();
		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(selectStatement, conn);
		}

		return version;
	}
	
	
	/*
	 * XProviders
	 */
	
	private boolean isInterestedServer(String interestedServers, String server) {
		// Interested servers are stored as one string with each name enclosed by semicolons, such
		// as ;A;B;. Searching for ;server; matches whole names only: B is found in ;A;B; but A is
		// not found in ;AB;, and an empty list never matches.
		boolean isInterested = interestedServers.indexOf(new StringBuffer().append(";")
																			  			   .append(server)
																			  			   .append(";")
																			  			   .toString()) != -1;
		return isInterested;
	}
	
	/**
	 * Example removing B from ;A;B;C;: index is 2, the first part keeps ;A; up to and including
	 * the leading separator, and the rest resumes at index 5 with C;, giving ;A;C;. Removing A
	 * from ;A;B; gives ; plus B;, which is ;B;.
	 */
	private String removeFromInterestedServers(String interestedServers, String server) {
		String serverName = new StringBuffer().append(";")
											  .append(server)
											  .append(";")
											  .toString();
		
		StringBuffer sb = new StringBuffer();
		
		int index = interestedServers.indexOf(serverName);
		
		// A name not in the list returns the list unchanged; when a name occurs more than once,
		// only its first occurrence is removed.
		if (index == -1) {
			sb.append(interestedServers);
		}
		else {
			// Unless this server is the only element in the interested servers list
			if (!interestedServers.equals(serverName)) {
				//Cut this server by skipping and adding serverName.length();
				sb.append(interestedServers.substring(0, index+1));
				sb.append(interestedServers.substring(index + serverName.length()));
			}
		}

		// When the server was the sole entry, sb stays empty and the result is the empty string,
		// which removeXProviderSubscriber tests with length() to choose between rewriting and
		// deleting the row.
		return sb.toString();
	}
	
	private String addInterestedServer(String interestedServers, String server) {
		// An empty list starts with the leading separator, so adding A to the empty string gives
		// ;A; and adding B to ;A; gives ;A;B;. The existing list must already end with a
		// semicolon; no duplicate check happens here, so addXProviderSubscriber calls
		// isInterestedServer first.
		StringBuffer sb = new StringBuffer(interestedServers.length() == 0 ? ";" : interestedServers);
		
		sb.append(server);
		sb.append(';');
		
		return sb.toString();
	}
	
	/**
	 * Increments the row version and wraps to 0 after Integer.MAX_VALUE instead of overflowing to
	 * a negative value: 5 gives 6, Integer.MAX_VALUE gives 0.
	 */
	private int getNextVersion(int oldVersion) {
		int newVersion = 0;
		
		if (oldVersion < Integer.MAX_VALUE) {
			newVersion = oldVersion + 1;
		}
		
		return newVersion;
	}
	
	/**
	 * @param presenceId
	 * @param presenceType
	 * @param server id of server that caused this operation to execute (on this server?)
	 * @return managing server, or null if the operation failed
	 */
	public String addXProviderSubscriber(String presenceId, String presenceType, String server)
	{
		// Registers server as interested in the presentity, creating the row with server as
		// manager when none exists. Each pass re-reads the row and attempts one guarded write; the
		// loop repeats, with no retry limit, until a write changes exactly one row or the server
		// is found already listed.
		Connection conn = getConnection();
		PreparedStatement statement = null;
		String managingServer = null;
		
		try {
			boolean isSuccess = false;
			
			while (!isSuccess) {
			
				// It can happen (if two servers start absolutely together) that two servers 
				//	create managing server data at the same time.
				// To prevent it, additional version column was added to check before insert/update
				statement = conn.prepareStatement(_selectXprovidersStatement);
				statement.setString(1, presenceId);
				statement.setString(2, presenceType);
				
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINEST, getClass().getName(),
							"Retrieve presentity: SELECT * FROM XPROVIDERS WHERE PRESENCEID = {0} AND PRESENCETYPE = {1}", 
							new Object[] {presenceId, presenceType});
				}
				
				ResultSet rs = statement.executeQuery();
				
				// managingServer is read on every pass, so the value returned is the one seen in
				// the pass that succeeded.
				if (rs.next()) {
					managingServer = rs.getString("MANAGINGSERVER");
					
					String interestedServers = rs.getString("INTERESTEDSERVERS");
					// A null INTERESTEDSERVERS column is treated as an empty list so the string
					// helpers can be called on it.
					interestedServers = (interestedServers == null) ? "" : interestedServers;
					
					int version = rs.getInt("VERSION");
					int nextVersion = getNextVersion(version);
					
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, CLASS_NAME,
							"Got result for presenceId={0} and presencetype={1} (version={2}, managingServer={3}, interestedServers={4})", 
							new Object[] {presenceId, presenceType, String.valueOf(version), managingServer, interestedServers});
					}
					
					if (!isInterestedServer(interestedServers, server)) {
						// Release result set, recycle statement
						statement.close();
						
						String updatedInterestedServers = addInterestedServer(interestedServers, server);
						
						// The update matches only while VERSION still equals the value just read;
						// a concurrent writer that bumped it causes a zero count and another pass
						// with fresh data.
						statement = conn.prepareStatement(_updateXprovidersStatement);
						statement.setInt(1, nextVersion);
						statement.setString(2, updatedInterestedServers);
						statement.setString(3, presenceId);
						statement.setString(4, presenceType);
						statement.setInt(5, version);
						
						if(_logger.isLoggable(Level.FINER)) {
							PresenceLogging.log(Level.FINER, CLASS_NAME,
									"Update interested server: \n UPDATE XPROVIDERS SET VERSION = {0}, INTERESTEDSERVERS = {1} WHERE PRESENCEID = {2} AND PRESENCETYPE = {3} AND VERSION = {4}", 
									new Object[] {
											String.valueOf(nextVersion), updatedInterestedServers, presenceId, presenceType, String.valueOf(version)});
						}
						
						int updateCount = statement.executeUpdate();
						if ( updateCount == 1 ){
							isSuccess = true;
						} 
						else {
							// Closing here matters because the next pass reassigns statement and
							// finally closes only the last one.
							statement.close();
							if(_logger.isLoggable(Level.FINE)) {
								PresenceLogging.log(Level.FINE, CLASS_NAME,
										"Failed to update Xprovider data, presenceId={0}, presenceType={1} -> re-try.",
										new Object[] {presenceId, presenceType});
							}		
						}
					}
					else {
						if(_logger.isLoggable(Level.FINER)) {
							PresenceLogging.log(Level.FINER, CLASS_NAME,
									"Server already exists in interested server list, presenceId={0}, presenceType={1}",
									new Object[] {presenceId, presenceType});
						}		
						
						// Already registered: return the current managing server
						isSuccess = true;
					}
				}
				else {
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, CLASS_NAME,
								"No XProvider data for for presenceId={0} and presencetype={1}", 
								new Object[] {presenceId, presenceType});
					}
					
					// Release result set, recycle statement
					statement.close();
					
					// No row exists, so this server becomes both the managing server and the only
					// interested server, written with version 0; for server S the row gets
					// MANAGINGSERVER S and INTERESTEDSERVERS ;S;.
					String interestedServers = addInterestedServer("", server);
					
					statement = conn.prepareStatement(_insertXprovidersStatement);
					statement.setString(1, presenceId);
					statement.setString(2, presenceType);
					statement.setString(3, server);
					statement.setString(4, interestedServers);
					statement.setInt(5, 0);	
					
					// Set before the insert runs so a successful pass returns this server as the
					// manager.
					managingServer = server;
					
					if(_logger.isLoggable(Level.FINER)) {
						StringBuffer str = new StringBuffer();
						str.append("Record Xprovider (insert): \nINSERT INTO XPROVIDERS ");
						str.append("(PRESENCEID, PRESENCETYPE, MANAGINGSERVER, INTERESTEDSERVERS, VERSION) VALUES");
						str.append(" ({0}, {1}, {2}, {3}, 0)");
						
						PresenceLogging.log(Level.FINER, CLASS_NAME, str.toString(), 
								new Object[] {presenceId, presenceType, server, interestedServers});
					}
					
					// A count other than 1 sends the loop round again, where the select sees
					// whatever row now exists; an SQLException instead ends the method with null.
					int insertCount = statement.executeUpdate();
					if (insertCount == 1) {
						isSuccess = true;
					} 
					else {
						if(_logger.isLoggable(Level.FINE)) {
							PresenceLogging.log(Level.FINE, CLASS_NAME,
									"Failed to insert Xprovider data, presenceId={0}, presenceType={1} -> try insert external provider data again.",
									new Object[] {presenceId, presenceType});
						}		
						
						statement.close();
					}
				}
			} // while !isSuccess...
		}
		catch (SQLException e) {
			// Any SQLException marks the transaction rollback-only and makes the method return
			// null instead of a server name.
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.select.from.xproviders", e.getMessage());
			getSessionContext().setRollbackOnly();
			managingServer = null;
		} finally {
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}
		
		return managingServer;
	}
	
	public String replaceXProviderSusbscriber(String presenceId, String presenceType, String oldServer, String newServer) {
		// Moves management of the presentity from oldServer to newServer when oldServer holds it,
		// and drops oldServer from the interested list; newServer is not added to that list.
		// Returns the manager written, or null when no row exists or an SQLException occurs.
		Connection conn = getConnection();
		PreparedStatement statement = null;
		String managingServer = null;
		
		try {
			boolean isSuccess = false;
			
			while (!isSuccess) {
			
				statement = conn.prepareStatement(_selectXprovidersStatement);
				statement.setString(1, presenceId);
				statement.setString(2, presenceType);
				
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
						"Retrieve presentity: SELECT * FROM XPROVIDERS WHERE PRESENCEID = {0} AND PRESENCETYPE = {1}", 
						new Object[] {presenceId, presenceType});
				}
				
				ResultSet rs = statement.executeQuery();
				
				if (rs.next()) {
					managingServer = rs.getString("MANAGINGSERVER");
					String interestedServers = rs.getString("INTERESTEDSERVERS");
					interestedServers = (interestedServers == null) ? "" : interestedServers;
					
					int version = rs.getInt("VERSION");
					int nextVersion = getNextVersion(version);
					
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, CLASS_NAME,
								"Got result for presenceId={0} and presencetype={1} (version={2}, managingServer={3}, interestedServers={4})", 
								new Object[] {presenceId, presenceType, String.valueOf(version), managingServer, interestedServers});
					}
					
					// When the manager is some other server it stays in charge, and only the
					// interested list changes.
					if (managingServer.equals(oldServer)) {
						managingServer = newServer;
					}

					String updatedInterestedServers = removeFromInterestedServers(interestedServers, oldServer);
					
					// Release result set, recycle statement
					statement.close();
					
					// One guarded update writes list and manager together with the version check,
					// so a concurrent change restarts the pass from a fresh read.
					statement = conn.prepareStatement(_updateXprovidersManagingStatement);
					statement.setInt(1, nextVersion);
					statement.setString(2, updatedInterestedServers);
					statement.setString(3, managingServer);
					statement.setString(4, presenceId);
					statement.setString(5, presenceType);
					statement.setInt(6, version);
						
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, CLASS_NAME,
								"Replace Xprovider subscriber: \n UPDATE XPROVIDERS SET VERSION = {0}, INTERESTEDSERVERS = {1}, MANAGINGSERVER = {2} WHERE PRESENCEID LIKE {3} AND PRESENCETYPE LIKE {4} AND VERSION = {5}", 
								new Object[] {
										String.valueOf(nextVersion), updatedInterestedServers, managingServer, presenceId, presenceType, String.valueOf(version)});
					}
						
					int updateCount = statement.executeUpdate();
					if (updateCount == 1) {
						isSuccess = true;
					}
					else {
						if(_logger.isLoggable(Level.FINE)) {
							PresenceLogging.log(Level.FINE, CLASS_NAME,
									"Failed to update Xprovider data, presenceId={0}, presenceType={1} -> try update external provider data again.",
									new Object[] {presenceId, presenceType});
						}		
							
						statement.close();
					}
				}
				else {
					// No XProvider data, nothing to replace
					isSuccess = true;
				}
			} // while !isSuccess...
		}
		catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.update.xproviders", e.getMessage());
			getSessionContext().setRollbackOnly();
			managingServer = null;
		} finally {
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}
		
		return managingServer;
	}
	
	/**
	 * Removes a server from a presentity's interested list. Returns "" when the row was rewritten
	 * and servers remain, signalling reloading code that the managing server changed. Returns the
	 * stored managing server when no servers remain, and null when no row exists or an
	 * SQLException occurs.
	 */
	public String removeXProviderSubscriber(String presenceId, String presenceType, String server) {
		// The row leads to three cases: the server manages and others remain, the server manages
		// and is the last one, or another server manages. Each write is guarded by the version
		// read in the same pass and retried on a zero count.
		Connection conn = getConnection();
		PreparedStatement statement = null;
		String managingServer = null;
		
		try {
			boolean isSuccess = false;
			
			while (!isSuccess) {
			
				statement = conn.prepareStatement(_selectXprovidersStatement);
				statement.setString(1, presenceId);
				statement.setString(2, presenceType);
				
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
						"Retrieve presentity: SELECT * FROM XPROVIDERS WHERE PRESENCEID = {0} AND PRESENCETYPE = {1}", 
						new Object[] {presenceId, presenceType});
				}
				
				ResultSet rs = statement.executeQuery();
				
				if (rs.next()) {
					managingServer = rs.getString("MANAGINGSERVER");
					String interestedServers = rs.getString("INTERESTEDSERVERS");
					interestedServers = (interestedServers == null) ? "" : interestedServers;
					
					int version = rs.getInt("VERSION");
					int nextVersion = getNextVersion(version);
					
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, CLASS_NAME,
							"Got result for presenceId={0} and presencetype={1} (version={2}, managingServer={3}, interestedServers={4})", 
							new Object[] {presenceId, presenceType, String.valueOf(version), managingServer, interestedServers});
					}

					// Computed before branching because both the rewrite and the delete decision
					// depend on it; removing S from ;S;T; leaves ;T;, while removing S from ;S;
					// leaves the empty string.
					String updatedInterestedServers = removeFromInterestedServers(interestedServers, server);
					// Release result set, recycle statement
					statement.close();
					
					// The rewrite in this branch leaves MANAGINGSERVER as stored; the caller
					// learns of the change only through the empty-string result.
					if (managingServer.equals(server)) {
						if (updatedInterestedServers.length() != 0) {
							// Other servers remain interested: store the shortened list
							statement = conn.prepareStatement(_updateXprovidersStatement);
							statement.setInt(1, nextVersion);
							statement.setString(2, updatedInterestedServers);
							statement.setString(3, presenceId);
							statement.setString(4, presenceType);
							statement.setInt(5, version);
							
							if(_logger.isLoggable(Level.FINER)) {
								PresenceLogging.log(Level.FINER, CLASS_NAME,
										"Update interested server: \n UPDATE XPROVIDERS SET VERSION = {0}, INTERESTEDSERVERS = {1} WHERE PRESENCEID = {2} AND PRESENCETYPE = {3} AND VERSION = {4}", 
										new Object[] {
												String.valueOf(nextVersion), updatedInterestedServers, presenceId, presenceType, String.valueOf(version)});
							}
							
							int updateCount = statement.executeUpdate();
							
							if ( updateCount == 1 ){
								// Here we have to indicate to reloading procedures that
								//	managing server was changed
								managingServer = "";
								isSuccess = true;
							} else {
								statement.close();
								if(_logger.isLoggable(Level.FINE)) {
									PresenceLogging.log(Level.FINE, CLASS_NAME,
											"Failed to update Xprovider data, presenceId={0}, presenceType={1} -> try update external provider data again.",
												new Object[] {presenceId, presenceType});
								}		
							}
						} else {
							// Delete entry from XProviders table
							statement = conn.prepareStatement(_deleteFromXproviders);
							// The row is deleted only while its version is unchanged; on success
							// managingServer keeps the stored value, which equals server in this
							// branch.
							statement.setString(1, presenceId);
							statement.setString(2, presenceType);
							statement.setInt(3, version);
							
							if(_logger.isLoggable(Level.FINER)) {
								PresenceLogging.log(Level.FINER, CLASS_NAME,
									"Remove xprovider data: \nDELETE FROM XPROVIDERS WHERE PRESENCEID = {0}  AND PRESENCETYPE = {1} AND VERSION = {2} ", 
									new Object[] {presenceId, presenceType, String.valueOf(version)});
							}
							
							int updateCount = statement.executeUpdate();
							if ( updateCount == 1 ){
								isSuccess = true;
							}
							else {
								statement.close();
								if(_logger.isLoggable(Level.FINE)) {
									PresenceLogging.log(Level.FINE, CLASS_NAME,
											"Failed to remove xprovider data, presenceId={0}, presenceType={1} -> try update external provider data again.",
												new Object[] {presenceId, presenceType});
								}		
							}
						}
					}
					else {
						// Another server manages the presentity, so only the list is rewritten; if
						// this empties the list, the row is kept with an empty INTERESTEDSERVERS
						// and the stored manager is returned.
						statement = conn.prepareStatement(_updateXprovidersStatement);
						statement.setInt(1, nextVersion);
						statement.setString(2, updatedInterestedServers);
						statement.setString(3, presenceId);
						statement.setString(4, presenceType);
						statement.setInt(5, version);
						
						if(_logger.isLoggable(Level.FINER)) {
							PresenceLogging.log(Level.FINER, CLASS_NAME,
									"Update interested server: \n UPDATE XPROVIDERS SET VERSION = {0}, INTERESTEDSERVERS = {1} WHERE PRESENCEID = {2} AND PRESENCETYPE = {3} AND VERSION = {4}", 
									new Object[] {
											String.valueOf(nextVersion), updatedInterestedServers, presenceId, presenceType, String.valueOf(version)});
						}
						
						int updateCount = statement.executeUpdate();
						
						if ( updateCount == 1 ){
							if (updatedInterestedServers.length() != 0) {
								// Probably in this case we have to indicate that managing server was changed
								managingServer = "";
							}
							isSuccess = true;
						} else {
							statement.close();
							if(_logger.isLoggable(Level.FINE)) {
								PresenceLogging.log(Level.FINE, CLASS_NAME,
										"Failed to update Xprovider data, presenceId={0}, presenceType={1} -> try update external provider data again.",
											new Object[] {presenceId, presenceType});
							}		
						}			
						
					}
				} else {
					if(_logger.isLoggable(Level.FINER)) {
						PresenceLogging.log(Level.FINER, CLASS_NAME,
								"No XProvider data for for presenceId={0} and presencetype={1}", 
								new Object[] {presenceId, presenceType});
					}
					
					isSuccess = true;
				}
			} // while !isSuccess...
		}
		catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.delete.from.xproviders", e.getMessage());
			getSessionContext().setRollbackOnly();
			managingServer = null;
		} finally {
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}
		
		return managingServer;
	}

	/**
	 * Three outcomes: the stored MANAGINGSERVER when the row exists, the empty string when no row
	 * exists, and null after an SQLException, which also marks the transaction rollback-only.
	 */
	public String getManagingServerForPresentity(String presenceId,	String presenceType) {
		Connection conn = getConnection();
		PreparedStatement statement = null;
		String managingServer = "";
		
		try {
			
			statement = conn.prepareStatement(_selectXprovidersStatement);
			statement.setString(1, presenceId);
			statement.setString(2, presenceType);
			
			if(_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME,
					"Retrieve presentity: SELECT * FROM XPROVIDERS WHERE PRESENCEID = {0} AND PRESENCETYPE = {1}", 
					new Object[] {presenceId, presenceType});
			}
			
			ResultSet rs = statement.executeQuery();
			
			if (rs.next()) {
				managingServer = rs.getString("MANAGINGSERVER");
				
				String interestedServers = rs.getString("INTERESTEDSERVERS");
				interestedServers = (interestedServers == null) ? "" : interestedServers;
				
				// version and interestedServers are read here only for the trace message.
				int version = rs.getInt("VERSION");
				
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
						"Got result for presenceId={0} and presencetype={1} (version={2}, managingServer={3}, interestedServers={4})", 
						new Object[] {presenceId, presenceType, String.valueOf(version), managingServer, interestedServers});
				}
			} else {
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
							"No XProvider data for for presenceId={0} and presencetype={1}", 
							new Object[] {presenceId, presenceType});
				}
			}
		}
		catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.select.from.xproviders", e.getMessage());
			getSessionContext().setRollbackOnly();
			managingServer = null;
		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}
		
		return managingServer;
	}

	/**
	 * Returns the interested servers as separate names in stored order, an empty list when no row
	 * exists, and null after an SQLException.
	 */
	public Collection getInterestedServersForPresentity(String presenceId, String presenceType) {
		Connection conn = getConnection();
		PreparedStatement statement = null;
		Collection interestedServersCol = new LinkedList();
	
		try {
			
			statement = conn.prepareStatement(_selectXprovidersStatement);
			statement.setString(1, presenceId);
			statement.setString(2, presenceType);
			
			if(_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME,
					"Retrieve presentity: SELECT * FROM XPROVIDERS WHERE PRESENCEID = {0} AND PRESENCETYPE = {1}", 
					new Object[] {presenceId, presenceType});
			}
			
			ResultSet rs = statement.executeQuery();
			
			if (rs.next()) {
				String managingServer = rs.getString("MANAGINGSERVER");
				
				String interestedServers = rs.getString("INTERESTEDSERVERS");
				interestedServers = (interestedServers == null) ? "" : interestedServers;
				
				int version = rs.getInt("VERSION");
				
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
						"Got result for presenceId={0} and presencetype={1} (version={2}, managingServer={3}, interestedServers={4})", 
						new Object[] {presenceId, presenceType, String.valueOf(version), managingServer, interestedServers});
				}
				
				// Splitting ;A;B; on semicolons yields an empty leading piece followed by A and B,
				// since String.split drops trailing empty pieces, so the length check keeps only
				// real names.
				String []servers = interestedServers.split(";");
				for (int i=0; i < servers.length ; i++){
					if (servers[i].length() > 0){
						interestedServersCol.add( servers[i] ); 	
					}
				}
			} else {
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
							"No XProvider data for for presenceId={0} and presencetype={1}", 
							new Object[] {presenceId, presenceType});
				}
			}
		}
		catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.select.from.xproviders", e.getMessage());
			getSessionContext().setRollbackOnly();
			interestedServersCol = null;
		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}
		
		return interestedServersCol;
	}
	
	/**
	 * Returns one map per XPROVIDERS row keyed by column name, with VERSION converted to a string
	 * and a null interested list replaced by the empty string; null after an SQLException.
	 */
	public Collection getXProviderSubscribersData() {
		Connection conn = getConnection();
		PreparedStatement statement = null;
		Collection xprovidersData = new LinkedList();
		
		try {
			statement = conn.prepareStatement("SELECT * FROM XPROVIDERS");
			
			if(_logger.isLoggable(Level.FINER)) {
				PresenceLogging.log(Level.FINER, CLASS_NAME,
					"Retrieve xproviders data: SELECT * FROM XPROVIDERS");
			}
			
			// The result set is not closed explicitly; closing the statement in finally also
			// closes it, as JDBC defines.
			ResultSet rs = statement.executeQuery();
			
			while (rs.next()) {
				String presenceId = rs.getString("PRESENCEID");
				String presenceType = rs.getString("PRESENCETYPE");
				String managingServer = rs.getString("MANAGINGSERVER");
				
				String interestedServers = rs.getString("INTERESTEDSERVERS");
				interestedServers = (interestedServers == null) ? "" : interestedServers;
				
				String version = String.valueOf(rs.getInt("VERSION"));
				
				if(_logger.isLoggable(Level.FINER)) {
					PresenceLogging.log(Level.FINER, CLASS_NAME,
						"Got result for presenceId={0} and presencetype={1} (version={2}, managingServer={3}, interestedServers={4})", 
						new Object[] {presenceId, presenceType, version, managingServer, interestedServers});
				}
				
				Map data = new HashMap();
				data.put("PRESENCEID", presenceId);
				data.put("PRESENCETYPE", presenceType);
				data.put("MANAGINGSERVER", managingServer);
				data.put("INTERESTEDSERVERS", interestedServers);
				data.put("VERSION", version);
				
				xprovidersData.add(data);
			}
			
		} catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.select.from.xproviders", e.getMessage());
			getSessionContext().setRollbackOnly();
			xprovidersData = null;
		} finally { 
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}
		
		return xprovidersData;
	}
	
	/**
	 * Retrieve column size for specific column in specified table.
	 * @param tableName
	 * @param columnName
	 * @return column size or 0 if record doesn't exists 
	 */
	public int getColumnSize(String tableName, String columnName) {
		// Returns 0 for null or empty names without opening a connection, and also 0 after an
		// SQLException.
		int colSize = 0;
		if(tableName == null || "".equals(tableName)
				|| columnName == null || "".equals(columnName)){
			_logger.log(Level.FINE, "Empty params in request to get a column size, ignoring...");
			return colSize;
		}
		
		Connection conn = getConnection();
		PreparedStatement statement = null;
		
		try {
			// The names are concatenated into the SQL text because identifiers cannot be bound as
			// parameters; the query runs only to obtain its metadata, and no rows are read.
			StringBuffer s = new StringBuffer("SELECT ");
			s.append(columnName);
			s.append(" FROM ");
			s.append(tableName);
			
			statement = conn.prepareStatement(s.toString());
			ResultSet rs = statement.executeQuery();
			// Metadata of column 1, the only selected column, decides the size; types other than
			// CLOB use the display size the driver reports.
			ResultSetMetaData rsmd = rs.getMetaData();
			// Avoid to use large size of CLOB types
			colSize = rsmd.getColumnType(1) == Types.CLOB ? 65000
					: rsmd.getColumnDisplaySize(1);	
			
			if(_logger.isLoggable(Level.FINEST)) {
				PresenceLogging.log(Level.FINEST, CLASS_NAME,
					new StringBuffer().append(s.toString())
						.append(" returns ").append(colSize).toString());
			}	
		} 
		catch (SQLException e) {
			PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.select.from.publish", new Object[] {e.getMessage()});
		}
		finally {
			//close prepared statement and connection
			closeStatementAndConnection(statement, conn);
		}
		
		return colSize;
	}
	
	/**
	 * Clear data from USAGERECORDS and USAGEPROPERTIES tables.
	 */
    public void clearUsageRecords() {

        // Deletes all rows of USAGERECORDS and then USAGEPROPERTIES on one connection; a failure
        // on the first delete skips the second and marks the transaction rollback-only.
        Connection conn = getConnection();
        PreparedStatement deleteStatement = null;

        try {
            deleteStatement = conn.prepareStatement("DELETE FROM USAGERECORDS"); 
            if(_logger.isLoggable(Level.FINER)) {
            	PresenceLogging.log(Level.FINER, getClass().getName(),
            			"Clear all usage records: \n" + "DELETE FROM USAGERECORDS");
            }

            deleteStatement.executeUpdate(); 

            // The first statement is closed before the variable is reused, because finally closes
            // only the statement assigned last.
            deleteStatement.close();
            deleteStatement = conn.prepareStatement("DELETE FROM USAGEPROPERTIES");             
            if(_logger.isLoggable(Level.FINER)) {
            	PresenceLogging.log(Level.FINER, getClass().getName(),
            			"Clear all usage properties: \n" + "DELETE FROM USAGEPROPERTIES");
            }
            deleteStatement.executeUpdate();

        } catch (SQLException e) {
            PresenceLogging.log(Level.SEVERE, getClass().getName(), "Not able to delete usage record data, {0}", new Object[] {e.getMessage()});
            e.printStackTrace();
            getSessionContext().setRollbackOnly();
        } finally {
            //close prepared statement and connection
            closeStatementAndConnection(deleteStatement, conn);
        }
    }

}
