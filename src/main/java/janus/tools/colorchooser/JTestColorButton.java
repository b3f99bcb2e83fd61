/*
 * Opens a test frame holding a JColorButton above a label, arranged in a GridBagLayout content
 * pane. The constructor runs initialize, which sets the frame's name, close operation and size,
 * installs the content pane built on first request by getJFrameContentPane, and then calls
 * initConnections. main shows the frame and ends the JVM when the window is closed.
 */
package janus.tools.colorchooser;

import janus.JanisErrorHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JTestColorButton extends JFrame {
	private JPanel ivjJFrameContentPane = null;
	private JColorButton ivjColorButton = null;

	class IvjEventHandler implements java.beans.PropertyChangeListener {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {};
	}

	private boolean ivjConnPtoP1Aligning = false;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private boolean ivjConnPtoP2Aligning = false;
	private JLabel ivjJLabelSelectedColor = null;

	/**
	 * JTestColorButton constructor comment.
	 */
	public JTestColorButton() {
		super();
		initialize();
	}

	private void connPtoP1SetSource() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;				
				ivjConnPtoP1Aligning = false;
			};
		} catch (Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	private void connPtoP1SetTarget() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true; 
				ivjConnPtoP1Aligning = false;
			};
		} catch (Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	private void connPtoP2SetSource() {
		try {
			if (!ivjConnPtoP2Aligning) {
				ivjConnPtoP2Aligning = true;			
				ivjConnPtoP2Aligning = false;
			};
		} catch (Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}

	private void connPtoP2SetTarget() {
		try {
			if (!ivjConnPtoP2Aligning) {
				ivjConnPtoP2Aligning = true;
				ivjConnPtoP2Aligning = false;
			};
		} catch (Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * Return the ColorButton property value.
	 * @return JColorButton
	 */
	private JColorButton getColorButton() {
		// Built once and then reused, so the pane's layout and any later caller share the same
		// button.
		if (ivjColorButton == null) {
			try {
				ivjColorButton = new JColorButton();
				ivjColorButton.setName("ColorButton");
				// Under the GridBagLayout of the content pane, with no fill, the button is placed
				// at its 20 by 20 preferred size centered in its cell, so this size is replaced at
				// layout.
				ivjColorButton.setSize(75, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjColorButton;
	}
	/**
	 * Return the JFrameContentPane property value.
	 * @return JPanel
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				// The field is assigned before the add calls below, so their calls back into
				// getJFrameContentPane return this same panel instead of creating another.
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new GridBagLayout());

				GridBagConstraints constraintsColorChooser = new GridBagConstraints();
				constraintsColorChooser.gridx = 0;
				constraintsColorChooser.gridy = 0;
				// Row 0 takes all spare height and column 0 all spare width, so the button sits
				// centered in most of the frame while the label keeps its own height at the
				// bottom.
				constraintsColorChooser.weightx = 1.0;
				constraintsColorChooser.weighty = 1.0;
				constraintsColorChooser.insets = new Insets(4, 4, 4, 4);
				getJFrameContentPane().add(
					getColorButton(),
					constraintsColorChooser);

				GridBagConstraints constraintsJLabelSelectedColor = new GridBagConstraints();
				constraintsJLabelSelectedColor.gridx = 0;
				constraintsJLabelSelectedColor.gridy = 1;
				constraintsJLabelSelectedColor.insets = new Insets(4, 4, 4, 4);
				getJFrameContentPane().add(
					getJLabelSelectedColor(),
					constraintsJLabelSelectedColor);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJFrameContentPane;
	}
	/**
	 * Return the JLabelSelectedColor property value.
	 * @return JLabel
	 */
	private JLabel getJLabelSelectedColor() {
		if (ivjJLabelSelectedColor == null) {
			try {
				ivjJLabelSelectedColor = new JLabel();
				ivjJLabelSelectedColor.setName("JLabelSelectedColor");
				ivjJLabelSelectedColor.setText("JLabel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJLabelSelectedColor;
	}
	/**
	 * Forwards exceptions to the application error handler.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws Exception {
		getJFrameContentPane().addPropertyChangeListener(ivjEventHandler);
		getJLabelSelectedColor().addPropertyChangeListener(ivjEventHandler);
		connPtoP1SetTarget();
		connPtoP2SetTarget();
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("JTestPanel");
			// Closing disposes this frame; main also adds a listener that ends the JVM on close.
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(587, 233);
			// Requesting the pane here builds it with both children before initConnections uses
			// it.
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
		Starts the application.
		@param args an array of command-line arguments
	*/
	public static void main(java.lang.String[] args) {
		try {
			JTestColorButton aJTestPanel;
			aJTestPanel = new JTestColorButton();
			aJTestPanel.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {System.exit(0);};
			});
			aJTestPanel.show();
			java.awt.Insets insets = aJTestPanel.getInsets();
			// Insets are known only after show, so the frame is enlarged by them. With insets of
			// 4, 4, 30 and 4 for left, right, top and bottom, the 587 by 233 frame becomes 595 by
			// 267.
			aJTestPanel.setSize(aJTestPanel.getWidth() + insets.left + insets.right, aJTestPanel.getHeight() + insets.top + insets.bottom);
			aJTestPanel.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JFrame");exception.printStackTrace(System.out);} 
		}		
}
