/*
 * Imports EXFOR computational format works into the local x4c tables. putImpl accepts only
 * EXFOR_Refs and passes each item to put. put skips a reaction that is already stored, finds or
 * adds the file row, adds the work and subwork rows only when they are missing, then inserts the
 * reaction and its location. The insert and lookup statements stay prepared in the statements
 * array across puts until a commit or close closes them. commit then refills the lookup tables,
 * and close adds the schema constraints.
 */
package janus.database.local.x4c;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.exfor.EXFORWorkId;
import janus.database.jdbc.DBConnection;
import janus.database.local.AbstractLocalFilterOutput;
import janus.database.local.LocalConnection;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.exfor.EXFOR_Refs;
import janus.tools.FileToolbox;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Writes EXFOR computational format works into the x4c tables: the work, its subwork (material,
 * energy range, points), the reaction with its subfields, and the location of its lines in the
 * imported file. The lookup tables are rebuilt on each commit.
 */
public class X4CFilterOutput extends AbstractLocalFilterOutput {
	private static final Logger logger = Logger.getLogger(X4CFilterOutput.class);

	/**
	 * Creates the tables at construction and adds the constraints at close.
	 */
	private X4CSchema schemaCreator;

	/**
	 * Prepared on first use, closed on each commit and on close.
	 */
	private DBConnection.SafePreparedStatement[] statements = new DBConnection.SafePreparedStatement[7];
	/**
	 * Each entry sits at the index named by the constants below, so the order of this array and
	 * those constants must change together.
	 */
	private static final String[] SQL = {
		"SELECT file_key FROM x4c_files WHERE file_name=? AND zip_entry IS NULL",
		"SELECT file_key FROM x4c_files WHERE file_name=? AND zip_entry=?",
		"INSERT INTO x4c_files (file_key, file_name, zip_entry) VALUES (?,?,?)",
		"INSERT INTO x4c_works (work_no, lab, work_year) VALUES (?,?,?)",
		"INSERT INTO x4c_subworks (work_no, subwork_no, z_no, a_no, emin, emax, nbpoints) VALUES (?,?,?,?,?,?,?)",
		"INSERT INTO x4c_reactions (work_no, subwork_no, reaction_pointer, reaction, sf2, sf3, sf4, sf5, sf6, sf7, sf8, sf9) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
		"INSERT INTO x4c_locations (work_no, subwork_no, reaction_pointer, file_key, loc_offset, loc_length) VALUES (?,?,?,?,?,?)"
	};
	/**
	 * Indexes into both SQL and statements.
	 */
	private static final int GET_FILE_FLAT = 0, GET_FILE_ZIP = 1, ADD_FILE = 2, ADD_WORK = 3, ADD_SUBWORK = 4,
		ADD_REACTION = 5, ADD_LOCATION = 6;

	/**
	 * Creates the x4c tables when missing.
	 */
	public X4CFilterOutput(LocalConnection connection, File logDirectory) throws BaseException {
		super(connection, logDirectory);
		schemaCreator = new X4CSchema(connection);
		schemaCreator.createSchema();
	}

	public void close() throws BaseException {
		doCloseOperations();
		super.close();
	}

	private void closePreparedStatements() {
		// Each slot is nulled, so prepare opens it again on its next use, and a second call does
		// nothing.
		for (int i = 0; i < statements.length; i++) {
			if (statements[i] != null) {
				statements[i].close();
				statements[i] = null;
			}
		}
	}

	public void commit() throws BaseException {
		doCommitOperations();
		super.commit();
	}

	/**
	 * Constraints are added at close, when the policy delays them.
	 */
	public void doCloseOperations() throws BaseException {
		closePreparedStatements();
		schemaCreator.addConstraints();
	}

	public void doCommitOperations() throws BaseException {
		closePreparedStatements();
		rebuildLookupTables();
	}

