/*
 * Checks MigrationRepositoryValidator on three repositories: an empty schema, one with the tables
 * TestRepository installs, and one where the package and type names exist too. The validator
 * writes a line for each missing object through its RunSQLclCommand and keeps a reason and
 * solution, which for the empty schema belong to code SQLMIG-1003.
 */
package oracle.dbtools.raptor.migration.core.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.migration.core.MigrationMessages;
import oracle.dbtools.raptor.migration.core.TestRepository;
import oracle.dbtools.raptor.migration.core.utils.MigrateSqlQueryExecution;
import oracle.dbtools.raptor.migration.core.utils.RunSQLclCommand;
import oracle.dbtools.raptor.newscriptrunner.ScriptExecutor;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import standin.RepositoryDatabase;

class MigrationRepositoryValidatorTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Builds a validator on the connection with a RunSQLclCommand whose context writes into out,
	 * where the tests read the messages.
	 */
	private MigrationRepositoryValidator validator(Connection conn) {
		MigrationRepositoryValidator validator = new MigrationRepositoryValidator();
		validator.setConnection(conn);
		validator.setRunSQLcl(new RunSQLclCommand(conn, new ScriptRunnerContext(out), new ScriptExecutor(conn)));
		return validator;
	}

	@Test
	void namesEveryMissingObjectOfAnEmptySchema() throws Exception {
		try (Connection conn = RepositoryDatabase.open()) {
			MigrationRepositoryValidator validator = validator(conn);

			assertFalse(validator.validateMigrationCoreRespository());
			String written = out.toString(StandardCharsets.UTF_8);
			// Each missing object must be named: the MD_PROJECTS table, both packages and both
			// collection types.
			for (String name : new String[] { "MD_PROJECTS", "MIG_EXTRACTS_PKG", "MIG_EXTRACTS_KGE_PKG", "DATA_SCRIPT", "BRIDGECOMMANDSARRAY" }) {
				assertTrue(written.contains(name), name);
			}
			// The solution text of each code from 1001 to 1003 must be written.
			for (String code : new String[] { "1001", "1002", "1003" }) {
				assertTrue(written.contains(MigrationMessages.getString("SQLMIG_" + code + "_SOLUTION")), code);
			}
			// The reason kept is the one for code 1003, paired with that code's solution.
			assertTrue(validator.getReason().orElseThrow().startsWith("SQLMIG-1003"));
			assertEquals(MigrationMessages.getString("SQLMIG_1003_SOLUTION"), validator.getSolution().orElseThrow());
		}
	}

	@Test
	void passesTheTablesOnceTheSchemaIsInstalled() throws Exception {
		try (Connection conn = TestRepository.openWithSchema()) {
			MigrationRepositoryValidator validator = validator(conn);

			assertTrue(validator.validateMigrationCoreRespositoryTables());
			assertEquals(0, validator.getMissedCoreReposTables().length);
			// With the tables alone the full check still fails, and exactly two packages are
			// reported missing.
			assertFalse(validator.validateMigrationCoreRespository());
			assertEquals(2, validator.getMissedCorePackages().length);
		}
	}

	@Test
	void passesACompleteRepository() throws Exception {
		try (Connection conn = TestRepository.openWithSchema()) {
			// Empty schemas and array domains supply objects under the package and type names the
			// validator looks for.
			for (String ddl : new String[] { "CREATE SCHEMA MIG_EXTRACTS_PKG", "CREATE SCHEMA MIG_EXTRACTS_KGE_PKG",
					"CREATE DOMAIN DATA_SCRIPT AS VARCHAR(4000) ARRAY", "CREATE DOMAIN BRIDGECOMMANDSARRAY AS VARCHAR(4000) ARRAY" }) {
				MigrateSqlQueryExecution.executeSQL(ddl, conn);
			}
			MigrationRepositoryValidator validator = validator(conn);

			assertTrue(validator.validateMigrationCoreRespository());
			// A passing check writes nothing at all.
			assertEquals("", out.toString(StandardCharsets.UTF_8));
		}
	}
}
