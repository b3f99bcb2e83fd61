/*
 * Abstract wizard page that asks one question and offers mutually exclusive radio-button choices
 * supplied by a subclass. The constructor lays out one column, top to bottom: the question area,
 * one radio button per choice with extra label rows for multi-line choices, and the help area.
 * display() fills in the question and help text. nextButton() passes the index of the selected
 * button to the subclass's nextButton(int). Because initialize() runs from this constructor, a
 * subclass's getChoices() is called before that subclass's own constructor body and field
 * initializers run.
 */
package janus.gui.wizard;

import janus.JanisErrorHandler;
import janus.tools.Java14Helper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public abstract class WizardPageRadioButtons extends WizardPage {

    /**
     * One slot per choice, sized in initialize(). Slot indexes follow the order of getChoices(),
     * which is the index nextButton(int) receives.
     */
    private JRadioButton[] jRadioButtons = null;
    /**
     * Holds every choice button, so selecting one makes Swing deselect the others.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JTextArea jTextAreaHelp = null;
    private JTextArea jTextAreaQuestion = null;

	/**
	 * Routes Swing item events to onItemEvent.
	 */
	class SwingEventHandler implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			onItemEvent(e);
		}
	}

	/**
	 * A single listener instance shared by all choice buttons.
	 */
	private SwingEventHandler swingEventHandler = new SwingEventHandler();

    private boolean endPage = false;

    public WizardPageRadioButtons(boolean endPage) {
        this.endPage = endPage;
        initialize();
    }

    public void backButton() { }

    /**
     * Question and help are fetched again on each call, while the choices stay fixed from
     * construction.
     */
    public void display() {
        getJTextAreaQuestion().setText(getQuestion());
        getJTextAreaHelp().setText(getExplanation());
    }

    public abstract Object[] getChoices();

    public abstract String getExplanation();

	/**
	 * Builds a label for a continuation line of a multi-line choice. It uses the look and feel's
	 * radio-button colours and font so the line reads as part of the button text. Returns null
	 * after reporting the error if creation fails.
	 */
	private JLabel getJLabelChoice(String label) {
		try {
			JLabel jLabel = new JLabel();
			jLabel.setName("JLabelChoice_" + label);
			jLabel.setText(label);
			jLabel.setForeground(UIManager.getLookAndFeelDefaults().getColor("RadioButton.foreground"));
			jLabel.setBackground(UIManager.getLookAndFeelDefaults().getColor("RadioButton.background"));
			jLabel.setFont(UIManager.getLookAndFeelDefaults().getFont("RadioButton.font"));
			return jLabel;
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
		return null;
	
	}

    /**
     * Creates the button for index i on the first call and returns the cached one afterwards. The
     * label passed on any later call for the same i is ignored.
     */
    private JRadioButton getJRadioButtonChoice(int i, String label) {
        if (jRadioButtons[i] == null) {
            try {
                jRadioButtons[i] = new JRadioButton();
                jRadioButtons[i].setName("JRadioButtonChoice1");
                jRadioButtons[i].setText(label);
                // The first choice starts selected, so nextButton() finds a selection.
                jRadioButtons[i].setSelected(i == 0);
			    // The listener and the group are attached only when the button is created, so
			    // repeated calls never register duplicates.
			    jRadioButtons[i].addItemListener(swingEventHandler);
			    buttonGroup.add(jRadioButtons[i]);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jRadioButtons[i];
    }

    /**
     * Lazily creates a read-only, transparent, non-focusable text area with word wrap, which acts
     * as a label that can wrap long text.
     */
    private JTextArea getJTextAreaHelp() {
        if (jTextAreaHelp == null) {
            try {
                jTextAreaHelp = new JTextArea();
                jTextAreaHelp.setName("JTextAreaHelp");
                jTextAreaHelp.setOpaque(false);
                jTextAreaHelp.setEditable(false);
                jTextAreaHelp.setFont(getUneditableTextAreasFont());
                Java14Helper.Component_setFocusable(jTextAreaHelp, false);
                jTextAreaHelp.setLineWrap(true);
                jTextAreaHelp.setWrapStyleWord(true);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jTextAreaHelp;
    }

    private JTextArea getJTextAreaQuestion() {
        if (jTextAreaQuestion == null) {
            try {
                jTextAreaQuestion = new JTextArea();
                jTextAreaQuestion.setName("JTextAreaQuestion");
                jTextAreaQuestion.setOpaque(false);
                jTextAreaQuestion.setEditable(false);
                jTextAreaQuestion.setFont(getUneditableTextAreasFont());
                Java14Helper.Component_setFocusable(jTextAreaQuestion, false);
                jTextAreaQuestion.setLineWrap(true);
                jTextAreaQuestion.setWrapStyleWord(true);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jTextAreaQuestion;
    }

    public abstract String getQuestion();

    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Every component goes in column 0. gridY advances once per row, so a choice of n lines takes
     * n rows.
     */
    private void initialize() {
    // Left indent of each radio button, in pixels.
    final int choicesLeftGap = 30;
    // A negative value means not yet computed. It is computed from the look and feel on the first
    // multi-line choice and reused for later ones.
    int choicesLabelLeftGap = -1;

        try {
            setName("PageMultipleChoices");
            setLayout(new GridBagLayout());
            setSize(364, 229);
		int gridY = 0;
		{
		        GridBagConstraints constraintsJTextAreaQuestion = new GridBagConstraints();
		        constraintsJTextAreaQuestion.gridx = 0;
		        constraintsJTextAreaQuestion.gridy = gridY++;
		        constraintsJTextAreaQuestion.fill = GridBagConstraints.HORIZONTAL;
		        constraintsJTextAreaQuestion.weightx = 1.0;
		        constraintsJTextAreaQuestion.insets = new Insets(4, 4, 4, 4);
		        add(getJTextAreaQuestion(), constraintsJTextAreaQuestion);
		}

            {
		// Called only here, so the choice list is fixed for the page's lifetime. An empty array
		// creates no buttons, and nextButton() then throws.
		Object[] choices = getChoices();
            jRadioButtons = new JRadioButton[choices.length];
            for(int i=0; i<choices.length; i++) {
                GridBagConstraints constraintsJRadioButtonChoice = new GridBagConstraints();
                constraintsJRadioButtonChoice.gridx = 0;constraintsJRadioButtonChoice.gridy = gridY++;
                constraintsJRadioButtonChoice.fill = GridBagConstraints.HORIZONTAL;

		String choiceStr = choices[i].toString();
		// A choice containing a newline becomes a button holding its first line, followed by one
		// label row per further line. For example, "Yes\nkeep files" gives a button "Yes" and one
		// label "keep files".
		if (choiceStr.indexOf('\n') >= 0) {
	                // A zero bottom inset keeps the button close to its label rows. Each label row
	                // adds its own 4-pixel bottom gap.
	                constraintsJRadioButtonChoice.insets = new Insets(4, choicesLeftGap, 0, 4);

			// StringTokenizer drops empty tokens, so blank lines and a trailing newline add no
			// rows. A choice starting with a newline puts its second line on the button.
			StringTokenizer st = new StringTokenizer(choiceStr, "\n");
			String firstLine = st.nextToken();
        	        add(getJRadioButtonChoice(i, firstLine), constraintsJRadioButtonChoice);

			if (choicesLabelLeftGap < 0) {
				int textIconGap = UIManager.getLookAndFeelDefaults().getInt("RadioButton.textIconGap");
				int iconWidth = UIManager.getLookAndFeelDefaults().getIcon("RadioButton.icon").getIconWidth();
				// Lines the labels up under the button's text rather than its icon. For example,
				// an icon 13 wide and a gap of 4 give 30 + 13 + 4 = 47 pixels.
				choicesLabelLeftGap = choicesLeftGap + iconWidth + textIconGap;
			}	
			while(st.hasMoreTokens()) {
				String line = st.nextToken();

				GridBagConstraints constraintsJLabelChoice = new GridBagConstraints();
	                	constraintsJLabelChoice.gridx = 0; constraintsJLabelChoice.gridy = gridY++;
		                constraintsJLabelChoice.fill = GridBagConstraints.HORIZONTAL;
		                constraintsJLabelChoice.insets = new Insets(0, choicesLabelLeftGap, 4, 4);
				
				JLabel jLabel = getJLabelChoice(line);
	       		         add(jLabel, constraintsJLabelChoice);
			}
		}
		else {
	                // A single-line choice gets the 4-pixel gap both above and below.
	                constraintsJRadioButtonChoice.insets = new Insets(4, choicesLeftGap, 4, 4);
        	        add(getJRadioButtonChoice(i, choiceStr), constraintsJRadioButtonChoice);
		}
            }
		}

		{
	        // The help area always takes the row after the last choice row.
	        GridBagConstraints constraintsJTextAreaHelp = new GridBagConstraints();
		constraintsJTextAreaHelp.gridx = 0;constraintsJTextAreaHelp.gridy = gridY++;
                constraintsJTextAreaHelp.fill = GridBagConstraints.HORIZONTAL;
		constraintsJTextAreaHelp.weightx = 1.0;
		constraintsJTextAreaHelp.insets = new Insets(4, 4, 4, 4);
        	add(getJTextAreaHelp(), constraintsJTextAreaHelp);
		}
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    public boolean isEndPage() {
        return endPage;
    }

    /**
     * Returns false. WizardPageTask is the page type that returns true.
     */
    public boolean isTaskPage() {
        return false;
    }

    public static void main(String[] args) {
    }

    /**
     * Calls the subclass with the lowest selected index. For example, with the second of three
     * buttons selected it calls nextButton(1).
     */
    public WizardPage nextButton() {
    	for(int i=0; i<jRadioButtons.length; i++) {
    		if (jRadioButtons[i].isSelected())
    			return nextButton(i);
    	}
    	
    	// Reached only if the page has no button.
    	throw new IllegalStateException("At least one radio button must be selected");
    }

    /**
     * Method called when the user has selected one of the radio buttons and 
     * has clicked on the next button.
     * 
     * @param selectedChoice the index of the selected radio button
     */
    protected abstract WizardPage nextButton(int selectedChoice);

	private void onItemEvent(ItemEvent e) {
		// Returns early on deselection events, including those caused by its own
		// setSelected(false) calls, so the clearing below does not run again for them.
		if(e.getStateChange() != ItemEvent.SELECTED)
			return;

		// An event whose source is not one of the choice buttons falls through without changing
		// anything.
		for(int i=0; i<jRadioButtons.length; i++) {
			if(e.getSource() == jRadioButtons[i]) {
				// This button was clicked; clear other selection
				for(int j=0; j<jRadioButtons.length; j++)
					if(j != i)
						jRadioButtons[j].setSelected(false);
				return;
			}
		}
	}
}
