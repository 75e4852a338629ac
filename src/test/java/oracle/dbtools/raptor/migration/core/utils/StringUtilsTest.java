/*
 * Covers the string helpers for object names and text templates: compliant unquoted names, name
 * validation, null-aware equality, quote handling, blank line removal, placeholder replacement,
 * section removal and chopping.
 */
package oracle.dbtools.raptor.migration.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class StringUtilsTest {

	@Test
	void createsCompliantNamesAwayFromReservedWords() {
		// table is reserved and gets 1 appended; 1st col becomes AST_COL, its leading digit
		// replaced by A and the space by an underscore; " emp-name " loses its outer spaces and
		// the hyphen becomes an underscore.
		assertEquals("TABLE1", StringUtils.createNonQuotedCompliantName("table"));
		assertEquals("AST_COL", StringUtils.createNonQuotedCompliantName("1st col"));
		assertEquals("EMP_NAME", StringUtils.createNonQuotedCompliantName(" emp-name "));
	}

	@Test
	void validatesNonQuotedNames() {
		// Reserved words fail in any case, as do lowercase letters and a leading digit;
		// underscores, digits, $ and # after the first letter are allowed.
		assertFalse(StringUtils.isValidNonQuotedDBObjectName("SELECT"));
		assertFalse(StringUtils.isValidNonQuotedDBObjectName("select"));
		assertFalse(StringUtils.isValidNonQuotedDBObjectName("Emp"));
		assertFalse(StringUtils.isValidNonQuotedDBObjectName("1EMP"));
		assertTrue(StringUtils.isValidNonQuotedDBObjectName("EMP_1"));
		assertTrue(StringUtils.isValidNonQuotedDBObjectName("EMP$#"));
	}

	@Test
	void comparesWithNulls() {
		assertTrue(StringUtils.areEqual(null, null));
		assertFalse(StringUtils.areEqual("a", null));
		assertFalse(StringUtils.areEqual(null, "a"));
		assertTrue(StringUtils.areEqual("a", "a"));
	}

	@Test
	void recognisesAndTrimsQuotes() {
		// A lone double quote is too short to count as quoted, while two make an empty quoted
		// string; cleanQuotedString leaves a lone quote alone and strips single quotes as well.
		assertFalse(StringUtils.isDoubleQuotedString("\""));
		assertTrue(StringUtils.isDoubleQuotedString("\"\""));
		assertEquals("\"", StringUtils.cleanQuotedString("\""));
		assertEquals("a", StringUtils.cleanQuotedString("'a'"));
		// The double quotes are removed and the apostrophe doubled, so "O'X" gives O''X.
		assertEquals("O''X", StringUtils.processQuotedName("\"O'X\""));
	}

	@Test
	void removesBlankLinesOfEveryLineEnd() {
		// Runs of blank lines collapse to one line break of the same kind, for CRLF, LF and CR
		// alike.
		assertEquals("a\r\nb", StringUtils.removeBlankLines("a\r\n\r\n\r\nb"));
		assertEquals("a\nb", StringUtils.removeBlankLines("a\n\n\nb"));
		assertEquals("a\rb", StringUtils.removeBlankLines("a\r\r\rb"));
	}

	@Test
	void replacesPlaceholdersAndSections() {
		// Placeholders have the form {$name}; one with no map entry stays in the text.
		assertEquals("x=1, {$y}", StringUtils.getReplacedString("x={$x}, {$y}", Map.of("x", "1")));
		assertEquals("ac", StringUtils.removeSectionFromText("a{$S}b{$S}c", "S"));
		// Text between two {$S} markers is removed with the markers; a single marker leaves the
		// text unchanged.
		assertEquals("a{$S}b", StringUtils.removeSectionFromText("a{$S}b", "S"));
		// Replacement scans left to right without rescanning: in aaa-a only the first aa matches,
		// giving aba-a.
		assertEquals("aba-a", StringUtils.getReplacedString("aaa-a", "aa", "ab"));
	}

	@Test
	void chopsIntoPiecesThatJoinBackToTheText() {
		// Only the joined pieces are compared, so chopping with size 3 must lose or add nothing,
		// the doubled quote included.
		assertEquals("abc''d", String.join("", StringUtils.chopString("abc''d", 3)));
	}
}
