/*
 * Holds the energy group structure of a GENDF file: neutron and photon group boundaries and the
 * list of sigma0 values, all set through setters after construction. Every Id equals every other
 * Id, so all such elements share one identity.
 */
package janus.format.gendf.data;

import janus.data.DataLeaf;
import janus.data.DataLeafId;

import javax.swing.JPanel;

public class GENDF_GroupsData
   extends DataLeaf
{
   public static class Id extends DataLeafId
   {
      public static final long serialVersionUID = 5350643909130537284L;

      public Id ()
      {
      }

      /**
       *
       * @see janus.data.DataElementDescription#isProducer(Class)
       */
      public boolean isProducer (Class producerInterface)
      {
         return producerInterface.isAssignableFrom( GENDF_GroupsData.class );
      }
   
      /**
       * 
       * @see java.lang.Object#equals(java.lang.Object)
       */
      public boolean equals (Object o)
      {
         if (o == this)
            return true;
         if (!(o instanceof Id))   // peut etre null
            return false;

         Id oId = (Id)o;

         // There are no fields to compare, so any two Ids are equal.
         return true;
      }

      public String toString ()
      {
         return "Groups";
      }

   }

   //===========================================================================
   //======== Construction
   //===========================================================================
   public static final long serialVersionUID = 5350643909130537284L;

   /**
    * Each array is null until its setter is called; until then the indexed getters throw a
    * NullPointerException instead of returning a default.
    */
   private double[] neutronGroupsBoundaries;
   private double[] photonGroupsBoundaries;
   private double[] sigma0;

   public GENDF_GroupsData()
   {
      super( new Id() );
   }

   //===========================================================================
   //======== ...
   //===========================================================================

   public double getNeutronGroupsBoundaries (int i)
   {
      // Index i must lie within the array given to setNeutronGroupsBoundaries.
      return neutronGroupsBoundaries[i];
   }

   public double getPhotonGroupsBoundaries (int i)
   {
      return photonGroupsBoundaries[i];
   }

   /**
    * Returns the array that is held, so changes made to it show in later getSigma0(int) and
    * indexOfSigma0 calls.
    */
   public double[] getSigma0 ()
   {
      return sigma0;
   }

   public double getSigma0 (int i)
   {
      return sigma0[i];
   }

   public int indexOfSigma0 (double v)
   {
		// Uses exact floating-point matching and returns the first matching index, or -1 when the
		// value is absent; for example, with sigma0 = 1e10, 1000, 10, looking up 1000 gives 1.
		for (int i=0; i<sigma0.length; i++)
			if (sigma0[i]==v)
				return i;
		return -1;
   }

   /**
    * Keeps the caller's array itself rather than a copy.
    */
   public void setNeutronGroupsBoundaries (double[] newNeutronGroupsBoundaries)
   {
      this.neutronGroupsBoundaries = newNeutronGroupsBoundaries;
   }

   public void setPhotonGroupsBoundaries (double[] newPhotonGroupsBoundaries)
   {
      this.photonGroupsBoundaries = newPhotonGroupsBoundaries;
   }

   public void setSigma0 (double[] newSigma0)
   {
		sigma0 = newSigma0;
   }

   public String toString ()
   {
      StringBuffer result = new StringBuffer();

      result.append( "GNEDF Groups : " );

      // Reports only the array lengths; a null array prints as having no groups.
      if (neutronGroupsBoundaries==null)
         result.append( "no neutron groups" );
      else
      {
         result.append( neutronGroupsBoundaries.length );
         result.append( " neutron groups boundaries" );
      }

      result.append( ", " );

      if (photonGroupsBoundaries==null)
         result.append( "no photon groups" );
      else
      {
         result.append( photonGroupsBoundaries.length );
         result.append( " photon groups boundaries : " );
      }

      return result.toString();
   }

   // ====================== DataElement

   /**
    * From {@link janus.data.DataElement}.
    * 
    * @return null.
    */
   public JPanel getPropertyEditor ()
   {
      return null;
   }
}
