/*
 * Holds migration settings as a map of string keys to string values, with the public constants
 * naming the keys callers use. One shared instance lives in a static field. getInstance creates it
 * on first call when none is stored, getCurrentMigrationContext returns whatever is stored
 * (possibly null), and setCurrentMigrationContext replaces it. The map itself is returned to
 * callers, so settings written through it are seen by every holder of the same instance.
 */
package oracle.dbtools.raptor.migration.core;

import java.util.HashMap;
import java.util.Map;

public class MigrationRunnerContext
{
	public static final String SOURCE_DATABASE = "SOURCE_DATABASE";
	public static final String SOURCE_USERNAME = "SOURCE_USERNAME";
	public static final String SOURCE_PASSWORD = "SOURCE_PASSWORD";
	
	public static final String SOURCE_HOSTNAME = "SOURCE_HOSTNAME";
	public static final String SOURCE_PORT = "SOURCE_PORT";
	public static final String SOURCE_CATALOG = "SOURCE_CATALOG";
	public static final String SOURCE_JDBC_STRING = "SOURCE_JDBC_STRING";
	
	
	public static final String PROJECT_NAME = "PROJECT_NAME"; 
	public static final String SCRIPT_DIRECTORY = "SCRIPT_DIRECTORY"; 
	/**
	 * The key text here differs from the constant's name, so look this entry up through the
	 * constant rather than by a spelled-out string.
	 */
	public static final String SOURCE_JDBC_CONN = "JDBCCON";
	public static final String SCHEMA_NAMES = "SCHEMA_NAMES";
	public static final String TARGET_CONNECT = "TARGET_CONNECT";
	public static final String METADATA_DIRECTORY = "METADATA_DIRECTORY";
	public static final String OFFLINE_CAPTURE = "OFFLINE_CAPTURE";
	
	// Target specific vars
	public static final String TARGET_USERNAME = "TARGET_USERNAME";
	public static final String TARGET_PASSWORD = "TARGET_PASSWORD";
	public static final String TARGET_HOSTNAME = "TARGET_HOSTNAME";
	public static final String TARGET_PORT = "TARGET_PORT";
	public static final String TARGET_SERVICE_NAME = "TARGET_SERVICE_NAME";
	
	
	public static final String DATALOAD_SOURCE_DIRECTORY = "DATALOAD_SOURCE_DIRECTORY";
	public static final String FIELD_DELIMITER = "FIELD_DELIMITER";
	public static final String RECORD_DELIMITER = "RECORD_DELIMITER";
	
	public static final String SSH_USERNAME = "SSH_USERNAME";
	public static final String SSH_PASSWORD = "SSH_PASSWORD";
	public static final String SSH_HOSTNAME = "SSH_HOSTNAME";
	public static final String SSH_PORT = "SSH_PORT";
	public static final String SSH_TARGET_DIRECTORY = "SSH_TARGET_DIRECTORY";

	
	public static final String DATALOAD_TYPE = "DATALOAD_TYPE";
	
	public static final String DDL_SCRIPT_DIRECTORY = "DDL_SCRIPT_DIRECTORY"; 
	public static final String DATA_SCRIPT_DIRECTORY = "DATA_SCRIPT_DIRECTORY"; 
	public static final String EXTRACT_SCRIPT_DIRECTORY = "EXTRACT_SCRIPT_DIRECTORY"; 
	public static final String EXTRACT_SCRIPT_FILE = "EXTRACT_SCRIPT_FILE"; 
	
	//	Used only in case of external table data load
	public static final String EXTERNAL_TABLE_CAPTURE_SSH = "EXTERNAL_TABLE_CAPTURE_SSH";
	public static final String EXTERNAL_TABLE_CAPTURE_REMOTEDIR = "EXTERNAL_TABLE_CAPTURE_REMOTEDIR";
	public static final String EXTERNAL_TABLE_DATALOAD_SSH = "EXTERNAL_TABLE_DATALOAD_SSH";
	public static final String EXTERNAL_TABLE_DATALOAD_REMOTEDIR = "EXTERNAL_TABLE_DATALOAD_REMOTEDIR";
	public static final String EXTERNAL_TABLE_DATALOAD_LOCALDIR = "EXTERNAL_TABLE_DATALOAD_LOCALDIR";
	public static final String CAPTURE_TYPE = "CAPTURE_TYPE";
		
   /**
    * Shared instance: null until getInstance or setCurrentMigrationContext assigns it.
    */
   private static MigrationRunnerContext _singletonContext; 
   
   /**
    * Each new context starts with an empty map.
    */
   private Map<String, String> m_migrationContextMap = new HashMap<String, String>();
   
   /**
    * Never creates an instance, so it returns null if neither getInstance nor
    * setCurrentMigrationContext has stored one.
    */
   public static MigrationRunnerContext getCurrentMigrationContext()
   {
	   return _singletonContext;   
   }
   
   /**
    * Passing null clears the shared instance, so the next getInstance builds a fresh, empty
    * context and earlier entries are no longer reachable through these static methods.
    */
   public static void setCurrentMigrationContext(MigrationRunnerContext ctx)
   {
	   _singletonContext = ctx;   
   }
   
   
   public static MigrationRunnerContext getInstance() 
   {     
	   // A context installed through setCurrentMigrationContext is returned as is; a new one is
	   // built only when the field is null.
	   if (_singletonContext == null) 
	   _singletonContext = new MigrationRunnerContext();       
	   return _singletonContext;   
   }  
  
   /**
    * Returns the live map, not a copy: a put on the result changes this context directly.
    */
   public Map<String, String> getMigrationContextMap()
   {
	   return m_migrationContextMap;
   }
   
}
