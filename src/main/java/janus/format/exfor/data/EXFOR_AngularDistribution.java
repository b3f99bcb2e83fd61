/*
 * Presents an EXFOR_Function as an angular distribution that can be drawn as a plot and listed as
 * a table. The y unit is fixed at construction: inverse radians for absolute data, dimensionless
 * when the function is a cross-section ratio or a relative cross section. Plots and tables are
 * built by the wrapped function itself; this class supplies the axis preferences, the column
 * variables and a property editor panel.
 */
package janus.format.exfor.data;

import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.AngularDistribution;
import janus.format.exfor.EXFOR_Exception;
import janus.math.units.SIUnit;
import janus.math.units.Unit;
import janus.view.RenderingDataParameters;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.PonctualPlotProperty;
import janus.view.plot.ScaleType;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

public class EXFOR_AngularDistribution extends AngularDistribution implements PlotProducer, TableProducer
{
    public static final long serialVersionUID = 5350643909130537284L;
    
    public static class Id extends DataLeafId
    {
    	public static final long serialVersionUID = 5350643909130537284L;

        /**
         * True for PlotProducer, TableProducer or any other type EXFOR_AngularDistribution can be
         * assigned to.
         */
        public boolean isProducer(final Class producerInterface)
        {
            return (producerInterface.isAssignableFrom(EXFOR_AngularDistribution.class));
        }

	/**
	 * Every Id equals every other Id, so the new Id each instance is built with matches the shared
	 * ID constant.
	 */
	public boolean equals(final Object o)
	{	if (o == this) return true;
		if (!(o instanceof Id)) return false;
		final Id oId = (Id) o;
		return true;
	}
	
        public String toString() {return "Cross section";}

    }

    public static final EXFOR_AngularDistribution.Id ID = new EXFOR_AngularDistribution.Id();

    public EXFOR_AngularDistribution(final EXFOR_Function exforfunction) throws EXFOR_Exception
    {
        // Example: a function that is neither a ratio nor relative gets RADIAN to the power -1; if
        // either test is true the unit is DIMENSIONLESS.
        super(new Id(), (!exforfunction.isCrossSectionRatio() && !exforfunction.isRelativeCrossSection()) ? SIUnit.RADIAN.pow(-1) : Unit.DIMENSIONLESS);
        // getPlot, getTable and the property editor cast function back to EXFOR_Function, which
        // holds only because of this assignment.
        this.function = exforfunction;
    }

    public PlotProperty getDefaultPlotProperty() {return new PonctualPlotProperty(true,true);}

    public Plot getPlot(final PlottingPlotterParameters plotterParams, final PlottingDataParameters dataParams) {return ((EXFOR_Function) function).getPlot(plotterParams,dataParams);}

    public PlotType getPlotTypeNeeded()
    {
        // The angle is preferred on x and the normalisation coefficient is barred from x; a linear
        // x axis is plotted against a logarithmic y axis, with square-root mode off.
        final PlotType result = new PlotType(function.getVariables(), yUnit);
        result.setPreferedXVariable(Variable.ANG);
        result.setXAxisProhibitedVariable(Variable.NORMALISATION_COEFF);
        result.setTitle("Angular distributions");
        result.setSqrtModeAllowed(false);
        result.setXScaleType(ScaleType.LIN_SCALE);
        result.setYScaleType(ScaleType.LOG_SCALE);
        return result;
    }

    public JPanel getPropertyEditor()
    {
        final JPanel editor = new EXFOR_AngularDistributionPropertyEditor(this);
        return editor;
    }

    public Table getTable(final TablingTablerParameters tablerParams,final TablingDataParameters dataParams)
    {
        final Variable[] variables = function.getVariables();
        final EXFOR_Function exforFunction = (EXFOR_Function) function;
        String energyName = null;
        String excitationName = null;
        String angleName = null;

        // Each variable is matched to a column name; E_PRIME, E_LEVEL, Q_VALUE and EXCITATION_E
        // all write excitationName, so the last one in the array wins, and a name stays null when
        // no variable matches it.
        for (int i=0;i<variables.length;i++)
        {
            final Variable v = variables[i];
            if (v.equals(Variable.E)) energyName = v.getSymbol();
	          if (v.equals(Variable.E_PRIME)) excitationName = v.getSymbol();
	          if (v.equals(Variable.E_LEVEL)) excitationName = v.getSymbol();
	          if (v.equals(Variable.Q_VALUE)) excitationName = v.getSymbol();
	          if (v.equals(Variable.EXCITATION_E)) excitationName = v.getSymbol();
	          if (v.equals(Variable.ANG)) angleName = v.getSymbol();
        }
        return exforFunction.getTable(energyName,excitationName,angleName,yUnit.getSymbol());
    }

    public TableType getTableTypeNeeded()
    {
        final TableType result = new TableType(function.getVariables(), false);
        result.setTitle("Angular distributions");
        return result;
    }

    public double getVariablePreferredValue(RenderingDataParameters dataParams,Variable requestedVariable)
    {
      // The normalisation coefficient defaults to 1.0; every other variable takes a value chosen
      // from those available for the data parameters.
      if (requestedVariable.equals(Variable.NORMALISATION_COEFF)) return 1.0;
      else return getVariableAvailableValues(dataParams,requestedVariable).chooseAValue();
    }
}
