package janus.database.local.x4c;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.database.minimaterials.AngularMiniMaterialState;
import janus.database.minimaterials.CrossMiniMaterialState;
import janus.database.minimaterials.EnergeticMiniMaterialState;
import janus.database.minimaterials.EnergyAngleMiniMaterialState;
import janus.database.minimaterials.MiniMaterialState;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Local representation of an X4C category.
 */
public class X4CCategory extends LocalDatabaseLevel implements Category {

	/** The materials belonging to this category */
	private Set materialsIdsSet = null;

	/**
	 * The parent is always a dataset; getDataset relies on this cast.
	 */
	public X4CCategory(final X4CDataset parent, final CategoryId id) {
		super(id, parent);
	}

	/**
	 * Build the SQL condition for selecting the CategoryId according to each table columns
	 * It is supposed to be JOINed with x4c_reactions
	 * @throws BaseException when the CategoryId can't be converted to SF6 codes
	 */
	String buildCategoryCondition() throws BaseException {
		return buildCategoryCondition(getCategoryId());
	}

	/**
	 * Build the SQL condition for selecting the CategoryId according to each table columns
	 * It is supposed to be JOINed with x4c_reactions
	 * @throws BaseException when the CategoryId can't be converted to SF6 codes
	 */
	static String buildCategoryCondition(final CategoryId categoryId) throws BaseException {

		// get sf6
		String[] sf6;
		try {
			sf6 = EXFOR_DatabaseIdConverter.CategoryIdtoSF6(categoryId);
		} catch (EXFOR_Exception e) {
			// Only the message text is kept; the original exception is not chained as a cause.
			throw new X4CBaseException(e.toString());
		}

		// build SQL
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("sf6 ");
		// A single code gives "sf6 = 'X' ". Several give an IN list: for codes A and B, "sf6 IN
		// ('A','B')". Each code is placed verbatim between quotes.
		if (sf6.length != 1) {
			sbSql.append("IN (");
			for (int i = 0; i < sf6.length; ++i) {
				if (i > 0) {
					sbSql.append(",");
				}
				sbSql.append("'");
				sbSql.append(sf6[i]);
				sbSql.append("'");
			}
			sbSql.append(")");
		} else {
			sbSql.append("= '");
			sbSql.append(sf6[0]);
			sbSql.append("' ");
		}
		return sbSql.toString();
	}

	/**
	 * Get the CategoryId
	 */
	public CategoryId getCategoryId() {
		return (CategoryId)id;
	}

	/**
	 * Get the dataset corresponding to this category
	 */
	protected X4CDataset getDataset() {
		return (X4CDataset)parent;
	}

	/**
	 * Get the requested Material.
	 * throws BaseException if there is no materialId in category.
	 */
	public Material getMaterial(final MaterialId materialId) throws BaseException {
		if (isMaterialPresent(materialId)) {
			return new X4CMaterial(this, materialId);
		}
		throw new BaseException("No " + materialId + " in " + id);
	}

	/**
	 * Get the MaterialsIds belonging to this category
	 */
	public Set getMaterialsIds() throws BaseException {
		// Computed once and then cached for the life of this object; later calls never query
		// again.
		if (this.materialsIdsSet == null) {

			// build query
			StringBuffer sbSql = new StringBuffer();
			// DISTINCT gives one row per (Z, A) pair, even when several reactions of this datatype
			// and category share a material.
			sbSql.append("SELECT DISTINCT z_no,a_no \n");
			sbSql.append("FROM x4c_subworks, x4c_reactions \n");
			sbSql.append("WHERE \n");
			sbSql.append(X4CSchema.getJoinSubworksReactions());
			sbSql.append(" AND ");
			sbSql.append(getDataset().getDatatype().buildDatatypeCondition() + "\n");
			sbSql.append(" AND ");
			sbSql.append(buildCategoryCondition() + "\n");

			// build structure
			this.materialsIdsSet = new HashSet();

			// query
			DBConnection.SafeResultSet rs = null;
			try {
				rs = connection.safeExecuteQuery(sbSql.toString());
				ResultSet jdbcResultSet = rs.getResultSet();
				while (jdbcResultSet.next()) {
					int z = jdbcResultSet.getInt(1);
					// A is read as text and passed to ZAtoMaterialId together with the integer Z.
					String a = jdbcResultSet.getString(2);
					int state = 0;
					MaterialId materialId = EXFOR_DatabaseIdConverter.ZAtoMaterialId(z, a);
					this.materialsIdsSet.add(materialId);
				}
				rs.close();
				rs = null;
			} catch (SQLException e) {
				throw new X4CBaseException(e);
			} finally {
				if (rs != null) { rs.close(); }
			}
		}
		return materialsIdsSet;
	}
	
	public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {
		MiniMaterialMatrix matrix = new MiniMaterialMatrix();
		
		for (Iterator it = getMaterialsIds().iterator(); it.hasNext();) {
			MaterialId materialId = (MaterialId)it.next();
			// Material ids that are not chartable are left out of the matrix.
			if(materialId instanceof ChartableMaterialId) {
				ChartableMaterialId chartMatId = (ChartableMaterialId)materialId;
				
				MiniMaterialState minimaterialState;
				if (getCategoryId().equals(CategoryId.CROSS)) {
					// Cross states are created with NaN for both values; no figures are computed
					// here.
					minimaterialState = new CrossMiniMaterialState(chartMatId, Double.NaN, Double.NaN);
				} else if (getCategoryId().equals(CategoryId.ANGULAR)) {
					minimaterialState = new AngularMiniMaterialState(chartMatId);
				} else if (getCategoryId().equals(CategoryId.ENERGETIC)) {
					minimaterialState = new EnergeticMiniMaterialState(chartMatId);
				} else if (getCategoryId().equals(CategoryId.ENERGYANGLE)) {
					minimaterialState = new EnergyAngleMiniMaterialState(chartMatId);
				} else {
					// Any other category throws an unchecked exception, but only once a chartable
					// material has been found.
					throw new RuntimeException("Unexpected category : " + getCategoryId());
				}
				matrix.setMiniMaterialState(minimaterialState);
			}
		}
		return matrix;
	}

	public boolean isMaterialPresent(final MaterialId materialId) throws BaseException {
		try {
			// Queries the database directly and ignores the cached set. All four conditions apply
			// across the joined subworks and reactions tables.
			boolean exists = connection.safeExecuteExistsQuery(
				new String[] {"x4c_subworks", "x4c_reactions"},
				new String[] {
					X4CSchema.getJoinSubworksReactions(),
					getDataset().getDatatype().buildDatatypeCondition(),
					buildCategoryCondition(),
					X4CMaterial.buildMaterialCondition(materialId)});
			return exists;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		}
	}
}
