/*
 * Holds the identity of one ENDF section found by a search: data type, data set, material, and the
 * MF and MT numbers. The constructor stores all five values as given. compareTo orders instances
 * by these values so results can be sorted, and the getters return MF and MT wrapped as code
 * objects.
 */
package janus.database.endf;

import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;

import java.io.Serializable;

public  class ENDFSectionFound implements Comparable, Serializable
			{
			public static final long serialVersionUID = 5350643909130537284L ;

			private DataTypeId datatypeId ;
			private DataSetId datasetId ;
			private MaterialId materialId ;
			private Integer mf ;
			private Integer mt ; 
		
			public ENDFSectionFound (
				DataTypeId datatypeId
				,DataSetId datasetId
				,MaterialId materialId 
				,Integer mf 
				,Integer mt
				)
				{
				this.datatypeId = datatypeId ;
				this.datasetId = datasetId ;
				this.materialId = materialId ;
				this.mf = mf ; 
				this.mt = mt ;
				}
			
			//
			//	Implementation of 'Comparable' interface 
			// 
			public int compareTo (Object o)
				{
				// Keys are compared in a fixed priority: data type, data set, material, MF, then
				// MT. The first key that differs decides the order, and 0 means all five match.
				// All fields must be non-null, and o must be an ENDFSectionFound or the cast
				// throws.
				ENDFSectionFound other = (ENDFSectionFound) o ;
				if (!this.datatypeId.equals (other.datatypeId))
					return this.datatypeId.compareTo (other.datatypeId) ;
				if (!this.datasetId.equals (other.datasetId))
					return this.datasetId.compareTo (other.datasetId) ;
				if (this.materialId.compareTo (other.materialId) != 0)
					return this.materialId.compareTo (other.materialId) ;
				if (!this.mf.equals (other.mf))
					return this.mf.compareTo (other.mf) ;
				if (!this.mt.equals (other.mt))
					return this.mt.compareTo (other.mt) ;
				return 0 ;
				}
				
			public  DataSetId getDatasetId () { return this.datasetId ; }
			public  DataTypeId getDatatypeId () { return this.datatypeId ; }
			public  MaterialId getMaterialId () { return this.materialId ; }
			/**
			 * Each call builds a new code object from the stored integer.
			 */
			public  MFCode getMF () { return new MFCode (this.mf.intValue ()) ; }
			public  MTCode getMT () { return new MTCode (this.mt.intValue ()) ; }
 		}
