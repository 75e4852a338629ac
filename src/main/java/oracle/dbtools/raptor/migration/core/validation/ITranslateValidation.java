/*
 * Empty marker interface for translate-stage validation, implemented by
 * MigrationTranslateValidator.
 */
package oracle.dbtools.raptor.migration.core.validation;

public interface ITranslateValidation {

}
