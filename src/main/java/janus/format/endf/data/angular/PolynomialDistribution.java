package janus.format.endf.data.angular;

import janus.data.Variable;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.data.LegendreBase;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB2;
import janus.math.DoubleRange;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.PlotProperty;

import javax.swing.JPanel;

/**
 * Legendre polynomials representation : uses a tabulated2 function family of E
 */

public class PolynomialDistribution extends AbstractAngularDistribution
{
    public static final long serialVersionUID = 5350643909130537284L;
    
/** In case partTotal is not greater than 1, we have a global angular distribution,
  * in other case, we deal with one of the parts
  * (that should be summed...)
 */
public PolynomialDistribution(int partIndex, int partTotal, int LCT, 
	ENDF_TAB2 tab2)
	throws ENDF_Exception
{
	// Only a partTotal above 1 numbers the Id. Otherwise this is the whole distribution.
	super((partTotal > 1?new AbstractAngularDistribution.Id(partIndex):
        new AbstractAngularDistribution.Id()), LCT); 

	// A Legendre basis over mu in [-1, 1] is handed to ENDF_Tabulated2 with the polynomial class
	// below.
	Object[] specificParameters = new Object[2];
	specificParameters[0] = new LegendreBase();
	specificParameters[1] = new DoubleRange(-1.0, 1.0);

	// Work on the evaluated data (not legendre coefficients itself,
	// but back to frequencies !)
	ENDF_CONT cont = 
		new ENDF_CONT(0.0, 0.0, 0, 0, tab2.getINT().length,
			tab2.getDistributions().length);
	ENDF_TAB2 tab2N = new ENDF_TAB2(cont);
	
	for (int i = 0; i < tab2.getINT().length; i++)
	{
		// Interpolation between energies is kept as in the input.
		tab2N.addInterpolationRange(tab2.getNBT()[i],
			tab2.getINT()[i]);
	}
	
	for (int i = 0; i < tab2.getDistributions().length; i++)
	{
		// Every input distribution must be an ENDF_LIST, or a ClassCastException is thrown.
		ENDF_LIST list = (ENDF_LIST)tab2.getDistributions()[i];
		ENDF_CONT contList = 
				new ENDF_CONT(0.0, list.getC2(), 0, 0, list.getData().length +1, 0);
			ENDF_LIST listN = new ENDF_LIST(contList);

		// The l=0 coefficient is 1, so its weight (2*0+1)/2 gives 0.5.
		listN.addData(0.5);
		for (int j = 1; j <= list.getData().length; j++)
		{
		    // Coefficient a_l is weighted by (2l+1)/2. For example, a_1 = 0.3 becomes 1.5*0.3 =
		    // 0.45.
		    listN.addData((2*j+1)/2.0*list.getData()[j-1]);
		}
		
		tab2N.addDistribution(listN);
	}

    distribution = new ENDF_Tabulated2(new Variable[] {Variable.E, Variable.MU}, tab2N, 
        new Class[] { janus.format.endf.data.ENDF_Polynomial.class}, 
	    specificParameters);
    function = distribution;
}
    public PlotProperty getDefaultPlotProperty()
    {
        return new ContinuousPlotProperty();
    }

public JPanel getPropertyEditor()
{
	JPanel editor = new PolynomialDistributionPropertyEditor(this);
    
    return editor;
}

}
