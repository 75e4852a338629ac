// Stand-in for the host's extension service type: the host finds its extensions through
// java.util.ServiceLoader under this name and creates each one's command listener.
package oracle.dbtools.extension;

import oracle.dbtools.raptor.newscriptrunner.CommandListener;

public interface SQLCLService {
	String getExtensionName();

	String getExtensionDescription();

	String getExtensionVersion();

	Class<? extends CommandListener> getCommandListener();
}
