package janus.format.endf.data.weighting;

import janus.math.DoubleRange;

/**
* A fission spectrum.
*/
public class FissionSpectrum
    extends ENDF_SpectrumContinuous
{
/** ---- Data members --------------------------------------------------------------------- */

    public static final long serialVersionUID = 5350643909130537284L;
    private double c;
    private double theta;

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new FissionSpectrum.
* @param definitionRange : The range on which the spectrum is valid;
* @param newC : The c coefficient;
* @param newTheta : The energy corresponding to the temperature of the spectrum.
*/
    public FissionSpectrum (DoubleRange definitionRange,
                             double newC,
                             double newTheta)
    {
        super (definitionRange);
        // c and theta are stored unchecked; this constructor never throws BadSpectrumException.
        c = newC;
        theta = newTheta;
    }

/** ---- Getters -------------------------------------------------------------------------- */

    public double getC(){ return c; }

    /**
     * The name includes c and theta, so it changes after setC or setTheta, while an id built
     * earlier from it keeps the old text.
     */
    public String getName()
    {
        return new StringBuffer ("Fission spectrum (c=").append (Double.toString (c))
               .append (", theta=").append (Double.toString (theta))
               .append (")").toString();
    }

    public double getTheta(){ return theta; }

    /**
     * Y(E) = c * sqrt(E) * exp(-E / theta), peaking at E = theta / 2. Example: c = 1, theta = 1, E
     * = 1 gives exp(-1), about 0.368.
     */
    protected double getY (double E){ return c * Math.sqrt (E) * Math.exp (-E / theta); }

/** ---- Setters -------------------------------------------------------------------------- */

/**
* Set the C parameter of the spectrum.
* @param newC : The new C parameter.
*/
    public void setC (double newC){ c = newC; }

/**
* Set the theta parameter of the spectrum.
* @param newTheta : The new theta parameter.
*/
    public void setTheta (double newTheta){ theta = newTheta; }
}
