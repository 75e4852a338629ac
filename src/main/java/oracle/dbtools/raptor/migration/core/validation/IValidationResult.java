package oracle.dbtools.raptor.migration.core.validation;

import java.util.Optional;

/**
 * Class to get a result of Migration validation like reason or solution.
 *
 */
public interface IValidationResult {
	public boolean isValid();

	/**
	 * Records why validation failed and how to fix it, in one call.
	 */
	public void invalid(String reason, String solution);

	public Optional<String> getReason();

	public Optional<String> getSolution();

	public void setReason(String string);

	public void setSolution(String string);

}
