/*
 * Lets the user build a list of source files for an import and hands that list to the owning
 * wizard. The four buttons share one action listener. It sends each click through a wrapper that
 * passes any Throwable to handleException, and then to a handler that edits one DefaultListModel
 * shown in the list. Adding files or a directory appends only entries the model does not already
 * hold, while Remove and Clear delete from it. On advancing, nextButton copies the model into a
 * File array, stores it on the parent wizard and returns the wizard's format page.
 */
package janus.gui.database.wizard;

import janus.gui.wizard.WizardPage;
import janus.gui.wizard.WizardPageException;
import janus.tools.directorychooser.JDirectoryChooser;

import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Wizard page to select the source files when importing data within a database  */
public class PageSourceFiles extends WizardPage {
	/**
	 * A single listener instance shared by all four buttons; initConnections registers it on each
	 * of them.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjJButtonClear = null;
	private JButton ivjJButtonRemove = null;
	private JList ivjJListFiles = null;
	private JPanel ivjJPanelActions = null;
	private JTextArea ivjJTextAreaHelp = null;
	private JButton ivjJButtonAddDirectory = null;
	private JButton ivjJButtonAddFiles = null;

	/**
	 * Set only by the one-argument constructor; nextButton reads it to store the files and to
	 * fetch the next page, and the no-argument constructor used by main leaves it null.
	 */
	private ImportWizard parentDialog = null;
	/**
	 * The same instance is displayed by the list and read by nextButton, so every add, remove and
	 * clear goes through getListModel to keep both views in step.
	 */
	private DefaultListModel
		listModel = null;
	/**
	 * Built once and reused, so later dialogs reopen in the directory the user last browsed.
	 */
	private JFileChooser
		fileChooser = null;
	private JDirectoryChooser
		directoryChooser = null;
	private JScrollPane ivjJScrollPaneListFiles = null;

	/**
	 * The getters return the cached button after their first call, so comparing by identity
	 * matches the button that fired; each click matches at most one branch.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == PageSourceFiles.this.getJButtonRemove()) 
				connEtoC2(e);
			if (e.getSource() == PageSourceFiles.this.getJButtonClear()) 
				connEtoC3(e);
			if (e.getSource() == PageSourceFiles.this.getJButtonAddFiles()) 
				connEtoC1(e);
			if (e.getSource() == PageSourceFiles.this.getJButtonAddDirectory()) 
				connEtoC4(e);
		}
	};

	public PageSourceFiles() {
		super();
		initialize();
	}

	/**
	 * Stores the parent before building the UI; initialize does not read it.
	 */
	public PageSourceFiles(ImportWizard parentDialog) {
		super();
		this.parentDialog = parentDialog;
		initialize();
	}

	public void backButton() {
		
	}

