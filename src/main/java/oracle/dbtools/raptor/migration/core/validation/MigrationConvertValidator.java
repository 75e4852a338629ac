package oracle.dbtools.raptor.migration.core.validation;

/**
 * Convert-step validator; adds nothing to MigrationValidator's result handling.
 */
public class MigrationConvertValidator extends MigrationValidator implements IConvertValidation {

}
