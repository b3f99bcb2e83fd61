package janus.tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/******************************************************************************
 * A focus manager selecting the whole text of text fields getting the focus.
 *****************************************************************************/
public class AutoSelectFocusManager extends DefaultFocusManager {

  /**
   * Logs only when install() runs.
   */
  private static final Logger 
  logger = Logger.getLogger(
    AutoSelectFocusManager.class);

  /****************************************************************************
   *
   * Handle a change in the focus.
   *
   ****************************************************************************/
  public void focusNextComponent(Component originalComp) {
    // The superclass only requests the move: the focus events are queued, so the new owner is read
    // once they have been dispatched.
    super.focusNextComponent(originalComp);
    selectTextOfNewOwnerLater(originalComp);
  }

  /****************************************************************************
   *
   * Handle a change in the focus.
   *
   ****************************************************************************/
  public void focusPreviousComponent(Component originalComp) {
    // Same order as focusNextComponent: request the move, then read the new owner once it is done.
    super.focusPreviousComponent(originalComp);
    selectTextOfNewOwnerLater(originalComp);
  }

  /**
   * Once the queued focus events are dispatched, select the whole text of the new focus owner of
   * originalComp's window.
   */
  private static void selectTextOfNewOwnerLater(final Component originalComp) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // originalComp must be inside a window. windowForComponent returns null otherwise, and the
        // getFocusOwner call would throw a NullPointerException.
        Component newComp = SwingUtilities.windowForComponent(originalComp).getFocusOwner();
        // Only JTextField gets its text selected; any other focused component is left as it is.
        if ( newComp!=null && newComp instanceof JTextField ) {
          JTextField tf = (JTextField) newComp;
          tf.selectAll();
        }
      }
    });
  }

  /******************************************************************************
   *
   * Install this focus manager as the current one.
   *
   *****************************************************************************/
  public static void install() {
    logger.info("install");
    // Replaces the application-wide current focus manager for every later focus traversal.
    FocusManager.setCurrentManager(new AutoSelectFocusManager());
  }

  /******************************************************************************
   *
   * For testing.
   *
   *****************************************************************************/
  public static void main(String[] args) {
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // Installs the manager directly, so this test skips the log line from install().
    FocusManager.setCurrentManager(new AutoSelectFocusManager());
    Container content = frame.getContentPane();
    JTextField tf1 = new JTextField("Hello");
    JTextField tf2 = new JTextField("Hello");
    JTextField tf3 = new JTextField("Hello");
    content.add(tf1, BorderLayout.NORTH);
    content.add(tf2, BorderLayout.CENTER);
    content.add(tf3, BorderLayout.SOUTH);
    frame.pack();
    frame.show();
  }

}
