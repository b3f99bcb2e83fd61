/*
 * Strings manager for the Tabler, passing the read connections unchanged to
 * TabbedComponentStringsManager.
 */
package janus.gui.viewer.table;

import janus.connection.pool.JanisReadConnections;
import janus.gui.module.mframe.TabbedComponentStringsManager;

public class TablerStringsManager extends TabbedComponentStringsManager {
/**
 * @param rConnections janus.connection.pool.JanisReadConnections
 */
public TablerStringsManager(JanisReadConnections rConnections) {
	super(rConnections);
}
}
