package janus.data.interaction;

import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.math.units.NuclearUnit;
import janus.math.units.Unit;

/**
 * Base for simple cross-sections.
 *
 * 
 * @see EnergyAngleDistribution
 */
public abstract class CrossSection extends DataFunctionStored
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
    public static final String[] variablesNames = new String[]{"E"};



    /**
     * Constructor with default unit of y values.
     *
     * @param id the identifier of the data, or null if not in the catalog
     * @see janus.math.units.NuclearUnit#BARN
     *
     */
    public CrossSection(DataLeafId id)
    { super(id, NuclearUnit.BARN); }


    /**
     * Default constructor with  y values unit.
     *
     * @param id the identifier of the data, or null if not in the catalog
     * @param yUnit the units for y values
     */
    public CrossSection(DataLeafId id, Unit yUnit)
    { super(id, yUnit); }


}
