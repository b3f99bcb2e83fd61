package janus.format.endf.data.weighting;

import janus.data.ComputableFunction;
import janus.data.VariableValuesFunctionQuery;
import janus.data.calculus.Integral;
import janus.data.calculus.NonConvergentIntegralException;
import janus.data.calculus.ProductFunction;
import janus.debug.Assertion;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.math.DoubleRange;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * This helper class provides static methods to compute some of requested
 * integrals for weighted cross-section computation.<br>
 */
public class WeightingIntegralHelper {

	/**
	 * Get the value of definite integral of the given function between two 
	 * bounds. The integration is cut at the needed points of the function.
	 * @param function a function
	 * @param query query (needed to get useful discontinuities!)
	 * @param integrationRange range the integration bounds.
	 * @param precision precision needed
	 * @return value of the definite integral of the specified function
	 * @throws NonConvergentIntegralException if the integral computation fails
	 */
	public static double getNonMonotonousFunctionIntegral(
			ComputableFunction function,
			VariableValuesFunctionQuery query,
			DoubleRange integrationRange,
			double precision) throws NonConvergentIntegralException {
		
		
		// Non-empty range check.
		Assertion.verify(!integrationRange.isEmpty(),
				getThisClass().toString()
				+".getNonMonotonousFunctionIntegral : integrationRange is empty !"); 
		
		// A zero-width range integrates to 0 and needs no needed-points lookup.
		if (integrationRange.isPoint())
			return 0;
		
		// Get needed points 
		double[] X=function.getNeededXs(query,integrationRange);
		double xMin=integrationRange.getMin();
		double xMax=integrationRange.getMax();
		// A sorted set both orders the points and drops duplicates, so subranges come out in
		// increasing order with no repeats.
		TreeSet tsXs=new TreeSet();		// ordered set of needed points
		for(int i=0; i<X.length; i++) {
			Assertion.verify(integrationRange.isInRange(X[i]),
					getThisClass().toString()
					+".getNonMonotonousFunctionIntegral : getNeededXs returned point not in specified range !"); 
			tsXs.add(new Double(X[i]));
		}
		// Both bounds are added so the first and last subranges reach the range ends even when
		// they are not needed points.
		tsXs.add(new Double(xMin));	// add extremities to get xMin and xMax values
		tsXs.add(new Double(xMax));
		X=new double[tsXs.size()];
		int j=0;
		Iterator it=tsXs.iterator();	// iterate on ordered set
		while(it.hasNext()) {
			Double d=(Double)it.next();
			X[j++]=d.doubleValue();
		}
		
		// At least two distinct points follow from a non-empty range that is not a single point.
		Assertion.verify(X.length>1,
					getThisClass().toString()
					+".getNonMonotonousFunctionIntegral : less than 2 poins in integration bounds !");

		// += integral for each X[i], X[i+1]
		double result=0;
		for(int i=0; i<X.length-1; i++) {
			// Skip null-width subranges
			if(X[i]!=X[i+1]) {
				// Integrating piece by piece between needed points keeps each piece free of kinks
				// or jumps, which the integrator handles poorly.
				result+=Integral.getValue(function,query,new DoubleRange(X[i],X[i+1]),precision);
			}
		}
		
		// And return the result!
		return result;
	}
	
	/**
	 * Get the value of definite integral of the given spectrum between two bounds. 
	 * The integration is cut at the needed points of the spectrum.
	 * @param spectrum a spectrum
	 * @param query query (needed to get useful discontinuities!)
	 * @param integrationRange range the integration bounds.
	 * @param precision precision needed
	 * @return value of the definite integral of the specified spectrum
	 * @throws NonConvergentIntegralException if the integral computation fails
	 */
	public static double getSpectrumIntegral(
			ENDF_Spectrum spectrum,
			VariableValuesFunctionQuery query,
			DoubleRange integrationRange,
			double precision) throws NonConvergentIntegralException {
		
		// Non-empty range check.
		Assertion.verify(!integrationRange.isEmpty(),
				getThisClass().toString()
				+".getSpectrumIntegral : integrationRange is empty !"); 
			
		double xMin=integrationRange.getMin();
		double xMax=integrationRange.getMax();
		double[] X=spectrum.getNeededXs(query, integrationRange);
		// No discontinuity :
		if(X.length==0) {
			// With no needed points the whole range is integrated at once.
			return Integral.getValue(spectrum, query, new DoubleRange(xMin,xMax), precision);
		}
		int i=0;
		int iMin=0;
		// Every needed point returned is treated as lying within the range; no point is filtered
		// against xMin or xMax here.
		int iMax=X.length-1;
		double result=0;
		// No discontinuity between xMin and xMax
		if(iMax<iMin) {
			return Integral.getValue(spectrum, query, new DoubleRange(xMin,xMax),precision);
		}
		
		// Cut at each needed point: [xMin,X0], then each [Xi,Xi+1], then [Xlast,xMax].
		result+=Integral.getValue(spectrum,query,new DoubleRange(xMin,X[iMin]),precision);
		for(i=iMin; i<iMax; i++) {
			result+=Integral.getValue(spectrum,query,new DoubleRange(X[i],X[i+1]),precision);
		}
		result+=Integral.getValue(spectrum,query,new DoubleRange(X[iMax],xMax),precision);
		return result;
	}
	
