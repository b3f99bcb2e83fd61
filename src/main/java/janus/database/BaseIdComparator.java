/*
 * Orders BaseIds first by the name of their concrete class, then, within the same class, by the
 * ids' own compareTo.
 */
package janus.database;

import java.util.Comparator;

public class BaseIdComparator
	implements Comparator
{
	public BaseIdComparator()
	{
	}

	
	public static int compare(BaseId id1, BaseId id2)
	{
		String class1 = id1.getClass().getName();
		String class2 = id2.getClass().getName();
		
		// If the two are from the same class, use the same comparator
		if(class1.compareTo(class2) == 0)
		{
			// Only ids of the same class reach compareTo, so each subclass compares against its
			// own kind.
			return id1.compareTo(id2);
		}
		
		return class1.compareTo(class2);
	}
	
	
	public int compare(Object o1, Object o2)
	{
		BaseId id1 = (BaseId)o1;
		BaseId id2 = (BaseId)o2;
		
		return compare(id1,id2);
	}


	public boolean equals(Object obj)
	{
		return super.equals(obj);
	}

}
