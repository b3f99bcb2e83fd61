/*
 * Takes the place of a data card when something fails. It shows a box titled "Error" with a fixed
 * message and a Details button, and pressing the button passes the stored throwable to the
 * application error handler. The click travels from IvjEventHandler, registered in
 * initConnections, through connEtoC1 to onButtonDetails. connEtoC1 reports any exception thrown on
 * that path.
 */
package janus.gui.module.mframe;

import janus.JanisErrorHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ErrorDataCard extends javax.swing.JPanel {
	private JLabel ivjJLabelError = null;
	private JPanel ivjJPanelTop = null;
	/**
	 * One listener serves the panel; the source check makes only the Details button trigger
	 * connEtoC1.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ErrorDataCard.this.getJButtonDetails()) 
				connEtoC1(e);
		};
	};
	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * initialize calls initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjJButtonDetails = null;

	/**
	 * Set by the one-argument constructor and read only when Details is pressed.
	 */
	private Throwable throwable;

	public ErrorDataCard() {
		super();
		initialize();
	}

	public ErrorDataCard(Throwable throwable) {
		super();
		initialize();
		// Assigning after initialize is in time, because nothing reads the throwable until the
		// button is clicked.
		this.throwable = throwable;
	}

	/**
	 * Wraps the button action so that an exception from onButtonDetails goes to the error handler
	 * instead of escaping into the event thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.onButtonDetails();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Gets the JButton property (javax.swing.JButton) value.
	 * @return The JButton property (javax.swing.JButton) value.
	 */
	private JButton getJButtonDetails() {
		if (ivjJButtonDetails == null) {
			try {
				ivjJButtonDetails = new javax.swing.JButton();
				ivjJButtonDetails.setName("JButtonDetails");
				ivjJButtonDetails.setText("Details...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonDetails;
	}

	/**
	 * Gets the JLabel property (javax.swing.JLabel) value.
	 * @return The JLabel property (javax.swing.JLabel) value.
	 */
	private JLabel getJLabelError() {
		if (ivjJLabelError == null) {
			try {
				ivjJLabelError = new javax.swing.JLabel();
				ivjJLabelError.setName("JLabelError");
				// The label text is fixed; the throwable's own message is not shown on the card.
				ivjJLabelError.setText("An error occured !");
				ivjJLabelError.setHorizontalAlignment(
					javax.swing.SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelError;
	}

	/**
	 * Gets the JPanelTop property (javax.swing.JPanel) value.
	 * @return The JPanelTop property (javax.swing.JPanel) value.
	 */
	private JPanel getJPanelTop() {
		if (ivjJPanelTop == null) {
			try {
				ivjJPanelTop = new javax.swing.JPanel();
				ivjJPanelTop.setName("JPanelTop");
				ivjJPanelTop.setBorder(new TitledBorder("Error"));
				ivjJPanelTop.setLayout(new GridBagLayout());
				GridBagConstraints constraintsJLabelError= new GridBagConstraints();
				constraintsJLabelError.gridx = 1;
					constraintsJLabelError.gridy = 1;
				// Widens the label by 102 pixels beyond its preferred width. The label sits in row
				// 1 and the button below it in row 2 of the same column.
				constraintsJLabelError.ipadx =
					102;
				// This nested getter call returns the panel already stored in the field, so it
				// does not recurse further.
				getJPanelTop().add(
					getJLabelError(),
					constraintsJLabelError);
				GridBagConstraints constraintsJButtonDetails = new GridBagConstraints();
				constraintsJButtonDetails.gridx = 1;
				constraintsJButtonDetails.gridy = 2;
				constraintsJButtonDetails.fill =
					GridBagConstraints.HORIZONTAL;
				constraintsJButtonDetails.insets =
					new java.awt.Insets(4, 4, 4, 4);
				getJPanelTop().add(
					getJButtonDetails(),
					constraintsJButtonDetails);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelTop;
	}

	/**
	 * Passes the given exception to the application error handler.
	 * @param exception the exception to handle
	 */
	private void handleException(java.lang.Throwable exception) {

		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// getJButtonDetails creates the button on demand, so the listener can be attached even if
		// the panel has not been built yet.
		getJButtonDetails().addActionListener(ivjEventHandler);
	}

	/**
	 * Initializes the receiver
	 */
	private void initialize() {
		try {
			setName("ErrorDataCard");
			setLayout(new BorderLayout());
			setSize(205, 268);
			add(getJPanelTop(), "North");
			// Runs inside the try, so the Exception declared by initConnections is passed to the
			// error handler.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Opens an error card with no throwable in a frame for preview; closing the window exits the
	 * JVM.
	 */
	public static void main(String args[]) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			ErrorDataCard aErrorDataCard;
			aErrorDataCard = new ErrorDataCard();
			frame.setContentPane(aErrorDataCard);
			frame.setSize(aErrorDataCard.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

    public void onButtonDetails() {
		// Hands the held throwable back to the application handler, which decides how the details
		// are presented.
		JanisErrorHandler.catchError(throwable);
    }
}
