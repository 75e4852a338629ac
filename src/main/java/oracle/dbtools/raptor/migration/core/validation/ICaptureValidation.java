/*
 * Empty marker interface for capture-stage validation, implemented by MigrationCaptureValidator.
 */
package oracle.dbtools.raptor.migration.core.validation;

public interface ICaptureValidation {

}
