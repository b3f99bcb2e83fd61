/*
 * Swing form with seven numeric inputs, four energies in a left column and three thetas in a right
 * column, that turns the typed text into a GeneralSpectrum and keeps the same seven values in the
 * application settings. The no-argument constructor runs initialize, which builds the component
 * tree through lazy getters and then fills every field from Settings through initialValues.
 * createSpectrum parses the fields in a fixed order and stops at the first one that is not a
 * number. It highlights that field and throws a BadSpectrumException carrying a problem code, and
 * it also maps some codes raised by the GeneralSpectrum constructor back to the matching field.
 * saveValues writes all seven values under the same keys initialValues reads, so the two form a
 * load and store pair.
 */
package janus.gui.weighting;

import janus.JanisErrorHandler;
import janus.format.endf.data.weighting.BadSpectrumException;
import janus.format.endf.data.weighting.ENDF_Spectrum;
import janus.format.endf.data.weighting.GeneralSpectrum;
import janus.help.HelpBroker;
import janus.math.DoubleRange;
import janus.math.JDouble;
import janus.settings.Settings;

import javax.swing.JPanel;

/**
 * Serves as a SpectrumProducer, building a new GeneralSpectrum on each createSpectrum call, and as
 * a HelpBroker with one fixed help id; the panel keeps no spectrum of its own, only the text in
 * its fields.
 */
