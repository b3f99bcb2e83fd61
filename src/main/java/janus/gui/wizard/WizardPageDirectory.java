/*
 * A wizard page that asks for a file-system path: a question on top, a PathEditor in the middle
 * and a help text below, stacked in a one-column grid. display() refreshes the texts and, when a
 * subclass supplies an initial path, preloads the editor with it. On Next a file is required. A
 * missing file is refused with a WizardPageException; otherwise the file goes to the abstract
 * nextButton(File), which chooses the following page.
 */
package janus.gui.wizard;

import janus.gui.PathEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JTextArea;

public abstract class WizardPageDirectory extends WizardPage {

    private JTextArea jTextAreaQuestion = null;

    private PathEditor pathEditor = null;

    private JTextArea jTextAreaHelp = null;

    /**
     * Passed unchanged to PathEditor.setFileChooserSelectionMode when the editor is first built.
     */
    private int pathEditorSelectionMode ;

    private boolean endPage = false;

    public WizardPageDirectory(boolean endPage, int pathEditorSelectionMode) {
        super();
        this.endPage = endPage;
        // Must be set before initialize, because initialize creates the path editor and reads this
        // field at that moment.
        this.pathEditorSelectionMode =pathEditorSelectionMode;

        initialize();
    }

    public void backButton() {}

    public void display() {
        getJTextAreaQuestion().setText(getQuestion());
        File initialPath=getInitialPath();
        // With a null initial path, the editor is left as it is.
        if (initialPath!=null) getPathEditor().setFile(initialPath);
        getJTextAreaHelp().setText(getExplanation());
    }

    public abstract String getExplanation();

    /**
     * The default gives no preset; subclasses override this to preload the editor.
     */
    public File getInitialPath() {
        return null;
    }

    /** Return the JTextAreaHelp property value. */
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

    /** Return the PathEditor property value. */
    private PathEditor getPathEditor() {
        if (pathEditor == null) {
            try {
                pathEditor = new PathEditor();
                pathEditor.setName("PathEditor");
                pathEditor.setFileChooserSelectionMode(pathEditorSelectionMode);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return pathEditor;
    }

    public abstract String getQuestion();

    private void handleException(Throwable exception) {
        janus.JanisErrorHandler.catchError(exception);
    }

    /**
     * Lays out the question, the path editor and the help text.
     */
    private void initialize() {
        try {
            setName("WizardPageDirectoryAEF");
            setLayout(new GridBagLayout());
            setSize(382, 259);

            GridBagConstraints constraintsJLabelQuestion = new GridBagConstraints();
            constraintsJLabelQuestion.gridx = 0;
            constraintsJLabelQuestion.gridy = 0;
            constraintsJLabelQuestion.fill = GridBagConstraints.HORIZONTAL;
            constraintsJLabelQuestion.insets = new Insets(4, 4, 4, 4);
            add(getJTextAreaQuestion(), constraintsJLabelQuestion);

            GridBagConstraints constraintsPathEditor = new GridBagConstraints();
            constraintsPathEditor.gridx = 0;
            constraintsPathEditor.gridy = 1;
            constraintsPathEditor.fill = GridBagConstraints.HORIZONTAL;
            // Only the path editor has horizontal weight, so it receives any extra width.
            constraintsPathEditor.weightx = 1.0D;
            constraintsPathEditor.insets = new Insets(4, 4, 4, 4);
            add(getPathEditor(), constraintsPathEditor);

            GridBagConstraints constraintsJLabelExplanation = new GridBagConstraints();
            constraintsJLabelExplanation.gridx = 0;
            constraintsJLabelExplanation.gridy = 2;
            constraintsJLabelExplanation.fill = GridBagConstraints.HORIZONTAL;
            constraintsJLabelExplanation.insets = new Insets(4, 4, 4, 4);
            add(getJTextAreaHelp(), constraintsJLabelExplanation);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    public boolean isEndPage() {
        return endPage;
    }

    public boolean isTaskPage() {
        return false;
    }

    /**
     * A null file throws a WizardPageException that carries the path editor.
     * WizardDialog.onButtonNext then shows the message as a warning, requests focus on the
     * exception's focus component when it is non-null, and keeps this page displayed.
     */
    public WizardPage nextButton() throws WizardPageException {
        File selectedFile=getPathEditor().getFile();
        if (selectedFile==null) throw new WizardPageException("You must select one directory",getPathEditor());
        return nextButton(selectedFile);
    }

    public abstract WizardPage nextButton(File selectedFile) throws WizardPageException;
}
