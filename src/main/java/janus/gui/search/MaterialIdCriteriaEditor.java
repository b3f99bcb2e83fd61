package janus.gui.search;

import janus.JanisErrorHandler;
import janus.database.ChartableMaterialId;
import janus.database.CompoundMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchCriteria;
import janus.tools.JComboBoxToolbox;
import janus.tools.Java14Helper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JComboBox;

import org.apache.log4j.Logger;

/**
 * This class allows the construction of a criteria based on material Id.
 */
public class MaterialIdCriteriaEditor extends javax.swing.JPanel implements CriteriaEditor {
	/** The logger. */
    private static final Logger logger = Logger.getLogger(MaterialIdCriteriaEditor.class);

    private javax.swing.JComboBox ivjJComboBoxA = null;
    private javax.swing.JComboBox ivjJComboBoxState = null;
    private javax.swing.JComboBox ivjJComboBoxZ = null;
    private javax.swing.JLabel ivjJLabelA = null;

    private javax.swing.JLabel ivjJLabelState = null;
    private javax.swing.JLabel ivjJLabelZ = null;
    private boolean fieldStateAvailable = false;
    /**
     * A single handler instance receives this panel's property events and the item and focus
     * events of all three combos.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Null means no suggestion lists. The refreshAfter methods return early in that case.
     */
    private java.util.Set fieldLookupMaterialIds = null;
    private String fieldTitle = "";
    private boolean fieldVerticalLayout = false;
    
    /**
     * Create the editor and build its components.
     */
    public MaterialIdCriteriaEditor() {
        super();
        initialize();
    }
    /**
     * @param layout java.awt.LayoutManager
     */
    public MaterialIdCriteriaEditor(LayoutManager layout) {
        // Unlike the no-argument constructor, this one does not call initialize. No components are
        // added and no listeners are registered until the getters are used.
        super(layout);
    }
    /**
     * @param layout java.awt.LayoutManager
     * @param isDoubleBuffered boolean
     */
    public MaterialIdCriteriaEditor(LayoutManager layout, boolean isDoubleBuffered) {
        // Does not call initialize, so the panel starts with no components and no listeners.
        super(layout, isDoubleBuffered);
    }
    /**
     * @param isDoubleBuffered boolean
     */
    public MaterialIdCriteriaEditor(boolean isDoubleBuffered) {
        // Does not call initialize, so the panel starts with no components and no listeners.
        super(isDoubleBuffered);
    }
    
    /**
     * Build the MaterialIdCriteria from the A combo box.
     * @return A new MaterialIdCriteria object.
     * @throws EditorException If the selected object is not correct. 
     */
    private MaterialIdCriteria buildACriteria() throws EditorException {
        // This method will raise an exception if the content of the A combo box is not usable.
        // Build the A filter
        
        MaterialIdCriteria result = new MaterialIdCriteria();

        Object aItem = JComboBoxToolbox.getSelectedItem(getJComboBoxA());
        if (aItem != null) {
	        if (aItem instanceof String) {
	            // String selected
	            // <-> entered manually
	            String sA = (String)aItem;
	            // Whitespace-only text counts as no entry and leaves the result empty. Non-blank
	            // text is upper-cased before parsing, so the A text is accepted in any case.
	            if (sA.trim().length() > 0) {
	                boolean success = result.setAString(sA.toUpperCase());
	                if (!success) {
	                    throw new EditorException("Please enter a valid A (integer or 'nat' or compound code)", getJComboBoxA());
	                }
	            }
	        } else if (aItem instanceof AItem) {
	            AItem a = (AItem)aItem;

	            // AItem selected
	            if (a.isNatural() == true) {
	                result.setNatural();
	            } else {
	                if (a.isCompound() == true) {
		                result.setCompoundCode(a.getCompoundCode());
	                } else {
	                    result.setA(a.getA());
	                }
	            }
	        } else {
	            // Unexpected class
	            throw new RuntimeException("Unexpected class for A : "+aItem.getClass());
	        }
        }

        return result;
    }
    
    /**
     * Build the MaterialIdCriteria from the State combo box.
     * @return A new MaterialIdCriteria object.
     * @throws EditorException If the selected object is not correct. 
     */
    private MaterialIdCriteria buildStateCriteria() throws EditorException {
        // This method will raise an exception if the content of the state combo box is not usable.
        // Build the State filter
        
        MaterialIdCriteria result = new MaterialIdCriteria();

        // When state is not available, this returns an empty criteria whatever the combo holds.
        if (getStateAvailable() == true) {
            Object stateItem = JComboBoxToolbox.getSelectedItem(getJComboBoxState());
            if (stateItem != null) {
    	        if (stateItem instanceof String) {
    	            // String state selected
    	            // <-> entered manually
    	            String sState = (String)stateItem;
    	            if (sState.trim().length() > 0) {
    	                boolean success = result.setStateString(sState);
    	                if (!success) {
    	                    throw new EditorException("Please enter a valid state (integer)", getJComboBoxState());
    	                }
    	            }
    	        } else if (stateItem instanceof StateItem) {
    	            StateItem state = (StateItem)stateItem;
    
    	            // StateItem selected
    	            result.setState(state.getState());
    	        } else {
    	            // Unexpected class
    	            throw new RuntimeException("Unexpected class for State : "+stateItem.getClass());
    	        }
            } else {
                // No selection in a state control - do nothing

        	}
        }
        
        return result;
    }
    
    /**
     * Build the MaterialIdCriteria from the Z combo box.
     * @return A new MaterialIdCriteria object.
     * @throws EditorException If the selected object is not correct. 
     */
    private MaterialIdCriteria buildZCriteria() throws EditorException {
        // This method will raise an exception if the content of the Z combo box is not usable.
        // Build the Z filter
        
        MaterialIdCriteria result = new MaterialIdCriteria();

        Object zItem = JComboBoxToolbox.getSelectedItem(getJComboBoxZ());
        if (zItem != null) {
	        if (zItem instanceof String) {
	            // String Z selected
	            // <-> entered manually
	            String sZ = (String)zItem;
	            // The Z text is passed as typed, with no case change, unlike the A text.
	            if (sZ.trim().length() > 0) {
	                boolean success = result.setZString(sZ);
	                if (!success) {
	                    throw new EditorException("Please enter a valid Z (integer or symbol or name)", getJComboBoxZ());
		            }
	            }
	        } else if (zItem instanceof ZItem) {
	            ZItem z = (ZItem)zItem;
	
	            // ZItem selected
	            result.setZ(z.getZ());
	        } else {
	            // Unexpected class
	            throw new RuntimeException("Unexpected class for Z : "+zItem.getClass());
	        }
        }
        
        return result;
    }
    
