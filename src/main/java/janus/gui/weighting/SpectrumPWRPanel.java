/*
 * Collects the four parameters of a PWR weighting spectrum (two maximum energies and two theta
 * values) in text fields, and turns them into a PWRSpectrum or stores them in Settings. Each child
 * component is built lazily by its own getter, and initialize assembles those getters into an
 * energy column, a thin separator and a theta column before initialValues loads the stored numbers
 * into the fields. createSpectrum parses the fields and, on any failure, selects and focuses the
 * offending field before throwing BadSpectrumException. saveValues writes all four numbers back to
 * Settings only when every field parses. The fields are read directly, so the no-argument
 * constructor (the only one that runs initialize) must have built them first.
 */
package janus.gui.weighting;

import janus.JanisErrorHandler;
import janus.settings.Settings;

/**
 * Panel for entering the parameters of a PWR weighting spectrum.
 */
public class SpectrumPWRPanel extends javax.swing.JPanel implements SpectrumProducer, janus.help.HelpBroker {
	/**
	 * Each component field starts null and is filled on the first call to its getter; later calls
	 * return that same object, so the panel tree is built once.
	 */
	private javax.swing.JLabel ivjJLabelEMaxEpi = null;
	private javax.swing.JLabel ivjJLabelEMaxTh = null;
	private javax.swing.JLabel ivjJLabelThetaFis = null;
	private javax.swing.JLabel ivjJLabelThetaTh = null;
	private javax.swing.JLabel ivjJLabelUnitEMaxEpi = null;
	private javax.swing.JLabel ivjJLabelUnitEMaxTh = null;
	private javax.swing.JLabel ivjJLabelUnitThetaFis = null;
	private javax.swing.JLabel ivjJLabelUnitThetaTh = null;
	private javax.swing.JTextField ivjJTextFieldEMaxEpi = null;
	private javax.swing.JTextField ivjJTextFieldEMaxTh = null;
	private javax.swing.JTextField ivjJTextFieldThetaFis = null;
	private javax.swing.JTextField ivjJTextFieldThetaTh = null;
	private javax.swing.JPanel ivjJPanelEMaxEpi = null;
	private java.awt.FlowLayout ivjJPanelEMaxEpiFlowLayout = null;
	private javax.swing.JPanel ivjJPanelEMaxTh = null;
	private java.awt.FlowLayout ivjJPanelEMaxThFlowLayout = null;
	private javax.swing.JPanel ivjJPanelEnergy = null;
	private javax.swing.BoxLayout ivjJPanelEnergyBoxLayout = null;
	private javax.swing.JPanel ivjJPanelSeparator = null;
	private javax.swing.JPanel ivjJPanelTheta = null;
	private javax.swing.BoxLayout ivjJPanelThetaBoxLayout = null;
	private javax.swing.JPanel ivjJPanelThetaFis = null;
	private java.awt.FlowLayout ivjJPanelThetaFisFlowLayout = null;
	private javax.swing.JPanel ivjJPanelThetaTh = null;
	private java.awt.FlowLayout ivjJPanelThetaThFlowLayout = null;
	private java.awt.FlowLayout ivjSpectrumPWRPanelFlowLayout = null;

	/**
	 * Only this constructor calls initialize, so only a panel made here has child components and
	 * text fields filled from the settings.
	 */
	public SpectrumPWRPanel() {
		super();
		initialize();
	}

