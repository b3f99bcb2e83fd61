/*
 * Lists the materials and builds the minimaterial matrix for one category of an EVA dataset. It
 * turns the category id into an SQL fragment on MF/MT numbers and joins it with the datatype and
 * dataset conditions to query the EVA tables through the connection taken from the parent level.
 * The material id set and the matrix are built on first request and cached on the instance. For
 * DECAY, the matrix is filled by parsing the newest ENDF file of each material. For every other
 * category, it is filled from the cached material id set. getMaterial runs a count query to
 * confirm presence before creating an EvaMaterial.
 */
package janus.database.nea.eva;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.jdbc.DBConnection;
import janus.database.minimaterials.AngularMiniMaterialState;
import janus.database.minimaterials.CrossMiniMaterialState;
import janus.database.minimaterials.DecayMiniMaterialState;
import janus.database.minimaterials.EnergeticMiniMaterialState;
import janus.database.minimaterials.EnergyAngleMiniMaterialState;
import janus.database.minimaterials.FissionMiniMaterialState;
import janus.database.minimaterials.MiniMaterialState;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterLoggerDebug;
import janus.format.FormatFilterOutput;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.ENDF_FilterRequest;
import janus.format.endf.ENDF_Refs;
import janus.format.endf.data.decay.DecayGeneralInfo;
import janus.format.endf.files.ENDF_TapeFilter;
import janus.format.endf.filters.ENDF_InputStream;
import janus.tools.io.FileSequenceInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * EVA Category.
 * 
 * Basic value : EvaConnection + EvaCategoryId
 * 
 * Cross =
 * MF=1/MT=452/455/456
 * MF=2/MT=151
 * MF=3
 * MF=9
 * MF=10
 * 
 * Angular =
 * MF=4/MT=XX
 * 
 * Energetic =
 * MF=5/MT=XX
 * 
 * Energy-Angle =
 * MF=6/MT=XX
 * 
 * Fission =
 * MF=8/MT=454/459 (fission products yield)
 * 
 * Decay =
 * MF=8/MT=457 (radioactive decay)
 *
 */
public class EvaCategory extends EvaDatabaseLevel implements Category {
	
	private final static Logger logger = Logger.getLogger(EvaCategory.class);
	
	/**
	 * Cache for getMiniMaterialMatrix; for DECAY and FISSION it refers to the same object as
	 * decayMatrix or fissionMatrix. All four caches are transient, so they are rebuilt on demand
	 * whenever they are null.
	 */
	private transient MiniMaterialMatrix matrix = null;
	private transient MiniMaterialMatrix decayMatrix = null;
	private transient MiniMaterialMatrix fissionMatrix = null;
	/**
	 * Filled by the first getMaterialsIds call and never cleared, so this instance does not see
	 * later database changes.
	 */
	private transient Set materialsIdsSet = null;
	
	/**
	 * The dataset passed as parent supplies the connection used by every query in this class.
	 */
	public EvaCategory(EvaDataset parent, CategoryId id) {
		super(id,parent);
	}
	
	/**
	 * Build SQL condition for this category, with root being a Dataset
	 */
	protected String buildCategoryCondition()
		throws BaseException {
		
		return buildCategoryCondition(getCategoryId());
	}
	
