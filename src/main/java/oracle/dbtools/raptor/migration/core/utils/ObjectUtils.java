package oracle.dbtools.raptor.migration.core.utils;

/**
 * The object utility class.
 */
public class ObjectUtils {

	/**
	 * Are the two objects equal? Two nulls are equal; null and an object are not.
	 */
	public static boolean areEqual(final Object o1, final Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}
}
