/*
 * Writes parsed NUBASE lines into the local database. Construction creates the tables through
 * NUBASESchema, and each putImpl call with NUBASE_Refs resolves the dataset name to a version_key
 * and inserts one nubase_materials row. Version names are looked up in nubase_versions and cached
 * per instance; an unknown name gets a new key from the connection policy's sequence and a new
 * versions row. Both prepared statements are created on first use, closed by commit and close, and
 * prepared again on the next write; close also adds the delayed constraints once the data is in.
 */
package janus.database.local.nubase;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.IsotopeMaterialId;
import janus.database.jdbc.DBConnection;
import janus.database.local.AbstractLocalFilterOutput;
import janus.database.local.LocalConnection;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.nubase.NUBASE_Refs;
import janus.format.nubase.data.NubaseLine;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class NUBASEFilterOutput extends AbstractLocalFilterOutput {
	private static final Logger logger = Logger
			.getLogger(NUBASEFilterOutput.class);
	/**
	 * Used twice: createSchema in the constructor and addConstraints in doCloseOperations.
	 */
	private NUBASESchema schemaCreator;
	/**
	 * The statements and cache belong to this instance and its connection;
	 * closePreparedStatement resets the statements.
	 */
	private transient DBConnection.SafePreparedStatement getVersionKeyStatement = null;
	private transient DBConnection.SafePreparedStatement addNubaseLineStatement = null;
	/**
	 * Maps a VersionKeyCacheEntry for a version name to its Integer version_key;
	 * closePreparedStatement leaves this map in place, so after its first resolution a name is
	 * answered without SQL for the life of the instance.
	 */
	private transient HashMap versionKeyCache = new HashMap();

    /**
     * Wraps a version name so cache keys compare by the name's String equals and hashCode; a null
     * name would throw in hashCode.
     */
    private static class VersionKeyCacheEntry {
        private String name;

        public VersionKeyCacheEntry(String name) {
            this.name = name;
        }

        public int hashCode() {
            return name.hashCode();
        }

        public boolean equals(Object o) {
            if (!(o instanceof VersionKeyCacheEntry)) {
                return false;
            }

            VersionKeyCacheEntry other = (VersionKeyCacheEntry) o;

            return name.equals(other.name);
        }
    }
    
	/**
	 * createSchema commits on the connection, so the tables are committed before any line is
	 * written.
	 */
	public NUBASEFilterOutput(LocalConnection connection, File logDirectory)
			throws BaseException {
		super(connection, logDirectory);

		// create tables
		schemaCreator = new NUBASESchema(connection);
		schemaCreator.createSchema();
	}

	/**
	 * Prepares the 16-parameter insert on the first call and reuses it until
	 * closePreparedStatement. a, z and state are bound as ints from the line's isotope id, and
	 * every other column as the NUBASE string of the matching field.
	 */
	private void addNubaseLine(int version_key, NubaseLine nubaseLine)
			throws SQLException {
		if (addNubaseLineStatement == null) {
			String sql = "INSERT INTO nubase_materials (" + 					 
					"version_key, " + 
					"a, " + 
					"z, " +
					"state, " + 
					"mass_excess, " +
					"mass_excess_uncertainty, " +
					"excitation_energy, " + 
					"excitation_energy_uncertainty, " +
					"flags, " +
					"halflife, " +
					"halflife_unit, " + 
					"halflife_uncertainty, " +
					"spin_parity, " +
					"ensdf_archival_year, " +
					"nubase_references, " +
					"decay_modes) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				addNubaseLineStatement = connection.safePrepareStatement(sql);
		}

        IsotopeMaterialId isotopeId = nubaseLine.getIsotopeId();

        int Z = isotopeId.getZ();
        int A = isotopeId.getA();
        int state = isotopeId.getState();
 
        PreparedStatement jdbcPreparedStatement = addNubaseLineStatement.getPreparedStatement();

        // Clearing drops the previous line's bindings so no value carries over into this row.
        jdbcPreparedStatement.clearParameters();

         // version_key 
		jdbcPreparedStatement.setInt(1, version_key);
		// a
		jdbcPreparedStatement.setInt(2, A);
		// z
        jdbcPreparedStatement.setInt(3, Z);
        // state
		jdbcPreparedStatement.setInt(4, state);
		// mass_excess
		jdbcPreparedStatement.setString(5, nubaseLine.getMassExcess().getNubaseString());
		// mass_excess_uncertainty
		jdbcPreparedStatement.setString(6, nubaseLine.getMassExcessUncertainty().getNubaseString());
		// excitation_energy
		jdbcPreparedStatement.setString(7, nubaseLine.getExcitationEnergy().getNubaseString());
		// excitation_energy_uncertainty
		jdbcPreparedStatement.setString(8, nubaseLine.getExcitationEnergyUncertainty().getNubaseString());
		// flags
		jdbcPreparedStatement.setString(9, nubaseLine.getExcitationEnergyFlags().getNubaseString());
		// halflife
		jdbcPreparedStatement.setString(10, nubaseLine.getHalfLife().getNubaseString());
		// halflife_unit
		jdbcPreparedStatement.setString(11, nubaseLine.getHalfLifeUnit().getNubaseString());
		// halflife_uncertainty
		jdbcPreparedStatement.setString(12, nubaseLine.getHalfLifeUncertainty().getNubaseString());
		// spin_parity
		jdbcPreparedStatement.setString(13, nubaseLine.getSpinParity().getNubaseString());
		// ensdf_archival_year
		jdbcPreparedStatement.setString(14, nubaseLine.getENSDFArchivalYear().getNubaseString());
		// nubase_references
		jdbcPreparedStatement.setString(15, nubaseLine.getNubaseReference().getNubaseString());
		// decay_modes
		jdbcPreparedStatement.setString(16, nubaseLine.getDecayModes().getNubaseString());

		addNubaseLineStatement.executeUpdate();
	}

	/**
	 * Takes the next key from the policy's sequence for nubase_versions and inserts it with the
	 * name as an SQL literal, doubling single quotes: a name a'b is written as 'a''b'.
	 */
	private int addVersion(String versionName) throws SQLException {
		int version_key = connection.getPolicy().nextvalForTable(connection,
				"nubase_versions", "version_key");

        StringBuffer sbSql = new StringBuffer();

        sbSql.append("INSERT INTO nubase_versions (version_key, version_name) \n");
        sbSql.append("VALUES (" + version_key + ", \n");
        sbSql.append("  '" + versionName.replace("'", "''") + "')\n");

        connection.safeExecuteUpdate(sbSql.toString());
		return version_key;
	}

    /**
     * Runs doCloseOperations before the inherited close, so statements are released and
     * constraints added first.
     */
    public void close() throws BaseException {
        doCloseOperations();
        super.close();
    }

    /**
     * Each field is nulled after closing so the next addNubaseLine or getVersionKey prepares a
     * fresh statement instead of reusing a closed one.
     */
    private void closePreparedStatement() {
        if (addNubaseLineStatement != null) {
            addNubaseLineStatement.close();
            addNubaseLineStatement = null;
        }
        if (getVersionKeyStatement != null) {
            getVersionKeyStatement.close();
            getVersionKeyStatement = null;
        }
    }
    
    /**
     * Statements are closed before the inherited commit; the version cache is kept.
     */
    public void commit() throws BaseException {
        doCommitOperations();
        super.commit();
    }
    
    /**
     * Constraints are added only after both statements are closed; when the policy does not delay
     * constraints, addConstraints returns without doing anything.
     */
    public void doCloseOperations() throws BaseException {
        closePreparedStatement();
        schemaCreator.addConstraints();
    }

    public void doCommitOperations() throws BaseException {
        closePreparedStatement();
    }
    
	/**
	 * Resolves in order: the cache, then the prepared SELECT by name, then addVersion for a new
	 * row, and the key from either path is cached. Example: the first put for a dataset named X
	 * with no row inserts key k drawn from the sequence, and later puts for X return k from the
	 * map.
	 */
	private int getVersionKey(String versionName) throws SQLException {
		int version_key;
		VersionKeyCacheEntry cacheKey = new VersionKeyCacheEntry(versionName);

		if (versionKeyCache.containsKey(cacheKey)) {
			return ((Integer) versionKeyCache.get(cacheKey)).intValue();
		}

		if (getVersionKeyStatement == null) {
            String sql = "SELECT version_key FROM nubase_versions WHERE " + "version_name=?";
            getVersionKeyStatement = connection.safePrepareStatement(sql);
		}

		PreparedStatement jdbcPreparedStatement = getVersionKeyStatement.getPreparedStatement();

		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setString(1, versionName);

		ResultSet jdbcResultSet = getVersionKeyStatement.executeQuery();

		boolean exist = jdbcResultSet.next();

		if (exist) {
			version_key = jdbcResultSet.getInt(1);
			// The result set is closed in both branches before addVersion runs another statement
			// on the same connection.
			jdbcResultSet.close();
		} else {
			jdbcResultSet.close();
			version_key = addVersion(versionName);
		}

		versionKeyCache.put(cacheKey, new Integer(version_key));

		return version_key;
	}
  
	/**
	 * The A, Z and State checks run before any database work, so an incomplete reference fails
	 * without creating a version row. The version name is the dataset id's name, and data must be
	 * a NubaseLine or the cast throws ClassCastException.
	 */
	private void put(AbsoluteRefs refs, Data data,
			NUBASE_Refs nubaseRefs, Location location)
			throws FormatFilterOutputException {
		if (nubaseRefs.getA() == null) {
			throw new FormatFilterOutputException("A unknown");
		} else if (nubaseRefs.getZ() == null) {
			throw new FormatFilterOutputException("Z unknown");
		} else if (nubaseRefs.getState() == null) {
			throw new FormatFilterOutputException("State unknown");
		}

		String libraryName = refs.getDatasetId().getName();

		try {
			int version_key = getVersionKey(libraryName);
			NubaseLine nubaseLine = (NubaseLine) data;

            addNubaseLine(version_key, nubaseLine);

		} catch (SQLException e) {
			throw new FormatFilterOutputException(e);
		}
	}

	/**
	 * Only NUBASE_Refs are accepted; any other FormatRefs raises FormatFilterOutputException
	 * naming its class. location is logged and passed on, but put does not read it.
	 */
	public void putImpl(AbsoluteRefs refs, Data data,
			FormatRefs formatRefs,
			Location location) throws FormatFilterOutputException {
		logger.debug("format=[" + formatRefs + "] location=[" + location
				+ "]");
		if (formatRefs instanceof NUBASE_Refs) {
			NUBASE_Refs nubaseRefs = (NUBASE_Refs) formatRefs;			
			put(refs, data, nubaseRefs, location);
		} else {
			throw new FormatFilterOutputException("Can't handle "
					+ formatRefs.getClass());
		}
	}
}
