/*
 * Provides a Swing window for an EVARET search: the user enters Z, A, MF and MT and picks a
 * library and a category, and the search runs in the background and its result table is shown in a
 * read-only text pane. Pressing Search saves the inputs to Settings, builds an EvaRetParameters,
 * starts an EvaRet on a new thread, and a Swing Timer polls every 100 ms until that thread ends
 * before calling setResult. Components are built lazily by cached getters, and initialize wires
 * them together. showDialog moves the frame's content pane into a modal JDialog and returns
 * OPEN_OPTION or CANCEL_OPTION. After Open, the caller reads getResultUrl and getResultLibrary.
 */
package janus.format.tools;

import janus.JanisErrorHandler;
import janus.settings.Settings;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.plaf.basic.BasicTextUI;

/**
 * Dialog to call EVARET, the evaluated nuclear data retrieval
 * 
 */
public class EvaRetDialog extends javax.swing.JFrame {
	/**
	 * Internal class to capture events and forward them to the appropriate
	 * handler
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		/**
		 * Called on the event dispatch thread for both buttons. The getters return cached
		 * instances, so comparing the source by identity picks the right button.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Two separate tests rather than if/else; a single event source can match at most one
			// of them anyway.
			if (e.getSource() == EvaRetDialog.this.getJButtonSearch())
				connEtoC1(e);
			if (e.getSource() == EvaRetDialog.this.getJButtonOpenResults())
				connEtoC2(e);
		}
	}

	/**
	 * One shared listener instance, registered on both buttons by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JButton ivjJButtonOpenResults = null;
	private javax.swing.JButton ivjJButtonSearch = null;
	private javax.swing.JPanel ivjJFrameContentPane = null;
	private javax.swing.JLabel ivjJLabelMF = null;
	private javax.swing.JLabel ivjJLabelMT = null;
	private javax.swing.JLabel ivjJLabelN = null;
	private javax.swing.JLabel ivjJLabelResult = null;
	private javax.swing.JLabel ivjJLabelZ = null;
	private javax.swing.JPanel ivjJPanelButtons = null;
	private javax.swing.JScrollPane ivjJScrollPaneResult = null;
	private javax.swing.JTextField ivjJTextFieldMF = null;
	private javax.swing.JTextField ivjJTextFieldMT = null;
	private javax.swing.JTextField ivjJTextFieldN = null;
	private javax.swing.JTextField ivjJTextFieldZ = null;
	private java.awt.FlowLayout ivjJPanelButtonsFlowLayout = null;
	/**
	 * Modal dialog created by showDialog()
	 */
	private javax.swing.JDialog dialog = null;
	/**
	 * Return Value of the showDialog() method
	 */
	public final static int CANCEL_OPTION = 1;
	/**
	 * Set by onOpenResults; showDialog returns it only if Open was pressed before the modal dialog
	 * closed.
	 */
	public final static int OPEN_OPTION = 2;
	/**
	 * Holds 0 until showDialog first sets it to CANCEL_OPTION.
	 */
	private int returnValue;
	/**
	 * Null until a finished search reports a download URL; resetResult clears it again at the
	 * start of every search.
	 */
	private java.net.URL resultUrl = null;
	/**
	 * Written only by setResult, so it keeps the previous library while a new search is running.
	 */
	private String resultLibrary = null;

	/**
	 * Timer polling the search thread
	 */
	private javax.swing.Timer timer;
	/**
	 * Read-only display for the "Searching..." placeholder and, afterwards, the result table.
	 */
	private javax.swing.JTextPane ivjJTextPaneResult = null;
	/**
	 * Wrapper between the scroll pane and the text pane; see getJPanelNoWrap.
	 */
	private javax.swing.JPanel ivjJPanelNoWrap = null;
	private javax.swing.JComboBox ivjJComboBoxCategory = null;
	private javax.swing.JComboBox ivjJComboBoxLibrary = null;
	private javax.swing.JLabel ivjJLabelCategory = null;
	private javax.swing.JLabel ivjJLabelLibrary = null;

	/**
	 * Creates and initializes the dialog.
	 */
	public EvaRetDialog() {
		// The no-argument constructor is the only one that builds the UI.
		super();
		initialize();
	}

	/**
	 * Creates the frame with the given title, without initializing it.
	 * 
	 * @param title
	 *            java.lang.String
	 */
	public EvaRetDialog(String title) {
		// Only calls the superclass constructor; no components, listeners or combo contents are
		// set up here.
		super(title);
	}

