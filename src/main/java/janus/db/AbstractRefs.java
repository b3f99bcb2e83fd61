package janus.db;

import janus.connection.JanisConnectionId;
import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.debug.Assertion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Abstract implementation of Refs. This implementation holds all references,
 * the DataIds being kept in an ArrayList.
 */
public abstract class AbstractRefs implements Refs, Serializable {

	/**
         * Serial UID for Serialization
         */
        public static final long serialVersionUID = 5350643909130537284L;

     /**
      * Connection ref
      */
     protected JanisConnectionId connectionId = null;
     
	/**
	 * @supplierCardinality *
	 */
     protected ArrayList dataIds = null;
	/**
	 * @supplierCardinality 1 
	 */
     protected DataBlockId datablockId;
     
    /**
     * @supplierCardinality 1 
     */
     protected DataSetId datasetId;
     
	/**
	 * @supplierCardinality 1 
	 */
     protected MaterialId materialId;
     
	/**
	 * @supplierCardinality 1 
	 */
     protected CategoryId categoryId;
     
	/**
	 * @supplierCardinality 1 
	 */
     protected DataTypeId datatypeId;
     
     /**
      * Contructor
      */
     public AbstractRefs()	{
     	// A new instance has no ids at all, so length() is 0 and isEmpty() is true until a setter
     	// is called.
     	datatypeId = null;
		datasetId = null;
		categoryId = null;
		materialId = null;
		datablockId = null;
		dataIds = new ArrayList();
    
     }

     /**
      * Calls a copy constructor.
      * 
      * @param refs an AbstractRefs object
      */
     public AbstractRefs(AbstractRefs refs)	{
     	// Copies every id reference as-is but builds a new list, so appending or setting data ids
     	// on the copy leaves the source's list unchanged; the id objects themselves are shared.
     	connectionId = refs.connectionId;
     	datatypeId = refs.datatypeId;
		datasetId = refs.datasetId;
		categoryId = refs.categoryId;
		materialId = refs.materialId;
		datablockId = refs.datablockId;
		dataIds = new ArrayList(refs.dataIds);
    
     }
     
     /**
      * Add the new DataId.
      * 
      * @param newDataId added data id
      * @see janus.db.Refs#appendDataId(janus.data.DataId)
      */
     public void appendDataId(janus.data.DataId newDataId)   	{
     
     	dataIds.add(newDataId);
      
     }
 
     /** 
      * Compares this Refs with a second one.
      * 
      * @param o  second Refs.
      * @return 0 if all ids equals.
      * @see java.lang.Comparable#compareTo(java.lang.Object)
      */
     public int compareTo(Object o)	{
     	// Null or a non-AbstractRefs always sorts before this, so the order is not symmetric for
     	// such arguments.
     	if((o==null)||(!(o instanceof AbstractRefs)))	{
     		return -1;
     	}
     	
     	AbstractRefs other=(AbstractRefs)o;
 
     	// Checks all ids
     	int max=Math.min(length(),other.length());
     	// Compares level by level over the shorter length; levels past both lengths are not
     	// examined here, which is why the length check below decides ties.
     	for(int i=0;i<max;i++)	{
     		JanisId thisId=getId(i);
     		JanisId otherId=other.getId(i);
     		if(thisId==null)	{
     			// by convention a missing id in 'this' means 'this' < 'other'
     			return -1;
     		}
     		if(otherId==null)	{
     			// by convention a missing id in 'other' means 'this' > 'other'
     			return 1;
     		}
     		int r=thisId.compareTo(otherId);
     		if(r!=0)	{
     			return r;
     		}
     	}
 
     	// With an equal common prefix, the shorter refs sorts first, e.g. length 3 against length
     	// 5 gives -1.
     	if(length() < other.length())	{
     		return -1;
     	}
     	else if(length() > other.length())	{
     		return 1;
     	}
     	
     	// at this stage both refs are equals
     	if(!this.equals(other)) {
     		Assertion.verify(
     			false,
     			"AbstractRefs.compareTo : no difference found and equals returns false ?? (this=" + this.toShortString() + ", other=" + other.toShortString() + ")");
     	}
     	return 0;
     }
 
