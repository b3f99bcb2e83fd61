/*
 * A Swing side panel that shows and edits a plotter's axis settings: X and Y scale types, the four
 * range bounds, a square-root X check box, the X-axis variable, mouse and keyboard settings, and a
 * button that opens a larger configuration dialog. Each child component is built lazily by a
 * getter that caches it in a field, and initialize builds the whole tree through getJPanelTop
 * before it attaches one shared event handler. User edits go from that handler through try/catch
 * bridge methods to handlers that validate the input and call setters on the plotter. Changes
 * reported by the plotter arrive in onPlotterEvent and are copied into the widgets, with the
 * swingEventsEnabled flag cleared while the code itself fills widgets so that the user handlers
 * return early.
 */
package janus.gui.viewer.plot;

import janus.JanisErrorHandler;
import janus.gui.module.mframe.XAxisChooser;
import janus.help.HelpBroker;
import janus.math.DoubleRange;
import janus.math.JDouble;
import janus.tools.Java14Helper;
import janus.view.plot.ScaleType;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Described the X and Y axis bounds of a plotter.
 */
public class PlotterPropertyEditor extends JPanel implements PlotterListener, HelpBroker {
	private JComboBox ivjJComboBoxXScaleType = null;
	private JComboBox ivjJComboBoxYScaleType = null;
	private JLabel ivjJLabelXScaleType = null;
	private JLabel ivjJLabelYScaleType = null;
	private JPanel ivjJPanelScalesType = null;
	private java.awt.GridLayout ivjJPanelScalesTypeGridLayout = null;
	private JPanel ivjJPanelXScaleType = null;
	private JPanel ivjJPanelYScaleType = null;
	/**
	 * The edited plotter; null when the no-argument constructor is used, in which case the getters
	 * leave the text fields blank, the combo boxes without items and the sqrt check box disabled.
	 */
	private Plotter plotter;
	/**
	 * Guard read by every user handler: while false, those handlers return without touching the
	 * plotter. The combo getters, setXRange and setYRange set it false around their own widget
	 * updates and back to true afterwards.
	 */
	private boolean swingEventsEnabled = true;
	/**
	 * Created on first use by getPlotterConfigDialog and then reused for every press of the
	 * More... button.
	 */
	private janus.gui.viewer.plot.PlotterConfigDialog plotterConfigDialog = null;

