package janus.gui.chart;

import java.util.EventListener;

/**
 * Listener for leaf selection in the database tree; combine several with
 * DatabaseTreeEventMulticaster.add.
 */
public interface DatabaseTreeListener extends EventListener 
{
	/**
	 * Срабатывает при выборе листа
	 */
	void leafNodeSelected(DatabaseTreeEvent e);

}
