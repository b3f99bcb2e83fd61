/*
 * Builds a panel that shows the database pool as a tree inside a scroll pane, with a popup menu to
 * load, connect, disconnect and remove connections. One inner handler object receives the tree,
 * mouse, menu and property events and passes each one to the matching method. The tree's selection
 * and the selectedTreePath property are kept in step in both directions, and a shared flag stops
 * each update from echoing back. When the selection is a category node, saveSettings writes that
 * category to Settings, and initialSettings later finds the same node again and selects it.
 * Widgets are created lazily by getters, so every access goes through them.
 */
package janus.gui.chart;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionIdFactory;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.CategoryId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.pool.BasesTreeModel;
import janus.database.pool.BasesTreeModelExceptionHandler;
import janus.database.pool.BasesTreeNode;
import janus.db.AbsoluteRefs;
import janus.debug.Trace;
import janus.gui.connection.ConnectionExceptionDialog;
import janus.settings.Settings;
import janus.tools.PopupMenuToolbox;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * This is the class of the database tree. It handles mouse events and keeps
 * chart parameters consistants
 */

public class DatabaseTree extends JPanel implements BasesTreeModelExceptionHandler
{

  /**
   * The database tree model
   */
  private BasesTreeModel databaseTreeModel;

  /**
   * The gui component of the database tree
   */
  private JTree ivjBaseTree = null;

  /**
   * One handler instance serves as tree selection, mouse, action and property-change listener.
   * initConnections registers it on each source, and it dispatches by comparing the event source
   * with the cached widgets.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /**
   * The scroll pane of the database tree
   */
  private JScrollPane ivjTreeScrollPane = null;

  /**
   * The current selected leaf
   */
  private TreePath fieldSelectedTreePath = new TreePath(new Object());

  /**
   * Re-entrancy guard shared by connPtoP1SetSource and connPtoP1SetTarget. While one of them is
   * copying a selection, the other does nothing, which breaks the tree → property → tree loop.
   */
  private boolean ivjConnPtoP1Aligning = false;

  /**
   * Head of the listener chain built by DatabaseTreeEventMulticaster. It stays null while no
   * listener is registered.
   */
  protected transient DatabaseTreeListener aDatabaseTreeListener = null;

  /**
   * The load menu item
   */
  private JMenuItem ivjLoadMenu = null;
  /**
   * Built once by getPopupMenu from the four menu items and shown again on every popup trigger.
   */
  private JPopupMenu ivjPopupMenu = null;
  /**
   * Enabled or disabled on each mouse press by baseTree_MousePressed, and created disabled.
   */
  private JMenuItem ivjRemoveItem = null;

  /**
   * Set only through setOwner. loadMenu_ActionPerformed reads its frame, so the load item needs an
   * owner first.
   */
  private Browser browser;

  /**
   *  Resource strings from the .properties file
   */
  private static ResourceBundle resstrings = ResourceBundle
    .getBundle("strings");

  /**
   * Logger for this class
   */
  private static final Logger logger = Logger
    .getLogger(DatabaseTree.class);

  /**
   * The connect and disconnect items start disabled and are switched on each mouse press according
   * to the connection state.
   */
  private JMenuItem ivjConnectItem = null;
  private JMenuItem ivjDisconnectItem = null;

  /**
   * The default constructor
   */
  public DatabaseTree()
  {
    // Builds the widgets, wires the listeners and attaches the tree model. Any failure goes to the
    // global error handler instead of escaping the constructor.
    initialize();
  }

  /**
   * Enregistre un gestionnaire d'événements du type DatabaseTreeListener.
   */
  public void addDatabaseTreeListener (DatabaseTreeListener newListener)
  {
    logger.debug("addDatabaseTreeListener");
    // The multicaster returns a new combined listener, so the field must be reassigned; adding to
    // a null chain gives the new listener itself.
    aDatabaseTreeListener = DatabaseTreeEventMulticaster.add(
      aDatabaseTreeListener, newListener);
  }

