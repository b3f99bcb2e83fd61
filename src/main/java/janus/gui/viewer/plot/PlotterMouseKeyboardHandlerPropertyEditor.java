/*
 * Shows a two-button panel for switching the plotter's mouse and keyboard handler between move and
 * zoom, and keeps the buttons' selection in step with the handler's current mode. A button click
 * goes through the shared event handler to a connEtoC wrapper, which sets the mode on the handler
 * and calls refresh. Refresh reads getCurrentMode and selects exactly one button. A handler passed
 * to setMouseKeyboardHandler is watched for "currentMode" changes, so mode switches made elsewhere
 * also update the buttons. Only the no-argument constructor builds the buttons and registers
 * listeners.
 */
package janus.gui.viewer.plot;

import janus.JanisErrorHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 *
 * L'interface du gestionnaire du clavier et de la souris du Plotter.  (ici, Plotter doit être entendu aussi bien
 * comme le composant JAVA que comme le composant MVC
 * (<null>janus.gui.viewer.plot.Plotter</null>)).
 *
 */

public class PlotterMouseKeyboardHandlerPropertyEditor extends JPanel {
	private JToggleButton ivjJToggleButtonMove = null;
	private JToggleButton ivjJToggleButtonZoom = null;
	/**
	 * Built with a null plotter; until setMouseKeyboardHandler replaces it, button clicks change
	 * the mode on this default handler.
	 */
	private PlotterMouseKeyboardHandler fieldMouseKeyboardHandler = new PlotterMouseKeyboardHandler(null);
	/**
	 * One listener instance serves both buttons' action events and this panel's own property
	 * changes, and tells them apart by comparing event sources.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements java.awt.event.ActionListener, java.beans.PropertyChangeListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == PlotterMouseKeyboardHandlerPropertyEditor.this.getJToggleButtonMove())
				connEtoC1(e);
			if (e.getSource() == PlotterMouseKeyboardHandlerPropertyEditor.this.getJToggleButtonZoom())
				connEtoC2(e);
		}
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Reacts only to a "mouseKeyboardHandler" property event whose source is this panel,
			// and then refreshes the buttons.
			if (evt.getSource() == PlotterMouseKeyboardHandlerPropertyEditor.this && (evt.getPropertyName().equals("mouseKeyboardHandler")))
				connEtoC4(evt);
		}
	}
	public PlotterMouseKeyboardHandlerPropertyEditor() {
		super();
		initialize();
	}
	/**
	 * @param layout java.awt.LayoutManager
	 */
	public PlotterMouseKeyboardHandlerPropertyEditor(java.awt.LayoutManager layout) {
		// Unlike the no-argument constructor, this constructor and the two below do not call
		// initialize, so no buttons are added and no listeners are registered.
		super(layout);
	}
	/**
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public PlotterMouseKeyboardHandlerPropertyEditor(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * @param isDoubleBuffered boolean
	 */
	public PlotterMouseKeyboardHandlerPropertyEditor(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.jToggleButtonMove_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			// Any throwable from the action is passed to the error handler instead of escaping to
			// the caller. This includes the RuntimeException that refresh throws for an unknown
			// mode.
			handleException(ivjExc);
		}
	}
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.jToggleButtonZoom_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4:  (mouseKeyboardHandler.propertyName --> refresh()V)
	 * @param arg1 java.beans.PropertyChangeEvent
	 */
	private void connEtoC4(java.beans.PropertyChangeEvent arg1) {
		try {
			this.refresh();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Access method for the JToggleButton_Move property.
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getJToggleButtonMove() {
		// Created lazily on the first call. If construction fails, the error is reported and null
		// is returned.
		if (ivjJToggleButtonMove == null) {
			try {
				ivjJToggleButtonMove = new javax.swing.JToggleButton();
				ivjJToggleButtonMove.setName("JToggleButtonMove");
				ivjJToggleButtonMove.setText("Move");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJToggleButtonMove;
	}
	/**
	 * Access method for the JToggleButton_Zoom property.
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getJToggleButtonZoom() {
		if (ivjJToggleButtonZoom == null) {
			try {
				ivjJToggleButtonZoom = new javax.swing.JToggleButton();
				ivjJToggleButtonZoom.setName("JToggleButtonZoom");
				ivjJToggleButtonZoom.setText("Zoom");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJToggleButtonZoom;
	}
	/**
	 * Return the MouseKeyboardHandler property value.
	 * @return PlotterMouseKeyboardHandler
	 */
	public PlotterMouseKeyboardHandler getMouseKeyboardHandler() {
		return fieldMouseKeyboardHandler;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		getJToggleButtonMove().addActionListener(ivjEventHandler);
		getJToggleButtonZoom().addActionListener(ivjEventHandler);
		this.addPropertyChangeListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("PlotterMouseHandlerPropertyEditor");
			// A default GridLayout places the two buttons side by side in a single row, each
			// taking half the width.
			setLayout(new java.awt.GridLayout());
			setSize(358, 68);
			add(getJToggleButtonMove(), getJToggleButtonMove().getName());
			add(getJToggleButtonZoom());
			// Listeners are attached after the buttons are added, and they use the same lazily
			// created button instances.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void jToggleButtonMove_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// The mode is set first and refresh then forces the selection. Clicking a toggle button
		// that is already selected would make Swing deselect it; refresh selects it again.
		getMouseKeyboardHandler().setMoveMode();
		refresh();
	}
	public void jToggleButtonZoom_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		getMouseKeyboardHandler().setZoomMode();
		refresh();
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame;
			frame = new javax.swing.JFrame();
			PlotterMouseKeyboardHandlerPropertyEditor aPlotterMouseKeyboardHandlerPropertyEditor;
			aPlotterMouseKeyboardHandlerPropertyEditor = new janus.gui.viewer.plot.PlotterMouseKeyboardHandlerPropertyEditor();
			frame.setContentPane(aPlotterMouseKeyboardHandlerPropertyEditor);
			frame.setSize(aPlotterMouseKeyboardHandlerPropertyEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.show();
			// Insets are read after show, once the frame is displayable. Adding them to the frame
			// size makes the content area match the panel's 358 by 68 size.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Refresh the property editor
	 */
	public void refresh() {
		// A mode of 1 selects Zoom and a mode of 2 selects Move, so exactly one button is left
		// selected. For example, a mode of 1 clears Move and sets Zoom. Any other value throws.
		switch (getMouseKeyboardHandler().getCurrentMode()) {
			case 1 : // zoom mode
				getJToggleButtonMove().setSelected(false);
				getJToggleButtonZoom().setSelected(true);
				break;
			case 2 : // move mode
				getJToggleButtonMove().setSelected(true);
				getJToggleButtonZoom().setSelected(false);
				break;
			default :
				throw new RuntimeException("unknown mode [" + getMouseKeyboardHandler().getCurrentMode() + "]");
			}
	}
	/**
	 * Sets the MouseKeyboardHandler property value.
	 * @param mouseKeyboardHandler PlotterMouseKeyboardHandler
	 */
	public void setMouseKeyboardHandler(PlotterMouseKeyboardHandler mouseKeyboardHandler)  {
		PlotterMouseKeyboardHandler oldValue = fieldMouseKeyboardHandler;
		// The field is assigned before the listener is registered, so a null argument is stored
		// first and then fails with a NullPointerException.
		fieldMouseKeyboardHandler = mouseKeyboardHandler;
		mouseKeyboardHandler.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The source is compared with the current field, so listeners left on a handler
				// that has since been replaced no longer trigger refresh.
				if(evt.getSource() == fieldMouseKeyboardHandler
						&& evt.getPropertyName().equals("currentMode")) {
					refresh();
				}
			}
		});
		// Brings the buttons in line with the new handler's mode right away, without waiting for a
		// mode change.
		refresh();
	}
}
