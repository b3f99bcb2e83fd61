/*
 * Holds one multigroup cross-section from a GENDF TAB1 record, keyed by MT, Legendre index,
 * Legendre count and temperature. The record is wrapped as an ENDF_Tabulated1 over energy. The
 * plot, table and computable-function views all read that same stored function directly, without
 * the width division that GENDF_Flux applies for plotting. Ids sort before GENDF_Flux Ids, and
 * among themselves by MT, Legendre index, Legendre count and temperature. Entries are gathered per
 * sigma0 value through GENDF_Sigma0Value.addSection.
 */
package janus.format.gendf.data;

import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.database.endf.ReactionId;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_TAB1;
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
 * Cross-section of a GENDF file.
 */
public class GENDF_Section
   extends DataFunctionStored
   implements ComputableData, PlotProducer, TableProducer
{
   /**
    * Identity of one cross-section; two Ids are equal only when MT, Legendre index, Legendre count
    * and temperature all match.
    */
   public static class Id extends DataLeafId
   {
      public static final long serialVersionUID = 5350643909130537284L;

      private ReactionId mt;
      private int iLegendre;
      private int NL; // total number of Legendre coefficients per group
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
         // True for GENDF_Section itself and for every type it extends or implements, including
         // ComputableData, PlotProducer and TableProducer.
         return producerInterface.isAssignableFrom( GENDF_Section.class );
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
         // Compared with !=, so the temperatures must match exactly.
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
         // Sections sort before fluxes; GENDF_Flux.Id returns 1 in the mirrored case.
         if (o instanceof GENDF_Flux.Id)
            return -1;

         if (!(o instanceof Id))
            return super.compareTo( o );

         Id oId = (Id)o;
         // Example: MT 2 against MT 102 returns -100, so MT 2 comes first.
         if (!mt.equals( oId.mt ))
            return mt.getMT() - oId.mt.getMT();
         if (this.iLegendre != oId.iLegendre)
            return this.iLegendre - oId.iLegendre;
         if (this.NL != oId.NL)
            return this.NL - oId.NL;

         // When MT, Legendre index and count are equal, temperature decides, with the lower one
         // first.
         return Java14Helper.Double_compare( this.temperature, oId.temperature );
      }

      public String toString ()
      {
         // When the group carries several Legendre coefficients the label adds the index of this
         // one; a single-coefficient entry shows the reaction alone.
         if (this.NL != 1)
            return new StringBuffer()
                  .append(mt.toString())
                  .append(" (NL=").append(iLegendre).append(")")
                  .toString();
         else
            return mt.toString();
      }

   }

   //===========================================================================
   //======== Construction
   //===========================================================================

   public static final long serialVersionUID = 5350643909130537284L;

   public GENDF_Section (int MT, int iLegendre, int NL, double TEMP, ENDF_TAB1 TAB1)
   {
      super(new Id(new ReactionId(MT),iLegendre,NL,TEMP),
            NuclearUnit.BARN
      );

      // Stored in the inherited function field; getComputableFunction, getPlot and getTable all
      // cast it back.
      this.function = new ENDF_Tabulated1(new Variable[]{Variable.E},TAB1);
   }

   //===========================================================================
   //======== ...
   //===========================================================================

   /**
    * Overrides {@link janus.data.DataElement}.
    */
   public ComputableFunction getComputableFunction ()
   {
      // Casts the ENDF_Tabulated1 built in the constructor.
      return (ComputableFunction)function;
   }

   /* (non-Javadoc)
    * @see janus.data.DataFunction#getDefaultPlotProperty()
    */
   public PlotProperty getDefaultPlotProperty ()
   {
      return new ContinuousPlotProperty();
   }

   public int getMT ()
   {
      // Returns -1 for every section, not the MT held in its Id.
      return -1;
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
      // Plots the stored values as they are, with no division by group width.
      return ((ENDF_Tabulated1)function).getPlot(plotterParams,dataParams);
   }

   public PlotType getPlotTypeNeeded ()
   {
      // Both axes are recommended on a logarithmic scale, and square-root mode is allowed.
      PlotType result = new PlotType( function.getVariables(), yUnit );

      // customize
      result.setTitle( "Cross sections" );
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

   // ============ TableProducer

   /**
    * @see janus.view.table.TableProducer#getTable(janus.view.table.TablingTablerParameters, janus.view.table.TablingDataParameters)
    */
   public Table getTable (TablingTablerParameters tablerParams, TablingDataParameters dataParams)
   {
      // Columns come from the stored function's table cells: energy, then the cross-section value.
      final String[] headers = {"E", "Section"};
      final ENDF_Tabulated1 section = (ENDF_Tabulated1)this.function;
      final Object[][] cells = section.getTableCells();
      return new Table(headers,cells);
   }

   /**
    * @see janus.view.table.TableProducer#getTableTypeNeeded()
    */
   public TableType getTableTypeNeeded ()
   {
      TableType result = new TableType( Variable.E, false );

      result.setTitle( "Cross sections" );

      return result;
   }
}
