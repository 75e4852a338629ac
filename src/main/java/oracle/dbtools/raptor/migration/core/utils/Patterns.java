/*
 * Shared precompiled regex patterns for digits, signed decimals, {$name} placeholders, line breaks
 * and tabs to clean up, and qualified names.
 */
package oracle.dbtools.raptor.migration.core.utils;

import java.util.regex.Pattern;

public class Patterns {
	public static final Pattern DIGIT = Pattern.compile("\\d");
	public static final Pattern DECIMALS = Pattern.compile("\\-?\\d*(\\.\\d*)?");
	public static final Pattern SCIENTIFIC_NOTATION = Pattern.compile("\\-?\\d*(\\.(\\d(E\\+0*1+)?)*)?");
	public static final Pattern STRINGS = Pattern.compile("\\D");
	public static final Pattern WORD_ENDING_WITH_INT = Pattern.compile("\\d+$");
	public static final Pattern REPLACE_HOLDER = Pattern.compile("\\{\\$(.+?)\\}");
    public static final Pattern WORD_TO_SANITIZE = Pattern.compile("\r\n|[\r\n\u2028\u2029\u0085]|\t");
	/**
	 * Group 1 is greedy, so the split falls at the last dot: "a.b.c" gives "a.b" and "c".
	 */
	public static final Pattern QUALIFIED_NAME = Pattern.compile("(.+)\\.(.+)");
}
