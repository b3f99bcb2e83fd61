/*
 * Helpers that accept null, through which the data classes send every comparison, equality, hash
 * and text call. Each method is static and synchronized on the Utils class, so calls from
 * different threads run one at a time.
 */
package janus.data.cinda;

public class Utils
{
	/**
	 * A null first argument sorts first, and two nulls tie. A DataClass or other Comparable uses
	 * its own compareTo, and anything else gives 1. A String or Integer first argument with a null
	 * second argument throws NullPointerException.
	 */
	static public final synchronized int compare ( Object object1, Object object2 )
	{
		if (object1 == null)
		{
			if (object2 == null)
			{
				return 0;
			}
			else
			{
				return -1;
			}
		}
		else if (object1 instanceof DataClass)
		{
			return ((DataClass)object1).compareTo(object2);
		}
		else if (object1 instanceof Comparable)
		{
			return ((Comparable)object1).compareTo(object2);
		}
		else
		{
			return 1;
		}
	}

	/**
	 * Two nulls are equal, and null against a non-null value is not. Otherwise the first
	 * argument's equals decides.
	 */
	static public final synchronized boolean equals ( Object object1, Object object2 )
	{
		if (object1 == null)
		{
			if (object2 == null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (object1 instanceof DataClass)
		{
			return ((DataClass)object1).equals(object2);
		}
		else
		{
			return object1.equals(object2);
		}
	}

	/**
	 * Null hashes to 0, which lets callers add slot hashes without checking for null.
	 */
	static public final synchronized int hashCode ( Object object )
	{
		if (object != null)
		{
			if (object instanceof DataClass)
			{
				return ((DataClass)object).hashCode();
			}
			else
			{
				return object.hashCode();
			}
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Null yields null rather than text, so callers that append the result get the text null.
	 */
	static public final synchronized String toString ( Object object )
	{
		if (object != null)
		{
			if (object instanceof DataClass)
			{
				return ((DataClass)object).toString();
			}
			else
			{
				return object.toString();
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * A value that is not a DataClass falls back to its toString, here and in toTooltip alike.
	 */
	static public final synchronized String toTable ( Object object )
	{
		if (object != null)
		{
			if (object instanceof DataClass)
			{
				return ((DataClass)object).toTable();
			}
			else
			{
				return object.toString();
			}
		}
		else
		{
			return null;
		}
	}

	static public final synchronized String toTooltip ( Object object )
	{
		if (object != null)
		{
			if (object instanceof DataClass)
			{
				return ((DataClass)object).toTooltip();
			}
			else
			{
				return object.toString();
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Private, so no instances can be created.
	 */
	private Utils()
	{
	}
}
