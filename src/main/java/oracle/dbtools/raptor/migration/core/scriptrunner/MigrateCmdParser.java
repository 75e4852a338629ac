/*
 * Recognises SQLcl migrate commands with case-insensitive regular expressions that accept
 * abbreviated keywords, and runs the report part itself. The constructor stores the connection,
 * script context, raw command text and migration context, and builds one RunSQLclCommand that
 * every report executor created here shares. processReport tests the whole command against two
 * report shapes, prints the directory, starts the matching executor and returns an int code from
 * ReturnType. Fragment constants compose into the larger command patterns declared further down.
 */
package oracle.dbtools.raptor.migration.core.scriptrunner;

import java.sql.Connection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dbtools.raptor.migration.core.MigrateCmdExecutor;
import oracle.dbtools.raptor.migration.core.MigrationRunnerContext;
import oracle.dbtools.raptor.migration.core.scriptrunner.actions.MigrateReportCaptureCmd;
import oracle.dbtools.raptor.migration.core.scriptrunner.actions.MigrateReportCmd;
import oracle.dbtools.raptor.migration.core.scriptrunner.actions.MigrateReportConvertCmd;
import oracle.dbtools.raptor.migration.core.scriptrunner.actions.MigrateReportDataMoveCmd;
import oracle.dbtools.raptor.migration.core.scriptrunner.actions.MigrateReportDeployCmd;
import oracle.dbtools.raptor.migration.core.scriptrunner.actions.MigrateReportGenerateCmd;
import oracle.dbtools.raptor.migration.core.utils.RunSQLclCommand;
import oracle.dbtools.raptor.newscriptrunner.ScriptExecutor;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

public class MigrateCmdParser {

	// Extending basic migrate command syntax
	protected static final String MIGRATE = "(?i:mig(?:|r|ra|rat|rate))";
	/**
	 * Each keyword fragment lists every prefix from a short stem up to the full word, so "inst",
	 * "insta" and "INSTALL" all match; the empty first alternative makes the bare stem valid on
	 * its own.
	 */
	protected static final String INSTALL = "(?i:ins(?:|t|ta|tal|tall))";
	protected static final String UNINSTALL = "(?i:uni(?:|n|ns|nst|nsta|nstal|nstall))";
	protected static final String REPOSITORY = "(?i:repo(?:|s|si|sit|sito|sitor|sitory))";
	
	// mig help
	protected static final String MIGHELP = MIGRATE+"\\s+(?i:help)";
	// mig help [command]
	protected static final String MIGHELPCMD = MIGRATE+"\\s+(?i:help)\\s+(?:"+INSTALL+"|"+UNINSTALL+"|(?i:capt(?:|u|ur|ure))|(?i:conv(?:|e|er|ert))|(?i:trans(?:|l|la|lat|late))|(?i:gen(?:|e|er|era|erat|erate))|(?i:dep(?:|l|lo|loy))|(?i:data(?:|l|lo|loa|load))|(?i:clean)|(?i:off|offline)|(?i:preview))";
	
	
	protected static final String CAPTURE = "(?i:capt(?:|u|ur|ure))";
	protected static final String SOURCE = "(?i:(?:src|source_connect))";
	protected static final String CONVERT = "(?i:conv(?:|e|er|ert))";
	protected static final String TRANSLATE = "(?i:trans(?:|l|la|lat|late))";
	protected static final String GENERATE = "(?i:gen(?:|e|er|era|erat|erate))";
	protected static final String DEPLOY = "(?i:dep(?:|l|lo|loy))";
	protected static final String DATALOAD = "(?i:data(?:|l|lo|loa|load))";

	protected static final String TARGET = "(?i:(?:tgt|target_connect))";
	/**
	 * Greedy groups split on the last usable separators: "scott/tiger@host:1521/db" gives user
	 * "scott", password "tiger" and "host:1521/db", because later slashes have no "@" after them.
	 */
	protected static final String TARGET_CONNECT = "((.+)/(.+)@(.+))";
	protected static final String DIRECTORY = "(?i:dir|directory)";
	protected static final String METADATA_OR_DATA = "(?i:md|metadata|data)";
	protected static final String METADATA = "(?i:md|metadata)";
	/**
	 * Accepts "/" alone, Unix paths whose segments are a slash, any one character, then letters,
	 * digits, "_" or "-", or Windows paths with an optional drive letter and backslash segments,
	 * such as "C:\work\rpt\"; spaces are never accepted.
	 */
	protected static final String PATH = "((/|(/.[a-zA-Z0-9_-]+)+)|(([a-zA-Z]:)?(\\\\[a-zA-Z0-9_.-]+)+\\\\?))";

