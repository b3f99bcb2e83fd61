/*
 * Builds the x4c tables of the local database through the connection's DatabasePolicy, which
 * checks whether a table exists, creates it and decides when constraints are applied. createSchema
 * creates the five linked tables in dependency order (files, works, subworks, reactions,
 * locations), then the lookup tables, then grants select access, and finally commits. Under
 * delayed constraints the tables are created without keys, and addConstraints must be called
 * afterwards to add the same named keys. Otherwise the keys are declared inline and addConstraints
 * does nothing. Two static helpers supply join conditions for queries over these tables.
 */
package janus.database.local.x4c;

import janus.database.BaseException;
import janus.database.jdbc.DatabasePolicy;
import janus.database.local.LocalConnection;

import java.sql.SQLException;

public class X4CSchema  {
	private LocalConnection connection;
public X4CSchema(LocalConnection connection) {
	super();
	this.connection = connection;
}
/**
 * Adds the keys that the create steps left out under delayed constraints. Each primary key is
 * added before any foreign key that refers to it, since SQL needs a key on the referenced columns.
 * Constraint names match the inline ones, so both modes end with the same names. Any SQLException
 * is wrapped in X4CBaseException.
 */
public void addConstraints() throws X4CBaseException {
	try {
		DatabasePolicy p = connection.getPolicy();
		if (!p.useDelayedConstraints()) return;
		p.addConstraint(connection, "x4c_files", "pk_x4c_files", "PRIMARY KEY (file_key)");
		p.addConstraint(connection, "x4c_works", "pk_x4c_works", "PRIMARY KEY (work_no)");
		p.addConstraint(connection, "x4c_subworks", "pk_x4c_subworks", "PRIMARY KEY (work_no, subwork_no)");
		p.addConstraint(connection, "x4c_subworks", "fk_x4c_subworks_works", "FOREIGN KEY (work_no) REFERENCES x4c_works (work_no)");
		p.addConstraint(connection, "x4c_reactions", "pk_x4c_reactions", "PRIMARY KEY (work_no, subwork_no,reaction_pointer)");
		// A foreign key that names only a table refers to that table's primary key, which is added
		// above.
		p.addConstraint(connection, "x4c_reactions", "fk_x4c_reactions_works", "FOREIGN KEY (work_no) REFERENCES x4c_works");
		p.addConstraint(connection, "x4c_reactions", "fk_x4c_reactions_subworks", "FOREIGN KEY (work_no, subwork_no) REFERENCES x4c_subworks");
		p.addConstraint(connection, "x4c_locations", "pk_x4c_locations", "PRIMARY KEY (work_no, subwork_no, reaction_pointer)");
		p.addConstraint(connection, "x4c_locations", "fk_x4c_locations_works", "FOREIGN KEY (work_no) REFERENCES x4c_works");
		p.addConstraint(connection, "x4c_locations", "fk_x4c_locations_subworks", "FOREIGN KEY (work_no, subwork_no) REFERENCES x4c_subworks");
		p.addConstraint(connection, "x4c_locations", "fk_x4c_locations_reactions", "FOREIGN KEY (work_no, subwork_no, reaction_pointer) REFERENCES x4c_reactions");
		p.addConstraint(connection, "x4c_locations", "fk_x4c_locations_files", "FOREIGN KEY (file_key) REFERENCES x4c_files");
	}
	catch (SQLException e) {
		throw new X4CBaseException(e);
	}
}
/**
 * Create  database schema
 *
 * @exception X4CBaseException
 */
public void createSchema() throws BaseException {
	// Each create step skips a table that already exists, so a rerun creates only the missing
	// ones. The order matters for inline keys, because a foreign key needs its referenced table to
	// exist first. Grants run on every call, and commit is reached only if every step succeeds.
	try {
		createTableFiles();
		createTableWorks();
		createTableSubworks();
		createTableReactions();
		createTableLocations();
		createTablesLookups();
		readOnlyAccount();
		connection.commit();
	}
	catch (SQLException e) {
		throw new X4CBaseException(e);
	}
}
private void createTableFiles() throws SQLException {
	if (!connection.getPolicy().tableExist(connection, "x4c_files")) {
		// Passed only when the policy does not delay constraints; otherwise an empty array goes in
		// and addConstraints adds this key later.
		String[] constraints = {"CONSTRAINT pk_x4c_files PRIMARY KEY (file_key)"};
		connection.getPolicy().createTable(connection, 
			"x4c_files", 
			new DatabasePolicy.Column[] 
				{new DatabasePolicy.Column("file_key", java.sql.Types.INTEGER, -2),
				new DatabasePolicy.Column("file_name", java.sql.Types.VARCHAR, 100, -1),
				new DatabasePolicy.Column("zip_entry", java.sql.Types.VARCHAR, 100, -1) },
			connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
		// The file_key sequence is set up only when this call creates the table.
		connection.getPolicy().initSequenceForTable(connection, "x4c_files", "file_key");
	}
}
private void createTableLocations() throws SQLException {
	if (!connection.getPolicy().tableExist(connection, "x4c_locations")) {
		// The primary key is the same three columns as x4c_reactions, so a reaction row has at
		// most one location row.
		String[] constraints = {
			"CONSTRAINT pk_x4c_locations PRIMARY KEY (work_no, subwork_no, reaction_pointer)",
			"CONSTRAINT fk_x4c_locations_works FOREIGN KEY (work_no) REFERENCES x4c_works",
			"CONSTRAINT fk_x4c_locations_subworks FOREIGN KEY (work_no, subwork_no) REFERENCES x4c_subworks",
			"CONSTRAINT fk_x4c_locations_reactions FOREIGN KEY (work_no, subwork_no, reaction_pointer) REFERENCES x4c_reactions",
			"CONSTRAINT fk_x4c_locations_files FOREIGN KEY (file_key) REFERENCES x4c_files"};
		connection.getPolicy().createTable(connection, 
			"x4c_locations", 
			new DatabasePolicy.Column[] 
				{new DatabasePolicy.Column("work_no", java.sql.Types.CHAR, 5, -2),
				new DatabasePolicy.Column("subwork_no", java.sql.Types.NUMERIC, 3,-2),
				new DatabasePolicy.Column("reaction_pointer", java.sql.Types.CHAR, 1, -2),
				new DatabasePolicy.Column("file_key", java.sql.Types.INTEGER, -3),
				new DatabasePolicy.Column("loc_offset", java.sql.Types.INTEGER, -1),
				new DatabasePolicy.Column("loc_length", java.sql.Types.INTEGER, -1)},
			connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
	}
}
private void createTableReactions() throws SQLException {
	if (!connection.getPolicy().tableExist(connection, "x4c_reactions")) {
		// The work_no and subwork_no columns repeat the types used in x4c_works and x4c_subworks,
		// so the composite foreign keys match.
		String[] constraints = {
			"CONSTRAINT pk_x4c_reactions PRIMARY KEY (work_no, subwork_no,reaction_pointer)",
			"CONSTRAINT fk_x4c_reactions_works FOREIGN KEY (work_no) REFERENCES x4c_works",
			"CONSTRAINT fk_x4c_reactions_subworks FOREIGN KEY (work_no, subwork_no) REFERENCES x4c_subworks"};
		connection.getPolicy().createTable(connection, 
			"x4c_reactions", 
			new DatabasePolicy.Column[] 
				{new DatabasePolicy.Column("work_no", java.sql.Types.CHAR, 5, -2),
				new DatabasePolicy.Column("subwork_no", java.sql.Types.NUMERIC, 3,-2),
				new DatabasePolicy.Column("reaction_pointer", java.sql.Types.CHAR, 1, -2),
				new DatabasePolicy.Column("reaction", java.sql.Types.VARCHAR, 120, -1),
				new DatabasePolicy.Column("sf2", java.sql.Types.VARCHAR, 20, 0),
				new DatabasePolicy.Column("sf3", java.sql.Types.VARCHAR, 20, 1),
				new DatabasePolicy.Column("sf4", java.sql.Types.VARCHAR, 20, 2),
				new DatabasePolicy.Column("sf5", java.sql.Types.VARCHAR, 20, 3),
				new DatabasePolicy.Column("sf6", java.sql.Types.VARCHAR, 20, 4),
				new DatabasePolicy.Column("sf7", java.sql.Types.VARCHAR, 20, 5),
				new DatabasePolicy.Column("sf8", java.sql.Types.VARCHAR, 20, 6),
				new DatabasePolicy.Column("sf9", java.sql.Types.VARCHAR, 20, 7)},
			connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
	}
}
/**
 * The bound 2..9 matches columns sf2..sf9 of x4c_reactions and the grant loop in readOnlyAccount,
 * so change all three together. For example, i=5 gives table x4c_sf5s with column sf5. These
 * tables get no constraints, and addConstraints never touches them.
 */
private void createTablesLookups() throws SQLException {
	// Lookup tables for subfields
	for(int i=2;i<=9;i++) {
		if (!(connection.getPolicy().tableExist(connection, "x4c_sf"+i+"s"))) {
			connection.getPolicy().createTable(connection, 
				"x4c_sf"+i+"s", 
				new DatabasePolicy.Column[] 
					{new DatabasePolicy.Column("sf"+i, java.sql.Types.VARCHAR, 20, 0)},
				new String[0]);
		}
	}
	// Lookup table to be used for all fields
	if (!(connection.getPolicy().tableExist(connection, "x4c_materials"))) {
		// Repeats the z_no and a_no columns of x4c_subworks, as x4c_labs below repeats lab from
		// x4c_works.
		connection.getPolicy().createTable(connection, 
			"x4c_materials", 
			new DatabasePolicy.Column[] 
				{new DatabasePolicy.Column("z_no", java.sql.Types.NUMERIC, 3, 1),
				new DatabasePolicy.Column("a_no", java.sql.Types.VARCHAR, 3, 1) },
			new String[0]);
	}
	if (!(connection.getPolicy().tableExist(connection, "x4c_labs"))) {
		connection.getPolicy().createTable(connection, 
			"x4c_labs", 
			new DatabasePolicy.Column[] 
				{new DatabasePolicy.Column("lab", java.sql.Types.VARCHAR, 3, 0)},
			new String[0]);
	}
}
private void createTableSubworks() throws SQLException {
	if (!connection.getPolicy().tableExist(connection, "x4c_subworks")) {
		String[] constraints = {
			"CONSTRAINT pk_x4c_subworks PRIMARY KEY (work_no, subwork_no)",
			"CONSTRAINT fk_x4c_subworks_works FOREIGN KEY (work_no) REFERENCES x4c_works (work_no)"};
		connection.getPolicy().createTable(connection, 
			"x4c_subworks", 
			new DatabasePolicy.Column[] 
				{new DatabasePolicy.Column("work_no", java.sql.Types.CHAR, 5, -2),
				new DatabasePolicy.Column("subwork_no", java.sql.Types.NUMERIC, 3,-2),
				new DatabasePolicy.Column("z_no", java.sql.Types.NUMERIC, 3, 1),
				new DatabasePolicy.Column("a_no", java.sql.Types.VARCHAR, 3, 1),
				new DatabasePolicy.Column("emin", java.sql.Types.DOUBLE, -1),
				new DatabasePolicy.Column("emax", java.sql.Types.DOUBLE, -1),
				new DatabasePolicy.Column("nbpoints", java.sql.Types.INTEGER, 2)},
			connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
	}
}
private void createTableWorks() throws SQLException {
	if (!connection.getPolicy().tableExist(connection, "x4c_works")) {
		String[] constraints = {"CONSTRAINT pk_x4c_works PRIMARY KEY (work_no)"};
		connection.getPolicy().createTable(connection, 
			"x4c_works", 
			new DatabasePolicy.Column[] 
				{new DatabasePolicy.Column("work_no", java.sql.Types.CHAR, 5, -2),
				new DatabasePolicy.Column("lab", java.sql.Types.VARCHAR, 3, 0),
				new DatabasePolicy.Column("work_year", java.sql.Types.SMALLINT, 1)},
			connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints );
	}
}
/**
 * Condition text that matches subworks to reactions on both key columns, for splicing into a
 * query.
 */
public static String getJoinSubworksReactions() {
	return "x4c_subworks.work_no = x4c_reactions.work_no \n"+
		"AND x4c_subworks.subwork_no = x4c_reactions.subwork_no";
}
public static String getJoinWorksSubworks() {
	return "x4c_works.work_no = x4c_subworks.work_no";
}
/**
 * Grants SELECT on every table this class creates to one fixed account. The sf loop uses the same
 * 2..9 range as createTablesLookups.
 */
private void readOnlyAccount() throws SQLException {
	connection.safeExecuteUpdate("GRANT SELECT ON X4C_LOCATIONS TO janisro");
	connection.safeExecuteUpdate("GRANT SELECT ON X4C_REACTIONS TO janisro");
	connection.safeExecuteUpdate("GRANT SELECT ON X4C_SUBWORKS TO janisro");
	connection.safeExecuteUpdate("GRANT SELECT ON X4C_WORKS TO janisro");
	connection.safeExecuteUpdate("GRANT SELECT ON X4C_FILES TO janisro");
	for(int i=2;i<=9;i++) connection.safeExecuteUpdate("GRANT SELECT ON x4c_sf"+i+"s TO janisro");	
	connection.safeExecuteUpdate("GRANT SELECT ON x4c_materials TO janisro");
	connection.safeExecuteUpdate("GRANT SELECT ON x4c_labs TO janisro");
}
}
