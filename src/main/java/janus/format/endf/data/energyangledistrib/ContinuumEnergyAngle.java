/*
 * Converts one MF=6 continuum energy-angle TAB2 record into a three-variable function of incident
 * energy E, outgoing energy E' and cosine MU, and exposes it for plotting. The constructor reads
 * LANG from the record's L1 field and hands the record to one builder: legendre for 1, kalbachMann
 * for 2, or tabulated for 11 to 15. Each builder sets the inherited function field and the label
 * that getRepresentationName reports. The plot methods then read that function, so they rely on
 * the constructor having filled it.
 */
package janus.format.endf.data.energyangledistrib;

import janus.data.Variable;
import janus.database.DataTypeId;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

/**
 * Continuum energy-angle distribution, stored as Legendre, Kalbach-Mann or
 * tabulated representation depending on LANG.
 * 
 */
public class ContinuumEnergyAngle extends AbstractEnergyAngleDistribution implements PlotProducer
{
  public static class Id extends AbstractEnergyAngleDistribution.Id
  {
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Reports this identifier as a producer of any class or interface that ContinuumEnergyAngle
     * extends or implements, including ContinuumEnergyAngle itself.
     */
    public boolean isProducer(Class producerInterface)
    {
      return producerInterface.isAssignableFrom(ContinuumEnergyAngle.class);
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
   * Creates a <code>ContinuumEnergyAngle</code> instance.
   * 
   * @param LCT
   *          an <code>int</code> value.
   * @param A
   *          an <code>int</code> value.
   * @param tab2
   *          a <code>ENDF_TAB2</code> value.
   * @param MT
   *          an <code>int</code> value.
   * @param datatypeId
   *          a <code>DataTypeId</code> value.
   * @exception ENDF_Exception
   *              if an error occurs.
   */
  public ContinuumEnergyAngle(final int LCT, int A, double ZA_A, double AWR_A, double ZA_b, double AWR_b, final ENDF_TAB2 tab2, int MT, DataTypeId datatypeId) throws ENDF_Exception
  {
    super(new ContinuumEnergyAngle.Id(), LCT, A);
    // LANG selects the builder; for 11 to 15 the last digit is passed on as the interpolation
    // scheme over MU, so 13 gives scheme 3.
    int LANG = tab2.getL1();

    switch (LANG)
      {
      case 1:
        legendre(tab2);
        break;
      case 2:
        kalbachMann(ZA_A, AWR_A, ZA_b, AWR_b, tab2, MT, datatypeId);
        break;
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
        tabulated(tab2, LANG - 10);
        break;
      case 21:
        break;
      case 22:
        break;
      }
  }

  public PlotProperty getDefaultPlotProperty()
  {
    return new ContinuousPlotProperty();
  }

  /**
   * Returns the number of variables of the <code>ContinuumEnergyAngle</code>.
   * Returns 3.
   * 
   * @return an <code>Integer</code> value.
   */
  @Override
  public int getNbVariables()
  {
    return 3;
  }

  /**
   * The cast requires the built function to be an ENDF_Function.
   */
  public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams)
  {
    return ((ENDF_Function) function).getPlot(plotterParams, dataParams);
  }

  public PlotType getPlotTypeNeeded()
  {
    // E' is the preferred x-axis variable, on a log scale, with a linear y-axis; yUnit comes from
    // the superclass.
    PlotType result = new PlotType(function.getVariables(), yUnit);
    result.setPreferedXVariable(Variable.E_PRIME);
    result.setTitle("Energy/Angle distributions");
    result.setSqrtModeAllowed(false);
    result.setXScaleType(ScaleType.LOG_SCALE);
    result.setYScaleType(ScaleType.LIN_SCALE);
    return result;
  }

  public String getRepresentationName()
  {
    return "Continuum energy angle : " + internalRepresentation;
  }

