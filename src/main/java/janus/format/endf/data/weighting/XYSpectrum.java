package janus.format.endf.data.weighting;

import janus.data.Parameters;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.format.endf.data.ENDF_Interpolator;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.BiPoint;
import janus.math.DoubleRange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class represents a specific spectrum, given by an x-y file.
 * It doesn't need a harmonized grid and is implemented like
 * a flat tabulated function.
 */
public class XYSpectrum extends ENDF_Spectrum {

	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger(XYSpectrum.class);

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * ENDF Tabulated1 function.
	 */
	private ENDF_Tabulated1 spectrum;

	/**
	 * Constructor. Read the spectrum file.
	 * Does not check if the point Y(0) is 0 (not enough information to do it).
	 * Set also the definition range.
	 * 
	 * @param fileName file name.
	 * @param interpolator ENDF Interpolator.
	 * @throws BadSpectrumException if an error occurs reading the spectrum.
	 */
	public XYSpectrum(String fileName,ENDF_Interpolator interpolator) throws BadSpectrumException {
		// No variable list is passed to the parent; variables must still be set by the parent,
		// since they are used below to build the tabulated function.
		super(null);
	
		try (LineNumberReader in=new LineNumberReader(new BufferedReader(new FileReader(new File(fileName))))) {
			
			// read x-y data (one "x y" pair per line)
			Vector x=new Vector();
			Vector y=new Vector();
			int NP=0;
			String currentLine=null;
			while( (currentLine=in.readLine()) !=null) {
				currentLine=currentLine.trim();
				// Columns are split at the first space only; tab-separated lines are rejected.
				int separation=currentLine.indexOf(' ');
				if(separation==-1) {
					throw new BadSpectrumException(
						"The file "+fileName+" is not a regular spectrum file. (line "+in.getLineNumber()
						+", missing space to separate X and Y columns)",
						6
					);
				}
				String xString=currentLine.substring(0,separation).trim();
				String yString=currentLine.substring(separation).trim();
				try {
					x.add(Double.valueOf(xString));
				} 
				catch(NumberFormatException nfe) {
					throw new BadSpectrumException(
						"The file "+fileName+" is not a regular spectrum file. (line "+in.getLineNumber()+", X column)",
						6
					);
				}
				try {
					y.add(Double.valueOf(yString));
					// NP counts only lines where both columns parsed; any bad line aborts the
					// whole read.
					NP++;
				} 
				catch(NumberFormatException nfe) {
					throw new BadSpectrumException(
							"The file "+fileName+" is not a regular spectrum file. (line "+in.getLineNumber()+", Y column)",
							6
						);
				}
			}
			ENDF_TAB1 tab1=new ENDF_TAB1(new ENDF_CONT(0,0,0,0,1,NP));
			// One interpolation range covers all points with the given interpolator's code.
			tab1.addInterpolationRange(NP,interpolator.getINTCode());
			for(int i=0; i<NP; i++) {
				tab1.addData( (Double)(x.get(i)), (Double)(y.get(i)) );
			}
			
			// build ENDF_Tabulated1
			spectrum=new ENDF_Tabulated1(variables,tab1);
			
			// set range
			definitionRange=spectrum.getXRange();
		}
		catch(IOException ioe) {
			throw new BadSpectrumException(
				"Unable to open the file \""+fileName+"\".",
				6
			);
		}

	}

	/**
	 * Returns the name of the spectrum.
	 */
	public String getName() {
		return "XY spectrum";
	}

	/**
 	 * Get the X values needed to compute the function Y=f(X),
 	 * from the underlying tabulated function.
 	 * @param query query.<br>
 	 * query.requestedVariable : requested variable of the function
 	 * query.fixedVariablesValues : fixed variables values
 	 * @param xRange range to search X's.
 	 * @return array of X's needed.
 	 */
	public double[] getNeededXs(VariableValuesFunctionQuery query,DoubleRange xRange) {
		return spectrum.getNeededXs(query, xRange);
	}

	/**
 	 * Returns the available values of a variable of the function,
 	 * from the underlying tabulated function.
 	 * @param query query.<br>
 	 * query.requestedVariable : requested variable of the function
 	 * query.fixedVariablesValues : fixed variables values
 	 * @return the available values of a variable of the function
 	 */
	public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
		return spectrum.getVariableAvailableValues(query);
	}

	/**
	 * Returns the value f(x), or NaN outside the definition range.
	 * @param parameters parameters at which function must be evaluated 
	 * @return value
	 */
	public double getY(Parameters parameters) {
		double E=parameters.getValue(variables[0]);
		if(!definitionRange.isInRange(E)) {
			return Double.NaN;
		}
		BiPoint bp=spectrum.getYBiPoint(parameters);
		// At a jump the left-hand value is returned, and a warning is logged.
		if(bp.isDiscontinuity()) {
			// Error message shouldn't append ...
			logger.warn("discontinuity in xy spectrum (for E="+E+")");
		}
		return bp.getYLeft();
	}	

	/**
	 * Returns the y biPoint of a point.
	 * @param parameters parameters at which function must be evaluated. 	
	 * @return y biPoint
	 */
	public BiPoint getYBiPoint(Parameters parameters) {
		return spectrum.getYBiPoint(parameters);
	}

	/**
	 * Returns the array of {@code BiPoints} of an array of points.
	 * @param xValuesDouble array of X coordinate of the points.
	 * @return array of {@code BiPoints}
	 */
	public BiPoint[] getYs(double[] xValuesDouble) {
		return spectrum.getYs(xValuesDouble);
	}
}
