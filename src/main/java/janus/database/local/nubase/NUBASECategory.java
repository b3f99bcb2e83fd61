/*
 * Answers questions about the isotopes of one NUBASE dataset by querying the nubase_materials
 * table, always restricted by the version_key condition that the parent NUBASEDataset builds.
 * Listing, presence checks and key lookup each run a fresh query, while getMiniMaterialMatrix
 * reads every row of the dataset once and keeps the result in the matrix field for later calls.
 * Each query holds a SafeResultSet that is closed explicitly on success and again in finally when
 * an exception leaves it open.
 */
package janus.database.local.nubase;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.IsotopeMaterialId;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.database.minimaterials.NubaseMiniMaterialState;
import janus.format.nubase.NUBASE_Exception;
import janus.format.nubase.data.NubaseLine;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Categorie NUBASE.
 */
public class NUBASECategory extends LocalDatabaseLevel implements Category {

	/** log4j logger */
	private static final Logger logger =
		Logger.getLogger(NUBASECategory.class);

	/**
	 * Filled on the first successful getMiniMaterialMatrix call and kept for the life of this object. Later
	 * calls return it without querying.
	 */
	private MiniMaterialMatrix matrix = null;

	public NUBASECategory(NUBASEDataset parent) {
		super(CategoryId.BASIC, parent);
	}

	/**
	 * @see janus.database.Category#getCategoryId()
	 */
	public CategoryId getCategoryId() {
		// The constructor always passes CategoryId.BASIC, so this cast cannot fail for objects
		// built here.
		return (CategoryId) id;
	}

	/**
	 * @see janus.database.local.LocalDatabaseLevel#getDataset()
	 */
	protected NUBASEDataset getDataset() {
		return (NUBASEDataset) parent;
	}

	/**
	 * @see janus.database.Category#getMaterial(janus.database.MaterialId)
	 */
	public Material getMaterial(MaterialId materialId) throws BaseException {
		// Just have cat == CategoryId.BASIC
		if (isMaterialPresent(materialId)) {
			// A material that is present but not an IsotopeMaterialId falls through to the
			// exception below, just like a missing one.
			if (materialId instanceof IsotopeMaterialId) {
				return new NUBASEMaterial(this, (IsotopeMaterialId) materialId);
			}
		}
		throw new BaseException("No " + materialId + " in " + id);
	}

	/**
	 * Retourne la cle mat_key du materiau, ou -1 s'il est absent.
	 */
	int getMaterialMatKey(MaterialId materialId) throws BaseException {
		// The material condition is ANDed with the dataset condition, so a mat_key is only found
		// inside this dataset's version.
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT nubase_materials.mat_key FROM nubase_materials \n");
		sbSql.append("WHERE \n");
		sbSql.append(getDataset().buildDatasetCondition() + "\n");
		sbSql.append(" AND ");
		sbSql.append(NUBASEMaterial.buildMaterialCondition(materialId) + "\n");
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			boolean exists = jdbcResultSet.next();
			int result = -1;
			if (exists) {
				result = jdbcResultSet.getInt(1);
			}
			// Closing and nulling rs here keeps the finally block from closing the same result set
			// a second time.
			rs.close();
			rs = null;
			if (exists) {
				return result;
			} else {
				return -1;
			}
		} catch (SQLException e) {
			throw new NUBASEBaseException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}

