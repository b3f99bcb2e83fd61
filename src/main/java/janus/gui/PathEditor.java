/*
 * A Swing panel for entering a file, directory or URL path as text, with a label on the left and a
 * "..." button on the right that opens a chooser and writes the chosen absolute path back into the
 * field. The no-argument constructor lays out the three lazily created children in one
 * GridBagLayout row. It also wires an inner handler that sends button clicks to onBrowse and keeps
 * the label property and the JLabel's text in step. Callers read the result through isURL and then
 * getURL or getFile, and can persist the text in the settings under a key.
 */
package janus.gui;

import janus.JanisErrorHandler;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

public class PathEditor extends javax.swing.JPanel {
	/**
	 * These selection modes are passed straight to the chooser's setFileSelectionMode, so their
	 * values 0, 1 and 2 match JFileChooser's FILES_ONLY, DIRECTORIES_ONLY and
	 * FILES_AND_DIRECTORIES.
	 */
	final static public int FILES_ONLY							= 0;
	final static public int DIRECTORIES_ONLY					= 1;
	final static public int FILES_AND_DIRECTORIES				= 2;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjJButtonBrowse = null;
	private JLabel ivjJLabelPath = null;
	private JTextField ivjJTextFieldPath = null;
    
	/**
	 * Starts at 0, so a new editor opens a files-only chooser until setFileChooserSelectionMode is
	 * called; DIRECTORIES_ONLY switches onBrowse to the directory chooser.
	 */
	private int fileChooserSelectionMode;
	private FileView fieldFileChooserFileView								= null;
	private FileFilter fieldFileChooserFileFilter							= null;
	private String fieldLabel												= "";
	/**
	 * Set while one side of the label binding is being copied to the other, so the property change
	 * that this copy triggers does not copy straight back.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	/**
	 * One listener serves both the browse button and the property changes, and dispatches by event
	 * source and property name.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.beans.PropertyChangeListener {
		
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == PathEditor.this.getJButtonBrowse()) 
				connEtoC1(e);
		}
        
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// A change of this panel's "label" property is pushed onto the JLabel; a change of the
			// JLabel's "text" is pulled back into the property.
			if (evt.getSource() == PathEditor.this && (evt.getPropertyName().equals("label")))
				connPtoP1SetTarget();
			if (evt.getSource() == PathEditor.this.getJLabelPath() && (evt.getPropertyName().equals("text")))
				connPtoP1SetSource();
		}
	};
public PathEditor() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public PathEditor(LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public PathEditor(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public PathEditor(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * connEtoC1:  (JButtonBrowse.action.actionPerformed(java.awt.event.ActionEvent) --> PathEditor.onBrowse()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Any throwable from onBrowse goes to the application's error handler instead of propagating
	// out of the Swing event dispatch.
	try {
		this.onBrowse();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connPtoP1SetSource() {
	/* (PathEditor.label <--> JLabelPath.text) */
	try {
		// Example: setLabel("Dir") fires "label", and SetTarget sets the flag and calls
		// JLabel.setText("Dir"). The JLabel's "text" event lands here, finds the flag set and does
		// nothing, so setLabel is not re-entered.
		if (!ivjConnPtoP1Aligning) {
			ivjConnPtoP1Aligning = true;
			this.setLabel(getJLabelPath().getText());
			ivjConnPtoP1Aligning = false;
		};
	} catch (java.lang.Throwable ivjExc) {
		// The flag is cleared on failure too; if it stayed set, the binding would stay blocked in
		// both directions.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
private void connPtoP1SetTarget() {
	/* (PathEditor.label <--> JLabelPath.text) */
	try {
		if (!ivjConnPtoP1Aligning) {
			ivjConnPtoP1Aligning = true;
			this.getJLabelPath().setText(getLabel());
			ivjConnPtoP1Aligning = false;
		};
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Returns File.
 */
public File getFile() {
	
	// The text is treated as a file path only when it does not parse as a URL, so callers test
	// isURL first to choose between getFile and getURL.
	if(!this.isURL())
		return new File(this.getJTextFieldPath().getText());
	else
		throw new RuntimeException("Call isURL before calling getFile() !");	
}
/**
 * Returns fileChooserFileFilter.
 */
public FileFilter getFileChooserFileFilter() {
	return fieldFileChooserFileFilter;
}
/**
 * Returns fileChooserFileView.
 */
public FileView getFileChooserFileView() {
	return fieldFileChooserFileView;
}
/**
 * Returns fileChooserSelectionMode.
 */
public int getFileChooserSelectionMode() {
	return fileChooserSelectionMode;
}
/**
 * Return the JButtonBrowse property value.
 * @return JButton
 */
private JButton getJButtonBrowse() {
	// Children are created on first access, so the getters work in any order; this one also
	// creates the text field in order to copy its preferred height onto the button.
	if (ivjJButtonBrowse == null) {
		try {
			ivjJButtonBrowse = new JButton();
			ivjJButtonBrowse.setName("JButtonBrowse");
			ivjJButtonBrowse.setText("...");
			ivjJButtonBrowse.setMargin(new Insets(2,4,2,4));
			
			// Preferred width set to PreferredWidth
			// Preferred height set to preferredSize of neighbouring text field
			int width = ivjJButtonBrowse.getPreferredSize().width;
			int height = this.getJTextFieldPath().getPreferredSize().height;
			ivjJButtonBrowse.setPreferredSize(new Dimension(width,height));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonBrowse;
}
/**
 * Return the JLabelPath property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelPath() {
	if (ivjJLabelPath == null) {
		try {
			ivjJLabelPath = new JLabel();
			ivjJLabelPath.setName("JLabelPath");
			ivjJLabelPath.setText("Path :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelPath;
}
/**
 * Return the JTextFieldPath property value.
 * @return javax.swing.JTextField
 */
private JTextField getJTextFieldPath() {
	// Thirty columns sets the field's preferred width; the layout still stretches it horizontally.
	if (ivjJTextFieldPath == null) {
		try {
			ivjJTextFieldPath = new JTextField();
			ivjJTextFieldPath.setName("JTextFieldPath");
			ivjJTextFieldPath.setColumns(30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldPath;
}
/**
 * Return the Label property value.
 * @return String
 */
public String getLabel() {
	return this.fieldLabel;
}
/**
 * Returns URL.
 */
public URL getURL() {
	// isURL has just parsed the same text, so the MalformedURLException branch is reached only if
	// the text changed between the two parses.
	if(this.isURL())
		try {
			return new URL(this.getJTextFieldPath().getText());
		} catch (java.net.MalformedURLException except) {
			throw new RuntimeException("Bug");
		}
	else
		throw new RuntimeException("Call isURL before calling getURL() !");	
	
}
/**
 * Every throwable caught in this class ends up here.
 */
private void handleException(Throwable exception) {
	JanisErrorHandler.catchError(exception);
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	this.getJButtonBrowse().addActionListener(ivjEventHandler);
	this.addPropertyChangeListener(ivjEventHandler);
	this.getJLabelPath().addPropertyChangeListener(ivjEventHandler);
	// Runs once after wiring so that the JLabel starts out showing fieldLabel. Because fieldLabel
	// starts empty, the "Path :" text set in getJLabelPath is replaced until a label is set.
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("PathEditor");
		setLayout(new java.awt.GridBagLayout());
		setSize(471, 32);

		java.awt.GridBagConstraints constraintsJLabelPath = new java.awt.GridBagConstraints();
		constraintsJLabelPath.gridx = 0; constraintsJLabelPath.gridy = 0;
		constraintsJLabelPath.insets = new java.awt.Insets(0, 0, 0, 4);
		add(getJLabelPath(), constraintsJLabelPath);

		java.awt.GridBagConstraints constraintsJTextFieldPath = new java.awt.GridBagConstraints();
		constraintsJTextFieldPath.gridx = 1; constraintsJTextFieldPath.gridy = 0;
		constraintsJTextFieldPath.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// Only the text field has weight, so extra width goes to it while the label and the button
		// keep their preferred size.
		constraintsJTextFieldPath.weightx = 1.0;
		constraintsJTextFieldPath.insets = new java.awt.Insets(0, 4, 0, 0);
		add(getJTextFieldPath(), constraintsJTextFieldPath);

		java.awt.GridBagConstraints constraintsJButtonBrowse = new java.awt.GridBagConstraints();
		constraintsJButtonBrowse.gridx = 2; constraintsJButtonBrowse.gridy = 0;
		add(getJButtonBrowse(), constraintsJButtonBrowse);
		// Runs after the children exist and have been added, because initConnections registers
		// listeners on them.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Restores the path text from the settings under the given key.
 */
public void initialValues(String key) {
	// Fills the text field from the settings stored under key; it is the counterpart of saveValues
	// with the same key.
	janus.settings.Settings.restoreJTextField(key,getJTextFieldPath());
}
/**
 * Returns true if the path text is a well-formed URL.
 */
public boolean isURL() {
	String txt = this.getJTextFieldPath().getText();
	
	try {
		new java.net.URL(txt);
	} catch (java.net.MalformedURLException except) {
		return false;
	}
	return true;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Stand-alone demo that shows the panel in a frame, enlarges the frame by its insets so the
	// content keeps the 471 by 32 size, and exits on close.
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		javax.swing.JPanel aPathEditor;
		aPathEditor = new PathEditor();
		frame.setContentPane(aPathEditor);
		frame.setSize(aPathEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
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
 * Opens a chooser and puts the selected path into the text field.
 */
public void onBrowse() {
	// Only DIRECTORIES_ONLY uses the JDirectoryChooser; files-only, both-kinds and any other value
	// take the JFileChooser branch. Both branches start at the current text and write back the
	// absolute path of the single selection, and cancelling leaves the field unchanged.
	switch(this.fileChooserSelectionMode) {
		case DIRECTORIES_ONLY:
			janus.tools.directorychooser.JDirectoryChooser aFileChooser;
			aFileChooser = new janus.tools.directorychooser.JDirectoryChooser(this.getJTextFieldPath().getText());
			aFileChooser.setMultiSelectionEnabled(false);
			aFileChooser.setFileSelectionMode(this.fileChooserSelectionMode);
			if(this.getFileChooserFileFilter()!=null) aFileChooser.setFileFilter(this.getFileChooserFileFilter());
			if(this.getFileChooserFileView()!=null) aFileChooser.setFileView(this.getFileChooserFileView());
			int ret2 = aFileChooser.showDialog(this);
			// 0 means the selection was approved
			if(ret2!=0)
				return;
			this.getJTextFieldPath().setText(aFileChooser.getSelectedFile().getAbsolutePath());		
			break;
		default:
			JFileChooser aFileChooser2;
			// The current text is the starting directory, and "Select" replaces the approve
			// button's text.
			aFileChooser2 = new JFileChooser(this.getJTextFieldPath().getText());
			aFileChooser2.setMultiSelectionEnabled(false);
			aFileChooser2.setFileSelectionMode(this.fileChooserSelectionMode);
			if(this.getFileChooserFileFilter()!=null) aFileChooser2.setFileFilter(this.getFileChooserFileFilter());
			if(this.getFileChooserFileView()!=null) aFileChooser2.setFileView(this.getFileChooserFileView());
			int ret3 = aFileChooser2.showDialog(this,"Select");
			if(ret3!=JFileChooser.APPROVE_OPTION)
				return;
			this.getJTextFieldPath().setText(aFileChooser2.getSelectedFile().getAbsolutePath());		
			break;
	}
}
/**
 * Stores the path text in the settings under the given key.
 */
public void saveValues(String key) {
	janus.settings.Settings.storeJTextField(key,getJTextFieldPath());
}
/**
 * Puts the given file into the text field.
 */
public void setFile(File f) {
	// Stores f.toString(), which is the path as given rather than made absolute; a null file
	// throws NullPointerException.
	this.getJTextFieldPath().setText(f.toString());
}
/**
 * Set fileChooserFileFilter (A PropertyChange event will be thrown).
 */
public void setFileChooserFileFilter(FileFilter fileChooserFileFilter) {
	// Only the chooser configuration is kept here; onBrowse applies it to each new chooser.
	FileFilter oldValue = fieldFileChooserFileFilter;
	fieldFileChooserFileFilter = fileChooserFileFilter;
	firePropertyChange("fileChooserFileFilter", oldValue, fileChooserFileFilter);
}
/**
 * Set fileChooserFileView (A PropertyChange event will be thrown).
 */
public void setFileChooserFileView(FileView fileChooserFileView) {
	FileView oldValue = fieldFileChooserFileView;
	fieldFileChooserFileView = fileChooserFileView;
	firePropertyChange("fileChooserFileView", oldValue, fileChooserFileView);
}
/**
 * Set fileChooserSelectionMode.
 */
public void setFileChooserSelectionMode(int newFileChooserSelectionMode) {
	// Unlike the other setters, this one fires no property change.
	fileChooserSelectionMode = newFileChooserSelectionMode;
}
/**
 * Set the Label property value (a PropertyChange event will be thrown).
 * @param label java.lang.String
 */
public void setLabel(String label) {
	String oldValue  = this.fieldLabel;
	this.fieldLabel = label;
	// The inner handler turns this event into the JLabel text update.
	this.firePropertyChange("label", oldValue, label);
}
/**
 * Enables or disables the label, the text field and the browse button.
 * @param newState boolean
 */
public void setEnabled(boolean newState) {
	// Each child is disabled individually because disabling the panel alone does not disable the
	// components it contains.
	getJLabelPath().setEnabled(newState);
	getJTextFieldPath().setEnabled(newState);
	getJButtonBrowse().setEnabled(newState);
	super.setEnabled(newState);
}
}
