/*
 * Creates the five GENDF tables in the local database (files, libraries, materials, sections and
 * locations) and grants read access on them. Each material belongs to a library, and each section
 * belongs to a material and carries MF, MT and a temperature. Each location ties one section to a
 * stored file with an offset and a length. The connection's DatabasePolicy decides whether keys
 * are declared with each table or added later. With delayed constraints the tables are created
 * bare and addConstraints must be called afterwards; otherwise addConstraints does nothing. Two
 * static helpers return join conditions that GENDFMaterial's queries paste into WHERE clauses.
 */
package janus.database.local.gendf;

import janus.database.BaseException;
import janus.database.jdbc.DatabasePolicy;
import janus.database.local.LocalConnection;

import java.sql.SQLException;
import java.sql.Types;

/**
 * Creates a GENDF schema in local DB.
 */
public class GENDFSchema {

    /**
     * Connection used for every DDL statement and for the final commit. Its policy decides how
     * tables, sequences and constraints are written.
     */
    private LocalConnection connection;

    public GENDFSchema(LocalConnection connection) {
        this.connection = connection;
    }

    /**
     * Tables are created parents first: libraries before materials, materials before sections,
     * sections before locations. This way each inline foreign key names a table that already
     * exists. The commit runs only if every step succeeded, including the grants, and any
     * SQLException is wrapped in a GENDFBaseException.
     */
    public void createSchema() throws BaseException {
        try {
            createTableFiles();
            createTableLibraries();
            createTableMaterials();
            createTableSections();
            createTableLocations();
            readOnlyAccount();
            connection.commit();
        } catch (SQLException e) {
            throw new GENDFBaseException(e);
        }
    }

