/*
 * A Swing panel for entering resonance search criteria: an energy range in eV, an
 * incident-particle datatype, an evaluation (dataset) and materials. It reads these back as a
 * ResonancesSearchParameters object. Each sub-component is built lazily by its getter on first
 * use. initialize lays the getters' results out in one grid, then registers a single shared item
 * listener on both combo boxes. setLookupValues fills the choices, the two initParametersWith
 * overloads pre-select values, and buildParameters collects the current state. The datatype row
 * starts hidden and appears only when the lookup values offer more than one datatype.
 */
package janus.gui.search.resonances;

import janus.JanisErrorHandler;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.endf.ResonancesSearchLookupValues;
import janus.database.endf.ResonancesSearchParameters;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchParametersException;
import janus.db.AbsoluteRefsSet;
import janus.gui.search.DoubleRangeCriteriaEditor;
import janus.gui.search.EditorException;
import janus.gui.search.MaterialIdCriteriaEditor;
import janus.gui.search.SearchComboModel;
import janus.gui.search.SearchParametersPanel;
import janus.tools.JComboBoxToolbox;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ResonancesSearchParametersEditor 
	extends javax.swing.JPanel
	implements SearchParametersPanel {
		/**
		 * One listener instance serves both combo boxes; initConnections registers it on each.
		 */
		IvjEventHandler ivjEventHandler = new IvjEventHandler();
		private JLabel ivjJLabelEvaluations = null;
		private JLabel ivjJLabelMaterials = null;
		private JPanel ivjJPanelE = null;
		private JComboBox ivjJComboBoxDatasets = null;
		private JComboBox ivjJComboBoxDatatypes = null;
		private JLabel ivjJLabelDatatype = null;
		private DoubleRangeCriteriaEditor ivjEnergyRangeCriteria = null;
		private JLabel ivjJLabelEnergy;
		private MaterialIdCriteriaEditor ivjMaterialCriteria = null;

	/**
	 * Tells the two combos apart by event source, because the same instance listens to both.
	 */
	class IvjEventHandler implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == ResonancesSearchParametersEditor.this.getJComboBoxDatasets()) 
				connEtoC7(e);
			if (e.getSource() == ResonancesSearchParametersEditor.this.getJComboBoxDatatypes()) 
				connEtoC10(e);
		}
	};
	
	public ResonancesSearchParametersEditor() {
		super();
		initialize();
	}

	/**
	 * Builds parameters from the widgets. The dataset may be a DataSetId, or a String that counts
	 * only when it is not blank after trimming. The datatype is set only when the selection is a
	 * DataTypeId. An EditorException from the material or energy editor does not propagate: it is
	 * shown in a warning dialog and the method returns null, so callers must treat null as invalid
	 * input that has already been reported.
	 */
	public SearchParameters buildParameters() 
		throws SearchParametersException {
		ResonancesSearchParameters parameters = new ResonancesSearchParameters();
		
		try {
			Object item = JComboBoxToolbox.getSelectedItem(getJComboBoxDatasets());			
			if (item != null) {
				if (item instanceof DataSetId)
					parameters.setDatasetId((DataSetId)item);
				else {
					if (item instanceof String) {
						String sDataset = ((String)item).trim();
						if (sDataset.length() > 0)
							parameters.setDatasetId(new DataSetId((String)item));
					}
					else {
						// This RuntimeException is not an EditorException, so it escapes the catch
						// below and reaches the caller.
						throw new RuntimeException("Unexpected class for Evaluation : "+item.getClass());
					}
				}
			}
			
			Object datatype = JComboBoxToolbox.getSelectedItem(getJComboBoxDatatypes());
			if (datatype instanceof DataTypeId)
				parameters.setDatatypeId((DataTypeId)datatype);
			
			parameters.setMaterialIdCriteria(getMaterialCriteria().getMaterialIdCriteria());
			
			parameters.setEnergyCriteria(
				getEnergyRangeCriteria().getDoubleCriteria());
			
			return parameters;
		}
		catch (EditorException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Seach", JOptionPane.WARNING_MESSAGE);
			// The exception can name the widget holding the bad value, so the user is put back on
			// it after closing the dialog.
			if (e.getFocus() != null)
				e.getFocus().requestFocus();
				
			return null;
		}
		
	}

	/**
	 * Routes datatype combo events to the handler; any Throwable goes to handleException instead
	 * of propagating out of the listener.
	 */
	private void connEtoC10(java.awt.event.ItemEvent arg1) {
		try {
			jComboBoxDatatypes_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Same wrapping as connEtoC10, for the dataset combo.
	 */
	private void connEtoC7(java.awt.event.ItemEvent arg1) {
		try {
			jComboBoxDatasets_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Lazy getter: the first call creates and configures the editor and later calls return the
	 * same instance. If construction throws, the error is passed to handleException and this
	 * getter can return null or a partly configured editor. The other getters follow the same
	 * pattern.
	 */
	private DoubleRangeCriteriaEditor getEnergyRangeCriteria() {
		if (ivjEnergyRangeCriteria == null) {
			try {
				ivjEnergyRangeCriteria = new DoubleRangeCriteriaEditor();
				ivjEnergyRangeCriteria.setName("EnergyRangeCriteria");
				ivjEnergyRangeCriteria.setVariableSymbol("E");
				ivjEnergyRangeCriteria.setVariableUnit("eV");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEnergyRangeCriteria;
	}

	private JComboBox getJComboBoxDatasets() {
		if (ivjJComboBoxDatasets == null) {
			try {
				ivjJComboBoxDatasets = new JComboBox();
				ivjJComboBoxDatasets.setName("JComboBoxDatasets");
				// Each combo uses a SearchComboModel, and setLookupValues fills it through
				// SearchComboModel.fillCombo.
				ivjJComboBoxDatasets.setModel(new SearchComboModel());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxDatasets;
	}

	private JComboBox getJComboBoxDatatypes() {
		if (ivjJComboBoxDatatypes == null) {
			try {
				ivjJComboBoxDatatypes = new JComboBox();
				ivjJComboBoxDatatypes.setName("JComboBoxDatatypes");
				ivjJComboBoxDatatypes.setModel(new SearchComboModel());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxDatatypes;
	}

	private JLabel getJLabelDatatype() {
		if (ivjJLabelDatatype == null) {
			try {
				ivjJLabelDatatype = new JLabel();
				ivjJLabelDatatype.setName("JLabelDatatype");
				ivjJLabelDatatype.setText("Incident particle : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelDatatype;
	}

	private JLabel getJLabelEnergy() {
		if (ivjJLabelEnergy == null) {
			try {
				ivjJLabelEnergy = new JLabel();
				ivjJLabelEnergy.setName("JLabelEnergy");
				ivjJLabelEnergy.setText("Mode");
				// Minimum, preferred and maximum are all 31x15, so the layout cannot resize this
				// label.
				ivjJLabelEnergy.setMaximumSize(new java.awt.Dimension(31, 15));
				ivjJLabelEnergy.setPreferredSize(new java.awt.Dimension(31, 15));
				ivjJLabelEnergy.setMinimumSize(new java.awt.Dimension(31, 15));
				ivjJLabelEnergy.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelEnergy;
	}

	private JLabel getJLabelEvaluations() {
		if (ivjJLabelEvaluations == null) {
			try {
				ivjJLabelEvaluations = new JLabel();
				ivjJLabelEvaluations.setName("JLabelEvaluations");
				ivjJLabelEvaluations.setText("Evaluations : ");
				ivjJLabelEvaluations.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelEvaluations;
	}

	private JLabel getJLabelMaterials() {
		if (ivjJLabelMaterials == null) {
			try {
				ivjJLabelMaterials = new JLabel();
				ivjJLabelMaterials.setName("JLabelMaterials");
				ivjJLabelMaterials.setText("Materials : ");
				ivjJLabelMaterials.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelMaterials;
	}

	/**
	 * Grid rows are: 0 for the energy label and range editor, 1 for datatype, 2 for evaluations, 3
	 * for materials. Column 1 has weightx 1.0, so it takes all extra width. Only the energy and
	 * material editors also have weighty 1.0, so they take the extra height. The getJPanelE()
	 * calls inside return the field assigned just above, so they do not recreate the panel.
	 */
	private JPanel getJPanelE() {
		if (ivjJPanelE == null) {
			try {
				ivjJPanelE = new JPanel();
				ivjJPanelE.setName("JPanelE");
				ivjJPanelE.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsJLabelEnergy = new java.awt.GridBagConstraints();
				constraintsJLabelEnergy.gridx = 0; constraintsJLabelEnergy.gridy = 0;
				constraintsJLabelEnergy.fill = GridBagConstraints.HORIZONTAL;
				constraintsJLabelEnergy.insets = new Insets(4, 4, 4, 4);
				getJPanelE().add(getJLabelEnergy(), constraintsJLabelEnergy);

				java.awt.GridBagConstraints constraintsJComboBoxDatasets = new java.awt.GridBagConstraints();
				constraintsJComboBoxDatasets.gridx = 1; constraintsJComboBoxDatasets.gridy = 2;
				constraintsJComboBoxDatasets.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxDatasets.weightx = 1.0;
				constraintsJComboBoxDatasets.insets = new Insets(4, 4, 4, 4);
				getJPanelE().add(getJComboBoxDatasets(), constraintsJComboBoxDatasets);

				java.awt.GridBagConstraints constraintsJLabelEvaluations = new java.awt.GridBagConstraints();
				constraintsJLabelEvaluations.gridx = 0; constraintsJLabelEvaluations.gridy = 2;
				constraintsJLabelEvaluations.insets = new Insets(4, 4, 4, 4);
				getJPanelE().add(getJLabelEvaluations(), constraintsJLabelEvaluations);

				java.awt.GridBagConstraints constraintsJLabelMaterials = new java.awt.GridBagConstraints();
				constraintsJLabelMaterials.gridx = 0; constraintsJLabelMaterials.gridy = 3;
				constraintsJLabelMaterials.insets = new Insets(4, 4, 4, 4);
				getJPanelE().add(getJLabelMaterials(), constraintsJLabelMaterials);

				java.awt.GridBagConstraints constraintsJLabelDatatype = new java.awt.GridBagConstraints();
				constraintsJLabelDatatype.gridx = 0; constraintsJLabelDatatype.gridy = 1;
				constraintsJLabelDatatype.insets = new Insets(4, 4, 4, 4);
				getJPanelE().add(getJLabelDatatype(), constraintsJLabelDatatype);

				java.awt.GridBagConstraints constraintsJComboBoxDatatypes = new java.awt.GridBagConstraints();
				constraintsJComboBoxDatatypes.gridx = 1; constraintsJComboBoxDatatypes.gridy = 1;
				constraintsJComboBoxDatatypes.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxDatatypes.weightx = 1.0;
				constraintsJComboBoxDatatypes.insets = new Insets(4, 4, 4, 4);
				getJPanelE().add(getJComboBoxDatatypes(), constraintsJComboBoxDatatypes);

				java.awt.GridBagConstraints constraintsMaterialCriteria = new java.awt.GridBagConstraints();
				constraintsMaterialCriteria.gridx = 1; constraintsMaterialCriteria.gridy = 3;
				constraintsMaterialCriteria.fill = GridBagConstraints.BOTH;
				constraintsMaterialCriteria.weightx = 1.0;
				constraintsMaterialCriteria.weighty = 1.0;
				constraintsMaterialCriteria.insets = new Insets(4, 4, 4, 4);
				getJPanelE().add(getMaterialCriteria(), constraintsMaterialCriteria);

				java.awt.GridBagConstraints constraintsEnergyRangeCriteria = new java.awt.GridBagConstraints();
				constraintsEnergyRangeCriteria.gridx = 1; constraintsEnergyRangeCriteria.gridy = 0;
				constraintsEnergyRangeCriteria.fill = GridBagConstraints.BOTH;
				constraintsEnergyRangeCriteria.weightx = 1.0;
				constraintsEnergyRangeCriteria.weighty = 1.0;
				constraintsEnergyRangeCriteria.insets = new Insets(4, 4, 4, 4);
				getJPanelE().add(getEnergyRangeCriteria(), constraintsEnergyRangeCriteria);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelE;
	}

	private MaterialIdCriteriaEditor getMaterialCriteria() {
		if (ivjMaterialCriteria == null) {
			try {
				ivjMaterialCriteria = new MaterialIdCriteriaEditor();
				ivjMaterialCriteria.setName("MaterialCriteria");
				ivjMaterialCriteria.setStateAvailable(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMaterialCriteria;
	}

	/**
	 * Every exception caught in this class, including those from the lazy getters and listener
	 * wrappers, is passed to JanisErrorHandler.catchError.
	 */
	private void handleException(Throwable exception) {	
		JanisErrorHandler.catchError(exception);	
	}

	/**
	 * Needs both combos to exist; initialize calls it after the layout has created them.
	 */
	private void initConnections() throws Exception {
		getJComboBoxDatasets().addItemListener(ivjEventHandler);
		getJComboBoxDatatypes().addItemListener(ivjEventHandler);
	}

	/**
	 * setDatatypeVisible runs outside the try, so the datatype row is hidden even when building
	 * the layout failed.
	 */
	private void initialize() {
		try {
			setName("ResonancesSearchParametersEditor");
			setLayout(new java.awt.GridBagLayout());
			// This 608x202 size is also what main uses to size its test frame.
			setSize(608, 202);
			java.awt.GridBagConstraints constraintsJPanelE = new java.awt.GridBagConstraints();
			constraintsJPanelE.gridx = 0; constraintsJPanelE.gridy = 0;
			constraintsJPanelE.fill = GridBagConstraints.BOTH;
			constraintsJPanelE.weightx = 1.0;
			constraintsJPanelE.weighty = 1.0;
			constraintsJPanelE.insets = new Insets(4, 4, 4, 4);
			add(getJPanelE(), constraintsJPanelE);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
		setDatatypeVisible(false);
	}

	/**
	 * The cast throws ClassCastException for any other SearchParameters subtype. reset runs first,
	 * so the dataset selection is cleared before the stored values are applied. The datatype combo
	 * is not cleared by reset, only overwritten here.
	 */
	public void initParametersWith(SearchParameters parameters) {
		ResonancesSearchParameters resoParameters = (ResonancesSearchParameters)parameters;
		reset();
		
		// Energy
		getEnergyRangeCriteria().setDoubleCriteria(resoParameters.getEnergyCriteria());
		
		// Dataset / Type
		getJComboBoxDatasets().setSelectedItem(resoParameters.getDatasetId());
		getJComboBoxDatatypes().setSelectedItem(resoParameters.getDatatypeId());
		
		// Material criteria
		getMaterialCriteria().setMaterialIdCriteria(resoParameters.getMaterialIdCriteria());

	}
	
	/**
	 * Returns true only when the references share one material and the material editor reports
	 * that initWith was precise enough. A shared dataset alone updates the combo but leaves the
	 * result false.
	 */
	public boolean initParametersWith(AbsoluteRefsSet selectedRefs) {
		boolean sufficientlyPrecise = false;
		
		if (selectedRefs.canFactorizeDataset())
			getJComboBoxDatasets().setSelectedItem(selectedRefs.getCommonDatasetlId());
		
		if (selectedRefs.canFactorizeMaterial())
			sufficientlyPrecise = getMaterialCriteria().initWith(selectedRefs.getCommonMaterialId());
			
		return sufficientlyPrecise;	
	}

	public void jComboBoxDatasets_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		// Only SELECTED events get past this check.
		if (itemEvent.getStateChange() != ItemEvent.SELECTED) return; // ignore deselection events
	}

	public void jComboBoxDatatypes_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		if (itemEvent.getStateChange() != ItemEvent.SELECTED) return; // ignore deselection events
	}

	/**
	 * Standalone harness. The frame is shown first because its insets are known only once it is
	 * displayed. It is then enlarged by those insets so the content area keeps the panel's 608x202
	 * size. For example, insets of 4 left, 4 right, 23 top and 4 bottom would give a 616x229
	 * frame.
	 */
	public static void main(String[] args) {
		try {
			JFrame frame = new JFrame();
			ResonancesSearchParametersEditor aResonancesSearchParametersEditor = new ResonancesSearchParametersEditor();
			frame.setContentPane(aResonancesSearchParametersEditor);
			frame.setSize(aResonancesSearchParametersEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Closing the window ends the whole JVM, which fits only this standalone run.
					System.exit(0);
				};
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, 
				frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Clears the energy and material editors and removes the dataset selection through index -1.
	 * The datatype combo is left as it is.
	 */
	public void reset() {
		getEnergyRangeCriteria().reset();
		getMaterialCriteria().reset();
		getJComboBoxDatasets().setSelectedIndex(-1);
	}

	/**
	 * Toggles the label and combo together so the datatype row is never half shown.
	 */
	private void setDatatypeVisible(boolean newState) {
		getJLabelDatatype().setVisible(newState);
		getJComboBoxDatatypes().setVisible(newState);
	}

	/**
	 * The cast requires ResonancesSearchLookupValues, otherwise it throws ClassCastException.
	 */
	public void setLookupValues(SearchLookupValues lookupValues) {
		ResonancesSearchLookupValues lookupValuesRes = (ResonancesSearchLookupValues)lookupValues;
		
		// Datatype (incident particle)
		Set datatypesIds = lookupValuesRes.getDatatypes();
		
		SearchComboModel.fillCombo(getJComboBoxDatatypes(), datatypesIds);
		
		// With two or more datatypes the row is shown; with zero or one it stays in its current
		// state, so a row shown by an earlier call is not hidden again.
		if (datatypesIds.size() > 1)
			setDatatypeVisible(true);
			
		// Evaluation
		SearchComboModel.fillCombo(getJComboBoxDatasets(), lookupValuesRes.getLibraries());
		
		// Materials
		getMaterialCriteria().setLookupMaterialIds(lookupValuesRes.getMaterials());
	}

}
