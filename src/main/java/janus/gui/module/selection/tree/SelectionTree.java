package janus.gui.module.selection.tree;

import janus.JanisErrorHandler;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.debug.Trace;
import janus.gui.module.selection.SelectionComponent;
import janus.gui.module.selection.SelectionEventSender;
import janus.gui.module.selection.SelectionListener;
import janus.settings.Settings;
import janus.tools.PopupMenuToolbox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Widget de selection base sur un arbre comme dans l'explorateur
 * de Windows.
 */
public class SelectionTree extends JTreeTable implements janus.gui.module.selection.SelectionComponent {

  private static final Logger logger = Logger.getLogger(SelectionTree.class);

  public static final boolean SHORTER_SELECTION_TREE = true;
  
  public static final boolean TOGGLE_ALL_SELECTION_TREE = true;
  
  
  /** La frame conteneur. */
  private JFrame ownerFrame;

  /** L'emetteur d'evenements de selection. */
  protected SelectionEventSender selectionEventSender;

  JList myList;
  private MySelectionTreeListener mySelectionTreeListener;
  private SelectionTreeEditor editor;

  private final MyMouseListener myMouseListener = new MyMouseListener(this);
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private javax.swing.JMenuItem ivjJMenuItemSettings = null;
  private JPopupMenu ivjJPopupMenuSelectionTree = null;
  private boolean ivjConnPtoP1Aligning = false;
  private SelectionTreeEditor ivjmyEditor = null;
  private javax.swing.JCheckBoxMenuItem ivjJCheckBoxMenuItemHorizontalLines = null;

  /** La selection courant. */
  private AbsoluteRefsSet fieldCurrentSelection = new AbsoluteRefsHashSet();

  /**
   * Constructeur d'une SelectionTree a partir d'un model d'arbre.
   *
   * @param newModel le modele de donnees exploite et affiche
   * par cette instance.
   */
  public SelectionTree(TreeTableModel newModel) {
    super(newModel);
    initialize();
  }

  /**
   * Ajoute une reference a la selection tree.
   *
   * @param refs reference a ajouter
   */
  public void addRefs(AbsoluteRefs refs) {
    SelectionTreeModel treeModel = getSelectionTreeModel();
    treeModel.addPath(refs);
    // Listeners get a set holding only the newly added ref, not the whole tree contents.
    selectionEventSender.fireDatasAdded(new AbsoluteRefsHashSet(refs));
  }

  /**
   * Ajoute une SelectionEventListener pour l'etre notifee lors des evenements de selection.
   * @param listenerToAdd le SelectionEventListener souhaitant etre notifie
   */
  public void addSelectionListener(SelectionListener listenerToAdd) {
    selectionEventSender.addListener(listenerToAdd);
  }

