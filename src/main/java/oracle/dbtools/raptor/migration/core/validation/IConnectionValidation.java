/*
 * Declares the JDBC-driver and database checks that MigrationConnectionValidator leaves for
 * subclasses.
 */
package oracle.dbtools.raptor.migration.core.validation;

public interface IConnectionValidation {
	public boolean validateJDBCDriver();
	
	public boolean validateDatabase();
}
