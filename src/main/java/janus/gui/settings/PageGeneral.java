/*
 * Builds and drives a settings page with four titled sections: a startup update check, a browser
 * command line, the EXFOR file source and the Swing look and feel. Each widget is built lazily by
 * a getter that creates it once and caches it in a field, and initialize() arranges the sections
 * in a GridBagLayout. initialValues() copies values from Settings into the widgets and fills the
 * look-and-feel combo. saveValues() writes them back and switches the look and feel only when the
 * choice differs from the active one. An item listener keeps the path editor enabled only while
 * the local-files radio button is selected.
 */
package janus.gui.settings;

import janus.JanisErrorHandler;
import janus.gui.Frames;
import janus.gui.PathEditor;
import janus.settings.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * The constructor only builds the widgets; they show stored values only after initialValues(), and
 * edits reach Settings only through saveValues().
 */
public class PageGeneral extends JPanel implements SettingsPage {

  /**
   * One listener instance is shared by both radio buttons; initConnections() attaches it.
   */
  private MyEventHandler eventHandler = new MyEventHandler();

  /**
   * Static initializers run in textual order, so pageGeneralClass, declared near the end with no
   * initializer, still holds its default null here. The ternary loads the class through
   * classForName and caches it in that field, and because the later declaration has no initializer
   * the cached value is not reset afterwards.
   */
  private static final Logger logger =
          Logger.getLogger(PageGeneral.pageGeneralClass == null ?
      (PageGeneral.pageGeneralClass = classForName("janus.gui.settings.PageGeneral")) :
      PageGeneral.pageGeneralClass);

  /**
   * Every component field stays null until its getter first runs, so code should reach components
   * through the getters rather than the fields.
   */
  private JButton jButtonInternetBrowserBrowse = null;
  private JCheckBox jCheckBoxLiveUpdateAtStartup = null;
  private JLabel jLabelInternetBrowser = null;
  private JPanel jPanelInternetBrowser = null;
  private JPanel jPanelLiveUpdate = null;
  private JPanel jPanelX4Files = null;
  private JTextField jTextFieldInternetBrowser = null;
  private PathEditor x4FilesPathEditor = null;
  private JComboBox jComboBoxLookAndFeel = null;
  private JRadioButton jRadioButtonX4FilesLocal = null;
  private JRadioButton jRadioButtonX4FilesNEA = null;
  private ButtonGroup jRadioButtonGroupX4Files = null;
  private JPanel jPanelLookAndFeel = null;

  /**
   * This is the default constructor
   */
  public PageGeneral() {
    super();
    initialize();
  }

  /**
   * Appends a "System" entry and then one entry per installed look and feel, then selects the
   * entry matching the active look and feel. Items are added without clearing the combo first, so
   * each call appends a full set.
   */
  private void fillComboLookAndFeel() {
    LookAndFeel lf = UIManager.getLookAndFeel();
    LookAndFeelItem currentLookAndFeelItem = null;

    // This entry carries the marker class name "SYSTEM" rather than a real class; saveValues()
    // resolves it to the platform's system look-and-feel class. The loop below never compares
    // against it, so it is never chosen as the current item.
    getJComboBoxLookAndFeel().addItem(new LookAndFeelItem("System", "SYSTEM"));

    UIManager.LookAndFeelInfo[] info =
            UIManager.getInstalledLookAndFeels();
    for (int i = 0; i < info.length; i++) {
      String humanReadableName = info[i].getName();
      String className = info[i].getClassName();
      LookAndFeelItem item = new LookAndFeelItem(humanReadableName, className);
      getJComboBoxLookAndFeel().addItem(item);
      // The match is on class name; for example, if the active look and feel is
      // javax.swing.plaf.metal.MetalLookAndFeel, the installed entry with that class name becomes
      // the selection.
      if (className.equals(lf.getClass().getName()))
        currentLookAndFeelItem = item;
    }

    // If no installed entry matched, currentLookAndFeelItem is still null and the combo has no
    // selection; saveValues() then skips the look-and-feel step.
    getJComboBoxLookAndFeel().setSelectedItem(currentLookAndFeelItem);
  }

