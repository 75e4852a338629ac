/*
 * Empty marker interface for data-load validation, implemented by MigrationDataloadValidator.
 */
package oracle.dbtools.raptor.migration.core.validation;

public interface IDataloadValidation {

}
