/*
 * Holds regular-expression source strings for migration command keywords, connection strings,
 * directory paths and whole command lines, which callers compile themselves. Each keyword pattern
 * puts the word in a case-insensitive group followed by growing suffixes, so every spelling from
 * the stated minimum up to the full word matches. MIGHELPCMD reuses the step constants, but the
 * show patterns and MIGCREATE_PROJECT repeat keyword and path text inline, so editing MIGRATE or
 * the path constants does not change them.
 */
package oracle.dbtools.raptor.migration.core.utils;

/**
 * SQLcl commands arguments/options for migration .
 * 
 * 
 */
public class MigrateCmdHelper {

	// Main level commands/options
	// use regex - simple wildcard
	public static final String MIGRATE = "(?i:mig(?:|r|ra|rat|rate))";  // minimum is mig
	/**
	 * The empty first alternative accepts the bare minimum: "INS" matches with suffix "", and
	 * "instal" matches with suffix "tal". If a caller uses Matcher.find instead of matches, a
	 * longer word such as "instead" also matches on its first three letters.
	 */
	public static final String INSTALL = "(?i:ins(?:|t|ta|tal|tall))"; // minimum is ins
	public static final String UNINSTALL = "(?i:uni(?:|n|ns|nst|nsta|nstal|nstall))";  // minimum is uni
	public static final String REPOSITORY = "(?i:repo(?:|s|si|sit|sito|sitor|sitory))";  // minimum is repo
	/**
	 * Only the two exact spellings "src" and "source_connect" are accepted, in any case, so
	 * in-between forms such as "source" do not match.
	 */
	public static final String SOURCE = "(?i:(?:src|source_connect))";  // minimum is src
	public static final String TARGET = "(?i:(?:tgt|target_connect))";  // minimum is tgt
	
	// connect/conn sting
	// eg. system/password@localhost:1521:orcl  -- oracle server
	// eg. system/password@localhost:1521/postgresdb   -- postgresql server
	public static final String TARGET_CONNECT = "((.+)/(.+)@(.+))";
	/**
	 * The lookbehind starts the match right after "target_connect" without including it: in
	 * "TARGET_CONNECT sys/pw@h:1521/db" the match is " sys/pw@h:1521/db", leading space included,
	 * up to the end of the line.
	 */
	public static final String  TGT_CONN_STR = "(?<=(?i:target_connect)).*";

	// SSH connect
	// eg. ssh_password/password@localhost:22
	public static final String SSH = "(?i:ssh)";  
	/**
	 * Groups 2 to 5 are user, password, host and numeric port, so "ssh_user/pw@localhost:22" gives
	 * ssh_user, pw, localhost and 22.
	 */
	public static final String SSH_CONNECT = "((.+)/(.+)@(.+):(\\d+))";

	public static final String HELP = "(?i:help)"; 

	// Step level options/moved
	public static final String CAPTURE = "(?i:capt(?:|u|ur|ure))";
	public static final String CONVERT = "(?i:conv(?:|e|er|ert))";
	public static final String TRANSLATE = "(?i:trans(?:|l|la|lat|late))";
	public static final String GENERATE = "(?i:gen(?:|e|er|era|erat|erate))";
	public static final String DEPLOY = "(?i:dep(?:|l|lo|loy))";
	public static final String DATALOAD = "(?i:data(?:|l|lo|loa|load))";

	// script arguments
	public static final String SCRIPT_DIRECTORY = "(?i:(?:scr|script)(_(?:dir|directory))?)"; // minimum is scr 


	public static final String STATUS = "(?i:status)"; 
	public static final String REPORT = "(?i:report)";
	public static final String CLEAN = "(?i:clean)"; // added for clean migration -- clean options

	public static final String EXTTABLE = "(?i:ext(?:|ernal)_tab(?:|le))"; // minimum is ext_tab

