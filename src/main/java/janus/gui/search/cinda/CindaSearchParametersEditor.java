/*
 * Builds a Swing panel that collects Cinda search criteria from a set of criteria editors, turns
 * them into a CindaSearchParameters object, and can fill the editors back from one. The
 * no-argument constructor calls initialize, which nests several GridBag panels. Each getter
 * creates its component on first call, so whichever getter runs first creates the instance that
 * every later call returns. setLookupValues gives the code-based editors their choice lists and
 * stores the lookup set that the reference-type listener checks. buildParameters reads each
 * editor, validates the date range and returns null when input is rejected, while reset and
 * initParametersWith clear or reload the same editors.
 */
package janus.gui.search.cinda;

import janus.JanisErrorHandler;
import janus.database.MaterialId;
import janus.database.cinda.CindaLookupValues;
import janus.database.cinda.CindaSearchParameters;
import janus.database.search.IntegerRangeCriteria;
import janus.database.search.SearchCriteria;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchParametersException;
import janus.database.search.StringCriteria;
import janus.db.AbsoluteRefsSet;
import janus.gui.search.CriteriaEditorEvent;
import janus.gui.search.CriteriaEditorListener;
import janus.gui.search.DoubleRangeCriteriaEditor;
import janus.gui.search.EditorException;
import janus.gui.search.IntegerRangeCriteriaEditor;
import janus.gui.search.LabCriteriaEditor;
import janus.gui.search.MaterialIdCriteriaEditor;
import janus.gui.search.SearchParametersPanel;
import janus.gui.search.StringCodeCriteriaEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CindaSearchParametersEditor extends JPanel implements SearchParametersPanel
{
	/**
	 * Listener that initialize attaches only to the reference-type editor; it passes that editor's
	 * current criteria on to refreshAfterRefTypeChoice.
	 */
	class CriteriaEventHandler implements CriteriaEditorListener
	{
		// @see janus.gui.search.CriteriaEditorListener#onCriteriaEditorEvent(janus.gui.search.CriteriaEditorEvent)
		public void onCriteriaEditorEvent(CriteriaEditorEvent event)
		{
			// The source is compared by identity, so events from any other editor that might share
			// this handler are ignored.
			if ( event.getSource() == getRefTypeCriteriaEditor() )
				refreshAfterRefTypeChoice(event.getSearchCriteria());
		}
	}

	/**
	 * Each component field stays null until its getter first runs, so code should go through the
	 * getters rather than read the fields directly.
	 */
	private IntegerRangeCriteriaEditor dateCriteriaEditor = null;
	private DoubleRangeCriteriaEditor energyCriteriaEditor = null;
	private JLabel labelDate = null;
	private JLabel labelDocumentation = null;
	private JLabel labelReferenceType = null;
	private JPanel panelDocumentation = null;
	private LabCriteriaEditor labCriteriaEditor = null;
	private MaterialIdCriteriaEditor materialCriteriaEditor = null;
	private StringCodeCriteriaEditor quantityCriteriaEditor = null;
	private JLabel labelAuthor = null;
	private JLabel labelWorkType = null;
	private JPanel panelWork = null;
	private JTextField authorTextField = null;
	private StringCodeCriteriaEditor refDocCriteriaEditor = null;
	private StringCodeCriteriaEditor refTypeCriteriaEditor = null;
	private StringCodeCriteriaEditor workTypeCriteriaEditor = null;
	private JPanel panelMaterialEnergy = null;
	private JPanel panelQuantityDoc = null;
	private JPanel panelQuantity = null;
	/**
	 * Null until setLookupValues is called; refreshAfterRefTypeChoice returns at once while it is
	 * still null.
	 */
	private CindaLookupValues lookupValuesCinda = null;
	
		
	/**
	 * Field initializers run after super() and before the constructor body, so this handler
	 * already exists when initialize registers it.
	 */
	private CriteriaEventHandler criteriaEventHandler = new CriteriaEventHandler();

public CindaSearchParametersEditor()
{
	super();
	// Builds and lays out every child component and registers the reference-type listener.
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public CindaSearchParametersEditor(LayoutManager layout)
{
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CindaSearchParametersEditor(LayoutManager layout, boolean isDoubleBuffered)
{
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public CindaSearchParametersEditor(boolean isDoubleBuffered)
{
	super(isDoubleBuffered);
}
/** 
 * Get current search parameters
 */
public SearchParameters buildParameters() throws SearchParametersException
{
	// Any EditorException raised while reading an editor jumps to the catch below, so a partly
	// filled result is never returned.
	try
	{
		// Criteria are copied into a fresh object on each call, so earlier results are not changed
		// by later edits.
		CindaSearchParameters result = new CindaSearchParameters();
		result.setMaterialCriteria(getMaterialCriteriaEditor().getMaterialIdCriteria());
		result.setEnergyCriteria(getEnergyCriteriaEditor().getDoubleCriteria());
		result.setQuantityCriteria(getQuantityCriteriaEditor().getStringCriteria());
		result.setRefTypeCriteria(getRefTypeCriteriaEditor().getStringCriteria());
		result.setDocumentationCriteria(getRefDocCriteriaEditor().getStringCriteria());
		
		// Extend the validation of the value of the date criteria
    
    IntegerRangeCriteria dateCrit = getDateCriteriaEditor().getIntegerRangeCriteria(); 
    
    // Verify the values
    if(dateCrit.getMin()!=null)
    {
      int yearMonth = dateCrit.getMin().intValue();
      // Dates are typed as YYYYMM integers, and anything below 190000 is treated as malformed: a
      // bare year such as 1998 is rejected, while 199800 (month 00) or 199805 passes.
      if(yearMonth<190000)
      {
        JOptionPane.showMessageDialog(
          this,
          "Date format : YYYYMM, YYYY00 is valid",
          "Cinda Search",
          JOptionPane.WARNING_MESSAGE);
        // Returns null after the warning instead of throwing; the criteria already set on result
        // are discarded with it.
        return null;
      }  
    }
    if(dateCrit.getMax()!=null)
    {
      int yearMonth = dateCrit.getMax().intValue();
      // The same rule is applied to the upper bound, checked on its own after the lower bound has
      // passed.
      if(yearMonth<190000)
      {
        JOptionPane.showMessageDialog(
          this,
          "Date format : YYYYMM, YYYY00 is valid",
          "Cinda Search",
          JOptionPane.WARNING_MESSAGE);
        return null;
      }  
    }
    
		result.setDateCriteria(dateCrit);
		result.setLabCriteria(getLabCriteriaEditor().getLabCriteria());
		result.setWorkTypeCriteria(getWorkTypeCriteriaEditor().getStringCriteria());
		// The author text field supplies the comments criteria; initParametersWith writes it back
		// through code(), so a built set of parameters can be reloaded into the panel.
		result.setCommentsCriteria(new StringCriteria(getJTextFieldAuthor().getText(), true, true));
		return result;
	}
	catch (EditorException e)
	{
		// Shows the editor's message, then moves focus to the component the exception names, if
		// any, so the user lands on the field to correct.
		JOptionPane.showMessageDialog(
			this,
			e.getMessage(),
			"Cinda Search",
			JOptionPane.WARNING_MESSAGE);
		if ( e.getFocus() != null )
			e.getFocus().requestFocus();
		// Same null result as a failed date check, so the caller sees one outcome for every
		// rejected input.
		return null;
	}
}
/**
 * Return  the dateCriteriaEditor property value.
 * @return IntegerRangeCriteriaEditor
 */
private IntegerRangeCriteriaEditor getDateCriteriaEditor()
{
	// Built once on the first call and reused afterwards. If setup throws, the error goes to
	// handleException, and the field is left null or only partly configured depending on which
	// step failed.
	if (dateCriteriaEditor == null) 
	{
		try 
		{
			dateCriteriaEditor = new IntegerRangeCriteriaEditor();
			dateCriteriaEditor.setName("DateCriteriaEditor");
			// Horizontal layout with "from" and "to" labels; the integers typed here are the
			// YYYYMM values checked in buildParameters.
			dateCriteriaEditor.setLabelMin("from ");
			dateCriteriaEditor.setVerticalLayout(false);
			dateCriteriaEditor.setLabelMax("to ");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return dateCriteriaEditor;
}
/**
 * Return  the energyCriteriaEditor property value.
 * @return DoubleRangeCriteriaEditor
 */
private DoubleRangeCriteriaEditor getEnergyCriteriaEditor()
{
	if (energyCriteriaEditor == null) 
	{
		try 
		{
			energyCriteriaEditor = new DoubleRangeCriteriaEditor();
			energyCriteriaEditor.setName("EnergyCriteriaEditor");
			// Symbol and unit are display settings for the energy range editor, which
			// buildParameters reads as a double range.
			energyCriteriaEditor.setVariableSymbol("E");
			energyCriteriaEditor.setVariableUnit("eV");
			energyCriteriaEditor.setTitle("Energy");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return energyCriteriaEditor;
}
/**
 * Return  the JLabelAuthor property value.
 * @return JLabel
 */
private JLabel getJLabelAuthor()
{
	if (labelAuthor == null) 
	{
		try 
		{
			labelAuthor = new JLabel();
			labelAuthor.setName("JLabelAuthor");
			// Text label for the author field placed in the work panel; it has no link to any
			// criteria.
			labelAuthor.setText("1st author : ");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return labelAuthor;
}
/**
 * Return  the JLabelDate property value.
 * @return JLabel
 */
private JLabel getJLabelDate()
{
	if (labelDate == null) 
	{
		try 
		{
			labelDate = new JLabel();
			labelDate.setName("JLabelDate");
			labelDate.setText("Date : ");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return labelDate;
}
/**
 * Return  the JLabelDocumentation property value.
 * @return JLabel
 */
private JLabel getJLabelDocumentation()
{
	if (labelDocumentation == null) 
	{
		try 
		{
			labelDocumentation = new JLabel();
			labelDocumentation.setName("JLabelDocumentation");
			// Label for the reference editor, which feeds the documentation criteria in
			// buildParameters.
			labelDocumentation.setText("Reference : ");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return labelDocumentation;
}
/**
 * Return  the JLabelReferenceType property value.
 * @return JLabel
 */
private JLabel getJLabelReferenceType()
{
	if (labelReferenceType == null) 
	{
		try 
		{
			labelReferenceType = new JLabel();
			labelReferenceType.setName("JLabelReferenceType");
			labelReferenceType.setText("Type : ");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return labelReferenceType;
}
/**
 * Return  the JLabelWorkType property value.
 * @return JLabel
 */
private JLabel getJLabelWorkType()
{
	if (labelWorkType == null) 
	{
		try 
		{
			labelWorkType = new JLabel();
			labelWorkType.setName("JLabelWorkType");
			labelWorkType.setText("Work type : ");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return labelWorkType;
}
/**
 * Return  the JPanelDocumentation property value.
 * @return JPanel
 */
private JPanel getJPanelDocumentation()
{
	if (panelDocumentation == null) 
	{
		try 
		{
			// Documentation panel is a two-column grid: labels right-aligned in column 0, editors
			// in column 1, with rows for type (0), reference (1) and date (2).
			panelDocumentation = new JPanel();
			panelDocumentation.setName("JPanelDocumentation");
			panelDocumentation.setBorder(new TitledBorder("Documentation"));
			panelDocumentation.setLayout(new GridBagLayout());

			GridBagConstraints constraintsJLabelReferenceType = new GridBagConstraints();
			constraintsJLabelReferenceType.gridx = 0; constraintsJLabelReferenceType.gridy = 0;
			constraintsJLabelReferenceType.anchor = GridBagConstraints.EAST;
			constraintsJLabelReferenceType.insets = new Insets(2, 2, 2, 2);
			// Calling getJPanelDocumentation() here returns the field assigned above instead of
			// recursing, because the null check no longer holds; the other panel getters rely on
			// the same behaviour.
			getJPanelDocumentation().add(getJLabelReferenceType(), constraintsJLabelReferenceType);

			GridBagConstraints constraintsJLabelDocumentation = new GridBagConstraints();
			constraintsJLabelDocumentation.gridx = 0; constraintsJLabelDocumentation.gridy = 1;
			constraintsJLabelDocumentation.anchor = GridBagConstraints.EAST;
			constraintsJLabelDocumentation.insets = new Insets(2, 2, 2, 2);
			getJPanelDocumentation().add(getJLabelDocumentation(), constraintsJLabelDocumentation);

			GridBagConstraints constraintsJLabelDate = new GridBagConstraints();
			constraintsJLabelDate.gridx = 0; constraintsJLabelDate.gridy = 2;
			constraintsJLabelDate.anchor = GridBagConstraints.EAST;
			constraintsJLabelDate.insets = new Insets(2, 2, 2, 2);
			getJPanelDocumentation().add(getJLabelDate(), constraintsJLabelDate);

			// Editors get weightx 1.0 and horizontal fill, so column 1 takes any extra width while
			// the labels keep their preferred size.
			GridBagConstraints constraintsDateCriteriaEditor = new GridBagConstraints();
			constraintsDateCriteriaEditor.gridx = 1; constraintsDateCriteriaEditor.gridy = 2;
			constraintsDateCriteriaEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsDateCriteriaEditor.weightx = 1.0;
			constraintsDateCriteriaEditor.weighty = 1.0;
			constraintsDateCriteriaEditor.insets = new Insets(2, 2, 2, 2);
			getJPanelDocumentation().add(getDateCriteriaEditor(), constraintsDateCriteriaEditor);

			// Added after the date row, but GridBag places components by gridx and gridy, so the
			// order of add calls does not change where they appear.
			GridBagConstraints constraintsRefTypeCriteriaEditor = new GridBagConstraints();
			constraintsRefTypeCriteriaEditor.gridx = 1; constraintsRefTypeCriteriaEditor.gridy = 0;
			constraintsRefTypeCriteriaEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsRefTypeCriteriaEditor.weightx = 1.0;
			constraintsRefTypeCriteriaEditor.weighty = 1.0;
			constraintsRefTypeCriteriaEditor.insets = new Insets(2, 2, 2, 2);
			getJPanelDocumentation().add(getRefTypeCriteriaEditor(), constraintsRefTypeCriteriaEditor);

			GridBagConstraints constraintsRefDocCriteriaEditor = new GridBagConstraints();
			constraintsRefDocCriteriaEditor.gridx = 1; constraintsRefDocCriteriaEditor.gridy = 1;
			constraintsRefDocCriteriaEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsRefDocCriteriaEditor.weightx = 1.0;
			constraintsRefDocCriteriaEditor.weighty = 1.0;
			constraintsRefDocCriteriaEditor.insets = new Insets(2, 2, 2, 2);
			getJPanelDocumentation().add(getRefDocCriteriaEditor(), constraintsRefDocCriteriaEditor);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return panelDocumentation;
}
/**
 * Return  the JPanelMaterialEnergy property value.
 * @return JPanel
 */
private JPanel getJPanelMaterialEnergy()
{
	if (panelMaterialEnergy == null) 
	{
		try 
		{
			// Material and energy editors sit side by side in one row, both filling their cells
			// and sharing extra space equally through equal weights.
			panelMaterialEnergy = new JPanel();
			panelMaterialEnergy.setName("JPanelMaterialEnergy");
			panelMaterialEnergy.setLayout(new GridBagLayout());

			GridBagConstraints constraintsMaterialCriteriaEditor = new GridBagConstraints();
			constraintsMaterialCriteriaEditor.gridx = 0; constraintsMaterialCriteriaEditor.gridy = 0;
			constraintsMaterialCriteriaEditor.fill = GridBagConstraints.BOTH;
			constraintsMaterialCriteriaEditor.weightx = 1.0;
			constraintsMaterialCriteriaEditor.weighty = 1.0;
			getJPanelMaterialEnergy().add(getMaterialCriteriaEditor(), constraintsMaterialCriteriaEditor);

			GridBagConstraints constraintsEnergyCriteriaEditor = new GridBagConstraints();
			constraintsEnergyCriteriaEditor.gridx = 1; constraintsEnergyCriteriaEditor.gridy = 0;
			constraintsEnergyCriteriaEditor.fill = GridBagConstraints.BOTH;
			constraintsEnergyCriteriaEditor.weightx = 1.0;
			constraintsEnergyCriteriaEditor.weighty = 1.0;
			getJPanelMaterialEnergy().add(getEnergyCriteriaEditor(), constraintsEnergyCriteriaEditor);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return panelMaterialEnergy;
}
/**
 * Return  the jPanelQuantity property value.
 * @return JPanel
 */
private JPanel getJPanelQuantity()
{
	if (panelQuantity == null) 
	{
		try 
		{
			// Titled wrapper around the quantity editor with a 4-pixel margin on every side.
			panelQuantity = new JPanel();
			panelQuantity.setName("JPanelQuantity");
			panelQuantity.setBorder(new TitledBorder("Quantity"));
			panelQuantity.setLayout(new GridBagLayout());

			GridBagConstraints constraintsQuantityCriteriaEditor = new GridBagConstraints();
			constraintsQuantityCriteriaEditor.gridx = 0; constraintsQuantityCriteriaEditor.gridy = 0;
			constraintsQuantityCriteriaEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsQuantityCriteriaEditor.weightx = 1.0;
			constraintsQuantityCriteriaEditor.weighty = 1.0;
			constraintsQuantityCriteriaEditor.insets = new Insets(4, 4, 4, 4);
			getJPanelQuantity().add(getQuantityCriteriaEditor(), constraintsQuantityCriteriaEditor);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return panelQuantity;
}
/**
 * Return  the JPanelQuantityDoc property value.
 * @return JPanel
 */
private JPanel getJPanelQuantityDoc()
{
	if (panelQuantityDoc == null) 
	{
		try 
		{
			// Holds only the documentation panel, which fills its whole cell.
			panelQuantityDoc = new JPanel();
			panelQuantityDoc.setName("JPanelQuantityDoc");
			panelQuantityDoc.setLayout(new GridBagLayout());

			GridBagConstraints constraintsJPanelDocumentation = new GridBagConstraints();
			constraintsJPanelDocumentation.gridx = 0; constraintsJPanelDocumentation.gridy = 0;
			constraintsJPanelDocumentation.fill = GridBagConstraints.BOTH;
			constraintsJPanelDocumentation.weightx = 1.0;
			constraintsJPanelDocumentation.weighty = 1.0;
			getJPanelQuantityDoc().add(getJPanelDocumentation(), constraintsJPanelDocumentation);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return panelQuantityDoc;
}
/**
 * Return  the JPanelWork property value.
 * @return JPanel
 */
private JPanel getJPanelWork()
{
	if (panelWork == null) 
	{
		try 
		{
			// Work panel: the lab editor spans all four columns of row 0, and row 1 holds the
			// work-type label and editor in columns 0–1 and the author label and field in columns
			// 2–3.
			panelWork = new JPanel();
			panelWork.setName("JPanelWork");
			panelWork.setBorder(new TitledBorder("Work"));
			panelWork.setLayout(new GridBagLayout());

			GridBagConstraints constraintsLabCriteriaEditor = new GridBagConstraints();
			constraintsLabCriteriaEditor.gridx = 0; constraintsLabCriteriaEditor.gridy = 0;
			constraintsLabCriteriaEditor.gridwidth = 4;
			constraintsLabCriteriaEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabCriteriaEditor.weightx = 1.0;
			constraintsLabCriteriaEditor.weighty = 1.0;
			getJPanelWork().add(getLabCriteriaEditor(), constraintsLabCriteriaEditor);

			GridBagConstraints constraintsJLabelWorkType = new GridBagConstraints();
			constraintsJLabelWorkType.gridx = 0; constraintsJLabelWorkType.gridy = 1;
			constraintsJLabelWorkType.insets = new Insets(4, 4, 4, 4);
			getJPanelWork().add(getJLabelWorkType(), constraintsJLabelWorkType);

			GridBagConstraints constraintsWorkTypeCriteriaEditor = new GridBagConstraints();
			constraintsWorkTypeCriteriaEditor.gridx = 1; constraintsWorkTypeCriteriaEditor.gridy = 1;
			constraintsWorkTypeCriteriaEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsWorkTypeCriteriaEditor.weightx = 1.0;
			constraintsWorkTypeCriteriaEditor.weighty = 1.0;
			constraintsWorkTypeCriteriaEditor.insets = new Insets(4, 4, 4, 4);
			getJPanelWork().add(getWorkTypeCriteriaEditor(), constraintsWorkTypeCriteriaEditor);

			GridBagConstraints constraintsJLabelAuthor = new GridBagConstraints();
			constraintsJLabelAuthor.gridx = 2; constraintsJLabelAuthor.gridy = 1;
			constraintsJLabelAuthor.insets = new Insets(4, 4, 4, 4);
			getJPanelWork().add(getJLabelAuthor(), constraintsJLabelAuthor);

			GridBagConstraints constraintsJTextFieldAuthor = new GridBagConstraints();
			constraintsJTextFieldAuthor.gridx = 3; constraintsJTextFieldAuthor.gridy = 1;
			constraintsJTextFieldAuthor.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldAuthor.weightx = 1.0;
			constraintsJTextFieldAuthor.insets = new Insets(4, 4, 4, 2);
			getJPanelWork().add(getJTextFieldAuthor(), constraintsJTextFieldAuthor);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return panelWork;
}
/**
 * Return  the JTextFieldAuthor property value.
 * @return JTextField
 */
private JTextField getJTextFieldAuthor()
{
	if (authorTextField == null) 
	{
		try 
		{
			// Plain field; buildParameters reads its text as it stands, with no trimming or case
			// change done here.
			authorTextField = new JTextField();
			authorTextField.setName("JTextFieldAuthor");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return authorTextField;
}
/**
 * Return  the labCriteriaEditor property value.
 * @return LabCriteriaEditor
 */
private LabCriteriaEditor getLabCriteriaEditor()
{
	if (labCriteriaEditor == null) 
	{
		try 
		{
			labCriteriaEditor = new LabCriteriaEditor();
			labCriteriaEditor.setName("LabCriteriaEditor");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return labCriteriaEditor;
}
/**
 * Return  the materialCriteriaEditor property value.
 * @return MaterialIdCriteriaEditor
 */
private MaterialIdCriteriaEditor getMaterialCriteriaEditor()
{
	if (materialCriteriaEditor == null) 
	{
		try 
		{
			materialCriteriaEditor = new MaterialIdCriteriaEditor();
			materialCriteriaEditor.setName("MaterialCriteriaEditor");
			materialCriteriaEditor.setVerticalLayout(true);
			materialCriteriaEditor.setTitle("Material");
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return materialCriteriaEditor;
}
/**
 * Return  the quantityCriteriaEditor property value.
 * @return StringCodeCriteriaEditor
 */
private StringCodeCriteriaEditor getQuantityCriteriaEditor()
{
	if (quantityCriteriaEditor == null) 
	{
		try 
		{
			// The quantity editor is the only code editor given style 1; it and the three other
			// code editors all trim and upper-case their input.
			quantityCriteriaEditor = new StringCodeCriteriaEditor();
			quantityCriteriaEditor.setName("QuantityCriteriaEditor");
			quantityCriteriaEditor.setStyle(1);
			quantityCriteriaEditor.setTrimmed(true);
			quantityCriteriaEditor.setUpperCase(true);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return quantityCriteriaEditor;
}
/**
 * Return  the refDocCriteriaEditor property value.
 * @return StringCodeCriteriaEditor
 */
private StringCodeCriteriaEditor getRefDocCriteriaEditor()
{
	if (refDocCriteriaEditor == null) 
	{
		try 
		{
			// Unlike the quantity, reference-type and work-type editors, this one receives no
			// lookup list in setLookupValues.
			refDocCriteriaEditor = new StringCodeCriteriaEditor();
			refDocCriteriaEditor.setName("RefDocCriteriaEditor");
			refDocCriteriaEditor.setTrimmed(true);
			refDocCriteriaEditor.setUpperCase(true);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return refDocCriteriaEditor;
}
/**
 * Return  the refTypeCriteriaEditor property value.
 * @return StringCodeCriteriaEditor
 */
private StringCodeCriteriaEditor getRefTypeCriteriaEditor()
{
	if (refTypeCriteriaEditor == null) 
	{
		try 
		{
			refTypeCriteriaEditor = new StringCodeCriteriaEditor();
			refTypeCriteriaEditor.setName("RefTypeCriteriaEditor");
			refTypeCriteriaEditor.setTrimmed(true);
			refTypeCriteriaEditor.setUpperCase(true);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return refTypeCriteriaEditor;
}
/**
 * Return  the workTypeCriteriaEditor property value.
 * @return StringCodeCriteriaEditor
 */
private StringCodeCriteriaEditor getWorkTypeCriteriaEditor()
{
	if (workTypeCriteriaEditor == null) 
	{
		try 
		{
			workTypeCriteriaEditor = new StringCodeCriteriaEditor();
			workTypeCriteriaEditor.setName("WorkTypeCriteriaEditor");
			workTypeCriteriaEditor.setTrimmed(true);
			workTypeCriteriaEditor.setUpperCase(true);
		} 
		catch (java.lang.Throwable exc) 
		{
			handleException(exc);
		}
	}
	return workTypeCriteriaEditor;
}
/**
 * Pass an exception to the application error handler.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) 
{
	// Every failure while building components in this class is routed here.
	JanisErrorHandler.catchError(exception);
}
/**
 * Build the panel layout and register the reference type listener.
 */
private void initialize()
{
	try 
	{
		setName("CindaSearchParametersEditor");
		setLayout(new GridBagLayout());
		// Starting size of 505 by 237; main sizes its frame from it.
		setSize(505, 237);

		// Outer grid: row 0 holds material and energy across both columns, row 1 holds quantity
		// (column 0) and documentation (column 1), and row 2 holds the work panel across both
		// columns.
		GridBagConstraints constraintsJPanelWork = new GridBagConstraints();
		constraintsJPanelWork.gridx = 0; constraintsJPanelWork.gridy = 2;
		constraintsJPanelWork.gridwidth = 2;
		constraintsJPanelWork.fill = GridBagConstraints.HORIZONTAL;
		constraintsJPanelWork.weightx = 1.0;
		constraintsJPanelWork.weighty = 1.0;
		constraintsJPanelWork.insets = new Insets(0, 4, 0, 4);
		add(getJPanelWork(), constraintsJPanelWork);

		GridBagConstraints constraintsJPanelMaterialEnergy = new GridBagConstraints();
		constraintsJPanelMaterialEnergy.gridx = 0; constraintsJPanelMaterialEnergy.gridy = 0;
		constraintsJPanelMaterialEnergy.gridwidth = 2;
		constraintsJPanelMaterialEnergy.fill = GridBagConstraints.BOTH;
		constraintsJPanelMaterialEnergy.weightx = 1.0;
		constraintsJPanelMaterialEnergy.weighty = 1.0;
		constraintsJPanelMaterialEnergy.insets = new Insets(0, 4, 0, 4);
		add(getJPanelMaterialEnergy(), constraintsJPanelMaterialEnergy);

		GridBagConstraints constraintsJPanelQuantityDoc = new GridBagConstraints();
		constraintsJPanelQuantityDoc.gridx = 1; constraintsJPanelQuantityDoc.gridy = 1;
		constraintsJPanelQuantityDoc.fill = GridBagConstraints.BOTH;
		constraintsJPanelQuantityDoc.weightx = 1.0;
		constraintsJPanelQuantityDoc.weighty = 1.0;
		constraintsJPanelQuantityDoc.insets = new Insets(0, 4, 0, 4);
		add(getJPanelQuantityDoc(), constraintsJPanelQuantityDoc);

		GridBagConstraints constraintsJPanelQuantity = new GridBagConstraints();
		constraintsJPanelQuantity.gridx = 0; constraintsJPanelQuantity.gridy = 1;
		constraintsJPanelQuantity.fill = GridBagConstraints.BOTH;
		constraintsJPanelQuantity.weightx = 1.0;
		constraintsJPanelQuantity.weighty = 1.0;
		constraintsJPanelQuantity.insets = new Insets(0, 4, 0, 0);
		add(getJPanelQuantity(), constraintsJPanelQuantity);
	} 
	catch (java.lang.Throwable exc) 
	{
		handleException(exc);
	}
	
	
	// Placed after the try block, so the listener is still registered when a layout step failed
	// and was passed to handleException.
	getRefTypeCriteriaEditor().addListener(criteriaEventHandler);
}
/** 
 * Initialize the various fields with criteria contained in parameters
 * @param parameters  the SearchParameters to initialize the fields with
 */
public void initParametersWith(SearchParameters parameters)
{
	// Parameters of any other type throw ClassCastException here, before any field is changed.
	CindaSearchParameters cindaParameters = (CindaSearchParameters)parameters;
	// Clears everything first, then loads each editor from its matching criteria, the reverse of
	// the mapping in buildParameters.
	reset();
	getMaterialCriteriaEditor().setMaterialIdCriteria(cindaParameters.getMaterialCriteria());
	getEnergyCriteriaEditor().setDoubleCriteria(cindaParameters.getEnergyCriteria());
	getQuantityCriteriaEditor().setCriteria(cindaParameters.getQuantityCriteria());
	getRefTypeCriteriaEditor().setCriteria(cindaParameters.getRefTypeCriteria());
	getRefDocCriteriaEditor().setCriteria(cindaParameters.getDocumentationCriteria());
	getDateCriteriaEditor().setIntegerRangeCriteria(cindaParameters.getDateCriteria());
	getLabCriteriaEditor().setLabCriteria(cindaParameters.getLabCriteria());
	getWorkTypeCriteriaEditor().setCriteria(cindaParameters.getWorkTypeCriteria());
	// Calls code() on the comments criteria, so that criteria must be non-null.
	getJTextFieldAuthor().setText(cindaParameters.getCommentsCriteria().code());
}
/** 
 * Initialize the material field with the common material of selectedRefs
 * 
 */
public boolean initParametersWith(AbsoluteRefsSet selectedRefs)
{
	MaterialId materialId;
	
	// Fills only the material editor, and only when a set is given and it has a common material;
	// in every other case the panel is left unchanged.
	if(selectedRefs != null)
	{
		if(selectedRefs.getCommonMaterialId() != null)
		{
			materialId = selectedRefs.getCommonMaterialId();
			
			getMaterialCriteriaEditor().initWith(materialId);
		}
	}
	
	// Returns false on every path, including when the material editor was filled.
	return false;
}
/**
 * Show the editor in a standalone frame.
 * @param args java.lang.String[]
 */
public static void main(String[] args) 
{
	try 
	{
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CindaSearchParametersEditor aCindaSearchParametersEditor;
		// Standalone frame for showing the panel outside the application.
		aCindaSearchParametersEditor = new CindaSearchParametersEditor();
		frame.setContentPane(aCindaSearchParametersEditor);
		frame.setSize(aCindaSearchParametersEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing(java.awt.event.WindowEvent e) 
			{
				// Closing the window ends the JVM.
				System.exit(0); 
			};
		});
		frame.show();
		// Insets are known only once the frame is shown; adding them keeps the content area at the
		// panel's size, for example left and right insets of 4 and top and bottom insets of 30 and
		// 4 turn 505 by 237 into 513 by 271.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

	/**
	 * React to a change in the reference type criteria selection
	 */
	private void refreshAfterRefTypeChoice(SearchCriteria refTypeBaseCriteria)
	{
		// Does nothing until lookup values have been supplied through setLookupValues.
		if ( lookupValuesCinda == null )
			return;
		StringCriteria refTypeCriteria = (StringCriteria)refTypeBaseCriteria;

	}
	/**
	 * Reset all the criteria editors and the author field
	 */
	public void reset()
	{
		// Clears all eight criteria editors and the author text; initParametersWith calls this
		// before loading new values.
		getMaterialCriteriaEditor().reset();
		getEnergyCriteriaEditor().reset();
		getQuantityCriteriaEditor().reset();
		getRefTypeCriteriaEditor().reset();
		getRefDocCriteriaEditor().reset();
		getDateCriteriaEditor().reset();
		getLabCriteriaEditor().reset();
		getWorkTypeCriteriaEditor().reset();
		getJTextFieldAuthor().setText("");
		
	}
	/**
	 * Store the lookup values and pass them to the criteria editors.
	 * @param lookupValues The CindaLookupValues to use.
	 */
	public void setLookupValues(SearchLookupValues lookupValues)
	{
		// The lookup set must be a CindaLookupValues, otherwise the cast throws; it is kept for
		// the reference-type listener.
		lookupValuesCinda = (CindaLookupValues)lookupValues;
		
		// Each code editor gets its own choice list and the lab editor gets both labs and
		// countries, while the energy, date and reference editors receive none.
		getMaterialCriteriaEditor().setLookupMaterialIds(lookupValuesCinda.getMaterials());
		getQuantityCriteriaEditor().setLookups(lookupValuesCinda.getQuantities());
		getRefTypeCriteriaEditor().setLookups(lookupValuesCinda.getReferenceTypes());
		getLabCriteriaEditor().setLookupLabs(lookupValuesCinda.getLabs());
		getLabCriteriaEditor().setLookupCountries(lookupValuesCinda.getCountries());
		getWorkTypeCriteriaEditor().setLookups(lookupValuesCinda.getWorkTypes());

	}
}
