package janus.db;

import janus.data.DataId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Holds a combination of Ids allowing to obtain data
 * store in the DB related to a connection and/or a material sample.<br>
 */
public class RelativesRefs extends AbstractRefs implements Serializable {

    /**
     * serial version UID
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Default constructor, keep all fields initialized as null.
     */
    public RelativesRefs() {}

    /**
     * Initialise references with the fields of AbstractRefs
     */
    public RelativesRefs(AbstractRefs ref) {
	super(ref);
    }

    /**
     * Return true if this ref and the ref given in argument can point to a common 
     * absolute ref (i.e. identify the same Data). 
     * @param o2 the absolute reference to test; every level defined in this reference
     * must have the same value in it.
     */
    public boolean absoluteMatchThis(AbsoluteRefs o2) {
	if (connectionId != null && !connectionId.equals(o2.connectionId)) return false; 
	if (datatypeId != null && !datatypeId.equals(o2.datatypeId)) return false;
	if (datasetId != null && !datasetId.equals(o2.datasetId)) return false;
	if (categoryId != null && !categoryId.equals(o2.categoryId)) return false;                    
	if (materialId != null && !materialId.equals(o2.materialId)) return false;
	if (datablockId != null && !datablockId.equals(o2.datablockId)) return false;
	// Only levels present in both refs are compared, so extra dataId levels on either side never
	// cause a mismatch; a null level here acts as a wildcard.
	for (int i = 0; i < dataIds.size() && i < o2.dataIds.size(); i++)
	    if (dataIds.get(i) != null && !dataIds.get(i).equals(o2.dataIds.get(i)))
		return false;
	return true;
    }

    /**
     * To test whether this refs can be turn into an absolute refs by instanciating all undefined levels
     * with the Id found in the corresponding level of the incoming AbsoluteRefs.
     * 
     *
     *  @param refsOrigin a reference to an absolute refs to which self is related.
     */
    public boolean canComputeAbsoluteRefs(AbsoluteRefs refsOrigin) {
	// verify the dataid levels
	for (int i = this.dataIds.size()-1; i >= 0 ; i--)
	    if (this.dataIds.get(i) == null && i >= refsOrigin.dataIds.size())
		return false;
	// Every other level must be defined in this or in refsOrigin; these are the same conditions
	// under which computeAbsoluteRefs completes without a null dereference or exception.
	if (this.datablockId == null && refsOrigin.datablockId == null)
	    return false;
	if (this.materialId == null && refsOrigin.materialId == null)
	    return false;
	if (this.categoryId == null && refsOrigin.categoryId == null)
	    return false;
	if (this.datasetId == null && refsOrigin.datasetId == null)
	    return false;
	if (this.datatypeId == null && refsOrigin.datatypeId == null)
	    return false;
	if (this.connectionId == null && refsOrigin.connectionId == null)
	    return false;
	return true;
    }

    /**
     * Clones this RelativesRefs, return the clone.
     */
    public Object clone() {
	RelativesRefs result = new RelativesRefs();
	result.connectionId = connectionId == null? null : connectionId;
	result.datatypeId = datatypeId == null? null : datatypeId;
	result.datasetId = datasetId == null? null : datasetId;
	result.categoryId = categoryId == null? null : categoryId;
	result.materialId = materialId == null? null : materialId;
	result.datablockId = datablockId == null? null: datablockId;
	// Ids are shared with the original, but the dataIds list is cloned so setDataId or
	// intersectWith on the clone leaves this one unchanged.
	result.dataIds = dataIds == null? null : (ArrayList) dataIds.clone();
	return result;
    }