	/**
	 * Builds a bare panel with the given layout and no children; the text-field fields stay null
	 * here, and createSpectrum and saveValues read those fields directly.
	 */
	public SpectrumPWRPanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	/**
	 * Like the layout-only constructor, this leaves the panel without children and without initial
	 * values.
	 */
	public SpectrumPWRPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Also skips initialize, so no fields are built or filled.
	 */
	public SpectrumPWRPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * creates a spectrum
	 * @param suggestedDefinitionRange janus.math.DoubleRange
	 */
	public janus.format.endf.data.weighting.ENDF_Spectrum createSpectrum( janus.math.DoubleRange suggestedDefinitionRange) throws janus.format.endf.data.weighting.BadSpectrumException {
		// The fields are parsed in the order E(max,th), E(max,epi), theta(th), theta(fis), and the
		// first one that fails ends the method. For example, with "abc" in E(max,th), that field
		// is selected and focused and code 1 is thrown, while the other three are never parsed.
		double eMaxTh = 0.0;
		try {
			// Reads the field, not the getter, so the component must already exist from
			// initialize.
			eMaxTh = janus.math.JDouble.parseDouble( ivjJTextFieldEMaxTh.getText());
		}catch( NumberFormatException nfe) {
			// Selecting the whole text before grabbing focus lets the user overwrite the bad entry
			// by typing at once.
			ivjJTextFieldEMaxTh.selectAll();
			ivjJTextFieldEMaxTh.grabFocus();
			// The code passed here (1, 2, 7 or 8 below) is the same one the switch further down
			// maps back to a field, so both kinds of failure point at the same field.
			throw new janus.format.endf.data.weighting.BadSpectrumException( "E(max,th) must be a number.",1);
		}
		double eMaxEpi = 0.0;
		try {
			eMaxEpi = janus.math.JDouble.parseDouble( ivjJTextFieldEMaxEpi.getText());
		}catch( NumberFormatException nfe) {
			ivjJTextFieldEMaxEpi.selectAll();
			ivjJTextFieldEMaxEpi.grabFocus();
			throw new janus.format.endf.data.weighting.BadSpectrumException( "E(max,epi) must be a number.",2);
		}
		double thetaTh = 0.0;
		try {
			thetaTh = janus.math.JDouble.parseDouble( ivjJTextFieldThetaTh.getText());
		}catch( NumberFormatException nfe) {
			ivjJTextFieldThetaTh.selectAll();
			ivjJTextFieldThetaTh.grabFocus();
			throw new janus.format.endf.data.weighting.BadSpectrumException( "theta(th) must be a number.",7);
		}
		double thetaFis = 0.0;
		try {
			thetaFis = janus.math.JDouble.parseDouble( ivjJTextFieldThetaFis.getText());
		}catch( NumberFormatException nfe) {
			ivjJTextFieldThetaFis.selectAll();
			ivjJTextFieldThetaFis.grabFocus();
			throw new janus.format.endf.data.weighting.BadSpectrumException( "theta(fis) must be a number.",8);
		}
		// Every value has parsed as a number at this point; the PWRSpectrum constructor gets the
		// caller's definition range unchanged and can still reject the combination of values with
		// its own BadSpectrumException.
		try {
			janus.format.endf.data.weighting.PWRSpectrum result = new janus.format.endf.data.weighting.PWRSpectrum( suggestedDefinitionRange, eMaxTh, eMaxEpi, thetaTh, thetaFis);
			return result;
		} catch( janus.format.endf.data.weighting.BadSpectrumException bse) {
			// Only the problem codes 1, 2, 7 and 8 move the selection and focus, each to its own
			// field; any other code leaves focus where it is.
			switch( bse.getProblemType()) {
				case 1: {
					ivjJTextFieldEMaxTh.selectAll();
					ivjJTextFieldEMaxTh.grabFocus();
					break;
				}
				case 2: {
					ivjJTextFieldEMaxEpi.selectAll();
					ivjJTextFieldEMaxEpi.grabFocus();
					break;
				}
				case 7: {
					ivjJTextFieldThetaTh.selectAll();
					ivjJTextFieldThetaTh.grabFocus();
					break;
				}
				case 8: {
					ivjJTextFieldThetaFis.selectAll();
					ivjJTextFieldThetaFis.grabFocus();
					break;
				}
			}
			// The same exception object is rethrown in every case, so the caller still sees the
			// constructor's message and problem code.
			throw bse;
		}
	}
	/**
	 * Returns the help id
	 */
	public java.lang.String getHelpId() {
		// Fixed key that the help system uses to find this panel's page; it does not depend on the
		// entered values.
		return "spectrum_pwr_panel";
	}
	/**
	 * Return the JLabelEMaxEpi property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelEMaxEpi() {
		// If building throws, the error goes to handleException and this method still returns the
		// field. That is null if the JLabel constructor failed, so the next call retries, or a
		// partly configured label if a later setter failed.
		if (ivjJLabelEMaxEpi == null) {
			try {
				ivjJLabelEMaxEpi = new javax.swing.JLabel();
				ivjJLabelEMaxEpi.setName("JLabelEMaxEpi");
				// The same 65x25 value for preferred, minimum and maximum size pins the label
				// width so the four rows line up. In a row, 65 + 100 (text field) + 31 (unit
				// label) = 196 pixels, plus four default 5-pixel FlowLayout gaps, gives 216, which
				// fits the 220-pixel row panel.
				ivjJLabelEMaxEpi.setPreferredSize(new java.awt.Dimension(65, 25));
				ivjJLabelEMaxEpi.setText("Emax,epi : ");
				ivjJLabelEMaxEpi.setMaximumSize(new java.awt.Dimension(65, 25));
				ivjJLabelEMaxEpi.setMinimumSize(new java.awt.Dimension(65, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelEMaxEpi;
	}
	/**
	 * Return the JLabelEMaxTh property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelEMaxTh() {
		if (ivjJLabelEMaxTh == null) {
			try {
				ivjJLabelEMaxTh = new javax.swing.JLabel();
				ivjJLabelEMaxTh.setName("JLabelEMaxTh");
				ivjJLabelEMaxTh.setPreferredSize(new java.awt.Dimension(65, 25));
				ivjJLabelEMaxTh.setText("Emax,th : ");
				ivjJLabelEMaxTh.setMaximumSize(new java.awt.Dimension(65, 25));
				ivjJLabelEMaxTh.setMinimumSize(new java.awt.Dimension(65, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelEMaxTh;
	}
	/**
	 * Return the JLabelThetaFis property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelThetaFis() {
		if (ivjJLabelThetaFis == null) {
			try {
				ivjJLabelThetaFis = new javax.swing.JLabel();
				ivjJLabelThetaFis.setName("JLabelThetaFis");
				ivjJLabelThetaFis.setPreferredSize(new java.awt.Dimension(65, 25));
				ivjJLabelThetaFis.setText("Theta,fis : ");
				ivjJLabelThetaFis.setMaximumSize(new java.awt.Dimension(65, 25));
				ivjJLabelThetaFis.setMinimumSize(new java.awt.Dimension(65, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelThetaFis;
	}
	/**
	 * Return the JLabelThetaTh property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelThetaTh() {
		if (ivjJLabelThetaTh == null) {
			try {
				ivjJLabelThetaTh = new javax.swing.JLabel();
				ivjJLabelThetaTh.setName("JLabelThetaTh");
				ivjJLabelThetaTh.setPreferredSize(new java.awt.Dimension(65, 25));
				ivjJLabelThetaTh.setText("Theta,th : ");
				ivjJLabelThetaTh.setMaximumSize(new java.awt.Dimension(65, 25));
				ivjJLabelThetaTh.setMinimumSize(new java.awt.Dimension(65, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelThetaTh;
	}
	/**
	 * Return the JLabelUnitEMaxEpi property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelUnitEMaxEpi() {
		if (ivjJLabelUnitEMaxEpi == null) {
			try {
				ivjJLabelUnitEMaxEpi = new javax.swing.JLabel();
				ivjJLabelUnitEMaxEpi.setName("JLabelUnitEMaxEpi");
				// Unit labels are a fixed 31x25, the last of the three components in each
				// 220-pixel row.
				ivjJLabelUnitEMaxEpi.setPreferredSize(new java.awt.Dimension(31, 25));
				ivjJLabelUnitEMaxEpi.setText(" in eV");
				ivjJLabelUnitEMaxEpi.setMaximumSize(new java.awt.Dimension(31, 25));
				ivjJLabelUnitEMaxEpi.setMinimumSize(new java.awt.Dimension(31, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelUnitEMaxEpi;
	}
	/**
	 * Return the JLabelUnitEMaxTh property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelUnitEMaxTh() {
		if (ivjJLabelUnitEMaxTh == null) {
			try {
				ivjJLabelUnitEMaxTh = new javax.swing.JLabel();
				ivjJLabelUnitEMaxTh.setName("JLabelUnitEMaxTh");
				ivjJLabelUnitEMaxTh.setPreferredSize(new java.awt.Dimension(31, 25));
				ivjJLabelUnitEMaxTh.setText(" in eV");
				ivjJLabelUnitEMaxTh.setMaximumSize(new java.awt.Dimension(31, 25));
				ivjJLabelUnitEMaxTh.setMinimumSize(new java.awt.Dimension(31, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelUnitEMaxTh;
	}
	/**
	 * Return the JLabelUnitThetaFis property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelUnitThetaFis() {
		if (ivjJLabelUnitThetaFis == null) {
			try {
				ivjJLabelUnitThetaFis = new javax.swing.JLabel();
				ivjJLabelUnitThetaFis.setName("JLabelUnitThetaFis");
				ivjJLabelUnitThetaFis.setPreferredSize(new java.awt.Dimension(31, 25));
				ivjJLabelUnitThetaFis.setText(" in eV");
				ivjJLabelUnitThetaFis.setMaximumSize(new java.awt.Dimension(31, 25));
				ivjJLabelUnitThetaFis.setMinimumSize(new java.awt.Dimension(31, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelUnitThetaFis;
	}
	/**
	 * Return the JLabelUnitThetaTh property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelUnitThetaTh() {
		if (ivjJLabelUnitThetaTh == null) {
			try {
				ivjJLabelUnitThetaTh = new javax.swing.JLabel();
				ivjJLabelUnitThetaTh.setName("JLabelUnitThetaTh");
				ivjJLabelUnitThetaTh.setPreferredSize(new java.awt.Dimension(31, 25));
				ivjJLabelUnitThetaTh.setText(" in eV");
				ivjJLabelUnitThetaTh.setMaximumSize(new java.awt.Dimension(31, 25));
				ivjJLabelUnitThetaTh.setMinimumSize(new java.awt.Dimension(31, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelUnitThetaTh;
	}
	/**
	 * Return the JPanelEMaxEpi property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelEMaxEpi() {
		if (ivjJPanelEMaxEpi == null) {
			try {
				ivjJPanelEMaxEpi = new javax.swing.JPanel();
				ivjJPanelEMaxEpi.setName("JPanelEMaxEpi");
				// The row height of 35 is the 25-pixel components plus the FlowLayout's default
				// 5-pixel gap above and below.
				ivjJPanelEMaxEpi.setPreferredSize(new java.awt.Dimension(220, 35));
				ivjJPanelEMaxEpi.setLayout(getJPanelEMaxEpiFlowLayout());
				ivjJPanelEMaxEpi.setMaximumSize(new java.awt.Dimension(220, 35));
				ivjJPanelEMaxEpi.setMinimumSize(new java.awt.Dimension(220, 35));
				// The inner getJPanelEMaxEpi() call returns the field assigned just above, so it
				// does not recurse. FlowLayout ignores the name passed as a constraint, so
				// placement follows only the order of the add calls: label, text field, unit.
				getJPanelEMaxEpi().add(getJLabelEMaxEpi(), getJLabelEMaxEpi().getName());
				ivjJPanelEMaxEpi.add(getJTextFieldEMaxEpi());
				ivjJPanelEMaxEpi.add(getJLabelUnitEMaxEpi());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelEMaxEpi;
	}
	/**
	 * Return the JPanelEMaxEpiFlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getJPanelEMaxEpiFlowLayout() {
		// The local variable hides the field of the same name, so each call builds a new layout;
		// left alignment keeps the label against the row's left edge.
		java.awt.FlowLayout ivjJPanelEMaxEpiFlowLayout = null;
		try {
			ivjJPanelEMaxEpiFlowLayout = new java.awt.FlowLayout();
			ivjJPanelEMaxEpiFlowLayout.setAlignment( java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJPanelEMaxEpiFlowLayout;
	}
	/**
	 * Return the JPanelEMaxTh property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelEMaxTh() {
		if (ivjJPanelEMaxTh == null) {
			try {
				ivjJPanelEMaxTh = new javax.swing.JPanel();
				ivjJPanelEMaxTh.setName("JPanelEMaxTh");
				ivjJPanelEMaxTh.setPreferredSize(new java.awt.Dimension(220, 35));
				// Minimum and maximum size are set in the opposite order from the other rows,
				// which does not matter because all three are the same 220x35.
				ivjJPanelEMaxTh.setLayout(getJPanelEMaxThFlowLayout());
				ivjJPanelEMaxTh.setMinimumSize(new java.awt.Dimension(220, 35));
				ivjJPanelEMaxTh.setMaximumSize(new java.awt.Dimension(220, 35));
				// Plain add calls here place the components exactly as the named adds in the other
				// rows do, since FlowLayout ignores the name.
				ivjJPanelEMaxTh.add(getJLabelEMaxTh());
				ivjJPanelEMaxTh.add(getJTextFieldEMaxTh());
				ivjJPanelEMaxTh.add(getJLabelUnitEMaxTh());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelEMaxTh;
	}
	/**
	 * Return the JPanelEMaxThFlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getJPanelEMaxThFlowLayout() {
		// Hides the field of the same name and returns a new left-aligned FlowLayout on every
		// call.
		java.awt.FlowLayout ivjJPanelEMaxThFlowLayout = null;
		try {
			ivjJPanelEMaxThFlowLayout = new java.awt.FlowLayout();
			ivjJPanelEMaxThFlowLayout.setAlignment( java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJPanelEMaxThFlowLayout;
	}
	/**
	 * Return the JPanelEnergy property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelEnergy() {
		if (ivjJPanelEnergy == null) {
			try {
				ivjJPanelEnergy = new javax.swing.JPanel();
				ivjJPanelEnergy.setName("JPanelEnergy");
				// The panel is assigned before setLayout, so when getJPanelEnergyBoxLayout calls
				// getJPanelEnergy it gets this same panel back; a BoxLayout lays out only the
				// container it was created for.
				ivjJPanelEnergy.setLayout(getJPanelEnergyBoxLayout());
				// Rows stack top to bottom, E(max,th) above E(max,epi). The panel has no size of
				// its own, so BoxLayout takes it from the two fixed 35-pixel rows, 70 pixels high
				// and 220 wide.
				getJPanelEnergy().add(getJPanelEMaxTh(), getJPanelEMaxTh().getName());
				ivjJPanelEnergy.add(getJPanelEMaxEpi());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelEnergy;
	}
	/**
	 * Return the JPanelEnergyBoxLayout property value.
	 * @return javax.swing.BoxLayout
	 */
	private javax.swing.BoxLayout getJPanelEnergyBoxLayout() {
		javax.swing.BoxLayout ivjJPanelEnergyBoxLayout = null;
		try {
			// Y_AXIS stacks the children vertically; this getter is called from getJPanelEnergy
			// after that panel's field is set, so it binds to the panel being built.
			ivjJPanelEnergyBoxLayout = new javax.swing.BoxLayout(getJPanelEnergy(), javax.swing.BoxLayout.Y_AXIS);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJPanelEnergyBoxLayout;
	}
	/**
	 * Return the JPanelSeparator property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelSeparator() {
		if (ivjJPanelSeparator == null) {
			try {
				ivjJPanelSeparator = new javax.swing.JPanel();
				ivjJPanelSeparator.setName("JPanelSeparator");
				// A 2x70 etched panel acts as a vertical divider between the energy and theta
				// columns. Its 70-pixel height matches the two stacked 35-pixel rows, and it needs
				// no layout because it has no children.
				ivjJPanelSeparator.setBorder(new javax.swing.border.EtchedBorder());
				ivjJPanelSeparator.setLayout(null);
				ivjJPanelSeparator.setMaximumSize(new java.awt.Dimension(2, 70));
				ivjJPanelSeparator.setPreferredSize(new java.awt.Dimension(2, 70));
				ivjJPanelSeparator.setMinimumSize(new java.awt.Dimension(2, 70));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelSeparator;
	}
	/**
	 * Return the JPanelTheta property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelTheta() {
		if (ivjJPanelTheta == null) {
			try {
				ivjJPanelTheta = new javax.swing.JPanel();
				ivjJPanelTheta.setName("JPanelTheta");
				// 220x70 holds exactly the two 35-pixel theta rows, matching the height of the
				// energy column.
				ivjJPanelTheta.setPreferredSize(new java.awt.Dimension(220, 70));
				ivjJPanelTheta.setLayout(getJPanelThetaBoxLayout());
				ivjJPanelTheta.setMaximumSize(new java.awt.Dimension(220, 70));
				ivjJPanelTheta.setMinimumSize(new java.awt.Dimension(220, 70));
				// As with the energy column, the inner getter call returns the field already
				// assigned, so there is no recursion; theta(th) sits above theta(fis).
				getJPanelTheta().add(getJPanelThetaTh(), getJPanelThetaTh().getName());
				ivjJPanelTheta.add(getJPanelThetaFis());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelTheta;
	}
	/**
	 * Return the JPanelThetaBoxLayout property value.
	 * @return javax.swing.BoxLayout
	 */
	private javax.swing.BoxLayout getJPanelThetaBoxLayout() {
		javax.swing.BoxLayout ivjJPanelThetaBoxLayout = null;
		try {
			// Created for the theta panel that getJPanelTheta has already stored in its field
			// before calling setLayout.
			ivjJPanelThetaBoxLayout = new javax.swing.BoxLayout(getJPanelTheta(), javax.swing.BoxLayout.Y_AXIS);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJPanelThetaBoxLayout;
	}
	/**
	 * Return the JPanelThetaFis property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelThetaFis() {
		if (ivjJPanelThetaFis == null) {
			try {
				ivjJPanelThetaFis = new javax.swing.JPanel();
				ivjJPanelThetaFis.setName("JPanelThetaFis");
				ivjJPanelThetaFis.setPreferredSize(new java.awt.Dimension(220, 35));
				ivjJPanelThetaFis.setLayout(getJPanelThetaFisFlowLayout());
				ivjJPanelThetaFis.setMaximumSize(new java.awt.Dimension(220, 35));
				ivjJPanelThetaFis.setMinimumSize(new java.awt.Dimension(220, 35));
				// Every component is added by name, but FlowLayout ignores names, so the order
				// label, field, unit decides the layout.
				getJPanelThetaFis().add(getJLabelThetaFis(), getJLabelThetaFis().getName());
				getJPanelThetaFis().add(getJTextFieldThetaFis(), getJTextFieldThetaFis().getName());
				getJPanelThetaFis().add(getJLabelUnitThetaFis(), getJLabelUnitThetaFis().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelThetaFis;
	}
	/**
	 * Return the JPanelThetaFisFlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getJPanelThetaFisFlowLayout() {
		// Hides the field of the same name and returns a new left-aligned FlowLayout on each call.
		java.awt.FlowLayout ivjJPanelThetaFisFlowLayout = null;
		try {
			ivjJPanelThetaFisFlowLayout = new java.awt.FlowLayout();
			ivjJPanelThetaFisFlowLayout.setAlignment( java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJPanelThetaFisFlowLayout;
	}
	/**
	 * Return the JPanelThetaTh property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelThetaTh() {
		if (ivjJPanelThetaTh == null) {
			try {
				ivjJPanelThetaTh = new javax.swing.JPanel();
				ivjJPanelThetaTh.setName("JPanelThetaTh");
				ivjJPanelThetaTh.setPreferredSize(new java.awt.Dimension(220, 35));
				ivjJPanelThetaTh.setLayout(getJPanelThetaThFlowLayout());
				ivjJPanelThetaTh.setMaximumSize(new java.awt.Dimension(220, 35));
				ivjJPanelThetaTh.setMinimumSize(new java.awt.Dimension(220, 35));
				ivjJPanelThetaTh.add(getJLabelThetaTh());
				// Only the text field gets a name constraint here, which does not change its place
				// between the two labels.
				getJPanelThetaTh().add(getJTextFieldThetaTh(), getJTextFieldThetaTh().getName());
				ivjJPanelThetaTh.add(getJLabelUnitThetaTh());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelThetaTh;
	}
	/**
	 * Return the JPanelThetaThFlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getJPanelThetaThFlowLayout() {
		// Returns a new left-aligned FlowLayout each time; the field of the same name is hidden by
		// this local.
		java.awt.FlowLayout ivjJPanelThetaThFlowLayout = null;
		try {
			ivjJPanelThetaThFlowLayout = new java.awt.FlowLayout();
			ivjJPanelThetaThFlowLayout.setAlignment( java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJPanelThetaThFlowLayout;
	}
	/**
	 * Return the JTextFieldEMaxEpi property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldEMaxEpi() {
		if (ivjJTextFieldEMaxEpi == null) {
			try {
				ivjJTextFieldEMaxEpi = new javax.swing.JTextField();
				ivjJTextFieldEMaxEpi.setName("JTextFieldEMaxEpi");
				// The 100x25 size is fixed so that typed text never widens the row past its
				// 220-pixel width.
				ivjJTextFieldEMaxEpi.setPreferredSize(new java.awt.Dimension(100, 25));
				ivjJTextFieldEMaxEpi.setMaximumSize(new java.awt.Dimension(100, 25));
				ivjJTextFieldEMaxEpi.setMinimumSize(new java.awt.Dimension(100, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldEMaxEpi;
	}
	/**
	 * Return the JTextFieldEMaxTh property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldEMaxTh() {
		if (ivjJTextFieldEMaxTh == null) {
			try {
				ivjJTextFieldEMaxTh = new javax.swing.JTextField();
				ivjJTextFieldEMaxTh.setName("JTextFieldEMaxTh");
				ivjJTextFieldEMaxTh.setPreferredSize(new java.awt.Dimension(100, 25));
				ivjJTextFieldEMaxTh.setMaximumSize(new java.awt.Dimension(100, 25));
				ivjJTextFieldEMaxTh.setMinimumSize(new java.awt.Dimension(100, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldEMaxTh;
	}
	/**
	 * Return the JTextFieldThetaFis property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldThetaFis() {
		if (ivjJTextFieldThetaFis == null) {
			try {
				ivjJTextFieldThetaFis = new javax.swing.JTextField();
				ivjJTextFieldThetaFis.setName("JTextFieldThetaFis");
				ivjJTextFieldThetaFis.setPreferredSize(new java.awt.Dimension(100, 25));
				ivjJTextFieldThetaFis.setMaximumSize(new java.awt.Dimension(100, 25));
				ivjJTextFieldThetaFis.setMinimumSize(new java.awt.Dimension(100, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldThetaFis;
	}
	/**
	 * Return the JTextFieldThetaTh property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldThetaTh() {
		if (ivjJTextFieldThetaTh == null) {
			try {
				ivjJTextFieldThetaTh = new javax.swing.JTextField();
				ivjJTextFieldThetaTh.setName("JTextFieldThetaTh");
				ivjJTextFieldThetaTh.setPreferredSize(new java.awt.Dimension(100, 25));
				ivjJTextFieldThetaTh.setMinimumSize(new java.awt.Dimension(100, 25));
				ivjJTextFieldThetaTh.setMaximumSize(new java.awt.Dimension(100, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldThetaTh;
	}
	/**
	 * Return the SpectrumPWRPanelFlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getSpectrumPWRPanelFlowLayout() {
		// With hgap 0 the three columns sit side by side: 220 + 2 + 220 = 442 pixels, centred by
		// FlowLayout's default alignment in the 465-pixel panel. With vgap 5 the height is 5 + 70
		// + 5 = 80, matching the panel's fixed size.
		java.awt.FlowLayout ivjSpectrumPWRPanelFlowLayout = null;
		try {
			ivjSpectrumPWRPanelFlowLayout = new java.awt.FlowLayout();
			ivjSpectrumPWRPanelFlowLayout.setVgap(5);
			ivjSpectrumPWRPanelFlowLayout.setHgap(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjSpectrumPWRPanelFlowLayout;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Every getter and initialize route their failures here; control then returns to the
		// caller, which carries on with whatever the field holds.
		JanisErrorHandler.catchError( exception);		
	}
	/**
	 * Builds the panel and fills in the initial values.
	 */
	private void initialize() {
		try {
			setName("SpectrumPWRPanel");
			// Fixed 465x80 sizes keep the three columns on one line; the setSize call also gives
			// main a frame size before any layout has run.
			setPreferredSize(new java.awt.Dimension(465, 80));
			setLayout(getSpectrumPWRPanelFlowLayout());
			setSize(465, 80);
			setMinimumSize(new java.awt.Dimension(465, 80));
			setMaximumSize(new java.awt.Dimension(465, 80));
			// Adding in this order puts the energy column on the left, the separator in the middle
			// and the theta column on the right.
			add(getJPanelEnergy(), getJPanelEnergy().getName());
			add(getJPanelSeparator(), getJPanelSeparator().getName());
			add(getJPanelTheta(), getJPanelTheta().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try and after the components are in place, so the stored values replace
		// whatever text the fields held.
		initialValues();
	}
	/**
	 * Fills the text fields with the values stored in the settings.
	 */
	public void initialValues() {
		// Public, so a caller can run it again to discard edits and reload the stored values.
		// Double.toString writes, for example, 0.625 as "0.625" and 0.00001 as "1.0E-5".
		getJTextFieldEMaxTh().setText( Double.toString( 
			Settings.getDouble( "weighting.spectrum.pwr.e_max_th")));
		getJTextFieldEMaxEpi().setText( Double.toString( 
			Settings.getDouble( "weighting.spectrum.pwr.e_max_epi")));
		getJTextFieldThetaTh().setText( Double.toString( 
			Settings.getDouble( "weighting.spectrum.pwr.theta_th")));
		getJTextFieldThetaFis().setText( Double.toString( 
			Settings.getDouble( "weighting.spectrum.pwr.theta_fis")));
	}

	/**
	 * Shows the panel on its own in a frame, sized from the 465x80 that initialize set, and exits
	 * the JVM when the window is closed.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			SpectrumPWRPanel aSpectrumPWRPanel;
			aSpectrumPWRPanel = new SpectrumPWRPanel();
			frame.setContentPane(aSpectrumPWRPanel);
			frame.setSize(aSpectrumPWRPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			// The message goes to standard error, but the stack trace goes to standard output.
			System.err.println("Exception occurred in main() of JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * save the values to the settings
	 */
	public void saveValues() {
		// All four fields are parsed before any setDouble call. If any field fails, for example
		// "x" in E(max,epi), the exception skips every write and Settings.save, and no message is
		// shown.
		try {
			double eMaxTh = janus.math.JDouble.parseDouble( ivjJTextFieldEMaxTh.getText());
			double eMaxEpi = janus.math.JDouble.parseDouble( ivjJTextFieldEMaxEpi.getText());
			double thetaTh = janus.math.JDouble.parseDouble( ivjJTextFieldThetaTh.getText());
			double thetaFis = janus.math.JDouble.parseDouble( ivjJTextFieldThetaFis.getText());

			Settings.setDouble( "weighting.spectrum.pwr.e_max_th", eMaxTh);
			Settings.setDouble( "weighting.spectrum.pwr.e_max_epi", eMaxEpi);
			Settings.setDouble( "weighting.spectrum.pwr.theta_th", thetaTh);
			Settings.setDouble( "weighting.spectrum.pwr.theta_fis", thetaFis);
			// Runs only after all four values have been set, so the save always holds a complete
			// set of four.
			Settings.save(); 
		} catch (NumberFormatException e) {}			
	}
	/**
	 * to string
	 */
	public String toString() { return( "PWR spectrum");}
}
