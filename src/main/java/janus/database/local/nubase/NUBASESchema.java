/*
 * Creates and completes the two NUBASE tables through the connection's DatabasePolicy:
 * nubase_versions holds a key per version name, and nubase_materials holds rows keyed by version
 * and isotope. createSchema builds versions before materials, because the materials foreign key
 * references versions, then grants read access and commits. When the policy delays constraints,
 * tables are created without them, and addConstraints must run after loading to add the same
 * primary and foreign keys; otherwise addConstraints does nothing. Tables that already exist are
 * left untouched.
 */
package janus.database.local.nubase;

import janus.database.BaseException;
import janus.database.jdbc.DatabasePolicy;
import janus.database.local.LocalConnection;

import java.sql.SQLException;
import java.sql.Types;

public class NUBASESchema {
	private LocalConnection connection;

	public NUBASESchema(LocalConnection connection) {
		this.connection = connection;
	}

	/**
	 * The versions primary key is added first so the materials foreign key has a key to reference;
	 * any SQLException is wrapped as NUBASEBaseException.
	 */
	public void addConstraints() throws NUBASEBaseException {
		try {
			DatabasePolicy policy = connection.getPolicy();
			if (!policy.useDelayedConstraints()) {
				return;
			}

            policy.addConstraint(connection, "nubase_versions",
            "pk_nubase_versions",
            "PRIMARY KEY (version_key)");

            policy.addConstraint(connection, "nubase_materials",
            "pk_nubase_materials",
            "PRIMARY KEY (version_key, a, z, state)");
            
            policy.addConstraint(connection, "nubase_materials",
            "fk_nubase_materials_versions",
            "FOREIGN KEY (version_key) "
                    + "REFERENCES nubase_versions");
		} catch (SQLException e) {
			throw new NUBASEBaseException(e);
		}
	}

	/**
	 * readOnlyAccount runs on every call, even when both tables already exist, and the commit
	 * covers the created tables and the grants.
	 */
	public void createSchema() throws BaseException {
		try {
			createTableVersions();
			createTableMaterials();
			readOnlyAccount();
			connection.commit();
		} catch (SQLException e) {
			throw new NUBASEBaseException(e);
		}
	}

	/**
	 * Returns early if the table exists, so neither its columns nor its sequence are altered.
	 * Constraints go inline only when the policy does not delay them, and the primary key
	 * (version_key, a, z, state) allows one row per isotope state within a version.
	 */
	private void createTableMaterials() throws SQLException {
		if (connection.getPolicy().tableExist(connection,
				"nubase_materials")) {
			return;
		}

		String[] constraints = new String[] {
			"CONSTRAINT pk_nubase_materials PRIMARY KEY (version_key, a, z, state)",
			"CONSTRAINT fk_nubase_materials_versions FOREIGN KEY (version_key) REFERENCES nubase_versions",
		};

		connection.getPolicy().createTable(connection,
				"nubase_materials", new DatabasePolicy.Column[] {
				    new DatabasePolicy.Column("version_key", Types.SMALLINT, -2),
                    new DatabasePolicy.Column("a", Types.NUMERIC, 3, -2),
                    new DatabasePolicy.Column("z", Types.NUMERIC, 3, -2),
                    new DatabasePolicy.Column("state", Types.NUMERIC, 2, -2),
                    new DatabasePolicy.Column("mass_excess", Types.VARCHAR, 12, -1),
                    new DatabasePolicy.Column("mass_excess_uncertainty", Types.VARCHAR, 9, -1),
                    new DatabasePolicy.Column("excitation_energy", Types.VARCHAR, 10, -1),
                    new DatabasePolicy.Column("excitation_energy_uncertainty", Types.VARCHAR, 8, -1),
                    new DatabasePolicy.Column("flags", Types.VARCHAR, 4, -1),
                    new DatabasePolicy.Column("halflife", Types.VARCHAR, 9, -1),
                    new DatabasePolicy.Column("halflife_unit", Types.VARCHAR, 3, -1),
                    new DatabasePolicy.Column("halflife_uncertainty", Types.VARCHAR, 7, -1),
                    new DatabasePolicy.Column("spin_parity", Types.VARCHAR, 14, -1),
                    new DatabasePolicy.Column("ensdf_archival_year", Types.VARCHAR, 2, -1),
                    new DatabasePolicy.Column("nubase_references", Types.VARCHAR, 9, -1),
                    new DatabasePolicy.Column("decay_modes", Types.VARCHAR, 100, -1)
                },
				connection.getPolicy().useDelayedConstraints() ? new String[] {} : constraints);

		connection.getPolicy().initSequenceForTable(connection, "nubase_materials", "version_key");
	}

	/**
	 * The sequence initialised here is the one addVersion in NUBASEFilterOutput draws new keys
	 * from through nextvalForTable.
	 */
	private void createTableVersions() throws SQLException {
		if (connection.getPolicy().tableExist(connection,
				"nubase_versions")) {
			return;
		}

        String[] constraints = new String[] {
            "CONSTRAINT pk_nubase_versions PRIMARY KEY (version_key)"
        };
        
		connection.getPolicy().createTable(connection,
				"nubase_versions", new DatabasePolicy.Column[] {
				    new DatabasePolicy.Column("version_key", Types.SMALLINT, -2),
                    new DatabasePolicy.Column("version_name", Types.VARCHAR, 20, -1)
                },
				connection.getPolicy().useDelayedConstraints() ? new String[] {} : constraints);

		connection.getPolicy().initSequenceForTable(connection, "nubase_versions", "version_key");
	}

	/**
	 * Grants select on both tables, one statement each.
	 */
	private void readOnlyAccount() throws SQLException {
		// ATTENTION !!! : nom du compte lecteur en dur !
        connection.safeExecuteUpdate("grant select on NUBASE_MATERIALS to janisro");
        connection.safeExecuteUpdate("grant select on NUBASE_VERSIONS to janisro");
    }
}
