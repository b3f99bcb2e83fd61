/*
 * Abstract data leaf for one decay spectrum, storing its radiation type code with a normalization
 * factor and an average decay energy, each with its uncertainty. The integer constants name the
 * type codes, and getRadiationName turns a code into display text.
 */
package janus.format.endf.data.decay;

import janus.data.DataLeaf;
import janus.data.DataLeafId;

public abstract class DecaySpectrum extends DataLeaf
{
public static final long serialVersionUID = 5350643909130537284L ;
	
	protected double normalizationFactor ;
	protected double deltaNormalizationFactor ;
	protected double averageDecayEnergy ;
	protected double deltaAverageDecayEnergy ;

	/**
	 * No constant has the value 3, so getRadiationName(3) falls through to "STYP=3.0".
	 */
	public static final int GAMMA_RAYS = 0 ;
	public static final int BETA_RAYS = 1 ;
	public static final int EC_RAYS = 2 ;
	// no 3
	public static final int ALPHA_PARTICLES = 4 ;
	public static final int NEUTRONS = 5 ;
	public static final int SPONTANEOUS_FISSION_FRAGMENTS = 6 ;
	public static final int PROTONS = 7 ;
	public static final int DISCRETE_ELECTRONS = 8 ;
	public static final int X_RAYS = 9 ;
	
	/**
	 * Stored from STYP unchanged, even when it matches no constant.
	 */
	protected int decayRadiationType ;
	
	/**
	* Constructor.
	*/
	public DecaySpectrum (DataLeafId id, int STYP, double normalizationFactor, double deltaNormalizationFactor, double averageDecayEnergy, double deltaAverageDecayEnergy)
	{
		super (id) ;
		decayRadiationType = STYP ;
		this.normalizationFactor = normalizationFactor ;
		this.deltaNormalizationFactor = deltaNormalizationFactor ;
		this.averageDecayEnergy = averageDecayEnergy ;
		this.deltaAverageDecayEnergy = deltaAverageDecayEnergy ;
	}
	
	/**
	* Returns the averageDecayEnergy.
	* @return double
	*/
	public double getAverageDecayEnergy()
	{
		return averageDecayEnergy ;
	}

	/**
	* Returns the decayRadiationType.
	* @return int
	*/
	public int getDecayRadiationType()
	{
		return decayRadiationType ;
	}

	/**
	* Returns the deltaAverageDecayEnergy.
	* @return double
	*/
	public double getDeltaAverageDecayEnergy()
	{
		return deltaAverageDecayEnergy ;
	}

	/**
	* Returns the deltaNormalizationFactor.
	* @return double
	*/
	public double getDeltaNormalizationFactor()
	{
		return deltaNormalizationFactor ;
	}

	/**
	* Returns the normalizationFactor.
	* @return double
	*/
	public double getNormalizationFactor()
	{
		return normalizationFactor ;
	}
	
	/**
	* Returns the name of the decay radiation type.
	*/
	public static String getRadiationName (double STYP)
	{
		// fish for complete name
		int intSTYP = ((int) STYP) ;
		// The cast truncates toward zero, so 1.9 is treated as 1 and named Beta-; an unmatched
		// code prints the original double, e.g. 12.0 gives "STYP=12.0".
		switch (intSTYP)
		{
			case GAMMA_RAYS : return "Gamma" ;
			case BETA_RAYS : return "Beta-" ;
			case EC_RAYS : return "Beta+ / E.C." ;
			case ALPHA_PARTICLES : return "Alpha" ;
			case NEUTRONS : return "Neutron" ;
			case SPONTANEOUS_FISSION_FRAGMENTS : return "Spontaneous fission" ;
			case PROTONS : return "Proton" ;
			case DISCRETE_ELECTRONS : return "Electron" ;
			case X_RAYS : return "X-Rays" ;
		}
			
		return "STYP=" + STYP ;
	}
}
