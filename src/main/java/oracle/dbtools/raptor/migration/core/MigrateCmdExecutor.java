package oracle.dbtools.raptor.migration.core;

/**
 * Base interface for all data migration tasks/actions
 */
public interface MigrateCmdExecutor {

  /**
   * enumerator of all migration actions
   */
  public enum ACTION {INSTALL, UNINSTALL, CAPTURE, CONVERT, TRANSLATE, GENERATE, DEPLOY, DATAMOVE, ALL, EXTRACT, PREVIEW};
  
  /*
   * Executes the task.
   */
  public void execute();

}
