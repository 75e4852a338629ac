package oracle.dbtools.raptor.migration.core;

import java.util.ResourceBundle;

/**
 * Texts of the migration core, read from MigrationMessages.properties.
 */
public class MigrationMessages {
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("oracle.dbtools.raptor.migration.core.MigrationMessages"); //$NON-NLS-1$

	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}
