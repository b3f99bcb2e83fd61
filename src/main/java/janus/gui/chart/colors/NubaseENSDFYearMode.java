package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;
import janus.database.minimaterials.NubaseMiniMaterialState;
import janus.tools.ColorToolbox;

import java.awt.Color;

/**
 * Colors a state by its ENSDF archival year. There is one row per year, then a "Not archived" row
 * and a no-state row.
 */
public class NubaseENSDFYearMode extends ColorCodeTableModel {

	
	// archival years 1982 to 2003 get a gradient from blue to green,
	// followed by one row for not archived and one row for no state
	private final static Color colorOldest= new Color( 0, 0, 255);	
	private final static Color colorNewest= new Color( 0, 255, 0);	
	private Color colorNotArchived=Color.white;
	
	
	private java.awt.Color[] colors =null;
	private java.lang.Boolean[] masks =null;
	private final static int yearOldest=1982;
	private final static int yearNewest=2003;
	

	private  String[] descs =null;

	public NubaseENSDFYearMode() {
		super();

		// number of table rows = #years + not archived + no state
		int nbRows=(yearNewest -yearOldest+1) + 1 + 1;
		 
		// create arrays
		descs = new String[nbRows];
		masks = new Boolean[nbRows];
		colors = new Color[nbRows];
				 		
		//fill in
		int i=0;
		for (int y=yearOldest ; y<= yearNewest ; y++ ) {
			descs[i]=Integer.toString(y);
			masks[i]=Boolean.TRUE;
			// Each year's color is interpolated between colorOldest at 1982 and colorNewest at
			// 2003.
			colors[i]=ColorToolbox.rgbGradient(yearOldest,colorOldest,yearNewest,colorNewest,y);
			i++;
		}
			
		//not archived color 
		descs[i]="Not archived";
		masks[i]=Boolean.TRUE;
		colors[i]=colorNotArchived;
		i++;
			
			
		//no state color
		descs[i]=noStateString;
		masks[i]=Boolean.TRUE;
		colors[i]=noStateColor;
		i++;
		
	}
	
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
	    	if (miniMatState==null) {
	    		// check if a color is defined for no state
				int index=colors.length-1;
				return (masks[index].booleanValue() )?colors[index]: null;

		    } else if ( (miniMatState instanceof NubaseMiniMaterialState) != true ) {
				throw new java.lang.IllegalArgumentException("incompatible mini material type");
	    	}else {
	    		NubaseMiniMaterialState matState=(NubaseMiniMaterialState) miniMatState;

	    		
	    		// negative years mean not archived
	    		if ( matState.getEnsdfArchivalYear() <0 ) {
		    		// colors.length - 2 = 22, the "Not archived" row.
		    		int colorIndex =colors.length-2;
					return (masks[colorIndex].booleanValue() )?colors[colorIndex]: null;	    			
	    		}
				
	    		int year=matState.getEnsdfArchivalYear();
	    		// map years 1982-2003 to rows 0-21, clamping years outside that range
	    		int index=0;
	    		// Years are clamped: 1975 maps to row 0, 2010 to row 21, and 1995 to 1995 - 1982 =
	    		// 13. The literals 2003 and 21 must change together with yearNewest.
	    		if (year<yearOldest) {
	    			index=0;
	    		}else if ( year >2003) {
	    			index=21;
	    		}else {
	    			index=year-yearOldest;
	    		} 

	    		
				return (masks[index].booleanValue() )?colors[index]: null;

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
		// Only the color and mask columns are stored. Writing to column 2 is ignored, but an
		// update event is still fired.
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
		return "ENSDF ARCHIV. YEAR";
	}
	    
}
