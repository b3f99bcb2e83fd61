/*
 * A panel that lets the user type a location or pick a file or directory, turns it into a URL, and
 * reports through a modal dialog whether it was accepted. showDialog wraps the panel in a new
 * modal JDialog and blocks until OK, cancel, Escape or close hides it, then returns option. One
 * shared handler routes every action: Enter in the text field clicks OK, OK validates the text
 * with stringToURL and stores it through setURL, and the path button fills the field from a
 * JFileChooser whose last directory is kept in the settings. Every layout is null, so each
 * component relies on the fixed bounds given here.
 */
package janus.gui.chart;

import janus.tools.BaseFileFilter;
import janus.tools.BaseFileView;
import janus.tools.WindowToolbox;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Dialog allowing the user to select the location (URL or local directory)
 * of a set of Janis database files.
 */
 
public class URLEditor extends javax.swing.JPanel {
	/**
	 * Stays null until showDialog creates it; the OK and cancel handlers hide it, so they depend
	 * on showDialog having run first.
	 */
	private JDialog dialog;
	private javax.swing.JLabel ivjURLLabel = null;
	private javax.swing.JTextField ivjURLTextField = null;
	private static ResourceBundle resstrings = ResourceBundle.getBundle( "strings" );
	/**
	 * Holds the last accepted URL; the chooser also writes it directly, without firing a property
	 * change.
	 */
	private URL fieldURL;
	//---state of the dialog
	public final static int OK_OPTION = 1;
	public final static int CANCEL_OPTION = 2;
	public final static int APROUVE_OPTION = 3;
	public final static int DISAPROUVE_OPTION = 4;
	//---
	
