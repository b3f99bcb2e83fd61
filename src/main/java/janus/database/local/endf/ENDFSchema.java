/*
 * Builds the local ENDF database schema and grants read access to it. createSchema creates each
 * table only if it is absent, grants SELECT on every table to the janisro account, then commits.
 * The connection's policy decides where constraints go. When useDelayedConstraints is false, each
 * table gets its primary and foreign keys inline at creation. Otherwise tables are created bare,
 * and a separate addConstraints call adds the same keys later. The static getJoin methods return
 * join conditions between endf_materials or endf_libraries and their dependent tables, for callers
 * that build queries.
 */
package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.jdbc.DatabasePolicy;
import janus.database.local.LocalConnection;

import java.sql.SQLException;
import java.sql.Types;

public class ENDFSchema {

    /**
     * Shared by every method; the DatabasePolicy is fetched from it again on each use rather than
     * cached.
     */
    private LocalConnection connection;

    public ENDFSchema(LocalConnection connection) {
        this.connection = connection;
    }

    /**
     * Adds the primary and foreign keys that the create methods leave out when the policy delays
     * constraints. It does not commit, so the caller must handle the transaction.
     */
    public void addConstraints() throws ENDFBaseException {

        try {

            DatabasePolicy policy = connection.getPolicy();

            // When constraints are not delayed, the create methods have already added them inline,
            // so adding them again here is skipped.
            if (! policy.useDelayedConstraints()) return;

            // ENDF_FILES

            policy.addConstraint(connection, "endf_files", "pk_endf_files", "PRIMARY KEY (file_key)");

            // ENDF_LIBRARIES

            policy.addConstraint(connection, "endf_libraries", "pk_endf_lib", "PRIMARY KEY (lib_key)");

            // ENDF_MATERIALS

            policy.addConstraint(connection, "endf_materials", "pk_endf_materials", "PRIMARY KEY (mat_key)");

            // A REFERENCES clause with no column list points at the referenced table's primary key
            // in standard SQL. That is why pk_endf_lib is added before this foreign key, and every
            // foreign key below likewise follows its target's primary key.
            policy.addConstraint(connection, "endf_materials", "fk_endf_materials_lib", "FOREIGN KEY (lib_key) REFERENCES endf_libraries");

            // ENDF_SECTIONS

            policy.addConstraint(connection, "endf_sections", "pk_endf_sections", "PRIMARY KEY (sec_key)");

            // Each endf_sections row must belong to an existing material.
            policy.addConstraint(connection, "endf_sections", "fk_endf_sections_mat", "FOREIGN KEY (mat_key) REFERENCES endf_materials");

            // ENDF_LOCATIONS

            policy.addConstraint(connection, "endf_locations", "pk_endf_locations", "PRIMARY KEY (sec_key)");

            // endf_locations shares its primary key with endf_sections, so each section has at
            // most one location row.
            policy.addConstraint(connection, "endf_locations", "fk_endf_locations_sections", "FOREIGN KEY (sec_key) REFERENCES endf_sections");

            policy.addConstraint(connection, "endf_locations", "fk_endf_locations_files", "FOREIGN KEY (file_key) REFERENCES endf_files");

            // ENDF_MATRIX_DECAY

            policy.addConstraint(connection, "endf_matrix_decay", "pk_endf_matrix_decay", "PRIMARY KEY (mat_key)");

            // endf_matrix_decay also reuses mat_key as its own key, giving at most one decay row
            // per material. endf_matrix_fission below gets only a primary key and no foreign key,
            // in both the inline and the delayed path.
            policy.addConstraint(connection, "endf_matrix_decay", "fk_endf_matrix_decay", "FOREIGN KEY (mat_key) REFERENCES endf_materials");

            // ENDF_MATRIX_FISSION

            policy.addConstraint(connection, "endf_matrix_fission", "pk_endf_matrix_fission", "PRIMARY KEY (mat_key)");

            // ENDF_INTER

            policy.addConstraint(connection, "endf_inter", "pk_endf_inter", "PRIMARY KEY (mat_key, mt)");

            // The composite key (mat_key, mt) allows one endf_inter row per material for each mt
            // value. This foreign key and the one to endf_files require both referenced primary
            // keys to be in place.
            policy.addConstraint(connection, "endf_inter", "fk_endf_inter_mat_key", "FOREIGN KEY (mat_key) REFERENCES endf_materials");

            policy.addConstraint(connection, "endf_inter", "fk_endf_inter_file_key", "FOREIGN KEY (file_key) REFERENCES endf_files");
        }
        catch(SQLException e) {
            // A failure partway through leaves any constraints already added in place; only the
            // SQLException is wrapped.
            throw new ENDFBaseException(e);
        }

    }

