package janus.gui.jdbc;

/**
 * Panel editing the location of a database of one product, from which it builds the JDBC URL.
 */
public interface DatabasePolicyPanel {

	/**
	 * The JDBC URL of the database.
	 * @throws DatabasePolicyPanelException if a field is missing or wrong.
	 */
	public String buildJDBCUrl() throws DatabasePolicyPanelException;

	/**
	 * Shows the values stored under keyRadical.
	 */
	public void initialValues(String keyRadical);

	/**
	 * Stores the values under keyRadical.
	 */
	public void saveValues(String keyRadical);

}
