/*
 * Represents one material of an EVA category: during construction it queries the eva.mat_file
 * table for the material's highest-versioned file and keeps its local path. Datablock ids are
 * listed straight from the eva.sections rows without reading that file, while getDatablock parses
 * the file lazily on its first call. Parsing hands an ENDF filter a context whose output is this
 * object, so the filter calls put for each extracted value. put groups those values into
 * EvaDatablock objects cached by datablock id, and the cache stays null until the first parse
 * runs.
 */
package janus.database.nea.eva;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.Material;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.endf.ReactionId;
import janus.database.jdbc.DBConnection;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterLoggerDebug;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.ENDF_FilterRequest;
import janus.format.endf.ENDF_Refs;
import janus.format.endf.files.ENDF_MaterialFilter;
import janus.format.endf.filters.ENDF_InputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * EVA implementation of the Material class.
 * Responsibilities:
 * <ul>
 * <li> encapsulate the ENDF format </li>
 * <li> handle the 'datablockCacheMap' attribute</li>
 * </ul>
 */

public class EvaMaterial extends EvaDatabaseLevel implements Material, FormatFilterOutput {

    // LOGGER
    private static final Logger logger = Logger.getLogger(EvaMaterial.class);

    // ATTRIBUTES
    private File evaMaterialFile = getMaterialFile();
    /**
     * Stays null until parseAllDatablocks runs; afterwards its keys are the datablock ids passed
     * to put and its values are EvaDatablock objects, one per id.
     */
    private Map datablockCacheMap = null; // Map (DatablockID  ==>  Datablock)

    // CONSTRUCTOR
    public EvaMaterial(EvaCategory ca, EvaMaterialId evaMaterialId) throws BaseException {
        // The evaMaterialFile initializer runs right after this super call returns, so
        // getMaterialFile's database lookup happens during construction, and its BaseException,
        // for instance when no file row matches, escapes from this constructor.
        super(evaMaterialId.getMaterialId(), ca);
    }

    // UTILITY FUNCTION
    private EvaCategory getCategory() {
        // Relies on the parent level being an EvaCategory; the SQL builders below take their
        // datatype, dataset and category conditions from it.
        return (EvaCategory) parent;
    }

    // METHODS

    public DataBlock getDatablock(DataBlockId bId) throws BaseException {
        // Once a parse succeeds, later calls only read the map. If opening or parsing the file
        // fails, parseAllDatablocks clears the map and throws, so the next call tries again.
        if (datablockCacheMap == null) {
            // First call to this method
            parseAllDatablocks();
        }
        // An id the parse did not produce gives null, since HashMap.get returns null for an absent
        // key; a lookup needs an id equal to the one put received from refs.getDatablockId().
        return (DataBlock)(datablockCacheMap.get(bId));
    }

    /**
     * Lists datablock ids from the database section rows alone, without opening or parsing the
     * material file.
     */
    public Set getDatablocksIds() throws BaseException {
        EvaMaterialId evaMaterialId = new EvaMaterialId((MaterialId) id);
        // Generate SQL query
        StringBuffer sbSql = new StringBuffer();
        // DISTINCT removes repeated (mf_no, mt_no) pairs; pairs that share an mt_no under
        // different mf_no still yield a single id because the result is a Set.
        sbSql.append("SELECT DISTINCT mf_no, mt_no \n");
        sbSql.append("FROM eva.material, eva.reac_equ, eva.sections \n");
        sbSql.append("WHERE \n");

        // Requirement for the Datatype
        sbSql.append(getCategory().getDataset().getDatatype().buildDatatypeCondition("material") + "\n");

        sbSql.append(" AND ");
        // Requirement on the Dataset
        sbSql.append(getCategory().getDataset().buildDatasetCondition("material") + "\n");
        //   Requirement on the Category
        sbSql.append(" AND ");
        sbSql.append(getCategory().buildCategoryCondition() + "\n");
        // Requirement on the material id
        sbSql.append(" AND ");
        sbSql.append(evaMaterialId.buildCondition() + "\n");
        // Link between sections and material
        sbSql.append(" AND sections.material_no = material.material_no\n");
        sbSql.append(" AND sections.library_name = material.library_name\n");
        sbSql.append(" AND sections.lib_ver_no = material.lib_ver_no\n");
        sbSql.append(" AND sections.lib_rel_no = material.lib_rel_no\n");
        sbSql.append(" AND sections.category_code = material.category_code");

        Set result = new HashSet();
        // Allways contains this datablock id
        result.add(MaterialDatablockId.GENERAL_INFORMATION);
        // For each section found
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet rsSubSections = rs.getResultSet();
            while (rsSubSections.next()) {
                int mf_no = rsSubSections.getInt("mf_no");
                int mt_no = rsSubSections.getInt("mt_no");
                // Maps the MT number to an id: for example rows with mt_no 102, 457 and 151 add
                // ReactionId(102) and DECAY, while 151 adds nothing because GENERAL_INFORMATION is
                // already in the set.
                switch (mt_no) {
                    case 151:
                        // Nothing to do
                        break;
                    case 454:
                    case 459:
                        result.add(MaterialDatablockId.FISSION_YIELDS);
                        break;
                    case 457:
                        result.add(MaterialDatablockId.DECAY);
                        break;
                    default:
                        result.add(new ReactionId(mt_no));
                        break;
                } // switch mt_no
            } // while

            // Closing here and nulling rs keeps the finally block from closing the result a second
            // time; when an exception is thrown, the finally block does the close instead.
            rs.close();
            rs = null;

        } catch (SQLException e) {
            throw new EvaBaseException(e);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }

