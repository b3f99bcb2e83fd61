package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.NaturalMaterialId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.database.minimaterials.AngularMiniMaterialState;
import janus.database.minimaterials.CrossMiniMaterialState;
import janus.database.minimaterials.EnergeticMiniMaterialState;
import janus.database.minimaterials.EnergyAngleMiniMaterialState;
import janus.database.minimaterials.MiniMaterialState;
import janus.debug.Assertion;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Class common to all ENDF categories - Internal use only!
 */
public class ENDFCategory extends LocalDatabaseLevel implements Category {

/**
 * Maps each MaterialId to its mat_key Integer. It stays null until getMaterialListCommon first
 * runs and is never refreshed after that.
 */
private Map cacheMaterialsIdsMatKeys=null;

public ENDFCategory(ENDFDataset parent, CategoryId id) {
	super(id, parent);
}

/**
 * Build the SQL description of its position within its native dataset's specifications.
 */
String buildCategoryCondition() throws BaseException {
	return buildCategoryCondition((CategoryId)id);
}
/**
 * Build the SQL condition selecting the ENDF sections of the given category.
 * <br>
 * @return the condition, enclosed in parentheses.
 * @throws BaseException if the category is not handled.
 */
static String buildCategoryCondition(CategoryId categoryId) throws BaseException {

	StringBuffer sbSql = new StringBuffer();
	// The outer parentheses keep the OR terms of the CROSS branch together when callers join this
	// condition to others with " AND ". Without them, the AND would bind only to the first term.
	sbSql.append("(");
	
	if (categoryId.equals(CategoryId.CROSS)) {
		sbSql.append(" endf_sections.mf=3 OR endf_sections.mf=9 or endf_sections.mf=10");
		sbSql.append(" OR (endf_sections.mf=1 AND endf_sections.mt IN (452,455,456))");
		sbSql.append(" OR (endf_sections.mf=2 AND endf_sections.mt=151)");
		
	} else if (categoryId.equals(CategoryId.ANGULAR)) {
		sbSql.append("endf_sections.mf=4");
		
	} else if (categoryId.equals(CategoryId.ENERGETIC)) {
		sbSql.append("endf_sections.mf=5");
		
	} else if (categoryId.equals(CategoryId.ENERGYANGLE)) {
		sbSql.append("endf_sections.mf=6");
		
	} else if (categoryId.equals(CategoryId.DECAY)) {
		sbSql.append("(endf_sections.mf=8 AND endf_sections.mt=457)");
		
	} else if (categoryId.equals(CategoryId.FISSION)) {
		sbSql.append("(endf_sections.mf=8 AND endf_sections.mt IN (454,459))");
	} else {
		// Any CategoryId without a branch above ends up here, so each new category needs its own
		// condition.
		throw new BaseException("Unexpected CategoryId : " + categoryId);
	}
	sbSql.append(")");
	return sbSql.toString();

}



//-------------------------------------------------- getender ---------------------------------
/**
 * Get the id of this category.
 */
public CategoryId getCategoryId() {
	return (CategoryId)id;
}
//-------------------------------------------------- parent-related  ---------------------------
/**
 * This method overloads that of <code>LocalDatabaseLevel</code> because we know that this
 * class expects its parent to be an <code>ENDFDataset</code>.
 */
protected ENDFDataset getDataset() {
	return (ENDFDataset)parent;
}

	
//-------------------------------------------------- material --------------------------------
/**
 * Get the <code>id</code> material in this category.
 * <code>id</code> must refer to a specific material such as C-12, or Natural(Z=92).
 * If the material is not present in the category, a <code>BaseException</code> is
 * thrown (see <code>isMaterialPresent</code>).
 * <br>
 * @return the <code>Material</code>.
 */
public Material getMaterial(MaterialId materialId) throws BaseException {
	int mat_key=getMaterialMatKey(materialId);
	
	// getMaterialMatKey returns -1 when no matching section exists, so a negative key means the
	// material is absent.
	if (mat_key>=0) {
		return new ENDFMaterial(this, materialId, mat_key);
	} else {
		throw new BaseException("No " + materialId + " in " + id);
	}
}




/**
 * Enumerate the list of materials present in the category.
 * @return a <code>Set</code> composed solely of <code>MaterialIds</code>
 * (any dumb object could work, though).
 * Such Ids will be matched to the appropriate <code>getMaterial</code> calls.
 * That makes for easy <code> foreach</code> iterations on material. 
 */
protected Set getMaterialListCommon() throws BaseException {
	// Filled once on first use. Later calls return the cached ids even if the tables change.
	if (cacheMaterialsIdsMatKeys==null) {
		cacheMaterialsIdsMatKeys=new HashMap();
		
		// Show a list (Z,A). Ex. Natural(92)  (Z=92,A=0), U-233  (Z=92, A=233)
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT z, a, state, endf_materials.mat_key \n");
		sbSql.append("FROM endf_materials, endf_sections \n");
		sbSql.append("WHERE \n");
		sbSql.append(ENDFSchema.getJoinMaterialsSections());
		sbSql.append(" AND ");
		sbSql.append(getDataset().getDatatype().buildDatatypeCondition() + "\n");
		sbSql.append(" AND ");
		sbSql.append(getDataset().buildDatasetCondition() + "\n");
		sbSql.append(" AND ");
		sbSql.append(buildCategoryCondition() + "\n");
		
		DBConnection.SafeResultSet rs=null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet=rs.getResultSet();
	
			while (jdbcResultSet.next()) {
				int z=jdbcResultSet.getInt(1);
				int a=jdbcResultSet.getInt(2);
				int state=jdbcResultSet.getInt(3);
				int mat_key=jdbcResultSet.getInt(4);
				MaterialId materialId;
				// An a of 0 marks a natural element. Otherwise the neutron count is a-z, e.g. z=92
				// and a=233 give N=141.
				if (a==0) {
					materialId=new NaturalMaterialId(z);
				} else {
					materialId=new IsotopeMaterialId(z, a-z, state);
				}
				// One row comes back per matching section, so the same MaterialId can repeat. A
				// later row overwrites the mat_key of an earlier one.
				cacheMaterialsIdsMatKeys.put(materialId, new Integer(mat_key));
			}
			// Closing here and nulling rs means the finally block closes only when an exception
			// skipped this line.
			rs.close();
			rs=null;
		} catch (SQLException e) {
			throw new ENDFBaseException(e);
		} finally {
			if (rs!=null) {
				rs.close();
			}
		}
		
	}
	// Returns a sorted copy, so callers cannot change the cache. The MaterialIds must be mutually
	// comparable for TreeSet.
	return new TreeSet(cacheMaterialsIdsMatKeys.keySet());
}

