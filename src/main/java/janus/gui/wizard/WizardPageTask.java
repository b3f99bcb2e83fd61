/*
 * Abstract wizard page that runs a WizardTask in the background and shows its progress in a label
 * and a progress bar. display() shows the initial state, starts a PollingThread, then starts the
 * task. The polling thread refreshes the bar on the Swing event thread about every 100 ms until
 * the task reports done, then fires a next-page event through the page's sender. nextButton()
 * requires the finished task and passes its outcome to the subclass. backButton() always throws.
 */
package janus.gui.wizard;

import janus.JanisErrorHandler;
import janus.debug.Assertion;
import janus.tools.Java14Helper;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public abstract class WizardPageTask extends WizardPage {
    private JLabel jLabelText = null;
    private JProgressBar jProgressBar = null;

    /**
     * The task runs on its own thread while the polling thread and the event thread read it.
     */
    WizardTask task = null;
    private boolean endPage = false;

    private static class PollingThread extends Thread {
        final WizardPageTask page;
        public PollingThread(WizardPageTask page) {
            super("PollingThread");
            this.page = page;
        }

        public void run() {
            // done is checked before each sleep, so the loop ends within about one 100 ms cycle
            // after the task finishes. An interrupt only shortens the current sleep, and the loop
            // carries on.
            while(!page.task.isDone()) {
                try {
                    Thread.sleep(100);
                    // Progress is read inside the posted Runnable, on the event thread, so each
                    // update shows the task's values when it runs, not when it was posted.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            page.displayProgress(page.task.getLength(),
                                                 page.task.getProgression(),
                                                 page.task.getProgressionString());
                        }
                    });
                }
                catch(InterruptedException e) { }
            }

            // Posted after the loop sees done, so listeners get the next-page event only once the
            // task has finished.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    page.getEventSender().fireNextPage();
                }
            });
        }
    }

    public WizardPageTask(boolean endPage, WizardTask task) {
        this.task = task;
        this.endPage = endPage;
        initialize();
    }

    /**
     * Always throws IllegalStateException, so callers must not offer back navigation from this
     * page.
     */
    public void backButton() {
        throw new IllegalStateException();
    }

    /**
     * The same task and a new polling thread are started on each call. A second display()
     * therefore starts an already-started Thread, which throws IllegalThreadStateException, so
     * display() must run only once per page.
     */
    public void display() {
        getJLabelText().setText(getText());
        displayProgress(task.getLength(), task.getProgression(), task.getProgressionString());

        PollingThread pollingThread = new PollingThread(this);
        pollingThread.start();

        task.start();
    }

    /**
     * A negative length or value means progress is unknown. The bar then becomes indeterminate, or
     * shows an empty 0–100 bar when the helper reports that indeterminate mode is unavailable.
     * Otherwise, for example, length 200 and value 50 set the range 0–200 at 50. The painted
     * string is text, or the percentage when text is null.
     */
    final void displayProgress(int length, int value, String text) {
        JProgressBar pb = getJProgressBar();
        if (length<0 || value<0) {
            boolean ok = Java14Helper.JProgressBar_setIndeterminate(pb, true);
            if (!ok) {
                pb.setMinimum(0);
                pb.setMaximum(100);
                pb.setValue(0);
            }
        } else {
            Java14Helper.JProgressBar_setIndeterminate(pb, false);
            pb.setMinimum(0);
            pb.setMaximum(length);
            pb.setValue(value);
        }
        pb.setString(text);
    }

    /**
     * Return the JLabelText property value.
     * @return JLabel
     */
    private JLabel getJLabelText() {
        if (jLabelText == null) {
            try {
                jLabelText = new JLabel();
                jLabelText.setName("JLabelText");
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jLabelText;
    }

    /**
     * Return the JProgressBar property value.
     * @return JProgressBar
     */
    private JProgressBar getJProgressBar() {
        if (jProgressBar == null) {
            try {
                jProgressBar = new JProgressBar();
                jProgressBar.setName("JProgressBar");
                jProgressBar.setStringPainted(true);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return jProgressBar;
    }

    /**
     * Text shown in the label above the progress bar.
     */
    abstract public String getText();

    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    private void initialize() {
        try {
            setName("WizardPageTask");
            setLayout(new java.awt.GridBagLayout());
            setSize(378, 254);

            java.awt.GridBagConstraints constraintsJLabelText = new java.awt.GridBagConstraints();
            constraintsJLabelText.gridx = 0; constraintsJLabelText.gridy = 0;
            constraintsJLabelText.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJLabelText.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getJLabelText(), constraintsJLabelText);

            java.awt.GridBagConstraints constraintsJProgressBar = new java.awt.GridBagConstraints();
            constraintsJProgressBar.gridx = 0; constraintsJProgressBar.gridy = 1;
            constraintsJProgressBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJProgressBar.weightx = 1.0;
            constraintsJProgressBar.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getJProgressBar(), constraintsJProgressBar);
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }

    public boolean isEndPage() {
        return endPage;
    }

    public boolean isTaskPage() {
        return true;
    }

    /**
     * Requires the task to have finished. The subclass then receives the task's success flag and
     * any throwable it raised.
     */
    public WizardPage nextButton() throws WizardPageException {
        Assertion.verify(task.isDone(), "! task.isDone()");
        return nextButton(task.isSuccessfull(), task.getException());
    }

    /**
     * exception is null when checkedRun() returned normally, and successful is false whenever
     * exception is set.
     */
    abstract public WizardPage nextButton(boolean successful, Throwable exception)
                throws WizardPageException;
}
