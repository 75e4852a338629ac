package oracle.dbtools.raptor.migration.core.scriptrunner.commands;

import java.util.ResourceBundle;

/**
 * Texts of the migrate command, read from messages.properties.
 */
public class Messages {
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("oracle.dbtools.raptor.migration.core.scriptrunner.commands.messages"); //$NON-NLS-1$

	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}
