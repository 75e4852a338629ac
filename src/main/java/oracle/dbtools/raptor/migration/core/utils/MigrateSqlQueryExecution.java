/*
 * Runs SQL on a shared Connection while holding LockManager's lock for it, and releases the lock
 * in a finally block. Two helpers execute a statement through DBUtil and commit. The others return
 * the first column of each row, a single value from DBUtil, or an Oracle collection OUT parameter
 * as String[]. Exceptions are printed, not thrown, and a refused lock skips the statement
 * silently, so callers get null, an empty array or a partial result instead of an error.
 */
package oracle.dbtools.raptor.migration.core.utils;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Map;

import oracle.dbtools.db.DBUtil;
import oracle.dbtools.db.LockManager;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;

/**
 * Helper/Utilities class to processing execution of sql query
 * 
 */
public final class MigrateSqlQueryExecution {

	private static final boolean DEBUG = false;
    
    private MigrateSqlQueryExecution() {
        // Throwing here blocks instantiation, even through reflection, since every member is
        // static.
        throw new UnsupportedOperationException("Error");
    }
    
    // executeSQL
    // Execute the Sql Query directly
    public static void executeSQL(String query, final Connection connect) {
        traceFlow("Start executeSQL ... query="+query);
        // When the lock is refused, the query is not run and nothing is reported.
        if(LockManager.lock(connect)) {
            try {
                DBUtil.getInstance(connect).execute(query);
                // The explicit commit keeps the change when auto-commit is off; a commit failure
                // is caught and printed like an execution failure.
                connect.commit();
            } catch (Exception ce) {
                ce.printStackTrace();
            } finally {
                LockManager.unlock(connect);
            }
        }
        traceFlow("end executeSQL ...");
    }

    // executeUpdateSQL
    // Execute the Sql Query directly
    public static void executeUpdateSQL(String query, final Connection connect) {
        traceFlow("Start executeSQL ... query="+query);
        final Map<String, String> binds = null;
        if(LockManager.lock(connect)) {
            try {
                DBUtil.getInstance(connect).executeUpdate(query, binds);
                connect.commit();
            } catch (Exception ce) {
                ce.printStackTrace();
            } finally {
                LockManager.unlock(connect);
            }

        }
        traceFlow("end executeSQLQuery ...");
    }
    
    // executeSQLScript
    // output is array list
    public static String[] executeSQLScript(String query, final Connection connect) {
        // Rows are read as text from column 1. The result is an empty array when no row comes back
        // or the query fails before the first row. It holds the rows read so far if the query
        // fails mid-way, and it is null only when the lock is refused.
        final ArrayList<String> outputList = new ArrayList<String>();
        ResultSet resultSet = null;
        Statement stmt = null;
        if (LockManager.lock(connect)) {
            try {
                stmt = connect.createStatement();
                resultSet = stmt.executeQuery(query);
                while (resultSet.next()) {
                    outputList.add(resultSet.getString(1));  
                }
            } catch (Exception ce) {
                ce.printStackTrace();
            } finally {
                try {
                    // Under JDBC rules, closing the statement also closes its result set, so
                    // resultSet needs no close of its own.
                    if (stmt != null) stmt.close();
                } catch (SQLException se) {
                    se.printStackTrace();
                }
                LockManager.unlock(connect);
            }

            return outputList.toArray(new String[0]);
        }
        return null;
    }
    
    public static String executeReturnOneColumn(String sqlScript, final Connection connect) {
        if (LockManager.lock(connect)) {
            try {
                return DBUtil.getInstance(connect).executeReturnOneCol(sqlScript);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                LockManager.unlock(connect);
            }
        }
        return null;
    }
    
    public static String[] getSQLScripts(String sqlScript, Connection connect) {
        String[] resultArray=null;
        OracleCallableStatement stmt = null;
        if (LockManager.lock(connect)) {
            try {
                stmt = (OracleCallableStatement)connect.prepareCall(sqlScript);  //'begin mig_extracts_pkg.get_data_script(:1,?,''''); end;');
                // Index 1 is the first '?' in the call text. It is registered as an Oracle ARRAY
                // of the named collection type DATA_SCRIPT, which the connected user must be able
                // to see.
                stmt.registerOutParameter(1,OracleTypes.ARRAY,"DATA_SCRIPT");
                stmt.executeUpdate();
                Array array = stmt.getARRAY(1);
                // The cast succeeds only when the collection elements map to Java strings; any
                // failure leaves resultArray null.
                resultArray = (String[])array.getArray();
            } catch (Exception ce) {
                ce.printStackTrace();
            } finally {
                try {
                    if (stmt != null) stmt.close();
                } catch (SQLException se) {
                    se.printStackTrace();
                }
                LockManager.unlock(connect);
            }
        } 
        return resultArray;
    }
    
    // getOnlinePostgresqlBridgeCommands
    // return the array of bridge commmands to the Oracle
    // bridgeCommand=> begin MIG_EXTRACTS_KGE_PKG.generate_pgbridge_script(<CONN_STRING>, ?, 'ALL');
    public static String[] getOnlinePostgresqlBridgeCommands(String bridgeCommand, Connection connect) {
        String[] resultArray=null;
        OracleCallableStatement stmt = null;
        if (LockManager.lock(connect)) {
            try {
                stmt = (OracleCallableStatement)connect.prepareCall(bridgeCommand);  
                // As in getSQLScripts, index 1 is the first '?' placeholder, which in the call
                // form above is the second procedure argument; here the collection type is
                // BRIDGECOMMANDSARRAY.
                stmt.registerOutParameter(1,OracleTypes.ARRAY,"BRIDGECOMMANDSARRAY");
                stmt.executeUpdate();
                Array array = stmt.getARRAY(1);
                resultArray = (String[])array.getArray();
            } catch (Exception e) { 
                e.printStackTrace();
            } finally {
                try {
                    if (stmt != null) stmt.close();
                } catch (SQLException se) {
                    se.printStackTrace();
                }
                LockManager.unlock(connect);
            }
        } 
        return resultArray;
    }
    
    private static void traceFlow(String traceNote) {
        // DEBUG is a compile-time false, so nothing prints, although callers still build their
        // message strings.
        if (DEBUG) {
            System.out.println(traceNote);
        }
    }
    

}
