/*
 * A wizard page that asks a question, shows one check box per entry of choices (preset from
 * initial) and a help text beneath them. Subclasses supply both texts and choose the following
 * page from the ticked boxes. The boxes are built once in the constructor, while display()
 * refreshes both texts each time WizardDialog pushes the page. On Next, the check-box states are
 * copied into a boolean array aligned with choices and handed to the abstract
 * nextButton(boolean[]).
 */
package janus.gui.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;

public abstract class WizardPageCheckBoxes extends WizardPage {

    private JCheckBox[] jCheckBoxes = null;

    private JTextArea jTextAreaHelp = null;

    private JTextArea jTextAreaQuestion = null;

    /**
     * When true, the dialog labels Next as Finish and closes instead of asking for a following
     * page.
     */
    private boolean endPage = false;

    private String[] choices = null;

    private boolean[] initial = null;

    /**
     * choices and initial are kept as given. initial needs at least choices.length entries,
     * because initialize reads initial[i] for each choice; a shorter array throws inside the loop,
     * and the catch passes the error to handleException.
     */
    public WizardPageCheckBoxes(boolean endPage, String[] choices,
            boolean[] initial) {
        super();
        this.endPage = endPage;
        this.choices = choices;
        this.initial = initial;
        initialize();
    }

    public void backButton() {}

    public void display() {
        getJTextAreaQuestion().setText(getQuestion());
        getJTextAreaHelp().setText(getExplanation());
    }

    public abstract String getExplanation();

    /**
     * Creates box i on the first request. initialize calls this twice per index, and the second
     * call returns the same box. jCheckBoxes must already be allocated.
     */
    private JCheckBox getJCheckBox(int i) {
        if (jCheckBoxes[i] == null) {
            try {
                jCheckBoxes[i] = new javax.swing.JCheckBox();
                jCheckBoxes[i].setName("JCheckBox" + i);
                jCheckBoxes[i].setText(choices[i]);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jCheckBoxes[i];
    }

    private JTextArea getJTextAreaHelp() {
        if (jTextAreaHelp == null) {
            try {
                jTextAreaHelp = new JTextArea();
                jTextAreaHelp.setName("JTextAreaHelp");
                jTextAreaHelp.setOpaque(false);
                jTextAreaHelp.setEditable(false);
                jTextAreaHelp.setFont(getUneditableTextAreasFont());
                janus.tools.Java14Helper.Component_setFocusable(jTextAreaHelp,false);
                jTextAreaHelp.setLineWrap(true);
                jTextAreaHelp.setWrapStyleWord(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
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
                janus.tools.Java14Helper.Component_setFocusable(jTextAreaQuestion,false);
                jTextAreaQuestion.setLineWrap(true);
                jTextAreaQuestion.setWrapStyleWord(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jTextAreaQuestion;
    }

    public abstract String getQuestion();

    private void handleException(Throwable exception) {
        janus.JanisErrorHandler.catchError(exception);
    }

    /**
     * Lays out the question, one check box per choice and the help text.
     */
    private void initialize() {
        try {
            setName("PageMultipleChoices");
            setLayout(new GridBagLayout());
            setSize(364, 229);

            // Single-column grid: the question is in row 0, then one row per choice, then the help
            // text last. With three choices, the boxes occupy rows 1–3 and the help text row 4.
            int gridY = 0;
            GridBagConstraints constraintsJTextAreaQuestion = new GridBagConstraints();
            constraintsJTextAreaQuestion.gridx = 0;
            constraintsJTextAreaQuestion.gridy = gridY++;
            constraintsJTextAreaQuestion.fill = GridBagConstraints.HORIZONTAL;
            constraintsJTextAreaQuestion.weightx = 1.0D;
            constraintsJTextAreaQuestion.insets = new Insets(4, 4, 4, 4);
            add(getJTextAreaQuestion(), constraintsJTextAreaQuestion);

            jCheckBoxes = new javax.swing.JCheckBox[choices.length];
            for (int i = 0; i < choices.length; i++) {
                GridBagConstraints constraintsJCheckBox = new GridBagConstraints();
                constraintsJCheckBox.gridx = 0;
                constraintsJCheckBox.gridy = gridY++;
                constraintsJCheckBox.fill = GridBagConstraints.HORIZONTAL;
                // The 30-pixel left inset indents the boxes under the question.
                constraintsJCheckBox.insets = new Insets(4, 30, 4, 4);
                add(getJCheckBox(i), constraintsJCheckBox);
                getJCheckBox(i).setSelected(initial[i]);
            }

            GridBagConstraints constraintsJTextAreaHelp = new GridBagConstraints();
            constraintsJTextAreaHelp.gridx = 0;
            constraintsJTextAreaHelp.gridy = gridY++;
            constraintsJTextAreaHelp.fill = GridBagConstraints.HORIZONTAL;
            constraintsJTextAreaHelp.weightx = 1.0D;
            constraintsJTextAreaHelp.insets = new Insets(4, 4, 4, 4);
            add(getJTextAreaHelp(), constraintsJTextAreaHelp);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    public boolean isEndPage() {
        return endPage;
    }

    /**
     * Never a task page, so Next stays enabled and Back depends only on the previous page.
     */
    public boolean isTaskPage() {
        return false;
    }

    public static void main(java.lang.String[] args) {}

    /**
     * selection is indexed like choices: for choices {"a","b","c"} with only "b" ticked, the array
     * passed on is {false, true, false}. Both arrays have choices.length entries because
     * jCheckBoxes was sized from choices.
     */
    public WizardPage nextButton() throws WizardPageException {
        boolean[] selection=new boolean[choices.length];
        for (int i=0; i<jCheckBoxes.length;i++){
            selection[i]=jCheckBoxes[i].isSelected();
        }
        return nextButton(selection);
    }

    protected abstract WizardPage nextButton(boolean[] selection) throws WizardPageException;
}
