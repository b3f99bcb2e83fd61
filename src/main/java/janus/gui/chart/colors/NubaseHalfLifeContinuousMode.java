package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;
import janus.database.minimaterials.NubaseMiniMaterialState;
import janus.tools.ColorToolbox;

import java.awt.Color;

public class NubaseHalfLifeContinuousMode extends AbstractHalfLifeContinuousMode {
	    
    public java.awt.Color getStateColor(MiniMaterialState miniMatState) {
	    	
	    	// no state: use the last color if its mask is on
	    	if (miniMatState==null) {
				return (masks[colors.length-1].booleanValue() )?colors[colors.length-1]: null;
	    	} else if ( (miniMatState instanceof NubaseMiniMaterialState) != true ) {
				throw new java.lang.IllegalArgumentException("incompatible mini material type");
	    	}else {
	    		NubaseMiniMaterialState matState=(NubaseMiniMaterialState) miniMatState;
	    		
	    		// use -1 as magic number for 'none'
	    		int index=-1;

	    		
	    		// Main decay type 9 takes the third-to-last row before any half-life check.
	    		if (matState.getMainDecayType() == 9) {
		    		index=colors.length-3;
					return (masks[index].booleanValue() )?colors[index]: null;
	    		}else if ( matState.getHalfLife() == null || matState.getHalfLife().isNaN()) {
		    		index=colors.length-2;					
					return (masks[index].booleanValue() )?colors[index]: null;
	    		}
	    		
				//lower limit result to minimum
	    		double halfLife=matState.getHalfLife().doubleValue();
				if(halfLife < minBound ) {
					index=0;
					return (masks[index].booleanValue() )?colors[index]: null;
				}
				
				//check upper limit result to overflow
				if(halfLife > maxBound ) {
					index=3;
					return (masks[index].booleanValue() )?colors[index]: null;

				}

				// return gradient for everything between and check masks for their use
				if (!masks[1]) return null;
				if (!masks[2]) return null;

				
				// Interpolation is on a log scale. For example, with bounds 1 and 100 a half-life
				// of 10 gets the midpoint between colors[1] and colors[2].
				return ColorToolbox.rgbGradient( 
						Math.log(minBound),colors[1],
						Math.log(maxBound),colors[2],
						Math.log(halfLife));		
				
				
	    	}

	    }
	    
}
