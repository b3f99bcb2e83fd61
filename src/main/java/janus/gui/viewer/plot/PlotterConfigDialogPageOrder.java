/*
 * Shows the plotter's plot data as a list and lets the user reorder it with four move buttons,
 * then writes the new order back to the plotter when apply is called. setPlotter stores the
 * plotter, registers this panel as its listener and fills the list; later added or removed plot
 * data events refill it from the plotter's vector. Each button click goes through the shared event
 * handler to a connEto wrapper, which calls a move handler and sends any exception to the error
 * handler. Move handlers rebuild the list from a copy of its model, so the plotter sees nothing
 * until apply. Only the no-argument constructor builds the components and listeners.
 */
package janus.gui.viewer.plot;

import janus.JanisErrorHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class PlotterConfigDialogPageOrder 
	extends JPanel 
	implements PlotterConfigDialogPage, PlotterListener {
	
	// UI Elements
	private JButton ivjJButtonStackMoveBottom = null;
	private JButton ivjJButtonStackMoveDown = null;
	private JButton ivjJButtonStackMoveTop = null;
	private JButton ivjJButtonStackMoveUp = null;
	private JLabel ivjJLabelStackOrderingTips = null;
	private JList ivjJListPlotDataStack = null;
	private JPanel ivjJPanelStackListActions = null;
	private JScrollPane ivjJScrollPaneListPlotDataStack = null;

	/**
	 * Matches the event source against the button getters; these return the same instances that
	 * initConnections registered, so each click maps to exactly one move.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == PlotterConfigDialogPageOrder.this.getJButtonStackMoveTop()) connEtoC1(e);
			if (e.getSource() == PlotterConfigDialogPageOrder.this.getJButtonStackMoveUp()) connEtoC2(e);
			if (e.getSource() == PlotterConfigDialogPageOrder.this.getJButtonStackMoveDown()) connEtoC3(e);
			if (e.getSource() == PlotterConfigDialogPageOrder.this.getJButtonStackMoveBottom()) connEtoC4(e);
		};
	};

	/**
	 * One instance serves all four buttons.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	// Cell Renderer
	public static class PlotDataRenderer extends JLabel implements ListCellRenderer {
    private final PlotterConfigDialogPageOrder owner;

    public PlotDataRenderer(PlotterConfigDialogPageOrder owner) {
      this.owner = owner;
    }
		
		public java.awt.Component getListCellRendererComponent(JList list, Object value, int index,
						boolean isSelected, boolean cellHasFocus) {
			
			// The single label is reused for every row, so opacity and colors are set on each
			// call; without opacity the background colors would not paint.
			setOpaque(true);

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());				
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}			
			
			// The cast means the list may hold only PlotData items.
			PlotData plotData = (PlotData) value;
			String legend = owner.plotter.getStringsManager().getLegendeForProducer(plotData.getDataRefs());
			setText(legend);
				
			return this;
		}
	}

	/**
	 * Set by setPlotter and read by apply, fillPlotDataStack and the renderer.
	 */
	private Plotter plotter = null;

	/**
	 * The only constructor that calls initialize; the others below build an empty panel with no
	 * buttons or listeners.
	 */
	public PlotterConfigDialogPageOrder() {
		super();
		initialize();
	}
	/**
	 * @param layout java.awt.LayoutManager
	 */
	public PlotterConfigDialogPageOrder(LayoutManager layout) {
		super(layout);
	}
	/**
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public PlotterConfigDialogPageOrder(
		LayoutManager layout,
		boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * @param isDoubleBuffered boolean
	 */
	public PlotterConfigDialogPageOrder(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Sends a fresh copy of the list's current order, so reordering done before this call is the
	 * only change applied.
	 */
	public void apply() {
			
		plotter.setPlotDataVector(getPlotDataListCurrentVector());
	}
	/**
	 * Each connEto wrapper catches every Throwable from its move handler and passes it to
	 * handleException, so none reaches the event dispatch thread.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.onButtonStackTop();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.onButtonStackUp();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.onButtonStackDown();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC4(ActionEvent arg1) {
		try {
			this.onButtonStackBottom();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * With an empty vector the list is emptied and the controls are disabled. A single item also
	 * disables the controls, because nothing can be reordered.
	 */
	private void fillPlotDataStack() {
		
		Vector vect = plotter.getPlotDataVector();
		
		// Both branches set the list data; the early return only skips the single-item check.
		// Three items enable the buttons, one or zero disable them.
		if (vect.size() <= 0) {
			getJListPlotDataStack().setListData(vect);
			setEnabled(false);
			return;
		}
		
		getJListPlotDataStack().setListData(vect);
		// This calls the overridden setEnabled, which also switches the four buttons.
		if (vect.size() <= 1) setEnabled(false);
		else setEnabled(true);		
	}
	/**
	 * Return the JButtonStackMoveBottom property value.
	 * @return JButton
	 */
	private JButton getJButtonStackMoveBottom() {
		// Like the other component getters, builds the component on first call and reuses it
		// after; equal minimum, preferred and maximum sizes keep the button at 100 by 27.
		if (ivjJButtonStackMoveBottom == null) {
			try {
				ivjJButtonStackMoveBottom = new JButton();
				ivjJButtonStackMoveBottom.setName("JButtonStackMoveBottom");
				ivjJButtonStackMoveBottom.setPreferredSize(new java.awt.Dimension(100, 27));
				ivjJButtonStackMoveBottom.setText("Move back");
				ivjJButtonStackMoveBottom.setMaximumSize(new java.awt.Dimension(100, 27));
				ivjJButtonStackMoveBottom.setMinimumSize(new java.awt.Dimension(100, 27));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonStackMoveBottom;
	}
	/**
	 * Return the JButtonStackMoveDown property value.
	 * @return JButton
	 */
	private JButton getJButtonStackMoveDown() {
		if (ivjJButtonStackMoveDown == null) {
			try {
				ivjJButtonStackMoveDown = new JButton();
				ivjJButtonStackMoveDown.setName("JButtonStackMoveDown");
				ivjJButtonStackMoveDown.setPreferredSize(new java.awt.Dimension(100, 27));
				ivjJButtonStackMoveDown.setText("Move down");
				ivjJButtonStackMoveDown.setMaximumSize(new java.awt.Dimension(100, 27));
				ivjJButtonStackMoveDown.setMinimumSize(new java.awt.Dimension(100, 27));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonStackMoveDown;
	}
	/**
	 * Return the JButtonStackMoveTop property value.
	 * @return JButton
	 */
	private JButton getJButtonStackMoveTop() {
		if (ivjJButtonStackMoveTop == null) {
			try {
				ivjJButtonStackMoveTop = new JButton();
				ivjJButtonStackMoveTop.setName("JButtonStackMoveTop");
				ivjJButtonStackMoveTop.setPreferredSize(new java.awt.Dimension(100, 27));
				ivjJButtonStackMoveTop.setText("Move front");
				ivjJButtonStackMoveTop.setMaximumSize(new java.awt.Dimension(100, 27));
				ivjJButtonStackMoveTop.setMinimumSize(new java.awt.Dimension(100, 27));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonStackMoveTop;
	}
	/**
	 * Return the JButtonStackMoveUp property value.
	 * @return JButton
	 */
	private JButton getJButtonStackMoveUp() {
		if (ivjJButtonStackMoveUp == null) {
			try {
				ivjJButtonStackMoveUp = new JButton();
				ivjJButtonStackMoveUp.setName("JButtonStackMoveUp");
				ivjJButtonStackMoveUp.setPreferredSize(new java.awt.Dimension(100, 27));
				ivjJButtonStackMoveUp.setText("Move up");
				ivjJButtonStackMoveUp.setMaximumSize(new java.awt.Dimension(100, 27));
				ivjJButtonStackMoveUp.setMinimumSize(new java.awt.Dimension(100, 27));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonStackMoveUp;
	}
	/**
	 * Return the JLabelStackOrderingTips property value.
	 * @return JLabel
	 */
	private JLabel getJLabelStackOrderingTips() {
		if (ivjJLabelStackOrderingTips == null) {
			try {
				ivjJLabelStackOrderingTips = new JLabel();
				ivjJLabelStackOrderingTips.setName("JLabelStackOrderingTips");
				ivjJLabelStackOrderingTips.setText("Top items in the list will be drawed over the others.");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelStackOrderingTips;
	}
	/**
	 * Return the JListPlotDataStack property value.
	 * @return JList
	 */
	private JList getJListPlotDataStack() {
		if (ivjJListPlotDataStack == null) {
			try {
				ivjJListPlotDataStack = new JList();
				ivjJListPlotDataStack.setName("JListPlotDataStack");
				ivjJListPlotDataStack.setBounds(0, 0, 432, 348);
				// Single selection suits the move handlers, which read only getSelectedIndex.
				ivjJListPlotDataStack.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				// The renderer gets this panel so it can reach the plotter when painting rows.
				ivjJListPlotDataStack.setCellRenderer(new PlotDataRenderer(this));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJListPlotDataStack;
	}
	/**
	 * Return the JPanelStackListActions property value.
	 * @return JPanel
	 */
	private JPanel getJPanelStackListActions() {
		if (ivjJPanelStackListActions == null) {
			try {
				ivjJPanelStackListActions = new JPanel();
				ivjJPanelStackListActions.setName("JPanelStackListActions");
				ivjJPanelStackListActions.setLayout(new GridBagLayout());
				// The buttons are stacked in column 0 by gridy: top 0, up 1, down 2, bottom 3. The
				// getJPanelStackListActions calls inside return the field already set above, so no
				// second panel is built.
				GridBagConstraints constraintsJButtonStackMoveDown;
				constraintsJButtonStackMoveDown = new GridBagConstraints();
				constraintsJButtonStackMoveDown.gridx = 0; constraintsJButtonStackMoveDown.gridy = 2;
				constraintsJButtonStackMoveDown.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonStackMoveDown.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelStackListActions().add(getJButtonStackMoveDown(), constraintsJButtonStackMoveDown);
				
				GridBagConstraints constraintsJButtonStackMoveUp;
				constraintsJButtonStackMoveUp = new GridBagConstraints();
				constraintsJButtonStackMoveUp.gridx = 0; constraintsJButtonStackMoveUp.gridy = 1;
				constraintsJButtonStackMoveUp.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonStackMoveUp.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelStackListActions().add(getJButtonStackMoveUp(), constraintsJButtonStackMoveUp);
				
				GridBagConstraints constraintsJButtonStackMoveTop;
				constraintsJButtonStackMoveTop = new GridBagConstraints();
				constraintsJButtonStackMoveTop.gridx = 0; constraintsJButtonStackMoveTop.gridy = 0;
				constraintsJButtonStackMoveTop.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelStackListActions().add(getJButtonStackMoveTop(), constraintsJButtonStackMoveTop);
				
				GridBagConstraints constraintsJButtonStackMoveBottom;
				constraintsJButtonStackMoveBottom = new GridBagConstraints();
				constraintsJButtonStackMoveBottom.gridx = 0; constraintsJButtonStackMoveBottom.gridy = 3;
				constraintsJButtonStackMoveBottom.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelStackListActions().add(getJButtonStackMoveBottom(), constraintsJButtonStackMoveBottom);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelStackListActions;
	}
	/**
	 * Return the JScrollPaneListPlotDataStack property value.
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPaneListPlotDataStack() {
		if (ivjJScrollPaneListPlotDataStack == null) {
			try {
				ivjJScrollPaneListPlotDataStack = new JScrollPane();
				ivjJScrollPaneListPlotDataStack.setName("JScrollPaneListPlotDataStack");
				// The nested getter call returns the field assigned above.
				getJScrollPaneListPlotDataStack().setViewportView(getJListPlotDataStack());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneListPlotDataStack;
	}
	/**
	 * Copies the list model in display order into a new Vector; an empty list gives an empty
	 * vector. Move handlers edit this copy and then replace the list data, rather than changing
	 * the model in place.
	 */
	private Vector getPlotDataListCurrentVector() {
		
		Vector v = new Vector();
		ListModel model = getJListPlotDataStack().getModel();

		for (int i = 0; i < model.getSize(); i++) {
			v.add(model.getElementAt(i));
		}

		return v;	
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {

		// Every exception caught in this panel ends here.
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		
		// The getters create the buttons if needed, so this works in any order relative to layout.
		getJButtonStackMoveTop().addActionListener(ivjEventHandler);
		getJButtonStackMoveUp().addActionListener(ivjEventHandler);
		getJButtonStackMoveDown().addActionListener(ivjEventHandler);
		getJButtonStackMoveBottom().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		
		try {			
			setName("PlotterConfigDialogPageOrder");
			// Buttons go east, the tip label north, and the list fills the center.
			setLayout(new BorderLayout());
			setSize(416, 279);
			add(getJPanelStackListActions(), "East");
			add(getJLabelStackOrderingTips(), "North");
			add(getJScrollPaneListPlotDataStack(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Runs the panel alone in a frame; no plotter is set, so the list stays empty.
		try {
			JFrame frame = new javax.swing.JFrame();
			PlotterConfigDialogPageOrder aPlotterConfigDialogPageOrder;
			aPlotterConfigDialogPageOrder = new PlotterConfigDialogPageOrder();
			frame.setContentPane(aPlotterConfigDialogPageOrder);
			frame.setSize(aPlotterConfigDialogPageOrder.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			// The frame is shown first so its insets are known, then grown by them so the content
			// area keeps the panel's 416 by 279 size.
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Moves the selected item to the end. With [A, B, C, D] and B selected at 1, removing gives
	 * [A, C, D], adding gives [A, C, D, B], and index 3 is selected.
	 */
	private void onButtonStackBottom() {
	
		Vector vect = getPlotDataListCurrentVector();
		int selected = getJListPlotDataStack().getSelectedIndex();	

		// Nothing selected, or already last
		if (selected < 0 || selected >= vect.size() - 1) return;		
	
		Object o = vect.remove(selected);
		vect.add(o);

		getJListPlotDataStack().setListData(vect);
		getJListPlotDataStack().setSelectedIndex(vect.size() - 1);	
	}
	/**
	 * Swaps the selected item with the one below. With [A, B, C, D] and index 1 selected, B is
	 * removed and reinserted at 2, giving [A, C, B, D] with index 2 selected.
	 */
	private void onButtonStackDown() {
		
		Vector vect = getPlotDataListCurrentVector();
		int selected = getJListPlotDataStack().getSelectedIndex();	

		// Nothing selected, or already last
		if (selected < 0 || selected >= vect.size() - 1) return;
		
		Object o = vect.remove(selected);
		vect.insertElementAt(o, selected + 1);

		getJListPlotDataStack().setListData(vect);
		getJListPlotDataStack().setSelectedIndex(selected + 1);
	}
	/**
	 * Moves the selected item to the front; index 0 or no selection changes nothing. With [A, B,
	 * C] and index 2 selected, the result is [C, A, B] with index 0 selected.
	 */
	private void onButtonStackTop() {
		
		Vector vect = getPlotDataListCurrentVector();
		int selected = getJListPlotDataStack().getSelectedIndex();	

		if (selected <= 0) return;
		
		Object o = vect.remove(selected);
		vect.insertElementAt(o, 0);

		getJListPlotDataStack().setListData(vect);
		getJListPlotDataStack().setSelectedIndex(0);
	}
	/**
	 * Moves the item above the selection down instead of moving the selection itself. With [A, B,
	 * C] and index 2 selected, B at 1 is removed, giving [A, C], then reinserted at 2, giving [A,
	 * C, B]; C is now at 1, which is selected.
	 */
	private void onButtonStackUp() {
		
		Vector vect = getPlotDataListCurrentVector();
		int selected = getJListPlotDataStack().getSelectedIndex();	

		if (selected <= 0) return;
		
		Object o = vect.remove(selected - 1);
		vect.insertElementAt(o, selected);

		getJListPlotDataStack().setListData(vect);
		getJListPlotDataStack().setSelectedIndex(selected - 1);
	}
	/**
	 * Only added and removed events refill the list, which drops any order not yet applied; other
	 * event types, including PLOT_DATA_CHANGED, leave the list as it is.
	 */
	public void onPlotterEvent(PlotterEvent e) {

		switch (e.getType()) {
		
			case PlotterEvent.PLOT_DATA_ADDED :
			case PlotterEvent.PLOT_DATA_REMOVED :
				fillPlotDataStack();
				break;

		}	
	}
	/**
	 * The ordering page keeps no defaults.
	 */
	public void saveAsDefaults() {}
	/**
	 * Switching the buttons here is what blocks moves when the list has fewer than two items.
	 */
	public void setEnabled(boolean newState) {

		super.setEnabled(newState);

		getJButtonStackMoveTop().setEnabled(newState);
		getJButtonStackMoveUp().setEnabled(newState);
		getJButtonStackMoveDown().setEnabled(newState);
		getJButtonStackMoveBottom().setEnabled(newState);
	}
	/**
	 * Passing the current plotter again does nothing, so the panel is not registered twice as a
	 * listener.
	 */
	public void setPlotter(Plotter plotter) {

		if (plotter != this.plotter) {
			this.plotter = plotter;
			this.plotter.addPlotterListener(this);
			fillPlotDataStack();
		}
	}
}
