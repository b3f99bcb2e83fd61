/*
 * Stores parsed ENDF and INTER records in a relational database through a local connection, as
 * rows in library, material, file, section, location and search tables. putImpl picks the put
 * overload that matches the kind of format refs. Each put resolves a library key, then a material
 * key, then a file key. Every lookup checks an in-memory cache first, then runs a SELECT, and
 * inserts a new row only when the SELECT finds nothing; new keys come from the connection policy.
 * ENDF decay, fission-yield, resonance and discrete-spectrum data also fill matrix and search
 * tables. Prepared statements are built lazily and dropped on commit and on close, after which
 * commit rebuilds the lookup tables and close adds constraints, while the caches and
 * previousSecKey survive both.
 */
package janus.database.local.endf;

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
import janus.format.endf.ENDF_Refs;
import janus.format.endf.data.decay.DecayDiscreteSpectrum;
import janus.format.endf.data.decay.DecayGeneralInfo;
import janus.format.endf.data.decay.DecayLine;
import janus.format.endf.data.decay.DecayMode;
import janus.format.endf.data.fission.ENDF_FissionYields;
import janus.format.endf.data.fission.FissionYields;
import janus.format.endf.data.fission.ParentFissionYields;
import janus.format.endf.data.resonances.IsotopeResonancesData;
import janus.format.endf.data.resonances.MaterialResonancesData;
import janus.format.endf.data.resonances.RangeResonancesData;
import janus.format.inter.INTER_Refs;
import janus.format.inter.data.INTER_Line;
import janus.tools.FileToolbox;
import janus.tools.SoftHashMap;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class ENDFFilterOutput extends AbstractLocalFilterOutput {

	private static final Logger logger = Logger.getLogger(ENDFFilterOutput.class);

	/**
	 * Builds the tables in the constructor and adds their constraints in doCloseOperations.
	 */
	private ENDFSchema schemaCreator;

	/**
	 * Statements belong to this instance and its connection, built lazily on first use and reset
	 * to null by closePreparedStatement, so the next call prepares them again.
	 */
	private transient DBConnection.SafePreparedStatement addFileStatement = null;
	private transient DBConnection.SafePreparedStatement addInterStatement = null;
	private transient DBConnection.SafePreparedStatement addLibraryStatement = null;
	private transient DBConnection.SafePreparedStatement addMaterialStatement = null;
	private transient DBConnection.SafePreparedStatement addMatrixDecayStatement = null;
	private transient DBConnection.SafePreparedStatement addMatrixFissionStatement = null;
	private transient DBConnection.SafePreparedStatement getLibKeyStatement = null;
	private transient DBConnection.SafePreparedStatement getMatKeyStatement = null;
	private transient DBConnection.SafePreparedStatement getSecKeyStatement = null;
	/**
	 * The flat and zip lookups are kept as separate statements because a NULL zip_entry never
	 * matches "zip_entry=?" in SQL, so plain files need the IS NULL form.
	 */
	private transient DBConnection.SafePreparedStatement getFileKeyFlatStatement = null;
	private transient DBConnection.SafePreparedStatement getFileKeyZipStatement = null;
	private transient DBConnection.SafePreparedStatement addLocationStatement = null;
	private transient DBConnection.SafePreparedStatement addSectionStatement = null;
	private transient DBConnection.SafePreparedStatement isMatrixFissionPresentStatement = null;
	private transient DBConnection.SafePreparedStatement indexResonancesStatement = null;
	private transient DBConnection.SafePreparedStatement indexSpectrumStatement = null;



	/**
	 * The caches belong to this instance; they are never cleared here, even when statements are
	 * closed on commit or close.
	 */
	private transient HashMap fileKeyCache = new HashMap();
	/**
	 * getSecKey reads this map with containsKey and then get, and still checks the value for null,
	 * so a missing value falls back to the database query.
	 */
	private transient SoftHashMap secKeyCache = new SoftHashMap();
	/**
	 * Starts at (-1, -1, -1) so the first put always differs and adds a section.
	 */
	private SecKeyCacheEntry previousSecKey = new SecKeyCacheEntry(-1, -1, -1);
	/**
	 * Maps MatKeyCacheEntry to an Integer mat_key; libKeyCache below does the same for
	 * LibKeyCacheEntry and lib_key.
	 */
	private transient HashMap matKeyCache = new HashMap();
	private transient HashMap libKeyCache = new HashMap();

	/**
	 * The schema is created before any put can run, so every insert below can assume its tables
	 * exist.
	 */
	public ENDFFilterOutput(LocalConnection connection, File logDirectory) throws BaseException {
		super(connection, logDirectory);
		this.schemaCreator = new ENDFSchema(connection);
		// create tables if necessary :
		this.schemaCreator.createSchema();
	}

	/**
	 * Adds one entry to the table of files.
	 * @param file_name the name of the file
	 * @param zip_entry the name of the entry in the file, or null if the file
	 * is not a zip file
	 * @return the file key
	 */
	private int addFile(String file_name, String zip_entry) throws SQLException {

		// The key is reserved from the connection policy before the INSERT, so the caller gets it
		// back without querying for the new row.
		int file_key = this.connection.getPolicy().nextvalForTable(this.connection,
				"endf_files", "file_key");

		if( null == addFileStatement ) {
			String sql = "INSERT INTO endf_files (file_key, file_name, zip_entry) VALUES (?,?,?)";
			addFileStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = addFileStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, file_key);
		// Backslashes become forward slashes, so "data\n\a.endf" is stored as "data/n/a.endf";
		// getFileKey applies the same rewrite to its lookups, and the two must stay in step for
		// found rows to match.
		jdbcPreparedStatement.setString(2, file_name.replace('\\', '/'));
		if( zip_entry != null ) {
			jdbcPreparedStatement.setString(3, zip_entry.replace('\\', '/'));
		} else {
			// A plain file stores a typed NULL zip entry, which is the only kind of row
			// getFileKeyFlatStatement finds.
			jdbcPreparedStatement.setNull(3, java.sql.Types.VARCHAR);
		}

		addFileStatement.executeUpdate();

		return file_key;
	}

	/**
	 * Inserts one endf_inter row per INTER line, located by file key and line number rather than
	 * by section; nothing checks for an existing row, so two calls with the same line insert two
	 * rows.
	 */
	private void addInter(INTER_Line interLine, int mat_key, int file_key, long line) throws SQLException {

		if( null == addInterStatement ) {
			String sql = "INSERT INTO endf_inter (mat_key, mt, sig2200, sige0, avgsig, gfact, resinteg, sigfiss, sige14, file_key, line) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
			addInterStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = addInterStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, mat_key);
		jdbcPreparedStatement.setInt(2, interLine.getMT());
		jdbcPreparedStatement.setDouble(3, interLine.getSig2200());
		jdbcPreparedStatement.setDouble(4, interLine.getSigE0());
		jdbcPreparedStatement.setDouble(5, interLine.getAvgSigma());
		jdbcPreparedStatement.setDouble(6, interLine.getGFact());
		jdbcPreparedStatement.setDouble(7, interLine.getResInteg());
		jdbcPreparedStatement.setDouble(8, interLine.getSigFiss());
		jdbcPreparedStatement.setDouble(9, interLine.getSigE14());
		jdbcPreparedStatement.setInt(10, file_key);
		jdbcPreparedStatement.setLong(11, line);

		addInterStatement.executeUpdate();
	}

	/**
	 * Adds one entry to the table of libraries.
	 * @param libraryName the name of the library
	 * @return the library key
	 */
	private int addLibrary(String libraryName) throws SQLException {

		// Called by getLibKey only after its SELECT found no row with this name.
		int lib_key = this.connection.getPolicy().nextvalForTable(this.connection,
				"endf_libraries", "lib_key");

		if( null == addLibraryStatement ) {
			String sql = "INSERT INTO endf_libraries (lib_key, lib_name) VALUES (?,?)";
			addLibraryStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = addLibraryStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, lib_key);
		jdbcPreparedStatement.setString(2, libraryName);

		addLibraryStatement.executeUpdate();

		return lib_key;
	}

	/**
	 * Ties a section to the byte range it came from in a file; put calls it only when it has just
	 * added that section.
	 */
	private void addLocation(int sec_key, int file_key, long offset, long length) throws SQLException {

		if( null == addLocationStatement ) {
			String sql = "INSERT INTO endf_locations (sec_key, file_key, loc_offset, loc_length) VALUES (?,?,?,?)";
			addLocationStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = addLocationStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, sec_key);
		jdbcPreparedStatement.setInt(2, file_key);
		jdbcPreparedStatement.setLong(3, offset);
		jdbcPreparedStatement.setLong(4, length);

		addLocationStatement.executeUpdate();
	}

	/**
	 * Adds one entry to the table of materials.
	 * @param lib_key the library key
	 * @param nsub the sublibrary number
	 * @param z atomic number
	 * @param a mass number
	 * @param state isomer level
	 * @return the material key 
	 */
	private int addMaterial(int lib_key, int nsub, int z, int a, int state) throws SQLException {

		// getMatKey calls this only after a SELECT on all five identifying columns came back
		// empty.
		int mat_key = this.connection.getPolicy().nextvalForTable(this.connection,
				"endf_materials", "mat_key");

		if( null == addMaterialStatement ) {
			String sql = "INSERT INTO endf_materials (mat_key, lib_key, nsub, z, a, state) VALUES (?,?,?,?,?,?)";
			addMaterialStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = addMaterialStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, mat_key);
		jdbcPreparedStatement.setInt(2, lib_key);
		jdbcPreparedStatement.setInt(3, nsub);
		jdbcPreparedStatement.setInt(4, z);
		jdbcPreparedStatement.setInt(5, a);
		jdbcPreparedStatement.setInt(6, state);

		addMaterialStatement.executeUpdate();

		return mat_key;
	}

	/**
	 * Writes one decay row per call: up to three (mode, branching) pairs ordered by falling
	 * branching, plus spin, parity, half-life and the stable flag.
	 */
	private void addMatrixDecay(int mat_key, DecayGeneralInfo dgi) throws SQLException {

		if( null == addMatrixDecayStatement ) {
			String sql = "INSERT INTO endf_matrix_decay (mat_key, eex, decaymode1, branching1, decaymode2, branching2, decaymode3, branching3, spin, parity, halflife, stable) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
			addMatrixDecayStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = addMatrixDecayStatement.getPreparedStatement();

		// decay mode as sorted from ENDF format
		DecayMode[] decayModes = dgi.getDecayModes();
		// With no decay modes both arrays are empty, the sort does nothing, and all three mode
		// slots stay NULL.
		int nbDecayModes = decayModes.length;
		int[] primaryDecayTypes = new int[nbDecayModes];
		double[] branchings = new double[nbDecayModes];
		for( int i = 0 ; i < nbDecayModes ; i++ ) {
			primaryDecayTypes[i] = decayModes[i].getPrimaryDecayType();
			branchings[i] = decayModes[i].getBR();
		}

		// now sort by branching ratio whatever order returned in ENDF files for decay modes
		for( int i = 0 ; i < branchings.length ; i++ ) {
			// Exchange sort in descending order that swaps types and branchings together so each
			// pair stays aligned; branchings [0.2, 0.7, 0.1] become [0.7, 0.2, 0.1] after the
			// first outer pass, with the types moved along.
			for( int j = i + 1 ; j < branchings.length ; j++ ) {
				if( branchings[i] < branchings[j] ) {
					// exchange i and j
					int t = primaryDecayTypes[i];
					double b = branchings[i];
					primaryDecayTypes[i] = primaryDecayTypes[j];
					branchings[i] = branchings[j];
					primaryDecayTypes[j] = t;
					branchings[j] = b;
				}
			}
		}
		// now primaryDecayTypes and branchings are sorted by decreasing order

		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, mat_key);
		jdbcPreparedStatement.setDouble(2, 123.0); // placeholder energy value
		// All six mode and branching parameters are nulled first, so every parameter is bound even
		// when the switch fills fewer than three slots.
		jdbcPreparedStatement.setNull(3, java.sql.Types.SMALLINT);
		jdbcPreparedStatement.setNull(4, java.sql.Types.DOUBLE);
		jdbcPreparedStatement.setNull(5, java.sql.Types.SMALLINT);
		jdbcPreparedStatement.setNull(6, java.sql.Types.DOUBLE);
		jdbcPreparedStatement.setNull(7, java.sql.Types.SMALLINT);
		jdbcPreparedStatement.setNull(8, java.sql.Types.DOUBLE);

		// only the first three decay modes are stored
		switch( nbDecayModes ) {
		case 0:
			break;
		default:
			// Cases fall through on purpose: three or more modes fill slots 7-8, then 5-6, then
			// 3-4; two modes fill 5-6 and 3-4; one fills only 3-4. After the descending sort the
			// stored modes are the three highest branchings, and slot 3 holds the largest.
			jdbcPreparedStatement.setShort(7, (short)primaryDecayTypes[2]);
			jdbcPreparedStatement.setDouble(8, branchings[2]);
		case 2:
			jdbcPreparedStatement.setShort(5, (short)primaryDecayTypes[1]);
			jdbcPreparedStatement.setDouble(6, branchings[1]);
		case 1:
			jdbcPreparedStatement.setShort(3, (short)primaryDecayTypes[0]);
			jdbcPreparedStatement.setDouble(4, branchings[0]);
			break;
		}
		// Spin is narrowed to float and parity to short to fit their columns.
		jdbcPreparedStatement.setFloat(9, (float)dgi.getSpin());
		jdbcPreparedStatement.setShort(10, (short)dgi.getParity());
		if( ! dgi.isStable() ) {
			// halflife only for unstable materials
			jdbcPreparedStatement.setDouble(11, dgi.getHalfLife());
		} else {
			jdbcPreparedStatement.setNull(11, java.sql.Types.DOUBLE);
		}
		// The stable flag is stored as well, so a NULL half-life is explained by the row itself.
		jdbcPreparedStatement.setBoolean(12, dgi.isStable());

		// On failure the statement text is logged before the exception is rethrown, and put then
		// wraps it in FormatFilterOutputException.
		try {
			addMatrixDecayStatement.executeUpdate();
		} catch(SQLException e) {
			logger.error("addMatrixDecayStatement");
			logger.error(jdbcPreparedStatement.toString(), e);
			throw e;
		}

	}

	/**
	 * The product flag is false for a parent (from put) and true for a fission product (from
	 * generateFissionProductsMinimaterials); both callers first check isMatrixFissionPresent, so
	 * each mat_key gets at most one row through them.
	 */
	private void addMatrixFission(int mat_key, boolean isProduct) throws SQLException {
		logger.info("addMatrixFission(" + mat_key + ", " + isProduct + ")");

		if( null == addMatrixFissionStatement ) {
			String sql = "INSERT INTO endf_matrix_fission (mat_key, product) VALUES (?,?)";
			addMatrixFissionStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = addMatrixFissionStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, mat_key);
		jdbcPreparedStatement.setBoolean(2, isProduct);
		addMatrixFissionStatement.executeUpdate();
	}

	/**
	 * Does no lookup of its own: put calls it whenever (mat_key, mf, mt) differs from the previous
	 * put, so a section seen again after another section gets a further row and location.
	 */
	private int addSection(int mat_key, int mf, int mt) throws SQLException {

		int sec_key = this.connection.getPolicy().nextvalForTable(this.connection,
				"endf_sections", "sec_key");

		if( null == addSectionStatement ) {
			String sql = "INSERT INTO endf_sections (sec_key, mat_key, mf, mt) VALUES (?,?,?,?)";
			addSectionStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = addSectionStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, sec_key);
		jdbcPreparedStatement.setInt(2, mat_key);
		jdbcPreparedStatement.setInt(3, mf);
		jdbcPreparedStatement.setInt(4, mt);

		addSectionStatement.executeUpdate();

		return sec_key;
	}

	/**
	 * Close this and the inner output
	 * @throws BaseException
	 */
	public void close() throws BaseException {
		// Statements are released and constraints added before the superclass closes the inner
		// output.
		doCloseOperations();
		super.close();
	}

	/* close internal prepared statements
	 */
	private void closePreparedStatement() {

		// Each statement is closed and then set to null, so the next use prepares it again on
		// whatever connection state follows.
		if( null != addFileStatement ) {
			addFileStatement.close();
			addFileStatement = null;
		}
		if( null != addInterStatement ) {
			addInterStatement.close();
			addInterStatement = null;
		}
		if( null != addLibraryStatement ) {
			addLibraryStatement.close();
			addLibraryStatement = null;
		}
		if( null != addLocationStatement ) {
			addLocationStatement.close();
			addLocationStatement = null;
		}
		if( null != addMaterialStatement ) {
			addMaterialStatement.close();
			addMaterialStatement = null;
		}
		if( null != addMatrixDecayStatement ) {
			addMatrixDecayStatement.close();
			addMatrixDecayStatement = null;
		}
		if( null != addMatrixFissionStatement ) {
			addMatrixFissionStatement.close();
			addMatrixFissionStatement = null;
		}
		if( null != addSectionStatement ) {
			addSectionStatement.close();
			addSectionStatement = null;
		}
		if( null != getFileKeyFlatStatement ) {
			getFileKeyFlatStatement.close();
			getFileKeyFlatStatement = null;
		}
		if( null != getFileKeyZipStatement ) {
			getFileKeyZipStatement.close();
			getFileKeyZipStatement = null;
		}
		if( null != getLibKeyStatement ) {
			getLibKeyStatement.close();
			getLibKeyStatement = null;
		}
		if( null != getMatKeyStatement ) {
			getMatKeyStatement.close();
			getMatKeyStatement = null;
		}
		if( null != getSecKeyStatement ) {
			getSecKeyStatement.close();
			getSecKeyStatement = null;
		}
		if( null != indexResonancesStatement ) {
			indexResonancesStatement.close();
			indexResonancesStatement = null;
		}
		if( null != indexSpectrumStatement ) {
			indexSpectrumStatement.close();
			indexSpectrumStatement = null;
		}
		if( null != isMatrixFissionPresentStatement ) {
			isMatrixFissionPresentStatement.close();
			isMatrixFissionPresentStatement = null;
		}
	}

	/**
	 * Commit (if needed) and flush this and the inner output
	 * @throws BaseException
	 */
	public void commit() throws BaseException {
		// The lookup tables are rebuilt before the superclass commit runs.
		doCommitOperations();
		super.commit();
	}

	/* when closing :
	 * - add constraints on tables on the database
	 */
	public void doCloseOperations() throws BaseException {
		// Statements are closed before constraints are added, so no prepared statement stays open
		// against the altered tables.
		closePreparedStatement();
		this.schemaCreator.addConstraints();
	}

	/* when committing :
	 * - rebuild the lookup tables
	 */
	public void doCommitOperations() throws BaseException {
		// Statements are closed before the lookup tables are cleared and refilled.
		closePreparedStatement();
		rebuildLookupTables();
	}

	/**
	 * Makes sure each fission product named by the parent yields exists as a material in the same
	 * library and sublibrary as the parent, and is flagged as a product in endf_matrix_fission.
	 */
	private void generateFissionProductsMinimaterials(int lib_key, int nsub, ENDF_FissionYields endfFissionYields) throws SQLException {
		logger.info("generateFissionProductsMinimaterials(" + lib_key + ", " + nsub + ", FY)");

		logger.debug("get products set");
		// The HashSet merges product ids that are equal under IsotopeMaterialId's equals, so a
		// product listed by several parents is handled once.
		Set productsSet = new HashSet();
		FissionYields[] fissionYields = endfFissionYields.getFissionYields();
		for( int i = 0 ; i < fissionYields.length ; i++) {
			if( fissionYields[i].isParentYields() ) {
				ParentFissionYields parentFissionYields = (ParentFissionYields)fissionYields[i];
				Set set = parentFissionYields.getProductsIsotopeMaterialIdSet();
				productsSet.addAll(set);
			} else {
				// Yields that are not parent yields are only logged; their products are not
				// collected.
				logger.warn("Encountered product fission yields during import ??");
			}
		}
		logger.debug("for each product...");
		Iterator it = productsSet.iterator();
		while( it.hasNext() ) {
			IsotopeMaterialId isotopeId = (IsotopeMaterialId)it.next();
			int z = isotopeId.getZ();
			int a = isotopeId.getA();
			int state = isotopeId.getState();
			int product_mat_key = getMatKey(lib_key, nsub, z, a, state);
			// If this product already has a fission row as a parent, isMatrixFissionPresent
			// throws, and the whole put fails with that SQLException wrapped.
			if( ! isMatrixFissionPresent(product_mat_key, true) ) {
				// add matrix fission
				addMatrixFission(product_mat_key, true);
			}
		}
	}

	/**
	 * Resolves a file key from the cache, then endf_files, and inserts a new row only when none
	 * exists.
	 */
	private int getFileKey(String file_name, String zip_entry) throws SQLException {

		// The cache is keyed on the names as given, while the database holds slash-normalised
		// names, so "a\b" and "a/b" become two cache entries that resolve to the same row.
		FileKeyCacheEntry cacheKey = new FileKeyCacheEntry(file_name, zip_entry);
		if( fileKeyCache.containsKey(cacheKey) ) {
			return ((Integer)fileKeyCache.get(cacheKey)).intValue();
		}

		// Both lookup statements are prepared on the first call, even though each call executes
		// only one of them.
		if( null == getFileKeyFlatStatement ) {
			String sql = "SELECT file_key FROM endf_files WHERE file_name=?  AND zip_entry IS NULL";
			getFileKeyFlatStatement = this.connection.safePrepareStatement(sql);
		}
		if( null == getFileKeyZipStatement ) {
			String sql = "SELECT file_key FROM endf_files WHERE file_name=?  AND zip_entry=?";
			getFileKeyZipStatement = this.connection.safePrepareStatement(sql);
		}
		DBConnection.SafePreparedStatement getFileKeyStatement = null;
		if( zip_entry == null ) {
			PreparedStatement jdbcPreparedStatement = getFileKeyFlatStatement.getPreparedStatement();
			jdbcPreparedStatement.setString(1, file_name.replace('\\', '/'));
			getFileKeyStatement = getFileKeyFlatStatement;
		} else {
			PreparedStatement jdbcPreparedStatement = getFileKeyZipStatement.getPreparedStatement();
			jdbcPreparedStatement.setString(1, file_name.replace('\\', '/'));
			jdbcPreparedStatement.setString(2, zip_entry.replace('\\', '/'));
			getFileKeyStatement = getFileKeyZipStatement;
		}

		ResultSet jdbcResultSet = null;
		try {
			jdbcResultSet = getFileKeyStatement.executeQuery();

			// Only the first matching row is read; any further rows with the same names are
			// ignored.
			boolean exist = jdbcResultSet.next();
			int file_key;
			if( exist ) {
				file_key = jdbcResultSet.getInt(1);
				jdbcResultSet.close(); jdbcResultSet = null;
			} else {
				jdbcResultSet.close(); jdbcResultSet = null;
				file_key = addFile(file_name, zip_entry);
			}

			// Found and newly inserted keys are both cached, so later calls for the same names
			// skip the database.
			fileKeyCache.put(cacheKey, new Integer(file_key));

			return file_key;
		} finally {
			if( jdbcResultSet != null ) { jdbcResultSet.close(); }
		}
	}

	/**
	 * Same cache, SELECT, then INSERT order as getFileKey, keyed only by the library name.
	 */
	private int getLibKey(String libraryName) throws SQLException {

		LibKeyCacheEntry cacheKey = new LibKeyCacheEntry(libraryName);
		if( libKeyCache.containsKey(cacheKey) ) {
			return ((Integer)libKeyCache.get(cacheKey)).intValue();
		}

		if( null == getLibKeyStatement ) {
			String sql = "SELECT lib_key FROM endf_libraries WHERE lib_name=?";
			getLibKeyStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = getLibKeyStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setString(1, libraryName);
		ResultSet jdbcResultSet = null;
		try {
			jdbcResultSet = getLibKeyStatement.executeQuery();

			boolean exist = jdbcResultSet.next();
			int lib_key;
			if( exist ) {
				lib_key = jdbcResultSet.getInt(1);
				jdbcResultSet.close(); jdbcResultSet = null;
			} else {
				jdbcResultSet.close(); jdbcResultSet = null;
				lib_key = addLibrary(libraryName);
			}

			libKeyCache.put(cacheKey, new Integer(lib_key));

			return lib_key;
		} finally {
			if( jdbcResultSet != null ) { jdbcResultSet.close(); }
		}
	}

	/**
	 * Same pattern keyed by (lib_key, nsub, z, a, state); a miss inserts a material row, so any
	 * new combination seen by put creates a material.
	 */
	private int getMatKey(int lib_key, int nsub, int z, int a, int state) throws SQLException {

		MatKeyCacheEntry cacheKey = new MatKeyCacheEntry(lib_key, nsub, z, a, state);
		if( matKeyCache.containsKey(cacheKey) ) {
			return ((Integer)matKeyCache.get(cacheKey)).intValue();
		}

		if( null == getMatKeyStatement ) {
			String sql = "SELECT mat_key FROM endf_materials WHERE lib_key=? AND nsub=? AND z=? AND a=? AND state=?";
			getMatKeyStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = getMatKeyStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, lib_key);
		jdbcPreparedStatement.setInt(2, nsub);
		jdbcPreparedStatement.setInt(3, z);
		jdbcPreparedStatement.setInt(4, a);
		jdbcPreparedStatement.setInt(5, state);
		ResultSet jdbcResultSet = null;
		try {
			jdbcResultSet = getMatKeyStatement.executeQuery();

			boolean exist = jdbcResultSet.next();
			int mat_key;
			if( exist ) {
				mat_key = jdbcResultSet.getInt(1);
				jdbcResultSet.close();
			} else {
				jdbcResultSet.close();
				mat_key = addMaterial(lib_key, nsub, z, a, state);
			}

			matKeyCache.put(cacheKey, new Integer(mat_key));

			return mat_key;
		} finally {
			if( jdbcResultSet != null ) { jdbcResultSet.close(); }
		}
	}

	/**
	 * Same pattern as getMatKey for sections, reading from the soft cache.
	 */
	private int getSecKey(int mat_key, int mf, int mt) throws SQLException {

		SecKeyCacheEntry cacheKey = new SecKeyCacheEntry(mat_key, mf, mt);
		// The value is null-checked after containsKey, and a null value falls through to the query
		// and re-caches the key.
		if( secKeyCache.containsKey(cacheKey) ) {
			Integer i = (Integer)secKeyCache.get(cacheKey);
			if( i != null ) {
				return i.intValue();
			}
		}

		if( null == getSecKeyStatement ) {
			String sql = "SELECT sec_key FROM endf_sections WHERE mat_key=? AND mf=? AND mt=?";
			getSecKeyStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = getSecKeyStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, mat_key);
		jdbcPreparedStatement.setInt(2, mf);
		jdbcPreparedStatement.setInt(3, mt);

		ResultSet jdbcResultSet = null;
		try {
			jdbcResultSet = getSecKeyStatement.executeQuery();

			boolean exist = jdbcResultSet.next();
			int sec_key;
			if( exist ) {
				sec_key = jdbcResultSet.getInt(1);
				jdbcResultSet.close(); jdbcResultSet = null;
			} else {
				jdbcResultSet.close(); jdbcResultSet = null;
				sec_key = addSection(mat_key, mf, mt);
			}

			secKeyCache.put(cacheKey, new Integer(sec_key));

			return sec_key;
		} finally {
			if( jdbcResultSet != null ) { jdbcResultSet.close(); }
		}
	}

	/**
	 * Adds one search row per resonance energy, for every range of every isotope in the material,
	 * keyed by mat_key and the isotope's mass number.
	 */
	private void indexResonances(int mat_key, MaterialResonancesData materialData) throws SQLException {

		if( null == indexResonancesStatement ) {
			String sql = "INSERT INTO endf_search_resonances (mat_key, isotope_a, energy) VALUES (?,?,?)";
			indexResonancesStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = indexResonancesStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		// mat_key is bound once, outside the loops; JDBC keeps a bound parameter for repeated
		// executions until it is cleared or replaced.
		jdbcPreparedStatement.setInt(1, mat_key);
		IsotopeResonancesData[] isotopesDatas = materialData.getIsotopesResonancesDatas();
		// For two isotopes, each with one range of three energies, this runs six inserts; because
		// energies come from a Set, a repeat within one range is stored once, but the same energy
		// in two ranges gives two rows.
		for( int i = 0 ; i < isotopesDatas.length ; i++) {
			IsotopeMaterialId isotopeId = isotopesDatas[i].getIsotopeId();
			int isotope_a = isotopeId.getA();
			jdbcPreparedStatement.setInt(2, isotope_a);
			// loop on all energies
			RangeResonancesData[] rangesDatas = isotopesDatas[i].getRangesResonancesDatas();
			for( int j = 0 ; j < rangesDatas.length ; j++) {
				Set energies = rangesDatas[j].getEValues();
				Iterator k = energies.iterator();
				while( k.hasNext() ) {
					Double d = (Double)k.next();
					double energy = d.doubleValue();
					jdbcPreparedStatement.setDouble(3, energy);
					indexResonancesStatement.executeUpdate();
				}
			}
		}
	}

	/**
	 * Adds one decay-line search row per line of the spectrum, with mat_key and radiation type
	 * bound once for all of them.
	 */
	private void indexSpectrum(int mat_key, DecayDiscreteSpectrum spectrum) throws SQLException {

		if( null == indexSpectrumStatement ) {
			String sql = "INSERT INTO endf_search_decaylines (mat_key, styp, energy, intensity) VALUES (?,?,?,?)";
			indexSpectrumStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = indexSpectrumStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, mat_key);
		jdbcPreparedStatement.setInt(2, spectrum.getDecayRadiationType());
		DecayLine[] lines = spectrum.getDecayLines();
		for( int i = 0 ; i < lines.length ; i++ ) {
			DecayLine l = lines[i];
			double energy = l.getER();
			// The stored intensity is the relative intensity scaled by the spectrum's
			// normalisation factor: RI 0.5 with factor 0.8 gives 0.4.
			double ri = l.getRI() * spectrum.getNormalizationFactor();
			jdbcPreparedStatement.setDouble(3, energy);
			jdbcPreparedStatement.setDouble(4, ri);
			indexSpectrumStatement.executeUpdate();
		}
	}

	/**
	 * Tells whether any location row exists for the section, using SQL text built with the key
	 * instead of a prepared statement.
	 */
	private boolean isLocationPresent(int sec_key) throws SQLException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT sec_key FROM endf_locations \n");
		sbSql.append("WHERE sec_key = " + sec_key + "\n");
		DBConnection.SafeResultSet rs = null;
		try {
			rs = this.connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			boolean exists = jdbcResultSet.next();
			rs.close(); rs = null;
			return(exists);
		} finally {
			if( rs != null ) { rs.close(); }
		}
	}

	/**
	 * Tells whether a material row with all five identifying values exists, using a one-off query
	 * built as text.
	 */
	private boolean isMaterialPresent(int lib_key, int nsub, int z, int a, int state) throws SQLException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT mat_key FROM endf_materials \n");
		sbSql.append("WHERE lib_key = " + lib_key + "\n");
		sbSql.append("  AND nsub =" + nsub + "\n");
		sbSql.append("  AND z =" + z + "\n");
		sbSql.append("  AND a =" + a + "\n");
		sbSql.append("  AND state =" + state + "\n");
		DBConnection.SafeResultSet rs = null;
		try {
			rs = this.connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			boolean exists = jdbcResultSet.next();
			rs.close(); rs = null;
			return(exists);
		} finally {
			if( rs != null ) { rs.close(); }
		}
	}

	/**
	 * Returns whether a fission row exists for the material, and throws if the stored product flag
	 * differs from the one asked for, so a material cannot be recorded as both parent and product.
	 */
	private boolean isMatrixFissionPresent(int mat_key, boolean isProduct) throws SQLException {

		if( null == isMatrixFissionPresentStatement ) {
			String sql = "SELECT product FROM endf_matrix_fission WHERE mat_key=?";
			isMatrixFissionPresentStatement = this.connection.safePrepareStatement(sql);
		}
		PreparedStatement jdbcPreparedStatement = isMatrixFissionPresentStatement.getPreparedStatement();
		jdbcPreparedStatement.clearParameters();
		jdbcPreparedStatement.setInt(1, mat_key);

		ResultSet jdbcResultSet = null;
		try {
			jdbcResultSet = isMatrixFissionPresentStatement.executeQuery();
			// Only the first row's product flag is compared.
			boolean present = jdbcResultSet.next();
			if( present ) {
				// check flag product
				boolean isProductStored = jdbcResultSet.getBoolean(1);
				if( isProductStored != isProduct ) {
					throw new SQLException("mat_key [" + mat_key + "] already stored with product flag [" + isProductStored + "]");
				}
			}
			jdbcResultSet.close();
			return(present);
		} finally {
			if( jdbcResultSet != null ) { jdbcResultSet.close(); }
		}

	}

	/**
	 * Stores one ENDF record: it checks the refs, resolves library, material and file keys, adds a
	 * section and location when the section changes, then routes known data kinds to their tables.
	 */
	private void put(AbsoluteRefs refs, Data data, ENDF_Refs endfRefs, Location location) throws FormatFilterOutputException {

		// All six refs must be present; a missing one throws before any database work is done.
		if( endfRefs.getNSUB() == null ) {
			throw new FormatFilterOutputException("NSUB unknown");
		}
		if( endfRefs.getZ() == null ) {
			throw new FormatFilterOutputException("Z unknown");
		}
		if( endfRefs.getA() == null ) {
			throw new FormatFilterOutputException("A unknown");
		}
		if( endfRefs.getState() == null ) {
			throw new FormatFilterOutputException("state unknown");
		}
		if( endfRefs.getMF() == null ) {
			throw new FormatFilterOutputException("MF unknown");
		}
		if( endfRefs.getMT() == null ) {
			throw new FormatFilterOutputException("MT unknown");
		}
		// The library is identified by the dataset name, so records from datasets with the same
		// name share a lib_key.
		String libraryName = refs.getDatasetId().getName();
		int nsub = endfRefs.getNSUB().intValue();
		int z = endfRefs.getZ().intValue();
		int a = endfRefs.getA().intValue();
		int state = endfRefs.getState().intValue();
		int mf = endfRefs.getMF().intValue();
		int mt = endfRefs.getMT().intValue();

		// The file path is stored relative to the connection root.
		String file_name = FileToolbox.getRelativePath(this.connection.getRootPath(), location.getFile());
		String zip_entry = (location.getZipEntry() != null) ? location.getZipEntry().getName() : null;
		long offset = location.getOffset();
		long length = location.getLength();

		try {
			int lib_key = getLibKey(libraryName);
			int mat_key = getMatKey(lib_key, nsub, z, a, state);
			int file_key = getFileKey(file_name, zip_entry);
			SecKeyCacheEntry secKey = new SecKeyCacheEntry(mat_key, mf, mt);
			// Consecutive puts for one section store a single section and location, the location
			// of the first put in the run. For example, puts for (m,3,1), (m,3,1), (m,3,2) add two
			// sections.
			if( ! secKey.equals(this.previousSecKey) ) {
				int sec_key = addSection(mat_key, mf, mt);
				addLocation(sec_key, file_key, offset, length);
				this.previousSecKey = secKey;
			}
			// A null data item still records its material, file, section and location.
			if( null != data ) {
				// test data type for special data to parse
				if( data.getDataId().equals(DecayGeneralInfo.ID) ) {
					addMatrixDecay(mat_key, (DecayGeneralInfo)data);
				}
				// These type tests are independent ifs rather than else branches, so one item
				// passes through every test that matches it.
				if( data.getDataId().equals(ENDF_FissionYields.PARENT_CUMULATIVE) ||
				    data.getDataId().equals(ENDF_FissionYields.PARENT_INDEPENDANT) ) {
					// The parent is flagged first, and only then are its products added.
					if( ! isMatrixFissionPresent(mat_key, false) ) {
						addMatrixFission(mat_key, false);
					}
					generateFissionProductsMinimaterials(lib_key, nsub, (ENDF_FissionYields)data);
				}
				if( data.getDataId().equals(MaterialResonancesData.ID) ) {
					indexResonances(mat_key, (MaterialResonancesData)data);
				}
				// Discrete spectra are picked by class, not by data id.
				if( data instanceof DecayDiscreteSpectrum ) {
					// add entries into decaylines search table for radiation types 4, 0 and 9 only
					DecayDiscreteSpectrum spectrum = (DecayDiscreteSpectrum)data;
					int styp = spectrum.getDecayRadiationType();
					// Spectra of other radiation types still get their section and location rows
					// but no search rows.
					if( styp == 4 ||
							styp == 0 ||
							styp == 9 ) {
						indexSpectrum(mat_key, spectrum);
					}
				}
			}
		} catch (SQLException e) {
			throw new FormatFilterOutputException(e);
		}
	}

	/**
	 * Stores one INTER line as an endf_inter row, under a material in the same tables as ENDF
	 * materials.
	 */
	private void put(AbsoluteRefs refs, Data data, INTER_Refs interRefs, Location location) throws FormatFilterOutputException {

		if( interRefs.getZ() == null ) {
			throw new FormatFilterOutputException("Z unknown");
		}
		if( interRefs.getA() == null ) {
			throw new FormatFilterOutputException("A unknown");
		}
		if( interRefs.getLISO() == null ) {
			throw new FormatFilterOutputException("LISO unknown");
		}
		if( interRefs.getMT() == null ) {
			throw new FormatFilterOutputException("MT unknown");
		}
		String libraryName = refs.getDatasetId().getName();
		// INTER records have no sublibrary in their refs, so every INTER material uses nsub 10 and
		// shares a mat_key with any ENDF record that has the same library name, nsub, z, a and
		// state.
		int nsub = 10;
		int z = interRefs.getZ().intValue();
		int a = interRefs.getA().intValue();
		int state = interRefs.getLISO().intValue();
		// MT must be present, but the stored mt comes from interLine.getMT() inside addInter.
		interRefs.getMT().intValue();

		String file_name = FileToolbox.getRelativePath(this.connection.getRootPath(), location.getFile());
		String zip_entry = (location.getZipEntry() != null) ? location.getZipEntry().getName() : null;
		// INTER rows are located by line number, not by offset and length, and no section row is
		// created.
		long line_number = location.getLineNumber();

		try {
			int lib_key = getLibKey(libraryName);
			int mat_key = getMatKey(lib_key, nsub, z, a, state);
			int file_key = getFileKey(file_name, zip_entry);
			if( null != data ) {
				// A non-null data item must be an INTER_Line, or the cast throws a
				// ClassCastException that is not wrapped.
				INTER_Line interLine = (INTER_Line)data;
				addInter(interLine, mat_key, file_key, line_number);
			}
		} catch (SQLException e) {
			throw new FormatFilterOutputException(e);
		}
	}

	/**
	 * Entry point for every record: the refs class selects the overload, and any other refs type
	 * is rejected with an exception.
	 */
	public void putImpl(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) throws FormatFilterOutputException {

		logger.debug("format=[" + formatRefs + "] location=[" + location + "]");

		if( formatRefs instanceof ENDF_Refs ) {
			put(refs, data, (ENDF_Refs)formatRefs, location);
		} else if( formatRefs instanceof INTER_Refs ) {
			put(refs, data, (INTER_Refs)formatRefs, location);
		} else {
			throw new FormatFilterOutputException("Can't handle " + formatRefs.getClass());
		}
	}

	/**
	 * Rebuild tables containing hierarchy of values based on keys from materials, etc..
	 * @throws BaseException
	 */
	private void rebuildLookupTables() throws BaseException {
		// Empties the five lookup tables and refills each with DISTINCT values from endf_materials
		// joined to a search table, so the result covers every search row in the database, not
		// only those written since the last commit.
		try {
			// clear all lookup tables
			this.connection.getPolicy().deleteTable(this.connection, "endf_resonances_materials");
			this.connection.getPolicy().deleteTable(this.connection, "endf_resonances_libraries");
			this.connection.getPolicy().deleteTable(this.connection, "endf_resonances_nsub");
			this.connection.getPolicy().deleteTable(this.connection, "endf_decaylines_materials");
			this.connection.getPolicy().deleteTable(this.connection, "endf_decaylines_libraries");
			// Only materials with at least one resonance search row appear here, and likewise
			// below for decay lines.
			this.connection.safeExecuteUpdate("INSERT INTO endf_resonances_materials(z, a, state, isotope_a) \n"
					+"SELECT DISTINCT z, a, state, isotope_a FROM endf_materials, endf_search_resonances \n"
					+"  WHERE endf_materials.mat_key=endf_search_resonances.mat_key" );
			this.connection.safeExecuteUpdate("INSERT INTO endf_resonances_libraries (lib_key) \n"
					+"SELECT DISTINCT lib_key FROM endf_materials, endf_search_resonances \n"
					+"  WHERE endf_materials.mat_key=endf_search_resonances.mat_key" );
			this.connection.safeExecuteUpdate("INSERT INTO endf_resonances_nsub (nsub) \n"
					+"SELECT DISTINCT nsub FROM endf_materials, endf_search_resonances \n"
					+"  WHERE endf_materials.mat_key=endf_search_resonances.mat_key" );
			this.connection.safeExecuteUpdate("INSERT INTO endf_decaylines_materials(z, a, state)  \n"
					+"SELECT DISTINCT z, a, state FROM endf_materials, endf_search_decaylines \n"
					+"\tWHERE endf_materials.mat_key=endf_search_decaylines.mat_key" );
			this.connection.safeExecuteUpdate("INSERT INTO endf_decaylines_libraries (lib_key) \n"
					+"SELECT DISTINCT lib_key FROM endf_materials, endf_search_decaylines \n"
					+"  WHERE endf_materials.mat_key=endf_search_decaylines.mat_key" );
		} catch (SQLException e) {
			throw new ENDFBaseException("Can't rebuild lookup values tables : ", e);
		}
	}

	/** Class used as key to retrieve files and entry in zip files out of cache
	 */
	private static class FileKeyCacheEntry {

		/**
		 * file_name must not be null, because both equals and hashCode dereference it; zip_entry
		 * may be null.
		 */
		private String file_name;
		private String zip_entry;

		public FileKeyCacheEntry(String file_name, String zip_entry) {
			this.file_name = file_name;
			this.zip_entry = zip_entry;
		}

		public boolean equals(Object o) {

			if( ! (o instanceof FileKeyCacheEntry) ) {
				return false;
			}

			FileKeyCacheEntry other = (FileKeyCacheEntry)o;

			// Two null zip entries count as equal, so plain-file entries match on file name alone.
			return file_name.equals(other.file_name) && (zip_entry == null ? other.zip_entry == null : zip_entry.equals(other.zip_entry));
		}

		/**
		 * A null zip entry adds nothing, so the hash is 27 times the file name's hash.
		 */
		public int hashCode() {
			int result = 27 * file_name.hashCode();
			if( zip_entry != null ) {
				result += zip_entry.hashCode();
			}

			return(result);
		}
	}

	/** Class used as key to retrieve (lib_key from library name)
	 */
	private static class LibKeyCacheEntry {

		/**
		 * Must not be null, because both hashCode and equals dereference it.
		 */
		private String libraryName;

		public LibKeyCacheEntry(String libraryName) {
			this.libraryName = libraryName;
		}

		public int hashCode() {
			return libraryName.hashCode();
		}

		public boolean equals(Object o) {

			if( ! (o instanceof LibKeyCacheEntry) ) {
				return false;
			}

			LibKeyCacheEntry other = (LibKeyCacheEntry)o;

			return libraryName.equals(other.libraryName);
		}
	}

	/** Class used as key to retrieve mat_key (from lib_key, nsub, z, a, state)
	 */
	private static class MatKeyCacheEntry {

		/**
		 * Each cached material is identified by all five of these fields.
		 */
		private int lib_key;
		private int nsub;
		private int z;
		private int a;
		private int state;

		public MatKeyCacheEntry(int lib_key, int nsub, int z, int a, int state) {
			this.lib_key = lib_key;
			this.nsub = nsub;
			this.z = z;
			this.a = a;
			this.state = state;
		}

		public boolean equals(Object o) {
			if( ! (o instanceof MatKeyCacheEntry) ) {
				return false;
			}

			MatKeyCacheEntry other = (MatKeyCacheEntry)o;

			return (this.lib_key == other.lib_key && this.nsub == other.nsub && this.z == other.z && this.a == other.a && this.state == other.state);
		}

		/**
		 * For z=92, a=235, state=0, lib_key=1, nsub=10 the hash is 2484+8695+0+57+670 = 11906;
		 * colliding hashes only cost lookup speed, because equals compares all five fields.
		 */
		public int hashCode() {
			return 27 * this.z + 37 * this.a + 47 * this.state + 57 * this.lib_key + 67 * this.nsub;
		}
	}

	/** Class used as key to retrieve (sec_key from mat_key, mf, mt)
	 */
	private static class SecKeyCacheEntry {

		/**
		 * Also used in put to compare against previousSecKey, whose (-1, -1, -1) start value
		 * differs from any section key the first put builds.
		 */
		private int mat_key;
		private int mf;
		private int mt;

		public SecKeyCacheEntry(int mat_key, int mf, int mt) {
			this.mat_key = mat_key;
			this.mf = mf;
			this.mt = mt;
		}

		/**
		 * All three fields must match; put relies on this to spot a run of puts for one section.
		 */
		public boolean equals(Object o) {
			if( ! (o instanceof SecKeyCacheEntry) ) {
				return false;
			}

			SecKeyCacheEntry other = (SecKeyCacheEntry)o;

			return (this.mat_key == other.mat_key && this.mf == other.mf && this.mt == other.mt);
		}

		/**
		 * Same weighted-sum scheme as MatKeyCacheEntry: (1, 3, 1) hashes to 27+111+47 = 185.
		 */
		public int hashCode() {
			return 27 * this.mat_key + 37 * this.mf + 47 * this.mt;
		}
	}
}
