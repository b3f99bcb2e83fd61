package janus.format.gendf.data;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.database.endf.ReactionId;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Raw cross-sections of an MT, kept as the CONT record and the
 * <code>ENDF_LIST</code> records they were read from.
 */
public class GENDF_RawSection
   extends DataLeaf
{
   /**
    * Keyed by MT only, so two raw sections of the same reaction have equal ids.
    */
   public static class Id extends DataLeafId
   {
      public static final long serialVersionUID = 5350643909130537284L;

      private ReactionId mt;

      public Id (ReactionId mt)
      {
         this.mt = mt;
      }

      /**
       *
       * @see janus.data.DataElementDescription#isProducer(Class)
       */
      public boolean isProducer (Class producerInterface)
      {
         // Producer checks use the GENDF_RawSection class, so a raw section reports only the
         // producer interfaces it implements itself.
         return producerInterface.isAssignableFrom( GENDF_RawSection.class );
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
         if (!mt.equals( oId.mt ))
            return false;

         return true;
      }

      public String toString ()
      {
         return new StringBuffer()
               .append("RAW ")
               .append(mt.toString())
               .toString();
      }
   }

   //===========================================================================
   //======== Construction
   //===========================================================================

   private static final Logger logger = Logger.getLogger( GENDF_RawSection.class );

   public static final long serialVersionUID = 5350643909130537284L;

   private int MT;
   private ENDF_CONT cont;
   private List lists;

   private double TEMP; // from first list
   private int NG2;     // from first list
   private int IG2L0;   // from first list
   private int[] IGs;     // for each list
   private double[][] As; // for each list, for each IG

   /**
    * lists must hold at least one element, each an ENDF_LIST; an empty list makes lists.get(0)
    * throw IndexOutOfBoundsException.
    */
   public GENDF_RawSection (int MT, ENDF_CONT cont, ArrayList lists)
   {
      super( new Id(new ReactionId(MT)) );
      this.cont = cont;
      this.lists = lists;

	   // flatten correlated parameters for direct access
		final ENDF_LIST firstList = (ENDF_LIST)lists.get( 0 );
		// TEMP, NG2 and IG2L0 are taken from the first list; every list is then checked against
		// them.
		this.TEMP = firstList.getC1();
		this.NG2 = firstList.getL1();
		this.IG2L0 = firstList.getL2();

		final int nbLists = lists.size();
		IGs = new int[nbLists];
		As = new double[nbLists][];
		for (int i=0; i<nbLists; i++)
		{
			ENDF_LIST list = (ENDF_LIST)lists.get( i );
			// IGs and As keep the order of lists, so index i of each refers to the same record.
			IGs[i] = list.getN2();
			As[i] = list.getData();
			// A mismatch is only logged; the value from the first list is kept.
			if (list.getC1() != TEMP)
				logger.warn( new StringBuffer()
						.append("Different TEMP for list #")
						.append(i).toString() );
			if (list.getL1() != NG2)
				logger.warn( new StringBuffer()
						.append("Different NG2 for list #")
						.append(i).toString() );
			if (list.getL2() != IG2L0)
				logger.warn( new StringBuffer()
						.append("Different IG2L0 for list #")
						.append(i).toString() );
		}
   }

   //===========================================================================
   //======== ...
   //===========================================================================

   /**
    * From {@link janus.data.DataElementDescription}.
    * 
    * @return null.
    */
   public JPanel getPropertyEditor ()
   {
      return null;
   }

   public ENDF_CONT getCONT()
   {
      return cont;
   }

   public List getLISTRecords()
   {
      return lists;
   }

	/**
	 * @return an array of arrays of A (first dimension is the order of the list)
	 */
	public double[][] getAs()
	{
		// Returns the internal arrays, not copies.
		return As;
	}

	public int getIG2L0()
	{
		return IG2L0;
	}

	public int[] getIGs()
	{
		return IGs;
	}

	public int getNG2()
	{
		return NG2;
	}

	public double getTEMP()
	{
		return TEMP;
	}

}
