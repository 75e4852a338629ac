/*
 * Abstract base for source-connection checks, where subclasses supply validateJDBCDriver and
 * validateDatabase. The constructor copies the source user, password, host, port, catalog and JDBC
 * string from the shared MigrationRunnerContext map into fields. The metadata getters wrap
 * DatabaseMetaData calls and need setMetadata to have been called first, because the metadata
 * field starts as null. The connection and the metadata are stored separately, and setting one
 * never derives or changes the other.
 */
package oracle.dbtools.raptor.migration.core.validation;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Map;

import oracle.dbtools.raptor.migration.core.MigrationRunnerContext;

public abstract class MigrationConnectionValidator extends MigrationValidator implements IConnectionValidation {

	private Map<String, String> m_migrationContextMap;

	private Connection m_connection;

	public MigrationConnectionValidator() {

		// Reads the map once at construction, so the six connection fields below keep these values
		// even if setMigrationContextMap later swaps the map.
		m_migrationContextMap = MigrationRunnerContext.getInstance().getMigrationContextMap();

		m_userName = m_migrationContextMap.get(MigrationRunnerContext.SOURCE_USERNAME);
		m_password = m_migrationContextMap.get(MigrationRunnerContext.SOURCE_PASSWORD);
		m_hostName = m_migrationContextMap.get(MigrationRunnerContext.SOURCE_HOSTNAME);
		m_port = m_migrationContextMap.get(MigrationRunnerContext.SOURCE_PORT);
		m_database = m_migrationContextMap.get(MigrationRunnerContext.SOURCE_CATALOG);
		m_jdbcConnectString = m_migrationContextMap.get(MigrationRunnerContext.SOURCE_JDBC_STRING);

	}

	@Override
	public abstract boolean validateJDBCDriver();

	@Override
	public abstract boolean validateDatabase();

	/**
	 * A SQLException is printed and turned into a null result, so callers must treat null as an
	 * unreadable product name.
	 */
	public String getDatabaseProductName() {
		try {
			return m_metadata.getDatabaseProductName();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	public String getDriverName() {
		try {
			return m_metadata.getDriverName();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	public String getMetadataUserName() {
		try {
			return m_metadata.getUserName();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	public String getDatabaseProductVersion() {
		try {
			return m_metadata.getDatabaseProductVersion();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	public String getDriverVersion() {
		try {
			return m_metadata.getDriverVersion();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	public String getURL() {

		try {
			return m_metadata.getURL();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * No try block is used because DatabaseMetaData.getDriverMinorVersion and
	 * getDriverMajorVersion declare no SQLException.
	 */
	public int getDriverMinorVersion() {
		return m_metadata.getDriverMinorVersion();
	}

	public int getDriverMajorVersion() {
		return m_metadata.getDriverMajorVersion();
	}

	/**
	 * Returns -1 when the driver raises SQLException; the other database and JDBC version getters
	 * below use the same sentinel.
	 */
	public int getDatabaseMinorVersion() {
		try {
			return m_metadata.getDatabaseMinorVersion();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int getDatabaseMajorVersion() {
		try {
			return m_metadata.getDatabaseMajorVersion();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int getJDBCMajorVersion() {
		try {
			return m_metadata.getJDBCMajorVersion();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int getJDBCMinorVersion() {
		try {
			return m_metadata.getJDBCMinorVersion();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public Map<String, String> getMigrationContextMap() {
		return m_migrationContextMap;
	}

	/**
	 * Only replaces the stored map; the user, host, port and other fields filled by the
	 * constructor are not re-read.
	 */
	public void setMigrationContextMap(Map<String, String> m_migrationContextMap) {
		this.m_migrationContextMap = m_migrationContextMap;
	}

	public Connection getConnection() {
		return m_connection;
	}

	public void setConnection(Connection connection) {
		this.m_connection = connection;
	}


	/**
	 * Null until setMetadata is called; each metadata getter above dereferences it directly.
	 */
	private DatabaseMetaData m_metadata = null;



	public DatabaseMetaData getMetadata() {
		return m_metadata;
	}

	public void setMetadata(DatabaseMetaData metadata) {
		this.m_metadata = metadata;
	}

	public String getUserName() {
		return m_userName;
	}

	public String getHostName() {
		return m_hostName;
	}

	public String getDatabase() {
		return m_database;
	}

	public String getPassword() {
		return m_password;
	}

	public String getPort() {
		return m_port;
	}

	public String getJdbcConnectString() {
		return m_jdbcConnectString;
	}

	private String m_userName;
	private String m_password;
	private String m_hostName;
	private String m_port;
	private String m_database;
	private String m_jdbcConnectString;

}
