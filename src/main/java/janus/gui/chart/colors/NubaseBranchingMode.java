package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;
import janus.database.minimaterials.NubaseMiniMaterialState;

import java.awt.Color;

/**
 * Colors rows by the main decay type. A state whose type matches no entry of branchingTypes is
 * drawn white, whatever the masks say. The first matching entry wins.
 */
public class NubaseBranchingMode extends AbstractBranchingMode {
	    
    public java.awt.Color getStateColor(MiniMaterialState miniMatState) {
	    	
	    	// no state: use the last color if its mask is on
	    	if (miniMatState==null) {
				return (masks[colors.length-1].booleanValue() )?colors[colors.length-1]: null;
	    	} else if ( (miniMatState instanceof NubaseMiniMaterialState) != true ) {
				throw new java.lang.IllegalArgumentException("incompatible mini material type");
	    	}else {
	    		NubaseMiniMaterialState matState=(NubaseMiniMaterialState) miniMatState;

	    		
				// look up the main decay type among the branching types
				int branching=matState.getMainDecayType();

				
				//local variable for looping
				int i;
				for (i=0;i<branchingTypes.length;i++) {
					if (branchingTypes[i] == branching  ) {
						// exclude this value if mask is off
						return ( masks[i].booleanValue()) ? colors[i]:null;
					}
				}		 
				
				return java.awt.Color.white;
				
	    	}

	    }
	    
}
