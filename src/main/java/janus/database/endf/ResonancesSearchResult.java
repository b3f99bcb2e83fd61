/*
 * One row in a resonances search result table, made of a particle, an evaluation, a
 * material/isotope pair and an energy. getValueAt exposes these four fields as read-only columns 0
 * to 3. getOpenObject turns the row into references that locate the material's resonance data
 * block.
 */
package janus.database.endf;

import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.search.SearchResult;
import janus.db.RelativesRefs;
import janus.format.endf.data.resonances.MaterialResonancesData;

/**
 * ResonancesSearchResult is one row of a resonances search result
 */
public class ResonancesSearchResult implements SearchResult {
    /** for streaming */
    public static final long serialVersionUID = 5350643909130537284L;

    /** particle for which the resonances are given */
    private DataTypeId datatypeId;
    /** evaluation to which the resonances are given */
    private DataSetId datasetId;
    /** materialId/isotope for which the resonances are given */
    private ResonanceMaterialId resonanceMaterialId;
    /** incident particle energy */
    private Double E;

    public ResonancesSearchResult(DataTypeId datatypeId, DataSetId datasetId, MaterialId materialId, IsotopeMaterialId isotopeId, Double EValue) {
        this.datatypeId = datatypeId;
        this.datasetId = datasetId;
        // Material and isotope are wrapped together so the row sorts and displays them as one
        // column value.
        resonanceMaterialId = new ResonanceMaterialId(materialId, isotopeId);
        E = EValue;
    };

    public DataSetId getDatasetId() {
        return datasetId;
    }

    public DataTypeId getDatatypeId() {
        return datatypeId;
    }

    public Double getE() {
        return E;
    }

    /**
     * A new reference set is built on each call. The isotope is not included, so rows that differ
     * only in isotope open the same material data.
     */
    public Object getOpenObject() {
        RelativesRefs result = new RelativesRefs();

        result.setDatatypeId(datatypeId);
        result.setDatasetId(datasetId);
        // The category is fixed to CROSS, and the block to RESONANCES with one
        // MaterialResonancesData id.
        result.setCategoryId(CategoryId.CROSS);
        result.setMaterialId(resonanceMaterialId.getMaterialId());
        result.setDatablockId(MaterialDatablockId.RESONANCES);
        result.setDataIds(new DataId[] { new MaterialResonancesData.Id() });

        return result;
    }

    public ResonanceMaterialId getResonanceMaterialId() {
        return resonanceMaterialId;
    }

    public Object getValueAt(int columnIndex) {
        // The column order 0 to 3 is datatype, dataset, material/isotope and energy.
        switch (columnIndex) {
        case 0:
            return datatypeId;
        case 1:
            return datasetId;
        case 2:
            return resonanceMaterialId;
        case 3:
            return E;

        // Any index outside 0 to 3 throws, and the message names the class and the bad index.
        default:
            throw new RuntimeException(new StringBuffer().append(this.getClass()).append(".getValueAt(").append(columnIndex).append(") : bad value for columnIndex").toString());
        }
    };

    /**
     * Every cell is read-only.
     */
    public boolean isCellEditable(int columnIndex) {
        return false;
    };
}
