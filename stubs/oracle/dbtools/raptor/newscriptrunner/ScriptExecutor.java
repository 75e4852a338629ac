// Stand-in for the host's script executor: runs the statements of its script, split at each
// semicolon outside quotes, on its connection over JDBC. A failing statement writes its error and
// the next one runs; a query writes its rows; the interrupt flag is checked between statements.
package oracle.dbtools.raptor.newscriptrunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ScriptExecutor {
	private final Connection conn;
	private PrintStream out = System.out;
	private String script = "";
	private volatile boolean interrupted;

	public ScriptExecutor(Connection conn) {
		this.conn = conn;
	}

	public void setStmt(String sql) {
		this.script = sql;
	}

	public void setStmt(InputStream in) throws IOException {
		this.script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	public void setOut(OutputStream out) {
		this.out = new PrintStream(out, true, StandardCharsets.UTF_8);
	}

	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}

	public void run() {
		for (String sql : statements(script)) {
			if (interrupted) {
				return;
			}
			try (Statement stmt = conn.createStatement()) {
				if (stmt.execute(sql)) {
					writeRows(stmt.getResultSet());
				}
			} catch (SQLException e) {
				out.println("Error: " + e.getMessage());
			}
		}
		out.flush();
	}

	private void writeRows(ResultSet rs) throws SQLException {
		int columns = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			StringBuilder row = new StringBuilder();
			for (int i = 1; i <= columns; i++) {
				row.append(i > 1 ? " " : "").append(rs.getString(i));
			}
			out.println(row);
		}
	}

	private static List<String> statements(String script) {
		List<String> result = new ArrayList<>();
		StringBuilder current = new StringBuilder();
		boolean quoted = false;
		for (char c : script.toCharArray()) {
			if (c == '\'') {
				quoted = !quoted;
			}
			if (c == ';' && !quoted) {
				result.add(current.toString());
				current.setLength(0);
			} else {
				current.append(c);
			}
		}
		result.add(current.toString());
		result.removeIf(s -> s.isBlank());
		return result;
	}
}
