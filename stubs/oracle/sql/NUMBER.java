// Stand-in for the database driver's NUMBER value.
package oracle.sql;

import java.math.BigDecimal;

public class NUMBER {
	private final BigDecimal value;

	public NUMBER(int value) {
		this.value = BigDecimal.valueOf(value);
	}

	public NUMBER(long value) {
		this.value = BigDecimal.valueOf(value);
	}

	public BigDecimal bigDecimalValue() {
		return value;
	}
}
