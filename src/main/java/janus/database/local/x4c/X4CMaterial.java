package janus.database.local.x4c;

import janus.database.BaseException;
import janus.database.CompoundMaterialId;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.IsotopeMaterialId;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.exfor.EXFORWorkId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;
import janus.format.exfor.data.EXFOR_ReactionString;
import janus.math.DoubleRange;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A material of an X4C category; its datablocks are the EXFOR reactions (works) measured on it.
 */
public class X4CMaterial extends LocalDatabaseLevel implements Material {

	public X4CMaterial(X4CCategory parent, MaterialId materialId) {
		super(materialId, parent);
	}

	/**
	 * The a_no column of a material: "0" for a natural element, A for an isotope, the compound
	 * code for a compound.
	 * @throws X4CBaseException for any other kind of material
	 */
	static String buildANo(MaterialId materialId) throws X4CBaseException {
		if (materialId instanceof IsotopeMaterialId) {
			return String.valueOf(((IsotopeMaterialId) materialId).getA());
		} else if (materialId instanceof NaturalMaterialId) {
			return "0";
		} else if (materialId instanceof CompoundMaterialId) {
			return ((CompoundMaterialId) materialId).getCompoundCode();
		}
		throw new X4CBaseException("Unexpected MaterialId : " + materialId);
	}

	/**
	 * Builds the SQL condition on x4c_subworks for a material, e.g. "(z_no=26 AND a_no='56')".
	 */
	static String buildMaterialCondition(MaterialId materialId) throws X4CBaseException {
		// Quotes in the a_no value are doubled so that a compound code containing a quote stays
		// inside the SQL literal, e.g. natural iron gives "(z_no=26 AND a_no='0')".
		return "(z_no=" + buildZNo(materialId) + " AND a_no='" + buildANo(materialId).replace("'", "''") + "')";
	}

	/**
	 * The z_no column of a material.
	 * @throws X4CBaseException for a kind of material that has no Z
	 */
	static int buildZNo(MaterialId materialId) throws X4CBaseException {
		if (materialId instanceof CompoundMaterialId) {
			return ((CompoundMaterialId) materialId).getZ();
		} else if (materialId instanceof IsotopeMaterialId) {
			return ((IsotopeMaterialId) materialId).getZ();
		} else if (materialId instanceof NaturalMaterialId) {
			return ((NaturalMaterialId) materialId).getZ();
		}
		throw new X4CBaseException("Unexpected MaterialId : " + materialId);
	}

	/**
	 * The works of this material in the datatype and category of the parent, restricted to one
	 * work when workId is not null.
	 */
	private Set findWorkIds(EXFORWorkId workId) throws BaseException {
		// The parent is always an X4CCategory, since the constructor only accepts one.
		X4CCategory category = (X4CCategory) parent;
		List values = new ArrayList();
		String[] sf6;
		try {
			// Values are added in the order of the ? placeholders: sf2, then each sf6 code, then
			// z_no and a_no, then the three work columns.
			values.add(EXFOR_DatabaseIdConverter.DatatypeIdtoSF2(category.getDataset().getDatatype().getDatatypeId()));
			sf6 = EXFOR_DatabaseIdConverter.CategoryIdtoSF6(category.getCategoryId());
		} catch (EXFOR_Exception e) {
			throw new X4CBaseException(e.toString());
		}
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT x4c_reactions.work_no, x4c_reactions.subwork_no, x4c_reactions.reaction_pointer, reaction, \n");
		sbSql.append("  lab, work_year, nbpoints, emin, emax \n");
		sbSql.append("FROM x4c_works, x4c_subworks, x4c_reactions \n");
		sbSql.append("WHERE " + X4CSchema.getJoinSubworksReactions() + "\n");
		sbSql.append("  AND " + X4CSchema.getJoinWorksSubworks() + "\n");
		sbSql.append("  AND sf2=? \n");
		sbSql.append("  AND sf6 IN (");
		// Each SF6 code of the category gets its own placeholder in the IN list.
		for (int i = 0; i < sf6.length; i++) {
			sbSql.append(i > 0 ? ",?" : "?");
			values.add(sf6[i]);
		}
		sbSql.append(") \n");
		sbSql.append("  AND z_no=? AND a_no=?");
		values.add(new Integer(buildZNo(getMaterialId())));
		values.add(buildANo(getMaterialId()));
		if (workId != null) {
			sbSql.append("\n  AND x4c_reactions.work_no=? AND x4c_reactions.subwork_no=? AND x4c_reactions.reaction_pointer=?");
			values.add(workId.getWork());
			values.add(new Integer(workId.getSubwork()));
			// The reaction pointer is stored as a one-character string and is read back with
			// charAt(0).
			values.add(String.valueOf(workId.getReactionPointer()));
		}
		// Rows are sorted by the natural order of EXFORWorkId, and equal ids from several joined
		// rows are kept only once.
		Set result = new TreeSet();
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString(), values.toArray());
			ResultSet jdbcResultSet = rs.getResultSet();
			while (jdbcResultSet.next()) {
				String rpStr = jdbcResultSet.getString(3);
				EXFOR_ReactionString reaction = new EXFOR_ReactionString(jdbcResultSet.getString(4));
				DoubleRange eRange = new DoubleRange(jdbcResultSet.getDouble(8), jdbcResultSet.getDouble(9));
				result.add(new EXFORWorkId(jdbcResultSet.getString(1), jdbcResultSet.getInt(2), rpStr.charAt(0),
					reaction, jdbcResultSet.getString(5), jdbcResultSet.getInt(6), jdbcResultSet.getInt(7), eRange,
					getMaterialId()));
			}
			// The result set is closed here and rs is set to null, so the finally block closes it
			// only when an exception came first.
			rs.close();
			rs = null;
			return result;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		} catch (EXFOR_Exception e) {
			throw new X4CBaseException(e.toString());
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}

	/**
	 * The datablock is built on the work id read back from the base.
	 */
	public DataBlock getDatablock(DataBlockId blockId) throws BaseException {
		if (blockId instanceof EXFORWorkId) {
			// The datablock uses the id read back from the base, which carries the row's lab,
			// year, number of points and energy range. The id passed in only selects the row.
			Iterator it = findWorkIds((EXFORWorkId) blockId).iterator();
			if (it.hasNext()) {
				return new X4CDatablock(this, (EXFORWorkId) it.next());
			}
		}
		// This is reached for any id that is not an EXFORWorkId, and for a work that has no row.
		throw new BaseException("No " + blockId + " in " + id);
	}

	public Set getDatablocksIds() throws BaseException {
		return findWorkIds(null);
	}

	public MaterialId getMaterialId() {
		return (MaterialId) id;
	}

	/**
	 * Only EXFOR work ids name datablocks here.
	 */
	public boolean isDatablockPresent(DataBlockId blockId) throws BaseException {
		// A non-EXFOR id is false without running a query.
		return (blockId instanceof EXFORWorkId) && !findWorkIds((EXFORWorkId) blockId).isEmpty();
	}
}
