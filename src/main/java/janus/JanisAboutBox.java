/*
 * Builds and shows a fixed-size about window. Its Swing components are created lazily and placed
 * in a white content pane with three parts: a title and version row at the top, a central grid of
 * three icon, text and link groups, and an OK button row at the bottom. A single inner handler
 * receives action, key and mouse events. It routes each one, by comparing the event source with
 * the cached component a getter returns, to a wrapper that calls the action method and sends any
 * throwable to the shared error handler. Clicking a link label passes that label's own text to the
 * browser command read from the settings. While the OK button has focus, Ctrl-key presses are
 * buffered so that two letter sequences typed with Ctrl trigger hidden actions.
 */
package janus;

import janus.debug.Trace;
import janus.gui.Frames;
import janus.help.HelpBroker;
import janus.settings.Settings;
import janus.tools.BytesToolbox;
import janus.tools.Java14Helper;
import janus.tools.WindowToolbox;

import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Program main about box.
 * 
 */
public class JanisAboutBox
	extends JFrame
	implements HelpBroker
{
	private JPanel


		ivjJFrameContentPane = null;

	private JLabel

		ivjJLabelJanisVersion	= null,
		ivjJLabelTitle 			= null;

	IvjEventHandler
		ivjEventHandler = new IvjEventHandler();


	private JButton

		ivjJButtonOK 			= null;

	private JPanel

		ivjJPanelActions 		= null,
		ivjJPanelCenter 		= null;


	private JTextArea

	 	ivjJTextAreaAEI = null,
		ivjJTextAreaNEA = null;

	/**
	 * Loaded once, when the class is initialised. If the "strings" bundle cannot be found,
	 * getBundle throws MissingResourceException and class initialisation fails before any instance
	 * exists.
	 */
	private static ResourceBundle
		resstrings = ResourceBundle.getBundle("strings");

	private JPanel

		ivjJPanelJanis = null,
		ivjJPanelSeparator1 = null,
		ivjJPanelSeparator2 = null;

	private JLabel

		ivjJLabelIconAEI= null,
		ivjJLabelIconJava= null,
		ivjJLabelIconNEA= null;

	private JTextArea ivjJTextAreaJava = null;

	// Magic buffer for trace ctrl-char sequence
	private List ctrlKeysList;

	private JLabel
		ivjJLabelNEAUrl= null,
		ivjJLabelAEIUrl= null,
		ivjJLabelJavaUrl= null;

/**
 * One instance serves as action, key and mouse listener for every wired component. It only
 * dispatches, and keeps no state of its own.
 */
class IvjEventHandler implements

		java.awt.event.ActionListener,
		java.awt.event.KeyListener,
		java.awt.event.MouseListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// Comparing with == works because each getter returns the same cached instance after
			// its first call.
			if (e.getSource() == JanisAboutBox.this.getJButtonOK())
				connEtoM1(e);
		}

		public void keyPressed(java.awt.event.KeyEvent e)
		{
			// Key presses are only acted on when they come from the OK button, so the
			// Ctrl-sequence buffer only fills while that button has keyboard focus.
			if (e.getSource() == JanisAboutBox.this.getJButtonOK())
				connEtoC1(e);
		}

		public void keyReleased(java.awt.event.KeyEvent e) {}

		public void keyTyped(java.awt.event.KeyEvent e) {}

		public void mouseClicked(java.awt.event.MouseEvent e) {
			// These are independent checks. Each label is a distinct object, so a click runs at
			// most one of the three handlers.
			if (e.getSource() == JanisAboutBox.this.getJLabelNEAUrl())
				connEtoC2(e);
			if (e.getSource() == JanisAboutBox.this.getJLabelAEIUrl())
				connEtoC3(e);
			if (e.getSource() == JanisAboutBox.this.getJLabelJavaUrl())
				connEtoC4(e);
		}

		public void mouseEntered(java.awt.event.MouseEvent e) {}

		public void mouseExited(java.awt.event.MouseEvent e) {}

		public void mousePressed(java.awt.event.MouseEvent e) {}

		public void mouseReleased(java.awt.event.MouseEvent e) {}
	};
