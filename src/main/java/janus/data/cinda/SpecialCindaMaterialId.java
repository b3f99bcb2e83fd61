package janus.data.cinda;

import janus.database.MaterialId;

/**
 *  Composition identifications which are special in that they only occur in the Cinda database.
 */
public class SpecialCindaMaterialId extends MaterialId
{
    public final static long serialVersionUID=5350643909130537284L;
    
    /**
     *  References to a target with many target elements in it.
     */
    public static final MaterialId MANY = new SpecialCindaMaterialId("MANY","Reference with many target elements");

    /**
     *  References to an unseparated fission product mixture.
     */
    public static final MaterialId FPROD = new SpecialCindaMaterialId("FPROD","Unseparated fission products");

    /**
     * The private constructor means MANY and FPROD are the only instances this class creates.
     */
    private String code;
    private String explanation;

    private SpecialCindaMaterialId(String code, String explanation)
	{
	this.code = code;
	this.explanation = explanation;
	}
	
    /**
     * Callers must pass a SpecialCindaMaterialId, or the cast throws ClassCastException.
     */
    public int compareToSameClass(MaterialId id)
	{
	SpecialCindaMaterialId other = (SpecialCindaMaterialId )id;
	return code.compareTo(other.code);
	}
    
    public int getClassOrder()
    	{
    	return 1;
    	}
    
    public String getCode()
	{
	return code;
	}
    
    public String getLongName()
	{
	return explanation;
	}
    
        public int getType()
	{
	return 4;
	}
    
    /**
     * Hashes on the code alone, so the two constants hash by "MANY" and "FPROD".
     */
    public int hashCode()
    	{
    	return code.hashCode();
    	}
    
    public String toShortString()
    	{
	return code;
    	}
    
    public String toString()
	{
	return code;
	}
	
}
