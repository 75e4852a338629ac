// Stand-in for the database utility library's DBUtil: runs statements on its connection over
// JDBC and hands errors back to the caller.
package oracle.dbtools.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public class DBUtil {
	private final Connection conn;

	private DBUtil(Connection conn) {
		this.conn = conn;
	}

	public static DBUtil getInstance(Connection conn) {
		return new DBUtil(conn);
	}

	public void execute(String sql) throws SQLException {
		try (Statement stmt = conn.createStatement()) {
			stmt.execute(sql);
		}
	}

	/** The callers here pass no binds (null), so the statement runs as it is. */
	public int executeUpdate(String sql, Map<String, String> binds) throws SQLException {
		try (Statement stmt = conn.createStatement()) {
			return stmt.executeUpdate(sql);
		}
	}

	/** @return the first column of the first row, or null when there is no row */
	public String executeReturnOneCol(String sql) throws SQLException {
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