	private javax.swing.JButton ivjCancelButton = null;
	private javax.swing.JButton ivjChooseFileButton = null;
	private javax.swing.JButton ivjOkButton = null;
	/**
	 * Reset to CANCEL_OPTION by each showDialog call, and only a successful OK changes it, so
	 * closing the window or pressing cancel both report CANCEL_OPTION.
	 */
	private transient int option = CANCEL_OPTION;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JFileChooser ivjFileChooser = null;
	private java.awt.FileDialog ivjFileDialog = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	/**
	 * One listener serves all four components and picks the action by comparing the event source
	 * by identity; each connEto method then passes any Throwable to handleException.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Enter in the field clicks the OK button, so typed text goes through the same
			// validation as a real click.
			if (e.getSource() == URLEditor.this.getURLTextField())
				connEtoM1(e);
			if (e.getSource() == URLEditor.this.getChooseFileButton()) 
				connEtoC1(e);
			if (e.getSource() == URLEditor.this.getOkButton()) 
				connEtoC2(e);
			if (e.getSource() == URLEditor.this.getCancelButton()) 
				connEtoC3(e);
		};
	};
	
	public URLEditor() {
		super();
		initialize();
	}
	
	public void cancelButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		option = CANCEL_OPTION;
		// Hiding the modal dialog lets the blocked setVisible(true) in showDialog return.
		dialog.setVisible(false);
	}
	
	public void chooseFileActionPerformed(ActionEvent actionEvent) {
		// Blocks until the chooser closes; only an approved choice changes the field, fieldURL and
		// the stored directory.
		int returnVal = getFileChooser().showOpenDialog( this );
	  	if(returnVal == JFileChooser.APPROVE_OPTION) {
  			File file = getFileChooser().getSelectedFile();
  			try { 
  				// The text shown is the file: form of the chosen path, so a later OK parses it as
  				// a URL directly.
  				getURLTextField().setText(file.toURL().toString());
  				fieldURL = file.toURL();
  			} catch (java.net.MalformedURLException e) {}
  			// The directory is saved under the same key that initialize restores, so the next
  			// editor opens where this one stopped.
  			janus.settings.Settings.storeJFileChooserState( "URLEditor.last_dir", getFileChooser() );
	  		janus.settings.Settings.save();
	  	} 
	}
	
	/* Connection based on event */
	private void connEtoC1(java.awt.event.ActionEvent event) {
		try {
			this.chooseFileActionPerformed(event);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/* Connection based on event */
	private void connEtoC2(java.awt.event.ActionEvent event) {
		try {
			this.okButton_ActionPerformed1(event);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/* Connection based on event */
	private void connEtoC3(java.awt.event.ActionEvent event) {
		try {
			this.cancelButton_ActionPerformed(event);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/* Connection based on event */
	private void connEtoM1(java.awt.event.ActionEvent event) {
		try {
			// Fires the OK button's action, which reaches connEtoC2 through the shared handler.
			getOkButton().doClick(1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connPtoP1SetTarget() {
		/* Set the target from the source */
		try {
			// Gives OK the cancel button's size; both already use 80 by 27 bounds.
			getOkButton().setSize(getCancelButton().getSize());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the CancelButton property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getCancelButton() {
		// Created once and cached; later calls return the same button, which the handler's
		// identity checks rely on.
		if(ivjCancelButton == null) {
			try {
				ivjCancelButton = new javax.swing.JButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setMnemonic('C');
				ivjCancelButton.setText("cancel");
				ivjCancelButton.setBounds(286, 80, 80, 27);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}
	
	/**
	 * Return the ChooseFileButton property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getChooseFileButton() {
		if(ivjChooseFileButton == null) {
			try {
				ivjChooseFileButton = new javax.swing.JButton();
				ivjChooseFileButton.setName("ChooseFileButton");
				ivjChooseFileButton.setMnemonic('P');
				ivjChooseFileButton.setText("path");
				ivjChooseFileButton.setBounds(367, 26, 80, 27);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjChooseFileButton;
	}
	
	/**
	 * Return the FileChooser property value.
	 * @return javax.swing.JFileChooser
	 */
	private javax.swing.JFileChooser getFileChooser() {
		// Assumes setFileChooser already ran in initialize; the rescan lets files created since
		// the last use appear.
		ivjFileChooser.rescanCurrentDirectory();
		return ivjFileChooser;
	}
	
	/**
	 * Return the FileDialog property value.
	 * @return java.awt.FileDialog
	 */
	private java.awt.FileDialog getFileDialog( ) {
		return ivjFileDialog;
	}
	
	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		if(ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjJPanel1.setLayout(null);
				ivjJPanel1.setBounds(11, 11, 454, 64);
				// The field is assigned before these calls, so getJPanel1 returns the same panel
				// here instead of building a new one.
				getJPanel1().add(getChooseFileButton(), getChooseFileButton().getName());
				getJPanel1().add(getURLTextField(), getURLTextField().getName());
				getJPanel1().add(getURLLabel(), getURLLabel().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	
	/**
	 * Return the OkButton property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getOkButton() {
		if(ivjOkButton == null) {
			try {
				ivjOkButton = new javax.swing.JButton();
				ivjOkButton.setName("OkButton");
				ivjOkButton.setMnemonic('O');
				ivjOkButton.setText("ok");
				ivjOkButton.setBounds(379, 80, 80, 27);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOkButton;
	}
	/**
	 * Return the URL property value.
	 * @return URL
	 */
	public URL getURL() {
		return fieldURL;
	}
	
	/**
	 * Return the URLLabel property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getURLLabel() {
		if(ivjURLLabel == null) {
			try {
				ivjURLLabel = new javax.swing.JLabel();
				ivjURLLabel.setName("URLLabel");
				ivjURLLabel.setText("Enter the location (URL or directory) of a janis database");
				ivjURLLabel.setBounds(12, 8, 345, 24);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjURLLabel;
	}
	
	/**
	 * Return the URLTextField property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getURLTextField() {
		if(ivjURLTextField == null) {
			try {
				ivjURLTextField = new javax.swing.JTextField();
				ivjURLTextField.setName("URLTextField");
				ivjURLTextField.setBounds(9, 32, 347, 21);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjURLTextField;
	}
	
	/**
	 * The exception's listener.
	 */
	private void handleException(Throwable exception) {
		janus.JanisErrorHandler.catchError(exception);
	}
	
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		getURLTextField().addActionListener(ivjEventHandler);
		getChooseFileButton().addActionListener(ivjEventHandler);
		getOkButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
		connPtoP1SetTarget();
	}

	
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			// The chooser must exist before anything calls getFileChooser, including the restore
			// after the try block.
			this.setFileChooser(new javax.swing.JFileChooser());
			setName("URLEditorPane");
			setPreferredSize(new java.awt.Dimension(438, 90));
			setLayout(null);
			setSize(474, 115);
			add(getOkButton(), getOkButton().getName());
			add(getCancelButton(), getCancelButton().getName());
			add(getJPanel1(), getJPanel1().getName());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try, so the last directory is restored even when building the layout
		// failed.
		janus.settings.Settings.restoreJFileChooserState( "URLEditor.last_dir", getFileChooser() );
	}
	
	/**
	 * Validates the entered location and closes the dialog if it is valid.
	 */
	public void okButton_ActionPerformed1(java.awt.event.ActionEvent actionEvent) {
		// A null result beeps and shows an error while leaving the dialog open, so the user can
		// correct the text.
		URL url = stringToURL( getURLTextField().getText() );
		if( url == null ) {
			java.awt.Toolkit.getDefaultToolkit().beep();
			javax.swing.JOptionPane.showMessageDialog(this,
				"path is not valid",
				"Error",
				javax.swing.JOptionPane.ERROR_MESSAGE);
		} else {
			setURL(url);
			option = OK_OPTION;
			dialog.setVisible(false);
		}
	}
	
	/**
	 * Sets the file chooser and configures it.
	 * @param newValue The fileChooser property value.
	 */
	private void setFileChooser(javax.swing.JFileChooser newValue) {
		// Passing the current chooser again does nothing; a new one is set to accept files and
		// directories and gets the filter and view.
		if (ivjFileChooser != newValue) {
			try {
				ivjFileChooser = newValue;
				ivjFileChooser.setFileSelectionMode( javax.swing.JFileChooser.FILES_AND_DIRECTORIES );
				ivjFileChooser.setFileFilter( new BaseFileFilter( ) );
				ivjFileChooser.setFileView( new BaseFileView( ) );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}
	/**
	 * Sets the FileDialog property value.
	 * @param newValue The fileDialog property value.
	 */
	private void setFileDialog(java.awt.FileDialog newValue) {
		if (ivjFileDialog != newValue) {
			try {
				ivjFileDialog = newValue;
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}
	/**
	 * Sets the URL property value.
	 * @param url The new value for the property.
	 * @see #getURL
	 */
	public void setURL(URL url) {
		URL oldValue = fieldURL;
		fieldURL = url;
		// Listeners hear of the change only when the old and new values differ.
		firePropertyChange("URL", oldValue, url);
	}
	/**
	 * Show a dialog. Return the user choice.
	 */
	 
	public int showDialog(JFrame owner) {
		option = CANCEL_OPTION;
		// A fresh modal dialog is built on each call and this panel is moved into its content
		// pane.
		dialog = new JDialog(owner, true);
		dialog.setTitle("Janis - Database location");
		dialog.setSize( 475, 120 );
		dialog.setResizable( false );
		// Widens the base size by the owner's borders, not the dialog's; with owner insets of 26,
		// 4, 4 and 4 the dialog becomes 483 by 150.
		Insets insets = dialog.getOwner().getInsets();
		dialog.setSize( dialog.getSize().width + insets.left + insets.right,
			dialog.getSize().height + insets.top + insets.bottom );
		dialog.setDefaultCloseOperation(
			javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		dialog.getContentPane().setLayout(null);
		dialog.getContentPane().add(this);
		//Center the window
		
		Frame f = (Frame) owner;
		Dimension d = f.getToolkit().getScreenSize ();
		// Centres on the screen: for 1920 by 1080 and a 483 by 150 dialog, x is 960 - 241 = 719
		// and y is 540 - 75 = 465.
		dialog.setLocation ((d.width / 2) - (dialog.getSize ().width / 2),
			(d.height / 2) - (dialog.getSize ().height / 2));
		WindowToolbox.addESCHandler( dialog );
		// Blocks here because the dialog is modal; option holds the button choice once it is
		// hidden.
		dialog.setVisible(true);
		return option;
	}
	
	/* String to url */
	public static URL stringToURL(String urlString) {
		URL url = null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {}
		// Text without a protocol, such as "/home/db", fails as a URL and becomes a file: URL only
		// if that path exists; otherwise null is returned.
		if (url == null) {
			File file = new File(urlString);
			if (file.exists())
				try {
					url = file.toURL();
				} catch (MalformedURLException e) {}
		}
		return url;
	}	
}