  /**
   * This method initializes jButtonInternetBrowserBrowse
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonInternetBrowserBrowse() {
    // Lazy getter: the button is created and configured on the first call only. If configuration
    // throws, the Throwable goes to handleException and whatever was assigned so far is returned,
    // which may be null.
    if (jButtonInternetBrowserBrowse == null) {
      try {
        jButtonInternetBrowserBrowse = new JButton();
        jButtonInternetBrowserBrowse.setName("JButtonInternetBrowserBrowse");
        jButtonInternetBrowserBrowse.setText("...");
        jButtonInternetBrowserBrowse.setMargin(new Insets(2, 4, 2, 4));
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jButtonInternetBrowserBrowse;
  }

  /**
   * This method initializes jCheckBoxLiveUpdateAtStartup
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxLiveUpdateAtStartup() {
    if (jCheckBoxLiveUpdateAtStartup == null) {
      try {
        jCheckBoxLiveUpdateAtStartup = new JCheckBox();
        jCheckBoxLiveUpdateAtStartup.setName("JCheckBoxLiveUpdateAtStartup");
        jCheckBoxLiveUpdateAtStartup.setText("Check for new versions at startup");
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jCheckBoxLiveUpdateAtStartup;
  }

  /**
   * This method initializes jComboBoxLookAndFeel
   *
   * @return javax.swing.JComboBox
   */
  private JComboBox getJComboBoxLookAndFeel() {
    if (jComboBoxLookAndFeel == null) {
      try {
        jComboBoxLookAndFeel = new JComboBox<>();
        jComboBoxLookAndFeel.setName("JComboBoxLookAndFeel");
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jComboBoxLookAndFeel;
  }

  /**
   * This method initializes jLabelInternetBrowser
   *
   * @return javax.swing.JLabel
   */
  private JLabel getJLabelInternetBrowser() {
    if (jLabelInternetBrowser == null) {
      try {
        jLabelInternetBrowser = new JLabel();
        jLabelInternetBrowser.setName("JLabelInternetBrowser");
        jLabelInternetBrowser.setText("Command line to launch your favorite web browser :");
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jLabelInternetBrowser;
  }

  /**
   * This method initializes jPanelInternetBrowser
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelInternetBrowser() {
    if (jPanelInternetBrowser == null) {
      try {
        jPanelInternetBrowser = new JPanel();
        jPanelInternetBrowser.setName("JPanelInternetBrowser");
        jPanelInternetBrowser.setBorder(new TitledBorder("Internet browser"));
        jPanelInternetBrowser.setLayout(new GridBagLayout());

        GridBagConstraints constraintsJLabelInternetBrowser = new GridBagConstraints();
        constraintsJLabelInternetBrowser.gridx = 0;
        constraintsJLabelInternetBrowser.gridy = 0;
        // Spanning two columns keeps the label above both the text field and the browse button in
        // the row below.
        constraintsJLabelInternetBrowser.gridwidth = 2;
        constraintsJLabelInternetBrowser.fill = GridBagConstraints.HORIZONTAL;
        constraintsJLabelInternetBrowser.insets = new Insets(4, 4, 4, 4);

        // The field is already assigned, so this nested getter call returns the panel under
        // construction instead of recursing; assigning the field after the add calls would recurse
        // without end.
        getJPanelInternetBrowser().add(getJLabelInternetBrowser(), constraintsJLabelInternetBrowser);

        GridBagConstraints constraintsJTextFieldInternetBrowser = new GridBagConstraints();
        constraintsJTextFieldInternetBrowser.gridx = 0;
        constraintsJTextFieldInternetBrowser.gridy = 1;
        constraintsJTextFieldInternetBrowser.fill = GridBagConstraints.HORIZONTAL;
        // weightx 1.0 gives the text field all extra width, while the button in column 1 keeps its
        // preferred size.
        constraintsJTextFieldInternetBrowser.weightx = 1.0D;
        constraintsJTextFieldInternetBrowser.insets = new Insets(4, 4, 4, 0);

        getJPanelInternetBrowser().add(getJTextFieldInternetBrowser(), constraintsJTextFieldInternetBrowser);

        GridBagConstraints constraintsJButtonInternetBrowserBrowse = new GridBagConstraints();
        constraintsJButtonInternetBrowserBrowse.gridx = 1;
        constraintsJButtonInternetBrowserBrowse.gridy = 1;
        constraintsJButtonInternetBrowserBrowse.insets = new Insets(4, 0, 4, 4);

        getJPanelInternetBrowser().add(getJButtonInternetBrowserBrowse(), constraintsJButtonInternetBrowserBrowse);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jPanelInternetBrowser;
  }

  /**
   * This method initializes jPanelLiveUpdate
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelLiveUpdate() {
    if (jPanelLiveUpdate == null) {
      try {
        jPanelLiveUpdate = new JPanel();
        jPanelLiveUpdate.setName("JPanelLiveUpdate");
        jPanelLiveUpdate.setBorder(new TitledBorder("Check for update"));
        jPanelLiveUpdate.setLayout(new GridBagLayout());

        GridBagConstraints constraintsJCheckBoxLiveUpdateAtStartup = new GridBagConstraints();
        constraintsJCheckBoxLiveUpdateAtStartup.gridx = 0;
        constraintsJCheckBoxLiveUpdateAtStartup.gridy = 0;
        // A single cell with no fill or weight, so the check box keeps its preferred size and is
        // centred in the panel.
        constraintsJCheckBoxLiveUpdateAtStartup.insets = new Insets(4, 4, 4, 4);

        getJPanelLiveUpdate().add(getJCheckBoxLiveUpdateAtStartup(), constraintsJCheckBoxLiveUpdateAtStartup);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jPanelLiveUpdate;
  }

  /**
   * This method initializes jPanelLookAndFeel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelLookAndFeel() {
    if (jPanelLookAndFeel == null) {
      try {
        jPanelLookAndFeel = new JPanel();
        jPanelLookAndFeel.setName("JPanelLookAndFeel");
        jPanelLookAndFeel.setBorder(new TitledBorder("Look&Feel"));
        jPanelLookAndFeel.setLayout(new GridBagLayout());

        GridBagConstraints constraintsJComboBoxLookAndFeel = new GridBagConstraints();
        constraintsJComboBoxLookAndFeel.gridx = 0;
        constraintsJComboBoxLookAndFeel.gridy = 0;
        constraintsJComboBoxLookAndFeel.fill = GridBagConstraints.HORIZONTAL;
        // weightx 1.0 with horizontal fill stretches the combo across the whole section.
        constraintsJComboBoxLookAndFeel.weightx = 1.0D;
        constraintsJComboBoxLookAndFeel.insets = new Insets(4, 4, 4, 4);

        getJPanelLookAndFeel().add(getJComboBoxLookAndFeel(), constraintsJComboBoxLookAndFeel);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jPanelLookAndFeel;
  }

  /**
   * This method initializes jPanelX4Files
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelX4Files() {
    if (jPanelX4Files == null) {
      try {
        jPanelX4Files = new JPanel();
        jPanelX4Files.setName("JPanelX4Files");
        jPanelX4Files.setBorder(new TitledBorder("EXFOR Files"));
        jPanelX4Files.setLayout(new GridBagLayout());

        GridBagConstraints constraintsX4FilesPathEditor = new GridBagConstraints();
        constraintsX4FilesPathEditor.gridx = 1;
        constraintsX4FilesPathEditor.gridy = 1;
        constraintsX4FilesPathEditor.fill = GridBagConstraints.HORIZONTAL;
        constraintsX4FilesPathEditor.weightx = 1.0D;
        constraintsX4FilesPathEditor.weighty = 1.0D;
        constraintsX4FilesPathEditor.insets = new Insets(4, 4, 4, 4);

        // The explicit constraints place the path editor in row 1, the Local radio button in row 0
        // and the NEA radio button in row 3. GridBagLayout gives empty rows no height, so the
        // order on screen is Local, path editor, NEA, with both radio buttons spanning two columns
        // and anchored west.
        jPanelX4Files.add(getX4FilesPathEditor(),
                new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(4, 4, 4, 4), 0, 0));
        jPanelX4Files.add(getJRadioButtonX4FilesNEA(),
                new GridBagConstraints(0, 3, 2, 1, 0.0D, 0.0D,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        jPanelX4Files.add(getJRadioButtonX4FilesLocal(),
                new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jPanelX4Files;
  }

  /**
   * This method initializes jTextFieldInternetBrowser
   *
   * @return javax.swing.JTextField
   */
  private JTextField getJTextFieldInternetBrowser() {
    if (jTextFieldInternetBrowser == null) {
      try {
        jTextFieldInternetBrowser = new JTextField();
        jTextFieldInternetBrowser.setName("JTextFieldInternetBrowser");
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return jTextFieldInternetBrowser;
  }

  /**
   * This method initializes x4FilesPathEditor
   *
   * @return janus.gui.PathEditor
   */
  private PathEditor getX4FilesPathEditor() {
    if (x4FilesPathEditor == null) {
      try {
        x4FilesPathEditor = new PathEditor();
        x4FilesPathEditor.setName("X4FilesPathEditor");
        x4FilesPathEditor.setLabel("Root folder :");
        // DIRECTORIES_ONLY restricts the chooser to folders, which matches the "Root folder"
        // label.
        x4FilesPathEditor.setFileChooserSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return x4FilesPathEditor;
  }
  /**
   * Method handleException.
   *
   * @param e a Throwable
   */
  private void handleException(Throwable e) {
    // Every getter and initialize() route their caught Throwables through here to
    // JanisErrorHandler.catchError.
    JanisErrorHandler.catchError(e);
  }

  /**
   * This method initializes this
   *
   */
  private void initialize() {
    try {
      setName("PageGeneral");
      setLayout(new GridBagLayout());
      // The initial size of 438 x 255 is also what main() reads to size its preview frame.
      setSize(438, 255);

      GridBagConstraints constraintsJPanelLiveUpdate = new GridBagConstraints();
      constraintsJPanelLiveUpdate.gridx = 0;
      constraintsJPanelLiveUpdate.gridy = 0;
      constraintsJPanelLiveUpdate.fill = GridBagConstraints.BOTH;
      constraintsJPanelLiveUpdate.weightx = 1.0D;
      constraintsJPanelLiveUpdate.weighty = 1.0D;
      constraintsJPanelLiveUpdate.insets = new Insets(4, 4, 4, 4);

      this.add(getJPanelLiveUpdate(), constraintsJPanelLiveUpdate);

      GridBagConstraints constraintsJPanelInternetBrowser = new GridBagConstraints();
      constraintsJPanelInternetBrowser.gridx = 0;
      constraintsJPanelInternetBrowser.gridy = 1;
      constraintsJPanelInternetBrowser.gridwidth = 2;
      constraintsJPanelInternetBrowser.fill = GridBagConstraints.BOTH;
      constraintsJPanelInternetBrowser.weightx = 1.0D;
      constraintsJPanelInternetBrowser.weighty = 1.0D;
      constraintsJPanelInternetBrowser.insets = new Insets(4, 4, 4, 4);

      this.add(getJPanelInternetBrowser(), constraintsJPanelInternetBrowser);

      GridBagConstraints constraintsJPanelX4Files = new GridBagConstraints();
      constraintsJPanelX4Files.gridx = 0;
      constraintsJPanelX4Files.gridy = 2;
      constraintsJPanelX4Files.gridwidth = 2;
      constraintsJPanelX4Files.fill = GridBagConstraints.BOTH;
      constraintsJPanelX4Files.weightx = 1.0D;
      constraintsJPanelX4Files.weighty = 1.0D;
      constraintsJPanelX4Files.insets = new Insets(4, 4, 4, 4);

      // The EXFOR section spans both columns in row 2 and fills only horizontally.
      this.add(getJPanelX4Files(),
              new GridBagConstraints(0, 2, 2, 1, 1.0D, 1.0D,
                      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                      new Insets(4, 4, 4, 4), 0, 0));

      GridBagConstraints constraintsJPanelLookAndFeel = new GridBagConstraints();
      constraintsJPanelLookAndFeel.gridx = 1;
      constraintsJPanelLookAndFeel.gridy = 0;
      constraintsJPanelLookAndFeel.fill = GridBagConstraints.BOTH;
      constraintsJPanelLookAndFeel.weightx = 1.0D;
      constraintsJPanelLookAndFeel.weighty = 1.0D;
      constraintsJPanelLookAndFeel.insets = new Insets(4, 4, 4, 4);
      // Placed in column 1 of row 0, beside the update section; rows 1 and 2 span both columns
      // beneath them.
      this.add(getJPanelLookAndFeel(), constraintsJPanelLookAndFeel);
      // Listeners are attached at construction, so the radio selection made later in
      // initialValues() already fires them.
      initConnections();
    } catch (java.lang.Throwable e) {
      handleException(e);
    }
  }

  /**
   * Method initConnections.
   */
  private void initConnections() {
    getJRadioButtonX4FilesLocal().addItemListener(eventHandler);
    getJRadioButtonX4FilesNEA().addItemListener(eventHandler);
  }

  /* (non-Javadoc)
   * @see janus.gui.settings.SettingsPage#initialValues()
   */
  @Override
  public void initialValues() {
    // The browser field receives the stored command line as a single string, shown as is.
    getJCheckBoxLiveUpdateAtStartup().setSelected(Settings.getBoolean("live_update.auto"));
    getJTextFieldInternetBrowser().setText(Settings.getString("internet.browser"));

    String x4FilesRoot = Settings.getString("x4files.root");
    String x4FilesRootNEA = Settings.getString("x4files.root.nea");
    // The source is chosen by string equality. If "x4files.root" holds the same text as
    // "x4files.root.nea", NEA is selected and the path editor is disabled; any difference counts
    // as a local root.
    if (x4FilesRoot.equals(x4FilesRootNEA)) {
      ButtonModel model = getJRadioButtonX4FilesNEA().getModel();
      // ButtonGroup.setSelected deselects the other button and fires item events to eventHandler,
      // which applies the same enabled state as the explicit call that follows.
      getJRadioButtonGroupX4Files().setSelected(model, true);
      getX4FilesPathEditor().setEnabled(false);
    } else {
      ButtonModel model = getJRadioButtonX4FilesLocal().getModel();
      getJRadioButtonGroupX4Files().setSelected(model, true);
      // The path editor loads "x4files.root" only in the local case; in the NEA case its contents
      // are left as they were.
      getX4FilesPathEditor().initialValues("x4files.root");
      getX4FilesPathEditor().setEnabled(true);
    }

    // The combo is filled on every call to initialValues(), after the file-source settings.
    fillComboLookAndFeel();
  }

  /* (non-Javadoc)
   * @see janus.gui.settings.SettingsPage#saveValues()
   */
  @Override
  public void saveValues() throws SettingsPageException {
    Settings.setBoolean("live_update.auto", getJCheckBoxLiveUpdateAtStartup().isSelected());

    Settings.setString("internet.browser",
            getJTextFieldInternetBrowser().getText());

    // For NEA, the root key receives the NEA value, which is exactly the equality initialValues()
    // tests on the next load. For a local source, the path editor writes its own value under
    // "x4files.root".
    if (getJRadioButtonX4FilesNEA().isSelected()) {
      Settings.setString("x4files.root", Settings.getString("x4files.root.nea"));
    } else {
      getX4FilesPathEditor().saveValues("x4files.root");
    }

    LookAndFeelItem item = (LookAndFeelItem) getJComboBoxLookAndFeel().getSelectedItem();
    // With no selection, saving ends here, after the update, browser and file-source settings have
    // already been written.
    if (item == null)
      return;
    // For example, choosing "System" resolves to UIManager.getSystemLookAndFeelClassName(), while
    // the stored setting keeps the marker "SYSTEM", so the choice stays tied to whatever the
    // platform default is.
    String className = item.getClassName().equalsIgnoreCase("SYSTEM") ?
            UIManager.getSystemLookAndFeelClassName() : item.getClassName();
    String currentClassName = UIManager.getLookAndFeel().getClass().getName();
    // If the resolved class equals the active one, nothing is stored and no redraw is triggered.
    if (!className.equals(currentClassName)) {
      try {
        UIManager.setLookAndFeel(className);
        // The setting is written only after setLookAndFeel returns normally; when any of the
        // caught exceptions occurs, the previous value stays stored.
        Settings.setString("lookandfeel", item.getClassName());
      } catch (ClassNotFoundException e) {
        JanisErrorHandler.catchError(e);
      } catch (InstantiationException e) {
        JanisErrorHandler.catchError(e);
      } catch (IllegalAccessException e) {
        JanisErrorHandler.catchError(e);
      } catch (UnsupportedLookAndFeelException e) {
        logger.error("lnf.isSupportedLookAndFeel() is false", e);
        JOptionPane.showMessageDialog(this, "Unsupported look&feel", "Look&feel", JOptionPane.WARNING_MESSAGE);
      }
      // This runs after both success and failure, so open windows are redrawn with whichever look
      // and feel is active afterwards.
      Frames.instance.triggerUpdateComponentTreeUI();
    }
  }
  /**
   * This method initializes jRadioButtonX4FilesNEA
   *
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getJRadioButtonX4FilesNEA() {
    // On first call the button is created and registered in the shared group, which makes it
    // mutually exclusive with the Local button.
    if (jRadioButtonX4FilesNEA == null) {
      jRadioButtonX4FilesNEA = new JRadioButton();
      jRadioButtonX4FilesNEA.setText("Use NEA files (via HTTP)");
      getJRadioButtonGroupX4Files().add(jRadioButtonX4FilesNEA);
    }
    return jRadioButtonX4FilesNEA;
  }

  /**
   * This method initializes jRadioButtonX4FilesLocal
   *
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getJRadioButtonX4FilesLocal() {
    if (jRadioButtonX4FilesLocal == null) {
      jRadioButtonX4FilesLocal = new JRadioButton();
      jRadioButtonX4FilesLocal.setText("Use local zipped files (DVD, hard drive, network share...)");
      getJRadioButtonGroupX4Files().add(jRadioButtonX4FilesLocal);
    }
    return jRadioButtonX4FilesLocal;
  }

  /**
   * Lazily created group shared by both radio buttons; either radio getter may create it first.
   */
  private ButtonGroup getJRadioButtonGroupX4Files() {
    if (jRadioButtonGroupX4Files == null) {
      jRadioButtonGroupX4Files = new ButtonGroup();
    }
    return jRadioButtonGroupX4Files;
  }

  /**
   * Turns the checked ClassNotFoundException into an Error, so the method can be called from a
   * static field initializer, which cannot throw checked exceptions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Combo entry whose toString supplies the displayed name. Equality and hashCode use only the
   * class name, so two entries with the same class and different names compare equal.
   */
  private static class LookAndFeelItem {

    private String humanName;
    private String className;

    public LookAndFeelItem(String humanName, String className) {
      this.humanName = humanName;
      this.className = className;
    }

    public String toString() {
      return humanName;
    }

    public String getClassName() {
      return className;
    }

    public boolean equals(Object o) {
      if (!(o instanceof LookAndFeelItem)) return false;
      LookAndFeelItem other = (LookAndFeelItem) o;
      return className.equals(other.className);
    }

    public int hashCode() {
      return className.hashCode();
    }
  }

  /**
   * Standalone preview of the page. The frame starts at the page's size and is then widened by its
   * insets after show(), because the insets are known only once the frame is displayed; for
   * example, 438 x 255 plus the border widths.
   */
  public static void main(String[] args) {
    try {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        PageGeneral aPageGeneral;
        aPageGeneral = new PageGeneral();
        frame.setContentPane(aPageGeneral);
        frame.setSize(aPageGeneral.getSize());
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                System.exit(0);
            }
        });
        frame.show();
        java.awt.Insets insets = frame.getInsets();
        frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
        frame.setVisible(true);
    } catch (Throwable exception) {
        System.err.println("Exception occurred in main() of javax.swing.JPanel");
        exception.printStackTrace(System.out);
    }
}

  /**
   * Holds the Class object used for the logger name; it is set during static initialization by the
   * logger's initializer.
   */
  static Class pageGeneralClass;

  /**
   * Reacts only to SELECTED events. Because both buttons share one group, switching fires a
   * deselect on one button and a select on the other, and only the select decides whether the path
   * editor is enabled.
   */
  private class MyEventHandler implements java.awt.event.ItemListener {
    public void itemStateChanged(java.awt.event.ItemEvent e) {
      if (e.getSource().equals(getJRadioButtonX4FilesLocal())) {
        if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
          getX4FilesPathEditor().setEnabled(true);
      }
      if (e.getSource().equals(getJRadioButtonX4FilesNEA())) {
        if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
          getX4FilesPathEditor().setEnabled(false);
      }
    }
  }

}
