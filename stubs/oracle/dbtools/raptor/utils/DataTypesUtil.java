// Stand-in for the database utility library's DataTypesUtil: the text of a column value.
package oracle.dbtools.raptor.utils;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

public final class DataTypesUtil {
	private DataTypesUtil() {
	}

	public static String stringValue(Object value, Connection conn) throws SQLException {
		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			return clob.getSubString(1, (int) clob.length());
		}
		return value == null ? null : value.toString();
	}
}
