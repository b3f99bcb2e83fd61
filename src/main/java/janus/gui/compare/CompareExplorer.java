/*
 * Builds a Swing window that shows loaded bases as a filtered tree and sends the references of the
 * tree nodes the user selects to registered listeners. Components are built lazily by getter
 * methods that create each one once and cache it in a field. initialize assembles them into the
 * content pane and then wires every button and filter list to one shared EventHandler. Each event
 * passes through a route method that catches any Throwable and hands it to the error handler, then
 * reaches an on... method that does the work. setSelectedRefs fills six filter lists from a
 * reference set and selects their entries, and the datatype list's selection is turned into a
 * shared filter object that is applied to the tree model.
 */
package janus.gui.compare;

import janus.JanisErrorHandler;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.CategoryId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.pool.BasesTreeModelFilter;
import janus.database.pool.BasesTreeNode;
import janus.database.pool.FilteredBasesTreeModel;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.help.HelpBroker;
import janus.tools.WindowToolbox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * The CompareExplorer GUI is a JTree of the selected bases.
 * The CompareExplorer remembers the selected references from the user and can send them to other tools.
 * The CompareExplorer maintains a filter in order to show only interesting references to the user.
 */
public class CompareExplorer extends JFrame implements HelpBroker {
    /**
     * Class-wide logger; in this class it only writes each selected entry of the datablock list at
     * debug level.
     */
    private final static Logger logger = Logger.getLogger(CompareExplorer.class);

    /**
     * One filter instance lives as long as the window; the datatype handler mutates it and hands
     * the same object back to the tree model on every selection change.
     */
    private BasesTreeModelFilter filter = new BasesTreeModelFilter();
    private DefaultMutableTreeNode rootNode;
    /**
     * Created at the start of initialize, so add/removeCompareExplorerListener can be used after
     * either constructor; it carries the add events produced by onButtonAdd.
     */
    private CompareExplorerEventSender eventSender;

    /** The listener interface's EventHandler */
    EventHandler eventHandler = new EventHandler();

    /**
     * Each component field below starts null and is filled on the first call of its getter; reach
     * components through the getters, not the fields, or a still-null field may be seen.
     */
    private JButton jButtonAdd = null;
    private JButton jButtonClose = null;
    private JPanel jFrameContentPane = null;
    private JPanel jPanelAction = null;
    private JTree jTree = null;
    private JScrollPane jScrollPane = null;
    private JButton jButtonLoadBase = null;
    private JTextField jTextFieldMessage = null;
    private JLabel jLabelBaseId = null;
    private JLabel jLabelCategoryId = null;
    private JLabel jLabelDatablockId = null;
    private JLabel jLabelDatasetId = null;
    private JLabel jLabelDatatypeId = null;
    private JLabel jLabelMaterialId = null;
    private JList jListBaseId = null;
    private JList jListCategoryId = null;
    private JList jListDatablockId = null;
    private JList jListDatasetId = null;
    private JList jListDatatypeId = null;
    private JList jListMaterialId = null;
    private JPanel jPanelFilter = null;
    private JScrollPane jScrollPaneBaseId = null;
    private JScrollPane jScrollPaneCategoryId = null;
    private JScrollPane jScrollPaneDatablockId = null;
    private JScrollPane jScrollPaneDatasetId = null;
    private JScrollPane jScrollPaneDatatypeId = null;
    private JScrollPane jScrollPaneMaterialId = null;
    private BorderLayout jFrameContentPaneBorderLayout = null;
    /**
     * Blank panel placed below the filter panel in the action column, where it takes up leftover
     * height.
     */
    private JPanel jPanelEmpty = null;

    /**
     * Leaves every filter list on its default empty model; nothing is selected and no filter
     * reaches the tree until setSelectedRefs is called.
     */
    public CompareExplorer() {
        super();
        initialize();
    }


    /**
     * initialize must run before setSelectedRefs: the selection listeners are attached there, so
     * filling and selecting the lists already applies the datatype filter and logs the datablock
     * entries.
     */
    public CompareExplorer(AbsoluteRefsSet selectedRefsSet) {
        super();
        initialize();
        setSelectedRefs(selectedRefsSet);
    }

