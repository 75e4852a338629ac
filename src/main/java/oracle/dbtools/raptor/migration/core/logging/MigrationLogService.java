/*
 * Keeps one shared instance, created on first getInstance call; the class has no other behavior.
 */
package oracle.dbtools.raptor.migration.core.logging;

public class MigrationLogService {
  
  private static MigrationLogService instance = null;
  
  public static MigrationLogService getInstance() {
    if (instance == null) {
      instance = new MigrationLogService();
    }
    
    return instance;
  }
  
}
