/*
 * Collects the datatypes, libraries and materials that a resonances search can offer as choices.
 * The add methods merge into the held sets, so repeated calls accumulate values without
 * duplicates. unionWith builds a new instance from both operands.
 */
package janus.database.endf;

import janus.database.search.SearchLookupValues;

import java.util.HashSet;
import java.util.Set;

/**
 * ResonancesSearchLookupValues holds the datatypes, libraries and materials available for a resonances search
 */
public class ResonancesSearchLookupValues implements SearchLookupValues {
    public static final long serialVersionUID = 5350643909130537284L;

    private Set datatypes = new HashSet();
    private Set libraries;
    private Set materials = new HashSet();

    public ResonancesSearchLookupValues() {
        libraries = new HashSet();
    }

    public void addDatatypes(Set otherDatatypes) {
        datatypes.addAll(otherDatatypes);
    };

    public void addLibraries(Set otherLibraries) {
        libraries.addAll(otherLibraries);
    }

    public void addMaterials(Set otherMaterials) {
        materials.addAll(otherMaterials);
    }

    /**
     * The getters return the held sets themselves, so changes a caller makes show up in this
     * object.
     */
    public Set getDatatypes() {
        return datatypes;
    }

    public Set getLibraries() {
        return libraries;
    }

    public Set getMaterials() {
        return materials;
    };

    public SearchLookupValues unionWith(SearchLookupValues other) {
        // The other value must be a ResonancesSearchLookupValues, or the cast throws
        // ClassCastException.
        ResonancesSearchLookupValues other_ = (ResonancesSearchLookupValues) other;
        ResonancesSearchLookupValues result = new ResonancesSearchLookupValues();
        result.addLibraries(getLibraries());
        result.addMaterials(getMaterials());
        result.addDatatypes(getDatatypes());
        result.addLibraries(other_.getLibraries());
        result.addMaterials(other_.getMaterials());
        result.addDatatypes(other_.getDatatypes());
        return result;
    }
};
