package janus.db;

import janus.connection.JanisConnectionId;
import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.debug.Assertion;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Implementation of {@link RefsSet} using {@link java.util.HashSet}.
 */
public class RefsHashSet extends HashSet implements RefsSet {

        /**
         * Serial UID for Serialization
         */
        public static final long serialVersionUID = 5350643909130537284L;
	
	/**
	 * Default constructor.
	 */
	public RefsHashSet() {
		super();
	}
	
	/**
	 * Constructor with simple Refs.
	 * 
	 * @param ref initial simple Refs
	 */
	public RefsHashSet(AbstractRefs ref)	{
		// The implicit super() runs first, so the set starts empty and then holds exactly this
		// refs.
		add(ref);
	}
    
    /**
     * Constructor with RefsSet.
     * 
     * @param refsSet initial refs
     */
    public RefsHashSet(RefsSet refsSet) {
        super(refsSet);
    }

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#canFactorizeCategory()
	 */
	public boolean canFactorizeCategory() {
		return (getCommonCategoryId()!=null);
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#canFactorizeConnection()
	 */
	public boolean canFactorizeConnection() {
		return (getCommonConnectionId()!=null);
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#canFactorizeDatablock()
	 */
	public boolean canFactorizeDatablock() {
		return (getCommonDatablockId()!=null);
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#canFactorizeDataset()
	 */
	public boolean canFactorizeDataset() {
		return (getCommonDatasetlId()!=null);
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#canFactorizeDatatype()
	 */
	public boolean canFactorizeDatatype() {
		return (getCommonDatatypeId()!=null);
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#canFactorizeMaterial()
	 */
	public boolean canFactorizeMaterial() {
		return (getCommonMaterialId()!=null);
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#getCommonCategoryId()
	 */
	public CategoryId getCommonCategoryId() {
		Iterator it=iterator();
		CategoryId commonId=null;
		while(it.hasNext()) {
			AbsoluteRefs sr=(AbsoluteRefs)it.next();
			// A single member lacking the id is enough to report no common id; an empty set
			// returns null too.
			if(sr.getCategoryId()==null)	{
				return null;
			}
			else if(commonId==null) {
				commonId=sr.getCategoryId();
			}
			else if(sr.getCategoryId().equals(commonId))	{
				// nothing to do
			}
			else	{
				// no common category id
				return null;
			}
		}
			
		return commonId;
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#getCommonConnectionId()
	 */
	public JanisConnectionId getCommonConnectionId() {
		Iterator it=iterator();
		JanisConnectionId commonId=null;
		while(it.hasNext()) {
			AbsoluteRefs sr=(AbsoluteRefs)it.next();
			if(sr.getConnectionId()==null)	{
				return null;
			}
			else if(commonId==null) {
				commonId=sr.getConnectionId();
			}
			else if(sr.getConnectionId().equals(commonId))	{
				// nothing to do
			}
			else	{
				// no common connection id
				return null;
			}
		}
			
		return commonId;
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#getCommonDatablockId()
	 */
	public DataBlockId getCommonDatablockId() {
		Iterator it=iterator();
		DataBlockId commonId=null;
		while(it.hasNext()) {
			AbsoluteRefs sr=(AbsoluteRefs)it.next();
			if(sr.getDatablockId()==null)	{
				return null;
			}
			else if(commonId==null) {
				commonId=sr.getDatablockId();
			}
			else if(sr.getDatablockId().equals(commonId))	{
				// nothing to do
			}
			else	{
				// no common datablock id
				return null;
			}
		}
			
		return commonId;
	}
	
	/**
	 * Get the common data id at index i.
	 * 
	 * @param i index
	 * @return common data id (null if not found)
	 */
	public DataId getCommonDataId(int i) {
		Iterator it=iterator();
		DataId commonId=null;
		while(it.hasNext()) {
			AbsoluteRefs sr=(AbsoluteRefs)it.next();
			// Callers must keep i below every member's data id count, or the array index throws.
			if(sr.getDataIds()[i]==null)	{
				return null;
			}
			else if(commonId==null) {
				commonId=sr.getDataIds()[i];
			}
			else if(sr.getDataIds()[i].equals(commonId))	{
				// nothing to do
			}
			else	{
				// no common data id
				return null;
			}
		}
			
		return commonId;
	}
	
	/* (non-Javadoc)
	 * @see janus.db.RefsSet#getCommonDatasetlId()
	 */
	public DataSetId getCommonDatasetlId() {
		Iterator it=iterator();
		DataSetId commonId=null;
		while(it.hasNext()) {
			AbsoluteRefs sr=(AbsoluteRefs)it.next();
			if(sr.getDatasetId()==null)	{
				return null;
			}
			else if(commonId==null) {
				commonId=sr.getDatasetId();
			}
			else if(sr.getDatasetId().equals(commonId))	{
				// nothing to do
			}
			else	{
				// no common dataset id
				return null;
			}
		}
			
		return commonId;
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#getCommonDatatypeId()
	 */
	public DataTypeId getCommonDatatypeId() {
		Iterator it=iterator();
		DataTypeId commonId=null;
		while(it.hasNext()) {
			AbsoluteRefs sr=(AbsoluteRefs)it.next();
			if(sr.getDatatypeId()==null)	{
				return null;
			}
			else if(commonId==null) {
				commonId=sr.getDatatypeId();
			}
			else if(sr.getDatatypeId().equals(commonId))	{
				// nothing to do
			}
			else	{
				// no common datatype id
				return null;
			}
		}
			
		return commonId;
	}

	/* (non-Javadoc)
	 * @see janus.db.RefsSet#getCommonMaterialId()
	 */
	public MaterialId getCommonMaterialId() {
		Iterator it=iterator();
		MaterialId commonId=null;
		while(it.hasNext()) {
			AbsoluteRefs sr=(AbsoluteRefs)it.next();
			if(sr.getMaterialId()==null)	{
				return null;
			}
			else if(commonId==null) {
				commonId=sr.getMaterialId();
			}
			else if(sr.getMaterialId().equals(commonId))	{
				// nothing to do
			}
			else	{
				// no common material id
				return null;
			}
		}
			
		return commonId;
	}
    
    /* (non-Javadoc)
	 * @see janus.db.RefsSet#getCommonRelativesRefs()
	 */
	public RelativesRefs getCommonRelativesRefs()	{
		if(this.isEmpty()) {
			return new RelativesRefs();
		}
		else	{
			RelativesRefs refs = new RelativesRefs();
			refs.setConnectionId(getCommonConnectionId());
            refs.setDatatypeId(getCommonDatatypeId());
			refs.setDatasetId(getCommonDatasetlId());
			refs.setCategoryId(getCommonCategoryId());
			refs.setMaterialId(getCommonMaterialId());
			refs.setDatablockId(getCommonDatablockId());
			
			// Only indexes present in every member can be common, so the shortest data id list
			// bounds the search.
			int iMax = Integer.MAX_VALUE;

			for (Iterator it = this.iterator(); it.hasNext();) {
				AbsoluteRefs r = (AbsoluteRefs) it.next();
				iMax = Math.min(iMax, r.getDataIds().length);
			}

			// add data ids if common
			boolean discardNull = true;
			// Walks from the deepest index down so trailing positions without a common id are
			// dropped, while gaps below a common id are kept as nulls; e.g. common ids at 0 and 2
			// but not 1 or 3 give [a, null, c].
			for (int i = iMax - 1; i >= 0; i--) {
				DataId dId = getCommonDataId(i);
				if(dId!=null) {
					refs.setDataId(i, dId);
					discardNull=false;
				}
				else if(!discardNull) {
					refs.setDataId(i, null);
				}
			}

			return refs;
		}
	}

    /**
     * For internal use only.
     * 
     * @param level indice of the searched id
     * @return the set of {@link JanisId} corresponding to the level specified.
     */
    public JanisIdSet getIds(int level) {
        JanisIdSet result = new JanisIdHashSet();
        
        for (Iterator it=iterator();it.hasNext();) {
            // Assumes every member is an AbstractRefs; others throw ClassCastException.
            AbstractRefs refs = (AbstractRefs)it.next();
            result.add(refs.getId(level));
        }
        
        return result;
    }
    
    /* (non-Javadoc)
     * @see janus.db.RefsSet#getSimpleRefs()
     */
    public AbstractRefs getSimpleRefs() {
        // Checked before iterating, since an empty set's iterator would throw on next().
        Assertion.verify(this.size()==1,"Not simple");
        return (AbstractRefs)iterator().next();
    }
    
    /* (non-Javadoc)
	 * @see janus.db.RefsSet#isSimple()
	 */
	public boolean isSimple() {
		return ( this.size() == 1 );
	}
	
	/* (non-Javadoc)
	 * @see janus.db.RefsSet#maxLength()
	 */
	public int maxLength() {
		int result=0;
		
		for(Iterator it=iterator();it.hasNext();)	{
			AbstractRefs refs=(AbstractRefs)it.next();
			result=Math.max(result,refs.length());
		}
		
		return result;
	}

	/**
	 * Returns the short string representations of all refs of this set.
	 * 
	 * @return short string representation of this set
	 */
	public String toShortString()	{
		StringBuffer result=new StringBuffer();
		result.append("[");
		Iterator i = this.iterator();
		for (boolean hasNext=i.hasNext(); hasNext; ){
			Refs r=(Refs)i.next();
			result.append(r.toShortString());
			hasNext=i.hasNext();
			if(hasNext)	{
				result.append(", ");
			}
		}
		result.append("]");
		return result.toString();
	}

}
