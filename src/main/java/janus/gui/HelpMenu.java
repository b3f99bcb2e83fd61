/*
 * Builds the Help menu with help, help index and about items. Each item is created on first use
 * and labeled from the strings resource bundle. One inner listener gets every item's actions and
 * picks the handler by comparing the event source with each cached item. Both help entries show
 * the same help view and the about entry opens the about box. Errors during construction go to the
 * shared error handler and are not rethrown.
 */
package janus.gui;

import janus.Janis;
import janus.JanisAboutBox;
import janus.JanisErrorHandler;
import janus.debug.Trace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;


@SuppressWarnings("serial")
public class HelpMenu extends JMenu {
    /**
     * Loaded once per class; if the bundle is missing, class initialization fails.
     */
    private static ResourceBundle resstrings = ResourceBundle.getBundle("strings");

    private JMenuItem ivjHelpItem = null;
    private JMenuItem ivjHelpIndexItem = null;
    private JSeparator ivjJSeparatorHelpMenu1 = null;
    private JMenuItem ivjAboutItem = null;

    class MyEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Comparing with == works because each getter returns the same cached item after its
            // first call.
            if (e.getSource() == HelpMenu.this.getHelpItem()) {
                HelpMenu.this.openHelp();
            }
            if (e.getSource() == HelpMenu.this.getHelpIndexItem()) {
                HelpMenu.this.showHelpIndex();
            }
            if (e.getSource() == HelpMenu.this.getAboutItem()) {
                HelpMenu.this.showAboutBox();
            }
        }
    }

    /**
     * Set before the constructor body runs, so initConnections can register it.
     */
    private MyEventHandler eventHandler = new MyEventHandler();

    public HelpMenu() {
        super();

        try {
        	setName("HelpMenu");
        	setMnemonic('H');
        	setText(resstrings.getString("menu.HelpMenu"));
        	setEnabled(true);
        	setActionCommand("HelpMenu");
        	add(getHelpItem());
        	add(getHelpIndexItem());
        	add(getJSeparatorHelpMenu1());
        	add(getAboutItem());
        	setVisible(true);

        	// Listeners are added after the items exist in the menu.
        	initialize();
        } catch (Throwable ivjExc) {
        	// A failure is reported but not rethrown, so the menu may lack the items after the
        	// failing step.
        	handleException(ivjExc);
        }
    }

    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    private void initialize() {
        initConnections();
    }

    private void initConnections() {
        getHelpItem().addActionListener(eventHandler);
        getHelpIndexItem().addActionListener(eventHandler);
        getAboutItem().addActionListener(eventHandler);
    }

    private JMenuItem getHelpItem() {
        // The item is built once here, and every later call returns the same object.
        if (ivjHelpItem == null) {
        	try {
                ivjHelpItem = new JMenuItem();
                ivjHelpItem.setName("HelpItem");
                ivjHelpItem.setText(resstrings.getString("menu.HelpItem"));
                ivjHelpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
                ivjHelpItem.setActionCommand("HelpItem");
                // Disabled when created, so neither a click nor F1 fires it.
                ivjHelpItem.setEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHelpItem;
    }

    private JMenuItem getHelpIndexItem() {
        if (ivjHelpIndexItem == null) {
        	try {
                ivjHelpIndexItem = new JMenuItem();
                ivjHelpIndexItem.setName("HelpIndexItem");
                ivjHelpIndexItem.setText(resstrings.getString("menu.HelpIndexItem"));
                ivjHelpIndexItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.SHIFT_MASK));
                // Also disabled. It has no action command, and dispatch does not need one because
                // it compares sources.
                ivjHelpIndexItem.setEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHelpIndexItem;
    }

    private JSeparator getJSeparatorHelpMenu1() {
        if (ivjJSeparatorHelpMenu1 == null) {
        	try {
                ivjJSeparatorHelpMenu1 = new JSeparator();
                ivjJSeparatorHelpMenu1.setName("JSeparatorHelpMenu1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJSeparatorHelpMenu1;
    }

    private JMenuItem getAboutItem() {
        if (ivjAboutItem == null) {
        	try {
                ivjAboutItem = new JMenuItem();
                ivjAboutItem.setName("AboutItem");
                ivjAboutItem.setText(resstrings.getString("menu.AboutItem"));
                // Ctrl+F1; plain F1 and Shift+F1 belong to the other two items.
                ivjAboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_MASK));
                ivjAboutItem.setActionCommand("AboutItem");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAboutItem;
    }

    private void openHelp() {
        // Both help entries make this same call.
        Janis.showHelp(null);
    }

    private void showHelpIndex() {
        Janis.showHelp(null);
    }

    public void showAboutBox() {
        // Writes the user action to the trace log before opening the box.
        Trace.user.info("Help About");

        JanisAboutBox aJanisAboutBox = new JanisAboutBox();
        aJanisAboutBox.setVisible(true);
    }

}