	/**
	 * Single listener for all controls; it identifies the control by comparing the event source
	 * with the cached instance each getter returns, then calls the matching connEto bridge. Each
	 * getter returns a distinct component, so an event matches at most one branch.
	 */
	class IvjEventHandler implements ActionListener, ItemListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == PlotterPropertyEditor.this.getJTextFieldXMin())
				connEtoC3(e);
			if (e.getSource() == PlotterPropertyEditor.this.getJTextFieldXMax())
				connEtoC4(e);
			if (e.getSource() == PlotterPropertyEditor.this.getJTextFieldYMin())
				connEtoC5(e);
			if (e.getSource() == PlotterPropertyEditor.this.getJTextFieldYMax())
				connEtoC6(e);
			if (e.getSource() == PlotterPropertyEditor.this.getJButtonConfigDialog())
				connEtoC8(e);
			// The Xmin= and Xmax= buttons both trigger the automatic X range, and the Ymin= and
			// Ymax= buttons both trigger autoRangeY, so clicking the label of either bound
			// recomputes the whole axis.
			if (e.getSource() == PlotterPropertyEditor.this.getJButtonXMin())
				connEtoC9();
			if (e.getSource() == PlotterPropertyEditor.this.getJButtonXMax())
				connEtoC10();
			if (e.getSource() == PlotterPropertyEditor.this.getJButtonYMin())
				connEtoC11();
			if (e.getSource() == PlotterPropertyEditor.this.getJButtonYMax())
				connEtoC12();
		}
		public void itemStateChanged(ItemEvent e) {
			// Item events arrive for both deselection and selection; the scale-type handlers keep
			// only SELECTED, while the sqrt handler acts on both.
			if (e.getSource() == PlotterPropertyEditor.this.getJComboBoxXScaleType())
				connEtoC1(e);
			if (e.getSource() == PlotterPropertyEditor.this.getJComboBoxYScaleType())
				connEtoC2(e);
			if (e.getSource() == PlotterPropertyEditor.this.getJCheckBoxSqrtMode())
				connEtoC7(e);
		}
	};
	/**
	 * One instance is registered on every control in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JTextField ivjJTextFieldXMax = null;
	private javax.swing.JTextField ivjJTextFieldXMin = null;
	private javax.swing.JTextField ivjJTextFieldYMax = null;
	private javax.swing.JTextField ivjJTextFieldYMin = null;
	private JCheckBox ivjJCheckBoxSqrtMode = null;
	private JPanel ivjJPanelTop = null;
	private XAxisChooser ivjXAxisChooser = null;
	private JButton ivjJButtonConfigDialog = null;
	private JButton ivjJButtonXMax = null;
	private JButton ivjJButtonXMin = null;
	private JButton ivjJButtonYMax = null;
	private JButton ivjJButtonYMin = null;
	private PlotterMouseKeyboardHandlerPropertyEditor ivjMouseKeyboardPropertyEditor = null;
	private JLabel ivjJLabelNegativeValues = null;
	private JLabel ivjJLabelNegativeValues2 = null;

	/**
	 * Builds a panel with no plotter, as main does for a standalone preview.
	 */
	public PlotterPropertyEditor() {
		super();
		initialize();
	}

	public PlotterPropertyEditor(Plotter plotter) {
		super();
		// Assigned before initialize runs, because the lazy getters read plotter while creating
		// widgets to fill fields, combo items, visibility and the chooser's variables.
		this.plotter = plotter;
		initialize();
	}

	/**
	 * Lets the plotter compute both X and Y ranges automatically.
	 */
	public void autoRanges() {
		plotter.autoRanges();
	}
	/**
	 * Lets the plotter compute the X range automatically.
	 */
	public void autoRangeX() {
		plotter.autoRangeX();
	}
	/**
	 * Lets the plotter compute the Y range automatically.
	 */
	public void autoRangeY() {
		plotter.autoRangeY();
	}
	/**
	 * connEtoC1:  (JComboBoxXScaleType.item.itemStateChanged(java.awt.event.ItemEvent) --> PlotterPropertyEditor.jComboBoxXScaleType_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		// Any Throwable from the handler, including runtime exceptions from the plotter, is caught
		// and passed to handleException so it does not propagate into the Swing event dispatch
		// code; every connEto bridge below follows this pattern.
		try {
			this.jComboBoxXScaleType_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC10:  (JButtonXMax.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.autoRangeX()V)
	 */
	private void connEtoC10() {
		// Bridge for the Xmax= button; it takes no event argument because autoRangeX needs none.
		try {
			this.autoRangeX();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC11:  (JButtonYMin.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.autoRangeY()V)
	 */
	private void connEtoC11() {
		try {
			this.autoRangeY();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC12:  (JButtonYMax.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.autoRangeY()V)
	 */
	private void connEtoC12() {
		try {
			this.autoRangeY();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (JComboBoxYScaleType.item.itemStateChanged(java.awt.event.ItemEvent) --> PlotterPropertyEditor.jComboBoxYScaleType_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC2(java.awt.event.ItemEvent arg1) {
		try {
			this.jComboBoxYScaleType_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (JTextFieldXMin.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.jTextFieldXMin_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.jTextFieldXMin_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4:  (JTextFieldXMax.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.jTextFieldXMax_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.jTextFieldXMax_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC5:  (JTextFieldYMin.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.jTextFieldYMin_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.jTextFieldYMin_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC6:  (JTextFieldYMax.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.jTextFieldYMax_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		try {
			this.jTextFieldYMax_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC7:  (JCheckBoxSqrtMode.item.itemStateChanged(java.awt.event.ItemEvent) --> PlotterPropertyEditor.jCheckBoxSqrtMode_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC7(java.awt.event.ItemEvent arg1) {
		try {
			this.jCheckBoxSqrtMode_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC8:  (JButtonConfigDialog.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.jButtonConfigDialog_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC8(java.awt.event.ActionEvent arg1) {
		try {
			this.jButtonConfigDialog_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC9:  (JButtonXMin.action.actionPerformed(java.awt.event.ActionEvent) --> PlotterPropertyEditor.autoRangeX()V)
	 */
	private void connEtoC9() {
		try {
			this.autoRangeX();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public String getHelpId() {
		// Fixed key that HelpBroker callers use to find this panel's help topic.
		return "plotter_property_editor";
	}
	/**
	 * Return the JButtonConfigDialog property value.
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonConfigDialog() {
		// Each getter builds its component on the first call and caches it; later calls, including
		// the source checks in IvjEventHandler, return the same instance.
		if (ivjJButtonConfigDialog == null) {
			try {
				ivjJButtonConfigDialog = new JButton();
				ivjJButtonConfigDialog.setName("JButtonConfigDialog");
				ivjJButtonConfigDialog.setText("More...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonConfigDialog;
	}
	/**
	 * Return the JButtonXMax property value.
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonXMax() {
		if (ivjJButtonXMax == null) {
			try {
				ivjJButtonXMax = new JButton();
				ivjJButtonXMax.setName("JButtonXMax");
				ivjJButtonXMax.setText("Xmax=");
				// No painted border, zero margin and right alignment make the button read like a
				// label beside its field.
				ivjJButtonXMax.setBorderPainted(false);
				ivjJButtonXMax.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjJButtonXMax.setHorizontalAlignment(SwingConstants.RIGHT);
				// Turning off request-focus and focusability keeps the button out of keyboard
				// focus, so a click does not pull focus away from the range fields.
				ivjJButtonXMax.setRequestFocusEnabled(false);
				Java14Helper.Component_setFocusable(ivjJButtonXMax, false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonXMax;
	}
	/**
	 * Return the JButtonXMin property value.
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonXMin() {
		if (ivjJButtonXMin == null) {
			try {
				ivjJButtonXMin = new JButton();
				ivjJButtonXMin.setName("JButtonXMin");
				ivjJButtonXMin.setText("Xmin=");
				ivjJButtonXMin.setBorderPainted(false);
				ivjJButtonXMin.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjJButtonXMin.setHorizontalAlignment(SwingConstants.RIGHT);
				ivjJButtonXMin.setRequestFocusEnabled(false);
				Java14Helper.Component_setFocusable(ivjJButtonXMin, false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonXMin;
	}
	/**
	 * Return the JButtonYMax property value.
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonYMax() {
		if (ivjJButtonYMax == null) {
			try {
				ivjJButtonYMax = new JButton();
				ivjJButtonYMax.setName("JButtonYMax");
				ivjJButtonYMax.setText("Ymax=");
				ivjJButtonYMax.setBorderPainted(false);
				ivjJButtonYMax.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjJButtonYMax.setHorizontalAlignment(SwingConstants.RIGHT);
				ivjJButtonYMax.setRequestFocusEnabled(false);
				Java14Helper.Component_setFocusable(ivjJButtonYMax, false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonYMax;
	}
	/**
	 * Return the JButtonYMin property value.
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonYMin() {
		if (ivjJButtonYMin == null) {
			try {
				ivjJButtonYMin = new JButton();
				ivjJButtonYMin.setName("JButtonYMin");
				ivjJButtonYMin.setText("Ymin=");
				ivjJButtonYMin.setBorderPainted(false);
				ivjJButtonYMin.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjJButtonYMin.setHorizontalAlignment(SwingConstants.RIGHT);
				ivjJButtonYMin.setRequestFocusEnabled(false);
				Java14Helper.Component_setFocusable(ivjJButtonYMin, false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonYMin;
	}
	/**
	 * Return the JCheckBoxSqrtMode property value.
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxSqrtMode() {
		if (ivjJCheckBoxSqrtMode == null) {
			try {
				ivjJCheckBoxSqrtMode = new JCheckBox();
				ivjJCheckBoxSqrtMode.setName("JCheckBoxSqrtMode");
				ivjJCheckBoxSqrtMode.setText("x sqrt(X)");
				// Focus moves from the check box to the Xmin field; building that field here also
				// builds Xmax, Ymin and Ymax, because each text field getter fetches its focus
				// successor.
				Java14Helper.JComponent_setNextFocusableComponent(ivjJCheckBoxSqrtMode, getJTextFieldXMin());
				
				// With a plotter the check box is shown only when the plotter allows sqrt mode;
				// without one it stays visible but disabled.
				if ( plotter != null )
					ivjJCheckBoxSqrtMode.setVisible(plotter.isSqrtModeAllowed());
				else
					ivjJCheckBoxSqrtMode.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxSqrtMode;
	}
	/**
	 * Return the JComboBoxXScaleType property value.
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxXScaleType() {
		if (ivjJComboBoxXScaleType == null) {
			try {
				ivjJComboBoxXScaleType = new JComboBox();
				ivjJComboBoxXScaleType.setName("JComboBoxXScaleType");
				// Without a plotter the combo box stays empty and enabled.
				if (plotter != null) {
					// Events are suppressed while filling: addItem on an empty list selects the
					// first item and setSelectedItem then moves to the plotter's current type, and
					// neither change should be sent back to the plotter as a user choice.
					swingEventsEnabled = false;
					ScaleType[] scTypes = plotter.getPlotType().getAllowedXScaleTypes();
					for (int i=0; i<scTypes.length; i++)
						ivjJComboBoxXScaleType.addItem(scTypes[i]);
					ivjJComboBoxXScaleType.setSelectedItem(plotter.getXScaleType());
					// The box is editable only when there is a real choice: with a single allowed
					// X scale type it shows that type but is disabled, with two or more it is
					// enabled.
					ivjJComboBoxXScaleType.setEnabled(ivjJComboBoxXScaleType.getItemCount() > 1);
					swingEventsEnabled = true;
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxXScaleType;
	}
	/**
	 * Return the JComboBoxYScaleType property value.
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxYScaleType() {
		if (ivjJComboBoxYScaleType == null) {
			try {
				ivjJComboBoxYScaleType = new JComboBox();
				ivjJComboBoxYScaleType.setName("JComboBoxYScaleType");
				if (plotter != null) {
					swingEventsEnabled = false;
					// Same fill as the X box, from the plot type's allowed Y scale types and the
					// plotter's current Y scale type.
					ScaleType[] scTypes = plotter.getPlotType().getAllowedYScaleTypes();
					for (int i=0; i<scTypes.length; i++)
						ivjJComboBoxYScaleType.addItem(scTypes[i]);
					ivjJComboBoxYScaleType.setSelectedItem(plotter.getYScaleType());
					ivjJComboBoxYScaleType.setEnabled(ivjJComboBoxYScaleType.getItemCount() > 1);
					swingEventsEnabled = true;
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxYScaleType;
	}
	/**
	 * Return the JLabelNegativeValues property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelNegativeValues() {
		if (ivjJLabelNegativeValues == null) {
			try {
				ivjJLabelNegativeValues = new JLabel();
				ivjJLabelNegativeValues.setName("JLabelNegativeValues");
				ivjJLabelNegativeValues.setText("Zero or negative values !");
				ivjJLabelNegativeValues.setBackground(new java.awt.Color(204,204,204));
				ivjJLabelNegativeValues.setForeground(new java.awt.Color(215,0,0));
				ivjJLabelNegativeValues.setIcon( new ImageIcon(getClass().getResource("/images/warning.gif")));
				ivjJLabelNegativeValues.setFont(new Font("Arial",Font.BOLD,12));
				// Hidden at start only when a plotter is attached; onPlotterEvent type 11 later
				// shows or hides it together with the second label. In the no-plotter preview it
				// stays visible.
				if ( plotter != null )
					ivjJLabelNegativeValues.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelNegativeValues;
	}
	/**
	 * Return the JLabelNegativeValues2 property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelNegativeValues2() {
		if (ivjJLabelNegativeValues2 == null) {
			try {
				ivjJLabelNegativeValues2 = new JLabel();
				ivjJLabelNegativeValues2.setName("JLabelNegativeValues2");
				ivjJLabelNegativeValues2.setText("Change Y scale to Lin");
				ivjJLabelNegativeValues2.setForeground(new java.awt.Color(215,0,0));
				ivjJLabelNegativeValues2.setHorizontalAlignment(SwingConstants.RIGHT);
				// Shown and hidden in step with the first warning label.
				if ( plotter != null )
					ivjJLabelNegativeValues2.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelNegativeValues2;
	}
	/**
	 * Return the JLabelXScaleType property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelXScaleType() {
		if (ivjJLabelXScaleType == null) {
			try {
				ivjJLabelXScaleType = new JLabel();
				ivjJLabelXScaleType.setName("JLabelXScaleType");
				ivjJLabelXScaleType.setText("X: ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelXScaleType;
	}
	/**
	 * Return the JLabelYScaleType property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelYScaleType() {
		if (ivjJLabelYScaleType == null) {
			try {
				ivjJLabelYScaleType = new JLabel();
				ivjJLabelYScaleType.setName("JLabelYScaleType");
				ivjJLabelYScaleType.setText("Y: ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelYScaleType;
	}
	/**
	 * Return the JPanelScalesType property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelScalesType() {
		if (ivjJPanelScalesType == null) {
			try {
				ivjJPanelScalesType = new JPanel();
				ivjJPanelScalesType.setName("JPanelScalesType");
				ivjJPanelScalesType.setLayout(getJPanelScalesTypeGridLayout());
				// GridLayout ignores the name given as constraint, so placement follows add order:
				// X panel first, Y panel second.
				getJPanelScalesType().add(getJPanelXScaleType(), getJPanelXScaleType().getName());
				getJPanelScalesType().add(getJPanelYScaleType(), getJPanelYScaleType().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelScalesType;
	}
	/**
	 * Return the JPanelScalesTypeGridLayout property value.
	 *
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout getJPanelScalesTypeGridLayout() {
		// Builds a new GridLayout on each call. With the default single row, the column count
		// follows the component count, so the two scale-type panels sit side by side with a
		// 5-pixel gap.
		java.awt.GridLayout ivjJPanelScalesTypeGridLayout = null;
		try {
			/* Create part */
			ivjJPanelScalesTypeGridLayout = new java.awt.GridLayout();
			ivjJPanelScalesTypeGridLayout.setHgap(5);
			ivjJPanelScalesTypeGridLayout.setColumns(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJPanelScalesTypeGridLayout;
	}
	/**
	 * Return the JPanelTop property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelTop() {
		if (ivjJPanelTop == null) {
			try {
				ivjJPanelTop = new JPanel();
				ivjJPanelTop.setName("JPanelTop");
				ivjJPanelTop.setBorder(new TitledBorder("Plotter"));
				// Rows in this GridBagLayout run top to bottom: scale types (0), sqrt check box
				// (1), the two warning labels (2 and 3), Xmin, Xmax, Ymin and Ymax (5 to 8), the
				// More... button (10), the mouse and keyboard editor (11) and the X-axis chooser
				// (12). Row numbers with no component take no space, and the order of the add
				// calls does not affect placement.
				ivjJPanelTop.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJPanelScalesType = new java.awt.GridBagConstraints();
				constraintsJPanelScalesType.gridx = 0; constraintsJPanelScalesType.gridy = 0;
				constraintsJPanelScalesType.gridwidth = 2;
				constraintsJPanelScalesType.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJPanelScalesType.weightx = 1.0;
				constraintsJPanelScalesType.weighty = 1.0;
				constraintsJPanelScalesType.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelTop().add(getJPanelScalesType(), constraintsJPanelScalesType);

				java.awt.GridBagConstraints constraintsJCheckBoxSqrtMode = new java.awt.GridBagConstraints();
				constraintsJCheckBoxSqrtMode.gridx = 0; constraintsJCheckBoxSqrtMode.gridy = 1;
				constraintsJCheckBoxSqrtMode.gridwidth = 3;
				constraintsJCheckBoxSqrtMode.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJCheckBoxSqrtMode.insets = new java.awt.Insets(0, 4, 0, 4);
				getJPanelTop().add(getJCheckBoxSqrtMode(), constraintsJCheckBoxSqrtMode);

				// Range fields take column 1 with weightx 1 so they widen with the panel, while
				// their label buttons in column 0 keep their preferred width.
				java.awt.GridBagConstraints constraintsJTextFieldXMin = new java.awt.GridBagConstraints();
				constraintsJTextFieldXMin.gridx = 1; constraintsJTextFieldXMin.gridy = 5;
				constraintsJTextFieldXMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldXMin.weightx = 1.0;
				constraintsJTextFieldXMin.insets = new java.awt.Insets(0, 0, 0, 4);
				getJPanelTop().add(getJTextFieldXMin(), constraintsJTextFieldXMin);

				java.awt.GridBagConstraints constraintsJTextFieldXMax = new java.awt.GridBagConstraints();
				constraintsJTextFieldXMax.gridx = 1; constraintsJTextFieldXMax.gridy = 6;
				constraintsJTextFieldXMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldXMax.weightx = 1.0;
				constraintsJTextFieldXMax.insets = new java.awt.Insets(0, 0, 0, 4);
				getJPanelTop().add(getJTextFieldXMax(), constraintsJTextFieldXMax);

				java.awt.GridBagConstraints constraintsJTextFieldYMin = new java.awt.GridBagConstraints();
				constraintsJTextFieldYMin.gridx = 1; constraintsJTextFieldYMin.gridy = 7;
				constraintsJTextFieldYMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldYMin.weightx = 1.0;
				constraintsJTextFieldYMin.insets = new java.awt.Insets(0, 0, 0, 4);
				getJPanelTop().add(getJTextFieldYMin(), constraintsJTextFieldYMin);

				java.awt.GridBagConstraints constraintsJTextFieldYMax = new java.awt.GridBagConstraints();
				constraintsJTextFieldYMax.gridx = 1; constraintsJTextFieldYMax.gridy = 8;
				constraintsJTextFieldYMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldYMax.weightx = 1.0;
				// The extra bottom inset, matched on the Ymax= button, separates the range block
				// from the rows below it.
				constraintsJTextFieldYMax.insets = new java.awt.Insets(0, 0, 4, 4);
				getJPanelTop().add(getJTextFieldYMax(), constraintsJTextFieldYMax);

				java.awt.GridBagConstraints constraintsXAxisChooser = new java.awt.GridBagConstraints();
				constraintsXAxisChooser.gridx = 0; constraintsXAxisChooser.gridy = 12;
				constraintsXAxisChooser.gridwidth = 2;
				// This row, the editor row and the scale-type row all have weighty 1, so extra
				// height is shared among them.
				constraintsXAxisChooser.fill = java.awt.GridBagConstraints.BOTH;
				constraintsXAxisChooser.weightx = 1.0;
				constraintsXAxisChooser.weighty = 1.0;
				constraintsXAxisChooser.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelTop().add(getXAxisChooser(), constraintsXAxisChooser);

				java.awt.GridBagConstraints constraintsJButtonConfigDialog = new java.awt.GridBagConstraints();
				constraintsJButtonConfigDialog.gridx = 0; constraintsJButtonConfigDialog.gridy = 10;
				constraintsJButtonConfigDialog.gridwidth = 3;
				constraintsJButtonConfigDialog.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonConfigDialog.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelTop().add(getJButtonConfigDialog(), constraintsJButtonConfigDialog);

				java.awt.GridBagConstraints constraintsJButtonXMax = new java.awt.GridBagConstraints();
				constraintsJButtonXMax.gridx = 0; constraintsJButtonXMax.gridy = 6;
				constraintsJButtonXMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
				getJPanelTop().add(getJButtonXMax(), constraintsJButtonXMax);

				java.awt.GridBagConstraints constraintsJButtonXMin = new java.awt.GridBagConstraints();
				constraintsJButtonXMin.gridx = 0; constraintsJButtonXMin.gridy = 5;
				constraintsJButtonXMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
				getJPanelTop().add(getJButtonXMin(), constraintsJButtonXMin);

				java.awt.GridBagConstraints constraintsJButtonYMin = new java.awt.GridBagConstraints();
				constraintsJButtonYMin.gridx = 0; constraintsJButtonYMin.gridy = 7;
				constraintsJButtonYMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
				getJPanelTop().add(getJButtonYMin(), constraintsJButtonYMin);

				java.awt.GridBagConstraints constraintsJButtonYMax = new java.awt.GridBagConstraints();
				constraintsJButtonYMax.gridx = 0; constraintsJButtonYMax.gridy = 8;
				constraintsJButtonYMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonYMax.insets = new java.awt.Insets(0, 0, 4, 0);
				getJPanelTop().add(getJButtonYMax(), constraintsJButtonYMax);

				java.awt.GridBagConstraints constraintsMouseKeyboardPropertyEditor = new java.awt.GridBagConstraints();
				constraintsMouseKeyboardPropertyEditor.gridx = 0; constraintsMouseKeyboardPropertyEditor.gridy = 11;
				constraintsMouseKeyboardPropertyEditor.gridwidth = 2;
				constraintsMouseKeyboardPropertyEditor.fill = java.awt.GridBagConstraints.BOTH;
				constraintsMouseKeyboardPropertyEditor.weightx = 1.0;
				constraintsMouseKeyboardPropertyEditor.weighty = 1.0;
				constraintsMouseKeyboardPropertyEditor.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelTop().add(getMouseKeyboardPropertyEditor(), constraintsMouseKeyboardPropertyEditor);

				java.awt.GridBagConstraints constraintsJLabelNegativeValues = new java.awt.GridBagConstraints();
				constraintsJLabelNegativeValues.gridx = 0; constraintsJLabelNegativeValues.gridy = 2;
				constraintsJLabelNegativeValues.gridwidth = 3;
				constraintsJLabelNegativeValues.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabelNegativeValues.insets = new java.awt.Insets(4, 4, 0, 4);
				getJPanelTop().add(getJLabelNegativeValues(), constraintsJLabelNegativeValues);
				
				java.awt.GridBagConstraints constraintsJLabelNegativeValues2 = new java.awt.GridBagConstraints();
				constraintsJLabelNegativeValues2.gridx = 0; constraintsJLabelNegativeValues2.gridy = 3;
				constraintsJLabelNegativeValues2.gridwidth = 3;
				constraintsJLabelNegativeValues2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabelNegativeValues2.insets = new java.awt.Insets(0, 4, 4, 4);
				getJPanelTop().add(getJLabelNegativeValues2(), constraintsJLabelNegativeValues2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelTop;
	}
	/**
	 * Gets the JPanelXScaleType property (javax.swing.JPanel) value.
	 */
	private JPanel getJPanelXScaleType() {
		if (ivjJPanelXScaleType == null) {
			try {
				ivjJPanelXScaleType = new JPanel();
				ivjJPanelXScaleType.setName("JPanelXScaleType");
				ivjJPanelXScaleType.setLayout(new BorderLayout());
				// BorderLayout keeps the label at its natural width on the left and gives the
				// combo box the remaining width.
				getJPanelXScaleType().add(getJLabelXScaleType(), "West");
				getJPanelXScaleType().add(getJComboBoxXScaleType(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelXScaleType;
	}
	/**
	 * Gets the JPanelYScaleType property (javax.swing.JPanel) value.
	 */
	private JPanel getJPanelYScaleType() {
		if (ivjJPanelYScaleType == null) {
			try {
				ivjJPanelYScaleType = new JPanel();
				ivjJPanelYScaleType.setName("JPanelYScaleType");
				ivjJPanelYScaleType.setLayout(new BorderLayout());
				getJPanelYScaleType().add(getJLabelYScaleType(), "West");
				getJPanelYScaleType().add(getJComboBoxYScaleType(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelYScaleType;
	}
	/**
	 * Gets the JTextFieldXMax property (javax.swing.JTextField) value.
	 */
	private javax.swing.JTextField getJTextFieldXMax() {
		if (ivjJTextFieldXMax == null) {
			try {
				ivjJTextFieldXMax = new javax.swing.JTextField();
				ivjJTextFieldXMax.setName("JTextFieldXMax");
				// Focus chain continues from Xmax to Ymin; Ymax has no successor set.
				Java14Helper.JComponent_setNextFocusableComponent(ivjJTextFieldXMax, getJTextFieldYMin());
				// Initial text is the plotter's current bound in Double.toString form, for
				// instance 250.0 or 1.0E-4.
				if (plotter != null)
					ivjJTextFieldXMax.setText(Double.toString(plotter.getXRange().getMax()));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldXMax;
	}
	/**
	 * Gets the JTextFieldXMin property (javax.swing.JTextField) value.
	 */
	private javax.swing.JTextField getJTextFieldXMin() {
		if (ivjJTextFieldXMin == null) {
			try {
				ivjJTextFieldXMin = new javax.swing.JTextField();
				ivjJTextFieldXMin.setName("JTextFieldXMin");
				Java14Helper.JComponent_setNextFocusableComponent(ivjJTextFieldXMin, getJTextFieldXMax());
				if (plotter != null)
					ivjJTextFieldXMin.setText(Double.toString(plotter.getXRange().getMin()));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldXMin;
	}
	/**
	 * Gets the JTextFieldYMax property (javax.swing.JTextField) value.
	 */
	private javax.swing.JTextField getJTextFieldYMax() {
		if (ivjJTextFieldYMax == null) {
			try {
				ivjJTextFieldYMax = new javax.swing.JTextField();
				ivjJTextFieldYMax.setName("JTextFieldYMax");
				if (plotter != null)
					ivjJTextFieldYMax.setText(Double.toString(plotter.getYRange().getMax()));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldYMax;
	}
	/**
	 * Gets the JTextFieldYMin property (javax.swing.JTextField) value.
	 */
	private javax.swing.JTextField getJTextFieldYMin() {
		if (ivjJTextFieldYMin == null) {
			try {
				ivjJTextFieldYMin = new javax.swing.JTextField();
				ivjJTextFieldYMin.setName("JTextFieldYMin");
				Java14Helper.JComponent_setNextFocusableComponent(ivjJTextFieldYMin, getJTextFieldYMax());
				if (plotter != null)
					ivjJTextFieldYMin.setText(Double.toString(plotter.getYRange().getMin()));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldYMin;
	}
	/**
	 * Return the MouseKeyboardPropertyEditor property value.
	 *
	 * @return janus.gui.viewer.plot.PlotterMouseKeyboardHandlerPropertyEditor
	 */
	private PlotterMouseKeyboardHandlerPropertyEditor getMouseKeyboardPropertyEditor() {
		if (ivjMouseKeyboardPropertyEditor == null) {
			try {
				ivjMouseKeyboardPropertyEditor = new PlotterMouseKeyboardHandlerPropertyEditor();
				ivjMouseKeyboardPropertyEditor.setName("MouseKeyboardPropertyEditor");
				// Without a plotter the nested editor is given no handler.
				if (plotter != null)
					ivjMouseKeyboardPropertyEditor.setMouseKeyboardHandler(plotter.getMouseKeyboardHandler());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMouseKeyboardPropertyEditor;
	}
	/**
	 * Return the PlotterConfigDialog property value.
	 *
	 * @return janus.gui.viewer.plot.PlotterConfigDialog
	 */
	private PlotterConfigDialog getPlotterConfigDialog() {
		// Built on the first press of More... and then reused; it has no try/catch of its own, so
		// its exceptions go through connEtoC8.
		if ( plotterConfigDialog == null ) {
			plotterConfigDialog = new PlotterConfigDialog(plotter);
		}
		return plotterConfigDialog;
	}
	/**
	 * Return the XAxisChooser property value.
	 *
	 * @return janus.gui.module.mframe.XAxisChooser
	 */
	private XAxisChooser getXAxisChooser() {
		if (ivjXAxisChooser == null) {
			try {
				ivjXAxisChooser = new XAxisChooser();
				ivjXAxisChooser.setName("XAxisChooser");
				ivjXAxisChooser.setLabel("X : ");
				// The chooser lists the plot type's X variables, preselects the one in the plotter
				// parameters and reports choices directly to the plotter as its listener, so X
				// variable changes bypass IvjEventHandler.
				if ( plotter != null  ) {
					ivjXAxisChooser.setVariables( plotter.getPlotType().getXAxisVariables() );
					ivjXAxisChooser.selectVariable( plotter.getPlotterParameters().getXVariable() );
					ivjXAxisChooser.addListener(plotter);
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjXAxisChooser;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// Every getter, bridge and initialize send caught Throwables here, so a failure while
		// building one widget is handed to the error handler instead of aborting construction of
		// the panel.
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Listeners are attached only after getJPanelTop has built and filled every widget, so
		// events fired during construction reach no handler.
		getJComboBoxXScaleType().addItemListener(ivjEventHandler);
		getJComboBoxYScaleType().addItemListener(ivjEventHandler);
		getJTextFieldXMin().addActionListener(ivjEventHandler);
		getJTextFieldXMax().addActionListener(ivjEventHandler);
		getJTextFieldYMin().addActionListener(ivjEventHandler);
		getJTextFieldYMax().addActionListener(ivjEventHandler);
		getJCheckBoxSqrtMode().addItemListener(ivjEventHandler);
		getJButtonConfigDialog().addActionListener(ivjEventHandler);
		getJButtonXMin().addActionListener(ivjEventHandler);
		getJButtonXMax().addActionListener(ivjEventHandler);
		getJButtonYMin().addActionListener(ivjEventHandler);
		getJButtonYMax().addActionListener(ivjEventHandler);
	}
	/**
	 * Initializes the class.
	 */
	private void initialize() {
		try {
			setName("PlotterPropertyEditor");
			setLayout(new BorderLayout());
			// main copies this size to its frame.
			setSize(157, 391);
			// getJPanelTop builds the whole component tree through the chained getters; it must
			// run before initConnections, which adds listeners to the same cached instances.
			add(getJPanelTop(), "North");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Returns the swingEventsEnabled property value.
	 *
	 * @return boolean
	 */
	private boolean isSwingEventsEnabled() {
		return swingEventsEnabled;
	}
	/**
	 * Refreshes and shows the plotter configuration dialog.
	 */
	public void jButtonConfigDialog_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// The same dialog instance is refreshed and then shown on each press of the button.
		getPlotterConfigDialog().refresh();
		getPlotterConfigDialog().show();
	}
	/**
	 * Called when the sqrt mode check box changes state.
	 *
	 * @param itemEvent the item event
	 */
	public void jCheckBoxSqrtMode_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {  
		
		// Skipped while the code itself updates widgets; otherwise the check box state is passed
		// to plotter.setSqrtXMult on both selection and deselection.
		if (!swingEventsEnabled)
			return;
		
		plotter.setSqrtXMult(getJCheckBoxSqrtMode().isSelected());
	}
	/**
	 * Called when an item is changed in the combo box.
	 *
	 * @param itemEvent the item event
	 */
	public void jComboBoxXScaleType_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		if (!swingEventsEnabled)
			return;
		
		// Changing the selection fires a DESELECTED event for the old item and a SELECTED one for
		// the new; only the second is forwarded, so the plotter gets one call per change.
		if (itemEvent.getStateChange() != ItemEvent.SELECTED)
			return;
		
		// The selected item is cast back to ScaleType, the element type that
		// getJComboBoxXScaleType added.
		plotter.setXScaleType((ScaleType)getJComboBoxXScaleType().getSelectedItem());
	}
	/**
	 * Called when an item is changed in the combo box.
	 *
	 * @param itemEvent the item event
	 */
	public void jComboBoxYScaleType_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		if (!swingEventsEnabled)
			return;
		
		if (itemEvent.getStateChange() != ItemEvent.SELECTED)
			return;
		
		plotter.setYScaleType((ScaleType)getJComboBoxYScaleType().getSelectedItem());
	}
	/**
	 * Applies the X range typed in the min and max fields.
	 */
	public void jTextFieldXMax_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Enter in either X field commits both bounds: the two X handlers are identical and read
		// both fields, so the pair is applied together.
		if (!swingEventsEnabled)
			return;
		
		double xMin,xMax;
		DoubleRange newXRange;
		
		// A parse failure in either field shows an error dialog and returns before the plotter is
		// touched; the typed text stays in the field.
		try {
			xMin = JDouble.parseDouble(getJTextFieldXMin().getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,"the 'min' field doesn't contain a valid float", "X range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			xMax = JDouble.parseDouble(getJTextFieldXMax().getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,"the 'max' field doesn't contain a valid float", "X range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Only a strictly reversed pair is rejected: min 5 and max 2 fails here, while min 3 and
		// max 3 passes and yields a range with equal ends.
		if (xMin > xMax) {
			JOptionPane.showMessageDialog(this,"min > max !", "X range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Example: min field 0 and max field 10 give DoubleRange(0, 10), sent to the plotter in
		// one call.
		newXRange = new DoubleRange(xMin,xMax);
		plotter.setXRange(newXRange);
	}
	/**
	 * Applies the X range typed in the min and max fields.
	 */
	public void jTextFieldXMin_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Same parse, check and apply sequence as jTextFieldXMax_ActionPerformed, reached by
		// pressing Enter in the Xmin field.
		if (!swingEventsEnabled)
			return;
		
		double xMin,xMax;
		DoubleRange newXRange;
		
		try {
			xMin = JDouble.parseDouble(getJTextFieldXMin().getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,"the 'min' field doesn't contain a valid float", "X range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			xMax = JDouble.parseDouble(getJTextFieldXMax().getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,"the 'max' field doesn't contain a valid float", "X range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (xMin > xMax) {
			JOptionPane.showMessageDialog(this,"min > max !", "X range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		newXRange = new DoubleRange(xMin,xMax);
		plotter.setXRange(newXRange);
	}
	/**
	 * Applies the Y range typed in the min and max fields.
	 */
	public void jTextFieldYMax_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Same sequence as the X handlers, reading the Y min and max fields and titling the
		// dialogs Y range.
		if (!swingEventsEnabled)
			return;
		
		double yMin,yMax;
		DoubleRange newYRange;
		
		try {
			yMin = JDouble.parseDouble(getJTextFieldYMin().getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,"the 'min' field doesn't contain a valid float", "Y range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			yMax = JDouble.parseDouble(getJTextFieldYMax().getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,"the 'max' field doesn't contain a valid float", "Y range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (yMin > yMax) {
			JOptionPane.showMessageDialog(this,"min > max !", "Y range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Example: Ymin 0 and Ymax 100 give DoubleRange(0, 100); Ymin 100 and Ymax 0 stops at the
		// check above.
		newYRange = new DoubleRange(yMin,yMax);
		plotter.setYRange(newYRange);
	}
	/**
	 * Applies the Y range typed in the min and max fields.
	 */
	public void jTextFieldYMin_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Identical to jTextFieldYMax_ActionPerformed, so Enter in either Y field applies both Y
		// bounds.
		if (!swingEventsEnabled)
			return;
		
		double yMin,yMax;
		DoubleRange newYRange;
		
		try {
			yMin = JDouble.parseDouble(getJTextFieldYMin().getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,"the 'min' field doesn't contain a valid float", "Y range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			yMax = JDouble.parseDouble(getJTextFieldYMax().getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,"the 'max' field doesn't contain a valid float", "Y range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (yMin > yMax) {
			JOptionPane.showMessageDialog(this,"min > max !", "Y range",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		newYRange = new DoubleRange(yMin,yMax);
		plotter.setYRange(newYRange);
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Standalone preview with no plotter: fields are blank, combo boxes empty, the sqrt box
		// disabled and both warning labels visible.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			PlotterPropertyEditor aPlotterPropertyEditor;
			aPlotterPropertyEditor = new PlotterPropertyEditor();
			frame.setContentPane(aPlotterPropertyEditor);
			frame.setSize(aPlotterPropertyEditor.getSize());
			// Closing the window ends the process.
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	

	/**
	 * Called whenever the plotter scale types, ranges or negative values warning change.
	 *
	 * @param e janus.gui.viewer.plot.PlotterEvent
	 */
	public void onPlotterEvent(PlotterEvent e ) {
		// The event type code selects both the target and the cast for the message: 1 and 2 carry
		// a ScaleType for X and Y, 3 and 4 a DoubleRange for X and Y, and 11 a Boolean that shows
		// or hides the negative-values warning; other codes are ignored.
		switch ( e.getType() ) {
			case 1 :
				setXScaleType((ScaleType)e.getMessage() );
				break;
			case 2 :
				setYScaleType((ScaleType)e.getMessage());
				break;
			case 3 :
				setXRange((DoubleRange)e.getMessage());
				break;
			case 4 :
				setYRange((DoubleRange)e.getMessage());
			break;
			case 11 : {
				boolean showWarning = ((Boolean)e.getMessage()).booleanValue();
				getJLabelNegativeValues().setVisible(showWarning);
				getJLabelNegativeValues2().setVisible(showWarning);
				// While the warning shows, the Y combo box turns yellow; when it clears, the box
				// takes the X combo box's background, which this code never changes, to restore
				// the normal look.
				getJComboBoxYScaleType().setBackground( showWarning ? java.awt.Color.yellow : getJComboBoxXScaleType().getBackground() );
			}
			break;
			default :
			return;
		}
	}
	/**
	 * Sets the swingEventsEnabled property value.
	 *
	 * @param newSwingEventsEnabled The new value for the property.
	 */
	private void setSwingEventsEnabled(boolean newSwingEventsEnabled) {
		// Private accessors for the guard; the handlers and setters in this class read and write
		// the field directly.
		swingEventsEnabled = newSwingEventsEnabled;
	}
	/**
	 * Shows the given X range in the min and max fields.
	 *
	 * @param newXRange janus.math.DoubleRange
	 */
	public void setXRange(DoubleRange newXRange) {
		// The guard is cleared around setText so any handler that runs during the update returns
		// early, and it is set back to true afterwards. Example: a range from 0.001 to 250 shows
		// as 0.001 and 250.0.
		swingEventsEnabled = false;
		getJTextFieldXMin().setText(Double.toString( newXRange.getMin() ));
		getJTextFieldXMax().setText(Double.toString( newXRange.getMax() ));
		swingEventsEnabled = true;
	}

/**
 * Called whenever the X scale type changes.
 * @param newType The new type
 */
public void setXScaleType(ScaleType newType) {    
	// The combo box is not editable, so a type that is not among the allowed X items leaves the
	// selection unchanged.
	getJComboBoxXScaleType().setSelectedItem(newType);
}
	/**
	 * Shows the given Y range in the min and max fields.
	 *
	 * @param newYRange janus.math.DoubleRange
	 */
	public void setYRange(DoubleRange newYRange) {
		// Same guarded update as setXRange, for the Y fields.
		swingEventsEnabled = false;
		getJTextFieldYMin().setText(Double.toString( newYRange.getMin() ));
		getJTextFieldYMax().setText(Double.toString( newYRange.getMax() ));
		swingEventsEnabled = true;
	}

/**
 * Called whenever the Y scale type changes.
 * @param newType The new type
 */
public void setYScaleType(ScaleType newType)  {    
	// As with setXScaleType, a type that is not among the allowed Y items leaves the selection as
	// it was.
	getJComboBoxYScaleType().setSelectedItem(newType);
}
}
