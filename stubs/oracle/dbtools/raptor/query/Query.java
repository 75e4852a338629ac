// Stand-in for the utility library's Query: one SQL text of a query file.
package oracle.dbtools.raptor.query;

public class Query {
	private final String sql;

	public Query(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}
}