	// extract create postgres project 'name' src_connect '[user=...,password=...]jdbc:postgresql://host:port/db' directory <path>
	protected static final String MIGCREATE_PROJECT = MIGRATE+"\\s+(?i:extract)\\s+(?i:create)"
			+ "\\s+(?i:(?:postgres|postgresq|postgresql|netezza))\\s+(?i:project)\\s+('\\w+')"
			+ "\\s+(?i:(?:src|sour(?:|c|ce))(_(?:conn|conne|connec|connect))?)\\s+('\\[user=(.+),password=(.+)\\]jdbc:(.+)://(\\w+):(\\d+)/(.+)')"
			+ "\\s+(?i:directory)\\s+(?:('(/[^/]+/?)+')|"
			+ "('([a-zA-Z]:)?(\\\\[a-zA-Z0-9_.-]+)+\\\\?'))";

	protected static final String SCHEMAS = "(?i:schemas)";
	/**
	 * Comma-separated names without spaces, such as "hr,sales"; the character class also excludes
	 * a literal "+".
	 */
	protected static final String SCHEMALST = "([^,\\s+]+)(,([^,\\s+]+))*";
	/**
	 * Lookbehind pattern meant for find(): it returns the rest of the line after "target_connect",
	 * so "target_connect a/b@c" yields " a/b@c" with its leading space.
	 */
	protected static final String TGT_CONN_STR = "(?<=(?i:target_connect)).*";
	protected static final String SSH = "(?i:ssh)";
	/**
	 * For "u/p@host:22" the groups give user "u", password "p", host "host" and a numeric port
	 * "22".
	 */
	protected static final String SSH_CONNECT = "((.+)/(.+)@(.+):(\\d+))"; // user/password@host:port
	protected static final String STATUS = "(?i:status)";
	protected static final String REPORT = "(?i:report)";
	protected static final String CLEAN = "(?i:clean)";
	protected static final String EXTTABLE = "(?i:ext(?:|ernal)_tab(?:|le))";
	
	protected static final String LS = System.getProperty("line.separator");
	/**
	 * The whole schemas clause is optional, but when present it must be followed by whitespace, so
	 * it cannot end the command.
	 */
	protected static final String OPTIONAL_SCHEMAS = "(\\s+(?i:schemas)\\s+([^,\\s+]+)(,([^,\\s+]+))*\\s+)?";

	// support migration command
	protected MigrationRunnerContext m_migrationContext;
	/**
	 * Built once in the constructor and handed to every report executor, so they all run through
	 * the same connection and script context.
	 */
	protected RunSQLclCommand m_runSQLclCommand;
	protected Map<String, String> m_migrationContextMap;
	
	protected final Connection migrConn;
	protected final ScriptRunnerContext scriptCtx;
	protected final String migrCmd; 

	/**
	 * migctx must be non-null because its map is read here; the ScriptExecutor is built on the
	 * same connection as the RunSQLclCommand.
	 */
	public MigrateCmdParser(Connection conn, ScriptRunnerContext ctx, String migcmd, MigrationRunnerContext migctx) {
		this.migrConn = conn;
		this.scriptCtx = ctx;
		this.migrCmd = migcmd;
		this.m_migrationContext = migctx;
		this.m_migrationContextMap = migctx.getMigrationContextMap();
		this.m_runSQLclCommand = new RunSQLclCommand(conn, ctx, new ScriptExecutor(conn));
	}
	