  /**
   * Connection : JCheckBoxMenuItemHorizontalLines.itemStateChanged => onCheckBoxMenuItemHorizontalLines()
   *
   * @param arg1 java.awt.event.ItemEvent
   */
  private void connEtoC3(ItemEvent arg1) {
    try {
      onCheckBoxMenuItemHorizontalLines();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Connection : onSettings.This ActionListener.actionPerformed(ActionEvent) # JMenuItemSettings
   * Conversion de type d'evenement : ActionEvent Action Performed [null] => Editor.setVisible([boolean])
   *
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoM3(ActionEvent arg1) {
    try {
      getmyEditor().setVisible(true);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Connection : SelectionTree.editor <=> SelectionTree.myEditor
   */
  private void connPtoP1SetTarget() {
    try {
      // The flag stops the "editor" property change fired from setmyEditor from calling back into
      // this method without end.
      if (!ivjConnPtoP1Aligning) {
        ivjConnPtoP1Aligning = true;
        setmyEditor(getEditor());
        ivjConnPtoP1Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      // The flag is reset on failure too, or later alignments would be skipped for good.
      ivjConnPtoP1Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Copie d'un composant de selection dans un autre.
   *
   * @param otherSelectionComponent {@link SelectionComponent} a copier.
   */
  public void copyContent(SelectionComponent otherSelectionComponent) {
    AbsoluteRefsSet set = otherSelectionComponent.getAllRefs();
    // Add updates are held back during the loop and released once at the end, instead of the model
    // reacting to every single ref.
    getSelectionTreeModel().startDelayingAddUpdates();
    AbsoluteRefsSet.AbsoluteRefsIterator it = set.iteratorAbsoluteRefs();
    while (it.hasNext()) {
      addRefs(it.nextAbsoluteRefs());
    }
    getSelectionTreeModel().stopDelayingAddUpdates();
  }

  /**
   * Hook method : specific selection tree's PopupMenu customization
   *
   * @param popupMenu
   */
  protected void customizePopupMenu(JPopupMenu popupMenu) {
  }

  /**
   * Expand all rows of the tree.
   */
  public void expandAll() {
    // getRowCount is read again each time, so rows shown by expanding earlier rows are also
    // expanded in the same loop.
    for(int i=0;i<getTree().getRowCount();i++)
      getTree().expandRow(i);
  }

  public void expandRoots() {
    TreePath rootPath = new TreePath(getTree().getModel().getRoot());
    int rootRow = getTree().getRowForPath(rootPath);
    getTree().expandRow(rootRow);
  }

  /**
   * Liste de toutes les references presentes dans la selection tree.
   *
   * @return liste de toutes les references a la selection tree
   */
  public AbsoluteRefsSet getAllRefs() {
    return getSelectionTreeModel().getAllRefs();
  }

  /**
   * Liste de toutes les references feuilles presentes dans la selection tree.
   *
   * @return liste de toutes les references a la selection tree
   */
  public AbsoluteRefsSet getAllLeavesRefs() {
    return getSelectionTreeModel().getAllLeavesRefs();
  }

  public AbsoluteRefsSet getChildren(AbsoluteRefs nodeRefs) {
    AbsoluteRefsSet result = new AbsoluteRefsHashSet();
    AbsoluteRefsSet.AbsoluteRefsIterator it = getAllRefs().iteratorAbsoluteRefs();
    while (it.hasNext()) {
      AbsoluteRefs refs = it.nextAbsoluteRefs();
      // Scans every ref in the tree, so the cost grows with the tree size, not with the number of
      // children.
      if (refs.isChildOf(nodeRefs)) {
        result.add(refs);
      }
    }
    return result;
  }

  /**
   * La selection courant.
   *
   * @return la selection courant
   */
  public AbsoluteRefsSet getCurrentSelection() {
    return fieldCurrentSelection;
  }

  /**
   * Getter de l'editeur associe.
   */
  public SelectionTreeEditor getEditor() {
    if (editor == null)
     editor = new SelectionTreeEditor(this);
    return editor;
  }

  /**
   * Return the JCheckBoxMenuItemHorizontalLines property value.
   * @return javax.swing.JCheckBoxMenuItem
   */
  private javax.swing.JCheckBoxMenuItem getJCheckBoxMenuItemHorizontalLines() {
    if (ivjJCheckBoxMenuItemHorizontalLines == null) {
      try {
        ivjJCheckBoxMenuItemHorizontalLines = new javax.swing.JCheckBoxMenuItem();
        ivjJCheckBoxMenuItemHorizontalLines.setName("JCheckBoxMenuItemHorizontalLines");
        ivjJCheckBoxMenuItemHorizontalLines.setText("Show horizontal lines");
        // The check box starts from the same setting that initialize uses for the lines, so both
        // agree at startup.
        ivjJCheckBoxMenuItemHorizontalLines.setSelected(Settings.getBoolean("selection_tree.horizontal_lines"));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJCheckBoxMenuItemHorizontalLines;
  }

  /**
   * Return the JMenuItemSettings property value.
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemSettings() {
    if (ivjJMenuItemSettings == null) {
      try {
        ivjJMenuItemSettings = new javax.swing.JMenuItem();
        ivjJMenuItemSettings.setName("JMenuItemSettings");
        ivjJMenuItemSettings.setText("Settings...");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJMenuItemSettings;
  }

  /**
   * Return the JPopupMenuSelectionTree property value.
   * @return javax.swing.JPopupMenu
   */
  private javax.swing.JPopupMenu getJPopupMenuSelectionTree() {
    if (ivjJPopupMenuSelectionTree == null) {
      try {
        ivjJPopupMenuSelectionTree = new javax.swing.JPopupMenu();
        ivjJPopupMenuSelectionTree.setName("JPopupMenuSelectionTree");
        ivjJPopupMenuSelectionTree.add(getJMenuItemSettings());
        ivjJPopupMenuSelectionTree.add(getJCheckBoxMenuItemHorizontalLines());

        // Subclasses add their own items after the two standard ones.
        customizePopupMenu(ivjJPopupMenuSelectionTree);

      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPopupMenuSelectionTree;
  }

  /**
   * Access the myEditor property.
   */
  private SelectionTreeEditor getmyEditor() {
    return ivjmyEditor;
  }

  /**
   * Retourne la reference correspondant a la racine de la selectionTree dans un AbsoluteRefs
   */
  public AbsoluteRefs getRoot() {
    return getSelectionTreeModel().getRootNode().getRefs();
  }

  public SelectionTreeModel getSelectionTreeModel() {
    // Supporte une couche d'adaptation supplementaire par dessus le SelectionTreeModel
    TreeTableModelAdapter modelAdapter = (TreeTableModelAdapter) getModel();
    // The check is on ShorterTreeModelAdapter but the cast is to ShorterTreeTableModelAdapter; the
    // two must stay the same class hierarchy or this cast fails.
    if (SHORTER_SELECTION_TREE && (modelAdapter.getTreeTableModel() instanceof ShorterTreeModelAdapter)) {
      ShorterTreeTableModelAdapter shorterModel = (ShorterTreeTableModelAdapter) modelAdapter.getTreeTableModel();
      return (SelectionTreeModel) shorterModel.getTreeTableModel();
    } else {
      return (SelectionTreeModel) modelAdapter.getTreeTableModel();
    }
  }

  /**
   * Hook method for handling exceptions
   *
   * @param exception java.lang.Throwable
   */
  private void handleException(Throwable exception) {
    JanisErrorHandler.catchError(exception);
  }

  /**
   * Installe les connexions entre composants.
   */
  private void initConnections() throws Exception {
    addPropertyChangeListener(ivjEventHandler);
    getJMenuItemSettings().addActionListener(ivjEventHandler);
    getJCheckBoxMenuItemHorizontalLines().addItemListener(ivjEventHandler);
    connPtoP1SetTarget();
  }

  /**
   * Initialise la classe.
   */
  private void initialize() {
    try {
      setIntercellSpacing(new Dimension(0, 1));
      setVisibleHorizontalLines(Settings.getBoolean("selection_tree.horizontal_lines"));
      selectionEventSender = new SelectionEventSender(this);
      getTree().setCellRenderer(new SelectionTreeCellRenderer());
      setupSelectionHandler();

      addMouseListener(myMouseListener);
      setName("SelectionTree");
      setLayout(new java.awt.FlowLayout());
      setSize(160, 120);
      // Connections go last, after the menu items and editor they wire up can be built.
      initConnections();

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
}

  public static void main(java.lang.String[] args) {
  }

  /**
   * Affiche ou masque les lignes horizontales selon la case a cocher
   * et enregistre ce choix dans les preferences.
   */
  public void onCheckBoxMenuItemHorizontalLines() {
    boolean newState = getJCheckBoxMenuItemHorizontalLines().isSelected();
    setVisibleHorizontalLines(newState);
    repaint();
    // The choice is written to the settings and saved straight away, so it holds for the next
    // session.
    Settings.setBoolean("selection_tree.horizontal_lines", newState);
    Settings.save();
  }

  /**
   * Retire une SelectionEventListener de la liste de ceux qui sont notifies.
   * @param selectionListenerToRemove le SelectionEventListener ne voulant plus etre notifie
   */
  public void removeSelectionListener(SelectionListener selectionListenerToRemove) {
    selectionEventSender.removeListener(selectionListenerToRemove);
  }

  /**
   * Fixe la selection courante.
   *
   * @param newCurrentSelection nouvelle selection courante
   */
  public void setCurrentSelection(AbsoluteRefsSet newCurrentSelection) {
    AbsoluteRefsSet oldCurrentSelection = fieldCurrentSelection;
    fieldCurrentSelection = newCurrentSelection;
    firePropertyChange("currentSelection", oldCurrentSelection, newCurrentSelection);
  }

  /**
   * Associate an editor to the selection tree
   */
  private void setmyEditor(SelectionTreeEditor newValue) {
    if (ivjmyEditor != newValue) {
      try {
        SelectionTreeEditor oldValue = getmyEditor();
        ivjmyEditor = newValue;
        firePropertyChange("editor", oldValue, newValue);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
  }

  public void setOrder(Vector newOrderVector) {
    // Memorise les chemins visibles pour les rendre a nouveau visibles apres le tri
    Vector v = new Vector();
    // Visible paths are noted before reordering, since reordering the model can collapse rows;
    // they are shown again afterwards.
    int nbRows = getTree().getRowCount();
    for (int i=0; i<nbRows; i++) {
        TreePath tp = getTree().getPathForRow(i);
        if (getTree().isVisible(tp)) {
            v.add(tp);
        }
    }
    getSelectionTreeModel().setOrder(new SelectionTreeOrder(newOrderVector));

    Iterator it = v.iterator();
    while (it.hasNext()) {
        TreePath tp = (TreePath)it.next();
        getTree().makeVisible(tp);
    }
  }

  /**
   * Installe un laisseur sur la liste des selections.
   */
  private void setupSelectionHandler() {
    mySelectionTreeListener=new MySelectionTreeListener();
    getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    getSelectionModel().addListSelectionListener(mySelectionTreeListener);
    myList = new JList();
    // The JList shares the table's selection model only to read and set selected indices by row.
    myList.setSelectionModel(getSelectionModel());
  }

  /**
   * Presente la selection courante.
   */
  protected void showCurrentSelection() {
    // The selection is set again later on the event thread, after any pending tree updates have
    // run.
    final int currentSelectedRow = myList.getSelectedIndex();
    logger.debug("showCurrentSelection : currentSelectedRow=" + currentSelectedRow);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        myList.setSelectedIndex(currentSelectedRow);
      }
    });
  }

  /** traite les evenements. */
  class IvjEventHandler implements ActionListener, ItemListener, PropertyChangeListener {

    /**
     * actionPerformed
     *
     * @param e Les donnees de l'evenement.
     */
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == SelectionTree.this.getJMenuItemSettings()) {
        connEtoM3(e);
      }
    }

    public void itemStateChanged(ItemEvent e) {
      if (e.getSource() == SelectionTree.this.getJCheckBoxMenuItemHorizontalLines()) {
        connEtoC3(e);
      }
    }

    /**
     * propertyChange
     *
     * @param evt
     */
    public void propertyChange(PropertyChangeEvent evt) {
      if ((evt.getSource() == SelectionTree.this) && (evt.getPropertyName().equals("editor"))) {
        connPtoP1SetTarget();
      }
    }
  }

  static class MyMouseListener extends MouseAdapter {
    final SelectionTree selectionTree;

    MyMouseListener(SelectionTree selectionTree) {
      this.selectionTree=selectionTree;
    }

    public void mousePressed(MouseEvent e) {
      // Popup triggers come on press on some platforms and on release on others, so both handlers
      // check.
      maybeShowPopup(e);

      int selRow = selectionTree.tree.getRowForLocation(e.getX(), e.getY());
      TreePath selPath = selectionTree.tree.getPathForLocation(e.getX(), e.getY());
      logger.debug("MyMouseListener.mousePressed : row=" + selRow);
      logger.debug("MyMouseListener.mousePressed : path=" + selPath);
      if (selRow != -1) {
        // Un double clic envoie la reference de la ligne cliquee
        TreeTableModelAdapter myModel = (TreeTableModelAdapter) selectionTree.getModel();
        SelectionTreeNode etn = (SelectionTreeNode) myModel.getValueAt(selRow, 0);
        AbsoluteRefs refs = etn.getRefs();
        AbsoluteRefsSet refsSet = new AbsoluteRefsHashSet();
        refsSet.add(refs);
        // A single press finds the node but fires nothing; only a second click sends the clicked
        // row's ref.
        if (e.getClickCount() == 2)
            selectionTree.selectionEventSender.fireDoubleClick(refsSet);
      }
    }
    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }
    private void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
        // The row under the pointer is selected later, so the popup acts on the row that was
        // right-clicked.
        final int selectRow = selectionTree.getTree().getClosestRowForLocation(e.getX(), e.getY());
        logger.debug("MyMouseListener.maybeShowPopup : row=" + selectRow);
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            selectionTree.myList.setSelectedIndex(selectRow);
          }
        });
        PopupMenuToolbox.showEnsureVisible(selectionTree.getJPopupMenuSelectionTree(), e);
      }
    }
  }

  /**
   * Laisseur d'evenement sur la liste des selections.
   */
  private class MySelectionTreeListener implements ListSelectionListener {

    /**
     * Repond a un changement de selection.
     *
     * @param e l'evenement ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent e) {
      // Events are skipped while a drag is still changing the selection, so listeners get one
      // event per finished change.
      if (e == null) return;
      if (e.getValueIsAdjusting()) return;
      TreeTableModelAdapter myModel = (TreeTableModelAdapter) getModel();

      // récuperer la liste des selection...
      int[] selectedRows = myList.getSelectedIndices();
      AbsoluteRefsSet newSelection = new AbsoluteRefsHashSet();

      for (int i = 0; i < selectedRows.length; i++) {
        int row = selectedRows[i];
        // Rows are mapped to nodes through column 0, which holds the tree node.
        SelectionTreeNode stn = (SelectionTreeNode) myModel.getValueAt(row, 0);
        AbsoluteRefs refs = stn.getRefs();
        newSelection.add(refs);
      }

      if (!newSelection.isEmpty()) {
        Trace.user.info("SelectionTree : new selection : "+newSelection.toShortString());
      }
      else {
        Trace.user.info("SelectionTree : selection cleared");
      }
      // The property change is fired before the selection event, so property listeners see the new
      // value first.
      setCurrentSelection(newSelection);
      selectionEventSender.fireSelectedDatasChanged(newSelection);
    }

  }

}
