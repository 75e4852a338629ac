// Stand-in for the database utility library's LockManager: one lock per connection, taken by
// lock() and given back by unlock(). A lock still held elsewhere makes lock() wait, then fail.
package oracle.dbtools.db;

import java.sql.Connection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class LockManager {
	private static final Map<Connection, Semaphore> LOCKS = new WeakHashMap<>();

	private LockManager() {
	}

	private static synchronized Semaphore lockOf(Connection conn) {
		return LOCKS.computeIfAbsent(conn, c -> new Semaphore(1));
	}

	public static boolean lock(Connection conn) {
		try {
			return lockOf(conn).tryAcquire(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	public static void unlock(Connection conn) {
		lockOf(conn).release();
	}
}