int getMaterialMatKey(MaterialId materialId) throws BaseException {
	// Only hits are served from the cache. A miss, or a cache not yet built, runs the query and
	// does not store the result.
	if (cacheMaterialsIdsMatKeys!=null) {
		Integer matKey=(Integer)cacheMaterialsIdsMatKeys.get(materialId);
		if (matKey!=null) {
			return matKey.intValue();
		}
	}
	StringBuffer sbSql = new StringBuffer();
	sbSql.append("SELECT endf_materials.mat_key FROM endf_sections, endf_materials \n");
	sbSql.append("WHERE \n");
	sbSql.append(ENDFSchema.getJoinMaterialsSections());
	sbSql.append(" AND ");			
	sbSql.append(getDataset().getDatatype().buildDatatypeCondition() + "\n");
	sbSql.append(" AND ");
	sbSql.append(getDataset().buildDatasetCondition() + "\n");
	sbSql.append(" AND ");
	sbSql.append(buildCategoryCondition() + "\n");
	sbSql.append(" AND ");
	sbSql.append(ENDFMaterial.buildMaterialCondition(materialId) + "\n");		

	DBConnection.SafeResultSet rs=null;
	try {
		rs = connection.safeExecuteQuery(sbSql.toString());
		ResultSet jdbcResultSet=rs.getResultSet();
		// Only the first row is read. With no row the method returns -1.
		boolean exists=jdbcResultSet.next();
		int result=-1;
		if (exists) {
			result=jdbcResultSet.getInt(1);
		}
		rs.close();
		rs=null;
		if (exists) {
			return result;
		} else {
			return -1;
		}
	} catch (SQLException e) {
		throw new ENDFBaseException(e);
	} finally {
		if (rs!=null) {
			rs.close();
		}
	}
}

