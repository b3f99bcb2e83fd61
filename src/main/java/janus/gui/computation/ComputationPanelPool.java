/*
 * Swing panel that lists the equations of the shared EquationsPool in a table and lets the user
 * delete them. Deletion is reached in two ways: the Delete button below the table, or the button
 * cell the table renders for the model's ButtonDelete column. Both end in onDelete, which asks for
 * confirmation and removes each selected equation from the pool by name. Child components are
 * built lazily by getters that cache them in fields. initialize, run only by the no-argument
 * constructor, lays them out in a BorderLayout and wires the buttons to one shared ActionListener.
 * Handlers and builders pass any Throwable to JanisErrorHandler.
 */
package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.data.calculus.EquationsPool;
import janus.gui.Frames;
import janus.tools.JTableToolbox;
import janus.tools.table.ButtonEditor;
import janus.tools.table.ButtonRenderer;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ComputationPanelPool extends javax.swing.JPanel {
    /**
     * Single listener shared by all three buttons; it tells them apart by event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JButton ivjJButtonApply = null;
    private JButton ivjJButtonDelete = null;
    private JButton ivjJButtonEdit = null;
    private JPanel ivjJPanelButtons = null;
    private FlowLayout ivjJPanelButtonsFlowLayout = null;
    private JScrollPane ivjJScrollPanePoolTable = null;
    private JTable ivjPoolTable = null;

    /**
     * Compares the source against the cached buttons, which works because each getter returns the
     * same instance after its first call. A matching click is forwarded to the connEtoC method
     * that wraps the handler in error handling.
     */
    class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == ComputationPanelPool.this.getJButtonApply())
                connEtoC1(e);
            if (e.getSource() == ComputationPanelPool.this.getJButtonDelete())
                connEtoC2(e);
            if (e.getSource() == ComputationPanelPool.this.getJButtonEdit())
                connEtoC3(e);
        };
    };

    public ComputationPanelPool() {
        super();
        initialize();
    }

    /**
     * @param layout
     *            java.awt.LayoutManager
     */
    public ComputationPanelPool(java.awt.LayoutManager layout) {
        // Unlike the no-argument constructor, this one and the next two do not call initialize, so
        // the panel starts with no table, buttons or listeners.
        super(layout);
    }

    /**
     * @param layout
     *            java.awt.LayoutManager
     * @param isDoubleBuffered
     *            boolean
     */
    public ComputationPanelPool(java.awt.LayoutManager layout,
            boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    /**
     * @param isDoubleBuffered
     *            boolean
     */
    public ComputationPanelPool(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Shows a question dialog whose text is just "Apply"; the Apply button is created invisible,
     * so it does not appear in the panel.
     */
    public void onApply() {
        javax.swing.JOptionPane.showMessageDialog(this, "Apply",
                "?", javax.swing.JOptionPane.QUESTION_MESSAGE);
        return;
    }

    /**
     * Asks for confirmation, then removes the selected equations from the pool.
     */
    public void onDelete() {
        // Nothing happens when no row is selected, since the count is 0 then.
        int nbSelected = getPoolTable().getSelectedRowCount();
        if (nbSelected <= 0)
            return;
        String question;
        // With several rows the prompt gives the count, e.g. 3 rows give "Delete the 3 selected
        // equations ?"; with one row it names the equation in the first selected row.
        if (nbSelected > 1) {
            question = new StringBuffer().append("Delete the ").append(
                    nbSelected).append(" selected equations ?").toString();
        } else {
            question = new StringBuffer().append("Delete equation \"").append(
                    getEquationsPoolTableModel().getEquationName(
                            getPoolTable().getSelectedRow())).append("\" ?")
                    .toString();
        }
        final String title = "Computations";
        // Only an explicit Yes goes on; No or closing the dialog (CLOSED_OPTION) leaves the pool
        // unchanged.
        int choice = JOptionPane.showConfirmDialog(this, question, title,
                JOptionPane.YES_NO_OPTION);
        if (choice != JOptionPane.YES_OPTION)
            return;
        // Selected row indices are passed to the model as they are, each mapped to an equation
        // name, and the pool removes equations by that name.
        int[] selected = getPoolTable().getSelectedRows();
        for (int i = 0; i < nbSelected; i++) {
            String equationName = getEquationsPoolTableModel()
                    .getEquationName(selected[i]);
            EquationsPool.getInstance().removeEquation(equationName);
        }
    }

    /**
     * Shows a question dialog whose text is just "Edit"; like Apply, its button is created
     * invisible.
     */
    public void onEdit() {
        javax.swing.JOptionPane.showMessageDialog(this, "Edit",
                "?", javax.swing.JOptionPane.QUESTION_MESSAGE);
        return;
    }

    /**
     * @param e
     *            ActionEvent
     */
    private void connEtoC1(ActionEvent e) {
        // Runs the Apply handler and sends any Throwable to handleException, so a failure is
        // reported instead of escaping into the Swing event thread; the Delete and Edit wrappers
        // below do the same.
        try {
            onApply();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * @param e
     *            ActionEvent
     */
    private void connEtoC2(ActionEvent e) {
        try {
            onDelete();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * @param e
     *            ActionEvent
     */
    private void connEtoC3(ActionEvent e) {
        try {
            onEdit();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private EquationsPoolTableModel getEquationsPoolTableModel() {
        // The cast holds because getPoolTable installs an EquationsPoolTableModel when it builds
        // the table; a model of another type set later would raise a ClassCastException here.
        return (EquationsPoolTableModel) getPoolTable().getModel();
    }

    /**
     * Return the JButtonApply property value.
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonApply() {
        // Built once and cached; the identity checks in IvjEventHandler depend on this.
        if (ivjJButtonApply == null) {
            try {
                ivjJButtonApply = new javax.swing.JButton();
                ivjJButtonApply.setName("JButtonApply");
                ivjJButtonApply.setText("Apply");
                ivjJButtonApply.setVisible(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonApply;
    }

    /**
     * Return the JButtonDelete property value.
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonDelete() {
        if (ivjJButtonDelete == null) {
            try {
                ivjJButtonDelete = new javax.swing.JButton();
                ivjJButtonDelete.setName("JButtonDelete");
                ivjJButtonDelete.setText("Delete selected equation(s)");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonDelete;
    }

    /**
     * Return the JButtonEdit property value.
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonEdit() {
        if (ivjJButtonEdit == null) {
            try {
                ivjJButtonEdit = new javax.swing.JButton();
                ivjJButtonEdit.setName("JButtonEdit");
                ivjJButtonEdit.setText("Edit");
                ivjJButtonEdit.setVisible(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonEdit;
    }

    /**
     * Return the JPanelButtons property value.
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelButtons() {
        if (ivjJPanelButtons == null) {
            try {
                ivjJPanelButtons = new javax.swing.JPanel();
                ivjJPanelButtons.setName("JPanelButtons");
                // Buttons are added left to right in the order Apply, Delete, Edit; the inner
                // getJPanelButtons calls return the field just assigned, not a new panel.
                ivjJPanelButtons.setLayout(getJPanelButtonsFlowLayout());
                getJPanelButtons().add(getJButtonApply(),
                        getJButtonApply().getName());
                getJPanelButtons().add(getJButtonDelete(),
                        getJButtonDelete().getName());
                getJPanelButtons()
                        .add(getJButtonEdit(), getJButtonEdit().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelButtons;
    }

    /**
     * Return the JPanelButtonsFlowLayout property value.
     *
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getJPanelButtonsFlowLayout() {
        // The local variable hides the field of the same name, so each call returns a new centered
        // FlowLayout.
        java.awt.FlowLayout ivjJPanelButtonsFlowLayout = null;
        try {
            ivjJPanelButtonsFlowLayout = new java.awt.FlowLayout();
            ivjJPanelButtonsFlowLayout.setAlignment(java.awt.FlowLayout.CENTER);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        ;
        return ivjJPanelButtonsFlowLayout;
    }

    /**
     * Return the JScrollPanePoolTable property value.
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPanePoolTable() {
        // getJScrollPanePoolTable and getPoolTable call each other. Whichever runs first stores
        // its field before calling the other, so the nested call finds it non-null and returns it
        // instead of recursing.
        if (ivjJScrollPanePoolTable == null) {
            try {
                ivjJScrollPanePoolTable = new javax.swing.JScrollPane();
                ivjJScrollPanePoolTable.setName("JScrollPanePoolTable");
                ivjJScrollPanePoolTable
                        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjJScrollPanePoolTable
                        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                // On the initialize path the table does not exist yet, so this call builds it, and
                // that build reaches back here and gets the pane just stored.
                getJScrollPanePoolTable().setViewportView(getPoolTable());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPanePoolTable;
    }

    /**
     * Return the PoolTable property value.
     *
     * @return javax.swing.JTable
     */
    private javax.swing.JTable getPoolTable() {
        if (ivjPoolTable == null) {
            try {
                ivjPoolTable = new javax.swing.JTable();
                ivjPoolTable.setName("PoolTable");
                // Attaches the header to the scroll pane explicitly. Reached from
                // getJScrollPanePoolTable, the getter returns the existing pane; if getPoolTable
                // runs first, it creates the pane and sets this table as its viewport.
                getJScrollPanePoolTable().setColumnHeaderView(
                        ivjPoolTable.getTableHeader());
                Frames
                        .scrollModeHelper(getJScrollPanePoolTable()
                                .getViewport());
                ivjPoolTable.setBounds(0, 0, 200, 200);
                EquationsPoolTableModel model = new EquationsPoolTableModel();
                getPoolTable().setModel(model);
                // The model must be in place before column widths are fitted and before the
                // ButtonDelete column class gets its renderer and editor.
                JTableToolbox.sizeAllColumnsWidthToFit(getPoolTable(), -1, -1);
                setupDeleteColumn();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPoolTable;
    }

    /**
     * Called whenever the part throws an exception.
     *
     * @param exception
     *            java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
        // Central error sink for this panel; the try blocks here all end up in
        // JanisErrorHandler.catchError.
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Initializes connections
     *
     * @exception java.lang.Exception
     */
    private void initConnections() throws java.lang.Exception {
        // Each getter returns the cached button, so the listener is attached to the same instances
        // that getJPanelButtons already laid out.
        getJButtonApply().addActionListener(ivjEventHandler);
        getJButtonDelete().addActionListener(ivjEventHandler);
        getJButtonEdit().addActionListener(ivjEventHandler);
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        // Buttons go South and the table's scroll pane Center; initConnections runs last, after
        // every component exists.
        try {
            setName("ComputationPanelPool");
            setLayout(new java.awt.BorderLayout());
            setSize(556, 353);
            add(getJPanelButtons(), "South");
            add(getJScrollPanePoolTable(), "Center");
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Main method : only for test
     * 
     * @param args
     */
    public static void main(String[] args) {
        try {
            // Test harness: shows the panel in a frame that exits the JVM when closed.
            javax.swing.JFrame frame = new javax.swing.JFrame();
            ComputationPanelPool aComputationPanelPool;
            aComputationPanelPool = new ComputationPanelPool();
            frame.setContentPane(aComputationPanelPool);
            frame.setSize(aComputationPanelPool.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();
            // Insets are read after show because a frame reports them only once it has a native
            // peer; adding them keeps the content area at the panel's 556 by 353.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame
                    .getHeight()
                    + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err
                    .println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Applies to every column whose class is EquationsPoolTableModel.ButtonDelete, since the table
     * looks up default renderers and editors by column class.
     */
    private void setupDeleteColumn() {
        // Render a button
        getPoolTable().setDefaultRenderer(
                EquationsPoolTableModel.ButtonDelete.class,
                new ButtonRenderer());
        // Pressing the button deletes the selected equations
        ButtonEditor editor = new ButtonEditor();
        getPoolTable().setDefaultEditor(
                EquationsPoolTableModel.ButtonDelete.class, editor);
        editor.addListener(new ButtonEditor.Listener() {
            // Row, column and value are not used: pressing the cell button runs onDelete on the
            // table's current selection, with the same confirmation as the Delete button.
            public void buttonPressed(int row, int col, Object value) {
                onDelete();
            }
        });

    }

}
