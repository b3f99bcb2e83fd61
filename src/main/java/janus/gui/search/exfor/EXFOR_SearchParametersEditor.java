/*
 * Swing panel for entering an EXFOR search: work, subwork and reaction pointer text fields,
 * editors for target material, energy, lab and year criteria, and eight editable combos for
 * reaction subfields 2 to 9. Each component is built lazily by a caching getter, and initialize,
 * run by the no-argument constructor, assembles them into nested GridBag and Border layouts.
 * setLookupValues fills the combos and editors with their choices. getParameters checks the input
 * and builds an EXFOR_SearchParameters, while the two initParametersWith overloads push values
 * back in, either from saved parameters or from what a set of selected references has in common.
 * Loops over subfields use the subfield number as index, through getSFCombo or an array laid out
 * the same way.
 */
package janus.gui.search.exfor;

import janus.JanisErrorHandler;
import janus.data.labs.CountriesSet;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataTypeId;
import janus.database.endf.ReactionId;
import janus.database.exfor.EXFORWorkId;
import janus.database.exfor.EXFOR_Search;
import janus.database.exfor.EXFOR_SearchLookupValues;
import janus.database.exfor.EXFOR_SearchParameters;
import janus.database.search.IntegerRangeCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.db.AbsoluteRefsSet;
import janus.format.exfor.data.EXFOR_ReactionString;
import janus.gui.search.DoubleRangeCriteriaEditor;
import janus.gui.search.EditorException;
import janus.gui.search.IntegerRangeCriteriaEditor;
import janus.gui.search.LabCriteriaEditor;
import janus.gui.search.MaterialIdCriteriaEditor;
import janus.gui.search.SearchComboModel;
import janus.gui.search.SearchParametersPanel;
import janus.tools.Y2KToolbox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Interface utilisateur de saisie d'une recherche EXFOR.
 */