    /**
     * Create an AbsoluteRefs in which all undefined Id of this
     * reference are filled with Ids given in the incoming
     * AbsoluteRefs in argument. i.e.: a copy of this
     * where all non-null ids are copied and all "Missing" nodes are
     * substituted with the corresponding node in the incoming reference. 
     * @return a new AbsoluteRefs with no empty ids.
     * @param refsOrigin an AbsoluteRefs given to fill the empty ids.
     * @throws RuntimeException if an undefined dataId level of this is beyond the levels of refsOrigin.
     */
    public AbsoluteRefs computeAbsoluteRefs(AbsoluteRefs refsOrigin) {		

	AbsoluteRefs result;
	// Levels are filled in the order connection, datatype, dataset, category, material, datablock,
	// with each Id completing the refs built so far.
	if (this.connectionId != null)
	    result = new AbsoluteRefs(this.connectionId);
   	else
	    result = new AbsoluteRefs(refsOrigin.connectionId);
   	// When both this and refsOrigin lack a level, the call on the origin's null Id throws
   	// NullPointerException; call canComputeAbsoluteRefs first to avoid this.
   	if (this.datatypeId != null)
	    this.datatypeId.completeRefs(result);
   	else
	    refsOrigin.datatypeId.completeRefs(result);
   	if (this.datasetId != null)
	    this.datasetId.completeRefs(result);
   	else
	    refsOrigin.datasetId.completeRefs(result);
   	if (this.categoryId != null)
	    this.categoryId.completeRefs(result);
   	else
	    refsOrigin.categoryId.completeRefs(result);
   	if (this.materialId != null) 
	    this.materialId.completeRefs(result);
   	else
	    refsOrigin.materialId.completeRefs(result);
	if (this.datablockId != null)
	    this.datablockId.completeRefs(result);
	else
	    refsOrigin.datablockId.completeRefs(result);
	LinkedList dataIdsList = new LinkedList();
	// For example, dataIds [a, null] with an origin holding [x, y, z] give [a, y]; the result has
	// exactly as many levels as this, and levels of the origin beyond that are dropped.
	for (int i = 0; i < this.dataIds.size(); i++) { 
	    if (this.dataIds.get(i) != null)
		dataIdsList.add(this.dataIds.get(i));
	    else if (i < refsOrigin.dataIds.size())
		dataIdsList.add(refsOrigin.dataIds.get(i));
	    else
		throw new RuntimeException("Can't compute absolute refs : a dataId level is missing");
	}	
	DataId[] dataIds = (DataId[])dataIdsList.toArray(new DataId[dataIdsList.size()]);
	result.setDataIds(dataIds);
	return result;
    }

    /**
     * Return the "root part" of this reference, i.e. an AbsoluteRef with levels as far as defined.
     */
    public AbsoluteRefs getDefinedRootPart() {
	AbsoluteRefs result = new AbsoluteRefs();
	// Stops at the first undefined level: if datasetId is null, the result holds only connection
	// and datatype even if deeper levels are set.
	if (connectionId != null) {
	    result = new AbsoluteRefs(result, connectionId);
	    if (datatypeId != null) {
		result = new AbsoluteRefs(result, datatypeId);
		if (datasetId != null) {
		    result = new AbsoluteRefs(result, datasetId);
		    if (categoryId != null) {
			result = new AbsoluteRefs(result, categoryId);
			if (materialId != null) {
			    result = new AbsoluteRefs(result, materialId);
			    if (datablockId != null) {
				result = new AbsoluteRefs(result, datablockId);
				for (int i = 0; i < dataIds.size(); i++)
				    if (dataIds.get(i) == null) break;
				    else result = new AbsoluteRefs(result, (DataId) dataIds.get(i));
			    }  
			}   
		    }  
		} 
	    } 
	}
	return result;
    }
    
    /**
     * Intersects this RelativesRefs with an AbsoluteRefs, nullifying every level
     * of this reference whose value differs from the argument.
     * @param absRefs the absolute reference to intersect with
     */
    public void intersectWith(AbsoluteRefs absRefs) {
	// Each differing level is set to null, so repeated calls over several absolute refs leave only
	// the Ids they all share.
	if (connectionId != null && !connectionId.equals(absRefs.connectionId)) 
	    connectionId = null; 
	if (datatypeId != null && !datatypeId.equals(absRefs.datatypeId)) 
	    datatypeId = null;
	if (datasetId != null && !datasetId.equals(absRefs.datasetId)) 
	    datasetId = null;
	if (categoryId != null && !categoryId.equals(absRefs.categoryId)) 
	    categoryId = null;                    
	if (materialId != null && !materialId.equals(absRefs.materialId)) 
	    materialId = null;
	if (datablockId != null && !datablockId.equals(absRefs.datablockId)) 
	    datablockId = null;
	// Levels beyond the argument's length are left as they are.
	for (int i = 0; i < dataIds.size() && i < absRefs.dataIds.size(); i++)
	    if (dataIds.get(i) != null && !dataIds.get(i).equals(absRefs.dataIds.get(i))) 	
		dataIds.set(i, null);
    }
	
}