     /**
      * Overrides the {@link java.lang.Object#equals}.
      * 
      * @return true if other is an <code>AbstractRefs</code> and each elements of this Refs is equal to
      * the other's (false if other not an <code>AbstractRefs</code>)
      * @param o other's object
      * @see java.lang.Object#equals(java.lang.Object)
      */
     public boolean equals(Object o)	{
		if(o==this)	{
     		return true;
     	}
     	if(!(o instanceof AbstractRefs))	{
     		return false;
     	}
     	
     	AbstractRefs oRefs=(AbstractRefs)o;
     	// All six fixed ids and the whole data id list must match, trailing nulls included, so [a]
     	// and [a, null] are not equal even though both have length 7.
     	return
     		(connectionId==null?oRefs.connectionId==null:(connectionId.equals(oRefs.connectionId))) &&
         (datatypeId==null?oRefs.datatypeId==null:(datatypeId.equals(oRefs.datatypeId))) &&    		
     		(datasetId==null?oRefs.datasetId==null:(datasetId.equals(oRefs.datasetId))) &&
     		(categoryId==null?oRefs.categoryId==null:(categoryId.equals(oRefs.categoryId))) &&
     		(materialId==null?oRefs.materialId==null:(materialId.equals(oRefs.materialId))) &&
     		(datablockId==null?oRefs.datablockId==null:(datablockId.equals(oRefs.datablockId))) &&
     		(dataIds==null?oRefs.dataIds==null:(dataIds.equals(oRefs.dataIds)));
   }
      
     /* (non-Javadoc)
      * @see janus.db.Refs#getCategoryId()
      */
     public CategoryId getCategoryId()	{
      return categoryId;  
     }
     /**
	  * @return Returns the connection id.
	  */
	 public JanisConnectionId getConnectionId() {
		 return connectionId;
	 }

     /* (non-Javadoc)
      * @see janus.db.Refs#getDatablockId()
      */
     public DataBlockId getDatablockId() {
      return datablockId;
     }
     
     /* (non-Javadoc)
      * @see janus.db.Refs#getDataId()
      */
     public DataId getDataId()	{
     	// Returns the last list entry, which may itself be null when the list ends with a null
     	// placeholder.
     	if(dataIds.size()<=0)	{
     		return null;
     	}
     	else	{
           return (DataId)dataIds.get(dataIds.size()-1);  
     	}
    }
    
	 /* (non-Javadoc)
	  * @see janus.db.Refs#getDataId(int)
	  */
	 public DataId getDataId(int i) {
		 return (DataId)dataIds.get(i);
	 }
     
     
 	/* (non-Javadoc)
	 * @see janus.db.Refs#getDataIds()
	 */
	 public DataId[] getDataIds()	{
	 	return (DataId[])dataIds.toArray(new DataId[dataIds.size()]);
	 }
    
    /* (non-Javadoc)
     * @see janus.db.Refs#getDatasetId()
     */
    public DataSetId getDatasetId()	{
      return datasetId;  
     }
     
     /* (non-Javadoc)
      * @see janus.db.Refs#getDatatypeId()
      */
     public DataTypeId getDatatypeId()	{
      return datatypeId;
     }

    /* (non-Javadoc)
     * @see janus.db.Refs#getId(int)
     */
    public JanisId getId(int level)	{
       if (level<0)	{
             throw new IndexOutOfBoundsException(Integer.toString(level));
       }

       // Allows level up to 6 + dataIds.size(), one past the last data id, so that level still
       // reaches dataIds.get and throws there; e.g. with 2 data ids, level 8 passes this check and
       // fails in the list, level 9 fails here.
       if (level - 6 > dataIds.size())	{
             throw new IndexOutOfBoundsException(Integer.toString(level));
       }
       switch(level)	{
         case 0:
            return connectionId;
         case 1:
             return datatypeId;
         case 2:
             return datasetId; 
         case 3:
             return categoryId;
        case 4:
             return materialId;
         case 5:
             return datablockId;
         default:
             // Levels 6 and above map onto the list: level 6 is dataIds[0], level 7 is dataIds[1],
             // and so on.
             return (DataId)dataIds.get(level-6);
       }
    }

    /* (non-Javadoc)
     * @see janus.db.Refs#getMaterialId()
     */
    public MaterialId getMaterialId() {
     return materialId;  
    }

     /**
      * Compute the hashcode of this Refs.
      * 
      * @return the hashcode of this Refs.
      * @see java.lang.Object#hashCode()
      */
     public int hashCode()	{
     	// Combines the same seven fields as equals, in the same order, so equal refs hash alike;
     	// change both together.
     	int result=17;
     	
     	result=37*result+(connectionId==null?0:connectionId.hashCode());
     	result=37*result+(datatypeId==null?0:datatypeId.hashCode());
     	result=37*result+(datasetId==null?0:datasetId.hashCode());
     	result=37*result+(categoryId==null?0:categoryId.hashCode());
     	result=37*result+(materialId==null?0:materialId.hashCode());
     	result=37*result+(datablockId==null?0:datablockId.hashCode());
     	result=37*result+(dataIds==null?0:dataIds.hashCode());
     	
     	return result;
     }

