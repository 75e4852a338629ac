// Stand-in for the host's command listener: the host hands every typed command to each
// listener, in the order beginEvent, handleEvent, endEvent.
package oracle.dbtools.raptor.newscriptrunner;

import java.sql.Connection;

public abstract class CommandListener {
	/** @return true when this listener took the command */
	public abstract boolean handleEvent(Connection conn, ScriptRunnerContext ctx, ISQLCommand cmd);

	public abstract void beginEvent(Connection conn, ScriptRunnerContext ctx, ISQLCommand cmd);

	public abstract void endEvent(Connection conn, ScriptRunnerContext ctx, ISQLCommand cmd);
}