        return result;

    }

    /**
     * Picks the row with the highest mat_file_vers_no among this material's files for the current
     * datatype and dataset, and maps its database path to a local File.
     */
    public File getMaterialFile() throws BaseException {
        EvaMaterialId evaMaterialId = new EvaMaterialId((MaterialId) id);
        //
        // Search file
        //
        // Generate SQL query
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT file_name,mat_file_vers_no \n");
        sbSql.append("FROM eva.mat_file, eva.material \n");
        sbSql.append("WHERE \n");
        //    Requirement for the Datatype
        sbSql.append(
                " " + getCategory().getDataset().getDatatype().buildDatatypeCondition("material")
                        + "\n");
        sbSql.append(" AND ");
        //    Requirement on the Dataset
        sbSql.append(getCategory().getDataset().buildDatasetCondition("material") + "\n");
        //    Requirement on material
        sbSql.append(" AND ");
        sbSql.append(evaMaterialId.buildCondition() + "\n");
        sbSql.append(" AND mat_file.library_name=material.library_name \n");
        sbSql.append(" AND mat_file.lib_ver_no=material.lib_ver_no \n");
        sbSql.append(" AND mat_file.lib_rel_no=material.lib_rel_no \n");
        sbSql.append(" AND mat_file.category_code=material.category_code \n");
        sbSql.append(" AND mat_file.material_no=material.material_no \n");

        // Look for the most recent file
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet rsFiles = rs.getResultSet();
            String file_nameMax = null;
            // Starting at -1 lets a version of 0 win; the strict greater-than keeps the first of
            // equal versions, so versions 1, 3, 3 select the first file with 3.
            int mat_file_vers_noMax = -1;
            while (rsFiles.next()) {
                String file_name = rsFiles.getString("file_name");
                int mat_file_vers_no = rsFiles.getInt("mat_file_vers_no");
                if (mat_file_vers_no > mat_file_vers_noMax) {
                    file_nameMax = file_name;
                    mat_file_vers_noMax = mat_file_vers_no;
                }
            } // while rsFiles.next

            rs.close();
            rs = null;

            // Reached when no row matched, or when every matching row had a negative version.
            if (file_nameMax == null) {
                throw new BaseException("Can't find file for material : " + id);
            }

            // Path as stored in the database
            String evaFileName =
                    getCategory().getDataset().getMatDirectoryString() + file_nameMax;
            // Convert to local Path
            String localFileName = connection.convertDatabaseToLocalPath(evaFileName);

            // Existence is not checked here; a missing file only shows up later as
            // FileNotFoundException in parseAllDatablocks.
            File file = new File(localFileName);
            return file;
        } catch (SQLException e) {
            throw new EvaBaseException(e);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    public MaterialId getMaterialId() {
        return (MaterialId) id;
    }

    public boolean isDatablockPresent(DataBlockId id) throws BaseException {
        return false;
    }

    /**
     * Fills datablockCacheMap through put callbacks, since ctx.output is this object. The input
     * stream is closed here once parsing ends.
     */
    private void parseAllDatablocks() throws BaseException {
        // Init datablockCacheMap
        datablockCacheMap = new HashMap();
        //
        // Open input Stream on material file
        //
        FileInputStream in;
        // The map is created before the stream is opened so that put callbacks during the parse
        // have a place to store datablocks.
        try {
            in = new FileInputStream(evaMaterialFile);
        } catch (FileNotFoundException e) {
            datablockCacheMap = null;
            throw new BaseException("Can't open " + evaMaterialFile);
        }

        CategoryId categoryId = getCategory().getCategoryId();
        //
        // Generate filter request according to the category
        //
        ENDF_FilterRequest filterRequest = new ENDF_FilterRequest();
        // Each category asks for MF 1/MT 451 plus its own sections; for example ANGULAR requests
        // MF 1/MT 451 and every MT of MF 4, while FISSION requests MF 1/MT 451 and MF 8 with MT
        // 454 and 459.
        if (categoryId.equals(CategoryId.CROSS)) {
            filterRequest.addMFMT(1, 451);
            filterRequest.addMFMT(1, 452);
            filterRequest.addMFMT(1, 455);
            filterRequest.addMFMT(1, 456);
            filterRequest.addMFMT(2, 151);
            filterRequest.addMF(3);
            filterRequest.addMF(9);
            filterRequest.addMF(10);
        } else if (categoryId.equals(CategoryId.ANGULAR)) {
            filterRequest.addMFMT(1, 451);
            filterRequest.addMF(4);
        } else if (categoryId.equals(CategoryId.ENERGETIC)) {
            filterRequest.addMFMT(1, 451);
            filterRequest.addMF(5);
        } else if (categoryId.equals(CategoryId.ENERGYANGLE)) {
            filterRequest.addMFMT(1, 451);
            filterRequest.addMF(6);
        } else if (categoryId.equals(CategoryId.DECAY)) {
            filterRequest.addMFMT(1, 451);
            filterRequest.addMFMT(8, 457);
        } else if (categoryId.equals(CategoryId.FISSION)) {
            filterRequest.addMFMT(1, 451);
            filterRequest.addMFMT(8, 454);
            filterRequest.addMFMT(8, 459);
        } else {
            // The stream is closed by hand because the try with the closing finally starts later;
            // the map is left as the empty HashMap here, so later getDatablock calls do not parse
            // again and return null.
            closeQuietly(in);
            throw new BaseException("Unexpected Category : " + categoryId);
        }
        logger.info("FILTER REQUEST = " + filterRequest);

        //
        // Parse material
        //
        ENDF_InputStream endfInputStream = new ENDF_InputStream(new BufferedInputStream(in));
        ENDF_MaterialFilter filter = new ENDF_MaterialFilter();
        ENDF_FilterContext ctx = new ENDF_FilterContext();
        ctx.in = endfInputStream;
        ctx.request = filterRequest;
        ctx.currentRefs = new AbsoluteRefs();
        ctx.currentENDFRefs = new ENDF_Refs();
        ctx.logger = new FormatFilterLoggerDebug();
        // Setting output to this is what routes every extracted value into put and so into
        // datablockCacheMap.
        ctx.output = this;
        // Any Throwable thrown while parsing drops the datablocks put before it and is rethrown as
        // a BaseException.
        try {
            logger.info("[parse begin]");
            filter.parseMaterial(ctx);
            logger.info("[parse end]");
        } catch (Throwable t) {
            datablockCacheMap = null;
            throw new BaseException(t);
        } finally {
            // Closes the FileInputStream under the buffered ENDF stream on success and failure
            // alike; a close error is only logged.
            closeQuietly(in);
        }
    }

    /**
     * Logs a close failure at warn level instead of throwing, so it cannot replace an exception
     * that the caller is already throwing.
     */
    private void closeQuietly(FileInputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            logger.warn("Can't close " + evaMaterialFile, e);
        }
    }

    /**
     * Callback used by the ENDF filter during parseMaterial; it expects datablockCacheMap to have
     * been created by parseAllDatablocks.
     */
    public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location)
            throws janus.format.FormatFilterOutputException {
        logger.debug(refs + " -> " + ((data == null) ? "<NULL>" : data.toString()));
        // Null data is logged as <NULL> and then dropped, so it never creates a datablock.
        if (data == null) {
            return;
        }
        // Get Datablock object
        EvaDatablock datablock;
        try {
            if (datablockCacheMap.containsKey(refs.getDatablockId())) {
                datablock = (EvaDatablock) datablockCacheMap.get(refs.getDatablockId());
            } else {
                datablock = new EvaDatablock(refs.getDatablockId(), this);
            }
            // Put data in the datablock
            datablock.put(refs, data, formatRefs, location);
            // Store datablock in the cache HashMap
            datablockCacheMap.put(refs.getDatablockId(), datablock);
        } catch (Throwable t) {
            // Any failure, including a RuntimeException or Error, is reported with only its
            // toString text, so the cause's stack trace is not carried along.
            throw new FormatFilterOutputException(t.toString());
        }
    }

}