	/**
	 * Catches any Throwable from the handler and passes it to handleException, so nothing
	 * propagates out of the listener to the event dispatch thread; the other three wrappers follow
	 * the same pattern.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			onButtonAddFiles();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			onButtonRemove();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			onButtonClear();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			onButtonAddDirectory();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void display() {
		
	}

	/**
	 * Directory-only mode makes getSelectedFile in onButtonAddDirectory yield a folder whose
	 * entries are then listed.
	 */
	private JDirectoryChooser getDirectoryChooser() {
		if (directoryChooser == null) {
			directoryChooser = new JDirectoryChooser();
			directoryChooser.setDialogTitle("Select directory containing source files");
			directoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		return directoryChooser;
	}

	/**
	 * Multi-selection lets getSelectedFiles return several files at once; FILES_ONLY keeps
	 * directories out, since those go through the directory button instead.
	 */
	private JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setDialogTitle("Select source file(s)");
			fileChooser.setApproveButtonText("Select");
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setMultiSelectionEnabled(true);
		}
		return fileChooser;
	}
	
	/**
	 * Return the JButtonAddDirectory property value.
	 * @return javax.swing.JButton
	  */
	private JButton getJButtonAddDirectory() {
		if ( ivjJButtonAddDirectory == null ) {
			try {
				ivjJButtonAddDirectory = new javax.swing.JButton();
				ivjJButtonAddDirectory.setName("JButtonAddDirectory");
				ivjJButtonAddDirectory.setMnemonic('D');
				ivjJButtonAddDirectory.setText("Add directory...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonAddDirectory;
	}

	/**
	 * Return the JButtonAddFiles property value.
	 * @return javax.swing.JButton
	  */
	private JButton getJButtonAddFiles() {
		if ( ivjJButtonAddFiles == null ) {
			try {
				ivjJButtonAddFiles = new javax.swing.JButton();
				ivjJButtonAddFiles.setName("JButtonAddFiles");
				ivjJButtonAddFiles.setMnemonic('F');
				ivjJButtonAddFiles.setText("Add files...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonAddFiles;
	}

	/**
	 * Return the JButtonClear property value.
	 * @return javax.swing.JButton
	  */
	private JButton getJButtonClear() {
		if ( ivjJButtonClear == null ) {
			try {
				ivjJButtonClear = new javax.swing.JButton();
				ivjJButtonClear.setName("JButtonClear");
				ivjJButtonClear.setMnemonic('C');
				ivjJButtonClear.setText("Clear");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonClear;
	}

	/**
	 * Return the JButtonRemove property value.
	 * @return javax.swing.JButton
	  */
	private JButton getJButtonRemove() {
		if ( ivjJButtonRemove == null ) {
			try {
				ivjJButtonRemove = new javax.swing.JButton();
				ivjJButtonRemove.setName("JButtonRemove");
				ivjJButtonRemove.setMnemonic('R');
				ivjJButtonRemove.setText("Remove");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonRemove;
	}

	/**
	 * getJListFiles property (javax.swing.JList) value
	 * @return The JListFiles property value.
	 * 
	 */
	private JList getJListFiles() {
		if ( ivjJListFiles == null ) {
			try {
				ivjJListFiles = new JList<>();
				ivjJListFiles.setName("JListFiles");
				ivjJListFiles.setBounds(0, 0, 246, 275);
				// Binding the shared model here is what makes every later model edit appear in the
				// list.
				ivjJListFiles.setModel(getListModel());
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjJListFiles;
	}

	/**
	 * getJPanelActions property (javax.swing.JPanel) value
	 * @return The JPanelActions property value.
	 * 
	 */
	private JPanel getJPanelActions() {
		// Rows top to bottom are Add files (0), Add directory (1), Remove (2) and Clear (3); they
		// are added in a different order from that, and gridy alone fixes the position.
		if ( ivjJPanelActions == null ) {
			try {
				ivjJPanelActions = new JPanel();
				ivjJPanelActions.setName("JPanelActions");
				ivjJPanelActions.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints ivjLocalConstraints;
				ivjLocalConstraints = new java.awt.GridBagConstraints();
				ivjLocalConstraints.gridx = 0;
				ivjLocalConstraints.gridy = 0;
				ivjLocalConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				ivjLocalConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
				// The nested getJPanelActions() call returns the field assigned just above rather
				// than building another panel.
				getJPanelActions().add(getJButtonAddFiles(), ivjLocalConstraints);
				ivjLocalConstraints = new java.awt.GridBagConstraints();
				ivjLocalConstraints.gridx = 0;
				ivjLocalConstraints.gridy = 2;
				ivjLocalConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				ivjLocalConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJButtonRemove(), ivjLocalConstraints);
				ivjLocalConstraints = new java.awt.GridBagConstraints();
				ivjLocalConstraints.gridx = 0;
				ivjLocalConstraints.gridy = 3;
				ivjLocalConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				ivjLocalConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJButtonClear(), ivjLocalConstraints);
				ivjLocalConstraints = new java.awt.GridBagConstraints();
				ivjLocalConstraints.gridx = 0;
				ivjLocalConstraints.gridy = 1;
				ivjLocalConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
				// Unlike the other three buttons, this one has no HORIZONTAL fill, so it keeps its
				// preferred width instead of stretching to the column width.
				getJPanelActions().add(getJButtonAddDirectory(), ivjLocalConstraints);
			} catch ( java.lang.Throwable ivjExc ) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelActions;
	}

	/**
	 * Return the JScrollPaneListFiles property value.
	 * @return javax.swing.JScrollPane
	  */
	private JScrollPane getJScrollPaneListFiles() {
		if (ivjJScrollPaneListFiles == null) {
			try {
				ivjJScrollPaneListFiles = new javax.swing.JScrollPane();
				ivjJScrollPaneListFiles.setName("JScrollPaneListFiles");
				// As in getJPanelActions, the nested getter call returns the field that was just
				// assigned.
				getJScrollPaneListFiles().setViewportView(getJListFiles());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneListFiles;
	}

	/**
     * Get the TextArea containing the help for the page explaining how to use the page.
     * @return The TextArea containing the help for the page explaining how to use the page.
	 */ 
	private JTextArea getJTextAreaHelp() {
		if (ivjJTextAreaHelp == null) {
			try {
				ivjJTextAreaHelp = new javax.swing.JTextArea();
				ivjJTextAreaHelp.setName("JTextAreaHelp");
				ivjJTextAreaHelp.setLineWrap(true);
				ivjJTextAreaHelp.setOpaque(false);
				ivjJTextAreaHelp.setWrapStyleWord(true);
				ivjJTextAreaHelp.setText("Specify sources files (ENDF, EXFOR computational,...) to import.\nUse Add buttons to add file(s) or directories.");
				ivjJTextAreaHelp.setEditable(false);
				// Uses the font the superclass provides for read-only text.
				ivjJTextAreaHelp.setFont(getUneditableTextAreasFont());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextAreaHelp;
	}
	
	/**
	 * Raw model holding File objects; only the add handlers insert into it, and they insert only
	 * Files.
	 */
	private DefaultListModel getListModel(){
		if(listModel==null){
			listModel = new DefaultListModel<>();
		}
		return listModel;
	}
	
	private void handleException(java.lang.Throwable exception) {
		
	}

	/**
	 * Register the event handler on the action buttons.
	 */
	private void initConnections() throws java.lang.Exception {
		// The getters create the buttons if initialize has not already done so, so the listener is
		// always attached to the cached instances that IvjEventHandler compares against.
		getJButtonRemove().addActionListener(ivjEventHandler);
		getJButtonClear().addActionListener(ivjEventHandler);
		getJButtonAddFiles().addActionListener(ivjEventHandler);
		getJButtonAddDirectory().addActionListener(ivjEventHandler);
	}
	
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			this.setName("PageSourceFiles");
			// Actions go East, help North and the list fills Center; the 373 by 307 size is what
			// main copies to its frame.
			this.setLayout(new java.awt.BorderLayout());
			this.setSize(373, 307);
			this.add(getJPanelActions(), "East");
			this.add(getJTextAreaHelp(), "North");
			this.add(getJScrollPaneListFiles(), "Center");
			// Runs after all widgets are added; if an exception is thrown earlier in this block,
			// initConnections is skipped.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Neither an end page nor a task page, so the wizard keeps going after this page.
	 */
	public boolean isEndPage() {
		return false;
	}

	public boolean isTaskPage() {
		return false;
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Standalone viewer for the page; it uses the no-argument constructor, so it has no parent
		// wizard.
		try {
			JFrame frame;
			frame = new JFrame();
			PageSourceFiles aPageSourceFiles;
			aPageSourceFiles = new PageSourceFiles();
			frame.setContentPane(aPageSourceFiles);
			frame.setSize(aPageSourceFiles.getSize());
			frame.addWindowListener(
			  new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}; 
			  }
			);
			frame.show();
			// Once the frame is showing, its insets are known and are added to the size, so the
			// content area keeps the page size; for example, insets of 31 top, 8 left, 8 right and
			// 8 bottom turn 373 by 307 into 389 by 346.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of janus.gui.wizard.WizardPage");
			exception.printStackTrace(System.out);
		}
	}
	
	public WizardPage nextButton() throws WizardPageException {
		// toArray returns the entries in display order, so the files reach the wizard in the order
		// the user sees them.
		Object[] values = getListModel().toArray();
		// Zero entries blocks advancing; the exception carries the Add files button, pointing the
		// user to the control that fixes it.
		if(values.length<=0)
			throw new WizardPageException("You should select at least one file", getJButtonAddFiles());
		File[] files = new File[values.length];
		// The cast holds because the model receives only File objects from the two add handlers.
		for(int i=0; i<values.length; i++)
			files[i] = (File)values[i];
		// Files are stored on the wizard before its format page is returned, so that page can read
		// them.
		parentDialog.setSourceFiles(files);
		return parentDialog.getPageFormat();
	}
	
	private void onButtonAddDirectory(){
		File
			selectedDirectory,
			allFiles[];
		DefaultListModel
			lm;
		JDirectoryChooser
			dc = getDirectoryChooser();
		int
			choice;
		
		choice = dc.showDialog(PageSourceFiles.this);
		if(choice==JFileChooser.APPROVE_OPTION){
			selectedDirectory = dc.getSelectedFile();
			// Lists only the direct entries of the chosen folder; subdirectories are added as
			// entries themselves and are not descended into.
			allFiles = selectedDirectory.listFiles();
			lm = getListModel();
			// contains relies on File.equals, which compares pathnames; for example, with a.txt
			// already listed, adding a.txt and b.txt appends only b.txt.
			for(int i=0; i<allFiles.length; i++)
				if(!lm.contains(allFiles[i]))
					lm.addElement(allFiles[i]);
		}
	}

	private void onButtonAddFiles(){
		File
			selectedFiles[];
		DefaultListModel
			lm;
		JFileChooser
			fc = getFileChooser();
		int
			choice;
		
		// Passing "Select" here sets the approve text for this call, alongside the text set in
		// getFileChooser.
		choice = fc.showDialog(PageSourceFiles.this, "Select");
		if(choice==JFileChooser.APPROVE_OPTION){
			selectedFiles = fc.getSelectedFiles();
			lm = getListModel();
			for(int i=0; i<selectedFiles.length; i++)
				if(!lm.contains(selectedFiles[i]))
					lm.addElement(selectedFiles[i]);
		}
	}

	private void onButtonClear(){
		getListModel().clear();
	}

	private void onButtonRemove(){
		Object selectedValues[];
		
		// The selection is copied to an array before the loop, so the removals, which shift
		// indices, do not disturb the items still to be removed.
		selectedValues = getJListFiles().getSelectedValues();
		// removeElement drops the first equal entry; because the add handlers never insert
		// duplicates, each selected file disappears entirely.
		for(int i=0; i<selectedValues.length; i++)
			getListModel().removeElement(selectedValues[i]);
	}
}