  /**
   * Called when the mouse is pressed above the database tree
   */
  public void baseTree_MousePressed (final java.awt.event.MouseEvent mouseEvent)
  {
    // Uses the closest path, not the exact row, so a press below the last row still targets the
    // nearest node. The result is null only when the tree shows no rows.
    final TreePath currentPath = getBaseTree().getClosestPathForLocation(
      mouseEvent.getPoint().x, mouseEvent.getPoint().y);
    if (currentPath == null)
      return;

    // With the root hidden, a two-element path is root plus a connection node, so the menu is
    // tuned to that connection's state.
    if (currentPath.getPathCount() == 2)
    {
      getRemoveItem().setEnabled(true);

      final BasesTreeNode currentNode = (BasesTreeNode) currentPath
        .getPathComponent(1);
      // The cast assumes second-level nodes carry a JanisConnectionId as their id.
      final JanisConnectionId connId = (JanisConnectionId) currentNode.getId();

      // enable the menu items according to the connection state
      switch (JanisConnectionsPool.getState(connId))
      {
        // States 1 and 4 enable only Connect, state 2 enables neither, and state 3 enables only
        // Disconnect. Any other value logs a warning and leaves both items as they were.
        case 1:
        case 4:
          getConnectItem().setEnabled(true);
          getDisconnectItem().setEnabled(false);
          break;
        case 2:
          getConnectItem().setEnabled(false);
          getDisconnectItem().setEnabled(false);
          break;
        case 3:
          getConnectItem().setEnabled(false);
          getDisconnectItem().setEnabled(true);
          break;
        default:
          logger.warn("Unexpected connection state in baseTree_MousePressed");
          break;
      }

    }
    else
    {
      // Deeper nodes enable Remove and Disconnect but not Connect. The action handlers always act
      // on the connection at index 1 of the selection, whatever level is selected.
      getRemoveItem().setEnabled(true);
      getConnectItem().setEnabled(false);
      getDisconnectItem().setEnabled(true);
    }

    // The items are enabled for the path under the mouse. The actions later read the tree
    // selection, which maybeShowPopup moves to the pressed row only if the press lands exactly on
    // one.
    maybeShowPopup(mouseEvent);
  }

  /**
   * Called when the mouse is released above the database tree
   */
  public void baseTree_MouseReleased (
    final java.awt.event.MouseEvent mouseEvent)
  {
    // Some platforms signal the popup trigger on release rather than on press, so both handlers
    // call maybeShowPopup.
    maybeShowPopup(mouseEvent);
  }

  /**
   * Action sur le bouton de connexion.
   */
  public void connectItem_ActionPerformed (
    final java.awt.event.ActionEvent actionEvent)
    throws java.net.MalformedURLException, java.io.IOException
  {
    // Works from the current tree selection, not from the event, so it relies on maybeShowPopup
    // having selected the clicked row.
    final TreePath currentSelection = getBaseTree().getSelectionPath();

    if (currentSelection == null)
    {
      Trace.user.warn("DatabaseTree : connect : no selection");
      return;
    }
    if (currentSelection.getPathCount() >= 1)
    {
      // Index 1 is the connection node under the hidden root. Selecting a datatype, dataset or
      // category still connects the owning connection.
      final BasesTreeNode currentNode = (BasesTreeNode) currentSelection
        .getPathComponent(1);
      final JanisConnectionId connId = (JanisConnectionId) currentNode.getId();

      Trace.user.info("DatabaseTree : connect : " + connId.toString());

      try
      {
        // Connection failures are shown in a dialog parented to this panel. Other exceptions reach
        // connEtoC5, which passes them to handleException.
        JanisConnectionsPool.connect(connId, true);
      }
      catch (JanisConnectionException e)
      {
        ConnectionExceptionDialog.show(this, e, "Connect base error");
      }

    }
  }

