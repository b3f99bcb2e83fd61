/*
 * Swing panel for editing ENDF search criteria: datatype, library (dataset), material, MF and MT.
 * It turns them into an ENDFSearchParameters object. Each component is built lazily by its private
 * getter, and only the no-argument constructor places the components in a five-row GridBagLayout
 * through initialize. setLookupValues fills the combos and criteria editors with their choices.
 * One initParametersWith overload copies saved parameters back into the widgets, and the other
 * pre-fills from a set of selected references. buildParameters reads the widgets back. Invalid
 * input is reported in a warning dialog and produces a null result instead of an exception.
 */
package janus.gui.search.endf;

import janus.JanisErrorHandler;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialDatablockId;
import janus.database.endf.ENDFSearchLookupValues;
import janus.database.endf.ENDFSearchParameters;
import janus.database.endf.ReactionId;
import janus.database.exfor.EXFORWorkId;
import janus.database.search.IntegerCriteria;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchParametersException;
import janus.db.AbsoluteRefsSet;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;
import janus.gui.search.EditorException;
import janus.gui.search.MaterialIdCriteriaEditor;
import janus.gui.search.SearchComboModel;
import janus.gui.search.SearchParametersPanel;
import janus.tools.JComboBoxToolbox;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import org.apache.log4j.Logger;

/**
 * Application specific search editor associated to janus.database.endf.ENDFSearchParameters
 *
 */
public class ENDFSearchParametersEditor  extends javax.swing.JPanel implements SearchParametersPanel {
	
