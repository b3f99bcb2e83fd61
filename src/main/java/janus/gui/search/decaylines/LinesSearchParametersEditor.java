/*
 * Swing panel for building a decay-lines search: it lays out a line-type combo and editors for
 * energy, intensity, half-life, material and dataset criteria, and converts them to and from a
 * LinesSearchParameters object. Each child component is created lazily by its getter and cached in
 * a field, so initialize() builds the whole component tree once through those getters and every
 * later call reuses the same instances. buildParameters reads every editor into a new parameter
 * object, initParametersWith resets the panel and then pushes stored values back, and
 * setLookupValues feeds dataset and material choices to their editors. The line type travels as an
 * int code (0 all, 1 alpha, 2 photon), kept consistent by getType and setType.
 */
package janus.gui.search.decaylines;

import janus.JanisErrorHandler;
import janus.database.DataSetId;
import janus.database.endf.LinesSearchLookupValues;
import janus.database.endf.LinesSearchParameters;
import janus.database.search.SearchParameters;
import janus.database.search.SearchParametersException;
import janus.gui.search.DatasetCriteriaEditor;
import janus.gui.search.DoubleRangeCriteriaEditor;
import janus.gui.search.EditorException;
import janus.gui.search.MaterialIdCriteriaEditor;
import janus.gui.search.SearchParametersPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Editor of decay lines search parameters.</p>
 */
