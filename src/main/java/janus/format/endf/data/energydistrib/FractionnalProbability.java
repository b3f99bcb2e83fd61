/*
 * Wraps a tabulated probability p(E) as a dimensionless stored data function and exposes it to the
 * plotting and table views. The same table serves as the inherited evaluation function, the plot
 * source and the table cells. isConstant and getConstantValue read the Y values while skipping a
 * duplicated first or last E, where the table opens or closes with a jump.
 */
package janus.format.endf.data.energydistrib;

import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.units.Unit;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.table.TableProducer;

import javax.swing.JPanel;

/**
 *  Fractionnal probability p(E), tabulated against E.
 *  
 */
public class FractionnalProbability extends DataFunctionStored implements PlotProducer, TableProducer
{
	public static final long serialVersionUID = 5350643909130537284L;
	/**
	 * Identifies this kind of data; any two Id instances compare equal, so the shared ID and the
	 * one made in the constructor are interchangeable.
	 */
	public static class Id extends DataLeafId
	{
		public Id()
		{
			// nothing to do
		}
		/**
		 * Answers true for any interface that FractionnalProbability implements, such as
		 * PlotProducer and TableProducer.
		 */
		public boolean isProducer(final Class producerInterface)
		{
			if (producerInterface.isAssignableFrom(FractionnalProbability.class))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	
		
		public boolean equals(final Object o)
		{
			if (o == this) return true;
			if (!(o instanceof Id)) return false;
			Id oId = (Id)o;
			return true;
		}
		
		
		public String toString() {return "Fractionnal probability";}
		public static final long serialVersionUID = 5350643909130537284L;
	}
	public static final Id ID = new Id();;
	
	
	private ENDF_Tabulated1 fractionnalProbability;
	
	
	public FractionnalProbability(ENDF_TAB1 tab1)
	{
		super(new Id(),Unit.DIMENSIONLESS);
		fractionnalProbability = new ENDF_Tabulated1(new Variable[] {Variable.E},tab1);
		// Installing the table as the inherited function lets the base class evaluate p(E) and
		// lets getPlotTypeNeeded read its variables.
		function = fractionnalProbability;
	}
	
	/**
	 * Requires isConstant to be true, otherwise it throws a RuntimeException. With a leading
	 * duplicate E the value at index 1 is returned, since index 0 is the value before the opening
	 * jump.
	 */
	public double getConstantValue() 
	{
		if (!isConstant()) throw new RuntimeException(getClass()+".getConstantValue whereas not isConstant !");
		double[] X = fractionnalProbability.getX();
		if (X.length == 1)
		{
			return fractionnalProbability.getY()[0];
		}
		else
		{
			boolean isSimple = (X[0] == X[1]);
			int firstMeaningful = isSimple?1:0;
			return fractionnalProbability.getY()[firstMeaningful];
		}
	}
	public PlotProperty getDefaultPlotProperty() {return new janus.view.plot.ContinuousPlotProperty();}
	public ENDF_Tabulated1 getFractionnalProbability() {return fractionnalProbability;}
	public janus.view.plot.Plot getPlot(janus.view.plot.PlottingPlotterParameters plotterParams,janus.view.plot.PlottingDataParameters dataParams)
	{
		return fractionnalProbability.getPlot(plotterParams,dataParams);
	}
	public janus.view.plot.PlotType getPlotTypeNeeded()
	{
		janus.view.plot.PlotType pt = new janus.view.plot.PlotType(function.getVariables(),yUnit);
		pt.setTitle("Fractionnal probabilities");
		pt.setSqrtModeAllowed(false);
		// E is drawn on a logarithmic axis and p(E) on a linear one, with square-root mode turned
		// off.
		pt.setXScaleType(janus.view.plot.ScaleType.LOG_SCALE);
		pt.setYScaleType(janus.view.plot.ScaleType.LIN_SCALE);
		return pt;
	}
	public JPanel getPropertyEditor() {return null;}
	public janus.view.table.Table getTable(janus.view.table.TablingTablerParameters tablerParams,janus.view.table.TablingDataParameters dataParams)
	{
		String[] headers = {"E","p(E)"};
		Object[][] cells = fractionnalProbability.getTableCells();
		return new janus.view.table.Table(headers,cells);
	}
	public janus.view.table.TableType getTableTypeNeeded()
	{
		janus.view.table.TableType tt = new janus.view.table.TableType(Variable.E,false);
		tt.setTitle("Fractionnal probabilities");
		return tt;
	}	
	/**
	 * A single-point table counts as constant. Otherwise every Y from the first to the last
	 * meaningful point is compared with the first one. Example: X = {1, 1, 5, 10, 10} and Y = {0,
	 * 0.3, 0.3, 0.3, 0.7} check indices 1 to 3, which are all 0.3, so the result is true and
	 * getConstantValue returns 0.3.
	 */
	public boolean isConstant() 
	{
		double[] X = fractionnalProbability.getX();
		if (X.length == 1)
		{
			return true;
		}
		else
		{
			boolean isSimple = (X[0] == X[1]);
			int firstMeaningful = isSimple?1:0;
			int lastMeaningful = (X[X.length - 1] == X[X.length - 2])?(X.length - 2):(X.length - 1);
			for (int i = firstMeaningful; i <= lastMeaningful; i++) 
			{
				if (fractionnalProbability.getY()[i] != fractionnalProbability.getY()[firstMeaningful]) return false;
			}
			return true;
		}
	}
}