	/**
	 * True when the query of a table on the given key columns finds a row.
	 */
	private boolean exists(String table, String workNo, Integer subwork, String reactionPointer) throws SQLException {
		// For example exists("x4c_subworks", "W1", 3, null) queries "SELECT 1 FROM x4c_subworks
		// WHERE work_no=? AND subwork_no=?". reactionPointer is bound at index 3, so it is only
		// given together with a subwork, as every call here does.
		String sql = "SELECT 1 FROM " + table + " WHERE work_no=?"
			+ (subwork != null ? " AND subwork_no=?" : "")
			+ (reactionPointer != null ? " AND reaction_pointer=?" : "");
		// Unlike the cached statements, this one is prepared on each call and closed in finally.
		DBConnection.SafePreparedStatement statement = connection.safePrepareStatement(sql);
		try {
			PreparedStatement jdbcStatement = statement.getPreparedStatement();
			jdbcStatement.setString(1, workNo);
			if (subwork != null) jdbcStatement.setInt(2, subwork.intValue());
			if (reactionPointer != null) jdbcStatement.setString(3, reactionPointer);
			ResultSet jdbcResultSet = statement.executeQuery();
			boolean exists = jdbcResultSet.next();
			jdbcResultSet.close();
			return exists;
		} finally {
			statement.close();
		}
	}

	/**
	 * Finds the key of a file (a zip entry when zip_entry is not null), adding the file when it is
	 * not there yet.
	 */
	private int getFileKey(String file_name, String zip_entry) throws SQLException {
		// Backslashes become slashes, so "a\b.x4" and "a/b.x4" map to the same row.
		file_name = file_name.replace('\\', '/');
		// A flat file needs its own query with IS NULL, because "zip_entry=?" bound to null
		// matches no row in SQL.
		PreparedStatement jdbcStatement = prepare(zip_entry == null ? GET_FILE_FLAT : GET_FILE_ZIP);
		jdbcStatement.setString(1, file_name);
		if (zip_entry != null) jdbcStatement.setString(2, zip_entry);
		ResultSet jdbcResultSet = jdbcStatement.executeQuery();
		boolean exists = jdbcResultSet.next();
		int file_key = exists ? jdbcResultSet.getInt(1) : -1;
		jdbcResultSet.close();
		if (exists) return file_key;

		// The new key comes from the policy of the connection, not from the database.
		file_key = connection.getPolicy().nextvalForTable(connection, "x4c_files", "file_key");
		jdbcStatement = prepare(ADD_FILE);
		jdbcStatement.setInt(1, file_key);
		jdbcStatement.setString(2, file_name);
		if (zip_entry != null) {
			jdbcStatement.setString(3, zip_entry);
		} else {
			// A flat file is stored with a null zip_entry, so GET_FILE_FLAT finds it on later
			// calls.
			jdbcStatement.setNull(3, java.sql.Types.VARCHAR);
		}
		statements[ADD_FILE].executeUpdate();
		return file_key;
	}

	private PreparedStatement prepare(int index) throws SQLException {
		if (statements[index] == null) {
			statements[index] = connection.safePrepareStatement(SQL[index]);
		}
		PreparedStatement jdbcStatement = statements[index].getPreparedStatement();
		// Clears the values left by the previous use of the same statement.
		jdbcStatement.clearParameters();
		return jdbcStatement;
	}

