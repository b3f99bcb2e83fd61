/*
 * A "Recents" menu holding up to ten recently used connection ids, most recent first, persisted as
 * strings under the "browser.recents" setting. The list is loaded and turned into menu items
 * during construction, and then the menu registers with the connection pool. Each pool event of
 * type 1 moves its connection id to the top through put, which saves the settings and rebuilds the
 * items. Choosing an item adds its connection back to the pool, and a failure is shown in a
 * dialog.
 */
package janus.gui.chart;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionIdFactory;
import janus.connection.pool.JanisConnectionsPool;
import janus.connection.pool.JanisConnectionsPoolEvent;
import janus.connection.pool.JanisConnectionsPoolListener;
import janus.gui.connection.ConnectionExceptionDialog;
import janus.settings.Settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenu;

import org.apache.log4j.Logger;

public class BasesRecentMenu extends JMenu implements JanisConnectionsPoolListener {
	private static final Logger logger = Logger.getLogger(BasesRecentMenu.class);
/**
 * Head of a multicaster chain of listeners, null while none are registered; add and remove return
 * the new head.
 */
protected transient BasesRecentMenuListener aBasesRecentMenuListener = null;
	private static final int MAX_RECENTS = 10;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Shared by every item built in updateMenu, and forwards their clicks to handleActionEvent.
	 */
	private ActionListener menuItemListener = new ActionListener() { 
		public void actionPerformed(ActionEvent e) {
			handleActionEvent(e);
		}
	};
	/**
	 * Connection ids in display order, with index 0 the most recent; put never adds a duplicate.
	 */
	private Vector basesRecentVector = new Vector();
public BasesRecentMenu() {
	super();
	initialize();
	// Registration comes after initialize so the list is loaded before the first pool event can
	// call put.
	JanisConnectionsPool.addListener(this);
}
/**
 * Adds the specified listener to receive BasesRecentMenu events from this menu.
 *
 * @param newListener listener to add
 * @see #removeBasesRecentMenuListener
 */
public void addBasesRecentMenuListener(BasesRecentMenuListener newListener) {
	aBasesRecentMenuListener = BasesRecentMenuEventMulticaster.add(aBasesRecentMenuListener, newListener);	
}
public void clear() {
	// The cleared list is saved right away, so the empty list also replaces the stored setting.
	basesRecentVector = new Vector();
	saveSettings();
	updateMenu();
}
/**
 * connEtoC1:  (BasesRecentMenu.action.actionPerformed(java.awt.event.ActionEvent) --> BasesRecentMenu.handleActionEvent(Ljava/awt/event/ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.handleActionEvent(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Notifies all registered listeners of the given event.
 */
protected void fireOnBasesRecentMenuEvent(BasesRecentMenuEvent event) {
	if (aBasesRecentMenuListener == null) {
		return;
	};
	aBasesRecentMenuListener.onBasesRecentMenuEvent(event);
}
private void handleActionEvent(ActionEvent e) {
	Object src = e.getSource();
	// Clicks on the menu itself also reach here through the inner handler, and this check ignores
	// them.
	if(!(src instanceof BasesRecentMenuItem)) return;
	BasesRecentMenuItem mi = (BasesRecentMenuItem)src;
	JanisConnectionId connId = mi.getConnectionId();	
	
	try {
        // Only JanisConnectionException is caught, and it is shown to the user in a dialog.
        JanisConnectionsPool.add(connId, true, true);
    } 		
	catch(JanisConnectionException jce) {		
		ConnectionExceptionDialog.show(this,jce,"Load base error");
	}

}
private void handleException(Throwable exception) {
	JanisErrorHandler.catchError(exception);
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	this.addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("BasesRecentMenu");
		setMnemonic('R');
		setText("Recents");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	/* set initial settings */
	initialSettings();

	/* update the menu itself */
	updateMenu();

}
/**
 * Loads the recent connections from the settings.
 */
private void initialSettings() {
	// Entries are loaded in stored order, and any string that buildFromString turns into null is
	// logged and skipped. No cap is applied here, because MAX_RECENTS is enforced only when put
	// adds a new id.
	Vector stringVector = Settings.getStringVector("browser.recents");
	Iterator it = stringVector.iterator();
	while(it.hasNext()) {
		String s = (String)it.next();
		JanisConnectionId connId = JanisConnectionIdFactory.buildFromString(s);
		if(connId==null)
			{
				logger.error("Settings browser.recents contains a bad value : ["+s+"]");
				continue;
			}
		this.basesRecentVector.add(connId);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		janus.gui.chart.BasesRecentMenu aBasesRecentMenu;
		aBasesRecentMenu = new janus.gui.chart.BasesRecentMenu();
		frame.setContentPane(aBasesRecentMenu);
		frame.setSize(aBasesRecentMenu.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of janus.gui.chart.BasesRecentMenu");
		exception.printStackTrace(System.out);
	}
}
public void onConnectionsPoolEvent(JanisConnectionsPoolEvent e) {
	switch(e.getType()) {
		// Only events of type 1 change the list; all other types are ignored.
		case 1:
			put(e.getConnectionId());
			break;
		default: ;
	}
}
public void put(JanisConnectionId connId) {
	// Example with ten ids A..J: put(K) inserts K at index 0, making eleven, and the loop drops J.
	// put(C) instead moves C to index 0 and the size stays ten. Membership is tested with the ids'
	// equals.
	if(!this.basesRecentVector.contains(connId)) {
		this.basesRecentVector.insertElementAt(connId,0);
		/* cap */
		while(             this.basesRecentVector.size()>MAX_RECENTS)
			this.basesRecentVector.removeElementAt(this.basesRecentVector.size()-1);
	}else /* put on top */ {
		this.basesRecentVector.remove(connId);
		this.basesRecentVector.insertElementAt(connId,0);		
	}

	// Every put saves and rebuilds, even when the id was already at the top.
	saveSettings();
	updateMenu();
	
}
/**
 * Removes the specified listener so that it no longer receives BasesRecentMenu events from this menu.
 * @param newListener listener to remove
 */
public void removeBasesRecentMenuListener(BasesRecentMenuListener newListener) {
	aBasesRecentMenuListener = BasesRecentMenuEventMulticaster.remove(aBasesRecentMenuListener, newListener);	
}
private void saveSettings() {
	// Each id is stored through toExternalForm, the form that initialSettings reads back with
	// buildFromString.
	Vector stringVector = new Vector();
	Iterator it = this.basesRecentVector.iterator();
	while(it.hasNext()) {
		JanisConnectionId connId = (JanisConnectionId)it.next();
		stringVector.add(connId.toExternalForm());
	}

	janus.settings.Settings.setStringVector("browser.recents",stringVector);	
	janus.settings.Settings.save();
}
private void updateMenu() {
	/* remove all items */
	this.removeAll();

	// All items are rebuilt from the vector, so the menu order always follows basesRecentVector.
	Iterator it = this.basesRecentVector.iterator();
	while(it.hasNext()) {
		JanisConnectionId connId = (JanisConnectionId)it.next();
		BasesRecentMenuItem brmi = new BasesRecentMenuItem(connId);
		brmi.addActionListener(this.menuItemListener);
		this.add(brmi);
	}
}
class IvjEventHandler implements java.awt.event.ActionListener {
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == BasesRecentMenu.this)
		connEtoC1(e);
}
};
}