	 /**
	  * Returns true if this <code>Refs</code> is empty.
	  * 
	  * @return true if this <code>Refs</code> is empty (0 = this.length());
	  */
	 public boolean isEmpty() {
		 // Any null entries in dataIds make this false even when length() is 0, so isEmpty and
		 // length()==0 can differ.
		 return
			 (connectionId==null)&&
			 (datatypeId==null)&&
			 (datasetId==null)&&
			 (categoryId==null)&&
			 (materialId==null)&&
			 (datablockId==null)&&
			 (dataIds.size()<=0);
	 }

     /**
      * Returns the length of this <code>Refs</code>.
      * 
      * @return the length of this <code>Refs</code> (0 if empty)
      * @see janus.db.Refs#length()
      */
     public int length() {
     	int result=0;
     	
     	if(dataIds.size()>0)	{
     		// Scans from the end so trailing null data ids are ignored; e.g. data ids [a, null, b,
     		// null] give length 6 + 3 = 9, because the last non-null is at index 2.
     		for(int i=dataIds.size()-1;i>=0;i--)	{
     			if(dataIds.get(i)!=null)	{
     				// data ids start at level 6
     				return i+7;
     			}
     		}
      }
 		
 		// With no non-null data id, the length is the deepest non-null fixed level plus one,
 		// whatever lies above it; a refs with only a material id still has length 5.
 		if (datablockId!=null)	{
 			return 6;
 		}
 		if (materialId!=null)	{
 			return 5;
 		}
 		if (categoryId!=null)	{
 			return 4;
 		}
 		if (datasetId!=null)	{
 			return 3;
 		}
 		if (datatypeId!=null)	{
 			return 2;
 		}
        if (connectionId != null) {
            return 1;
        }
     	return 0;
     	
     }

 	
      
     /* (non-Javadoc)
      * @see janus.db.Refs#setCategoryId(janus.database.CategoryId)
      */
     public void setCategoryId(CategoryId newCategoryId) {
        categoryId = newCategoryId;
     }

     /**
      * Set the connection id
      */
	public void setConnectionId(JanisConnectionId newConnectionId) {
		connectionId = newConnectionId;
	}

 	/* (non-Javadoc)
	 * @see janus.db.Refs#setDatablockId(janus.database.DataBlockId)
	 */
	public void setDatablockId(DataBlockId newDatablockId)	{
	 datablockId = newDatablockId;
	}
	
	 /**
	  * Sets a data Id at given position i.
	  * 
	  * @param i position of the data id
	  * @param dataId data id
	  */
	 public void setDataId(int i, DataId dataId) {
		// Nulling the last entry shrinks the list; nulling any other index stores null in place,
		// so interior gaps stay as nulls.
		if((dataId==null)&&(i==dataIds.size()-1)) {
			// can only remove data if i is the last index.
			dataIds.remove(i);
		}
		else	{
			// Pads with nulls up to index i and then appends, e.g. size 1 and i 3 gives [x, null,
			// null, dataId].
			if(i >= dataIds.size())	{
				// i is out of bounds, so add some additional null data ids
				for(int j=dataIds.size();j<i;j++)	{
					dataIds.add(null);
				}
				dataIds.add(dataId);
			}
			else	{
				dataIds.set(i, dataId);
			}
		}
	 }
	 
	 /**
	  * Sets the DataIds.
	  * 
	  * @param dataIds new data Ids
	  * @see janus.db.Refs#setDataIds(janus.data.DataId[])
	  */
	 public void setDataIds(DataId[] dataIds)	{
	 	// Replaces the list instead of filling it, so the caller's array is not kept; a null array
	 	// throws.
	 	this.dataIds=new ArrayList(dataIds.length);
	 	for(int i=0;i<dataIds.length;i++)	{
	 		this.dataIds.add(dataIds[i]);
	 	}
	 }

 	/* (non-Javadoc)
	 * @see janus.db.Refs#setDatasetId(janus.database.DataSetId)
	 */
	public void setDatasetId(DataSetId newDatasetId)	{
		datasetId =newDatasetId;  
	}
		
	/* (non-Javadoc)
	 * @see janus.db.Refs#setDatatypeId(janus.database.DataTypeId)
	 */
	public void setDatatypeId(DataTypeId newDatatypeId)	{
		 datatypeId = newDatatypeId;
	}

