/*
 * Builds a Swing search form in three titled sections stacked top to bottom: Material (editable Z
 * and A boxes, an excitation level box and a material number text field), Library (name, version
 * and release boxes) and Reaction (editable MF and MT boxes). The constructor calls initialize,
 * which asks each section getter for its panel; each getter creates its child components through
 * further getters the first time it runs and caches them in fields, so one instance of each widget
 * is shared by every later call. Any Throwable raised while building is passed to handleException
 * rather than thrown to the caller. The static main method shows the form alone in a frame.
 */
package janus.gui.search.eva;

import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchParametersException;
import janus.db.AbsoluteRefsSet;

public class EvaSearchParametersEditor extends javax.swing.JPanel implements janus.gui.search.SearchParametersPanel {

	/**
	 * Each component field stays null until its getter first runs; from then on the getter returns
	 * the cached object instead of making a new one, so the panels and the widgets they hold are
	 * the same instances.
	 */
	private javax.swing.JComboBox ivjJComboBoxLibraryName = null;
	private javax.swing.JComboBox ivjJComboBoxLibraryRel = null;
	private javax.swing.JComboBox ivjJComboBoxLibraryVer = null;
	private javax.swing.JComboBox ivjJComboBoxMaterialA = null;
	private javax.swing.JComboBox ivjJComboBoxMaterialState = null;
	private javax.swing.JComboBox ivjJComboBoxMaterialZ = null;
	private javax.swing.JComboBox ivjJComboBoxMfNo = null;
	private javax.swing.JComboBox ivjJComboBoxMtNo = null;
	private javax.swing.JLabel ivjJLabelLibraryName = null;
	private javax.swing.JLabel ivjJLabelLibraryRel = null;
	private javax.swing.JLabel ivjJLabelLibraryVer = null;
	private javax.swing.JLabel ivjJLabelMaterialA = null;
	private javax.swing.JLabel ivjJLabelMaterialNo = null;
	private javax.swing.JLabel ivjJLabelMaterialState = null;
	private javax.swing.JLabel ivjJLabelMaterialZ = null;
	private javax.swing.JLabel ivjJLabelMfNo = null;
	private javax.swing.JLabel ivjJLabelMtNo = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private javax.swing.JPanel ivjJPanelLibrary = null;
	private javax.swing.JPanel ivjJPanelMaterialNo = null;
	private java.awt.FlowLayout ivjJPanelMaterialNoFlowLayout = null;
	private javax.swing.JTextField ivjJTextFieldMaterialNo = null;

/**
 * The constructor builds the whole component tree at once: initialize reaches every section
 * getter, and those reach every label, box and text field getter, so all widgets exist by the time
 * construction returns, unless an exception was passed to handleException along the way.
 */
public EvaSearchParametersEditor() {
	super();
	initialize();
}
/**
 * Builds the search parameters from the editor fields; not implemented, always returns null.
 * @return janus.database.search.SearchParameters
 * @exception janus.database.search.SearchParametersException
 */
public SearchParameters buildParameters() throws SearchParametersException {
	return null;
}
private void fillComboMaterialZ() {
}
/**
 * Return the JComboBoxLibraryName property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxLibraryName() {
	// The first call creates the box and gives it a component name, an identifier for code to find
	// it by rather than visible text. If anything in the try block throws, the error goes to
	// handleException and the method returns whatever the field holds, which is null if
	// construction itself failed.
	if (ivjJComboBoxLibraryName == null) {
		try {
			// A new JComboBox starts with no items and is not editable, so the user can pick only
			// from items added to it later.
			ivjJComboBoxLibraryName = new javax.swing.JComboBox();
			ivjJComboBoxLibraryName.setName("JComboBoxLibraryName");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxLibraryName;
}
/**
 * Return the JComboBoxLibraryRel property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxLibraryRel() {
	if (ivjJComboBoxLibraryRel == null) {
		try {
			ivjJComboBoxLibraryRel = new javax.swing.JComboBox();
			ivjJComboBoxLibraryRel.setName("JComboBoxLibraryRel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxLibraryRel;
}
/**
 * Return the JComboBoxLibraryVer property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxLibraryVer() {
	if (ivjJComboBoxLibraryVer == null) {
		try {
			ivjJComboBoxLibraryVer = new javax.swing.JComboBox();
			ivjJComboBoxLibraryVer.setName("JComboBoxLibraryVer");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxLibraryVer;
}
/**
 * Return the JComboBoxMaterialA property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxMaterialA() {
	if (ivjJComboBoxMaterialA == null) {
		try {
			ivjJComboBoxMaterialA = new javax.swing.JComboBox();
			ivjJComboBoxMaterialA.setName("JComboBoxMaterialA");
			// Editable, so the user can type an A value that is not in the list, unlike the
			// library and excitation level boxes.
			ivjJComboBoxMaterialA.setEditable(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxMaterialA;
}
/**
 * Return the JComboBoxMaterialState property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxMaterialState() {
	if (ivjJComboBoxMaterialState == null) {
		try {
			ivjJComboBoxMaterialState = new javax.swing.JComboBox();
			ivjJComboBoxMaterialState.setName("JComboBoxMaterialState");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxMaterialState;
}
/**
 * Return the JComboBoxMaterialZ property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxMaterialZ() {
	if (ivjJComboBoxMaterialZ == null) {
		try {
			ivjJComboBoxMaterialZ = new javax.swing.JComboBox();
			ivjJComboBoxMaterialZ.setName("JComboBoxMaterialZ");
			// Editable as well, so Z can be typed freely rather than picked.
			ivjJComboBoxMaterialZ.setEditable(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxMaterialZ;
}
/**
 * Return the JComboBoxMfNo property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxMfNo() {
	if (ivjJComboBoxMfNo == null) {
		try {
			ivjJComboBoxMfNo = new javax.swing.JComboBox();
			ivjJComboBoxMfNo.setName("JComboBoxMfNo");
			// Editable, so an MF number can be typed directly.
			ivjJComboBoxMfNo.setEditable(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxMfNo;
}
/**
 * Return the JComboBoxMtNo property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxMtNo() {
	if (ivjJComboBoxMtNo == null) {
		try {
			ivjJComboBoxMtNo = new javax.swing.JComboBox();
			ivjJComboBoxMtNo.setName("JComboBoxMtNo");
			// Editable, so an MT number can be typed directly.
			ivjJComboBoxMtNo.setEditable(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxMtNo;
}
/**
 * Return the JLabelLibraryName property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelLibraryName() {
	if (ivjJLabelLibraryName == null) {
		try {
			ivjJLabelLibraryName = new javax.swing.JLabel();
			ivjJLabelLibraryName.setName("JLabelLibraryName");
			// Each label's text ends in " : " so it reads as a caption for the box placed in the
			// grid cell to its right.
			ivjJLabelLibraryName.setText("Name : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelLibraryName;
}
/**
 * Return the JLabelLibraryRel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelLibraryRel() {
	if (ivjJLabelLibraryRel == null) {
		try {
			ivjJLabelLibraryRel = new javax.swing.JLabel();
			ivjJLabelLibraryRel.setName("JLabelLibraryRel");
			ivjJLabelLibraryRel.setText("Release : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelLibraryRel;
}
/**
 * Return the JLabelLibraryVer property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelLibraryVer() {
	if (ivjJLabelLibraryVer == null) {
		try {
			ivjJLabelLibraryVer = new javax.swing.JLabel();
			ivjJLabelLibraryVer.setName("JLabelLibraryVer");
			ivjJLabelLibraryVer.setText("Version : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelLibraryVer;
}
/**
 * Return the JLabelMaterialA property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMaterialA() {
	if (ivjJLabelMaterialA == null) {
		try {
			ivjJLabelMaterialA = new javax.swing.JLabel();
			ivjJLabelMaterialA.setName("JLabelMaterialA");
			ivjJLabelMaterialA.setText("A : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMaterialA;
}
/**
 * Return the JLabelMaterialNo property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMaterialNo() {
	if (ivjJLabelMaterialNo == null) {
		try {
			ivjJLabelMaterialNo = new javax.swing.JLabel();
			ivjJLabelMaterialNo.setName("JLabelMaterialNo");
			ivjJLabelMaterialNo.setText("Material no : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMaterialNo;
}
/**
 * Return the JLabelMaterialState property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMaterialState() {
	if (ivjJLabelMaterialState == null) {
		try {
			ivjJLabelMaterialState = new javax.swing.JLabel();
			ivjJLabelMaterialState.setName("JLabelMaterialState");
			// This caption sits beside the MaterialState box, so on screen that box appears as the
			// excitation level.
			ivjJLabelMaterialState.setText("Excitation level : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMaterialState;
}
/**
 * Return the JLabelMaterialZ property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMaterialZ() {
	if (ivjJLabelMaterialZ == null) {
		try {
			ivjJLabelMaterialZ = new javax.swing.JLabel();
			ivjJLabelMaterialZ.setName("JLabelMaterialZ");
			ivjJLabelMaterialZ.setText("Z : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMaterialZ;
}
/**
 * Return the JLabelMfNo property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMfNo() {
	if (ivjJLabelMfNo == null) {
		try {
			ivjJLabelMfNo = new javax.swing.JLabel();
			ivjJLabelMfNo.setName("JLabelMfNo");
			ivjJLabelMfNo.setText("MF : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMfNo;
}
/**
 * Return the JLabelMtNo property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMtNo() {
	if (ivjJLabelMtNo == null) {
		try {
			ivjJLabelMtNo = new javax.swing.JLabel();
			ivjJLabelMtNo.setName("JLabelMtNo");
			ivjJLabelMtNo.setText("MT : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMtNo;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	// Lays out the Material section as a GridBag with six cells in row 0 (label and box for Z, A
	// and excitation level) and the material number panel across all six cells in row 1.
	if (ivjJPanel1 == null) {
		try {
			// The field is assigned before any child is added, so the getJPanel1() calls below
			// find it non-null and return this same panel instead of creating another one.
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setBorder(new javax.swing.border.TitledBorder("Material"));
			ivjJPanel1.setLayout(new java.awt.GridBagLayout());

			// Labels keep their default weightx of 0 and no fill, so they stay at their preferred
			// width and all leftover width goes to the boxes.
			java.awt.GridBagConstraints constraintsJLabelMaterialZ = new java.awt.GridBagConstraints();
			constraintsJLabelMaterialZ.gridx = 0; constraintsJLabelMaterialZ.gridy = 0;
			constraintsJLabelMaterialZ.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getJLabelMaterialZ(), constraintsJLabelMaterialZ);

			java.awt.GridBagConstraints constraintsJComboBoxMaterialZ = new java.awt.GridBagConstraints();
			constraintsJComboBoxMaterialZ.gridx = 1; constraintsJComboBoxMaterialZ.gridy = 0;
			constraintsJComboBoxMaterialZ.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Three boxes in this row each have weightx 1.0, so extra width is shared equally: for
			// example, 90 spare pixels give each box 30 more.
			constraintsJComboBoxMaterialZ.weightx = 1.0;
			constraintsJComboBoxMaterialZ.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getJComboBoxMaterialZ(), constraintsJComboBoxMaterialZ);

			java.awt.GridBagConstraints constraintsJLabelMaterialA = new java.awt.GridBagConstraints();
			constraintsJLabelMaterialA.gridx = 2; constraintsJLabelMaterialA.gridy = 0;
			constraintsJLabelMaterialA.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getJLabelMaterialA(), constraintsJLabelMaterialA);

			java.awt.GridBagConstraints constraintsJComboBoxMaterialA = new java.awt.GridBagConstraints();
			constraintsJComboBoxMaterialA.gridx = 3; constraintsJComboBoxMaterialA.gridy = 0;
			constraintsJComboBoxMaterialA.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJComboBoxMaterialA.weightx = 1.0;
			constraintsJComboBoxMaterialA.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getJComboBoxMaterialA(), constraintsJComboBoxMaterialA);

			java.awt.GridBagConstraints constraintsJLabelMaterialState = new java.awt.GridBagConstraints();
			constraintsJLabelMaterialState.gridx = 4; constraintsJLabelMaterialState.gridy = 0;
			constraintsJLabelMaterialState.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getJLabelMaterialState(), constraintsJLabelMaterialState);

			java.awt.GridBagConstraints constraintsJComboBoxMaterialState = new java.awt.GridBagConstraints();
			constraintsJComboBoxMaterialState.gridx = 5; constraintsJComboBoxMaterialState.gridy = 0;
			constraintsJComboBoxMaterialState.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJComboBoxMaterialState.weightx = 1.0;
			constraintsJComboBoxMaterialState.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getJComboBoxMaterialState(), constraintsJComboBoxMaterialState);

			// Row 1 holds the material number panel, spanning gridwidth 6 so it lines up under all
			// three label and box pairs of row 0.
			java.awt.GridBagConstraints constraintsJPanelMaterialNo = new java.awt.GridBagConstraints();
			constraintsJPanelMaterialNo.gridx = 0; constraintsJPanelMaterialNo.gridy = 1;
			constraintsJPanelMaterialNo.gridwidth = 6;
			constraintsJPanelMaterialNo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// With weighty 1.0 and anchor NORTH, any extra height the section gets falls below
			// this row, and the row stays against the top of its cell.
			constraintsJPanelMaterialNo.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsJPanelMaterialNo.weightx = 1.0;
			constraintsJPanelMaterialNo.weighty = 1.0;
			constraintsJPanelMaterialNo.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getJPanelMaterialNo(), constraintsJPanelMaterialNo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel2() {
	// Builds the Reaction section, with MF and MT label and box pairs in one row; the two boxes
	// each have weightx 1.0, so they split spare width half and half.
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			// The titled border draws the caption "Reaction" around the section, marking it apart
			// from the Material and Library sections above.
			ivjJPanel2.setBorder(new javax.swing.border.TitledBorder("Reaction"));
			ivjJPanel2.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJLabelMfNo = new java.awt.GridBagConstraints();
			constraintsJLabelMfNo.gridx = 0; constraintsJLabelMfNo.gridy = 0;
			constraintsJLabelMfNo.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel2().add(getJLabelMfNo(), constraintsJLabelMfNo);

			java.awt.GridBagConstraints constraintsJComboBoxMfNo = new java.awt.GridBagConstraints();
			constraintsJComboBoxMfNo.gridx = 1; constraintsJComboBoxMfNo.gridy = 0;
			constraintsJComboBoxMfNo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJComboBoxMfNo.weightx = 1.0;
			constraintsJComboBoxMfNo.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel2().add(getJComboBoxMfNo(), constraintsJComboBoxMfNo);

			java.awt.GridBagConstraints constraintsJLabelMtNo = new java.awt.GridBagConstraints();
			constraintsJLabelMtNo.gridx = 2; constraintsJLabelMtNo.gridy = 0;
			constraintsJLabelMtNo.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel2().add(getJLabelMtNo(), constraintsJLabelMtNo);

			java.awt.GridBagConstraints constraintsJComboBoxMtNo = new java.awt.GridBagConstraints();
			constraintsJComboBoxMtNo.gridx = 3; constraintsJComboBoxMtNo.gridy = 0;
			constraintsJComboBoxMtNo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJComboBoxMtNo.weightx = 1.0;
			constraintsJComboBoxMtNo.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel2().add(getJComboBoxMtNo(), constraintsJComboBoxMtNo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * Return the JPanelLibrary property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelLibrary() {
	// Builds the Library section as one GridBag row of three label and box pairs, created in the
	// same lazy way as the other sections.
	if (ivjJPanelLibrary == null) {
		try {
			// Assigned before the children are added, so the getJPanelLibrary() calls below return
			// this panel rather than recursing into a new one.
			ivjJPanelLibrary = new javax.swing.JPanel();
			ivjJPanelLibrary.setName("JPanelLibrary");
			ivjJPanelLibrary.setBorder(new javax.swing.border.TitledBorder("Library"));
			ivjJPanelLibrary.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJLabelLibraryName = new java.awt.GridBagConstraints();
			constraintsJLabelLibraryName.gridx = 0; constraintsJLabelLibraryName.gridy = 0;
			constraintsJLabelLibraryName.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelLibrary().add(getJLabelLibraryName(), constraintsJLabelLibraryName);

			java.awt.GridBagConstraints constraintsJComboBoxLibraryName = new java.awt.GridBagConstraints();
			constraintsJComboBoxLibraryName.gridx = 1; constraintsJComboBoxLibraryName.gridy = 0;
			constraintsJComboBoxLibraryName.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJComboBoxLibraryName.weightx = 1.0;
			constraintsJComboBoxLibraryName.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelLibrary().add(getJComboBoxLibraryName(), constraintsJComboBoxLibraryName);

			// The version pair goes in columns 2 and 3 and the release pair in columns 4 and 5, so
			// on screen the order is name, version, release.
			java.awt.GridBagConstraints constraintsJLabelLibraryVer = new java.awt.GridBagConstraints();
			constraintsJLabelLibraryVer.gridx = 2; constraintsJLabelLibraryVer.gridy = 0;
			constraintsJLabelLibraryVer.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelLibrary().add(getJLabelLibraryVer(), constraintsJLabelLibraryVer);

			java.awt.GridBagConstraints constraintsJComboBoxLibraryVer = new java.awt.GridBagConstraints();
			constraintsJComboBoxLibraryVer.gridx = 3; constraintsJComboBoxLibraryVer.gridy = 0;
			constraintsJComboBoxLibraryVer.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJComboBoxLibraryVer.weightx = 1.0;
			constraintsJComboBoxLibraryVer.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelLibrary().add(getJComboBoxLibraryVer(), constraintsJComboBoxLibraryVer);

			java.awt.GridBagConstraints constraintsJLabelLibraryRel = new java.awt.GridBagConstraints();
			constraintsJLabelLibraryRel.gridx = 4; constraintsJLabelLibraryRel.gridy = 0;
			constraintsJLabelLibraryRel.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelLibrary().add(getJLabelLibraryRel(), constraintsJLabelLibraryRel);

			java.awt.GridBagConstraints constraintsJComboBoxLibraryRel = new java.awt.GridBagConstraints();
			constraintsJComboBoxLibraryRel.gridx = 5; constraintsJComboBoxLibraryRel.gridy = 0;
			constraintsJComboBoxLibraryRel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJComboBoxLibraryRel.weightx = 1.0;
			constraintsJComboBoxLibraryRel.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelLibrary().add(getJComboBoxLibraryRel(), constraintsJComboBoxLibraryRel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelLibrary;
}
/**
 * Return the JPanelMaterialNo property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelMaterialNo() {
	// Holds the material number caption and its text field side by side in a left-aligned flow,
	// and is placed by getJPanel1 across the whole second row.
	if (ivjJPanelMaterialNo == null) {
		try {
			ivjJPanelMaterialNo = new javax.swing.JPanel();
			ivjJPanelMaterialNo.setName("JPanelMaterialNo");
			ivjJPanelMaterialNo.setLayout(getJPanelMaterialNoFlowLayout());
			// The label's name is passed as the constraint; FlowLayout does not use constraint
			// objects, so placement depends only on the order of adding, and the label comes
			// first.
			getJPanelMaterialNo().add(getJLabelMaterialNo(), getJLabelMaterialNo().getName());
			// Added second, so the text field sits to the right of its caption.
			ivjJPanelMaterialNo.add(getJTextFieldMaterialNo());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelMaterialNo;
}
/**
 * Return the JPanelMaterialNoFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelMaterialNoFlowLayout() {
	// A local variable holds the layout, so each call builds and returns a new FlowLayout; it is
	// called once, while the material number panel is being built.
	java.awt.FlowLayout ivjJPanelMaterialNoFlowLayout = null;
	try {
		/* Create part */
		ivjJPanelMaterialNoFlowLayout = new java.awt.FlowLayout();
		// LEFT alignment keeps the caption and field against the left edge when the row is wider
		// than they need.
		ivjJPanelMaterialNoFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	;
	return ivjJPanelMaterialNoFlowLayout;
}
/**
 * Return the JTextFieldMaterialNo property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTextFieldMaterialNo() {
	if (ivjJTextFieldMaterialNo == null) {
		try {
			ivjJTextFieldMaterialNo = new javax.swing.JTextField();
			ivjJTextFieldMaterialNo.setName("JTextFieldMaterialNo");
			// Ten columns sets the field's preferred width to about ten characters; FlowLayout
			// keeps it at that width and does not stretch it.
			ivjJTextFieldMaterialNo.setColumns(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldMaterialNo;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Every getter and initialize send caught Throwables here, and the handler passes them to
	// janus.JanisErrorHandler.catchError, so building the form never throws to its caller.
	janus.JanisErrorHandler.catchError(exception);
	
}
/**
 * Initialize the class.
 */
