/*
 * Empty marker interface for convert-stage validation, implemented by MigrationConvertValidator.
 */
package oracle.dbtools.raptor.migration.core.validation;

public interface IConvertValidation {

}
