package oracle.dbtools.raptor.migration.core;

import java.io.InputStream;
import java.sql.Connection;

import oracle.dbtools.raptor.migration.core.utils.RunSQLclCommand;
import oracle.dbtools.raptor.newscriptrunner.ScriptExecutor;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import standin.RepositoryDatabase;

/**
 * Opens a fresh stand-in repository database with the repository schema installed, the way the
 * schema script is meant to be run.
 */
public final class TestRepository {
	private TestRepository() {
	}

	public static Connection openWithSchema() throws Exception {
		Connection conn = RepositoryDatabase.open();
		RunSQLclCommand run = new RunSQLclCommand(conn, new ScriptRunnerContext(System.out), new ScriptExecutor(conn));
		try (InputStream in = TestRepository.class.getResourceAsStream("MigrationRepository.sql")) {
			run.runScript(in);
		}
		return conn;
	}
}
