// Stand-in for the migration repository database server: a fresh in-memory H2 database in its
// Oracle compatibility mode, with the dictionary views the code reads (USER_TABLES,
// USER_TAB_COLUMNS, USER_OBJECTS, USER_TYPES) over H2's INFORMATION_SCHEMA; a schema stands for a
// package and a domain for a type. Its statements also implement the driver extension types.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.NUMBER;

public final class RepositoryDatabase {
	/**
	 * Each view keeps only the columns read here, unlike the database's own dictionary views,
	 * which have many more; USER_OBJECTS also lists only schemas, as packages, and no tables or
	 * other objects.
	 */
	private static final String[] DICTIONARY = {
			"CREATE VIEW USER_TABLES AS SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
					+ " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_TYPE = 'BASE TABLE'",
			"CREATE VIEW USER_TAB_COLUMNS AS SELECT TABLE_NAME, COLUMN_NAME, CASE"
					+ " WHEN DATA_TYPE IN ('DECFLOAT', 'NUMERIC') THEN 'NUMBER'"
					+ " WHEN DATA_TYPE = 'CHARACTER VARYING' THEN 'VARCHAR2'"
					+ " WHEN DATA_TYPE = 'CHARACTER LARGE OBJECT' THEN 'CLOB' ELSE DATA_TYPE END AS DATA_TYPE,"
					+ " ORDINAL_POSITION AS COLUMN_ID FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = CURRENT_SCHEMA",
			"CREATE VIEW USER_OBJECTS AS SELECT SCHEMA_NAME AS OBJECT_NAME, 'PACKAGE' AS OBJECT_TYPE"
					+ " FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME NOT IN ('INFORMATION_SCHEMA', 'PUBLIC')",
			"CREATE VIEW USER_TYPES AS SELECT DOMAIN_NAME AS TYPE_NAME FROM INFORMATION_SCHEMA.DOMAINS"
					+ " WHERE DOMAIN_SCHEMA = CURRENT_SCHEMA" };

	private RepositoryDatabase() {
	}

	/** @return a connection to a new, empty repository database */
	public static Connection open() throws SQLException {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
		try (Statement stmt = conn.createStatement()) {
			for (String view : DICTIONARY) {
				stmt.execute(view);
			}
		}
		return proxy(Connection.class, (proxy, method, args) -> {
			Object result = call(conn, method, args);
			if (result instanceof CallableStatement) {
				return extend((CallableStatement) result, OracleCallableStatement.class);
			}
			return result instanceof PreparedStatement ? extend((PreparedStatement) result, OraclePreparedStatement.class) : result;
		});
	}

	private static <T> T extend(PreparedStatement stmt, Class<T> type) {
		return proxy(type, (proxy, method, args) -> {
			switch (method.getName()) {
			case "setNUMBER":
				stmt.setBigDecimal((Integer) args[0], ((NUMBER) args[1]).bigDecimalValue());
				return null;
			case "getARRAY":
				Object value = ((CallableStatement) stmt).getObject((Integer) args[0]);
				Object[] items = value instanceof Array ? (Object[]) ((Array) value).getArray() : (Object[]) value;
				return stringArray(Arrays.copyOf(items, items.length, String[].class));
			default:
				return call(stmt, method, args);
			}
		});
	}

	private static Array stringArray(String[] strings) {
		return proxy(Array.class, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getArray":
				return strings;
			case "free":
				return null;
			default:
				// The driver's own collection also answers type and result-set calls, which this
				// one rejects with SQLFeatureNotSupportedException.
				throw new SQLFeatureNotSupportedException(method.getName());
			}
		});
	}

	private static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(RepositoryDatabase.class.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
