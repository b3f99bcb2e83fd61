/*
 * Shows the layers of a PlotData in a single-selection table, with Remove, Gradient and a hidden
 * Values button in a column on the right. Components are built lazily by their getters; initialize
 * assembles them and registers one action handler that routes each button through a connEtoC
 * wrapper to its on* method, sending any Throwable to the application error handler. setPlotData
 * must be called before the buttons do anything useful: it creates the table model and installs
 * the selection listener, which keeps the bound selectedLayer property in step with the selected
 * row. Before that call the model is null, so a button click raises a NullPointerException that
 * the wrapper passes to the error handler.
 */
package janus.gui.viewer.plot.layers;

import janus.JanisErrorHandler;
import janus.gui.Frames;
import janus.gui.viewer.common.layers.LayersTableModel;
import janus.gui.viewer.plot.PlotData;
import janus.gui.viewer.plot.PlotPropertyCellRenderer;
import janus.tools.ColorToolbox;
import janus.view.plot.PlotProperty;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * Widget that allow selection and removal of layers, and selection of a color ramp. 
 */
public class PlotDataLayersPanel extends JPanel {

	private final static Logger logger = Logger.getLogger(PlotDataLayersPanel.class);

	/**
	 * Shares the table's selection model and is used only to read the selected index.
	 */
	private javax.swing.JList myList;
	private LayersTableModel layersTableModel = null;
	private JButton ivjJButtonRemove = null;
	private JPanel ivjJPanelButtons = null;
	private JScrollPane ivjJScrollPaneTable = null;
	private JTable ivjLayersTable = null;
	/**
	 * Backs the bound property selectedLayer; null while no row is selected.
	 */
	private PlotDataLayer fieldSelectedLayer;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjJButtonGradient = null;
	private JButton ivjJButtonValues = null;
    private PlotData  plotData;

	/**
	 * Constructeur simple.
	 */
	public PlotDataLayersPanel() {
		super();
		initialize();
	}

