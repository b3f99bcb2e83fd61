/*
 * Converts an MF=6 discrete two-body scattering TAB2, which holds one LIST per incident energy,
 * into a two-variable function of incident energy E and cosine MU for plotting. The constructor
 * requires every LIST to carry the same LANG in its L1 field. It then calls legendre for 0, or
 * tabulated for 12 and 14, passing 2 or 4 as the interpolation scheme over MU. Either builder
 * copies the incident-energy NBT/INT ranges into a new TAB2, sets the inherited function field and
 * records the label that getRepresentationName reports. Any other LANG raises ENDF_Exception.
 */
package janus.format.endf.data.energyangledistrib;

import janus.data.Variable;
import janus.debug.Assertion;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.data.LegendreBase;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.math.DoubleRange;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

/**
 * Discrete two-body scattering angular distribution, stored as Legendre or
 * tabulated representation depending on LANG.
 * 
 */
public class DiscreteTwoBodyScattering extends AbstractEnergyAngleDistribution implements PlotProducer
{
  public static class Id extends AbstractEnergyAngleDistribution.Id
  {
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Reports this identifier as a producer of any supertype of DiscreteTwoBodyScattering, or of
     * the class itself.
     */
    public boolean isProducer(Class producerInterface)
    {
      return producerInterface.isAssignableFrom(DiscreteTwoBodyScattering.class);
    }

  }

  /**
   * Identifier.
   */
  public static final long serialVersionUID = 5350643909130537284L;

  /**
   * Name of the representation used to store the distribution.
   */
  private String internalRepresentation;

  /**
   * Creates a <code>DiscreteTwoBodyScattering</code> instance.
   * 
   * @param LCT
   *          an <code>int</code> value.
   * @param A
   *          an <code>int</code> value.
   * @param tab2list
   *          a <code>ENDF_TAB2</code> value.
   * @exception ENDF_Exception
   *              if an error occurs.
   */
  public DiscreteTwoBodyScattering(int LCT, int A, final ENDF_TAB2 tab2list) throws ENDF_Exception
  {
    super(new Id(), LCT, A);
    // Reading index 0 needs at least one distribution; its LANG is the reference that every other
    // LIST is compared against before any building starts.
    ENDF_LIST l = (ENDF_LIST) tab2list.getDistributions()[0];
    int LANG = l.getL1();

    boolean commonLANG = true;
    for (int i = 0; i < tab2list.getDistributions().length; i++)
      {
        l = (ENDF_LIST) tab2list.getDistributions()[i];
        if (l.getL1() != LANG)
          commonLANG = false;
      }
    // A mismatch is reported through Assertion.verify rather than through ENDF_Exception.
    Assertion.verify(commonLANG, "MF=6 : Discrete two-body scattering (LAW=2) : differents LANG in TAB2 !");

    switch (LANG)
      {
      case 0:
        legendre(tab2list);
        break;
      case 12:
        tabulated(tab2list, 2);
        break;
      case 14:
        tabulated(tab2list, 4);
        break;
      default:
        throw new ENDF_Exception("MF6 : Discrete Two-Body Scattering (LAW=2) ; unknown LANG [" + LANG + "]");
      }

  }

  public PlotProperty getDefaultPlotProperty()
  {
    return new ContinuousPlotProperty();
  }

  /**
   * Returns the number of variables, 2 here.
   * 
   * @return an <code>Integer</code> value.
   */
  @Override
  public int getNbVariables()
  {
    return 2;
  }

