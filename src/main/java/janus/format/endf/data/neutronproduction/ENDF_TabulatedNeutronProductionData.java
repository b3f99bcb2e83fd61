package janus.format.endf.data.neutronproduction;

import janus.data.Variable;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated1;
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
 * This class describes a tabulated neutron production data.<br>
 * In ENDF format, we get a complete ENDF_TabulatedNeutronProductionData node
 * at the same time as the neutron production node is created.<br>
 * In ENDF format, it is not possible to have a partial representation of a
 * ENDF_TabulatedNeutronProductionData.<br>
 * 
 *
 */
public class ENDF_TabulatedNeutronProductionData extends NeutronProductionData implements PlotProducer, TableProducer {

  public static final long serialVersionUID = 5350643909130537284L;

  /**
   *
   * This class is the ID of a ENDF_TabulatedNeutronProductionData data element
   */
  public static class Id extends NeutronProductionData.Id {
    
    public static final long serialVersionUID = 5350643909130537284L;

    // from interface packet
    public boolean isProducer(Class producerInterface) {
      // True for any type this class is assignable to, such as PlotProducer or TableProducer.
      return producerInterface.isAssignableFrom(ENDF_TabulatedNeutronProductionData.class);
    }
  }

    /**
     * Builds an object ENDF_TabulatedNeutronProductionData which is a NeutronProduction
     * leaf.<br>
     */
    public ENDF_TabulatedNeutronProductionData(ENDF_Tabulated1 numberFunction) {
      super(new ENDF_TabulatedNeutronProductionData.Id());
      // getPlot casts function to ENDF_Function and getTable casts it to ENDF_Tabulated1; the
      // parameter type keeps the second cast valid while the field holds this value.
      function = numberFunction;
    }

  // from PlotProducer (through InfoProducer)
  public PlotProperty getDefaultPlotProperty() {
    return new ContinuousPlotProperty();
  }
  
  // from PlotProducer
  public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
    return ((ENDF_Function) function).getPlot(plotterParams, dataParams);
  }

  // from PlotProducer
  public PlotType getPlotTypeNeeded() {
    // E -> neutro P.
    PlotType result = new PlotType(function.getVariables(), yUnit);
    result.setTitle("Neutron production");
    result.setSqrtModeAllowed(true);
    result.setXScaleType(ScaleType.LOG_SCALE);
    result.setYScaleType(ScaleType.LOG_SCALE);
    return result;
  }
  
  /**
   * Gets the property editor of this data
   *
   */  
  public JPanel getPropertyEditor() {
    return new ENDF_TabulatedNeutronProductionDataPropertyEditor( this );
  }
  
  // from interface TableProducer
  public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
    // Two columns, energy then neutron number, which the cells from getTableCells fill row by row.
    String[] headers = {
            "E",
            "Neutron number"
        };
    // The cells are fetched from the function on every call.
    Object[][] cells = ((ENDF_Tabulated1) function).getTableCells();
    return new Table(headers, cells);
  }

  // from interface TableProducer
  public TableType getTableTypeNeeded() {
    // E -> neutro P.
    TableType result = new TableType(Variable.E, false);
    result.setTitle("Neutron number");
    return result;
  }
  
  /**
   *
   * This method returns the name of the NeutronProductionData representation
   */
  protected String getRepresentation() {
    // Shown read-only in the property editor's representation field.
    return "Tabulated";
  }
  
}
