/*
 * Shows a modal dialog in which the user picks a font family, a style and a size from three combo
 * boxes and sees the result in a sample text field. One property-change handler links the parts: a
 * new selection in a combo box rebuilds a Font in updateFont and stores it with setSelectedFont,
 * and the "selectedFont" event that follows pushes the font into the preview and back into the
 * combo boxes. Components are built lazily by their getters and cached in fields. initialize
 * builds the content pane, then wires the listeners and runs the first synchronisation once.
 * showDialog blocks until Ok, Cancel or a window close, returns one of the three result codes, and
 * the chosen font is read afterwards with getSelectedFont.
 */
package janus.tools.fontchooser;

import janus.JanisErrorHandler;
import janus.gui.Frames;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Callers set a starting font with setSelectedFont, call showDialog, then read getSelectedFont,
 * which returns null after Cancel.
 */
public class JFontChooser extends javax.swing.JDialog {

    private static final Logger logger = Logger.getLogger(JFontChooser.class);
    /**
     * Result codes of showDialog: APPROVE_OPTION after Ok, CANCEL_OPTION after Cancel or closing
     * the window, and ERROR_OPTION when nothing else set a result, because showDialog presets it.
     */
    public static final int CANCEL_OPTION = 1;
    public static final int APPROVE_OPTION = 0;
    public static final int ERROR_OPTION = -1;
    /**
     * Set to this by showDialog; the window-closing listener writes the result through it.
     */
    JFontChooser dialog = null;
    /**
     * Starts at -1, the same value as ERROR_OPTION; the Ok and Cancel handlers and the closing
     * listener overwrite it.
     */
    int returnValue = -1;

    private JExpandedComboBox ivjExpandedComboBoxFont = null;
    private JExpandedComboBox ivjExpandedComboBoxSize = null;
    private JExpandedComboBox ivjExpandedComboBoxStyle = null;
    private JButton ivjJButtonCancel = null;
    private JButton ivjJButtonOk = null;
    private JPanel ivjJDialogContentPane = null;
    private JLabel ivjJLabelFont = null;
    private JLabel ivjJLabelPreview = null;
    private JLabel ivjJLabelSize = null;
    private JLabel ivjJLabelStyle = null;
    private JPanel ivjJPanelButtons = null;
    private JPanel ivjJPanelCenter = null;
    private JTextField ivjJTextFieldPreview = null;
    /**
     * Re-entry guard for the two-way link between the style combo's model and
     * fontStyleComboBoxModel. While it is true, connPtoP1SetSource and connPtoP1SetTarget do
     * nothing, so setting the model on one side cannot bounce back through the "model" event.
     */
    private boolean ivjConnPtoP1Aligning = false;

