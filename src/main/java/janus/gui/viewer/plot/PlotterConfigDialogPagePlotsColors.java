/*
 * Swing settings page where the user picks either random plot colors or a named color scheme, and
 * edits the eight colors of that scheme. setPlotter reads the current mode and scheme from the
 * plotter's colors manager and fills the combo box from the shared scheme pool. Radio, combo and
 * color-button events go through one inner listener into the on... handlers. apply writes the mode
 * and scheme name back to the manager, and saveAsDefaults writes them to Settings. Color edits go
 * straight into the pooled scheme and are saved at once. The swingEventsEnabled flag mutes
 * handlers while code changes selections, and apply needs setPlotter to have run first.
 */
package janus.gui.viewer.plot;

import janus.JanisErrorHandler;
import janus.settings.Settings;
import janus.tools.colorchooser.JColorButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Widgets are built lazily by their getters and laid out once in initialize. The public apply,
 * saveAsDefaults and setPlotter methods move data in and out; the public on... methods hold the
 * reaction to each widget event.
 */
public class PlotterConfigDialogPagePlotsColors extends JPanel implements PlotterConfigDialogPage {
	/**
	 * Holds the scheme names taken from the pool; the selected item's string form is the key
	 * passed to the pool's getScheme by the color handlers, apply and saveAsDefaults.
	 */
	private JComboBox ivjJComboBoxSchemeName = null;
	private JLabel ivjJLabelColor1 = null;
	private JLabel ivjJLabelColor2 = null;
	private JLabel ivjJLabelColor3 = null;
	private JLabel ivjJLabelColor4 = null;
	private JLabel ivjJLabelColor5 = null;
	private JLabel ivjJLabelColor6 = null;
	private JLabel ivjJLabelColor7 = null;
	private JLabel ivjJLabelColor8 = null;
	private JPanel ivjJPanelScheme = null;
	private JRadioButton ivjJRadioButtonRandom = null;
	private JRadioButton ivjJRadioButtonScheme = null;
	/**
	 * Button N shows and edits color slot N-1 of the selected scheme, so button 1 maps to index 0
	 * and button 8 to index 7.
	 */
	private JColorButton ivjColorButton1 = null;
	private JColorButton ivjColorButton2 = null;
	private JColorButton ivjColorButton3 = null;
	private JColorButton ivjColorButton4 = null;
	private JColorButton ivjColorButton5 = null;
	private JColorButton ivjColorButton6 = null;
	private JColorButton ivjColorButton7 = null;
	private JColorButton ivjColorButton8 = null;
	/**
	 * Set to false while this class changes radio or combo selections itself, so the resulting
	 * item events are ignored. The color property handlers do not check it.
	 */
	private boolean swingEventsEnabled = true;
	/**
	 * Stays null until setPlotter, and apply dereferences it, so apply must not run before
	 * setPlotter.
	 */
	private Plotter plotter = null;
	/**
	 * Cached from the plotter in setPlotter and used there to read the initial random flag and
	 * scheme name.
	 */
	private PlotterPlotsColorsManager plotsColorsManager = null;
	/**
	 * One shared listener instance, registered in initConnections on both radio buttons, the combo
	 * box and all eight color buttons.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Routes each event to the matching connEtoC wrapper by comparing the event source with the cached
 * widgets. The comparison works because each getter returns the same instance after the first
 * call.
 */
class IvjEventHandler implements java.awt.event.ItemListener, java.beans.PropertyChangeListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			// The checks are not exclusive branches, but only one source can match a given event.
			if (e.getSource() == PlotterConfigDialogPagePlotsColors.this.getJRadioButtonRandom()) 
				connEtoC1(e);
			if (e.getSource() == PlotterConfigDialogPagePlotsColors.this.getJRadioButtonScheme()) 
				connEtoC2(e);
			if (e.getSource() == PlotterConfigDialogPagePlotsColors.this.getJComboBoxSchemeName()) 
				connEtoC3(e);;
		};
		/**
		 * Only the "color" property of a color button is acted on; any other property change from
		 * those buttons is dropped.
		 */
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Example: a color change on the third button matches here as getColorButton3, goes to
			// connEtoC6, then onColorButton3Color, which writes slot 2 of the selected scheme.
			if (evt.getSource() == PlotterConfigDialogPagePlotsColors.this.getColorButton1() && (evt.getPropertyName().equals("color"))) 
				connEtoC4(evt);
			if (evt.getSource() == PlotterConfigDialogPagePlotsColors.this.getColorButton2() && (evt.getPropertyName().equals("color"))) 
				connEtoC5(evt);
			if (evt.getSource() == PlotterConfigDialogPagePlotsColors.this.getColorButton3() && (evt.getPropertyName().equals("color"))) 
				connEtoC6(evt);
			if (evt.getSource() == PlotterConfigDialogPagePlotsColors.this.getColorButton4() && (evt.getPropertyName().equals("color"))) 
				connEtoC7(evt);
			if (evt.getSource() == PlotterConfigDialogPagePlotsColors.this.getColorButton5() && (evt.getPropertyName().equals("color"))) 
				connEtoC8(evt);
			if (evt.getSource() == PlotterConfigDialogPagePlotsColors.this.getColorButton6() && (evt.getPropertyName().equals("color"))) 
				connEtoC9(evt);
			if (evt.getSource() == PlotterConfigDialogPagePlotsColors.this.getColorButton7() && (evt.getPropertyName().equals("color"))) 
				connEtoC10(evt);
			if (evt.getSource() == PlotterConfigDialogPagePlotsColors.this.getColorButton8() && (evt.getPropertyName().equals("color"))) 
				connEtoC11(evt);
		};
	};
	/**
	 * Builds and wires the widgets, but the combo box stays empty and no scheme colors are shown
	 * until setPlotter is called.
	 */
	public PlotterConfigDialogPagePlotsColors() {
		super();
		initialize();
	}
	/**
	 * Pushes the page state into the plotter's colors manager.
	 */
	public void apply() {
		// The random flag is written every time, from the radio button state.
		plotter.getPlotsColorsManager().setRandomPolicy(getJRadioButtonRandom().isSelected());
		// The scheme name is written only in scheme mode, so in random mode the manager keeps
		// whatever scheme name it held before.
		if (getJRadioButtonScheme().isSelected())
		 	plotter.getPlotsColorsManager().setSchemeName(getJComboBoxSchemeName().getSelectedItem().toString());
	}
	/**
	 * Each connEtoC wrapper catches every Throwable from its handler and passes it to
	 * handleException, so a failing handler does not propagate into the listener.
	 */
	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		try {
			this.onRadioButtonRandomItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * The color wrappers ignore the event object and read the button's current color through its
	 * getter.
	 */
	private void connEtoC10(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onColorButton7Color(getColorButton7().getColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Maps button 8 to onColorButton8Color, the last slot, index 7.
	 */
	private void connEtoC11(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onColorButton8Color(getColorButton8().getColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Forwards scheme radio item events, both SELECTED and DESELECTED; the handler filters them.
	 */
	private void connEtoC2(java.awt.event.ItemEvent arg1) {
		try {
			this.onRadioButtonSchemeItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Forwards combo item events; a selection change in a combo box produces a DESELECTED event
	 * for the old item and a SELECTED event for the new one.
	 */
	private void connEtoC3(java.awt.event.ItemEvent arg1) {
		try {
			this.onComboBoxSchemeNameItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Maps button 1 to onColorButton1Color, slot index 0.
	 */
	private void connEtoC4(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onColorButton1Color(getColorButton1().getColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC5(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onColorButton2Color(getColorButton2().getColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC6(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onColorButton3Color(getColorButton3().getColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC7(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onColorButton4Color(getColorButton4().getColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC8(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onColorButton5Color(getColorButton5().getColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC9(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onColorButton6Color(getColorButton6().getColor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Lazy getter. If construction throws, the error goes to handleException, the field stays
	 * null, and a later call tries again.
	 */
	private JColorButton getColorButton1() {
		if(ivjColorButton1 == null) {
			try {
				ivjColorButton1 = new JColorButton();
				ivjColorButton1.setName("ColorButton1");
				ivjColorButton1.setText("ColorButton1");
				// All eight buttons share the same action command, so it cannot tell them apart;
				// the listener uses source identity instead.
				ivjColorButton1.setActionCommand("ColorButton");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorButton1;
	}
	
	/**
	 * Same lazy pattern as getColorButton1; only the name differs per button.
	 */
	private JColorButton getColorButton2() {
		if(ivjColorButton2 == null) {
			try {
				ivjColorButton2 = new JColorButton();
				ivjColorButton2.setName("ColorButton2");
				ivjColorButton2.setText("ColorButton1");
				ivjColorButton2.setActionCommand("ColorButton");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorButton2;
	}
	
	private JColorButton getColorButton3() {
		if(ivjColorButton3 == null) {
			try {
				ivjColorButton3 = new JColorButton();
				ivjColorButton3.setName("ColorButton3");
				ivjColorButton3.setText("ColorButton1");
				ivjColorButton3.setActionCommand("ColorButton");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorButton3;
	}
	
	private JColorButton getColorButton4() {
		if(ivjColorButton4 == null) {
			try {
				ivjColorButton4 = new JColorButton();
				ivjColorButton4.setName("ColorButton4");
				ivjColorButton4.setText("ColorButton1");
				ivjColorButton4.setActionCommand("ColorButton");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorButton4;
	}

	
	private JColorButton getColorButton5() {
		if(ivjColorButton5 == null) {
			try {
				ivjColorButton5 = new JColorButton();
				ivjColorButton5.setName("ColorButton5");
				ivjColorButton5.setText("ColorButton1");
				ivjColorButton5.setActionCommand("ColorButton");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorButton5;
	}

	
	private JColorButton getColorButton6() {
		if(ivjColorButton6 == null) {
			try {
				ivjColorButton6 = new JColorButton();
				ivjColorButton6.setName("ColorButton6");
				ivjColorButton6.setText("ColorButton1");
				ivjColorButton6.setActionCommand("ColorButton");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorButton6;
	}
	
	private JColorButton getColorButton7() {
		if(ivjColorButton7 == null) {
			try {
				ivjColorButton7 = new JColorButton();
				ivjColorButton7.setName("ColorButton7");
				ivjColorButton7.setText("ColorButton1");
				ivjColorButton7.setActionCommand("ColorButton");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorButton7;
	}
	private JColorButton getColorButton8() {
		if(ivjColorButton8 == null) {
			try {
				ivjColorButton8 = new JColorButton();
				ivjColorButton8.setName("ColorButton8");
				ivjColorButton8.setText("ColorButton1");
				ivjColorButton8.setActionCommand("ColorButton");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorButton8;
	}

	/**
	 * The combo box is not editable, so the user can only select names added in setPlotter and
	 * cannot type a scheme name.
	 */
	private JComboBox getJComboBoxSchemeName() {
		if (ivjJComboBoxSchemeName == null) {
			try {
				ivjJComboBoxSchemeName = new JComboBox();
				ivjJComboBoxSchemeName.setName("JComboBoxSchemeName");
				ivjJComboBoxSchemeName.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxSchemeName;
	}

	/**
	 * Column header for button 1. setRandomMode enables or disables the labels together with the
	 * buttons.
	 */
	private JLabel getJLabelColor1() {
		if (ivjJLabelColor1 == null) {
			try {
				ivjJLabelColor1 = new JLabel();
				ivjJLabelColor1.setName("JLabelColor1");
				ivjJLabelColor1.setText("1st");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColor1;
	}

	private JLabel getJLabelColor2() {
		if (ivjJLabelColor2 == null) {
			try {
				ivjJLabelColor2 = new JLabel();
				ivjJLabelColor2.setName("JLabelColor2");
				ivjJLabelColor2.setText("2nd");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColor2;
	}

	private JLabel getJLabelColor3() {
		if (ivjJLabelColor3 == null) {
			try {
				ivjJLabelColor3 = new JLabel();
				ivjJLabelColor3.setName("JLabelColor3");
				ivjJLabelColor3.setText("3rd");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColor3;
	}

	private JLabel getJLabelColor4() {
		if (ivjJLabelColor4 == null) {
			try {
				ivjJLabelColor4 = new JLabel();
				ivjJLabelColor4.setName("JLabelColor4");
				ivjJLabelColor4.setText("4th");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColor4;
	}

	private JLabel getJLabelColor5() {
		if (ivjJLabelColor5 == null) {
			try {
				ivjJLabelColor5 = new JLabel();
				ivjJLabelColor5.setName("JLabelColor5");
				ivjJLabelColor5.setText("5th");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColor5;
	}
	
	private JLabel getJLabelColor6() {
		if (ivjJLabelColor6 == null) {
			try {
				ivjJLabelColor6 = new JLabel();
				ivjJLabelColor6.setName("JLabelColor6");
				ivjJLabelColor6.setText("6th");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColor6;
	}
	private JLabel getJLabelColor7() {
		if (ivjJLabelColor7 == null) {
			try {
				ivjJLabelColor7 = new JLabel();
				ivjJLabelColor7.setName("JLabelColor7");
				ivjJLabelColor7.setText("7th");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColor7;
	}
	private JLabel getJLabelColor8() {
		if (ivjJLabelColor8 == null) {
			try {
				ivjJLabelColor8 = new JLabel();
				ivjJLabelColor8.setName("JLabelColor8");
				ivjJLabelColor8.setText("8th");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColor8;
	}

	/**
	 * Two-row grid: labels in row 0 and color buttons in row 1, each pair sharing a column from 0
	 * to 7, with 4-pixel insets all round.
	 */
	private JPanel getJPanelScheme() {
		if (ivjJPanelScheme == null) {
			try {
				ivjJPanelScheme = new JPanel();
				ivjJPanelScheme.setName("JPanelScheme");
				ivjJPanelScheme.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsColorButton1 = new GridBagConstraints();
				constraintsColorButton1.gridx = 0; constraintsColorButton1.gridy = 1;
				constraintsColorButton1.insets = new Insets(4, 4, 4, 4);
				// The nested getJPanelScheme call returns the panel being built, because the field
				// was already assigned above. It does not recurse into construction again.
				getJPanelScheme().add(getColorButton1(), constraintsColorButton1);
				
				GridBagConstraints constraintsColorButton2 = new GridBagConstraints();
				constraintsColorButton2.gridx = 1; constraintsColorButton2.gridy = 1;
				constraintsColorButton2.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getColorButton2(), constraintsColorButton2);
				
				GridBagConstraints constraintsColorButton3 = new GridBagConstraints();
				constraintsColorButton3.gridx = 2; constraintsColorButton3.gridy = 1;
				constraintsColorButton3.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getColorButton3(), constraintsColorButton3);
				
				GridBagConstraints constraintsColorButton4 = new GridBagConstraints();
				constraintsColorButton4.gridx = 3; constraintsColorButton4.gridy = 1;
				// Only this button is set to fill its cell horizontally; the others keep their
				// preferred width.
				constraintsColorButton4.fill = GridBagConstraints.HORIZONTAL;
				constraintsColorButton4.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getColorButton4(), constraintsColorButton4);
				
				GridBagConstraints constraintsColorButton5 = new GridBagConstraints();
				constraintsColorButton5.gridx = 4; constraintsColorButton5.gridy = 1;
				constraintsColorButton5.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getColorButton5(), constraintsColorButton5);
				
				GridBagConstraints constraintsColorButton6 = new GridBagConstraints();
				constraintsColorButton6.gridx = 5; constraintsColorButton6.gridy = 1;
				constraintsColorButton6.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getColorButton6(), constraintsColorButton6);
				
				GridBagConstraints constraintsColorButton7 = new GridBagConstraints();
				constraintsColorButton7.gridx = 6; constraintsColorButton7.gridy = 1;
				constraintsColorButton7.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getColorButton7(), constraintsColorButton7);

				GridBagConstraints constraintsColorButton8 = new GridBagConstraints();
				constraintsColorButton8.gridx = 7; constraintsColorButton8.gridy = 1;
				constraintsColorButton8.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getColorButton8(), constraintsColorButton8);

				
				// Labels go in row 0 at the same gridx as their buttons, so label N sits directly
				// above button N.
				GridBagConstraints constraintsJLabelColor1 = new GridBagConstraints();
				constraintsJLabelColor1.gridx = 0; constraintsJLabelColor1.gridy = 0;
				constraintsJLabelColor1.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getJLabelColor1(), constraintsJLabelColor1);

				GridBagConstraints constraintsJLabelColor2 = new GridBagConstraints();
				constraintsJLabelColor2.gridx = 1; constraintsJLabelColor2.gridy = 0;
				constraintsJLabelColor2.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getJLabelColor2(), constraintsJLabelColor2);

				GridBagConstraints constraintsJLabelColor3 = new GridBagConstraints();
				constraintsJLabelColor3.gridx = 2; constraintsJLabelColor3.gridy = 0;
				constraintsJLabelColor3.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getJLabelColor3(), constraintsJLabelColor3);

				GridBagConstraints constraintsJLabelColor4 = new GridBagConstraints();
				constraintsJLabelColor4.gridx = 3; constraintsJLabelColor4.gridy = 0;
				constraintsJLabelColor4.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getJLabelColor4(), constraintsJLabelColor4);

				GridBagConstraints constraintsJLabelColor5 = new GridBagConstraints();
				constraintsJLabelColor5.gridx = 4; constraintsJLabelColor5.gridy = 0;
				constraintsJLabelColor5.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getJLabelColor5(), constraintsJLabelColor5);

				GridBagConstraints constraintsJLabelColor6 = new GridBagConstraints();
				constraintsJLabelColor6.gridx = 5; constraintsJLabelColor6.gridy = 0;
				constraintsJLabelColor6.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getJLabelColor6(), constraintsJLabelColor6);

				GridBagConstraints constraintsJLabelColor7 = new GridBagConstraints();
				constraintsJLabelColor7.gridx = 6; constraintsJLabelColor7.gridy = 0;
				constraintsJLabelColor7.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getJLabelColor7(), constraintsJLabelColor7);

				GridBagConstraints constraintsJLabelColor8 = new GridBagConstraints();
				constraintsJLabelColor8.gridx = 7; constraintsJLabelColor8.gridy = 0;
				constraintsJLabelColor8.insets = new Insets(4, 4, 4, 4);
				getJPanelScheme().add(getJLabelColor8(), constraintsJLabelColor8);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelScheme;
	}
	/**
	 * One of the two mode buttons; initConnections puts it in a ButtonGroup with the scheme
	 * button.
	 */
	private JRadioButton getJRadioButtonRandom() {
		if (ivjJRadioButtonRandom == null) {
			try {
				ivjJRadioButtonRandom = new JRadioButton();
				ivjJRadioButtonRandom.setName("JRadioButtonRandom");
				ivjJRadioButtonRandom.setText("Random");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonRandom;
	}
	/**
	 * Selecting this button switches the page to scheme mode through
	 * onRadioButtonSchemeItemStateChanged.
	 */
	private JRadioButton getJRadioButtonScheme() {
		if (ivjJRadioButtonScheme == null) {
			try {
				ivjJRadioButtonScheme = new JRadioButton();
				ivjJRadioButtonScheme.setName("JRadioButtonScheme");
				ivjJRadioButtonScheme.setText("Scheme : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonScheme;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Central sink for errors from getters, connEtoC wrappers and initialize.
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Called from initialize after every component has been created and added, so the listener
		// compares against existing instances.
		getJRadioButtonRandom().addItemListener(ivjEventHandler);
		getJRadioButtonScheme().addItemListener(ivjEventHandler);
		// The group makes the two radio buttons mutually exclusive. Selecting one deselects the
		// other, which fires a DESELECTED item event that the handlers ignore.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(getJRadioButtonRandom());
		modeGroup.add(getJRadioButtonScheme());
		// The combo listener is registered here, but setPlotter mutes it while it fills the list.
		getJComboBoxSchemeName().addItemListener(ivjEventHandler);
		// Property change listeners receive every bound property of the button; IvjEventHandler
		// keeps only "color".
		getColorButton1().addPropertyChangeListener(ivjEventHandler);
		getColorButton2().addPropertyChangeListener(ivjEventHandler);
		getColorButton3().addPropertyChangeListener(ivjEventHandler);
		getColorButton4().addPropertyChangeListener(ivjEventHandler);
		getColorButton5().addPropertyChangeListener(ivjEventHandler);
		getColorButton6().addPropertyChangeListener(ivjEventHandler);
		getColorButton7().addPropertyChangeListener(ivjEventHandler);
		getColorButton8().addPropertyChangeListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			// Builds the top-level layout: radio buttons in column 0, combo box beside the scheme
			// radio, color grid below the combo box.
			setName("PlotterConfigDialogPagePlotsColors");
			setLayout(new GridBagLayout());
			// Preferred starting size; main copies it to the test frame.
			setSize(415, 297);
			
			GridBagConstraints constraintsJRadioButtonRandom = new GridBagConstraints();
			constraintsJRadioButtonRandom.gridx = 0; constraintsJRadioButtonRandom.gridy = 0;
			constraintsJRadioButtonRandom.anchor = GridBagConstraints.WEST;
			constraintsJRadioButtonRandom.insets = new Insets(4, 4, 4, 4);
			add(getJRadioButtonRandom(), constraintsJRadioButtonRandom);
			
			GridBagConstraints constraintsJRadioButtonScheme = new GridBagConstraints();
			constraintsJRadioButtonScheme.gridx = 0; constraintsJRadioButtonScheme.gridy = 1;
			constraintsJRadioButtonScheme.anchor = GridBagConstraints.WEST;
			constraintsJRadioButtonScheme.insets = new Insets(4, 4, 4, 4);
			add(getJRadioButtonScheme(), constraintsJRadioButtonScheme);
			
			GridBagConstraints constraintsJComboBoxSchemeName = new GridBagConstraints();
			constraintsJComboBoxSchemeName.gridx = 1; constraintsJComboBoxSchemeName.gridy = 1;
			// weightx 1.0 with horizontal fill lets the combo box take the extra width of column
			// 1.
			constraintsJComboBoxSchemeName.fill = GridBagConstraints.HORIZONTAL;
			constraintsJComboBoxSchemeName.anchor = GridBagConstraints.WEST;
			constraintsJComboBoxSchemeName.weightx = 1.0;
			constraintsJComboBoxSchemeName.insets = new Insets(4, 4, 4, 4);
			add(getJComboBoxSchemeName(), constraintsJComboBoxSchemeName);
			
			GridBagConstraints constraintsJPanelScheme = new GridBagConstraints();
			constraintsJPanelScheme.gridx = 1; constraintsJPanelScheme.gridy = 2;
			// With weightx and weighty at 1.0 the color panel's cell takes the remaining space.
			// NORTHWEST keeps the grid at the top left under the combo box instead of centering
			// it.
			constraintsJPanelScheme.anchor = GridBagConstraints.NORTHWEST;
			constraintsJPanelScheme.weightx = 1.0;
			constraintsJPanelScheme.weighty = 1.0;
			constraintsJPanelScheme.insets = new Insets(4, 4, 4, 4);
			add(getJPanelScheme(), constraintsJPanelScheme);
			// Listeners are attached last, once the layout is complete.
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
		// Standalone test harness showing the page in a frame that exits the JVM on close.
		// setPlotter is never called here, so the combo box is empty.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			PlotterConfigDialogPagePlotsColors aPlotterConfigDialogPagePlotsColors;
			aPlotterConfigDialogPagePlotsColors = new PlotterConfigDialogPagePlotsColors();
			frame.setContentPane(aPlotterConfigDialogPagePlotsColors);
			frame.setSize(aPlotterConfigDialogPagePlotsColors.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			// Insets are read after the frame is shown, because the frame decoration sizes are
			// only known then.
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// Example: with a 415 by 297 panel, side insets of 4 and a top inset of 23, the frame
			// grows to 423 wide and 324 tall. This leaves the full panel size for content.
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
/**
 * Looks up the scheme named by the current combo selection in the shared pool, writes the color
 * into slot 0 and saves the pool to settings at once. The change lasts even if apply is never
 * called.
 */
public void onColorButton1Color(Color color) {
	// The pool is a singleton, so the scheme object changed here is the same one any other user of
	// the pool gets for this name.
	final PlotsColorsPolicyScheme plotsColorPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(getJComboBoxSchemeName().getSelectedItem().toString());
	plotsColorPolicy.setColor(0, color);
	// Saves the whole pool state after each single color change.
	PlotsColorsPolicySchemesPool.getInstance().saveStateInSettings();
}
/**
 * Same as onColorButton1Color for slot 1.
 */
public void onColorButton2Color(Color color) {
	final PlotsColorsPolicyScheme plotsColorPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(getJComboBoxSchemeName().getSelectedItem().toString());
	plotsColorPolicy.setColor(1, color);
	PlotsColorsPolicySchemesPool.getInstance().saveStateInSettings();
}
/**
 * Same pattern for slot 2. Each handler hard-codes its index, so changing the button count means
 * adding a handler and its wiring.
 */
public void onColorButton3Color(Color color) {
	final PlotsColorsPolicyScheme plotsColorPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(getJComboBoxSchemeName().getSelectedItem().toString());
	plotsColorPolicy.setColor(2, color);
	PlotsColorsPolicySchemesPool.getInstance().saveStateInSettings();
}
public void onColorButton4Color(Color color) {
	final PlotsColorsPolicyScheme plotsColorPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(getJComboBoxSchemeName().getSelectedItem().toString());
	plotsColorPolicy.setColor(3, color);
	PlotsColorsPolicySchemesPool.getInstance().saveStateInSettings();
}
public void onColorButton5Color(Color color) {
	final PlotsColorsPolicyScheme plotsColorPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(getJComboBoxSchemeName().getSelectedItem().toString());
	plotsColorPolicy.setColor(4, color);
	PlotsColorsPolicySchemesPool.getInstance().saveStateInSettings();
}
public void onColorButton6Color(Color color) {
	final PlotsColorsPolicyScheme plotsColorPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(getJComboBoxSchemeName().getSelectedItem().toString());
	plotsColorPolicy.setColor(5, color);
	PlotsColorsPolicySchemesPool.getInstance().saveStateInSettings();
}
public void onColorButton7Color(Color color) {
	final PlotsColorsPolicyScheme plotsColorPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(getJComboBoxSchemeName().getSelectedItem().toString());
	plotsColorPolicy.setColor(6, color);
	PlotsColorsPolicySchemesPool.getInstance().saveStateInSettings();
}
/**
 * Last slot, index 7; the schemes are read and written here through indices 0 to 7 only.
 */
public void onColorButton8Color(Color color) {
	final PlotsColorsPolicyScheme plotsColorPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(getJComboBoxSchemeName().getSelectedItem().toString());
	plotsColorPolicy.setColor(7, color);
	PlotsColorsPolicySchemesPool.getInstance().saveStateInSettings();
}
/**
 * Loads the eight colors of the newly selected scheme into the buttons.
 */
public void onComboBoxSchemeNameItemStateChanged(ItemEvent itemEvent) {
	// Ignores the DESELECTED event that a combo box sends for the previous item when the selection
	// changes.
	if (itemEvent.getStateChange() != ItemEvent.SELECTED)
		return;
		
	// Muted while setPlotter fills the list, since adding items can itself change the selection
	// and fire events.
	if (!swingEventsEnabled)
		return;
		
	// Reads the name from the event's item rather than the combo box, which gives the same name
	// here because only SELECTED events reach this line.
	final PlotsColorsPolicyScheme scheme = PlotsColorsPolicySchemesPool.getInstance().getScheme(itemEvent.getItem().toString());
	getColorButton1().setColor(scheme.getColor(0));
	getColorButton2().setColor(scheme.getColor(1));
	getColorButton3().setColor(scheme.getColor(2));
	getColorButton4().setColor(scheme.getColor(3));
	getColorButton5().setColor(scheme.getColor(4));
	getColorButton6().setColor(scheme.getColor(5));
	getColorButton7().setColor(scheme.getColor(6));
	getColorButton8().setColor(scheme.getColor(7));

}
/**
 * Switches to random mode when the random radio button becomes selected.
 */
public void onRadioButtonRandomItemStateChanged(ItemEvent itemEvent) {
	// When the flag is off, the selection change came from setRandomMode itself, and calling it
	// again here is skipped.
	if (!swingEventsEnabled)
		return;
		
	// The DESELECTED event fired when the user picks the scheme button is dropped; that button's
	// own SELECTED event does the switch.
	if (itemEvent.getStateChange() != ItemEvent.SELECTED)
		return;
	
	setRandomMode(true);
}
/**
 * Mirror of the random handler: a SELECTED event on the scheme button turns scheme mode on.
 */
public void onRadioButtonSchemeItemStateChanged(ItemEvent itemEvent) {
	if (!swingEventsEnabled)
		return;
		
	if (itemEvent.getStateChange() != ItemEvent.SELECTED)
		return;
	
	setRandomMode(false);
}
	/**
	 * Stores the page state in Settings under two keys, separately from apply.
	 */
	public void saveAsDefaults() {
			Settings.setBoolean("plotter.plots_colors.random", getJRadioButtonRandom().isSelected());
			// The scheme name is stored even in random mode, taken from whatever item the combo
			// box currently shows.
			Settings.setString("plotter.plots_colors.scheme", getJComboBoxSchemeName().getSelectedItem().toString());
	}
	/**
	 * Binds the page to a plotter and loads its current state; call it before apply.
	 */
	public void setPlotter(Plotter plotter) {
		this.plotter = plotter;
		plotsColorsManager = plotter.getPlotsColorsManager();
		// Runs before the muted block, because setRandomMode ends by setting swingEventsEnabled
		// back to true.
		setRandomMode(plotsColorsManager.isRandomPolicy());
		//
		// Init the scheme names
		//
		swingEventsEnabled = false;
		// The list is rebuilt from scratch on each call, so repeated setPlotter calls do not
		// duplicate names.
		getJComboBoxSchemeName().removeAllItems();
		// Names come from the shared pool, in the order the returned Vector gives.
		Vector availablesSchemes = PlotsColorsPolicySchemesPool.getInstance().getAvailableSchemesNames();
		Iterator it = availablesSchemes.iterator();
		while (it.hasNext()) {
			getJComboBoxSchemeName().addItem(it.next());
		}
		// Events go back on before the scheme is selected, so a real selection change below
		// reaches onComboBoxSchemeNameItemStateChanged.
		swingEventsEnabled = true;
		// In random mode the combo box keeps whatever selection the filling left it with, and the
		// buttons keep their earlier colors.
		if (!plotsColorsManager.isRandomPolicy()) {
				// If this changes the selection, the combo handler already loads the colors. The
				// explicit loading below covers the case where the name was already selected and
				// no item event fires.
				getJComboBoxSchemeName().setSelectedItem(plotsColorsManager.getSchemeName());
				// Uses the manager's scheme name directly, not the combo box's value.
				final PlotsColorsPolicyScheme scheme = PlotsColorsPolicySchemesPool.getInstance().getScheme(plotsColorsManager.getSchemeName());
				getColorButton1().setColor(scheme.getColor(0));
				getColorButton2().setColor(scheme.getColor(1));
				getColorButton3().setColor(scheme.getColor(2));
				getColorButton4().setColor(scheme.getColor(3));
				getColorButton5().setColor(scheme.getColor(4));
				getColorButton6().setColor(scheme.getColor(5));
				getColorButton7().setColor(scheme.getColor(6));
				getColorButton8().setColor(scheme.getColor(7));
		} 
	}
	/**
	 * Selects the radio button of the given mode. Events are muted while both selections flip, so
	 * the radio handlers do not call back into this method. The combo box, color buttons and
	 * labels are enabled only in scheme mode.
	 */
	private void setRandomMode(boolean randomMode) {
		swingEventsEnabled = false;
		getJRadioButtonRandom().setSelected(randomMode);
		getJRadioButtonScheme().setSelected(!randomMode);
		getJComboBoxSchemeName().setEnabled(!randomMode);
		getColorButton1().setEnabled(!randomMode);
		getColorButton2().setEnabled(!randomMode);
		getColorButton3().setEnabled(!randomMode);
		getColorButton4().setEnabled(!randomMode);
		getColorButton5().setEnabled(!randomMode);
		getColorButton6().setEnabled(!randomMode);
		getColorButton7().setEnabled(!randomMode);
		getColorButton8().setEnabled(!randomMode);
		getJLabelColor1().setEnabled(!randomMode);
		getJLabelColor2().setEnabled(!randomMode);
		getJLabelColor3().setEnabled(!randomMode);
		getJLabelColor4().setEnabled(!randomMode);
		getJLabelColor5().setEnabled(!randomMode);
		getJLabelColor6().setEnabled(!randomMode);
		getJLabelColor7().setEnabled(!randomMode);
		getJLabelColor8().setEnabled(!randomMode);
		// Events are turned back on whatever their state was before the call. A caller that needs
		// a longer muted stretch, like setPlotter, must call this before muting.
		swingEventsEnabled = true;
	}
}
