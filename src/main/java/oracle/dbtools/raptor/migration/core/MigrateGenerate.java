package oracle.dbtools.raptor.migration.core;

/**
 * Starts the generate process of converted database objects.
 */
public interface MigrateGenerate {

  /**
   * generates all objects to the target; updates the repository
   */
  public void runGenerate();
}
