// Stand-in for the host's help type: the host answers "help <command>" with getHelp().
package oracle.dbtools.raptor.newscriptrunner;

public interface IHelp {
	String getCommand();

	String getHelp();

	boolean isSqlPlus();
}
