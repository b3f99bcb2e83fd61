package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;
import janus.database.minimaterials.NubaseMiniMaterialState;

import java.awt.Color;

/**
 * Ten rows: eight half-life bands, then "Unknown" and no state. colors, masks and descs must keep
 * this same length and order.
 */
public class NubaseHalfLifeMode extends ColorCodeTableModel {

	
	java.awt.Color[] colors =
		{
			new Color(200,100,0),
			java.awt.Color.red, 
			java.awt.Color.orange,
			java.awt.Color.yellow, 
			java.awt.Color.green,
			java.awt.Color.blue, 
			java.awt.Color.magenta,
			java.awt.Color.black ,
			java.awt.Color.white ,
			noStateColor
		};

	java.lang.Boolean[] masks =
		{
			java.lang.Boolean.TRUE,
			java.lang.Boolean.TRUE, 
			java.lang.Boolean.TRUE,
			java.lang.Boolean.TRUE, 
			java.lang.Boolean.TRUE,
			java.lang.Boolean.TRUE, 
			java.lang.Boolean.TRUE,
			java.lang.Boolean.TRUE, 
			java.lang.Boolean.TRUE,
			java.lang.Boolean.TRUE 
		};

	//millisecond , second , two minutes , hour, day, year , billion years (in seconds)
	double[] bounds =
		{
			0.001,
			1.,
			60.0 * 2.0,
			3600.0 ,
			24.0 * 3600.0,
			3.15569259747E07,
			3.15569259747E16 };

	String[] descs =
		{
			"         T < 1ms   ",
			" 1ms  <= T < 1s    ",
			" 1s   <= T < 2min  ",
			" 2min <= T < 1h    ",
			" 1h   <= T < 1d    ",
			" 1d   <= T < 1y    ",
			" 1y   <= T < 1Gy   ",
			" 1Gy  <= T         ",
			" Unknown",
			noStateString
	};

	/**
	 * number of table rows
	 */
	public int getRowCount() {
		return masks.length;
	}

	/**
	 * color for a mini material state, or null if the mask of its row is off
	 */
	public java.awt.Color getStateColor(MiniMaterialState miniMatState) {
	    	
	    	// no state: use the last color if its mask is on
	    	if (miniMatState==null) {
				return (masks[colors.length-1].booleanValue() )?colors[colors.length-1]: null;
	    	} else if ( (miniMatState instanceof NubaseMiniMaterialState) != true ) {
				throw new java.lang.IllegalArgumentException("incompatible mini material type");
	    	}else {
	    		NubaseMiniMaterialState matState=(NubaseMiniMaterialState) miniMatState;
	    		
	    		// search for matching color  box
	    		// use -1 as magic number for 'none'
	    		int index=-1;
	    		
				// A null or NaN half-life takes masks.length - 2 = row 8, "Unknown".
				if (matState.getHalfLife() == null || Double.isNaN(matState.getHalfLife().doubleValue())) {
		    		index=masks.length-2;					
					return (masks[index].booleanValue() )?colors[index]: null;
				}

				//check half life agianst all bounds using those as layers
				double halfLife=matState.getHalfLife().doubleValue();
								
				// lower and upper indexes are boundary conditions that are not idnexed inside boundary array
				if(halfLife < bounds[0] ) {
					index=0;
					return (masks[index].booleanValue() )?colors[index]: null;
				}
								
				// Half-lives of at least one billion years take row bounds.length = 7.
				if(bounds[bounds.length-1] <= halfLife ) {
					index=bounds.length;
					return (masks[index].booleanValue() )?colors[index]: null;
				}
				
				// search for the other array indices
				for (int i=1;i<bounds.length;i++) {
					// Lower bounds are inclusive. For example, T = 30 s satisfies 1 <= 30 < 120,
					// so it gets row 2.
					if (bounds[i-1] <= halfLife && halfLife < bounds[i]) {
						index=i;
						return (masks[index].booleanValue() )?colors[index]: null;
					}
				}

				// Reached only when no comparison holds.
				throw new RuntimeException("cannot find color code");
	    	}

	    }
	    /**
	 * 
	 */
	public Object getValueAt(int row, int col) {
		switch (col) {
			case 0 :
				return colors[row];
			case 1 :
				return masks[row];
			case 2 :
				return descs[row];
			default :
				throw new IllegalArgumentException(" no such column index : " + col);
		}
	}

	/**
	 * 
	 */
	public void setValueAt(Object aValue, int row, int col) {
		switch (col) {
			case 0 :
				colors[row] = (java.awt.Color) aValue;
				break;
			case 1 :
				masks[row] = (Boolean) aValue;
				break;
		}
		fireTableCellUpdated(row, col);
	}

	/**
	 * An identifier for this model
	 */
	public String toString() {
		return "HALF LIFE";
	}
	    
}
