/*
 * Stand-in for the outside class oracle.lite.jac.POLDatabase of the Oracle Lite client, which no
 * package registry serves. The real class creates an Oracle Lite database file through its native
 * library; that engine is not here, so creating a database fails as it does where the native
 * library is missing, and the caller (OracleLitePolicy) reports it as an SQLException.
 */
package oracle.lite.jac;

public class POLDatabase {

	private POLDatabase() {
	}

	/**
	 * Would create the database file at the given path.
	 * @throws UnsatisfiedLinkError always: the Oracle Lite native library is not available
	 */
	public static void createNewDatabase(String path, short pageSize, int flags) {
		throw new UnsatisfiedLinkError("Oracle Lite native library not available, can't create " + path);
	}
}