	// show commands
	public static final String SHOWCAPTURED = "(?i:mig(?:|r|ra|rat|rate))" + "\\s+(?i:show\\s+captured\\s+schemas)";
	public static final String SHOWCONVERTED = "(?i:mig(?:|r|ra|rat|rate))" + "\\s+(?i:show\\s+converted\\s+schemas)";
	public static final String SHOWGENERATED = "(?i:mig(?:|r|ra|rat|rate))" + "\\s+(?i:show\\s+generated\\s+schemas)";
	public static final String SHOWDEPLOYED = "(?i:mig(?:|r|ra|rat|rate))" + "\\s+(?i:show\\s+deployed\\s+schemas)";
	
	// [mig[rate]] extract create postgres(ql) project nwoperlvoltv SOURCE_CONNECT jdbc:postgresql://localhost:5434/nw DIRECTORY /path/to/directory
	public static final String CREATE = "(?i:create)";
	public static final String PROJECT = "(?i:project)";  // project name
	public static final String WINDOWS_DIR = "(([a-zA-Z]:)?(\\\\[a-zA-Z0-9_.-]+)+\\\\?)";
	public static final String LINUX_DIR = "(/|(/.[a-zA-Z0-9_-]+)+)";
	public static final String PATH = "((/|(/.[a-zA-Z0-9_-]+)+)|(([a-zA-Z]:)?(\\\\[a-zA-Z0-9_.-]+)+\\\\?))";
	
	/**
	 * Capturing groups: 1 is the quoted project name, 2 is the optional _conn…_connect suffix, and
	 * 3 is the quoted connection string, with 4 user, 5 password, 6 source database, 7 host, 8
	 * port and 9 database name. Then 10 is a quoted slash path or 12 a quoted backslash path. The
	 * connection layout is the one getJDBCBridgeConnStr builds.
	 */
	public static final String MIGCREATE_PROJECT = "(?i:mig(?:|r|ra|rat|rate))"+ "\\s+(?i:extract)\\s+"+ "(?i:create)"+"\\s+(?i:(?:postgres|postgresq|postgresql|netezza))" + "\\s+(?i:project)"
			+ "\\s+('\\w+')\\s+(?i:(?:src|sour(?:|c|ce))(_(?:conn|conne|connec|connect))?)\\s+('\\[user=(.+),password=(.+)\\]jdbc:(.+)://(\\w+):(\\d+)/(.+)')"+ "\\s+(?i:directory)"
			+ "\\s+(?:('(/[^/]+/?)+')|('([a-zA-Z]:)?(\\\\[a-zA-Z0-9_.-]+)+\\\\?'))";

	public static final String METADATA_OR_DATA = "(?i:md|metadata|data)";
	public static final String METADATA = "(?i:md|metadata)";
	public static final String DIRECTORY = "(?i:dir|directory)";
	public static final String SCHEMAS = "(?i:schemas)";
	public static final String SCHEMALIST = "([^,\\s+]+)(,([^,\\s+]+))*";
	public static final String POSTGRESQL = "(?i:(?:postgres|postgresq|postgresql))";
	
	public static final String JDBCSRCDBNAME = "(?<=\\:).*?(?=\\:)";
	public static final String OFFLINE = "(?i:off|offline)";
	public static final String PREVIEW = "(?i:preview)";

	// mig[rate] help commands/options
	public static final String MIGHELP = "(?i:mig(?:|r|ra|rat|rate))"+"\\s+(?i:help)";
	public static final String MIGHELPCMD = "(?i:mig(?:|r|ra|rat|rate))"+"\\s+(?i:help)"+"\\s+(?:"+INSTALL+"|"+UNINSTALL+"|"+CAPTURE+"|"+CONVERT+"|"+TRANSLATE+"|"+GENERATE+"|"+DEPLOY+"|"+DATALOAD+"|"+CLEAN+"|"+OFFLINE+"|"+PREVIEW+")";
	
}
