/*
 * A menu item labelled with a connection id's text that keeps the id for the click handler.
 */
package janus.gui.chart;

import janus.connection.JanisConnectionId;

import javax.swing.JMenuItem;

public class BasesRecentMenuItem extends JMenuItem {
	private JanisConnectionId connectionId = null; 
/**
 * @param connectionId the connection shown by this item
 */
public BasesRecentMenuItem(JanisConnectionId connectionId) {
	// A null id throws here, before it is stored.
	super(connectionId.toString());
	this.connectionId = connectionId;
}
public JanisConnectionId getConnectionId() {
	return connectionId;
}
}
