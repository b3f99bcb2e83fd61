package janus.gui.viewer.plot;

import janus.JanisErrorHandler;
import janus.tools.colorchooser.JLightColorChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Plotter configuration page for the plot colors.
 */
public class PlotterConfigDialogPageColors extends JPanel implements PlotterConfigDialogPage {

	/**
	 * Receives both the list's selection events and the chooser's property changes, and forwards
	 * each to its handler only when it comes from this page's own widget and, for the chooser,
	 * only for the "selectedColor" property.
	 */
	class IvjEventHandler
		implements PropertyChangeListener, ListSelectionListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getSource() == PlotterConfigDialogPageColors.this.getColorChooser() && evt.getPropertyName().equals("selectedColor"))
				connEtoC2(evt);
		}
		public void valueChanged(ListSelectionEvent e) {
			if (e.getSource() == PlotterConfigDialogPageColors.this.getJList()) 
				connEtoC1();
		}
	}
	private JLightColorChooser ivjColorChooser = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JList ivjJList = null;
	private JScrollPane ivjJScrollPaneList = null;

	// The plotter currently configured
	private Plotter plotter = null;
	
	// The plotter colors currently configured
	private PlotterColors plotterColors = null;
	
	// Color index for background
	public final static int COLOR_BACKGROUND = 0;
	
	// Color index for plot area
	public final static int COLOR_PLOT_AREA = 1;
	
	// Color index for title
	public final static int COLOR_TITLE = 2;
	
	// Color index for axis
	public final static int COLOR_AXIS = 3;
	
	// Color index for grid
	public final static int COLOR_GRID = 4;
	
	// Color index for tics
	public final static int COLOR_TICS = 5;
	
	// Color index for axis label
	public final static int COLOR_AXIS_LABEL = 6;
	
	// Color index for tics label
	public final static int COLOR_TICS_LABEL = 7;
	
	/**
	 * List item displaying a color in the JList
	 */
	private static class ListItem {
		
		// The label
		private String label;
		
		// The color
		private Color color;
		
		// The icon containing the image with the color
		private Icon icon;
		
		/**
		 * Constructor
		 * 
		 * @param label The label
		 * @param color The color
		 */
		public ListItem(String label, Color color) {
			super();
			this.label = label;
			this.color = color;
			icon = buildIcon(color);
		}
		
		/**
		 * Get the string representation of this items
		 * 
		 * @return The string representation of this items
		 */
		public String toString() {
			return label;
		}
		
		/**
		 * Return the label
		 * 
		 * @return The label
		 */
		public String getLabel() {
			return label;
		}
		
		/**
		 * Get the color
		 * 
		 * @return the The color
		 */
		public Color getColor() {
			return color;
		}
		
		/**
		 * Set the color
		 * 
		 * @param c The new color
		 */
		public void setColor(Color c) {
			// The icon is rebuilt together with the color so that the renderer, which only reads
			// getIcon, never shows a stale swatch.
			color=c;
			icon = buildIcon(c);
		}
		
		/**
		 * Build the icon to display as item of the JList
		 * 
		 * @param c The color to add to the icon
		 * @return The icon made with the passed color
		 */
		private Icon buildIcon(Color c) {
			// A solid 16x16 RGB swatch. The w and h values below must match the image size, or the
			// fill leaves an unpainted border.
			BufferedImage img = new BufferedImage(16,16,BufferedImage.TYPE_INT_RGB);
			Graphics g = img.createGraphics();
			int w = 16; 
			int h = 16; 
			g.setColor(c); 
			g.fillRect(0, 0, w, h); 
			Icon result = new ImageIcon(img);
			return result;
		}
		
		/**
		 * Return a properly built icon to display in the JList item
		 * 
		 * @return An icon to be displayed in the JList
		 */
		public Icon getIcon() {
			return icon;
		}
	
	}
	
	/**
	 * Renderer for cells in the showing a ListItem in the JList
	 */
	public static class ListItemRenderer extends JLabel implements ListCellRenderer {

		/**
		 * A single label instance is reused for every cell. Because of that, opacity, colors, text
		 * and icon must all be reset on each call. Only ListItem values are supported, and
		 * anything else fails the cast.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			setOpaque(true);
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			// Set the icon and text.
			ListItem item = (ListItem) value;
			setText(item.getLabel());
			setIcon(item.getIcon());
			return this;
		}
	}
	
	public PlotterConfigDialogPageColors() {
		super();
		initialize();
	}

	/**
	 * Apply modifications
	 */
	public void apply() {
		// Writes every list color back into the PlotterColors instance taken from the plotter in
		// setPlotter. This must follow setPlotter, otherwise plotterColors is null.
		plotterColors.setBackgroundColor(getColorAt(COLOR_BACKGROUND));
		plotterColors.setPlotAreaColor(getColorAt(COLOR_PLOT_AREA));
		plotterColors.setTitleColor(getColorAt(COLOR_TITLE));
		plotterColors.setAxisColor(getColorAt(COLOR_AXIS));
		plotterColors.setGridColor(getColorAt(COLOR_GRID));
		plotterColors.setTicsColor(getColorAt(COLOR_TICS));
		plotterColors.setAxisLabelsColor(getColorAt(COLOR_AXIS_LABEL));
		plotterColors.setTicsLabelsColor(getColorAt(COLOR_TICS_LABEL));
	}

	public void colorChooser_SelectedColor(Color color) {
		
		// Set the color in the chooser on all selected items
		Object[] selected = getJList().getSelectedValues();
		// Uses the chooser's current color rather than the parameter. connEtoC2 passes that same
		// value, so the two agree.
		Color c = getColorChooser().getSelectedColor();
		for (int i=0; i<selected.length; i++) {
			ListItem item = (ListItem) selected[i];				
			item.setColor(c);
		}
		// Icons are rebuilt in setColor, but the list caches nothing about them, so it has to
		// repaint to show the new swatches.
		getJList().repaint();
	}
	
	/**
	 * connEtoC1:  (JList.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> PlotterConfigDialogPageColors.jList_ListSelectionEvents()V)
	 */
	private void connEtoC1() {
		// Exceptions from the handler are routed to the application error handler, so they do not
		// propagate into the Swing event dispatch.
		try {
			jList_ListSelectionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (ColorChooser.selectedColor --> PlotterConfigDialogPageColors.colorChooser_SelectedColor(Ljava.awt.Color;)V)
	 */
	private void connEtoC2(PropertyChangeEvent evt) {
		try {
			colorChooser_SelectedColor(getColorChooser().getSelectedColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Return the color in the i-th item of the color list
	 * 
	 * @param i The index of the item to get the color from
	 * @return The color in the i-th item of the color list
	 */
	private Color getColorAt(int i) {
		// Indexes into the model built by setPlotter, so it must only be called after setPlotter
		// has run. Before that the list holds no ListItem at this index.
		return ((ListItem) (getJList().getModel().getElementAt(i))).getColor();
	}

	/**
	 * Return the ColorChooser property value.
	 * 
	 * @return janus.tools.colorchooser.JLightColorChooser
	 */
	private JLightColorChooser getColorChooser() {
		if (ivjColorChooser == null) {
			try {
				ivjColorChooser = new JLightColorChooser();
				ivjColorChooser.setName("ColorChooser");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorChooser;
	}

	/**
	 * Return the JList property value.
	 * 
	 * @return javax.swing.JList
	 */
	private javax.swing.JList getJList() {
		if (ivjJList == null) {
			try {
				ivjJList = new javax.swing.JList();
				ivjJList.setName("JList");
				ivjJList.setBounds(0, 0, 160, 120);

				ivjJList.setCellRenderer(new PlotterConfigDialogPageColors.ListItemRenderer());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJList;
	}

	/**
	 * Return the JScrollPaneList property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPaneList() {
		if (ivjJScrollPaneList == null) {
			try {
				ivjJScrollPaneList = new javax.swing.JScrollPane();
				ivjJScrollPaneList.setName("JScrollPaneList");
		
				// Calling the getter here is safe because the field has already been assigned, so
				// it returns the same pane without recursing.
				getJScrollPaneList().setViewportView(getJList());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneList;
	}

	/**
	 * Default exception handler
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initialize connection
	 */
	private void initConnections() throws java.lang.Exception {
		// The handler filters events by source, so the list and the chooser must be the same
		// instances the getters return here.
		getJList().addListSelectionListener(ivjEventHandler);
		getColorChooser().addPropertyChangeListener(ivjEventHandler);
	}

	/**
	 * Initialize actual widgets
	 */
	private void initialize() {
		try {
			setName("PlotterConfigDialogPageColors");
			setLayout(new java.awt.GridBagLayout());
			// This is the preferred page size. main sizes its test frame from it.
			setSize(448, 330);

			java.awt.GridBagConstraints constraintsJScrollPaneList = new java.awt.GridBagConstraints();
			constraintsJScrollPaneList.gridx = 0; constraintsJScrollPaneList.gridy = 0;
			constraintsJScrollPaneList.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPaneList.weightx = 1.0;
			constraintsJScrollPaneList.weighty = 1.0;
			constraintsJScrollPaneList.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJScrollPaneList(), constraintsJScrollPaneList);

			java.awt.GridBagConstraints constraintsColorChooser = new java.awt.GridBagConstraints();
			constraintsColorChooser.gridx = 1; constraintsColorChooser.gridy = 0;
			constraintsColorChooser.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsColorChooser.weightx = 1.0;
			constraintsColorChooser.weighty = 1.0;
			constraintsColorChooser.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getColorChooser(), constraintsColorChooser);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Show the color of the single selected item in the chooser
	 */
	public void jList_ListSelectionEvents() {
		
		Object[] selected = getJList().getSelectedValues();
		// Only a single selection is shown in the chooser. With several or no items selected, the
		// chooser keeps its previous color, so the user can pick one color for all of them at
		// once.
		if (selected.length==1) {
			Color c = ((ListItem) selected[0]).getColor();
			// Setting the chooser color can fire "selectedColor", which writes the same color back
			// into the selected item. This is harmless because the value is unchanged.
			getColorChooser().setSelectedColor(c);
		}
	}

	/**
	 * Main method for testing
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			PlotterConfigDialogPageColors aPlotterConfigDialogPageColors;
			aPlotterConfigDialogPageColors = new PlotterConfigDialogPageColors();
			frame.setContentPane(aPlotterConfigDialogPageColors);
			frame.setSize(aPlotterConfigDialogPageColors.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// Grows the frame by its decoration insets so that the content pane keeps the full
			// panel size. The insets are only known once the frame has been shown.
			frame.setSize(frame.getWidth() + insets.left + insets.right,
						  frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Save as defaults
	 */
	public void saveAsDefaults() {
		// Stores the current list colors as defaults under fixed keys, one key per color index.
		// This also requires setPlotter to have filled the list.
		janus.settings.Settings.setColor("plotter.colors.background",getColorAt(COLOR_BACKGROUND));
		janus.settings.Settings.setColor("plotter.colors.plot_area",getColorAt(COLOR_PLOT_AREA));
		janus.settings.Settings.setColor("plotter.colors.title",getColorAt(COLOR_TITLE));
		janus.settings.Settings.setColor("plotter.colors.axis",getColorAt(COLOR_AXIS));
		janus.settings.Settings.setColor("plotter.colors.grid",getColorAt(COLOR_GRID));
		janus.settings.Settings.setColor("plotter.colors.tics",getColorAt(COLOR_TICS));
		janus.settings.Settings.setColor("plotter.colors.axis_labels",getColorAt(COLOR_AXIS_LABEL));
		janus.settings.Settings.setColor("plotter.colors.tics_labels",getColorAt(COLOR_TICS_LABEL));
	}
	
	/**
	 * Set the plotter whose colors are configured
	 * 
	 * @param plotter The plotter
	 */
	public void setPlotter(Plotter plotter) {
		this.plotter = plotter;
		plotterColors = plotter.getPlotterColors();
		DefaultListModel model = new DefaultListModel();
		// Items must be added in index order 0 to 7, because model.add(index, ...) requires index
		// <= size. The position of each item is the contract that getColorAt, apply and
		// saveAsDefaults rely on, so the constants and this order must stay in step.
		model.add(COLOR_BACKGROUND,new ListItem("Background", plotterColors.getBackgroundColor()));
		model.add(COLOR_PLOT_AREA,new ListItem("Plot area", plotterColors.getPlotAreaColor()));
		model.add(COLOR_TITLE,new ListItem("Title", plotterColors.getTitleColor()));
		model.add(COLOR_AXIS,new ListItem("Axis", plotterColors.getAxisColor()));
		model.add(COLOR_GRID,new ListItem("Grid", plotterColors.getGridColor()));
		model.add(COLOR_TICS,new ListItem("Tics", plotterColors.getTicsColor()));
		model.add(COLOR_AXIS_LABEL,new ListItem("Axis label", plotterColors.getAxisLabelsColor()));
		model.add(COLOR_TICS_LABEL,new ListItem("Tics label", plotterColors.getTicsLabelsColor()));
		getJList().setModel(model);
	}
}
