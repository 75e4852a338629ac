/*
 * Holds shared string and char constants for building SQL text and messages; StringUtils takes
 * COMMA for comma joins, and SINGLE_QUOTE with ESCAPED_SINGLE_QUOTE for SQL quote escaping.
 */
package oracle.dbtools.raptor.migration.core.utils;

public class Strings {
    public static final String AND = " AND ";
    public static final String ASTERISK = "*";
    public static final String COLON = ":";
    public static final String COMMA = ",";
    /**
     * Follows the platform line separator, so it ends in "\n" or "\r\n" depending on the host.
     */
    public static final String COMMA_NEW_LINE = COMMA + System.lineSeparator();
    public static final String COMMA_SPACE = ", ";
    public static final String DOT = ".";
    public static final String EMPTY = "";
    public static final String EQUALS = " = ";
    public static final String ESCAPED_DOUBLE_QUOTE = "\"";
    /**
     * escapeSingleQuotesForSQL swaps each SINGLE_QUOTE for this doubled pair, so O'Brien becomes
     * O''Brien.
     */
    public static final String ESCAPED_SINGLE_QUOTE = "''";
    public static final String FORCE = "Force";
    public static final String MAYBE = "Maybe";
    public static final String NO = "No";
    public static final String NULL = "NULL";
    public static final String OR = " OR ";
    public static final String PARENTESIS_OPEN = "(";
    public static final String PARENTESIS_CLOSE = ")";
    public static final String SEMICOLON = ";";
    /**
     * One NUL character, so it cannot clash with printable text.
     */
    public static final String SEPARATOR = Character.toString('\0');
    public static final String SINGLE_QUOTE = "'";
    /**
     * A single backslash, which escapeCharacterForSQLScript puts before each occurrence of the
     * character it escapes.
     */
    public static final String SQL_SCRIPT_ESCAPE_CHAR = "\\";
    public static final String UNDERSCORE = "_";
    public static final String WHITE_SPACE = " ";
    public static final String WITH = "WITH";
    public static final String YES = "Yes";
    public static final String NEW_LINE = System.lineSeparator();
    public static final String NEW_LINE_2 = NEW_LINE + NEW_LINE;
    public static final String NEW_LINE_3 = NEW_LINE_2 + NEW_LINE;

    public static final char SLASH_CHAR = '/';

    public static final String FROM_SUFIX = "_FROM";
    public static final String TO_SUFIX = "_TO";


}
