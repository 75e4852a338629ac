// Stand-in for the host's typed command.
package oracle.dbtools.raptor.newscriptrunner;

public interface ISQLCommand {
	String getSql();
}
