/*
 * Tests MigrateUtils against temporary directories and database connections: loading delimited
 * data files into tables, reading the project's source database into the shared migration context,
 * splitting schema lists, building the bridge connect string, and copying a script out of a jar.
 * MigrationRunnerContext holds static state, so it is cleared before each test.
 */
package oracle.dbtools.raptor.migration.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dbtools.raptor.migration.core.MigrationRunnerContext;
import oracle.dbtools.raptor.migration.core.TestRepository;
import oracle.dbtools.raptor.migration.core.scriptrunner.commands.Messages;
import oracle.dbtools.raptor.newscriptrunner.ScriptExecutor;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import standin.RepositoryDatabase;

class MigrateUtilsTest {
	@TempDir
	Path dir;

	@BeforeEach
	void freshContext() {
		// Clearing the current context keeps entries set by one test, such as the source database
		// or the script paths, out of the next.
		MigrationRunnerContext.setCurrentMigrationContext(null);
	}

	@Test
	void loadsOfflineDataFiles() throws Exception {
		try (Connection conn = RepositoryDatabase.open()) {
			MigrateSqlQueryExecution.executeSQL("CREATE TABLE EMP (ID NUMBER, NAME VARCHAR2(30), NOTES CLOB)", conn);
			MigrateSqlQueryExecution.executeSQL("CREATE TABLE DEPT (ID NUMBER, NAME VARCHAR2(30), CODE CHAR(2))", conn);
			// emp.dat separates fields with <EOFD> and ends records with <EORD>; the expected rows
			// show the leading x is not loaded, so ID gets 1, NAME Ann and NOTES first note, and a
			// | inside a value stays as text.
			Files.writeString(dir.resolve("emp.dat"), "x<EOFD>1<EOFD>Ann<EOFD>first note<EORD>\nx<EOFD>3000000000<EOFD>Bob<EOFD>a | b<EORD>\n");
			// dept.dat has no markers, so its lines are split on |; the line without one is
			// expected to be left out, giving 2 rows.
			Files.writeString(dir.resolve("dept.dat"), "10|Sales|SA\n20|Ops|OP\nno fields here\n");
			HashMap<String, String> tableToFile = new HashMap<>(Map.of("EMP", "emp.dat", "DEPT", "dept.dat"));

			// The query picks the tables to load and tableToFile pairs each with its file; one
			// message per table comes back, compared as a set so their order does not matter.
			List<String> messages = MigrateUtils.loadOfflineData(conn, dir, tableToFile,
					"SELECT TABLE_NAME FROM USER_TABLES WHERE TABLE_NAME IN ('EMP','DEPT')");

			assertEquals(Set.of("2 rows inserted in EMP from file emp.dat", "2 rows inserted in DEPT from file dept.dat"), Set.copyOf(messages));
			try (ResultSet rs = conn.createStatement().executeQuery("SELECT ID, NAME, NOTES FROM EMP ORDER BY ID")) {
				rs.next();
				assertEquals(1L, rs.getLong(1));
				assertEquals("Ann", rs.getString(2));
				// getSubString(1, 10) reads ten characters from position 1, which is all of "first
				// note".
				assertEquals("first note", rs.getClob(3).getSubString(1, 10));
				rs.next();
				// 3000000000 is beyond the int range, so reading it back with getLong checks the
				// loader kept the number whole.
				assertEquals(3000000000L, rs.getLong(1));
				assertEquals("a | b", rs.getString(3));
			}
			assertEquals("Sales,Ops", String.join(",", MigrateSqlQueryExecution.executeSQLScript("SELECT NAME FROM DEPT WHERE ID IN (10, 20) ORDER BY ID", conn)));
			// The CHAR(2) codes must come back as SA and OP with no padding.
			assertEquals("SA,OP", String.join(",", MigrateSqlQueryExecution.executeSQLScript("SELECT CODE FROM DEPT ORDER BY ID", conn)));
		}
	}

	@Test
	void readsTheSourceDatabaseOnce() throws Exception {
		try (Connection conn = TestRepository.openWithSchema()) {
			// Before any project row exists the lookup gives null.
			assertNull(MigrateUtils.getSourceDb(conn));
			MigrateSqlQueryExecution.executeUpdateSQL("INSERT INTO MD_PROJECTS (SOURCE_DATABASE) VALUES ('postgresql')", conn);

			assertEquals("postgresql", MigrateUtils.getSourceDb(conn));
			// Besides returning the value as stored, the call puts it uppercased into the context
			// map under SOURCE_DATABASE.
			assertEquals("POSTGRESQL", MigrationRunnerContext.getInstance().getMigrationContextMap().get(MigrationRunnerContext.SOURCE_DATABASE));
			// A second call gives null though the row is still there, so the database is read once
			// per context.
			assertNull(MigrateUtils.getSourceDb(conn));
		}
	}

	@Test
	void splitsSchemasAndBuildsTheBridgeString() {
		// Splitting is on commas outside double quotes; leading spaces are dropped but the space
		// after the quoted name stays, giving "\"a,b\" ".
		assertEquals(List.of("hr", "\"a,b\" ", "scott"), MigrateUtils.getSchemas("hr, \"a,b\" ,scott"));
		// A trailing comma yields a final empty entry.
		assertEquals(List.of("hr", ""), MigrateUtils.getSchemas("hr,"));
		// Arguments go user, password, database type, host, port, database; user and password are
		// bracketed in front of the JDBC URL.
		assertEquals("[user=u,password=p]jdbc:postgresql://h:5432/db", MigrateUtils.getJDBCBridgeConnStr("u", "p", "postgresql", "h", "5432", "db"));
	}

	@Test
	void extractsAScriptFileOutOfAJarOnce() throws Exception {
		Path jar = dir.resolve("scripts.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar.toFile()))) {
			out.putNextEntry(new ZipEntry("scripts/extract.sh"));
			out.write("echo extract".getBytes(StandardCharsets.UTF_8));
		}
		Path target = Files.createDirectory(dir.resolve("out"));
		Map<String, String> ctxmap = MigrationRunnerContext.getInstance().getMigrationContextMap();
		ctxmap.put(MigrationRunnerContext.EXTRACT_SCRIPT_DIRECTORY, target.toString());
		// The context map names the jar entry and the target directory; the file is expected under
		// the entry's last path part, extract.sh.
		ctxmap.put(MigrationRunnerContext.EXTRACT_SCRIPT_FILE, "scripts/extract.sh");
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		try (Connection conn = RepositoryDatabase.open()) {
			RunSQLclCommand run = new RunSQLclCommand(conn, new ScriptRunnerContext(written), new ScriptExecutor(conn));
			Path file = target.resolve("extract.sh");

			MigrateUtils.extractFileFromJar(run, jar.toString());
			assertEquals("echo extract", Files.readString(file));
			// The first run writes the file and prints the generated message with the file path
			// put in for {0}.
			assertEquals(Messages.getString("MIG_HELP_OFFLINE_FILE_GENERATED").replace("{0}", file.toString()) + System.lineSeparator(), written.toString(StandardCharsets.UTF_8));

			written.reset();
			Files.writeString(file, "edited");
			// The second run must leave the edited file as it is and print the exists message
			// instead.
			MigrateUtils.extractFileFromJar(run, jar.toString());
			assertEquals("edited", Files.readString(file));
			assertEquals(Messages.getString("MIG_HELP_OFFLINE_FILE_EXISTS").replace("{0}", file.toString()) + System.lineSeparator(), written.toString(StandardCharsets.UTF_8));
		}
	}
}