/**
 * Get a list of all the materials inside this category.
 */
public Set getMaterialsIds() throws BaseException {
	return getMaterialListCommon();
}



/**
 * Get the <code>MiniMaterialMatrix</code> of this <code>Category</code>, *provided*
 * it is one of Angular, Energetic, EnergyAngle.
 * Otherwise this method is overloaded by dedicated subclasses.
 */
public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {
	// FISSION, DECAY and CROSS must be handled by subclass overrides. This body covers the
	// Angular, Energetic and EnergyAngle categories.
	Assertion.verify( ! getCategoryId().equals(CategoryId.FISSION),
			"CategoryFission should overload this.id=[" + getCategoryId() + "]");
	Assertion.verify( ! getCategoryId().equals(CategoryId.DECAY),
			"CategoryDecay should overload this.id=[" + getCategoryId() + "]");

	// Single-channel data.
	Assertion.verify( ! getCategoryId().equals(CategoryId.CROSS),
			"CategoryCross should overload this.id=[" + getCategoryId() + "]");

	MiniMaterialMatrix matrix = new MiniMaterialMatrix();
	
	Iterator it = getMaterialsIds().iterator();
	while (it.hasNext()) {
		MaterialId materialId = (MaterialId)it.next();
		// Ids that are not ChartableMaterialId are left out of the matrix.
		if (materialId instanceof ChartableMaterialId) {
			ChartableMaterialId chartMatId = (ChartableMaterialId)materialId;
	
			MiniMaterialState minimaterialState;
		
			if (getCategoryId().equals(CategoryId.CROSS)) {
				minimaterialState=new CrossMiniMaterialState(chartMatId, Double.NaN, Double.NaN);
			} else if (getCategoryId().equals(CategoryId.ANGULAR)) {
				minimaterialState=new AngularMiniMaterialState(chartMatId);
			} else if (getCategoryId().equals(CategoryId.ENERGETIC)) {
				minimaterialState=new EnergeticMiniMaterialState(chartMatId);
			} else if (getCategoryId().equals(CategoryId.ENERGYANGLE)) {
				minimaterialState=new EnergyAngleMiniMaterialState(chartMatId);
			} else {
				throw new RuntimeException("Unexpected category : " + getCategoryId());		
			}
			matrix.setMiniMaterialState(minimaterialState);
		}
	}
	return matrix;
}


/**
 * Determines whether an arbitrary material is present in this category.
 * <br>
 * @param materialId an ID that is not necessarily one of this category
 * (id can be the ID of a material in another category).
 * @return <code>true</code> iff <code>materialId</code> is present in this
 * category, <code>false</code> otherwise.
 */
public boolean isMaterialPresent(MaterialId materialId) throws BaseException {

	try {
		// Uses the same conditions as getMaterialMatKey, but only tests for existence.
		boolean exists=connection.safeExecuteExistsQuery(
			new String[] {"endf_sections", "endf_materials"},
			new String[] {
				ENDFSchema.getJoinMaterialsSections(),
				getDataset().getDatatype().buildDatatypeCondition(),
				getDataset().buildDatasetCondition(),
				buildCategoryCondition(),
				ENDFMaterial.buildMaterialCondition(materialId)
			}
		);
		return exists;
	} catch (SQLException e) {
		throw new ENDFBaseException(e);
	}
}

}
