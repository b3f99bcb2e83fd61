/*
 * Represents one isotope under a NUBASECategory, keyed by an IsotopeMaterialId and offering the
 * single data block NUBASE_INFO. The static buildMaterialCondition turns a material id into a
 * parenthesized SQL fragment over the z, a and state columns, and the instance overload applies it
 * to the level's own id.
 */
package janus.database.local.nubase;

import janus.database.BaseException;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.IsotopeMaterialId;
import janus.database.Material;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.local.LocalDatabaseLevel;

import java.util.HashSet;
import java.util.Set;

public class NUBASEMaterial extends LocalDatabaseLevel implements Material {
	public NUBASEMaterial(NUBASECategory parent, IsotopeMaterialId isotopeId)
			throws BaseException {
		super(isotopeId, parent);
	}

	protected String buildMaterialCondition() throws BaseException {
		return buildMaterialCondition((MaterialId) id);
	}

	/**
	 * For an isotope with Z=26, A=56 and state 0 the result is "( z=26 AND a=56 AND state=0)"
	 * followed by a newline. A NaturalMaterialId gives "( z=Z AND a=0)" with no state term, and
	 * any other id type throws BaseException.
	 */
	static String buildMaterialCondition(MaterialId materialId)
			throws BaseException {
		StringBuffer sbSql = new StringBuffer();

		sbSql.append("(");

		if (materialId instanceof IsotopeMaterialId) {
			IsotopeMaterialId isoId = (IsotopeMaterialId) materialId;

			sbSql.append(" z=" + (isoId.getZ()));
			sbSql.append(" AND a=" + (isoId.getA()));
			sbSql.append(" AND state=" + (isoId.getState()));
		} else if (materialId instanceof NaturalMaterialId) {
			NaturalMaterialId natId = (NaturalMaterialId) materialId;

			sbSql.append(" z=" + (natId.getZ()));
			sbSql.append(" AND a=" + 0);
		} else {
			throw new BaseException("Unexpected MaterialId : " + materialId);
		}

		sbSql.append(")\n");

		return sbSql.toString();
	}

	protected NUBASECategory getCategory() {
		return (NUBASECategory) this.parent;
	}
	
	/**
	 * Only NUBASE_INFO is served, built as a new NUBASEDatablock on every call; any other id
	 * throws BaseException.
	 */
	public DataBlock getDatablock(DataBlockId blockId) throws BaseException {
		if (blockId.equals(MaterialDatablockId.NUBASE_INFO)) {
			return new NUBASEDatablock(this);
		} else {
			throw new BaseException("No " + blockId + " in " + this.id);
		}
	}	

    public Set getDatablocksIds() throws BaseException {
        Set set = new HashSet();
        set.add(MaterialDatablockId.NUBASE_INFO);

        return set;
    }
    
	/**
	 * The constructor only accepts an IsotopeMaterialId, so this cast holds.
	 */
	protected IsotopeMaterialId getIsotopeId() {
		return (IsotopeMaterialId) id;
	}

	public MaterialId getMaterialId() {
		return (MaterialId) this.id;
	}
	
	public boolean isDatablockPresent(DataBlockId id) throws BaseException {
		return (id.equals(MaterialDatablockId.NUBASE_INFO));
	}	
}
