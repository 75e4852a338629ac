package oracle.dbtools.raptor.migration.core.validation;

/**
 * Generate-step validator; adds nothing to MigrationValidator's result handling.
 */
public class MigrationGenerateValidator extends MigrationValidator implements IGenerateValidation {

}
