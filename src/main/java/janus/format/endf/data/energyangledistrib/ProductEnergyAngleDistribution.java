/*
 * Builds a data-tree node that groups one reaction product's yield and its energy-angle
 * distribution under an Id keyed by subsection index, ZAP and LIP. The constructor derives a
 * display name from ZAP and LIP through extractProductName and records the distribution's
 * representation name. It then attaches the yield and the distribution as children. The Id's
 * toString reuses the same naming rule, so the node label and getProductName agree.
 */
package janus.format.endf.data.energyangledistrib;

import janus.data.DataNode;
import janus.data.DataNodeId;
import janus.format.endf.ENDF_DatabaseIdConverter;

public class ProductEnergyAngleDistribution extends DataNode
{

	public static final long serialVersionUID = 5350643909130537284L ;		
		
	/**
	 * Computed once in the constructor from ZAP and LIP and never changed afterwards.
	 */
	private String productName ;
	private String representationName ;
	
	
	public static class Id extends DataNodeId
	{
		public static final long serialVersionUID = 5350643909130537284L ;		

		/**
		 * Zero-based index; toString adds one, so index 0 is shown as "Product #1".
		 */
		private int iSubsection ;		
		private double ZAP ;
		private int LIP ;

		public Id(int iSubsection,
		          double ZAP, int LIP)
		{
			this.iSubsection = iSubsection ;
			this.ZAP = ZAP ;
			this.LIP = LIP ;
		}		

		/**
		 * True when the given interface is ProductEnergyAngleDistribution itself or any supertype
		 * it implements or extends.
		 */
		public boolean isProducer(Class producerInterface)
		{
			return (producerInterface.isAssignableFrom(ProductEnergyAngleDistribution.class)) ;
		}
		
		public boolean equals(Object o)
		{
			if ( o== this )
				return true ;

			if ( !(o instanceof Id) )
				return false ;

			Id oId = (Id) o ;

			// Equality needs all three fields to match, and ZAP is compared as an exact double.
			if ( iSubsection != oId.iSubsection )
				return false ;

			if ( ZAP != oId.ZAP )
				return false ;
				
			if ( LIP != oId.LIP )
				return false ;
				
			return true ;
		}

		/**
		 * Orders by subsection index alone, so Ids that differ only in ZAP or LIP compare as 0
		 * here although equals reports them unequal.
		 */
		public int compareTo(Object o)
		{
			// Comparisons with other Id types fall back to the superclass ordering.
			if ( !(o instanceof Id) )
				return super.compareTo(o) ;

			Id oId = (Id) o ;

 			if ( iSubsection < oId.iSubsection )
				return -1 ;

 			if ( iSubsection > oId.iSubsection )
				return 1 ;

			// Both the same
			return 0 ;
		}

		public String toString()
		{
			// Example: iSubsection 0, ZAP 1, LIP 0 gives "Product #1 Neutron".
			return "Product #" + (iSubsection + 1) + " " + extractProductName(ZAP, LIP) ;
		}		

		public double getZAP()
		{
			return ZAP ;
		}
		
		public int getLIP()
		{
			return LIP ;
		}
		
	}

	
	public ProductEnergyAngleDistribution(int iSubsection,
	                                      double ZAP, int LIP,
	                                      ProductYield yield,
	                                      AbstractEnergyAngleDistribution distribution)
	{
		// The distribution must be non-null, because its representation name is read right after
		// the Id is built.
		super(new Id(iSubsection, ZAP, LIP)) ;

		productName = extractProductName(ZAP, LIP) ;
		representationName = distribution.getRepresentationName() ;
	
		// Children are added in this order, yield first and then distribution.
		addData(yield) ;
		addData(distribution) ;
	}

	private static String extractProductName(double ZAP, int LIP)
	{
		StringBuffer result = new StringBuffer() ;
		// Only the three exact pairs (0,0), (1,0) and (1001,0) get fixed names; any other pair,
		// such as ZAP 1 with LIP 1, is named by ENDF_DatabaseIdConverter.
		if (ZAP == 0 && LIP == 0)
		{
			result.append("Photon") ;
		}
		else if (ZAP == 1 && LIP == 0)
		{
			result.append("Neutron") ;
		}
		else if (ZAP == 1001 && LIP == 0)
		{
			result.append("Proton") ;
		}
		else
		{
			result.append(ENDF_DatabaseIdConverter.ZA2MaterialId(ZAP, LIP).toString()) ;
		}

		return result.toString() ;	
	}

	
	public String getProductName()
	{
		return productName ;
	}		


}
