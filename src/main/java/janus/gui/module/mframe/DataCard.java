/*
 * Shows one Data item as a Swing panel. The top area holds a card-layout stack of rendering panes,
 * with the data's property editor below it under a titled border carrying the data ID. Callers
 * register panes with addRenderData, flip between them with showRenderData and drop them with
 * removeRenderData. Each pane is stored under one key string, which is both the map key and the
 * CardLayout card name, so the map and the card panel must change together. Sub-panels are built
 * lazily by their getters, and any exception goes to the application error handler.
 */
package janus.gui.module.mframe;

import janus.JanisErrorHandler;
import janus.data.Data;
import janus.debug.Assertion;
import janus.gui.viewer.common.RenderData;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class DataCard extends javax.swing.JPanel {

    private static final Logger logger = Logger.getLogger(DataCard.class);

    /**
     * Container with one card per registered rendering pane; created on first use by
     * getJPanelRenderingPanes.
     */
    private JPanel ivjJPanelRenderingPanes = null;
    private Data data = null;
    private JPanel ivjJPanelTop = null;

	/**
	 * Maps each key to the pane registered under it. removeRenderData uses it to find the
	 * component to take out, and showRenderData uses it to check that a key is known. Only the
	 * Data constructor creates it.
	 */
	private HashMap renderingPanesMap;

    /** constructs an empty DataCard */
    public DataCard() {
        super();
        initialize();
    }

    /**
     * constructs a data card with the given data
     * @param data the data linked to this card
     */
    public DataCard(Data data) {
        super();
        this.data = data;
        renderingPanesMap = new HashMap();
        initialize();

        // populate data pane
        // Add the Data property editor on the JPanelTop
        // with the Data ID in the TitledBorder
        try {
            // The property editor may be null; then the top panel gets no border and no editor,
            // and shows only the rendering panes.
            JPanel dataPane = data.getPropertyEditor();
            
            if (dataPane != null) {
                
                getJPanelTop().setBorder(
                    new TitledBorder(data.getDataId().toString()));
                GridBagConstraints constraintsDataPane =
                    new GridBagConstraints();
                constraintsDataPane.gridx = 0;
                // Row 1 puts the editor beneath the rendering-pane stack, which getJPanelTop
                // placed at row 0 of the same grid.
                constraintsDataPane.gridy = 1;
                constraintsDataPane.anchor = GridBagConstraints.NORTH;
                constraintsDataPane.fill = GridBagConstraints.HORIZONTAL;
                constraintsDataPane.insets = new Insets(0, 0, 0, 0);
                getJPanelTop().add(dataPane, constraintsDataPane);
                    }

            } catch (java.lang.Throwable ivjExc) {
                // Any failure here, including one from getPropertyEditor, is reported and
                // construction still completes, so the card is shown without the editor.
                handleException(ivjExc);
            }

        }

	/**
    * Adds the given Data Rendering Pane to the GUI.
    *
	* @param renderDataToAdd Data Rendering Pane.
    */
	public void addRenderData(RenderData renderDataToAdd, String tabbedComponentHashString) {
		logger.debug("addRenderData(" + renderDataToAdd.getDataRefs().toShortString() + ", " + tabbedComponentHashString + ")");

		JPanel renderingPane = renderDataToAdd.getRenderingPane();

		// A pane without a rendering component is replaced by a zero-size empty panel, so the key
		// still gets a card; showing that key then displays nothing and takes no room.
		if (renderingPane == null) {

			JPanel emptyPanel = new JPanel();

			emptyPanel.setPreferredSize(new Dimension(0, 0));
			renderingPane = emptyPanel;
					}

		// Keys must be unique, because the key doubles as the card name and removeRenderData finds
		// the component through a single map entry.
		Assertion.verify(!renderingPanesMap.containsKey(tabbedComponentHashString),
			"RenderingPane [" + tabbedComponentHashString + "] already registered");

        
        // register rendering pane
        renderingPanesMap.put(tabbedComponentHashString, renderingPane);

		// The key becomes the CardLayout card name that showRenderData later passes to show; the
		// first card added is the one CardLayout shows until another is chosen.
		getJPanelRenderingPanes().add(renderingPane, tabbedComponentHashString);

		// Revalidates so the layout picks up the new card; CardLayout sizes the stack to its
		// largest card.
		getJPanelRenderingPanes().revalidate();
		}

    /**
     * Gets the JPanelRenderingPanes property (javax.swing.JPanel)
     * value.
     * 
     * @return The JPanelRenderingPanes property (javax.swing.JPanel) value.
     */
    private JPanel getJPanelRenderingPanes() {
        // Built once; CardLayout keeps only one rendering pane visible at a time.
        if (ivjJPanelRenderingPanes == null) {
            try {
                ivjJPanelRenderingPanes = new javax.swing.JPanel();
                ivjJPanelRenderingPanes.setName("JPanelRenderingPanes");
                ivjJPanelRenderingPanes.setLayout(new CardLayout());
                } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
                }
            }
        return ivjJPanelRenderingPanes;
        }

    /**
     * Gets the JPanelTop property (javax.swing.JPanel) value.
     * 
     * @return The JPanelTop property (javax.swing.JPanel) value.
     */
    private JPanel getJPanelTop() {
        if (ivjJPanelTop == null) {
            try {
                ivjJPanelTop = new javax.swing.JPanel();
                ivjJPanelTop.setName("JPanelTop");
                ivjJPanelTop.setLayout(new GridBagLayout());
                GridBagConstraints constraintsJPanelRenderingPanes =
                    new GridBagConstraints();
                constraintsJPanelRenderingPanes.gridx = 0;
                constraintsJPanelRenderingPanes.gridy = 0;
                constraintsJPanelRenderingPanes.fill =
                    GridBagConstraints.HORIZONTAL;
                constraintsJPanelRenderingPanes.weightx = 1.0;
                constraintsJPanelRenderingPanes.weighty = 1.0;
                constraintsJPanelRenderingPanes.insets =
                    new java.awt.Insets(4, 4, 4, 4);
                // This nested getter call returns the panel already stored in the field, so no
                // second panel is built.
                getJPanelTop().add(
                    getJPanelRenderingPanes(),
                    constraintsJPanelRenderingPanes);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
    }
        return ivjJPanelTop;
    }

    /**
     * Passes the given exception to the application error handler.
     * @param exception the exception to handle
     */
    private void handleException(java.lang.Throwable exception) {
        // All construction and layout errors in this class go through here to the application-wide
        // handler.
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Initializes the receiver
     */
    private void initialize() {
        try {
            setName("DataCard");
            setLayout(new BorderLayout());
            // This size only matters when no parent layout sizes the card, as in main, which sizes
            // its frame from it.
            setSize(160, 303);;

            // In a BorderLayout the North panel gets its preferred height, and the remaining
            // height stays empty.
            add(getJPanelTop(), "North");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
            }
        }

    /** @param args java.lang.String[] */
    public static void main(String args[]) {
        // Opens an empty card in a frame for preview; closing the window exits the JVM.
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            DataCard aDataCard;
            aDataCard = new DataCard();
            frame.setContentPane(aDataCard);
            frame.setSize(aDataCard.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                /** @param e java.awt.event.WindowEvent */
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
            }
            });
            frame.show();
            // Once the frame is shown its insets are known. Growing the frame by them keeps the
            // content area at the card's size: for example, 160x303 with a 30-pixel top inset and
            // 8-pixel other insets becomes 176x341.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(
                frame.getWidth() + insets.left + insets.right,
                frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println(
                "Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
	}

    /**
    * Removes the given Data Rendering Panel from the GUI.
    *
	* @param tabbedComponentHashString key of the Data Rendering Panel.
    */
	public void removeRenderData(String tabbedComponentHashString) {
		logger.debug("removeRenderData(" + tabbedComponentHashString + ")");

		// The map is read before the entry is removed, because it holds the only reference to the
		// component to take out.
		Component renderingPane = (Component) renderingPanesMap.get(tabbedComponentHashString);

        renderingPanesMap.remove(tabbedComponentHashString);
		// Removing the component from the card panel also drops its card name from the CardLayout.
		getJPanelRenderingPanes().remove(renderingPane);

		getJPanelRenderingPanes().revalidate();
        }

    /**
     * Shows the given Data Rendering Pane.
     */
    public void showRenderData(String tabbedComponentHashString) {
        logger.debug("showRenderData(" + tabbedComponentHashString + ")");

		// An unknown key is logged and ignored; CardLayout.show would otherwise skip it without
		// any trace.
		if (!renderingPanesMap.containsKey(tabbedComponentHashString)) {
			logger.warn("showRenderData(" + tabbedComponentHashString + ") : rendering pane not registered !");
			return;
			}

		// This cast holds because getJPanelRenderingPanes always installs a CardLayout on this
		// panel.
		CardLayout cardLayout = (CardLayout) getJPanelRenderingPanes().getLayout();

		cardLayout.show(getJPanelRenderingPanes(), tabbedComponentHashString);

		getJPanelRenderingPanes().revalidate();
	}
}
