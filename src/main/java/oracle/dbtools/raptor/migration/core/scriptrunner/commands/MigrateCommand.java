/*
 * Adds a MIGRATE command to the script runner. handleEvent trims each statement and tests it
 * against four show-schemas patterns and a report pattern. The show forms write one line to the
 * context, and report forms go to MigrateCmdParser. beginEvent loads the work-area defaults into a
 * per-instance map. The remaining overrides identify the command and extension and supply help
 * text from the Messages bundle.
 */
package oracle.dbtools.raptor.migration.core.scriptrunner.commands;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.extension.SQLCLService;
import oracle.dbtools.raptor.migration.core.MigrationRunnerContext;
import oracle.dbtools.raptor.migration.core.scriptrunner.MigrateCmdParser;
import oracle.dbtools.raptor.migration.core.utils.MigrateCmdHelper;
import oracle.dbtools.raptor.newscriptrunner.CommandListener;
import oracle.dbtools.raptor.newscriptrunner.IHelp;
import oracle.dbtools.raptor.newscriptrunner.ISQLCommand;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

public class MigrateCommand extends CommandListener implements SQLCLService, IHelp {

	public static final String LS = System.getProperty("line.separator");
	
	/**
	 * Each pattern must match the whole trimmed statement, because String.matches anchors both
	 * ends. The prefix accepts mig, migr, migra, migrat or migrate in any case, followed by
	 * whitespace. So "MIGR show captured schemas" matches, but "migrate show captured schemas now"
	 * does not.
	 */
	public static final String SHOWCAPTURED = "(?i:mig(?:|r|ra|rat|rate))\\s+(?i:show\\s+captured\\s+schemas)";
	public static final String SHOWCONVERTED = "(?i:mig(?:|r|ra|rat|rate))\\s+(?i:show\\s+converted\\s+schemas)";
	public static final String SHOWGENERATED = "(?i:mig(?:|r|ra|rat|rate))\\s+(?i:show\\s+generated\\s+schemas)";
	public static final String SHOWDEPLOYED = "(?i:mig(?:|r|ra|rat|rate))\\s+(?i:show\\s+deployed\\s+schemas)";
	public static final String COMMAND = "MIGRATE";
	
	private String VERSION = "0.1.0.0.0";
	private String NAME = "DB Migration command";
	private String DESC = "Enable Database Migration in SQLcl";
	
	/**
	 * Enter associated class CommandListener
	 * 
	 * @return migrate scriptrunner class
	 */
	@Override
	public Class<? extends CommandListener> getCommandListener() {
		// Returns the runtime class, so a subclass registers itself rather than MigrateCommand.
		return this.getClass();
	}

	/**
	 * Handle EVENTS from Scriptrunner
	 * 
	 * @param conn
	 *            jdbc connection for connection repository
	 * @param ctx
	 *            script runner to enable console output
	 * @param cmd
	 *            command
	 * @return false if not recognized
	 */
	@Override
	public boolean handleEvent(Connection conn, ScriptRunnerContext ctx, ISQLCommand cmd) {
		// Trimming lets statements with leading or trailing blanks still pass the anchored
		// patterns below.
		String migcmd = cmd.getSql().trim();

		if (migcmd.matches(SHOWCAPTURED)) {
			ctx.write("Show Captured Schemas here" + LS);
			return true;
		}
		if (migcmd.matches(SHOWCONVERTED)) {
			ctx.write("Show Converted Schemas here" + LS);
			return true;
		}
		if (migcmd.matches(SHOWGENERATED)) {
			ctx.write("Show Generated Schemas here" + LS);
			return true;
		}
		if (migcmd.matches(SHOWDEPLOYED)) {
			ctx.write("Show Deployed Schemas here" + LS);
			return true;
		}
		// The report pattern is built from MigrateCmdHelper constants. The optional group accepts
		// the bare report keyword or any arguments after whitespace.
		if (migcmd.matches(MigrateCmdHelper.MIGRATE + "\\s+" + MigrateCmdHelper.REPORT + "(\\s+.*)?")) {
			MigrateCmdParser parser = new MigrateCmdParser(conn, ctx, migcmd, MigrationRunnerContext.getInstance());
			// Help is written only when processReport returns the SHOW_HELP code. Either way the
			// statement counts as handled and true is returned.
			if (parser.processReport() == MigrateCmdParser.ReturnType.SHOW_HELP.getEnumReturnType()) {
				ctx.write(getHelp() + LS);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Set up the migration environment and variables required
	 */
	@Override
	public void beginEvent(Connection conn, ScriptRunnerContext ctx, ISQLCommand cmd) {
		
		// Each run overwrites these keys with the work-area defaults.
		m_migrationContext.put(project_name, m_projectName);
		m_migrationContext.put(script_directory, m_localDirectory);
		m_migrationContext.put(schema_names, m_schameNames);
		
	}

	@Override
	public void endEvent(Connection conn, ScriptRunnerContext ctx, ISQLCommand cmd) {
		
	}

	@Override
	public String getCommand() {
		return COMMAND;
	}

	@Override
	public String getHelp() {
		
		// handleEvent writes this same text when the report parser asks for help.
		return Messages.getString("MigrateCommand.1"); //$NON-NLS-1$
	}

	@Override
	public boolean isSqlPlus() {
		return false;
	}
	
	@Override
	public String getExtensionDescription() {
		return DESC;
	}

	@Override
	public String getExtensionName() {
		return NAME;
	}

	@Override
	public String getExtensionVersion() {
		return VERSION;
	}

	/**
	 * Migration Context, all the environment variables used for a particular migration project
	 */
	private Map<String,String> m_migrationContext = new HashMap<String,String>();
	/**
	 * Keys under which beginEvent stores values in m_migrationContext. The map is an instance
	 * field, so each MigrateCommand object keeps its own.
	 */
	public static final String project_name = "ProjectName";
	public static final String script_directory = "ScriptDirectory";
	public static final String source_jdbc_conn = "JDBCCON";
	public static final String schema_names = "SchemaNames";
	
	/**
	 * Work Area
	 */
	private String m_projectName = "POSTGRESQL_PROJECT";
	/**
	 * Instance fields are initialized at construction, before any method runs, so beginEvent sees
	 * these values even though they are declared after it.
	 */
	private String m_localDirectory = "/tmp";
	private String m_schameNames = "public";
	
}
