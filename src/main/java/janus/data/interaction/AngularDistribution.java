package janus.data.interaction;

import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.math.units.SIUnit;
import janus.math.units.Unit;

/**
 * Base for  angular distributions.
 *
 * 
 * @see EnergyAngleDistribution
 */
public abstract class AngularDistribution extends DataFunctionStored
{

    /**
     * Every class in these files declares this same serial version, so it does not tell one
     * class's serialized form from another's; change it only when the serialized fields change.
     */
    public static final long serialVersionUID = 5350643909130537284L;


    /**
     * Names of the variables, in the order required to create the variables in 
     * subclasses constructors.
     */
    public static final String[] variablesNames = new String[]{"E", "Ang"};



    /**
     * Constructor with default unit of y values.
     *
     * @param id the identifier of the data, or null if not in the catalog
     * @see janus.math.units.SIUnit#RADIAN
     */
    public AngularDistribution(DataLeafId id)
    { super(id, SIUnit.RADIAN.pow(-1)); }


    /**
     * Default constructor with  y values unit.
     *
     * @param id the identifier of the data, or null if not in the catalog
     * @param yUnit the units for y values
     */
    public AngularDistribution(DataLeafId id, Unit yUnit)
    { super(id, yUnit); }


}
