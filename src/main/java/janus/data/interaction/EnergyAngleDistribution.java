package janus.data.interaction;

import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.math.units.NuclearUnit;
import janus.math.units.SIUnit;
import janus.math.units.Unit;

/**
 * Base for simple energy angle distributions.
 *
 * 
 * @see EnergyDistribution
 */
public abstract class EnergyAngleDistribution extends DataFunctionStored
{
    /**
     * Same serial version as the other classes here; it must be kept or changed together with the
     * serialized fields of this class.
     */
    public static final long serialVersionUID = 5350643909130537284L;


    /**
     * Names of the variables, in the order required to create the variables in 
     * subclasses constructors.
     */
    public static final String[] variablesNames = new String[]{"E", "E'", "Ang"};


    /**
     * Constructor with default unit of y values.
     *
     * @param id the identifier of the data, or null if not in the catalog
     * @see janus.math.units.NuclearUnit#ELECTRONVOLT
     * @see janus.math.units.SIUnit#RADIAN
     */
    public EnergyAngleDistribution(DataLeafId id)
    { super(id, NuclearUnit.ELECTRONVOLT.pow(-1).multiply(SIUnit.RADIAN.pow(-1))); }


    /**
     * Default constructor with  y values unit.
     *
     * @param id the identifier of the data, or null if not in the catalog
     * @param yUnit the units for y values
     */
    public EnergyAngleDistribution(DataLeafId id, Unit yUnit)
    { super(id, yUnit); }


}
