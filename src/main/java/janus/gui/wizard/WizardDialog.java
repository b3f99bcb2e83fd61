/*
 * Runs a step-by-step wizard in a dialog. WizardPage objects are stacked in visitedPages and shown
 * one at a time as cards of a CardLayout panel, with Back, Next/Finish and Cancel buttons below.
 * setStartPage must be called first to push the opening page. After that, Next asks the current
 * page's nextButton() for a successor and pushes it, while Back pops the top page and shows the
 * one beneath. Every push or pop recomputes the button states from the top one or two pages, and
 * pages can also advance the wizard themselves by sending events to onWizardPageEvent.
 */
package janus.gui.wizard;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class WizardDialog extends JDialog implements janus.gui.wizard.WizardPageListener {

    private static final Logger logger = Logger.getLogger(WizardDialog.class);

    private javax.swing.JButton ivjJButtonBack = null;

    private javax.swing.JButton ivjJButtonCancel = null;

    private javax.swing.JButton ivjJButtonNext = null;

    private javax.swing.JPanel ivjJDialogContentPane = null;

    private javax.swing.JPanel ivjJPanelActions = null;

    private java.awt.FlowLayout ivjJPanelActionsFlowLayout = null;

    private javax.swing.JPanel ivjJPanelBottom = null;

    private javax.swing.JPanel ivjJPanelCards = null;

    /**
     * One listener instance is shared by all three buttons; initConnections attaches it to each of
     * them.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private javax.swing.JLabel ivjJLabelImage = null;

    private javax.swing.JPanel ivjJPanelSeparator = null;

    /**
     * Only stored by setStartPage and returned by getStartPage; navigation itself works entirely
     * from visitedPages.
     */
    private WizardPage startPage;

    /**
     * Stack of pages from the start page to the one on screen, with the last entry as the current
     * page. An entry's position is also the name of its card in the cards panel, so the list and
     * the cards must always be changed together.
     */
    private LinkedList visitedPages;

    class IvjEventHandler implements java.awt.event.ActionListener {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // Dispatches by comparing the source with each button. The getters return the cached
            // instances, so the identity test matches the very buttons the listener was added to.
            if (e.getSource() == WizardDialog.this.getJButtonBack())
                connEtoC1(e);
            if (e.getSource() == WizardDialog.this.getJButtonNext())
                connEtoC2(e);
            if (e.getSource() == WizardDialog.this.getJButtonCancel())
                connEtoM1(e);
        }

    };

    public WizardDialog() {
        super();
        initialize();
    }

    public WizardDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        initialize();
    }

    public WizardDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initialize();
    }

    /**
     * Pushes a page and shows it. The index is taken before addLast, so a page stored at position
     * n is given the card name "n". The buttons are updated after the push so that they reflect
     * the new top page. The dialog subscribes to the page's events so that the page can drive
     * navigation.
     */
    private void addNewPage(WizardPage newPage) {
        final int pageIndex = visitedPages.size();
        visitedPages.addLast(newPage);
        updateNavigationButtons();

        newPage.addWizardPageListener(this);

        /*
		 * Ensure that the page is refreshed right before displaying it. beware,
		 * you must call this method after checking for WizardPageException as
		 * this state of the engine is supposed to be refreshed if there is no
		 * such exception!
		 */
        newPage.display();

        // For example, the start page becomes card "0" and the third page card "2".
        // removeCurrentPage relies on this to find the previous card as index minus one. A name is
        // reused after going back and then forward again, which works because the old card with
        // that name was removed on the way back.
        String hash = Integer.toString(pageIndex);
        getJPanelCards().add(newPage, hash);

        CardLayout cl = (CardLayout) getJPanelCards().getLayout();

        // Revalidating after the add lets the new card be laid out before it is shown.
        getJPanelCards().revalidate();
        cl.show(getJPanelCards(), hash);

        newPage.requestFocus();
    }

    /** connEtoC1: (JButtonBack.action.actionPerformed(java.awt.event.ActionEvent) --> WizardDialog.onButtonBack()V) */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        // This wrapper and the two below pass any Throwable raised by the button action to
        // handleException, so it does not escape actionPerformed.
        try {
            this.onButtonBack();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** connEtoC2: (JButtonNext.action.actionPerformed(java.awt.event.ActionEvent) --> WizardDialog.onButtonNext()V) */
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.onButtonNext();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** connEtoM1: (JButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> WizardDialog.dispose()V) */
    private void connEtoM1(java.awt.event.ActionEvent arg1) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Return the JButtonBack property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonBack() {
        if (ivjJButtonBack == null) {
            try {
                ivjJButtonBack = new javax.swing.JButton();
                ivjJButtonBack.setName("JButtonBack");
                ivjJButtonBack.setMnemonic('B');
                ivjJButtonBack.setText("< Back");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonBack;
    }

    /**
     * Return the JButtonCancel property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonCancel() {
        if (ivjJButtonCancel == null) {
            try {
                ivjJButtonCancel = new javax.swing.JButton();
                ivjJButtonCancel.setName("JButtonCancel");
                ivjJButtonCancel.setMnemonic('C');
                ivjJButtonCancel.setText("Cancel");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonCancel;
    }

    /**
     * Return the JButtonNext property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonNext() {
        if (ivjJButtonNext == null) {
            try {
                ivjJButtonNext = new javax.swing.JButton();
                ivjJButtonNext.setName("JButtonNext");
                ivjJButtonNext.setMnemonic('N');
                ivjJButtonNext.setText("Next >");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonNext;
    }

    /**
     * Return the JDialogContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new javax.swing.JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
                // The field is assigned before these recursive getter calls, so they return the
                // panel under construction. The image sits at the left, the buttons at the bottom,
                // and the pages take the remaining centre space.
                getJDialogContentPane().add(getJLabelImage(), "West");
                getJDialogContentPane().add(getJPanelBottom(), "South");
                getJDialogContentPane().add(getJPanelCards(), "Center");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Return the JLabelImage property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabelImage() {
        if (ivjJLabelImage == null) {
            try {
                ivjJLabelImage = new javax.swing.JLabel();
                ivjJLabelImage.setName("JLabelImage");
                // The icon is loaded from the root of the classpath.
                ivjJLabelImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/wizard.gif")));
                ivjJLabelImage.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelImage;
    }

    /**
     * Return the JPanelActions property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelActions() {
        if (ivjJPanelActions == null) {
            try {
                ivjJPanelActions = new javax.swing.JPanel();
                ivjJPanelActions.setName("JPanelActions");
                ivjJPanelActions.setLayout(getJPanelActionsFlowLayout());
                // The buttons are added in Back, Next, Cancel order and are pushed to the right by
                // the flow layout.
                getJPanelActions().add(getJButtonBack(), getJButtonBack().getName());
                getJPanelActions().add(getJButtonNext(), getJButtonNext().getName());
                getJPanelActions().add(getJButtonCancel(), getJButtonCancel().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelActions;
    }

    /**
     * Return the JPanelActionsFlowLayout property value.
     * 
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getJPanelActionsFlowLayout() {
        // Unlike the other getters, this builds a fresh right-aligned layout on every call. The
        // local variable shadows the field of the same name, which stays null. Its only caller is
        // getJPanelActions.
        java.awt.FlowLayout ivjJPanelActionsFlowLayout = null;
        try {
            ivjJPanelActionsFlowLayout = new java.awt.FlowLayout();
            ivjJPanelActionsFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanelActionsFlowLayout;
    }

    /**
     * Return the JPanelBottom property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelBottom() {
        if (ivjJPanelBottom == null) {
            try {
                ivjJPanelBottom = new javax.swing.JPanel();
                ivjJPanelBottom.setName("JPanelBottom");
                ivjJPanelBottom.setLayout(new java.awt.BorderLayout());
                // The separator sits above the button row.
                getJPanelBottom().add(getJPanelSeparator(), "North");
                getJPanelBottom().add(getJPanelActions(), "Center");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelBottom;
    }

    /**
     * Return the JPanelCards property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelCards() {
        if (ivjJPanelCards == null) {
            try {
                ivjJPanelCards = new javax.swing.JPanel();
                ivjJPanelCards.setName("JPanelCards");
                ivjJPanelCards
                        .setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));
                // The card layout shows only one page at a time; addNewPage adds the pages under
                // their index names.
                ivjJPanelCards.setLayout(new java.awt.CardLayout());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelCards;
    }

    /**
     * Return the JPanelSeparator property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelSeparator() {
        if (ivjJPanelSeparator == null) {
            try {
                ivjJPanelSeparator = new javax.swing.JPanel();
                ivjJPanelSeparator.setName("JPanelSeparator");
                ivjJPanelSeparator.setBorder(new javax.swing.border.EtchedBorder());
                // BorderLayout's North slot stretches the panel to full width at its preferred
                // height of 2 pixels, so the etched border draws a thin horizontal rule.
                ivjJPanelSeparator.setLayout(null);
                ivjJPanelSeparator.setMaximumSize(new java.awt.Dimension(100, 30));
                ivjJPanelSeparator
                        .setPreferredSize(new java.awt.Dimension(100, 2));
                ivjJPanelSeparator.setMinimumSize(new java.awt.Dimension(100, 1));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelSeparator;
    }

    public WizardPage getStartPage() {
        return startPage;
    }

    private void handleException(Throwable exception) {
        janus.JanisErrorHandler.catchError(exception);
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws java.lang.Exception {
        getJButtonBack().addActionListener(ivjEventHandler);
        getJButtonNext().addActionListener(ivjEventHandler);
        getJButtonCancel().addActionListener(ivjEventHandler);
    }

    /** Initializes the content of the dialog. */
    private void initialize() {
        try {
            visitedPages = new LinkedList();
            setName("ConnectionWizard");
            setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            setSize(466, 349);
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        janus.gui.Frames.initializeJDialog(this);
        // This runs after the content is built. Making Next the root pane's default button lets
        // the Enter key trigger Next or Finish.
        getRootPane().setDefaultButton(getJButtonNext());
    }

    /**
     * Main method for testing.
     * 
     * @param args
     *            [Ljava.lang.String;
     */
    public static void main(java.lang.String[] args) {
        try {
            WizardDialog aWizardDialog = new WizardDialog();
            aWizardDialog.setModal(true);
            aWizardDialog.addWindowListener(new java.awt.event.WindowAdapter() {

                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            aWizardDialog.show();
            java.awt.Insets insets = aWizardDialog.getInsets();
            aWizardDialog.setSize(aWizardDialog.getWidth() + insets.left + insets.right,
                    aWizardDialog.getHeight() + insets.top + insets.bottom);
            aWizardDialog.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Back pops the top page. The assertion states the rule that the start page is never removed;
     * updateNavigationButtons enforces the same rule by disabling Back while only one page is
     * visited.
     */
    private void onButtonBack() {
        janus.debug.Trace.user.info("Wizard Back button");
        janus.debug.Assertion.verify(visitedPages.size() > 1,
                "Back buttons with visitedPages.size()=" + visitedPages.size());
        removeCurrentPage();
    }

    /**
     * Next doubles as Finish: on an end page it disposes of the dialog without calling nextButton.
     * Otherwise nextButton runs first, and addNewPage runs only if no WizardPageException is
     * thrown, so a refused step leaves the stack and the cards unchanged. In that case the page's
     * message is shown as a warning titled with the dialog title, and focus moves to the
     * exception's component if there is one.
     */
    private void onButtonNext() {
        WizardPage currentPage = (WizardPage) visitedPages.getLast();
        if (currentPage.isEndPage()) {
            janus.debug.Trace.user.info("Wizard Finnish button");
            dispose();
            return;
        }

        janus.debug.Trace.user.info("Wizard Next button");
        try {
            WizardPage nextPage = currentPage.nextButton();
            addNewPage(nextPage);
        } catch (WizardPageException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(),
                    JOptionPane.WARNING_MESSAGE);
            if (e.getFocus() != null)
                e.getFocus().requestFocus();
        }
    }

    /**
     * An event of type 1 is handled exactly like a Next press, and every other type is ignored.
     * This path does not check the Next button's enabled state, so a page whose isTaskPage() is
     * true, which has Next disabled, can still advance by sending such an event.
     */
    public void onWizardPageEvent(WizardPageEvent e) {
        switch (e.getType()) {
        case 1:
            onButtonNext();
            break;
        default:
        }
    }

    /**
     * Pops the top page. With three pages ("0", "1", "2"), pageIndex is 2 and card "1" is shown.
     * The listener is removed so that the discarded page no longer drives the dialog. The list is
     * shortened only after the card switch, and the buttons are then recomputed from the new top.
     * Callers must ensure that at least two pages are visited.
     */
    private void removeCurrentPage() {
        final int pageIndex = visitedPages.size() - 1;

        WizardPage pageToRemove = (WizardPage) visitedPages.getLast();
        pageToRemove.removeWizardPageListener(this);
        getJPanelCards().remove(pageToRemove);

        CardLayout cl = (CardLayout) getJPanelCards().getLayout();
        String hashPrevious = Integer.toString(pageIndex - 1);
        cl.show(getJPanelCards(), hashPrevious);
        getJPanelCards().revalidate();

        visitedPages.removeLast();

        updateNavigationButtons();
    }

    /**
     * Must be called once, before the wizard is used. The assertion checks that no page has been
     * pushed yet, and then the start page becomes card "0".
     */
    public void setStartPage(WizardPage newStartPage) {
        startPage = newStartPage;
        janus.debug.Assertion.verify(visitedPages.size() == 0, "Start page already added ?");
        addNewPage(newStartPage);
    }

    /**
     * Requires at least one visited page, because getLast fails on an empty list. Back is enabled
     * only when a previous page exists and neither the current page nor the previous one is a task
     * page: for [A, T] or [T, B], Back is off. With a single page, the else branch always disables
     * Back. Next reads "Finish" with mnemonic F on an end page, and is disabled on task pages.
     */
    private void updateNavigationButtons() {
        WizardPage currentPage = (janus.gui.wizard.WizardPage) visitedPages.getLast();
        // ========================== BOUTTON BACK ==========================
        boolean hasPrevious = visitedPages.size() > 1;
        if (hasPrevious) {
            WizardPage previousPage = (WizardPage) visitedPages.get(visitedPages
                    .size() - 2);
            getJButtonBack().setEnabled(!currentPage.isTaskPage()
                    && !previousPage.isTaskPage());
        } else
            getJButtonBack().setEnabled(hasPrevious && !currentPage.isTaskPage());

        // ========================= BOUTTON NEXT ===========================
        boolean hasNext = !currentPage.isEndPage();
        getJButtonNext().setText((hasNext) ? "Next >" : "Finish");
        getJButtonNext().setMnemonic((hasNext) ? 'N' : 'F');
        getJButtonNext().setEnabled(!currentPage.isTaskPage());
    }

}
