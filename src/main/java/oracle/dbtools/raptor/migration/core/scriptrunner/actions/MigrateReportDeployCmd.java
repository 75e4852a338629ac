/*
 * Runs only the deploy section of MigrateReport: the constructor wraps the given RunSQLclCommand
 * in a new report, and execute writes that one section through it.
 */
package oracle.dbtools.raptor.migration.core.scriptrunner.actions;

import oracle.dbtools.raptor.migration.core.MigrateCmdExecutor;
import oracle.dbtools.raptor.migration.core.utils.RunSQLclCommand;

public class MigrateReportDeployCmd implements MigrateCmdExecutor {
	private final MigrateReport report;
	
	public MigrateReportDeployCmd(RunSQLclCommand runSQLcl) {
		this.report = new MigrateReport(runSQLcl);
	}

	@Override
	public void execute() {
		this.report.reportDeploy();
	}
}
