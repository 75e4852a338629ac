/*
 * Checks that the command patterns in MigrateCmdHelper and MigrateCmdParser accept and reject the
 * same sample lines, so the two classes agree on these inputs.
 */
package oracle.dbtools.raptor.migration.core.scriptrunner;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.migration.core.utils.MigrateCmdHelper;

class MigrateCmdPatternsTest {

	@Test
	void matchesTheCreateProjectCommand() {
		// String.matches needs the whole line to match, so the doubled space, the mixed-case
		// Extract and the bracketed connect string must all be accepted.
		String create = "migrate  Extract create postgres project 'nw' src_connect '[user=u,password=p]jdbc:postgresql://localhost:5434/nw' directory '/path/to/dir'";

		assertTrue(create.matches(MigrateCmdHelper.MIGCREATE_PROJECT));
		assertTrue(create.matches(MigrateCmdParser.MIGCREATE_PROJECT));
		assertFalse("'\\dir'".matches(MigrateCmdHelper.MIGCREATE_PROJECT));
		assertFalse("'\\dir'".matches(MigrateCmdParser.MIGCREATE_PROJECT));
	}

	@Test
	void acceptsTheShortestExternalTableKeyword() {
		assertTrue("ext_tab".matches(MigrateCmdHelper.EXTTABLE));
		assertTrue("mig capture ext_tab /tmp/out".matches(MigrateCmdParser.MIGOFFLET));
	}
}
