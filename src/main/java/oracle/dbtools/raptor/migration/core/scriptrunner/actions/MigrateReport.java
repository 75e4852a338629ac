/*
 * Writes fixed one-line migration report messages through a RunSQLclCommand, one method per stage,
 * each ending with the platform line separator. reportAll writes all five in the order capture,
 * convert, generate, deploy, datamove, while each per-stage command class calls a single method.
 */
package oracle.dbtools.raptor.migration.core.scriptrunner.actions;

import oracle.dbtools.raptor.migration.core.utils.RunSQLclCommand;

public class MigrateReport {
	private final RunSQLclCommand runSQLclCommand;
	private static final String LS = System.getProperty("line.separator");
	
	/**
	 * Package-private, so only classes in this package, such as the report commands, can build
	 * one.
	 */
	MigrateReport(RunSQLclCommand runSQLcl) {
		this.runSQLclCommand = runSQLcl;
	}
	
	public final void reportAll(){
		reportCapture();
		reportConvert();
		reportGenerate();
		reportDeploy();
		reportDatamove();
	}

	public final void reportCapture() {
		runSQLclCommand.writeOut("Capture Report Not Implemented." + LS);
		
	}

	public final void reportConvert() {
		runSQLclCommand.writeOut("Convert Report Not Implemented." + LS);
		
	}

	public final void reportGenerate() {
		runSQLclCommand.writeOut("Generate Report Not Implemented." + LS);
		
	}

	public final void reportDeploy() {
		runSQLclCommand.writeOut("Deploy Report Not Implemented." + LS);
		
	}

	public final void reportDatamove() {
		runSQLclCommand.writeOut("Datamove Report Not Implemented." + LS);
	}
	
	
}
