// Stand-in for the database driver's type codes; ARRAY is the JDBC code of a collection.
package oracle.jdbc;

import java.sql.Types;

public final class OracleTypes {
	public static final int ARRAY = Types.ARRAY;

	private OracleTypes() {
	}
}