    /**
     * connEtoC1: (MaterialIdCriteriaEditor.property.change.lookupMaterialIds --> MaterialIdCriteriaEditor.refreshLookupCombos(Ljava.util.Set;)V)
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoC1(PropertyChangeEvent arg1) {
        try {
            this.refreshLookupCombos(getLookupMaterialIds());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connEtoC2: (JComboBoxZ.item.itemStateChanged(java.awt.event.ItemEvent) --> MaterialIdCriteriaEditor.jComboBoxZ_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
     * @param arg1 java.awt.event.ItemEvent
     */
    private void connEtoC2(ItemEvent arg1) {
        try {
            this.jComboBoxZ_ItemStateChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connEtoC3: (JComboBoxZ.focus.focusLost(java.awt.event.FocusEvent) --> MaterialIdCriteriaEditor.jComboBoxZ_FocusLost(Ljava.awt.event.FocusEvent;)V)
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoC3(FocusEvent arg1) {
        try {
            this.jComboBoxZ_FocusLost(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connEtoC4: (JComboBoxA.item.itemStateChanged(java.awt.event.ItemEvent) --> MaterialIdCriteriaEditor.jComboBoxA_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
     * @param arg1 java.awt.event.ItemEvent
     */
    private void connEtoC4(ItemEvent arg1) {
        try {
            this.jComboBoxA_ItemStateChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connEtoC5: (JComboBoxA.focus.focusLost(java.awt.event.FocusEvent) --> MaterialIdCriteriaEditor.jComboBoxA_FocusLost(Ljava.awt.event.FocusEvent;)V)
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoC5(FocusEvent arg1) {
        try {
            this.jComboBoxA_FocusLost(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connEtoC6: (JComboBoxState.item.itemStateChanged(java.awt.event.ItemEvent) --> MaterialIdCriteriaEditor.jComboBoxState_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
     * @param arg1 java.awt.event.ItemEvent
     */
    private void connEtoC6(ItemEvent arg1) {
        try {
            this.jComboBoxState_ItemStateChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connEtoC7: (JComboBoxState.focus.focusLost(java.awt.event.FocusEvent) --> MaterialIdCriteriaEditor.jComboBoxState_FocusLost(Ljava.awt.event.FocusEvent;)V)
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoC7(FocusEvent arg1) {
        try {
            this.jComboBoxState_FocusLost(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connEtoC8: (MaterialIdCriteriaEditor.property.change.title --> MaterialIdCriteriaEditor.materialIdCriteriaEditor_Title(Ljava.lang.String;)V)
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoC8(PropertyChangeEvent arg1) {
        try {
            this.materialIdCriteriaEditor_Title(String.valueOf(this.getTitle()));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connEtoC9: (MaterialIdCriteriaEditor.property.change.verticalLayout --> MaterialIdCriteriaEditor.materialIdCriteriaEditor_VerticalLayout(Z)V)
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoC9(PropertyChangeEvent arg1) {
        try {
            this.materialIdCriteriaEditor_VerticalLayout(this.getVerticalLayout());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connPtoP1SetTarget: (MaterialIdCriteriaEditor.stateAvailable <--> JLabelState.visible)
     */
    private void connPtoP1SetTarget() {
        try {
            /* Set the target from the source */
            getJLabelState().setVisible(getStateAvailable());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * connPtoP2SetTarget: (MaterialIdCriteriaEditor.stateAvailable <--> JComboBoxState.visible)
     */
    private void connPtoP2SetTarget() {
        try {
            /* Set the target from the source */
            getJComboBoxState().setVisible(getStateAvailable());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * getCriteria method comment.
     * @return MaterialIdCriteria object
     * @throws EditorException If the selected items are not correct
     */
    public janus.database.search.SearchCriteria getCriteria() throws EditorException {
        return getMaterialIdCriteria();
    }
    /**
     * Return the JComboBoxA property value.
     * @return javax.swing.JComboBox
     */
    private javax.swing.JComboBox getJComboBoxA() {
        if (ivjJComboBoxA == null) {
            try {
                // Editable, so getSelectedItem can return typed String text as well as the ZItem,
                // AItem or StateItem entries placed by the lookup refresh. Every criteria builder
                // handles both forms.
                ivjJComboBoxA = new javax.swing.JComboBox<>();
                ivjJComboBoxA.setName("JComboBoxA");
                ivjJComboBoxA.setEditable(true);
                ivjJComboBoxA.setModel(new SearchComboModel());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJComboBoxA;
    }

    /**
     * Return the JComboBoxState property value.
     * @return javax.swing.JComboBox
     */
    private javax.swing.JComboBox getJComboBoxState() {
        if (ivjJComboBoxState == null) {
            try {
                ivjJComboBoxState = new javax.swing.JComboBox<>();
                ivjJComboBoxState.setName("JComboBoxState");
                ivjJComboBoxState.setEditable(true);
                ivjJComboBoxState.setModel(new SearchComboModel());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJComboBoxState;
    }
    
    /**
     * Return the JComboBoxZ property value.
     * @return javax.swing.JComboBox
     */
    private javax.swing.JComboBox getJComboBoxZ() {
        if (ivjJComboBoxZ == null) {
            try {
                ivjJComboBoxZ = new javax.swing.JComboBox<>();
                ivjJComboBoxZ.setName("JComboBoxZ");
                ivjJComboBoxZ.setEditable(true);
                ivjJComboBoxZ.setModel(new SearchComboModel());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJComboBoxZ;
    }
    
    /**
     * Return the JLabelA property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabelA() {
        if (ivjJLabelA == null) {
            try {
                ivjJLabelA = new javax.swing.JLabel();
                ivjJLabelA.setName("JLabelA");
                ivjJLabelA.setText("A : ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelA;
    }

    /**
     * Return the JLabelState property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabelState() {
        if (ivjJLabelState == null) {
            try {
                ivjJLabelState = new javax.swing.JLabel();
                ivjJLabelState.setName("JLabelState");
                ivjJLabelState.setText("State : ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelState;
    }
    
    /**
     * Return the JLabelZ property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabelZ() {
        if (ivjJLabelZ == null) {
            try {
                ivjJLabelZ = new javax.swing.JLabel();
                ivjJLabelZ.setName("JLabelZ");
                ivjJLabelZ.setText("Z : ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelZ;
    }
    /**
     * Getter for the lookupMaterialIds property.
     * @return The java.util.Set hold in this property
     */
    public java.util.Set getLookupMaterialIds() {
        return fieldLookupMaterialIds;
    }
    
    /**
     * Build a MaterialIdCriteria from the current selection.
     * @return The new MaterialIdCriteria object
     * @throws EditorException If one of the selected items is not correct
     */
    public MaterialIdCriteria getMaterialIdCriteria() throws EditorException {
        // getCriteria raises an exception if the content of one of the combo boxs is not usable.
        // Build the Z and A filters
        
        MaterialIdCriteria result = new MaterialIdCriteria();

        {
	        // This repeats buildZCriteria, buildACriteria and buildStateCriteria, but fills a
	        // single result, so the three blocks must be kept in step. Z is checked first, then A,
	        // then state, so the first invalid field throws and the later fields are not examined.
	        Object zItem = JComboBoxToolbox.getSelectedItem(getJComboBoxZ());
	        if (zItem != null) {
		        if (zItem instanceof String) {
		            // String Z selected
		            // <-> entered manually
		            String sZ = (String)zItem;
		            if (sZ.trim().length() > 0) {
		                boolean success = result.setZString(sZ);
		                if (!success) {
		                    throw new EditorException("Please enter a valid Z (integer or symbol or name)", getJComboBoxZ());
		                }
		            }
		        } else if (zItem instanceof ZItem) {
		            ZItem z = (ZItem)zItem;
		
		            // ZItem selected
		            result.setZ(z.getZ());
		        } else {
		            // Unexpected class
		            throw new RuntimeException("Unexpected class for Z : "+zItem.getClass());
		        }
	        }
        }

        {
            Object aItem = JComboBoxToolbox.getSelectedItem(getJComboBoxA());
            if (aItem != null) {
    	        if (aItem instanceof String) {
    	            // String selected
    	            // <-> entered manually
    	            String sA = (String)aItem;
    	            if (sA.trim().length() > 0) {
		                boolean success = result.setAString(sA.toUpperCase());
		                if (!success) {
		                    throw new EditorException("Please enter a valid A (integer or 'nat' or compound code)", getJComboBoxA());
		                }
    	            }
    	        } else if (aItem instanceof AItem) {
    	            AItem a = (AItem)aItem;
    
    	            // AItem selected
    	            if (a.isNatural() == true) {
    	                result.setNatural();
    	            } else {
    	                if (a.isCompound() == true) {
    		                result.setCompoundCode(a.getCompoundCode());
    	                } else {
    	                    result.setA(a.getA());
    	                }
    	            }
    	        } else {
    	            // Unexpected class
    	            throw new RuntimeException("Unexpected class for A : "+aItem.getClass());
    	        }
            }
        }
        
        // Build the State filter
        if (getStateAvailable() == true) {
            Object stateItem = JComboBoxToolbox.getSelectedItem(getJComboBoxState());
            if (stateItem != null) {
    	        if (stateItem instanceof String) {
    	            // String state selected
    	            // <-> entered manually
    	            String sState = (String)stateItem;
    	            if (sState.trim().length() > 0) {
    	                boolean success = result.setStateString(sState);
    	                if (!success) {
    	                    throw new EditorException("Please enter a valid state (integer)", getJComboBoxState());
    	                }
    	            }
    	        } else if (stateItem instanceof StateItem) {
    	            StateItem state = (StateItem)stateItem;
    
    	            // StateItem selected
    	            result.setState(state.getState());
    	        } else {
    	            // Unexpected class
    	            throw new RuntimeException("Unexpected class for State : "+stateItem.getClass());
    	        }
            } else {
                // No selection in a state control - do nothing

        	}
        }
        
        return result;
    }
    
    /**
     * Getter for the stateAvailable property.
     * If true, the combo box of state will be visible.
     * @return The boolean hold in this property.
     */
    public boolean getStateAvailable() {
        return fieldStateAvailable;
    }
    
    /**
     * Getter for the title property.
     * @return String The java.lang.String hold in this property.
     */
    public String getTitle() {
        return fieldTitle;
    }

    /**
     * Getter for the verticalLayout property.
     * @return The boolean hold in this property.
     */
    public boolean getVerticalLayout() {
        return fieldVerticalLayout;
    }

    /**
     * Handle exception handle when any occurs in components events handling
     * @param exception the exception that is to be handeled in this method
     */
    private void handleException(Throwable exception) {
    	// Every Throwable from event handling and lazy component creation ends here and goes to
    	// JanisErrorHandler.catchError instead of propagating into Swing.
    	JanisErrorHandler.catchError(exception);
    }

    /**
     * initConnections 
     */
    private void initConnections() throws java.lang.Exception {
        // add listeners
        this.addPropertyChangeListener(ivjEventHandler);
        getJComboBoxZ().addItemListener(ivjEventHandler);
        getJComboBoxZ().addFocusListener(ivjEventHandler);
        getJComboBoxA().addItemListener(ivjEventHandler);
        getJComboBoxA().addFocusListener(ivjEventHandler);
        getJComboBoxState().addItemListener(ivjEventHandler);
        getJComboBoxState().addFocusListener(ivjEventHandler);

        // Connections
        connPtoP1SetTarget();
        // Runs once at construction so the state label and combo visibility match the initial
        // stateAvailable of false, since no change event has fired yet.
        connPtoP2SetTarget();
    }
    /**
     * Initializes the components and connections
     */
    private void initialize() {
        try {
            // Window initialization
            setName("MaterialIdEditor");
            setLayout(new GridBagLayout());
            
            // This starting size of 394 by 27 is also the size main gives its frame before adding
            // the insets.
            setSize(394, 27);

            // labelZ
            GridBagConstraints constraintsJLabelZ = new GridBagConstraints();
            constraintsJLabelZ.gridx = 0; constraintsJLabelZ.gridy = 0; constraintsJLabelZ.insets = new Insets(0,0,0,0);
            add(getJLabelZ(), constraintsJLabelZ);

            // comboboxZ
            GridBagConstraints constraintsJComboBoxZ = new GridBagConstraints();
            // Each combo has weightx 1.0 and the labels have none, so extra width is shared
            // equally among the three combos.
            constraintsJComboBoxZ.gridx = 1; constraintsJComboBoxZ.gridy = 0; constraintsJComboBoxZ.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxZ.weightx = 1.0; constraintsJComboBoxZ.insets = new Insets(0,4,0,4);
            add(getJComboBoxZ(), constraintsJComboBoxZ);

            // labelA
            GridBagConstraints constraintsJLabelA = new GridBagConstraints();
            constraintsJLabelA.gridx = 2; constraintsJLabelA.gridy = 0; constraintsJLabelA.insets = new Insets(0,4,0,0);
            add(getJLabelA(), constraintsJLabelA);

            // comboboxA
            GridBagConstraints constraintsJComboBoxA = new GridBagConstraints();
            constraintsJComboBoxA.gridx = 3; constraintsJComboBoxA.gridy = 0; constraintsJComboBoxA.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxA.weightx = 1.0; constraintsJComboBoxA.insets = new Insets(0,4,0,4);
            add(getJComboBoxA(), constraintsJComboBoxA);

            // labelState
            GridBagConstraints constraintsJLabelState = new GridBagConstraints();
            constraintsJLabelState.gridx = 4; constraintsJLabelState.gridy = 0; constraintsJLabelState.insets = new Insets(0,4,0,0);
            add(getJLabelState(), constraintsJLabelState);

            // comboboxState
            GridBagConstraints constraintsJComboBoxState = new GridBagConstraints();
            constraintsJComboBoxState.gridx = 5; constraintsJComboBoxState.gridy = 0; constraintsJComboBoxState.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxState.weightx = 1.0; constraintsJComboBoxState.insets = new Insets(0,4,0,0);
            add(getJComboBoxState(), constraintsJComboBoxState);

            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Initialize this panel with the specified materialId.
     * @param materialId The new MaterialId.
     * @return true if this panel can be initialized with this materialId.
     */
    public boolean initWith(MaterialId materialId) {
        // Z
        // A
        // State
        
        if (materialId instanceof IsotopeMaterialId) {
            // Only isotope, natural and compound ids are handled. Any other id, including null,
            // returns false and leaves the controls untouched.
            IsotopeMaterialId isoId = (IsotopeMaterialId)materialId;

            // Z
            getJComboBoxZ().setSelectedItem(Integer.toString(isoId.getZ()));

            // A
            getJComboBoxA().setSelectedItem(Integer.toString(isoId.getA()));

            // State
            getJComboBoxState().setSelectedItem(Integer.toString(isoId.getState()));
            
            return true;
        } else if (materialId instanceof NaturalMaterialId) {
            // A natural id has no state, so the state selection is cleared rather than left from a
            // previous id.
            NaturalMaterialId natId = (NaturalMaterialId)materialId;

            // Z
            getJComboBoxZ().setSelectedItem(Integer.toString(natId.getZ()));

            // A
            getJComboBoxA().setSelectedItem("Nat");

            // State
            getJComboBoxState().setSelectedIndex(-1);
            
            return true;
        } else if (materialId instanceof CompoundMaterialId) {
            // A compound id has no state either. Its code goes into the A combo as text.
            CompoundMaterialId compoundId = (CompoundMaterialId)materialId;

            // Z
            getJComboBoxZ().setSelectedItem(Integer.toString(compoundId.getZ()));

            // A
            getJComboBoxA().setSelectedItem(compoundId.getCompoundCode());

            // State
            getJComboBoxState().setSelectedIndex(-1);
            
            return true;
        } else {
            // other material id types are not handled
            return false;
        }
    }

    /**
     * jComboBoxA_FocusLost method comment.
     * @param focusEvent java.awt.event.FocusEvent
     */
    public void jComboBoxA_FocusLost(FocusEvent focusEvent) {
        // Focus loss also refreshes, which covers typed text that has not produced a selection
        // event.
        refreshAfterAChoice();
    }
    /**
     * jComboBoxA_ItemStateChanged method comment.
     * @param itemEvent java.awt.event.ItemEvent
     */
    public void jComboBoxA_ItemStateChanged(ItemEvent itemEvent) {
        // Swing fires a DESELECTED event for the old item and a SELECTED event for the new one.
        // Filtering keeps the refresh to one run per change.
        if (itemEvent.getStateChange() != java.awt.event.ItemEvent.SELECTED) {
            // Consider only selected item <-> not deselected items

            return;
        }
    
        refreshAfterAChoice();
    }
    /**
     * jComboBoxState_FocusLost method comment.
     * @param focusEvent java.awt.event.FocusEvent
     */
    public void jComboBoxState_FocusLost(FocusEvent focusEvent) {
        refreshAfterStateChoice();
    }
    /**
     * jComboBoxState_ItemStateChanged method comment.
     * @param itemEvent java.awt.event.ItemEvent
     */
    public void jComboBoxState_ItemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() != java.awt.event.ItemEvent.SELECTED) {
            // Consider only selected item <-> not deselected items

            return;
        }
    
        refreshAfterStateChoice();
    }
    /**
     * jComboBoxZ_FocusLost method comment.
     * @param focusEvent java.awt.event.FocusEvent
     */
    public void jComboBoxZ_FocusLost(FocusEvent focusEvent) {
        refreshAfterZChoice();
    }
    /**
     * jComboBoxZ_ItemStateChanged method comment.
     * @param itemEvent java.awt.event.ItemEvent
     */
    public void jComboBoxZ_ItemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() != java.awt.event.ItemEvent.SELECTED) {
            // Consider only selected item <-> not deselected items

            return;
        }
    
        refreshAfterZChoice();
    }
    /**
     * Starts the application.
     * @param args An array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
                MaterialIdCriteriaEditor aMaterialIdCriteriaEditor;
                aMaterialIdCriteriaEditor = new MaterialIdCriteriaEditor();
                frame.setContentPane(aMaterialIdCriteriaEditor);
                frame.setSize(aMaterialIdCriteriaEditor.getSize());
                frame.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                         System.exit(0);
                    };
                });
            frame.show();
            java.awt.Insets insets = frame.getInsets();
            // The frame grows by its insets so the panel keeps its own size. For example, insets
            // of 30 at the top and 4 on each other side turn 394 by 27 into 402 by 61.
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * materialIdCriteriaEditor_Title method comment.
     */
    public void materialIdCriteriaEditor_Title(String newTitle) {
        // Replaces any border already set on the panel.
        setBorder(new javax.swing.border.TitledBorder(newTitle));
    }
    
    /**
     * materialIdCriteriaEditor_VerticalLayout method comment.
     */
    public void materialIdCriteriaEditor_VerticalLayout(boolean verticalLayout) {
        // The layout is rebuilt by removing all six components and adding them back with new
        // constraints. The horizontal branch must match the constraints in initialize. The
        // vertical branch puts right-aligned labels in column 0 and combos in column 1, one row
        // each for Z, A and State.
        GridBagConstraints constraintsJLabelZ = new GridBagConstraints();
        GridBagConstraints constraintsJComboBoxZ = new GridBagConstraints();
        GridBagConstraints constraintsJLabelA = new GridBagConstraints();
        GridBagConstraints constraintsJComboBoxA = new GridBagConstraints();
        GridBagConstraints constraintsJLabelState = new GridBagConstraints();
        GridBagConstraints constraintsJComboBoxState = new GridBagConstraints();
        
        // Remove existing components
        remove(getJLabelZ());
        remove(getJComboBoxZ());
        remove(getJLabelA());
        remove(getJComboBoxA());
        remove(getJLabelState());
        remove(getJComboBoxState());
        
        if (verticalLayout == true) {
            // Vertical layout
            
            // labelZ
            constraintsJLabelZ.gridx = 0; constraintsJLabelZ.gridy = 0; constraintsJLabelZ.anchor=GridBagConstraints.EAST;

            // comboboxZ
            constraintsJComboBoxZ.gridx = 1; constraintsJComboBoxZ.gridy = 0; constraintsJComboBoxZ.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxZ.weightx = 1.0; constraintsJComboBoxZ.insets = new Insets(2,4,2,4);

            // labelA
            constraintsJLabelA.gridx = 0; constraintsJLabelA.gridy = 1; constraintsJLabelA.anchor=GridBagConstraints.EAST;

            // comboboxA
            constraintsJComboBoxA.gridx = 1; constraintsJComboBoxA.gridy = 1; constraintsJComboBoxA.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxA.weightx = 1.0; constraintsJComboBoxA.insets = new Insets(2,4,2,4);

            // labelState
            constraintsJLabelState.gridx = 0; constraintsJLabelState.gridy = 2; constraintsJLabelState.anchor=GridBagConstraints.EAST;

            // comboboxState
            constraintsJComboBoxState.gridx = 1; constraintsJComboBoxState.gridy = 2; constraintsJComboBoxState.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxState.weightx = 1.0; constraintsJComboBoxState.insets = new Insets(2,4,2,4);
        } else {
            // Horizontal layout
            
            // labelZ
            constraintsJLabelZ.gridx = 0; constraintsJLabelZ.gridy = 0;

            // comboboxZ
            constraintsJComboBoxZ.gridx = 1; constraintsJComboBoxZ.gridy = 0; constraintsJComboBoxZ.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxZ.weightx = 1.0; constraintsJComboBoxZ.insets = new Insets(0,4,0,4);

            // labelA
            constraintsJLabelA.gridx = 2; constraintsJLabelA.gridy = 0; constraintsJLabelA.insets = new Insets(0,4,0,0);

            // comboboxA
            constraintsJComboBoxA.gridx = 3; constraintsJComboBoxA.gridy = 0; constraintsJComboBoxA.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxA.weightx = 1.0; constraintsJComboBoxA.insets = new Insets(0,4,0,4);

            // labelState
            constraintsJLabelState.gridx = 4; constraintsJLabelState.gridy = 0; constraintsJLabelState.insets = new Insets(0,4,0,0);

            // comboboxState
            constraintsJComboBoxState.gridx = 5; constraintsJComboBoxState.gridy = 0; constraintsJComboBoxState.fill = GridBagConstraints.HORIZONTAL; constraintsJComboBoxState.weightx = 1.0; constraintsJComboBoxState.insets = new Insets(0,4,0,0);
        }
        
        // Add components
        
        // labelZ
        add(getJLabelZ(), constraintsJLabelZ);

        // comboboxZ
        add(getJComboBoxZ(), constraintsJComboBoxZ);

        // labelA
        add(getJLabelA(), constraintsJLabelA);

        // comboboxA
        add(getJComboBoxA(), constraintsJComboBoxA);

        // labelState
        add(getJLabelState(), constraintsJLabelState);

        // comboboxState
        add(getJComboBoxState(), constraintsJComboBoxState);
    }

    /**
     * Refresh the views after the user selects (explicitly or implicitly) the A of the isotope.
     */
    private void refreshAfterAChoice() {
        // Refresh of Z and state boxes will depend of the selected A

        if (getLookupMaterialIds() == null) {
            // No lookup material ids -> nothing to refresh since others comboboxes are empty
            return;
        }

        try {
            // Only EditorException, raised for text that cannot be parsed, falls to the catch
            // below and restores the unfiltered lists. The RuntimeException for an unexpected item
            // class is not caught here; it reaches handleException through the connEtoC wrapper.
            // The A combo itself is never refilled here, so its list keeps every A value while Z
            // and state narrow.
            MaterialIdCriteria aCrit = buildACriteria();
            // Replace the current selection by the matching combo item
            if (aCrit.getA() != null) getJComboBoxA().setSelectedItem(new AItem(aCrit.getA().intValue()));
            // Typed A text is upper-cased in buildACriteria, so a typed compound code is selected
            // in upper case.
            if (aCrit.getCompoundCode() != null) getJComboBoxA().setSelectedItem(new AItem(aCrit.getCompoundCode()));
            if (aCrit.getNatural() != null) getJComboBoxA().setSelectedItem(new AItem());

		    // Lookups are filtered by the A criteria alone. The current Z and state selections
		    // play no part, so each combo narrows the other two from the full lookup set, not from
		    // each other's choices.
		    Set remainingLookups = new HashSet();
		        
            Iterator it = getLookupMaterialIds().iterator();
        
	        while (it.hasNext()) {
	            MaterialId matId = (MaterialId)it.next();
	            if (aCrit.materialIdMatch(matId) == true) {
	                remainingLookups.add(matId);
	            }
	        }
        
            // Refresh the Z and state combos since their content depends on the selected A
            refreshLookupComboZ(remainingLookups);
            refreshLookupComboState(remainingLookups);
        } catch (EditorException eEx) {
            // Invalid selection for the A -> no filtering
            refreshLookupComboZ(getLookupMaterialIds());
            refreshLookupComboState(getLookupMaterialIds());
        }
    }
    
    /**
     * Refresh the views after the user selects (explicitly or implicitly) the state of the isotope.
     */
    private void refreshAfterStateChoice() {
        // Refresh of Z and A boxes will depend of the selected state.

        if (getLookupMaterialIds() == null) {
            // No lookup material ids -> nothing to refresh since others comboboxes are empty
            return;
        }

	    try {
	        // Same pattern as refreshAfterAChoice. Only state is used to filter, the state combo
	        // is not refilled, and an unparsable state restores the full Z and A lists.
	        MaterialIdCriteria stateCrit = buildStateCriteria();
            // Replace the current selection by the matching combo item
            if (stateCrit.getState() != null) getJComboBoxState().setSelectedItem(new StateItem(stateCrit.getState().intValue()));
            
		    Set remainingLookups = new HashSet();
		        
            Iterator it = getLookupMaterialIds().iterator();
        
	        while (it.hasNext()) {
	            MaterialId matId = (MaterialId)it.next();
	            if (stateCrit.materialIdMatch(matId) == true) {
	                remainingLookups.add(matId);
	            }
	        }
        
            // Refresh the Z and A combos since their content depends on the selected state
            refreshLookupComboZ(remainingLookups);
            refreshLookupComboA(remainingLookups);
        } catch (EditorException eEx) {
            // Invalid selection for the state -> no filtering
            refreshLookupComboZ(getLookupMaterialIds());
            refreshLookupComboA(getLookupMaterialIds());
        }
    }
    
    /**
     * Refresh the views after the user selects (explicitly or implicitly) the Z of the isotope.
     */
    private void refreshAfterZChoice() {
        // Refresh of State and A boxes will depend of the selected Z

        if (getLookupMaterialIds() == null) {
            // No lookup material ids -> nothing to refresh since others comboboxes are empty
            return;
        }

	    try {
	        // Same pattern as refreshAfterAChoice. Only Z is used to filter, the Z combo is not
	        // refilled, and an unparsable Z restores the full A and state lists.
	        MaterialIdCriteria zCrit = buildZCriteria();
            // Replace the current selection by the matching combo item
            if (zCrit.getZ() != null) getJComboBoxZ().setSelectedItem(new ZItem(zCrit.getZ().intValue()));
            
		    Set remainingLookups = new HashSet();
		        
            Iterator it = getLookupMaterialIds().iterator();
        
	        while (it.hasNext()) {
	            MaterialId matId = (MaterialId)it.next();
	            if (zCrit.materialIdMatch(matId) == true) {
	                remainingLookups.add(matId);
	            }
	        }
        
            // Refresh the A and state combos since their content depends on the selected Z
            refreshLookupComboA(remainingLookups);
            refreshLookupComboState(remainingLookups);
        } catch (EditorException eEx) {
            // Invalid selection for the Z -> no filtering
            refreshLookupComboA(getLookupMaterialIds());
            refreshLookupComboState(getLookupMaterialIds());
        }
    }
    
    /**
     * Refresh the content (and only the content) of a combo box.
     * @param cb The combo box to refresh.
     * @param values The new content of the combo box, given as a SortedSet of Comparable objects.
     */
    private void refreshLookupCombo(JComboBox cb, SortedSet values) {
        cb.getSelectedItem();

        ((SearchComboModel)cb.getModel()).setContent(values);
    
        // The drop-down shows one row more than the number of values, capped at 20. For example, 5
        // values give 6 rows, and 19 or more values give 20.
        cb.setMaximumRowCount(Math.min(values.size()+1, 20));
    }
    
    /**
     * Refresh the content of the A combo box.
     * @param materialIdsSet The set of valid materialId.
     */
    private void refreshLookupComboA(Set materialIdsSet) {
        // The TreeSet orders entries with AItem.compareTo and drops duplicates. Many isotopes
        // sharing one A give a single entry, and the list reads Nat, then numeric A ascending,
        // then compound codes.
        SortedSet aSet = new TreeSet();
    
        Iterator it = materialIdsSet.iterator();
    
        while (it.hasNext()) {
            MaterialId matId = (MaterialId)it.next();
            Object A = null;
            if (matId instanceof IsotopeMaterialId) {
                A = new AItem(((IsotopeMaterialId)matId).getA());
            } else if (matId instanceof NaturalMaterialId) {
                A = new AItem();
            } else if (matId instanceof CompoundMaterialId) {
                A = new AItem(((CompoundMaterialId)matId).getCompoundCode());
            }
            if (A != null) {
                aSet.add(A);
            }
        }
    
        refreshLookupCombo(getJComboBoxA(), aSet);
    }
    
    /**
     * Refresh the content (and only the content) of the three combo boxes.
     * @param materialIdsSet The set of valid materialId.
     */
    private void refreshLookupCombos(Set materialIdsSet) {
        refreshLookupComboZ(materialIdsSet);
        refreshLookupComboA(materialIdsSet);
        refreshLookupComboState(materialIdsSet);
    }
    
    /**
     * Refresh the content of the state combo box.
     * @param materialIdsSet The set of valid materialId.
     */
    private void refreshLookupComboState(Set materialIdsSet) {
        SortedSet stateSet = new TreeSet();
    
        Iterator it = materialIdsSet.iterator();
    
        while (it.hasNext()) {
            MaterialId matId = (MaterialId)it.next();
            StateItem state = null;
            // Only isotopes have a state
            if (matId instanceof IsotopeMaterialId) {
                state = new StateItem(((IsotopeMaterialId)matId).getState());
            }
            if (state != null) {
                // Duplicate states collapse into one entry. For example, several ground-state
                // isotopes give a single "Ground".
                stateSet.add(state);
            }
        }
    
        refreshLookupCombo(getJComboBoxState(), stateSet);
    }
    
    /**
     * Refresh the content of the Z combo box.
     * @param materialIdsSet The set of valid materialId.
     */
    private void refreshLookupComboZ(Set materialIdsSet) {
        SortedSet zSet = new TreeSet();
    
        Iterator it = materialIdsSet.iterator();
        
        while (it.hasNext()) {
            MaterialId matId = (MaterialId)it.next();
            Integer Z = null;
            // ChartableMaterialId is tested before CompoundMaterialId, so an id of both kinds
            // takes its Z from the chartable branch. Ids of any other type add no Z entry.
            if (matId instanceof ChartableMaterialId) {
                Z = new Integer(((ChartableMaterialId)matId).getZ());
            } else if (matId instanceof CompoundMaterialId) {
                Z = new Integer(((CompoundMaterialId)matId).getZ());
            }
            if (Z != null) {
                zSet.add(new ZItem(Z));
            }
        }
    
        refreshLookupCombo(getJComboBoxZ(), zSet);
    }
    /**
     * reset method comment.
     */
    public void reset() {
    
        // Clear the selections
        getJComboBoxZ().setSelectedIndex(-1);
        // Selections are cleared before the lists are refilled. The refill iterates the lookup
        // set, and a null lookupMaterialIds leaves the lists empty.
        getJComboBoxA().setSelectedIndex(-1);
        getJComboBoxState().setSelectedIndex(-1);
    
        // Initialize the control fill-in according to the lookupMaterialIds
        Set lookups = getLookupMaterialIds();
        if (lookups == null) lookups = new HashSet();
    
        refreshLookupComboZ(lookups);
        refreshLookupComboA(lookups);
        refreshLookupComboState(lookups);
    }
    
    /**
     * Set the criteria to the specified criterion.
     * @param criteria The new criterion.
     */
    public void setCriteria(SearchCriteria criteria) {
        // A null criteria is ignored. Any other criteria type is only logged, and the controls
        // stay unchanged.
        if (criteria == null) return;
    
        if (criteria instanceof MaterialIdCriteria) {
            setMaterialIdCriteria((MaterialIdCriteria)criteria);
        } else {
            logger.warn("Unexpected class : "+criteria.getClass());
        }
    }
    
    /**
     * Enable or disable the controls of this editor.
     * @param newState
     */
    public void setEnabledCriteriaEditor(boolean newState) {
        // Labels are disabled together with their combos so the whole row greys out.
        getJLabelZ().setEnabled(newState);
        getJComboBoxZ().setEnabled(newState);
        getJLabelA().setEnabled(newState);
        getJComboBoxA().setEnabled(newState);
        getJLabelState().setEnabled(newState);
        getJComboBoxState().setEnabled(newState);
    }
    /**
     * Setter for the lookupMaterialIds property.
     * If the lookupMaterialIds is not null, the editor will fill-in its combo box with the appropriated content to ease the user entry.
     * @param lookupMaterialIds The lookupMaterialIds to set.
     */
    public void setLookupMaterialIds(java.util.Set lookupMaterialIds) {
        Set oldValue = fieldLookupMaterialIds;
        fieldLookupMaterialIds = lookupMaterialIds;
        // PropertyChangeSupport skips the event when the old and new sets are both non-null and
        // equal. In that case the combos are not refilled. Otherwise connEtoC1 refills all three
        // combos from the new set.
        firePropertyChange("lookupMaterialIds", oldValue, lookupMaterialIds);
    }
    
    /**
     * Set the controls according to the specified criteria.
     * @param criteria The criteria to insert.
     */
    public void setMaterialIdCriteria(MaterialIdCriteria criteria) {
        // Z
        if (criteria.getZ() != null) getJComboBoxZ().setSelectedItem(criteria.getZ().toString());

        // A
        if (criteria.getA() != null) getJComboBoxA().setSelectedItem(criteria.getA().toString());
        // A, compound code and natural are written in that order, so if several are set the last
        // one wins. Values go in as text, the same form as typed entry, and are parsed again by
        // getMaterialIdCriteria. A null field leaves that combo's previous content in place.
        if (criteria.getCompoundCode() != null) getJComboBoxA().setSelectedItem(criteria.getCompoundCode());
        // Lower-case "nat" here and "Nat" in initWith both become "NAT" after the upper-casing in
        // the A parsing.
        if (criteria.getNatural() != null) getJComboBoxA().setSelectedItem("nat");

        // State
        if (criteria.getState() != null) getJComboBoxState().setSelectedItem(criteria.getState().toString());
    }
    /**
     * Setter for the stateAvailable property.
     * If true, the combo box of state will be visible.
     * @param stateAvailable The boolean to set.
     */
    public void setStateAvailable(boolean stateAvailable) {
        boolean oldValue = fieldStateAvailable;
        fieldStateAvailable = stateAvailable;
        // The change event sets the visibility of the state label and combo through
        // connPtoP1SetTarget and connPtoP2SetTarget. While false, buildStateCriteria and
        // getMaterialIdCriteria ignore the state combo even if it holds text.
        firePropertyChange("stateAvailable", Java14Helper.Boolean_valueOf(oldValue), Java14Helper.Boolean_valueOf(stateAvailable));
    }
    /**
     * Setter for the title property.
     * @param title The java.lang.String to set.
     */
    public void setTitle(String title) {
        String oldValue = fieldTitle;
        fieldTitle = title;
        // The change event makes connEtoC8 rebuild the border. Through String.valueOf, a null
        // title shows as the text "null".
        firePropertyChange("title", oldValue, title);
    }
    
    /**
     * Setter for the verticalLayout property.
     * @param verticalLayout The boolean to set.
     */
    public void setVerticalLayout(boolean verticalLayout) {
        boolean oldValue = fieldVerticalLayout;
        fieldVerticalLayout = verticalLayout;
        // The change event makes connEtoC9 rebuild the layout. Setting the current value fires
        // nothing.
        firePropertyChange("verticalLayout", Java14Helper.Boolean_valueOf(oldValue), Java14Helper.Boolean_valueOf(verticalLayout));
    }

    /**
     * Dispatches the component and property events to the connection methods.
     */
    class IvjEventHandler implements java.awt.event.FocusListener, java.awt.event.ItemListener, java.beans.PropertyChangeListener {
        public void focusGained(FocusEvent e) {};
        public void focusLost(FocusEvent e) {
            // One handler serves all three combos. The event source is compared by identity to
            // route to the matching connEtoC method.
            if (e.getSource() == MaterialIdCriteriaEditor.this.getJComboBoxZ()) connEtoC3(e);
            if (e.getSource() == MaterialIdCriteriaEditor.this.getJComboBoxA()) connEtoC5(e);
            if (e.getSource() == MaterialIdCriteriaEditor.this.getJComboBoxState()) connEtoC7(e);
        };
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == MaterialIdCriteriaEditor.this.getJComboBoxZ()) connEtoC2(e);
            if (e.getSource() == MaterialIdCriteriaEditor.this.getJComboBoxA()) connEtoC4(e);
            if (e.getSource() == MaterialIdCriteriaEditor.this.getJComboBoxState()) connEtoC6(e);
        };
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            // Only this editor's own property changes are handled. A stateAvailable change updates
            // both the label and the combo.
            if (evt.getSource() == MaterialIdCriteriaEditor.this && (evt.getPropertyName().equals("stateAvailable"))) connPtoP1SetTarget();
            if (evt.getSource() == MaterialIdCriteriaEditor.this && (evt.getPropertyName().equals("stateAvailable"))) connPtoP2SetTarget();
            if (evt.getSource() == MaterialIdCriteriaEditor.this && (evt.getPropertyName().equals("lookupMaterialIds"))) connEtoC1(evt);
            if (evt.getSource() == MaterialIdCriteriaEditor.this && (evt.getPropertyName().equals("title"))) connEtoC8(evt);
            if (evt.getSource() == MaterialIdCriteriaEditor.this && (evt.getPropertyName().equals("verticalLayout"))) connEtoC9(evt);
        };
    };

    /**
     * Small class to hold a state code and to formatting it.
     */
    private static class StateItem implements Comparable {
        private int state;
        public StateItem(int state) {
            this.state = state;
        }
        public int getState() {
            return this.state;
        }
        public String toString() {
            switch (this.state) {
                case 0 :
                    return "Ground";
                case 1 :
                    return "1st";
                case 2 :
                    return "2nd";
                case 3 :
                    return "3rd";
                default :
                    // Other values get a plain "th" suffix. For example, 4 gives "4th", 11 gives
                    // "11th" and 21 gives "21th".
                    return Integer.toString(this.state) + "th";
            }
        }
        public int hashCode() {
            // Equal states give equal hashes, as equals requires.
            return state;
        }
        public boolean equals(Object o) {
            if ((o instanceof StateItem) == false) return false;
            
            StateItem other = (StateItem)o;
            
            return (this.state == other.state);
        }
        public int compareTo(Object o) {
            if ((o instanceof StateItem) == false) return -1;
            
            StateItem other = (StateItem)o;
            // Subtraction gives the right order as long as the difference fits in an int.
            return this.state - other.state;
        }
    }
    
    /**
     * Small class to hold a A value (or natural) and to formatting it.
     * The following implicit constraints are required:
     * - a is positive (if defined)
     * - a is negative (if undefined)
     * - at most one of natural and compoundCode is define
     */
    private static class AItem implements Comparable {
        private int a;
        private boolean natural;
        private String compoundCode;
        
        /**
         * Create the AItem for an a defined isototype.
         */
        public AItem(int a) {
            this.a = a;
            this.natural = false;
            this.compoundCode = null;
        }
        /**
         * Create the AItem for a natural isotope.
         */
        public AItem() {
            // An a of -1 marks a natural or compound item. It cannot equal a numeric A as long as
            // isotope A values stay positive.
            this.a = -1;
            this.natural = true;
            this.compoundCode = null;
        }
        /**
         * Create the AItem for a compound code.
         */
        public AItem(String code) {
            this.a = -1;
            this.natural = false;
            this.compoundCode = code;
        }

        public boolean isNatural() {
            return this.natural;
        }
        public boolean isCompound() {
            return (this.compoundCode != null);
        }
        public int getA() {
            return this.a;
        }
        public String getCompoundCode() {
            return this.compoundCode;
        }
        
        public String toString() {
            if (this.natural == true) return "Nat";
            if (this.compoundCode != null) return this.compoundCode;

            return Integer.toString(this.a);
        }
        public int hashCode() {
            // Create a different number space for the natural A
            if (this.natural == true) return 0;
            // Natural hashes to 0, a compound to 100 plus its code's hash, and an isotope to its
            // A. Equal items always get equal hashes.
            if (this.compoundCode != null) return 100+this.compoundCode.hashCode();
            
            return a;
        }
        public boolean equals(Object o) {
            if ((o instanceof AItem) == false) return false;
            
            AItem other = (AItem)o;

            return ((this.a == other.a) &&
                    (this.natural == other.natural) &&
                    (this.compoundCode == null ? other.compoundCode == null : this.compoundCode.equals(other.compoundCode)));
        }
        private int getTypeOrder() {
            // 1: natural
            // 2: isotope
            // 3: compound
            
            if (this.isNatural() == true) return 1;
            if (this.isCompound() == true) return 3;
            return 2;
        }
        public int compareTo(Object o) {
            if ((o instanceof AItem) == false) return -1;
            
            AItem other = (AItem)o;
            
            // Items of different kinds order as natural (1), isotope (2), compound (3). For
            // example, Nat, 1, 235, 238, then compound codes.
            if (this.getTypeOrder() != other.getTypeOrder()) {
                return (this.getTypeOrder() - other.getTypeOrder());
            }
            // Only isotopes can differ here, since natural and compound items all carry an a of
            // -1.
            if (this.a != other.a) {
                return (this.a - other.a);
            }
            if (this.natural != other.natural) {
                return (this.natural ? -1 : 1);
            }
            // Two compounds are ordered by String.compareTo on their codes.
            if (this.compoundCode != null && other.compoundCode != null) {
                return this.compoundCode.compareTo(other.compoundCode);
            }
            
            return 0;
        }
    }
    
    /**
     * Small class to hold a Z and to formatting it.
     */
    private static class ZItem implements Comparable {
        private int z;
        public ZItem(Integer Z) {
            // The Integer is unboxed, so a null argument throws NullPointerException. The refresh
            // code always passes a non-null value.
            this.z = Z;
        }
        public int getZ() {
            return z;
        }
        public String toString() {
            // The text reads as the number, the symbol in parentheses, then the name. For z of 26
            // it is "26 (" + symbol + ") " + name, with both texts from ChartableMaterialId.
            String symbol = ChartableMaterialId.getSymbolFromZ(this.z);
            String name = ChartableMaterialId.getNameFromZ(this.z);
            
            StringBuffer sb = new StringBuffer();

            sb.append(this.z);
            sb.append(" ("+symbol+")");
            sb.append(" "+name);

            return sb.toString();
        }
        public int hashCode() {
            // Equal Z values give equal hashes, consistent with equals.
            return this.z;
        }
        public boolean equals(Object o) {
            if ((o instanceof ZItem) == false) return false;
            
            ZItem other = (ZItem)o;
            return (this.z == other.z);
        }
        public int compareTo(Object o) {
            if ((o instanceof ZItem) == false) return -1;
    
            ZItem other = (ZItem)o;
            // Sorted by ascending Z. Subtraction stays correct while the difference fits in an
            // int.
            return (this.z - other.z);
        }
    }
}
