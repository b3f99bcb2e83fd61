package janus.gui.viewer.decaypath;

import janus.Janis;
import janus.JanisErrorHandler;
import janus.database.Base;
import janus.database.BaseId;
import janus.database.BaseIdFactory;
import janus.database.CategoryId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.nea.eva.EvaDatasetId;
import janus.db.AbsoluteRefs;
import janus.filters.ImageExportable;
import janus.format.endf.data.decay.DecayPathBuilder;
import janus.gui.chart.Preferences;
import janus.gui.chart.chartview.ScrollPaneCorner;
import janus.view.decaypath.ArrowDisplayProperty;
import janus.view.decaypath.CellDisplayProperty;
import janus.view.decaypath.DecayPath;
import janus.view.decaypath.DecayPathCell;
import janus.view.decaypath.DisplayPropertyChangeListener;
import janus.view.decaypath.DisplayPropertyChangedEvent;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Classe qui permet d afficher une chaine de decroissance.
 * 
 * <p>
 * L'affichage de la chaine de decroissance se fait dans un systeme de
 * coordonnees (N,Z) ou (A,Z).
 */
public class DecayPathPane
        extends JPanel
        implements DisplayPropertyChangeListener, ChangeListener, Scrollable,
        ImageExportable
{
    /**
     * La chaine de decroissance a afficher.
     */
    private DecayPath decayPath;

    /**
     * La borne inferieure pour le rapport d'embranchement.
     */
    private double branchingTreshold;

    /**
     * Le style d'affichage des fleches de decroissance Alpha.
     */
    private ArrowDisplayProperty alphaDecayDP;

    /**
     * Le style d'affichage des fleches de decroissance Beta-.
     */
    private ArrowDisplayProperty betaMinusDecayDP;

    /**
     * Le style d'affichage des fleches de decroissance Beta+.
     */
    private ArrowDisplayProperty betaPlusDecayDP;

    /**
     * Le style d'affichage des fleches de decroissance en neutrons.
     */
    private ArrowDisplayProperty nDecayDP;

    /**
     * Le style d'affichage des fleches de decroissance en protons.
     */
    private ArrowDisplayProperty pDecayDP;

    /**
     * Le style d'affichage pour les fleches de decroissance isomerique.
     */
    private ArrowDisplayProperty itDecayDP;

    private static final Color DEFAULT_ALPHA_COLOR = Color.yellow;

    private static final Color DEFAULT_BETA_MINUS_COLOR = Color.blue;

    private static final Color DEFAULT_BETA_PLUS_COLOR = Color.orange;

    private static final Color DEFAULT_N_COLOR = Color.magenta;

    private static final Color DEFAULT_P_COLOR = Color.red;

    private static final Color DEFAULT_IT_COLOR = new Color(0, 128, 0);

    /**
     * Le style utilise pour afficher les cases.
     */
    private CellDisplayProperty cellsDP;

    private static final Color DEFAULT_CELL_BG_COLOR = Color.white;

    private static final Color DEFAULT_CELL_FG_COLOR = Color.black;

    /**
     * Le gestionnaire de coordonnees actuellement utilise.
     */
    private CoordinateManager coordManager;

    /**
     * Le gestionnaire de coordonnees (N,Z).
     */
    private NZCoordinateManager nZCoordManager;

    /**
     * Le gestionnaire de coordonnees (A,Z).
     */
    private AZCoordinateManager aZCoordManager;

    private JPanel propertyPanel = null;

    public static final Color DEFAULT_BG_COLOR = new Color(155, 215, 185);

    /**
     * Le ruban representant l'echelle horizontale.
     */
    private RulerView hRuler;

    /**
     * Le ruban representant l'echelle verticale.
     */
    private RulerView vRuler;

    /**
     * Le coin de la grille (entre les rubans).
     */
    private ScrollPaneCorner corner;

    class IvjEventHandler
            implements java.awt.event.MouseListener,
            java.beans.PropertyChangeListener
    {
        public void mouseClicked(java.awt.event.MouseEvent e)
        {};

        public void mouseEntered(java.awt.event.MouseEvent e)
        {};

        public void mouseExited(java.awt.event.MouseEvent e)
        {};

        public void mousePressed(java.awt.event.MouseEvent e)
        {
            if (e.getSource() == DecayPathPane.this)
                DecayPathPane.this.connEtoC1(e);
        };

        public void mouseReleased(java.awt.event.MouseEvent e)
        {
            if (e.getSource() == DecayPathPane.this)
                DecayPathPane.this.connEtoC2(e);
        };

        public void propertyChange(java.beans.PropertyChangeEvent evt)
        {
            // chartColor from the preferences is copied into this pane. A change to this pane's
            // chartBackgroundColor is pushed back to the preferences and also applied as the Swing
            // background.
            if (evt.getSource() == DecayPathPane.this.getPreferences()
                    && (evt.getPropertyName().equals("chartColor")))
            {
                DecayPathPane.this.connPtoP1SetTarget();
            }
            if (evt.getSource() == DecayPathPane.this
                    && (evt.getPropertyName().equals("chartBackgroundColor")))
            {
                DecayPathPane.this.connPtoP1SetSource();
            }
            if (evt.getSource() == DecayPathPane.this
                    && (evt.getPropertyName().equals("chartBackgroundColor")))
                DecayPathPane.this.connEtoC3(evt);
        };
    }

    private java.awt.Color fieldChartBackgroundColor =
            new java.awt.Color(0);

    private boolean ivjConnPtoP1Aligning = false;

    private janus.gui.chart.Preferences ivjPreferences = null;

    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    public DecayPathPane()
    {
        super();
        initialize();
    }

    /**
     * Initialise l'affichage de la chaine de decroissance donnee.
     */
    public DecayPathPane(final DecayPath decayPath)
    {
        // initialize runs before the coordinate managers exist. Anything in initialize that needs
        // coordManager would meet null at this point.
        super();
        this.decayPath = decayPath;
        this.branchingTreshold = 0.0;

        initialize();
        aZCoordManager = new AZCoordinateManager(this);
        nZCoordManager = new NZCoordinateManager(this);
        coordManager = nZCoordManager;
        hRuler = new RulerView(coordManager.getHRulerModel());
        vRuler = new RulerView(coordManager.getVRulerModel());
        corner = new ScrollPaneCorner();
        corner.setXLabel("N");
        corner.setYLabel("Z");

        alphaDecayDP = new ArrowDisplayProperty(DEFAULT_ALPHA_COLOR, "Alpha");
        betaMinusDecayDP =
                new ArrowDisplayProperty(DEFAULT_BETA_MINUS_COLOR, "Beta-");
        betaPlusDecayDP =
                new ArrowDisplayProperty(DEFAULT_BETA_PLUS_COLOR, "Beta+");
        nDecayDP = new ArrowDisplayProperty(DEFAULT_N_COLOR, "Neutron");
        pDecayDP = new ArrowDisplayProperty(DEFAULT_P_COLOR, "Proton");
        itDecayDP = new ArrowDisplayProperty(DEFAULT_IT_COLOR, "Isomeric");

        cellsDP =
                new CellDisplayProperty(DEFAULT_CELL_BG_COLOR,
                        DEFAULT_CELL_FG_COLOR);
        alphaDecayDP.addListener(this);
        betaMinusDecayDP.addListener(this);
        betaPlusDecayDP.addListener(this);
        nDecayDP.addListener(this);
        pDecayDP.addListener(this);
        itDecayDP.addListener(this);
        // Both managers get the N and Z bounds of the path. The A-Z manager is given N bounds too,
        // not A bounds.
        aZCoordManager.setDimensions(decayPath.getMinN(), decayPath.getMaxN(),
                decayPath.getMinZ(), decayPath.getMaxZ());
        nZCoordManager.setDimensions(decayPath.getMinN(), decayPath.getMaxN(),
                decayPath.getMinZ(), decayPath.getMaxZ());

        // Size is taken from the N-Z manager because it is the initial one.
        // toggleCoordinateManager recomputes it.
        this.setSize(coordManager.getPixelWidth(),
                coordManager.getPixelHeight());
        this.setPreferredSize(new java.awt.Dimension(coordManager
                .getPixelWidth(), coordManager.getPixelHeight()));
    }

    /**
     * connEtoC1: (mousePressed --> decayPathViewer_MousePressed)
     * 
     * @param arg1
     *            java.awt.event.MouseEvent
     */
    private void connEtoC1(java.awt.event.MouseEvent arg1)
    {
        try {
            decayPathViewer_MousePressed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC2: (mouseReleased --> decayPathViewer_MouseReleased)
     * 
     * @param arg1
     *            java.awt.event.MouseEvent
     */
    private void connEtoC2(java.awt.event.MouseEvent arg1)
    {
        try {
            decayPathViewer_MouseReleased(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC3: (chartBackgroundColor --> onPreferencesChartColorChanged)
     * 
     * @param arg1
     *            java.beans.PropertyChangeEvent
     */
    private void connEtoC3(java.beans.PropertyChangeEvent arg1)
    {
        try {
            this.onPreferencesChartColorChanged(getChartBackgroundColor());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connPtoP1SetSource: (Preferences.chartColor <--> chartBackgroundColor)
     */
    private void connPtoP1SetSource()
    {
        try {
            // The aligning flag stops the two-way binding from recursing. Setting the preferences
            // colour fires chartColor, which would call connPtoP1SetTarget and write the colour
            // back. The catch block resets the flag so later synchronisations still run.
            if (!ivjConnPtoP1Aligning) {
                ivjConnPtoP1Aligning = true;
                if ((getPreferences() != null))
                    getPreferences().setChartColor(getChartBackgroundColor());
                ivjConnPtoP1Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            // Reset here as well, otherwise one failure would leave the flag true and block every
            // later synchronisation.
            ivjConnPtoP1Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
     * connPtoP1SetTarget: (Preferences.chartColor <--> chartBackgroundColor)
     */
    private void connPtoP1SetTarget()
    {
        try {
            if (!ivjConnPtoP1Aligning) {
                ivjConnPtoP1Aligning = true;
                if ((getPreferences() != null))
                    setChartBackgroundColor(getPreferences().getChartColor());
                ivjConnPtoP1Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            ivjConnPtoP1Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
     * Affiche la popup si le geste de popup est signale a l'appui.
     */
    public void decayPathViewer_MousePressed(java.awt.event.MouseEvent mouseEvent)
    {
        decayPathViewer_MouseReleased(mouseEvent);
    }

    /**
     * Affiche la popup si l'utilisateur a clique sur une case.
     */
    public void decayPathViewer_MouseReleased(java.awt.event.MouseEvent mouseEvent)
    {
        // isPopupTrigger is checked on release, which is where some platforms report the popup
        // gesture.
        if (mouseEvent.isPopupTrigger()) {
            java.awt.Point p = mouseEvent.getPoint();
            // No popup appears when the click misses every cell.
            DecayPathCell cell =
                    coordManager.getClickedCell(p, decayPath.getCells());
            if (cell != null) {
                DecayPathBubble bubble = new DecayPathBubble(cell);
                bubble.show(this, (int)p.getX(), (int)p.getY());
            }
        }
    }

    public ArrowDisplayProperty getAlphaDecayDP()
    {
        return alphaDecayDP;
    }

    /**
     * Renvoie le style d'affichage des fleches du type de decroissance donne.
     * 
     * @return ArrowDisplayProperty
     * @param decayType
     *            int
     */
    public ArrowDisplayProperty getArrowDisplayProperty(final int decayType)
    {
        switch (decayType) {
            case 1:
                return betaMinusDecayDP;
            case 2:
                return betaPlusDecayDP;
            case 3:
                return itDecayDP;
            case 4:
                return alphaDecayDP;
            case 5:
                return nDecayDP;
            case 7:
                return pDecayDP;
            case 6:
                return null;
            case 8:
                return null;
            default:
                throw new RuntimeException(
                        "DecayPathViewer.getArrowDisplayProperty(decayType="
                                + decayType + ") : unknown type");
        }
    }

    public ArrowDisplayProperty getBetaMinusDecayDP()
    {
        return betaMinusDecayDP;
    }

    public ArrowDisplayProperty getBetaPlusDecayDP()
    {
        return betaPlusDecayDP;
    }

    public double getBranchingTreshold()
    {
        return branchingTreshold;
    }

    public CellDisplayProperty getCellsDisplayProperty()
    {
        return cellsDP;
    }

    /**
     * Getter method.
     * 
     * @return java.awt.Color
     */
    public java.awt.Color getChartBackgroundColor()
    {
        return fieldChartBackgroundColor;
    }

    public java.awt.Component getCorner()
    {
        return corner;
    }

    public CoordinateManager getCurrentCoordinateManager()
    {
        return coordManager;
    }

    public JPanel getHRuler()
    {
        return hRuler;
    }

    public ArrowDisplayProperty getItDecayDP()
    {
        return itDecayDP;
    }

    public ArrowDisplayProperty getNDecayDP()
    {
        return nDecayDP;
    }

    public ArrowDisplayProperty getPDecayDP()
    {
        return pDecayDP;
    }

    /**
     * Returns the preferences.
     * 
     * @return janus.gui.chart.Preferences
     */
    private janus.gui.chart.Preferences getPreferences()
    {
        // Each call picks the preferences again. The handler is moved only when the preferences
        // object changes, so it is registered once.
        janus.gui.chart.Preferences prefs;
        if (Janis.getBrowser() != null) {
            prefs = Janis.getBrowser().getPreferences();
        } else {
            prefs = Preferences.getFromSettings();
        }
        if (prefs != ivjPreferences) {
            if (ivjPreferences != null)
                ivjPreferences.removePropertyChangeListener(ivjEventHandler);
            ivjPreferences = prefs;
            ivjPreferences.addPropertyChangeListener(ivjEventHandler);
        }
        return ivjPreferences;
    }

    /* Scrolling et zooming */
    /**
     * Returns the preferred size.
     * 
     * @return java.awt.Dimension
     */
    public Dimension getPreferredScrollableViewportSize()
    {
        return this.getPreferredSize();
    }

    /**
     * Returns the scrollable block increment.
     * 
     * @return int
     * @param visibleRect
     *            java.awt.Rectangle
     * @param orientation
     *            int
     * @param direction
     *            int
     */
    /*
     * Incrementer de scroll : on scroll par bloc de 5 cases (ou de 5 unites
     * si les cases sont de taille 1)
     */
    public int getScrollableBlockIncrement(java.awt.Rectangle visibleRect,
            int orientation, int direction)
    {
        // Block scroll moves five cells, where the zoom level is the pixel size of one cell.
        // Example: zoom 12 gives 60 pixels.
        return 5 * coordManager.getZoomLevel();
    }

    /**
     * Returns whether the height follows the viewport.
     * 
     * @return boolean
     */
    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }

    /**
     * Returns whether the width follows the viewport.
     * 
     * @return boolean
     */
    public boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    /**
     * Returns the scrollable unit increment.
     * 
     * @return int
     * @param visibleRect
     *            java.awt.Rectangle
     * @param orientation
     *            int
     * @param direction
     *            int
     */
    public int getScrollableUnitIncrement(
            java.awt.Rectangle visibleRect, int orientation, int direction)
    {
        // Unit scroll moves exactly one cell.
        return coordManager.getZoomLevel();
    }

    public javax.swing.JPanel getVRuler()
    {
        return vRuler;
    }

    /**
     * Handles the exception.
     * 
     * @param exception
     *            The exception occurred
     */
    private void handleException(final Throwable exception)
    {
        JanisErrorHandler.catchError(exception);
    }


    /* (non-Javadoc)
     * @see janus.filters.ImageExportable#imageRender(java.awt.Graphics,
     *      java.awt.Dimension)
     */
    public void imageRender(final Graphics g, final Dimension bounds)
    {
        // Zoom temporarily to fit the export bounds, paint, then restore the zoom. If
        // paintComponent throws, the old zoom is not restored.
        final int oldZoom = coordManager.getZoomLevel();
        final int newZoom = coordManager.computeZoomToFitPixels(bounds);
        coordManager.setZoomLevel(newZoom);
        this.paintComponent(g);
        coordManager.setZoomLevel(oldZoom);
    }

    /**
     * Initializes connections.
     * 
     * @exception java.lang.Exception
     *                The exception description.
     */
    private void initConnections() throws java.lang.Exception
    {
        this.addMouseListener(ivjEventHandler);
        this.addPropertyChangeListener(ivjEventHandler);
        // Pulls the initial chart colour from the preferences. This runs getPreferences and so
        // registers the listener on them.
        connPtoP1SetTarget();
    }

    /**
     * Initializes the class.
     */
    private void initialize()
    {
        try {
            setName("DecayPathViewer");
            setLayout(null);
            setSize(160, 120);
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // Runs outside the try, so it is installed even if initConnections fails.
        installMouseDrag();
    }

    /**
     * Installe le deplacement de la vue par glisser de la souris.
     */
    public void installMouseDrag()
    {
        MouseListener dragMouseListener = new MouseAdapter() {
            public void mousePressed(final MouseEvent evt)
            {
                dragStartPoint = evt.getPoint();
            }

            public void mouseReleased(final MouseEvent evt)
            {
                dragStartPoint = null;
            }

        };

        MouseMotionListener dragMouseMotionListener =
                new MouseMotionAdapter() {
                    public void mouseDragged(final MouseEvent evt)
                    {
                        // On retire le listener pendant le traitement
                        removeMouseMotionListener(this);

                        final Point mouseLocation = evt.getPoint();

                        // Deplacement de la souris
                        final int dx = mouseLocation.x - dragStartPoint.x;
                        final int dy = mouseLocation.y - dragStartPoint.y;

                        final JViewport vp = lookUpViewport();

                        if (vp == null) {
                            // si le composant n'est pas dans un viewport, on le
                            // deplace directement
                            final Point componentLocation = getLocation();
                            // Outside a viewport the component itself moves by the mouse delta.
                            componentLocation.translate(dx, dy);
                            setLocation(componentLocation);
                        } else {
                            // Si le composant est dans un JViewport,
                            // ce n'est pas le composant qui doit etre deplace
                            // mais le viewport
                            final Rectangle visiblePart = vp.getViewRect();
                            final Dimension viewDim = getSize(); // Dimension de la
                            // vue
                            int newX = 0, newY = 0;
                            // Attention si la vue n'est pas plus grande que la
                            // partie visible
                            // il n'y a pas de scroll
                            if ((viewDim.width > visiblePart.width)) {
                                // On doit deplacer a gauche les coordonnees de x
                                // de dx, mais on doit verifier qu'on est dans
                                // les limites
                                newX = visiblePart.x - dx;
                                if (newX < 0)
                                    newX = 0;
                                if (newX + visiblePart.width > viewDim.width)
                                    newX = viewDim.width - visiblePart.width;
                            }
                            if (viewDim.height > visiblePart.height) {
                                newY = visiblePart.y - dy;
                                if (newY < 0)
                                    newY = 0;
                                if (newY + visiblePart.height > viewDim.height)
                                    newY = viewDim.height - visiblePart.height;
                            }
                            vp.setViewPosition(new Point(newX, newY));
                        }
                        // Reinstallation du listener
                        addMouseMotionListener(this);
                    }
                };
        addMouseListener(dragMouseListener);
        addMouseMotionListener(dragMouseMotionListener);
    }

    Point dragStartPoint;

    final JViewport lookUpViewport()
    {
        // Le parent du canvas s'il s'agit d'un JViewport
        final Container viewport = getParent();
        // Only a direct JViewport parent counts, and a deeper ancestor is not searched.
        if (!(viewport instanceof JViewport))
            return null;
        return (JViewport)viewport;
    }

    /**
     * Starts the Bean as a standalone program.
     */
    public static void main(final String[] args)
    {
        try {
            // Gestion de la base
            final BaseId baseId =
                    BaseIdFactory
                            .buildFromString("EVA:label=EVAro;url=jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(HOST=db.example)(PROTOCOL=tcp)(PORT=1521))(CONNECT_DATA=(SID=neai)));driver=oracle.jdbc.driver.OracleDriver;user=db_user;password=YOUR_PASSWORD;evafilesroot=X:");
            System.out.println("[base]");
            final Base base = baseId.openBase();
            System.out.println(base + " loaded");

            // build the data
            AbsoluteRefs decayCategoryRefs;
            decayCategoryRefs = new AbsoluteRefs();
            decayCategoryRefs.setConnectionId(base.getBaseId());
            decayCategoryRefs.setDatatypeId(DataTypeId.RADIO);
            decayCategoryRefs.setDatasetId(new EvaDatasetId("JEF", 2, 2));
            decayCategoryRefs.setCategoryId(CategoryId.DECAY);

            final DecayPathBuilder dpb =
                    new DecayPathBuilder(baseId.openConnection(),
                            decayCategoryRefs);
            final DecayPathBuilder.Result result =
                    dpb.builtDecayPathData(new IsotopeMaterialId(5, 6, 0));
            // La chaine de decroissance a afficher
            final DecayPath decayPath = result.getDecayPath();

            final JFrame frame = new JFrame();
            final DecayPathPane dpv = new DecayPathPane(decayPath);
            final JScrollPane jsp = new JScrollPane(dpv);
            // The preferred size is pinned to the current size so the scroll pane starts from the
            // full chart.
            dpv.setPreferredSize(dpv.getSize());
            frame.getContentPane().add(jsp, "Center");
            frame.setSize(dpv.getSize());

            frame
                    .addWindowListener(new java.awt.event.WindowAdapter() {
                        public void windowClosing(java.awt.event.WindowEvent e)
                        {
                            System.exit(0);
                        };
                    });
            frame.setVisible(true);
        } catch (final Throwable exception) {
            System.err
                    .println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Scrolle la vue pour rendre visible la case correspondant au materiau
     * initial.
     */
    public void makeInitialMaterialVisible()
    {
        // Scrolling only makes sense inside a viewport. Without one, nothing happens.
        final JViewport vp = this.lookUpViewport();
        if (vp != null) {
            // La vue a une chance d'etre plus grande que le viewport
            // On fait defiler jusqu'a la case initiale
            scrollRectToVisible(coordManager
                    .getCellRect(decayPath.getInitialCell()));
        }
    }

    /**
     * Called when the display properties have changed.
     * 
     * @param event
     *            DisplayPropertyChangedEvent
     */
    public void onDisplayPropertyChanged(final DisplayPropertyChangedEvent event)
    {
        // Repeindre
        repaint();
    }

    /**
     * Appele lorsque la couleur de fond des graphiques change.
     */
    public void onPreferencesChartColorChanged(final Color color)
    {
        setBackground(color);
        repaint();
    }

    /**
     * Call paintComponent(graphics,false).
     * 
     * @param graphics
     *            java.awt.Graphics
     */
    public void paintComponent(final Graphics graphics)
    {
        paintComponent(graphics, false);
    }

    /* Fonctions d'affichage */
    private void paintBackGround(final Graphics graphics,
            final boolean blackAndWhite)
    {
        // Couleur de fond
        if (blackAndWhite)
            graphics.setColor(Color.white);
        else
            graphics.setColor(getChartBackgroundColor());
        // Only the logical chart area is filled, which can be smaller than the component's bounds.
        graphics.fillRect(0, 0, coordManager.getPixelWidth(),
                coordManager.getPixelHeight());
    }

    /**
     * Paints the component on the graphics.
     * 
     * @param graphics
     *            java.awt.Graphics
     */
    public void paintComponent(Graphics graphics, boolean blackAndWhite)
    {
        // Paint order gives the stacking: background, then axes, then arrows, then cells on top of
        // the arrows.
        paintBackGround(graphics, blackAndWhite);
        // Trace les axes
        coordManager.drawAxes(graphics, blackAndWhite, getChartBackgroundColor());
        // Fleches
        coordManager.paintArrows(graphics, decayPath.getArrows(), blackAndWhite);
        // Cases
        coordManager.paintCells(graphics, decayPath.getCells(), blackAndWhite);
    }

    /**
     * Modifie le seuil du rapport d'embranchement et redessine la vue.
     * 
     * @param newBranchingTreshold
     *            double
     */
    public void setBranchingTreshold(final double newBranchingTreshold)
    {
        branchingTreshold = newBranchingTreshold;
        // On redessine tout
        this.repaint();
    }

    /**
     * Setter method.
     * 
     * @param chartBackgroundColor
     *            The new value for chartBackgroundColor
     */
    public void setChartBackgroundColor(java.awt.Color chartBackgroundColor)
    {
        java.awt.Color oldValue = fieldChartBackgroundColor;
        fieldChartBackgroundColor = chartBackgroundColor;
        // This fires chartBackgroundColor, which the handler uses both to sync the preferences and
        // to repaint. Passing an equal colour fires nothing.
        firePropertyChange("chartBackgroundColor", oldValue,
                chartBackgroundColor);
    }

    /**
     * Sets the preferences.
     * 
     * @param newValue
     *            janus.gui.chart.Preferences
     */
    private void setPreferences(
            janus.gui.chart.Preferences newValue)
    {
        // The handler is moved from the old preferences to the new one, so only the current object
        // notifies this pane.
        if (ivjPreferences != newValue) {
            try {
                if (ivjPreferences != null) {
                    ivjPreferences.removePropertyChangeListener(ivjEventHandler);
                }
                ivjPreferences = newValue;

                /* Listen for events from the new object */
                if (ivjPreferences != null) {
                    ivjPreferences.addPropertyChangeListener(ivjEventHandler);
                }
                connPtoP1SetTarget();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
    }

    /**
     * Zoom et dezoom a partir du slider.
     */
    public void stateChanged(final ChangeEvent e)
    {
        Object source = e.getSource();

        // Seul le slider est accepte comme source d'evenement
        if (!(source instanceof JSlider)) {
            throw new RuntimeException(
                    "DecayPathViewer.stateChanged : source de l'événement inattendue : "
                            + e.getSource());
        }

        final JSlider slider = (JSlider)source;

        // Taille de la vue (en pixels)
        // Elle sert dans le calcul du nouveau centre de la vue
        final int initialWidth = coordManager.getPixelWidth();

        final int initialHeight = coordManager.getPixelHeight();

        // Bounds du viewport avant le zoom
        // Il peut etre egal au bounds du composant, ou etre plus petit s'il y a
        // des scrollbars
        // Il peut etre null si le composant n'est pas dans un viewport
        final JViewport viewport = lookUpViewport();
        Rectangle initialRect = null;
        if (viewport != null)
            initialRect = viewport.getViewRect();

        // Both managers get the slider value, not just the current one, so toggling between N-Z
        // and A-Z keeps the same zoom.
        this.nZCoordManager.setZoomSlider(slider.getValue());
        this.aZCoordManager.setZoomSlider(slider.getValue());

        // Taille apres le zoom
        final Dimension newDimension =
                new Dimension(coordManager.getPixelWidth(), coordManager
                        .getPixelHeight());
        // The preferred size is updated so that revalidate lets an enclosing scroll pane resize
        // its scrollbars.
        setPreferredSize(newDimension);

        // Calcul du nouveau viewBounds
        // Si on dispose des bounds de la vue et des bounds du viewport :
        //
        // On calcule le deplacement par rapport au milieu de la vue avant le
        // zoom
        // On le multiplie par le ratio newSize/initialSize
        // On recale sur le bord gauche si la vue est trop a droite
        // On recale sur le bord droit si la vue est trop a gauche
        if (viewport != null) {
            // initialRect is non-null here, because it is only set when a viewport exists and this
            // branch needs the same viewport.
            final double dX = initialRect.getWidth() / 2;
            final double dY = initialRect.getHeight() / 2;

            // Keep the point under the viewport centre fixed while zooming. The old centre is
            // scaled by newSize/oldSize, then half the visible width is subtracted again. Example:
            // x=100, width 200, old width 1000, new width 2000 gives (100+100)*2000/1000 - 100 =
            // 300.
            int newX =
                    (int)(((initialRect.getX() + dX) * coordManager
                            .getPixelWidth()) / initialWidth - dX);
            int newY =
                    (int)(((initialRect.getY() + dY) * coordManager
                            .getPixelHeight()) / initialHeight - dY);

            // Clamp to the far edge first, then to zero, so a view narrower than the viewport ends
            // at 0 rather than at a negative offset. Example: pixel width 300 and visible width
            // 400 give 300 - 400 = -100, which the next test raises to 0.
            if (newX > coordManager.getPixelWidth() - (int)initialRect.getWidth())
                newX =
                        coordManager.getPixelWidth()
                                - (int)initialRect.getWidth();
            if (newY > coordManager.getPixelHeight() - (int)initialRect.getHeight())
                newY =
                        coordManager.getPixelHeight()
                                - (int)initialRect.getHeight();
            if (newX < 0)
                newX = 0;
            if (newY < 0)
                newY = 0;
            // Scroll si la vue n'est pas enierement visible
            viewport.setViewPosition(new Point(newX, newY));
            // La taille du viewport
            viewport.setViewSize(newDimension);
        }
        revalidate();
        repaint();
    }

    /**
     * Bascule l'affichage entre les axes N-Z et les axes A-Z.
     */
    public void toggleCoordinateManager()
    {
        // Any state other than A-Z, including the initial one, switches to A-Z.
        if (coordManager == aZCoordManager) {
            coordManager = nZCoordManager;
            corner.setXLabel("N");
        } else {
            coordManager = aZCoordManager;
            corner.setXLabel("A");
        }
        // The rulers follow the active manager so their scale matches the axes.
        hRuler.setModel(coordManager.getHRulerModel());
        vRuler.setModel(coordManager.getVRulerModel());
        setPreferredSize(new java.awt.Dimension(coordManager.getPixelWidth(),
                coordManager.getPixelHeight()));
        revalidate();
        repaint();
    }
}