    /**
     * One listener is shared by the three combo boxes and the dialog itself. It dispatches on
     * event source and property name, and more than one branch can run for a single event.
     */
    class IvjEventHandler implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // JComboBox.setModel fires "model", so a new style model is adopted as
            // fontStyleComboBoxModel, which also selects its first style.
            if (evt.getSource() == JFontChooser.this.getExpandedComboBoxStyle() && (evt.getPropertyName().equals("model"))) {
                connPtoP1SetTarget();
            }
            // A new family first resets the style to the first entry, and the next branch then
            // rebuilds the font. In this order updateFont reads the reset style, not the one
            // chosen under the previous family.
            if (evt.getSource() == JFontChooser.this.getExpandedComboBoxFont() && (evt.getPropertyName().equals("selectedItem"))) {
                connPtoP2SetTarget();
            }
            if (evt.getSource() == JFontChooser.this.getExpandedComboBoxFont() && (evt.getPropertyName().equals("selectedItem"))) {
                connEtoC1(evt);
            }
            if (evt.getSource() == JFontChooser.this.getExpandedComboBoxStyle() && (evt.getPropertyName().equals("selectedItem"))) {
                connEtoC2(evt);
            }
            if (evt.getSource() == JFontChooser.this.getExpandedComboBoxSize() && (evt.getPropertyName().equals("selectedItem"))) {
                connEtoC3(evt);
            }
            // The dialog's own "selectedFont" event, fired by setSelectedFont, is mirrored into
            // the preview and the combo boxes.
            if (evt.getSource() == JFontChooser.this && (evt.getPropertyName().equals("selectedFont"))) {
                connPtoP3SetTarget();
            }
        }
    };
    /**
     * Current choice, replaced whenever setSelectedFont runs and null after Cancel;
     * getSelectedFont returns it.
     */
    private Font fieldSelectedFont = new Font(null);

    private FontFamilyComboBoxModel fontFamilyComboBoxModel = null;
    /**
     * After initConnections this refers to the style combo's own model, kept in step through
     * connPtoP1SetTarget.
     */
    private FontStyleComboBoxModel fontStyleComboBoxModel = null;
    private FontSizeComboBoxModel fontSizeComboBoxModel = null;
    /**
     * Created by the field initializer, before any constructor body calls initialize, so
     * initConnections can register it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Every constructor forwards to the matching JDialog constructor and then calls initialize, so
     * a new chooser is fully built and wired.
     */
    public JFontChooser() {
        super();
        initialize();
    }

    public JFontChooser(Dialog owner) {
        super(owner);
        initialize();
    }

    public JFontChooser(Dialog owner, String title) {
        super(owner, title);
        initialize();
    }

    public JFontChooser(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        initialize();
    }

    public JFontChooser(Dialog owner, boolean modal) {
        super(owner, modal);
        initialize();
    }

    public JFontChooser(Frame owner) {
        super(owner);
        initialize();
    }

    public JFontChooser(Frame owner, String title) {
        super(owner, title);
        initialize();
    }

    public JFontChooser(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initialize();
    }

    public JFontChooser(Frame owner, boolean modal) {
        super(owner, modal);
        initialize();
    }

    /** 
     * connEtoC1:  (ExpandedComboBoxFont.selectedItem --> JFontChooser.updateFont())
     */
    private void connEtoC1(PropertyChangeEvent evt) {
        // Any failure in updateFont, such as a ClassCastException from an unexpected item type,
        // goes to handleException instead of leaving the listener.
        try {
            this.updateFont();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** 
     * connEtoC2:  (ExpandedComboBoxStyle.selectedItem --> JFontChooser.updateFont())
     */
    private void connEtoC2(PropertyChangeEvent evt) {
        try {
            // A style change rebuilds the font with the current family and size.
            this.updateFont();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** 
     * connEtoC3:  (ExpandedComboBoxSize.selectedItem --> JFontChooser.updateFont())
     */
    private void connEtoC3(PropertyChangeEvent evt) {
        try {
            // A size change rebuilds the font with the current family and style.
            this.updateFont();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** 
     * connPtoP1SetSource:  (ExpandedComboBoxStyle.model <--> JFontChooser.fontStyleComboBoxModel)
     */
    private void connPtoP1SetSource() {
        try {
            // When setFontStyleComboBoxModel is reached from connPtoP1SetTarget, the guard is
            // already true and this step does nothing, because the combo already holds that model.
            if (ivjConnPtoP1Aligning == false) {
                ivjConnPtoP1Aligning = true;
                if ((getFontStyleComboBoxModel() != null)) {
                    this.getExpandedComboBoxStyle().setModel(getFontStyleComboBoxModel());
                }
                ivjConnPtoP1Aligning = false;
            }
        } catch (Throwable ivjExc) {
            // Clearing the guard on failure keeps later synchronisation working; otherwise one
            // exception would leave both directions switched off.
            ivjConnPtoP1Aligning = false;
            handleException(ivjExc);
        }
    }

    /** 
     * connPtoP1SetTarget:  (ExpandedComboBoxStyle.model <--> JFontChooser.fontStyleComboBoxModel)
     */
    private void connPtoP1SetTarget() {
        try {
            if (ivjConnPtoP1Aligning == false) {
                ivjConnPtoP1Aligning = true;
                // The cast requires the style combo to hold a FontStyleComboBoxModel. Any other
                // model throws here, is handled, and leaves fontStyleComboBoxModel unchanged.
                this.setFontStyleComboBoxModel((FontStyleComboBoxModel) this.getExpandedComboBoxStyle().getModel());
                ivjConnPtoP1Aligning = false;
            }
        } catch (Throwable ivjExc) {
            ivjConnPtoP1Aligning = false;
            handleException(ivjExc);
        }
    }

    /** 
     * connPtoP2SetTarget:  selects the first entry of fontStyleComboBoxModel in ExpandedComboBoxStyle
     */
    private void connPtoP2SetTarget() {
        /* Set the target from the source */
        try {
            // Reads the stored model, not the combo's; after connPtoP1SetTarget they are the same
            // object. If the model throws on index 0, for example when it is empty,
            // handleException receives the exception and the selection is not changed.
            this.getExpandedComboBoxStyle().setSelectedItem(this.getFontStyleComboBoxModel().getElementAt(0));
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** 
     * connPtoP3SetTarget:  (JFontChooser.selectedFont --> JTextFieldPreview.font, ExpandedComboBoxFont, ExpandedComboBoxSize)
     */
    private void connPtoP3SetTarget() {
        /* Set the target from the source */
        try {
            // Pushes the selected font into the preview and back into the family, size and style
            // combo boxes. The style is set last, since a family change resets it to the first
            // entry. Setting a combo item fires
            // "selectedItem", which rebuilds the font through updateFont. The loop stops when
            // firePropertyChange sees an equal old and new font. With a null font only the preview
            // is changed.
            this.getJTextFieldPreview().setFont(getSelectedFont());
            // The local copy keeps the requested font while the setSelectedItem calls below may
            // rebuild and replace the selected font. For a request of bold 36, the family step may
            // reset the style and the size step may rebuild again, but f still says BOLD, so the
            // last step selects the bold item and the final rebuild gives the requested font.
            Font f = this.getSelectedFont();
            if (f != null) {
                this.getExpandedComboBoxFont().setSelectedItem(f.getFamily());
                // Boxed to match the Integer items that updateFont reads from the size combo.
                this.getExpandedComboBoxSize().setSelectedItem(new Integer(f.getSize()));
                javax.swing.ComboBoxModel styles = this.getExpandedComboBoxStyle().getModel();
                // A linear search is needed because the items are StyleItem objects, not the int
                // style. The first item whose getStyle equals f.getStyle is selected; with no
                // match the style selection stays unchanged.
                for (int i = 0; i < styles.getSize(); i++) {
                    Object item = styles.getElementAt(i);
                    if (item instanceof FontStyleComboBoxModel.StyleItem
                            && ((FontStyleComboBoxModel.StyleItem) item).getStyle() == f.getStyle()) {
                        this.getExpandedComboBoxStyle().setSelectedItem(item);
                        break;
                    }
                }
            }
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Return the ExpandedComboBoxFont property value.
     * @return JExpandedComboBox
     */
    private JExpandedComboBox getExpandedComboBoxFont() {
        // Lazily created and cached. The field is assigned before the rest of the setup, so if a
        // later step throws, handleException is called and a partly configured box is returned.
        if (ivjExpandedComboBoxFont == null) {
            try {
                ivjExpandedComboBoxFont = new JExpandedComboBox();
                ivjExpandedComboBoxFont.setName("ExpandedComboBoxFont");
                ivjExpandedComboBoxFont.setModel(new FontFamilyComboBoxModel());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjExpandedComboBoxFont;
    }

    /**
     * Return the ExpandedComboBoxSize property value.
     * @return JExpandedComboBox
     */
    private JExpandedComboBox getExpandedComboBoxSize() {
        if (ivjExpandedComboBoxSize == null) {
            try {
                ivjExpandedComboBoxSize = new JExpandedComboBox();
                ivjExpandedComboBoxSize.setName("ExpandedComboBoxSize");
                // updateFont casts the selected size to Integer, so the items of this model must
                // be Integer values.
                ivjExpandedComboBoxSize.setModel(new FontSizeComboBoxModel());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjExpandedComboBoxSize;
    }

    /**
     * Return the ExpandedComboBoxStyle property value.
     * @return JExpandedComboBox
     */
    private JExpandedComboBox getExpandedComboBoxStyle() {
        if (ivjExpandedComboBoxStyle == null) {
            try {
                ivjExpandedComboBoxStyle = new JExpandedComboBox();
                ivjExpandedComboBoxStyle.setName("ExpandedComboBoxStyle");
                // This model instance becomes fontStyleComboBoxModel when initConnections runs
                // connPtoP1SetTarget.
                ivjExpandedComboBoxStyle.setModel(new FontStyleComboBoxModel());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjExpandedComboBoxStyle;
    }

    private FontFamilyComboBoxModel getFontFamilyComboBoxModel() {
        if (fontFamilyComboBoxModel == null) {
            fontFamilyComboBoxModel = new FontFamilyComboBoxModel();
        }
        return fontFamilyComboBoxModel;
    }

    private FontStyleComboBoxModel getFontStyleComboBoxModel() {
        // Creates a model on demand, so connPtoP2SetTarget and connPtoP1SetSource never receive
        // null. Once initConnections has run, the field already holds the style combo's model.
        if (fontStyleComboBoxModel == null) {
            fontStyleComboBoxModel = new FontStyleComboBoxModel();
        }
        return fontStyleComboBoxModel;
    }

    private FontSizeComboBoxModel getFontSizeComboBoxModel() {
        if (fontSizeComboBoxModel == null) {
            fontSizeComboBoxModel = new FontSizeComboBoxModel();
        }
        return fontSizeComboBoxModel;
    }

    /**
     * Return the JButtonCancel property value.
     * @return javax.swing.JButton
     */
    private JButton getJButtonCancel() {
        if (ivjJButtonCancel == null) {
            try {
                ivjJButtonCancel = new JButton();
                ivjJButtonCancel.setName("JButtonCancel");
                ivjJButtonCancel.setText("Cancel");
                ivjJButtonCancel.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        ivjJButtonCancelActionPerformed(evt);
                    }
                });
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonCancel;
    }

    /**
     * Return the JButtonOk property value.
     * @return javax.swing.JButton
     */
    private JButton getJButtonOk() {
        if (ivjJButtonOk == null) {
            try {
                ivjJButtonOk = new JButton();
                ivjJButtonOk.setName("JButtonOk");
                ivjJButtonOk.setText("Ok");
                ivjJButtonOk.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        ivjJButtonOkActionPerformed(evt);
                    }
                });
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonOk;
    }

    /**
     * Return the JDialogContentPane property value.
     * @return javax.swing.JPanel
     */
    private JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new BorderLayout());
                // The field is already set, so these nested getter calls return it instead of
                // recursing. The buttons go south and the grid of choices fills the centre.
                getJDialogContentPane().add(getJPanelButtons(), "South");
                getJDialogContentPane().add(getJPanelCenter(), "Center");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Return the JLabelFont property value.
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelFont() {
        if (ivjJLabelFont == null) {
            try {
                ivjJLabelFont = new JLabel();
                ivjJLabelFont.setName("JLabelFont");
                ivjJLabelFont.setText("Font :");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelFont;
    }

    /**
     * Return the JLabelPreview property value.
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelPreview() {
        if (ivjJLabelPreview == null) {
            try {
                ivjJLabelPreview = new JLabel();
                ivjJLabelPreview.setName("JLabelPreview");
                ivjJLabelPreview.setText("Preview :");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelPreview;
    }

    /**
     * Return the JLabelSize property value.
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelSize() {
        if (ivjJLabelSize == null) {
            try {
                ivjJLabelSize = new JLabel();
                ivjJLabelSize.setName("JLabelSize");
                ivjJLabelSize.setText("Size :");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelSize;
    }

    /**
     * Return the JLabelStyle property value.
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelStyle() {
        if (ivjJLabelStyle == null) {
            try {
                ivjJLabelStyle = new JLabel();
                ivjJLabelStyle.setName("JLabelStyle");
                ivjJLabelStyle.setText("Style :");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelStyle;
    }

    /**
     * Return the JPanelButtons property value.
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelButtons() {
        if (ivjJPanelButtons == null) {
            try {
                ivjJPanelButtons = new JPanel();
                ivjJPanelButtons.setName("JPanelButtons");
                ivjJPanelButtons.setLayout(new FlowLayout());
                // FlowLayout ignores the name passed as a constraint, so Ok comes before Cancel
                // only because it is added first.
                getJPanelButtons().add(getJButtonOk(), getJButtonOk().getName());
                ivjJPanelButtons.add(getJButtonCancel());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelButtons;
    }

    /**
     * Return the JPanelCenter property value.
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelCenter() {
        if (ivjJPanelCenter == null) {
            try {
                ivjJPanelCenter = new JPanel();
                ivjJPanelCenter.setName("JPanelCenter");
                // A grid with three columns: labels in row 0, the combo boxes in row 1, the
                // preview label in row 2 and the preview field in row 3, with the last two
                // spanning all columns.
                ivjJPanelCenter.setLayout(new GridBagLayout());

                java.awt.GridBagConstraints constraintsJLabelFont = new GridBagConstraints();
                constraintsJLabelFont.gridx = 0;
                constraintsJLabelFont.gridy = 0;
                constraintsJLabelFont.anchor = GridBagConstraints.WEST;
                constraintsJLabelFont.insets = new Insets(4, 4, 4, 4);
                getJPanelCenter().add(getJLabelFont(), constraintsJLabelFont);

                java.awt.GridBagConstraints constraintsJLabelStyle = new GridBagConstraints();
                constraintsJLabelStyle.gridx = 1;
                constraintsJLabelStyle.gridy = 0;
                constraintsJLabelStyle.anchor = GridBagConstraints.WEST;
                constraintsJLabelStyle.insets = new Insets(4, 4, 4, 4);
                getJPanelCenter().add(getJLabelStyle(), constraintsJLabelStyle);

                java.awt.GridBagConstraints constraintsJLabelSize = new GridBagConstraints();
                constraintsJLabelSize.gridx = 2;
                constraintsJLabelSize.gridy = 0;
                constraintsJLabelSize.anchor = GridBagConstraints.WEST;
                constraintsJLabelSize.insets = new Insets(4, 4, 4, 4);
                getJPanelCenter().add(getJLabelSize(), constraintsJLabelSize);

                java.awt.GridBagConstraints constraintsExpandedComboBoxFont = new GridBagConstraints();
                constraintsExpandedComboBoxFont.gridx = 0;
                constraintsExpandedComboBoxFont.gridy = 1;
                constraintsExpandedComboBoxFont.fill = GridBagConstraints.BOTH;
                // Weights of 3, 2 and 0.5 split spare width between the family, style and size
                // columns in that ratio; 110 spare pixels become 60, 40 and 10.
                constraintsExpandedComboBoxFont.weightx = 3.0;
                // Only the combo row has a nonzero weighty, so it takes all spare height, and fill
                // BOTH stretches the boxes into it.
                constraintsExpandedComboBoxFont.weighty = 1.0;
                constraintsExpandedComboBoxFont.insets = new Insets(4, 4, 4, 4);
                getJPanelCenter().add(getExpandedComboBoxFont(), constraintsExpandedComboBoxFont);

                java.awt.GridBagConstraints constraintsExpandedComboBoxStyle = new GridBagConstraints();
                constraintsExpandedComboBoxStyle.gridx = 1;
                constraintsExpandedComboBoxStyle.gridy = 1;
                constraintsExpandedComboBoxStyle.fill = GridBagConstraints.BOTH;
                constraintsExpandedComboBoxStyle.weightx = 2.0;
                constraintsExpandedComboBoxStyle.weighty = 1.0;
                constraintsExpandedComboBoxStyle.insets = new Insets(4, 4, 4, 4);
                getJPanelCenter().add(getExpandedComboBoxStyle(), constraintsExpandedComboBoxStyle);

                java.awt.GridBagConstraints constraintsExpandedComboBoxSize = new GridBagConstraints();
                constraintsExpandedComboBoxSize.gridx = 2;
                constraintsExpandedComboBoxSize.gridy = 1;
                constraintsExpandedComboBoxSize.fill = GridBagConstraints.BOTH;
                constraintsExpandedComboBoxSize.weightx = 0.5;
                constraintsExpandedComboBoxSize.weighty = 1.0;
                constraintsExpandedComboBoxSize.insets = new Insets(4, 4, 4, 4);
                getJPanelCenter().add(getExpandedComboBoxSize(), constraintsExpandedComboBoxSize);

                java.awt.GridBagConstraints constraintsJLabelPreview = new GridBagConstraints();
                constraintsJLabelPreview.gridx = 0;
                constraintsJLabelPreview.gridy = 2;
                constraintsJLabelPreview.gridwidth = 3;
                constraintsJLabelPreview.fill = GridBagConstraints.HORIZONTAL;
                constraintsJLabelPreview.insets = new Insets(4, 4, 4, 4);
                getJPanelCenter().add(getJLabelPreview(), constraintsJLabelPreview);

                java.awt.GridBagConstraints constraintsJTextFieldPreview = new GridBagConstraints();
                constraintsJTextFieldPreview.gridx = 0;
                constraintsJTextFieldPreview.gridy = 3;
                constraintsJTextFieldPreview.gridwidth = 3;
                constraintsJTextFieldPreview.fill = GridBagConstraints.HORIZONTAL;
                constraintsJTextFieldPreview.weightx = 1.0;
                constraintsJTextFieldPreview.insets = new Insets(4, 4, 4, 4);
                getJPanelCenter().add(getJTextFieldPreview(), constraintsJTextFieldPreview);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelCenter;
    }

    /**
     * Preview field that turns on the antialiasing hint on its Graphics before the normal painting
     * runs, so the superclass draws with the hint set.
     */
    private static class SmoothTextField extends JTextField {

        public SmoothTextField() {
            super();
        }

        public SmoothTextField(String text) {
            super(text);
        }

        public void paintComponent(Graphics g) {
            // Swing paints components with a Graphics2D, so this cast holds during normal
            // painting.
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            super.paintComponent(g);
        }
    }

    /**
     * Return the JTextFieldPreview property value.
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldPreview() {
        if (ivjJTextFieldPreview == null) {
            try {
                ivjJTextFieldPreview = new SmoothTextField();

                ivjJTextFieldPreview.setName("JTextFieldPreview");
                ivjJTextFieldPreview.setText("AaBbYyZz");
                // A width of 4 is only a floor, since fill HORIZONTAL and weightx stretch the
                // field across the grid. A height of 60 leaves room for large sample sizes.
                ivjJTextFieldPreview.setPreferredSize(new Dimension(4, 60));
                ivjJTextFieldPreview.setMinimumSize(new Dimension(4, 60));
                ivjJTextFieldPreview.setHorizontalAlignment(JTextField.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextFieldPreview;
    }

    /**
     * property <B>selectedFont</B> gets the selected <code>Font</code>.
     * @return Font the selected font for this JFontChooser.
     */
    public Font getSelectedFont() {
        // Returns null after Cancel; otherwise it returns the last font built by updateFont or
        // passed to setSelectedFont.
        return fieldSelectedFont;
    }

    /**
     * Central point through which the catch blocks report failures; what follows is decided by
     * JanisErrorHandler.catchError.
     */
    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Initializes connections
     * @exception java.lang.Exception The exception description.
     */
    private void initConnections() throws java.lang.Exception {
        // Listeners are registered before the three synchronising calls below, so selection
        // changes made by those calls are handled like user changes.
        getExpandedComboBoxStyle().addPropertyChangeListener(ivjEventHandler);
        getExpandedComboBoxFont().addPropertyChangeListener(ivjEventHandler);
        getExpandedComboBoxSize().addPropertyChangeListener(ivjEventHandler);
        this.addPropertyChangeListener(ivjEventHandler);
        // First synchronisation: adopt the style combo's model, which selects its first style,
        // select the first style again, then push the starting font into the preview and combo
        // boxes.
        connPtoP1SetTarget();
        connPtoP2SetTarget();
        connPtoP3SetTarget();
    }

    /**
     * Method to initialize the form.
     */
    private void initialize() {
        try {
            setName("JFontChooser");
            setTitle("Font");
            // Closing from the window frame disposes the dialog, which ends the modal show in
            // showDialog; the closing listener added there records CANCEL_OPTION.
            setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            // Starting size; showDialog later widens it by the frame insets.
            setSize(474, 346);
            // Building the content pane creates every component through the lazy getters, before
            // initConnections attaches listeners to them.
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }

        // Runs outside the try block, so it is reached even when building or wiring failed.
        Frames.initializeJDialog(this);

    }

    /**
     * Opens the chooser with a sample font selected.
     */
    public static void main(String[] args) {
        try {
            // Demo run: system look and feel, a bold 36-point starting font, then exit once the
            // dialog closes, whatever its result.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            Font f = new Font("Arial Narrow", Font.BOLD, 36);
            JFontChooser aJFontChooser = new JFontChooser();
            aJFontChooser.setSelectedFont(f);
            aJFontChooser.showDialog(null);
            System.exit(0);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Defines the model of the <code>ExpandedComboBoxStyle</code> property.
     * @param model the combobox model
     */
    public void setExpandedComboBoxStyleModel(javax.swing.ComboBoxModel model) {
        // Replacing the model fires "model", so the handler adopts it as fontStyleComboBoxModel
        // and selects its first entry. A model that is not a FontStyleComboBoxModel fails the cast
        // there and goes to handleException, while the combo keeps the new model.
        this.getExpandedComboBoxStyle().setModel(model);
    }

    /**
     * Sets the fontStyleComboBoxModel property value.
     * @param newValue The new value for the property.
     */
    private void setFontStyleComboBoxModel(FontStyleComboBoxModel newValue) {
        // Identity check: setting the same model again does nothing, so the first style is not
        // selected again.
        if (fontStyleComboBoxModel != newValue) {
            try {
                fontStyleComboBoxModel = newValue;
                // Pushes the model into the combo, a step skipped while connPtoP1SetTarget holds
                // the guard, then selects its first style.
                connPtoP1SetSource();
                connPtoP2SetTarget();
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
    }

    /**
     * Defines the selectedFont property value.
     * @param selectedFont the font to select in the JFontChooser
     */
    public void setSelectedFont(Font selectedFont) {
        // firePropertyChange skips the event when the old and new fonts are both non-null and
        // equal, so setting the current font again does not repeat the preview update. A null, as
        // set by Cancel, still fires and changes only the preview.
        Font oldValue = fieldSelectedFont;
        fieldSelectedFont = selectedFont;
        firePropertyChange("selectedFont", oldValue, selectedFont);
    }

    /**
     * Builds the selected font from the family, style and size combo boxes.
     */
    private void updateFont() {
        // The casts expect String families, StyleItem styles and Integer sizes. A wrong type
        // throws, and the calling connEtoC method reports it through handleException.
        String fontFamily = (String) this.getExpandedComboBoxFont().getSelectedItem();
        FontStyleComboBoxModel.StyleItem fontStyle = (FontStyleComboBoxModel.StyleItem) this.getExpandedComboBoxStyle().getSelectedItem();
        Integer fontSize = (Integer) this.getExpandedComboBoxSize().getSelectedItem();
        // If any box has no selection, the current font is left as it is. Example: family "Serif",
        // a bold StyleItem and 12 give new Font("Serif", Font.BOLD, 12).
        if (fontFamily != null && fontStyle != null && fontSize != null) {
            Font f = new Font(fontFamily, fontStyle.getStyle(), fontSize.intValue());
            setSelectedFont(f);
        }
    }

    public int showDialog(Component parent) {
        Frame frame = (parent instanceof Frame ? (Frame) parent : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent));
        dialog = this;
        // On a close from the window frame this records CANCEL_OPTION but keeps the selected font,
        // unlike the Cancel button.
        dialog.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                dialog.returnValue = CANCEL_OPTION;
            }
        });
        // Preset so that an ending which sets no other result reports ERROR_OPTION.
        dialog.returnValue = ERROR_OPTION;
        Insets insets = dialog.getInsets();
        // Grows the window by its frame insets so that the earlier size applies roughly to the
        // inside. With insets of 30 at the top and 4 elsewhere, 474 by 346 becomes 482 by 380.
        dialog.setSize(
                dialog.getWidth() + insets.left + insets.right,
                dialog.getHeight() + insets.top + insets.bottom);
        dialog.setModal(true);
        // show on a modal dialog blocks until dispose, so returnValue is read only after Ok,
        // Cancel or a close.
        dialog.show();
        return dialog.returnValue;
    }

    private void ivjJButtonOkActionPerformed(ActionEvent evt) {
        // Keeps the font as built and closes; dispose ends the modal show, so showDialog returns
        // APPROVE_OPTION.
        returnValue = APPROVE_OPTION;
        dispose();
    }

    private void ivjJButtonCancelActionPerformed(ActionEvent evt) {
        returnValue = CANCEL_OPTION;
        // Cancel discards the choice: getSelectedFont returns null afterwards, and the null event
        // changes only the preview.
        this.setSelectedFont(null);
        dispose();
    }
}
