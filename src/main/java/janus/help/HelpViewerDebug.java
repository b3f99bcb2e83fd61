package janus.help;

import janus.JanisErrorHandler;
import janus.gui.Frames;
import janus.tools.WindowToolbox;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A test class for the debugging of the help broker system. It shows the list of
 * components between the requester and the broker that have responded and
 * adviced the correct help.
 */
public class HelpViewerDebug extends javax.swing.JFrame implements HelpViewer {
	/**
	 * A single listener instance serves every action source and dispatches on the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjJButtonClose = null;
	private JPanel ivjJFrameContentPane = null;
	private JLabel ivjJLabelStack = null;
	private JList ivjJListStack = null;
	private JPanel ivjJPanelActions = null;
	private JScrollPane ivjJScrollPaneStack = null;

	private HelpURLs helpURLs;

	/**
	 * Only the Close button is handled; other sources are ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == HelpViewerDebug.this.getJButtonClose())
				connEtoC1(e);
		}
	};

	/**
	 * Creates and initializes the debug viewer.
	 */
	public HelpViewerDebug() {
		super();
		initialize();
	}

	/**
	 * Creates the frame with the given title, without initializing it.
	 * 
	 * @param title
	 *            java.lang.String
	 */
	public HelpViewerDebug(String title) {
		// This constructor skips initialize(), so helpURLs stays null and showHelp would fail on a
		// broker with a non-null id.
		super(title);
	}

	/**
	 * Method to handle events for the ActionListener interface.
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.onButtonClose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the JButtonClose property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonClose() {
		if (ivjJButtonClose == null) {
			try {
				ivjJButtonClose = new javax.swing.JButton();
				ivjJButtonClose.setName("JButtonClose");
				ivjJButtonClose.setText("Close");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonClose;
	}

	/**
	 * Return the JFrameContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				// Calling the getter again here is safe because the field has already been
				// assigned above, so there is no recursion.
				getJFrameContentPane().add(getJLabelStack(), "North");
				getJFrameContentPane().add(getJScrollPaneStack(), "Center");
				getJFrameContentPane().add(getJPanelActions(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the JLabelStack property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelStack() {
		if (ivjJLabelStack == null) {
			try {
				ivjJLabelStack = new javax.swing.JLabel();
				ivjJLabelStack.setName("JLabelStack");
				ivjJLabelStack.setText("Component stack :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelStack;
	}

	/**
	 * Return the JListStack property value.
	 * 
	 * @return javax.swing.JList
	 */
	private javax.swing.JList getJListStack() {
		if (ivjJListStack == null) {
			try {
				ivjJListStack = new javax.swing.JList();
				ivjJListStack.setName("JListStack");
				ivjJListStack.setBounds(0, 0, 160, 120);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJListStack;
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
				ivjJPanelActions.setLayout(new java.awt.FlowLayout());
				// The button name is passed as the constraint, which FlowLayout ignores.
				getJPanelActions().add(getJButtonClose(), getJButtonClose().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelActions;
	}

	/**
	 * Return the JScrollPane property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPaneStack() {
		if (ivjJScrollPaneStack == null) {
			try {
				ivjJScrollPaneStack = new javax.swing.JScrollPane();
				ivjJScrollPaneStack.setName("JScrollPaneStack");
				getJScrollPaneStack().setViewportView(getJListStack());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneStack;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initialize the class.
	 */
	private void initConnections() throws java.lang.Exception {

		this.getJButtonClose().addActionListener(ivjEventHandler);
	}

	/**
	 * Initializes the dialog
	 */
	private void initialize() {
		// Any failure while building the UI is reported and then construction continues, so the
		// frame may end up only partly built.
		try {
			setName("HelpViewerDebug");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(569, 240);
			setTitle("Help debug");
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		//
		// Centrage de la fenêtre et initialisation des control-keys
		//
		Frames.initializeJFrame(this);
		WindowToolbox.addESCHandler(this);

		// The bundle is loaded and checked each time a viewer is created.
		helpURLs = new HelpURLs();
	}

	/**
	 * Main entrypoint - starts the part when it is run as an application for
	 * examples
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			HelpViewerDebug aHelpViewerDebug;
			aHelpViewerDebug = new HelpViewerDebug();
			aHelpViewerDebug.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aHelpViewerDebug.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Method to handle events for the ActionListener interface.
	 */
	public void onButtonClose() {
		// The frame is hidden rather than disposed, so later showHelp calls can reuse it.
		this.setVisible(false);
	}

	/**
	 * Displays a help for a parent component of the broken that have requested
	 * help. It is the responsibility of the caller to locate the requester.
	 */
	public void showHelp(Component aComponent) {
		// create a vector of components that lead to the broker,
		// in case we want to use it to automatically pop-up the more precise
		// help possible
		Vector componentStack = new Vector();

		// go up the parents of the requester
		while (aComponent != null && !(aComponent instanceof HelpBroker)) {
			// Records each component passed on the way up, starting with the requester itself.
			componentStack.add(aComponent.getClass().toString());
			aComponent = aComponent.getParent();
		}

		// it should now be the broker
		Vector listVector = new Vector();
		// The loop exits either at a broker or at the top of the hierarchy with null, so a null
		// value here means no broker was found.
		if (aComponent != null && aComponent instanceof HelpBroker) {
			componentStack.add(aComponent.getClass().toString());
			HelpBroker theBroker = (HelpBroker) aComponent;

			// we have the broker, then load the page

			// try to find a file associated with helpID
			String helpId = theBroker.getHelpId();
			listVector.add("HELPID = " + helpId);
			String urlToOpenStr;
			if (helpId != null) {
				urlToOpenStr = "URL = " + helpURLs.getURLStringForId(helpId);
			} else {
				// A null id is reported instead of being resolved, so the list shows which broker
				// returned it.
				urlToOpenStr = "component [" + theBroker.getClass().toString() + "] have returned a null helpId !";
			}
			listVector.add(urlToOpenStr);

		} else {
			listVector.add(new String("No HelpBroker found !"));
		}
		listVector.add(new String("----------------------"));
		// add window stack
		listVector.addAll(componentStack);

		// update listbox
		getJListStack().setListData(listVector);
		// The frame is shown again each time, even after Close has hidden it.
		this.setVisible(true);
	}

	/**
	 * Displays the help index
	 */
	public void showHelpIndex() {
	}
}
