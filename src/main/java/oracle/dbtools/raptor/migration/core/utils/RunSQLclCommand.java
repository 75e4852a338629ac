/*
 * Wraps a SQLcl ScriptExecutor with its ScriptRunnerContext and Connection, so migration code can
 * run script text or streams through one runner, write messages through the context and ask the
 * runner to stop. initiateLogFileWriting points the output of both the runner and the context at
 * one wrapper that is tied to a log file. Only runs made after that call go to the log.
 */
package oracle.dbtools.raptor.migration.core.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;

import oracle.dbtools.raptor.newscriptrunner.ScriptExecutor;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import oracle.dbtools.raptor.newscriptrunner.WrapListenBufferOutputStream;

/**
 * SQLcl commands to use the SQL execution engine.
 * It requires Connection.
 * 
 * 
 */
public class RunSQLclCommand {

    private ScriptExecutor m_runner;
    private ScriptRunnerContext m_context;
    private Connection m_connect;
    ByteArrayOutputStream m_BaS;
    BufferedOutputStream m_BoS;
    WrapListenBufferOutputStream m_wrappedBOS; 

	public RunSQLclCommand(Connection connect, ScriptRunnerContext ctx, ScriptExecutor runner) {
        this.m_runner = runner;
        this.m_context = ctx;
        this.m_connect = connect;   
        // The context property script.runner.cd_command is seeded with the JVM working directory,
        // the same directory the log file is written to.
        this.m_context.putProperty("script.runner.cd_command",System.getProperty("user.dir"));           
    }

    // runScript
    // Execute the sqlScript.
	// Output goes to standard output.
	public void runScript(String sqlScript) {
        // Failures are printed, not rethrown, so callers cannot tell a failed run from a
        // successful one.
        try {
                m_runner.setStmt(sqlScript);
                m_runner.run();
           } catch(Exception e) {
                e.printStackTrace();
           } 
	}

    // runScript
    // Execute the sqlScript from the file
	// Output goes to standard output.
	public void runScript(InputStream inStream) {
        try {
                m_runner.setStmt(inStream);
                m_runner.run();
           } catch(Exception e) {
                e.printStackTrace();
           } 
	}

    public void writeOut(String command) {
        this.m_context.write(command);
    }

 /**
     * This calls interrupt request to ScriptExecutor thread.
     * hack to stop work in runner.
  	 * 
  	 */    
  	public void exitMigration() {
  		this.m_runner.setInterrupted(true);
  	}    
  	
  	/**
  	 * Gets Connection
  	 * @return Connection
  	 */    
  	public Connection getConnection() {
  		return this.m_connect;
  	}
  	
  	/**
  	 * Gets ScriptRunnerContext
  	 * @return ScriptRunnerContext
  	 */    
  	public ScriptRunnerContext getScriptRunnerContext( ) {
  		return this.m_context;
  	}

  	
  	public void initiateLogFileWriting() {
                try {
                    // logfileName is declared at the end of the class but is set during
                    // construction, so it is ready here.
                    final File logFile = new File(System.getProperty("user.dir")+File.separator+logfileName);
                    // Output passes through the buffer into the in-memory byte stream, and
                    // setFileOutput attaches logFile to the wrapper; the same wrapper is then
                    // handed to the context and the runner.
                    m_BaS = new ByteArrayOutputStream();
                    m_BoS = new BufferedOutputStream(m_BaS);
                    m_wrappedBOS = new WrapListenBufferOutputStream(m_BoS, null); 
                    m_wrappedBOS.setFileOutput(logFile);
                    m_wrappedBOS.setRemoveForcePrint(true);
                    m_context.setOutputStreamWrapper(m_wrappedBOS);
                    m_context.consumerRuning(true);
                    m_runner.setOut(m_wrappedBOS);
                
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (m_wrappedBOS != null) {
                            m_wrappedBOS.flush();
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
	}
	
 	private String logfileName = "PostgreSQLMigrationLogfile.log";
}