	/**
	 * Forwards the Search button action to onSearch()
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Catches Throwable so that any failure in the search, including a runtime exception, goes
		// to JanisErrorHandler instead of escaping into the event dispatch thread.
		try {
			onSearch();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Forwards the Open button action to onOpenResults()
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		// Same routing of failures as connEtoC1.
		try {
			onOpenResults();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Fill category combo with all EVARET available categories
	 */
	private void fillCategoryCombo() {
		// The selected string is passed unchanged to EvaRetParameters.setCategory and saved under
		// evaret.last.category.
		String[] arr = { "N INCIDENT NEUTRON DATA", "A INCIDENT ALPHA DATA",
				"AAT ALPHA INDUCED ACTINIDES",
				"AAV ALPHA INDUCED ACTIVATION", "ADO ALPHA INDUCED DOSIMETRY",
				"AFY ALPHA IND. FISS. PROD YIELDS",
				"AGP ALPHA INDUCED GAS PRODUCTION",
				"AP1 1ST PWISE INCIDENT ALPHA", "D INCIDENT DEUTERON DATA",
				"DAT DEUTERON INDUCED ACTINIDES",
				"DAV DEUTERON INDUCED ACTIVATION",
				"DDO DEUTERON INDUCED DOSIMETRY",
				"DFY DEUTERON IND. FISS PROD YIELDS",
				"DGP DEUTERON INDUCED GAS PROD.",
				"DP1 1ST PWISE INCIDENT PROTON", "GAI PHOTO-ATOMIC INTERACTION DATA",
				"GFY PHOTO-INDUCED FISS PROD YIELDS", "GN PHOTO NUCLEAR DATA",
				"NAT NEUTRON INDUCED ACTINIDES",
				"NAV NEUTRON INDUCED ACTIVATION",
				"NDO NEUTRON INDUCED DOSIMETRY",
				"NER ENERGY REL. FROM N IND. FISS.",
				"NFY NEUTRON INDUCED FISS PRD YIELD",
				"NGP NEUTRON INDUCED GAS PRODUCTION",
				"NP1 1ST POINTWISE INCIDENT NEUTRON", "P INCIDENT PROTON DATA",
				"PAT PROTON INDUCED ACTINIDES",
				"PAV PROTON INDUCED ACTIVATION",
				"PDO PROTON INDUCED DOSIMETRY",
				"PFY PROTON INDUCED FISS PRD YIELD",
				"PGP PROTON INDUCED GAS PRODUCTION",
				"PP1 1ST POINTWISE INCIDENT PROTON",
				"RDD RADIOACTIVE DECAY DATA", "SFY SPONTANEOUS FISS PROD YIELDS",
				"T INCIDENT TRITON DATA", "TAT TRITON INDUCED ACTINIDES",
				"TAV TRITON INDUCED ACTIVATION",
				"TDO TRITON INDUCED DOSIMETRY",
				"TFY TRITON IND. FISS PROD YIELDS",
				"TGP TRITON INDUCED GAS PRODUCTION",
				"TP1 1ST PWISE INCIDENT TRITON", "TS THERMAL NEUTRON SCATT. DATA",
				"TS1 1ST PWISE THERMAL NEUT. SCATT." };
		// A DefaultComboBoxModel built from a non-empty array starts with its first entry
		// selected, so getSelectedItem has a value as soon as this returns.
		getJComboBoxCategory().setModel(new javax.swing.DefaultComboBoxModel<>(arr));
	}

	/**
	 * Fill library combo with all EVARET available libraries
	 */
	private void fillLibraryCombo() {
		// Entries are matched by exact string equality when a saved library is restored in
		// initialValues.
		String[] arr = { "JEFF-3.1", "BROND-2.2", "CENDL-2.0", "CENDL-2.1",
				"EFF-2.4", "ENDFB-6.2", "ENDFB-6.3", "ENDFB-6.4", "ENDFB-6.5",
				"ENDFB-6.6", "ENDFB-6.7", "ENDFB-6.8", "ENDFHE-6.2",
				"ENDFHE-6.4", "IRDF-90.2", "JEF-2.2", "JEFF-3.0", "JENDL-3.2",
				"JENDL-3.3", "UKEF-1.1 ", "UKHEDD-2.1", "UKHEDD-2.2",
				"UKHEDD-2.4", "UKPADD-3.0", "UKPADD-6.1", "UKPADD-6.5" };
		// The first entry becomes the default selection when no saved library applies.
		getJComboBoxLibrary().setModel(new javax.swing.DefaultComboBoxModel<>(arr));
	}