public class EXFOR_SearchParametersEditor extends javax.swing.JPanel implements SearchParametersPanel{
    /**
     * Receives the warnings logged when a selected reference cannot be mapped to a subfield value
     * (initWithCategoryId, initWithDatatypeId, initWithDatablockId, initWithReactionId).
     */
    private static final Logger logger = Logger.getLogger(EXFOR_SearchParametersEditor.class);
    /**
     * Editable combos for reaction subfields 2 to 9, one field each. Each uses a SearchComboModel
     * and is filled by setLookupValues from the lookup set with the same subfield number.
     */
    private javax.swing.JComboBox ivjJComboBoxSF2 = null;
    private javax.swing.JComboBox ivjJComboBoxSF3 = null;
    private javax.swing.JComboBox ivjJComboBoxSF4 = null;
    private javax.swing.JComboBox ivjJComboBoxSF5 = null;
    private javax.swing.JComboBox ivjJComboBoxSF6 = null;
    private javax.swing.JComboBox ivjJComboBoxSF7 = null;
    /**
     * Separator labels that make the combo row read like a reaction string, SF1 ( SF2 , SF3 ) SF4
     * , SF5 , SF6 , SF7 , SF8 , SF9.
     */
    private javax.swing.JLabel ivjJLabelComma1 = null;//After SF#2
    private javax.swing.JLabel ivjJLabelParenthesis2 = null;//after SF#3
    private javax.swing.JLabel ivjJLabelSF1 = null;
    private javax.swing.JPanel ivjJPanelReaction = null;
    private javax.swing.JComboBox ivjJComboBoxSF8 = null;
    private javax.swing.JComboBox ivjJComboBoxSF9 = null;
    private javax.swing.JLabel ivjJLabelComma2 = null;
    private javax.swing.JLabel ivjJLabelComma3 = null;
    private javax.swing.JLabel ivjJLabelComma4 = null;
    private javax.swing.JLabel ivjJLabelComma5 = null;
    private javax.swing.JLabel ivjJLabelComma6 = null;
    /**
     * Heading labels shown above the combos. SF3h and SF7h are second heading lines placed one row
     * higher, over the SF3 and SF7 headings.
     */
    private javax.swing.JLabel ivjJButtonSF2 = null;
    private javax.swing.JLabel ivjJButtonSF3 = null;
    private javax.swing.JLabel ivjJButtonSF3h = null;
    private javax.swing.JLabel ivjJButtonSF4 = null;
    private javax.swing.JLabel ivjJButtonSF5 = null;
    private javax.swing.JLabel ivjJButtonSF6 = null;
    private javax.swing.JLabel ivjJButtonSF7 = null;
    private javax.swing.JLabel ivjJButtonSF7h = null;
    private javax.swing.JLabel ivjJButtonSF8 = null;
    private javax.swing.JLabel ivjJButtonSF9 = null;
    private javax.swing.JPanel ivjJPanelWorkSubwork = null;
    /**
     * Work, subwork and reaction pointer inputs. getParameters checks their lengths before they
     * reach the parameters.
     */
    private javax.swing.JTextField ivjJTextFieldSubwork = null;
    private javax.swing.JTextField ivjJTextFieldWork = null;
    private javax.swing.JTextField ivjJTextFieldReactionPointer = null;
    private EXFOR_Search[] x4Searches;
    /**
     * Criteria editors for target material, energy, year and lab. Their values are read by
     * getParameters and written by initParametersWith and reset.
     */
    private MaterialIdCriteriaEditor ivjMaterialCriteriaEditor = null;
    private DoubleRangeCriteriaEditor ivjEnergyCriteriaEditor = null;
    private IntegerRangeCriteriaEditor ivjYearCriteriaEditor = null;
    private LabCriteriaEditor ivjLabCriteriaEditor = null;
    private javax.swing.JLabel ivjJLabelReactionPointer = null;
    private javax.swing.JLabel ivjJLabelSubwork = null;
    private javax.swing.JLabel ivjJLabelWork = null;
    private javax.swing.JPanel ivjJPanelLabYear = null;
    private javax.swing.JPanel ivjJPanelTargetEnergy = null;
    private javax.swing.JPanel ivjJPanelTargetEnergyWS = null;
/**
 * EXFOR_SearchParametersEditor constructor comment.
 */
public EXFOR_SearchParametersEditor() {
	// initialize calls every lazy getter through the panel getters, so the whole component tree
	// exists once construction returns.
	super();
	initialize();
}
/**
 * EXFOR_SearchParametersEditor constructor comment.
 * @param isDoubleBuffered boolean
 */
public EXFOR_SearchParametersEditor(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Factory de SearchParameters
 */
public SearchParameters buildParameters() {
	// Delegates to getParameters, so the result is null when the input is rejected, after the user
	// has already seen an error dialog.
	return getParameters();
}
/**
 * Return the EnergyCriteriaEditor property value.
 * @return DoubleRangeCriteriaEditor
 */
private DoubleRangeCriteriaEditor getEnergyCriteriaEditor() {
	// Lazy creation: the editor is built and configured on the first call only, and later calls
	// return the cached instance. Any Throwable goes to JanisErrorHandler instead of propagating,
	// and the field keeps whatever was assigned before the failure.
	if (ivjEnergyCriteriaEditor == null) {
		try {
			ivjEnergyCriteriaEditor = new DoubleRangeCriteriaEditor();
			ivjEnergyCriteriaEditor.setName("EnergyCriteriaEditor");
			// The symbol and unit are display settings for the range editor, so energies entered
			// here are read in eV.
			ivjEnergyCriteriaEditor.setVariableSymbol("E");
			ivjEnergyCriteriaEditor.setVariableUnit("eV");
			ivjEnergyCriteriaEditor.setTitle("Energy");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEnergyCriteriaEditor;
}
/**
 * Return the JButtonSF2 property value.
 *
 */
private javax.swing.JLabel getJButtonSF2() {
	// Same lazy pattern as the other getters. Although named as buttons, these headings are plain
	// JLabels with centred text.
	if (ivjJButtonSF2 == null) {
		try {
			ivjJButtonSF2 = new javax.swing.JLabel();
			ivjJButtonSF2.setName("JButtonSF2");
			ivjJButtonSF2.setText("Particle");
			ivjJButtonSF2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF2;
}
/**
 * Return the JButtonSF3 property value.
 *
 */
private javax.swing.JLabel getJButtonSF3() {
	if (ivjJButtonSF3 == null) {
		try {
			ivjJButtonSF3 = new javax.swing.JLabel();
			ivjJButtonSF3.setName("JButtonSF3");
			ivjJButtonSF3.setText("/ Process ");
			ivjJButtonSF3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF3;
}
/**
 * Return the JButtonSF3h property value.
 *
 */
private javax.swing.JLabel getJButtonSF3h() {
	if (ivjJButtonSF3h == null) {
		try {
			ivjJButtonSF3h = new javax.swing.JLabel();
			ivjJButtonSF3h.setName("JButtonSF3h");
			ivjJButtonSF3h.setText("Products");
			ivjJButtonSF3h.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF3h;
}
/**
 * Return the JButtonSF4 property value.
 *
 */
private javax.swing.JLabel getJButtonSF4() {
	if (ivjJButtonSF4 == null) {
		try {
			ivjJButtonSF4 = new javax.swing.JLabel();
			ivjJButtonSF4.setName("JButtonSF4");
			ivjJButtonSF4.setText("Product");
			ivjJButtonSF4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF4;
}
/**
 * Return the JButtonSF5 property value.
 *
 */
private javax.swing.JLabel getJButtonSF5() {
	if (ivjJButtonSF5 == null) {
		try {
			ivjJButtonSF5 = new javax.swing.JLabel();
			ivjJButtonSF5.setName("JButtonSF5");
			ivjJButtonSF5.setText("Branch");
			ivjJButtonSF5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF5;
}
/**
 * Return the JButtonSF6 property value.
 *
 */
private javax.swing.JLabel getJButtonSF6() {
	if (ivjJButtonSF6 == null) {
		try {
			ivjJButtonSF6 = new javax.swing.JLabel();
			ivjJButtonSF6.setName("JButtonSF6");
			ivjJButtonSF6.setText("Parameter");
			ivjJButtonSF6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF6;
}
/**
 * Return the JButtonSF7 property value.
 *
 */
private javax.swing.JLabel getJButtonSF7() {
	if (ivjJButtonSF7 == null) {
		try {
			ivjJButtonSF7 = new javax.swing.JLabel();
			ivjJButtonSF7.setName("JButtonSF7");
			// Forms a two-line heading with the "Particle" label from getJButtonSF7h, which sits
			// one grid row above it.
			ivjJButtonSF7.setText("considered");
			ivjJButtonSF7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF7;
}
/**
 * Return the JButtonSF7h property value.
 *
 */
private javax.swing.JLabel getJButtonSF7h() {
	if (ivjJButtonSF7h == null) {
		try {
			ivjJButtonSF7h = new javax.swing.JLabel();
			ivjJButtonSF7h.setName("JButtonSF7h");
			ivjJButtonSF7h.setText("Particle");
			ivjJButtonSF7h.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF7h;
}
/**
 * Return the JButtonSF8 property value.
 *
 */
private javax.swing.JLabel getJButtonSF8() {
	if (ivjJButtonSF8 == null) {
		try {
			ivjJButtonSF8 = new javax.swing.JLabel();
			ivjJButtonSF8.setName("JButtonSF8");
			ivjJButtonSF8.setText("Modifiers");
			ivjJButtonSF8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF8;
}
/**
 * Return the JButtonSF9 property value.
 *
 */
private javax.swing.JLabel getJButtonSF9() {
	if (ivjJButtonSF9 == null) {
		try {
			ivjJButtonSF9 = new javax.swing.JLabel();
			ivjJButtonSF9.setName("JButtonSF9");
			ivjJButtonSF9.setText("Data types");
			ivjJButtonSF9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonSF9;
}
/**
 * Return the ComboBoxSF2 property value.
 *
 */
private javax.swing.JComboBox getJComboBoxSF2() {
	// Editable, so the user can type a subfield code that is not in the lookup list. getParameters
	// reads the typed value through getSelectedItem.
	if (ivjJComboBoxSF2 == null) {
		try {
			ivjJComboBoxSF2 = new javax.swing.JComboBox();
			ivjJComboBoxSF2.setName("JComboBoxSF2");
			ivjJComboBoxSF2.setEditable(true);
			ivjJComboBoxSF2.setModel(new SearchComboModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSF2;
}
/**
 * Return le combobox pour le subfield 3 "/Process".
 */
private javax.swing.JComboBox getJComboBoxSF3() {
	if (ivjJComboBoxSF3 == null) {
		try {
			ivjJComboBoxSF3 = new javax.swing.JComboBox();
			ivjJComboBoxSF3.setName("JComboBoxSF3");
			ivjJComboBoxSF3.setEditable(true);
			ivjJComboBoxSF3.setModel(new SearchComboModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSF3;
}
/**
 * Return the JComboBoxSF4 property value.
 *
 */
private javax.swing.JComboBox getJComboBoxSF4() {
	if (ivjJComboBoxSF4 == null) {
		try {
			ivjJComboBoxSF4 = new javax.swing.JComboBox();
			ivjJComboBoxSF4.setName("JComboBoxSF4");
			ivjJComboBoxSF4.setEditable(true);
			ivjJComboBoxSF4.setModel(new SearchComboModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSF4;
}
/**
 * Return the JComboBoxSF5 property value.
 *
 */
private javax.swing.JComboBox getJComboBoxSF5() {
	if (ivjJComboBoxSF5 == null) {
		try {
			ivjJComboBoxSF5 = new javax.swing.JComboBox();
			ivjJComboBoxSF5.setName("JComboBoxSF5");
			ivjJComboBoxSF5.setEditable(true);
			ivjJComboBoxSF5.setModel(new SearchComboModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSF5;
}
/**
 * Return the JComboBoxSF6 property value.
 *
 */
private javax.swing.JComboBox getJComboBoxSF6() {
	if (ivjJComboBoxSF6 == null) {
		try {
			ivjJComboBoxSF6 = new javax.swing.JComboBox();
			ivjJComboBoxSF6.setName("JComboBoxSF6");
			ivjJComboBoxSF6.setEditable(true);
			ivjJComboBoxSF6.setModel(new SearchComboModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSF6;
}
/**
 * Return le combo box pour le subfield 7.
 */
private javax.swing.JComboBox getJComboBoxSF7() {
	if (ivjJComboBoxSF7 == null) {
		try {
			ivjJComboBoxSF7 = new javax.swing.JComboBox();
			ivjJComboBoxSF7.setName("JComboBoxSF7");
			ivjJComboBoxSF7.setEditable(true);
			ivjJComboBoxSF7.setModel(new SearchComboModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSF7;
}
/**
 * Return le combo box pour le subfield 8.
 */
private javax.swing.JComboBox getJComboBoxSF8() {
	if (ivjJComboBoxSF8 == null) {
		try {
			ivjJComboBoxSF8 = new javax.swing.JComboBox();
			ivjJComboBoxSF8.setName("JComboBoxSF8");
			ivjJComboBoxSF8.setEditable(true);
			ivjJComboBoxSF8.setModel(new SearchComboModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSF8;
}
/**
 * Return le combo box pour le subfield 9.
 */
private javax.swing.JComboBox getJComboBoxSF9() {
	if (ivjJComboBoxSF9 == null) {
		try {
			ivjJComboBoxSF9 = new javax.swing.JComboBox();
			ivjJComboBoxSF9.setName("JComboBoxSF9");
			ivjJComboBoxSF9.setEditable(true);
			ivjJComboBoxSF9.setModel(new SearchComboModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxSF9;
}
/**
 * Return la virgule après le subfield 2.
 */
private javax.swing.JLabel getJLabelComma1() {
	// Unlike the other commas this one is padded with spaces, matching the padded closing
	// parenthesis after SF3.
	if (ivjJLabelComma1 == null) {
		try {
			ivjJLabelComma1 = new javax.swing.JLabel();
			ivjJLabelComma1.setName("JLabelComma1");
			ivjJLabelComma1.setText(" , ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelComma1;
}
/**
 * Return la virgule entre le subfield 4 et le subfield 5.
 */
private javax.swing.JLabel getJLabelComma2() {
	if (ivjJLabelComma2 == null) {
		try {
			ivjJLabelComma2 = new javax.swing.JLabel();
			ivjJLabelComma2.setName("JLabelComma2");
			ivjJLabelComma2.setText(",");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelComma2;
}
/**
 * Return la virgule après le subfield 5.
 */
private javax.swing.JLabel getJLabelComma3() {
	if (ivjJLabelComma3 == null) {
		try {
			ivjJLabelComma3 = new javax.swing.JLabel();
			ivjJLabelComma3.setName("JLabelComma3");
			ivjJLabelComma3.setText(",");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelComma3;
}
/**
 * Return la virgule après le subfield 6.
 */
private javax.swing.JLabel getJLabelComma4() {
	if (ivjJLabelComma4 == null) {
		try {
			ivjJLabelComma4 = new javax.swing.JLabel();
			ivjJLabelComma4.setName("JLabelComma4");
			ivjJLabelComma4.setText(",");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelComma4;
}
/**
 * Return la virgule après le subfield 7.
 */
private javax.swing.JLabel getJLabelComma5() {
	if (ivjJLabelComma5 == null) {
		try {
			ivjJLabelComma5 = new javax.swing.JLabel();
			ivjJLabelComma5.setName("JLabelComma5");
			ivjJLabelComma5.setText(",");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelComma5;
}
/**
 * Return la virgule après le subfield 8.
 */
private javax.swing.JLabel getJLabelComma6() {
	if (ivjJLabelComma6 == null) {
		try {
			ivjJLabelComma6 = new javax.swing.JLabel();
			ivjJLabelComma6.setName("JLabelComma6");
			ivjJLabelComma6.setText(",");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelComma6;
}
/**
 * Return la parenthèse de fermeture après le subfield 3.
 */
private javax.swing.JLabel getJLabelParenthesis2() {
	if (ivjJLabelParenthesis2 == null) {
		try {
			ivjJLabelParenthesis2 = new javax.swing.JLabel();
			ivjJLabelParenthesis2.setName("JLabelParenthesis2");
			ivjJLabelParenthesis2.setText(" ) ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelParenthesis2;
}
/**
 * Return the JLabelReactionPointer property value.
 *
 */
private javax.swing.JLabel getJLabelReactionPointer() {
	if (ivjJLabelReactionPointer == null) {
		try {
			ivjJLabelReactionPointer = new javax.swing.JLabel();
			ivjJLabelReactionPointer.setName("JLabelReactionPointer");
			ivjJLabelReactionPointer.setText("RP :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelReactionPointer;
}
/**
 * Return le label pour le subfield 1.
 */
private javax.swing.JLabel getJLabelSF1() {
	if (ivjJLabelSF1 == null) {
		try {
			ivjJLabelSF1 = new javax.swing.JLabel();
			ivjJLabelSF1.setName("JLabelSF1");
			// The text supplies the opening parenthesis of the reaction string. SF1 itself has no
			// combo; the target is entered in the material editor.
			ivjJLabelSF1.setText("SF1 (");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelSF1;
}
/**
 * Return the JLabelSubwork property value.
 *
 */
private javax.swing.JLabel getJLabelSubwork() {
	if (ivjJLabelSubwork == null) {
		try {
			ivjJLabelSubwork = new javax.swing.JLabel();
			ivjJLabelSubwork.setName("JLabelSubwork");
			ivjJLabelSubwork.setText("Sub. :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelSubwork;
}
/**
 * Return the JLabelWork property value.
 *
 */
private javax.swing.JLabel getJLabelWork() {
	if (ivjJLabelWork == null) {
		try {
			ivjJLabelWork = new javax.swing.JLabel();
			ivjJLabelWork.setName("JLabelWork");
			ivjJLabelWork.setText("Work :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelWork;
}
/**
 * Return the JPanelLabYear property value.
 *
 */
private javax.swing.JPanel getJPanelLabYear() {
	if (ivjJPanelLabYear == null) {
		try {
			ivjJPanelLabYear = new javax.swing.JPanel();
			ivjJPanelLabYear.setName("JPanelLabYear");
			ivjJPanelLabYear.setLayout(new BorderLayout());
			// Calling getJPanelLabYear from inside its own getter does not recurse, because the
			// field was assigned just above and the null test now fails. The other panel getters
			// rely on the same ordering.
			getJPanelLabYear().add(getYearCriteriaEditor(), BorderLayout.EAST);
			getJPanelLabYear().add(getLabCriteriaEditor(), BorderLayout.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelLabYear;
}
/**
 * Return le panel d'édition du libellé de la réaction.
 */
private javax.swing.JPanel getJPanelReaction() {
	if (ivjJPanelReaction == null) {
		try {
			ivjJPanelReaction = new javax.swing.JPanel();
			ivjJPanelReaction.setName("JPanelReaction");
			// Three grid rows: row 0 holds second-line headings, row 1 the headings, row 2 the
			// combos. Combos sit in odd columns 1 to 15 and separators in even columns 0 to 14, so
			// each heading lines up with its combo.
			ivjJPanelReaction.setBorder(new javax.swing.border.TitledBorder("Reaction"));
			ivjJPanelReaction.setLayout(new GridBagLayout());

			GridBagConstraints constraintsJLabelSF1 = new GridBagConstraints ();
				constraintsJLabelSF1.gridx = 0; constraintsJLabelSF1.gridy = 2;
				constraintsJLabelSF1.insets = new Insets(4, 4, 4, 4);
			getJPanelReaction().add(getJLabelSF1(), constraintsJLabelSF1);

			GridBagConstraints constraintsJComboBoxSF2 = new GridBagConstraints ();
				constraintsJComboBoxSF2.gridx = 1; constraintsJComboBoxSF2.gridy = 2;
				constraintsJComboBoxSF2.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxSF2.weightx = 1.0;
				// A negative ipadx takes 60 pixels off each combo's preferred width so that all
				// eight fit on one row. weightx 1.0 on every combo then shares any extra width
				// equally among them.
				constraintsJComboBoxSF2.ipadx = -60;
				constraintsJComboBoxSF2.ipady = 2;
				// The left inset of 4 is used only for the first combo, and the right inset of 4
				// only for the last (SF9). Combos in between have zero side insets so the
				// separators sit tight against them.
				constraintsJComboBoxSF2.insets = new Insets(4, 4, 4, 0);
			getJPanelReaction().add(getJComboBoxSF2(), constraintsJComboBoxSF2);

			GridBagConstraints constraintsJLabelComma1 = new GridBagConstraints ();
				constraintsJLabelComma1.gridx = 2; constraintsJLabelComma1.gridy = 2;
				constraintsJLabelComma1.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJLabelComma1(), constraintsJLabelComma1);

			GridBagConstraints constraintsJComboBoxSF3 = new GridBagConstraints ();
				constraintsJComboBoxSF3.gridx = 3; constraintsJComboBoxSF3.gridy = 2;
				constraintsJComboBoxSF3.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxSF3.weightx = 1.0;
				constraintsJComboBoxSF3.ipadx = -60;
				constraintsJComboBoxSF3.ipady = 2;
				constraintsJComboBoxSF3.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJComboBoxSF3(), constraintsJComboBoxSF3);

			GridBagConstraints constraintsJLabelParenthesis2 = new GridBagConstraints ();
				constraintsJLabelParenthesis2.gridx = 4; constraintsJLabelParenthesis2.gridy = 2;
				constraintsJLabelParenthesis2.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJLabelParenthesis2(), constraintsJLabelParenthesis2);

			GridBagConstraints constraintsJComboBoxSF4 = new GridBagConstraints ();
				constraintsJComboBoxSF4.gridx = 5; constraintsJComboBoxSF4.gridy = 2;
				constraintsJComboBoxSF4.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxSF4.weightx = 1.0;
				constraintsJComboBoxSF4.ipadx = -60;
				constraintsJComboBoxSF4.ipady = 2;
				constraintsJComboBoxSF4.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJComboBoxSF4(), constraintsJComboBoxSF4);

			GridBagConstraints constraintsJLabelComma2 = new GridBagConstraints ();
				constraintsJLabelComma2.gridx = 6; constraintsJLabelComma2.gridy = 2;
				constraintsJLabelComma2.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJLabelComma2(), constraintsJLabelComma2);

			GridBagConstraints constraintsJComboBoxSF5 = new GridBagConstraints ();
				constraintsJComboBoxSF5.gridx = 7; constraintsJComboBoxSF5.gridy = 2;
				constraintsJComboBoxSF5.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxSF5.weightx = 1.0;
				constraintsJComboBoxSF5.ipadx = -60;
				constraintsJComboBoxSF5.ipady = 2;
				constraintsJComboBoxSF5.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJComboBoxSF5(), constraintsJComboBoxSF5);

			GridBagConstraints constraintsJLabelComma3 = new GridBagConstraints ();
				constraintsJLabelComma3.gridx = 8; constraintsJLabelComma3.gridy = 2;
				constraintsJLabelComma3.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJLabelComma3(), constraintsJLabelComma3);

			GridBagConstraints constraintsJComboBoxSF6 = new GridBagConstraints ();
				constraintsJComboBoxSF6.gridx = 9; constraintsJComboBoxSF6.gridy = 2;
				constraintsJComboBoxSF6.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxSF6.weightx = 1.0;
				constraintsJComboBoxSF6.ipadx = -60;
				constraintsJComboBoxSF6.ipady = 2;
				constraintsJComboBoxSF6.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJComboBoxSF6(), constraintsJComboBoxSF6);

			GridBagConstraints constraintsJLabelComma4 = new GridBagConstraints ();
				constraintsJLabelComma4.gridx = 10; constraintsJLabelComma4.gridy = 2;
				constraintsJLabelComma4.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJLabelComma4(), constraintsJLabelComma4);

			GridBagConstraints constraintsJComboBoxSF7 = new GridBagConstraints ();
				constraintsJComboBoxSF7.gridx = 11; constraintsJComboBoxSF7.gridy = 2;
				constraintsJComboBoxSF7.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxSF7.weightx = 1.0;
				constraintsJComboBoxSF7.ipadx = -60;
				constraintsJComboBoxSF7.ipady = 2;
				constraintsJComboBoxSF7.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJComboBoxSF7(), constraintsJComboBoxSF7);

			GridBagConstraints constraintsJLabelComma5 = new GridBagConstraints ();
				constraintsJLabelComma5.gridx = 12; constraintsJLabelComma5.gridy = 2;
				constraintsJLabelComma5.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJLabelComma5(), constraintsJLabelComma5);

			GridBagConstraints constraintsJComboBoxSF8 = new GridBagConstraints ();
				constraintsJComboBoxSF8.gridx = 13; constraintsJComboBoxSF8.gridy = 2;
				constraintsJComboBoxSF8.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxSF8.weightx = 1.0;
				constraintsJComboBoxSF8.ipadx = -60;
				constraintsJComboBoxSF8.ipady = 2;
				constraintsJComboBoxSF8.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJComboBoxSF8(), constraintsJComboBoxSF8);

			GridBagConstraints constraintsJLabelComma6 = new GridBagConstraints ();
				constraintsJLabelComma6.gridx = 14; constraintsJLabelComma6.gridy = 2;
				constraintsJLabelComma6.insets = new Insets(4, 0, 4, 0);
			getJPanelReaction().add(getJLabelComma6(), constraintsJLabelComma6);

			GridBagConstraints constraintsJComboBoxSF9 = new GridBagConstraints ();
				constraintsJComboBoxSF9.gridx = 15; constraintsJComboBoxSF9.gridy = 2;
				constraintsJComboBoxSF9.fill = GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxSF9.weightx = 1.0;
				constraintsJComboBoxSF9.ipadx = -60;
				constraintsJComboBoxSF9.ipady = 2;
				constraintsJComboBoxSF9.insets = new Insets(4, 0, 4, 4);
			getJPanelReaction().add(getJComboBoxSF9(), constraintsJComboBoxSF9);

			GridBagConstraints constraintsJButtonSF2 = new GridBagConstraints ();
				constraintsJButtonSF2.gridx = 1; constraintsJButtonSF2.gridy = 1;
				constraintsJButtonSF2.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF2(), constraintsJButtonSF2);

			GridBagConstraints constraintsJButtonSF3 = new GridBagConstraints ();
				constraintsJButtonSF3.gridx = 3; constraintsJButtonSF3.gridy = 1;
				constraintsJButtonSF3.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF3(), constraintsJButtonSF3);

			GridBagConstraints constraintsJButtonSF4 = new GridBagConstraints ();
				constraintsJButtonSF4.gridx = 5; constraintsJButtonSF4.gridy = 1;
				constraintsJButtonSF4.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF4(), constraintsJButtonSF4);

			GridBagConstraints constraintsJButtonSF5 = new GridBagConstraints ();
				constraintsJButtonSF5.gridx = 7; constraintsJButtonSF5.gridy = 1;
				constraintsJButtonSF5.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF5(), constraintsJButtonSF5);

			GridBagConstraints constraintsJButtonSF6 = new GridBagConstraints ();
				constraintsJButtonSF6.gridx = 9; constraintsJButtonSF6.gridy = 1;
				constraintsJButtonSF6.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF6(), constraintsJButtonSF6);

			GridBagConstraints constraintsJButtonSF7 = new GridBagConstraints ();
				constraintsJButtonSF7.gridx = 11; constraintsJButtonSF7.gridy = 1;
				constraintsJButtonSF7.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF7(), constraintsJButtonSF7);

			GridBagConstraints constraintsJButtonSF8 = new GridBagConstraints ();
				constraintsJButtonSF8.gridx = 13; constraintsJButtonSF8.gridy = 1;
				constraintsJButtonSF8.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF8(), constraintsJButtonSF8);

			GridBagConstraints constraintsJButtonSF9 = new GridBagConstraints ();
				constraintsJButtonSF9.gridx = 15; constraintsJButtonSF9.gridy = 1;
				constraintsJButtonSF9.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF9(), constraintsJButtonSF9);

			// bouton secondaires
			GridBagConstraints constraintsJButtonSF3h = new GridBagConstraints ();
				// Row 0 holds only these two secondary headings, above the SF3 and SF7 columns, so
				// those two columns get a two-line heading.
				constraintsJButtonSF3h.gridx = 3; constraintsJButtonSF3h.gridy = 0;
				constraintsJButtonSF3h.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF3h(), constraintsJButtonSF3h);

			GridBagConstraints constraintsJButtonSF7h = new GridBagConstraints ();
				constraintsJButtonSF7h.gridx = 11; constraintsJButtonSF7h.gridy = 0;
				constraintsJButtonSF7h.fill = GridBagConstraints.HORIZONTAL;
			getJPanelReaction().add(getJButtonSF7h(), constraintsJButtonSF7h);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelReaction;
}
/**
 * Return the JPanelTargetEnergy property value.
 *
 */
private javax.swing.JPanel getJPanelTargetEnergy() {
	if (ivjJPanelTargetEnergy == null) {
		try {
			ivjJPanelTargetEnergy = new javax.swing.JPanel();
			ivjJPanelTargetEnergy.setName("JPanelTargetEnergy");
			ivjJPanelTargetEnergy.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsMaterialCriteriaEditor = new java.awt.GridBagConstraints();
			constraintsMaterialCriteriaEditor.gridx = 0; constraintsMaterialCriteriaEditor.gridy = 0;
			constraintsMaterialCriteriaEditor.fill = java.awt.GridBagConstraints.BOTH;
			// With weightx 1.0 for material and 2.0 for energy, extra horizontal space is split
			// 1:2. For example, 90 spare pixels give 30 to the target editor and 60 to the energy
			// editor.
			constraintsMaterialCriteriaEditor.weightx = 1.0;
			constraintsMaterialCriteriaEditor.weighty = 1.0;
			getJPanelTargetEnergy().add(getMaterialCriteriaEditor(), constraintsMaterialCriteriaEditor);

			java.awt.GridBagConstraints constraintsEnergyCriteriaEditor = new java.awt.GridBagConstraints();
			constraintsEnergyCriteriaEditor.gridx = 1; constraintsEnergyCriteriaEditor.gridy = 0;
			constraintsEnergyCriteriaEditor.fill = java.awt.GridBagConstraints.BOTH;
			constraintsEnergyCriteriaEditor.weightx = 2.0;
			constraintsEnergyCriteriaEditor.weighty = 1.0;
			getJPanelTargetEnergy().add(getEnergyCriteriaEditor(), constraintsEnergyCriteriaEditor);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelTargetEnergy;
}
/**
 * Return the JPanelTargetEnergyWS property value.
 *
 */
private javax.swing.JPanel getJPanelTargetEnergyWS() {
	if (ivjJPanelTargetEnergyWS == null) {
		try {
			ivjJPanelTargetEnergyWS = new javax.swing.JPanel();
			ivjJPanelTargetEnergyWS.setName("JPanelTargetEnergyWS");
			ivjJPanelTargetEnergyWS.setLayout(new BorderLayout());
			// The work/subwork box keeps its preferred width on the east side, and the target and
			// energy editors fill the rest.
			getJPanelTargetEnergyWS().add(getJPanelWorkSubwork(), BorderLayout.EAST);
			getJPanelTargetEnergyWS().add(getJPanelTargetEnergy(), BorderLayout.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelTargetEnergyWS;
}
/**
 * Return the JPanelWorkSubwork property value.
 *
 */
private javax.swing.JPanel getJPanelWorkSubwork() {
	if (ivjJPanelWorkSubwork == null) {
		try {
			ivjJPanelWorkSubwork = new javax.swing.JPanel();
			ivjJPanelWorkSubwork.setName("JPanelWorkSubwork");
			// Work field on row 0, spanning three columns. Subwork field, "RP :" label and
			// reaction pointer field share row 1.
			ivjJPanelWorkSubwork.setBorder(new javax.swing.border.TitledBorder("Work #"));
			ivjJPanelWorkSubwork.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJLabelWork = new java.awt.GridBagConstraints();
			constraintsJLabelWork.gridx = 0; constraintsJLabelWork.gridy = 0;
			constraintsJLabelWork.anchor = java.awt.GridBagConstraints.EAST;
			constraintsJLabelWork.insets = new java.awt.Insets(1, 4, 1, 0);
			getJPanelWorkSubwork().add(getJLabelWork(), constraintsJLabelWork);

			java.awt.GridBagConstraints constraintsJTextFieldWork = new java.awt.GridBagConstraints();
			constraintsJTextFieldWork.gridx = 1; constraintsJTextFieldWork.gridy = 0;
			constraintsJTextFieldWork.gridwidth = 3;
			constraintsJTextFieldWork.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJTextFieldWork.weightx = 1.0;
			constraintsJTextFieldWork.insets = new java.awt.Insets(1, 4, 1, 0);
			getJPanelWorkSubwork().add(getJTextFieldWork(), constraintsJTextFieldWork);

			java.awt.GridBagConstraints constraintsJLabelSubwork = new java.awt.GridBagConstraints();
			constraintsJLabelSubwork.gridx = 0; constraintsJLabelSubwork.gridy = 1;
			constraintsJLabelSubwork.anchor = java.awt.GridBagConstraints.EAST;
			constraintsJLabelSubwork.insets = new java.awt.Insets(1, 4, 1, 0);
			getJPanelWorkSubwork().add(getJLabelSubwork(), constraintsJLabelSubwork);

			java.awt.GridBagConstraints constraintsJTextFieldSubwork = new java.awt.GridBagConstraints();
			constraintsJTextFieldSubwork.gridx = 1; constraintsJTextFieldSubwork.gridy = 1;
			constraintsJTextFieldSubwork.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJTextFieldSubwork.weightx = 1.0;
			constraintsJTextFieldSubwork.insets = new java.awt.Insets(1, 4, 1, 0);
			getJPanelWorkSubwork().add(getJTextFieldSubwork(), constraintsJTextFieldSubwork);

			java.awt.GridBagConstraints constraintsJLabelReactionPointer = new java.awt.GridBagConstraints();
			constraintsJLabelReactionPointer.gridx = 2; constraintsJLabelReactionPointer.gridy = 1;
			constraintsJLabelReactionPointer.anchor = java.awt.GridBagConstraints.EAST;
			constraintsJLabelReactionPointer.insets = new java.awt.Insets(1, 0, 1, 0);
			getJPanelWorkSubwork().add(getJLabelReactionPointer(), constraintsJLabelReactionPointer);

			java.awt.GridBagConstraints constraintsJTextFieldReactionPointer = new java.awt.GridBagConstraints();
			constraintsJTextFieldReactionPointer.gridx = 3; constraintsJTextFieldReactionPointer.gridy = 1;
			constraintsJTextFieldReactionPointer.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJTextFieldReactionPointer.weightx = 1.0;
			constraintsJTextFieldReactionPointer.insets = new java.awt.Insets(1, 4, 1, 0);
			getJPanelWorkSubwork().add(getJTextFieldReactionPointer(), constraintsJTextFieldReactionPointer);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelWorkSubwork;
}
/**
 * Return the JTextFieldReactionPointer property value.
 *
 */
private javax.swing.JTextField getJTextFieldReactionPointer() {
	if (ivjJTextFieldReactionPointer == null) {
		try {
			ivjJTextFieldReactionPointer = new javax.swing.JTextField();
			ivjJTextFieldReactionPointer.setName("JTextFieldReactionPointer");
			// The column counts only size the fields: 2 for the pointer, 4 for subwork, 6 for
			// work. Actual length checks happen in getParameters.
			ivjJTextFieldReactionPointer.setColumns(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldReactionPointer;
}
/**
 * Return the JTextFieldSubwork property value.
 *
 */
private javax.swing.JTextField getJTextFieldSubwork() {
	if (ivjJTextFieldSubwork == null) {
		try {
			ivjJTextFieldSubwork = new javax.swing.JTextField();
			ivjJTextFieldSubwork.setName("JTextFieldSubwork");
			ivjJTextFieldSubwork.setColumns(4);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldSubwork;
}
/**
 * Return the JTextFieldWork property value.
 *
 */
private javax.swing.JTextField getJTextFieldWork() {
	if (ivjJTextFieldWork == null) {
		try {
			ivjJTextFieldWork = new javax.swing.JTextField();
			ivjJTextFieldWork.setName("JTextFieldWork");
			ivjJTextFieldWork.setColumns(6);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldWork;
}
/**
 * Return the LabCriteriaEditor property value.
 *
 */
private LabCriteriaEditor getLabCriteriaEditor() {
	if (ivjLabCriteriaEditor == null) {
		try {
			ivjLabCriteriaEditor = new LabCriteriaEditor();
			ivjLabCriteriaEditor.setName("LabCriteriaEditor");
			ivjLabCriteriaEditor.setTitle("Lab");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabCriteriaEditor;
}
/**
 * Return the MaterialCriteriaEditor property value.
 *
 */
private MaterialIdCriteriaEditor getMaterialCriteriaEditor() {
	if (ivjMaterialCriteriaEditor == null) {
		try {
			ivjMaterialCriteriaEditor = new MaterialIdCriteriaEditor();
			ivjMaterialCriteriaEditor.setName("MaterialCriteriaEditor");
			ivjMaterialCriteriaEditor.setVerticalLayout(true);
			ivjMaterialCriteriaEditor.setTitle("Target");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMaterialCriteriaEditor;
}
/**
 * Retourne les paramètres de la recherche éditée.
 * En cas d'erreur de saisie, met le focus sur le champ en erreur et retourne 'null'.
 */
public EXFOR_SearchParameters getParameters() {
	// Checks run in screen order: work, subwork, reaction pointer, then the criteria editors and
	// the subfields. The first bad field shows a dialog, takes the focus and makes the method
	// return null, so later fields are not checked.
	try {
		EXFOR_SearchParameters result = new EXFOR_SearchParameters();

		// An empty or blank field adds no criterion. Only non-blank text is checked and stored,
		// after trimming.
		if (getJTextFieldWork().getText().trim().length() > 0) {
			String work = getJTextFieldWork().getText().trim();
			// Work must be exactly 5 characters after trimming. For example, " 12345 " is accepted
			// as "12345", while "1234" is rejected.
			if (work.length() != 5) {
				JOptionPane.showMessageDialog(
						this,
						"Work number must be 5 characters !", "EXFOR Search error", JOptionPane.ERROR_MESSAGE);
				getJTextFieldWork().requestFocus();
				return null;
			} else {
				result.setWork(work);
			}
		}

		if (getJTextFieldSubwork().getText().trim().length() > 0) {
			String subworkStr = getJTextFieldSubwork().getText().trim();
			// Subwork up to 3 characters is then parsed as an int. "7" and "007" both give 7,
			// "12a" fails parsing and shows the same message, and "1234" is rejected before
			// parsing.
			if (subworkStr.length() > 3) {
				JOptionPane.showMessageDialog(
						this,
						"Subwork number must be 3 digits !", "EXFOR Search error", JOptionPane.ERROR_MESSAGE);
				getJTextFieldSubwork().requestFocus();
				return null;
			} else {
				try {
					int subwork = Integer.parseInt(subworkStr);
					result.setSubwork(new Integer(subwork));
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(
						this,
						"Subwork number must be 3 digits !", "EXFOR Search error", JOptionPane.ERROR_MESSAGE);
					getJTextFieldSubwork().requestFocus();
					return null;
				}
			}
		}

		if (getJTextFieldReactionPointer().getText().trim().length() > 0) {
			String rpStr = getJTextFieldReactionPointer().getText().trim();
			// Only one character is allowed after trimming. That char is stored boxed as a
			// Character.
			if (rpStr.length() != 1) {
				JOptionPane.showMessageDialog(
						this,
						"Reaction pointer must be a single character !", "EXFOR Search error", JOptionPane.ERROR_MESSAGE);
				getJTextFieldReactionPointer().requestFocus();
				return null;
			} else {
				char rp = rpStr.charAt(0);
				result.setReactionPointer(new Character(rp));
			}
		}
		// These editor getters may throw EditorException on bad input. It is caught at the end of
		// the method, which shows its message and moves the focus to the component it names.
		result.setEnergyCriteria(getEnergyCriteriaEditor().getDoubleCriteria());
		result.setLabCriteria(getLabCriteriaEditor().getLabCriteria());

		IntegerRangeCriteria yearCriteria = getYearCriteriaEditor().getIntegerRangeCriteria();
		// Each year bound that is set passes through Y2KToolbox.twoToFourDigits before storage. A
		// missing bound (null) is left unchanged.
		if (yearCriteria.getMin() != null)
			yearCriteria.setMin(Y2KToolbox.twoToFourDigits(yearCriteria.getMin().intValue()));
		if (yearCriteria.getMax() != null)
			yearCriteria.setMax(Y2KToolbox.twoToFourDigits(yearCriteria.getMax().intValue()));
		result.setYearCriteria(yearCriteria);

		MaterialIdCriteria matCriteria = getMaterialCriteriaEditor().getMaterialIdCriteria();
		result.setMaterialIdCriteria(matCriteria);

		// Slots 0 and 1 are null so that array index equals subfield number. The loop starts at 2
		// and never reads them.
		JComboBox[] combos = new JComboBox[] { null, null, getJComboBoxSF2(), getJComboBoxSF3(),
			getJComboBoxSF4(), getJComboBoxSF5(), getJComboBoxSF6(), getJComboBoxSF7(),
			getJComboBoxSF8(), getJComboBoxSF9() };

		for (int i=2; i<10; ++i) {
			// Index 0 counts as "no value", and index 0 is what resetSFi selects. Text typed into
			// the editable combo that is not in the list gives index -1 and is still taken. For
			// example, typing " N " into SF2 stores SF2 = "N".
			if (combos[i].getSelectedIndex() != 0 && combos[i].getSelectedItem() != null) {
				String SFi = combos[i].getSelectedItem().toString().trim();
				if (SFi.length() > 0)
					result.setSF(i, SFi);
			}
		}
		return result;
	} catch (EditorException e) {
		JOptionPane.showMessageDialog(this, e.getMessage(), "EXFOR Search error", JOptionPane.WARNING_MESSAGE);
		// The exception's focus target may be null. Then only the dialog is shown and the focus
		// stays where it is.
		if (e.getFocus() != null) e.getFocus().requestFocus();
		return null;
	}
}
/**
 * Retourne la combo box de la sous-field i.
 * @param i int
 */
private JComboBox getSFCombo(int i) {
	// Maps a subfield number to its combo. Callers loop only over 2 to 9, and any other index
	// throws a RuntimeException.
	switch(i) {
		case 2: return getJComboBoxSF2();
		case 3: return getJComboBoxSF3();
		case 4: return getJComboBoxSF4();
		case 5: return getJComboBoxSF5();
		case 6: return getJComboBoxSF6();
		case 7: return getJComboBoxSF7();
		case 8: return getJComboBoxSF8();
		case 9: return getJComboBoxSF9();
		default: throw new RuntimeException("Unexpected SFi index ! ["+i+"]");
	}
}
/**
 * Return the YearCriteriaEditor property value.
 *
 */
private IntegerRangeCriteriaEditor getYearCriteriaEditor() {
	if (ivjYearCriteriaEditor == null) {
		try {
			ivjYearCriteriaEditor = new IntegerRangeCriteriaEditor();
			ivjYearCriteriaEditor.setName("YearCriteriaEditor");
			ivjYearCriteriaEditor.setTitle("Year");
			// The labels "from" and "to" name the year bounds, and the vertical layout stacks them
			// so the editor stays narrow at the east edge of its panel.
			ivjYearCriteriaEditor.setLabelMin("from");
			ivjYearCriteriaEditor.setVerticalLayout(true);
			ivjYearCriteriaEditor.setLabelMax("to");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjYearCriteriaEditor;
}
private void handleException(Throwable exception) {
	// Used by every lazy getter and by initialize, so a failure while building one component is
	// reported there and the panel goes on building the rest.
	JanisErrorHandler.catchError(exception);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("ExforSearchParametersPanel");
		setLayout(new java.awt.GridBagLayout());
		// Fixed starting size for the panel; main sizes its preview frame from it.
		setSize(659, 263);

		java.awt.GridBagConstraints constraintsJPanelReaction = new java.awt.GridBagConstraints();
		// Rows 1 and 2 (lab/year and reaction) span three columns. Row 0 has only the
		// target/energy/work panel, placed in column 2, and all three rows share spare height
		// through weighty 1.0.
		constraintsJPanelReaction.gridx = 0; constraintsJPanelReaction.gridy = 2;
		constraintsJPanelReaction.gridwidth = 3;
		constraintsJPanelReaction.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJPanelReaction.weightx = 1.0;
		constraintsJPanelReaction.weighty = 1.0;
		add(getJPanelReaction(), constraintsJPanelReaction);

		java.awt.GridBagConstraints constraintsJPanelLabYear = new java.awt.GridBagConstraints();
		constraintsJPanelLabYear.gridx = 0; constraintsJPanelLabYear.gridy = 1;
		constraintsJPanelLabYear.gridwidth = 3;
		constraintsJPanelLabYear.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJPanelLabYear.weightx = 1.0;
		constraintsJPanelLabYear.weighty = 1.0;
		add(getJPanelLabYear(), constraintsJPanelLabYear);

		java.awt.GridBagConstraints constraintsJPanelTargetEnergyWS = new java.awt.GridBagConstraints();
		constraintsJPanelTargetEnergyWS.gridx = 2; constraintsJPanelTargetEnergyWS.gridy = 0;
		constraintsJPanelTargetEnergyWS.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJPanelTargetEnergyWS.weightx = 1.0;
		constraintsJPanelTargetEnergyWS.weighty = 1.0;
		add(getJPanelTargetEnergyWS(), constraintsJPanelTargetEnergyWS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Initialise le panel avec les paramètres fournis.
 * @param parameters SearchParameters
 */
public void initParametersWith(SearchParameters parameters) {
	// The cast throws ClassCastException for any parameters that are not EXFOR ones. reset runs
	// first, so any field the parameters leave null ends up blank rather than keeping its earlier
	// value.
	EXFOR_SearchParameters x4Parameters = (EXFOR_SearchParameters) parameters;
	reset();
	if (x4Parameters.getWork() != null) getJTextFieldWork().setText(x4Parameters.getWork());
	if (x4Parameters.getSubwork() != null) getJTextFieldSubwork().setText(x4Parameters.getSubwork().toString());
	if (x4Parameters.getReactionPointer() != null) getJTextFieldReactionPointer().setText(x4Parameters.getReactionPointer().toString());
	getMaterialCriteriaEditor().setMaterialIdCriteria(x4Parameters.getMaterialIdCriteria());
	getYearCriteriaEditor().setIntegerRangeCriteria(x4Parameters.getYearCriteria());
	getLabCriteriaEditor().setLabCriteria(x4Parameters.getLabCriteria());
	// Each combo gets the stored subfield value, which may be absent from its lookup list since
	// the combos are editable.
	for(int i=2; i<=9; ++i)
		getSFCombo(i).setSelectedItem(x4Parameters.getSF(i));
	getEnergyCriteriaEditor().setDoubleCriteria(x4Parameters.getEnergyCriteria());
}
/**
 * Initialise le panel en fonction des références EXFOR données.
 * Pour chaque critère :
 *  - récupérer la donnée commune sur les refs.
 *  - l'afficher dans l'éditeur de critère
 *  - signaler que l'opération a réussi.
 * @param selectedRefs AbsoluteRefsSet
 */
public boolean initParametersWith(AbsoluteRefsSet selectedRefs) {
	// Each of the four aspects is tried only when the selected references share a single value for
	// it. The flags record which attempts succeeded.
	boolean datatypeSet = false;
	boolean categorySet = false;
	boolean materialSet = false;
	boolean datablockSet = false;
	// datatypeId
	if (selectedRefs.canFactorizeDatatype()) {
		datatypeSet = initWithDatatypeId(selectedRefs.getCommonDatatypeId());
	}
	// categoryId
	if (selectedRefs.canFactorizeCategory()) {
		categorySet = initWithCategoryId(selectedRefs.getCommonCategoryId());
	}
	// material
	if (selectedRefs.canFactorizeMaterial()) {
		materialSet = getMaterialCriteriaEditor().initWith(selectedRefs.getCommonMaterialId());
	}
	// datablockId
	if (selectedRefs.canFactorizeDatablock()) {
		// Runs last. For an EXFORWorkId it rewrites all subfield combos, so SF2 and SF6 values set
		// above from datatype and category are replaced, or cleared to index -1 when the work's
		// reaction leaves them empty.
		datablockSet = initWithDatablockId(selectedRefs.getCommonDatablockId());
	}

	// All four steps have already run before this test, because each result is stored first. True
	// means at least one field was filled, for example when only the material could be factorized.
	return datatypeSet || categorySet || materialSet || datablockSet;
}
/**
 * Fixe le combo SF6 en fonction de la donnée.
 * Par défaut, retourne 'false'.
 *
 */
private boolean initWithCategoryId(CategoryId categoryId) {
	// Maps four known categories to SF6 codes: CROSS to SIG, ANGULAR to DA, ENERGETIC to DE,
	// ENERGYANGLE to DA/DE. Any other category leaves SF6 unchanged and returns false.
	if (categoryId.equals(CategoryId.CROSS)) {
		getJComboBoxSF6().setSelectedItem("SIG");
		return true;
	}
	if (categoryId.equals(CategoryId.ANGULAR)) {
		getJComboBoxSF6().setSelectedItem("DA");
		return true;
	}
	if (categoryId.equals(CategoryId.ENERGETIC)) {
		getJComboBoxSF6().setSelectedItem("DE");
		return true;
	}
	if (categoryId.equals(CategoryId.ENERGYANGLE)) {
		getJComboBoxSF6().setSelectedItem("DA/DE");
		return true;
	}
	logger.warn("initWithCategoryId : don't known SF6 corresponding to ["+categoryId+"]");
	return false;
}
/**
 * Initialisation du panel avec les informations portées par le datablocId.
 *
 */
private boolean initWithDatablockId(DataBlockId datablockId) {
	// A ReactionId fills only SF3 from its MT number, while an EXFORWorkId fills SF2 to SF9 from
	// its reaction string. Any other subclass is logged and returns false.
	if (datablockId instanceof ReactionId) {
		return initWithReactionId((ReactionId) datablockId);
	} else if (datablockId instanceof EXFORWorkId) {
		return initWithWorkId((EXFORWorkId) datablockId);
	} else {
		logger.warn(
			"initWithDatablockId : unexpected class for DatablockId : ["+datablockId.getClass()+"]");
		return false;
	}
}
/**
 * Fixe le combo SF2 en fonction de la donnée.
 * Par défaut, retourne 'false'.
 *
 */
private boolean initWithDatatypeId(DataTypeId datatypeId) {
	// Maps each incident-particle datatype to its SF2 code, for example INTER_HE3 to "HE3" and
	// INTER_NEUTRON to "N". An unmapped datatype leaves SF2 unchanged and returns false.
	if (datatypeId.equals(DataTypeId.INTER_ALPHA)) {
		getJComboBoxSF2().setSelectedItem("A");
		return true;
	}
	if (datatypeId.equals(DataTypeId.INTER_DEUTERON)) {
		getJComboBoxSF2().setSelectedItem("D");
		return true;
	}
	if (datatypeId.equals(DataTypeId.INTER_ELECTRON)) {
		getJComboBoxSF2().setSelectedItem("E");
		return true;
	}
	if (datatypeId.equals(DataTypeId.INTER_GAMMA)) {
		getJComboBoxSF2().setSelectedItem("G");
		return true;
	}
	if (datatypeId.equals(DataTypeId.INTER_HE3)) {
		getJComboBoxSF2().setSelectedItem("HE3");
		return true;
	}
	if (datatypeId.equals(DataTypeId.INTER_NEUTRON)) {
		getJComboBoxSF2().setSelectedItem("N");
		return true;
	}
	if (datatypeId.equals(DataTypeId.INTER_PROTON)) {
		getJComboBoxSF2().setSelectedItem("P");
		return true;
	}
	if (datatypeId.equals(DataTypeId.INTER_TRITON)) {
		getJComboBoxSF2().setSelectedItem("T");
		return true;
	}
	logger.warn("initWithDatatypeId : don't known SF2 corresponding to ["+datatypeId+"]");
	return false;
}
/**
 * Fixe le champ SF3/Process en fonction du type de réaction.
 * @param reactionId ReactionId
 * @return boolean : TRUE si la mise à jour a réussi.
 */
private boolean initWithReactionId(ReactionId reactionId) {
	// ReactionId.getMTExforSF3 returns null for an MT it has no SF3 code for. That case is logged
	// and SF3 is left as it was.
	String sf3 = ReactionId.getMTExforSF3(reactionId.getMT());
	if (sf3 != null) {
		getJComboBoxSF3().setSelectedItem(sf3);
		return true;
	} else {
		logger.warn("initWithReactionId : don't known SF3 corresponding to MT=["+reactionId.getMT()+"]");
		return false;
	}
}
/**
 * Complète les subfields disponibles avec l'information portée par le workId.
 * @param workId EXFORWorkId
 * @return boolean TRUE si le travail a été effectué.
 */
private boolean initWithWorkId(EXFORWorkId workId) {
	EXFOR_ReactionString x4Reaction = workId.getReaction();
	for (int i=2; i<=9; ++i) {
		// A missing or empty subfield selects index -1, which clears the combo instead of keeping
		// a previous value. Every subfield from 2 to 9 is written and the method returns true.
		if (x4Reaction.getSF(i) != null && x4Reaction.getSF(i).length() > 0)
			getSFCombo(i).setSelectedItem(x4Reaction.getSF(i));
		else
			getSFCombo(i).setSelectedIndex(-1);
	}
	return true;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Standalone preview: shows the panel in a frame at the panel's initial 659 by 263 size
		// and exits the JVM when the window is closed.
		JFrame frame = new JFrame();
		EXFOR_SearchParametersEditor aExforSearchParametersPanel;
		aExforSearchParametersPanel = new EXFOR_SearchParametersEditor();
		frame.setContentPane(aExforSearchParametersPanel);
		frame.setSize(aExforSearchParametersPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Remet à zéro le combo du subfield i si l'en-tête correspondant est la source de l'événement.
 * @param actionEvent ActionEvent
 */
public void onButtonResetSFi(java.awt.event.ActionEvent actionEvent) {
	// Sources are compared by identity with the cached heading labels. Both heading lines over SF3
	// (SF3, SF3h) and over SF7 (SF7, SF7h) reset the same combo.
	if (actionEvent.getSource() == getJButtonSF2()) resetSFi(2);
	if (actionEvent.getSource() == getJButtonSF3() || actionEvent.getSource() == getJButtonSF3h()) resetSFi(3);
	if (actionEvent.getSource() == getJButtonSF4()) resetSFi(4);
	if (actionEvent.getSource() == getJButtonSF5()) resetSFi(5);
	if (actionEvent.getSource() == getJButtonSF6()) resetSFi(6);
	if (actionEvent.getSource() == getJButtonSF7() || actionEvent.getSource() == getJButtonSF7h()) resetSFi(7);
	if (actionEvent.getSource() == getJButtonSF8()) resetSFi(8);
	if (actionEvent.getSource() == getJButtonSF9()) resetSFi(9);
}
/**
 * Effacement des champs de la fenêtre.
 * Les listes déroulantes et les éditeurs de critères sont remis à zéro.
 */
public void reset() {
	// Clears the text fields, resets each criteria editor, and selects the first entry of each
	// subfield combo. The combos are only reset when they already hold items.
	resetWSrp();
	getMaterialCriteriaEditor().reset();
	getYearCriteriaEditor().reset();
	getLabCriteriaEditor().reset();
	for (int i=2; i<=9; ++i) {
		resetSFi(i);
	}
	getEnergyCriteriaEditor().reset();
}
/**
 * Sélectionne le premier élément du combo du subfield i, s'il n'est pas vide.
 * @param i int
 */
private void resetSFi(int i) {
	// The item-count guard is needed because JComboBox.setSelectedIndex(0) throws
	// IllegalArgumentException on an empty combo, as happens before setLookupValues has filled it.
	if (getSFCombo(i).getItemCount() > 0)
		getSFCombo(i).setSelectedIndex(0);
}
/**
 * Reset les champs 'work', 'subwork' et 'reaction pointer'.
 */
private void resetWSrp() {
	getJTextFieldWork().setText("");
	getJTextFieldSubwork().setText("");
	getJTextFieldReactionPointer().setText("");
}
/**
 * Initialisation des panels reliés à une requête sur la base.
 * @param lookupValues SearchLookupValues les valeurs remplissant les menus de saisie.
 */
public void setLookupValues(SearchLookupValues lookupValues) {
	// The cast requires EXFOR lookup values. The country list is read from
	// CountriesSet.getFromResource on every call, not from the lookup values.
	EXFOR_SearchLookupValues lookupValuesX4 = (EXFOR_SearchLookupValues) lookupValues;

	// Target : Material
	getMaterialCriteriaEditor().setLookupMaterialIds(lookupValuesX4.getMaterials());
	// Lookup labo et countries
	getLabCriteriaEditor().setLookupLabs(lookupValuesX4.getLabs());
	getLabCriteriaEditor().setLookupCountries(CountriesSet.getFromResource());
	// SF2 à SF9
	Set[] SFsValues = lookupValuesX4.getSFis();
	// The getSFis array is indexed by subfield number, so it needs at least 10 entries. Entries 0
	// and 1 are not read, and entry i fills the combo for subfield i.
	for (int i=2; i<10; ++i) {
		SearchComboModel.fillCombo(getSFCombo(i), SFsValues[i]);
	}
}
}