	/**
	 * TODO move to a better place
	 */
	protected static String buildCategoryCondition(CategoryId categoryId)
		throws BaseException {
		
		// The result is a parenthesised MF/MT filter followed by join conditions between sections
		// and reac_equ, so callers must list both tables in FROM; for ANGULAR it starts
		// "(mf_no=4)\n AND sections.projec_code = reac_equ.projec_code".
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("(");
		if (categoryId.equals(janus.database.CategoryId.CROSS)) {
			// MF = 1 MT = 452,455,456
			// MF = 2 MT = 151
			// MF = 3
			// MF = 9
			// MF = 10
			sbSql.append("(mf_no=1 AND mt_no IN (452,455,456))");
			sbSql.append(" OR (mf_no=2 AND mt_no=151)");
			sbSql.append(" OR (mf_no IN (3,9,10))");
		} else if (categoryId.equals(janus.database.CategoryId.ANGULAR)) {
			// MF = 4
			sbSql.append("mf_no=4");
		} else if (categoryId.equals(janus.database.CategoryId.ENERGETIC)) {
			// MF = 5
			sbSql.append("mf_no=5");
		} else if (categoryId.equals(janus.database.CategoryId.ENERGYANGLE)) {
			// MF = 6
			sbSql.append("mf_no=6");
		} else if (categoryId.equals(janus.database.CategoryId.DECAY)) {
			// MF = 8 MT = 457
			sbSql.append("(mf_no=8 AND mt_no=457)");
		} else if (categoryId.equals(janus.database.CategoryId.FISSION)) {
			// MF = 8 MT = 454/459
			sbSql.append("(mf_no=8 AND mt_no IN (454,459))");
		} else {
			// Only these six ids are accepted, so a new CategoryId needs a branch here and another
			// in getMiniMaterialMatrix.
			throw new BaseException("Unexpected CategoryId : "+categoryId);
		}
		// The outer parentheses keep the OR alternatives of CROSS together; without them the
		// following ANDs would bind only to the last alternative.
		sbSql.append(")\n");
		
		// jointure à la section
		sbSql.append(" AND sections.projec_code = reac_equ.projec_code\n");
		sbSql.append(" AND sections.process_name = reac_equ.process_name\n");
		sbSql.append(" AND sections.parameter_name = reac_equ.parameter_name\n");
		sbSql.append(" AND sections.modifier_name = reac_equ.modifier_name\n");
		sbSql.append(" AND sections.cons_part_code = reac_equ.cons_part_code\n");
		
		// on ne veut que les R options EB6
		sbSql.append(" AND reac_equ.r_format_id='EB6'");
		
		// No trailing newline or AND is added; callers append their own before the next condition.
		return sbSql.toString();
	}
	
	/**
	 * TODO set types
	 * @see janus.database.Category#getCategoryId()
	 */
	public CategoryId getCategoryId() {
		// The constructor only accepts a CategoryId, so this cast holds.
		return (CategoryId)id;
	}

	protected EvaDataset getDataset() {
		// The constructor stores an EvaDataset here, but setParent accepts any EvaDatabaseLevel,
		// and a different one would make this cast fail.
		return (EvaDataset)parent;
	}
	
	/**
	 * Parses the MF=8/MT=457 records of the newest file of every DECAY material as one stream,
	 * adding a decay state for each DecayGeneralInfo record whose material id is chartable; the
	 * result is cached in decayMatrix.
	 */
	private MiniMaterialMatrix getDecayMinimaterialMatrix()
		throws BaseException {
			
		if (decayMatrix == null) {
			// The file list is always taken for DECAY, whatever this instance's category is.
			FileSequenceInputStream sequenceStream = new FileSequenceInputStream(getMaterialFiles(CategoryId.DECAY));
			
			ENDF_FilterRequest filterRequest = new ENDF_FilterRequest();
			filterRequest.addMFMT(8,457);
			// Created before parsing because the receiver below writes into it while parseTape
			// runs.
			decayMatrix = new MiniMaterialMatrix();
			FormatFilterOutput receiver = new FormatFilterOutput() {
				public void put(AbsoluteRefs refs,Data data,FormatRefs formatRefs, Location location) {
					if (data == null) { return; }
					// Other data types and material ids that are not ChartableMaterialId are
					// ignored, so such records add no state.
					if (data instanceof DecayGeneralInfo && refs.getMaterialId() instanceof ChartableMaterialId) {
						DecayGeneralInfo decayGeneralInfo = (DecayGeneralInfo)data;
						ChartableMaterialId chartId = (ChartableMaterialId)refs.getMaterialId();
						// The two NaN values fill fields that the decay record does not supply.
						DecayMiniMaterialState minimatState = new DecayMiniMaterialState(
							chartId,
							decayGeneralInfo.getParity(),
							decayGeneralInfo.getSpin(),
							decayGeneralInfo.getHalfLife(),
							Double.NaN,
							Double.NaN,
							decayGeneralInfo.getDecayModes()
						);
						// A failed insertion is only printed, and parsing goes on with the
						// remaining records, so the matrix can lack that state.
						try {
							decayMatrix.setMiniMaterialState(minimatState);
						} catch (BaseException e) {
							e.printStackTrace();
						}
					}
				}
			};
			
			// Every context field is set before parseTape; the filter reads from ctx.in, keeps
			// only records matching ctx.request and hands them to ctx.output.
			ENDF_InputStream endfInputStream = new ENDF_InputStream(new BufferedInputStream(sequenceStream));
			ENDF_FilterContext ctx = new ENDF_FilterContext();
			ctx.in = endfInputStream;
			ctx.request = filterRequest;
			ctx.currentRefs = new AbsoluteRefs();
			ctx.currentENDFRefs = new ENDF_Refs();
			ctx.logger = new FormatFilterLoggerDebug();
			ctx.output = receiver;
			
			// Perform parsing
			ENDF_TapeFilter filter = new ENDF_TapeFilter();
			// Any parse failure is printed and reported to the caller; decayMatrix is reset so it
			// is rebuilt on a later call.
			try {
				logger.info("[parse begin]");
				filter.parseTape(ctx);
				logger.info("[parse end]");
			} catch (Throwable e) {
				System.err.println(e);
				decayMatrix = null;
				throw new BaseException("Decay tape parse failed : "+e);
			}
		}
		
		return decayMatrix;
	}
	
