/*
 * Builds a small search form where the user types a material's symbol, name and Z, N and A numbers
 * and looks up a match in a MiniMaterialMatrix. The labels, fields and buttons are created lazily
 * by private getters and laid out by initialize. One IvjEventHandler is wired to all of them, and
 * its callbacks go through connEtoC methods that pass any exception to JanisErrorHandler.
 * showDialog does nothing until setDialog has supplied a dialog with an owner window; setDialog
 * moves this panel and the button panel into that dialog and centers it over the owner. On a
 * match, goAction stores the first MaterialId, notifies registered ActionListeners with the
 * command "gotoAction" and hides the dialog, and listeners read the result through
 * getGotoMaterialId.
 */
package janus.gui.chart;

import janus.JanisErrorHandler;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.tools.Java14Helper;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GotoPane extends JPanel
{

    // Properties

    private MiniMaterialMatrix fieldMiniMaterialMatrix = MiniMaterialMatrix.EMPTY_MATRIX;
    /**
     * Result of the last successful search. It stays null until goAction finds a match, and
     * neither clearAction nor a failed search resets it.
     */
    private MaterialId fieldGotoMaterialId = null;

    private JLabel ivjInfoLabel = null;
    /**
     * Loaded once for the class. Every label and button text is looked up in it under a
     * "gotopane." key. A missing key throws inside the getter, which passes the exception to
     * handleException, so the component exists but has no text.
     */
    private static ResourceBundle resstrings = ResourceBundle.getBundle("strings");;
    private JLabel ivjALabel = null;
    private JTextField ivjATextField = null;
    private JLabel ivjNameLabel = null;
    private JTextField ivjNameTextField = null;
    private JLabel ivjNLabel = null;
    private JTextField ivjNTextField = null;
    private JLabel ivjSymbolLabel = null;
    private JTextField ivjSymbolTextField = null;
    private JLabel ivjZLabel = null;
    private JTextField ivjZTextField = null;
    /**
     * Listener chain built by AWTEventMulticaster, where null means no listeners. It is transient,
     * so it is not serialized with the panel.
     */
    protected transient ActionListener aActionListener = null;
    private JButton ivjClearButton = null;
    private JButton ivjCloseButton = null;
    private JButton ivjOkButton = null;
    /**
     * One handler shared by all buttons and text fields, registered in initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Window that hosts this panel, supplied by setDialog and null until then. closeDialog,
     * showDialog and goAction act on it.
     */
    private JDialog dialog = null;
    private JPanel ivjButtonPanel = null;
    private FlowLayout ivjButtonPanelFlowLayout = null;
    private JPanel ivjJPanel1 = null;
    private FlowLayout ivjJPanel1FlowLayout = null;
    private JPanel ivjJPanel2 = null;
    private FlowLayout ivjJPanel2FlowLayout = null;

    /**
     * Dispatches each event by comparing its source with the components returned by the lazy
     * getters. Once built, the getters return the same instances, so the identity tests match the
     * components registered in initConnections.
     */
    class IvjEventHandler implements ActionListener, FocusListener
    {
        /**
         * Pressing Enter in any of the five text fields has the same effect as clicking OK,
         * because every one of them ends in goAction.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == GotoPane.this.getOkButton())
                connEtoC1(e);
            if (e.getSource() == GotoPane.this.getClearButton())
                connEtoC2(e);
            if (e.getSource() == GotoPane.this.getCloseButton())
                connEtoC3(e);
            if (e.getSource() == GotoPane.this.getNameTextField())
                connEtoC4(e);
            if (e.getSource() == GotoPane.this.getSymbolTextField())
                connEtoC5(e);
            if (e.getSource() == GotoPane.this.getATextField())
                connEtoC6(e);
            if (e.getSource() == GotoPane.this.getZTextField())
                connEtoC7(e);
            if (e.getSource() == GotoPane.this.getNTextField())
                connEtoC8(e);
        }
        /**
         * A focused field selects all its text, so typing replaces the old value. The A field's
         * callback does nothing, so its text is not selected.
         */
        public void focusGained(FocusEvent e)
        {
            if (e.getSource() == GotoPane.this.getATextField())
                connEtoC9(e);
            if (e.getSource() == GotoPane.this.getSymbolTextField())
                connEtoC10(e);
            if (e.getSource() == GotoPane.this.getZTextField())
                connEtoC11(e);
            if (e.getSource() == GotoPane.this.getNTextField())
                connEtoC12(e);
            if (e.getSource() == GotoPane.this.getNameTextField())
                connEtoC13(e);
        }
        public void focusLost(FocusEvent e) {}
    };

    /**
     * All components and listeners exist once initialize returns; the hosting dialog is attached
     * later through setDialog.
     */
    public GotoPane()
    {
        super();
        initialize();
    }
    
    /**
     * Listeners added here receive the "gotoAction" event that goAction fires after a successful
     * search.
     */
    public void addActionListener(ActionListener newListener)
    {
        aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
    }
    
    
    /**
     * Unlike the other focus callbacks, this one leaves the A field's text unselected.
     */
    public void aTextField_FocusGained(FocusEvent focusEvent)
    { 
    return; 
    }
    
    /**
     * Empties the five search fields but keeps the last goto result and the matrix.
     */
    public void clearAction()
    {
        getNameTextField().setText("");
        getSymbolTextField().setText("");
        getNTextField().setText("");
        getZTextField().setText("");
        getATextField().setText("");
     }
    
    /**
     * Hides the dialog without disposing of it, so showDialog can reopen it with the fields as
     * they were left. It does nothing when no dialog is set or the dialog is already hidden.
     */
    public void closeDialog()
    {
        if (dialog == null) return;
        if (!dialog.isShowing()) return;
        dialog.setVisible(false);
    }

    /**
     * Each connEtoC method forwards one event to its action and catches any Throwable, passing it
     * to handleException so that it does not escape into the Swing event thread.
     */
    private void connEtoC1(ActionEvent e)
    {
        try {
            this.goAction();
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    private void connEtoC10(FocusEvent e)
    {
        try {
            this.symbolTextField_FocusGained(e);
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC11(FocusEvent e)
    {
        try {
            this.zTextField_FocusGained(e);
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC12(FocusEvent e)
    {
        try {
            this.nTextField_FocusGained(e);
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC13(FocusEvent e)
    {
        try {
            this.nameTextField_FocusGained(e);
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC2(ActionEvent e)
    {
        try {
            this.clearAction();
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC3(ActionEvent e)
    {
        try {
            this.closeDialog();
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC4(ActionEvent e)
    {
        try {
            this.goAction();
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC5(ActionEvent e)
    {
        try {
            this.goAction();
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC6(ActionEvent e)
    {
        try {
            this.goAction();
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC7(ActionEvent e)
    {
        try {
            this.goAction();
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC8(ActionEvent e)
    {
        try {
            this.goAction();
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    private void connEtoC9(FocusEvent e)
    {
        try {
            this.aTextField_FocusGained(e);
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Delivers the event to every listener in the multicaster chain, and does nothing when none
     * are registered.
     */
    protected void fireActionPerformed(ActionEvent e)
    {
        if (aActionListener == null) return;
        aActionListener.actionPerformed(e);
    }

    /**
     * Return the ALabel property value.
     * @return JLabel
     */
    private JLabel getALabel()
    {
        // Created and configured on the first call, then cached; later calls return the same
        // label. Every component getter below follows this pattern.
        if (ivjALabel == null)
        {
            try {
                ivjALabel = new JLabel();
                ivjALabel.setName("ALabel");
                ivjALabel.setText(resstrings.getString("gotopane.ALabel"));
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjALabel;
    }

    /**
     * Return the ATextField property value.
     * @return JTextField
     */
    private JTextField getATextField()
    {
        if (ivjATextField == null)
        {
            try {
                ivjATextField = new JTextField();
                ivjATextField.setName("ATextField");
                // Three columns wide, the same as the symbol, Z and N fields.
                ivjATextField.setColumns(3);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjATextField;
    }

    /**
     * Return the ButtonPanel property value.
     * @return JPanel
     */
    private JPanel getButtonPanel()
    {
        if (ivjButtonPanel == null)
        {
            try {
                ivjButtonPanel = new JPanel();
                ivjButtonPanel.setName("ButtonPanel");
                // getButtonPanelFlowLayout builds a new right-aligned FlowLayout on each call, so
                // the OK, Clear and Close buttons sit at the right edge.
                ivjButtonPanel.setLayout(getButtonPanelFlowLayout());
                ivjButtonPanel.setBounds(38, 411, 347, 38);
                // The nested getButtonPanel calls return the instance already assigned above and
                // do not rebuild it. Buttons are added in the order OK, Clear, Close, and the name
                // given as a constraint has no effect under FlowLayout.
                getButtonPanel().add(getOkButton(), getOkButton().getName());
                getButtonPanel().add(getClearButton(), getClearButton().getName());
                getButtonPanel().add(getCloseButton(), getCloseButton().getName());
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjButtonPanel;
    }

    /**
     * Return the ButtonPanelFlowLayout property value.
     * @return FlowLayout
     */
    private FlowLayout getButtonPanelFlowLayout()
    {
        FlowLayout ivjButtonPanelFlowLayout = null;
        try {
            ivjButtonPanelFlowLayout = new FlowLayout();
            ivjButtonPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
        return ivjButtonPanelFlowLayout;
    }

    /**
     * Return the ClearButton property value.
     * @return JButton
     */
    private JButton getClearButton()
    {
        if (ivjClearButton == null)
        {
            try {
                ivjClearButton = new JButton();
                ivjClearButton.setName("ClearButton");

                ivjClearButton.setText(resstrings.getString("gotopane.ClearButton"));
                // Clicking the button with the mouse does not take focus away from the text field
                // being edited.
                ivjClearButton.setRequestFocusEnabled(false);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjClearButton;
    }

    /**
     * Return the CloseButton property value.
     * @return JButton
     */
    private JButton getCloseButton()
    {
        if (ivjCloseButton == null)
        {
            try {
                ivjCloseButton = new JButton();
                ivjCloseButton.setName("CloseButton");
                ivjCloseButton.setText(resstrings.getString("gotopane.CloseButton"));
                ivjCloseButton.setRequestFocusEnabled(false);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCloseButton;
    }

    /**
     * Returns null until setDialog has been called.
     */
    public JDialog getDialog()
    {
    return dialog;
    }

    
    /**
     * Returns the material selected by the last successful search.
     * @return MaterialId
     */
    public MaterialId getGotoMaterialId()
    {
        return fieldGotoMaterialId;
    }

    /**
     * Return the InfoLabel property value.
     * @return JLabel
     */
    private JLabel getInfoLabel()
    {
        if (ivjInfoLabel == null)
        {
            try {
                ivjInfoLabel = new JLabel();
                ivjInfoLabel.setName("InfoLabel");
                ivjInfoLabel.setText(resstrings.getString("gotopane.InfoLabel"));
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjInfoLabel;
    }

    /**
     * Return the JPanel1 property value.
     * @return JPanel
     */
    private JPanel getJPanel1()
    {
        if (ivjJPanel1 == null)
        {
            try {
                ivjJPanel1 = new JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(getJPanel1FlowLayout());
                // The first row holds the symbol label and field, then the name label and field.
                getJPanel1().add(getSymbolLabel(), getSymbolLabel().getName());
                ivjJPanel1.add(getSymbolTextField());
                ivjJPanel1.add(getNameLabel());
                ivjJPanel1.add(getNameTextField());
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Return the JPanel1FlowLayout property value.
     * @return FlowLayout
     */
    private FlowLayout getJPanel1FlowLayout()
    {
        FlowLayout ivjJPanel1FlowLayout = null;
        try {
            ivjJPanel1FlowLayout = new FlowLayout();
            ivjJPanel1FlowLayout.setAlignment(FlowLayout.LEFT);
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
        return ivjJPanel1FlowLayout;
    }

    /**
     * Return the JPanel2 property value.
     * @return JPanel
     */
    private JPanel getJPanel2()
    {
        if (ivjJPanel2 == null)
        {
            try {
                ivjJPanel2 = new JPanel();
                ivjJPanel2.setName("JPanel2");
                // The second row holds A, Z and N, in that order.
                ivjJPanel2.setLayout(getJPanel2FlowLayout());
                ivjJPanel2.add(getALabel());
                ivjJPanel2.add(getATextField());
                getJPanel2().add(getZLabel(), getZLabel().getName());
                ivjJPanel2.add(getZTextField());
                ivjJPanel2.add(getNLabel());
                ivjJPanel2.add(getNTextField());
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }

    /**
     * Return the JPanel2FlowLayout property value.
     * @return FlowLayout
     */
    private FlowLayout getJPanel2FlowLayout()
    {
        FlowLayout ivjJPanel2FlowLayout = null;
        try {
            ivjJPanel2FlowLayout = new FlowLayout();
            ivjJPanel2FlowLayout.setAlignment(FlowLayout.LEFT);
        } catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
        return ivjJPanel2FlowLayout;
    }

    public MiniMaterialMatrix getMiniMaterialMatrix()
    {
        return fieldMiniMaterialMatrix;
    }
    
    
    
    /**
     * Return the NameLabel property value.
     * @return JLabel
     */
    private JLabel getNameLabel()
    {
        if (ivjNameLabel == null)
        {
            try {
                ivjNameLabel = new JLabel();
                ivjNameLabel.setName("NameLabel");

                ivjNameLabel.setText(resstrings.getString("gotopane.NameLabel"));
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjNameLabel;
    }

    /**
     * Return the NameTextField property value.
     * @return JTextField
     */
    private JTextField getNameTextField()
    {
        if (ivjNameTextField == null)
        {
            try {
                ivjNameTextField = new JTextField();
                ivjNameTextField.setName("NameTextField");
                // Seventeen columns, wider than the three-column symbol and numeric fields.
                ivjNameTextField.setColumns(17);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjNameTextField;
    }

    /**
     * Return the NLabel property value.
     * @return JLabel
     */
    private JLabel getNLabel()
    {
        if (ivjNLabel == null)
        {
            try {
                ivjNLabel = new JLabel();
                ivjNLabel.setName("NLabel");
                ivjNLabel.setText(resstrings.getString("gotopane.NLabel"));
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjNLabel;
    }

    /**
     * Return the NTextField property value.
     * @return JTextField
     */
    private JTextField getNTextField()
    {
        if (ivjNTextField == null)
        {
            try {
                ivjNTextField = new JTextField();
                ivjNTextField.setName("NTextField");
                ivjNTextField.setColumns(3);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjNTextField;
    }

    /**
     * Return the OkButton property value.
     * @return JButton
     */
    private JButton getOkButton()
    {
        if (ivjOkButton == null)
        {
            try {
                ivjOkButton = new JButton();
                ivjOkButton.setName("OkButton");
                ivjOkButton.setText(resstrings.getString("gotopane.OkButton"));
                ivjOkButton.setRequestFocusEnabled(false);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjOkButton;
    }

    /**
     * Return the SymbolLabel property value.
     * @return JLabel
     */
    private JLabel getSymbolLabel()
    {
        if (ivjSymbolLabel == null)
        {
            try {
                ivjSymbolLabel = new JLabel();
                ivjSymbolLabel.setName("SymbolLabel");
                ivjSymbolLabel.setText(resstrings.getString("gotopane.SymbolLabel"));
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjSymbolLabel;
    }

    /**
     * Return the SymbolTextField property value.
     * @return JTextField
     */
    private JTextField getSymbolTextField()
    {
        if (ivjSymbolTextField == null)
        {
            try {
                ivjSymbolTextField = new JTextField();
                ivjSymbolTextField.setName("SymbolTextField");
                // Passes the symbol field and the A field to Java14Helper's next-focusable setter,
                // naming the A field as the component after the symbol field.
                Java14Helper.JComponent_setNextFocusableComponent(ivjSymbolTextField, getATextField());
                ivjSymbolTextField.setColumns(3);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjSymbolTextField;
    }

    /**
     * Return the ZLabel property value.
     * @return JLabel
     */
    private JLabel getZLabel()
    {
        if (ivjZLabel == null)
        {
            try {
                ivjZLabel = new JLabel();
                ivjZLabel.setName("ZLabel");
                ivjZLabel.setText(resstrings.getString("gotopane.ZLabel"));
                // Right-aligns the text within the Z label.
                ivjZLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjZLabel;
    }

    /**
     * Return the ZTextField property value.
     * @return JTextField
     */
    private JTextField getZTextField()
    {
        if (ivjZTextField == null)
        {
            try {
                ivjZTextField = new JTextField();
                ivjZTextField.setName("ZTextField");

                ivjZTextField.setColumns(3);
            } catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjZTextField;
    }

    
    /**
     * Trims the text of all five fields and turns each empty entry into null. Z, N and A are
     * parsed as integers, and everything is passed to the matrix search. For example, Z "26", A
     * "56" and the other fields blank search with name, symbol and N all null. Only the first
     * element of the returned list is used.
     */
    public void goAction()
    {
        // With a null matrix the only response is a beep; no field is read and no search runs.
        if (fieldMiniMaterialMatrix == null)
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            String materialName = getNameTextField().getText().trim();
            // Text that is empty after trimming places no constraint on the search and is passed
            // as null.
            if (materialName.length() <= 0)
                materialName = null;
            String materialSymbol = getSymbolTextField().getText().trim();
            if (materialSymbol.length() <= 0)
                materialSymbol = null;
            Integer Z;
            // Fields are parsed in the order Z, N, A. The first bad value shows an error and ends
            // the action, so later fields are not checked. For example, "12a" in Z stops here with
            // the Z message even when N is also bad.
            try
            {
                if (getZTextField().getText().trim().length() > 0)
                    Z = new Integer(getZTextField().getText().trim());
                else
                    Z = null;
            } catch (NumberFormatException e)
            {
                JOptionPane.showMessageDialog(this, "Z invalid format", "Goto",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            Integer N;
            try
            {
                if (getNTextField().getText().trim().length() > 0)
                    N = new Integer(getNTextField().getText().trim());
                else
                    N = null;
            } catch (NumberFormatException e)
            {
                JOptionPane.showMessageDialog(this, "N invalid format", "Goto",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            Integer A;
            try
            {
                if (getATextField().getText().trim().length() > 0)
                    A = new Integer(
                            getATextField().getText().trim());
                else
                    A = null;
            } catch (NumberFormatException e)
            {
                JOptionPane.showMessageDialog(this, "A invalid format", "Goto",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Raw list from the matrix search; its first element is cast to MaterialId below.
            LinkedList list = fieldMiniMaterialMatrix.search(materialName, materialSymbol, Z, N,
                    A);
            // With no match the stored result stays unchanged. The message appears only when a
            // dialog is attached, and because the message box is modal, toFront runs after the
            // user closes it.
            if (list == null || list.isEmpty())
            {
                if (dialog != null)
                {
                    JOptionPane.showMessageDialog(dialog, "No nucleus macthes parameters ",
                            "Info", JOptionPane.INFORMATION_MESSAGE);
                    dialog.toFront();
                }
            }            
            else
            {
                // The result is stored before listeners are notified, so a listener that calls
                // getGotoMaterialId sees the new match.
                setGotoMaterialId((MaterialId)list.getFirst());
                
                // The event has this pane as source, id 0 and the command "gotoAction".
                fireActionPerformed(new ActionEvent(this, 0, "gotoAction"));
                // The dialog is hidden only after every listener has handled the event.
                dialog.setVisible(false);
            }
        
        }
    
    
    /**
     * Passes an exception on to the application's error handler.
     * @param exception the exception that occurred
     */
    private void handleException(Throwable exception)
    {

        JanisErrorHandler.catchError(exception);
    }
    
    
    
    /**
     * Registers the event handler with the buttons and text fields.
     */
    private void initConnections() throws Exception
    {
        getOkButton().addActionListener(ivjEventHandler);
        getClearButton().addActionListener(ivjEventHandler);
        getCloseButton().addActionListener(ivjEventHandler);
        getNameTextField().addActionListener(ivjEventHandler);
        getSymbolTextField().addActionListener(ivjEventHandler);
        getATextField().addActionListener(ivjEventHandler);
        getZTextField().addActionListener(ivjEventHandler);
        getNTextField().addActionListener(ivjEventHandler);
        // Focus listeners go on the same five fields, while the three buttons get action listeners
        // only.
        getATextField().addFocusListener(ivjEventHandler);
        getSymbolTextField().addFocusListener(ivjEventHandler);
        getZTextField().addFocusListener(ivjEventHandler);
        getNTextField().addFocusListener(ivjEventHandler);
        getNameTextField().addFocusListener(ivjEventHandler);
    }
    
    
    
    /**
     * Builds the panel layout and initializes connections.
     */
    private void initialize()
    {
        // Any Throwable here goes to handleException. initConnections runs last, so an exception
        // earlier in this block leaves the components without listeners.
        try
        {
            setName("GotoPane");
            // Fixing the preferred size makes pack in setupDialog size this panel at 400 by 95,
            // whatever its contents would ask for.
            setPreferredSize(new java.awt.Dimension(400, 95));
            setLayout(new java.awt.GridBagLayout());
            setSize(347, 111);

            // Row 0 holds the info label, which spans six grid columns and stretches horizontally.
            java.awt.GridBagConstraints constraintsInfoLabel = new java.awt.GridBagConstraints();
            constraintsInfoLabel.gridx = 0;
            constraintsInfoLabel.gridy = 0;
            constraintsInfoLabel.gridwidth = 6;
            constraintsInfoLabel.fill = java.awt.GridBagConstraints.BOTH;
            constraintsInfoLabel.weightx = 1.0;
            constraintsInfoLabel.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getInfoLabel(), constraintsInfoLabel);

            java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
            // Both field panels sit in grid column 5, inside the info label's six-column span, in
            // rows 1 and 2, and both take extra space in each direction.
            constraintsJPanel1.gridx = 5;
            constraintsJPanel1.gridy = 1;
            constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
            constraintsJPanel1.weightx = 1.0;
            constraintsJPanel1.weighty = 1.0;
            constraintsJPanel1.insets = new java.awt.Insets(0, 4, 0, 4);
            add(getJPanel1(), constraintsJPanel1);

            java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
            constraintsJPanel2.gridx = 5;
            constraintsJPanel2.gridy = 2;
            constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
            constraintsJPanel2.weightx = 1.0;
            constraintsJPanel2.weighty = 1.0;
            // The top inset is zero, so the second row sits directly under the first; only this
            // row has a bottom inset.
            constraintsJPanel2.insets = new java.awt.Insets(0, 4, 4, 4);
            add(getJPanel2(), constraintsJPanel2);
            // Listeners are attached only after every component has been created and added.
            initConnections();
        } catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    
    
    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args)
    {
        try
        {
            // Standalone run: shows the pane in a dialog owned by an otherwise empty frame, and
            // closing the frame exits the JVM. Any exception is reported on standard error, with
            // its stack trace on standard output.
            javax.swing.JFrame frame = new javax.swing.JFrame();
            
            // The frame becomes the dialog's owner, which setupDialog needs in order to compute
            // the centered position.
            javax.swing.JDialog dialog = new javax.swing.JDialog(frame);
            GotoPane aGotoPane = new GotoPane();
            aGotoPane.setDialog(dialog);
            frame.addWindowListener(new java.awt.event.WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    System.exit(0);
                };
            });
            frame.setVisible(true);
           
            aGotoPane.showDialog();
        } catch (Throwable exception)
        {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }


    /**
     * Selecting all lets a new entry overwrite the previous search value; the N, symbol and Z
     * callbacks below do the same for their fields.
     */
    public void nameTextField_FocusGained(FocusEvent focusEvent)
    { 
    getNameTextField().selectAll();
    return;
    }
    public void nTextField_FocusGained(FocusEvent focusEvent)
    { 
    getNTextField().selectAll();
    return;
    }
    /**
     * Removing a listener that was never added leaves the chain unchanged.
     */
    public void removeActionListener(ActionListener newListener)
    {
        aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
    }
    
    /**
     * Makes OK the default button of the dialog's root pane, passes the dialog to
     * WindowToolbox.addESCHandler, and then moves this panel into it. A null argument clears the
     * stored dialog and configures nothing.
     */
    public void setDialog(javax.swing.JDialog newDialog)
    {
    dialog = newDialog;
    if (dialog == null) { return; }
    dialog.getRootPane().setDefaultButton(getOkButton());
    janus.tools.WindowToolbox.addESCHandler(dialog);
    setupDialog(dialog);
    
    }
    /**
     * Sets the material to go to.
     * @param gotoMaterialId MaterialId
     */
    public void setGotoMaterialId(MaterialId gotoMaterialId)
    {
        // goAction also writes this value on a match; no property change event is fired.
        fieldGotoMaterialId = gotoMaterialId;
    }

    /**
     * Sets the matrix searched by this pane and fires a property change.
     * @param miniMaterialMatrix janus.database.MiniMaterialMatrix
     */
    public void setMiniMaterialMatrix(MiniMaterialMatrix miniMaterialMatrix)
    {
        // The old value is kept for firePropertyChange, which notifies listeners only when the old
        // and new values differ.
        MiniMaterialMatrix oldValue = fieldMiniMaterialMatrix;
        fieldMiniMaterialMatrix = miniMaterialMatrix;
        firePropertyChange("miniMaterialMatrix", oldValue, miniMaterialMatrix);
    }
    /**
     * Clears the content pane first, so repeated calls do not stack copies. The panel goes in the
     * center and the button panel along the bottom, and since a component has only one parent,
     * this panel leaves any earlier dialog.
     */
    protected void setupDialog(JDialog aDialog)
    {
        Container pane = aDialog.getContentPane();
        pane.removeAll();
        pane.setLayout(new java.awt.BorderLayout());
        pane.add(this, BorderLayout.CENTER);
        pane.add(getButtonPanel(), BorderLayout.SOUTH);
        // pack must run before centering, because the position uses the packed width and height.
        aDialog.pack();
        Window owner = aDialog.getOwner();
        Rectangle rect = owner.getBounds();
        // Centers the dialog on its owner. For example, an owner at x 100 and 800 wide with a
        // 400-wide dialog gives x = 100 + (800 - 400) / 2 = 300; the vertical position is computed
        // the same way, with integer division.
        aDialog.setLocation(rect.x+(rect.width-aDialog.getWidth())/2,rect.y+(rect.height-aDialog.getHeight())/2);    
    }
    public void showDialog()
    {
    // Returns without a dialog, or when the dialog is already visible, so a second call keeps the
    // user's current focus and selection.
    if (dialog == null) { return; }
    if (dialog.isShowing()) { return; }
    // Focus goes to the symbol field with its text selected, so a new symbol replaces the last
    // one.
    getSymbolTextField().requestFocus();
    getSymbolTextField().selectAll();
    dialog.setVisible(true);
    }
    public void symbolTextField_FocusGained(FocusEvent focusEvent)
    { 
    getSymbolTextField().selectAll();
    return;
    }
    public void zTextField_FocusGained(FocusEvent focusEvent)
    { 
    getZTextField().selectAll();
    return;
    }

}
