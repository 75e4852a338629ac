/*
 * Checks that validation queries are looked up by id on a fresh repository connection, and that
 * unknown ids give null rather than an exception.
 */
package oracle.dbtools.raptor.migration.core.query;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import standin.RepositoryDatabase;

class QueryFilesTest {

	@Test
	void findsQueriesById() throws Exception {
		try (Connection conn = RepositoryDatabase.open()) {
			String sql = MigrationRepositoryValidationQueries.getValidationQuery(conn, "getMigrationCorePackages");
			// The SQL text itself is the failure message, so a mismatch shows what the id resolved
			// to.
			assertTrue(sql.startsWith("SELECT") && sql.contains("'MIG_EXTRACTS_KGE_PKG'"), sql);

			assertNull(MigrationRepositoryValidationQueries.getValidationQuery(conn, "noSuchQuery"));
			// The second query set is also expected to answer null for an id it lacks.
			assertNull(OracleQueries.getOracleQuery(conn, "anything"));
		}
	}
}