	/**
	 * Used only by initParametersWith(AbsoluteRefsSet), to record MF/MT conversion failures and
	 * datablock kinds it does not handle.
	 */
	private static final Logger logger = Logger.getLogger(ENDFSearchParametersEditor.class);

/**
 * Each component field stays null until its getter first builds it, and every method in this class
 * reaches the components through those getters rather than through the fields.
 */
private javax.swing.JComboBox datasetsComboBox = null;
private javax.swing.JComboBox datatypesComboBox = null;
private javax.swing.JLabel datasetsLabel = null;
private javax.swing.JLabel datatypeLabel = null;
private javax.swing.JLabel materialLabel = null;
private MaterialIdCriteriaEditor materialCriteria = null;
private javax.swing.JLabel mfLabel = null;
private javax.swing.JLabel mtLabel = null;
private janus.gui.search.IntCodeCriteriaEditor mfCriteria = null;
private janus.gui.search.IntCodeCriteriaEditor mtCriteria = null;

public ENDFSearchParametersEditor() {
	super();
	initialize();
}
/**
 * Unlike the no-argument constructor, these three skip initialize, so no components are added to
 * the panel; the getters still create them when methods such as reset or buildParameters first
 * ask.
 */
public ENDFSearchParametersEditor(java.awt.LayoutManager layout) {
	super(layout);
}
public ENDFSearchParametersEditor(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public ENDFSearchParametersEditor(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * @return janus.database.search.SearchParameters
 **/
public SearchParameters buildParameters() throws SearchParametersException {
	// Starts empty; any criterion with no usable selection is simply not set, so it keeps whatever
	// default ENDFSearchParameters gives it.
	ENDFSearchParameters parameters = new ENDFSearchParameters();
	try {
		// Setting datatypeId
		Object datatypeItem = JComboBoxToolbox.getSelectedItem(getDatatypesComboBox());
		// A selection that is not a DataTypeId, such as typed text, is ignored without error,
		// unlike the dataset combo below.
		if ((datatypeItem != null) && (datatypeItem instanceof DataTypeId)) {
			parameters.setDatatypeId((DataTypeId)datatypeItem);
		}
		// Setting evaluationId
		Object datasetItem = JComboBoxToolbox.getSelectedItem(getDatasetsComboBox());
		if (datasetItem != null) {
			if (datasetItem instanceof DataSetId) {
				parameters.setDatasetId((DataSetId)datasetItem);
			} else if (datasetItem instanceof String) {
				String sDataset = ((String)datasetItem).trim();
				if (sDataset.length() > 0) {
					parameters.setDatasetId(new DataSetId((String)datasetItem));
				}
			} else {
				// This is a RuntimeException rather than an EditorException, so it is not caught
				// below and propagates to the caller.
				throw new RuntimeException("Unexpected class for Evaluation : " + datasetItem.getClass());
			}
		}
		// Setting MaterialIdCriteria
		parameters.setMaterialIdCriteria(getMaterialCriteria().getMaterialIdCriteria());
		// Setting Mf criteria
		parameters.setMfCriteria(getMfCriteria().getIntegerCriteria());
		// Setting Mt criteria
		parameters.setMtCriteria(getMtCriteria().getIntegerCriteria());
		return parameters;
	} catch (EditorException e) {
		// The message comes from the failing editor, and the dialog is parented to this panel;
		// focus then moves to the component named by the exception, if any.
		javax.swing.JOptionPane.showMessageDialog(this, e.getMessage(), "Seach", javax.swing.JOptionPane.WARNING_MESSAGE);
		if (e.getFocus() != null) {
			e.getFocus().requestFocus();
		}
		// Null means the input was rejected and already reported to the user, so callers must test
		// for null before using the result.
		return null;
	}
}
/**
 * Return the DatasetsComboBox property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getDatasetsComboBox() {
	// If construction throws, the Throwable goes to handleException and the getter returns
	// whatever was assigned, which is null when the constructor itself failed.
	if (datasetsComboBox == null) {
		try {
			datasetsComboBox = new javax.swing.JComboBox();
			datasetsComboBox.setName("JComboBoxDatasets");
			// A fresh SearchComboModel, later filled through SearchComboModel.fillCombo in
			// setLookupValues.
			datasetsComboBox.setModel(new SearchComboModel());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return datasetsComboBox;
}
/**
 * Return the JComboBoxDatatype property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getDatatypesComboBox() {
	if (datatypesComboBox == null) {
		try {
			datatypesComboBox = new javax.swing.JComboBox();
			datatypesComboBox.setName("JComboBoxDatatypes");
			datatypesComboBox.setModel(new SearchComboModel());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return datatypesComboBox;
}
/**
 * Return the JLabelDatasets property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getDatasetsLabel() {
	// The label getters follow the same lazy pattern; the setName value is the Swing component
	// name, while setText holds the displayed caption.
	if (datasetsLabel == null) {
		try {
			datasetsLabel = new javax.swing.JLabel();
			datasetsLabel.setName("JLabelDatasets");
			datasetsLabel.setText("Libraries : ");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}

	}
	return datasetsLabel;
}
/**
 * Return the JLabelDatatype property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getDatatypeLabel() {
	if (datatypeLabel == null) {
		try {
			datatypeLabel = new javax.swing.JLabel();
			datatypeLabel.setName("JLabelDatatype");
			datatypeLabel.setText("Datatype : ");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}

	}
	return datatypeLabel;
}
/**
 * Return the JLabelMaterial property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getMaterialLabel() {
	if (materialLabel == null) {
		try {
			materialLabel = new javax.swing.JLabel();
			materialLabel.setName("JLabelMaterial");
			materialLabel.setText("Material : ");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}

	}
	return materialLabel;
}
/**
 * Return the MfLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getMfLabel() {
	if (mfLabel == null) {
		try {
			mfLabel = new javax.swing.JLabel();
			mfLabel.setName("JLabelMF");
			mfLabel.setText("MF : ");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}

	}
	return mfLabel;
}
/**
 * Return the MtLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getMtLabel() {
	if (mtLabel == null) {
		try {
			mtLabel = new javax.swing.JLabel();
			mtLabel.setName("JLabelMT");
			mtLabel.setText("MT : ");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}

	}
	return mtLabel;
}
/**
 * Return the materialCriteria property value.
 * @return janus.gui.search.MaterialIdCriteriaEditor
 */
private MaterialIdCriteriaEditor getMaterialCriteria() {
	if (materialCriteria == null) {
		try {
			materialCriteria = new MaterialIdCriteriaEditor();
			materialCriteria.setName("MaterialCriteria");
			materialCriteria.setStateAvailable(true);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return materialCriteria;
}
/**
 * Return the mfCriteria property value.
 * @return janus.gui.search.IntCodeCriteriaEditor
 */
private janus.gui.search.IntCodeCriteriaEditor getMfCriteria() {
	if (mfCriteria == null) {
		try {
			// MF and MT use two separate instances of the same editor class, each with its own
			// criteria and its own lookups from setLookupValues.
			mfCriteria = new janus.gui.search.IntCodeCriteriaEditor();
			mfCriteria.setName("MFCriteria");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return mfCriteria;
}
/**
 * Return the MTCriteria property value.
 * @return janus.gui.search.IntCodeCriteriaEditor
 */
private janus.gui.search.IntCodeCriteriaEditor getMtCriteria() {
	if (mtCriteria == null) {
		try {
			mtCriteria = new janus.gui.search.IntCodeCriteriaEditor();
			mtCriteria.setName("MTCriteria");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return mtCriteria;
}
/**
 * Called whenever the part throws an exception.
 */
private void handleException(java.lang.Throwable exception) {
	// Every Throwable caught while building or laying out components is routed here to the
	// application-wide handler, so the constructors do not throw it.
	JanisErrorHandler.catchError(exception);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
	this.setName("ENDFSearchParametersEditor");
	java.awt.GridBagConstraints constraintsMaterialLabel = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsMaterialCriteria = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsDatatypeLabel = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsDatatypesComboBox = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsDatasetsLabel = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsDatasetsComboBox = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsMfLabel = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsMfCriteria = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsMtLabel = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsMtCriteria = new java.awt.GridBagConstraints();

	// The grid has right-aligned labels in column 0 and editors in column 1, one row each for
	// material (0), datatype (1), libraries (2), MF (3) and MT (4).
	setLayout(new java.awt.GridBagLayout());
	// The preferred starting size; main copies it to its frame before adding the window insets.
	setSize(484, 185);

	constraintsMaterialLabel.gridx = 0;
	constraintsMaterialLabel.gridy = 0;
	constraintsMaterialLabel.anchor = GridBagConstraints.EAST;
	constraintsMaterialLabel.insets = new Insets(4, 4, 4, 4);
	add(getMaterialLabel(), constraintsMaterialLabel);

	constraintsMaterialCriteria.gridx = 1;
	constraintsMaterialCriteria.gridy = 0;
	constraintsMaterialCriteria.gridwidth = 3;
	constraintsMaterialCriteria.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsMaterialCriteria.weightx = 1.0;
	// weighty 1.0 is set on the material, MF and MT rows but not on the two combo rows, so extra
	// height is shared among those three editors only.
	constraintsMaterialCriteria.weighty = 1.0;
	constraintsMaterialCriteria.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getMaterialCriteria(), constraintsMaterialCriteria);

	constraintsDatatypeLabel.gridx = 0;
	constraintsDatatypeLabel.gridy = 1;
	constraintsDatatypeLabel.anchor = java.awt.GridBagConstraints.EAST;
	constraintsDatatypeLabel.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getDatatypeLabel(), constraintsDatatypeLabel);

	constraintsDatatypesComboBox.gridx = 1;
	constraintsDatatypesComboBox.gridy = 1;
	constraintsDatatypesComboBox.gridwidth = 3;
	constraintsDatatypesComboBox.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsDatatypesComboBox.weightx = 1.0;
	constraintsDatatypesComboBox.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getDatatypesComboBox(), constraintsDatatypesComboBox);

	constraintsDatasetsLabel.gridx = 0;
	constraintsDatasetsLabel.gridy = 2;
	constraintsDatasetsLabel.anchor = java.awt.GridBagConstraints.EAST;
	constraintsDatasetsLabel.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getDatasetsLabel(), constraintsDatasetsLabel);

	constraintsDatasetsComboBox.gridx = 1;
	constraintsDatasetsComboBox.gridy = 2;
	constraintsDatasetsComboBox.gridwidth = 3;
	constraintsDatasetsComboBox.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsDatasetsComboBox.weightx = 1.0;
	constraintsDatasetsComboBox.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getDatasetsComboBox(), constraintsDatasetsComboBox);

	constraintsMfLabel.gridx = 0;
	constraintsMfLabel.gridy = 3;
	constraintsMfLabel.anchor = java.awt.GridBagConstraints.EAST;
	constraintsMfLabel.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getMfLabel(), constraintsMfLabel);

	constraintsMfCriteria.gridx = 1;
	constraintsMfCriteria.gridy = 3;
	constraintsMfCriteria.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsMfCriteria.weightx = 1.0;
	constraintsMfCriteria.weighty = 1.0;
	constraintsMfCriteria.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getMfCriteria(), constraintsMfCriteria);

	constraintsMtLabel.gridx = 0;
	constraintsMtLabel.gridy = 4;
	constraintsMtLabel.anchor = GridBagConstraints.EAST;
	constraintsMtLabel.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getMtLabel(), constraintsMtLabel);

	constraintsMtCriteria.gridx = 1;
	constraintsMtCriteria.gridy = 4;
	constraintsMtCriteria.fill = java.awt.GridBagConstraints.HORIZONTAL;
	constraintsMtCriteria.weightx = 1.0;
	constraintsMtCriteria.weighty = 1.0;
	constraintsMtCriteria.insets = new java.awt.Insets(4, 4, 4, 4);
	add(getMtCriteria(), constraintsMtCriteria);
} catch (java.lang.Throwable exception) {
	handleException(exception);
}
}
/**
 * @param parameters janus.database.search.SearchParameters
 **/