	/**
	 * Return the JButtonOpenResults property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonOpenResults() {
		// Lazy, cached creation: the button is built on the first call, and every later call
		// returns the same object.
		if (ivjJButtonOpenResults == null) {
			try {
				ivjJButtonOpenResults = new javax.swing.JButton();
				ivjJButtonOpenResults.setName("JButtonOpenResults");
				ivjJButtonOpenResults
						.setMnemonic(java.awt.event.KeyEvent.VK_O);
				ivjJButtonOpenResults.setText("Open");
				ivjJButtonOpenResults.setMaximumSize(new Dimension(65, 25));
				ivjJButtonOpenResults.setActionCommand("Open");
				ivjJButtonOpenResults.setMinimumSize(new Dimension(65, 25));
				// Stays disabled until setResult receives a non-null URL.
				ivjJButtonOpenResults.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		// Returns null if construction threw, because the field is then never assigned.
		return ivjJButtonOpenResults;
	}

	/**
	 * Return the JButtonSearch property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonSearch() {
		// Cached like the other getters; the event handler and initConnections both rely on this
		// identity.
		if (ivjJButtonSearch == null) {
			try {
				ivjJButtonSearch = new javax.swing.JButton();
				ivjJButtonSearch.setName("JButtonSearch");
				ivjJButtonSearch.setMnemonic(java.awt.event.KeyEvent.VK_S);
				ivjJButtonSearch.setText("Search");
				ivjJButtonSearch.setMaximumSize(new Dimension(75, 25));
				ivjJButtonSearch.setActionCommand("Search");
				ivjJButtonSearch.setMinimumSize(new Dimension(75, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonSearch;
	}

	/**
	 * Return the JComboBoxCategory property value.
	 * 
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox getJComboBoxCategory() {
		// Left empty here; fillCategoryCombo installs the model during initialize.
		if (ivjJComboBoxCategory == null) {
			try {
				ivjJComboBoxCategory = new javax.swing.JComboBox<>();
				ivjJComboBoxCategory.setName("JComboBoxCategory");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxCategory;
	}

	/**
	 * Return the JComboBoxLibrary property value.
	 * 
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox getJComboBoxLibrary() {
		// Left empty here; fillLibraryCombo installs the model during initialize.
		if (ivjJComboBoxLibrary == null) {
			try {
				ivjJComboBoxLibrary = new javax.swing.JComboBox<>();
				ivjJComboBoxLibrary.setName("JComboBoxLibrary");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxLibrary;
	}

	/**
	 * Return the JFrameContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane() {
		// The field is assigned before the nested getJFrameContentPane() calls below, so those
		// calls return this same panel instead of recursing.
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane
						.setLayout(new java.awt.GridBagLayout());

				// Layout grid: row 0 holds Z and A, row 1 holds MF and MT, row 2 holds Library and
				// Category, row 3 the Results label, row 4 the result scroll pane, and row 5 the
				// buttons.
				ivjJFrameContentPane.setMaximumSize(new java.awt.Dimension(
						Integer.MAX_VALUE, Integer.MAX_VALUE));
				ivjJFrameContentPane.setMinimumSize(new Dimension(163, 151));
				java.awt.GridBagConstraints constraintsJLabelZ = new java.awt.GridBagConstraints();
				constraintsJLabelZ.gridx = 0;
				constraintsJLabelZ.gridy = 0;
				constraintsJLabelZ.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelZ(), constraintsJLabelZ);

				java.awt.GridBagConstraints constraintsJTextFieldZ = new java.awt.GridBagConstraints();
				constraintsJTextFieldZ.gridx = 1;
				constraintsJTextFieldZ.gridy = 0;
				constraintsJTextFieldZ.fill = java.awt.GridBagConstraints.HORIZONTAL;
				// weightx 1.0 on the field columns (1 and 3) gives them the spare width, while the
				// label columns (0 and 2) keep their natural size.
				constraintsJTextFieldZ.weightx = 1.0;
				constraintsJTextFieldZ.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJTextFieldZ(),
						constraintsJTextFieldZ);

				java.awt.GridBagConstraints constraintsJLabelN = new java.awt.GridBagConstraints();
				constraintsJLabelN.gridx = 2;
				constraintsJLabelN.gridy = 0;
				constraintsJLabelN.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelN(), constraintsJLabelN);

				java.awt.GridBagConstraints constraintsJTextFieldN = new java.awt.GridBagConstraints();
				constraintsJTextFieldN.gridx = 3;
				constraintsJTextFieldN.gridy = 0;
				constraintsJTextFieldN.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldN.weightx = 1.0;
				constraintsJTextFieldN.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJTextFieldN(),
						constraintsJTextFieldN);

				java.awt.GridBagConstraints constraintsJLabelMF = new java.awt.GridBagConstraints();
				constraintsJLabelMF.gridx = 0;
				constraintsJLabelMF.gridy = 1;
				constraintsJLabelMF.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelMF(), constraintsJLabelMF);

				java.awt.GridBagConstraints constraintsJTextFieldMF = new java.awt.GridBagConstraints();
				constraintsJTextFieldMF.gridx = 1;
				constraintsJTextFieldMF.gridy = 1;
				constraintsJTextFieldMF.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldMF.weightx = 1.0;
				constraintsJTextFieldMF.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJTextFieldMF(),
						constraintsJTextFieldMF);

				java.awt.GridBagConstraints constraintsJLabelMT = new java.awt.GridBagConstraints();
				constraintsJLabelMT.gridx = 2;
				constraintsJLabelMT.gridy = 1;
				constraintsJLabelMT.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelMT(), constraintsJLabelMT);

				java.awt.GridBagConstraints constraintsJTextFieldMT = new java.awt.GridBagConstraints();
				constraintsJTextFieldMT.gridx = 3;
				constraintsJTextFieldMT.gridy = 1;
				constraintsJTextFieldMT.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldMT.weightx = 1.0;
				constraintsJTextFieldMT.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJTextFieldMT(),
						constraintsJTextFieldMT);

				java.awt.GridBagConstraints constraintsJScrollPaneResult = new java.awt.GridBagConstraints();
				constraintsJScrollPaneResult.gridx = 0;
				constraintsJScrollPaneResult.gridy = 4;
				// Spans all four columns. Its weighty of 1.0 is the only nonzero vertical weight,
				// so extra window height goes to the results area.
				constraintsJScrollPaneResult.gridwidth = 4;
				constraintsJScrollPaneResult.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPaneResult.weightx = 1.0;
				constraintsJScrollPaneResult.weighty = 1.0;
				constraintsJScrollPaneResult.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJScrollPaneResult(),
						constraintsJScrollPaneResult);

				java.awt.GridBagConstraints constraintsJPanelButtons = new java.awt.GridBagConstraints();
				constraintsJPanelButtons.gridx = 0;
				constraintsJPanelButtons.gridy = 5;
				constraintsJPanelButtons.gridwidth = 4;
				constraintsJPanelButtons.fill = java.awt.GridBagConstraints.HORIZONTAL;
				// With no vertical weight on this row, SOUTH only matters inside the row's own
				// cell; the buttons stay under the results area.
				constraintsJPanelButtons.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsJPanelButtons.weightx = 1.0;
				constraintsJPanelButtons.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJPanelButtons(),
						constraintsJPanelButtons);

				java.awt.GridBagConstraints constraintsJLabelResult = new java.awt.GridBagConstraints();
				constraintsJLabelResult.gridx = 0;
				constraintsJLabelResult.gridy = 3;
				constraintsJLabelResult.gridwidth = 4;
				constraintsJLabelResult.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabelResult.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelResult(),
						constraintsJLabelResult);

				java.awt.GridBagConstraints constraintsJLabelLibrary = new java.awt.GridBagConstraints();
				constraintsJLabelLibrary.gridx = 0;
				constraintsJLabelLibrary.gridy = 2;
				constraintsJLabelLibrary.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelLibrary(),
						constraintsJLabelLibrary);

				java.awt.GridBagConstraints constraintsJComboBoxLibrary = new java.awt.GridBagConstraints();
				constraintsJComboBoxLibrary.gridx = 1;
				constraintsJComboBoxLibrary.gridy = 2;
				constraintsJComboBoxLibrary.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxLibrary.weightx = 1.0;
				constraintsJComboBoxLibrary.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJComboBoxLibrary(),
						constraintsJComboBoxLibrary);

				java.awt.GridBagConstraints constraintsJLabelCategory = new java.awt.GridBagConstraints();
				constraintsJLabelCategory.gridx = 2;
				constraintsJLabelCategory.gridy = 2;
				constraintsJLabelCategory.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelCategory(),
						constraintsJLabelCategory);

				java.awt.GridBagConstraints constraintsJComboBoxCategory = new java.awt.GridBagConstraints();
				constraintsJComboBoxCategory.gridx = 3;
				constraintsJComboBoxCategory.gridy = 2;
				constraintsJComboBoxCategory.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxCategory.weightx = 1.0;
				constraintsJComboBoxCategory.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJComboBoxCategory(),
						constraintsJComboBoxCategory);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the JLabelCategory property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelCategory() {
		// Same lazy pattern as the other component getters.
		if (ivjJLabelCategory == null) {
			try {
				ivjJLabelCategory = new javax.swing.JLabel();
				ivjJLabelCategory.setName("JLabelCategory");
				ivjJLabelCategory.setText("Category : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelCategory;
	}

	/**
	 * Return the JLabelLibrary property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelLibrary() {
		if (ivjJLabelLibrary == null) {
			try {
				ivjJLabelLibrary = new javax.swing.JLabel();
				ivjJLabelLibrary.setName("JLabelLibrary");
				ivjJLabelLibrary.setText("Library : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelLibrary;
	}

	/**
	 * Return the JLabelMF property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelMF() {
		// Fixed 25x14 minimum and maximum sizes; the same pattern, with different widths, is used
		// for MT, A, Z and Results.
		if (ivjJLabelMF == null) {
			try {
				ivjJLabelMF = new javax.swing.JLabel();
				ivjJLabelMF.setName("JLabelMF");
				ivjJLabelMF.setText("MF : ");
				ivjJLabelMF.setMaximumSize(new java.awt.Dimension(25, 14));
				ivjJLabelMF.setMinimumSize(new java.awt.Dimension(25, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelMF;
	}

	/**
	 * Return the JLabelMT property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelMT() {
		if (ivjJLabelMT == null) {
			try {
				ivjJLabelMT = new javax.swing.JLabel();
				ivjJLabelMT.setName("JLabelMT");
				ivjJLabelMT.setText("MT : ");

				ivjJLabelMT.setMaximumSize(new java.awt.Dimension(26, 14));
				ivjJLabelMT.setMinimumSize(new java.awt.Dimension(26, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelMT;
	}

	/**
	 * Return the JLabelN property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelN() {
		if (ivjJLabelN == null) {
			try {
				ivjJLabelN = new javax.swing.JLabel();
				ivjJLabelN.setName("JLabelN");
				// The field labelled A is the one read into EvaRetParameters.setN and stored under
				// evaret.last.a.
				ivjJLabelN.setText("A : ");
				ivjJLabelN.setMaximumSize(new java.awt.Dimension(17, 14));
				ivjJLabelN.setMinimumSize(new java.awt.Dimension(17, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelN;
	}

	/**
	 * Return the JLabelResult property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelResult() {
		if (ivjJLabelResult == null) {
			try {
				ivjJLabelResult = new javax.swing.JLabel();
				ivjJLabelResult.setName("JLabelResult");
				ivjJLabelResult.setText("Results : ");
				ivjJLabelResult.setMaximumSize(new java.awt.Dimension(52, 14));
				ivjJLabelResult.setMinimumSize(new java.awt.Dimension(52, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelResult;
	}

	/**
	 * Return the JLabelZ property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelZ() {
		if (ivjJLabelZ == null) {
			try {
				ivjJLabelZ = new javax.swing.JLabel();
				ivjJLabelZ.setName("JLabelZ");
				ivjJLabelZ.setText("Z : ");
				ivjJLabelZ.setMaximumSize(new java.awt.Dimension(16, 14));
				ivjJLabelZ.setMinimumSize(new java.awt.Dimension(16, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelZ;
	}

	/**
	 * Return the JPanelButtons property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelButtons() {
		// Built once; its two buttons are created through their own cached getters.
		if (ivjJPanelButtons == null) {
			try {
				ivjJPanelButtons = new javax.swing.JPanel();
				ivjJPanelButtons.setName("JPanelButtons");
				ivjJPanelButtons.setLayout(getJPanelButtonsFlowLayout());
				ivjJPanelButtons.setMinimumSize(new java.awt.Dimension(155, 35));
				// FlowLayout places components in the order they are added, so Search sits left of
				// Open. The name argument does not affect placement.
				getJPanelButtons().add(getJButtonSearch(),
						getJButtonSearch().getName());
				getJPanelButtons().add(getJButtonOpenResults(),
						getJButtonOpenResults().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelButtons;
	}

	/**
	 * Return the JPanelButtonsFlowLayout property value.
	 * 
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getJPanelButtonsFlowLayout() {
		// Builds a new centred FlowLayout with 5-pixel gaps on each call; the local variable, not
		// the field, receives it.
		java.awt.FlowLayout ivjJPanelButtonsFlowLayout = null;
		try {
			/* Create part */
			ivjJPanelButtonsFlowLayout = new java.awt.FlowLayout();
			ivjJPanelButtonsFlowLayout.setAlignment(FlowLayout.CENTER);
			ivjJPanelButtonsFlowLayout.setVgap(5);
			ivjJPanelButtonsFlowLayout.setHgap(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJPanelButtonsFlowLayout;
	}

