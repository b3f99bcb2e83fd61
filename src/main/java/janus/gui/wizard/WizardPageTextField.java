/*
 * Abstract wizard page that asks a question answered in a single-line text field, with a question
 * area above the field and a help area below. display() fills in the question and help from the
 * subclass. When getInitialString() returns non-null, display() also presets the field.
 * nextButton() hands the field's current text to the subclass's nextButton(String), which may
 * throw WizardPageException to reject it.
 */
package janus.gui.wizard;

import janus.JanisErrorHandler;
import janus.tools.Java14Helper;

import javax.swing.JTextArea;
import javax.swing.JTextField;

public abstract class WizardPageTextField extends WizardPage {
    private JTextArea jTextAreaQuestion = null;
    private JTextField jTextField = null;
    private JTextArea jTextAreaHelp = null;

    private boolean endPage = false;

    public WizardPageTextField(boolean endPage) {
        this.endPage = endPage;
        initialize();
    }

    public void backButton() { }

    /**
     * A null initial string leaves whatever the field already holds, so text typed earlier
     * survives later calls.
     */
    public void display() {
        getJTextAreaQuestion().setText(getQuestion());
        String text = getInitialString();
        if (text != null) {
            getJTextField().setText(text);
        }
        getJTextAreaHelp().setText(getExplanation());
    }

    public abstract String getExplanation();

    /**
     * The default of null means the field is never preset.
     */
    public String getInitialString() {
        return null;
    }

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

    /**
     * Same read-only, wrapping, non-focusable setup as the help area, used for the question.
     */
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

    private JTextField getJTextField() {
        if (jTextField == null) {
            try {
                jTextField = new JTextField();
                jTextField.setName("TextField");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jTextField;
    }

    public abstract String getQuestion();

    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Three rows in one column: the question in row 0, the field in row 1 (the only row given
     * horizontal weight), and the help in row 2.
     */
    private void initialize() {
        try {
            setName("WizardPageDirectoryAEF");
            setLayout(new java.awt.GridBagLayout());
            setSize(382, 259);

            java.awt.GridBagConstraints constraintsJLabelQuestion = new java.awt.GridBagConstraints();
            constraintsJLabelQuestion.gridx = 0; constraintsJLabelQuestion.gridy = 0;
            constraintsJLabelQuestion.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJLabelQuestion.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getJTextAreaQuestion(), constraintsJLabelQuestion);

            java.awt.GridBagConstraints constraintsTextField = new java.awt.GridBagConstraints();
            constraintsTextField.gridx = 0; constraintsTextField.gridy = 1;
            constraintsTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsTextField.weightx = 1.0;
            constraintsTextField.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getJTextField(), constraintsTextField);

            java.awt.GridBagConstraints constraintsJLabelExplanation = new java.awt.GridBagConstraints();
            constraintsJLabelExplanation.gridx = 0; constraintsJLabelExplanation.gridy = 2;
            constraintsJLabelExplanation.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJLabelExplanation.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getJTextAreaHelp(), constraintsJLabelExplanation);
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    public boolean isEndPage() {
        return endPage;
    }

    public boolean isTaskPage() {
        return false;
    }

    /**
     * The field's text is passed exactly as typed, untrimmed and possibly empty.
     */
    public WizardPage nextButton() throws WizardPageException {
        String text = getJTextField().getText();
        return nextButton(text);
    }

    /**
     * Receives the raw field text and returns the next page, or throws WizardPageException with a
     * component to focus.
     */
    public abstract WizardPage nextButton(String text) throws WizardPageException;
}
