/*
 * Wraps a TAB1 record as a dimensionless tabulated function of energy E and exposes it to the plot
 * and table views. The constructor stores the same ENDF_Tabulated1 object both in yield and in the
 * inherited function field, so inherited code and these methods read one tabulation. Plot and
 * table output delegate to that tabulation. isSimple detects a constant yield, ignoring a repeated
 * first or last abscissa, and getSimpleValue returns that constant. Call getSimpleValue only when
 * isSimple is true, because otherwise it throws.
 */
package janus.format.endf.data.energyangledistrib;

import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.units.Unit;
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

import org.apache.log4j.Logger;

public class ProductYield extends DataFunctionStored
implements PlotProducer, TableProducer
{

	public static final long serialVersionUID = 5350643909130537284L ;		
	
	/**
	 * Used only to log a simple yield whose first abscissa is repeated.
	 */
	private static final Logger logger = Logger.getLogger(ProductYield.class) ;
	
	//============================================================
	public static class Id extends DataLeafId
	{
		public static final long serialVersionUID = 5350643909130537284L ;		
	
		public boolean isProducer(Class producerInterface)
		{
			return (producerInterface.isAssignableFrom(ProductYield.class)) ;
		}
		
		/**
		 * Id has no fields, so any two ProductYield.Id instances are equal.
		 */
		public boolean equals(Object o)
		{
			if ( o== this )
				return true ;

			if ( !(o instanceof Id) )
				return false ;

			Id oId = (Id) o ;

			return true ;
		}

		public String toString()
		{
			return "Product yield" ;
		}		

	}

	
	//============================================================

	private ENDF_Tabulated1 yield ; 
	
	//------------------------------------------------------------

	public ProductYield(ENDF_TAB1 tab1)
	{
		// The dimension of the simple producer will be DIMENSIONLESS
		super(new Id(), Unit.DIMENSIONLESS) ;
		
		// The tabulation is a function of the single variable E.
		yield = new ENDF_Tabulated1(new Variable[] { Variable.E }, 
			    														  tab1) ;
		// Sharing the object lets inherited code that reads function, such as getVariables below,
		// see the same data as yield.
		function = yield ;
 	}

	//------------------------------------------------------------


	/**
	 *  Implements interface PlotProducer
	 */
  	public PlotProperty getDefaultPlotProperty()
	{
		return new ContinuousPlotProperty() ;
	}		
	
	//------------------------------------------------------------
	public Plot getPlot(PlottingPlotterParameters plotterParams,
	                    PlottingDataParameters dataParams)
	{
		return yield.getPlot(plotterParams,
								 dataParams) ;
	}								 


	//------------------------------------------------------------
	public PlotType getPlotTypeNeeded()
	{
		// yUnit comes from the superclass constructor, which set it to DIMENSIONLESS.
		PlotType result = new PlotType(function.getVariables(),
		    									 yUnit) ;
		result.setTitle("Product yields") ;

		// Square-root scaling is disallowed for yields, unlike ProductionCrossSection.
		result.setSqrtModeAllowed(false) ;

		// Force LOG_LOG_MODE
		result.setXScaleType(ScaleType.LOG_SCALE) ;
		result.setYScaleType(ScaleType.LOG_SCALE) ;
		
		return result ;
	}

	//------------------------------------------------------------
	/**
	 * No property editor for the product yield.
	 */
	public JPanel getPropertyEditor()
	{
		// Callers receive null and must handle the absence of an editor.
		return null ;
	}		

   //-------------------------------------------------------------
   public double getSimpleValue()
   { 
     // Guard so that a non-constant yield is never reduced to one number.
     if (!isSimple())
     {
       throw new RuntimeException(getClass() + ".getSimpleValue whereas not isSimple !") ;                                          
     }
     
     double[] X = yield.getX() ;
		// Needs at least two abscissas. Example: X = {1, 1, 20}, Y = {0, 2, 2} gives
		// firstMeaningful 1, so the result is 2 rather than the leading 0.
		int firstMeaningful = (X[0] == X[1]) ? 1 : 0 ;
		if (firstMeaningful > 0)
		{
			// The full tabulation is logged only when the repeated first abscissa was skipped.
			logger.info("Simple ProductYield : " + yield.toString()) ;
		}
     
     return yield.getY()[firstMeaningful] ;
   }

	//------------------------------------------------------------
	/**
	 *  Implements interface TableProducer
	 */
  	public Table getTable(TablingTablerParameters tablerParams,
   	                    TablingDataParameters dataParams)
	{
		String[] headers = { "E", "p(E)" } ;
		
		// The headers assume the tabulation yields two columns per row, energy and yield.
		Object[][] cells = yield.getTableCells() ;

		return new Table(headers, cells) ;
	}		
	
	//------------------------------------------------------------
	public TableType getTableTypeNeeded()
	{
		TableType result = new TableType(Variable.E, false) ;
		
		result.setTitle("Product yield") ;

		return result ;
		
	}								 

	//------------------------------------------------------------
	/**
	 * Many times the product yield is a trivial function returning one in the whole energy range
	 */
	public boolean isSimple()
	{
		double[] X = yield.getX() ;
		// Repeated end abscissas are excluded from the check. Example: X = {1, 1, 5, 5}, Y = {0,
		// 3, 3, 0} gives first 1 and last 2, and since Y[1] and Y[2] are both 3 the yield counts
		// as simple.
		int firstMeaningful = (X[0] == X[1]) ? 1 : 0 ;
		int lastMeaningful = (X[X.length - 1] == X[X.length - 2]) ? X.length - 2 : X.length - 1 ;
		
		boolean isSimple = true ;
		// Each value in the trimmed range is compared by exact double equality to the first
		// meaningful value, and the method returns at the first difference.
		for (int i = firstMeaningful ; i <= lastMeaningful ; i++)
		{
			if (yield.getY()[i] != yield.getY()[firstMeaningful])
			return false ;
		}
		
		return true ;
	}

	//------------------------------------------------------------
	public String toString()
	{
		return "Product yield" ;
	}
	
}
