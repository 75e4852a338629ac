/*
 * Drives MigrateCommand the way the host does, through beginEvent, handleEvent and endEvent, with
 * a context writing into a byte buffer, and compares the captured text. The tests cover
 * registration through ServiceLoader, the show and report subcommands, lines the command must
 * leave alone, and the help text both directly and through ExampleHost.
 */
package oracle.dbtools.raptor.migration.core.scriptrunner.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import oracle.dbtools.extension.SQLCLService;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import standin.ExampleHost;
import standin.RepositoryDatabase;

class MigrateCommandTest {
	private static final String LS = System.lineSeparator();

	private Connection conn;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ScriptRunnerContext ctx = new ScriptRunnerContext(out);
	private final MigrateCommand command = new MigrateCommand();

	@BeforeEach
	void open() throws Exception {
		conn = RepositoryDatabase.open();
	}

	@AfterEach
	void close() throws Exception {
		conn.close();
	}

	/**
	 * Runs one line through the three listener calls in the host's order and returns handleEvent's
	 * answer; the buffer is reset first, so output() holds only this line's text.
	 */
	private boolean type(String line) {
		out.reset();
		command.beginEvent(conn, ctx, () -> line);
		boolean taken = command.handleEvent(conn, ctx, () -> line);
		command.endEvent(conn, ctx, () -> line);
		return taken;
	}

	private String output() {
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void isRegisteredWithTheHost() {
		// ServiceLoader finds the command only if it is listed as an SQLCLService provider on the
		// class path; orElseThrow fails the test when it is not.
		SQLCLService service = ServiceLoader.load(SQLCLService.class).stream().map(ServiceLoader.Provider::get)
				.filter(s -> s instanceof MigrateCommand).findFirst().orElseThrow();

		assertEquals(MigrateCommand.class, service.getCommandListener());
		assertEquals("MIGRATE", ((MigrateCommand) service).getCommand());
		assertEquals("DB Migration command", service.getExtensionName());
		assertEquals("0.1.0.0.0", service.getExtensionVersion());
	}

	@Test
	void showsSchemasAndLeavesOtherText() {
		assertTrue(type("migrate show captured schemas"));
		assertEquals("Show Captured Schemas here" + LS, output());
		// Leading and trailing spaces, the shortened keyword MIGR in capitals and runs of spaces
		// between words must all be accepted.
		assertTrue(type("  MIGR show   deployed schemas "));
		assertEquals("Show Deployed Schemas here" + LS, output());

		assertFalse(type("select 1 from dual"));
		// migrates is refused although it begins with migrate, so the keyword must end at a word
		// boundary; neither refused line may write anything.
		assertFalse(type("migrates show captured schemas"));
		assertEquals("", output());
	}

	@Test
	void answersHelpInTheHost() throws Exception {
		ByteArrayOutputStream hostOut = new ByteArrayOutputStream();
		// The host reads help migrate and then exit, and everything it prints must contain the
		// command's whole help text.
		ExampleHost.run(conn, new BufferedReader(new StringReader("help migrate\nexit\n")), new PrintStream(hostOut, true, StandardCharsets.UTF_8));

		String help = command.getHelp();
		assertTrue(help.contains("migrate show captured schemas") && help.contains("migrate report <directory>"));
		assertTrue(hostOut.toString(StandardCharsets.UTF_8).contains(help));
	}

	@Test
	void reportsOnePhaseOrAll() {
		assertTrue(type("mig report capture /tmp/reports"));
		assertEquals("Report Directory:  /tmp/reports" + LS + "Capture Report Not Implemented." + LS, output());

		assertTrue(type("migrate report deploy /data/generate"));
		assertEquals("Report Directory:  /data/generate" + LS + "Deploy Report Not Implemented." + LS, output());

		assertTrue(type("migrate report /tmp/reports"));
		// With no phase, the expected text has no directory line, only the five not-implemented
		// lines in the order capture, convert, generate, deploy, datamove; the common suffix is
		// stripped to compare just the phase names.
		assertEquals("Capture,Convert,Generate,Deploy,Datamove", output().lines()
				.map(l -> l.replace(" Report Not Implemented.", "")).collect(Collectors.joining(",")));
	}

	@Test
	void showsHelpForAMalformedReport() {
		// A report with a phase but no directory is still taken, yet answers with the help text
		// instead of a report.
		assertTrue(type("migrate report convert"));
		assertEquals(command.getHelp() + LS, output());
	}
}