    private void createTableFiles() throws SQLException {
        // Each create step is skipped when its table already exists, so calling createSchema again
        // does not recreate existing tables.
        if (!connection.getPolicy().tableExist(connection, "gendf_files")) {
            String[] constraints = {
                "CONSTRAINT pk_gendf_files PRIMARY KEY (file_key)"
            };
            connection.getPolicy().createTable(
                    connection, "gendf_files",
                    new DatabasePolicy.Column[]{
                        new DatabasePolicy.Column("file_key", Types.INTEGER, -2),
                        new DatabasePolicy.Column("file_name", Types.VARCHAR, 100, -1),
                        new DatabasePolicy.Column("zip_entry", Types.VARCHAR, 100, -1)
                    },
                    connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
            // A sequence is set up for the generated key. gendf_locations gets no sequence because
            // its sec_key is the gendf_sections key it references.
            connection.getPolicy().initSequenceForTable(connection, "gendf_files", "file_key");
        }
    }

    /**
     * Keyed by sec_key, so once the primary key is in place each section has at most one stored
     * location.
     */
    private void createTableLocations() throws SQLException {
        if (!connection.getPolicy().tableExist(connection, "gendf_locations")) {
            String[] constraints = {
                "CONSTRAINT pk_gendf_locations PRIMARY KEY (sec_key)",
                "CONSTRAINT fk_gendf_locations_sections FOREIGN KEY (sec_key) REFERENCES gendf_sections",
                "CONSTRAINT fk_gendf_locations_files FOREIGN KEY (file_key) REFERENCES gendf_files"
            };
            connection.getPolicy().createTable(
                    connection, "gendf_locations",
                    new DatabasePolicy.Column[]{
                        new DatabasePolicy.Column("sec_key", Types.INTEGER, -2),
                        new DatabasePolicy.Column("file_key", Types.INTEGER, -3),
                        new DatabasePolicy.Column("loc_offset", Types.INTEGER, -1),
                        new DatabasePolicy.Column("loc_length", Types.INTEGER, -1)
                    },
                    connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
        }
    }

    /**
     * Holds one row per material section at one temperature. The DOUBLE temp column is what
     * GENDFMaterial reads back as TemperatureId values.
     */
    private void createTableSections() throws SQLException {
        if (!connection.getPolicy().tableExist(connection, "gendf_sections")) {
            String[] constraints = {
                "CONSTRAINT pk_gendf_sections PRIMARY KEY (sec_key)",
                "CONSTRAINT fk_gendf_sections_mat FOREIGN KEY (mat_key) REFERENCES gendf_materials"
            };
            connection.getPolicy().createTable(
                    connection, "gendf_sections",
                    new DatabasePolicy.Column[]{
                        new DatabasePolicy.Column("sec_key", Types.INTEGER, -2),
                        new DatabasePolicy.Column("mat_key", Types.INTEGER, -3),
                        new DatabasePolicy.Column("mf", Types.NUMERIC, 2, 1),
                        new DatabasePolicy.Column("mt", Types.NUMERIC, 3, 2),
                        new DatabasePolicy.Column("temp", Types.DOUBLE, 3)
                    },
                    connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
            connection.getPolicy().initSequenceForTable(connection, "gendf_sections", "sec_key");
        }
    }

    /**
     * The z, a and state columns are the ones matched by GENDFMaterial's material condition, and
     * natural elements are found by a=0.
     */
    private void createTableMaterials() throws SQLException {
        if (!connection.getPolicy().tableExist(connection, "gendf_materials")) {
            String[] constraints = {
                "CONSTRAINT pk_gendf_materials PRIMARY KEY (mat_key)",
                "CONSTRAINT fk_gendf_materials_lib FOREIGN KEY (lib_key) REFERENCES gendf_libraries"
            };
            connection.getPolicy().createTable(
                    connection, "gendf_materials",
                    new DatabasePolicy.Column[]{
                        new DatabasePolicy.Column("mat_key", Types.INTEGER, -2),
                        new DatabasePolicy.Column("lib_key", Types.TINYINT, -3),
                        new DatabasePolicy.Column("z", Types.NUMERIC, 3, 1),
                        new DatabasePolicy.Column("a", Types.NUMERIC, 3, 1),
                        new DatabasePolicy.Column("state", Types.NUMERIC, 2, 1)
                    },
                    connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
            connection.getPolicy().initSequenceForTable(connection, "gendf_materials", "mat_key");
        }
    }

    /**
     * lib_key is a TINYINT here and in gendf_materials, so the two key types match for the foreign
     * key.
     */
    private void createTableLibraries() throws SQLException {
        if (!connection.getPolicy().tableExist(connection, "gendf_libraries")) {
            String[] constraints = {
                "CONSTRAINT pk_gendf_libraries PRIMARY KEY (lib_key)"
            };
            connection.getPolicy().createTable(
                    connection, "gendf_libraries",
                    new DatabasePolicy.Column[]{
                        new DatabasePolicy.Column("lib_key", Types.TINYINT, -2),
                        new DatabasePolicy.Column("lib_name", Types.VARCHAR, 20, -1)
                    },
                    connection.getPolicy().useDelayedConstraints() ? new String[0] : constraints);
            connection.getPolicy().initSequenceForTable(connection, "gendf_libraries", "lib_key");
        }
    }

    /**
     * Adds the same primary and foreign keys that the create methods would otherwise declare
     * inline. It uses the same parent-first order, so every referenced table already has its
     * primary key. SQLException is wrapped in a GENDFBaseException.
     */
    public void addConstraints() throws GENDFBaseException {
        try {
            DatabasePolicy policy = connection.getPolicy();
            // Without delayed constraints the keys were already declared when the tables were
            // created, so this method returns without adding anything.
            if (!policy.useDelayedConstraints()) {
                return;
            }
            policy.addConstraint(connection, "gendf_files",
                    "pk_gendf_files", "PRIMARY KEY (file_key)");
            policy.addConstraint(connection, "gendf_libraries",
                    "pk_gendf_lib", "PRIMARY KEY (lib_key)");
            policy.addConstraint(connection, "gendf_materials",
                    "pk_gendf_materials", "PRIMARY KEY (mat_key)");
            policy.addConstraint(
                    connection, "gendf_materials",
                    "fk_gendf_materials_lib", "FOREIGN KEY (lib_key) REFERENCES gendf_libraries");
            policy.addConstraint(connection, "gendf_sections",
                    "pk_gendf_sections", "PRIMARY KEY (sec_key)");
            policy.addConstraint(
                    connection, "gendf_sections",
                    "fk_gendf_sections_mat", "FOREIGN KEY (mat_key) REFERENCES gendf_materials");
            policy.addConstraint(connection, "gendf_locations",
                    "pk_gendf_locations", "PRIMARY KEY (sec_key)");
            policy.addConstraint(
                    connection, "gendf_locations",
                    "fk_gendf_locations_sections", "FOREIGN KEY (sec_key) REFERENCES gendf_sections");
            policy.addConstraint(
                    connection, "gendf_locations",
                    "fk_gendf_locations_files", "FOREIGN KEY (file_key) REFERENCES gendf_files");
        } catch (SQLException e) {
            throw new GENDFBaseException(e);
        }
    }

    /**
     * Grants SELECT on each of the five tables to the janisro account. It runs inside createSchema
     * before the commit, so a failing grant throws before the commit is reached.
     */
    private void readOnlyAccount() throws SQLException {
        connection.safeExecuteUpdate("grant select on GENDF_FILES to janisro");
        connection.safeExecuteUpdate("grant select on GENDF_LIBRARIES to janisro");
        connection.safeExecuteUpdate("grant select on GENDF_MATERIALS to janisro");
        connection.safeExecuteUpdate("grant select on GENDF_SECTIONS to janisro");
        connection.safeExecuteUpdate("grant select on GENDF_LOCATIONS to janisro");
    }

    /**
     * Join fragment linking a library to its materials, given without a leading AND.
     */
    public static String getJoinLibrariesMaterials() {
        return "gendf_libraries.lib_key = gendf_materials.lib_key";
    }

    /**
     * GENDFMaterial's queries append this after an AND to limit the product of gendf_sections and
     * gendf_materials to matching rows.
     */
    public static String getJoinMaterialsSections() {
        return "gendf_materials.mat_key = gendf_sections.mat_key";
    }

}