public void initParametersWith(SearchParameters parameters) {
	// Throws ClassCastException if given any other SearchParameters subtype.
	ENDFSearchParameters endfParameters =  (ENDFSearchParameters)parameters;
	// Resetting first clears leftovers from earlier edits, so criteria absent from the given
	// parameters end up empty rather than keeping their previous values.
	reset();
	getDatasetsComboBox().setSelectedItem(endfParameters.getDatasetId());
	getDatatypesComboBox().setSelectedItem(endfParameters.getDatatypeId());
	getMaterialCriteria().setMaterialIdCriteria(endfParameters.getMaterialIdCriteria());
	getMfCriteria().setIntegerCriteria(endfParameters.getMfCriteria());
	getMtCriteria().setIntegerCriteria(endfParameters.getMtCriteria());

}
/**
 * @param selectedRefs janus.db.AbsoluteRefsSet
 */
public boolean initParametersWith(AbsoluteRefsSet selectedRefs) {
	// The result depends only on the material editor's answer; datatype, dataset and MF/MT
	// initialisation never change it. This overload does not call reset, so any field whose value
	// cannot be factorized keeps its current contents.
	boolean sufficientlyPrecise = false;
	// Init datatype
	if (selectedRefs.canFactorizeDatatype()) {
		getDatatypesComboBox().setSelectedItem(selectedRefs.getCommonDatatypeId());
	}
	// Init dataset
	if (selectedRefs.canFactorizeDataset()) {
		getDatasetsComboBox().setSelectedItem(selectedRefs.getCommonDatasetlId());
	}
	// init material
	if (selectedRefs.canFactorizeMaterial()) {
		sufficientlyPrecise = getMaterialCriteria().initWith(selectedRefs.getCommonMaterialId());
	}
	// init reaction
	if (selectedRefs.canFactorizeDatablock() && selectedRefs.canFactorizeCategory()) {
		CategoryId categoryId = selectedRefs.getCommonCategoryId();
		DataBlockId datablockId = selectedRefs.getCommonDatablockId();
		if ((datablockId instanceof ReactionId) || (datablockId instanceof MaterialDatablockId)) {
			try {
				// Each pair adds its MF to one criteria and its MT to the other, so the pairing is
				// not kept; for example pairs (3,1) and (3,2) give MF points 3 and 3 and MT points
				// 1 and 2.
				ENDF_DatabaseIdConverter.MfMt[] mfmts = ENDF_DatabaseIdConverter.CategoryIdDatablockId2MfMt(categoryId, datablockId);
				IntegerCriteria mfCrit = new IntegerCriteria();
				IntegerCriteria mtCrit = new IntegerCriteria();
				for (int i = 0; i < mfmts.length; i++) {
					mfCrit.addPoint(mfmts[i].getMf());
					mtCrit.addPoint(mfmts[i].getMt());
				}
				getMfCriteria().setIntegerCriteria(mfCrit);
				getMtCriteria().setIntegerCriteria(mtCrit);
			} catch (ENDF_Exception e) {
				// On a conversion failure both MF/MT editors keep their earlier criteria, and the
				// method still returns the material result.
				logger.warn("initParametersWith(" + selectedRefs.toString() + ")", e);
			}
		} else if (datablockId instanceof EXFORWorkId) {
			// EXFOR work blocks are only logged, and the MF/MT editors are left unchanged.
			logger.warn("initParametersWith EXFORWorkId : TODO" );
		}
	}
	return sufficientlyPrecise;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Standalone preview of the panel in its own frame; closing the window ends the JVM.
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		janus.gui.search.endf.ENDFSearchParametersEditor aENDFSearchParametersEditor;
		aENDFSearchParametersEditor = new janus.gui.search.endf.ENDFSearchParametersEditor();
		frame.setContentPane(aENDFSearchParametersEditor);
		frame.setSize(aENDFSearchParametersEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// Window insets are only known once the frame is shown, so the frame is first sized to the
		// panel and then enlarged by the insets to keep the full panel area visible.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		// The message goes to System.err, while the stack trace goes to System.out.
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Index -1 clears both combo selections, and each criteria editor clears itself;
 * initParametersWith(SearchParameters) relies on this to start from a blank form.
 */
public void reset() {
	getMaterialCriteria().reset();
	getDatasetsComboBox().setSelectedIndex(-1);
	getDatatypesComboBox().setSelectedIndex(-1);
	getMfCriteria().reset();
	getMtCriteria().reset();
}
/**
 * Sets the lookupValues property (janus.database.search.SearchLookupValues) value.
 * @param lookupValues SearchLookupValues
 */
public void setLookupValues(SearchLookupValues lookupValues) {
	// Throws ClassCastException for any other lookup type. Because a non-editable JComboBox only
	// selects items present in its model, filling the lookups before either initParametersWith
	// lets their setSelectedItem calls take effect.
	ENDFSearchLookupValues lookupValuesENDF = (ENDFSearchLookupValues)lookupValues;
	SearchComboModel.fillCombo(getDatatypesComboBox(), lookupValuesENDF.getDatatypes());
	// The dataset combo is filled from the libraries list, matching its "Libraries" label.
	SearchComboModel.fillCombo(getDatasetsComboBox(), lookupValuesENDF.getLibraries());
	getMaterialCriteria().setLookupMaterialIds(lookupValuesENDF.getMaterials());
	getMfCriteria().setLookups(lookupValuesENDF.getMFs());
	getMtCriteria().setLookups(lookupValuesENDF.getMTs());
}
}
