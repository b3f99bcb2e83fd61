package janus.format.endf.data.neutronproduction;

import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Polynomial;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

import javax.swing.JPanel;

/**
 * This class describes a polynomial neutron production data.<br>
 * In ENDF format, we get a complete ENDF_PolynomialNeutronProductionData node
 * at the same time as the neutron production node is created.<br>
 * In ENDF format, it is not possible to have a partial representation of a
 * ENDF_PolynomialNeutronProductionData.<br>
 * 
 *
 */
public class ENDF_PolynomialNeutronProductionData extends NeutronProductionData implements PlotProducer {

  public static final long serialVersionUID = 5350643909130537284L;

  /**
   *
   * This class is the ID of a ENDF_PolynomialNeutronProductionData data element
   */
  public static class Id extends NeutronProductionData.Id {
    
    public static final long serialVersionUID = 5350643909130537284L;

    // from interface packet
    public boolean isProducer(Class producerInterface) {
      // True for any type this class is assignable to, such as PlotProducer.
      return producerInterface.isAssignableFrom(ENDF_PolynomialNeutronProductionData.class);
    }
  }

    /**
     * Builds an object ENDF_PolynomialNeutronProductionData which is a NeutronProduction
     * leaf.<br>
     */
    public ENDF_PolynomialNeutronProductionData(ENDF_Polynomial numberFunction) {
      super(new ENDF_PolynomialNeutronProductionData.Id());
      // getPlot casts function to ENDF_Function, so whatever is stored here must be one.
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
    // A new editor is built on each call.
    return new ENDF_PolynomialNeutronProductionDataPropertyEditor( this );
  }
  
  /**
   *
   * This method returns the name of the NeutronProductionData representation
   */
  protected String getRepresentation() {
    // Shown read-only in the property editor's representation field.
    return "Polynomial";
  }
  
}
