/*
 * Tests RunSQLclCommand with a ScriptExecutor whose output goes to runnerOut, on a connection
 * opened before and closed after each test. Scripts are given as text or as a stream, and the
 * tests check the rows of T, error reporting, exitMigration and the log file.
 */
package oracle.dbtools.raptor.migration.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dbtools.raptor.newscriptrunner.ScriptExecutor;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import standin.RepositoryDatabase;

class RunSQLclCommandTest {
	@TempDir
	Path dir;

	private Connection conn;
	private final ByteArrayOutputStream runnerOut = new ByteArrayOutputStream();
	private RunSQLclCommand run;

	@BeforeEach
	void open() throws Exception {
		conn = RepositoryDatabase.open();
		ScriptExecutor runner = new ScriptExecutor(conn);
		runner.setOut(runnerOut);
		// The runner's output is kept apart from the context's buffer, so the error and row text
		// ScriptExecutor writes can be checked on its own.
		run = new RunSQLclCommand(conn, new ScriptRunnerContext(new ByteArrayOutputStream()), runner);
	}

	@AfterEach
	void close() throws Exception {
		conn.close();
	}

	/**
	 * Reads the names in T sorted and joined by commas; empty when T has no rows.
	 */
	private String rows() {
		return String.join(",", MigrateSqlQueryExecution.executeSQLScript("SELECT NAME FROM T ORDER BY NAME", conn));
	}

	@Test
	void runsScriptsFromTextAndStreams() {
		// The semicolon in 'a;b' lies inside quotes, so the splitter keeps it in the value and
		// sees two statements.
		run.runScript("CREATE TABLE T (NAME VARCHAR2(20));\nINSERT INTO T VALUES ('a;b');");
		run.runScript(new ByteArrayInputStream("INSERT INTO T VALUES ('c');".getBytes(StandardCharsets.UTF_8)));

		assertEquals("a;b,c", rows());
	}

	@Test
	void reportsAFailingStatementAndGoesOn() {
		// The middle insert fails; ScriptExecutor writes Error: with the message naming the table,
		// then still runs the last insert.
		run.runScript("CREATE TABLE T (NAME VARCHAR2(20)); INSERT INTO NO_SUCH_TABLE VALUES ('x'); INSERT INTO T VALUES ('y');");

		assertTrue(runnerOut.toString(StandardCharsets.UTF_8).contains("NO_SUCH_TABLE"));
		assertEquals("y", rows());
	}

	@Test
	void stopsOnExit() {
		run.runScript("CREATE TABLE T (NAME VARCHAR2(20));");
		// After exitMigration the later script is expected to run nothing, leaving T empty.
		run.exitMigration();
		run.runScript("INSERT INTO T VALUES ('late');");

		assertEquals("", rows());
	}

	@Test
	void writesTheLogFileInTheWorkingDirectory() throws Exception {
		String userDir = System.getProperty("user.dir");
		// user.dir points at the temporary directory only while the log is written, and finally
		// restores it so other tests keep their usual working directory.
		System.setProperty("user.dir", dir.toString());
		try {
			run.initiateLogFileWriting();
			run.writeOut("migration started\n");
			run.runScript("SELECT 'answer ' || 42 FROM DUAL;");
		} finally {
			System.setProperty("user.dir", userDir);
		}

		String log = Files.readString(dir.resolve("PostgreSQLMigrationLogfile.log"));
		// The log must hold both text from writeOut and the query row the runner wrote, 'answer '
		// joined with 42.
		assertTrue(log.contains("migration started") && log.contains("answer 42"), log);
	}
}
