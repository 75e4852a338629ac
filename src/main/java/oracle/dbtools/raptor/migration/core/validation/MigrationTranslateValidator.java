package oracle.dbtools.raptor.migration.core.validation;

/**
 * Translate-step validator; adds nothing to MigrationValidator's result handling.
 */
public class MigrationTranslateValidator extends MigrationValidator implements ITranslateValidation {

}
