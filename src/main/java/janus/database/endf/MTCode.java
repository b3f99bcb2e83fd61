package janus.database.endf;

import janus.data.IntCode;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * MTCode is an identification for a MT code in the ENDF format
 */

public class MTCode implements Serializable, Comparable, IntCode
{
	public static final long serialVersionUID = 5350643909130537284L;
	/**
	 * Loaded once at class initialization. If the "mt" bundle cannot be found, getBundle throws
	 * and the class fails to initialize.
	 */
	private static ResourceBundle MTStrings = ResourceBundle.getBundle("mt");

	private int mt; // ENDF MT index

	public MTCode(int mt)
	{
		this.mt = mt;
	};

	public int compareTo(Object o)
	{
		// Only another MTCode can be compared; any other type throws ClassCastException.
		MTCode other = (MTCode) o;
		return mt - other.mt;
	}

	public int getMt()
	{
		return mt;
	}

	/**
	* Returns description of a ENDF MT code.
	*
	* @param MT Value of the MT number.
	* @return String Description of the reaction, or null if unknown.
	*/
	public static String getMTDescription(int MT)
	{
		// Keys have the form "mt<number>.text", e.g. MT 102 looks up "mt102.text".
		String key = new StringBuffer().append("mt").append(Integer.toString(MT)).append(".text").toString();
		try
		{
			return MTStrings.getString(key);
		} catch (MissingResourceException e)
		{
			return null;
		}
	}

	public int intValue()
	{
		return mt;
	}

	/**
	 * Returns true if the ENDF reaction is rarely used, for example (unassigned ...), or (not allowed ...)
	 */
	public boolean isRarelyUsed()
	{
		// An MT with no description in the bundle also counts as rarely used.
		String mtDescription = getMTDescription(mt);
		if (mtDescription == null)
			return true;
		if (mtDescription.startsWith("(not allowed"))
			return true;
		if (mtDescription.startsWith("(unassigned"))
			return true;
		return false;
	}

	public String toListString()
	{
		StringBuffer result = new StringBuffer();
		result.append("MT=");
		result.append(Integer.toString(mt));
		String description = getMTDescription(mt);
		if (description != null)
		{
			result.append(" : ");
			result.append(description);
		};
		return result.toString();
	}

	public String toListTooltip()
	{
		return null;
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer();
		result.append("MT=");
		result.append(Integer.toString(mt));
		return result.toString();
	}

	public String toTableString()
	{
		return Integer.toString(mt);
	}

	public String toTableTooltip()
	{
		return getMTDescription(mt);
	}
}
