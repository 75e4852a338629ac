/*
 * Empty marker interface for generate-stage validation, implemented by MigrationGenerateValidator.
 */
package oracle.dbtools.raptor.migration.core.validation;

public interface IGenerateValidation {

}
