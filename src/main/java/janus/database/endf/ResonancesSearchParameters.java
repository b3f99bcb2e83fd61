/*
 * Holds the criteria for one resonances search: an optional particle datatype and evaluation
 * dataset, plus energy and material criteria objects. The constructor calls reset, so the ids
 * start as null and the criteria as new objects, which is the state isEmpty reports as empty.
 * equals, hashCode and toString treat the ids as optional but call methods on both criteria, so
 * those criteria must not be null.
 */
package janus.database.endf;

import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.search.DoubleCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;

/**
 * ResonancesSearchParameters gives searching parameters
 */
public class ResonancesSearchParameters implements SearchParameters {
    public static final long serialVersionUID = 5350643909130537284L;

    private DataTypeId datatypeId;
    private DataSetId datasetId;
    private DoubleCriteria energyCriteria; // rules for energy
    private MaterialIdCriteria materialIdCriteria;

    public ResonancesSearchParameters() {
        reset();
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ResonancesSearchParameters))
            return false;
        ResonancesSearchParameters other = (ResonancesSearchParameters) o;
        // The ids match when they are equal or both null, and the criteria are compared with their
        // own equals.
        return (datasetId == null ? other.datasetId == null : datasetId.equals(other.datasetId)) && (datatypeId == null ? other.datatypeId == null : datatypeId.equals(other.datatypeId))
                && energyCriteria.equals(other.energyCriteria) && materialIdCriteria.equals(other.materialIdCriteria);
    };

    public DataSetId getDatasetId() {
        return datasetId;
    }

    public DataTypeId getDatatypeId() {
        return datatypeId;
    }

    public DoubleCriteria getEnergyCriteria() {
        return energyCriteria;
    }

    public MaterialIdCriteria getMaterialIdCriteria() {
        return materialIdCriteria;
    }

    public SearchType getSearchType() {
        return SearchType.RESONANCES;
    }

    public int hashCode() {
        // Mixes the same fields that equals compares, multiplying by 27 before each step and
        // skipping null ids, so equal parameters hash alike.
        int result = 0;
        if (datasetId != null)
            result = result * 27 + datasetId.hashCode();
        if (datatypeId != null)
            result = result * 27 + datatypeId.hashCode();
        result = result * 27 + energyCriteria.hashCode();
        result = result * 27 + materialIdCriteria.hashCode();
        return result;
    };

    public boolean isEmpty() {
        return
                datasetId == null
                && datatypeId == null
                && energyCriteria.isEmpty()
                && materialIdCriteria.isEmpty();
    };

    /**
     * Replaces the criteria with new objects instead of clearing them, so criteria taken earlier
     * through the getters keep their contents.
     */
    public void reset() {
        datatypeId = null;
        datasetId = null;
        materialIdCriteria = new MaterialIdCriteria();
        energyCriteria = new DoubleCriteria();
    };

    public void setDatasetId(DataSetId newDatasetId) {
        datasetId = newDatasetId;
    };

    public void setDatatypeId(DataTypeId newDatatypeId) {
        datatypeId = newDatatypeId;
    };

    public void setEnergyCriteria(DoubleCriteria newEnergyCriteria) {
        energyCriteria = newEnergyCriteria;
    };

    public void setMaterialIdCriteria(MaterialIdCriteria newMaterialIdCriteria) {
        materialIdCriteria = newMaterialIdCriteria;
    };

    /**
     * Joins the set clauses with ", " only after a non-empty prefix. With just a dataset and a
     * datatype this gives "Evaluation = X, Particle = Y", and an empty parameter set gives "".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        if (!materialIdCriteria.isEmpty()) {
            sb.append(materialIdCriteria.toString());
        };
        if (datasetId != null) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append("Evaluation = ");
            sb.append(datasetId.toString());
        }

        if (datatypeId != null) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append("Particle = ");
            sb.append(datatypeId.toString());
        }

        if (!energyCriteria.isEmpty()) {
            if (sb.length() > 0)
                sb.append(", ");
            // The energy criteria are rendered with "E" as the variable name.
            sb.append(energyCriteria.toString("E"));
        }

        return sb.toString();
    }
}
