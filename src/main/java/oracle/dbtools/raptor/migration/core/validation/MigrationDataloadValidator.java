package oracle.dbtools.raptor.migration.core.validation;

/**
 * Dataload-step validator; adds nothing to MigrationValidator's result handling.
 */
public class MigrationDataloadValidator extends MigrationValidator implements IDataloadValidation {

}
