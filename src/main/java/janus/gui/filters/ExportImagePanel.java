/*
 * Builds a Swing panel for choosing an image export format (PNG or PS/EPS) and a pixel width and
 * height; five preset buttons each fill both size fields. Widgets are created on first use by
 * private getters and cached in fields. The no-argument constructor lays them out, wires one
 * shared event handler and loads the last choices from Settings. buildParameters validates the two
 * text fields, returns an ExportImageParameters and writes the choices back to Settings. setFormat
 * keeps currentFormat and the two radio buttons in step, and the radio listeners call it.
 */
package janus.gui.filters;

import janus.JanisErrorHandler;
import janus.filters.ExportImageParameters;
import janus.filters.ExportParameters;
import janus.gui.search.EditorException;
import janus.settings.Settings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A panel which allows to choose between png and eps for image exports as well as image dimensions
 */
public class ExportImagePanel extends JPanel implements ExportParametersPanel {
    /**
     * The single listener for all five preset buttons and both radio buttons; initConnections
     * registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JButton ivjJButton1024x768 = null;
    private JButton ivjJButton1280x1024 = null;
    private JButton ivjJButton1400x1050 = null;
    private JButton ivjJButton640x480 = null;
    private JButton ivjJButton800x600 = null;
    private JLabel ivjJLabelHeight = null;
    private JLabel ivjJLabelWidth = null;
    private JLabel ivjJLabelX = null;
    private JPanel ivjJPanelPreferredChoices = null;
    private GridLayout ivjJPanelPreferredChoicesGridLayout = null;
    private JPanel ivjJPanelSize = null;
    private JTextField ivjJTextFieldHeight = null;
    private JTextField ivjJTextFieldWidth = null;
    private JRadioButton ivjJRadioButtonPNG = null;
    private JRadioButton ivjJRadioButtonPS = null;
    private JLabel ivjJLabelFormat = null;
    /**
     * Format code last applied by setFormat (1 = PNG, 2 = PS / EPS). It starts at -1, so the first
     * setFormat call with 1 or 2 gets past the equality guard.
     */
    private int currentFormat = -1;

    /**
     * Dispatches each event by comparing its source with the cached getter results; this identity
     * check works because each getter returns the same instance every time.
     */
    class IvjEventHandler implements ActionListener, ItemListener {
        public void actionPerformed(ActionEvent e) {
            // The checks are separate ifs rather than else-ifs, so one preset click runs two
            // setters. For example, 640x480 runs connEtoM1 (width "640") and then connEtoM2
            // (height "480").
            if (e.getSource() == ExportImagePanel.this.getJButton640x480())
                connEtoM1(e);
            if (e.getSource() == ExportImagePanel.this.getJButton640x480())
                connEtoM2(e);
            if (e.getSource() == ExportImagePanel.this.getJButton800x600())
                connEtoM3(e);
            if (e.getSource() == ExportImagePanel.this.getJButton800x600())
                connEtoM4(e);
            if (e.getSource() == ExportImagePanel.this.getJButton1024x768())
                connEtoM5(e);
            if (e.getSource() == ExportImagePanel.this.getJButton1024x768())
                connEtoM6(e);
            if (e.getSource() == ExportImagePanel.this.getJButton1280x1024())
                connEtoM7(e);
            if (e.getSource() == ExportImagePanel.this.getJButton1280x1024())
                connEtoM8(e);
            if (e.getSource() == ExportImagePanel.this.getJButton1400x1050())
                connEtoM9(e);
            if (e.getSource() == ExportImagePanel.this.getJButton1400x1050())
                connEtoM10(e);
        }