public class LinesSearchParametersEditor extends JPanel implements SearchParametersPanel {
    /**
     * Holds the three fixed string labels added by fillFixedCombos; its selection is mapped to the
     * int line type by getType and setType.
     */
    private JComboBox       jComboBoxType             = null;
    private JLabel          jLabelLineType            = null;
    /**
     * Each editor field stays null until its getter first runs, so other code should reach these
     * components only through the getters.
     */
    private DoubleRangeCriteriaEditor energyCriteriaEditor = null;
    private DoubleRangeCriteriaEditor intensityCriteriaEditor = null;
    private MaterialIdCriteriaEditor materialIdCriteriaEditor = null;
    private HalfLifeCriteriaEditor halfLifeCriteriaEditor = null;
    private JPanel jPanelType = null;
    private java.awt.FlowLayout jPanelTypeFlowLayout = null;
    private DatasetCriteriaEditor datasetCriteriaEditor = null;
    /**
     * Container that places the material, half-life and dataset editors side by side in one row of
     * the main grid.
     */
    private JPanel jPanelMaterialHalfLifeEval = null;
    /**
     * Creates a new instance of LinesSearchParametersEditor
     */
    public LinesSearchParametersEditor() {
        super();
        // initialize() also fills the type combo, so reset() can select index 0 as soon as the
        // constructor returns.
        initialize();
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see janus.gui.search.SearchParametersPanel#buildParameters()
     */
    public janus.database.search.SearchParameters buildParameters() throws SearchParametersException {

        // A new parameter object is built on every call, so a returned object is never changed by
        // later edits in the panel.
        LinesSearchParameters prodSearchParams = new LinesSearchParameters();
        try {
            // getType throws a RuntimeException when the combo has no recognised selection; that
            // exception is not an EditorException and is not caught here.
            prodSearchParams.setType(getType());
            prodSearchParams.setEnergyCriteria(getEnergyCriteriaEditor().getDoubleCriteria());
            prodSearchParams.setIntensityCriteria(getIntensityCriteriaEditor().getDoubleCriteria());
            prodSearchParams.setHalfLifeCriteria(getHalfLifeCriteriaEditor().getDoubleCriteria());
            prodSearchParams.setMaterialIdCriteria(getMaterialIdCriteriaEditor()
                .getMaterialIdCriteria());
            prodSearchParams.setDatasetCriteria(getDatasetCriteriaEditor().getDatasetCriteria());

        } catch (EditorException e1) {
            // Any failing editor stops the build: the user sees its message in a warning dialog,
            // and the criteria read so far are dropped.
            JOptionPane.showMessageDialog(this,e1.getMessage(),"Seach",JOptionPane.WARNING_MESSAGE);
            // The exception may carry the component that holds the bad input; when it does, the
            // cursor is moved there so the user can correct it.
            if (e1.getFocus() != null) {
                // we can give the focus to GUI resource having caused the error
                e1.getFocus().requestFocus();
            }
            // Callers must treat null as "input rejected, already reported to the user" rather
            // than as an empty search.
            return null;
        }

        return prodSearchParams;

    }
    
    
    /**
     * add values of the combos that have fixed values
     *
     */
    private void fillFixedCombos(){
        // The order of these items matters: reset() selects index 0, which makes "All lines" the
        // default type.
        getJComboBoxType().addItem("All lines");
        getJComboBoxType().addItem("Alpha lines");
        getJComboBoxType().addItem("Photon lines");

    }


    /**
     * This method initializes datasetCriteriaEditor	
     * 	
     * @return janus.gui.search.DatasetCriteriaEditor	
     */
    private DatasetCriteriaEditor getDatasetCriteriaEditor() {
        // Lazy creation: if construction throws, the error handler is called, the field stays
        // null, this call returns null and the next call tries again.
        if(datasetCriteriaEditor == null) {
            try {
                datasetCriteriaEditor = new DatasetCriteriaEditor();
                datasetCriteriaEditor.setName("DatasetCriteriaEditor");
                datasetCriteriaEditor.setTitle("Evaluations");
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return datasetCriteriaEditor;
    }
    /**
     * This method initializes energyCriteriaEditor
     * 
     * @return janus.gui.search.DoubleRangeCriteriaEditor
     */
    private DoubleRangeCriteriaEditor getEnergyCriteriaEditor() {
        if(energyCriteriaEditor == null) {
            try {
                energyCriteriaEditor = new DoubleRangeCriteriaEditor();
                energyCriteriaEditor.setName("EnergyCriteriaEditor");
                // Symbol and unit are the labels the range editor shows next to its bounds;
                // energies entered here are taken in eV.
                energyCriteriaEditor.setVariableSymbol("E");
                energyCriteriaEditor.setVariableUnit("in eV");
                energyCriteriaEditor.setTitle("Energy");
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return energyCriteriaEditor;
    }
    /**
     * This method initializes halfLifeCriteriaEditor
     * 
     * @return janus.gui.search.decaylines.HalfLifeCriteriaEditor
     */
    private HalfLifeCriteriaEditor getHalfLifeCriteriaEditor() {
        if(halfLifeCriteriaEditor == null) {
            try {
                halfLifeCriteriaEditor = new HalfLifeCriteriaEditor();
                halfLifeCriteriaEditor.setName("HalfLifeCriteriaEditor");
                halfLifeCriteriaEditor.setTitle("Half-life");
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return halfLifeCriteriaEditor;
    }
    /**
     * This method initializes intensityCriteriaEditor
     * 
     * @return janus.gui.search.DoubleRangeCriteriaEditor
     */
    private DoubleRangeCriteriaEditor getIntensityCriteriaEditor() {
        if(intensityCriteriaEditor == null) {
            try {
                intensityCriteriaEditor = new DoubleRangeCriteriaEditor();
                intensityCriteriaEditor.setName("IntensityCriteriaEditor");
                intensityCriteriaEditor.setVariableSymbol("I");
                intensityCriteriaEditor.setVariableUnit("");
                intensityCriteriaEditor.setTitle("Intensity (normalized)");
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return intensityCriteriaEditor;
    }
    /**
     * This method initializes jComboBoxType
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getJComboBoxType() {
        if(jComboBoxType == null) {
            try {
                // Items are added separately by fillFixedCombos, not here.
                jComboBoxType = new JComboBox<Object>();
                jComboBoxType.setName("JComboBoxType");
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jComboBoxType;
    }
    /**
     * This method initializes jLabelLineType
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelLineType() {
        if(jLabelLineType == null) {
            try {
                jLabelLineType = new JLabel();
                jLabelLineType.setName("JLabelLineType");
                jLabelLineType.setText("Type : ");
                jLabelLineType.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jLabelLineType;
    }

    /**
     * This method initializes jPanelMaterialHalfLifeEval	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelMaterialHalfLifeEval() {
        if(jPanelMaterialHalfLifeEval == null) {
            try {
                jPanelMaterialHalfLifeEval = new JPanel();
                jPanelMaterialHalfLifeEval.setName("JPanelMaterialHalfLifeEval");
                // Grid of one row with three columns: material in column 0, half-life in column 1,
                // dataset in column 2.
                jPanelMaterialHalfLifeEval.setLayout(new GridBagLayout());
                GridBagConstraints constraintsMaterialIdCriteriaEditor = new GridBagConstraints();
                constraintsMaterialIdCriteriaEditor.gridx = 0;
                constraintsMaterialIdCriteriaEditor.gridy = 0;
                constraintsMaterialIdCriteriaEditor.fill = GridBagConstraints.BOTH;
                // Material and dataset both have weightx 1.0, so extra width is shared between
                // them, while half-life has no weightx and keeps its preferred width.
                constraintsMaterialIdCriteriaEditor.weightx = 1.0;
                constraintsMaterialIdCriteriaEditor.weighty = 1.0;
                // The recursive getter call returns the field just assigned above, because it is
                // no longer null, so no second panel is created.
                getJPanelMaterialHalfLifeEval().add(getMaterialIdCriteriaEditor(), constraintsMaterialIdCriteriaEditor);
                GridBagConstraints constraintsHalfLifeCriteriaEditor = new GridBagConstraints();
                constraintsHalfLifeCriteriaEditor.gridx = 1;
                constraintsHalfLifeCriteriaEditor.gridy = 0;
                constraintsHalfLifeCriteriaEditor.fill = GridBagConstraints.BOTH;
                constraintsHalfLifeCriteriaEditor.weighty = 1.0;
                getJPanelMaterialHalfLifeEval().add(getHalfLifeCriteriaEditor(), constraintsHalfLifeCriteriaEditor);
                GridBagConstraints constraintsDatasetCriteriaEditor = new GridBagConstraints();
                constraintsDatasetCriteriaEditor.gridx = 2;
                constraintsDatasetCriteriaEditor.gridy = 0;
                constraintsDatasetCriteriaEditor.fill = GridBagConstraints.BOTH;
                constraintsDatasetCriteriaEditor.weightx = 1.0;
                constraintsDatasetCriteriaEditor.weighty = 1.0;
                getJPanelMaterialHalfLifeEval().add(getDatasetCriteriaEditor(), constraintsDatasetCriteriaEditor);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jPanelMaterialHalfLifeEval;
    }

    /**
     * This method initializes jPanelType	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelType() {
        if(jPanelType == null) {
            try {
                jPanelType = new JPanel();
                jPanelType.setName("JPanelType");
                // The layout is set before the children are added; with a left-aligned FlowLayout
                // the label and then the combo appear left to right in the order they are added.
                jPanelType.setLayout(getJPanelTypeFlowLayout());
                getJPanelType().add(getJLabelLineType(), getJLabelLineType().getName());
                getJPanelType().add(getJComboBoxType(), getJComboBoxType().getName());
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jPanelType;
    }

    /**
     * This method creates the layout of jPanelType	
     * 	
     * @return java.awt.FlowLayout	
     */
    private java.awt.FlowLayout getJPanelTypeFlowLayout() {
        // Unlike the other getters this one caches nothing and builds a new layout on each call;
        // getJPanelType calls it only once, when the panel is created.
        java.awt.FlowLayout fl = null;
        try {
            fl = new java.awt.FlowLayout();
            fl.setAlignment(java.awt.FlowLayout.LEFT);
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
        return fl;
    }

    /**
     * This method initializes materialIdCriteriaEditor	
     * 	
     * @return janus.gui.search.MaterialIdCriteriaEditor	
     */
    private MaterialIdCriteriaEditor getMaterialIdCriteriaEditor() {
        if(materialIdCriteriaEditor == null) {
            try {
                materialIdCriteriaEditor = new MaterialIdCriteriaEditor();
                materialIdCriteriaEditor.setName("MaterialIdCriteriaEditor");
                // The editor is switched to a vertical layout because it shares a narrow row with
                // the half-life and dataset editors.
                materialIdCriteriaEditor.setStateAvailable(true);
                materialIdCriteriaEditor.setVerticalLayout(true);
                materialIdCriteriaEditor.setTitle("Material");
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return materialIdCriteriaEditor;
    }
    
    /**
     * @return the type that is selected in the panel
     */
    private int getType()
    {
        // The comparison uses ==, which only matches when the selected item is the same String
        // object added in fillFixedCombos; the literals here and there must therefore stay
        // identical constants.
        if (getJComboBoxType().getSelectedItem() == "All lines")
        {
            return 0;
        }
        else if (getJComboBoxType().getSelectedItem() == "Alpha lines")
        {
            return 1;
        }else if (getJComboBoxType().getSelectedItem() == "Photon lines")
        {
            return 2;
        }
        else
        {
            // Also reached when nothing is selected (selected item null), for example if the combo
            // was never filled.
            throw new RuntimeException("bad type !");
        }
    }

    /**
     * passes the exception to the application error handler
     * 
     * @param exception the exception to handle
     */
    private void handleException(java.lang.Throwable exception) {
        // All component creation failures in this panel go through here, so construction continues
        // and the affected getter returns null.
        JanisErrorHandler.catchError(exception);
    }
    /**
     * This method initializes this
     */
    private void initialize() {
        try {
            this.setName("LinesSearchParametersEditor");
            // Main grid: the type panel sits in row 0 and the material/half-life/evaluation panel
            // in row 1, both starting at column 3 and spanning 5 columns; row 2 holds energy in
            // columns 0 to 3 and intensity in columns 4 to 7.
            this.setLayout(new GridBagLayout());
            // main() reads this size back through getSize() to size its test frame.
            this.setSize(552,198);
            GridBagConstraints constraintsEnergyCriteriaEditor = new GridBagConstraints();
            constraintsEnergyCriteriaEditor.gridx = 0;
            constraintsEnergyCriteriaEditor.gridy = 2;
            constraintsEnergyCriteriaEditor.gridwidth = 4;
            constraintsEnergyCriteriaEditor.fill = GridBagConstraints.HORIZONTAL;
            constraintsEnergyCriteriaEditor.weightx = 1.0;
            constraintsEnergyCriteriaEditor.weighty = 1.0;
            // The left inset of 4 pixels separates the energy and intensity editors from the panel
            // edge and from each other.
            constraintsEnergyCriteriaEditor.insets = new Insets(0, 4, 0, 0);
            this.add(getEnergyCriteriaEditor(), constraintsEnergyCriteriaEditor);
            GridBagConstraints constraintsIntensityCriteriaEditor = new GridBagConstraints();
            constraintsIntensityCriteriaEditor.gridx = 4;
            constraintsIntensityCriteriaEditor.gridy = 2;
            constraintsIntensityCriteriaEditor.gridwidth = 4;
            constraintsIntensityCriteriaEditor.fill = GridBagConstraints.HORIZONTAL;
            constraintsIntensityCriteriaEditor.weightx = 1.0;
            constraintsIntensityCriteriaEditor.weighty = 1.0;
            constraintsIntensityCriteriaEditor.insets = new Insets(0, 4, 0, 0);
            this.add(getIntensityCriteriaEditor(), constraintsIntensityCriteriaEditor);
            GridBagConstraints constraintsJPanelType = new GridBagConstraints();
            constraintsJPanelType.gridx = 3;
            constraintsJPanelType.gridy = 0;
            constraintsJPanelType.gridwidth = 5;
            constraintsJPanelType.fill = GridBagConstraints.HORIZONTAL;
            constraintsJPanelType.weightx = 1.0;
            constraintsJPanelType.weighty = 1.0;
            constraintsJPanelType.insets = new Insets(0, 4, 0, 4);
            this.add(getJPanelType(), constraintsJPanelType);
            GridBagConstraints constraintsJPanelMaterialHalfLifeEval = new GridBagConstraints();
            constraintsJPanelMaterialHalfLifeEval.gridx = 3;
            constraintsJPanelMaterialHalfLifeEval.gridy = 1;
            constraintsJPanelMaterialHalfLifeEval.gridwidth = 5;
            constraintsJPanelMaterialHalfLifeEval.fill = GridBagConstraints.HORIZONTAL;
            constraintsJPanelMaterialHalfLifeEval.weightx = 1.0;
            constraintsJPanelMaterialHalfLifeEval.weighty = 1.0;
            constraintsJPanelMaterialHalfLifeEval.insets = new Insets(0, 1, 0, 0);
            this.add(getJPanelMaterialHalfLifeEval(), constraintsJPanelMaterialHalfLifeEval);
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
        // Called outside the try block, so the combo is filled even when building the layout
        // failed part of the way.
        fillFixedCombos();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see janus.gui.search.SearchParametersPanel#initParametersWith(janus.database.search.SearchParameters)
     */
    public void initParametersWith(SearchParameters params) {

        // Throws ClassCastException if the caller passes another SearchParameters subtype.
        LinesSearchParameters prodParams = (LinesSearchParameters)params;

        // Resetting first means every criterion missing from params is left at its default instead
        // of keeping the previous search's value.
        reset();
        getDatasetCriteriaEditor().setDatasetCriteria(prodParams.getDatasetCriteria());
        getEnergyCriteriaEditor().setDoubleCriteria(prodParams.getEnergyCriteria());
        getHalfLifeCriteriaEditor().setDoubleCriteria(prodParams.getHalfLifeCriteria());
        getIntensityCriteriaEditor().setDoubleCriteria(prodParams.getIntensityCriteria());
        getMaterialIdCriteriaEditor().setMaterialIdCriteria(prodParams.getMaterialIdCriteria());
        // The type is set last; an unknown code throws after the other editors have already been
        // filled.
        setType(prodParams.getType());
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see janus.gui.search.SearchParametersPanel#initParametersWith(janus.db.AbsoluteRefsSet)
     */
    public boolean initParametersWith(janus.db.AbsoluteRefsSet selectedRefs) {
        // Stays false unless the material editor confirms it could represent the selection
        // exactly.
        boolean sufficientlyPrecise = false;
        // first reset all parameters
        reset();
        // Only the material criterion is seeded from the selection; every other criterion keeps
        // the values set by reset().
        if (selectedRefs.canFactorizeMaterial()) {
            // may be setMaterial can't set absolutely correctly the materials,
            // so sufficientlyPrecise be changed not to be sufficiently precise
            sufficientlyPrecise = getMaterialIdCriteriaEditor().initWith(
                selectedRefs.getCommonMaterialId());
        }
        // True tells the caller that the rebuilt criteria describe the selected references
        // precisely enough.
        return sufficientlyPrecise;

    }
    /**
     * This method to test individual GUI components.
     *  
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args) {
        try {
            javax.swing.JFrame frame;
            LinesSearchParametersEditor aLinesSearchParametersEditor;
            java.awt.Insets insets;
            frame = new javax.swing.JFrame();
            aLinesSearchParametersEditor = new LinesSearchParametersEditor();
            frame.setContentPane(aLinesSearchParametersEditor);
            // The frame first gets the panel's own size; after it is shown, its insets are known
            // and are added so the content area keeps that size.
            frame.setSize(aLinesSearchParametersEditor.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            frame.show();
            insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right

            , frame.getHeight() + insets.top + insets.bottom

            );
            frame.setVisible(true);
            // load some sample lookup values
            LinesSearchLookupValues lv = new LinesSearchLookupValues();

            // Sample dataset ids used only in this test frame, so the evaluations editor has
            // choices to show.
            Set<DataSetId> evaluations = new HashSet<DataSetId>();
            evaluations.add(new DataSetId("ENDFB 6.6"));
            evaluations.add(new DataSetId("ENDFB 6.7"));
            evaluations.add(new DataSetId("ENDFB 6.8"));
            evaluations.add(new DataSetId("JENDL 3.2"));
            evaluations.add(new DataSetId("JENDL 3.3"));
            evaluations.add(new DataSetId("JEF 2.2"));
            evaluations.add(new DataSetId("JEFF 3.0"));            
            evaluations.add(new DataSetId("BROND 2.1"));
            evaluations.add(new DataSetId("CENDL 2.1"));
            lv.addDatasets(evaluations);
            // Lookups are set after the frame is visible, so they populate editors that are
            // already on screen.
            aLinesSearchParametersEditor.setLookupValues(lv);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see janus.gui.search.SearchParametersPanel#reset()
     */
    public void reset() {
        // Index 0 is "All lines"; setSelectedIndex(0) requires the combo to have been filled by
        // fillFixedCombos first.
        getJComboBoxType().setSelectedIndex(0);
        getEnergyCriteriaEditor().reset();
        getIntensityCriteriaEditor().reset();
        getMaterialIdCriteriaEditor().reset();
        getDatasetCriteriaEditor().reset();
        getHalfLifeCriteriaEditor().reset();
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see janus.gui.search.SearchParametersPanel#setLookupValues(janus.database.search.SearchLookupValues)
     */
    public void setLookupValues(janus.database.search.SearchLookupValues lookupValues) {
        // Throws ClassCastException if given another SearchLookupValues subtype; only dataset and
        // material lookups are used, the range editors take free input.
        LinesSearchLookupValues lookupValuesLS = (LinesSearchLookupValues)lookupValues;
        getDatasetCriteriaEditor().setLookupsDatasetsIds(lookupValuesLS.getDatasets());
        getMaterialIdCriteriaEditor().setLookupMaterialIds(lookupValuesLS.getMaterials());
    }
    /**
     * change the panel data according the parameter
     * 
     * @param type 
     */
    private void setType(int type)
    {
        // The codes here must be the same ones getType returns, so that a round trip through
        // buildParameters and initParametersWith restores the selection.
        switch (type)
        {
            case 0:
                getJComboBoxType().setSelectedItem("All lines");
                break;
            case 1:
                getJComboBoxType().setSelectedItem("Alpha lines");
                break;
            case 2:
                getJComboBoxType().setSelectedItem("Photon lines");
                break;
            default:
                // Any code other than 0, 1 or 2 is rejected rather than leaving the combo on its
                // current selection.
                throw new RuntimeException("bad type !");
        }
    }
}