    /* (non-Javadoc)
     * @see janus.db.Refs#setId(int, janus.db.JanisId)
     */
    public void setId(int level, JanisId id)	{
       if (level<0)	{
             throw new IndexOutOfBoundsException(Integer.toString(level));
       }

       if (level - 6 > dataIds.size())	{
             throw new IndexOutOfBoundsException(Integer.toString(level));
       }
       switch(level)	{
         case 0:
          // Each level casts to its own id type; passing an id of another kind throws
          // ClassCastException.
          connectionId = (JanisConnectionId)id;
          break;
         case 1:
          datatypeId = (DataTypeId)id;
          break;
         case 2:
          datasetId = (DataSetId)id;
          break;
         case 3:
          categoryId = (CategoryId)id;
          break;
         case 4:
          materialId = (MaterialId)id;
          break;
         case 5:
          datablockId = (DataBlockId)id;
          break;
         default:
          // Uses set, not append, so level 6 + size passes the bounds check but throws here; use
          // setDataId to grow the list.
          dataIds.set(level-6,(DataId)id); 
       }
    }

 	/* (non-Javadoc)
	 * @see janus.db.Refs#setMaterialId(janus.database.MaterialId)
	 */
	public void setMaterialId(MaterialId newMaterialId)	{
	  materialId = newMaterialId;
	}

    /**
     * Standard <code>toString</code> method using <code>toShortString</code> of the ids
     * 
     * @return short string representation of this Refs
	 * @see janus.db.Refs#toShortString()
	 */
	public String toShortString() {
	 	StringBuffer sb = new StringBuffer();
 	
	 	if (connectionId!=null)	{
	 		if(sb.length()>0)	{
		 		sb.append(" ");
		 	}
	 		sb.append(connectionId.toShortString());
	 	}
 		if (datatypeId!=null)	{
 			if(sb.length()>0)	{
	 			sb.append(" ");
	 		}
 			sb.append(datatypeId.toShortString());
 		}
 		if (datasetId!=null)	{
	 		if(sb.length()>0)	{
		 		sb.append(" ");
		 	}
 			sb.append(datasetId.toShortString());
 		}
 		if (categoryId!=null)	{
 			if(sb.length()>0)	{
	 			sb.append(" ");
	 		}
 			sb.append(categoryId.toShortString());
 		}
 		if (materialId!=null)	{
 			if(sb.length()>0)	{
	 			sb.append(" ");
	 		}
 			sb.append(materialId.toShortString());
 		}
 		if (datablockId!=null)	{
 			if(sb.length()>0)	{
	 			sb.append(" ");
	 		}
 			sb.append(datablockId.toShortString());
 		}
 		
 		// Null data ids are skipped here, unlike toString, which prints them as "null".
 		for (Iterator it = dataIds.iterator();it.hasNext();)	{
 			janus.data.DataId dataId = (janus.data.DataId)it.next();
 			if(dataId!=null)	{
 				if(sb.length()>0)	{
					sb.append(" ");
				}
				sb.append(dataId);
 			}
 		}
 		
 		return sb.toString();
	}

    /**
     * Standard <code>toString</code> method using <code>toString</code> of the ids
     * 
     * @return string representation of this Refs
	 * @see janus.db.Refs#toString()
	 */
	public String toString() {
	 	StringBuffer sb = new StringBuffer();
		if (connectionId!=null)	{
			if(sb.length()>0)	{
				sb.append(" ");
			}
			sb.append(connectionId);
		}
	 	if (datatypeId!=null)	{
	 		if(sb.length()>0)	{
		 		sb.append(" ");
		 	}
	 		sb.append(datatypeId);
	 	}
 		if (datasetId!=null)	{
 			if(sb.length()>0)	{
	 			sb.append(" ");
	 		}
 			sb.append(datasetId);
 		}
 		if (categoryId!=null)	{
	 		if(sb.length()>0)	{
		 		sb.append(" ");
		 	}
 			sb.append(categoryId);
 		}
		if (materialId!=null)	{
	 		if(sb.length()>0)	{
		 		sb.append(" ");
		 	}
			sb.append(materialId);
		}
 		if (datablockId!=null)	{
 			if(sb.length()>0)	{
	 			sb.append(" ");
	 		}
 			sb.append(datablockId);
 		}
 		
 		for (Iterator it = dataIds.iterator();it.hasNext();)	{
 			if(sb.length()>0)	{
				sb.append(" ");
			}
			sb.append(it.next());
 		}
 		
 		return sb.toString();
	}
}
