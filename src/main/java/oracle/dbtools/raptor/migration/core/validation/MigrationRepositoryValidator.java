/*
 * Checks that the migration core repository has its required tables, packages and data types. Each
 * check looks up a named query for the current connection, runs it, and treats every returned row
 * as a missing item. It records a formatted reason and solution through invalid when rows come
 * back. The connection must be set with setConnection before any check, and the missing-item
 * arrays stay null until their check has run.
 */
package oracle.dbtools.raptor.migration.core.validation;

import java.sql.Connection;
import java.text.MessageFormat;

import oracle.dbtools.raptor.migration.core.MigrationMessages;
import oracle.dbtools.raptor.migration.core.query.MigrationRepositoryValidationQueries;
import oracle.dbtools.raptor.migration.core.utils.MigrateSqlQueryExecution;
import oracle.dbtools.raptor.migration.core.utils.Strings;

public class MigrationRepositoryValidator extends MigrationValidator implements IRepositoryValidation {
	
	@Override
	public boolean validateMigrationCoreRespository() {
		
		// Non-short-circuit '|' so every check runs and reports its own problems
		if (!this.validateMigrationCoreRespositoryTables() 
				| !this.validateMigrationCoreRespositoryPackages() 
				| !this.validateMigrationCoreRespositoryDatatypes()) {
			// When several checks fail, the stored reason and solution come from the last failing
			// one. For example, failing tables and datatypes leaves the SQLMIG_1003 pair, although
			// both messages were already written out.
			return false;
		}
		return true;
	}
	
	public boolean validateMigrationCoreRespositoryTables() {
		// The rows returned are the names of missing tables, so an empty array means the check
		// passes.
		m_missedCoreReposTables = getSqlExecuteOutput(
				MigrationRepositoryValidationQueries.getValidationQuery(getConnection(), "getMigrationCoreRepositoryTables"));
		if (m_missedCoreReposTables.length > 0) {
			String errorStr = "";
			for (int i = 0; i < m_missedCoreReposTables.length; i++) {
				// Each name is followed by a newline, so {"A","B"} becomes "A", newline, "B",
				// newline, passed as the first format argument of the reason text.
				errorStr = errorStr + m_missedCoreReposTables[i] + Strings.NEW_LINE;
			}
			this.invalid(MessageFormat.format(MigrationMessages.getString("SQLMIG_1001_REASON"), errorStr),
					MigrationMessages.getString("SQLMIG_1001_SOLUTION"));
			return false;
		}

		return true;
	}


    public boolean validateMigrationCoreRespositoryPackages() {
    	
		// Same steps as the table check, with the package query and the SQLMIG_1002 messages.
		m_missedCorePackages = getSqlExecuteOutput(
				MigrationRepositoryValidationQueries.getValidationQuery(getConnection(), "getMigrationCorePackages"));

		if (m_missedCorePackages.length > 0) {
			String errorStr = "";
			for (int i = 0; i < m_missedCorePackages.length; i++) {
				errorStr = errorStr + m_missedCorePackages[i] + Strings.NEW_LINE;
			}
			this.invalid(MessageFormat.format(MigrationMessages.getString("SQLMIG_1002_REASON"), errorStr),
					MigrationMessages.getString("SQLMIG_1002_SOLUTION"));
			return false;
		}

		return true;
    	
    }
	
    public boolean validateMigrationCoreRespositoryDatatypes() {

		// Same steps as the table check, with the data-type query and the SQLMIG_1003 messages.
		m_missedCoreDatatypes = getSqlExecuteOutput(
				MigrationRepositoryValidationQueries.getValidationQuery(getConnection(), "getMigrationCoreRepositoryDataTypes"));

		if (m_missedCoreDatatypes.length > 0) {
			String errorStr = "";
			for (int i = 0; i < m_missedCoreDatatypes.length; i++) {
				errorStr = errorStr + m_missedCoreDatatypes[i] + Strings.NEW_LINE;
			}
			this.invalid(MessageFormat.format(MigrationMessages.getString("SQLMIG_1003_REASON"), errorStr),
					MigrationMessages.getString("SQLMIG_1003_SOLUTION"));

			return false;
		}

		return true;

    }

	public String[] getSqlExecuteOutput(String sqlScript) {

		// Runs against this class's own connection, the same one used to pick the query text.
		return MigrateSqlQueryExecution.executeSQLScript(sqlScript, getConnection());

	}
	
	/**
	 * Separate from MigrationConnectionValidator's connection field; the query lookup and the
	 * execution both read this one.
	 */
	private Connection m_connection;
	
	public Connection getConnection() {
		return m_connection;
	}

	public void setConnection(Connection connection) {
		this.m_connection = connection;
	}
    
    /**
     * Each array holds the rows from the latest run of its check and is null before that check
     * runs.
     */
    private String[] m_missedCoreReposTables;
    private String[] m_missedCorePackages;
    private String[] m_missedCoreDatatypes;
   
    public String[] getMissedCoreReposTables() {
		return m_missedCoreReposTables;
	}

	public String[] getMissedCorePackages() {
		return m_missedCorePackages;
	}

	public String[] getMissedCoreDatatypes() {
		return m_missedCoreDatatypes;
	}

}
