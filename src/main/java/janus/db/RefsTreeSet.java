/*
 * A TreeSet of refs that reports which ids all of its members share. Each getCommon method walks
 * the set, casts every element to AbsoluteRefs and returns null as soon as one member lacks that
 * id or disagrees, and each canFactorize method only tests that result for non-null.
 * getCommonRelativesRefs combines all of those calls into one RelativesRefs, and the remaining
 * methods are per-element loops. Ordering and duplicate removal come from the TreeSet, so elements
 * must be mutually comparable.
 */
package janus.db;

import janus.connection.JanisConnectionId;
import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.debug.Assertion;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * An implementation of the RefsSet interface based on a TreeSet.
 * 
 */
public class RefsTreeSet extends TreeSet implements RefsSet {

    /**
     * The serial version UID.
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Default constructor.
     */
    public RefsTreeSet() {
    }

    /**
     * Constructor with the intial content.
     * @param ref : one element ref which will be initially in the set
     */
    public RefsTreeSet(AbstractRefs ref) {
	super();
	// The ref is placed by the TreeSet's natural ordering, like any later add.
	this.add(ref);
    }

    /**
     * Constructor with the intial content.
     * @param refs : initial elements
     */
    public RefsTreeSet(RefsSet refs) {
	// The argument is statically a RefsSet, not a SortedSet, so the TreeSet(Collection)
	// constructor is chosen and the copy uses natural ordering even if refs is itself sorted by a
	// comparator.
	super(refs);
    }

    /**
     * @see janus.db.RefsSet#canFactorizeCategory()
     */
    public boolean canFactorizeCategory() {
	// True only for a non-empty set whose members all carry an equal, non-null category id.
	return getCommonCategoryId() != null;
    }

    /**
     * @see janus.db.RefsSet#canFactorizeConnection()
     */
    public boolean canFactorizeConnection() {
	return getCommonConnectionId() != null;
    }

    /**
     * @see janus.db.RefsSet#canFactorizeDatablock()
     */
    public boolean canFactorizeDatablock() {
	return getCommonDatablockId()!=null;
    }

    /**
     * @see janus.db.RefsSet#canFactorizeDataset()
     */
    public boolean canFactorizeDataset() {
	return getCommonDatasetlId() != null;
    }

    /**
     * @see janus.db.RefsSet#canFactorizeDatatype()
     */
    public boolean canFactorizeDatatype() {
	return getCommonDatatypeId() != null;
    }

    /**
     * @see janus.db.RefsSet#canFactorizeMaterial()
     */
    public boolean canFactorizeMaterial() {
	return getCommonMaterialId() != null;
    }

    /**
     * @see janus.db.RefsSet#getCommonCategoryId()
     */
    public CategoryId getCommonCategoryId() {
	Iterator it = this.iterator();
	CategoryId commonId = null;
	while (it.hasNext()) {
	    // Any element that is not an AbsoluteRefs raises ClassCastException here; the same cast is
	    // used by every getCommon method.
	    AbsoluteRefs sr = (AbsoluteRefs) it.next();
	    // A null id in any member ends the search; for ids A, A, B the loop keeps A and returns
	    // null at B, and an empty set returns null because commonId is never assigned.
	    if (sr.getCategoryId() == null)
		return null;
	    else if (commonId == null)
		commonId = sr.getCategoryId();
	    else if (! sr.getCategoryId().equals(commonId))
		return null;
	}
	return commonId;
    }

    /**
     * @see janus.db.RefsSet#getCommonConnectionId()
     */
    public JanisConnectionId getCommonConnectionId() {
	Iterator it = this.iterator();
	JanisConnectionId commonId = null;
	while (it.hasNext()) {
	    AbsoluteRefs sr = (AbsoluteRefs) it.next();
	    if (sr.getConnectionId() == null)
		return null;
	    else if (commonId == null)
		commonId = sr.getConnectionId();
	    else if (! sr.getConnectionId().equals(commonId))
		return null;
	}
	return commonId;
    }

    /**
     * @see janus.db.RefsSet#getCommonDatablockId()
     */
    public DataBlockId getCommonDatablockId() {
	Iterator it = this.iterator();
	DataBlockId commonId = null;
	while (it.hasNext()) {
	    AbsoluteRefs sr = (AbsoluteRefs) it.next();
	    if (sr.getDatablockId() == null)
		return null;
	    else if (commonId == null)
		commonId = sr.getDatablockId();
	    else if (! sr.getDatablockId().equals(commonId))
		return null;
	}
	return commonId;
    }

    /**
     * @see janus.db.RefsSet#getCommonDataId(int)
     */
    public DataId getCommonDataId(int levelIndex) {
	Iterator it = this.iterator();
	DataId commonId = null;
	while (it.hasNext()) {
	    AbsoluteRefs sr = (AbsoluteRefs) it.next();
	    // The level is read directly from each member's array, so a level at or beyond any
	    // member's length throws ArrayIndexOutOfBoundsException rather than returning null.
	    if (sr.getDataIds()[levelIndex] == null)
		return null;
	    else if (commonId == null)
		commonId = sr.getDataIds()[levelIndex];
	    else if (! sr.getDataIds()[levelIndex].equals(commonId))
		return null;
	}
	return commonId;
    }

