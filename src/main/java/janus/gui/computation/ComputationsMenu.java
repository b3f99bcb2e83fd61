/*
 * JMenu that mirrors the shared EquationsPool. It rebuilds its items from the pool at
 * construction, whenever the pool fires an event of type 1, 2 or 3, and whenever a new item
 * listener is set. Each rebuild starts with a "New..." item and a separator, then adds one
 * EquationMenuItem per pool entry that is not auto-applied. Items receive the listener current at
 * build time, so a listener set later reaches them only through a rebuild.
 */
package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.data.calculus.Equation;
import janus.data.calculus.EquationsPool;
import janus.data.calculus.EquationsPoolEvent;
import janus.data.calculus.EquationsPoolListener;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JSeparator;

public class ComputationsMenu extends javax.swing.JMenu implements
        EquationsPoolListener {

    /**
     * Listener given to each menu item; it is null until setMenuItemListener is called, so items
     * built from the constructor get no listener, since Swing ignores a null listener.
     */
    private java.awt.event.ActionListener menuItemListener = null;

    public ComputationsMenu() {
        super();
        initialize();
    }

    /**
     * @param s
     *            java.lang.String
     */
    public ComputationsMenu(String s) {
        super(s);
        initialize();
    }

    /**
     * Called whenever the part throws an exception.
     *
     * @param exception
     *            java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        try {
            setName("ComputationsMenu");

        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // The menu is filled once before it registers with the pool; from then on pool events keep
        // it current.
        updateMenu();
        EquationsPool.getInstance().addEquationsPoolListener(this);
    }

    /**
     * Main method : only for test
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Test harness that places the menu as a frame's content; closing the frame exits the JVM.
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();

            ComputationsMenu aComputationsMenu;
            aComputationsMenu = new ComputationsMenu();
            frame.setContentPane(aComputationsMenu);
            frame.setSize(aComputationsMenu.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame
                    .getHeight()
                    + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err
                    .println("Exception occurred in main() of janus.gui.module.computation.ComputationsMenu");
            exception.printStackTrace(System.out);
        }
    }

    public void onEquationsPoolEvent(EquationsPoolEvent e) {
        // Event types 1, 2 and 3 rebuild the whole menu; any other type is ignored.
        switch (e.getType()) {
        case 1:
        case 2:
        case 3:
            updateMenu();
            break;
        default:
            break;
        }
    }

    public void setMenuItemListener(ActionListener newMenuItemListener) {
        // The rebuild is what hands the new listener to the items, because existing items are
        // discarded rather than updated.
        menuItemListener = newMenuItemListener;
        updateMenu();
    }

    /**
     * Rebuilds the menu: a "New..." item, then one item per equation that is
     * not applied automatically.
     */
    private void updateMenu() {
        // Clearing first means every item is recreated on each rebuild.
        this.removeAll();
        // Reuses ComputationsMenuItem, replacing its default label with "New...".
        ComputationsMenuItem itemNew = new ComputationsMenuItem();
        itemNew.setText("New...");
        itemNew.setMnemonic('N');
        add(itemNew);
        itemNew.addActionListener(menuItemListener);

        add(new JSeparator());

        List availableEquationsList = EquationsPool.getInstance()
                .getEquationsPoolEntries();
        for (Iterator it = availableEquationsList.iterator(); it.hasNext();) {
            EquationsPool.EquationsPoolEntry entry = (EquationsPool.EquationsPoolEntry) it
                    .next();

            if (entry.isAutoApply()) {
                continue;
            }
            Equation eq = entry.getEquation();
            EquationMenuItem emi = new EquationMenuItem(eq);
            emi.addActionListener(menuItemListener);
            add(emi);
        }

    }
}
