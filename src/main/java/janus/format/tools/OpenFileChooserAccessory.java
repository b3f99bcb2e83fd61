/*
 * Swing panel, titled "Janis", that holds a single FormatChooserComponent and exposes its selected
 * format through getFormat, for placing beside a file chooser. The no-argument constructor builds
 * the layout via initialize, which creates the chooser lazily through getFormatChooser. Errors
 * while building go to JanisErrorHandler instead of propagating. A main method shows the panel
 * alone in a frame.
 */
package janus.format.tools;

import janus.JanisErrorHandler;
import janus.format.FormatId;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel letting the user pick a file format, meant to be used with setAccessory()
 */
public class OpenFileChooserAccessory extends JPanel {

	/**
	 * Created on first use by getFormatChooser; stays null if its construction failed.
	 */
	private FormatChooserComponent formatChooser = null;
  public OpenFileChooserAccessory() {
    super();
    initialize();
  }
/**
 * @param layout java.awt.LayoutManager
 */
public OpenFileChooserAccessory(LayoutManager layout){
	// Unlike the no-argument constructor, this one and the two below don't call initialize, so no
	// chooser is added to the panel.
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public OpenFileChooserAccessory(LayoutManager layout, boolean isDoubleBuffered){
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public OpenFileChooserAccessory(boolean isDoubleBuffered){
	super(isDoubleBuffered);
}
  /**
   * Reads the selection from the chooser, building it first if the panel was made without
   * initialize.
   */
  public FormatId getFormat() {
    return getFormatChooser().getSelectedFormat();
  }
  private FormatChooserComponent getFormatChooser() {
    // If construction throws, the error goes to the handler and the field stays null, so the next
    // call tries again.
    if (formatChooser == null) {
      try {
        formatChooser = new FormatChooserComponent();
        formatChooser.setName("FormatChooser");
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return formatChooser;
  }
  /**
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {
    JanisErrorHandler.catchError(exception);
  }
  /**
   * Builds the panel
   */
  private void initialize() {
    try {
      setName("OpenFileChooserAccessory");
      setBorder(new TitledBorder("Janis"));
      setLayout(new java.awt.GridBagLayout());
      setSize(383, 180);
			// The chooser sits in the only grid cell, stretched horizontally with 4-pixel margins;
			// its weights give it all the panel's spare space.
			java.awt.GridBagConstraints constraintsFormatChooser = new java.awt.GridBagConstraints();
			constraintsFormatChooser.gridx = 0; constraintsFormatChooser.gridy = 0;
			constraintsFormatChooser.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsFormatChooser.weightx = 1.0;
			constraintsFormatChooser.weighty = 1.0;
			constraintsFormatChooser.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getFormatChooser(), constraintsFormatChooser);
    } catch (java.lang.Throwable e) {
      handleException(e);
    }
  }
  /**
   * Starts the application
   */
  public static void main(java.lang.String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      OpenFileChooserAccessory aOpenFileAccessory;
      aOpenFileAccessory = new OpenFileChooserAccessory();
      frame.setContentPane(aOpenFileAccessory);
      // The frame takes the 383x180 size set in initialize.
      frame.setSize(aOpenFileAccessory.getSize());
      frame.addWindowListener(
        new java.awt.event.WindowAdapter() {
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
}
