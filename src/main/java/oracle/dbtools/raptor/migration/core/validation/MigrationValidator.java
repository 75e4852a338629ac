/*
 * Base implementation of IValidationResult that stores a reason and a solution and returns them as
 * Optionals, empty when unset. invalid also writes both through the RunSQLclCommand, so
 * setRunSQLcl must be called before any failure is reported.
 */
package oracle.dbtools.raptor.migration.core.validation;

import java.util.Optional;

import oracle.dbtools.raptor.migration.core.utils.RunSQLclCommand;
import oracle.dbtools.raptor.migration.core.utils.Strings;

public class MigrationValidator implements IValidationResult {

	public MigrationValidator() {
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void invalid(String reason, String solution) {
		this.setReason(reason);
		this.setSolution(solution);
		// The output is a blank line, the reason, a line break, and then the solution followed by
		// a line break.
		m_runSQLcl.writeOut(Strings.NEW_LINE + reason + Strings.NEW_LINE);
		m_runSQLcl.writeOut(solution + Strings.NEW_LINE);
	}

	@Override
	public Optional<String> getReason() {
		return Optional.ofNullable(m_reason);
	}

	@Override
	public Optional<String> getSolution() {
		return Optional.ofNullable(m_solution);
	}

	@Override
	public void setReason(String reason) {
		this.m_reason = reason;
		
	}

	@Override
	public void setSolution(String solution) {
		this.m_solution = solution;
	}

	private String m_reason;

	private String m_solution;

	private RunSQLclCommand m_runSQLcl;
	
	public void setRunSQLcl(RunSQLclCommand runSQLcl) {
		this.m_runSQLcl = runSQLcl;

	}

	public RunSQLclCommand getRunSQLcl() {
		return m_runSQLcl;
	}

}
