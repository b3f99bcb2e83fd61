package janus.format.endf.data.weighting;

import janus.math.DoubleRange;
import janus.math.JMath;

/**
* A fusion spectrum.
*/
public class FusionSpectrum
    extends ENDF_SpectrumContinuous
{
/** ---- Data members --------------------------------------------------------------------- */

    public static final long serialVersionUID = 5350643909130537284L;
    private double c;
    private double theta;
    private double sqrtEFus;

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new FusionSpectrum.
* @param definitionRange : The range on which the spectrum is valid;
* @param newC : The c coefficient;
* @param newTheta : The energy corresponding to the temperature of the spectrum, in this type of spectrum
*                   this represents a broading of the typical energy of fusion neutrons;
* @param newEFus : The typical energy of fusion neutron.
*/
    public FusionSpectrum (DoubleRange definitionRange,
                            double newC,
                            double newTheta,
                            double newEFus)
    {
        super (definitionRange);
        // Parameters are stored unchecked; this constructor never throws BadSpectrumException.
        c = newC;
        theta = newTheta;
        // Only the square root of EFus is kept, because getY needs it on every call; getEFus
        // squares it back, equal to the input up to rounding.
        sqrtEFus = Math.sqrt (newEFus);
    }

/** ---- Getters -------------------------------------------------------------------------- */

    public double getC(){ return c; }

    public double getEFus(){ return sqrtEFus * sqrtEFus; }

    public String getName()
    {
        return new StringBuffer ("Fusion spectrum (c=").append (Double.toString (c))
               .append (", theta=").append (Double.toString (theta))
               .append (", EFus").append (Double.toString (JMath.sqr (sqrtEFus)))
               .append (")").toString();
    }

    public double getTheta(){ return theta; }

    /**
     * Gaussian in sqrt(E) centred on sqrt(EFus), with peak value c at E = EFus. Example: EFus = 4,
     * theta = 0.5, E = 9 gives c * exp(-0.5 * 1 / 0.5) = c * exp(-1).
     */
    protected double getY (double E)
    { return c * Math.exp (-0.5 * JMath.sqr (Math.sqrt (E) - sqrtEFus) / theta); }

/** ---- Setters -------------------------------------------------------------------------- */

    public void setC (double newC){ c = newC; }

    public void setEFus (double newEFus){ sqrtEFus = Math.sqrt (newEFus); }

    public void setTheta (double newTheta){ theta = newTheta; }
}
