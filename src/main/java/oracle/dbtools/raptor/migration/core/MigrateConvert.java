package oracle.dbtools.raptor.migration.core;

/**
 * Starts the conversion process of database objects that we seek to convert.
 */
public interface MigrateConvert {

  /**
   * converts the source database; updates the repository
   */
  public void runConvert();
}
