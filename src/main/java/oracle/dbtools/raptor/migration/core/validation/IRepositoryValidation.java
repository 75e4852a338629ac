/*
 * Declares the single repository check that MigrationRepositoryValidator builds from three
 * queries.
 */
package oracle.dbtools.raptor.migration.core.validation;

public interface IRepositoryValidation {
	
	public boolean validateMigrationCoreRespository();
}
