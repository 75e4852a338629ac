/*
 * Exercises MigrateSqlQueryExecution's static helpers on a fresh RepositoryDatabase connection:
 * plain statements, updates, multi-row and single-value reads, calls that return an array, and
 * behaviour on failing SQL.
 */
package oracle.dbtools.raptor.migration.core.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import standin.RepositoryDatabase;

public class MigrateSqlQueryExecutionTest {

	/**
	 * Public and static so the database can bind it as a stored function by class and method name;
	 * its array is what both calls below must return.
	 */
	public static String[] dataScript() {
		return new String[] { "CREATE TABLE A (X NUMBER);", "INSERT INTO A VALUES (1);" };
	}

	@Test
	void executesUpdatesAndReadsBack() throws Exception {
		try (Connection conn = RepositoryDatabase.open()) {
			MigrateSqlQueryExecution.executeSQL("CREATE TABLE T (NAME VARCHAR2(20))", conn);
			MigrateSqlQueryExecution.executeUpdateSQL("INSERT INTO T VALUES ('b')", conn);
			MigrateSqlQueryExecution.executeUpdateSQL("INSERT INTO T VALUES ('a')", conn);

			// Values come back row by row in query order, so ORDER BY gives a before b although b
			// was inserted first.
			assertArrayEquals(new String[] { "a", "b" }, MigrateSqlQueryExecution.executeSQLScript("SELECT NAME FROM T ORDER BY NAME", conn));
			// COUNT(*) comes back as text, here "2" for the two inserted rows.
			assertEquals("2", MigrateSqlQueryExecution.executeReturnOneColumn("SELECT COUNT(*) FROM T", conn));
		}
	}

	@Test
	void returnsTheOutCollectionOfACall() throws Exception {
		try (Connection conn = RepositoryDatabase.open()) {
			MigrateSqlQueryExecution.executeSQL("CREATE SCHEMA MIG_EXTRACTS_PKG", conn);
			// Creating the schema first lets the alias live under MIG_EXTRACTS_PKG, so the call
			// text uses the package-qualified name.
			MigrateSqlQueryExecution.executeSQL("CREATE ALIAS MIG_EXTRACTS_PKG.GET_DATA_SCRIPT FOR \""
					+ MigrateSqlQueryExecutionTest.class.getName() + ".dataScript\"", conn);

			String call = "{? = call MIG_EXTRACTS_PKG.GET_DATA_SCRIPT()}";
			assertArrayEquals(dataScript(), MigrateSqlQueryExecution.getSQLScripts(call, conn));
			// Both helpers take the same {? = call ...} form and are expected to return the
			// function's array unchanged.
			assertArrayEquals(dataScript(), MigrateSqlQueryExecution.getOnlinePostgresqlBridgeCommands(call, conn));
		}
	}

	@Test
	void aFailingStatementGivesNullAndReleasesTheLock() throws Exception {
		try (Connection conn = RepositoryDatabase.open()) {
			// A query on a missing table and a call to a missing function each give null instead
			// of throwing, and the bad DDL after them passes without an exception.
			assertNull(MigrateSqlQueryExecution.executeReturnOneColumn("SELECT X FROM NO_SUCH_TABLE", conn));
			assertNull(MigrateSqlQueryExecution.getSQLScripts("{? = call NO_SUCH_FUNCTION()}", conn));
			MigrateSqlQueryExecution.executeSQL("CREATE TABLE NO SUCH SYNTAX", conn);

			// This query checks the lock was given back after the failures: LockManager.lock on a
			// still-held lock waits five seconds and then fails.
			assertEquals("1", MigrateSqlQueryExecution.executeReturnOneColumn("SELECT 1 FROM DUAL", conn));
		}
	}
}
