/*
 * Checks that MigrationStatus records phase outcomes in a repository whose schema TestRepository
 * installed, and reads them back as the current status. Without a row in MD_PROJECTS there is
 * nothing to read, even after a setter runs.
 */
package oracle.dbtools.raptor.migration.core.status;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.migration.core.TestRepository;
import oracle.dbtools.raptor.migration.core.utils.MigrateSqlQueryExecution;

class MigrationStatusTest {

	@Test
	void writesAndReadsTheProjectStatus() throws Exception {
		try (Connection conn = TestRepository.openWithSchema()) {
			// The project row is inserted before getInstance; the second test shows that without
			// one the current status stays null.
			MigrateSqlQueryExecution.executeUpdateSQL("INSERT INTO MD_PROJECTS (SOURCE_DATABASE) VALUES ('postgresql')", conn);
			MigrationStatus status = MigrationStatus.getInstance(conn);

			status.setCaptureStatusSuccess();
			assertEquals(MigrationStatus.CAPTURE_SUCCESS, status.getCurrentMigrationStatus());
			status.setConvertStatusCleared();
			// The cleared status is compared with its literal text, which fixes the stored form of
			// the name.
			assertEquals("CONVERT_CLEARED", status.getCurrentMigrationStatus());
		}
	}

	@Test
	void hasNoStatusWithoutAProject() throws Exception {
		try (Connection conn = TestRepository.openWithSchema()) {
			MigrationStatus status = MigrationStatus.getInstance(conn);
			status.setDeployStatusFailed();
			assertNull(status.getCurrentMigrationStatus());
		}
	}
}