        /**
         * Both SELECTED and DESELECTED item events arrive here; the called methods ignore
         * deselection.
         */
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == ExportImagePanel.this.getJRadioButtonPNG())
                connEtoC1(e);
            if (e.getSource() == ExportImagePanel.this.getJRadioButtonPS())
                connEtoC2(e);
        }
    }

    /**
     * Only this constructor calls initialize, so only it creates children, listeners and loaded
     * settings.
     */
    public ExportImagePanel() {
        super();
        initialize();
    }

    /**
     * Leaves the panel empty: no widgets, listeners or Settings values are set up.
     */
    public ExportImagePanel(LayoutManager layout) {
        super(layout);
    }

    public ExportImagePanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public ExportImagePanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Validation runs in a fixed order: width is parsed, then height, then each is checked for
     * sign, and every failure names the field to focus. For example, width "0" and height "x"
     * report the height parse error first. Settings are saved only after every check has passed,
     * so rejected input is never stored.
     */
    public ExportParameters buildParameters() throws EditorException {
        ExportImageParameters result = new ExportImageParameters();

        // 1 = PNG, 2 = PS / EPS
        if (getJRadioButtonPNG().isSelected())
            result.setFormat(1);
        else
            result.setFormat(2);

        // These -1 values never reach the Dimension; each is either overwritten by parsing or the
        // method throws.
        int width = -1;
        int height = -1;

        String strWidth = getJTextFieldWidth().getText();
        try {
            // Integer.parseInt rejects empty text, surrounding spaces, decimals and values outside
            // the int range, so " 800", "800.0" and "" all fail here.
            width = Integer.parseInt(strWidth);
        } catch (NumberFormatException e) {
            throw new EditorException("Please enter a correct value for width", getJTextFieldWidth());
        }

        String strHeight = getJTextFieldHeight().getText();
        try {
            height = Integer.parseInt(strHeight);
        } catch (NumberFormatException e) {
            throw new EditorException("Please enter a correct value for height", getJTextFieldHeight());
        }

        // Text such as "-5" or "0" parses, but it is rejected here.
        if (width <= 0)
            throw new EditorException("Please enter a positive value for width", getJTextFieldWidth());

        if (height <= 0)
            throw new EditorException("Please enter a positive value for height", getJTextFieldHeight());

        Dimension dim = new Dimension(width, height);
        result.setDimension(dim);

        // The validated selections are stored before returning, so the next panel starts with
        // them.
        saveValues();
        return result;
    }

    /**
     * Each connEto wrapper passes any Throwable from its action to handleException, so nothing
     * escapes into the Swing event thread.
     */
    private void connEtoC1(ItemEvent arg1) {
        try {
            this.jRadioButtonPNG_ItemStateChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(ItemEvent arg1) {
        try {
            this.jRadioButtonPS_ItemStateChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Width half of the 640x480 preset; in these wrappers the odd numbers set width and the even
     * numbers set height.
     */
    private void connEtoM1(ActionEvent arg1) {
        try {
            this.getJTextFieldWidth().setText("640");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Height half of the 1400x1050 preset, paired with connEtoM9.
     */
    private void connEtoM10(ActionEvent arg1) {
        try {
            this.getJTextFieldHeight().setText("1050");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM2(ActionEvent arg1) {
        try {
            this.getJTextFieldHeight().setText("480");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM3(ActionEvent arg1) {
        try {
            this.getJTextFieldWidth().setText("800");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM4(ActionEvent arg1) {
        try {
            this.getJTextFieldHeight().setText("600");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM5(ActionEvent arg1) {
        try {
            this.getJTextFieldWidth().setText("1024");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM6(ActionEvent arg1) {
        try {
            this.getJTextFieldHeight().setText("768");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM7(ActionEvent arg1) {
        try {
            this.getJTextFieldWidth().setText("1280");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM8(ActionEvent arg1) {
        try {
            this.getJTextFieldHeight().setText("1024");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM9(ActionEvent arg1) {
        try {
            this.getJTextFieldWidth().setText("1400");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Reads the radio button state rather than currentFormat, and returns 2 whenever PNG is not
     * selected, including when neither button is selected.
     */
    public int getFormat() {
        if (this.getJRadioButtonPNG().isSelected())
            return 1;
        else
            return 2;
    }

    /**
     * Created on first call and cached, so layout code and the event handler's == checks all see
     * this one instance.
     */
    private JButton getJButton1024x768() {
        if (ivjJButton1024x768 == null) {
            try {
                ivjJButton1024x768 = new JButton();
                // The name is also used as the add constraint in getJPanelPreferredChoices.
                ivjJButton1024x768.setName("JButton1024x768");
                ivjJButton1024x768.setText("1024x768");
                ivjJButton1024x768.setMargin(new Insets(2, 2, 2, 2));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButton1024x768;
    }

    private JButton getJButton1280x1024() {
        if (ivjJButton1280x1024 == null) {
            try {
                ivjJButton1280x1024 = new JButton();
                ivjJButton1280x1024.setName("JButton1280x1024");
                ivjJButton1280x1024.setText("1280x1024");
                ivjJButton1280x1024.setMargin(new Insets(2, 2, 2, 2));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButton1280x1024;
    }

    private JButton getJButton1400x1050() {
        if (ivjJButton1400x1050 == null) {
            try {
                ivjJButton1400x1050 = new JButton();
                ivjJButton1400x1050.setName("JButton1400x1050");
                ivjJButton1400x1050.setText("1400x1050");
                ivjJButton1400x1050.setMargin(new Insets(2, 2, 2, 2));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButton1400x1050;
    }

    private JButton getJButton640x480() {
        if (ivjJButton640x480 == null) {
            try {
                ivjJButton640x480 = new JButton();
                ivjJButton640x480.setName("JButton640x480");
                ivjJButton640x480.setText("640x480");
                ivjJButton640x480.setMargin(new Insets(2, 2, 2, 2));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButton640x480;
    }

    private JButton getJButton800x600() {
        if (ivjJButton800x600 == null) {
            try {
                ivjJButton800x600 = new JButton();
                ivjJButton800x600.setName("JButton800x600");
                ivjJButton800x600.setText("800x600");
                ivjJButton800x600.setMargin(new Insets(2, 2, 2, 2));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButton800x600;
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

    private JLabel getJLabelHeight() {
        if (ivjJLabelHeight == null) {
            try {
                ivjJLabelHeight = new JLabel();
                ivjJLabelHeight.setName("JLabelHeight");
                ivjJLabelHeight.setText("Height : ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelHeight;
    }

    private JLabel getJLabelWidth() {
        if (ivjJLabelWidth == null) {
            try {
                ivjJLabelWidth = new JLabel();
                ivjJLabelWidth.setName("JLabelWidth");
                ivjJLabelWidth.setText("Width : ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelWidth;
    }

    private JLabel getJLabelX() {
        if (ivjJLabelX == null) {
            try {
                ivjJLabelX = new JLabel();
                ivjJLabelX.setName("JLabelX");
                ivjJLabelX.setText("x");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelX;
    }

    /**
     * Holds the five preset buttons in one row. The no-argument GridLayout puts one column per
     * component, with a 4-pixel horizontal gap.
     */
    private JPanel getJPanelPreferredChoices() {
        if (ivjJPanelPreferredChoices == null) {
            try {
                ivjJPanelPreferredChoices = new JPanel();
                ivjJPanelPreferredChoices.setName("JPanelPreferredChoices");
                ivjJPanelPreferredChoices.setLayout(getJPanelPreferredChoicesGridLayout());
                getJPanelPreferredChoices().add(getJButton640x480(), getJButton640x480().getName());
                getJPanelPreferredChoices().add(getJButton800x600(), getJButton800x600().getName());
                getJPanelPreferredChoices().add(getJButton1024x768(), getJButton1024x768().getName());
                getJPanelPreferredChoices().add(getJButton1280x1024(), getJButton1280x1024().getName());
                ivjJPanelPreferredChoices.add(getJButton1400x1050());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelPreferredChoices;
    }

    /**
     * The local variable hides the field, so each call builds a new layout. It is called only when
     * the preferred-choices panel is first created.
     */
    private GridLayout getJPanelPreferredChoicesGridLayout() {
        GridLayout ivjJPanelPreferredChoicesGridLayout = null;
        try {
            ivjJPanelPreferredChoicesGridLayout = new GridLayout();
            ivjJPanelPreferredChoicesGridLayout.setHgap(4);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanelPreferredChoicesGridLayout;
    }

    /**
     * Grid for the size panel. Row 0 holds the width label, width field, "x", height label and
     * height field in columns 0 to 4. Row 1 holds the preset row, spanning all five columns. Both
     * text fields have weightx 1, so they share any extra width.
     */
    private JPanel getJPanelSize() {
        if (ivjJPanelSize == null) {
            try {
                ivjJPanelSize = new JPanel();
                ivjJPanelSize.setName("JPanelSize");
                ivjJPanelSize.setBorder(new TitledBorder("Size"));
                ivjJPanelSize.setLayout(new GridBagLayout());

                GridBagConstraints constraintsJLabelWidth = new GridBagConstraints();
                constraintsJLabelWidth.gridx = 0;
                constraintsJLabelWidth.gridy = 0;
                constraintsJLabelWidth.insets = new Insets(4, 4, 4, 4);
                // The getter returns the field assigned above, so the components go into this
                // panel.
                getJPanelSize().add(getJLabelWidth(), constraintsJLabelWidth);

                GridBagConstraints constraintsJTextFieldWidth = new GridBagConstraints();
                constraintsJTextFieldWidth.gridx = 1;
                constraintsJTextFieldWidth.gridy = 0;
                constraintsJTextFieldWidth.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJTextFieldWidth.weightx = 1.0;
                constraintsJTextFieldWidth.insets = new Insets(4, 4, 4, 4);
                getJPanelSize().add(getJTextFieldWidth(), constraintsJTextFieldWidth);

                GridBagConstraints constraintsJLabelHeight = new GridBagConstraints();
                // Column 2 is left for the "x" label added below; GridBagLayout places by gridx,
                // not by order of adding.
                constraintsJLabelHeight.gridx = 3;
                constraintsJLabelHeight.gridy = 0;
                constraintsJLabelHeight.insets = new Insets(4, 4, 4, 4);
                getJPanelSize().add(getJLabelHeight(), constraintsJLabelHeight);

                GridBagConstraints constraintsJTextFieldHeight = new GridBagConstraints();
                constraintsJTextFieldHeight.gridx = 4;
                constraintsJTextFieldHeight.gridy = 0;
                constraintsJTextFieldHeight.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJTextFieldHeight.weightx = 1.0;
                constraintsJTextFieldHeight.insets = new Insets(4, 4, 4, 4);
                getJPanelSize().add(getJTextFieldHeight(), constraintsJTextFieldHeight);

                GridBagConstraints constraintsJLabelX = new GridBagConstraints();
                constraintsJLabelX.gridx = 2;
                constraintsJLabelX.gridy = 0;
                constraintsJLabelX.insets = new Insets(4, 4, 4, 4);
                getJPanelSize().add(getJLabelX(), constraintsJLabelX);

                GridBagConstraints constraintsJPanelPreferredChoices = new GridBagConstraints();
                constraintsJPanelPreferredChoices.gridx = 0;
                constraintsJPanelPreferredChoices.gridy = 1;
                // Spans columns 0 to 4 so the presets line up under both fields.
                constraintsJPanelPreferredChoices.gridwidth = 5;
                constraintsJPanelPreferredChoices.fill = java.awt.GridBagConstraints.HORIZONTAL;
                // NORTH with weighty 1 keeps the preset row at the top of any extra vertical
                // space.
                constraintsJPanelPreferredChoices.anchor = java.awt.GridBagConstraints.NORTH;
                constraintsJPanelPreferredChoices.weightx = 1.0;
                constraintsJPanelPreferredChoices.weighty = 1.0;
                constraintsJPanelPreferredChoices.insets = new Insets(4, 4, 4, 4);
                getJPanelSize().add(getJPanelPreferredChoices(), constraintsJPanelPreferredChoices);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelSize;
    }

    /**
     * Mutual exclusion with the PS button comes from the ButtonGroup in initConnections, not from
     * here.
     */
    private JRadioButton getJRadioButtonPNG() {
        if (ivjJRadioButtonPNG == null) {
            try {
                ivjJRadioButtonPNG = new JRadioButton();
                ivjJRadioButtonPNG.setName("JRadioButtonPNG");
                ivjJRadioButtonPNG.setText("PNG");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJRadioButtonPNG;
    }

    private JRadioButton getJRadioButtonPS() {
        if (ivjJRadioButtonPS == null) {
            try {
                ivjJRadioButtonPS = new JRadioButton();
                ivjJRadioButtonPS.setName("JRadioButtonPS");
                ivjJRadioButtonPS.setText("PS / EPS");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJRadioButtonPS;
    }

    private JTextField getJTextFieldHeight() {
        if (ivjJTextFieldHeight == null) {
            try {
                ivjJTextFieldHeight = new JTextField();
                ivjJTextFieldHeight.setName("JTextFieldHeight");
                // Eight columns sets only the preferred width; it does not limit how much can be
                // typed.
                ivjJTextFieldHeight.setColumns(8);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextFieldHeight;
    }

    private JTextField getJTextFieldWidth() {
        if (ivjJTextFieldWidth == null) {
            try {
                ivjJTextFieldWidth = new JTextField();
                ivjJTextFieldWidth.setName("JTextFieldWidth");
                ivjJTextFieldWidth.setColumns(8);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextFieldWidth;
    }

    /**
     * Every caught Throwable in this class ends up in JanisErrorHandler.catchError.
     */
    private void handleException(java.lang.Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Listeners are registered before initialValues runs, so the setSelected calls made while
     * loading settings also reach the handler.
     */
    private void initConnections() throws java.lang.Exception {
        getJButton640x480().addActionListener(ivjEventHandler);
        getJButton800x600().addActionListener(ivjEventHandler);
        getJButton1024x768().addActionListener(ivjEventHandler);
        getJButton1280x1024().addActionListener(ivjEventHandler);
        getJButton1400x1050().addActionListener(ivjEventHandler);
        getJRadioButtonPNG().addItemListener(ivjEventHandler);
        getJRadioButtonPS().addItemListener(ivjEventHandler);
        // The group is only a local variable, but adding a button stores the group in that
        // button's model, so the exclusion lasts.
        ButtonGroup formatGroup = new ButtonGroup();
        formatGroup.add(getJRadioButtonPNG());
        formatGroup.add(getJRadioButtonPS());
    }

    /**
     * Outer grid: the format label is at (0,0), PNG at (1,0), PS/EPS at (1,1), and the size panel
     * at row 2, spanning both columns.
     */
    private void initialize() {
        try {
            setName("ExportImagePanel");
            setLayout(new GridBagLayout());
            // main sizes its frame from this size before adding the frame insets.
            setSize(472, 126);

            GridBagConstraints constraintsJPanelSize = new GridBagConstraints();
            constraintsJPanelSize.gridx = 0;
            constraintsJPanelSize.gridy = 2;
            constraintsJPanelSize.gridwidth = 2;
            constraintsJPanelSize.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJPanelSize.anchor = java.awt.GridBagConstraints.NORTH;
            constraintsJPanelSize.weightx = 1.0;
            constraintsJPanelSize.weighty = 1.0;
            constraintsJPanelSize.insets = new Insets(4, 4, 4, 4);
            add(getJPanelSize(), constraintsJPanelSize);

            GridBagConstraints constraintsJLabelFormat = new GridBagConstraints();
            constraintsJLabelFormat.gridx = 0;
            constraintsJLabelFormat.gridy = 0;
            constraintsJLabelFormat.insets = new Insets(4, 4, 4, 4);
            add(getJLabelFormat(), constraintsJLabelFormat);

            GridBagConstraints constraintsJRadioButtonPNG = new GridBagConstraints();
            constraintsJRadioButtonPNG.gridx = 1;
            constraintsJRadioButtonPNG.gridy = 0;
            constraintsJRadioButtonPNG.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJRadioButtonPNG.insets = new Insets(4, 4, 4, 4);
            add(getJRadioButtonPNG(), constraintsJRadioButtonPNG);

            GridBagConstraints constraintsJRadioButtonPS = new GridBagConstraints();
            constraintsJRadioButtonPS.gridx = 1;
            constraintsJRadioButtonPS.gridy = 1;
            constraintsJRadioButtonPS.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsJRadioButtonPS.insets = new Insets(4, 4, 4, 4);
            add(getJRadioButtonPS(), constraintsJRadioButtonPS);
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // This runs outside the try, so stored values are applied even if building the layout
        // failed.
        initialValues();
    }

    /**
     * The text fields receive the stored strings unchecked; buildParameters validates them later.
     * A stored format other than 1 or 2 leaves both radio buttons unselected, which
     * buildParameters treats as format 2.
     */
    private void initialValues() {
        this.setFormat(Settings.getInt("export.image.format"));
        this.getJTextFieldWidth().setText(Settings.getString("export.image.width"));
        this.getJTextFieldHeight().setText(Settings.getString("export.image.height"));
    }

    public void jRadioButtonPNG_ItemStateChanged(ItemEvent itemEvent) {
        // Deselection is ignored. When PS is chosen, the PNG DESELECTED event does nothing and the
        // PS SELECTED event does the work.
        if (itemEvent.getStateChange() != ItemEvent.SELECTED)
            return;
        // Also unselects the PS button.
        this.setFormat(1);
    }

    public void jRadioButtonPS_ItemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() != ItemEvent.SELECTED)
            return;
        // If the user picks PS while currentFormat is 1, this switches it to 2. Any item event
        // caused inside setFormat comes back with 2 and stops at the guard.
        this.setFormat(2);
    }

    /**
     * Standalone preview that shows the panel in a frame and ends the JVM when the window closes.
     */
    public static void main(java.lang.String[] args) {
        try {
            JFrame frame = new JFrame();
            ExportImagePanel aExportImagePanel;
            aExportImagePanel = new ExportImagePanel();
            frame.setContentPane(aExportImagePanel);
            frame.setSize(aExportImagePanel.getSize());
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                };
            });
            frame.show();
            java.awt.Insets insets = frame.getInsets();
            // Insets are known only once the frame is shown. Growing the frame by them makes the
            // content area match the panel's 472x126 size.
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Stores the raw field text rather than the parsed numbers, so "0800" is saved as "0800". The
     * settings are saved after each successful buildParameters.
     */
    private void saveValues() {
        Settings.setInt("export.image.format", this.getFormat());
        Settings.setString("export.image.width", this.getJTextFieldWidth().getText());
        Settings.setString("export.image.height", this.getJTextFieldHeight().getText());
        Settings.save();
    }

    public void setFormat(int format) {
        // This guard stops a loop: setSelected fires item events that call back into setFormat
        // with the same value.
        if (format == currentFormat)
            return;
        // currentFormat is updated before the buttons change, so the re-entrant call from the item
        // event returns at the guard.
        currentFormat = format;
        switch (format) {
            case 1:
                getJRadioButtonPNG().setSelected(true);
                getJRadioButtonPS().setSelected(false);
                break;
            case 2:
                getJRadioButtonPNG().setSelected(false);
                getJRadioButtonPS().setSelected(true);
                break;
            // Other values still overwrite currentFormat but leave both buttons unchanged.
            default:
                break;
        }
    }
}
