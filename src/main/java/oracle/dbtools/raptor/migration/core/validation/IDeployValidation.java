/*
 * Empty marker interface for deploy-stage validation, implemented by MigrationDeployValidator.
 */
package oracle.dbtools.raptor.migration.core.validation;

public interface IDeployValidation {

}