	/**
	 * Each connEtoC method runs one button handler and passes any Throwable to handleException
	 * instead of letting it leave the event listener.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.onButtonRemove();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.onButtonValues();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.onButtonGradient();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the JButtonGradient property value.
     * @return javax.swing.JButton */
	private JButton getJButtonGradient() {
		if (ivjJButtonGradient == null) {
			try {
				ivjJButtonGradient = new javax.swing.JButton();
				ivjJButtonGradient.setName("JButtonGradient");
				ivjJButtonGradient.setText("Gradient");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonGradient;
	}

	/**
	 * Return the JButtonRemove property value.
     * @return javax.swing.JButton */
	private JButton getJButtonRemove() {
		if (ivjJButtonRemove == null) {
			try {
				ivjJButtonRemove = new javax.swing.JButton();
				ivjJButtonRemove.setName("JButtonRemove");
				ivjJButtonRemove.setText("Remove");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonRemove;
	}

	/**
	 * Return the JButtonValues property value.
     * @return javax.swing.JButton */
	private JButton getJButtonValues() {
		if (ivjJButtonValues == null) {
			try {
				ivjJButtonValues = new javax.swing.JButton();
				ivjJButtonValues.setName("JButtonValues");
				ivjJButtonValues.setText("Values...");
				// Starts hidden, but the layout still reserves its row between Remove and
				// Gradient.
				ivjJButtonValues.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonValues;
	}

	/**
	 * Return the JPanelButtons property value.
     * @return javax.swing.JPanel */
	private JPanel getJPanelButtons() {
		if (ivjJPanelButtons == null) {
			try {
				ivjJPanelButtons = new javax.swing.JPanel();
				ivjJPanelButtons.setName("JPanelButtons");
				ivjJPanelButtons.setLayout(new GridBagLayout());

				GridBagConstraints constraintsJButtonRemove = new GridBagConstraints();
				constraintsJButtonRemove.gridx = 0;
				constraintsJButtonRemove.gridy = 0;
				constraintsJButtonRemove.insets = new java.awt.Insets(4, 4, 4, 4);
				// The nested getJPanelButtons call returns the field just assigned, so it does not
				// recurse.
				getJPanelButtons().add(getJButtonRemove(), constraintsJButtonRemove);

				GridBagConstraints constraintsJButtonGradient = new GridBagConstraints();
				constraintsJButtonGradient.gridx = 0;
				// Rows run Remove (0), Values (1), Gradient (2) from top to bottom.
				constraintsJButtonGradient.gridy = 2;
				constraintsJButtonGradient.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelButtons().add(getJButtonGradient(), constraintsJButtonGradient);

				GridBagConstraints constraintsJButtonValues = new GridBagConstraints();
				constraintsJButtonValues.gridx = 0;
				constraintsJButtonValues.gridy = 1;
				constraintsJButtonValues.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelButtons().add(getJButtonValues(), constraintsJButtonValues);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelButtons;
	}

	/**
	 * Return the JScrollPaneTable property value.
     * @return javax.swing.JScrollPane */
	private JScrollPane getJScrollPaneTable() {
		if (ivjJScrollPaneTable == null) {
			try {
				ivjJScrollPaneTable = new javax.swing.JScrollPane();
				ivjJScrollPaneTable.setName("JScrollPaneTable");
				ivjJScrollPaneTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPaneTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				// getLayersTable calls back into this getter; the field is already set, so it gets
				// this same pane instead of building a second one.
				getJScrollPaneTable().setViewportView(getLayersTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneTable;
	}

	/**
	 * Return the LayersTable property value.
     * @return javax.swing.JTable */
	private JTable getLayersTable() {
		if (ivjLayersTable == null) {
			try {
				ivjLayersTable = new javax.swing.JTable();
				ivjLayersTable.setName("LayersTable");
				// The header is placed on the scroll pane explicitly.
				getJScrollPaneTable().setColumnHeaderView(ivjLayersTable.getTableHeader());
				Frames.scrollModeHelper(getJScrollPaneTable().getViewport());
				ivjLayersTable.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLayersTable;
	}

	private PlotDataLayer getPlotDataLayerAt(final int i) {
	    // The index is a row of the current table model.
	    return (PlotDataLayer)layersTableModel.getLayerAt(i);
	}

	/**
	 * MAY BE NULL
	 */
	public PlotDataLayer getSelectedLayer() {
		return fieldSelectedLayer;
	}

	/**
	 * Gestion des exceptions.
	 */
	private void handleException(final Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initialisation des connexions.
	 */
	private void initConnections() throws java.lang.Exception {
		this.getJButtonValues().addActionListener(ivjEventHandler);
		this.getJButtonGradient().addActionListener(ivjEventHandler);
		this.getJButtonRemove().addActionListener(ivjEventHandler);
	}

	/**
	 * Initialisation de la classe.
	 */
	private void initialize() {
		try {
			setName("PlotDataLayersPanel");
			setPreferredSize(new Dimension(81, 51));
			setLayout(new java.awt.BorderLayout());
			setSize(389, 341);

			// BorderLayout constraint names: buttons on the east edge, table filling the center.
			add(getJPanelButtons(), "East");
			add(getJScrollPaneTable(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Opens the panel alone in a frame without plot data, so the table is empty and buttons reach
	 * the error handler.
	 */
	public static void main(final java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			PlotDataLayersPanel aPlotDataLayersPanel;
			aPlotDataLayersPanel = new PlotDataLayersPanel();
			frame.setContentPane(aPlotDataLayersPanel);
			frame.setSize(aPlotDataLayersPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// Enlarging by the window insets leaves the content area at the panel's own size of
			// 389 by 341.
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

    /**
     * Spreads a color gradient, from the first to the last valid layer, over all valid layers.
     */
    public void onButtonGradient(){
    	// Collects the row indexes of valid layers; invalid layers keep their colors and do not
    	// count toward the gradient steps.
    	final int layersCount = layersTableModel.getRowCount();
    	final LinkedList validLayers = new LinkedList();

    	for( int i=0; i<layersCount; i++ ){
    		if( layersTableModel.getLayerAt(i).isValid() ){
				validLayers.add( new Integer(i) );
    		}
    	}

    	// With fewer than three valid layers nothing is recolored.
    	if( validLayers.size() < 3 ) return;
    	// The endpoint colors come from the first and last valid rows before any recoloring.
    	final Color c1 = getPlotDataLayerAt( ((Integer)validLayers.getFirst()).intValue() ).getPlotProperty().getColor();
    	final Color c2 = getPlotDataLayerAt( ((Integer)validLayers.getLast()).intValue() ).getPlotProperty().getColor();
    	final Iterator it = validLayers.iterator();
    	int i = 0;
    	// Steps are numbered by position among valid layers, not by row: for valid rows 0, 2, 3
    	// and 5, max is 3 and those rows get gradient positions 0, 1, 2 and 3.
    	final double max = validLayers.size() - 1;
    	while( it.hasNext() ){
    		final Integer iLayer = (Integer)it.next();
    		final Color c = ColorToolbox.rgbGradient(
    			0.0, c1,
    			max, c2,
    			i
	    	);
    		// The color is written into the layer's current PlotProperty object in place; no new
    		// property is set on the layer.
    		final PlotProperty pp = getPlotDataLayerAt( iLayer.intValue() ).getPlotProperty(); //Clone property ?
    		pp.setColor(c);
    		i++;
    	}
    }

	public void onButtonRemove() {
		final int layersCount = layersTableModel.getRowCount();
		// The table must keep at least one layer, counting valid and invalid rows alike.
		if( layersCount<2 ) return;
		final PlotDataLayer selected = getSelectedLayer();
		// Without a selected layer nothing is removed.
		if( selected==null ) return;
		plotData.removeLayer( selected );
	}

	public void onButtonValues() {
		javax.swing.JOptionPane.showMessageDialog(this, "TODO", getClass().toString(), javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}

	public void setPlotData(final PlotData plotData) {
		// A null argument is ignored and the previous data stays shown.
		if( plotData==null ) return;
		this.plotData = plotData;
		// Each call builds a new model for the given data and installs it on the same table.
		layersTableModel = new LayersTableModel( plotData );
		getLayersTable().setModel(layersTableModel);
		layersTableModel.setupTable( getLayersTable(), new PlotPropertyCellRenderer(true), null );
		setupSelectionHandler();
		// Selects the first row so that, through the selection listener, selectedLayer starts at
		// the first layer.
		getLayersTable().getSelectionModel().setSelectionInterval(0, 0);
	}

	public void setSelectedLayer(final PlotDataLayer selectedLayer) {
		PlotDataLayer oldValue = fieldSelectedLayer;
		fieldSelectedLayer = selectedLayer;
		// Listeners are notified only when the old and new values differ.
		firePropertyChange("selectedLayer", oldValue, selectedLayer);
	}

	private void setupSelectionHandler() {
		ListSelectionModel selectionModel = getLayersTable().getSelectionModel();
		// Single selection makes the selected index identify exactly one layer.
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectionModel.addListSelectionListener(new MySelectionListener());
		myList = new JList();
		// Giving the JList the table's selection model lets getSelectedIndex report the table's
		// selected row.
		myList.setSelectionModel(selectionModel);
	}

    /**
     * Dispatches by comparing the event source with each button; the getters return the already
     * built buttons, so the identity test matches.
     */
    class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == PlotDataLayersPanel.this.getJButtonValues())
				connEtoC2(e);
			if (e.getSource() == PlotDataLayersPanel.this.getJButtonGradient())
				connEtoC3(e);
			if (e.getSource() == PlotDataLayersPanel.this.getJButtonRemove())
				connEtoC1(e);
		};
	}

    private class MySelectionListener implements ListSelectionListener {
        /**
         * Mettre en ?uvre cette m?thode de l'interface ListSelectionListener 
         * @param e le param?tre ListSelectionEvent d?finit l'?v?nement ? g?rer.
         */
        public void valueChanged(final ListSelectionEvent e) {
			logger.debug("ListSelectionEvent : "+e );

            if (e == null) return;
            // Updates are skipped while the selection is still adjusting, so a drag yields one
            // change when it ends.
            if (e.getValueIsAdjusting()) return;
            final int row = myList.getSelectedIndex();
            // An empty selection gives an index of -1 and clears the selected layer.
            if (row < 0) {
                PlotDataLayersPanel.this.setSelectedLayer(null);
                return;
            }
			// The selected table row is used directly as the model row.
			PlotDataLayersPanel.this.setSelectedLayer( ((PlotDataLayer)layersTableModel.getLayerAt(row)) );
        }
	}
}
