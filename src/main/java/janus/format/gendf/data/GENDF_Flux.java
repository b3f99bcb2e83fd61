/*
 * Holds one group flux read from a GENDF TAB1 record, one average value per energy group, under an
 * Id keyed by MT, Legendre index, Legendre count and temperature. The constructor wraps the record
 * in an ENDF_Tabulated1 and caches its energy range and group count. GENDF_Sigma0Value.addFlux
 * reads that range to decide which flux to keep. For plotting, getPlot rebuilds a TAB1 in which
 * each group average is divided by its group width, while getTable shows the stored averages
 * unchanged.
 */
package janus.format.gendf.data;

import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.database.endf.ReactionId;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.DoubleRange;
import janus.math.units.NuclearUnit;
import janus.tools.Java14Helper;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

/**
 * Flux of a GENDF file, stored as one average value per group.
 */
public class GENDF_Flux
   extends DataFunctionStored
   implements PlotProducer, TableProducer
{
   /**
    * Identifies a flux entry; it always orders after a GENDF_Section.Id, so in a sorted collection
    * the section entries come first.
    */
   public static class Id extends DataLeafId
   {
      public static final long serialVersionUID = 5350643909130537284L;

      private ReactionId mt;
      private int iLegendre;
      private int NL;
      private double temperature;

      public Id (ReactionId mt, int iLegendre, int NL, double temperature)
      {
         this.mt = mt;
         this.iLegendre = iLegendre;
         this.NL = NL;
         this.temperature = temperature;
      }

      /**
       *
       * @see janus.data.DataElementDescription#isProducer(Class)
       */
      public boolean isProducer (Class producerInterface)
      {
         // True when the requested interface is GENDF_Flux or any type it extends or implements,
         // such as PlotProducer and TableProducer.
         return producerInterface.isAssignableFrom( GENDF_Flux.class );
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
         if (this.iLegendre != oId.iLegendre)
            return false;
         if (this.NL != oId.NL)
            return false;
         if (this.temperature != oId.temperature)
            return false;

         return true;
      }

      /**
       * 
       * @see java.lang.Comparable#compareTo(java.lang.Object)
       */
      public int compareTo (Object o)
      {
         // Pairs with GENDF_Section.Id.compareTo, which returns -1 against a flux Id, so the two
         // orderings agree.
         if (o instanceof GENDF_Section.Id)
            return 1;

         if (!(o instanceof Id))
            return super.compareTo( o );

         Id oId = (Id)o;
         // Ids sort by MT number first, then Legendre index, then Legendre count, then
         // temperature; for example MT 1 sorts before MT 2 whatever the temperatures.
         if (!mt.equals( oId.mt ))
            return mt.getMT() - oId.mt.getMT();
         if (this.iLegendre != oId.iLegendre)
            return this.iLegendre - oId.iLegendre;
         if (this.NL != oId.NL)
            return this.NL - oId.NL;

         return Java14Helper.Double_compare( this.temperature, oId.temperature );
      }

      public String toString ()
      {
         // With more than one Legendre coefficient the label adds the Legendre index, so entries
         // of the same MT can be told apart; with NL of 1 only the reaction is shown.
         if (this.NL != 1)
            return new StringBuffer("Flux: ")
                  .append(mt.toString())
                  .append(" (NL=").append(iLegendre).append(")")
                  .toString();
         else
            return new StringBuffer("Flux: ")
                  .append(mt.toString())
                  .toString();
      }

   }

   //===========================================================================
   //======== Construction
   //===========================================================================

   public static final long serialVersionUID = 5350643909130537284L;

   /**
    * Number of groups, one fewer than the number of tabulated energy points.
    */
   private int nbNonZeroGroups;
   private DoubleRange definitionRange;

   public GENDF_Flux(int MT, int iLegendre, int NL, double TEMP, ENDF_TAB1 tab1)
   {
      super(new Id(new ReactionId(MT),iLegendre,NL,TEMP),
            NuclearUnit.BARN
      );

      // The function's single variable is energy; it goes in the inherited function field that
      // getPlot and getTable cast back to ENDF_Tabulated1.
      ENDF_Tabulated1 tabulated1 = new ENDF_Tabulated1(new Variable[]{Variable.E},tab1);
      this.function = tabulated1;

      definitionRange = tabulated1.getXRange();
      // Example: a TAB1 with points at 1, 2, 4 and 8 eV holds four points and so gives three
      // groups.
      nbNonZeroGroups = tab1.getX().length-1;
   }


   //===========================================================================
   //======== ...
   //===========================================================================

   public PlotProperty getDefaultPlotProperty ()
   {
      return new ContinuousPlotProperty();
   }

   public DoubleRange getDefinitionRange ()
   {
      return definitionRange;
   }

   public int getNonZeroGroups ()
   {
      return nbNonZeroGroups;
   }

   // ============ PlotProducer

   /**
    * Get the {@link Plot} associated with this object.
    *
    * @param plotterParams {@link janus.view.plot.PlottingPlotterParameters}
    * @param dataParams {@link janus.view.plot.PlottingDataParameters}
    * @return the {@link Plot}
    */
   public Plot getPlot (PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams)
   {
      // The stored function is left as it is; a second TAB1 is built from its arrays.
      final ENDF_Tabulated1 rawFunction = (ENDF_Tabulated1)this.function;
      final int[] INT = rawFunction.getINT();
      final int[] NBT= rawFunction.getNBT();
      final double[] X = rawFunction.getX();
      final double[] Y = rawFunction.getY();

      // Following the ENDF-6 CONT layout, the last two fields give the number of interpolation
      // ranges and the number of points, so the new record keeps the same breakpoints and point
      // count.
      ENDF_TAB1 tab1 = new ENDF_TAB1( new ENDF_CONT(0, 0, 0, 0, INT.length, X.length) );

      // interpolation laws
      for (int i=0; i<INT.length; i++)
         tab1.addInterpolationRange( NBT[i], INT[i] );

      // data, divided by the group widths
      for (int i=0; i<X.length; i++)
      {
         // Needs at least two points, since every branch reads a neighbouring energy.
         double newY = Y[i];
         if (i<X.length-1)
         {
            // go from average values to "punctual" value
            // at the lower bound
            final double groupWidth = X[i+1] - X[i];
            // Example with X = 1, 2, 4 and Y = 6, 8, 8: the first point becomes 6 / 1 = 6 and the
            // second 8 / 2 = 4.
            newY = Y[i] / groupWidth;
         }
         else
         {
            // goes from average values to "punctual" value
            // at the upper bound
            final double lastGroupWidth = X[X.length-1] - X[X.length-2];
            // The last point has no group above it, so its value is divided by the width of the
            // last group; continuing the example, 8 / (4 - 2) = 4, which gives a flat final step.
            newY = Y[Y.length-1] / lastGroupWidth;
         }

         tab1.addData( X[i], newY );
      }

      // Uses the same variables as the stored function, so the plot axis stays energy.
      ENDF_Tabulated1 plottedFunction = new ENDF_Tabulated1(rawFunction.getVariables(), tab1);

      return plottedFunction.getPlot( plotterParams, dataParams );
   }

   public PlotType getPlotTypeNeeded ()
   {
      // The y unit is the one passed to the superclass constructor.
      PlotType result = new PlotType( function.getVariables(), yUnit );

      // customize
      result.setTitle( "Spectrum" );
      result.setSqrtModeAllowed( true );

      // recommandations
      result.setXScaleType( ScaleType.LOG_SCALE );
      result.setYScaleType( ScaleType.LOG_SCALE );

      return result;
   }

   /**
    * From {@link janus.data.DataElement}.
    * 
    * @return null.
    */
   public JPanel getPropertyEditor ()
   {
      return null;
   }

   // =================== TableProducer

   /**
    * Get the {@link Table} associated with this object.
    *
    * @param tablerParams the {@link TablingTablerParameters}
    * @param dataParams the {@link TablingDataParameters}
    * @return the {@link Table}
    */
   public Table getTable (TablingTablerParameters tablerParams, TablingDataParameters dataParams)
   {
      // Cells are the stored per-group averages, not the width-divided values that getPlot draws.
      final String[] headers = {"E", "Flux"};
      final ENDF_Tabulated1 section = (ENDF_Tabulated1)this.function;
      final Object[][] cells = section.getTableCells();
      return new Table(headers,cells);
   }

   public TableType getTableTypeNeeded ()
   {
      TableType result = new TableType( Variable.E, false );

      // customize
      result.setTitle( "Flux" );

      return result;
   }
}