	/**
	 * Get the value of definite integral of the product of a spectrum and a section,
	 * between two bounds. 
	 * The integration is cut at the points of the spectrum and the section.
	 * @param spectrum a spectrum
	 * @param query query (needed to get useful discontinuities!)
	 * @param section a section
	 * @param integrationRange range the integration bounds.
	 * @param precision precision needed
	 * @return value of the definite integral of the product of the specified spectrum and
	 * section
	 * @throws NonConvergentIntegralException if the integral computation fails
	 */
	public static double getSpectrumSectionProductIntegral(
			ENDF_Spectrum spectrum,
			VariableValuesFunctionQuery query,
			ENDF_Tabulated1 section,
			DoubleRange integrationRange,
			double precision) throws NonConvergentIntegralException {
		
		// Non-empty range check.
		Assertion.verify(!integrationRange.isEmpty(),
				getThisClass().toString()
				+".getSpectrumSectionProductIntegral : integrationRange is empty !"); 
		
		// Create a product function :
		ComputableFunction[] operands=new ComputableFunction[2];
		operands[0]=spectrum;
		operands[1]=section;
		ProductFunction product=new ProductFunction(operands,1.0);

		// Create a single list of discontinuities
		double[] xSection=section.getX();
		double[] xSpectrum=spectrum.getNeededXs(query, integrationRange);
		TreeSet tsXs=new TreeSet();
		for(int i=0; i<xSection.length; i++) {
			tsXs.add(new Double(xSection[i]));
		}
		for(int i=0; i<xSpectrum.length; i++) {
			tsXs.add(new Double(xSpectrum[i]));
		}
		double[] X=new double[tsXs.size()];
		int j=0;
		Iterator it=tsXs.iterator();
		while(it.hasNext()) {
			Double d=(Double)it.next();
			X[j++]=d.doubleValue();
		}
		
		// Get indices of discontinuities in range
		int i=0;
		double xMin=integrationRange.getMin();
		while(i<X.length && X[i]<xMin) {
			i++;
		}
		// A point equal to xMin is skipped so the first subrange does not have zero width.
		if(i<X.length && X[i]==xMin) i++;
		int iMin=i;
		double xMax=integrationRange.getMax();
		while(i<X.length && X[i]<xMax) {
			i++;
		}
		// i is stepped back to the last point strictly below xMax, so the last subrange never has
		// zero width.
		i--;
		int iMax=i;
		
		double result=0;
		// No discontinuity :
		if(iMax<iMin) {
			// No cut point strictly inside the range: one integral over the whole range.
			return Integral.getValue(product,query,new DoubleRange(xMin,xMax),precision);
		}
		
		// First subrange
		result+=Integral.getValue(product,query,new DoubleRange(xMin,X[iMin]),precision);
		// Intermediate subranges
		for(i=iMin; i<iMax; i++) {
			result+=Integral.getValue(product,query,new DoubleRange(X[i],X[i+1]),precision);
		}
		// Last subrange
		result+=Integral.getValue(product,query,new DoubleRange(X[iMax],xMax),precision);
		return result;
	}

	private static Class getThisClass() {
		try {
			// A missing class here means the class itself did not load, so it is rethrown as an
			// error rather than a checked exception.
			return Class.forName("janus.format.endf.data.weighting.WeightingIntegralHelper");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