	/**
	 * A reaction already in the base (same work, subwork and pointer) is left as it is.
	 */
	private void put(AbsoluteRefs refs, Data data, EXFOR_Refs exforRefs, Location location) throws FormatFilterOutputException {
		if (data == null) {
			return;
		}
		if (!(refs.getDatablockId() instanceof EXFORWorkId)) {
			throw new FormatFilterOutputException("work unknown");
		}
		if (exforRefs.getZ() == null) {
			throw new FormatFilterOutputException("Z unknown");
		}
		EXFORWorkId workId = (EXFORWorkId) refs.getDatablockId();
		String work = workId.getWork();
		int subwork = workId.getSubwork();
		String reactionPointer = String.valueOf(workId.getReactionPointer());

		// The file is stored relative to the root path of the connection.
		String file_name = FileToolbox.getRelativePath(connection.getRootPath(), location.getFile());
		String zip_entry = (location.getZipEntry() != null) ? location.getZipEntry().getName().replace('\\', '/') : null;
		try {
			// The duplicate check runs before getFileKey, so a skipped reaction adds no file row.
			if (exists("x4c_reactions", work, new Integer(subwork), reactionPointer)) {
				logger.warn("Reaction " + workId.getWorkSubworkString() + " already in the base");
				return;
			}
			int file_key = getFileKey(file_name, zip_entry);

			if (!exists("x4c_works", work, null, null)) {
				PreparedStatement jdbcStatement = prepare(ADD_WORK);
				jdbcStatement.setString(1, work);
				// The lab and year come from the first reaction stored for the work; later
				// reactions of that work do not change them.
				jdbcStatement.setString(2, workId.getLabId().getLabCode());
				jdbcStatement.setInt(3, workId.getYear());
				statements[ADD_WORK].executeUpdate();
			}
			if (!exists("x4c_subworks", work, new Integer(subwork), null)) {
				PreparedStatement jdbcStatement = prepare(ADD_SUBWORK);
				jdbcStatement.setString(1, work);
				jdbcStatement.setInt(2, subwork);
				jdbcStatement.setInt(3, exforRefs.getZ().intValue());
				// The material, energy range and points come from the first reaction of the
				// subwork that is stored.
				jdbcStatement.setString(4, X4CMaterial.buildANo(refs.getMaterialId()));
				jdbcStatement.setDouble(5, workId.getERange().getMin());
				jdbcStatement.setDouble(6, workId.getERange().getMax());
				jdbcStatement.setInt(7, workId.getNbPoints());
				statements[ADD_SUBWORK].executeUpdate();
			}

			PreparedStatement jdbcStatement = prepare(ADD_REACTION);
			jdbcStatement.setString(1, work);
			jdbcStatement.setInt(2, subwork);
			jdbcStatement.setString(3, reactionPointer);
			jdbcStatement.setString(4, workId.getReaction().toString());
			// Subfields 2 to 9 go to parameters 5 to 12; for example i=2 sets sf2 at index 5 and
			// i=9 sets sf9 at index 12.
			for (int i = 2; i <= 9; i++) {
				jdbcStatement.setString(3 + i, workId.getReaction().getSF(i));
			}
			statements[ADD_REACTION].executeUpdate();

			jdbcStatement = prepare(ADD_LOCATION);
			jdbcStatement.setString(1, work);
			jdbcStatement.setInt(2, subwork);
			jdbcStatement.setString(3, reactionPointer);
			jdbcStatement.setInt(4, file_key);
			// The offset and length locate the lines of the reaction in the imported file, or in
			// its zip entry.
			jdbcStatement.setLong(5, location.getOffset());
			jdbcStatement.setLong(6, location.getLength());
			statements[ADD_LOCATION].executeUpdate();
		} catch (SQLException e) {
			throw new FormatFilterOutputException(e);
		} catch (X4CBaseException e) {
			throw new FormatFilterOutputException(e);
		}
	}

	public void putImpl(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) throws FormatFilterOutputException {
		logger.debug("format=[" + formatRefs + "] location=[" + location + "]");
		if (formatRefs instanceof EXFOR_Refs) {
			put(refs, data, (EXFOR_Refs) formatRefs, location);
		} else {
			throw new FormatFilterOutputException("Can't handle " + formatRefs.getClass());
		}
	}

	/**
	 * Refills the lookup tables (subfields, materials, labs) from the stored works.
	 */
	private void rebuildLookupTables() throws BaseException {
		try {
			// Each table from x4c_sf2s to x4c_sf9s is emptied and refilled; for example i=3
			// deletes the rows of x4c_sf3s, then inserts the distinct sf3 values of x4c_reactions.
			// Every commit rereads all stored reactions, not only the new ones.
			for (int i = 2; i <= 9; i++) {
				connection.getPolicy().deleteTable(connection, "x4c_sf" + i + "s");
				connection.safeExecuteUpdate("INSERT INTO x4c_sf" + i + "s (sf" + i + ") SELECT DISTINCT sf" + i + " FROM x4c_reactions");
			}
			connection.getPolicy().deleteTable(connection, "x4c_materials");
			connection.safeExecuteUpdate("INSERT INTO x4c_materials (z_no, a_no) SELECT DISTINCT z_no, a_no FROM x4c_subworks");
			connection.getPolicy().deleteTable(connection, "x4c_labs");
			connection.safeExecuteUpdate("INSERT INTO x4c_labs (lab) SELECT DISTINCT lab FROM x4c_works");
		} catch (SQLException e) {
			throw new X4CBaseException("Can't rebuild lookup values tables : ", e);
		}
	}
}
