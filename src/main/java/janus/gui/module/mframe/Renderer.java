/*
 * Drives a data display window in which a selection tree lists data references and viewer tabs
 * show them as plots, tables, info text or decay paths. When the tree's model reports that a
 * reference should be shown or hidden, the window routes it to a viewer of the matching kind. Four
 * maps record, for each viewer, the vector of references it displays: adding reuses a compatible
 * plotter or tabler, and removing destroys a viewer once its vector is empty. A side panel stacks
 * two card panels, one card per tab and one per data reference, and switches them as the current
 * tab or the single selected reference changes. The File menu saves or prints the current tab, and
 * tabs with equal print settings strings share one print context.
 */
package janus.gui.module.mframe;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.pool.GetAllMatchingRoots;
import janus.connection.pool.JanisConnectionsPool;
import janus.connection.pool.JanisReadConnections;
import janus.connection.pool.JanisWritableConnectionsPool;
import janus.data.Data;
import janus.data.DataLeaf;
import janus.database.Base;
import janus.database.BaseId;
import janus.database.BaseIdFactory;
import janus.database.CategoryId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.AbstractRefs;
import janus.db.RelativesRefs;
import janus.db.RelativesRefsSet;
import janus.debug.Assertion;
import janus.debug.Trace;
import janus.filters.ExportImage;
import janus.filters.ExportTable;
import janus.filters.ExportText;
import janus.filters.ImageExportable;
import janus.filters.TableExportable;
import janus.gui.Frames;
import janus.gui.HelpMenu;
import janus.gui.compare.CompareExplorer;
import janus.gui.computation.EquationsPoolAutoApplier;
import janus.gui.module.selection.SelectionEvent;
import janus.gui.module.selection.SelectionListener;
import janus.gui.module.selection.ThreeState;
import janus.gui.module.selection.tree.ShorterTreeTableModelAdapter;
import janus.gui.module.selection.tree.TreeTableModel;
import janus.gui.search.SearchFrame;
import janus.gui.settings.SettingsFrame;
import janus.gui.tools.RendererSelectionComponentToolsMenuBuilder;
import janus.gui.tools.RendererToolsMenuBuilder;
import janus.gui.viewer.common.RenderData;
import janus.gui.viewer.decaypath.DecayPathViewer;
import janus.gui.viewer.plot.Plotter;
import janus.gui.viewer.table.Tabler;
import janus.gui.viewer.text.InfoViewer;
import janus.help.HelpBroker;
import janus.printing.Printing;
import janus.settings.Settings;
import janus.tools.Java13Helper;
import janus.view.decaypath.DecayPathProducer;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingException;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.text.Info;
import janus.view.text.InfoProducer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Renderer : affichage des données JANIS.
 * La fenêtre est constituée de :
 *<ul>
 * <li> la barre de menus
 * <li> le panneau d'affichage des données (cartes spécifiques à l'onglet
 *      courant et à la donnée sélectionnée)
 * <li> le panneau d'affichage des résultats (onglets)
 * <li> un panneau d'affichage présentant la sélection courante (JTreeTable)
 *</ul>
 */
