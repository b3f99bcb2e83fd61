package janus.gui.compare;

import janus.db.JanisId;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractListModel;

/**
 * List model of janis ids, preceded by an "All" entry. */
public class CompareExplorerFilterListModel extends AbstractListModel {

    /**
     * Element 0 is the "All" string, and getJanisIdAt(0) returns null for it.
     */
    private List content;

    /* Constructor for CompareExplorerFilterListModel. */
    public CompareExplorerFilterListModel(Set janisIdsSet) {
        // Janis ids sit at 1..n in the set's iteration order. The set is copied, so later changes
        // to it are not seen.
        this.content = new ArrayList(janisIdsSet);
        this.content.add(0, "All");    }

    /* Methods inherited from super class. */
    @Override
    public Object getElementAt(int i) { return this.content.get(i); }

    /* Get janis id. */
    public JanisId getJanisIdAt(int i) { if (i == 0) return null; return (JanisId)this.content.get(i); }

    @Override
    public int getSize() { return this.content.size(); }
}
