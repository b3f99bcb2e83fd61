/*
 * Records one resonance found by a search: its energy value E together with the data type, the
 * data set and a combined material and isotope key. Sorting is driven by E so results list in
 * energy order, and the other keys only break ties.
 */
package janus.database.endf;

import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;

import java.io.Serializable;

public  class ResonanceFound implements Comparable, Serializable
			{
			private DataTypeId datatypeId ;
			private DataSetId datasetId ;
			private ResonanceMaterialId resonanceMaterialId ;
			private Double E ; 
			
			public ResonanceFound (
				DataTypeId datatypeId
				,DataSetId datasetId 
				,MaterialId materialId 
				,IsotopeMaterialId isotopeId 
				,Double EValue
				)
				{
				this.datatypeId = datatypeId ;
				this.datasetId = datasetId ;
				// The material and isotope are paired into one ResonanceMaterialId so that they
				// compare as a single key.
				this.resonanceMaterialId = new ResonanceMaterialId (materialId, isotopeId) ;  
				this.E = EValue ;
				}
			
			//
			//	Implementation of 'Comparable' interface 
			// 
			public int compareTo (Object o)
				{
				ResonanceFound other = (ResonanceFound) o ;
				// 'E' has the first priority for a correct ordering
				if (this.E.compareTo (other.E) != 0)
					return this.E.compareTo (other.E) ;
				// Ties on E fall back to the material and isotope key, then the data set, then the
				// data type; the result is 0 only when all four agree.
				if (this.resonanceMaterialId.compareTo (other.resonanceMaterialId) != 0)
					return this.resonanceMaterialId.compareTo (other.resonanceMaterialId) ;
				if (!this.datasetId.equals (other.datasetId))
					return this.datasetId.compareTo (other.datasetId) ;
				if (!this.datatypeId.equals (other.datatypeId))
					return this.datatypeId.compareTo (other.datatypeId) ;
				return 0 ;
				}
	
			public DataSetId getDatasetId () { return this.datasetId ; }
			public DataTypeId getDatatypeId () { return this.datatypeId ; }
			public Double getE () { return this.E ; }
			public ResonanceMaterialId getResonanceMaterialId () { return this.resonanceMaterialId ; }
 		}
