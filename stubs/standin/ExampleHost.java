// Stand-in for the host script runner's command loop: opens the stand-in repository database,
// loads the registered extensions, then reads commands from standard input until "exit" and hands
// each one to every listener; "help <command>" is answered by the listener of that command.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import oracle.dbtools.extension.SQLCLService;
import oracle.dbtools.raptor.newscriptrunner.CommandListener;
import oracle.dbtools.raptor.newscriptrunner.IHelp;
import oracle.dbtools.raptor.newscriptrunner.ISQLCommand;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

public final class ExampleHost {
	private ExampleHost() {
	}

	public static void main(String[] args) throws Exception {
		try (Connection conn = RepositoryDatabase.open()) {
			run(conn, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
		}
	}

	public static void run(Connection conn, BufferedReader in, PrintStream out) throws Exception {
		List<CommandListener> listeners = new ArrayList<>();
		for (SQLCLService service : ServiceLoader.load(SQLCLService.class)) {
			listeners.add(service.getCommandListener().getDeclaredConstructor().newInstance());
		}
		ScriptRunnerContext ctx = new ScriptRunnerContext(out);
		out.print("> ");
		for (String line = in.readLine(); line != null && !line.trim().equalsIgnoreCase("exit"); line = in.readLine()) {
			if (!line.isBlank() && !dispatch(conn, ctx, listeners, line.trim(), out)) {
				out.println("No listener took: " + line.trim());
			}
			out.print("> ");
		}
		out.println();
	}

	private static boolean dispatch(Connection conn, ScriptRunnerContext ctx, List<CommandListener> listeners, String line, PrintStream out) {
		String[] words = line.split("\\s+");
		if (words.length == 2 && words[0].equalsIgnoreCase("help")) {
			for (CommandListener listener : listeners) {
				if (listener instanceof IHelp && ((IHelp) listener).getCommand().equalsIgnoreCase(words[1])) {
					out.println(((IHelp) listener).getHelp());
					return true;
				}
			}
		}
		ISQLCommand cmd = () -> line;
		boolean taken = false;
		for (CommandListener listener : listeners) {
			listener.beginEvent(conn, ctx, cmd);
			taken |= listener.handleEvent(conn, ctx, cmd);
			listener.endEvent(conn, ctx, cmd);
		}
		return taken;
	}
}