	/**
	 * String.matches requires the entire command to match, so leading or trailing whitespace makes
	 * both report shapes fail and SHOW_HELP is returned.
	 */
	public int processReport() {
		
		if (migrCmd.matches(MIGRATE+"\\s+"+REPORT+"(\\s+(?:"+CAPTURE+"|"+CONVERT+"|"+GENERATE+"|"+DEPLOY+"|"+DATALOAD+"))\\s+"+PATH)) {
			// Lookahead with a capturing group: find() stops before a stage keyword, and the empty
			// first alternative makes the group hold only the stem, e.g. "capt" for "capture".
			String larp = "(?=("+CAPTURE+"|"+CONVERT+"|"+GENERATE+"|"+DEPLOY+"|"+DATALOAD+"))";
			Pattern ptrn = Pattern.compile(larp);
			Matcher m = ptrn.matcher(migrCmd);
			String str = "";

			// extract report directory
			String lbrp = "(?<="+CAPTURE+"|"+CONVERT+"|"+GENERATE+"|"+DEPLOY+"|"+DATALOAD+")\\s+(.+)";
			Pattern ptrnd = Pattern.compile(lbrp);
			Matcher md = ptrnd.matcher(migrCmd);
			String dir = "";
			if (md!=null && md.find()) {
				dir = md.group(0);
				scriptCtx.write("Report Directory: "+dir+LS);
			}
			
			// Only the first stage keyword is used because each branch breaks after running its
			// executor; the command shape guarantees it comes before the path, so path text such
			// as "/data" is not reached.
			while (m!=null && m.find()) {
				str = m.group(1).replaceAll("^\\s+", "");
				// Stems do not overlap, so the order of these checks cannot change which executor
				// runs.
				if (str.matches(CAPTURE)) {
					MigrateCmdExecutor mce = new MigrateReportCaptureCmd(m_runSQLclCommand);
					mce.execute();
					break;
				}
				if (str.matches(CONVERT)) {
					MigrateCmdExecutor mce = new MigrateReportConvertCmd(m_runSQLclCommand);
					mce.execute();
					break;
				}
				if (str.matches(GENERATE)) {
					MigrateCmdExecutor mce = new MigrateReportGenerateCmd(m_runSQLclCommand);
					mce.execute();
					break;
				}
				if (str.matches(DEPLOY)) {
					MigrateCmdExecutor mce = new MigrateReportDeployCmd(m_runSQLclCommand);
					mce.execute();
					break;
				}
				if (str.matches(DATALOAD)) {
					MigrateCmdExecutor mce = new MigrateReportDataMoveCmd(m_runSQLclCommand);
					mce.execute();
					break;
				}
			}			
			// Returned even if no executor ran, since the full-command match already accepted the
			// syntax.
			return ReturnType.SYNTAX_PROCESSED.getEnumReturnType();
		}
		else if (migrCmd.matches(MIGRATE+"\\s+"+REPORT+"\\s+"+PATH)) {
			MigrateCmdExecutor mce = new MigrateReportCmd(m_runSQLclCommand);
			mce.execute();
			return ReturnType.SYNTAX_PROCESSED.getEnumReturnType();
		}
		else
			return ReturnType.SHOW_HELP.getEnumReturnType();
	}
	
	/**
	 * Integer codes 1 to 4 that callers receive instead of the enum constants.
	 */
	public enum ReturnType {
		SYNTAX_PROCESSED(1),
		SHOW_HELP(2),
		SHOW_ERRORS(3),
		INVALID_SRCDB(4);

		private final int returnValue;

		ReturnType(int levelCode) {
			this.returnValue = levelCode;
		}
		
		public int getEnumReturnType() {
			return this.returnValue;
		}
	}
		
	/**
	 * Defaults to SYNTAX_PROCESSED and changes only through setReturnType; processReport returns
	 * its code directly and leaves this field untouched.
	 */
	private ReturnType m_returnType = ReturnType.SYNTAX_PROCESSED;
	
	public int getReturnType() {
		return m_returnType.getEnumReturnType();
	}
	
	public void setReturnType(ReturnType type) {
		m_returnType = type;
	}
	
	// Patterns
	protected static final String SRCDB = MIGRATE+"\\s+(?:"+INSTALL+"|"+UNINSTALL+"|(?i:capt(?:|u|ur|ure))|(?i:conv(?:|e|er|ert))|(?i:gen(?:|e|er|era|erat|erate))|(?i:dep(?:|l|lo|loy))|(?i:data(?:|l|lo|loa|load)))";
	/**
	 * Matches install or uninstall with no trailing arguments when used with matches().
	 */
	protected static final String MIGINSTUN = MIGRATE+"\\s+(?:"+INSTALL+"|"+UNINSTALL+")";

