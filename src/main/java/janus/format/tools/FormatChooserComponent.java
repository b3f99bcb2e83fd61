package janus.format.tools;

import janus.JanisErrorHandler;
import janus.format.FormatId;

import java.awt.LayoutManager;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A Swing panel that shows a "Format :" label beside a combo box listing FormatId.getAvailables().
 * It keeps the bound property selectedFormat and the combo's selection in step in both directions
 * through one event handler. A shared flag stops each update from echoing back. Only the
 * no-argument constructor builds the children and connections.
 */
public class FormatChooserComponent extends JPanel {

    /**
     * Routes combo item changes to connPtoP1SetTarget, which copies the combo into the property.
     * Routes this panel's selectedFormat property changes to connPtoP1SetSource, which copies the
     * property into the combo.
     */
    class IvjEventHandler implements java.awt.event.ItemListener, java.beans.PropertyChangeListener {
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            if (e.getSource() == FormatChooserComponent.this.getJComboBoxFormat())
                connPtoP1SetTarget();
        }

        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            if (evt.getSource() == FormatChooserComponent.this && (evt.getPropertyName().equals("selectedFormat")))
                connPtoP1SetSource();
        }
    }
    /**
     * True while one direction of the sync is running. For example, a user pick calls SetTarget,
     * which sets the flag and calls setSelectedFormat. That fires propertyChange, and SetSource
     * sees the flag and returns instead of writing back to the combo.
     */
    private boolean ivjConnPtoP1Aligning = false;
    private JComboBox ivjJComboBoxFormat = null;
    private JLabel ivjJLabelFormat = null;
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private String fieldLabelConstraint = "";
    /**
     * Starts as the format with code 0 until initConnections replaces it with the combo's initial
     * selection.
     */
    private FormatId fieldSelectedFormat = FormatId.getFromCode(0);

    public FormatChooserComponent() {
        super();
        initialize();
    }

    /**
     * Unlike the no-argument constructor, this one and the two below do not call initialize, so
     * the panel has no label, no combo and no listeners.
     */
    public FormatChooserComponent(LayoutManager layout) {
        super(layout);
    }

    public FormatChooserComponent(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public FormatChooserComponent(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    private void connPtoP1SetSource() {
        try {
            if (ivjConnPtoP1Aligning == false) {
                ivjConnPtoP1Aligning = true;
                getJComboBoxFormat().setSelectedItem(getSelectedFormat());

                ivjConnPtoP1Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            // The flag is cleared on failure too; otherwise every later sync would be skipped.
            ivjConnPtoP1Aligning = false;
            handleException(ivjExc);
        }
    }

    private void connPtoP1SetTarget() {
        /* Set the target from the source */
        try {
            if (ivjConnPtoP1Aligning == false) {
                ivjConnPtoP1Aligning = true;
                // The cast assumes that the combo holds only FormatId items, which the model built
                // in getJComboBoxFormat ensures.
                setSelectedFormat((FormatId) getJComboBoxFormat().getSelectedItem());

                ivjConnPtoP1Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            ivjConnPtoP1Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
     * The combo is created lazily on first use, so every caller shares one instance. If creation
     * throws, the error goes to the handler and the method may return null.
     */
    private JComboBox getJComboBoxFormat() {
        if (ivjJComboBoxFormat == null) {
            try {
                ivjJComboBoxFormat = new JComboBox();
                ivjJComboBoxFormat.setName("JComboBoxFormat");
                ivjJComboBoxFormat.setModel(new DefaultComboBoxModel(FormatId.getAvailables()));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJComboBoxFormat;
    }

    private JLabel getJLabelFormat() {
        if (ivjJLabelFormat == null) {
            try {
                ivjJLabelFormat = new JLabel();
                ivjJLabelFormat.setName("JLabelFormat");
                ivjJLabelFormat.setText("Format : ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelFormat;
    }

    public String getLabelConstraint() {
        return fieldLabelConstraint;
    }

    public FormatId getSelectedFormat() {
        return fieldSelectedFormat;
    }

    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Listeners are attached before the initial SetTarget. That call copies the combo's current
     * selection (the first available format in a fresh DefaultComboBoxModel) into selectedFormat.
     * The resulting property event is ignored by SetSource because the flag is set.
     */
    private void initConnections() throws java.lang.Exception {
        getJComboBoxFormat().addItemListener(ivjEventHandler);
        addPropertyChangeListener(ivjEventHandler);

        /* Set the target from the source */
        connPtoP1SetTarget();
    }

    private void initialize() {
        try {
            setName("FormatChooserComponent");
            setLayout(new java.awt.BorderLayout());
            // main sizes its frame from this size, so the demo window opens at 239 by 43 pixels.
            setSize(239, 43);
            add(getJLabelFormat(), "West");
            add(getJComboBoxFormat(), "Center");
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Shows the panel alone in a frame that exits the JVM when it is closed.
     */
    public static void main(String[] args) {
        try {
            JFrame frame = new JFrame();
            FormatChooserComponent aFormatChooserComponent;
            aFormatChooserComponent = new FormatChooserComponent();
            frame.setContentPane(aFormatChooserComponent);
            frame.setSize(aFormatChooserComponent.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });

            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Stores the value and fires a labelConstraint property change. Nothing in this class listens
     * for that property, so the layout is unchanged.
     */
    public void setLabelConstraint(String labelConstraint) {
        String oldValue = fieldLabelConstraint;
        fieldLabelConstraint = labelConstraint;
        firePropertyChange("labelConstraint", oldValue, labelConstraint);
    }

    /**
     * The event fired here is what pushes an externally set format into the combo through
     * propertyChange and SetSource. No event is fired when the old and new values are equal.
     */
    public void setSelectedFormat(FormatId selectedFormat) {
        FormatId oldValue = fieldSelectedFormat;
        fieldSelectedFormat = selectedFormat;
        firePropertyChange("selectedFormat", oldValue, selectedFormat);
    }
}
