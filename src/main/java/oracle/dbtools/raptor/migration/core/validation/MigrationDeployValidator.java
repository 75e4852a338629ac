package oracle.dbtools.raptor.migration.core.validation;

/**
 * Deploy-step validator; adds nothing to MigrationValidator's result handling.
 */
public class MigrationDeployValidator extends MigrationValidator implements IDeployValidation {

}
