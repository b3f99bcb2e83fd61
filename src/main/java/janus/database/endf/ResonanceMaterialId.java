/*
 * Pairs a material with one of its isotopes so that a resonance row can be sorted and shown. Rows
 * are ordered by material first, then by isotope. The display names collapse to the isotope alone
 * when the isotope compares equal to the material.
 */
package janus.database.endf;

import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;

import java.io.Serializable;

/**
 * ResonanceMaterialId combines a MaterialId and an IsotopeMaterialId
 */
public class ResonanceMaterialId implements Comparable, Serializable {
    public static final long serialVersionUID = 5350643909130537284L;

    private MaterialId materialId;
    private IsotopeMaterialId isotopeId;

    public ResonanceMaterialId(MaterialId materialId, IsotopeMaterialId isotopeId) {
        this.materialId = materialId;
        this.isotopeId = isotopeId;
    }

    public int compareTo(Object o) {
        ResonanceMaterialId other = (ResonanceMaterialId) o;
        if (materialId.compareTo(other.materialId) != 0)
            return materialId.compareTo(other.materialId);

        // A null isotope on this side skips the isotope comparison, so rows with the same material
        // then compare as 0.
        if (isotopeId != null && isotopeId.compareTo(other.isotopeId) != 0)
            return isotopeId.compareTo(other.isotopeId);

        return 0;
    }

    public IsotopeMaterialId getIsotopeId() {
        return isotopeId;
    }

    public String getLongName() {
        // The isotope must be non-null here. When it compares equal to the material, only the
        // isotope is shown; otherwise the form is "isotope in material".
        if (isotopeId.compareTo(materialId) == 0)
            return isotopeId.getLongName();
        else
            return new StringBuffer().append(isotopeId.getLongName()).append(" in ").append(materialId.getLongName()).toString();

    }

    public MaterialId getMaterialId() {
        return materialId;
    }

    public String toString() {
        if (isotopeId.compareTo(materialId) == 0)
            return isotopeId.toString();
        else
            return new StringBuffer().append(isotopeId.toString()).append(" in ").append(materialId.toString()).toString();
    }
}
