/*
 * Describes one radiation line found by a search, with its energy, intensity, half-life, radiation
 * type, data set and material. Instances sort by these physical values first and only then by
 * source. getFormattedRadiationType turns the integer type into display text.
 */
package janus.database.endf;

import janus.database.DataSetId;
import janus.database.MaterialId;
import janus.database.MaterialIdComparator;

import java.io.Serializable;

public  class LineFound implements Comparable, Serializable
			{
			private DataSetId datasetId ;
			private double energy ;
			private double intensity ;
			private MaterialId materialId ;
			private double halfLife ;
			private int radiationType ;
					
			public LineFound (
				DataSetId datasetId 
				,double  energy 
				,double intensity 
				,MaterialId materialId 
				,double halfLife
				,int radiationType
				)
				{
				this.datasetId = datasetId ;
				this.energy = energy ;
				this.intensity = intensity ;
				this.materialId = materialId ; 
				this.halfLife = halfLife ;
				this.radiationType = radiationType ;
				}
			
			//
			//	Implementation of 'Comparable' interface 
			// 
			public int compareTo (Object o)
				{
				LineFound other = (LineFound) o ;
				// Ordering keys in priority are energy, intensity, half-life, radiation type, data
				// set, then material through MaterialIdComparator. For example, two lines at the
				// same energy are ordered by intensity, the weaker one first.
				if (this.energy < other.energy)
					return -1 ;
				if (this.energy > other.energy)
					return 1 ;
				if (this.intensity < other.intensity)
					return -1 ;
				if (this.intensity > other.intensity)
					return 1 ;
				if (this.halfLife < other.halfLife)
					return -1 ;
				if (this.halfLife > other.halfLife)
					return 1 ;
				if (this.radiationType != other.radiationType)
					return this.radiationType - other.radiationType ;
				if (this.datasetId.compareTo (other.datasetId) != 0)
					return this.datasetId.compareTo (other.datasetId) ;
				return MaterialIdComparator.compare (this.materialId, other.materialId) ;
				}
	
	public  DataSetId getDatasetId () { return this.datasetId ; }
	public  double getEnergy () { return this.energy ; }

	public  String getFormattedRadiationType ()
		{
		switch (radiationType)
			{
			case 0 : return "Gamma" ;
			case 4 : return "Alpha" ;
			case 9 : return "X-rays" ;
			// Codes other than 0, 4 and 9 are shown with their raw number, so 7 gives "Radiation
			// type = 7".
			default : return "Radiation type = " + radiationType ;
			}
		}

	public  double getHalfLife () { return this.halfLife ; }
	public  double getIntensity () { return this.intensity ; }
	public  MaterialId getMaterialId () { return this.materialId ; }
	public  int getRadiationType () { return this.radiationType ; }
 		}
