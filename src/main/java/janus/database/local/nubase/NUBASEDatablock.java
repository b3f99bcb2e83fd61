/*
 * Loads the NUBASE rows of one material into this data block as NubaseLine data. The constructor
 * takes the connection from its parent NUBASEMaterial and fills the block at once; the read
 * methods call create again whenever the inherited datas is still null. Unlike the category
 * matrix, a row that cannot be turned into a NubaseLine stops loading with an exception.
 */
package janus.database.local.nubase;

import janus.data.Data;
import janus.data.DataId;
import janus.data.DataIdTreeNode;
import janus.database.BaseException;
import janus.database.DataBlock;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalConnection;
import janus.format.nubase.NUBASE_Exception;
import janus.format.nubase.data.NubaseLine;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Datablock des donnees NUBASE d'un materiau.
 * 
 */
public class NUBASEDatablock extends DataBlock {

	/** log4j logger */
	private static final Logger logger =
		Logger.getLogger(NUBASEDatablock.class);

	private LocalConnection connection;

	public NUBASEDatablock(NUBASEMaterial parent) throws BaseException {
		super(MaterialDatablockId.NUBASE_INFO);
		// The parent must be set before create runs, because create reaches the material, its
		// category and dataset through parent.
		setParent(parent);
		this.connection = parent.getConnection();
		create();
	}

	/**
	 * @see janus.database.DataBlock#create()
	 */
	protected void create() throws BaseException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT \n");
		sbSql
			.append(
				"  mass_excess, mass_excess_uncertainty, excitation_energy, excitation_energy_uncertainty, \n");
		sbSql.append(
			"  flags, halflife, halflife_unit, halflife_uncertainty, spin_parity, \n");
		sbSql.append(
			"  ensdf_archival_year, nubase_references, decay_modes \n");
		sbSql.append("FROM nubase_materials \n");
		sbSql.append("WHERE \n");
		sbSql.append(
			getNUBASEMaterial().getCategory().getDataset().buildDatasetCondition() + "\n");
		sbSql.append("AND \n");
		// Restricts the rows to the same dataset version and to this material only.
		sbSql.append(getNUBASEMaterial().buildMaterialCondition() + "\n");
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			// Every matching row is added, and all of them get the isotope id of the parent
			// material rather than one read from the row.
			while (jdbcResultSet.next()) {
				IsotopeMaterialId isotopeId = getNUBASEMaterial().getIsotopeId();
				try {
					NubaseLine nubaseLine = new NubaseLine(isotopeId);
					// Columns 1 to 12 follow the SELECT order above; adding or moving a column
					// means renumbering these reads.
					nubaseLine.setStrMassExcess(jdbcResultSet.getString(1));
					nubaseLine.setStrMassExcessUncertainty(jdbcResultSet.getString(2));
					nubaseLine.setStrExcitationEnergy(jdbcResultSet.getString(3));
					nubaseLine.setStrExcitationEnergyUncertainty(jdbcResultSet.getString(4));
					nubaseLine.setStrExcitationEnergyFlags(jdbcResultSet.getString(5));
					nubaseLine.setStrHalfLife(jdbcResultSet.getString(6));
					nubaseLine.setStrHalfLifeUnit(jdbcResultSet.getString(7));
					nubaseLine.setStrHalfLifeUncertainty(jdbcResultSet.getString(8));
					nubaseLine.setStrSpinParity(jdbcResultSet.getString(9));
					nubaseLine.setStrENSDFArchivalYear(jdbcResultSet.getString(10));
					nubaseLine.setStrReference(jdbcResultSet.getString(11));
					nubaseLine.setStrDecayModes(jdbcResultSet.getString(12));
					addData(nubaseLine);
		
				} catch (NUBASE_Exception e) {
					// Parse failures are wrapped with the isotope id so the caller sees which
					// material failed.
					throw new NUBASEBaseException(
						"Can't build NubaseLine for isotope " + isotopeId, e);
				}
				

			}
			rs.close();
			rs = null;
		} catch (SQLException e) {
			throw new NUBASEBaseException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}

	}

	/**
	 * @see janus.database.DataBlock#getData(janus.data.DataId[])
	 */
	public Data getData(DataId[] dataIds) throws BaseException {
		// Rebuilds the data lazily when datas is null before delegating to the inherited lookup.
		if (datas == null) {
			create();
		}
		return super.getData(dataIds);
	}

	/**
	 * @see janus.database.DataBlock#getDataIdTreeNodes()
	 */
	public DataIdTreeNode[] getDataIdTreeNodes() throws BaseException {
		if (datas == null) {
			create();
		}
		return super.getDataIdTreeNodes();
	}

	/**
	 * Retourne le materiau NUBASE parent.
	 */
	protected NUBASEMaterial getNUBASEMaterial() {
		return (NUBASEMaterial) parent;
	}

	/**
	 * @see janus.database.DataBlock#isDataPresent(janus.data.DataId)
	 */
	public boolean isDataPresent(DataId dataId) throws BaseException {
		if (datas == null) {
			create();
		}
		return super.isDataPresent(dataId);
	}

}