  /**
   * Builds the Kalbach-Mann representation of the distribution.
   * 
   * @param tab2
   *          a <code>ENDF_TAB2</code> value.
   */
  private void kalbachMann(double ZA_A, double AWR_A, double ZA_b, double AWR_b, final ENDF_TAB2 tab2, int MT, DataTypeId datatypeId)
  {
    // A failed Kalbach-Mann build clears function and resurfaces as an unchecked RuntimeException,
    // so the constructor's ENDF_Exception clause does not cover it; internalRepresentation is set
    // only when the build succeeds.
    try
      {
        function = new KalbachMannFunction(ZA_A, AWR_A, ZA_b, AWR_b, tab2, MT, datatypeId);
      }
    catch (ENDF_Exception e)
      {
        function = null;
        throw new RuntimeException(getClass() + ".kalbachMann : " + e);
      }
    internalRepresentation = "Kalbach-Mann";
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
    int[] NBT = tab2.getNBT();
    int[] INT = tab2.getINT();
    ENDF_LIST[] records = new ENDF_LIST[tab2.getDistributions().length];
    for (int i = 0; i < tab2.getDistributions().length; i++)
      {
        // Each distribution is cast to ENDF_LIST, so the record must hold LIST entries.
        records[i] = (ENDF_LIST) tab2.getDistributions()[i];
      }
    // LEP, taken from the record's L2 field, is the interpolation scheme applied over E'.
    int LEP = tab2.getL2();

    // The outer TAB2 keeps the incident-energy grid with its original NBT/INT ranges; each
    // incident energy then becomes an inner TAB2 of Legendre LISTs over E'.
    ENDF_CONT tab2tab2listHeader = new ENDF_CONT(0, 0, 0, 0, NBT.length, records.length);
    ENDF_TAB2 tab2tab2list = new ENDF_TAB2(tab2tab2listHeader);
    for (int i = 0; i < tab2.getNBT().length; i++)
      {
        tab2tab2list.addInterpolationRange(NBT[i], INT[i]);
      }

    for (int i = 0; i < records.length; i++)
      {
        // From each LIST: C2 is the incident energy, L1 is ND, L2 is NA and N2 is NEP, the number
        // of outgoing-energy rows.
        double Ei = records[i].getC2();
        int ND = records[i].getL1();
        int NA = records[i].getL2();
        int NEP = records[i].getN2();

        ENDF_CONT tab2listHeader = new ENDF_CONT(0, Ei, 0, 0, 2, NEP);
        ENDF_TAB2 tab2list = new ENDF_TAB2(tab2listHeader);
        // The first ND outgoing energies use scheme 1, and the rest up to NEP use LEP, giving the
        // two ranges declared in the header.
        tab2list.addInterpolationRange(ND, 1);
        tab2list.addInterpolationRange(NEP, LEP);

        double[] data = records[i].getData();
        for (int j = 0; j < NEP; j++)
          {
            // Each row is NA+2 values long: E' followed by NA+1 coefficients. With NA=2, row j=1
            // starts at offset 4, so E' is data[4] and the coefficients are data[5] to data[7].
            int offset = (NA + 2) * j;
            double EPj = data[offset];
            ENDF_CONT listHeader = new ENDF_CONT(0, EPj, 0, 0, NA + 1, 0);
            ENDF_LIST list = new ENDF_LIST(listHeader);
            for (int k = 0; k <= NA; k++)
              {
                // Coefficient k is scaled by (2k+1)/2, so k=0 gets 0.5 and k=2 gets 2.5 before it
                // is stored in the LIST.
                list.addData((2. * (double) k + 1.) / 2. * data[offset + k + 1]);
              }
            tab2list.addDistribution(list);
          }
        tab2tab2list.addDistribution(tab2list);
      }
    Object[] specificParams = new Object[0];
    // The class array lists the function types for the nested levels: ENDF_Tabulated2 for the
    // per-energy tables and ENDF_PolynomialLegendre for the coefficient lists.
    function = new ENDF_Tabulated2(new Variable[] { Variable.E, Variable.E_PRIME, Variable.MU }, tab2tab2list, new Class[] { ENDF_Tabulated2.class, janus.format.endf.data.ENDF_PolynomialLegendre.class }, specificParams);

    internalRepresentation = "Legendre";
  }

  /**
   * Builds the tabulated representation of the distribution.
   * 
   * @param tab2
   *          a <code>ENDF_TAB2</code> value.
   * @param LANGminus10
   *          an <code>int</code> value.
   * @exception ENDF_Exception
   *              if an error occurs.
   */
  private void tabulated(final ENDF_TAB2 tab2, int LANGminus10) throws ENDF_Exception
  {
    int[] NBT = tab2.getNBT();
    int[] INT = tab2.getINT();
    ENDF_LIST[] records = new ENDF_LIST[tab2.getDistributions().length];
    for (int i = 0; i < tab2.getDistributions().length; i++)
      {
        records[i] = (ENDF_LIST) tab2.getDistributions()[i];
      }
    int LEP = tab2.getL2();

    // The outer structure matches legendre, but each incident energy becomes a TAB2 of TAB1
    // angular tables with a single LEP range over all NEP outgoing energies.
    ENDF_CONT tab2tab2tab1Header = new ENDF_CONT(0, 0, 0, 0, NBT.length, records.length);
    ENDF_TAB2 tab2tab2tab1 = new ENDF_TAB2(tab2tab2tab1Header);
    for (int i = 0; i < tab2.getNBT().length; i++)
      {
        tab2tab2tab1.addInterpolationRange(NBT[i], INT[i]);
      }

    for (int i = 0; i < records.length; i++)
      {
        double Ei = records[i].getC2();
        int ND = records[i].getL1();
        int NA = records[i].getL2();
        int NEP = records[i].getN2();

        ENDF_CONT tab2tab1Header = new ENDF_CONT(0, Ei, 0, 0, 1, NEP);
        ENDF_TAB2 tab2tab1 = new ENDF_TAB2(tab2tab1Header);
        tab2tab1.addInterpolationRange(NEP, LEP);

        double[] data = records[i].getData();
        for (int j = 0; j < NEP; j++)
          {
            // Each row holds E', a factor f0, then NA/2 (mu, b) pairs. With NA=4, row j=1 starts
            // at offset 6, so E' is data[6], f0 is data[7] and the pairs are data[8] to data[11].
            int offset = (NA + 2) * j;
            double EPj = data[offset];

            ENDF_CONT tab1Header = new ENDF_CONT(0, EPj, 0, 0, 1, NA / 2);
            ENDF_TAB1 tab1 = new ENDF_TAB1(tab1Header);
            // All NA/2 angular points share one range whose scheme is LANG minus 10.
            tab1.addInterpolationRange(NA / 2, LANGminus10);
            double f0 = data[offset + 1];
            for (int k = 0; k < NA / 2; k++)
              {
                double muk = data[offset + 1 + 1 + k * 2];
                double b = data[offset + 1 + 1 + k * 2 + 1];
                // Each tabulated value is multiplied by f0, e.g. b=0.25 with f0=2 gives 0.5.
                double fk = b * f0;
                tab1.addData(muk, fk);
              }

            tab2tab1.addDistribution(tab1);
          }
        tab2tab2tab1.addDistribution(tab2tab1);
      }
    // ENDF_Tabulated1 serves as the function type for the angular tables under E and E'.
    function = new ENDF_Tabulated2(new Variable[] { Variable.E, Variable.E_PRIME, Variable.MU }, tab2tab2tab1, new Class[] { ENDF_Tabulated2.class, janus.format.endf.data.ENDF_Tabulated1.class }, new Object[0]);
    internalRepresentation = "tabulated";
  }

}
