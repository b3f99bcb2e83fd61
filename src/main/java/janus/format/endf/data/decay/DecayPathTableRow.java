/*
 * Holds one row of the text form of a decay path: parent and product, the parent's half-life and
 * the mode's branching ratio, each with an error, and the formatted decay mode.
 */
package janus.format.endf.data.decay;

import janus.database.MaterialId;
import janus.tools.table.Time;

import java.io.Serializable;

public class DecayPathTableRow implements Serializable
{
public static final long serialVersionUID = 5350643909130537284L ;

	private int rowNumber ;
	private MaterialId parent ;
	private MaterialId product ;
	private double halfLife ;
	private double halfLifeError ;
	private double branching ;
	private double branchingError ;
	private String decayMode ;

	public DecayPathTableRow (int rowNumber, MaterialId parent, MaterialId product, double halfLife, double halfLifeError, double branching, double branchingError, String decayMode)
	{
		this.rowNumber = rowNumber ;
		this.parent = parent ;
		this.product = product ;
		this.halfLife = halfLife ;
		this.halfLifeError = halfLifeError ;
		this.branching = branching ;
		this.branchingError = branchingError ;
		this.decayMode = decayMode ;		
	}
	
	/**
	 * Eight headers matching the eight values of getObjects in order; both half-life values are
	 * wrapped in Time there.
	 */
	public String [] getHeaders ()
	{
		return new String [] {"#", "Parent", "Product", "Half-Life", "Half-Life error", "Branching", "Branching error", "Decay mode"} ;
	}
	
	public Object [] getObjects ()
	{
		return new Object [] {new Integer (rowNumber), parent, product, new Time (halfLife), new Time (halfLifeError), new Double (branching), new Double (branchingError), decayMode} ;
	}
	
}
