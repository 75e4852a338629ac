package oracle.dbtools.raptor.migration.core;

/**
 * Starts the capture process of database objects that we seek to convert.
 */
public interface MigrateCapture {

  /**
   * captures the source database; stores it in the repository
   */
  public void runCapture();
}