public class Renderer extends javax.swing.JFrame implements RendererSelectionListener, TabbedComponentListener,
        SelectionListener, HelpBroker {
    /**
     * Logger pour cette classe
     */
    private static final Logger logger = Logger.getLogger(Renderer.class);
    private JPanel ivjJFrameContentPane = null;
    private JPanel ivjJPanelRightBar = null;
    private JScrollPane ivjJScrollPaneMenus = null;
    private JSplitPane ivjJSplitPaneHorizontal = null;
    private JSplitPane ivjJSplitPaneVertical = null;
    private JTabbedPane ivjJTabbedPane = null;
    /**
     * Arbre de selection des données
     *
     * @see #getSelectionTree()
     * @see #getSelectionComponent()
     */
    private RendererSelectionTree selectionTree;
    private JScrollPane ivjJScrollPaneSelectionTable = null;
    private BorderLayout ivjJFrameContentPaneBorderLayout = null;
    private BorderLayout ivjJPanelRightBarBorderLayout = null;
    private JPanel ivjJPanelMenus = null;
    /**
     * pool de connections
     */
    private JanisWritableConnectionsPool rwConnections;
    private JPanel ivjJPanelMenusData = null;
    private JPanel ivjJPanelMenusTab = null;
    /**
     * Autoapplier sur les équations contenues dans le pool
     */
    private EquationsPoolAutoApplier equationsPoolAutoApplier;
    /**
     * Map contenant tous les plotters utilisés pour affichage
     * associés à la liste des sources de données utilisées
     * pour cet affichage via PlotProducer
     * <br> keys : les plotters
     * <br> values : vector (AbsoluteRefs) des sources qu'ils affichent
     */
    private HashMap plottersMap;
    /**
     * Map contenant tous les tablers utilisés pour affichage
     * associés à la liste des sources de données utilisées
     * pour cet affichage via TableProducer
     * <br> keys : les tablers
     * <br> values : vector (AbsoluteRefs) des sources qu'ils affichent
     */
    private HashMap tablersMap;
    /**
     * Map contenant tous les infoviewers utilisés pour affichage
     * associés à la liste des sources de données utilisées
     * pour cet affichage via InfoProducer
     * <br> keys : les infoviewers
     * <br> values : vector (AbsoluteRefs) des sources qu'ils affichent
     */
    private HashMap infoviewersMap;
    /**
     * Map contenant tous les decaypathviewers utilisés pour affichage
     * associés à la liste des sources de données utilisées
     * pour cet affichage via DecayPathProducer
     * <br> keys : les decaypathviewers
     * <br> values : vector (AbsoluteRefs) des sources qu'ils affichent
     */
    private HashMap decaypathviewersMap;
    /**
     * Map dont les values sont les contextes d'impressions et les keys leurs réglages.
     */
    private HashMap printingsMap;
    /**
     * Cartes associées aux données, indexées par leurs références
     */
    private HashMap dataCards;
    /**
     * Nom de la carte vide du panneau des données
     */
    private String EMPTY_DATA_PANEL_HASHSTRING = "EMPTY PANEL";
    /**
     * Cartes de propriétés associées à chaque onglet
     */
    private HashMap tabCards;
    /**
     * Single listener for the menu items, the tab pane and the frame's resize events; it
     * dispatches on the event source by comparing it with the cached getters' components.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JPanel ivjJPanelTop = null;
    private BoxLayout ivjJPanelTopBoxLayout = null;
    private JMenuBar ivjRendererJMenuBar = null;
    private JSeparator ivjJSeparator1 = null;
    private JMenu ivjJMenuFile = null;
    private JMenuItem ivjJMenuItemClose = null;
    private JMenuItem ivjJMenuItemExport = null;
    private JMenuItem ivjJMenuItemPrint = null;
    private JMenuItem ivjJMenuItemSettings = null;
    private JSeparator ivjJSeparator2 = null;
    private JSeparator ivjJSeparator3 = null;
    private JMenuItem ivjJMenuItemPrintSetup = null;
    private JMenu ivjJMenuSelected = null;
    private JMenu ivjJMenuTools = null;

    /**
     * Renderer constructor comment.
     */
    public Renderer() {
        // Uses the shared read connections instance, so every renderer built this way reads
        // through the same pool.
        this(JanisConnectionsPool.getInstance());
    }

    /**
     * Création de l'explorer
     */
    public Renderer(JanisReadConnections rConnections) {
        super();
        // Must be set before initialize(), because building the menus and the selection tree hands
        // rwConnections to the tools context and to the tree.
        rwConnections = new JanisWritableConnectionsPool(rConnections);
        // All maps are created before the UI is built, so any listener callback fired while the
        // frame is initialized finds them non-null.
        printingsMap = new HashMap();
        plottersMap = new HashMap();
        tablersMap = new HashMap();
        infoviewersMap = new HashMap();
        decaypathviewersMap = new HashMap();
        dataCards = new HashMap();
        tabCards = new HashMap();
        // Builds the whole frame, which also creates the selection tree lazily through the menu
        // builders and the selection scroll pane.
        initialize();
        // Created after initialize() so that getSelectionTree() returns the tree already built and
        // wired, not a second instance.
        equationsPoolAutoApplier = new EquationsPoolAutoApplier(rwConnections, getSelectionTree());
    }

    /**
     * Crée la carte associée à une donnée et l'ajoute au panneau des données
     */
    protected void addDataCard(final AbsoluteRefs dataToAdd) {
        logger.debug("addDataCard(" + dataToAdd.toShortString() + ")");
        try {
            // Resolves the reference to its node through the writable pool; the cast requires the
            // node to be a Data, otherwise a ClassCastException escapes, since only
            // JanisConnectionException is caught.
            Data addedData = (Data) rwConnections.getJanisNode(dataToAdd);
            DataCard associatedCard = new DataCard(addedData);
            if (addedData instanceof DataLeaf) {
                DataLeaf dataLeaf = (DataLeaf) addedData;
                // Leaf data reports its changes to the selection component, so the tree stays in
                // step with the leaf.
                dataLeaf.addListener(getSelectionComponent());
            }
            // The card is registered under the refs and added to the CardLayout under
            // refs.getHashString(); showDataCard() uses that same string, so both keys must stay
            // consistent. On a connection failure nothing is registered and dataCards keeps no
            // entry for the refs.
            dataCards.put(dataToAdd, associatedCard);
            getJPanelMenusData().add(associatedCard, dataToAdd.getHashString());
            getJPanelMenusData().validate();
        } catch (JanisConnectionException e) {
            JanisErrorHandler.catchError(e);
        }
    }

    /**
     * Crée un viewer qui affiche <refs> avec le decaypathProducer
     * <br> et le sélectionne si l'option le permet.
     */
    private void addDecayPathProducer(final DecayPathProducer decayPathProducer, final AbsoluteRefs refs) {
        logger.debug("addDecayPathProducer(.., " + refs.toShortString() + ")");
        // Each call creates a fresh viewer for this refs, installs it as the first tab and
        // registers it with an empty vector, so the vector lookup below always finds an entry.
        final DecayPathViewer decaypathviewer = createDecayPathViewer(decayPathProducer, refs);
        final Vector dataVect = (Vector) decaypathviewersMap.get(decaypathviewer);
        if (dataVect.contains(refs)) {
            logger.error("decaypathviewer  already has decayPathProducer " + refs + " in is data vector !");
            return;
        }
        dataVect.add(refs);
        decaypathviewersMap.put(decaypathviewer, dataVect);
        // When the setting asks for it, the new tab is selected and the change handler is called
        // directly so the tab card, rendering panes and Print item are refreshed at once.
        if (Settings.getBoolean("renderer.select_added_tab")) {
            getJTabbedPane().setSelectedComponent((Component) decaypathviewer);
            jTabbedPane_ChangeEvents();
        }
    }

    /**
     * Ajoute un Info à la JTabbedPane
     * @return Le nouvel onglet
     */
    public InfoViewer addInfo(Info anInfo) {
        // Wraps an already built Info in a viewer tab; unlike addInfoProducer() the viewer is not
        // entered in infoviewersMap, so no producer removal will ever find or destroy it.
        InfoViewer infoviewer = new InfoViewer(anInfo);
        addTabbedComponent(infoviewer);
        return infoviewer;
    }

    /**
     * Crée un viewer qui affiche <refs> avec le infoProducer
     * <br> et le sélectionne si l'option le permet.
     */
    private void addInfoProducer(final InfoProducer infoProducer, final AbsoluteRefs refs) {
        logger.debug("addInfoProducer(.., " + refs.toShortString() + ")");
        // Same pattern as the decay path case: a new viewer per call, created with the producer
        // and refs, then refs recorded in its vector.
        final InfoViewer infoviewer = createInfoViewer(infoProducer, refs);
        final Vector dataVect = (Vector) infoviewersMap.get(infoviewer);
        if (dataVect.contains(refs)) {
            logger.error("infoviewer already has infoproducer " + refs + " in is data vector !");
            return;
        }
        dataVect.add(refs);
        infoviewersMap.put(infoviewer, dataVect);
        if (Settings.getBoolean("renderer.select_added_tab")) {
            getJTabbedPane().setSelectedComponent((Component) infoviewer);
            jTabbedPane_ChangeEvents();
        }
    }

    /**
     * Finds or creates a plotter able to draw the producer's plot type, records refs in its vector
     * and hands it the producer. Example: with plotters A and B whose types are incompatible and
     * compatible with the needed type, refs is appended to B's vector and B plots it; with none
     * compatible, a new plotter is created as tab 0.
     */
    private void addPlotProducer(final PlotProducer plotProducer, final AbsoluteRefs refs) {
        logger.debug("addPlotProducer(.., " + refs.toShortString() + ")");
        PlotType plotTypeNeeded;
        try {
            // The needed plot type is asked first; if the producer cannot give one, an error
            // dialog names the refs, adds the exception message when it has one, and nothing is
            // added.
            plotTypeNeeded = plotProducer.getPlotTypeNeeded();
        } catch (PlottingException e) {
            StringBuffer sb = new StringBuffer("Can't plot " + refs.toShortString());
            if (e.getMessage() != null) {
                sb.append("\n" + e.getMessage());
            }
            JOptionPane.showMessageDialog(this, sb.toString(), this.getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The first compatible plotter in the map's iteration wins; HashMap order is unspecified,
        // so with several compatible plotters the chosen one is not predictable.
        Iterator it = plottersMap.keySet().iterator();
        Plotter plotter = null;
        while (it.hasNext() && (plotter == null)) {
            Plotter p = (Plotter) it.next();
            if (p.getPlotType().isCompatible(plotTypeNeeded)) {
                plotter = p;
            }
        }
        if (plotter == null) {
            plotter = createPlotter(plotTypeNeeded);
        }
        // A refs already held by the chosen plotter is logged and ignored, so one refs never
        // appears twice in one plotter's vector.
        final Vector dataVect = (Vector) plottersMap.get(plotter);
        if (dataVect.contains(refs)) {
            logger.error("plotter already have plotproducer " + refs + " in is data vector !");
            return;
        }
        dataVect.add(refs);
        plottersMap.put(plotter, dataVect);
        // The plotter is told only after the bookkeeping succeeded, so the map and the plotter's
        // content stay in step.
        plotter.addPlotProducer(plotProducer, refs);
        if (Settings.getBoolean("renderer.select_added_tab")) {
            getJTabbedPane().setSelectedComponent((Component) plotter);
            jTabbedPane_ChangeEvents();
        }
    }

    /**
     * Demande l'ajout d'un renderData qui représente
     * une action d'affichage sur un tabbedComponent.
     * La carte de la donnée est créée au besoin
     */
    private void addRenderData(final RenderData renderData, final TabbedComponent tabbedComponent) {
        logger.debug("addRenderData("
                + renderData.getDataRefs().toShortString() + ", "
                + tabbedComponent.getHashString() + ")");
        // The data card is created on demand because a tab may report a rendering before the
        // reference was ever selected.
        final AbsoluteRefs refs = renderData.getDataRefs();
        if (dataCards.get(refs) == null) {
            addDataCard(refs);
        }
        DataCard dataCard = (DataCard) dataCards.get(refs);
        Assertion.verify(dataCard != null, "dataCard == null");
        // The card stores the rendering under the tab's hash string, the key showRenderingPane()
        // later uses to pick what each card displays.
        dataCard.addRenderData(renderData, tabbedComponent.getHashString());
    }

    /**
     * Ajoute un objet dans la JTabbedPane.
     * S'assure que la carte associée est créée
     */
    protected void addTabbedComponent(final TabbedComponent newComponent) {
        logger.debug("addTabbedComponent(" + newComponent.getHashString() + ")");
        // The tab card is added first, so that when the tab pane selects the new tab,
        // showTabCard() finds a card named after its hash code.
        addTabCard(newComponent);
        newComponent.addTabbedComponentListener(this);
        // Inserted at index 0, so the newest tab always appears first.
        getJTabbedPane().insertTab(newComponent.getTabName(), newComponent.getTabIcon(), (JPanel) newComponent, newComponent.getTabTip(), 0);
        // Any tab enables the three File items; jTabbedPane_ChangeEvents() later narrows Print to
        // Printable tabs.
        getJMenuItemPrint().setEnabled(true);
        getJMenuItemPrintSetup().setEnabled(true);
        getJMenuItemExport().setEnabled(true);
    }

    /**
     * Ajoute la carte associée à un composant
     */
    protected void addTabCard(final TabbedComponent newComponent) {
        logger.debug("addTabCard(" + newComponent.getHashString() + ")");
        // A component already holding a card is logged and skipped, leaving the first card in
        // place.
        if (tabCards.containsKey(newComponent)) {
            logger.error("Card for data [" + newComponent + "] already present !");
            return;
        }
        JPanel associatedCard = newComponent.getPropertyEditor();
        // Components without a property editor get an empty panel, so every tab has a card to
        // show.
        if (associatedCard == null) {
            associatedCard = new JPanel();
        }
        tabCards.put(newComponent, associatedCard);
        // The card name is the component's hashCode as a decimal string, the same name
        // showTabCard() passes to the CardLayout.
        getJPanelMenusTab().add(associatedCard, Integer.toString(newComponent.hashCode()));
    }

    /**
     * Ajoute un viewer qui affiche <refs> avec le tableProducer
     * <br> Si aucun viewer ne peut être réutilisé : induit création de nouveau viewer
     * <br> Le viewer est sélectionné si l'option le permet.
     */
    private void addTableProducer(final TableProducer tableProducer, final AbsoluteRefs refs) {
        logger.debug("addTableProducer(.., " + refs.toShortString() + ")");
        // Mirrors addPlotProducer() with table types: the first compatible tabler in map iteration
        // order is reused, otherwise a new one is created and added as tab 0.
        final TableType tableTypeNeeded = tableProducer.getTableTypeNeeded();
        Iterator it = tablersMap.keySet().iterator();
        Tabler tabler = null;
        while (it.hasNext() && (tabler == null)) {
            final Tabler t = (Tabler) it.next();
            if (t.getTableType().isCompatible(tableTypeNeeded)) {
                tabler = t;
            }
        }
        if (tabler == null) {
            tabler = createTabler(tableTypeNeeded);
        }
        // On stocke l'information qu'il contient désormais les données produites
        // par le producer
        final Vector dataVect = (Vector) tablersMap.get(tabler);
        if (dataVect.contains(refs)) {
            logger.error("tabler already have tableproducer " + refs + " in is data vector !");
            return;
        }
        dataVect.add(refs);
        tablersMap.put(tabler, dataVect);
        // On informe le tabler de la nouvelle donnée
        tabler.addTableProducer(tableProducer, refs);
        if (Settings.getBoolean("renderer.select_added_tab")) {
            getJTabbedPane().setSelectedComponent((Component) tabler);
            jTabbedPane_ChangeEvents();
        }
    }

    /**
     * Fait disparaitre l'objet d'une JTabbedPane.
     * Les données affichées par le composant ne sont plus affichées
     * dans la selection
     */
    protected void closeTabbedComponent(final TabbedComponent tabbedComponent) {
        // Hides every reference the tab displays with this tab's producer bit, then clears that
        // bit in the selection tree so its show states match what is on screen.
        Trace.user.info("Renderer : Close tab " + tabbedComponent.getTabName());
        ThreeState.ProducerBit producerBit;
        // The tab's class selects its producer bit; a TabbedComponent of any other kind makes the
        // method throw before anything is changed.
        if (tabbedComponent instanceof Plotter) {
            producerBit = ThreeState.PLOT_PRODUCER_BIT;
        } else if (tabbedComponent instanceof Tabler) {
            producerBit = ThreeState.TABLE_PRODUCER_BIT;
        } else if (tabbedComponent instanceof InfoViewer) {
            producerBit = ThreeState.INFO_PRODUCER_BIT;
        } else if (tabbedComponent instanceof DecayPathViewer) {
            producerBit = ThreeState.DECAYPATH_PRODUCER_BIT;
        } else {
            throw new RuntimeException("Unkown producer!");
        }
        // A BitSet with only this tab's bit set, so onDataUnShowed() removes the data from this
        // kind of viewer alone.
        final BitSet producerBitSet = new BitSet();
        producerBitSet.set(producerBit.getBit());
        // Attention, ne pas utiliser directement la sélection de composant,
        // mais la partie affichée.
        AbsoluteRefsSet displayedRefs = tabbedComponent.getDisplayedRefs();
        AbsoluteRefsSet.AbsoluteRefsIterator it = displayedRefs.iteratorAbsoluteRefs();
        while (it.hasNext()) {
            AbsoluteRefs refs = it.nextAbsoluteRefs();
            // on simule une unshow de l'onglet
            onDataUnShowed(refs, producerBitSet);
            // on enleve le bit dans l'arbre de sélection
            getSelectionTree().producerBitsClear(refs, producerBit);
        }
        // on vire l'onglet si tout est parti
        if (displayedRefs.isEmpty()) {
            removeTabbedComponent(tabbedComponent);
        }
    }

    /**
     * The connEtoC methods wrap each action so that any Throwable is passed to the error handler
     * instead of escaping to the event thread.
     */
    private void connEtoC1(ActionEvent arg1) {
        try {
            Trace.user.info("Renderer : File Settings");
            onMenuItemSettings();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC12(ActionEvent arg1) {
        try {
            Trace.user.info("Renderer : File Save");
            onExport();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC13(ActionEvent arg1) {
        try {
            Trace.user.info("Renderer : File Print");
            onPrint();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC14(ActionEvent arg1) {
        try {
            Trace.user.info("Renderer : File Close");
            onClose();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(ActionEvent arg1) {
        try {
            Trace.user.info("Renderer : File Print setup");
            onPrintSetup();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Resizing is routed here but renderer_ComponentResized() does nothing.
     */
    private void connEtoC4(ComponentEvent arg1) {
        try {
            renderer_ComponentResized(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC6() {
        try {
            jTabbedPane_ChangeEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Création d'un viewer avec le bon type
     * Le viewer est installé sous la jTabbedPane
     */
    private DecayPathViewer createDecayPathViewer(DecayPathProducer decayPathProducer, AbsoluteRefs refs) {
        // Installed as a tab first, then registered with an empty vector that the caller fills
        // with its refs.
        DecayPathViewer decaypathviewer = new DecayPathViewer(decayPathProducer, refs);
        addTabbedComponent(decaypathviewer);
        decaypathviewersMap.put(decaypathviewer, new Vector());
        return decaypathviewer;
    }

    /**
     * Création d'un viewer avec le bon type
     * Le viewer est installé sous la jTabbedPane
     */
    private InfoViewer createInfoViewer(InfoProducer infoProducer, AbsoluteRefs refs) {
        InfoViewer infoviewer = new InfoViewer(infoProducer, refs);
        addTabbedComponent(infoviewer);
        infoviewersMap.put(infoviewer, new Vector());
        return infoviewer;
    }

    /**
     * Création d'un viewer avec le bon type
     * Le viewer est installé sous la jTabbedPane
     */
    private Plotter createPlotter(final PlotType plotType) {
        // The plotter reports to the selection component, and its vector starts empty until
        // addPlotProducer() records the refs.
        final Plotter plotter = new Plotter(this, plotType, rwConnections);
        plotter.addPlotterListener(getSelectionComponent());
        addTabbedComponent(plotter);
        plottersMap.put(plotter, new Vector());
        return plotter;
    }

    /**
     * Création d'un viewer avec le bon type
     * Le viewer est installé sous la jTabbedPane
     */
    private Tabler createTabler(final TableType tableType) {
        Tabler tabler;
        // The tabler shares the writable pool and reports to the selection component like a
        // plotter.
        tabler = new Tabler(tableType, rwConnections);
        tabler.addTablerListener(getSelectionComponent());
        addTabbedComponent(tabler);
        tablersMap.put(tabler, new Vector());
        return tabler;
    }

    private void destroyDecayPathViewer(DecayPathViewer decaypathviewer) {
        // The map entry goes before the tab, so lookups made while the tab is removed no longer
        // see this viewer; the same order holds for the other destroy methods.
        decaypathviewersMap.remove(decaypathviewer);
        removeTabbedComponent(decaypathviewer);
    }

    private void destroyInfoViewer(InfoViewer infoviewer) {
        infoviewersMap.remove(infoviewer);
        removeTabbedComponent(infoviewer);
    }

    private void destroyPlotter(final Plotter plotter) {
        plottersMap.remove(plotter);
        removeTabbedComponent(plotter);
    }

    private void destroyTabler(final Tabler tabler) {
        tablersMap.remove(tabler);
        removeTabbedComponent(tabler);
    }

    /**
     * Permet d'enregistrer l'image associée à un composant dans un fichier
     */
    private void exportImage(ImageExportable imageExportable) {
        // Each export builds a filter around the component and shows its dialog; the file writing
        // itself is left to the filter.
        ExportImage exportFilter = new ExportImage(imageExportable);
        exportFilter.getExportDialog().show();
    }

    /**
     * Permet d'enregistrer le texte associé à un viewer dans un fichier
     */
    private void exportInfo(InfoViewer infoViewer) {
        ExportText exportFilter = new ExportText(infoViewer);
        exportFilter.getExportDialog().show();
    }

    /**
     * Permet d'enregistrer la "table" associée à un tabler dans un fichier
     */
    private void exportTable(TableExportable tableExportable) {
        ExportTable exportFilter = new ExportTable(tableExportable);
        exportFilter.getExportDialog().show();
    }

    public String getHelpId() {
        return "renderer";
    }

    /**
     * Return the JFrameContentPane property value.
     *
     * @return JPanel
     */
    private JPanel getJFrameContentPane() {
        // Lazy getters build their component once and cache it in the field; the call to
        // getJFrameContentPane() inside returns the field just assigned, not a new panel.
        if (ivjJFrameContentPane == null) {
            try {
                ivjJFrameContentPane = new JPanel();
                ivjJFrameContentPane.setName("JFrameContentPane");
                ivjJFrameContentPane.setLayout(getJFrameContentPaneBorderLayout());
                // Integer.MAX_VALUE in both directions, so the panel itself puts no upper limit on
                // its size.
                ivjJFrameContentPane.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
                ivjJFrameContentPane.setMinimumSize(new java.awt.Dimension(149, 302));
                getJFrameContentPane().add(getJSplitPaneVertical(), "Center");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJFrameContentPane;
    }

    /**
     * Return the JFrameContentPaneBorderLayout property value.
     *
     * @return BorderLayout
     */
    private BorderLayout getJFrameContentPaneBorderLayout() {
        // Returns a new layout on each call, held in a local variable, with zero gaps; the field
        // of the same name is left unset.
        BorderLayout ivjJFrameContentPaneBorderLayout = null;
        try {
            /* Create part */
            ivjJFrameContentPaneBorderLayout = new BorderLayout();
            ivjJFrameContentPaneBorderLayout.setVgap(0);
            ivjJFrameContentPaneBorderLayout.setHgap(0);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        };
        return ivjJFrameContentPaneBorderLayout;
    }

    /**
     * Return the JMenuFile property value.
     *
     * @return JMenu
     */
    private JMenu getJMenuFile() {
        if (ivjJMenuFile == null) {
            try {
                ivjJMenuFile = new JMenu();
                ivjJMenuFile.setName("JMenuFile");
                // File menu order: Save, Print, Print setup, separator, Settings, separator,
                // Close.
                ivjJMenuFile.setMnemonic('F');
                ivjJMenuFile.setText("File");
                ivjJMenuFile.add(getJMenuItemExport());
                ivjJMenuFile.add(getJMenuItemPrint());
                ivjJMenuFile.add(getJMenuItemPrintSetup());
                ivjJMenuFile.add(getJSeparator2());
                ivjJMenuFile.add(getJMenuItemSettings());
                ivjJMenuFile.add(getJSeparator3());
                ivjJMenuFile.add(getJMenuItemClose());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMenuFile;
    }

    /**
     * Return the JMenuItemClose property value.
     *
     * @return JMenuItem
     */
    private JMenuItem getJMenuItemClose() {
        if (ivjJMenuItemClose == null) {
            try {
                ivjJMenuItemClose = new JMenuItem();
                ivjJMenuItemClose.setName("JMenuItemClose");
                ivjJMenuItemClose.setMnemonic('C');
                ivjJMenuItemClose.setText("Close");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMenuItemClose;
    }

    /**
     * Return the JMenuItemExport property value.
     *
     * @return JMenuItem
     */
    private JMenuItem getJMenuItemExport() {
        if (ivjJMenuItemExport == null) {
            try {
                ivjJMenuItemExport = new JMenuItem();
                ivjJMenuItemExport.setName("JMenuItemExport");
                ivjJMenuItemExport.setMnemonic('S');
                ivjJMenuItemExport.setText("Save");
                // Save, Print and Print setup start disabled and are enabled once the first tab is
                // added.
                ivjJMenuItemExport.setEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMenuItemExport;
    }

    /**
     * Return the JMenuItemPrint property value.
     *
     * @return JMenuItem
     */
    private JMenuItem getJMenuItemPrint() {
        if (ivjJMenuItemPrint == null) {
            try {
                ivjJMenuItemPrint = new JMenuItem();
                ivjJMenuItemPrint.setName("JMenuItemPrint");
                ivjJMenuItemPrint.setMnemonic('P');
                ivjJMenuItemPrint.setText("Print");
                ivjJMenuItemPrint.setEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMenuItemPrint;
    }

    /**
     * Return the JMenuItemPrintSetup property value.
     *
     * @return JMenuItem
     */
    private JMenuItem getJMenuItemPrintSetup() {
        if (ivjJMenuItemPrintSetup == null) {
            try {
                ivjJMenuItemPrintSetup = new JMenuItem();
                ivjJMenuItemPrintSetup.setName("JMenuItemPrintSetup");
                ivjJMenuItemPrintSetup.setMnemonic('R');
                ivjJMenuItemPrintSetup.setText("Print setup...");
                ivjJMenuItemPrintSetup.setEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMenuItemPrintSetup;
    }

    /**
     * Return the JMenuItemSettings property value.
     *
     * @return JMenuItem
     */
    private JMenuItem getJMenuItemSettings() {
        if (ivjJMenuItemSettings == null) {
            try {
                ivjJMenuItemSettings = new JMenuItem();
                ivjJMenuItemSettings.setName("JMenuItemSettings");
                ivjJMenuItemSettings.setMnemonic('T');
                ivjJMenuItemSettings.setText("Settings...");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMenuItemSettings;
    }

    /**
     * Return the JMenuSelected property value.
     *
     * @return JMenu
     */
    private JMenu getJMenuSelected() {
        if (ivjJMenuSelected == null) {
            try {
                ivjJMenuSelected = new JMenu();
                ivjJMenuSelected.setName("JMenuSelected");
                ivjJMenuSelected.setMnemonic('S');
                ivjJMenuSelected.setText("Selected");
                // on créé et installe le menu des outils
                RendererSelectionComponentToolsMenuBuilder menuBuilder = new RendererSelectionComponentToolsMenuBuilder(
                    getRendererToolsContext()
                );
                // The builder inserts its items at position 0; the final argument differs from the
                // Tools menu, which passes false.
                menuBuilder.insertMenuItems(ivjJMenuSelected, 0, true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMenuSelected;
    }

    /**
     * Return the JMenuTools property value.
     *
     * @return JMenu
     */
    private JMenu getJMenuTools() {
        if (ivjJMenuTools == null) {
            try {
                ivjJMenuTools = new JMenu();
                ivjJMenuTools.setName("JMenuTools");
                ivjJMenuTools.setMnemonic('T');
                ivjJMenuTools.setText("Tools");
                RendererToolsMenuBuilder menuBuilder = new RendererToolsMenuBuilder(getRendererToolsContext());
                menuBuilder.insertMenuItems(ivjJMenuTools, 0, false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMenuTools;
    }

    /**
     * Return the JPanelMenus property value.
     *
     * @return JPanel
     */
    private JPanel getJPanelMenus() {
        if (ivjJPanelMenus == null) {
            try {
                ivjJPanelMenus = new JPanel();
                ivjJPanelMenus.setName("JPanelMenus");
                ivjJPanelMenus.setLayout(new java.awt.BorderLayout());
                // The side panel holds the top panel to the north, which stacks the tab cards
                // above the data cards.
                ivjJPanelMenus.setBounds(0, 0, 160, 120);
                getJPanelMenus().add(getJPanelTop(), "North");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelMenus;
    }

    /**
     * Return the JPanelMenusData property value.
     *
     * @return JPanel
     */
    private JPanel getJPanelMenusData() {
        if (ivjJPanelMenusData == null) {
            try {
                ivjJPanelMenusData = new JPanel();
                ivjJPanelMenusData.setName("JPanelMenusData");
                ivjJPanelMenusData.setLayout(new CardLayout());
                // The empty card is added first, so it is the one a CardLayout shows until another
                // card is chosen, and it is the card shown whenever the selection is not a single
                // data reference.
                ivjJPanelMenusData.add(new JPanel(), EMPTY_DATA_PANEL_HASHSTRING);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelMenusData;
    }

    /**
     * Return the JPanelMenusTab property value.
     *
     * @return JPanel
     */
    private JPanel getJPanelMenusTab() {
        if (ivjJPanelMenusTab == null) {
            try {
                ivjJPanelMenusTab = new JPanel();
                ivjJPanelMenusTab.setName("JPanelMenusTab");
                // No initial card: a card appears only when addTabCard() runs for a new tab.
                ivjJPanelMenusTab.setLayout(new CardLayout());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelMenusTab;
    }

    /**
     * Return the JPanelRightBar property value.
     *
     * @return JPanel
     */
    private JPanel getJPanelRightBar() {
        if (ivjJPanelRightBar == null) {
            try {
                ivjJPanelRightBar = new JPanel();
                ivjJPanelRightBar.setName("JPanelRightBar");
                ivjJPanelRightBar.setLayout(getJPanelRightBarBorderLayout());
                getJPanelRightBar().add(getJScrollPaneMenus(), "Center");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelRightBar;
    }

    /**
     * Return the JPanelRightBarBorderLayout property value.
     *
     * @return BorderLayout
     */
    private BorderLayout getJPanelRightBarBorderLayout() {
        BorderLayout ivjJPanelRightBarBorderLayout = null;
        try {
            /* Create part */
            ivjJPanelRightBarBorderLayout = new BorderLayout();
            ivjJPanelRightBarBorderLayout.setVgap(0);
            ivjJPanelRightBarBorderLayout.setHgap(0);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        };
        return ivjJPanelRightBarBorderLayout;
    }

    /**
     * Return the JPanelTop property value.
     *
     * @return JPanel
     */
    private JPanel getJPanelTop() {
        if (ivjJPanelTop == null) {
            try {
                ivjJPanelTop = new JPanel();
                ivjJPanelTop.setName("JPanelTop");
                // getJPanelTop() has already stored the panel in its field, so the BoxLayout
                // getter can reach the same panel as its target container.
                ivjJPanelTop.setLayout(getJPanelTopBoxLayout());
                // Tab cards above data cards, along the vertical axis of the box layout.
                getJPanelTop().add(getJPanelMenusTab(), getJPanelMenusTab().getName());
                getJPanelTop().add(getJPanelMenusData(), getJPanelMenusData().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelTop;
    }

    /**
     * Return the JPanelTopBoxLayout property value.
     *
     * @return BoxLayout
     */
    private BoxLayout getJPanelTopBoxLayout() {
        BoxLayout ivjJPanelTopBoxLayout = null;
        try {
            /* Create part */
            ivjJPanelTopBoxLayout = new javax.swing.BoxLayout(getJPanelTop(), javax.swing.BoxLayout.Y_AXIS);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        };
        return ivjJPanelTopBoxLayout;
    }

    /**
     * Return the JScrollPaneMenus property value.
     *
     * @return JScrollPane
     */
    private JScrollPane getJScrollPaneMenus() {
        if (ivjJScrollPaneMenus == null) {
            try {
                ivjJScrollPaneMenus = new javax.swing.JScrollPane();
                ivjJScrollPaneMenus.setName("JScrollPaneMenus");
                // No horizontal scroll bar, so the card panels are fitted to the side panel's
                // width.
                ivjJScrollPaneMenus.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPaneMenus().setViewportView(getJPanelMenus());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPaneMenus;
    }

    /**
     * Return the JScrollPaneSelectionTable property value.
     *
     * @return JScrollPane
     */
    private JScrollPane getJScrollPaneSelectionTable() {
        if (ivjJScrollPaneSelectionTable == null) {
            try {
                ivjJScrollPaneSelectionTable = new javax.swing.JScrollPane();
                ivjJScrollPaneSelectionTable.setName("JScrollPaneSelectionTable");
                ivjJScrollPaneSelectionTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                // The selection tree is the viewport content, which also forces its lazy creation
                // while the content pane is built.
                ivjJScrollPaneSelectionTable.setViewportView((java.awt.Component) getSelectionComponent());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPaneSelectionTable;
    }

    /**
     * Return the JSeparator1 property value.
     *
     * @return JSeparator
     */
    private JSeparator getJSeparator1() {
        if (ivjJSeparator1 == null) {
            try {
                ivjJSeparator1 = new JSeparator();
                ivjJSeparator1.setName("JSeparator1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJSeparator1;
    }

    /**
     * Return the JSeparator2 property value.
     *
     * @return JSeparator
     */
    private JSeparator getJSeparator2() {
        if (ivjJSeparator2 == null) {
            try {
                ivjJSeparator2 = new JSeparator();
                ivjJSeparator2.setName("JSeparator2");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJSeparator2;
    }

    /**
     * Return the JSeparator3 property value.
     *
     * @return JSeparator
     */
    private JSeparator getJSeparator3() {
        if (ivjJSeparator3 == null) {
            try {
                ivjJSeparator3 = new JSeparator();
                ivjJSeparator3.setName("JSeparator3");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJSeparator3;
    }

    /**
     * Return the JSplitPaneHorizontal property value.
     *
     * @return JSplitPane
     */
    private JSplitPane getJSplitPaneHorizontal() {
        if (ivjJSplitPaneHorizontal == null) {
            try {
                // Despite its name this pane splits vertically: tabs on top, selection table
                // below, with the divider at 400 pixels.
                ivjJSplitPaneHorizontal = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
                ivjJSplitPaneHorizontal.setName("JSplitPaneHorizontal");
                ivjJSplitPaneHorizontal.setDividerSize(10);
                ivjJSplitPaneHorizontal.setBackground(new java.awt.Color(204, 204, 204));
                ivjJSplitPaneHorizontal.setForeground(new java.awt.Color(0, 0, 0));
                ivjJSplitPaneHorizontal.setDividerLocation(400);
                ivjJSplitPaneHorizontal.setFont(new java.awt.Font("Dialog", 0, 12));
                ivjJSplitPaneHorizontal.setOneTouchExpandable(true);
                ivjJSplitPaneHorizontal.setMinimumSize(new java.awt.Dimension(24, 29));
                getJSplitPaneHorizontal().add(getJTabbedPane(), "top");
                getJSplitPaneHorizontal().add(getJScrollPaneSelectionTable(), "bottom");
                // A resize weight of 1.0 is passed through the helper for the top side of the
                // split.
                Java13Helper.JSplitPane_setResizeWeigth(ivjJSplitPaneHorizontal, 1.0);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJSplitPaneHorizontal;
    }

    /**
     * Return the JSplitPaneVertical property value.
     *
     * @return JSplitPane
     */
    private JSplitPane getJSplitPaneVertical() {
        if (ivjJSplitPaneVertical == null) {
            try {
                // Splits left to right: the tabs and the selection on the left, the card side
                // panel on the right, divider at 680 pixels.
                ivjJSplitPaneVertical = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
                ivjJSplitPaneVertical.setName("JSplitPaneVertical");
                ivjJSplitPaneVertical.setBackground(new java.awt.Color(204, 204, 204));
                ivjJSplitPaneVertical.setForeground(new java.awt.Color(0, 0, 0));
                ivjJSplitPaneVertical.setDividerLocation(680);
                ivjJSplitPaneVertical.setFont(new java.awt.Font("Dialog", 0, 12));
                ivjJSplitPaneVertical.setMinimumSize(new java.awt.Dimension(149, 302));
                getJSplitPaneVertical().add(getJSplitPaneHorizontal(), "left");
                getJSplitPaneVertical().add(getJPanelRightBar(), "right");
                Java13Helper.JSplitPane_setResizeWeigth(ivjJSplitPaneVertical, 1.0);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJSplitPaneVertical;
    }

    /**
     * Return the JTabbedPane property value.
     *
     * @return JTabbedPane
     */
    private JTabbedPane getJTabbedPane() {
        if (ivjJTabbedPane == null) {
            try {
                ivjJTabbedPane = new JTabbedPane();
                ivjJTabbedPane.setName("JTabbedPane");
                // The popup menu listener gets both this frame and the tab pane, so it can act on
                // tabs through the frame.
                ivjJTabbedPane.addMouseListener(new TabsPopupMenu(this, ivjJTabbedPane));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTabbedPane;
    }

    /**
     * Return the RendererJMenuBar property value.
     *
     * @return JMenuBar
     */
    private JMenuBar getRendererJMenuBar() {
        if (ivjRendererJMenuBar == null) {
            try {
                ivjRendererJMenuBar = new JMenuBar();
                ivjRendererJMenuBar.setName("RendererJMenuBar");
                ivjRendererJMenuBar.add(getJMenuFile());
                ivjRendererJMenuBar.add(getJMenuTools());
                ivjRendererJMenuBar.add(getJMenuSelected());
                ivjRendererJMenuBar.add(new HelpMenu());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRendererJMenuBar;
    }

    /**
     * Rend le contexte des outils qui réfère à l'explorateur actif
     * et à sa sélection
     */
    public RendererToolsContext getRendererToolsContext() {
        // A new context is built on every call, always pointing at this frame, its pool and the
        // one selection tree.
        return new RendererToolsContext(this, rwConnections, getSelectionTree());
    }

    public RendererSelectionComponent getSelectionComponent() {
        return getSelectionTree();
    }

    /**
     * Return the RendererSelectionTree property value.
     *
     * @return RendererSelectionTree
     */
    protected RendererSelectionTree getSelectionTree() {
        if (selectionTree == null) {
            try {
                // The tree reports through two channels: the tree sends SelectionEvents (selection
                // changed, data removed, label changed) and the model sends
                // RendererSelectionEvents (show, unshow, compare).
                RendererSelectionTreeModel model = new RendererSelectionTreeModel();
                // The adapter wraps the model with nodes made by the shorter node factory before
                // the tree table is built over it.
                TreeTableModel selectionTreeModel = new ShorterTreeTableModelAdapter(
                        model,
                        new RendererSelectionTreeShorterNode.Factory()
                );
                selectionTree = new RendererSelectionTree(this, selectionTreeModel, rwConnections);
                selectionTree.addSelectionListener(this);
                model.addRendererSelectionListener(this);
                // Column 0 gets 450 pixels and columns 1 and 2 get 20 each; a model with fewer
                // than three columns throws here and the error goes to the handler, leaving the
                // tree already assigned.
                TableColumn column = null;
                column = selectionTree.getColumnModel().getColumn(0);
                column.setPreferredWidth(450);
                column = selectionTree.getColumnModel().getColumn(1);
                column.setPreferredWidth(20);
                column = selectionTree.getColumnModel().getColumn(2);
                column.setPreferredWidth(20);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return selectionTree;
    }

    /**
     * Allow exception handling
     */
    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws Exception {
        // Every widget shares the one event handler, which tells the sources apart by identity.
        getJTabbedPane().addChangeListener(ivjEventHandler);
        getJMenuItemExport().addActionListener(ivjEventHandler);
        getJMenuItemPrint().addActionListener(ivjEventHandler);
        getJMenuItemClose().addActionListener(ivjEventHandler);
        getJMenuItemSettings().addActionListener(ivjEventHandler);
        getJMenuItemPrintSetup().addActionListener(ivjEventHandler);
        this.addComponentListener(ivjEventHandler);
    }

    /**
     * Initializes the frame
     */
    private void initialize() {
        try {
            setName("Renderer");
            // Closing disposes only this frame; main() adds its own listener to end the program.
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setIconImage(new ImageIcon(getClass().getResource("/images/icon.gif")).getImage());
            // The bounds are set first and the size right after, so the frame ends at 909 by 600
            // at the origin.
            setBounds(new java.awt.Rectangle(0, 0, 422, 454));
            setSize(909, 600);
            setJMenuBar(getRendererJMenuBar());
            setContentPane(getJFrameContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // Runs even when building the frame failed, since it is outside the try block.
        Frames.initializeJFrame(this);
    }

    /**
     * Met à jour les cartes et les menus selon l'onglet sélectionné
     */
    public void jTabbedPane_ChangeEvents() {
        // Called both by the tab pane's change listener and directly after a tab is selected
        // programmatically.
        if (getJTabbedPane().getSelectedComponent() != null) {
            TabbedComponent selectedComponent = (TabbedComponent) getJTabbedPane().getSelectedComponent();
            Trace.user.info("Renderer : tab " + selectedComponent.getTabName() + " now visible");
            showTabCard(selectedComponent);
            showRenderingPane(selectedComponent);
            // Print follows the selected tab's Printable nature; Save stays as it was and is
            // disabled only when no tab is left.
            getJMenuItemPrint().setEnabled(selectedComponent instanceof Printable);
        } else {
            getJMenuItemPrint().setEnabled(false);
            getJMenuItemExport().setEnabled(false);
        }
    }

    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        try {
            final AbsoluteRefsSet refsSet = new AbsoluteRefsHashSet();
            // Builds a base identifier from a descriptor string and opens that base; the two
            // references below are built against its id.
            final BaseId evaroI = BaseIdFactory.buildFromString("EVA:label=EVAro;url=jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(HOST=db.example)(PROTOCOL=tcp)(PORT=1521))(CONNECT_DATA=(SID=orcl)));driver=oracle.jdbc.driver.OracleDriver;user=evaro;password=PASSWORD_PLACEHOLDER;evafilesroot=X:");
            System.out.println("[base]");
            final Base base = evaroI.openBase();
            System.out.println(base + " loaded");
            final AbsoluteRefs refs = new AbsoluteRefs();
            refs.setConnectionId(base.getBaseId());
            refs.setDatatypeId(DataTypeId.INTER_NEUTRON);
            refs.setDatasetId(new DataSetId("JEF 2.2"));
            refs.setCategoryId(CategoryId.CROSS);
            refs.setMaterialId(new IsotopeMaterialId(5, 6, 0));
            refsSet.add(refs);
            // A copy of the first reference that differs only in category, so the demo opens two
            // related references.
            final AbsoluteRefs refs2 = new AbsoluteRefs(refs);
            refs2.setCategoryId(CategoryId.ENERGYANGLE);
            refsSet.add(refs2);
            final Renderer aRenderer = new Renderer();
            aRenderer.addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
            // Opened before the frame is made visible, so the tree is filled and expanded when it
            // first appears.
            aRenderer.openRefs(refsSet);
            aRenderer.setVisible(true);
        } catch (java.lang.Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Appelée pour fermeture de la fenêtre.
     */
    public void onClose() {
        dispose();
    }

    /**
     * Ouvre l'explorateur de comparaison de sources de donnees.
     */
    public void onCompare() {
        final CompareExplorer compareExplorer = new CompareExplorer();
        if (compareExplorer == null) {
            JOptionPane.showMessageDialog(this, "Can't open compare explorer", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // la sélection reçoit les résultats de la comparaison
        compareExplorer.addCompareExplorerListener(this.getSelectionComponent());
        compareExplorer.setVisible(true);
    }

    /**
     * Ouvre une recherche EXFOR dont les résultats sont ajoutés à la sélection.
     */
    public void onCompareX4() {
        // Search results are opened into the selection through the results strategy built on the
        // selection component.
        SearchFrame searchFrame = new SearchFrame(SearchType.EXFOR, new RendererSearchesResultsOpenStrategy(getSelectionComponent()));
        searchFrame.setVisible(true);
    }

    /**
     * Demande d'affichage d'un (ou plusieurs) producer pour
     * une donnée existante, selon les bits de producerBits
     */
    private void onDataShowed(final AbsoluteRefs selectionReferences, final BitSet producerBits) {
        try {
            // The node must implement each producer interface whose bit is set; a bit for an
            // interface the data lacks fails with a ClassCastException.
            final Data dataShowed = (Data) rwConnections.getJanisNode(selectionReferences);
            Assertion.verifyReference(dataShowed, "dataShowed");
            // selon les bits de producerBit on ajoute le producer au display correspondant
            if (producerBits.get(ThreeState.INFO_PRODUCER_BIT.getBit())) {
                InfoProducer infoProducer = (InfoProducer) dataShowed;
                addInfoProducer(infoProducer, selectionReferences);
            }
            if (producerBits.get(ThreeState.TABLE_PRODUCER_BIT.getBit())) {
                TableProducer tableProducer = (TableProducer) dataShowed;
                addTableProducer(tableProducer, selectionReferences);
            }
            if (producerBits.get(ThreeState.PLOT_PRODUCER_BIT.getBit())) {
                PlotProducer plotProducer = (PlotProducer) dataShowed;
                addPlotProducer(plotProducer, selectionReferences);
            }
            if (producerBits.get(ThreeState.DECAYPATH_PRODUCER_BIT.getBit())) {
                DecayPathProducer decaypathProducer = (DecayPathProducer) dataShowed;
                addDecayPathProducer(decaypathProducer, selectionReferences);
            }
        } catch (JanisConnectionException e) {
            JanisErrorHandler.catchError(e);
        }
    }

    /**
     * Retire les cartes des données supprimées de la sélection.
     */
    private void onDatasRemoved(final AbsoluteRefsSet refs) {
        // Each removed reference must have a data card, since removeDataCard() asserts that one is
        // registered.
        Iterator it = refs.iterator();
        while (it.hasNext()) {
            final AbsoluteRefs r = (AbsoluteRefs) it.next();
            removeDataCard(r);
        }
    }

    /**
     * Demande de retrait d'un (ou plusieurs) producer pour
     * une donnée, selon les bits de producerBits
     */
    private void onDataUnShowed(final AbsoluteRefs selectionReferences, final BitSet producerBits) {
        try {
            // Removal order is info, plot, table, decay path, each doing nothing but logging when
            // no viewer holds the refs.
            Data dataUnShowed = (Data) rwConnections.getJanisNode(selectionReferences);
            // selon les bits de producerBit on retire le producer du display correspondant
            if (producerBits.get(ThreeState.INFO_PRODUCER_BIT.getBit())) {
                InfoProducer infoProducer = (InfoProducer) dataUnShowed;
                removeInfoProducer(infoProducer, selectionReferences);
            }
            if (producerBits.get(ThreeState.PLOT_PRODUCER_BIT.getBit())) {
                PlotProducer plotProducer = (PlotProducer) dataUnShowed;
                removePlotProducer(plotProducer, selectionReferences);
            }
            if (producerBits.get(ThreeState.TABLE_PRODUCER_BIT.getBit())) {
                TableProducer tableProducer = (TableProducer) dataUnShowed;
                removeTableProducer(tableProducer, selectionReferences);
            }
            if (producerBits.get(ThreeState.DECAYPATH_PRODUCER_BIT.getBit())) {
                DecayPathProducer decaypathProducer = (DecayPathProducer) dataUnShowed;
                removeDecayPathProducer(decaypathProducer, selectionReferences);
            }
        } catch (JanisConnectionException e) {
            JanisErrorHandler.catchError(e);
        }
    }

    public void onExport() {
        saveCurrentTabContent();
    }

    /**
     * Affiche la frame des settings
     */
    public void onMenuItemSettings() {
        Trace.user.info("Renderer : Settings");
        SettingsFrame f = new SettingsFrame();
        f.setVisible(true);
    }

    private Printing getPrintingForCurrentTab() {
        // One print context per print settings string: tabs whose strings are equal share page
        // settings. Returns null when the selected component is not a TabbedComponent, including
        // when no tab is selected.
        Printing result = null;
        Component selectedComponent = getJTabbedPane().getSelectedComponent();
        if (selectedComponent instanceof TabbedComponent) {
            final String printSettingsStr = ((TabbedComponent) selectedComponent).getPrintSettingsString();
            if (printingsMap.containsKey(printSettingsStr)) {
                result = (Printing) printingsMap.get(printSettingsStr);
            } else {
                result = new Printing(printSettingsStr);
                printingsMap.put(printSettingsStr, result);
            }
        }
        return result;
    }

    public void onPrint() {
        Trace.user.info("Renderer : Print");
        printCurrentTabContent();
    }

    /**
     * Permet de régler les paramètres de mise en page
     * du contexte d'impression de l'onglet courant.
     */
    public void onPrintSetup() {
        Trace.user.info("Renderer : Print setup");
        // Works on the context of the current tab, so page settings apply to every tab sharing its
        // print settings string.
        getPrintingForCurrentTab().pageDialog();
    }

    /**
     * Déclenche les actions d'affichage de donnée demandées
     * par la sélection courante.
     * @param event L'événement contient les affichages souhaités et
     * la donnée à afficher.
     */
    public void onRendererSelectionEvent(RendererSelectionEvent event) {
        // Only the show, unshow and the two compare types act; any other event type is ignored.
        switch (event.getType()) {
            case 2: // affichage
                Trace.user.info("Renderer : show " + event.getProducerBits() + " for " + event.getReferences().toShortString());
                onDataShowed(event.getReferences(), event.getProducerBits());
                break;
            case 3: // retrait d'affichage
                Trace.user.info("Renderer : unshow " + event.getProducerBits() + " for " + event.getReferences().toShortString());
                onDataUnShowed(event.getReferences(), event.getProducerBits());
                break;
            case 10: // comparaison
                Trace.user.info("Renderer : Compare");
                onCompare();
                break;
            case 11: // comparaison EXFOR
                Trace.user.info("Renderer : Compare X4");
                onCompareX4();
                break;
        }
    }

    /**
     * Méthode chargée de réagir à la mise à jour des données sélectionnées
     * dans l'arbre de sélection
     */
    private void onSelectedDatasChanged(final AbsoluteRefsSet newSelection) {
        // The data card is shown only for a single reference that names a data item; an empty or
        // multiple selection, or a single reference without data id, shows the empty card.
        if (newSelection.size() != 1) {
            CardLayout cardLayout = (CardLayout) getJPanelMenusData().getLayout();
            cardLayout.show(getJPanelMenusData(), EMPTY_DATA_PANEL_HASHSTRING);
        } else {
            AbsoluteRefs refs = newSelection.getSimpleAbsoluteRefs();
            if ((refs != null) && (refs.getDataId() != null)) {
                // on affiche la carte correspondante
                showDataCard(refs);
                // et l'onglet qui affiche la donnée
                showTabbedComponent(refs);
            } else {
                CardLayout cardLayout = (CardLayout) getJPanelMenusData().getLayout();
                cardLayout.show(getJPanelMenusData(), EMPTY_DATA_PANEL_HASHSTRING);
            }
        }
    }

    /**
     * Traitement des evenements sur les selections
     */
    public void onSelectionEvent(SelectionEvent e) {
        // Only types 1, 4 and 5 act; other selection event types are ignored.
        switch (e.getType()) {
            case 1: // sélection modifiée
                onSelectedDatasChanged(e.getRefsSet());
                break;
            case 5: // données retirées
                onDatasRemoved(e.getRefsSet());
                break;
            case 4: // libellé modifié
                updateTitle();
                break;
        }
    }

    /**
     * Perform an action when a onglet event happen
     */
    public void onTabbedComponentEvent(TabbedComponentEvent newEvent) {
        // Types 3 and 4 keep each data card's list of renderings in step with what the tabs
        // display.
        switch (newEvent.getType()) {
            case 1: // nouveau titre
                // Set tabname with string in new event
                setTabTitle((TabbedComponent) newEvent.getSource(), (String) newEvent.getMessage());
                break;
            case 2: // nouveau tooltip
                setTabToolTip((TabbedComponent) newEvent.getSource(), (String) newEvent.getMessage());
                break;
            case 3: // nouvel affichage de donnée
                addRenderData((RenderData) newEvent.getMessage(), newEvent.getSourceTabbedComponent());
                break;
            case 4: // affichage de donnée retiré
                removeRenderData((RenderData) newEvent.getMessage(), newEvent.getSourceTabbedComponent());
        }
    }

    public void openRefs(AbsoluteRefs absoluteRefs) {
        // Wraps the single reference into a set so the set overload does the work.
        final AbsoluteRefsSet refsSet = new AbsoluteRefsHashSet(absoluteRefs);
        openRefs(refsSet);
    }

    private void updateTitle() {
        // The window title is derived from the relative references common to all leaves of the
        // selection.
        RelativesRefs commonRelRefs = getSelectionComponent().getAllLeavesRefs().getCommonRelativesRefs();
        commonRelRefs.toString();
        setTitle(commonRelRefs);
    }

    public void openRefs(AbsoluteRefsSet absoluteRefsSet, ThreeState.ProducerBit producerBit) {
        openRefs(absoluteRefsSet);
        // The set is first opened in the tree, then the selection component is asked to show it
        // with the given producer bit.
        getSelectionComponent().show(absoluteRefsSet, producerBit);
    }

    /**
     * Ouvre des références de données dans l'arbre de sélection.
     */
    public void openRefs(AbsoluteRefsSet absoluteRefsSet) {
        // Each reference is added to the tree and explored; roots are expanded only once, after
        // all are added.
        final AbsoluteRefsSet.AbsoluteRefsIterator it = absoluteRefsSet.iteratorAbsoluteRefs();
        while (it.hasNext()) {
            final AbsoluteRefs r = it.nextAbsoluteRefs();
            getSelectionTree().addAndExploreRefs(r);
        }
        getSelectionTree().expandRoots();
        updateTitle();
    }

    /**
     * Opens several relativerefs of datas in rwConnections.
     */
    public void openRefs(RelativesRefsSet relativeRefsSet) {
        // Each relative reference is resolved to every matching root across the pool and the roots
        // are merged; a connection error aborts the whole call, so no reference is opened.
        try {
            final AbsoluteRefsSet refsSet = new AbsoluteRefsHashSet();
            final Iterator it = relativeRefsSet.iterator();
            while (it.hasNext()) {
                final RelativesRefs relRefs = (RelativesRefs) it.next();
                final AbsoluteRefsSet roots = GetAllMatchingRoots.getAllRoots(rwConnections, relRefs);
                refsSet.addAll(roots);
            }
            openRefs(refsSet);
        } catch (JanisConnectionException e) {
            JanisErrorHandler.catchError(e);
        }
    }

    /**
     * Impression de l'élément visible.
     * <br>Seuls les onglets Printable peuvent être imprimés.
     */
    private void printCurrentTabContent() {
        Component selectedComponent = getJTabbedPane().getSelectedComponent();
        Printable printable = null;
        // Only tabs implementing Printable can be printed; any other tab gets an error dialog
        // naming its class.
        if (selectedComponent instanceof Printable) {
            printable = (Printable) selectedComponent;
        }
        if (printable == null) {
            JOptionPane.showMessageDialog(
                    null,
                    "Can't print current pane : don't known how to print a " + selectedComponent.getClass(),
                    "Janis - printing",
            JOptionPane.ERROR_MESSAGE
            );
            return;
        }
        // The context is fetched on the event thread, before printing moves to another thread.
        final Printing printing = getPrintingForCurrentTab();

        class PrintingRunnable implements Runnable {

            private Printable printable;
            private Printing printing;

            public PrintingRunnable(Printable printable, Printing printing) {
                this.printable = printable;
                this.printing = printing;
            }

            /**
             * The print dialog and the printing run on their own thread so the window keeps
             * responding while they run; printing only starts if the dialog returns true.
             */
            public void run() {
                try {
                    if (printing.printDialog()) {
                        printing.print(printable);
                    }
                } catch (PrinterAbortException ex) {
                    // impression annulée
                }
            }
        };

        Thread printingThread = new Thread(new PrintingRunnable(printable, printing));
        printingThread.start();
    }

    protected void removeDataCard(final AbsoluteRefs selectionToRemove) {
        logger.debug("removeDataCard(" + selectionToRemove + ")");
        // Requires a registered card; the map entry is removed before the panel component so a
        // later showDataCard() builds a fresh card.
        Assertion.verify(dataCards.containsKey(selectionToRemove),
                "Card for data [" + selectionToRemove + "] not registered, can't remove it !"
        );
        DataCard cardRemoved = (DataCard) dataCards.get(selectionToRemove);
        dataCards.remove(selectionToRemove);
        Assertion.verify(cardRemoved != null, "No card to remove");
        getJPanelMenusData().remove(cardRemoved);
    }

    /**
     * Demande d'enlever un producer de type DecayPathProducer.
     * Le producer doit être déjà présent sinon une erreur est journalisée.
     */
    private void removeDecayPathProducer(final DecayPathProducer decaypathProducer, final AbsoluteRefs refs) {
        logger.debug("removeDecayPathProducer(..., " + refs.getHashString() + ")");
        DecayPathViewer decaypathviewer = null;
        // Finds the first viewer whose vector holds refs; the viewer was created for this
        // producer, so it is not told separately.
        Iterator it = decaypathviewersMap.keySet().iterator();
        while (it.hasNext() && (decaypathviewer == null)) {
            final DecayPathViewer v = (DecayPathViewer) it.next();
            final Vector dataVect = (Vector) decaypathviewersMap.get(v);
            if (dataVect.contains(refs)) {
                decaypathviewer = v;
            }
        }
        if (decaypathviewer == null) {
            logger.error("decaypathviewer for decay path producer " + refs + " not found !");
            return;
        }
        final Vector dataVect = (Vector) decaypathviewersMap.get(decaypathviewer);
        dataVect.remove(refs);
        // The viewer is destroyed only when its vector becomes empty.
        if (dataVect.isEmpty()) {
            destroyDecayPathViewer(decaypathviewer);
        }
    }

    /**
     * Demande d'enlever un producer de type InfoProducer.
     * Le producer doit être déjà présent sinon une erreur est journalisée.
     */
    private void removeInfoProducer(final InfoProducer infoProducer, final AbsoluteRefs refs) {
        logger.debug("removeInfoProducer(..., " + refs.getHashString() + ")");
        InfoViewer infoviewer = null;
        Iterator it = infoviewersMap.keySet().iterator();
        while (it.hasNext() && (infoviewer == null)) {
            final InfoViewer i = (InfoViewer) it.next();
            final Vector dataVect = (Vector) infoviewersMap.get(i);
            if (dataVect.contains(refs)) {
                infoviewer = i;
            }
        }
        if (infoviewer == null) {
            logger.error("infoviewer for info producer " + refs + " not found !");
            return;
        }
        final Vector dataVect = (Vector) infoviewersMap.get(infoviewer);
        dataVect.remove(refs);
        if (dataVect.isEmpty()) {
            destroyInfoViewer(infoviewer);
        }
    }

    private void removePlotProducer(final PlotProducer plotProducer, final AbsoluteRefs refs) {
        logger.debug("removePlotProducer(..., " + refs.getHashString() + ")");
        Plotter plotter = null;
        // Finds the plotter holding refs, tells it to drop that refs, then updates the vector and
        // destroys the plotter if nothing is left. Example: a plotter holding refs A and B keeps
        // its tab after B is removed and loses it after A.
        Iterator it = plottersMap.keySet().iterator();
        while (it.hasNext() && (plotter == null)) {
            final Plotter p = (Plotter) it.next();
            final Vector dataVect = (Vector) plottersMap.get(p);
            if (dataVect.contains(refs)) {
                plotter = p;
            }
        }
        if (plotter == null) {
            logger.error("plotter for plot producer " + refs + " not found !");
            return;
        }
        plotter.removePlotProducer(refs);
        final Vector dataVect = (Vector) plottersMap.get(plotter);
        dataVect.remove(refs);
        if (dataVect.isEmpty()) {
            destroyPlotter(plotter);
        }
    }

    /**
     * Indique la destruction d'un rendering.
     * On souhaite que le composant de src détruise un rendering qui est affiché sur lui.
     * La carte associée à la données doit absolument exister
     */
    private void removeRenderData(final RenderData droppedRenderData, final TabbedComponent tabbedComponent) {
        logger.debug("removeRenderingData("
                + droppedRenderData.getDataRefs().toShortString() + ", "
                + tabbedComponent.getHashString() + ")");
        final AbsoluteRefs refs = droppedRenderData.getDataRefs();
        // Requires the card created by addRenderData(); the rendering is removed under the tab's
        // hash string it was stored with.
        Assertion.verify(dataCards.containsKey(refs), "No data card for " + refs);
        DataCard dataCard = (DataCard) dataCards.get(refs);
        Assertion.verify(dataCard != null, "dataCard == null");
        dataCard.removeRenderData(tabbedComponent.getHashString());
    }

    /**
     * Retirer un composant d'une JTabbedPane.
     */
    protected void removeTabbedComponent(final TabbedComponent componentToRemove) {
        logger.debug("removeTabbedComponent(" + componentToRemove.getHashString() + ")");
        // on le débranche
        componentToRemove.removeTabbedComponentListener(this);
        // on retire sa carte d'objet
        removeTabCard(componentToRemove);
        // on le vire du navigateur
        getJTabbedPane().remove((Component) componentToRemove);
        // With no tab left, Print, Print setup and Save are all disabled.
        if (getJTabbedPane().getSelectedComponent() == null) {
            (getJMenuItemPrint()).setEnabled(false);
            (getJMenuItemPrintSetup()).setEnabled(false);
            (getJMenuItemExport()).setEnabled(false);
        }
    }

    /**
     * Enleve la carte associée à un composant
     */
    protected void removeTabCard(final TabbedComponent tabToRemove) {
        logger.debug("removeTabCard(" + tabToRemove.getHashString() + ")");
        // A tab without a registered card is logged and left alone.
        if (!tabCards.containsKey(tabToRemove)) {
            logger.error("Card for tab [" + tabToRemove + "] not present, can't remove it !");
            return;
        }
        JPanel associatedCard = (JPanel) tabCards.get(tabToRemove);
        tabCards.remove(tabToRemove);
        if (associatedCard == null) {
            logger.info("No card to remove");
            return;
        }
        getJPanelMenusTab().remove(associatedCard);
        // The panel is revalidated so the CardLayout drops the removed card from the layout.
        getJPanelMenusTab().revalidate();
    }

    /**
     * Demande d'enlever un producer de type TableProducer.
     * Le producer doit être déjà présent sinon une erreur est journalisée.
     */
    private void removeTableProducer(final TableProducer tableProducer, final AbsoluteRefs refs) {
        logger.debug("removeTableProducer(..., " + refs.getHashString() + ")");
        Tabler tabler = null;
        // Same steps as removePlotProducer(): the tabler drops the refs, and it is destroyed once
        // its vector is empty.
        Iterator it = tablersMap.keySet().iterator();
        while (it.hasNext() && (tabler == null)) {
            final Tabler t = (Tabler) it.next();
            final Vector dataVect = (Vector) tablersMap.get(t);
            if (dataVect.contains(refs)) {
                tabler = t;
            }
        }
        if (tabler == null) {
            logger.error("tabler for table producer " + refs + " not found !");
            return;
        }
        tabler.removeTableProducer(refs);
        final Vector dataVect = (Vector) tablersMap.get(tabler);
        dataVect.remove(refs);
        if (dataVect.isEmpty()) {
            destroyTabler(tabler);
        }
    }

    public void renderer_ComponentResized(ComponentEvent componentEvent) {
        // rien à faire au redimensionnement
    }

    /**
     * Permet d'enregistrer le contenu de l'onglet courant dans un fichier.
     */
    private void saveCurrentTabContent() {
        Component selectedComponent = getJTabbedPane().getSelectedComponent();
        boolean hasBeenSaved = false;
        // Each tab kind is tested separately; tablers export as tables, plotters and decay path
        // viewers as images, info viewers as text.
        if (selectedComponent instanceof Tabler) {
            exportTable((TableExportable) selectedComponent);
            hasBeenSaved = true;
        }
        if (selectedComponent instanceof Plotter) {
            exportImage((ImageExportable) selectedComponent);
            hasBeenSaved = true;
        }
        if (selectedComponent instanceof DecayPathViewer) {
            exportImage((ImageExportable) selectedComponent);
            hasBeenSaved = true;
        }
        if (selectedComponent instanceof InfoViewer) {
            exportInfo((InfoViewer) selectedComponent);
            hasBeenSaved = true;
        }
        // No known kind matched, so a message names the component's class.
        if (!hasBeenSaved) {
            JOptionPane.showMessageDialog(null, "Can't save current pane : don't known how to save a " + selectedComponent.getClass());
        }

    }

    /**
     * Change the title ot the tab.
     */
    private void setTabTitle(TabbedComponent component, java.lang.String newTitle) {
        // The tab is found by component identity, so the component must still be in the pane.
        getJTabbedPane().setTitleAt(getJTabbedPane().indexOfComponent((java.awt.Component) component), newTitle);
    }

    private void setTabToolTip(TabbedComponent component, java.lang.String newTitle) {
        // les tooltips des onglets ne sont pas mis à jour
    }

    /**
     * @param absRefs les références dont le titre de la fenêtre est tiré
     */
    private void setTitle(AbstractRefs absRefs) {
        // The short string of the references becomes the frame title.
        setTitle(absRefs.toShortString());
    }

    /**
     * Shows the data in the parameter.
     * Creates its card if necessary
     */
    protected void showDataCard(final AbsoluteRefs refs) {
        logger.debug("showDataCard(" + refs + ")");
        CardLayout cardLayout = (CardLayout) getJPanelMenusData().getLayout();
        // A card removed when its data left the selection is rebuilt here when that data is shown
        // again.
        if (dataCards.get(refs) == null) {
            // Recreation
            addDataCard(refs);
        }
        final String hashString = refs.getHashString();
        // Shows the card by the refs' hash string, the name used when the card was added.
        cardLayout.show(getJPanelMenusData(), hashString);
        getJScrollPaneMenus().validate();
        getJPanelMenus().validate();
    }

    /**
     * Shows the selected data in the renderingPane
     */
    protected void showRenderingPane(final TabbedComponent selectedComponent) {
        logger.debug("showRenderingPane(" + selectedComponent.getTabName() + ")");
        // Every data card is told which tab is current, so each shows the rendering it holds for
        // that tab.
        String selectedComponentHashString = selectedComponent.getHashString();
        Iterator it = dataCards.keySet().iterator();
        while (it.hasNext()) {
            DataCard dataCard = (DataCard) dataCards.get(it.next());
            dataCard.showRenderData(selectedComponentHashString);
        }
    }

    /**
     * Selects a tab displaying the given data, if the current tab
     * does not display it.
     */
    protected void showTabbedComponent(final AbsoluteRefs refs) {
        logger.debug("showTabbedComponent(" + refs + ")");
        // With no tab at all there is nothing to switch to.
        if (getJTabbedPane().getSelectedComponent() == null) {
            return;
        }
        TabbedComponent currentlyVisibleTab = (TabbedComponent) getJTabbedPane().getSelectedComponent();
        // Nothing changes when the current tab already displays the refs.
        if ((currentlyVisibleTab == null) || !currentlyVisibleTab.isDisplaying(refs)) {
            Plotter plotter = null;
            // Each loop keeps the last matching viewer found in the map's iteration order, so with
            // several viewers of one kind holding refs the choice follows HashMap order.
            Iterator it = plottersMap.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry entry = (Map.Entry) it.next();
                final Plotter p = (Plotter) entry.getKey();
                final Vector v = (Vector) entry.getValue();
                if (v.contains(refs)) {
                    plotter = p;
                }
            }
            DecayPathViewer decayPathViewer = null;
            it = decaypathviewersMap.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry entry = (Map.Entry) it.next();
                final DecayPathViewer dp = (DecayPathViewer) entry.getKey();
                final Vector v = (Vector) entry.getValue();
                if (v.contains(refs)) {
                    decayPathViewer = dp;
                }
            }
            Tabler tabler = null;
            it = tablersMap.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry entry = (Map.Entry) it.next();
                final Tabler t = (Tabler) entry.getKey();
                final Vector v = (Vector) entry.getValue();
                if (v.contains(refs)) {
                    tabler = t;
                }
            }
            InfoViewer infoViewer = null;
            it = infoviewersMap.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry entry = (Map.Entry) it.next();
                final InfoViewer i = (InfoViewer) entry.getKey();
                final Vector v = (Vector) entry.getValue();
                if (v.contains(refs)) {
                    infoViewer = i;
                }
            }
            // on privilégie un onglet du même type que l'onglet courant
            if (currentlyVisibleTab != null) {
                if ((currentlyVisibleTab instanceof Plotter) && (plotter != null)) {
                    getJTabbedPane().setSelectedComponent((Component) plotter);
                    return;
                } else if ((currentlyVisibleTab instanceof Tabler) && (tabler != null)) {
                    getJTabbedPane().setSelectedComponent((Component) tabler);
                    return;
                } else if ((currentlyVisibleTab instanceof DecayPathViewer) && (decayPathViewer != null)) {
                    getJTabbedPane().setSelectedComponent((Component) decayPathViewer);
                    return;
                } else if ((currentlyVisibleTab instanceof InfoViewer) && (infoViewer != null)) {
                    getJTabbedPane().setSelectedComponent((Component) infoViewer);
                    return;
                }
            }
            // on a rien trouvé de mieux on essaye plot decaypath info table ou rien
            if (plotter != null) {
                getJTabbedPane().setSelectedComponent((Component) plotter);
                return;
            } else if (decayPathViewer != null) {
                getJTabbedPane().setSelectedComponent((Component) decayPathViewer);
                return;
            } else if (infoViewer != null) {
                getJTabbedPane().setSelectedComponent((Component) infoViewer);
                return;
            } else if (tabler != null) {
                getJTabbedPane().setSelectedComponent((Component) tabler);
                return;
            }
        }
    }

    /**
     * Shows the associated tab card
     */
    protected void showTabCard(final TabbedComponent selectedComponent) {
        logger.debug("showTabCard(" + selectedComponent.getTabName() + ")");
        final LayoutManager layout = getJPanelMenusTab().getLayout();
        // The tab card panel is expected to use a CardLayout; any other layout is logged and no
        // card is shown.
        if (!(layout instanceof CardLayout)) {
            logger.error("Layout for data cards is not CardLayout ! ");
            return;
        }
        CardLayout cardLayout = (CardLayout) layout;
        if (selectedComponent != null) {
            // Shows the card named after the component's hash code, as registered by addTabCard().
            cardLayout.show(getJPanelMenusTab(), Integer.toString(selectedComponent.hashCode()));
            getJPanelMenusTab().revalidate();
        } else {
            logger.info("No tab left.");
        }
    }

    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ComponentListener, javax.swing.event.ChangeListener {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // The sources are checked one after another with no else, so a source matching no item
            // is ignored.
            if (e.getSource() == Renderer.this.getJMenuItemExport()) {
                connEtoC12(e);
            }
            if (e.getSource() == Renderer.this.getJMenuItemPrint()) {
                connEtoC13(e);
            }
            if (e.getSource() == Renderer.this.getJMenuItemClose()) {
                connEtoC14(e);
            }
            if (e.getSource() == Renderer.this.getJMenuItemSettings()) {
                connEtoC1(e);
            }
            if (e.getSource() == Renderer.this.getJMenuItemPrintSetup()) {
                connEtoC3(e);
            };
        }

        public void componentHidden(java.awt.event.ComponentEvent e) {
        }

        public void componentMoved(java.awt.event.ComponentEvent e) {
        }

        public void componentResized(java.awt.event.ComponentEvent e) {
            // Only resizes of this frame are forwarded; other component events are ignored.
            if (e.getSource() == Renderer.this) {
                connEtoC4(e);
            }
        }

        public void componentShown(java.awt.event.ComponentEvent e) {
        }

        public void stateChanged(javax.swing.event.ChangeEvent e) {
            // Only changes from this tab pane trigger the tab update.
            if (e.getSource() == Renderer.this.getJTabbedPane()) {
                connEtoC6();
            };
        }
    }
}
