/*
 * Capture validator with no checks, inheriting MigrationValidator's reason and solution handling.
 */
package oracle.dbtools.raptor.migration.core.validation;

public class MigrationCaptureValidator extends MigrationValidator implements ICaptureValidation {

}
