package janus.database.local.gendf;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.jdbc.DBConnection;
import janus.database.local.AbstractLocalFilterOutput;
import janus.database.local.LocalConnection;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.gendf.GENDF_Refs;
import janus.tools.FileToolbox;
import janus.tools.SoftHashMap;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class GENDFFilterOutput extends AbstractLocalFilterOutput {
    /** Logger */
    private static final Logger logger =
        Logger.getLogger(GENDFFilterOutput.class);

    // -------------------------------------------------------------------------
    // Private data - the PreparedStatement values belong to each instance.
    // -------------------------------------------------------------------------
    private GENDFSchema schemaCreator;

    /**
     * The statements belong to each instance and its connection. Each is prepared on first use and set
     * back to null by closePreparedStatement, so the next call after a commit or close prepares it
     * again.
     */
    private transient DBConnection.SafePreparedStatement addFileStatement = null;
    private transient DBConnection.SafePreparedStatement addLibraryStatement = null;
    private transient DBConnection.SafePreparedStatement addLocationStatement = null;
    private transient DBConnection.SafePreparedStatement addSectionStatement = null;
    private transient DBConnection.SafePreparedStatement addMaterialStatement = null;

    private transient DBConnection.SafePreparedStatement getLibKeyStatement = null;
    private transient DBConnection.SafePreparedStatement getMatKeyStatement = null;
    private transient DBConnection.SafePreparedStatement getSecKeyStatement = null;

    private transient DBConnection.SafePreparedStatement getFileKeyFlatStatement
        = null;
    private transient DBConnection.SafePreparedStatement getFileKeyZipStatement
        = null;

    /**
     * These caches belong to each instance, so keys found or inserted are reused only by that
     * instance. Nothing here clears them: they outlive commit and close, which only drop the prepared
     * statements.
     */
    private transient HashMap fileKeyCache = new HashMap();
    private transient SoftHashMap secKeyCache = new SoftHashMap();
    private SecKeyCacheEntry previousSecKey =
        new SecKeyCacheEntry(-1, -1, -1);
    private transient HashMap matKeyCache = new HashMap();
    private transient HashMap libKeyCache = new HashMap();

    /**
     * Constructor.
     *
     * @param connection LocalConnection
     * @param logDirectory File
     * @throws BaseException
     */
    public GENDFFilterOutput(LocalConnection connection, File logDirectory)
            throws BaseException {
        // The schema is created before any put so the gendf_* tables exist for the first insert.
        super(connection, logDirectory);
        schemaCreator = new GENDFSchema(connection);
        schemaCreator.createSchema();
    }

    /**
     * Closes the prepared statements, adds the constraints and closes the
     * filter.
     */
    public void close() throws BaseException {
        doCloseOperations();
        super.close();
    }

    /**
     * Specific operations to be done during format-specific close.
     */
    public void doCloseOperations() throws BaseException {
        closePreparedStatement();
        // Constraints are added only here, after every row has been inserted; commit leaves them
        // off.
        schemaCreator.addConstraints();
    }

    /**
     * Closes the prepared statements and commits.
     *
     * @exception BaseException
     */
    public void commit() throws BaseException {
        // Statements are closed before the superclass commit and prepared again lazily on the next
        // put.
        doCommitOperations();
        super.commit();
    }

    /**
     * Specific operations to be done during format-specific commit.
     *
     * @exception BaseException
     */
    public void doCommitOperations() throws BaseException {
        closePreparedStatement();
    }

    /**
     * Closes all PreparedStatement instances for this object.
     */
    private void closePreparedStatement() {
        if (addFileStatement != null) {
            addFileStatement.close();
            addFileStatement = null;
        }
        if (addLibraryStatement != null) {
            addLibraryStatement.close();
            addLibraryStatement = null;
        }
        if (addLocationStatement != null) {
            addLocationStatement.close();
            addLocationStatement = null;
        }
        if (addMaterialStatement != null) {
            addMaterialStatement.close();
            addMaterialStatement = null;
        }
        if (addSectionStatement != null) {
            addSectionStatement.close();
            addSectionStatement = null;
        }
        if (getFileKeyFlatStatement != null) {
            getFileKeyFlatStatement.close();
            getFileKeyFlatStatement = null;
        }
        if (getFileKeyZipStatement != null) {
            getFileKeyZipStatement.close();
            getFileKeyZipStatement = null;
        }
        if (getLibKeyStatement != null) {
            getLibKeyStatement.close();
            getLibKeyStatement = null;
        }
        if (getMatKeyStatement != null) {
            getMatKeyStatement.close();
            getMatKeyStatement = null;
        }
        if (getSecKeyStatement != null) {
            getSecKeyStatement.close();
            getSecKeyStatement = null;
        }
    }

    /**
     * Entry-point for providing data to the filter.
     *
     * @param refs AbsoluteRefs the reference
     * @param data Data the file contents
     * @param formatRefs FormatRefs format-specific references
     * @param location Location the location
     * @exception FormatFilterOutputException
     */
    public void putImpl(AbsoluteRefs refs, Data data,
    		FormatRefs formatRefs, Location location)
        throws FormatFilterOutputException {
        logger.debug("format=[" + formatRefs + "] location=[" +
                     location + "]");

        // -----------------------------------------------------------------
        // Dispatch on formatRefs class.
        // -----------------------------------------------------------------
        if (formatRefs instanceof GENDF_Refs) {
            // Only GENDF_Refs are handled; every other FormatRefs class falls through to the
            // exception below.
            put(refs, data, (GENDF_Refs) formatRefs, location);
            return;
        }
        throw new FormatFilterOutputException(
            "Can't handle " + formatRefs.getClass());
    }

    /**
     * Implementation for GENDF datasets and formatRefs
     * (dispatch on formatRefs).
     *
     * @param refs AbsoluteRefs
     * @param data Data
     * @param gendfRefs GENDF_Refs
     * @param location Location
     * @exception FormatFilterOutputException
     */
    private void put(AbsoluteRefs refs, Data data,
    		GENDF_Refs gendfRefs, Location location)
        throws FormatFilterOutputException {
        //
        // Check references
        //
        if (gendfRefs.getZ() == null) {
            throw new FormatFilterOutputException("Z unknown");
        }
        if (gendfRefs.getA() == null) {
            throw new FormatFilterOutputException("A unknown");
        }
        if (gendfRefs.getState() == null) {
            throw new FormatFilterOutputException("state unknown");
        }
        if (gendfRefs.getMF() == null) {
            throw new FormatFilterOutputException("MF unknown");
        }
        if (gendfRefs.getMT() == null) {
            throw new FormatFilterOutputException("MT unknown");
        }

        //
        // Compute scalar values
        //
        String libraryName = refs.getDatasetId().getName();
        int Z = gendfRefs.getZ().intValue();
        int A = gendfRefs.getA().intValue();
        int State = gendfRefs.getState().intValue();
        int MF = gendfRefs.getMF().intValue();
        int MT = gendfRefs.getMT().intValue();
        // TEMP is stored with the section but plays no part in the section key below.
        double TEMP = gendfRefs.getTEMP().doubleValue();
        // Stored relative to the connection's root path, before any separator normalisation.
        String file_name =
            FileToolbox.getRelativePath(connection.getRootPath(),
                                        location.getFile());
        // Null when the data was read from a plain file rather than an archive entry; this selects
        // the lookup query in getFileKey.
        String zip_entry = (location.getZipEntry() != null)
            ? location.getZipEntry().getName()
            : null;
        long offset = location.getOffset();
        long length = location.getLength();

        try {
            // Get LIB_KEY
            int lib_key = getLibKey(libraryName);
            // Get MAT_KEY
            int mat_key = getMatKey(lib_key, Z, A, State);
            // Get FILE_KEY
            int file_key = getFileKey(file_name, zip_entry);

            // A section is only added when it differs from the previous one
            SecKeyCacheEntry secKey =
                new SecKeyCacheEntry(mat_key, MF, MT);
            // Only consecutive records are merged. A record whose mat_key, MF and MT match the one
            // just stored adds neither a section nor a location, even if its TEMP, file or offset
            // differ. A triple that comes back after a different one is inserted again as a new
            // section. The -1 start values make the first record unequal as long as no real key is
            // -1.
            if (!secKey.equals(previousSecKey)) {
                //
                // Add section
                //
                int sec_key = addSection(mat_key, MF, MT, TEMP);
                //
                // Add location
                //
                addLocation(sec_key, file_key, offset, length);

                // Updated only after both inserts succeed, so an SQLException leaves the previous
                // triple in place and this record is not treated as already stored.
                previousSecKey = secKey;
            }
        }
        catch (SQLException e) {
            // Failed to SELECT or INSERT into gendf_* table
            throw new FormatFilterOutputException(e);
        }
    }

    /**
     * Cached lookup of the library key; adds the library if missing.
     *
     * @param NLIB_NVER String
     * @return int
     * @throws SQLException
     */
    private int getLibKey(String NLIB_NVER)
        throws SQLException {
        LibKeyCacheEntry cacheKey = new LibKeyCacheEntry(NLIB_NVER);
        if (libKeyCache.containsKey(cacheKey)) {
            return ( (Integer) libKeyCache.get(cacheKey)).intValue();
        }

        // Perform full SELECT if not found in cache.
        if (getLibKeyStatement == null) {
            String sql =
                "SELECT lib_key FROM gendf_libraries WHERE lib_name=?";
            getLibKeyStatement = connection.safePrepareStatement(sql);
        }
        PreparedStatement jdbcPreparedStatement =
            getLibKeyStatement.getPreparedStatement();
        // Clears values bound by the previous call before binding the name.
        jdbcPreparedStatement.clearParameters();
        jdbcPreparedStatement.setString(1, NLIB_NVER);

        // Perform SELECT
        ResultSet jdbcResultSet = null;
        try {
            jdbcResultSet = getLibKeyStatement.executeQuery();
            int lib_key;
            if (jdbcResultSet.next()) {
                /*
                 * LIB entry found
                 */
                lib_key = jdbcResultSet.getInt(1);
                // Nulled after closing so the finally block closes it only when an exception left
                // it open.
                jdbcResultSet.close();
                jdbcResultSet = null;
            }
            else {
                /*
                 * LIB entry does *not* exist; add LIB record
                 */
                jdbcResultSet.close();
                jdbcResultSet = null;
                // No row matched, so a new key is drawn and the library inserted before the key is
                // cached.
                lib_key = addLibrary(NLIB_NVER);
            }
            // The key is cached whether it was found or just inserted, so later calls with the
            // same name skip the database.
            libKeyCache.put(cacheKey, new Integer(lib_key));
            return lib_key;
        }
        finally {
            if (jdbcResultSet != null) {
                jdbcResultSet.close();
            }
        }
    }

    /**
     * Cached lookup of the material key; adds the material if missing.
     *
     * @param lib_key int
     * @param Z int
     * @param A int
     * @param State int
     * @return int
     * @throws SQLException
     */
    private int getMatKey(int lib_key, int Z, int A, int State)
        throws SQLException {
        MatKeyCacheEntry cacheKey =
            new MatKeyCacheEntry(lib_key, Z, A, State);
        if (matKeyCache.containsKey(cacheKey)) {
            return ( (Integer) matKeyCache.get(cacheKey)).intValue();
        }

        // Perform full SELECT if not found in cache.
        if (getMatKeyStatement == null) {
            String sql;
            sql =
                "SELECT mat_key FROM gendf_materials " +
                "WHERE lib_key=? AND z=? AND a=? AND state=?";
            getMatKeyStatement = connection.safePrepareStatement(sql);
        }
        PreparedStatement jdbcPreparedStatement =
            getMatKeyStatement.getPreparedStatement();
        jdbcPreparedStatement.clearParameters();
        jdbcPreparedStatement.setInt(1, lib_key);
        jdbcPreparedStatement.setInt(2, Z);
        jdbcPreparedStatement.setInt(3, A);
        jdbcPreparedStatement.setInt(4, State);

        // Perform SELECT
        ResultSet jdbcResultSet = null;
        try {
            jdbcResultSet = getMatKeyStatement.executeQuery();
            int mat_key;
            if (jdbcResultSet.next()) {
                /*
                 * MAT entry found
                 */
                mat_key = jdbcResultSet.getInt(1);
                // The set is left non-null here, so the finally block closes it a second time.
                // JDBC defines closing an already closed ResultSet as having no effect.
                jdbcResultSet.close();
            }
            else {
                /*
                 * MAT entry does *not* exist; add MAT record
                 */
                jdbcResultSet.close();
                mat_key = addMaterial(lib_key, Z, A, State);
            }
            matKeyCache.put(cacheKey, new Integer(mat_key));
            return mat_key;
        }
        finally {
            if (jdbcResultSet != null) {
                jdbcResultSet.close();
            }
        }
    }

    /**
     * Cached lookup of the file key; adds the file if missing.
     *
     * @param file_name String
     * @param zip_entry String
     * @return int
     * @throws SQLException
     */
    private int getFileKey(String file_name, String zip_entry)
        throws SQLException {
        // The cache key holds the name as given, while the database holds it with backslashes
        // turned into slashes. So "dir\x" and "dir/x" take two cache entries but resolve to the
        // same row.
        FileKeyCacheEntry cacheKey =
            new FileKeyCacheEntry(file_name, zip_entry);
        if (fileKeyCache.containsKey(cacheKey)) {
            return ( (Integer) fileKeyCache.get(cacheKey)).intValue();
        }

        // Don't have FILE_KEY in cache.  Do actual SELECT call for
        // FILE_KEY.
        if (getFileKeyFlatStatement == null) {
            String sql =
                "SELECT " + "file_key FROM gendf_files " +
                "WHERE file_name=? "
                + " AND zip_entry IS NULL";
            getFileKeyFlatStatement = connection.safePrepareStatement(sql);
        }
        // Both queries are prepared on the first cache miss, whichever one this call needs.
        if (getFileKeyZipStatement == null) {
            String sql =
                "SELECT " + "file_key FROM gendf_files " +
                "WHERE file_name=? "
                + " AND zip_entry=?";
            getFileKeyZipStatement = connection.safePrepareStatement(sql);
        }

        DBConnection.SafePreparedStatement getFileKeyStatement;
        // A flat file needs its own query because "zip_entry=?" bound to NULL matches no row in
        // SQL. IS NULL is needed to find rows that addFile stored with a null zip_entry.
        if (zip_entry == null) {
        	PreparedStatement jdbcPreparedStatement =
                getFileKeyFlatStatement.getPreparedStatement();
            // Normalised the same way addFile stores it, so lookups match inserted rows.
            jdbcPreparedStatement.setString(1,
                                            file_name.replace('\\', '/'));
            getFileKeyStatement = getFileKeyFlatStatement;
        }
        else {
        	PreparedStatement jdbcPreparedStatement =
                getFileKeyZipStatement.getPreparedStatement();
            jdbcPreparedStatement.setString(1,
                                            file_name.replace('\\', '/'));
            jdbcPreparedStatement.setString(2,
                                            zip_entry.replace('\\', '/'));
            getFileKeyStatement = getFileKeyZipStatement;
        }

        // Perform SELECT
        ResultSet jdbcResultSet = null;
        try {
            jdbcResultSet = getFileKeyStatement.executeQuery();
            int file_key;
            if (jdbcResultSet.next()) {
                /*
                 * FILE entry found
                 */
                file_key = jdbcResultSet.getInt(1);
                jdbcResultSet.close();
                jdbcResultSet = null;
            }
            else {
                /*
                 * FILE entry does *not* exist; add FILE record
                 */
                jdbcResultSet.close();
                jdbcResultSet = null;
                file_key = addFile(file_name, zip_entry);
            }
            fileKeyCache.put(cacheKey, new Integer(file_key));

            return file_key;
        }
        finally {
            if (jdbcResultSet != null) {
                jdbcResultSet.close();
            }
        }
    }

    /**
     * Perform SQL operations to add section.
     *
     * @param mat_key int
     * @param mf int
     * @param mt int
     * @param temp double
     * @return int
     * @throws SQLException
     */
    private int addSection(int mat_key, int mf, int mt, double temp)
        throws SQLException {
        // The key is taken from the connection's policy before the insert and returned so
        // addLocation can reference the new section.
        int sec_key =
            connection.getPolicy().nextvalForTable(connection,
                "gendf_sections",
                "sec_key");
        if (addSectionStatement == null) {
            String sql =
                "INSERT INTO gendf_sections " +
                "(sec_key, mat_key, mf, mt, temp) " +
                "VALUES (?,?,?,?,?)";
            addSectionStatement = connection.safePrepareStatement(sql);
        }
        PreparedStatement jdbcPreparedStatement =
            addSectionStatement.getPreparedStatement();
        jdbcPreparedStatement.clearParameters();
        jdbcPreparedStatement.setInt(1, sec_key);
        jdbcPreparedStatement.setInt(2, mat_key);
        jdbcPreparedStatement.setInt(3, mf);
        jdbcPreparedStatement.setInt(4, mt);
        jdbcPreparedStatement.setDouble(5, temp);

        addSectionStatement.executeUpdate();

        return sec_key;
    }

    /**
     * Perform SQL operations to add location.
     *
     * @param sec_key int
     * @param file_key int
     * @param offset long
     * @param length long
     * @throws SQLException
     */
    private void addLocation(int sec_key, int file_key, long offset,
                             long length) throws SQLException {
        // Location rows carry no key of their own; each one links a section to the file range it
        // was read from.
        if (addLocationStatement == null) {
            String sql =
                "INSERT INTO gendf_locations " +
                "(sec_key,"
                + " file_key, loc_offset, loc_length) VALUES (?,?,?,?)";
            addLocationStatement = connection.safePrepareStatement(sql);
        }
        PreparedStatement jdbcPreparedStatement =
            addLocationStatement.getPreparedStatement();
        jdbcPreparedStatement.clearParameters();
        jdbcPreparedStatement.setInt(1, sec_key);
        jdbcPreparedStatement.setInt(2, file_key);
        jdbcPreparedStatement.setLong(3, offset);
        jdbcPreparedStatement.setLong(4, length);

        addLocationStatement.executeUpdate();
    }

    /**
     * Perform SQL operations to add lib.
     *
     * @param libraryName String
     * @return int
     * @throws SQLException
     */
    private int addLibrary(String libraryName)
        throws SQLException {
        int lib_key =
            connection.getPolicy().nextvalForTable(connection,
                "gendf_libraries",
                "lib_key");
        if (addLibraryStatement == null) {
            String sql =
                "INSERT INTO gendf_libraries (lib_key, lib_name)"
                + " VALUES (?,?)";
            addLibraryStatement = connection.safePrepareStatement(sql);
        }
        PreparedStatement jdbcPreparedStatement =
            addLibraryStatement.getPreparedStatement();
        jdbcPreparedStatement.clearParameters();
        jdbcPreparedStatement.setInt(1, lib_key);
        jdbcPreparedStatement.setString(2, libraryName);

        addLibraryStatement.executeUpdate();

        return lib_key;
    }

    /**
     * Perform SQL operations to add file.
     *
     * @param file_name String
     * @param zip_entry String
     * @return int
     * @throws SQLException
     */
    private int addFile(String file_name, String zip_entry)
        throws SQLException {
        int file_key =
            connection.getPolicy().nextvalForTable(connection,
                "gendf_files",
                "file_key");
        if (addFileStatement == null) {
            String sql =
                "INSERT INTO gendf_files " +
                "(file_key, file_name, zip_entry) "
                + "VALUES (?,?,?)";
            addFileStatement = connection.safePrepareStatement(sql);
        }
        PreparedStatement jdbcPreparedStatement =
            addFileStatement.getPreparedStatement();
        jdbcPreparedStatement.clearParameters();
        jdbcPreparedStatement.setInt(1, file_key);
        jdbcPreparedStatement.setString(2,
                                        file_name.replace('\\', '/'));
        if (zip_entry != null) {
            jdbcPreparedStatement
                .setString(3, zip_entry.replace('\\', '/'));
        }
        else {
        	// Stores SQL NULL for data not read from an archive entry, so the IS NULL lookup in
        	// getFileKey finds it.
        	jdbcPreparedStatement.setNull(3, Types.VARCHAR);
        }

        addFileStatement.executeUpdate();

        return file_key;
    }

    /**
     * Perform SQL operations to add mat.
     *
     * @param lib_key int
     * @param Z int
     * @param A int
     * @param State int
     * @return int
     * @throws SQLException
     */
    private int addMaterial(int lib_key, int Z, int A, int State)
        throws SQLException {
        int mat_key =
            connection.getPolicy().nextvalForTable(connection,
                "gendf_materials",
                "mat_key");
        if (addMaterialStatement == null) {
            String sql =
                "INSERT INTO gendf_materials " +
                "(mat_key, lib_key, z, a, state) "
                + "VALUES (?,?,?,?,?)";
            addMaterialStatement = connection.safePrepareStatement(sql);
        }
        PreparedStatement jdbcPreparedStatement =
            addMaterialStatement.getPreparedStatement();
        jdbcPreparedStatement.clearParameters();
        jdbcPreparedStatement.setInt(1, mat_key);
        jdbcPreparedStatement.setInt(2, lib_key);
        jdbcPreparedStatement.setInt(3, Z);
        jdbcPreparedStatement.setInt(4, A);
        jdbcPreparedStatement.setInt(5, State);

        addMaterialStatement.executeUpdate();

        return mat_key;
    }

    // -----------------------------------------------------------------------
    // SecKeyCacheEntry - lookup entry for SEC_KEY.
    // -----------------------------------------------------------------------
    /**
     * SecKeyCacheEntry
     */
    private static class SecKeyCacheEntry {
        private int mat_key, mf, mt;

        public SecKeyCacheEntry(int mat_key, int mf, int mt) {
            this.mat_key = mat_key;
            this.mf = mf;
            this.mt = mt;
        }

        public boolean equals(Object o) {
            if (! (o instanceof SecKeyCacheEntry)) {
                return false;
            }
            SecKeyCacheEntry other = (SecKeyCacheEntry) o;
            return (mat_key == other.mat_key &&
                    mf == other.mf &&
                    mt == other.mt);
        }

        public int hashCode() {
            // Consistent with equals, which compares the same three fields. Example: mat_key=1,
            // mf=3, mt=1 gives 27 + 111 + 47 = 185. Large values simply wrap on overflow.
            return 27 * mat_key + 37 * mf + 47 * mt;
        }
    }

    // -----------------------------------------------------------------------
    // FileKeyCacheEntry - lookup entry for FILE_KEY.
    // -----------------------------------------------------------------------
    /**
     * FileKeyCacheEntry
     */
    private static class FileKeyCacheEntry {
        private String file_name;
        private String zip_entry;

        public FileKeyCacheEntry(String file_name, String zip_entry) {
            this.file_name = file_name;
            this.zip_entry = zip_entry;
        }

        public boolean equals(Object o) {
            if (! (o instanceof FileKeyCacheEntry)) {
                return false;
            }
            FileKeyCacheEntry other = (FileKeyCacheEntry) o;
            // file_name must not be null, since both equals and hashCode dereference it. zip_entry
            // may be null, and then it equals only another null.
            return (file_name.equals(other.file_name) &&
                (zip_entry == null
                 ? other.zip_entry == null
                 : zip_entry.equals(other.zip_entry)));
        }

        public int hashCode() {
            // A null zip_entry adds nothing, so the hash then depends on file_name alone.
            int result = 27 * file_name.hashCode();
            if (zip_entry != null) {
                result += zip_entry.hashCode();
            }
            return result;
        }
    }

    // -----------------------------------------------------------------------
    // MatKeyCacheEntry - lookup entry for MAT_KEY.
    // -----------------------------------------------------------------------
    /**
     * MatKeyCacheEntry
     */
    private static class MatKeyCacheEntry {
        private int lib_key, Z, A, State;

        public MatKeyCacheEntry(int lib_key, int Z, int A, int State) {
            this.lib_key = lib_key;
            this.Z = Z;
            this.A = A;
            this.State = State;
        }

        public boolean equals(Object o) {
            if (! (o instanceof MatKeyCacheEntry)) {
                return false;
            }
            MatKeyCacheEntry other = (MatKeyCacheEntry) o;
            return (lib_key == other.lib_key && Z == other.Z &&
                    A == other.A && State == other.State);
        }

        public int hashCode() {
            // Consistent with equals over the same four fields. Example: Z=92, A=235, State=0,
            // lib_key=1 gives 2484 + 8695 + 0 + 57 = 11236.
            return 27 * Z + 37 * A + 47 * State + 57 * lib_key;
        }
    }

    // -----------------------------------------------------------------------
    // LibKeyCacheEntry - lookup entry for LIB_KEY.
    // -----------------------------------------------------------------------
    /**
     * LibKeyCacheEntry
     */
    private static class LibKeyCacheEntry {
        private String NLIB_NVER;

        public LibKeyCacheEntry(String NLIB_NVER) {
            this.NLIB_NVER = NLIB_NVER;
        }

        public int hashCode() {
            // NLIB_NVER must not be null; hashCode and equals both dereference it.
            return NLIB_NVER.hashCode();
        }

        public boolean equals(Object o) {
            if (! (o instanceof LibKeyCacheEntry)) {
                return false;
            }
            LibKeyCacheEntry other = (LibKeyCacheEntry) o;
            return NLIB_NVER.equals(other.NLIB_NVER);
        }
    }
}
