package janus.format.endf.data.energyangledistrib;

import janus.data.Variable;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.format.endf.records.ENDF_TabulableRecord;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

/**
 * MF6, MT<i>(any)</i>, LAW 5.
 */
public class ChargedParticleElasticScattering extends AbstractEnergyAngleDistribution implements PlotProducer {
	public static final long serialVersionUID = 5350643909130537284L;
	private String internalRepresentation;

/**
 * The Id for a ChargedParticleElasticScattering.
 */
public static class Id extends AbstractEnergyAngleDistribution.Id {
	public static final long serialVersionUID = 5350643909130537284L;
	public boolean isProducer(Class producerInterface) {
		return 	(producerInterface.isAssignableFrom(ChargedParticleElasticScattering.class));
	}
}
/**
 * Build a <code>ChargedParticleElasticScattering</code> data object.
 */
public ChargedParticleElasticScattering(int LCT, int A, ENDF_TAB2 tab2list) throws ENDF_Exception {
  // Create Id & A superclass
  super(new ChargedParticleElasticScattering.Id(), LCT, A);
  // set default function
  function = null;
  // First, check that all lists share the same LTP value
  final ENDF_TabulableRecord[] lists = tab2list.getDistributions();
  // Assumes at least one distribution; an empty TAB2 throws ArrayIndexOutOfBoundsException. Every
  // distribution must be an ENDF_LIST, otherwise a ClassCastException is thrown.
  final ENDF_LIST list = (ENDF_LIST) lists[0];
  final int LTP = list.getL1();
  // Starting at 0 compares the first list with itself, which always passes.
  for (int i=0; i<lists.length; i++) {
    final ENDF_LIST otherList = (ENDF_LIST) lists[i];
    final int otherLTP = otherList.getL1();
    // A single representation name and a single interpolation scheme cover the whole table, so
    // mixed LTP values are rejected.
    if (otherLTP != LTP) throw new ENDF_Exception("MF6: LAW=5 (Charged-Particle elastic scattering) : several LTP values in TAB2");
  }
  switch (LTP) {
    
    // For LTP 1 and 2 only the name is set and function stays null. getPlotTypeNeeded and getPlot
    // both dereference function.
    case 1 : // Incomplete
      internalRepresentation = "Nuclear amplitude expansion";
      break;
      
    case 2: // Incomplete
      internalRepresentation = "Residual cross section";
      break;
      
    case 12:
      internalRepresentation = "Nuclear + interference distrib lin-lin";
      // Called only with 12 or 14, so the default case in its own switch is not reached from here.
      nuclearPlusInterference(tab2list, LTP);
      break;
      
    case 14:
      internalRepresentation = "Nuclear + interference distrib log-lin";
      nuclearPlusInterference(tab2list, LTP);
      break;

    default:
      throw new ENDF_Exception("MF6: LAW=5 (Charged-Particle elastic scattering) : unknown representation : LTP="+LTP);

  }
  return;
}
/**
 * Internal function called from constructor only : used to parse TAB2 list when needed (lin-lin and log-lin representations)
 */
private void nuclearPlusInterference(ENDF_TAB2 tab2list, int LTP) throws ENDF_Exception {
  //=== build a TAB2 (incident energy) containing TAB1 (costheta values) ===//
  final ENDF_TabulableRecord[] lists = tab2list.getDistributions();
  final int NR = tab2list.getINT().length;
  final int NE = lists.length;
  // The new outer record holds NE sub-records. The incident-energy interpolation ranges are copied
  // unchanged from the source TAB2.
  final ENDF_CONT tab2tab1Header = new ENDF_CONT (0, 0, 0, 0, 1, NE);
  final ENDF_TAB2 tab2tab1 = new ENDF_TAB2 (tab2tab1Header);
  for (int i=0; i<NR; i++) {
    tab2tab1.addInterpolationRange(tab2list.getNBT()[i], tab2list.getINT()[i]);
  }
  // build TAB1(s)
  for (int i=0; i<NE; i++) {
    ENDF_LIST list = (ENDF_LIST) lists[i];
    int NL = list.getN2();
    // Each LIST's C2 becomes the second field of the TAB1 header, which keys that angular table by
    // incident energy.
    double E = list.getC2();
    final ENDF_CONT tab1Header = new ENDF_CONT (0, E, 0, 0, 1, NL);
    final ENDF_TAB1 tab1 = new ENDF_TAB1 (tab1Header);
    switch (LTP) {
      // Each LTP value gets one interpolation range spanning all NL points: code 2 for 12, code 4 for 14.
      case 12: tab1.addInterpolationRange(NL, 2); break;
      case 14: tab1.addInterpolationRange(NL, 4); break;
      default: throw new ENDF_Exception("MF6, LAW=5, unexpected LTP: "+LTP);
    } // end of 2nd switch
    final double list_data[] = list.getData();
    for (int j=0; j<NL; j++) {
      // LIST data is read as NL (x, y) pairs. It must hold at least 2*NL values; for example, NL=3
      // reads indices 0 to 5.
      tab1.addData(list_data[j*2], list_data[j*2+1]);
    } // end of for(j)
    tab2tab1.addDistribution(tab1);
  } // end of for
  //=== Create the ENDF_Function (TAB2) ===//
  function = new ENDF_Tabulated2(new Variable[] {Variable.E, Variable.MU},
                                 tab2tab1,
                                 new Class[] {ENDF_Tabulated1.class},
                                 new Object[] {});
  return;
  
}
public String getRepresentationName() {
  return ("Charged particle elastic scattering : "+internalRepresentation);
}
public int getNbVariables()
{
	// Matches the two variables, E and MU, of the function built for LTP 12 and 14.
	return 2;
}
/**
 * Get the default PlotProperty object associated whith this producer.
 * @return the default property
 */
public PlotProperty getDefaultPlotProperty() {
  return new ContinuousPlotProperty();
}
public PlotType getPlotTypeNeeded() {
  final PlotType result = new PlotType(function.getVariables(), yUnit);
  // The x axis defaults to MU, giving an angular plot at each incident energy. Both axes are
  // linear and sqrt mode is disabled.
  result.setPreferedXVariable(Variable.MU);
  result.setTitle("TODO");
  result.setSqrtModeAllowed(false);
  result.setXScaleType(ScaleType.LIN_SCALE);
  result.setYScaleType(ScaleType.LIN_SCALE);
  return result;
}
/**
 * Give the Plot corresponding to this object.
 * @param plotterParams the parameters set by the user about the plotter
 * @param dataParams the parameters set by the user about the data to plot
 * @return the corresponding plot
 */
public Plot getPlot(PlottingPlotterParameters plotterParams,
                    PlottingDataParameters dataParams) {
  // Casts function to ENDF_Function; when it is null (LTP 1 or 2) this throws
  // NullPointerException.
  return ((ENDF_Function)function).getPlot (plotterParams, dataParams);
}
}
