/*
 * A small Swing dialog that asks for a work and a subwork. The caller shows it and, once it
 * closes, checks isResultValid before reading getWork and getSubwork. OK runs onButtonOk, which
 * validates both fields and then either stores the parsed values and disposes the dialog, or shows
 * an error and keeps the dialog open with the result cleared. Cancel and the window's close button
 * only dispose the dialog, so the result stays at its unset values. Each component is built lazily
 * by its getter and cached in its field. Exceptions thrown while building or handling events go to
 * JanisErrorHandler.
 */
package janus.gui.tools.x4link;

import janus.JanisErrorHandler;
import janus.gui.Frames;
import janus.tools.WindowToolbox;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class X4LinkDialog extends JDialog {

	/**
	 * A single listener serves both buttons and dispatches on the event source, comparing it with
	 * the cached button instances.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == X4LinkDialog.this.getJButtonOk())
				connEtoC1(e);
			if (e.getSource() == X4LinkDialog.this.getJButtonCancel())
				connEtoM1(e);
		}
	}
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JButton ivjJButtonCancel = null;
	private javax.swing.JButton ivjJButtonOk = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JLabel ivjJLabelSubwork = null;
	private javax.swing.JLabel ivjJLabelWork = null;
	private javax.swing.JPanel ivjJPanelActions = null;
	private javax.swing.JPanel ivjJPanelCenter = null;
	private javax.swing.JTextField ivjJTextFieldSubwork = null;
	private javax.swing.JTextField ivjJTextFieldWork = null;

	/**
	 * A null work together with a subwork of -1 means no usable result. These are the starting
	 * values, and onButtonOk restores them on every validation failure.
	 */
	private String work = null;
	private int subwork = -1;
	
	public X4LinkDialog() {
		super();
		initialize();
	}

	public X4LinkDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	public X4LinkDialog(Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * Wraps the OK handler so that any Throwable is reported through handleException instead of
	 * escaping into the event thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			onButtonOk();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Each getJ… getter creates its component on the first call only and returns the same instance
	 * afterwards. The event handler's identity comparison depends on this.
	 */
	private JButton getJButtonCancel() {
		if (ivjJButtonCancel == null) {
			try {
				ivjJButtonCancel = new JButton();
				ivjJButtonCancel.setName("JButtonCancel");
				ivjJButtonCancel.setText("Cancel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonCancel;
	}

	private JButton getJButtonOk() {
		if (ivjJButtonOk == null) {
			try {
				ivjJButtonOk = new JButton();
				ivjJButtonOk.setName("JButtonOk");
				ivjJButtonOk.setText("Ok");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonOk;
	}

	private javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
				// The recursive getter call is safe because the field was assigned above, so the
				// call just returns the new panel.
				getJDialogContentPane().add(getJPanelActions(), "South");
				getJDialogContentPane().add(getJPanelCenter(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	private JLabel getJLabelSubwork() {
		if (ivjJLabelSubwork == null) {
			try {
				ivjJLabelSubwork = new JLabel();
				ivjJLabelSubwork.setName("JLabelSubwork");
				ivjJLabelSubwork.setText("Subwork : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelSubwork;
	}

	private JLabel getJLabelWork() {
		if (ivjJLabelWork == null) {
			try {
				ivjJLabelWork = new JLabel();
				ivjJLabelWork.setName("JLabelWork");
				ivjJLabelWork.setText("Work : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelWork;
	}

	private JPanel getJPanelActions() {
		if (ivjJPanelActions == null) {
			try {
				ivjJPanelActions = new javax.swing.JPanel();
				ivjJPanelActions.setName("JPanelActions");
				ivjJPanelActions.setLayout(new java.awt.FlowLayout());
				// OK is added before Cancel, so it sits on the left in the flow.
				getJPanelActions().add(getJButtonOk(), getJButtonOk().getName());
				ivjJPanelActions.add(getJButtonCancel());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelActions;
	}

	/**
	 * Builds a single row with four columns: work label, work field, subwork label and subwork
	 * field. Both text fields have weightx 1.0, so they share any extra width equally, and every
	 * cell has 4-pixel insets.
	 */
	private JPanel getJPanelCenter() {
		if (ivjJPanelCenter == null) {
			try {
				ivjJPanelCenter = new javax.swing.JPanel();
				ivjJPanelCenter.setName("JPanelCenter");
				ivjJPanelCenter.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJLabelWork = new java.awt.GridBagConstraints();
				constraintsJLabelWork.gridx = 0;
				constraintsJLabelWork.gridy = 0;
				constraintsJLabelWork.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelCenter().add(getJLabelWork(), constraintsJLabelWork);

				java.awt.GridBagConstraints constraintsJTextFieldWork = new java.awt.GridBagConstraints();
				constraintsJTextFieldWork.gridx = 1;
				constraintsJTextFieldWork.gridy = 0;
				constraintsJTextFieldWork.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldWork.weightx = 1.0;
				constraintsJTextFieldWork.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelCenter().add(getJTextFieldWork(), constraintsJTextFieldWork);

				java.awt.GridBagConstraints constraintsJLabelSubwork = new java.awt.GridBagConstraints();
				constraintsJLabelSubwork.gridx = 2;
				constraintsJLabelSubwork.gridy = 0;
				constraintsJLabelSubwork.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelCenter().add(getJLabelSubwork(), constraintsJLabelSubwork);

				java.awt.GridBagConstraints constraintsJTextFieldSubwork = new java.awt.GridBagConstraints();
				constraintsJTextFieldSubwork.gridx = 3;
				constraintsJTextFieldSubwork.gridy = 0;
				constraintsJTextFieldSubwork.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldSubwork.weightx = 1.0;
				constraintsJTextFieldSubwork.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelCenter().add(getJTextFieldSubwork(), constraintsJTextFieldSubwork);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelCenter;
	}

	private JTextField getJTextFieldSubwork() {
		if (ivjJTextFieldSubwork == null) {
			try {
				ivjJTextFieldSubwork = new JTextField();
				ivjJTextFieldSubwork.setName("JTextFieldSubwork");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldSubwork;
	}

	private JTextField getJTextFieldWork() {
		if (ivjJTextFieldWork == null) {
			try {
				ivjJTextFieldWork = new JTextField();
				ivjJTextFieldWork.setName("JTextFieldWork");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldWork;
	}
	
	/**
	 * The value is -1 until a successful OK has parsed the subwork field.
	 */
	public int getSubwork() {
		return subwork;
	}
	
	public String getWork() {
		return work;
	}

	/**
	 * Every failure caught in this dialog goes to JanisErrorHandler instead of being rethrown.
	 */
	private void handleException(java.lang.Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	private void initConnections() throws java.lang.Exception {
		getJButtonOk().addActionListener(ivjEventHandler);
		getJButtonCancel().addActionListener(ivjEventHandler);
	}

	/**
	 * DISPOSE_ON_CLOSE makes closing the window behave like Cancel. The setup after the try block
	 * still runs if building the components failed.
	 */
	private void initialize() {
		try {
			setName("X4LinkDialog");
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setSize(271, 93);
			setTitle("Show EXFOR files");
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		Frames.initializeJDialog(this);
		WindowToolbox.addESCHandler(this);
		
	}

	/**
	 * Accepts only a five-character work and a subwork from 0 to 999. For example, subwork text
	 * "-12" passes the length-3 check and parses to -12, so the dialog closes but this still
	 * returns false.
	 */
	public boolean isResultValid() {
		return work != null && work.length() == 5 && subwork >= 0 && subwork <= 999;
	}
	
	/**
	 * A standalone launcher. Because the dialog is modal, show blocks, and closing the window
	 * exits the JVM.
	 */
	public static void main(String[] args) {
		try {
			X4LinkDialog aX4LinkDialog;
			aX4LinkDialog = new X4LinkDialog();
			aX4LinkDialog.setModal(true);
			aX4LinkDialog.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aX4LinkDialog.show();
			java.awt.Insets insets = aX4LinkDialog.getInsets();
			// This runs only after the modal show has returned. It enlarges the dialog by its
			// frame insets and then shows it again.
			aX4LinkDialog.setSize(aX4LinkDialog.getWidth() + insets.left + insets.right, aX4LinkDialog.getHeight() + insets.top + insets.bottom);
			aX4LinkDialog.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * The checks run in order: work length, subwork length, then subwork parsing. The first
	 * failure shows a message, focuses the offending field, clears both results and returns
	 * without disposing. For example, "12345" and "007" give work "12345" and subwork 7, and the
	 * dialog closes.
	 */
	public void onButtonOk() {
		String workStr = getJTextFieldWork().getText().trim();
		// Only the length is checked, so any five characters are accepted as the work.
		if (workStr.length() == 5) {
			this.work = workStr;
		} else {
			JOptionPane.showMessageDialog(this, "Work number must be 5 characters !", getTitle(), JOptionPane.ERROR_MESSAGE);
			getJTextFieldWork().requestFocus();
			// The work is reset here and in the later branches because it may already have been
			// stored by an earlier check.
			this.work = null;
			this.subwork = -1;
			return;
		}
		String subworkStr = getJTextFieldSubwork().getText().trim();
		if (subworkStr.length() != 3) {
			JOptionPane.showMessageDialog(this, "Subwork number must be 3 digits !", getTitle(), JOptionPane.ERROR_MESSAGE);
			getJTextFieldSubwork().requestFocus();
			this.work = null;
			this.subwork = -1;
			return;
		} 
		
		try {
			this.subwork = Integer.parseInt(subworkStr);
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Subwork number must be 3 digits !", getTitle(), JOptionPane.ERROR_MESSAGE);
			getJTextFieldSubwork().requestFocus();
			this.work = null;
			this.subwork = -1;
			return;			
		}

		dispose();
	}
	
}