	/**
	 * Builds one fission minimaterial state per chartable material id
	 */
	private MiniMaterialMatrix getFissionMinimaterialMatrix()
		throws BaseException {
				
		// Nothing is parsed here; states are built from the material id set into a local matrix
		// that is stored only once complete. An exception therefore leaves fissionMatrix null, and
		// the next call retries.
		if (fissionMatrix == null) {
			MiniMaterialMatrix newMatrix = new MiniMaterialMatrix();
			Iterator it = getMaterialsIds().iterator();
			while (it.hasNext()) {
				MaterialId materialId = (MaterialId)it.next();
				if (materialId instanceof ChartableMaterialId) {
					ChartableMaterialId chartMatId = (ChartableMaterialId)materialId;
					// The same type value, 1, and a null second argument are used for every
					// fission state.
					int minimaterialType = 1;
					MiniMaterialState minimaterialState =
						new FissionMiniMaterialState(
							chartMatId,
							null,
							minimaterialType
						);
					newMatrix.setMiniMaterialState(minimaterialState);
				}
			}
			fissionMatrix = newMatrix;
		}
			
		return fissionMatrix;
	}

	/**
	 * @see janus.database.Category#getMaterial(janus.database.MaterialId)
	 */
	public Material getMaterial(MaterialId materialId) throws BaseException {
		EvaMaterialId evaMaterialId = new EvaMaterialId(materialId);
		// Each call runs a new count query; presence is not cached.
		if (isMaterialPresent(materialId)) {
			return new EvaMaterial(this,evaMaterialId);
		} else {
			throw new BaseException("No "+materialId+" in "+id);
		}
	}
	