/**
 * The ivjEventHandler field initializer runs right after super(), so the handler already exists
 * when initialize registers it.
 */
public JanisAboutBox() {
	super();
	initialize();
}
/**
 * @param title java.lang.String
 */
public JanisAboutBox(String title) {
	super(title);
}
/**
 * Each connEto wrapper catches every Throwable from its action and passes it to handleException,
 * so a failing action never propagates into the Swing event dispatch code.
 */
private void connEtoC1(java.awt.event.KeyEvent arg1) {
	try {
		this.onKeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.MouseEvent arg1) {
	try {
		this.onNEAUrl();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.MouseEvent arg1) {
	try {
		this.onAEIUrl();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.MouseEvent arg1) {
	try {
		this.onJavaUrl();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Runs for the OK button's action event, including a click. Disposing releases the window, in line
 * with the DISPOSE_ON_CLOSE behaviour set in initialize.
 */
private void connEtoM1(java.awt.event.ActionEvent arg1) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Returns a fixed identifier for the HelpBroker interface, whatever the window's state.
 */
public String getHelpId() {
	return "aboutbox";
}
/**
 * @return javax.swing.JButton
 */
private JButton getJButtonOK() {
	// Every getter in this class follows the same pattern: it creates and configures the component
	// on the first call and returns the cached field afterwards. If configuration throws, the
	// field keeps whatever object was already assigned, and that partly set-up component (or null)
	// is returned.
	if (ivjJButtonOK == null) {
		try {
			ivjJButtonOK = new javax.swing.JButton();
			ivjJButtonOK.setName("JButtonOK");
			ivjJButtonOK.setText("OK");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonOK;
}
/**
 * Return the JFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
			ivjJFrameContentPane.setBackground(java.awt.Color.white);
			// Calling the getter from inside its own creation block does not recurse, because the
			// field was assigned above and is no longer null. Each add call just returns that
			// field.
			getJFrameContentPane().add(getJPanelActions(), "South");
			getJFrameContentPane().add(getJPanelCenter(), "Center");
			getJFrameContentPane().add(getJPanelJanis(), "North");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * @return javax.swing.JLabel
 */
private JLabel getJLabelAEIUrl() {
	if (ivjJLabelAEIUrl == null) {
		try {
			ivjJLabelAEIUrl = new javax.swing.JLabel();
			ivjJLabelAEIUrl.setName("JLabelAEIUrl");
			// onAEIUrl opens whatever text this label shows, so changing the text changes the link
			// target.
			ivjJLabelAEIUrl.setText("http://www.studio.example/team");
			ivjJLabelAEIUrl.setForeground(java.awt.Color.blue);
			ivjJLabelAEIUrl.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelAEIUrl;
}
/**
 * @return javax.swing.JLabel
 */
private JLabel getJLabelIconAEI() {
	if (ivjJLabelIconAEI == null) {
		try {
			ivjJLabelIconAEI = new javax.swing.JLabel();
			ivjJLabelIconAEI.setName("JLabelIconAEI");
			// If the image resource is missing, getResource returns null and the ImageIcon
			// constructor fails. handleException receives that failure, and the label already
			// created is returned without an icon or alignment.
			ivjJLabelIconAEI.setIcon(new javax.swing.ImageIcon(JanisAboutBox.class.getResource("/images/aei.gif")));
			ivjJLabelIconAEI.setText("");
			ivjJLabelIconAEI.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelIconAEI;
}

/**
 * @return javax.swing.JLabel
 */
private JLabel getJLabelIconJava() {
	if (ivjJLabelIconJava == null) {
		try {
			ivjJLabelIconJava = new javax.swing.JLabel();
			ivjJLabelIconJava.setName("JLabelIconJava");
			ivjJLabelIconJava.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/java.gif")));
			ivjJLabelIconJava.setText("");
			ivjJLabelIconJava.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelIconJava;
}

/**
 * @return javax.swing.JLabel
 */
private JLabel getJLabelIconNEA() {
	if (ivjJLabelIconNEA == null) {
		try {
			ivjJLabelIconNEA = new javax.swing.JLabel();
			ivjJLabelIconNEA.setName("JLabelIconNEA");
			ivjJLabelIconNEA.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/nea.gif")));
			ivjJLabelIconNEA.setText("");
			ivjJLabelIconNEA.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelIconNEA;
}
/**
 * Return the JLabelJanisVersion property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelJanisVersion() {
	if (ivjJLabelJanisVersion == null) {
		try {
			ivjJLabelJanisVersion = new javax.swing.JLabel();
			ivjJLabelJanisVersion.setName("JLabelJanisVersion");
			// JLabel does not paint its background unless it is opaque, so without this line the
			// black background set below would not show.
			ivjJLabelJanisVersion.setOpaque(true);
			ivjJLabelJanisVersion.setText("Janis version");
			ivjJLabelJanisVersion.setBackground(java.awt.Color.black);
			ivjJLabelJanisVersion.setForeground(java.awt.Color.white);
			ivjJLabelJanisVersion.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
			ivjJLabelJanisVersion.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			// Replaces the placeholder text set a few lines above with the string from Versions.
			ivjJLabelJanisVersion.setText(Versions.getJanisString());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelJanisVersion;
}
/**
 * @return javax.swing.JLabel
 */
private JLabel getJLabelJavaUrl() {
	if (ivjJLabelJavaUrl == null) {
		try {
			ivjJLabelJavaUrl = new javax.swing.JLabel();
			ivjJLabelJavaUrl.setName("JLabelJavaUrl");
			ivjJLabelJavaUrl.setText("http://java.sun.com");
			ivjJLabelJavaUrl.setForeground(java.awt.Color.blue);
			ivjJLabelJavaUrl.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelJavaUrl;
}
/**
 * @return javax.swing.JLabel
 */
private JLabel getJLabelNEAUrl() {
	if (ivjJLabelNEAUrl == null) {
		try {
			ivjJLabelNEAUrl = new javax.swing.JLabel();
			ivjJLabelNEAUrl.setName("JLabelNEAUrl");
			ivjJLabelNEAUrl.setText("http://www.agency.example");
			ivjJLabelNEAUrl.setForeground(java.awt.Color.blue);
			ivjJLabelNEAUrl.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelNEAUrl;
}
/**
 * @return javax.swing.JLabel
 */
private JLabel getJLabelTitle() {
	if (ivjJLabelTitle == null) {
		try {
			ivjJLabelTitle = new javax.swing.JLabel();
			ivjJLabelTitle.setName("JLabelTitle");
			ivjJLabelTitle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/janis.gif")));
			ivjJLabelTitle.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelTitle;
}
/**
 * @return javax.swing.JPanel
 */
private JPanel getJPanelActions() {
	if (ivjJPanelActions == null) {
		try {
			ivjJPanelActions = new JPanel();
			ivjJPanelActions.setName("JPanelActions");
			ivjJPanelActions.setLayout(new java.awt.FlowLayout());
			// FlowLayout ignores the name passed as the constraint, so the button's name has no
			// effect on its placement.
			getJPanelActions().add(getJButtonOK(), getJButtonOK().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelActions;
}
/**
 * @return javax.swing.JPanel
 */
private JPanel getJPanelCenter() {
	if (ivjJPanelCenter == null) {
		try {
			ivjJPanelCenter = new JPanel();
			ivjJPanelCenter.setName("JPanelCenter");
			// The grid has three groups of rows: rows 0 and 1 hold the NEA group, 3 and 4 the AEI
			// group, and 6 and 7 the Java group. Column 0 holds each group's icon, spanning two
			// rows. The text sits in the upper row and the link label in the lower row. Rows 2 and
			// 5 hold full-width separators.
			ivjJPanelCenter.setLayout(new java.awt.GridBagLayout());
			ivjJPanelCenter.setBackground(java.awt.Color.white);
			ivjJPanelCenter.setForeground(java.awt.Color.green);
			GridBagConstraints constraintsJTextAreaAEI = new java.awt.GridBagConstraints();
			constraintsJTextAreaAEI.gridx = 1;
			constraintsJTextAreaAEI.gridy = 3;
			// Unlike the other text areas, the AEI text starts at column 1 and spans two columns.
			// Nothing else uses column 1, so the result is the same text column as the other
			// groups.
			constraintsJTextAreaAEI.gridwidth = 2;
			constraintsJTextAreaAEI.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJTextAreaAEI.weightx = 1.0;
			constraintsJTextAreaAEI.weighty = 1.0;
			constraintsJTextAreaAEI.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanelCenter().add(getJTextAreaAEI(), constraintsJTextAreaAEI);

			GridBagConstraints constraintsJTextAreaNEA = new java.awt.GridBagConstraints();
			constraintsJTextAreaNEA.gridx = 2;
			constraintsJTextAreaNEA.gridy = 0;
			constraintsJTextAreaNEA.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJTextAreaNEA.weightx = 1.0;
			constraintsJTextAreaNEA.weighty = 1.0;
			constraintsJTextAreaNEA.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanelCenter().add(getJTextAreaNEA(), constraintsJTextAreaNEA);

			GridBagConstraints constraintsJTextAreaJava = new java.awt.GridBagConstraints();
			constraintsJTextAreaJava.gridx = 2;
			constraintsJTextAreaJava.gridy = 6;
			constraintsJTextAreaJava.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJTextAreaJava.weightx = 1.0;
			constraintsJTextAreaJava.weighty = 1.0;
			constraintsJTextAreaJava.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanelCenter().add(getJTextAreaJava(), constraintsJTextAreaJava);

			GridBagConstraints constraintsJPanelSeparator2 = new java.awt.GridBagConstraints();
			constraintsJPanelSeparator2.gridx = 0;
			constraintsJPanelSeparator2.gridy = 2;
			constraintsJPanelSeparator2.gridwidth = 3;
			constraintsJPanelSeparator2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// The weighty of 1.0 lets each separator row take a share of the spare vertical space,
			// along with the text areas.
			constraintsJPanelSeparator2.weightx = 1.0D;
			constraintsJPanelSeparator2.weighty = 1.0D;
			constraintsJPanelSeparator2.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelCenter().add(getJPanelSeparator2(), constraintsJPanelSeparator2);

			GridBagConstraints constraintsJPanelSeparator1 = new java.awt.GridBagConstraints();
			constraintsJPanelSeparator1.gridx = 0;
			constraintsJPanelSeparator1.gridy = 5;
			constraintsJPanelSeparator1.gridwidth = 3;
			constraintsJPanelSeparator1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJPanelSeparator1.weightx = 1.0D;
			constraintsJPanelSeparator1.weighty = 1.0D;
			constraintsJPanelSeparator1.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelCenter().add(getJPanelSeparator1(), constraintsJPanelSeparator1);

			GridBagConstraints constraintsJLabelIconNEA = new java.awt.GridBagConstraints();
			constraintsJLabelIconNEA.gridx = 0;
			constraintsJLabelIconNEA.gridy = 0;
			// gridheight 2 makes the icon span both the text row and the link row of its group.
			constraintsJLabelIconNEA.gridheight = 2;
			constraintsJLabelIconNEA.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJLabelIconNEA.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelCenter().add(getJLabelIconNEA(), constraintsJLabelIconNEA);

			GridBagConstraints constraintsJLabelIconAEI = new java.awt.GridBagConstraints();
			constraintsJLabelIconAEI.gridx = 0;
			constraintsJLabelIconAEI.gridy = 3;
			constraintsJLabelIconAEI.gridheight = 2;
			constraintsJLabelIconAEI.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJLabelIconAEI.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelCenter().add(getJLabelIconAEI(), constraintsJLabelIconAEI);

			GridBagConstraints constraintsJLabelIconJava = new java.awt.GridBagConstraints();
			constraintsJLabelIconJava.gridx = 0;
			constraintsJLabelIconJava.gridy = 6;
			constraintsJLabelIconJava.gridheight = 2;
			constraintsJLabelIconJava.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJLabelIconJava.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelCenter().add(getJLabelIconJava(), constraintsJLabelIconJava);


			GridBagConstraints constraintsJLabelNEAUrl = new java.awt.GridBagConstraints();
			constraintsJLabelNEAUrl.gridx = 2;
			constraintsJLabelNEAUrl.gridy = 1;
			constraintsJLabelNEAUrl.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// A top inset of 0 places each link label directly under its text area, whose bottom
			// inset is also 0.
			constraintsJLabelNEAUrl.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanelCenter().add(getJLabelNEAUrl(), constraintsJLabelNEAUrl);

			GridBagConstraints constraintsJLabelAEIUrl = new java.awt.GridBagConstraints();
			constraintsJLabelAEIUrl.gridx = 2;
			constraintsJLabelAEIUrl.gridy = 4;
			constraintsJLabelAEIUrl.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelAEIUrl.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanelCenter().add(getJLabelAEIUrl(), constraintsJLabelAEIUrl);

			GridBagConstraints constraintsJLabelJavaUrl = new java.awt.GridBagConstraints();
			constraintsJLabelJavaUrl.gridx = 2;
			constraintsJLabelJavaUrl.gridy = 7;
			constraintsJLabelJavaUrl.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelJavaUrl.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanelCenter().add(getJLabelJavaUrl(), constraintsJLabelJavaUrl);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelCenter;
}
/**
 * @return javax.swing.JPanel
 */
private JPanel getJPanelJanis() {
	if (ivjJPanelJanis == null) {
		try {
			ivjJPanelJanis = new javax.swing.JPanel();
			ivjJPanelJanis.setName("JPanelJanis");
			ivjJPanelJanis.setLayout(new java.awt.BorderLayout());
			ivjJPanelJanis.setBackground(java.awt.Color.white);
			getJPanelJanis().add(getJLabelTitle(), "West");
			getJPanelJanis().add(getJLabelJanisVersion(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelJanis;
}
/**
 * Return the JPanelSeparator1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanelSeparator1() {
	if (ivjJPanelSeparator1 == null) {
		try {
			ivjJPanelSeparator1 = new JPanel();
			ivjJPanelSeparator1.setName("JPanelSeparator1");
			// An etched border on an empty panel with no layout manager, fixed at 100 by 3 pixels,
			// draws a thin rule. The HORIZONTAL fill in the grid stretches it to full width.
			ivjJPanelSeparator1.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanelSeparator1.setLayout(null);
			ivjJPanelSeparator1.setMaximumSize(new java.awt.Dimension(100, 3));
			ivjJPanelSeparator1.setPreferredSize(new java.awt.Dimension(100, 3));
			ivjJPanelSeparator1.setMinimumSize(new java.awt.Dimension(100, 3));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelSeparator1;
}
/**
 * Return the JPanelSeparator2 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanelSeparator2() {
	if (ivjJPanelSeparator2 == null) {
		try {
			ivjJPanelSeparator2 = new JPanel();
			ivjJPanelSeparator2.setName("JPanelSeparator2");
			ivjJPanelSeparator2.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanelSeparator2.setLayout(null);
			ivjJPanelSeparator2.setMaximumSize(new java.awt.Dimension(100, 3));
			ivjJPanelSeparator2.setPreferredSize(new java.awt.Dimension(100, 3));
			ivjJPanelSeparator2.setMinimumSize(new java.awt.Dimension(100, 3));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelSeparator2;
}
/**
 * @return javax.swing.JTextArea
 */
private JTextArea getJTextAreaAEI() {
	if (ivjJTextAreaAEI == null) {
		try {
			ivjJTextAreaAEI = new JTextArea();
			ivjJTextAreaAEI.setName("JTextAreaAEI");
			// getString throws MissingResourceException if the key is absent. That is caught below
			// and the text area stays empty.
			ivjJTextAreaAEI.setText(resstrings.getString("about.AEI"));
			ivjJTextAreaAEI.setBackground(java.awt.Color.white);
			ivjJTextAreaAEI.setEditable(false);
			ivjJTextAreaAEI.setForeground(java.awt.Color.black);
			Java14Helper.Component_setFocusable(ivjJTextAreaAEI, false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextAreaAEI;
}
/**
 * @return javax.swing.JTextArea
 */
private JTextArea getJTextAreaJava() {
	if (ivjJTextAreaJava == null) {
		try {
			ivjJTextAreaJava = new JTextArea();
			ivjJTextAreaJava.setName("JTextAreaJava");
			ivjJTextAreaJava.setBackground(java.awt.Color.white);
			ivjJTextAreaJava.setEditable(false);
			ivjJTextAreaJava.setForeground(java.awt.Color.black);
			// Builds four lines separated by newlines, in this order: operating system, Java,
			// virtual machine and memory. The memory figure is read once, when the component is
			// first created.
			StringBuffer buffer = new StringBuffer();
			buffer.append(Versions.getOSString());
			buffer.append("\n");
			buffer.append(Versions.getJavaString());
			buffer.append("\n");
			buffer.append(Versions.getVirtualMachineString());
			buffer.append("\n");
			buffer.append(BytesToolbox.getMemoryString());
			ivjJTextAreaJava.setText(buffer.toString());
			Java14Helper.Component_setFocusable(ivjJTextAreaJava, false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextAreaJava;
}
private JTextArea getJTextAreaNEA() {
	if (ivjJTextAreaNEA == null) {
		try {
			ivjJTextAreaNEA = new JTextArea();
			ivjJTextAreaNEA.setName("JTextAreaNEA");
			ivjJTextAreaNEA.setText(
				resstrings.getString("about.NEA"));
			ivjJTextAreaNEA.setBackground(java.awt.Color.white);
			ivjJTextAreaNEA.setEditable(false);
			ivjJTextAreaNEA.setForeground(java.awt.Color.black);
			Java14Helper.Component_setFocusable(ivjJTextAreaNEA, false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextAreaNEA;
}
/**
 * Every caught Throwable in this class ends up here, including those from the getters, the
 * wrappers and initialize.
 */
private void handleException(java.lang.Throwable exception) {
	JanisErrorHandler.catchError(exception);
}
/**
 * Only the OK button gets the key listener, and only the three link labels get the mouse listener.
 * The getters create the components if needed, so this works whether or not the content pane was
 * built first.
 */
private void initConnections()
	throws java.lang.Exception
{
	getJButtonOK().addActionListener(ivjEventHandler);
	getJButtonOK().addKeyListener(ivjEventHandler);
	getJLabelNEAUrl().addMouseListener(ivjEventHandler);
	getJLabelAEIUrl().addMouseListener(ivjEventHandler);
	getJLabelJavaUrl().addMouseListener(ivjEventHandler);
}
/**
 * Build the frame and install its listeners.
 */
private void initialize() {
	try {
		setName("JanisAboutBox");
		// The window is released when closed rather than hidden. Combined with setResizable(false)
		// and the fixed size below, the layout is never recomputed for other sizes.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		setIconImage(new javax.swing.ImageIcon(getClass().getResource("/images/icon.gif")).getImage());
		setSize(623, 449);
		setTitle("About Janis");
		setContentPane(getJFrameContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// This is created outside the try block, so the key buffer exists even if building the
	// components failed.
	ctrlKeysList = new ArrayList();
	Frames.initializeJFrame(this);
	WindowToolbox.addESCHandler(this);
}

/**
 * Return true if this sequence was typed as last keys
 * @param seq array of int
 * @return boolean
 */
private boolean iskeySequence(int[] seq) {
	// Checks whether the buffer ends with seq. For example, with buffer [X, B, U, G] and seq [B,
	// U, G], the offset is 4 - 3 = 1 and entries 1 to 3 are compared. An empty seq always matches,
	// and a buffer shorter than seq never does.
	if (ctrlKeysList.size() < seq.length)
		return false;
	int listOffset = ctrlKeysList.size() - seq.length;
	for (int i = 0; i < seq.length; i++) {
		if (((Integer)ctrlKeysList.get(listOffset + i)).intValue() != seq[i])
			return false;
	}
	return true;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JanisAboutBox aJanisAboutBox;
		aJanisAboutBox = new JanisAboutBox();
		// When run on its own, closing the window also ends the process, on top of the dispose set
		// in initialize.
		aJanisAboutBox.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		aJanisAboutBox.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}
//--- Actions -----------------------------------

private void onAEIUrl() {
	openURL(getJLabelAEIUrl().getText());
}
private void onJavaUrl() {
	openURL(getJLabelJavaUrl().getText());
}
private void onKeyPressed(java.awt.event.KeyEvent keyEvent) {

	// A press counts as a Ctrl press when the CTRL_MASK bit is set in the event modifiers.
	if ((keyEvent.getModifiers() & java.awt.event.InputEvent.CTRL_MASK) == java.awt.event.InputEvent.CTRL_MASK) {

		Trace.user.info("AboutBox : key CTRL-"+keyEvent.getKeyChar()+" ("+keyEvent.getKeyCode()+")");

		// Pressing Ctrl itself produces a VK_CONTROL event that already has the mask set. Skipping
		// it means only the letters pressed while Ctrl is held are recorded.
		if (keyEvent.getKeyCode() != java.awt.event.KeyEvent.VK_CONTROL)
			ctrlKeysList.add(new Integer(keyEvent.getKeyCode()));
	}
	else {
		Trace.user.info("AboutBox : key "+keyEvent.getKeyChar()+" ("+keyEvent.getKeyCode()+")");

		// Any key pressed without Ctrl empties the buffer, so a sequence must be typed entirely
		// with Ctrl held.
		ctrlKeysList.clear();
	}
	// For example, holding Ctrl and pressing B, U and G records [VK_B, VK_U, VK_G], which matches
	// here. Pressing a plain key in between would have cleared the buffer.
	if (iskeySequence(new int[]{KeyEvent.VK_B, KeyEvent.VK_U, KeyEvent.VK_G})) {
		Trace.user.info("AboutBox : Magic : BUG");
		// Clearing first means the next Ctrl press starts a new sequence instead of extending this
		// one. It passes a newly constructed exception to the same error handler used for real
		// failures.
		ctrlKeysList.clear();
		JanisErrorHandler.catchError(new java.security.InvalidAlgorithmParameterException("Wrong bug"));
	}
	if (iskeySequence(new int[]{KeyEvent.VK_A, KeyEvent.VK_E, KeyEvent.VK_I})) {
		ctrlKeysList.clear();
		// The same clearing rule applies to this sequence, which shows an information dialog
		// titled with the window title.
		JOptionPane.showMessageDialog(
			this,":-)",
			getTitle(),JOptionPane.INFORMATION_MESSAGE
		);
	}
}
private void onNEAUrl() {
	openURL(getJLabelNEAUrl().getText());
}
/**
* Try to open the URL with the browser set in the settings.
*/
private void openURL(String urlStr) {

	// The setting is treated as the browser program to launch. A blank or whitespace-only value
	// makes the click do nothing.
	String browserCmdLine = Settings.getString("internet.browser");

	if (browserCmdLine.trim().length() <= 0)
		return;

	Runtime thisRT;

	thisRT = Runtime.getRuntime();
	try {
		// With the array form of exec, the whole setting is the program to run and the URL is its
		// single argument. The setting is not split on spaces.
		thisRT.exec(new String[] {browserCmdLine,urlStr});
	}
	catch (IOException e) {
		JOptionPane.showMessageDialog(
			this,
			"Can't launch your browser, please chek your settings\nin menu File item Preferences...",
			getTitle(),
			JOptionPane.ERROR_MESSAGE
		);
	}
}
}
