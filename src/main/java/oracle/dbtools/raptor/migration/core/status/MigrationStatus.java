/*
 * Records and reads the migration project's stage status in the MD_PROJECTS table over JDBC.
 * Callers get the single shared instance from getInstance, which also swaps in the connection,
 * then call a per-stage setter. Each setter passes its constant to setCurrentMigrationStatus,
 * which appends it to a fixed UPDATE run through MigrateSqlQueryExecution. Reads use the same
 * helper with a fixed SELECT or a caller-supplied query. Because the connection is static, every
 * use of the instance runs on the connection from the latest getInstance call.
 */
package oracle.dbtools.raptor.migration.core.status;

import java.sql.Connection;

import oracle.dbtools.raptor.migration.core.utils.MigrateSqlQueryExecution;
import oracle.dbtools.raptor.migration.core.utils.StringUtils;

public class MigrationStatus {

	/**
	 * Statuses are stored as these exact strings, so anything comparing against
	 * getCurrentMigrationStatus must use the same spelling.
	 */
	public static final String REPOSITORY_SUCCESS  = "REPOSITORY_SUCCESS";
	public static final String REPOSITORY_WARNING  = "REPOSITORY_WARNING";
	public static final String REPOSITORY_FAILED   = "REPOSITORY_FAILED";
	
	public static final String CAPTURE_SUCCESS  = "CAPTURE_SUCCESS";
	public static final String CAPTURE_WARNING  = "CAPTURE_WARNING";
	public static final String CAPTURE_FAILED   = "CAPTURE_FAILED";

	public static final String CONVERT_SUCCESS  = "CONVERT_SUCCESS";
	public static final String CONVERT_WARNING  = "CONVERT_WARNING";
	public static final String CONVERT_FAILED   = "CONVERT_FAILED";
	public static final String CONVERT_CLEARED   = "CONVERT_CLEARED";
	
	public static final String TRANSLATE_SUCCESS  = "TRANSLATE_SUCCESS";
	public static final String TRANSLATE_WARNING  = "TRANSLATE_WARNING";
	public static final String TRANSLATE_FAILED   = "TRANSLATE_FAILED";
	
	public static final String GENERATE_SUCCESS  = "GENERATE_SUCCESS";
	public static final String GENERATE_WARNING  = "GENERATE_WARNING";
	public static final String GENERATE_FAILED   = "GENERATE_FAILED";
	public static final String GENERATE_CLEARED   = "GENERATE_CLEARED";
	
	public static final String DEPLOY_SUCCESS  = "DEPLOY_SUCCESS";
	public static final String DEPLOY_WARNING  = "DEPLOY_WARNING";
	public static final String DEPLOY_FAILED   = "DEPLOY_FAILED";
	    
	public static final String DATALOAD_SUCCESS  = "DATALOAD_SUCCESS";
	public static final String DATALOAD_WARNING  = "DATALOAD_WARNING";
	public static final String DATALOAD_FAILED   = "DATALOAD_FAILED";
	
	/**
	 * Creates the instance on the first call only, but assigns conn on every call. A later
	 * getInstance(other) therefore redirects status queries for earlier holders too.
	 */
	public static MigrationStatus getInstance(Connection conn) {
		if (m_singletonMigrationStatus == null) {
			m_singletonMigrationStatus = new MigrationStatus();
		}
		m_connection = conn;
		return m_singletonMigrationStatus;
	}
	
	private static MigrationStatus m_singletonMigrationStatus = null;
	
	/**
	 * SQL connection used for the status queries
	 */
	private static Connection m_connection;
	
	/**
	 * Set Status codes
	 */
	public void setCaptureStatusSuccess() {
		// Like every setter below, this issues an UPDATE at once and keeps no status in the
		// object. The stored value is whatever the last setter wrote.
		setCurrentMigrationStatus(CAPTURE_SUCCESS);
	}
	public void setCaptureStatusWarning() {
		setCurrentMigrationStatus(CAPTURE_WARNING);
	}
	public void setCaptureStatusFailed() {
		setCurrentMigrationStatus(CAPTURE_FAILED);
	}
	
	public void setConvertStatusSuccess() {
		setCurrentMigrationStatus(CONVERT_SUCCESS);
	}
	public void setConvertStatusWarning() {
		setCurrentMigrationStatus(CONVERT_WARNING);
	}
	public void setConvertStatusFailed() {
		setCurrentMigrationStatus(CONVERT_FAILED);
	}
	public void setConvertStatusCleared(){
		setCurrentMigrationStatus(CONVERT_CLEARED);
	}
	public void setTranslateStatusSuccess() {
		setCurrentMigrationStatus(TRANSLATE_SUCCESS);
	}
	public void setTranslateStatusWarning() {
		setCurrentMigrationStatus(TRANSLATE_WARNING);
	}
	public void setTranslateStatusFailed() {
		setCurrentMigrationStatus(TRANSLATE_FAILED);
	}
	
	public void setGenerateStatusSuccess() {
		setCurrentMigrationStatus(GENERATE_SUCCESS);
	}
	public void setGenerateStatusWarning() {
		setCurrentMigrationStatus(GENERATE_WARNING);
	}
	public void setGenerateStatusFailed() {
		setCurrentMigrationStatus(GENERATE_FAILED);
	}
	public void setGenerateStatusCleared(){
		setCurrentMigrationStatus(GENERATE_CLEARED);
	}
	public void setDeployStatusSuccess() {
		setCurrentMigrationStatus(DEPLOY_SUCCESS);
	}
	public void setDeployStatusWarning() {
		setCurrentMigrationStatus(DEPLOY_WARNING);
	}
	public void setDeployStatusFailed() {
		setCurrentMigrationStatus(DEPLOY_FAILED);
	}
	public void setDataloadStatusSuccess() {
		setCurrentMigrationStatus(DATALOAD_SUCCESS);
	}
	public void setDataloadStatusWarning() {
		setCurrentMigrationStatus(DATALOAD_WARNING);
	}
	public void setDataloadStatusFailed() {
		setCurrentMigrationStatus(DATALOAD_FAILED);
	}
	
	/**
	 * Reads the status column of the project table
	 */
	public String getCurrentMigrationStatus() {
		// Runs the fixed SELECT and returns whatever single value executeReturnOneColumn produces
		// from it.
		return MigrateSqlQueryExecution.executeReturnOneColumn(m_getStatusSqlScript, m_connection);
	}
	
	public void setCurrentMigrationStatus(String currentMigrationStatus) {
		// Builds the statement by concatenation. For example, CAPTURE_SUCCESS yields "UPDATE
		// MD_PROJECTS SET status = " followed by that name passed through addSingleQuotes. With no
		// WHERE clause, the update applies to every row of MD_PROJECTS.
		MigrateSqlQueryExecution.executeUpdateSQL(m_setStatusSqlScript + StringUtils.addSingleQuotes(currentMigrationStatus), m_connection);
	}
	
	/**
	 * Runs the caller's query text unchanged on the shared connection.
	 */
	public String getMigrationRepositoryStatus(String query) {
		return MigrateSqlQueryExecution.executeReturnOneColumn(query, m_connection);
	}
	
	/**
	 * Migration Status SQL Commands
	 */
	private String m_getStatusSqlScript = "SELECT status FROM MD_PROJECTS";
	/**
	 * The trailing space matters because setCurrentMigrationStatus appends the quoted value
	 * directly after it.
	 */
	private String m_setStatusSqlScript = "UPDATE MD_PROJECTS SET status = ";  // + value
}
