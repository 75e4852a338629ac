package oracle.dbtools.raptor.migration.core.utils;

import static java.lang.Math.min;
import static oracle.dbtools.raptor.migration.core.utils.Patterns.REPLACE_HOLDER;
import static oracle.dbtools.raptor.migration.core.utils.Strings.COMMA;
import static oracle.dbtools.raptor.migration.core.utils.Strings.ESCAPED_SINGLE_QUOTE;
import static oracle.dbtools.raptor.migration.core.utils.Strings.SINGLE_QUOTE;
import static oracle.dbtools.raptor.migration.core.utils.Strings.SQL_SCRIPT_ESCAPE_CHAR;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

/**
 * The string utility class.
 * 
 */

public class StringUtils {
	private final static String ROWID = "ROWID";

	private static final char DOUBLE_QUOTE_CHAR = 0x22;
	private static final char DOLLAR_SIGN_CHAR = 0x24;
	private static final char POUND_SIGN_CHAR = 0x23;
	private static final char UNERSCORE_CHAR = 0x5f;
	private static final char DOT_CHAR = '.';

    public static final String EMPTY = "";
    public static final String FORMAT_DECIMAL = "%d";
    public static final String FORMAT_REPLACEMENT = "{$%s}";
    public static final String FORMAT_PARENTHESES = "(%s)";
    public static final String FORMAT_COLON = "%s:";

	/**
	 * Get the first char of a string.
	 * 
	 * @param value string value from which the first char is taken
	 * @return the first char of the string, or 'Z' if the string is empty
	 */
	public static char stripFirstCharFromString(String value) {
		char result = 'Z';

		// A null value throws here.
		StringBuilder buf = new StringBuilder (value);
		// An empty string returns 'Z'.
		if (value.length() > 0) {
			result = buf.charAt(0);
		}
		return result;
	}

	
	/**
	 * Is this a double quoted string?
	 * 
	 * @param doubleQuotedString a string which is possibly double-quoted
	 * @return true is the argument is a double-quoted string, false otherwise
	 */
	public static boolean isDoubleQuotedString(String doubleQuotedString) {
		if (doubleQuotedString == null) {
			return false;
		}
		// Needs at least two characters, so a lone "\"" is not double quoted.
		if (doubleQuotedString.startsWith("\"") && doubleQuotedString.endsWith("\"") && doubleQuotedString.length() > 1) {
			return true;
		}
		return false;
	}
    
    /**
     * Are the two strings equal?
     * 
     * @param s1 first string
     * @param s2 second string
     * @return true if both strings are equal
     */
    public static boolean areEqual(final String s1, final String s2) {
        return ObjectUtils.areEqual(s1, s2);
    }

	
    /**
     * Enclose input string into single quotes.
     *  
     * @param singleQuotedString input string to be enclosed in single quotes
     * @return input parameter enclosed in single quotes
     */
    public static String addSingleQuotes(String singleQuotedString) {
    	// Null stays null, but an empty string becomes "''".
    	if (singleQuotedString == null) {
    		return singleQuotedString;
    	}
    	return "\'" + singleQuotedString + "\'";
    }

    /**
     * Enclose input string into parenthieses.
     *  
     * @param content input string to be enclosed in parenthieses
     * @return input parameter enclosed in parenthieses
     */
    public static String addParentheses(String content) {
    	// Empty or null content gives "" rather than "()".
    	if (isEmpty(content)) {
    		return EMPTY;
    	}
    	return String.format(FORMAT_PARENTHESES, content);
    }

    /**
     * Add colon to input string.
     *  
     * @param content input string to which colon is added
     * @return colon added to the input parameter
     */
    public static String addColon(String content) {
    	if (isEmpty(content)) {
    		return EMPTY;
    	}
    	return String.format(FORMAT_COLON, content);
    }

    /**
     * Enclose input string into double quotes.
     * 
     * @param doubleQuotedString input string double quoted
     * @return input parameter enclosed in double quotes
     */
    public static String addDoubleQuotes(String doubleQuotedString) {
    	if (doubleQuotedString == null) {
    		return doubleQuotedString;
    	}
    	return "\"" + doubleQuotedString + "\"";
    }

    /**
     * Wraps a tag in the replacement placeholder format.
     * 
     * @param tag placeholder name
     * @return the placeholder, or an empty string if the tag is empty
     */
    public static String formatReplacement(String tag) {
    	if (isEmpty(tag)) {
    		return EMPTY;
    	}

    	// "x" gives "{$x}".
    	return String.format(FORMAT_REPLACEMENT, tag);
    }
    