  public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams)
  {
    return ((ENDF_Function) function).getPlot(plotterParams, dataParams);
  }

  public PlotType getPlotTypeNeeded()
  {
    // MU is the preferred x-axis variable and both axes are linear; yUnit comes from the
    // superclass.
    PlotType result = new PlotType(function.getVariables(), yUnit);
    result.setPreferedXVariable(Variable.MU);
    result.setTitle("Two-Body reaction angular distributions");
    result.setSqrtModeAllowed(false);
    result.setXScaleType(ScaleType.LIN_SCALE);
    result.setYScaleType(ScaleType.LIN_SCALE);
    return result;
  }

  public String getRepresentationName()
  {
    return "Discrete two body scattering : " + internalRepresentation;
  }

  /**
   * Builds the Legendre representation of the distribution.
   * 
   * @param tab2
   *          a <code>ENDF_TAB2</code> value.
   * @exception ENDF_Exception
   *              if an error occurs.
   */
  private void legendre(final ENDF_TAB2 tab2) throws ENDF_Exception
  {
    // The polynomial function receives a LegendreBase and a DoubleRange from -1 to 1, the range of
    // a cosine.
    Object[] specificParameters = new Object[2];
    specificParameters[0] = new LegendreBase();
    specificParameters[1] = new DoubleRange(-1.0, 1.0);

    ENDF_CONT cont = new ENDF_CONT(0, 0, 0, 0, tab2.getINT().length, tab2.getDistributions().length);
    ENDF_TAB2 tab2N = new ENDF_TAB2(cont);
    for (int i = 0; i < tab2.getINT().length; i++)
      {
        tab2N.addInterpolationRange(tab2.getNBT()[i], tab2.getINT()[i]);
      }

    for (int i = 0; i < tab2.getDistributions().length; i++)
      {
        ENDF_LIST list = (ENDF_LIST) tab2.getDistributions()[i];
        // Each new LIST keeps the incident energy in C2 and is one value longer than its source,
        // because a leading term is prepended.
        ENDF_CONT contList = new ENDF_CONT(0, list.getC2(), 0, 0, list.getData().length + 1, 0);
        ENDF_LIST listN = new ENDF_LIST(contList);
        // The value 0.5 is the (2j+1)/2 weight for j=0 applied to a coefficient of 1. It is placed
        // ahead of the stored coefficients, which are numbered from j=1.
        listN.addData(.5);
        for (int j = 1; j <= list.getData().length; j++)
          {
            // Stored coefficient j is weighted by (2j+1)/2; for data [0.3] the new list becomes
            // [0.5, 0.45].
            listN.addData((2. * (double) j + 1.) / 2. * list.getData()[j - 1]);
          }
        tab2N.addDistribution(listN);
      }
    function = new ENDF_Tabulated2(new Variable[] { Variable.E, Variable.MU }, tab2N, new Class[] { janus.format.endf.data.ENDF_Polynomial.class }, specificParameters);

    internalRepresentation = "Legendre";
  }

  /**
   * Builds the tabulated representation of the distribution.
   * 
   * @param tab2list
   *          a <code>ENDF_TAB2</code> value.
   * @param interpolationScheme
   *          an <code>int</code> value.
   * @exception ENDF_Exception
   *              if an error occurs.
   */
  private void tabulated(final ENDF_TAB2 tab2list, int interpolationScheme) throws ENDF_Exception
  {
    ENDF_CONT cont = new ENDF_CONT(0, 0, 0, 0, tab2list.getINT().length, tab2list.getDistributions().length);
    ENDF_TAB2 tab2tab1 = new ENDF_TAB2(cont);
    for (int i = 0; i < tab2list.getINT().length; i++)
      {
        tab2tab1.addInterpolationRange(tab2list.getNBT()[i], tab2list.getINT()[i]);
      }

    for (int i = 0; i < tab2list.getDistributions().length; i++)
      {
        ENDF_LIST list = (ENDF_LIST) tab2list.getDistributions()[i];
        // The source data are flat (mu, value) pairs, so the TAB1 holds length/2 points; data [-1,
        // 0.4, 1, 0.6] gives the points (-1, 0.4) and (1, 0.6).
        ENDF_CONT contTab1 = new ENDF_CONT(0, list.getC2(), 0, 0, 1, list.getData().length / 2);
        ENDF_TAB1 tab1 = new ENDF_TAB1(contTab1);
        tab1.addInterpolationRange(list.getData().length, interpolationScheme);
        for (int j = 0; j < list.getData().length; j += 2)
          {
            tab1.addData(list.getData()[j], list.getData()[j + 1]);
          }
        tab2tab1.addDistribution(tab1);
      }
    Object[] specificParameters = new Object[0];
    // ENDF_Tabulated1 is the function type for each angular table under the E grid.
    function = new ENDF_Tabulated2(new Variable[] { Variable.E, Variable.MU }, tab2tab1, new Class[] { janus.format.endf.data.ENDF_Tabulated1.class }, specificParameters);

    internalRepresentation = "Tabulated";
  }

}