    /**
     * Adds a CompareExplorerListener
     */
    public void addCompareExplorerListener(CompareExplorerListener listenerToAdd) {
        // Delegates to the sender created in initialize; the listener then receives one add event
        // per tree node selected when Add is pressed.
        eventSender.addListener(listenerToAdd);
    }

    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
        // Every route method and every lazy getter funnels its Throwable here, so failures are
        // reported through the shared error handler rather than propagating out of the Swing
        // listener or getter.
        JanisErrorHandler.catchError(exception);

    }

    /**
     * The EventHandler
     *
     */
    class EventHandler implements ActionListener, ListSelectionListener {
        /**
         * Compares the event source with the cached buttons; because each getter returns the same
         * instance every time, identity comparison is enough. The three tests are separate ifs,
         * and a source can match at most one button.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == CompareExplorer.this.getJButtonAdd())
                routeAddAction(e);
            if (e.getSource() == CompareExplorer.this.getJButtonLoadBase())
                routeLoadBaseAction(e);
            if (e.getSource() == CompareExplorer.this.getJButtonClose())
                routeCloseAction(e);
        }

        /**
         * Dispatches list selection changes by source identity. It runs for programmatic
         * selections made by setSelectedRefs too, and also during mouse drags, because
         * getValueIsAdjusting is not checked.
         */
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
            if (e.getSource() == CompareExplorer.this.getJListBaseId())
                routeBaseIdSelection();
            if (e.getSource() == CompareExplorer.this.getJListDatatypeId())
                routeDatatypeIdSelection();
            if (e.getSource() == CompareExplorer.this.getJListDatasetId())
                routeDatasetIdSelection();
            if (e.getSource() == CompareExplorer.this.getJListCategoryId())
                routeCategoryIdSelection();
            if (e.getSource() == CompareExplorer.this.getJListMaterialId())
                routeMaterialIdSelection();
            if (e.getSource() == CompareExplorer.this.getJListDatablockId())
                routeDatablockIdSelection();

        }
    };

    /**
     * Closes this window.
     */
    private void routeCloseAction(java.awt.event.ActionEvent event) {
        // Close, Add and Load base each go through a route method like this one, so any Throwable,
        // Errors included, is reported instead of escaping the action listener.
        try {
            onButtonClose();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }

    }

    /**
     * Sends the selected tree references to the listeners.
     */
    private void routeAddAction(java.awt.event.ActionEvent event) {
        // If a listener throws inside fireAddRefs, the loop in onButtonAdd stops there: references
        // already sent stay sent, later nodes are skipped, and the status message is not set.
        try {
            onButtonAdd();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }

    }

    /**
     * Opens the base loading dialog.
     */
    private void routeLoadBaseAction(java.awt.event.ActionEvent event) {
        try {
            // Opening the load dialog is left entirely to the connection pool, which receives this
            // frame as its argument.
            onButtonLoadBase();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    /**
     * Each selection route mirrors the button routes: it calls the matching handler and reports
     * any Throwable, so a failure in one list's handler is contained to that event.
     */
    private void routeBaseIdSelection() {
        try {
            onListBaseId_ListSelectionEvents();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }

    }

    private void routeDatatypeIdSelection() {
        try {
            onListDatatypeId_ListSelectionEvents();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    private void routeDatasetIdSelection() {
        try {
            onListDatasetId_ListSelectionEvents();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    private void routeCategoryIdSelection() {
        try {
            onListCategoryId_ListSelectionEvents();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    private void routeMaterialIdSelection() {
        try {
            onListMaterialId_ListSelectionEvents();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    private void routeDatablockIdSelection() {
        try {
            onListDatablockId_ListSelectionEvents();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    /**
     * Fixed help key this window returns as a HelpBroker.
     */
    public String getHelpId() {
        return "compare_explorer";
    }

    /**
     * Lazy getter pattern shared by all component getters below: the first call creates, names and
     * sizes the component, and later calls return the cached instance. If construction throws, the
     * error is reported and the field may stay null or be only partly configured, and callers then
     * get that value.
     */
    private javax.swing.JButton getJButtonAdd() {
        if (jButtonAdd == null) {
            try {
                jButtonAdd = new javax.swing.JButton();
                jButtonAdd.setName("JButtonAdd");
                jButtonAdd.setText("Add to list");
                // Fixed 110-pixel width keeps the three action buttons alike; their HORIZONTAL
                // fill in the action column still stretches them to the column width.
                jButtonAdd.setMaximumSize(new java.awt.Dimension(110, 27));
                jButtonAdd.setMinimumSize(new java.awt.Dimension(110, 27));
                jButtonAdd.setActionCommand("Add to list");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jButtonAdd;
    }

    private javax.swing.JButton getJButtonClose() {
        if (jButtonClose == null) {
            try {
                jButtonClose = new javax.swing.JButton();
                jButtonClose.setName("JButtonClose");
                jButtonClose.setText("Close");
                jButtonClose.setMaximumSize(new java.awt.Dimension(110, 27));
                jButtonClose.setMinimumSize(new java.awt.Dimension(110, 27));
                jButtonClose.setActionCommand("Close");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jButtonClose;
    }

    private javax.swing.JButton getJButtonLoadBase() {
        if (jButtonLoadBase == null) {
            try {
                jButtonLoadBase = new javax.swing.JButton();
                jButtonLoadBase.setName("JButtonLoadBase");
                jButtonLoadBase.setText("Load base...");
                jButtonLoadBase.setMaximumSize(new java.awt.Dimension(110, 27));
                jButtonLoadBase.setMinimumSize(new java.awt.Dimension(110, 27));
                jButtonLoadBase.setActionCommand("Load base...");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jButtonLoadBase;
    }

    /**
     * Top-level layout: action column in EAST, the tree's scroll pane in CENTER and the status
     * field in SOUTH. The field is assigned before the nested getJFrameContentPane() calls, so
     * those calls return this same panel instead of entering construction again.
     */
    private javax.swing.JPanel getJFrameContentPane() {
        if (jFrameContentPane == null) {
            try {
                jFrameContentPane = new javax.swing.JPanel();
                jFrameContentPane.setName("JFrameContentPane");
                jFrameContentPane.setLayout(getJFrameContentPaneBorderLayout());
                // Integer.MAX_VALUE in both dimensions puts no upper limit on growth.
                jFrameContentPane.setMaximumSize(new java.awt.Dimension(
                        2147483647, 2147483647));
                jFrameContentPane.setMinimumSize(new java.awt.Dimension(159,
                        397));
                // Zero bounds are only a starting value; they are replaced when the frame lays out
                // its content pane.
                jFrameContentPane.setBounds(0, 0, 0, 0);
                getJFrameContentPane().add(getJPanelAction(),
                        java.awt.BorderLayout.EAST);
                getJFrameContentPane().add(getJScrollPane(),
                        java.awt.BorderLayout.CENTER);
                getJFrameContentPane().add(getJTextFieldMessage(),
                        java.awt.BorderLayout.SOUTH);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jFrameContentPane;
    }

    /**
     * Unlike the other getters this one caches nothing: each call returns a new BorderLayout with
     * zero horizontal and vertical gaps, and its only caller is getJFrameContentPane.
     */
    private java.awt.BorderLayout getJFrameContentPaneBorderLayout() {
        BorderLayout jFrameContentPaneBorderLayout = null;
        try {
            jFrameContentPaneBorderLayout = new java.awt.BorderLayout();
            jFrameContentPaneBorderLayout.setVgap(0);
            jFrameContentPaneBorderLayout.setHgap(0);
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        return jFrameContentPaneBorderLayout;
    }

    private javax.swing.JLabel getJLabelBaseId() {
        if (jLabelBaseId == null) {
            try {
                jLabelBaseId = new javax.swing.JLabel();
                jLabelBaseId.setName("JLabelBaseId");
                jLabelBaseId.setText("Show base(s) :");
                jLabelBaseId.setMaximumSize(new java.awt.Dimension(84, 14));
                jLabelBaseId.setMinimumSize(new java.awt.Dimension(84, 14));
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jLabelBaseId;
    }

    private javax.swing.JLabel getJLabelCategoryId() {
        if (jLabelCategoryId == null) {
            try {
                jLabelCategoryId = new javax.swing.JLabel();
                jLabelCategoryId.setName("JLabelCategoryId");
                jLabelCategoryId.setText("Show category(ies) :");
                jLabelCategoryId
                        .setMaximumSize(new java.awt.Dimension(116, 14));
                jLabelCategoryId
                        .setMinimumSize(new java.awt.Dimension(116, 14));
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jLabelCategoryId;
    }

    private javax.swing.JLabel getJLabelDatablockId() {
        if (jLabelDatablockId == null) {
            try {
                jLabelDatablockId = new javax.swing.JLabel();
                jLabelDatablockId.setName("JLabelDatablockId");
                // Label texts use domain words rather than the field names: the datablock list
                // appears as reactions, the dataset list as evaluations and the material list as
                // nuclides; keep this mapping in mind when changing either side.
                jLabelDatablockId.setText("Show reaction(s) :");
                jLabelDatablockId
                        .setMaximumSize(new java.awt.Dimension(103, 14));
                jLabelDatablockId
                        .setMinimumSize(new java.awt.Dimension(103, 14));
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jLabelDatablockId;
    }

    private javax.swing.JLabel getJLabelDatasetId() {
        if (jLabelDatasetId == null) {
            try {
                jLabelDatasetId = new javax.swing.JLabel();
                jLabelDatasetId.setName("JLabelDatasetId");
                jLabelDatasetId.setText("Show evaluations(s) :");
                jLabelDatasetId.setMaximumSize(new java.awt.Dimension(121, 14));
                jLabelDatasetId.setMinimumSize(new java.awt.Dimension(121, 14));
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jLabelDatasetId;
    }

    private javax.swing.JLabel getJLabelDatatypeId() {
        if (jLabelDatatypeId == null) {
            try {
                jLabelDatatypeId = new javax.swing.JLabel();
                jLabelDatatypeId.setName("JLabelDatatypeId");
                jLabelDatatypeId.setText("Show datatype(s) :");
                jLabelDatatypeId
                        .setMaximumSize(new java.awt.Dimension(105, 14));
                jLabelDatatypeId
                        .setMinimumSize(new java.awt.Dimension(105, 14));
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jLabelDatatypeId;
    }

    private javax.swing.JLabel getJLabelMaterialId() {
        if (jLabelMaterialId == null) {
            try {
                jLabelMaterialId = new javax.swing.JLabel();
                jLabelMaterialId.setName("JLabelMaterialId");
                jLabelMaterialId.setText("Show nuclide(s) :");
                jLabelMaterialId.setMaximumSize(new java.awt.Dimension(97, 14));
                jLabelMaterialId.setMinimumSize(new java.awt.Dimension(97, 14));
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jLabelMaterialId;
    }

    private javax.swing.JList getJListBaseId() {
        if (jListBaseId == null) {
            try {
                // Raw JList with no item type; it holds the default empty model until
                // setSelectedRefs replaces it, and while empty it cannot produce selection events.
                jListBaseId = new JList<>();
                jListBaseId.setName("JListBaseId");
                // The list lives inside a scroll pane viewport, which sizes it during layout, so
                // these bounds are only initial.
                jListBaseId.setBounds(0, 0, 256, 155);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jListBaseId;
    }

    private javax.swing.JList getJListCategoryId() {
        if (jListCategoryId == null) {
            try {
                jListCategoryId = new JList<>();
                jListCategoryId.setName("JListCategoryId");
                jListCategoryId.setBounds(0, 0, 256, 47);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jListCategoryId;
    }

    private javax.swing.JList getJListDatablockId() {
        if (jListDatablockId == null) {
            try {
                jListDatablockId = new JList<>();
                jListDatablockId.setName("JListDatablockId");
                jListDatablockId.setBounds(0, 0, 256, 47);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jListDatablockId;
    }

    private javax.swing.JList getJListDatasetId() {
        if (jListDatasetId == null) {
            try {
                jListDatasetId = new JList<>();
                jListDatasetId.setName("JListDatasetId");
                jListDatasetId.setBounds(0, 0, 256, 47);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jListDatasetId;
    }

    private javax.swing.JList getJListDatatypeId() {
        if (jListDatatypeId == null) {
            try {
                // Until setSelectedRefs installs a CompareExplorerFilterListModel here, the list
                // is empty and cannot be selected, so the model cast in
                // onListDatatypeId_ListSelectionEvents is not reached with the default model.
                jListDatatypeId = new JList<>();
                jListDatatypeId.setName("JListDatatypeId");
                jListDatatypeId.setBounds(0, 0, 256, 137);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jListDatatypeId;
    }

    private javax.swing.JList getJListMaterialId() {
        if (jListMaterialId == null) {
            try {
                jListMaterialId = new JList<>();
                jListMaterialId.setName("JListMaterialId");
                jListMaterialId.setBounds(0, 0, 256, 47);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jListMaterialId;
    }

    /**
     * Right-hand column laid out with GridBag: the three buttons in rows 0 to 2, stretched
     * horizontally, then the filter panel in row 3 and the empty panel in row 4, both weighted 1.0
     * so they split extra height equally. While the filter panel is hidden, GridBagLayout skips
     * it, and the empty panel takes the remaining height.
     */
    private javax.swing.JPanel getJPanelAction() {
        if (jPanelAction == null) {
            try {
                jPanelAction = new javax.swing.JPanel();
                jPanelAction.setName("JPanelAction");
                jPanelAction.setLayout(new java.awt.GridBagLayout());
                jPanelAction.setMaximumSize(new java.awt.Dimension(2147483647,
                        2147483647));
                jPanelAction
                        .setMinimumSize(new java.awt.Dimension(137, 377));

                GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                getJPanelAction().add(getJButtonAdd(), gridBagConstraints1);

                java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 1;
                gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
                getJPanelAction().add(getJButtonLoadBase(),
                        gridBagConstraints2);

                java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 2;
                gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                getJPanelAction().add(getJButtonClose(), gridBagConstraints3);

                java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 3;
                gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints4.weightx = 1.0;
                gridBagConstraints4.weighty = 1.0;
                gridBagConstraints4.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelAction()
                        .add(getJPanelFilter(), gridBagConstraints4);

                java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
                gridBagConstraints5.gridx = 0;
                gridBagConstraints5.gridy = 4;
                gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints5.weightx = 1.0;
                gridBagConstraints5.weighty = 1.0;
                gridBagConstraints5.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelAction()
                        .add(getJPanelEmpty(), gridBagConstraints5);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jPanelAction;
    }

    /**
     * Null layout with no children; it only fills space in the action column.
     */
    private javax.swing.JPanel getJPanelEmpty() {
        if (jPanelEmpty == null) {
            try {
                jPanelEmpty = new javax.swing.JPanel();
                jPanelEmpty.setName("JPanelEmpty");
                jPanelEmpty.setLayout(null);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jPanelEmpty;
    }

    private javax.swing.JPanel getJPanelFilter() {
        if (jPanelFilter == null) {
            try {
                jPanelFilter = new javax.swing.JPanel();
                jPanelFilter.setName("JPanelFilter");
                jPanelFilter.setLayout(new java.awt.GridBagLayout());
                jPanelFilter.setMaximumSize(new java.awt.Dimension(2147483647,
                        2147483647));
                jPanelFilter.setMinimumSize(new java.awt.Dimension(129, 288));
                // The filter panel starts hidden and nothing in this class makes it visible, so
                // the six lists do not show, but they are still filled and selected by
                // setSelectedRefs, which is what drives the tree filter.
                jPanelFilter.setVisible(false);

                // Rows alternate label then list: labels at even rows 0 through 10, each list's
                // scroll pane on the odd row below, in the order base, datatype, dataset,
                // category, material, datablock. The constraints below are added out of row order;
                // only gridy decides placement.
                java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.insets = new java.awt.Insets(4, 4, 0, 4);
                getJPanelFilter().add(getJLabelBaseId(), gridBagConstraints1);

                java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 2;
                gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.insets = new java.awt.Insets(4, 4, 0, 4);
                getJPanelFilter().add(getJLabelDatatypeId(),
                        gridBagConstraints2);

                java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 4;
                gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints3.insets = new java.awt.Insets(4, 4, 0, 4);
                getJPanelFilter().add(getJLabelDatasetId(),
                        gridBagConstraints3);

                java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 6;
                gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints4.insets = new java.awt.Insets(4, 4, 0, 4);
                getJPanelFilter().add(getJLabelCategoryId(),
                        gridBagConstraints4);

                java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
                gridBagConstraints5.gridx = 0;
                gridBagConstraints5.gridy = 8;
                gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints5.insets = new java.awt.Insets(4, 4, 0, 4);
                getJPanelFilter().add(getJLabelMaterialId(),
                        gridBagConstraints5);

                java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
                gridBagConstraints6.gridx = 0;
                gridBagConstraints6.gridy = 10;
                gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints6.insets = new java.awt.Insets(4, 4, 0, 4);
                getJPanelFilter().add(getJLabelDatablockId(),
                        gridBagConstraints6);

                // List rows use fill BOTH with weight 1.0, so the six lists share extra height
                // equally while the label rows keep their preferred height.
                java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
                gridBagConstraints7.gridx = 0;
                gridBagConstraints7.gridy = 11;
                gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints7.weightx = 1.0;
                gridBagConstraints7.weighty = 1.0;
                gridBagConstraints7.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelFilter().add(getJScrollPaneDatablockId(),
                        gridBagConstraints7);

                java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
                gridBagConstraints8.gridx = 0;
                gridBagConstraints8.gridy = 9;
                gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints8.weightx = 1.0;
                gridBagConstraints8.weighty = 1.0;
                gridBagConstraints8.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelFilter().add(getJScrollPaneMaterialId(),
                        gridBagConstraints8);

                java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
                gridBagConstraints9.gridx = 0;
                gridBagConstraints9.gridy = 7;
                gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints9.weightx = 1.0;
                gridBagConstraints9.weighty = 1.0;
                gridBagConstraints9.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelFilter().add(getJScrollPaneCategoryId(),
                        gridBagConstraints9);

                java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
                gridBagConstraints10.gridx = 0;
                gridBagConstraints10.gridy = 5;
                gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints10.weightx = 1.0;
                gridBagConstraints10.weighty = 1.0;
                gridBagConstraints10.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelFilter().add(getJScrollPaneDatasetId(),
                        gridBagConstraints10);

                java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
                gridBagConstraints11.gridx = 0;
                gridBagConstraints11.gridy = 3;
                gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints11.weightx = 1.0;
                gridBagConstraints11.weighty = 1.0;
                gridBagConstraints11.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelFilter().add(getJScrollPaneDatatypeId(),
                        gridBagConstraints11);

                java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
                gridBagConstraints12.gridx = 0;
                gridBagConstraints12.gridy = 1;
                gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints12.weightx = 1.0;
                gridBagConstraints12.weighty = 1.0;
                gridBagConstraints12.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelFilter().add(getJScrollPaneBaseId(),
                        gridBagConstraints12);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jPanelFilter;
    }

    /**
     * The tree sits in the CENTER region, so it gets all the space the action column and status
     * line leave free.
     */
    private javax.swing.JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            try {
                jScrollPane = new javax.swing.JScrollPane();
                jScrollPane.setName("JScrollPane");
                jScrollPane.setOpaque(true);
                getJScrollPane().setViewportView(getJTree());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jScrollPane;
    }

    private javax.swing.JScrollPane getJScrollPaneBaseId() {
        if (jScrollPaneBaseId == null) {
            try {
                jScrollPaneBaseId = new javax.swing.JScrollPane();
                jScrollPaneBaseId.setName("JScrollPaneBaseId");
                jScrollPaneBaseId.setOpaque(true);
                // Horizontal scrolling is turned off for every filter list, so entries wider than
                // the column are clipped rather than scrolled.
                jScrollPaneBaseId
                        .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPaneBaseId().setViewportView(getJListBaseId());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jScrollPaneBaseId;
    }

    private javax.swing.JScrollPane getJScrollPaneCategoryId() {
        if (jScrollPaneCategoryId == null) {
            try {
                jScrollPaneCategoryId = new javax.swing.JScrollPane();
                jScrollPaneCategoryId.setName("JScrollPaneCategoryId");
                jScrollPaneCategoryId.setOpaque(true);
                jScrollPaneCategoryId
                        .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPaneCategoryId().setViewportView(getJListCategoryId());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jScrollPaneCategoryId;
    }

    private javax.swing.JScrollPane getJScrollPaneDatablockId() {
        if (jScrollPaneDatablockId == null) {
            try {
                jScrollPaneDatablockId = new javax.swing.JScrollPane();
                jScrollPaneDatablockId.setName("JScrollPaneDatablockId");
                jScrollPaneDatablockId.setOpaque(true);
                jScrollPaneDatablockId
                        .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPaneDatablockId().setViewportView(
                        getJListDatablockId());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jScrollPaneDatablockId;
    }

    private javax.swing.JScrollPane getJScrollPaneDatasetId() {
        if (jScrollPaneDatasetId == null) {
            try {
                jScrollPaneDatasetId = new javax.swing.JScrollPane();
                jScrollPaneDatasetId.setName("JScrollPaneDatasetId");
                jScrollPaneDatasetId.setOpaque(true);
                jScrollPaneDatasetId
                        .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPaneDatasetId().setViewportView(getJListDatasetId());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jScrollPaneDatasetId;
    }

    private javax.swing.JScrollPane getJScrollPaneDatatypeId() {
        if (jScrollPaneDatatypeId == null) {
            try {
                jScrollPaneDatatypeId = new javax.swing.JScrollPane();
                jScrollPaneDatatypeId.setName("JScrollPaneDatatypeId");
                jScrollPaneDatatypeId.setOpaque(true);
                jScrollPaneDatatypeId
                        .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPaneDatatypeId()
                        .setViewportView(getJListDatatypeId());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jScrollPaneDatatypeId;
    }

    private javax.swing.JScrollPane getJScrollPaneMaterialId() {
        if (jScrollPaneMaterialId == null) {
            try {
                jScrollPaneMaterialId = new javax.swing.JScrollPane();
                jScrollPaneMaterialId.setName("JScrollPaneMaterialId");
                jScrollPaneMaterialId.setOpaque(true);
                jScrollPaneMaterialId
                        .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPaneMaterialId().setViewportView(getJListMaterialId());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jScrollPaneMaterialId;
    }

    /**
     * Read-only gray status line at the bottom; message() writes into it, which in this class
     * happens only after Add has sent references.
     */
    private javax.swing.JTextField getJTextFieldMessage() {
        if (jTextFieldMessage == null) {
            try {
                jTextFieldMessage = new javax.swing.JTextField();
                jTextFieldMessage.setName("JTextFieldMessage");
                jTextFieldMessage.setHighlighter(new BasicTextUI.BasicHighlighter());
                jTextFieldMessage.setBackground(new java.awt.Color(204, 204,
                        204));
                jTextFieldMessage.setEditable(false);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jTextFieldMessage;
    }

    /**
     * Return the JTree property value.
     *
     * @return javax.swing.JTree
     */
    private javax.swing.JTree getJTree() {
        if (jTree == null) {
            try {
                jTree = new javax.swing.JTree();
                jTree.setName("JTree");
                jTree.setForeground(new java.awt.Color(0, 0, 0));
                jTree.setBounds(0, 0, 232, 583);

                // The tree gets a FilteredBasesTreeModel built with Integer.MAX_VALUE and null,
                // and the static setJTree call ties tree and model together.
                // onListDatatypeId_ListSelectionEvents later reads the model back with getModel()
                // and casts it, so the tree's model must remain a FilteredBasesTreeModel.
                FilteredBasesTreeModel filteredBasesTreeModel = new FilteredBasesTreeModel(Integer.MAX_VALUE, null);
                jTree.setModel(filteredBasesTreeModel);
                FilteredBasesTreeModel.setJTree(jTree, filteredBasesTreeModel);

            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jTree;
    }


    /**
     * This method connects event from the GUI to
     * methods of the model.
     */
    private void initConnections() throws java.lang.Exception {
        // One shared EventHandler serves every button and list; each getter called here returns
        // the instance already placed in the layout by setContentPane.
        getJButtonAdd().addActionListener(eventHandler);
        getJButtonLoadBase().addActionListener(eventHandler);
        getJButtonClose().addActionListener(eventHandler);
        getJListBaseId().addListSelectionListener(eventHandler);
        getJListDatatypeId().addListSelectionListener(eventHandler);
        getJListDatasetId().addListSelectionListener(eventHandler);
        getJListCategoryId().addListSelectionListener(eventHandler);
        getJListMaterialId().addListSelectionListener(eventHandler);
        getJListDatablockId().addListSelectionListener(eventHandler);
    }

    /**
     * Initializes a new instance of CompareExplorer.
     */
    private void initialize() {
        try {
            // Created first, so the sender exists even when a later step throws and the catch
            // below takes over.
            eventSender = new CompareExplorerEventSender(this);
            setName("CompareExplorer");
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            // setLocation, setBounds and setSize repeat the same values; the net result is a 510
            // by 606 window at 385, 209.
            setLocation(new java.awt.Point(385, 209));
            setBounds(new java.awt.Rectangle(385, 209, 510, 606));
            setSize(510, 606);
            setTitle("Janis - Compare Explorer");
            setContentPane(getJFrameContentPane());
            // Listeners are attached last, after setContentPane has built every component through
            // the getters.
            initConnections();

        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        // These two calls sit outside the try, so they run even when the setup above failed and
        // was reported; an exception from them is not caught here and reaches the constructor's
        // caller.
        janus.gui.Frames.initializeJFrame(this);

        WindowToolbox.addESCHandler(this);

    }

    /**
     * Returns the consecutive integers from first to last inclusive.
     */
    private int[] intSuite(int first, int last) {
        // Array length is last - first + 1: intSuite(1, 3) gives {1, 2, 3}, and intSuite(1, 0), as
        // used for an empty id collection, gives an empty array. A last smaller than first - 1
        // makes the length negative, and the allocation throws NegativeArraySizeException.
        int[] r = new int[last - first + 1];
        int j = 0;
        for (int i = first; i <= last; i++) {
            r[j] = i;
            j = j + 1;
        }
        return r;
    }

    /**
     * This method can be used in isolated J-Buil test only.
     *
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args) {
        // Launcher that builds two sample references, opens the window on them and ends the JVM
        // when the window is closing.
        try {
            AbsoluteRefsSet selectedRefs = new AbsoluteRefsHashSet();

            AbsoluteRefs r1 = new AbsoluteRefs();
            r1.setDatatypeId(DataTypeId.INTER_NEUTRON);
            r1.setDatasetId(new DataSetId("JEF 2.2"));
            r1.setCategoryId(CategoryId.CROSS);
            r1.setCategoryId(CategoryId.ANGULAR);
            selectedRefs.add(r1);


            AbsoluteRefs r2 = new AbsoluteRefs();
            r2.setDatatypeId(DataTypeId.INTER_PROTON);
            r2.setDatasetId(new DataSetId("ENDFB 6.8"));
            r2.setCategoryId(CategoryId.ANGULAR);
            selectedRefs.add(r2);

            CompareExplorer aCompareExplorer;
            aCompareExplorer = new CompareExplorer(selectedRefs);
            aCompareExplorer
                    .addWindowListener(new java.awt.event.WindowAdapter() {
                        public void windowClosing(java.awt.event.WindowEvent e) {
                            System.exit(0);
                        }
                    });
            aCompareExplorer.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err
                    .println("Exception occurred in main() of javax.swing.JFrame");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Shows a message in the status field.
     *
     */
    private void message(String txt) {
        getJTextFieldMessage().setText(txt);
    }

    /**
     * Sends the references of the selected tree nodes to the listeners.
     */
    private void onButtonAdd() {
        // getSelectionPaths returns null, not an empty array, when nothing is selected, so the
        // null check is needed before reading the length.
        TreePath[] selectedPaths = this.getJTree().getSelectionPaths();
        if (selectedPaths != null && selectedPaths.length > 0) {
            for (int i = 0; i < selectedPaths.length; i++) {
                // Each selected node's last path component is cast to BasesTreeNode and its
                // references sent in a separate fireAddRefs call; selecting three nodes sends
                // three events, followed by a single Data added message.
                BasesTreeNode selectedNode = (BasesTreeNode) selectedPaths[i].getLastPathComponent();
                AbsoluteRefs selectedRefs = selectedNode.getRefs();

                eventSender.fireAddRefs(selectedRefs);
            }
            message("Data added");

        } else {
            // With no selection the user gets an information dialog and no event is sent.
            JOptionPane.showMessageDialog(this,
                    "Please select something to add in the tree before.",
                    "Janis - Compare", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void onButtonClose() {
        // Matches the DISPOSE_ON_CLOSE default set in initialize; the Escape handler and the
        // window's close box end the same way.
        dispose();
    }

    private void onButtonLoadBase() {
        JanisConnectionsPool.showLoadDialog(this);
    }

    /**
     * Public no-op handlers like this one are reached from the base, category, dataset and
     * material list selections; only the datatype and datablock handlers do anything.
     */
    public void onListBaseId_ListSelectionEvents() {

    }

    public void onListCategoryId_ListSelectionEvents() {

    }

    /**
     * Logs the selected reactions.
     */
    public void onListDatablockId_ListSelectionEvents() {
        // getSelectedValues is called afresh for each loop test and each body pass; every selected
        // entry is handed to the logger at debug level.
        for (int i = 0; i < getJListDatablockId().getSelectedValues().length; i++) {
            logger.debug(getJListDatablockId().getSelectedValues()[i]);
        }
    }

    public void onListDatasetId_ListSelectionEvents() {

    }

    /**
     * Restricts the tree to the selected datatypes.
     */
    public void onListDatatypeId_ListSelectionEvents() {
        // The cast relies on setSelectedRefs having installed a CompareExplorerFilterListModel on
        // the datatype list.
        CompareExplorerFilterListModel jListDatatypeIdModel = (CompareExplorerFilterListModel) getJListDatatypeId().getModel();
        int[] idx = getJListDatatypeId().getSelectedIndices();

        JanisIdSet jids = new JanisIdHashSet();
        // Selected indices are mapped to ids through the model; positions whose id is null are
        // skipped, so selecting only such entries counts as selecting none.
        for (int i = 0; i < idx.length; i++) {
            JanisId id = jListDatatypeIdModel.getJanisIdAt(idx[i]);
            if (id != null)
                jids.add(id);
        }

        // An empty selection reaches the filter as null rather than as an empty set.
        if (jids.isEmpty()) {
            filter.setDatatypesIds(null);
        } else {
            filter.setDatatypesIds(jids);
        }
        // The shared filter is set on the tree's model again after every change; only its datatype
        // ids are ever set in this class.
        FilteredBasesTreeModel model = (FilteredBasesTreeModel) getJTree().getModel();
        model.setFilter(filter);

    }

    public void onListMaterialId_ListSelectionEvents() {
    }

    /**
     * Removes a CompareExplorerListener
     */
    public void removeCompareExplorerListener(CompareExplorerListener listenerToRemove) {
        eventSender.removeListener(listenerToRemove);
    }

    /**
     * Fills the filter lists from the given references and selects their entries.
     */
    public void setSelectedRefs(AbsoluteRefsSet refsSet) {
        // Connections
        getJListBaseId().setModel(new CompareExplorerFilterListModel(refsSet
                .getPresentConnectionId()));
        // Each list gets a new model built from one kind of id present in the set, then indices 1
        // through n are selected, n being that collection's size; index 0 is never selected. With
        // two datatypes, intSuite(1, 2) selects {1, 2}. Since listeners are already attached,
        // these selections immediately set the tree filter and log the datablock entries. A null
        // set throws NullPointerException here.
        getJListBaseId().setSelectedIndices(
                intSuite(1, refsSet.getPresentConnectionId().size()));

        getJListDatatypeId().setModel(new CompareExplorerFilterListModel(
                refsSet.getPresentDatatypeId()));
        getJListDatatypeId().setSelectedIndices(
                intSuite(1, refsSet.getPresentDatatypeId().size()));

        getJListDatasetId().setModel(new CompareExplorerFilterListModel(
                refsSet.getPresentDatasetId()));
        getJListDatasetId().setSelectedIndices(
                intSuite(1, refsSet.getPresentDatasetId().size()));

        getJListCategoryId().setModel(new CompareExplorerFilterListModel(
                refsSet.getPresentCategoryId()));
        getJListCategoryId().setSelectedIndices(
                intSuite(1, refsSet.getPresentCategoryId().size()));

        getJListMaterialId().setModel(new CompareExplorerFilterListModel(
                refsSet.getPresentMaterialId()));
        getJListMaterialId().setSelectedIndices(
                intSuite(1, refsSet.getPresentMaterialId().size()));

        getJListDatablockId().setModel(new CompareExplorerFilterListModel(
                refsSet.getPresentDatablockId()));
        getJListDatablockId().setSelectedIndices(
                intSuite(1, refsSet.getPresentDatablockId().size()));
    }
}