    /**
     * @see janus.db.RefsSet#getCommonDatasetlId()
     */
    public DataSetId getCommonDatasetlId() {
	Iterator it = this.iterator();
	DataSetId commonId = null;
	while (it.hasNext()) {
	    AbsoluteRefs sr = (AbsoluteRefs) it.next();
	    if (sr.getDatasetId() == null)
		return null;
	    else if (commonId == null)
		commonId = sr.getDatasetId();
	    else if (! sr.getDatasetId().equals(commonId))
		return null;
	}
	return commonId;
    }

    /**
     * @see janus.db.RefsSet#getCommonDatatypeId()
     */
    public DataTypeId getCommonDatatypeId() {
	Iterator it = this.iterator();
	DataTypeId commonId = null;
	while (it.hasNext()) {
	    AbsoluteRefs sr = (AbsoluteRefs) it.next();
	    if (sr.getDatatypeId() == null)
		return null;
	    else if (commonId == null)
		commonId = sr.getDatatypeId();
	    else if (! sr.getDatatypeId().equals(commonId))
		return null;
	}
	return commonId;
    }

    /**
     * @see janus.db.RefsSet#getCommonMaterialId()
     */
    public MaterialId getCommonMaterialId() {
	Iterator it = this.iterator();
	MaterialId commonId = null;
	while (it.hasNext()) {
	    AbsoluteRefs sr = (AbsoluteRefs) it.next();
	    if (sr.getMaterialId() == null)
		return null;
	    else if (commonId == null)
		commonId = sr.getMaterialId();
	    else if (! sr.getMaterialId().equals(commonId))
		return null;
	}
	return commonId;
    }

    /**
     * @see janus.db.RefsSet#getCommonRelativesRefs()
     */
    public RelativesRefs getCommonRelativesRefs() {
	if (this.isEmpty())
	    return new RelativesRefs();
	RelativesRefs refs = new RelativesRefs();
	refs.setConnectionId(getCommonConnectionId());
	refs.setDatatypeId(getCommonDatatypeId());
	refs.setDatasetId(getCommonDatasetlId());
	refs.setCategoryId(getCommonCategoryId());
	refs.setMaterialId(getCommonMaterialId());
	// Each call walks the whole set again, so this method makes several passes over it.
	refs.setDatablockId(getCommonDatablockId());
	// determine the min length
	int iMax = Integer.MAX_VALUE;
	for (Iterator it = this.iterator(); it.hasNext(); ) {
	    AbsoluteRefs r = (AbsoluteRefs) it.next();
	    // Despite its name, iMax ends up as the shortest dataIds length, so getCommonDataId below
	    // is only asked for levels every member has.
	    iMax = Math.min(iMax, r.getDataIds().length); 
	}
	// store in RelativesRefs in the same pattern that in each simple refs.
	boolean discardNull = true;
	// Walking from the deepest level upward skips trailing levels with no common id, but once a
	// deeper common id is found, shallower mismatches are written as explicit nulls so later ids
	// keep their positions. With common ids only at level 1 of three, level 2 is skipped, level 1
	// is set, and level 0 is set to null.
	for (int i = (iMax-1); i >= 0 ; i--) {
	    DataId dId = getCommonDataId(i);
	    if (dId != null) {
		refs.setDataId(i,dId);
		discardNull = false;
	    }
	    else if (discardNull == false) {
		refs.setDataId(i,null);
	    }
	}
	return refs;
    }

    /**
     * @see janus.db.RefsSet#getIds(int)
     */
    public JanisIdSet getIds(int level) {
	// A hash set, so members sharing an id at this level give one entry and the result can be
	// smaller than this set.
	JanisIdSet result = new JanisIdHashSet();
	Iterator it = this.iterator();
	while (it.hasNext()) {
	    AbstractRefs refs = (AbstractRefs)it.next();
	    result.add(refs.getId(level));
	}
	return result;
    }

    /**
     * @see janus.db.RefsSet#getSimpleRefs()
     */
    public AbstractRefs getSimpleRefs() {
	// The size check comes before the iterator is used, so the first element returned is the only
	// one.
	Assertion.verify(size() == 1, "Not simple");
	return (AbstractRefs) this.iterator().next();
    }

    /**
     * @see janus.db.RefsSet#isSimple()
     */
    public boolean isSimple() {
	return size() == 1;
    }

    /**
     * Return the maximum number of Ids of any absolute refs in the set.
     */
    public int maxLength() {
	// Starts at zero, so an empty set reports a maximum length of 0.
	int result = 0;
	Iterator it = this.iterator();
	while (it.hasNext()) {
	    AbstractRefs refs = (AbstractRefs) it.next();
	    result = Math.max(result, refs.length()); 
	}
	return result;
    }

    /**
     * @see janus.db.RefsSet#toShortString()
     */
    public String toShortString() {
	StringBuffer result = new StringBuffer();
	result.append("[");
	Iterator i = iterator();
	// The separator is added only when another element follows; two elements give "[a, b]" and an
	// empty set gives "[]".
	boolean hasNext = i.hasNext();
	while (hasNext) {	    
	    Refs r = (Refs) i.next();
	    result.append(r.toShortString());
	    hasNext = i.hasNext();
	    if (hasNext) result.append(", ");
	}
	result.append("]");
	return result.toString();
    }
	

}