    /**
     * Safe to call again on an existing schema, because each create step skips tables that already
     * exist. The grants and the commit still run every time.
     */
    public void createSchema() throws BaseException {
        try {

            // Tables are created parents-first, because inline foreign keys need their referenced
            // table to exist. So files and libraries come before materials, materials before
            // sections, and sections before locations.
            createTableFiles();

            createTableLibraries();
            createTableMaterials();
            createTableSections();
            createTableLocations();

            // Both matrix tables use mat_key as their key, so they must follow endf_materials. The
            // decay table has an inline foreign key to it.
            createTableMatrixDecay();
            createTableMatrixFission();
            
            // The two search tables have no constraints in either mode, so their place in the
            // order carries no dependency.
            createTableSearchResonances();
            createTableSearchDecayLines();

            // endf_inter references both endf_materials and endf_files, so it is created after
            // both.
            createTableInter();

            createTablesLookups();

            // Grants run after every table exists, since GRANT on a missing table would fail.
            readOnlyAccount();
            
            // The commit is reached only when every step before it succeeded.
            connection.commit();
        }
        catch(SQLException e) {
            throw new ENDFBaseException(e);
        }
    }

    /**
     * Creates endf_files and gives file_key a sequence. Only the tables whose key is not borrowed
     * from another table get a sequence: files, libraries, materials and sections.
     */
    private void createTableFiles() throws SQLException {

        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_files")) {
            String[] constraints = {
                "CONSTRAINT pk_endf_files PRIMARY KEY (file_key)"
            };

            // In delayed mode an empty constraint array is passed, and addConstraints supplies the
            // same key later.
            connection.getPolicy().createTable(connection, "endf_files",
                new DatabasePolicy.Column[] {
                    new DatabasePolicy.Column("file_key", Types.INTEGER, -2),
                    new DatabasePolicy.Column("file_name", Types.VARCHAR, 100, -1),
                    new DatabasePolicy.Column("zip_entry", Types.VARCHAR, 100, -1)}
                , connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints
            );

            // The sequence is set up only when the table is newly created. An existing table keeps
            // its current sequence state.
            connection.getPolicy().initSequenceForTable(connection, "endf_files", "file_key");
        }
    }

    /**
     * Creates endf_inter, keyed by the material and mt. file_key and line are plain columns beside
     * the values, with file_key also constrained to endf_files.
     */
    private void createTableInter() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_inter")) {
            String[] constraints = {
                "CONSTRAINT pk_endf_inter PRIMARY KEY (mat_key, mt)",
                "CONSTRAINT fk_endf_inter_mat_key FOREIGN KEY (mat_key) REFERENCES endf_materials",
                "CONSTRAINT fk_endf_inter_file_key FOREIGN KEY (file_key) REFERENCES endf_files",
            };
            // No sequence is set up here, because mat_key comes from endf_materials rather than
            // being generated for this table.
            connection.getPolicy().createTable(connection, "endf_inter", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("mat_key", Types.INTEGER, -2),
                new DatabasePolicy.Column("mt", Types.NUMERIC, 3, 1),
                new DatabasePolicy.Column("sig2200", Types.DOUBLE, -1),
                new DatabasePolicy.Column("sige0", Types.DOUBLE, -1),
                new DatabasePolicy.Column("avgsig", Types.DOUBLE, -1),
                new DatabasePolicy.Column("gfact", Types.DOUBLE, -1),
                new DatabasePolicy.Column("resinteg", Types.DOUBLE, -1),
                new DatabasePolicy.Column("sigfiss", Types.DOUBLE, -1),
                new DatabasePolicy.Column("sige14", Types.DOUBLE, -1),
                new DatabasePolicy.Column("file_key", Types.INTEGER, -1),
                new DatabasePolicy.Column("line", Types.INTEGER, -1)
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
        }
    }

    /**
     * Creates endf_libraries, whose lib_key is a TINYINT. endf_materials.lib_key uses the same
     * type so the foreign key matches.
     */
    private void createTableLibraries() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_libraries")) {
            String[] constraints = {
                "CONSTRAINT pk_endf_libraries PRIMARY KEY (lib_key)"
            };
            connection.getPolicy().createTable(connection, "endf_libraries", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("lib_key", Types.TINYINT, -2),
                new DatabasePolicy.Column("lib_name", Types.VARCHAR, 20, -1)
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);

            connection.getPolicy().initSequenceForTable(connection, "endf_libraries", "lib_key");
        }
    }

    /**
     * Creates endf_locations, keyed by sec_key borrowed from endf_sections, so no sequence is set
     * up. loc_offset and loc_length sit beside a file_key that points into endf_files.
     */
    private void createTableLocations() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_locations")) {
            String[] constraints = {
                "CONSTRAINT pk_endf_locations PRIMARY KEY (sec_key)",
                "CONSTRAINT fk_endf_locations_sections FOREIGN KEY (sec_key) REFERENCES endf_sections",
                "CONSTRAINT fk_endf_locations_files FOREIGN KEY (file_key) REFERENCES endf_files",
            };
            connection.getPolicy().createTable(connection, "endf_locations", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("sec_key", Types.INTEGER, -2),
                new DatabasePolicy.Column("file_key", Types.INTEGER, -3),
                new DatabasePolicy.Column("loc_offset", Types.INTEGER, -1),
                new DatabasePolicy.Column("loc_length", Types.INTEGER, -1)
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
        }
    }

    /**
     * Creates endf_materials. Each row links to a library through lib_key and carries z, a, state
     * and nsub values.
     */
    private void createTableMaterials() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_materials")) {
            String[] constraints = {
                "CONSTRAINT pk_endf_materials PRIMARY KEY (mat_key)",
                "CONSTRAINT fk_endf_materials_lib FOREIGN KEY (lib_key) REFERENCES endf_libraries",
            };
            connection.getPolicy().createTable(connection, "endf_materials", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("mat_key", Types.INTEGER, -2),
                new DatabasePolicy.Column("lib_key", Types.TINYINT, -3),
                new DatabasePolicy.Column("nsub", Types.SMALLINT, 0),
                new DatabasePolicy.Column("z", Types.NUMERIC, 3, 1),
                new DatabasePolicy.Column("a", Types.NUMERIC, 3, 1),
                new DatabasePolicy.Column("state", Types.NUMERIC, 2, 1)
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);

            // mat_key is generated here and reused as the key, or as a foreign key, by sections,
            // inter, the matrix tables and the search tables.
            connection.getPolicy().initSequenceForTable(connection, "endf_materials", "mat_key");
        }
    }

    /**
     * Creates endf_matrix_decay with one row per material. It holds up to three decay modes, each
     * paired with a branching value, plus spin, parity, half-life and a stable flag.
     */
    private void createTableMatrixDecay() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_matrix_decay")) {
            String[] constraints = {
                "CONSTRAINT pk_endf_matrix_decay PRIMARY KEY (mat_key)",
                "CONSTRAINT fk_endf_matrix_decay FOREIGN KEY (mat_key) REFERENCES endf_materials"
            };
            connection.getPolicy().createTable(connection, "endf_matrix_decay", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("mat_key", Types.INTEGER, -2),
                new DatabasePolicy.Column("eex", Types.DOUBLE, -1),
                new DatabasePolicy.Column("decaymode1", Types.SMALLINT, -1),
                new DatabasePolicy.Column("branching1", Types.DOUBLE, -1),
                new DatabasePolicy.Column("decaymode2", Types.SMALLINT, -1),
                new DatabasePolicy.Column("branching2", Types.DOUBLE, -1),
                new DatabasePolicy.Column("decaymode3", Types.SMALLINT, -1),
                new DatabasePolicy.Column("branching3", Types.DOUBLE, -1),
                new DatabasePolicy.Column("spin", Types.FLOAT, -1),
                new DatabasePolicy.Column("parity", Types.SMALLINT, -1),
                new DatabasePolicy.Column("halflife", Types.DOUBLE, -1),
                new DatabasePolicy.Column("stable", Types.BIT, -1),
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
        }
    }

    /**
     * Creates endf_matrix_fission with one row per material and a single product flag.
     */
    private void createTableMatrixFission() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_matrix_fission")) {
            String[] constraints = {
                "CONSTRAINT pk_endf_matrix_fission PRIMARY KEY (mat_key)",
            };
            connection.getPolicy().createTable(connection, "endf_matrix_fission", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("mat_key", Types.INTEGER, -2),
                new DatabasePolicy.Column("product", Types.BIT, -1)
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
        }
    }

    /**
     * Creates endf_search_decaylines, which has no key or foreign key in either mode. That lets a
     * material have many rows.
     */
    private void createTableSearchDecayLines() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_search_decaylines")) {
            // Both branches of the ternary below pass an empty array, so the policy setting makes
            // no difference for this table.
            String[] constraints = new String[0];

            connection.getPolicy().createTable(connection, "endf_search_decaylines", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("mat_key", Types.INTEGER, -2),
                new DatabasePolicy.Column("styp", Types.SMALLINT, 0),
                new DatabasePolicy.Column("energy", Types.DOUBLE, 1),
                new DatabasePolicy.Column("intensity", Types.DOUBLE, 2)
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
        }
    }

    /**
     * Creates endf_search_resonances, which also has no constraints. Many rows per mat_key are
     * allowed, each with an isotope_a and an energy.
     */
    private void createTableSearchResonances() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_search_resonances")) {
            String[] constraints = new String[0];

            connection.getPolicy().createTable(connection, "endf_search_resonances", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("mat_key", Types.INTEGER, -2),
                new DatabasePolicy.Column("isotope_a", Types.NUMERIC, 3, 0),
                new DatabasePolicy.Column("energy", Types.DOUBLE, 1)
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
        }
    }

    /**
     * Creates endf_sections. Each row ties a generated sec_key to a material and an (mf, mt) pair.
     * There is no uniqueness rule on mat_key, mf and mt together.
     */
    private void createTableSections() throws SQLException {
        // Create table only if it not exists
        if (!connection.getPolicy().tableExist(connection, "endf_sections")) {
            String[] constraints = {
                "CONSTRAINT pk_endf_sections PRIMARY KEY (sec_key)",
                "CONSTRAINT fk_endf_sections_mat FOREIGN KEY (mat_key) REFERENCES endf_materials",
            };
            connection.getPolicy().createTable(connection, "endf_sections", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("sec_key", Types.INTEGER, -2),
                new DatabasePolicy.Column("mat_key", Types.INTEGER, -3),
                new DatabasePolicy.Column("mf", Types.NUMERIC, 2, 1),
                new DatabasePolicy.Column("mt", Types.NUMERIC, 3, 2)
            }, connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);

            // sec_key generated here becomes the primary key of endf_locations.
            connection.getPolicy().initSequenceForTable(connection, "endf_sections", "sec_key");
        }
    }

    /**
     * Creates five lookup tables. Each is always built without constraints, whatever the policy
     * says, and addConstraints adds none to them either.
     */
    private void createTablesLookups() throws SQLException {

        // Each lookup table is checked and created on its own, so a partly existing set is
        // completed without touching the tables already present.
        if (!connection.getPolicy().tableExist(connection, "endf_resonances_materials"))
            connection.getPolicy().createTable(connection, "endf_resonances_materials", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("z", Types.NUMERIC, 3, 1),
                new DatabasePolicy.Column("a", Types.NUMERIC, 3, 1),
                new DatabasePolicy.Column("state", Types.NUMERIC, 2, 1),
                new DatabasePolicy.Column("isotope_a", Types.NUMERIC, 3, 0) 
            }, new String[0]);

        if (!connection.getPolicy().tableExist(connection, "endf_resonances_libraries"))
            connection.getPolicy().createTable(connection, "endf_resonances_libraries", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("lib_key", Types.TINYINT, -2)
            }, new String[0]);

        if (!connection.getPolicy().tableExist(connection, "endf_resonances_nsub"))
            connection.getPolicy().createTable(connection, "endf_resonances_nsub", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("nsub", Types.SMALLINT, 0) 
            }, new String[0]);

        if (!connection.getPolicy().tableExist(connection, "endf_decaylines_materials"))
            connection.getPolicy().createTable(connection, "endf_decaylines_materials", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("z", Types.NUMERIC, 3, 1),
                new DatabasePolicy.Column("a", Types.NUMERIC, 3, 1),
                new DatabasePolicy.Column("state", Types.NUMERIC, 2, 1)
            }, new String[0]);

        if (!connection.getPolicy().tableExist(connection, "endf_decaylines_libraries"))
            connection.getPolicy().createTable(connection, "endf_decaylines_libraries", new DatabasePolicy.Column[] {
                new DatabasePolicy.Column("lib_key", Types.TINYINT, -2) 
            }, new String[0]);
    }

    /**
     * Returns only the bare equality condition, with no WHERE or AND. The caller must add the
     * keyword and list both tables in the FROM clause.
     */
    public static String getJoinLibrariesMaterials() {
        return "endf_libraries.lib_key = endf_materials.lib_key";
    }

    /**
     * Like the other join helpers, this returns a fixed string. For example, a query over
     * endf_materials and endf_inter would append WHERE endf_materials.mat_key =
     * endf_inter.mat_key.
     */
    public static String getJoinMaterialsInter() {
        return "endf_materials.mat_key = endf_inter.mat_key";
    }

    public static String getJoinMaterialsMatrixDecay() {
        return "endf_materials.mat_key = endf_matrix_decay.mat_key";
    }

    public static String getJoinMaterialsMatrixFission() {
        return "endf_materials.mat_key = endf_matrix_fission.mat_key";
    }

    public static String getJoinMaterialsSearchDecayLines() {
        return "endf_materials.mat_key = endf_search_decaylines.mat_key";
    }

    public static String getJoinMaterialsSearchResonances() {
        return "endf_materials.mat_key = endf_search_resonances.mat_key";
    }

    public static String getJoinMaterialsSections() {
        return "endf_materials.mat_key = endf_sections.mat_key";
    }
    
    /**
     * Grants SELECT to janisro on each of the fifteen tables that createSchema creates. A new
     * table added to the schema needs its own line here to be readable by that account.
     */
    private void readOnlyAccount() throws SQLException {
        
        // Each grant goes through safeExecuteUpdate one statement at a time, and the grants run on
        // every createSchema call, even when the tables already existed.
        connection.safeExecuteUpdate("GRANT SELECT ON endf_locations TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_sections TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_files TO janisro");
        
        connection.safeExecuteUpdate("GRANT SELECT ON endf_matrix_decay TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_matrix_fission TO janisro");
        
        connection.safeExecuteUpdate("GRANT SELECT ON endf_search_decaylines TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_search_resonances TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_inter TO janisro");
        
        connection.safeExecuteUpdate("GRANT SELECT ON endf_materials TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_libraries TO janisro");
        
        connection.safeExecuteUpdate("GRANT SELECT ON endf_resonances_materials TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_resonances_libraries TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_resonances_nsub TO janisro");
        connection.safeExecuteUpdate("GRANT SELECT ON endf_decaylines_materials TO janisro");

        connection.safeExecuteUpdate("GRANT SELECT ON endf_decaylines_libraries TO janisro");
        
    }
    
}
