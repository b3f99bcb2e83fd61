package janus.database.cinda;

import janus.data.cinda.SpecialCindaMaterialId;
import janus.database.CompoundMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;

public class Cinda_DatabaseIdConverter {
	
	/**
	 * Cinda Z / A conventions:
	 * 0 and "NY" : many nuclide
	 * 0 and "NAT" : natural substance
	 * 0 and a non numbers : recognized Elements 
	 * 0 and a numbers : unknown elements    
	 * Z and 0 : natural substance made up from elements in Z 
	 * Z and 1 to 9 : characteristic isotope 
	 * Z and 10 to 998 : isotope  (999 : undefined isotope)
	 * @param Z cinda ZNo or ZZo
	 * @param AStr cinda A (as String, used when A
	 * is a text value like "NY")
	 * @return <code>MaterialId</code> instance matching the cinda Z / A pair
	*/
	public static MaterialId ZAtoMaterialId(int Z, String AStr) {
		// The special text codes are checked before parsing and only when Z is 0.
		if (Z==0 && AStr.trim().equalsIgnoreCase("NY")) {
			return (SpecialCindaMaterialId.MANY);
		}  
		if (Z==0 && AStr.trim().equalsIgnoreCase("ROD")) {
			return (SpecialCindaMaterialId.FPROD);
		}  
		if (Z==0 && AStr.trim().equalsIgnoreCase("NAT")) {
			return new NaturalMaterialId(Z);
		}  
		// A non numeric A denotes a compound
		try {
			// A numeric A of 0 means a natural element. Any other A gives an isotope with A-Z
			// neutrons, e.g. Z=26, A=56 gives 30.
			int A =  Integer.parseInt(AStr.trim()); 
			if (A==0) {
				return new NaturalMaterialId(Z);			
			}         
		    	return new IsotopeMaterialId(Z, A-Z, 0);
		} catch (NumberFormatException e) {
			// Any non-numeric A other than NY, ROD or NAT becomes a compound carrying the trimmed text.
			return (new CompoundMaterialId(Z, AStr.trim()));
		}	    
	}

}