  /**
   * Forwards a mouse press to baseTree_MousePressed.
   */
  private void connEtoC1 (final MouseEvent event)
  {
    // Catching Throwable keeps an error in the handler from escaping into the Swing event thread;
    // it is reported through JanisErrorHandler instead.
    try
    {
      baseTree_MousePressed(event);
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }

  /**
   * Forwards a mouse release to baseTree_MouseReleased.
   */
  private void connEtoC2 (final MouseEvent event)
  {
    try
    {
      baseTree_MouseReleased(event);
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }

  /**
   * Forwards the load action to loadMenu_ActionPerformed.
   */
  private void connEtoC3 (final ActionEvent event)
  {
    try
    {
      loadMenu_ActionPerformed(event);
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }

  /**
   * Forwards the remove action to removeItem_ActionPerformed.
   */
  private void connEtoC4 (final ActionEvent event)
  {
    try
    {
      removeItem_ActionPerformed(event);
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }

  /**
   * Forwards the connect action to connectItem_ActionPerformed.
   */
  private void connEtoC5 (final ActionEvent event)
  {
    try
    {
      connectItem_ActionPerformed(event);
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }

  /**
   * Forwards the disconnect action to disconnectItem_ActionPerformed.
   */
  private void connEtoC6 (final java.awt.event.ActionEvent event)
  {
    try
    {
      disconnectItem_ActionPerformed(event);
    }
    catch (java.lang.Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }

  /**
   * connPtoP1SetSource:  (DatabaseTree.selectedTreePath --> BaseTree.selectionPath)
   */
  private void connPtoP1SetSource ()
  {
    // Copies the property into the tree. The tree's selection listener then calls
    // connPtoP1SetTarget, which sees the flag set and returns instead of writing the property
    // back.
    try
    {
      if (!ivjConnPtoP1Aligning)
      {
        ivjConnPtoP1Aligning = true;
        getBaseTree().setSelectionPath(getSelectedTreePath());
        // Cleared after the copy so later selection changes are synchronised again.
        ivjConnPtoP1Aligning = false;
      }
    }
    catch (Throwable ivjExc)
    {
      // The flag must also be cleared on failure; otherwise both directions of synchronisation
      // would stay off for good.
      ivjConnPtoP1Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * connPtoP1SetTarget:  (BaseTree.selectionPath --> DatabaseTree.selectedTreePath)
   */
  private void connPtoP1SetTarget ()
  {
    // Copies the tree's selection into the property. A user click runs valueChanged → here →
    // setSelectedTreePath → propertyChange → connPtoP1SetSource, which returns because the flag is
    // set.
    try
    {
      if (!ivjConnPtoP1Aligning)
      {
        ivjConnPtoP1Aligning = true;
        setSelectedTreePath(getBaseTree().getSelectionPath());
        ivjConnPtoP1Aligning = false;
      }
    }
    catch (Throwable ivjExc)
    {
      ivjConnPtoP1Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Trace la sélection courante dans le journal.
   */
  public void debugSelection ()
  {
    // Logs every selected path at debug level. With single selection mode this is at most one
    // path.
    logger.debug("SelectionPaths:");

    if (getBaseTree().getSelectionPaths() == null)
    {
      logger.debug("  no selection");
      return;
    }

    for (int i = 0; i < getBaseTree().getSelectionPaths().length; i++)
    {
      logger.debug("  " + getBaseTree().getSelectionPaths()[i]);
    }
    // Marks the tree as needing layout after the selection has been logged.
    getBaseTree().invalidate();
  }

  /**
   * Action sur le bouton de déconnexion.
   */
  public void disconnectItem_ActionPerformed (
    final java.awt.event.ActionEvent actionEvent)
  {
    final TreePath currentSelection = getBaseTree().getSelectionPath();
    if (currentSelection == null)
    {
      Trace.user.warn("DatabaseTree : disconnect : no selection");
      return;
    }
    if (currentSelection.getPathCount() >= 1)
    {
      final BasesTreeNode currentNode = (BasesTreeNode) currentSelection
        .getPathComponent(1);
      final JanisConnectionId connId = (JanisConnectionId) currentNode.getId();

      Trace.user.info("DatabaseTree : disconnect : " + connId.toString());

      try
      {
        JanisConnectionsPool.disconnect(connId);
      }
      catch (JanisConnectionException e)
      {
        ConnectionExceptionDialog.show(this, e, "Disconnect base error");
      }
    }
  }

  /**
   * Notifies the registered listeners that a leaf node was selected.
   * @param event janus.gui.chart.DatabaseTreeEvent
   */
  protected void fireLeafNodeSelected (final DatabaseTreeEvent event)
  {
    logger.debug("fireLeafNodeSelected");

    // A null chain means no listener is registered. Otherwise the multicaster passes the event to
    // every added listener.
    if (aDatabaseTreeListener == null)
    {
      return;
    }
    aDatabaseTreeListener.leafNodeSelected(event);
  }

  /**
   * Accesseur du composant de l'arbre des base.
   * @return javax.swing.JTree
   */
  private javax.swing.JTree getBaseTree ()
  {
    // Created on first access. Single selection mode guarantees that getSelectionPath gives the
    // whole selection, which the menu actions and the property synchronisation rely on.
    if (ivjBaseTree == null)
    {
      try
      {
        ivjBaseTree = new javax.swing.JTree();
        ivjBaseTree.setName("BaseTree");
        ivjBaseTree.setBounds(0, 0, 78, 72);
        ivjBaseTree.getSelectionModel().setSelectionMode(
          javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjBaseTree;
  }

  /**
   * Return the ConnectItem property value.
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getConnectItem ()
  {
    // Created disabled, so Connect stays unusable until a mouse press on a connection node enables
    // it.
    if (ivjConnectItem == null)
    {
      try
      {
        ivjConnectItem = new javax.swing.JMenuItem();
        ivjConnectItem.setName("ConnectItem");
        ivjConnectItem.setMnemonic('e');
        ivjConnectItem.setText("Connect");
        ivjConnectItem.setEnabled(false);
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjConnectItem;
  }

  /**
   * Accesseur de l'arbre des bases.
   * @return janus.database.pool.BasesTreeModel
   */
  protected janus.database.pool.BasesTreeModel getDatabaseTreeModel ()
  {
    // Created on first use with this panel as the model's exception handler. getRootNode,
    // initialize and selectCategory all share this one instance.
    if (databaseTreeModel == null)
      databaseTreeModel = new BasesTreeModel(4,
        this);
    return databaseTreeModel;
  }

  /**
   * Return the DisconnectItem property value.
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getDisconnectItem ()
  {
    // Created disabled, like the connect item. Only baseTree_MousePressed enables it.
    if (ivjDisconnectItem == null)
    {
      try
      {
        ivjDisconnectItem = new javax.swing.JMenuItem();
        ivjDisconnectItem.setName("DisconnectItem");
        ivjDisconnectItem.setText("Disconnect");
        ivjDisconnectItem.setEnabled(false);
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjDisconnectItem;
  }

  /**
   * Accesseur du composant du bouton de chargement.
   * @return javax.swing.JMenuItem LoadMenu
   */
  private JMenuItem getLoadMenu ()
  {
    // The label comes from the "strings" resource bundle. If the key is missing, the item is
    // already assigned, so it is still returned, just without text.
    if (ivjLoadMenu == null)
    {
      try
      {
        ivjLoadMenu = new JMenuItem();
        ivjLoadMenu.setName("LoadMenu");
        ivjLoadMenu.setMnemonic('L');
        ivjLoadMenu.setText(resstrings.getString("databasetree.loadItem"));
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjLoadMenu;
  }

  /**
   * The add order fixes the menu order: load, connect, disconnect, remove.
   */
  private JPopupMenu getPopupMenu ()
  {
    if (ivjPopupMenu == null)
    {
      try
      {
        ivjPopupMenu = new JPopupMenu();
        ivjPopupMenu.setName("PopupMenu");
        ivjPopupMenu.add(getLoadMenu());
        ivjPopupMenu.add(getConnectItem());
        ivjPopupMenu.add(getDisconnectItem());
        ivjPopupMenu.add(getRemoveItem());
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjPopupMenu;
  }

  /**
   * Return the RemoveItem property value.
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getRemoveItem ()
  {
    // If the resource lookup fails, setEnabled(false) is skipped and the item keeps Swing's
    // default enabled state until the next mouse press sets it.
    if (ivjRemoveItem == null)
    {
      try
      {
        ivjRemoveItem = new javax.swing.JMenuItem();
        ivjRemoveItem.setName("RemoveItem");
        ivjRemoveItem.setMnemonic('R');
        ivjRemoveItem.setText(resstrings.getString("databasetree.removeItem"));
        ivjRemoveItem.setEnabled(false);
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjRemoveItem;
  }

  /**
   * The root is hidden by initialize, so its children, the connection nodes, appear as the top
   * rows.
   */
  public BasesTreeNode getRootNode ()
  {
    return (BasesTreeNode) getDatabaseTreeModel().getRoot();
  }

  /**
   * Return the SelectedTreePath property value.
   * @return javax.swing.tree.TreePath
   */
  public javax.swing.tree.TreePath getSelectedTreePath ()
  {
    logger.debug("getSelectedTreePath");
    return fieldSelectedTreePath;
  }

  /**
   * Accesseur du scroll pane.
   * @return javax.swing.JScrollPane
   */
  private javax.swing.JScrollPane getTreeScrollPane ()
  {
    // The recursive getTreeScrollPane call works because the field is already assigned, so it
    // returns the new pane instead of building another.
    if (ivjTreeScrollPane == null)
    {
      try
      {
        ivjTreeScrollPane = new javax.swing.JScrollPane();
        ivjTreeScrollPane.setName("TreeScrollPane");
        getTreeScrollPane().setViewportView(getBaseTree());
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjTreeScrollPane;
  }

  /**
   * Affiche une erreur de connexion.
   */
  public void handleConnectionException (final JanisConnectionException e)
  {
    // Shows the model's connection errors in a dialog parented to this panel.
    ConnectionExceptionDialog.show(this, e, "Connection error");
  }

  /**
   * Forwards the exception to the global error handler.
   */
  private void handleException (final Throwable exception)
  {
    // Every connEtoC and lazy getter routes its caught Throwable here.
    JanisErrorHandler.catchError(exception);
  }

  /**
   * Initialise les connexions
   */
  private void initConnections () throws java.lang.Exception
  {
    getBaseTree().addTreeSelectionListener(ivjEventHandler);
    this.addPropertyChangeListener(ivjEventHandler);
    getBaseTree().addMouseListener(ivjEventHandler);
    getLoadMenu().addActionListener(ivjEventHandler);
    getRemoveItem().addActionListener(ivjEventHandler);
    getConnectItem().addActionListener(ivjEventHandler);
    getDisconnectItem().addActionListener(ivjEventHandler);
    // Copies the tree's current selection into the property once the listeners are in place,
    // replacing the placeholder path the field starts with.
    connPtoP1SetTarget();
  }

  /**
   * Initialize the class.
   */
  private void initialize ()
  {
    // The scroll pane, and with it the tree, is added before the listeners are wired, since
    // initConnections reads the tree through the same lazy getters.
    try
    {
      setName("DatabaseTree");
      setLayout(new java.awt.BorderLayout());
      setSize(361, 144);
      add(getTreeScrollPane(), "Center");
      initConnections();
    }
    catch (java.lang.Throwable ivjExc)
    {
      handleException(ivjExc);
    }
    // Runs outside the try block, so the model, renderer and display flags are set even if wiring
    // the listeners failed.
    BasesTreeModel.setJTree(getBaseTree(), getDatabaseTreeModel());
    getBaseTree().setCellRenderer(new DatabaseTreeCellRenderer());
    getBaseTree().setScrollsOnExpand(true);
    // The root is hidden while root handles are shown, so the top-level connection nodes still get
    // expand handles.
    getBaseTree().setRootVisible(false);
    getBaseTree().setShowsRootHandles(true);
  }

  /**
   * Fixe la sélection courante sur la dernière selection effectuées "databasetree.last.connection",
   * "databasetree.last.datatype", "databasetree.last.dataset", "databasetree.last.category".
   */
  public void initialSettings ()
  {
    // Nothing is restored unless the restore_selection setting is on.
    if (!Settings.getBoolean("databasetree.restore_selection"))
      return;

    // base de données
    try
    {
      String connIdStr = Settings.getString("databasetree.last.connection");
      // saveSettings writes empty strings when no category was selected, so a blank connection
      // entry means there is nothing to restore.
      if (connIdStr.trim().length() == 0)
        return;
      JanisConnectionId connectionId = JanisConnectionIdFactory
        .buildFromString(connIdStr);
      // A null id is only logged here. The combined check further down skips the selection if any
      // of the four ids is missing.
      if (connectionId == null)
      {
        logger.warn("connectionId == null");
      }

      // Datatype
      DataTypeId datatypeId = DataTypeId.decode(Settings
        .getString("databasetree.last.datatype"));
      if (datatypeId == null)
      {
        logger.warn("datatypeId == null");
      }

      // DataSetId
      DataSetId datasetId = DataSetId.decode(Settings
        .getString("databasetree.last.dataset"));
      if (datasetId == null)
      {
        logger.warn("datasetId == null");
      }

      // CategoryId
      CategoryId categoryId = CategoryId.decode(Settings
        .getString("databasetree.last.category"));
      if (categoryId == null)
      {
        logger.warn("categoryId == null");
      }

      // sélection de la catégorie
      if ((connectionId != null) && (datatypeId != null) && (datasetId != null)
        && (categoryId != null))
      {
        logger.info("CATEGORY : last opened");

        // Test si la catégorie existe encore en base, ainsi la méthode selectCategory()
        // renvoit TRUE !
        AbsoluteRefs categoryRefs = new AbsoluteRefs(connectionId);
        categoryRefs.setDatatypeId(datatypeId);
        categoryRefs.setDatasetId(datasetId);
        categoryRefs.setCategoryId(categoryId);

        // The category's presence is checked in the pool first, so selectCategory only runs for a
        // node that should exist and its false result means the tree did not show it.
        if (JanisConnectionsPool.getInstance().isJanisNodePresent(
          categoryRefs))
        {
          // Selecting the node in the tree also updates selectedTreePath through the selection
          // listener and connPtoP1SetTarget.
          boolean success = selectCategory(connectionId, datatypeId,
            datasetId, categoryId);
          if (!success)
            logger.warn("Can't restore Browser last selected category !");
        }
      }
    }
    catch (Throwable e)
    {
      // Any failure while restoring, including parsing or casting errors, is only logged, so
      // startup goes on with no selection.
      logger.warn("Can't restore Browser last selected category :\n"
        + e.toString());
    }
  }

  /**
   * Action sur le bouton de chargement.
   */
  public void loadMenu_ActionPerformed (
    final java.awt.event.ActionEvent actionEvent)
  {
    Trace.user.info("DatabaseTree : load");
    // browser must have been set through setOwner; otherwise the NullPointerException reaches
    // connEtoC3 and then handleException.
    JanisConnectionsPool.showLoadDialog(browser.getFrame());
  }

  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main (java.lang.String[] args)
  {
    // Stand-alone launcher that shows the panel alone in a frame sized to the panel's 361 by 144
    // size and exits the VM when the window closes.
    try
    {
      JFrame frame = new javax.swing.JFrame();
      DatabaseTree aDatabaseTree;
      aDatabaseTree = new DatabaseTree();
      frame.setContentPane(aDatabaseTree);
      frame.setSize(aDatabaseTree.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter()
      {
        public void windowClosing (
          java.awt.event.WindowEvent e)
        {
          System.exit(0);
        };
      });
      frame.setVisible(true);
    }
    catch (Throwable exception)
    {
      System.err
        .println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  private void maybeShowPopup (final MouseEvent e)
  {
    // getRowForLocation returns -1 when the point is not on a row; the selection is then left
    // unchanged.
    final int row = getBaseTree().getRowForLocation(e.getPoint().x,
      e.getPoint().y);
    if (row != -1)
    {
      getBaseTree().setSelectionRow(row);
    }
    getTreeScrollPane().getViewport()
      .getViewPosition();

    if (e.isPopupTrigger())
    {
      Trace.user.info("DatabaseTree : show popup");
      final JPopupMenu popup = getPopupMenu();

      // The popup position comes from PopupMenuToolbox for this menu and event, rather than from
      // the raw mouse coordinates.
      final Point location = PopupMenuToolbox.getSuitablePoint(popup, e);

      getPopupMenu().show(getBaseTree(), location.x, location.y);
    }
  }

  /**
   * Supprime un gestionnaire d'événements du type DatabaseTreeListener.
   */
  public void removeDatabaseTreeListener (DatabaseTreeListener newListener)
  {
    logger.debug("removeDatabaseTreeListener");
    // Mirrors addDatabaseTreeListener. The multicaster returns the remaining chain, which can be
    // null once the last listener is removed.
    aDatabaseTreeListener = DatabaseTreeEventMulticaster.remove(
      aDatabaseTreeListener, newListener);
  }

  /**
   * Action sur le bouton de suppression.
   */
  public void removeItem_ActionPerformed (
    final java.awt.event.ActionEvent actionEvent)
  {
    // Like connect and disconnect, removal acts on the connection at index 1 of the current
    // selection, even when a deeper node is selected.
    final TreePath currentSelection = getBaseTree().getSelectionPath();
    if (currentSelection == null)
    {
      Trace.user.warn("DatabaseTree : remove : no selection");
      return;
    }
    if (currentSelection.getPathCount() >= 1)
    {
      final BasesTreeNode currentNode = (BasesTreeNode) currentSelection
        .getPathComponent(1);
      final JanisConnectionId connId = (JanisConnectionId) currentNode.getId();

      Trace.user.info("DatabaseTree : remove : " + connId.toString());

      try
      {
        // A pool error is shown in a dialog parented to this panel; other exceptions propagate to
        // connEtoC4.
        JanisConnectionsPool.remove(connId);
      }
      catch (JanisConnectionException e)
      {
        ConnectionExceptionDialog.show(this, e, "Remove base error");
      }
    }
  }

  /**
   * Sauve les paramètres de sélection de la base courante.
   */
  public void saveSettings ()
  {
    try
    {
      // The property, not the tree, is the source, but the two are kept equal by the
      // synchronisation methods.
      TreePath path = getSelectedTreePath();

      // toutes les sélections ne sont pas de niveau "category"
      if ((path != null) && (path.getPathCount() == 5))
      {
        // Five components means hidden root, connection, datatype, dataset and category. For
        // example, [root, conn, dt, ds, cat] yields user objects at indexes 1 to 4, which are cast
        // in that order.
        DefaultMutableTreeNode categoryNode = (DefaultMutableTreeNode) path
          .getLastPathComponent();
        Object[] pathObject = categoryNode.getUserObjectPath();

        JanisConnectionId connId = (JanisConnectionId) pathObject[1];
        DataTypeId datatypeId = (DataTypeId) pathObject[2];
        DataSetId datasetId = (DataSetId) pathObject[3];
        CategoryId categoryId = (CategoryId) pathObject[4];

        Settings.setString("databasetree.last.connection", connId
          .toExternalForm());
        Settings.setString("databasetree.last.datatype", DataTypeId
          .code(datatypeId));
        Settings.setString("databasetree.last.dataset",
          DataSetId.code(datasetId));
        Settings.setString("databasetree.last.category", CategoryId
          .code(categoryId));
      }
      else
      {
        // Any other selection, or none, clears all four keys, which initialSettings reads as
        // nothing to restore.
        Settings.setString("databasetree.last.connection", "");
        Settings.setString("databasetree.last.datatype", "");
        Settings.setString("databasetree.last.dataset", "");
        Settings.setString("databasetree.last.category", "");
      }

      // Settings are saved in both branches, so clearing the keys is persisted too.
      Settings.save();
    }
    catch (Throwable e)
    {
      // Casting or encoding errors are reported through the global error handler instead of
      // interrupting the caller.
      JanisErrorHandler.catchError(e);
    }
  }

  /**
   * Finds a category node by its four ids and selects it in the tree. It returns true when the
   * node was found and false when the selection was left untouched.
   */
  public boolean selectCategory (JanisConnectionId connectionId,
    DataTypeId datatypeId, DataSetId datasetId, CategoryId categoryId)
  {
    logger.debug("selectCategory(" + connectionId + ", " + datatypeId + ", "
      + datasetId + ", " + categoryId + ")");

    AbsoluteRefs categoryRefs = new AbsoluteRefs(connectionId);
    categoryRefs.setDatatypeId(datatypeId);
    categoryRefs.setDatasetId(datasetId);
    categoryRefs.setCategoryId(categoryId);

    ((BasesTreeModel) getBaseTree().getModel()).DEBUG("before");
    // Casts the tree's model to BasesTreeModel. initialize passes this panel's model to
    // BasesTreeModel.setJTree for this tree before any selection is restored.
    BasesTreeNode categoryNode = ((BasesTreeModel) getBaseTree().getModel())
      .findNode(categoryRefs);
    ((BasesTreeModel) getBaseTree().getModel()).DEBUG("after findNode");

    if (categoryNode != null)
    {
      // The node's path runs from the hidden root down to the category. Setting it as the
      // selection triggers valueChanged, which updates selectedTreePath.
      TreePath path = new TreePath(categoryNode.getPath());
      getBaseTree().setSelectionPath(path);
      ((BasesTreeModel) getBaseTree().getModel()).DEBUG("after setSelectionPath");
      debugSelection();

      return true;
    }
    else
    {
      return false;
    }
  }

  public void setOwner (Browser browser)
  {
    logger.debug("setOwner");
    // Must be called before the load item is used, because the load action reads the owner's
    // frame.
    this.browser = browser;
  }

  /**
   * Fixe une nouvelle sélection sur l'arbre des bases.
   */
  public void setSelectedTreePath (TreePath selectedTreePath)
  {
    // Logs the change before storing it. A null path is accepted and means no selection.
    Trace.user.info("DatabaseTree : selection change : " + selectedTreePath);
    TreePath oldValue = fieldSelectedTreePath;
    fieldSelectedTreePath = selectedTreePath;
    // The event is picked up by the inner handler, which pushes the path into the tree unless a
    // synchronisation is already running. As usual for property changes, no event fires when the
    // old and new values are equal and not null.
    firePropertyChange("selectedTreePath", oldValue, selectedTreePath);
  }

  /**
   * Routes each widget event to the forwarding method for its source. The getters return cached
   * instances, so comparing sources with == is enough.
   */
  class IvjEventHandler implements java.awt.event.ActionListener,
    java.awt.event.MouseListener, java.beans.PropertyChangeListener,
    javax.swing.event.TreeSelectionListener
  {
    /**
     * The checks are separate ifs, but the four items are distinct objects, so at most one branch
     * runs per event.
     */
    public void actionPerformed (java.awt.event.ActionEvent e)
    {
      if (e.getSource() == DatabaseTree.this.getLoadMenu())
      {
        connEtoC3(e);
      }
      if (e.getSource() == DatabaseTree.this.getRemoveItem())
      {
        connEtoC4(e);
      }
      if (e.getSource() == DatabaseTree.this.getConnectItem())
      {
        connEtoC5(e);
      }
      if (e.getSource() == DatabaseTree.this.getDisconnectItem())
      {
        connEtoC6(e);
      }
    };

    /**
     * Clicks, enters and exits are ignored; the popup is handled on press and release only.
     */
    public void mouseClicked (java.awt.event.MouseEvent e)
    {};

    public void mouseEntered (java.awt.event.MouseEvent e)
    {};

    public void mouseExited (java.awt.event.MouseEvent e)
    {};

    /**
     * Only presses on the tree are forwarded; connEtoC1 guards against exceptions in the handler.
     */
    public void mousePressed (java.awt.event.MouseEvent e)
    {
      if (e.getSource() == DatabaseTree.this.getBaseTree())
      {
        connEtoC1(e);
      }
    };

    public void mouseReleased (java.awt.event.MouseEvent e)
    {
      if (e.getSource() == DatabaseTree.this.getBaseTree())
      {
        connEtoC2(e);
      }
    };

    /**
     * Only the panel's own selectedTreePath changes are pushed into the tree; other property
     * changes on the panel are ignored.
     */
    public void propertyChange (java.beans.PropertyChangeEvent evt)
    {
      if (evt.getSource() == DatabaseTree.this
        && (evt.getPropertyName().equals("selectedTreePath")))
      {
        connPtoP1SetSource();
      }
    };

    /**
     * Every selection change on the tree, whether made by the user or in code, is copied into the
     * property through the guarded setter.
     */
    public void valueChanged (javax.swing.event.TreeSelectionEvent e)
    {
      if (e.getSource() == DatabaseTree.this.getBaseTree())
      {
        connPtoP1SetTarget();
      }
    };
  }
}