private void initialize() {
	// Stacks Material, Library and Reaction in rows 0, 1 and 2 of a one-column GridBag; the gridy
	// values set the order, not the order of the add calls.
	try {
		setName("EvaSearchParametersPanel");
		setLayout(new java.awt.GridBagLayout());
		// Sets the starting size of 657 by 215 pixels, which main copies to the frame; when the
		// panel sits inside another container, that container's layout decides its real size.
		setSize(657, 215);

		java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
		constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 0;
		constraintsJPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJPanel1.anchor = java.awt.GridBagConstraints.NORTH;
		constraintsJPanel1.weightx = 1.0;
		// All three sections have weighty 1.0, so spare height is split equally among the rows,
		// and anchor NORTH with horizontal fill keeps each section at the top of its row and
		// stretches it only in width.
		constraintsJPanel1.weighty = 1.0;
		constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJPanel1(), constraintsJPanel1);

		java.awt.GridBagConstraints constraintsJPanelLibrary = new java.awt.GridBagConstraints();
		constraintsJPanelLibrary.gridx = 0; constraintsJPanelLibrary.gridy = 1;
		constraintsJPanelLibrary.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJPanelLibrary.anchor = java.awt.GridBagConstraints.NORTH;
		constraintsJPanelLibrary.weightx = 1.0;
		constraintsJPanelLibrary.weighty = 1.0;
		constraintsJPanelLibrary.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJPanelLibrary(), constraintsJPanelLibrary);

		java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
		constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 2;
		constraintsJPanel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJPanel2.anchor = java.awt.GridBagConstraints.NORTH;
		constraintsJPanel2.weightx = 1.0;
		constraintsJPanel2.weighty = 1.0;
		constraintsJPanel2.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJPanel2(), constraintsJPanel2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @param parameters janus.database.search.SearchParameters
 */
public void initParametersWith(SearchParameters parameters) {
}
/**
 * @param selectedRefs janus.db.AbsoluteRefsSet
 * @return boolean
 */
public boolean initParametersWith(AbsoluteRefsSet selectedRefs) {
	return false;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Shows the form alone in a frame: the frame takes the panel's 657 by 215 size, then grows by
	// its border insets so the content area keeps that size.
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		EvaSearchParametersEditor aEvaSearchParametersPanel;
		aEvaSearchParametersPanel = new EvaSearchParametersEditor();
		frame.setContentPane(aEvaSearchParametersPanel);
		frame.setSize(aEvaSearchParametersPanel.getSize());
		// Closing the window ends the JVM through System.exit(0), since this frame is the only
		// window main opens.
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// The frame is shown before its insets are read, because the border sizes are known only
		// once the frame is displayable.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		// Adds the border widths to the content size: for example, insets of 4 left, 4 right, 30
		// top and 4 bottom turn 657 by 215 into 665 by 249.
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		// Any Throwable in building or showing the frame is reported here, with the stack trace
		// written to standard output.
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void reset() {

}
/**
 * @param lookupValues janus.database.search.SearchLookupValues
 */
public void setLookupValues(SearchLookupValues lookupValues) {
}
}
