/*
 * Abstract wizard page that shows a read-only, word-wrapped block of text. The text comes from the
 * subclass's getText() and is set again on each display(). The end-page flag comes from the
 * constructor, and backButton() does nothing.
 */
package janus.gui.wizard;

import janus.JanisErrorHandler;
import janus.tools.Java14Helper;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public abstract class WizardPageText extends WizardPage {
    private JScrollPane jScrollPane = null;
    private JTextArea jTextArea = null;

    private boolean endPage;

    /**
     * This form leaves endPage at its default of false.
     */
    public WizardPageText() {
        initialize();
    }

    public WizardPageText(boolean endPage) {
        this.endPage = endPage;
        initialize();
    }

    public void backButton() { }

    public void display() { getJTextArea().setText(getText()); }

    /**
     * Return the JScrollPane property value.
     * @return JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            try {
                jScrollPane = new JScrollPane();
                jScrollPane.setName("JScrollPane");
                jScrollPane.setBorder(new javax.swing.border.EmptyBorder(0,0,0,0));
                jScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPane().setViewportView(getJTextArea());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jScrollPane;
    }

    /**
     * Return the JTextArea property value.
     * @return JTextArea
     */
    private JTextArea getJTextArea() {
        if (jTextArea == null) {
            try {
                jTextArea = new JTextArea();
                jTextArea.setName("JTextArea");
                jTextArea.setOpaque(false);
                jTextArea.setEditable(false);
                jTextArea.setFont(getUneditableTextAreasFont());
                jTextArea.setLineWrap(true);
                jTextArea.setWrapStyleWord(true);
                Java14Helper.Component_setFocusable(jTextArea, false);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jTextArea;
    }

    /**
     * Returns the String corresponding to the text to display.
     */
    public abstract String getText();

    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * The text area is the only component, in row 0, with horizontal weight so it takes the page
     * width.
     */
    private void initialize() {
        try {
            setName("PageText");
            setLayout(new java.awt.GridBagLayout());
            setSize(313, 224);

            java.awt.GridBagConstraints constraintsJTextArea = new java.awt.GridBagConstraints();
            constraintsJTextArea.gridx = 0; constraintsJTextArea.gridy = 0;
            constraintsJTextArea.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJTextArea.weightx = 1.0;
            constraintsJTextArea.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getJTextArea(), constraintsJTextArea);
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

    public static void main(String[] args) { }
}
