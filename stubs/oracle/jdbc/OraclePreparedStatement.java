// Stand-in for the database driver's prepared statement extension, with the members called here.
package oracle.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.NUMBER;

public interface OraclePreparedStatement extends PreparedStatement {
	void setNUMBER(int parameterIndex, NUMBER value) throws SQLException;
}