    /**
     * Removes the enclosing double quotes.
     * 
     * @param doubleQuotedString input string with or without enclosing double quotes
     * @return input parameter stripped from enclosing double quotes 
     */
	public static String trimDoubleQuotes(String doubleQuotedString) {
		if (doubleQuotedString == null) {
			return doubleQuotedString;
		}
		// The length check keeps a lone "\"" unchanged instead of returning an empty string.
		if (doubleQuotedString.startsWith("\"") && doubleQuotedString.endsWith("\"") && doubleQuotedString.length() > 1) { 
			return doubleQuotedString.substring(1, doubleQuotedString.length() -1);
		}
		return doubleQuotedString;
	}
	
	/**
	 * Is this a single quoted string?
	 * 
	 * @param singleQuotedString a string which is possibly single-quoted
	 * @return true is the argument is a single-quoted string, false otherwise
	 */
	public static boolean isSingleQuotedString(String singleQuotedString) {
		if (singleQuotedString == null) {
			return false;
		}
		// Needs at least two characters, so a lone "'" is not single quoted.
		if (singleQuotedString.startsWith("'") && singleQuotedString.endsWith("'") && singleQuotedString.length() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Removes the enclosing single quotes.
	 * 
	 * @param singleQuotedString input string with or without enclosing single quotes
	 * @return input parameter stripped from enclosing single quotes 
	 */
	public static String trimSingleQuotes(String singleQuotedString) {
		if (singleQuotedString == null) {
			return singleQuotedString;
		}
		if (singleQuotedString.startsWith("'") && singleQuotedString.endsWith("'") && singleQuotedString.length() > 1) { 
			return singleQuotedString.substring(1, singleQuotedString.length() -1);
		}
		return singleQuotedString;
	}
	
	/**
	 * Removes any blank line.
	 * 
	 * @param value string to be analyzed for blank lines
	 * @return input parameter with no blank lines 
	 */
	public static String removeBlankLines(String value) {
		if (value == null) {
			return value;
		}
		// Runs of line feeds collapse to one: "a\n\n\nb" gives "a\nb".
		String newValue = value.replaceAll("\n{2,}", "\n");
		newValue = newValue.replaceAll("(\r\n){2,}", "\r\n");
		// Runs of carriage returns collapse to one as well.
		newValue = newValue.replaceAll("\r{2,}", "\r");
		return newValue;
	}
	
	/** 
	 * Replace all occurrences of a substring within a string with
	 * another string.
	 * 
	 * @param str String to search
	 * @param pattern String to replace
	 * @param replace String to replace with
	 * @return the value of the input string with all occurrences of a substring 
	 * within a string replaced with another string
	 */
	public static String getReplacedString(String str, String pattern, String replace) {
	    if (str == null) {
	    	return "";
	    }
	    
	    int startIndex = 0;
	    StringBuilder result = new StringBuilder();
	    
	    // if the pattern string is not valid, we return the whole string as it is
	    if (pattern.length() > 0) {
		    int patternIndex = str.indexOf(pattern, startIndex);
		    
		    while (patternIndex >= 0) {
		    	result.append(str.substring(startIndex, patternIndex));
		        result.append(replace);
		        
		        // Matching resumes after the replaced text, so matches never overlap and inserted
		        // text is never searched again. "aaa" with pattern "aa" keeps the trailing "a".
		        startIndex = patternIndex + pattern.length();
		        patternIndex = str.indexOf(pattern, startIndex);  
		    }
	    }

	    result.append(str.substring(startIndex));
	    return result.toString();
	}

	/**
	 * Perform a set of replacements on text defined from a map of text to replace and what that text should be replaced by
	 *
	 * @param text         - test for replacements to be made in
	 * @param replacements - Map from placeholder name to the text that replaces the placeholder
	 * @return the text with all known placeholders replaced
	 * @see Patterns.REPLACE_HOLDER
	 */
	public static String getReplacedString(final String text, final Map<String, String> replacements) {
		final Matcher matcher = REPLACE_HOLDER.matcher(text);
		final StringBuilder builder = new StringBuilder(text.length());
		int i = 0;
		while (matcher.find()) {
			// Group 1 of REPLACE_HOLDER is the map key. A placeholder with no entry in the map is
			// copied unchanged with group 0.
			final String replacement = replacements.get(matcher.group(1));
			builder.append(text.substring(i, matcher.start()));
			if (replacement == null) {
				builder.append(matcher.group(0));
			} else {
				builder.append(replacement);
			}
			i = matcher.end();
		}
		builder.append(text.substring(i, text.length()));
		return builder.toString();
	}
	
	/**
	 * Removes the text enclosed by two occurrences of the given section placeholder,
	 * the placeholders included.
	 *
	 * @param text - text to remove sections from
	 * @param sectionMarker - placeholder name marking the section
	 * @return the text without the marked sections
	 */
	public static String removeSectionFromText(final String text, final String sectionMarker) {
		if (text == null) {
			return "";
		}
		if (isEmpty(sectionMarker)) {
			return text;
		}
		final Matcher matcher = REPLACE_HOLDER.matcher(text);
		final StringBuilder builder = new StringBuilder(text.length());
		int sectionBeginingPosition = 0;
		int currentPosition = 0;
		// Markers pair up in order: the first of a pair is the section start, the next one with
		// the same name ends it. Placeholders with other names inside a section are passed over by
		// the inner loop.
		while (matcher.find()) {
			if (matcher.group(1).equals(sectionMarker)) {
				sectionBeginingPosition = matcher.start();
				// If no closing marker follows, the inner loop runs out and nothing is appended
				// here. The final append then keeps everything from currentPosition, including the
				// lone opening marker.
				while (matcher.find()) {
					if (matcher.group(1).equals(sectionMarker)) {
						// Only the text before the section is copied. The section and both markers
						// are dropped, and copying resumes after the closing marker. For
						// "a{$S}b{$S}c" with marker S this gives "ac", if {$S} matches
						// REPLACE_HOLDER with S as group 1.
						builder.append(text.substring(currentPosition, sectionBeginingPosition));
						currentPosition = matcher.end();
						break;
					}
				}
			}
		}
		builder.append(text.substring(currentPosition, text.length()));
		return builder.toString();
	}


	/**
	 * Performs text replacement
	 * Replaces every placeholder with the given replacement text
	 * @see Patterns.REPLACE_HOLDER
	 * @param text - test to search for replacement
	 * @param replacement - replacement text
	 * @return the text with all placeholders replaced
	 */
	public static String getReplacedString(final String text, final String replacement) {
		final Matcher matcher = REPLACE_HOLDER.matcher(text);
		final StringBuilder builder = new StringBuilder(text.length());
		int i = 0;
		while (matcher.find()) {
			builder.append(text.substring(i, matcher.start()));
            // A null replacement leaves every placeholder as it is, so the result equals the
            // input.
            if (replacement == null) {
                builder.append(matcher.group(0));
            }
			else {
                builder.append(replacement);
            }
			i = matcher.end();
		}
		builder.append(text.substring(i, text.length()));
		return builder.toString();
	}
	
	/** 
	 * Ensure a given character is escaped in a SQL script.
	 * 
	 * @param str String  where this operation will be performed
	 * @param charToEscape character that we want to escape
	 * @return input parameter with all occurrences of the specified character escaped
	 */
	public static String escapeCharacterForSQLScript(String str, String charToEscape) {
		// Every occurrence gets a backslash before it. "a%b" with "%" gives "a\%b"; backslashes
		// already present are not doubled.
		return getReplacedString(str, charToEscape, SQL_SCRIPT_ESCAPE_CHAR + charToEscape);
	}
	

	/** 
	 * All occurrences of the single quote character are escaped appropriately for SQL.
	 * 
	 * @param str String on where this operation will be performed
	 * @return input parameter with all occurrences of the single quote character escaped
	 */
	public static String escapeSingleQuotesForSQL(String str) {
		return getReplacedString(str, SINGLE_QUOTE, ESCAPED_SINGLE_QUOTE);
	}

	
	/** 
	 * Process Quoted name string - 
	 * 1. Remove double quotes on strings 
	 * 2. Escape double two consecutive single quotes
	 * 
	 * @param name input String name on where this operation will be performed
	 * @return processed input name
	 */
	public static String processQuotedName(String name) {
		// Outer double quotes are removed before single quotes are doubled. "\"O'X\"" becomes
		// "O''X".
		String processed = trimDoubleQuotes(name);
		processed = getReplacedString(processed,SINGLE_QUOTE,ESCAPED_SINGLE_QUOTE);
		return processed;
	}

	
	/** 
	 * From a target TNS user [target_user] returns the target_user.
	 * 
	 * @param sql string to be analyzed
	 * @return the name of the target user from a TNS user of the form [target_user]
	 */
    public static String getTargetUserFromProxyTNSUser(String sql) {
        
        try {
            
                     
            StringBuffer result = new StringBuffer();
            if (sql.length() > 0) {
                int firstBracket = 0; 
                int secondBracket = 0;
                firstBracket = sql.lastIndexOf("[");
                secondBracket = sql.lastIndexOf("]");
                
                // The opening bracket must be after index 0, and "]" must be the last character.
                // "proxy[target]" gives "target". "[target]", "proxy[target]x" and input without
                // brackets give "".
                if (firstBracket > 0 && secondBracket > 0 && firstBracket < secondBracket) {
                    if (secondBracket + 1 == sql.length()) {
                        result.append(sql.subSequence(firstBracket + 1, secondBracket));
                    }
                }
            }
            
            return result.toString();
            
        } catch (Exception e) {
            return sql;
        }
    }
    
    /**
     * Cuts sql into consecutive pieces of about chopSize characters. chopSize must be positive; an
     * empty sql gives an empty list.
     */
    public static ArrayList<String> chopString(String sql, int chopSize) {
        
        ArrayList<String> stringArray = new ArrayList<String>();
        
        int size = sql.length();
        int len;
        for (int startIdx = 0; startIdx < size; startIdx = len) {
            len = min(startIdx + chopSize, size);
            while (len < size - 1 && sql.charAt(len + 1) == '\'') {
                len++;
            }
            String element = sql.substring(startIdx, len);
            stringArray.add(element);
        }
        return stringArray;
    }
    
    
    /**
     * Check if a String contains more than a maximum number of characters.
     * 
     * @param value input string to be checked
     * @param maximumLength maximum length which is checked against the length of the input
     * @return true if input parameter is not exceeding the specified length
     */
    public static boolean checkStringLength(String value, int maximumLength) {
    	if (value == null) {
    		return false;
    	}
    	// A string whose length equals maximumLength still passes; null always fails.
    	if (value.length() > maximumLength) {
    		return false;
    	}
    	return true;
    }
    
    /**
     * Get the mnemonic character from a key.
     * 
     * @param key mnemonic character
     * @return mnemonic
     */
    public static char getMnemonic(final String key) {
        // Checked only with assertions enabled. Otherwise a longer key gives its first char and an
        // empty key throws.
        assert key.length() == 1 : "Mnemonic key length not equal to 1.";
        
        return key.charAt(0); 
    }
    
    
    /** 
     * Get the fully qualfied quoted name of a table and column.
     * 
     * @param tableName table name
     * @param columnName column name
     * @return fully qualified quoted name for a column in a table
     */
    public static String createFullyQualifiedName(String tableName, String columnName) {
    	// Table T and column C give "T"."C", each part quoted.
    	String fq_tableName = addDoubleQuotes(processQuotedName(tableName));
        String fq_name = fq_tableName + DOT_CHAR + addDoubleQuotes(processQuotedName(columnName));
        return fq_name;
    }

    
    /** 
     * Get a non-quoted compliant name from a given name, normalize it to
     * upper case, and convert non-alpha-numeric character into underscore.
     * Then check if name is a database reserved work and if it is, append 
     * a number.
     * 
     * @param inputName name that needs to be normalized
     * @return normalized name which is not quoted compliant
     */
    public static String createNonQuotedCompliantName(String inputName) {
        String name =  inputName.trim(); // get rid of spaces from both ends
        char [] originalName = name.toUpperCase().toCharArray();
        // convertedName takes its length from the trimmed name, and every index below reads
        // originalName. An empty or all-blank inputName fails at originalName[0].
        char [] convertedName = new char[name.length()];
        
        // first character should be a letter
        if (!Character.isLetter(originalName[0])) {
            convertedName[0] = 'A';
        } else {
            convertedName[0] = originalName[0];
        }
         
        char current = ' ';
        
        // the rest of the characters need to be letter, number, $, #, _
        for (int i =1; i < originalName.length; i++) {
            current = originalName[i];
            convertedName[i] = originalName[i];
            if (!Character.isLetterOrDigit(current)) {
                if ( current == DOLLAR_SIGN_CHAR || current == POUND_SIGN_CHAR || current == UNERSCORE_CHAR) {
                    continue;
                } else {
                    convertedName[i] = '_';
                }
            } else {
                // After toUpperCase, only letters with no upper-case form can still be lower case
                // here.
                if (Character.isLetter(current)) {
                    if (Character.isLowerCase(current)) {
                        // a letter still in lower case is replaced by an underscore
                        convertedName[i] = '_';
                    }
                }
            }
        }
        
        String newName = new String(convertedName);
       
        StringBuilder builder = new StringBuilder(newName);
        
        // While the name is a reserved word, "1" is appended again. Callers can get a name longer
        // than the input.
        while (isDBReservedWord(builder.toString())) {
            builder.append("1");
        }
        
        return builder.toString();
    }
    
    
    /** 
     * Is an input name a database reserved word?
     * 
     * @param word string containing a word that needs to be checked
     * @return true if input word is a database reserved word
     */
    public static boolean isDBReservedWord(String word) {
        return DBReservedWords.isReservedWord(word);
    }
    
    
    /** 
     * Is an input name a valid database non-quoted name?
     * 
     * @param dbObjectName string containing a word that needs to be checked
     * @return true if input parameter is a valid database non-quoted name
     */
    public static boolean isValidNonQuotedDBObjectName(String dbObjectName) {
        
        boolean result = true;
        
        // if this is a DB reserved word, is not a valid DB name
        result = !isDBReservedWord(dbObjectName);
        
        // it should contain only [letters, $,#,_, and starts with a letter]
        if (result) {
            result = containsOnlyValidDBNameCharacters(dbObjectName);
        }
        
        return result;
    }
    
    /** 
     * Is an input name a valid database quoted name?
     * 
     * @param dbObjectName string to be checked
     * @return true if input parameter is a valid database quoted name
     */
    public static boolean isValidQuotedDBObjectName(String dbObjectName) {
        
        boolean result = true;
        
        // if this is a DB reserved word, is not a valid DB name
        result = !isDBReservedWord(dbObjectName);
        
        // it should not contain double quotes
        if (result) {
            // A non-reserved name is valid here only when it has no double quote; other characters
            // are not checked.
            result = containsNoDoubleQuotes(dbObjectName);
        }
        
        return result;
    }
    
    
    /** 
     * Checks if the input database name is "ROWID"
     * 
     * @param dbObjectName input database name that is checked
     * @return true is the input is "ROWID", false otherwise
     */
    public static boolean isEqualToROWID(String dbObjectName)
    {
        boolean result = false;
        
        // The comparison is case-sensitive, so "rowid" returns false. A null name throws.
        if (dbObjectName.equals(ROWID)) {
            result = true;
        }
        
        return result;
    }
    
    
    /** 
     * Any double quotes in input string?
     * 
     * @param dbObjectName string on where this test is performed
     * @return true if there aren't double quotes in input string, false otherwise
     */
    public static boolean containsNoDoubleQuotes(String dbObjectName) {
        
        char current = ' ';

        for (int i = 0; i < dbObjectName.length(); i++) {
            current = dbObjectName.charAt(i);
            if (current == DOUBLE_QUOTE_CHAR) {
                return false;
            }
        }

        return true;
    }
    
    /** 
     * Any double quotes in input string?
     * 
     * @param dbObjectName string on where this test is performed
     * @return true if there are double quotes in input string, false otherwise
     */
    public static boolean containsDoubleQuote(String dbObjectName) {
        
        boolean result = false;
        
        if (dbObjectName.lastIndexOf(DOUBLE_QUOTE_CHAR) != -1) {
            result = true;
        }

        return result;
    }
    
    /** 
     * Return true if there is a single quote in input name.
     * 
     * @param dbObjectName string on where this test is performed
     * @return true if there there is a single quote in input string, false otherwise
     */
    public static boolean containsSingleQuote(String dbObjectName) {
        
        boolean result = false;
        
        if (dbObjectName.lastIndexOf(SINGLE_QUOTE) != -1) {
            result = true;
        }

        return result;
    }
    
    /** 
     * Return true if this string doesn't contain a dot after its first character.
     * 
     * @param dbObjectName string on where this test is performed
     * @return true if there aren't dots in input string, false otherwise
     */
    public static boolean containsNoDot(String dbObjectName) {
        
        char current = ' ';
        
        // The scan starts at index 1, so a leading dot is ignored: ".A" returns true and "A.B"
        // returns false.
        for (int i = 1; i < dbObjectName.length(); i++) {
            current = dbObjectName.charAt(i);
            if (current == DOT_CHAR) {
                return false;
            }
        }

        return true;
    }
    
    
    /** 
     * Return true if string contains only letters, digits,underscore, dollar sign, pound sign 
     * and starts with a letter.
     * 
     * @param dbObjectName string on where this test is performed
     * @return true if the input string contains only letters, digits,underscore, dollar sign, pound sign 
     * and starts with a letter, false otherwise
     */
    public static boolean containsOnlyValidDBNameCharacters(String dbObjectName) 
    {
        boolean result = true;
        
        // Null and empty names pass this check.
        if (dbObjectName == null || dbObjectName.length() == 0) {
            return result;
        }
        
        // name needs to start with a letter
        result = Character.isLetter( dbObjectName.charAt(0));
        
        // the rest of the name needs to contain only [letter, digit, $, #, _]
        if (result) {
            char current = ' ';
            // The loop stops at the first invalid character.
            for (int i = 1; i < dbObjectName.length() && result; i++) {
                current = dbObjectName.charAt(i);
                if (!isValidDBNameCharacter(current)) {
                    result = false;
                }
            }
        } 
        return result;
    }
    
    
    /** 
     * Is this input character and allowed DB name character?
     * upper case letters, digits, underscore (_), dollar sign ($), pound sign (#)
     * 
     * @param character character that is checked
     * @return  true ifthe input character is an allowed DB name character 
     */
    public static boolean isValidDBNameCharacter(char character) {
        
        boolean valid = true;
        
        // Digits, "$", "#" and "_" are allowed. Letters are allowed unless lower case: 'A' is
        // valid and 'a' is not. Letters without case pass.
        if (!Character.isLetterOrDigit(character)) {
            if ( character == DOLLAR_SIGN_CHAR || character == POUND_SIGN_CHAR || character == UNERSCORE_CHAR) {
                valid = true;
            } else {
                valid = false;
            }
        } else {
            if (Character.isLetter(character)) {
                if (Character.isLowerCase(character)) {
                    // a letter in lower case is not allowed
                    valid = false;
                }
            }
        }
        return valid;
        
    }

    /** 
     * Is string value empty?
     * 
     * @param s string that needs to be verified
     * @return  true If  input string is empty, false if the string has content
     */
    public final static boolean isEmpty(final String s) {
        // A blank string such as " " is not empty here.
        return (s == null || EMPTY.equals(s));
    }

    public final static boolean isNotEmpty(final String s) {
        return (s != null && !EMPTY.equals(s));
    }

    public final static String toSqlList(final String [] items)  {
        // Initial capacity is an estimate of 20 chars per item; the builder grows if needed.
        final StringBuilder builder = new StringBuilder(20 * items.length); 
        for(String model : items) {
            builder.append("'"); 
            builder.append(model); 
            builder.append("',"); 
        }
        // Drops the trailing comma. {"A","B"} gives "'A','B'". An empty array leaves nothing to
        // delete and throws, so items must not be empty.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Concatenate a given list of Strings with a specific delimiter
     * 
     * @param delimiter character the delimiter placed between the Strings that are concatenated
     * @param elements list containing the elements that will be concatenated
     * @return string obtained from the concatenation of the input list separated by the input character 
     */
    public static String join(String delimiter, List<String> elements) {
    	
			if(elements == null || elements.isEmpty()) {
				return Strings.EMPTY;
			}
			
        	boolean firstConditional = true;

            final StringBuilder builder = new StringBuilder();
			for(String conditional : elements) {
					
                // Null and empty elements are skipped, so no delimiters are doubled. Joining with
                // "," over "a", "", null, "b" gives "a,b".
                if(StringUtils.isEmpty(conditional)) {
                	continue;
                }
                else if(!firstConditional) {
                    builder.append(delimiter);
                    builder.append(conditional);
                }
                else {
                    builder.append(conditional);
                	firstConditional = false;
                }
            }
			
			
			return builder.toString();
			
	}
    
    /**
     * Concatenate a given array of Strings with a specific delimiter
     * 
     * @param delimiter character the delimiter placed between the Strings that are concatenated
     * @param elements array containing the elements that will be concatenated
     * @return string obtained from the concatenation of the input array separated by the input character 
     */
    public static String join(String delimiter, String... elements) {
    	
    	if(elements == null || elements.length == 0) {
    		return Strings.EMPTY;
    	}

    	boolean firstConditional = true;
                
        final StringBuilder builder = new StringBuilder();

    	// Same rules as the List overload: null or empty elements are skipped, and a null or empty
    	// array gives "".
    	for(String conditional : elements) {

        	if(StringUtils.isEmpty(conditional)) {
            	continue;
            }
            else if(!firstConditional) {
            	builder.append(delimiter);
            	builder.append(conditional);
            }
            else {
            	builder.append(conditional);
            	firstConditional = false;
            }
        }

        return builder.toString();

    }
    

    /**
     * Get fully qualified name from owner and source
     * 
     * @param owner owner name
     * @param sourceTable source name
     * @param escapeSinqleQuotes is escape single quotes set ?
     * @return fully qualified name
     */
    public static String getQualifiedName(String owner, String sourceTable, boolean escapeSinqleQuotes) {
    	
    	// The asserts run only with assertions enabled. Without them, empty or null parts are
    	// formatted as they are.
    	assert !isEmpty(owner) : "Owner Cannot be Null.";
    	assert !isEmpty(sourceTable) : "Source Table Cannot be Null.";
    	// Quoting comes before escaping, so a single quote in a name is doubled inside the quoted
    	// result. Owner O'X and table T give "O''X"."T".
    	String qualifiedName = String.format("\"%s\".\"%s\"", owner, sourceTable);

        return escapeSinqleQuotes ? escapeSingleQuotesForSQL(qualifiedName) : qualifiedName;
    }

    
    public static String toString(final Object object) {

	    String result = EMPTY;
	    if(object != null) {
	       result = object.toString();
	    }
	    return result;
	    
	}

    public static String toString(final Object object, final String defaultValue) {

        // The default is returned as given, so it may be null.
        String result = defaultValue;
        if(object != null) {
            result = object.toString();
        }
        return result;
        
    }

    /**
     * Cleans up a string of single or double quote to leave it "unquoted". If input is not quoted then it is returned unchanged.
     * @param input - quoted string.
     * @return String - unquoted string 
     */
    public static String cleanQuotedString(final String input) {
        assert (StringUtils.isNotEmpty(input)) : "The string cannot be empty or null";
        String output = input;
        // Double quotes are checked first, and only one pair of quotes is removed. The assert runs
        // only when assertions are enabled.
        if(isDoubleQuotedString(input)) {
            output = trimDoubleQuotes(input);
        }
        else if (isSingleQuotedString(input)){
            output = trimSingleQuotes(input);
        }
        return output;
    }
    
	/**
	 * Elements are joined by a bare comma with no space.
	 */
	public static <T> String joinElementsByComma(final List<T> elements, final Function<T, String> mappingFunction) {
		return elements
				.stream()
				.map(mappingFunction)
				.collect(Collectors.joining(COMMA));
	}

	public static <T> String joinElementsByComma(final T[] elements, final Function<T, String> mappingFunction) {
		return Arrays
				.stream(elements)
				.map(mappingFunction)
				.collect(Collectors.joining(COMMA));
	}

	public static String insertPrefix(final String string, final String prefix) {
		// Checked only with assertions enabled.
		assert isNotEmpty(prefix) && isNotEmpty(string) : "Prefix and content cannot be null.";
		return prefix.concat(string);
	}

	/**
	 * Checks each UTF-16 char on its own. Any char above U+007F needs two or more bytes in UTF-8,
	 * so "café" returns true and plain ASCII returns false.
	 */
	public static boolean hasMultiByteCharacters(String input) {
		final char [] characters = input.toCharArray();
		for (final char character : characters) {
			final String string = Character.toString(character);
			final byte [] bytes = string.getBytes(StandardCharsets.UTF_8);
			if(bytes.length > 1) {
				return true;
			}
		}
		return false;
	}

	public static Optional<Number> parseNumber(final String string) {
		Optional<Number> optional = Optional.empty();
		try {
			// Parsing uses the default locale and stops at the first character it cannot use.
			// "12abc" gives 12. "1,5" gives 15 with a comma grouping separator and 1.5 with a
			// comma decimal separator.
			final Number value = NumberFormat.getNumberInstance().parse(string);
			optional = Optional.of(value);
		} catch (ParseException exception) {
			// We don't care it's not a number.
		}
		return optional;
	}

}