	/**
	 * Return the JPanelNoWrap property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelNoWrap() {
		// A plain JPanel is not Scrollable, so the viewport gives it its preferred width. The text
		// pane inside therefore keeps long table lines unwrapped and relies on the horizontal
		// scroll bar.
		if (ivjJPanelNoWrap == null) {
			try {
				ivjJPanelNoWrap = new javax.swing.JPanel();
				ivjJPanelNoWrap.setName("JPanelNoWrap");
				ivjJPanelNoWrap
						.setLayout(new java.awt.BorderLayout());

				ivjJPanelNoWrap.setBounds(0, 0, 160, 120);

				// CENTER makes the text pane fill the wrapper panel.
				getJPanelNoWrap().add(getJTextPaneResult(),
						java.awt.BorderLayout.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelNoWrap;
	}

	/**
	 * Return the JScrollPaneResult property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPaneResult() {
		// Scroll pane → JPanelNoWrap → JTextPaneResult is the display chain for results.
		if (ivjJScrollPaneResult == null) {
			try {
				ivjJScrollPaneResult = new javax.swing.JScrollPane();
				ivjJScrollPaneResult.setName("JScrollPaneResult");
				ivjJScrollPaneResult.setOpaque(true);

				// A preferred size of 300x100 sets the results area's starting size when
				// showDialog calls pack.
				ivjJScrollPaneResult.setPreferredSize(new java.awt.Dimension(
						300, 100));
				ivjJScrollPaneResult
						.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				// The field is already set, so this nested getter call returns the scroll pane
				// being configured.
				getJScrollPaneResult().setViewportView(getJPanelNoWrap());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneResult;
	}

	/**
	 * Return the JTextFieldMF property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldMF() {
		// The four text fields are built the same way, each with an explicit BasicHighlighter.
		if (ivjJTextFieldMF == null) {
			try {
				ivjJTextFieldMF = new javax.swing.JTextField();
				ivjJTextFieldMF.setName("JTextFieldMF");
				ivjJTextFieldMF
						.setHighlighter(new BasicTextUI.BasicHighlighter());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldMF;
	}

	/**
	 * Return the JTextFieldMT property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldMT() {
		if (ivjJTextFieldMT == null) {
			try {
				ivjJTextFieldMT = new javax.swing.JTextField();
				ivjJTextFieldMT.setName("JTextFieldMT");
				ivjJTextFieldMT
						.setHighlighter(new BasicTextUI.BasicHighlighter());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldMT;
	}

	/**
	 * Return the JTextFieldN property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldN() {
		if (ivjJTextFieldN == null) {
			try {
				ivjJTextFieldN = new javax.swing.JTextField();
				ivjJTextFieldN.setName("JTextFieldN");
				ivjJTextFieldN
						.setHighlighter(new BasicTextUI.BasicHighlighter());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldN;
	}

	/**
	 * Return the JTextFieldZ property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldZ() {
		if (ivjJTextFieldZ == null) {
			try {
				ivjJTextFieldZ = new javax.swing.JTextField();
				ivjJTextFieldZ.setName("JTextFieldZ");
				ivjJTextFieldZ
						.setHighlighter(new BasicTextUI.BasicHighlighter());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldZ;
	}

	/**
	 * Return the JTextPaneResult property value.
	 * 
	 * @return javax.swing.JTextPane
	 */
	private javax.swing.JTextPane getJTextPaneResult() {
		// Not editable, so the user can select and copy the result text but cannot change it.
		if (ivjJTextPaneResult == null) {
			try {
				ivjJTextPaneResult = new javax.swing.JTextPane();
				ivjJTextPaneResult.setName("JTextPaneResult");
				ivjJTextPaneResult.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextPaneResult;
	}

	/**
	 * @return the library of search results
	 */
	public String getResultLibrary() {
		// Meaningful after showDialog returns OPEN_OPTION; it is the library of the search whose
		// URL getResultUrl returns.
		return resultLibrary;
	}

	/**
	 * @return the resultUrl
	 */
	public java.net.URL getResultUrl() {
		// Null when no search has finished or when the last search produced no download URL.
		return resultUrl;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Single funnel for every caught Throwable in this class.
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 *                The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// Must run after the buttons exist; the getters guarantee that by creating them on demand.
		getJButtonSearch().addActionListener(ivjEventHandler);
		getJButtonOpenResults().addActionListener(ivjEventHandler);
	}

	/**
	 * Initializes the frame, its components and the last used values
	 */
	private void initialize() {
		try {
			// The setBounds call is overridden by setSize, leaving a 619x495 frame at the origin.
			setName("EvaRetDialog");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setBounds(new java.awt.Rectangle(0, 0, 453, 287));
			setSize(619, 495);
			setTitle("Evaluated Nuclear Data Retrievals");
			// Building the content pane builds every component, so all getters below return cached
			// objects.
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try, so it executes even if part of the setup above failed.
		janus.gui.Frames.initializeJFrame(this);
		// The combos must be filled before initialValues, because setSelectedItem can only select
		// an entry already in the list.
		fillCategoryCombo();
		fillLibraryCombo();
		// Repeats the disabled state set in the getter, so Open starts disabled regardless of what
		// ran before.
		getJButtonOpenResults().setEnabled(false);
		initialValues();
	}

	/**
	 * Initial values
	 */
	private void initialValues() {
		// Each field is refilled from the key that saveValues wrote on the previous search.
		getJTextFieldZ().setText(Settings.getString("evaret.last.z"));
		getJTextFieldN().setText(Settings.getString("evaret.last.a"));
		getJTextFieldMF().setText(Settings.getString("evaret.last.mf"));
		getJTextFieldMT().setText(Settings.getString("evaret.last.mt"));
		String lastLibrary = Settings.getString("evaret.last.library");
		// An empty saved value keeps the model's default first entry. A non-empty value that
		// matches no entry leaves the selection unchanged, because the combo is not editable.
		if (lastLibrary.length() > 0)
			getJComboBoxLibrary().setSelectedItem(lastLibrary);
		String lastCategory = Settings.getString("evaret.last.category");
		if (lastCategory.length() > 0)
			getJComboBoxCategory().setSelectedItem(lastCategory);
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Runs the window as a standalone frame; dialog stays null, so Open only sets returnValue.
		try {
			EvaRetDialog dialog = new EvaRetDialog();
			dialog.show();
		} catch (Throwable exception) {
			JanisErrorHandler.catchError(exception);
		}
	}

	/**
	 * Open the last result
	 */
	public void onOpenResults() {
		// showDialog reads this value once the modal show() unblocks.
		returnValue = EvaRetDialog.OPEN_OPTION;
		// Null when the window was opened directly rather than through showDialog.
		if (dialog != null) {
			dialog.dispose();
			dialog.setVisible(false);
		}
	}

	/**
	 * Makes the search. Called whenever the "Search" button is pressed. The
	 * search runs an EvaRet object in a new thread; a timer polls until the
	 * thread has finished and then shows the results in a textpane.
	 */
	public void onSearch() {
		// Inputs are saved before the search starts, so they persist even if the search later
		// fails.
		saveValues();
		EvaRetParameters params = new EvaRetParameters();
		params.setZ(getJTextFieldZ().getText());
		params.setN(getJTextFieldN().getText());
		params.setMF(getJTextFieldMF().getText());
		params.setMT(getJTextFieldMT().getText());
		// Relies on each combo having a selection, which the filled models provide.
		params
				.setLibrary(getJComboBoxLibrary().getSelectedItem().toString());
		params.setCategory(getJComboBoxCategory().getSelectedItem().toString());
		// Runs before the thread starts, so the old URL is cleared and Open is disabled while
		// "Searching..." is shown.
		resetResult();
		EvaRet evaret = new EvaRet(params);
		// The search runs off the event dispatch thread so the window stays responsive.
		final Thread thread = new Thread(evaret);
		thread.start();
		// A final copy lets the anonymous listener reach the EvaRet object.
		final EvaRet evaret2 = evaret;
		// Stopping an earlier timer discards the earlier search's result; that thread keeps
		// running, but nothing reads its output.
		if (timer != null)
			timer.stop();
		// Timer callbacks run on the event dispatch thread, so setResult updates Swing components
		// on the right thread. For example, if the thread ends 250 ms after start, the ticks at
		// 100 and 200 ms find it alive and the tick at 300 ms delivers the result.
		timer = new javax.swing.Timer(100,
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						// The thread has ended, so the values that run() left on the EvaRet object
						// are read only after it finished.
						if (!thread.isAlive()) {
							setResult(evaret2.getDownloadUrl(), evaret2
									.getParameters().getLibrary(), evaret2
									.getResultTable());
							// Stopping here ends polling after exactly one delivery of the result.
							// The listener stops its own timer; a newer search stops the older
							// timer before starting its own.
							((javax.swing.Timer) evt.getSource()).stop();
						}
					}
				});
		// Returns immediately; the result arrives later through the timer.
		timer.start();
	}

	/**
	 * Reset the result pane
	 */
	private void resetResult() {
		// Only the URL is cleared; resultLibrary keeps its previous value until setResult replaces
		// it.
		resultUrl = null;
		getJTextPaneResult().setText("Searching...");
		getJButtonOpenResults().setEnabled(false);
	}

	/**
	 * Saves values in the Settings app.
	 */
	private void saveValues() {
		// Keys match the ones read by initialValues; the A field is stored under evaret.last.a.
		Settings.setString("evaret.last.z", getJTextFieldZ().getText());
		Settings.setString("evaret.last.a", getJTextFieldN().getText());
		Settings.setString("evaret.last.mf", getJTextFieldMF().getText());
		Settings.setString("evaret.last.mt", getJTextFieldMT().getText());
		Settings.setString("evaret.last.library", getJComboBoxLibrary()
				.getSelectedItem().toString());
		Settings.setString("evaret.last.category", getJComboBoxCategory()
				.getSelectedItem().toString());
		// Persists all six values in one save after they have been set.
		Settings.save();
	}

	/**
	 * Sets the result table shown on the JTextPane as well as the download url
	 * 
	 * @param url
	 *            the download url
	 * @param library
	 *            the search library
	 * @param text
	 *            the result table to display
	 */
	private void setResult(java.net.URL url, String library, String text) {
		// Called only from the polling timer, after the search thread has ended.
		resultUrl = url;
		resultLibrary = library;
		getJTextPaneResult().setText(text);
		// Open becomes usable only when there is a URL to open; a null URL keeps it disabled while
		// the table text is still shown.
		getJButtonOpenResults().setEnabled(url != null);
	}

	/**
	 * Shows the dialog with given parent
	 * 
	 * @param parent
	 *            the parent component
	 */
	public int showDialog(java.awt.Component parent) {
		// Uses the parent if it is a Frame, otherwise its nearest Frame ancestor. The ancestor
		// lookup can yield null when the parent sits in no Frame.
		java.awt.Frame frame = parent instanceof java.awt.Frame ? (java.awt.Frame) parent
				: (java.awt.Frame) javax.swing.SwingUtilities
						.getAncestorOfClass(frameClass == null ? (frameClass = EvaRetDialog.classForName("java.awt.Frame"))
								: frameClass, parent);
		// A new modal JDialog is created on every call and stored in the field, so that
		// onOpenResults can close it.
		dialog = new javax.swing.JDialog(frame, "EVARET", true);
		java.awt.Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new java.awt.BorderLayout());
		// A component can have only one parent, so adding this frame's content pane here moves it
		// out of the frame and into the dialog.
		contentPane.add(this.getContentPane(), java.awt.BorderLayout.CENTER);
		// pack sizes the dialog from the components' preferred sizes, including the 300x100
		// results area.
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		// dialog is modal, so show() blocks until onOpenResults() disposes it or the user closes
		// it; only then is returnValue read. Closing the window without Open leaves returnValue
		// at CANCEL_OPTION.
		returnValue = CANCEL_OPTION;
		// Blocks until the dialog is closed.
		dialog.show();
		return returnValue;
	}

	/**
	 * Cached java.awt.Frame class, loaded on first use
	 */
	static Class frameClass;

	/**
	 * Loads a class by name.
	 * 
	 * @param argumentType
	 *            java.lang.String
	 */
	static Class classForName(String argumentType) {
		// Used once, to fill frameClass for the ancestor lookup in showDialog.
		try {
			return Class.forName(argumentType);
		} catch (ClassNotFoundException ivjE) {
			// The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError
			// carrying the same message, so callers need no try block.
			throw new NoClassDefFoundError(ivjE.getMessage());
		}
	}
}
