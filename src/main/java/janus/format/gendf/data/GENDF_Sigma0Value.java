/*
 * Gathers the flux and the cross-sections that belong to one sigma0 value. Sections build up in
 * the order they are added, while only one flux is kept: the one whose energy range covers the
 * others. The sigma0 argument is not stored.
 */
package janus.format.gendf.data;

import janus.format.gendf.GENDF_Exception;
import janus.math.DoubleRange;

import java.util.ArrayList;

/**
 * Contains a Flux and Sections (MTs...)
 * for a Sigma0 value.
 */
public class GENDF_Sigma0Value
{
   private GENDF_Flux flux = null;
   private ArrayList sectionsList = new ArrayList();

   public GENDF_Sigma0Value (double sigma0)
   {
   }

   public void addFlux (GENDF_Flux flux) throws GENDF_Exception
   {
      if (this.flux==null)
      {
         // first flux
         this.flux = flux;
      }
      else
      {
         DoubleRange dr = this.flux.getDefinitionRange();
         DoubleRange drNew = flux.getDefinitionRange();
         // Example: with a kept flux on 1 to 10 eV, a new one on 2 to 5 is ignored, one on 0.5 to
         // 20 replaces it, and one on 5 to 20 throws.
         if (dr.isInRange(drNew.getMin()) && dr.isInRange(drNew.getMax()))
         {
            // fits
         }
         else if (drNew.isInRange(dr.getMin()) && drNew.isInRange(dr.getMax()))
         {
            // insert the new flux
            this.flux = flux;
         }
         else
         {
            throw new GENDF_Exception( new StringBuffer()
                  .append("Flux : ranges : ")
                  .append(dr).append(", ").append(drNew).toString() );
         }
      }
   }

   public void addSection (GENDF_Section section)
   {
      sectionsList.add( section );
   }

   public GENDF_Flux getFlux ()
   {
      return flux;
   }

   public ArrayList getSectionsList ()
   {
      return sectionsList;
   }

   /**
    * Does nothing.
    */
   public void connectFlux ()
   {
   }

}
