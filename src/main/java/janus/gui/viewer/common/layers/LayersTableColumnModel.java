package janus.gui.viewer.common.layers;

import janus.data.Variable;
import janus.gui.viewer.common.ViewerEvent;
import janus.gui.viewer.common.ViewerListener;
import janus.tools.ExtendedTableColumnModel;

import javax.swing.table.TableColumn;

/**
 * Specialisation of the ExtendedTableColumnModel for the JTable of the ViewerPanel class.
 * @see janus.tools.ExtendedTableColumnModel
 *
 */
public class LayersTableColumnModel extends ExtendedTableColumnModel implements ViewerListener {

  // Methods -----------------------
	
	public void onViewerEvent(ViewerEvent e) {
    int type = e.getType();
    switch(type) {
    case ViewerEvent.AXIS_VARIABLES_CHANGED :
    	// Any other event type is ignored.
    	setAxisVariables(e.getVariablesArray());
    	break;
    }
	}

	/**
	 * (Re)sets the variables that are currently 
	 * on the axis of the current viewer.
	 * <p>This method updates the clean column list.
	 * @param axisVariables the variables of the viewer axis.
	 */
	void setAxisVariables(Variable[] axisVariables) {
		
		/*
		Initialisation: the complete list of columns will be restored, and then the variables on the axis 
		will be set not visible. Note that the order of the remaining columns is preserved.
		*/
		setAllColumnsVisible();
		
		// Every column is made visible first, so a variable that has left the axis reappears and
		// only the current axis variables are hidden.
		for (int i = 0; i < axisVariables.length; i++) {
			// Each axis variable has to have a column; the lookup result is used as is.
			int index = getColumnIndex(axisVariables[i]);
			TableColumn tc = getColumn(index);
			setColumnVisible(tc, false);
		}
	} 

  
}