	/**
	 * @see janus.database.Category#getMaterialsIds()
	 */
	public Set getMaterialsIds() throws BaseException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT DISTINCT z,a, state \n");
		sbSql.append("FROM nubase_materials \n");
		sbSql.append("WHERE \n");
		sbSql.append(getDataset().buildDatasetCondition() + "\n");
		// The TreeSet keeps the ids sorted and drops any repeated (z, a, state) row.
		Set set = new TreeSet();
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			while (jdbcResultSet.next()) {
				int z = jdbcResultSet.getInt(1);
				int a = jdbcResultSet.getInt(2);
				int state = jdbcResultSet.getInt(3);
				// Les naturels (A == 0) ne doivent pas etre dans NUBASE

				if (a == 0) {
					// One A == 0 row aborts the whole listing; no partial set is returned.
					throw new NUBASEBaseException(
						"NBASE shouldn't contains naturals");
				}
				// The id receives a minus z as its second argument, so z=6, a=14 gives 8.
				IsotopeMaterialId isotopeId =
					new IsotopeMaterialId(
						z,
						a - z,
						state);
				set.add(isotopeId);
			}
			rs.close();
			rs = null;
			return set;
		} catch (SQLException e) {
			throw new NUBASEBaseException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}

	/**
	 * @see janus.database.Category#getMiniMaterialMatrix()
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {
		// The matrix is only assigned after every row is read, so a SQL failure leaves it null and
		// the next call retries the full query.
		if (matrix == null) {
			MiniMaterialMatrix newMatrix = new MiniMaterialMatrix();

			// 1. Intialiser le SQL
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("SELECT z,a, state, \n");
			sbSql
				.append(
					"  mass_excess, mass_excess_uncertainty, excitation_energy, excitation_energy_uncertainty, \n");
			sbSql
				.append(
					"  flags, halflife, halflife_unit, halflife_uncertainty, spin_parity, \n");
			sbSql
				.append(
					"  ensdf_archival_year, nubase_references, decay_modes \n");
			sbSql.append("FROM nubase_materials \n");

			sbSql.append("WHERE \n");
			sbSql.append(getDataset().buildDatasetCondition() + "\n");
			// 2. executer
			DBConnection.SafeResultSet rs = null;
			try {
				rs = connection.safeExecuteQuery(sbSql.toString());
				ResultSet jdbcResultSet = rs.getResultSet();
				while (jdbcResultSet.next()) {
					// Isotope id
					int z = jdbcResultSet.getInt(1);
					int a = jdbcResultSet.getInt(2);
					int state = jdbcResultSet.getInt(3);
					// Les naturels (A == 0) ne doivent pas etre dans NUBASE
					if (a == 0) {
						throw new NUBASEBaseException(
							"NBASE shouldn't contains naturals");
					}
					IsotopeMaterialId isotopeId =
						new IsotopeMaterialId(
							z,
							a - z,
							state);

					try {
						// Columns 4 to 15 are mapped by position to the setters; the SELECT above
						// and this order must change together.
						NubaseLine nubaseLine = new NubaseLine(isotopeId);
						nubaseLine.setStrMassExcess(jdbcResultSet.getString(4));
						nubaseLine.setStrMassExcessUncertainty(jdbcResultSet
							.getString(5));
						nubaseLine.setStrExcitationEnergy(jdbcResultSet
							.getString(6));
						nubaseLine
							.setStrExcitationEnergyUncertainty(jdbcResultSet
								.getString(7));
						nubaseLine.setStrExcitationEnergyFlags(jdbcResultSet
							.getString(8));
						nubaseLine.setStrHalfLife(jdbcResultSet.getString(9));
						nubaseLine.setStrHalfLifeUnit(jdbcResultSet
							.getString(10));
						nubaseLine.setStrHalfLifeUncertainty(jdbcResultSet
							.getString(11));
						nubaseLine.setStrSpinParity(jdbcResultSet.getString(12));
						nubaseLine.setStrENSDFArchivalYear(jdbcResultSet
							.getString(13));
						nubaseLine.setStrReference(jdbcResultSet.getString(14));
						nubaseLine.setStrDecayModes(jdbcResultSet.getString(15));

						NubaseMiniMaterialState minimatState =
							new NubaseMiniMaterialState(isotopeId, nubaseLine);

						// 3. remplir la matrice
						newMatrix.setMiniMaterialState(minimatState);
					} catch (NUBASE_Exception e) {
						// A row whose NubaseLine cannot be built is logged and skipped, so the
						// cached matrix can lack that isotope without any error reaching the
						// caller.
						logger.error(
							"Can't build NubaseLine for isotope " + isotopeId,
							e);
					}
				}
				rs.close();
				rs = null;
				matrix = newMatrix;
			} catch (SQLException e) {
				throw new NUBASEBaseException(e);
			} finally {
				if (rs != null) {
					rs.close();
				}
			}
		}
		// 4. return
		return matrix;
	}

	/**
	 * @see janus.database.Category#isMaterialPresent(janus.database.MaterialId)
	 */
	public boolean isMaterialPresent(MaterialId materialId)
		throws BaseException {

		try {
			// Checks existence with both the dataset condition and the material condition on
			// nubase_materials.
			return connection.safeExecuteExistsQuery(
				new String[] { "nubase_materials" },
				new String[] {
					getDataset().buildDatasetCondition(),
					NUBASEMaterial.buildMaterialCondition(materialId)});
		} catch (SQLException e) {
			throw new NUBASEBaseException(e);
		}
	}

}
