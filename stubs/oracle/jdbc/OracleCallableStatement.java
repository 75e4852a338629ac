// Stand-in for the database driver's callable statement extension, with the members called here.
package oracle.jdbc;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.SQLException;

public interface OracleCallableStatement extends OraclePreparedStatement, CallableStatement {
	/** @return the OUT collection at this index; its getArray() is a String[] */
	Array getARRAY(int parameterIndex) throws SQLException;
}