public class SpectrumGeneralPanel extends JPanel implements SpectrumProducer, HelpBroker {
	/**
	 * Each component field starts null and is filled on the first call to its get method, which
	 * tests for null, so later calls return the same cached instance. createSpectrum and
	 * saveValues read the text-field fields directly rather than through the getters, so they rely
	 * on initialize having built the components first.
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
	private javax.swing.JLabel ivjJLabelEFus = null;
	private javax.swing.JLabel ivjJLabelEMaxFis = null;
	private javax.swing.JLabel ivjJLabelThetaFus = null;
	private javax.swing.JLabel ivjJLabelUnitEFus = null;
	private javax.swing.JLabel ivjJLabelUnitEMaxFis = null;
	private javax.swing.JLabel ivjJLabelUnitThetaFus = null;
	/**
	 * Each row panel holds a name label, a text field and a unit label in a left-aligned
	 * FlowLayout, and the Energy and Theta panels stack those rows top to bottom in a vertical
	 * BoxLayout.
	 */
	private javax.swing.JPanel ivjJPanelEFis = null;
	private java.awt.FlowLayout ivjJPanelEFisFlowLayout = null;
	private javax.swing.JPanel ivjJPanelEFus = null;
	private java.awt.FlowLayout ivjJPanelEFusFlowLayout = null;
	private javax.swing.JPanel ivjJPanelEMaxEpi = null;
	private java.awt.FlowLayout ivjJPanelEMaxEpiFlowLayout = null;
	private javax.swing.JPanel ivjJPanelEMaxTh = null;
	private java.awt.FlowLayout ivjJPanelEMaxThFlowLayout = null;
	/**
	 * Filler with no children that gives the theta column a fourth 35-pixel row, so that column is
	 * 4 × 35 = 140 pixels high like the energy column.
	 */
	private javax.swing.JPanel ivjJPanelEmpty = null;
	private javax.swing.JPanel ivjJPanelEnergy = null;
	private javax.swing.BoxLayout ivjJPanelEnergyBoxLayout = null;
	private javax.swing.JPanel ivjJPanelTheta = null;
	private javax.swing.BoxLayout ivjJPanelThetaBoxLayout = null;
	private javax.swing.JPanel ivjJPanelThetaFis = null;
	private java.awt.FlowLayout ivjJPanelThetaFisFlowLayout = null;
	private javax.swing.JPanel ivjJPanelThetaFus = null;
	private java.awt.FlowLayout ivjJPanelThetaFusFlowLayout = null;
	private javax.swing.JPanel ivjJPanelThetaTh = null;
	private java.awt.FlowLayout ivjJPanelThetaThFlowLayout = null;
	private javax.swing.JTextField ivjJTextFieldEFus = null;
	private javax.swing.JTextField ivjJTextFieldEMaxFis = null;
	private javax.swing.JTextField ivjJTextFieldThetaFus = null;
	/**
	 * Two-pixel-wide etched strip placed between the energy and theta columns in the outer
	 * FlowLayout.
	 */
	private javax.swing.JPanel ivjJPanelSeparator = null;
	private java.awt.FlowLayout ivjSpectrumGeneralPanelFlowLayout = null;
/**
 * Only this constructor builds the form; initialize creates every component and then loads the
 * stored values into the text fields.
 */
public SpectrumGeneralPanel() {
	super();
	initialize();
}
/**
 * Hands the layout to JPanel without calling initialize, so no child components are created and
 * every text-field field stays null.
 */
public SpectrumGeneralPanel( java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * Like the other JPanel-style constructors, this one skips initialize and leaves the panel empty.
 */
public SpectrumGeneralPanel( java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * Sets only double buffering; initialize is not called, so the form is not built.
 */
public SpectrumGeneralPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Creates a GeneralSpectrum object using the values in the text fields
 */
public ENDF_Spectrum createSpectrum(DoubleRange suggestedDefinitionRange) throws BadSpectrumException {
	// The seven fields are parsed in a fixed order, energies first and thetas last, and the first
	// field that fails ends the call, so later fields are never read. For example, with Emax,th
	// holding "0.5" and Emax,epi holding "abc", eMaxTh becomes 0.5, then the Emax,epi text is
	// selected and focused and the exception carries code 2.
	double eMaxTh;
	try {
		eMaxTh = JDouble.parseDouble(ivjJTextFieldEMaxTh.getText());
	} catch (NumberFormatException nfe) {
		// Selecting the whole text and moving focus to the field happens before the throw, so the
		// bad value is already highlighted and ready to be retyped when the caller shows the
		// message.
		ivjJTextFieldEMaxTh.selectAll();
		ivjJTextFieldEMaxTh.grabFocus();
		// Codes 1 to 4 mark the energy fields and 7 to 9 the theta fields; the catch block at the
		// end uses the same numbers when it reacts to codes coming from GeneralSpectrum.
		throw new BadSpectrumException("E(max,th) must be a number.", 1);
	}
	double eMaxEpi;
	try {
		eMaxEpi = JDouble.parseDouble(ivjJTextFieldEMaxEpi.getText());
	} catch (NumberFormatException nfe) {
		ivjJTextFieldEMaxEpi.selectAll();
		ivjJTextFieldEMaxEpi.grabFocus();
		throw new BadSpectrumException("E(max,epi) must be a number.", 2);
	}
	double eMaxFis;
	try {
		eMaxFis = JDouble.parseDouble(ivjJTextFieldEMaxFis.getText());
	} catch (NumberFormatException nfe) {
		ivjJTextFieldEMaxFis.selectAll();
		ivjJTextFieldEMaxFis.grabFocus();
		throw new BadSpectrumException("E(max,fis) must be a number.", 3);
	}
	double eFus;
	try {
		eFus = JDouble.parseDouble(ivjJTextFieldEFus.getText());
	} catch (NumberFormatException nfe) {
		ivjJTextFieldEFus.selectAll();
		ivjJTextFieldEFus.grabFocus();
		throw new BadSpectrumException("E(fus) must be a number.", 4);
	}
	double thetaTh;
	try {
		// Theta codes start at 7, so a caller can tell energy problems (1 to 4) from theta
		// problems (7 to 9) by the code alone.
		thetaTh = JDouble.parseDouble(ivjJTextFieldThetaTh.getText());
	} catch (NumberFormatException nfe) {
		ivjJTextFieldThetaTh.selectAll();
		ivjJTextFieldThetaTh.grabFocus();
		throw new BadSpectrumException("theta(th) must be a number.", 7);
	}
	double thetaFis;
	try {
		thetaFis = JDouble.parseDouble(ivjJTextFieldThetaFis.getText());
	} catch (NumberFormatException nfe) {
		ivjJTextFieldThetaFis.selectAll();
		ivjJTextFieldThetaFis.grabFocus();
		throw new BadSpectrumException("theta(fis) must be a number.", 8);
	}		
	double thetaFus;
	try {
		thetaFus = JDouble.parseDouble(ivjJTextFieldThetaFus.getText());
	} catch (NumberFormatException nfe) {
		ivjJTextFieldThetaFus.selectAll();
		ivjJTextFieldThetaFus.grabFocus();
		throw new BadSpectrumException("theta(fus) must be a number.", 9);
	}		
	// Reached only when all seven texts parsed. The caller's suggested definition range is passed
	// on unchanged with the seven values, energies then thetas; this method checks no ranges, so
	// any rejection arrives as a BadSpectrumException from the constructor.
	try {
		GeneralSpectrum result = new GeneralSpectrum(suggestedDefinitionRange, eMaxTh, eMaxEpi, eMaxFis, eFus, thetaTh,
				thetaFis, thetaFus);
		return result;
	} catch (BadSpectrumException bse) {
		// Turns the constructor's problem code back into the field to highlight: 1 is Emax,th, 2
		// is Emax,epi, 7 is theta,th and 8 is theta,fis. Any other code, for example 3, leaves the
		// focus where it was, and in every case the same exception is rethrown.
		switch (bse.getProblemType()) {
		case 1:
			ivjJTextFieldEMaxTh.selectAll();
			ivjJTextFieldEMaxTh.grabFocus();
			break;
		case 2:
			ivjJTextFieldEMaxEpi.selectAll();
			ivjJTextFieldEMaxEpi.grabFocus();
			break;
		case 8:
			ivjJTextFieldThetaFis.selectAll();
			ivjJTextFieldThetaFis.grabFocus();
			break;
		// Last case of the switch, so it needs no break before falling out to the rethrow.
		case 7:
			ivjJTextFieldThetaTh.selectAll();
			ivjJTextFieldThetaTh.grabFocus();
		}
		// Rethrown unchanged so the caller receives the constructor's own message and problem
		// code.
		throw bse;
	}
}
/**
 * Returns the help Id.
 * @return java.lang.String The id.
 */
public String getHelpId() {
	// Fixed id, the same for every instance and independent of what the fields hold.
	return "spectrum_general_panel";
}
/**
 * Return the JLabelEFus property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelEFus() {
	// Built once on the first call and cached. Preferred, minimum and maximum sizes are all 65 by
	// 25 pixels, the width shared by every name label, so the text fields start at the same x
	// position in every row.
	if (ivjJLabelEFus == null) {
		try {
			ivjJLabelEFus = new javax.swing.JLabel();
			ivjJLabelEFus.setName("JLabelEFus");
			ivjJLabelEFus.setPreferredSize(new java.awt.Dimension(65, 25));
			ivjJLabelEFus.setText("E fus : ");
			ivjJLabelEFus.setMaximumSize(new java.awt.Dimension(65, 25));
			ivjJLabelEFus.setMinimumSize(new java.awt.Dimension(65, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelEFus;
}
/**
 * Return the JLabelEMaxEpi property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelEMaxEpi() {
	// Same 65-pixel fixed size as the other name labels so this row lines up with Emax,th above
	// it.
	if (ivjJLabelEMaxEpi == null) {
		try {
			ivjJLabelEMaxEpi = new javax.swing.JLabel();
			ivjJLabelEMaxEpi.setName("JLabelEMaxEpi");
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
 * Return the JLabelEMaxFis property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelEMaxFis() {
	// Name label for the third energy row; its text field is read third by createSpectrum and
	// reported with code 3.
	if (ivjJLabelEMaxFis == null) {
		try {
			ivjJLabelEMaxFis = new javax.swing.JLabel();
			ivjJLabelEMaxFis.setName("JLabelEMaxFis");
			ivjJLabelEMaxFis.setPreferredSize(new java.awt.Dimension(65, 25));
			ivjJLabelEMaxFis.setText("Emax,fis : ");
			ivjJLabelEMaxFis.setMaximumSize(new java.awt.Dimension(65, 25));
			ivjJLabelEMaxFis.setMinimumSize(new java.awt.Dimension(65, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelEMaxFis;
}
/**
 * Return the JLabelEMaxTh property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelEMaxTh() {
	// Name label of the top energy row, the first field createSpectrum parses and the one reported
	// with code 1.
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
	// Name label for the middle theta row, whose field is reported with code 8.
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
 * Return the JLabelThetaFus property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelThetaFus() {
	// Name label of the last theta row; its field is parsed last, so it is only checked when the
	// six before it are numbers.
	if (ivjJLabelThetaFus == null) {
		try {
			ivjJLabelThetaFus = new javax.swing.JLabel();
			ivjJLabelThetaFus.setName("JLabelThetaFus");
			ivjJLabelThetaFus.setPreferredSize(new java.awt.Dimension(65, 25));
			ivjJLabelThetaFus.setText("Theta,fus : ");
			ivjJLabelThetaFus.setMaximumSize(new java.awt.Dimension(65, 25));
			ivjJLabelThetaFus.setMinimumSize(new java.awt.Dimension(65, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelThetaFus;
}
/**
 * Return the JLabelThetaTh property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelThetaTh() {
	// Name label of the top theta row, matching code 7 in createSpectrum.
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
 * Return the JLabelUnitEFus property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelUnitEFus() {
	// Unit label fixed at 31 by 25 pixels. A row holds 65 + 100 + 31 = 196 pixels of components,
	// and with the FlowLayout's default 5-pixel gap before each component and after the last one
	// it needs 196 + 4 × 5 = 216 pixels, which fits the 220-pixel row on one line.
	if (ivjJLabelUnitEFus == null) {
		try {
			ivjJLabelUnitEFus = new javax.swing.JLabel();
			ivjJLabelUnitEFus.setName("JLabelUnitEFus");
			ivjJLabelUnitEFus.setPreferredSize(new java.awt.Dimension(31, 25));
			ivjJLabelUnitEFus.setText(" in eV");
			ivjJLabelUnitEFus.setMaximumSize(new java.awt.Dimension(31, 25));
			ivjJLabelUnitEFus.setMinimumSize(new java.awt.Dimension(31, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelUnitEFus;
}
/**
 * Return the JLabelUnitEMaxEpi property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelUnitEMaxEpi() {
	// Same 31-pixel fixed size as every unit label, keeping each row at 216 of its 220 pixels.
	if (ivjJLabelUnitEMaxEpi == null) {
		try {
			ivjJLabelUnitEMaxEpi = new javax.swing.JLabel();
			ivjJLabelUnitEMaxEpi.setName("JLabelUnitEMaxEpi");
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
 * Return the JLabelUnitEMaxFis property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelUnitEMaxFis() {
	// Unit label for the third energy row, built like the other unit labels.
	if (ivjJLabelUnitEMaxFis == null) {
		try {
			ivjJLabelUnitEMaxFis = new javax.swing.JLabel();
			ivjJLabelUnitEMaxFis.setName("JLabelUnitEMaxFis");
			ivjJLabelUnitEMaxFis.setPreferredSize(new java.awt.Dimension(31, 25));
			ivjJLabelUnitEMaxFis.setText(" in eV");
			ivjJLabelUnitEMaxFis.setMaximumSize(new java.awt.Dimension(31, 25));
			ivjJLabelUnitEMaxFis.setMinimumSize(new java.awt.Dimension(31, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelUnitEMaxFis;
}
/**
 * Return the JLabelUnitEMaxTh property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelUnitEMaxTh() {
	// Unit label for the first energy row; all unit captions share the same text and size.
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
	// Theta unit labels reuse the energy unit caption and size, so both columns have identical row
	// widths.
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
 * Return the JLabelUnitThetaFus property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelUnitThetaFus() {
	// Unit label for the last theta row.
	if (ivjJLabelUnitThetaFus == null) {
		try {
			ivjJLabelUnitThetaFus = new javax.swing.JLabel();
			ivjJLabelUnitThetaFus.setName("JLabelUnitThetaFus");
			ivjJLabelUnitThetaFus.setPreferredSize(new java.awt.Dimension(31, 25));
			ivjJLabelUnitThetaFus.setText(" in eV");
			ivjJLabelUnitThetaFus.setMaximumSize(new java.awt.Dimension(31, 25));
			ivjJLabelUnitThetaFus.setMinimumSize(new java.awt.Dimension(31, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelUnitThetaFus;
}
/**
 * Return the JLabelUnitThetaTh property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelUnitThetaTh() {
	// Unit label for the first theta row.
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
 * Return the JPanelEFis property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelEFis() {
	// Row panel for the third energy value. All three of its sizes are 220 by 35 pixels so the
	// vertical BoxLayout of the energy column neither stretches nor shrinks it.
	if (ivjJPanelEFis == null) {
		try {
			ivjJPanelEFis = new javax.swing.JPanel();
			ivjJPanelEFis.setName("JPanelEFis");
			// 35 pixels high because the FlowLayout's default 5-pixel vertical gap above and below
			// a 25-pixel component gives 5 + 25 + 5 = 35.
			ivjJPanelEFis.setPreferredSize(new java.awt.Dimension(220, 35));
			ivjJPanelEFis.setLayout(getJPanelEFisFlowLayout());
			ivjJPanelEFis.setMaximumSize(new java.awt.Dimension(220, 35));
			ivjJPanelEFis.setMinimumSize(new java.awt.Dimension(220, 35));
			ivjJPanelEFis.add(getJLabelEMaxFis());
			// Calling getJPanelEFis() inside its own builder returns this same panel because the
			// field was assigned above, so no second panel is built; the component name is passed
			// as the add constraint.
			getJPanelEFis().add(getJTextFieldEMaxFis(), getJTextFieldEMaxFis().getName());
			ivjJPanelEFis.add(getJLabelUnitEMaxFis());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelEFis;
}
/**
 * Return the JPanelEFisFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelEFisFlowLayout() {
	// Builds a new FlowLayout on every call; LEFT alignment keeps label, field and unit flush to
	// the row's left edge instead of FlowLayout's default centering.
	java.awt.FlowLayout ivjJPanelEFisFlowLayout = null;
	try {
		ivjJPanelEFisFlowLayout = new java.awt.FlowLayout();
		ivjJPanelEFisFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelEFisFlowLayout;
}
/**
 * Return the JPanelEFus property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelEFus() {
	// Row panel for the last energy value, sized like the other rows to 220 by 35 pixels.
	if (ivjJPanelEFus == null) {
		try {
			ivjJPanelEFus = new javax.swing.JPanel();
			ivjJPanelEFus.setName("JPanelEFus");
			ivjJPanelEFus.setPreferredSize(new java.awt.Dimension(220, 35));
			ivjJPanelEFus.setLayout(getJPanelEFusFlowLayout());
			ivjJPanelEFus.setMaximumSize(new java.awt.Dimension(220, 35));
			ivjJPanelEFus.setMinimumSize(new java.awt.Dimension(220, 35));
			// The nested getJPanelEFus() calls return the panel already stored in the field, so
			// each add goes to this same instance.
			getJPanelEFus().add(getJLabelEFus(), getJLabelEFus().getName());
			getJPanelEFus().add(getJTextFieldEFus(), getJTextFieldEFus().getName());
			getJPanelEFus().add(getJLabelUnitEFus(), getJLabelUnitEFus().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelEFus;
}
/**
 * Return the JPanelEFusFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelEFusFlowLayout() {
	// Fresh left-aligned FlowLayout for the E fus row, configured exactly like the other row
	// layouts.
	java.awt.FlowLayout ivjJPanelEFusFlowLayout = null;
	try {
		ivjJPanelEFusFlowLayout = new java.awt.FlowLayout();
		ivjJPanelEFusFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelEFusFlowLayout;
}
/**
 * Return the JPanelEMaxEpi property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelEMaxEpi() {
	// Row panel for the second energy value; the order in which getJPanelEnergy adds the rows sets
	// their vertical order.
	if (ivjJPanelEMaxEpi == null) {
		try {
			ivjJPanelEMaxEpi = new javax.swing.JPanel();
			ivjJPanelEMaxEpi.setName("JPanelEMaxEpi");
			ivjJPanelEMaxEpi.setPreferredSize(new java.awt.Dimension(220, 35));
			ivjJPanelEMaxEpi.setLayout(getJPanelEMaxEpiFlowLayout());
			ivjJPanelEMaxEpi.setMaximumSize(new java.awt.Dimension(220, 35));
			ivjJPanelEMaxEpi.setMinimumSize(new java.awt.Dimension(220, 35));
			getJPanelEMaxEpi().add(getJLabelEMaxEpi(), getJLabelEMaxEpi().getName());
			getJPanelEMaxEpi().add(getJTextFieldEMaxEpi(), getJTextFieldEMaxEpi().getName());
			getJPanelEMaxEpi().add(getJLabelUnitEMaxEpi(), getJLabelUnitEMaxEpi().getName());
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
	// Left alignment here, as in every row, lets the 216 pixels of content sit at the left of the
	// 220-pixel row with 4 pixels spare on the right.
	java.awt.FlowLayout ivjJPanelEMaxEpiFlowLayout = null;
	try {
		ivjJPanelEMaxEpiFlowLayout = new java.awt.FlowLayout();
		ivjJPanelEMaxEpiFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelEMaxEpiFlowLayout;
}
/**
 * Return the JPanelEMaxTh property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelEMaxTh() {
	// Top row of the energy column, added first by getJPanelEnergy.
	if (ivjJPanelEMaxTh == null) {
		try {
			ivjJPanelEMaxTh = new javax.swing.JPanel();
			ivjJPanelEMaxTh.setName("JPanelEMaxTh");
			ivjJPanelEMaxTh.setPreferredSize(new java.awt.Dimension(220, 35));
			ivjJPanelEMaxTh.setLayout(getJPanelEMaxThFlowLayout());
			ivjJPanelEMaxTh.setMaximumSize(new java.awt.Dimension(220, 35));
			ivjJPanelEMaxTh.setMinimumSize(new java.awt.Dimension(220, 35));
			getJPanelEMaxTh().add(getJLabelEMaxTh(), getJLabelEMaxTh().getName());
			getJPanelEMaxTh().add(getJTextFieldEMaxTh(), getJTextFieldEMaxTh().getName());
			getJPanelEMaxTh().add(getJLabelUnitEMaxTh(), getJLabelUnitEMaxTh().getName());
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
	// Fresh left-aligned FlowLayout for the Emax,th row.
	java.awt.FlowLayout ivjJPanelEMaxThFlowLayout = null;
	try {
		ivjJPanelEMaxThFlowLayout = new java.awt.FlowLayout();
		ivjJPanelEMaxThFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelEMaxThFlowLayout;
}
/**
 * Return the JPanelEmpty property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelEmpty() {
	// Has no children, so its layout is set to null; its fixed 220 by 35 size is all it
	// contributes to the theta column.
	if (ivjJPanelEmpty == null) {
		try {
			ivjJPanelEmpty = new javax.swing.JPanel();
			ivjJPanelEmpty.setName("JPanelEmpty");
			ivjJPanelEmpty.setLayout(null);
			ivjJPanelEmpty.setMaximumSize(new java.awt.Dimension(220, 35));
			ivjJPanelEmpty.setPreferredSize(new java.awt.Dimension(220, 35));
			ivjJPanelEmpty.setAlignmentX(0.5f);
			ivjJPanelEmpty.setMinimumSize(new java.awt.Dimension(220, 35));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelEmpty;
}
/**
 * Return the JPanelEnergy property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelEnergy() {
	// Left column: the four energy rows stacked top to bottom, 4 × 35 = 140 pixels, the same
	// height as the separator.
	if (ivjJPanelEnergy == null) {
		try {
			ivjJPanelEnergy = new javax.swing.JPanel();
			ivjJPanelEnergy.setName("JPanelEnergy");
			// The BoxLayout getter calls getJPanelEnergy() to obtain its target container; that
			// returns this panel only because the field was assigned on the line above, so moving
			// the assignment later would make the two methods call each other without end.
			ivjJPanelEnergy.setLayout(getJPanelEnergyBoxLayout());
			getJPanelEnergy().add(getJPanelEMaxTh(), getJPanelEMaxTh().getName());
			ivjJPanelEnergy.add(getJPanelEMaxEpi());
			ivjJPanelEnergy.add(getJPanelEFis());
			ivjJPanelEnergy.add(getJPanelEFus());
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
	// A BoxLayout must be built with the very container it lays out; installing it on a different
	// container makes BoxLayout throw an AWTError at layout time.
	javax.swing.BoxLayout ivjJPanelEnergyBoxLayout = null;
	try {
		ivjJPanelEnergyBoxLayout = new javax.swing.BoxLayout(getJPanelEnergy(), javax.swing.BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelEnergyBoxLayout;
}
/**
 * Return the JPanelSeparator property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelSeparator() {
	// Vertical divider between the two columns; it has no children, so its layout is null and the
	// etched border draws the visible line.
	if (ivjJPanelSeparator == null) {
		try {
			ivjJPanelSeparator = new javax.swing.JPanel();
			ivjJPanelSeparator.setName("JPanelSeparator");
			ivjJPanelSeparator.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanelSeparator.setLayout(null);
			// 2 by 140 pixels matches the 140-pixel height of both columns.
			ivjJPanelSeparator.setMaximumSize(new java.awt.Dimension(2, 140));
			ivjJPanelSeparator.setPreferredSize(new java.awt.Dimension(2, 140));
			ivjJPanelSeparator.setMinimumSize(new java.awt.Dimension(2, 140));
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
	// Right column: the three theta rows followed by the empty filler, so it has four 35-pixel
	// rows like the energy column.
	if (ivjJPanelTheta == null) {
		try {
			ivjJPanelTheta = new javax.swing.JPanel();
			ivjJPanelTheta.setName("JPanelTheta");
			// As in getJPanelEnergy, the field is already set here, so the BoxLayout getter's call
			// back into getJPanelTheta() returns this panel.
			ivjJPanelTheta.setLayout(getJPanelThetaBoxLayout());
			getJPanelTheta().add(getJPanelThetaTh(), getJPanelThetaTh().getName());
			ivjJPanelTheta.add(getJPanelThetaFis());
			ivjJPanelTheta.add(getJPanelThetaFus());
			// The filler goes last so the theta rows line up with the first three energy rows.
			getJPanelTheta().add(getJPanelEmpty(), getJPanelEmpty().getName());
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
		// Y_AXIS stacks the theta rows vertically; the layout is tied to the theta panel and
		// cannot be reused for another container.
		ivjJPanelThetaBoxLayout = new javax.swing.BoxLayout(getJPanelTheta(), javax.swing.BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelThetaBoxLayout;
}
/**
 * Return the JPanelThetaFis property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelThetaFis() {
	// Middle theta row, built with the same 220 by 35 fixed size and three components as every
	// other row.
	if (ivjJPanelThetaFis == null) {
		try {
			ivjJPanelThetaFis = new javax.swing.JPanel();
			ivjJPanelThetaFis.setName("JPanelThetaFis");
			ivjJPanelThetaFis.setPreferredSize(new java.awt.Dimension(220, 35));
			ivjJPanelThetaFis.setLayout(getJPanelThetaFisFlowLayout());
			ivjJPanelThetaFis.setMaximumSize(new java.awt.Dimension(220, 35));
			ivjJPanelThetaFis.setMinimumSize(new java.awt.Dimension(220, 35));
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
	// Fresh left-aligned FlowLayout for the theta,fis row.
	java.awt.FlowLayout ivjJPanelThetaFisFlowLayout = null;
	try {
		ivjJPanelThetaFisFlowLayout = new java.awt.FlowLayout();
		ivjJPanelThetaFisFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelThetaFisFlowLayout;
}
/**
 * Return the JPanelThetaFus property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelThetaFus() {
	// Bottom theta row, directly above the empty filler.
	if (ivjJPanelThetaFus == null) {
		try {
			ivjJPanelThetaFus = new javax.swing.JPanel();
			ivjJPanelThetaFus.setName("JPanelThetaFus");
			ivjJPanelThetaFus.setPreferredSize(new java.awt.Dimension(220, 35));
			ivjJPanelThetaFus.setLayout(getJPanelThetaFusFlowLayout());
			ivjJPanelThetaFus.setMaximumSize(new java.awt.Dimension(220, 35));
			ivjJPanelThetaFus.setMinimumSize(new java.awt.Dimension(220, 35));
			getJPanelThetaFus().add(getJLabelThetaFus(), getJLabelThetaFus().getName());
			getJPanelThetaFus().add(getJTextFieldThetaFus(), getJTextFieldThetaFus().getName());
			getJPanelThetaFus().add(getJLabelUnitThetaFus(), getJLabelUnitThetaFus().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelThetaFus;
}
/**
 * Return the JPanelThetaFusFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelThetaFusFlowLayout() {
	// Fresh left-aligned FlowLayout for the theta,fus row.
	java.awt.FlowLayout ivjJPanelThetaFusFlowLayout = null;
	try {
		ivjJPanelThetaFusFlowLayout = new java.awt.FlowLayout();
		ivjJPanelThetaFusFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelThetaFusFlowLayout;
}
/**
 * Return the JPanelThetaTh property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelThetaTh() {
	// Top theta row, added first to the theta column.
	if (ivjJPanelThetaTh == null) {
		try {
			ivjJPanelThetaTh = new javax.swing.JPanel();
			ivjJPanelThetaTh.setName("JPanelThetaTh");
			ivjJPanelThetaTh.setPreferredSize(new java.awt.Dimension(220, 35));
			ivjJPanelThetaTh.setLayout(getJPanelThetaThFlowLayout());
			ivjJPanelThetaTh.setMaximumSize(new java.awt.Dimension(220, 35));
			ivjJPanelThetaTh.setMinimumSize(new java.awt.Dimension(220, 35));
			getJPanelThetaTh().add(getJLabelThetaTh(), getJLabelThetaTh().getName());
			getJPanelThetaTh().add(getJTextFieldThetaTh(), getJTextFieldThetaTh().getName());
			getJPanelThetaTh().add(getJLabelUnitThetaTh(), getJLabelUnitThetaTh().getName());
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
	// Fresh left-aligned FlowLayout for the theta,th row.
	java.awt.FlowLayout ivjJPanelThetaThFlowLayout = null;
	try {
		ivjJPanelThetaThFlowLayout = new java.awt.FlowLayout();
		ivjJPanelThetaThFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelThetaThFlowLayout;
}
/**
 * Return the JTextFieldEFus property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldEFus() {
	// Text field fixed at 100 by 25 pixels by equal preferred, minimum and maximum sizes; it
	// starts empty and receives its text from initialValues.
	if (ivjJTextFieldEFus == null) {
		try {
			ivjJTextFieldEFus = new javax.swing.JTextField();
			ivjJTextFieldEFus.setName("JTextFieldEFus");
			ivjJTextFieldEFus.setPreferredSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldEFus.setMinimumSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldEFus.setMaximumSize(new java.awt.Dimension(100, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldEFus;
}
/**
 * Return the JTextFieldEMaxEpi property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldEMaxEpi() {
	// Second energy input; createSpectrum reports it with code 2 and also highlights it when the
	// spectrum constructor returns code 2.
	if (ivjJTextFieldEMaxEpi == null) {
		try {
			ivjJTextFieldEMaxEpi = new javax.swing.JTextField();
			ivjJTextFieldEMaxEpi.setName("JTextFieldEMaxEpi");
			ivjJTextFieldEMaxEpi.setPreferredSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldEMaxEpi.setMinimumSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldEMaxEpi.setMaximumSize(new java.awt.Dimension(100, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldEMaxEpi;
}
/**
 * Return the JTextFieldEMaxFis property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldEMaxFis() {
	// Third energy input; createSpectrum highlights it when its text does not parse (code 3).
	if (ivjJTextFieldEMaxFis == null) {
		try {
			ivjJTextFieldEMaxFis = new javax.swing.JTextField();
			ivjJTextFieldEMaxFis.setName("JTextFieldEMaxFis");
			ivjJTextFieldEMaxFis.setPreferredSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldEMaxFis.setMinimumSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldEMaxFis.setMaximumSize(new java.awt.Dimension(100, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldEMaxFis;
}
/**
 * Return the JTextFieldEMaxTh property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldEMaxTh() {
	// First input parsed by createSpectrum and saveValues, so an error here stops both before any
	// other field is read.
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
	// Middle theta input, highlighted for code 8 from either the parse step or the spectrum
	// constructor.
	if (ivjJTextFieldThetaFis == null) {
		try {
			ivjJTextFieldThetaFis = new javax.swing.JTextField();
			ivjJTextFieldThetaFis.setName("JTextFieldThetaFis");
			ivjJTextFieldThetaFis.setPreferredSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldThetaFis.setMinimumSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldThetaFis.setMaximumSize(new java.awt.Dimension(100, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldThetaFis;
}
/**
 * Return the JTextFieldThetaFus property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldThetaFus() {
	// Last input parsed; it is only checked when the six fields before it parse.
	if (ivjJTextFieldThetaFus == null) {
		try {
			ivjJTextFieldThetaFus = new javax.swing.JTextField();
			ivjJTextFieldThetaFus.setName("JTextFieldThetaFus");
			ivjJTextFieldThetaFus.setPreferredSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldThetaFus.setMinimumSize(new java.awt.Dimension(100, 25));
			ivjJTextFieldThetaFus.setMaximumSize(new java.awt.Dimension(100, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldThetaFus;
}
/**
 * Return the JTextFieldThetaTh property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldThetaTh() {
	// Top theta input, highlighted for code 7 from either the parse step or the spectrum
	// constructor.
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
 * Return the SpectrumGeneralPanelFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getSpectrumGeneralPanelFlowLayout() {
	// Horizontal gap 0 places the energy column, separator and theta column side by side in 220 +
	// 2 + 220 = 442 pixels, and the default center alignment splits the remaining 18 pixels of the
	// 460-pixel width evenly on both sides.
	java.awt.FlowLayout ivjSpectrumGeneralPanelFlowLayout = null;
	try {
		ivjSpectrumGeneralPanelFlowLayout = new java.awt.FlowLayout();
		ivjSpectrumGeneralPanelFlowLayout.setHgap(0);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjSpectrumGeneralPanelFlowLayout;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Single point every builder uses to report a caught Throwable; the builders carry on after it
	// returns.
	JanisErrorHandler.catchError(exception);
}
/**
 * Builds the panel and loads the initial values.
 */
private void initialize() {
	// Width 460 is set four ways so the outer FlowLayout keeps it, and height 150 equals the
	// layout's default 5-pixel vertical gap above and below the 140-pixel columns: 5 + 140 + 5.
	try {
		setName("SpectrumGeneralPanel");
		setPreferredSize(new java.awt.Dimension(460, 150));
		setLayout(getSpectrumGeneralPanelFlowLayout());
		setSize(460, 150);
		setMinimumSize(new java.awt.Dimension(460, 150));
		setMaximumSize(new java.awt.Dimension(460, 150));
		// The order of these adds sets the left-to-right order in the FlowLayout: energies,
		// separator, thetas.
		add(getJPanelEnergy(), getJPanelEnergy().getName());
		add(getJPanelSeparator(), getJPanelSeparator().getName());
		add(getJPanelTheta(), getJPanelTheta().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Called outside the try, so the stored values are loaded even when building the layout
	// reported an exception; its getters create any text field that is still missing.
	initialValues();
}
/**
 * Loads the initial values for each field from the settings.
 */
public void initialValues() {
	// Double.toString writes each stored value back as text, so 20 shows as "20.0" and 1e-5 as
	// "1.0E-5"; that text is later read by JDouble.parseDouble in createSpectrum and saveValues.
	// Calling this method again replaces any unsaved edits with the stored settings.
	getJTextFieldEMaxTh().setText(Double.toString(Settings.getDouble("weighting.spectrum.gnl.e_max_th")));
	getJTextFieldEMaxEpi().setText(Double.toString(Settings.getDouble("weighting.spectrum.gnl.e_max_epi")));
	getJTextFieldEMaxFis().setText(Double.toString(Settings.getDouble("weighting.spectrum.gnl.e_max_fis")));
	getJTextFieldEFus().setText(Double.toString(Settings.getDouble("weighting.spectrum.gnl.e_fus")));
	getJTextFieldThetaTh().setText(Double.toString(Settings.getDouble("weighting.spectrum.gnl.theta_th")));
	getJTextFieldThetaFis().setText(Double.toString(Settings.getDouble("weighting.spectrum.gnl.theta_fis")));
	getJTextFieldThetaFus().setText(Double.toString(Settings.getDouble("weighting.spectrum.gnl.theta_fus")));
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Stand-alone preview that shows the panel in a frame sized to the 460 by 150 pixels set in
	// initialize.
	try {
		/* Create the frame */
		javax.swing.JFrame frame = new javax.swing.JFrame();
		SpectrumGeneralPanel aSpectrumGeneralPanel;
		aSpectrumGeneralPanel = new SpectrumGeneralPanel();
		frame.setContentPane(aSpectrumGeneralPanel);
		frame.setSize(aSpectrumGeneralPanel.getSize());
		// Closing the window ends the whole JVM with status 0.
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		/* Show the frame */
		frame.setVisible(true);
	} catch (Throwable exception) {
		// The message goes to standard error while the stack trace goes to standard output.
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Saves the inputted values to the settings.
 */
public void saveValues() {
	 // All seven fields are parsed before any setting is written, so one unreadable field leaves
	 // every stored value untouched and Settings.save is not called. For example, if only
	 // theta,fus holds "x", the six earlier parses succeed but the exception at the last one skips
	 // every setDouble. No range check runs here and no field is highlighted, unlike
	 // createSpectrum.
	 try {
		double eMaxTh = JDouble.parseDouble(ivjJTextFieldEMaxTh.getText());
		double eMaxEpi = JDouble.parseDouble(ivjJTextFieldEMaxEpi.getText());
		double eMaxFis = JDouble.parseDouble(ivjJTextFieldEMaxFis.getText());
		double eFus = JDouble.parseDouble(ivjJTextFieldEFus.getText());
		double thetaTh = JDouble.parseDouble(ivjJTextFieldThetaTh.getText());
		double thetaFis = JDouble.parseDouble(ivjJTextFieldThetaFis.getText());
		double thetaFus = JDouble.parseDouble(ivjJTextFieldThetaFus.getText());
		// Keys match the ones initialValues reads, so a panel built later loads exactly these
		// values.
		Settings.setDouble("weighting.spectrum.gnl.e_max_th",eMaxTh);
		Settings.setDouble("weighting.spectrum.gnl.e_max_epi",eMaxEpi);
		Settings.setDouble("weighting.spectrum.gnl.e_max_fis",eMaxFis);
		Settings.setDouble("weighting.spectrum.gnl.e_fus",eFus);
		Settings.setDouble("weighting.spectrum.gnl.theta_th",thetaTh);
		Settings.setDouble("weighting.spectrum.gnl.theta_fis",thetaFis);
		Settings.setDouble("weighting.spectrum.gnl.theta_fus",thetaFus);
		// Writes the settings out once, after all seven values have been set.
		Settings.save();
	} catch (NumberFormatException e) {
		//do nothing
	}
}
/**
 * Get a name for the Spectrum Pane.
 * @return java.lang.String A descriptive name.
 */
public String toString() {
	// Fixed caption, the same for every instance; any component that renders this object through
	// toString shows this text.
	return "General spectrum";
}
}
