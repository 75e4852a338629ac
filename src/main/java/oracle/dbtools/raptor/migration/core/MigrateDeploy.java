package oracle.dbtools.raptor.migration.core;

/**
 * Starts the deployment process of converted database objects.
 *
 */
public interface MigrateDeploy {

  /**
   * deploys all objects to the target; updates the repository
   */
  public void runDeploy();
}