	/**
	 * Returns the local files of the most recent version of each material for the given category
	 */
	private List getMaterialFiles(CategoryId categoryId) throws BaseException {
		// Rows can carry several versions of a material_no; only the file_name with the highest
		// mat_file_vers_no is kept for each material.
		List result = new ArrayList();
		
		StringBuffer sbSql = new StringBuffer();
		// The category condition refers to sections and reac_equ, which is why both appear in FROM
		// next to mat_file.
		sbSql.append("SELECT file_name,mat_file.material_no,mat_file_vers_no \n");
		sbSql.append("FROM eva.mat_file,eva.sections,eva.reac_equ \n");
		sbSql.append("WHERE \n");
		sbSql.append(" "+getDataset().getDatatype().buildDatatypeCondition("mat_file")+"\n");
		sbSql.append(" AND ");
		sbSql.append(getDataset().buildDatasetCondition("mat_file")+"\n");
		sbSql.append(" AND ");
		sbSql.append(buildCategoryCondition(categoryId)+"\n");

		// join with sections
		sbSql.append(" AND sections.material_no = mat_file.material_no\n");
		sbSql.append(" AND sections.library_name = mat_file.library_name\n");
		sbSql.append(" AND sections.lib_ver_no = mat_file.lib_ver_no\n");
		sbSql.append(" AND sections.lib_rel_no = mat_file.lib_rel_no\n");
		sbSql.append(" AND sections.category_code = mat_file.category_code");
				
		// Its values become the returned list, so list order follows HashMap iteration, not
		// material number or query order.
		HashMap mapMostRecentFileName = new HashMap();
		
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			
			// 1/ Search for each file_name the most recent
			//    and put it in a map [material_id,file_name]
			HashMap mapMaxFileVersNo = new HashMap(); // map<Integer,Integer> containing maxFileVersNo per materialId
			// Example: rows (125,"a",1), (125,"b",3), (125,"c",2) leave version 3 and file "b" for
			// material 125; on equal versions the first row seen stays, because the comparison is
			// strict.
			while(jdbcResultSet.next()) {
				String file_name = jdbcResultSet.getString("file_name");
				Integer material_no = new Integer(jdbcResultSet.getInt("material_no"));
				Integer mat_file_vers_no = new Integer(jdbcResultSet.getInt("mat_file_vers_no"));
				if (mapMaxFileVersNo.containsKey(material_no)) {
					Integer previous = (Integer)mapMaxFileVersNo.get(material_no);
					if (previous.intValue() < mat_file_vers_no.intValue()) {
						// On remplace
						mapMaxFileVersNo.put(material_no,mat_file_vers_no);
						mapMostRecentFileName.put(material_no,file_name);
					}
				} else {
					mapMaxFileVersNo.put(material_no,mat_file_vers_no);
					mapMostRecentFileName.put(material_no,file_name);
				}
			}
			// Nulled after closing so the finally block only closes when an SQLException
			// interrupted the loop.
			rs.close();
			rs = null;
			
		} catch(SQLException e) {
			throw new EvaBaseException(e);
		} finally {
			if (rs != null) { rs.close(); }
		}
		// The directory string is prefixed as is, with no separator added, before the connection
		// maps the database path to a local one.
		String matDirectoryString = getDataset().getMatDirectoryString();
		// 2/ For each of them, convert into local path and create files
		Iterator it = mapMostRecentFileName.values().iterator();
		while (it.hasNext()) {
			String mostRecentFileName = (String)it.next();
			String evaFileName = matDirectoryString+mostRecentFileName;
			String localFileName = connection.convertDatabaseToLocalPath(evaFileName);
			// Files are created from paths without checking that they exist; a missing file only
			// shows up when the stream reads it.
			result.add(new File(localFileName));
		}
		