	// Migrate common
	protected static final String MIGALL = MIGRATE+"\\s+";
	// migrate capture/conv/gen/dep/data
	protected static final String MIGCAPT = MIGRATE+"\\s+"+CAPTURE+"\\s+"+PATH;
	/**
	 * Convert, translate and data load take no path here, while generate and deploy accept an
	 * optional one.
	 */
	protected static final String MIGCONV = MIGRATE+"\\s+"+CONVERT;
	protected static final String MIGTRAN = MIGRATE+"\\s+"+TRANSLATE;
	protected static final String MIGGNRT = MIGRATE+"\\s+"+GENERATE+"(\\s+"+PATH+")?";
	protected static final String MIGDPLY = MIGRATE+"\\s+"+DEPLOY+"(\\s+"+PATH+")?";
	protected static final String MIGDTLD = MIGRATE+"\\s+"+DATALOAD;
	protected static final String MIGCLEAN = MIGRATE+"\\s+"+CLEAN;
	/**
	 * Clean may be followed by convert or generate; plain MIGCLEAN accepts neither.
	 */
	protected static final String MIGCLNCONV = MIGRATE+"\\s+"+CLEAN+"\\s+"+CONVERT;
	protected static final String MIGCLNGNRT = MIGRATE+"\\s+"+CLEAN+"\\s+"+GENERATE;
	
	// migrate status
	protected static final String MIGSTATUS = MIGRATE+"\\s+"+STATUS;
	
	// migrate report <directory> 
	// or migrate report capture/conv/gen/dep/data <directory>
	protected static final String MIGREPORTALL = MIGRATE+"\\s+"+REPORT+"\\s+"+PATH;
	/**
	 * Same shape as the first branch of processReport: exactly one stage keyword followed by a
	 * path.
	 */
	protected static final String MIGREPORT = MIGRATE+"\\s+"+REPORT+"(\\s+(?:"+CAPTURE+"|"+CONVERT+"|"+GENERATE+"|"+DEPLOY+"|"+DATALOAD+"))\\s+"+PATH;
		
	// Extract
	// mig offline postgresql [<export directory>]
	protected static final String MIGEXTRACT = MIGRATE+"\\s+(?i:off|offline)\\s+(?i:(?:postgres|postgresq|postgresql))(\\s+"+PATH+")?";
	
	// Data ext - offline
	protected static final String MIGDTLDDIR = MIGRATE+"\\s+"+DATALOAD+"\\s+"+PATH;
	/**
	 * Local path, then ssh credentials in user/password@host:port form, then a remote path, all
	 * separated by whitespace.
	 */
	protected static final String MIGDTLDSSH = MIGRATE+"\\s+"+DATALOAD+"\\s+"+PATH+"\\s+"+SSH+"\\s+"+SSH_CONNECT+"\\s+"+PATH;
	
	// Extract external table
	// mig capture/convert/translate/generate/deploy ext_table <local path>
	// mig capture/convert/translate/generate/deploy ext_table <local path> ssh user/password@host:port <remote path>
	protected static final String MIGOFFLET = MIGRATE+"\\s+(?:"+CAPTURE+"|"+CONVERT+"|"+TRANSLATE+"|"+GENERATE+"|"+DEPLOY+")\\s+"+EXTTABLE+"\\s+"+PATH;
	/**
	 * Same stages as MIGOFFLET plus ssh credentials and a second, remote path after the local one.
	 */
	protected static final String MIGOFFLETRMT = MIGRATE+"\\s+(?:"+CAPTURE+"|"+CONVERT+"|"+TRANSLATE+"|"+GENERATE+"|"+DEPLOY+")\\s+"+EXTTABLE+"\\s+"+PATH+"\\s+"+SSH+"\\s+"+SSH_CONNECT+"\\s+"+PATH;
	
	// Extract external table data reload
	protected static final String MIGOFFLDTLDETRMT = MIGRATE+"\\s+"+DATALOAD+"\\s+"+EXTTABLE+"\\s+"+PATH+"\\s+"+SSH+"\\s+"+SSH_CONNECT+"\\s+"+PATH;
	
	/**
	 * Data load stage for external tables with only a local path.
	 */
	protected static final String MIGOFFLDTLDET = MIGRATE+"\\s+"+DATALOAD+"\\s+"+EXTTABLE+"\\s+"+PATH;
	
	/**
	 * Without anchoring, this matches only the bare "migrate preview" when tested with matches().
	 */
	protected static final String MIGPREVIEW = MIGRATE+"\\s+(?i:preview)";
}