		return result;
	}
	
	/**
	 * Return ids (ZAI) present in all materials
	 */
	public Set getMaterialsIds() throws BaseException {
		// DISTINCT removes repeated id columns, and the HashSet also merges rows that map to an
		// equal MaterialId.
		if (materialsIdsSet == null) {
	
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("SELECT DISTINCT z_no,iso_no,exc_lev_code,compound_no \n");
			sbSql.append("FROM eva.material, eva.reac_equ, eva.sections \n");
			sbSql.append("WHERE \n");
			sbSql.append(getDataset().getDatatype().buildDatatypeCondition("material")+"\n");
			sbSql.append(" AND ");
			sbSql.append(getDataset().buildDatasetCondition("material")+"\n");
			sbSql.append(" AND ");
			sbSql.append(buildCategoryCondition(getCategoryId())+"\n");
			
			// join with sections
			sbSql.append(" AND sections.material_no = material.material_no\n");
			sbSql.append(" AND sections.library_name = material.library_name\n");
			sbSql.append(" AND sections.lib_ver_no = material.lib_ver_no\n");
			sbSql.append(" AND sections.lib_rel_no = material.lib_rel_no\n");
			sbSql.append(" AND sections.category_code = material.category_code");
			
			materialsIdsSet = new HashSet();
			DBConnection.SafeResultSet rs = null;
			try {
				rs = connection.safeExecuteQuery(sbSql.toString());
				ResultSet jdbcResultSet = rs.getResultSet();
				while(jdbcResultSet.next()) {
					int z_no = jdbcResultSet.getInt("z_no");
					int iso_no = jdbcResultSet.getInt("iso_no");
					String exc_lev_code = jdbcResultSet.getString("exc_lev_code");
					int compound_no = jdbcResultSet.getInt("compound_no");
					EvaMaterialId evaMaterialId = new EvaMaterialId(z_no,iso_no,exc_lev_code,compound_no);
					materialsIdsSet.add(evaMaterialId.getMaterialId());
				}
				rs.close();
				rs = null;
			} catch (SQLException e) {
				throw new EvaBaseException(e);
			} finally {
				if (rs != null) { rs.close(); }
			}
		}
		return materialsIdsSet;
	}
	
	/**
	 * DECAY and FISSION use their own builders; the other four categories get one state per
	 * chartable material id.
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {
		if (matrix == null) {
			if (getCategoryId().equals(janus.database.CategoryId.DECAY)) {
				matrix = getDecayMinimaterialMatrix();
			} else if (getCategoryId().equals(janus.database.CategoryId.FISSION)) {
				matrix = getFissionMinimaterialMatrix();
			} else {
				// Methode generique
				MiniMaterialMatrix newMatrix = new MiniMaterialMatrix();
				Iterator it = getMaterialsIds().iterator();
				while (it.hasNext()) {
					MaterialId materialId = (MaterialId)it.next();
					// Ids that are not chartable get no state, so the matrix can hold fewer
					// entries than getMaterialsIds returns.
					if (materialId instanceof ChartableMaterialId) {
						ChartableMaterialId chartMatId = (ChartableMaterialId)materialId;
						MiniMaterialState minimaterialState;
						if (getCategoryId().equals(janus.database.CategoryId.CROSS)) {
							// CROSS states are created with NaN for both numeric values.
							minimaterialState =
								new CrossMiniMaterialState(
									chartMatId,
									Double.NaN,
									Double.NaN
								);
						} else if (getCategoryId().equals(janus.database.CategoryId.ANGULAR)) {
							minimaterialState = new AngularMiniMaterialState(chartMatId);
						} else if (getCategoryId().equals(janus.database.CategoryId.ENERGETIC)) {
							minimaterialState = new EnergeticMiniMaterialState(chartMatId);
						} else if (getCategoryId().equals(janus.database.CategoryId.ENERGYANGLE)) {
							minimaterialState = new EnergyAngleMiniMaterialState(chartMatId);
						} else {
							// Only reached for a category that buildCategoryCondition accepts but
							// that has no branch here; with the current six categories,
							// getMaterialsIds throws first for any other id.
							throw new RuntimeException("Unexpected category : "+getCategoryId());
						}
						newMatrix.setMiniMaterialState(minimaterialState);
					}
				}
				// Assigned only after the loop, so an exception leaves matrix null and a later
				// call rebuilds it.
				matrix = newMatrix;
			}
		}
		return matrix;
	}
	
	/**
	 * Checks with a count query whether the material is present in this category
	 */
	public boolean isMaterialPresent(MaterialId materialId) throws BaseException {
		EvaMaterialId evaMaterialId = new EvaMaterialId(materialId);
		
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT count(*) \n");
		sbSql.append("FROM eva.material, eva.reac_equ, eva.sections \n");
		sbSql.append("WHERE \n");
		sbSql.append(getDataset().getDatatype().buildDatatypeCondition("material")+"\n");
		sbSql.append(" AND ");
		sbSql.append(getDataset().buildDatasetCondition("material")+"\n");
		sbSql.append(" AND ");
		sbSql.append(buildCategoryCondition(getCategoryId())+"\n");
		sbSql.append(" AND ");
		// The material-specific condition restricts the joined rows to this one material.
		sbSql.append(evaMaterialId.buildCondition()+"\n");
		
		// join with sections
		sbSql.append(" AND sections.material_no = material.material_no\n");
		sbSql.append(" AND sections.library_name = material.library_name\n");
		sbSql.append(" AND sections.lib_ver_no = material.lib_ver_no\n");
		sbSql.append(" AND sections.lib_rel_no = material.lib_rel_no\n");
		sbSql.append(" AND sections.category_code = material.category_code");
		
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			// count(*) always returns exactly one row, so the result of next() is not checked.
			jdbcResultSet.next();
			int count = jdbcResultSet.getInt(1);
			rs.close();
			rs = null;
			// The query counts joined rows, so one matching section row is enough to return true.
			return count > 0;
		} catch (SQLException e) {
			throw new EvaBaseException(e);
		} finally {
			if (rs != null) { rs.close(); }
		}

	}
}
