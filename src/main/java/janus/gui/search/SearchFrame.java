/*
 * Lets the user fill search parameters for one SearchType, runs the search on background threads,
 * and then browse, open, export or print the resulting rows. Widgets are built lazily by paired
 * getters, and IvjEventHandler routes the buttons, the history combo and table double clicks
 * through connEtoC wrappers into the on... handlers. launchSearch starts a SearchThread and a
 * WaiterThread. The waiter polls the search and passes results to displayResults and then
 * searchAchieved on the Swing dispatch thread, while Close/Interrupt signals it by setting the
 * waiterThread field to null. setReadConnections starts a LookupValuesThread that installs lookup
 * values into the parameters panel, and the parameters of each search that returns results are
 * appended to a history file kept per search type.
 */
package janus.gui.search;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.pool.JanisConnectionsPool;
import janus.connection.pool.JanisReadConnections;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchParametersException;
import janus.database.search.SearchType;
import janus.database.search.SearchesResults;
import janus.db.AbsoluteRefsSet;
import janus.db.Refs;
import janus.db.RefsSet;
import janus.debug.Trace;
import janus.error.JanisException;
import janus.filters.ExportTable;
import janus.filters.ExportTableAdapter;
import janus.gui.Frames;
import janus.gui.connection.ConnectionExceptionDialog;
import janus.gui.module.mframe.RendererSelectionComponent;
import janus.gui.search.cinda.DocumentationCellEditor;
import janus.gui.search.cinda.DocumentationCellRenderer;
import janus.gui.viewer.text.InfoViewer;
import janus.printing.Printing;
import janus.tools.JTableToolbox;
import janus.tools.MultiLineToolTipUI;
import janus.tools.WindowToolbox;
import janus.tools.history.History;
import janus.tools.history.HistoryComboBoxModel;
import janus.tools.table.CodeRenderer;
import janus.tools.table.DoubleRenderer;
import janus.tools.table.EXFORWorkIdRenderer;
import janus.tools.table.MaterialIdRenderer;
import janus.tools.table.MultilineHeaderRenderer;
import janus.tools.table.ResonanceMaterialIdRenderer;
import janus.view.text.Info;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Searches GUI.
 */
public class SearchFrame extends javax.swing.JFrame implements Printable {

	/**
	 * The Class is looked up once through classForName and cached in searchFrameClass, so a
	 * missing class surfaces as NoClassDefFoundError during class initialization.
	 */
	private static final Logger logger =
		Logger.getLogger(
			SearchFrame.searchFrameClass == null
				? SearchFrame.searchFrameClass = classForName("janus.gui.search.SearchFrame")
				: SearchFrame.searchFrameClass);

	/**
	 * Read by the dispatch thread and by the waiter itself; Close/Interrupt sets it to null, and
	 * volatile makes that write visible to the polling waiter, which compares the field with
	 * itself.
	 */
	private volatile WaiterThread waiterThread = null;

	private LookupValuesThread lookupValuesThread = null;

	private javax.swing.JButton ivjJButtonReset = null;
	private javax.swing.JButton ivjJButtonSaveResults = null;
	private javax.swing.JButton ivjJButtonSearch = null;
	private javax.swing.JPanel ivjJFrameContentPane = null;
	private javax.swing.JLabel ivjJLabelResults = null;
	private javax.swing.JPanel ivjJPanelActions = null;
	private javax.swing.JPanel ivjJPanelEmpty = null;
	private javax.swing.JPanel ivjJPanelParametersActions = null;
	private javax.swing.JPanel ivjJPanelResults = null;
	private javax.swing.JScrollPane ivjJScrollPane = null;
	private javax.swing.JTable ivjScrollPaneTable = null;

	/**
	 * Built from the search type in the full constructor and left null by the no-argument one;
	 * package-private so LookupValuesThread can install lookup values into it. It is cast to
	 * Component when added and to JPanel when enabled or disabled.
	 */
	SearchParametersPanel parametersPanel = null;
	/**
	 * Assigned before the lookup thread is started, so Thread.start makes the value visible to
	 * that thread, which reads it through the frame.
	 */
	private JanisReadConnections rConnections = null;

	private RendererSelectionComponent selectionComponent = null;
	/**
	 * Passed to SearchOpenResults together with the distinct objects collected from the table
	 * rows.
	 */
	private SearchesResultsOpenStrategy openResultsStrategy = null;

	/**
	 * A single handler instance serves every control and tells them apart by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JLabel ivjJLabelStatusMessage = null;
	private javax.swing.JPanel ivjJPanelStatus = null;
	private java.awt.FlowLayout ivjJPanelStatusFlowLayout = null;
	/**
	 * Replaced on each launchSearch and read by the waiter, both while it polls isAlive and
	 * afterwards to collect results, exception and parameters.
	 */
	private volatile SearchThread searchThread = null;

	private javax.swing.JButton ivjJButtonCloseInterrupt = null;

	/**
	 * Written by WaiterThread just before it asks the dispatch thread to display results, so
	 * displayResults records this search's parameters in the history and report printing uses
	 * them.
	 */
	private SearchParameters searchParameters = null;
	/**
	 * Raw results model of the last displayed search; after searchAchieved the table shows it
	 * wrapped in a SearchesResultsSorter, but saving, reporting and the fill checks keep using
	 * this unwrapped model. It stays null until a search returns results, which keeps the result
	 * actions disabled.
	 */
	private SearchesResultsTableModel searchesResultsTableModel = null;
	private Printing printing;

	private javax.swing.JButton ivjJButtonPrintResults = null;

	private javax.swing.JComboBox ivjJComboBoxHistory = null;
	private javax.swing.JLabel ivjJLabelHistory = null;
	private javax.swing.JPanel ivjJPanelHistory = null;
	private javax.swing.JPanel ivjJPanelParametersHistory = null;
	private History parametersHistory = null;
	private BorderLayout ivjJPanelParametersHistoryBorderLayout = null;
	private SearchType searchType;

	/**
	 * True while the parameters area is removed and the results panel fills the window.
	 */
	private boolean resultsMaximized = false;
	private javax.swing.JButton ivjJButtonMaxMinResults = null;
	private javax.swing.JButton ivjJButtonOpenResults = null;
	private javax.swing.JButton ivjJButtonOpenResults2 = null;
	private javax.swing.JButton ivjJButtonPrintResults2 = null;
	private javax.swing.JButton ivjJButtonSaveResults2 = null;
	private javax.swing.JPanel ivjJPanelResultsActions = null;
	private java.awt.FlowLayout ivjJPanelResultsActionsFlowLayout = null;
	private javax.swing.JPanel ivjJPanelResultsTop = null;

	/**
	 * Builds only the widgets; the search type, open strategy, history and parameters panel all
	 * stay null.
	 */
	public SearchFrame() {
		super();
		initialize();
	}

	/**
	 * Builds a search frame for the given search type.
	 */
	public SearchFrame(SearchType searchType, SearchesResultsOpenStrategy openResultsStrategy) {
		super();

		this.searchType = searchType;
		this.openResultsStrategy = openResultsStrategy;

		// Created before initialize because the history combo box built there wraps this object in
		// its model.
		parametersHistory = new History(10);

		initialize();

		// The search type visits the builder, which picks the parameters panel; that panel goes in
		// the centre of the panel whose south edge holds the history row.
		SearchParametersPanelsBuilder builder = new SearchParametersPanelsBuilder();
		this.searchType.accept(builder);
		parametersPanel = builder.getResult();
		getJPanelParametersHistory().add((Component) parametersPanel, "Center");

		updateTitle(searchType);

		// Reload parameters history
		parametersHistory.load(buildHistoryFileName(searchType));
	}

	/**
	 * Return the file name for the history.
	 */
	private File buildHistoryFileName(SearchType searchType) {
		// With user.home set to /home/u and a type whose code string is ABC, this gives
		// /home/u/janis_search_history_ABC.bin. The constructor loads from the same name and
		// displayResults saves to it, so each search type keeps its own history.
		File result = new File(System.getProperty("user.home"));
		result = new File(result, "janis_search_history_" + searchType.getCodeString() + ".bin");
		return result;
	}

	/**
	 * Each connEtoC wrapper runs one handler and passes any Throwable to JanisErrorHandler, so a
	 * failing handler never propagates into the event dispatch thread.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			onButtonSearch();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Reached from the Open button that is shown only while results are maximized; it runs the
	 * same handler as connEtoC3.
	 */
	private void connEtoC10(ActionEvent arg1) {
		try {
			onButtonOpen();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC11(ActionEvent arg1) {
		try {
			onButtonMaxMinResults();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(ActionEvent arg1) {
		try {
			onButtonReset();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(ActionEvent arg1) {
		try {
			onButtonOpen();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(ActionEvent arg1) {
		try {
			onButtonSaveResults();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Takes no event, since the Close/Interrupt handler decides from the waiter's state alone.
	 */
	private void connEtoC5() {
		try {
			onButtonCloseInterrupt();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(ActionEvent arg1) {
		try {
			onButtonPrintResults();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Forwards the raw ItemEvent, because onHistoryChoice filters on its state change.
	 */
	private void connEtoC7(java.awt.event.ItemEvent arg1) {
		try {
			onHistoryChoice(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8(ActionEvent arg1) {
		try {
			onButtonPrintResults2();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The duplicate Save button shown while maximized, sharing the handler of connEtoC4.
	 */
	private void connEtoC9(ActionEvent arg1) {
		try {
			onButtonSaveResults();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Display an JanisException. Use the most suitable method.
	 */
	final void displayException(JanisException e) {
		// Connection errors get the dedicated connection dialog; every other JanisException shows
		// only its message.
		if (e instanceof JanisConnectionException)
			ConnectionExceptionDialog.show(this, (JanisConnectionException) e, "Error");
		else {
			// Default
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Runs on the dispatch thread from WaiterThread as soon as the search returns, possibly before
	 * the model has finished filling; the sorter is installed later by searchAchieved.
	 */
	final void displayResults(SearchesResults results) {
		searchesResultsTableModel = new SearchesResultsTableModel(results);

		TableModel tableModel = searchesResultsTableModel;

		getScrollPaneTable().setModel(tableModel);

		// One renderer instance is shared by all header cells. It must be set after setModel,
		// because setting a model rebuilds the table's columns.
		MultilineHeaderRenderer renderer = new MultilineHeaderRenderer();
		renderer.setFixedCellHeight(14);
		for (Enumeration columns =
			getScrollPaneTable().getColumnModel().getColumns(); columns.hasMoreElements();) {
			TableColumn column = (TableColumn) columns.nextElement();
			column.setHeaderRenderer(renderer);
		}

		// Auto-resize is off so that the fitted widths are kept and a wide table scrolls
		// horizontally instead of squeezing its columns.
		getScrollPaneTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JTableToolbox.sizeAllColumnsWidthToFit(
			getScrollPaneTable(),
			-1,
			100);
		searchesResultsTableModel.addTableModelListener(new NbRowsListener());

		//Add good results to history
		parametersHistory.add(searchParameters);

		//Save parameters history
		try {
			// The whole history is rewritten after each search that returns results; an
			// IOException is only logged, and the in-memory history keeps the new entry.
			parametersHistory.save(buildHistoryFileName(searchType));
		} catch (IOException e) {
			logger.warn("Can't save history : " + e.toString());
		}

	}
	/**
	 * Return the JButtonCloseInterrupt property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonCloseInterrupt() {
		// Each lazy getter builds its widget on the first call and returns the same instance
		// afterwards. If construction throws before the field is assigned, the error goes to
		// handleException, the getter returns null, and the next call tries again.
		if (ivjJButtonCloseInterrupt == null) {
			try {
				ivjJButtonCloseInterrupt = new javax.swing.JButton();
				ivjJButtonCloseInterrupt.setName("JButtonCloseInterrupt");
				ivjJButtonCloseInterrupt.setMnemonic('c');
				// setSearchInProgress switches this text between Close and Interrupt, but
				// onButtonCloseInterrupt decides what to do from the waiter thread, not from the
				// label.
				ivjJButtonCloseInterrupt.setText("Close");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonCloseInterrupt;
	}
	/**
	 * Return the JButtonMaxMinResults property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonMaxMinResults() {
		if (ivjJButtonMaxMinResults == null) {
			try {
				ivjJButtonMaxMinResults = new javax.swing.JButton();
				ivjJButtonMaxMinResults.setName("JButtonMaxMinResults");
				// setResultsMaximized flips this label between Maximize and Restore.
				ivjJButtonMaxMinResults.setText("Maximize");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonMaxMinResults;
	}
	/**
	 * Return the JButtonOpenResults property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonOpenResults() {
		if (ivjJButtonOpenResults == null) {
			try {
				ivjJButtonOpenResults = new javax.swing.JButton();
				ivjJButtonOpenResults.setName("JButtonOpenResults");
				ivjJButtonOpenResults.setMnemonic('O');
				ivjJButtonOpenResults.setText("Open results");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonOpenResults;
	}
	/**
	 * Return the JButtonOpenResults2 property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonOpenResults2() {
		// Starts hidden; setResultsMaximized shows it, together with the Save and Print
		// duplicates, while the parameters area is removed.
		if (ivjJButtonOpenResults2 == null) {
			try {
				ivjJButtonOpenResults2 = new javax.swing.JButton();
				ivjJButtonOpenResults2.setName("JButtonOpenResults2");
				ivjJButtonOpenResults2.setText("Open");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonOpenResults2;
	}
	/**
	 * Return the JButtonPrintResults property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonPrintResults() {
		if (ivjJButtonPrintResults == null) {
			try {
				// Prints the table itself through this frame's print(Graphics, PageFormat, int),
				// whereas the duplicate Print button prints a generated report.
				ivjJButtonPrintResults = new javax.swing.JButton();
				ivjJButtonPrintResults.setName("JButtonPrintResults");
				ivjJButtonPrintResults.setMnemonic('P');
				ivjJButtonPrintResults.setText("Print");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonPrintResults;
	}
	/**
	 * Return the JButtonPrintResults2 property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonPrintResults2() {
		if (ivjJButtonPrintResults2 == null) {
			try {
				// Despite sharing the label, this button goes to onButtonPrintResults2, which
				// prints a text report of the parameters and results.
				ivjJButtonPrintResults2 = new javax.swing.JButton();
				ivjJButtonPrintResults2.setName("JButtonPrintResults2");
				ivjJButtonPrintResults2.setText("Print");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonPrintResults2;
	}
	/**
	 * Return the JButtonReset property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonReset() {
		if (ivjJButtonReset == null) {
			try {
				ivjJButtonReset = new javax.swing.JButton();
				ivjJButtonReset.setName("JButtonReset");
				ivjJButtonReset.setMnemonic('R');
				ivjJButtonReset.setText("Reset");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonReset;
	}
	/**
	 * Return the JButtonSaveResults property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonSaveResults() {
		if (ivjJButtonSaveResults == null) {
			try {
				ivjJButtonSaveResults = new javax.swing.JButton();
				ivjJButtonSaveResults.setName("JButtonSaveResults");
				ivjJButtonSaveResults.setMnemonic('V');
				ivjJButtonSaveResults.setText("Save results...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonSaveResults;
	}
	/**
	 * Return the JButtonSaveResults2 property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonSaveResults2() {
		if (ivjJButtonSaveResults2 == null) {
			try {
				ivjJButtonSaveResults2 = new javax.swing.JButton();
				ivjJButtonSaveResults2.setName("JButtonSaveResults2");
				ivjJButtonSaveResults2.setText("Save");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonSaveResults2;
	}
	/**
	 * Return the JButtonSearch property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonSearch() {
		if (ivjJButtonSearch == null) {
			try {
				ivjJButtonSearch = new javax.swing.JButton();
				ivjJButtonSearch.setName("JButtonSearch");
				ivjJButtonSearch.setSelected(true);
				ivjJButtonSearch.setMnemonic('s');
				ivjJButtonSearch.setText("Search");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonSearch;
	}
	/**
	 * Return the JComboBoxHistory property value.
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox getJComboBoxHistory() {
		if (ivjJComboBoxHistory == null) {
			try {
				ivjJComboBoxHistory = new JComboBox();
				ivjJComboBoxHistory.setName("JComboBoxHistory");
				// Selections in this combo reach onHistoryChoice through the item listener
				// registered in initConnections.
				ivjJComboBoxHistory.setModel(new HistoryComboBoxModel(parametersHistory));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxHistory;
	}
	/**
	 * Return the JFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				// Results take the centre so they grow with the window. Parameters and actions sit
				// north, where setResultsMaximized removes and re-adds them, and the status line
				// sits south.
				getJFrameContentPane().add(getJPanelResults(), "Center");
				getJFrameContentPane().add(getJPanelParametersActions(), "North");
				getJFrameContentPane().add(getJPanelStatus(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}
	/**
	 * Return the JLabelHistory property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelHistory() {
		if (ivjJLabelHistory == null) {
			try {
				ivjJLabelHistory = new javax.swing.JLabel();
				ivjJLabelHistory.setName("JLabelHistory");
				ivjJLabelHistory.setText("Search history :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelHistory;
	}
	/**
	 * Return the JLabelResults property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelResults() {
		if (ivjJLabelResults == null) {
			try {
				ivjJLabelResults = new javax.swing.JLabel();
				ivjJLabelResults.setName("JLabelResults");
				// Replaced by the row count once searchAchieved runs.
				ivjJLabelResults.setText("Fill parameters and click Search");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelResults;
	}
	/**
	 * Return the JLabelStatusMessage property value.
	 * @return javax.swing.JLabel
	 */
	final javax.swing.JLabel getJLabelStatusMessage() {
		if (ivjJLabelStatusMessage == null) {
			try {
				ivjJLabelStatusMessage = new javax.swing.JLabel();
				ivjJLabelStatusMessage.setName("JLabelStatusMessage");
				ivjJLabelStatusMessage.setText(".");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelStatusMessage;
	}
	/**
	 * Return the JPanelActions property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelActions() {
		if (ivjJPanelActions == null) {
			try {
				ivjJPanelActions = new javax.swing.JPanel();
				ivjJPanelActions.setName("JPanelActions");
				// All actions share column 0, with rows Search 0, Reset 1, Open 2, Save 3, Print 4
				// and Close/Interrupt 5. The empty panel in row 6 takes all spare space through
				// its weights, which pushes the buttons to the top.
				ivjJPanelActions.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJButtonSearch =
					new java.awt.GridBagConstraints();
				constraintsJButtonSearch.gridx = 0;
				constraintsJButtonSearch.gridy = 0;
				constraintsJButtonSearch.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonSearch.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsJButtonSearch.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJButtonSearch(), constraintsJButtonSearch);

				java.awt.GridBagConstraints constraintsJPanelEmpty =
					new java.awt.GridBagConstraints();
				constraintsJPanelEmpty.gridx = 0;
				constraintsJPanelEmpty.gridy = 6;
				constraintsJPanelEmpty.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanelEmpty.weightx = 1.0;
				constraintsJPanelEmpty.weighty = 1.0;
				constraintsJPanelEmpty.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJPanelEmpty(), constraintsJPanelEmpty);

				java.awt.GridBagConstraints constraintsJButtonCloseInterrupt =
					new java.awt.GridBagConstraints();
				constraintsJButtonCloseInterrupt.gridx = 0;
				constraintsJButtonCloseInterrupt.gridy = 5;
				constraintsJButtonCloseInterrupt.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonCloseInterrupt.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJButtonCloseInterrupt(), constraintsJButtonCloseInterrupt);

				java.awt.GridBagConstraints constraintsJButtonSaveResults =
					new java.awt.GridBagConstraints();
				constraintsJButtonSaveResults.gridx = 0;
				constraintsJButtonSaveResults.gridy = 3;
				// Unlike the other buttons, Save has no fill, so it keeps its preferred width
				// instead of stretching to the column width.
				constraintsJButtonSaveResults.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJButtonSaveResults(), constraintsJButtonSaveResults);

				java.awt.GridBagConstraints constraintsJButtonReset =
					new java.awt.GridBagConstraints();
				constraintsJButtonReset.gridx = 0;
				constraintsJButtonReset.gridy = 1;
				constraintsJButtonReset.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonReset.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJButtonReset(), constraintsJButtonReset);

				java.awt.GridBagConstraints constraintsJButtonOpenResults =
					new java.awt.GridBagConstraints();
				constraintsJButtonOpenResults.gridx = 0;
				constraintsJButtonOpenResults.gridy = 2;
				constraintsJButtonOpenResults.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonOpenResults.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJButtonOpenResults(), constraintsJButtonOpenResults);

				java.awt.GridBagConstraints constraintsJButtonPrintResults =
					new java.awt.GridBagConstraints();
				constraintsJButtonPrintResults.gridx = 0;
				constraintsJButtonPrintResults.gridy = 4;
				constraintsJButtonPrintResults.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonPrintResults.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelActions().add(getJButtonPrintResults(), constraintsJButtonPrintResults);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelActions;
	}
	/**
	 * Return the JPanelEmpty property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelEmpty() {
		if (ivjJPanelEmpty == null) {
			try {
				// Holds no children; it exists only to absorb surplus height in the actions grid.
				ivjJPanelEmpty = new javax.swing.JPanel();
				ivjJPanelEmpty.setName("JPanelEmpty");
				ivjJPanelEmpty.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelEmpty;
	}
	/**
	 * Return the JPanelHistory property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelHistory() {
		if (ivjJPanelHistory == null) {
			try {
				ivjJPanelHistory = new javax.swing.JPanel();
				ivjJPanelHistory.setName("JPanelHistory");
				ivjJPanelHistory.setBorder(new javax.swing.border.EmptyBorder(0, 4, 0, 0));
				ivjJPanelHistory.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJComboBoxHistory =
					new java.awt.GridBagConstraints();
				// The combo sits to the right of the label and takes all spare width through
				// weightx 1.
				constraintsJComboBoxHistory.gridx = 1;
				constraintsJComboBoxHistory.gridy = 0;
				constraintsJComboBoxHistory.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJComboBoxHistory.weightx = 1.0;
				constraintsJComboBoxHistory.insets = new java.awt.Insets(4, 4, 0, 4);
				getJPanelHistory().add(getJComboBoxHistory(), constraintsJComboBoxHistory);

				java.awt.GridBagConstraints constraintsJLabelHistory =
					new java.awt.GridBagConstraints();
				constraintsJLabelHistory.gridx = 0;
				constraintsJLabelHistory.gridy = 0;
				constraintsJLabelHistory.insets = new java.awt.Insets(4, 4, 0, 4);
				getJPanelHistory().add(getJLabelHistory(), constraintsJLabelHistory);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelHistory;
	}
	/**
	 * Return the JPanelParametersActions property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelParametersActions() {
		if (ivjJPanelParametersActions == null) {
			try {
				ivjJPanelParametersActions = new javax.swing.JPanel();
				ivjJPanelParametersActions.setName("JPanelParametersActions");
				// Action buttons sit east, and the parameters panel with the history row below it
				// takes the remaining centre.
				ivjJPanelParametersActions.setLayout(new BorderLayout());
				getJPanelParametersActions().add(getJPanelActions(), "East");
				getJPanelParametersActions().add(getJPanelParametersHistory(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelParametersActions;
	}
	/**
	 * Return the JPanelParametersHistory property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelParametersHistory() {
		if (ivjJPanelParametersHistory == null) {
			try {
				ivjJPanelParametersHistory = new javax.swing.JPanel();
				ivjJPanelParametersHistory.setName("JPanelParametersHistory");
				ivjJPanelParametersHistory.setLayout(getJPanelParametersHistoryBorderLayout());
				getJPanelParametersHistory().add(getJPanelHistory(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelParametersHistory;
	}
	/**
	 * Return the JPanelParametersHistoryBorderLayout property value.
	 * @return java.awt.BorderLayout
	 */
	private java.awt.BorderLayout getJPanelParametersHistoryBorderLayout() {
		// Returns a new BorderLayout with zero gaps on each call; it is called once, when the
		// parameters-history panel is built.
		java.awt.BorderLayout ivjJPanelParametersHistoryBorderLayout = null;
		try {
			ivjJPanelParametersHistoryBorderLayout = new BorderLayout();
			ivjJPanelParametersHistoryBorderLayout.setVgap(0);
			ivjJPanelParametersHistoryBorderLayout.setHgap(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJPanelParametersHistoryBorderLayout;
	}
	/**
	 * Return the JPanelResults property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelResults() {
		if (ivjJPanelResults == null) {
			try {
				ivjJPanelResults = new javax.swing.JPanel();
				ivjJPanelResults.setName("JPanelResults");
				ivjJPanelResults.setBorder(new javax.swing.border.TitledBorder("Results"));
				ivjJPanelResults.setLayout(new java.awt.BorderLayout());
				getJPanelResults().add(getJPanelResultsTop(), "North");
				getJPanelResults().add(getJScrollPane(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelResults;
	}
	/**
	 * Return the JPanelResultsActions property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelResultsActions() {
		if (ivjJPanelResultsActions == null) {
			try {
				ivjJPanelResultsActions = new javax.swing.JPanel();
				ivjJPanelResultsActions.setName("JPanelResultsActions");
				ivjJPanelResultsActions.setLayout(getJPanelResultsActionsFlowLayout());
				ivjJPanelResultsActions.setMinimumSize(new java.awt.Dimension(303, 20));
				// FlowLayout ignores the name strings passed as constraints, so the buttons simply
				// appear in add order: Open, Save, Print, Maximize.
				getJPanelResultsActions().add(getJButtonOpenResults2(),
					getJButtonOpenResults2().getName());
				getJPanelResultsActions().add(getJButtonSaveResults2(),
					getJButtonSaveResults2().getName());
				getJPanelResultsActions().add(getJButtonPrintResults2(),
					getJButtonPrintResults2().getName());
				getJPanelResultsActions().add(getJButtonMaxMinResults(),
					getJButtonMaxMinResults().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelResultsActions;
	}
	/**
	 * Return the JPanelResultsActionsFlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getJPanelResultsActionsFlowLayout() {
		java.awt.FlowLayout ivjJPanelResultsActionsFlowLayout = null;
		try {
			ivjJPanelResultsActionsFlowLayout = new java.awt.FlowLayout();
			// Alignment 2 is FlowLayout.RIGHT, which keeps the buttons against the right edge, and
			// a vertical gap of 0 keeps the row as tall as the buttons.
			ivjJPanelResultsActionsFlowLayout.setAlignment(2);
			ivjJPanelResultsActionsFlowLayout.setVgap(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJPanelResultsActionsFlowLayout;
	}
	/**
	 * Return the JPanelResultsTop property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelResultsTop() {
		if (ivjJPanelResultsTop == null) {
			try {
				ivjJPanelResultsTop = new javax.swing.JPanel();
				ivjJPanelResultsTop.setName("JPanelResultsTop");
				ivjJPanelResultsTop.setLayout(new java.awt.BorderLayout());
				// The results label sits at the left and the results actions at the right of the
				// same row.
				getJPanelResultsTop().add(getJLabelResults(), "West");
				getJPanelResultsTop().add(getJPanelResultsActions(), "East");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelResultsTop;
	}
	/**
	 * Return the JPanelStatus property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelStatus() {
		if (ivjJPanelStatus == null) {
			try {
				ivjJPanelStatus = new javax.swing.JPanel();
				ivjJPanelStatus.setName("JPanelStatus");
				ivjJPanelStatus.setLayout(getJPanelStatusFlowLayout());
				getJPanelStatus().add(getJLabelStatusMessage(), getJLabelStatusMessage().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelStatus;
	}
	/**
	 * Return the JPanelStatusFlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getJPanelStatusFlowLayout() {
		java.awt.FlowLayout ivjJPanelStatusFlowLayout = null;
		try {
			ivjJPanelStatusFlowLayout = new java.awt.FlowLayout();
			// Alignment 0 is FlowLayout.LEFT, which keeps the status message at the left edge.
			ivjJPanelStatusFlowLayout.setAlignment(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJPanelStatusFlowLayout;
	}
	/**
	 * Return the JScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane() {
		if (ivjJScrollPane == null) {
			try {
				ivjJScrollPane = new javax.swing.JScrollPane();
				ivjJScrollPane.setName("JScrollPane");
				ivjJScrollPane.setVerticalScrollBarPolicy(
					javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane.setHorizontalScrollBarPolicy(
					javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				// The field is assigned before this call. getScrollPaneTable calls back into this
				// getter and receives the existing pane, so the two getters do not recurse.
				getJScrollPane().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane;
	}
	/**
	 * Created on first use, which is from the report printing thread, and reused so that later
	 * report prints share the same Printing instance.
	 */
	private Printing getPrinting() {
		if (printing == null) {
			printing = new Printing("search");
		}
		return printing;
	}
	/**
	 * Return the ScrollPaneTable property value.
	 * @return javax.swing.JTable
	 */
	private javax.swing.JTable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new javax.swing.JTable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				// The table field is set first, so getJScrollPane, which calls back into this
				// getter, receives this table. The header is installed explicitly as the column
				// header view.
				getJScrollPane().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
				Frames.scrollModeHelper(getJScrollPane().getViewport());
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
				ivjScrollPaneTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
				// Renderers are chosen by the column class the model reports. Each Class is looked
				// up once and cached in a static field, and a missing class throws
				// NoClassDefFoundError, which skips the rest of this setup and goes to
				// handleException.
				ivjScrollPaneTable.setDefaultRenderer(
					doubleClass == null
						? doubleClass = classForName("java.lang.Double")
						: doubleClass,
					new DoubleRenderer());
				ivjScrollPaneTable.setDefaultRenderer(
					materialIdClass == null
						? materialIdClass = classForName("janus.database.MaterialId")
						: materialIdClass,
					new MaterialIdRenderer());
				ivjScrollPaneTable.setDefaultRenderer(
					exforWorkIdClass == null
						? exforWorkIdClass = classForName("janus.database.exfor.EXFORWorkId")
						: exforWorkIdClass,
					new EXFORWorkIdRenderer());
				ivjScrollPaneTable.setDefaultRenderer(
					resonanceMaterialIdClass == null
						? resonanceMaterialIdClass =
							classForName("janus.database.endf.ResonanceMaterialId")
						: resonanceMaterialIdClass,
					new ResonanceMaterialIdRenderer());

				// Both integer and string code values share the same CodeRenderer configuration.
				ivjScrollPaneTable.setDefaultRenderer(
					intCodeClass == null
						? intCodeClass = classForName("janus.data.IntCode")
						: intCodeClass,
					new CodeRenderer(true));
				ivjScrollPaneTable.setDefaultRenderer(
					stringCodeClass == null
						? stringCodeClass = classForName("janus.data.StringCode")
						: stringCodeClass,
					new CodeRenderer(true));

				// Cinda specific
				ivjScrollPaneTable.setDefaultRenderer(
					documentationClass == null
						? documentationClass = classForName("janus.data.cinda.Documentation")
						: documentationClass,
					new DocumentationCellRenderer());

				// Cinda specific
				ivjScrollPaneTable.setDefaultEditor(
					documentationClass == null
						? documentationClass = classForName("janus.data.cinda.Documentation")
						: documentationClass,
					new DocumentationCellEditor());

				// Double clicks reach IvjEventHandler.mouseClicked, which opens the selected rows.
				ivjScrollPaneTable.addMouseListener(ivjEventHandler);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Every control is wired to the same handler, which dispatches on the event source.
		getJButtonSearch().addActionListener(ivjEventHandler);
		getJButtonReset().addActionListener(ivjEventHandler);
		getJButtonOpenResults().addActionListener(ivjEventHandler);
		getJButtonSaveResults().addActionListener(ivjEventHandler);
		getJButtonCloseInterrupt().addActionListener(ivjEventHandler);
		getJButtonPrintResults().addActionListener(ivjEventHandler);
		getJComboBoxHistory().addItemListener(ivjEventHandler);
		getJButtonPrintResults2().addActionListener(ivjEventHandler);
		getJButtonSaveResults2().addActionListener(ivjEventHandler);
		getJButtonOpenResults2().addActionListener(ivjEventHandler);
		getJButtonMaxMinResults().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		// Runs from both constructors before parametersPanel exists, so the setSearchInProgress
		// call below skips the panel through setEnabledComponentTree's null check. Result actions
		// start disabled because no results are available yet.
		try {
			setName("SearchFrame");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setIconImage(new ImageIcon(getClass().getResource("/images/icon.gif")).getImage());
			// initialize sets the outer frame size; main later grows it by the insets.
			setSize(694, 550);
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Global enable disable of all components relative to search
		setSearchInProgress(false, false);
		// Initially hidden : visible on maximize
		getJButtonOpenResults2().setVisible(false);
		getJButtonSaveResults2().setVisible(false);
		getJButtonPrintResults2().setVisible(false);

		Frames.initializeJFrame(this);

		WindowToolbox.addESCHandler(this);
	}
	/**
	 * Set initial parameters
	 */
	public void initParametersWith(AbsoluteRefsSet selectedRefs) {

		// The panel fills itself from the selected references and reports whether a search should
		// start at once.
		boolean shouldLaunchSearch = parametersPanel.initParametersWith(selectedRefs);

		// Log initialized parameters
		SearchParameters searchParameters = null;
		try {
			// Parameters are built here only to log them, and launchSearch builds them again. If
			// they are invalid, the error is logged and no search starts, even when the panel
			// asked for one.
			searchParameters = parametersPanel.buildParameters();

			Trace.user.info("SearchFrame : initialized with " + searchParameters);

		} catch (SearchParametersException e) {
			// Log and ignore
			logger.error("initParametersWith : " + e);
			return;
		}

		if (shouldLaunchSearch) {
			launchSearch();
		}
	}
	/**
	 * Start the search.
	 */
	private void launchSearch() {
		// A live waiter marks a search that is still being watched, including the filling of its
		// results model.
		if (waiterThread != null && waiterThread.isAlive()) {
			JOptionPane.showMessageDialog(
				this,
				"A search is already in progress ??",
				getTitle(),
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		SearchParameters searchParameters = null;

		try {
			searchParameters = parametersPanel.buildParameters();
		} catch (SearchParametersException e) {
			JOptionPane.showMessageDialog(
				this,
				e.getMessage(),
				getTitle(),
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		// A null result ends silently, while invalid parameters are reported in the dialog above.
		if (searchParameters == null)
			return;

		// Any answer other than Yes, including closing the dialog, cancels the search.
		if (searchParameters.isEmpty()) {
			int choice =
				JOptionPane.showConfirmDialog(
					this,
					"This will return the full content !\nAre you sure ?",
					getTitle(),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			if (choice != JOptionPane.YES_OPTION)
				return;
		}

		Trace.user.info("SearchFrame : launch " + searchType + " search : " + searchParameters);

		// searchThread is assigned before either thread starts, because the waiter reads it
		// through the frame. The search thread starts first so the waiter's first isAlive check
		// finds it running, and searchStarted disables the controls before any result can arrive.
		searchThread = new SearchThread(searchType, searchParameters);
		waiterThread = new WaiterThread(this);

		searchStarted();

		searchThread.start();
		waiterThread.start();
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Stand-alone entry point that opens a CINDA search window whose open strategy only shows
		// each object in a dialog.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			MultiLineToolTipUI.install();
			JanisConnectionsPool pool = JanisConnectionsPool.getInstance();

			// Wait till all services are not connecting
			boolean stillConnecting = true;

			// Polls every 100 ms and repeats while any connection in the pool reports state 2; the
			// body runs at least once.
			while (stillConnecting) {
				Thread.sleep(100);
				stillConnecting = false;

				Set connIds = pool.getConnectionsIdsAnyState();
				for (Iterator iter = connIds.iterator(); iter.hasNext();) {
					JanisConnectionId id = (JanisConnectionId) iter.next();
					if (JanisConnectionsPool.getState(id) == 2)
						stillConnecting = true;
				}
			}

			SearchFrame aSearchFrame;
			aSearchFrame = new SearchFrame(SearchType.CINDA, new SearchesResultsOpenStrategy() {
				public void openRefs(Refs o) {
					JOptionPane.showMessageDialog(
						null,
						o.toString(),
						"Open " + o.getClass(),
						JOptionPane.INFORMATION_MESSAGE);
				}
				public void openRefsSet(RefsSet o) {
					JOptionPane.showMessageDialog(
						null,
						o.toString(),
						"Open " + o.getClass(),
						JOptionPane.INFORMATION_MESSAGE);
				}
				public void openURL(URL o) {
					JOptionPane.showMessageDialog(
						null,
						o.toString(),
						"Open " + o.getClass(),
						JOptionPane.INFORMATION_MESSAGE);
				}
			});
			// When run stand-alone, closing the window ends the JVM instead of only disposing the
			// frame.
			aSearchFrame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aSearchFrame.show();
			// After show the insets are known, and growing the frame by them gives the content
			// area the full 694 by 550 set in initialize.
			java.awt.Insets insets = aSearchFrame.getInsets();
			aSearchFrame.setSize(
				aSearchFrame.getWidth() + insets.left + insets.right,
				aSearchFrame.getHeight() + insets.top + insets.bottom);
			// Setting the connections starts the lookup-values thread, which fills the parameters
			// panel.
			aSearchFrame.setReadConnections(JanisConnectionsPool.getInstance());
			aSearchFrame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * One button serves two roles: while a waiter is alive it only signals that waiter, and
	 * otherwise it closes the window.
	 */
	public void onButtonCloseInterrupt() {

		Trace.user.info("SearchFrame : button close/interrupt");

		// Is there a search in progress ?
		if (waiterThread != null && waiterThread.isAlive()) {
			// Interrupt the search : set a null WaiterThread
			// The waiterThread should interrupt the search engine and
			// close the SearchesResults that it receives
			waiterThread = null;
		} else {
			dispose();
		}
	}

	/**
	 * Toggles between the maximized and restored layouts.
	 */
	public void onButtonMaxMinResults() {
		setResultsMaximized(!resultsMaximized);
	}

	public void onButtonOpen() {

		Trace.user.info("SearchFrame : button open");

		openSelectedRows();
	}

	/**
	 * Shared by the Open buttons and by double clicks; it does nothing but log when no results
	 * have been displayed yet.
	 */
	public void openSelectedRows() {
		if (searchesResultsTableModel == null) {
			logger.warn("Open results while no current results displayed");
			return;
		}

		// Selected indices are passed straight to the installed model, which after searchAchieved
		// is the sorter, so rows open as they are displayed. The cast requires the installed model
		// to be a SearchTableModel.
		int[] selectedRows = getScrollPaneTable().getSelectedRows();
		SearchTableModel tableModel =
			(SearchTableModel) getScrollPaneTable().getModel();

		// The HashSet drops duplicates, so rows that map to equal objects are opened once; rows
		// whose open object is null are skipped.
		Set objectsToOpen = new HashSet();

		// No selection -> open all
		if (selectedRows.length <= 0) {
			// Are you sure ?
			if (tableModel.getRowCount() > 100) {
				int choice =
					JOptionPane.showConfirmDialog(
						this,
						"Open all results ?\n" + tableModel.getRowCount() + " rows",
						"Search results",
						JOptionPane.OK_CANCEL_OPTION);
				if (choice != JOptionPane.OK_OPTION)
					return;
			}

			// open all
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				Object objectToOpen = tableModel.getOpenObject(i);
				if (objectToOpen != null)
					objectsToOpen.add(objectToOpen);
			}

			// Some rows selected
		} else {
			for (int i = 0; i < selectedRows.length; i++) {
				Object objectToOpen = tableModel.getOpenObject(selectedRows[i]);
				if (objectToOpen != null)
					objectsToOpen.add(objectToOpen);
			}

		}

		// Open all Refs and URl objects if any 
		if (objectsToOpen.size() <= 0) {
			JOptionPane.showMessageDialog(
				this,
				"Nothing to open",
				getTitle(),
				JOptionPane.INFORMATION_MESSAGE);

		} else {
			// Each distinct object is handed over together with the strategy given to the
			// constructor.
			SearchOpenResults sor = new SearchOpenResults(openResultsStrategy, this);
			sor.open(objectsToOpen);
		}
	}

	public void onButtonPrintResults() {
		Trace.user.info("SearchFrame : button print");

		// With double buffering off, table and header paint directly onto the printer graphics.
		RepaintManager.currentManager(this).setDoubleBufferingEnabled(false);
		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPrintable(this);
		// Cancelling the print dialog prints nothing.
		if (!pj.printDialog())
			return;
		try {
			// The printer job calls print(Graphics, PageFormat, int) for page 0, 1, and so on
			// until it returns NO_SUCH_PAGE.
			pj.print();
		} catch (PrinterException e) {
			JanisErrorHandler.catchError(e);
		}
	}

	public void onButtonPrintResults2() {
		Trace.user.info("SearchFrame : button print2");

		// Needs both the last search's parameters and a results model, because the report is built
		// from both.
		if (searchParameters == null || searchesResultsTableModel == null) {
			return;
		}

		// Convert CINDA results into a report

		Info info = null;

		try {
			SearchReportFactory searchReportFactory = new SearchReportFactory();
			info = searchReportFactory.generateReport(searchParameters, searchesResultsTableModel);
		} catch (SearchException e) {
			JanisErrorHandler.catchError(e);
			return;
		}

		// Get a viewer to display the info.Info

		InfoViewer infoViewer = new InfoViewer(info);

		// Create and setup an invisible frame

		final JFrame invisibleFrame = new JFrame();
		// The report viewer sits in a frame that is never shown, so it can be laid out and printed
		// off screen; 1000 by 1000 is only the starting size.
		invisibleFrame.setSize(1000, 1000);
		invisibleFrame.setVisible(false);
		invisibleFrame.getContentPane().add(infoViewer);
		final Printable printable = infoViewer;

		// A runnable class to execute printing
		class PrintingRunnable implements Runnable {

			private JFrame invisibleFrame;
			private InfoViewer infoViewer;

			public PrintingRunnable(JFrame invisibleFrame, InfoViewer infoViewer) {
				this.invisibleFrame = invisibleFrame;
				this.infoViewer = infoViewer;
			}

			/**
			 * Runs on its own thread, so neither the print dialog nor printing blocks the dispatch
			 * thread. The frame is resized to the page, and addNotify gives it a native peer so
			 * the viewer is laid out at page size while the frame stays hidden.
			 */
			public void run() {
				try {
					if (getPrinting().printDialog()) {
						// Set the frame size according to PageFormat size
						PageFormat pf = getPrinting().getPageFormat();
						Dimension dim = new Dimension((int) pf.getWidth(), (int) pf.getHeight());
						invisibleFrame.setSize(dim);
						invisibleFrame.addNotify();
						getPrinting().print(infoViewer);
					}
				} catch (PrinterAbortException e) {
					// A print aborted during the job ends quietly; other failures go to
					// JanisErrorHandler.
					return;
				} catch (Throwable t) {
					JanisErrorHandler.catchError(t);
				}
			}
		} //class PrintingRunnable

		// Start printing thread
		Thread printingThread = new Thread(new PrintingRunnable(invisibleFrame, infoViewer));
		printingThread.start();
	}

	public void onButtonReset() {

		Trace.user.info("SearchFrame : button reset");

		parametersPanel.reset();
		// Index -1 clears the combo. This fires only a DESELECTED event, which onHistoryChoice
		// ignores, so the freshly reset panel is not refilled.
		getJComboBoxHistory().setSelectedIndex(-1);

	}

	public void onButtonSaveResults() {

		Trace.user.info("SearchFrame : button save");

		if (searchesResultsTableModel == null)
			return;

		TableModel model = searchesResultsTableModel;

		// Exports from searchesResultsTableModel directly, whatever model the table currently
		// shows; the export dialog drives the rest.
		ExportTable exportFilter = new ExportTable(new ExportTableAdapter(model));
		exportFilter.getExportDialog().show();
	}


	public void onButtonSearch() {

		Trace.user.info("SearchFrame : button search");

		launchSearch();
	}

	public void onHistoryChoice(ItemEvent itemEvent) {

		// A selection change fires DESELECTED for the old item and SELECTED for the new one, and
		// only the latter refills the panel.
		if (itemEvent.getStateChange() != ItemEvent.SELECTED)
			return;

		// Combo items come from the parameters history, so each selected item is a
		// SearchParameters.
		SearchParameters historyParameters =
			(SearchParameters) getJComboBoxHistory().getSelectedItem();

		Trace.user.info("SearchFrame : history choice : " + historyParameters);

		parametersPanel.initParametersWith(historyParameters);
	}

	/**
	 * The lines printed above the table on the first page: a title, then the search parameters.
	 */
	private List getParamLines() {
		List paramLines = new LinkedList();

		// The title is always the first line and is followed by the parameters text split into
		// pieces.
		paramLines.add("JANIS SEARCH RESULTS FOR:");

		String params = searchParameters.toString();
		int lineSize = 80;
		// Splits the text into lines, breaking just after the last comma in the first 80
		// characters. Example: with 100 characters and the last early comma at index 70, the first
		// line is 71 characters ending in that comma. The character after the comma is dropped,
		// and the remaining 28 characters, at most 80, become the last line.
		for (int charIndex = 0; params.length() > lineSize; params = params.substring(charIndex + 2)) {
			charIndex = params.substring(0, lineSize).lastIndexOf(',', lineSize);
			if (charIndex == -1)
				charIndex = lineSize;
			paramLines.add(params.substring(0, charIndex + 1));
		}
		paramLines.add(params);
		return paramLines;
	}

	/**
	 * Prints the results table, scaled down to the page width when it is wider. The search
	 * parameters appear above the table on the first page, and a page number at the bottom of each
	 * page. Only the first page reserves room for the parameter lines, and every page uses the
	 * first page's rows per page so that the pages line up.
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.black);
		// The 8-point Dialog font sets fontHeight, which serves as the line pitch for the
		// parameter lines and the page number.
		Font font = new Font("Dialog", Font.PLAIN, 8);
		g2.setFont(font);

		int fontHeight = g2.getFontMetrics().getHeight();
		int fontDesent = g2.getFontMetrics().getDescent();
		// First page : the search parameters are printed above the table
		if (pageIndex == 0) {
			List paramLines = getParamLines();

			// Example: an imageable height of 720, a font height of 10 and 3 parameter lines leave
			// 720 - 10 - 40 = 670 units for header and rows. The extra fontHeight in the (lines +
			// 1) term is a spacer line above the table.
			double pageHeight = pageFormat.getImageableHeight() - fontHeight;
			pageHeight -= (paramLines.size() + 1) * fontHeight;
			double pageWidth = pageFormat.getImageableWidth();
			double tableWidth =
				(double) getScrollPaneTable().getColumnModel().getTotalColumnWidth();
			double scale = 1;
			// A table 1000 wide on a 500-wide page gets scale 0.5, while narrower tables print at
			// full size.
			if (tableWidth >= pageWidth) {
				scale = pageWidth / tableWidth;
			}

			double headerHeightOnPage =
				getScrollPaneTable().getTableHeader().getHeight() * scale;
			double tableWidthOnPage = tableWidth * scale;

			double oneRowHeight =
				(getScrollPaneTable().getRowHeight() + getScrollPaneTable().getRowMargin())
					* scale;
			// With a 20-unit header, row height 16 and margin 1 at scale 0.5: (670 - 10) / 8.5 =
			// 77.6, truncated to 77 rows. 200 rows then need ceil(200 / 77) = 3 pages.
			int numRowsOnAPage = (int) ((pageHeight - headerHeightOnPage) / oneRowHeight);
			double pageHeightForTable = oneRowHeight * numRowsOnAPage;
			int totalNumPages =
				(int) Math.ceil(((double) getScrollPaneTable().getRowCount()) / numRowsOnAPage);

			// An empty table gives zero pages, so even page 0 returns NO_SUCH_PAGE and nothing is
			// printed.
			if (pageIndex >= totalNumPages) {
				return NO_SUCH_PAGE;
			}

			// From here the origin is the top-left of the printable area, and every coordinate
			// below is relative to it.
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

			for (int i = 0; i < paramLines.size(); i++) {
				// Baselines fall at fontHeight, 2 * fontHeight and so on, so the first line clears
				// the top edge.
				g2.drawString((String) paramLines.get(i), 0, (i + 1) * fontHeight);
			}

			//bottom center : current page
			g2.drawString(
				"Page: " + (pageIndex + 1),
				(int) pageWidth / 2 - 35,
				(int) (pageHeight + (paramLines.size() + 2) * fontHeight - fontDesent));
			// The table area starts below the parameter lines and spacer and then below the
			// header. The table is shifted up by one page slice per earlier page, so this page's
			// rows land just under the header.
			g2.translate(0, (paramLines.size() + 1) * fontHeight);
			g2.translate(0, headerHeightOnPage);
			g2.translate(0, -pageIndex * pageHeightForTable);

			// On page index 2 of the example, 154 rows are already printed and 46 are left, so the
			// clip is ceil(8.5 * 46) = 391 high instead of the full 654.5 slice. The clip uses the
			// shifted coordinates, starting at pageHeightForTable * pageIndex.
			if (pageIndex + 1 == totalNumPages) {
				int lastRowPrinted = numRowsOnAPage * pageIndex;
				int numRowsLeft = getScrollPaneTable().getRowCount() - lastRowPrinted;
				g2.setClip(
					0,
					(int) (pageHeightForTable * pageIndex),
					(int) Math.ceil(tableWidthOnPage),
					(int) Math.ceil(oneRowHeight * numRowsLeft));
			} else {
				g2.setClip(
					0,
					(int) (pageHeightForTable * pageIndex),
					(int) Math.ceil(tableWidthOnPage),
					(int) Math.ceil(pageHeightForTable));
			}
			// Scaling only around the paint keeps every translation in page units; the inverse
			// scale restores them.
			g2.scale(scale, scale);
			getScrollPaneTable().paint(g2);
			g2.scale(1 / scale, 1 / scale);
			// Undoing the page shift and moving up by the header height brings the origin to the
			// header's place above the rows. The header is clipped to its scaled size and painted
			// again on each page.
			g2.translate(0, pageIndex * pageHeightForTable);
			g2.translate(0, -headerHeightOnPage);
			g2.setClip(0, 0, (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(headerHeightOnPage));
			g2.scale(scale, scale);
			getScrollPaneTable().getTableHeader().paint(g2);

		} else {
			// Later pages draw only the page number at the bottom, but fit the first page's rows.
			double pageHeight = pageFormat.getImageableHeight() - fontHeight;
			double pageWidth = pageFormat.getImageableWidth();
			double tableWidth =
				(double) getScrollPaneTable().getColumnModel().getTotalColumnWidth();
			double scale = 1;
			if (tableWidth >= pageWidth) {
				scale = pageWidth / tableWidth;
			}

			double headerHeightOnPage =
				getScrollPaneTable().getTableHeader().getHeight() * scale;
			double tableWidthOnPage = tableWidth * scale;

			double oneRowHeight =
				(getScrollPaneTable().getRowHeight() + getScrollPaneTable().getRowMargin())
					* scale;
			// Subtracting the parameter-line block here gives the same rows per page as page 0. In
			// the example, every later page also holds 77 rows, so the shift pageIndex *
			// pageHeightForTable stays aligned with page 0's rows.
			int numRowsOnAPage = (int) ((pageHeight - (getParamLines().size() + 1) * fontHeight
				- headerHeightOnPage) / oneRowHeight);
			double pageHeightForTable = oneRowHeight * numRowsOnAPage;
			int totalNumPages =
				(int) Math.ceil(((double) getScrollPaneTable().getRowCount()) / numRowsOnAPage);
			if (pageIndex >= totalNumPages) {
				return NO_SUCH_PAGE;
			}

			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			// Nothing is printed above the table on these pages, so the page number's baseline is
			// just one line above the bottom of the printable area.
			g2.drawString(
				"Page: " + (pageIndex + 1),
				(int) pageWidth / 2 - 35,
				(int) (pageHeight + fontHeight - fontDesent));
			// Without parameter lines, the rows start directly under the header at the top of the
			// page.
			g2.translate(0, headerHeightOnPage);
			g2.translate(0, -pageIndex * pageHeightForTable);

			//If this piece of the table is smaller than the size available, clip to the appropriate
			// bounds.
			if (pageIndex + 1 == totalNumPages) {
				int lastRowPrinted = numRowsOnAPage * pageIndex;
				int numRowsLeft = getScrollPaneTable().getRowCount() - lastRowPrinted;
				g2.setClip(
					0,
					(int) (pageHeightForTable * pageIndex),
					(int) Math.ceil(tableWidthOnPage),
					(int) Math.ceil(oneRowHeight * numRowsLeft));
			} else //else clip to the entire area available.
				{
				g2.setClip(
					0,
					(int) (pageHeightForTable * pageIndex),
					(int) Math.ceil(tableWidthOnPage),
					(int) Math.ceil(pageHeightForTable));
			}

			g2.scale(scale, scale);
			getScrollPaneTable().paint(g2);
			g2.scale(1 / scale, 1 / scale);
			g2.translate(0, pageIndex * pageHeightForTable);
			g2.translate(0, -headerHeightOnPage);
			g2.setClip(0, 0, (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(headerHeightOnPage));
			g2.scale(scale, scale);
			getScrollPaneTable().getTableHeader().paint(g2);
		}
		return Printable.PAGE_EXISTS;
	}


	/**
	 * Runs on the dispatch thread as the waiter's last step; after a successful search it is
	 * reached only once filling has terminated, and never after an interrupt.
	 */
	final void searchAchieved(boolean wasInterrupted) {

		if (searchesResultsTableModel != null) {
			SearchesResultsSorter sorter =
				new SearchesResultsSorter(searchesResultsTableModel);
			// The sorter is installed only now, so sorting sees the complete rows. The new model
			// rebuilds the columns, so the header renderers are set again, and the sorter hooks
			// clicks on the table header.
			getScrollPaneTable().setModel(sorter);

			MultilineHeaderRenderer renderer = new MultilineHeaderRenderer();
			renderer.setFixedCellHeight(14);
			for (Enumeration columns =
				getScrollPaneTable().getColumnModel().getColumns();
				columns.hasMoreElements();
				) {
				TableColumn column = (TableColumn) columns.nextElement();
				column.setHeaderRenderer(renderer);
			}
			sorter.addMouseListenerToHeaderInTable(ivjScrollPaneTable);

			getScrollPaneTable().setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			JTableToolbox.sizeAllColumnsWidthToFit(
				getScrollPaneTable(),
				-1,
				100);
		}

		// If some results, export can be performed
		boolean exportAvailable = (searchesResultsTableModel != null);
		// Result actions stay disabled until a results model exists.
		setSearchInProgress(false, exportAvailable);

		if (searchesResultsTableModel != null) {
			// The label shows the row count of the raw model, which is the number of rows fetched.
			getJLabelResults().setText(searchesResultsTableModel.getRowCount() + " rows");
		}

		if (wasInterrupted) {
			getJLabelStatusMessage().setText("Ready (not all results were retrieved)");
		} else {
			getJLabelStatusMessage().setText("Ready");
		}
	}

	private void searchStarted() {
		// Global enable disable of all components relative to search
		setSearchInProgress(true, false);
	}

	/**
	 * Walks the tree depth-first through every Container. Swing JComponents are Containers, so
	 * nested fields follow their parent. A null root, as before the parameters panel exists, does
	 * nothing.
	 */
	private void setEnabledComponentTree(Component component, boolean enabled) {

		if (component == null)
			return;

		component.setEnabled(enabled);

		if (component instanceof java.awt.Container) {

			Container container = (java.awt.Container) component;

			Component[] children = container.getComponents();
			for (int i = 0; i < children.length; i++) {
				setEnabledComponentTree(children[i], enabled);
			}

		} else {
			return;
		}
	}

	/**
	 * Set a JanisReadConnections instance
	 */
	public void setReadConnections(JanisReadConnections rConnections) {
		// Each call starts a new lookup thread, which installs values into parametersPanel, so the
		// panel is expected to exist by then.
		this.rConnections = rConnections;
		// Start a thread to retrieve needed lookup values
		new LookupValuesThread(this).start();
	}

	private void setResultsMaximized(boolean newState) {
		// No change
		if (resultsMaximized == newState)
			return;

		// Nothing is rebuilt here; the panel and buttons are only shown, hidden, removed or
		// re-added, so the parameters a user entered survive the toggle.
		resultsMaximized = newState;

		// Show/hide duplicate actions
		getJButtonOpenResults2().setVisible(resultsMaximized);
		getJButtonSaveResults2().setVisible(resultsMaximized);
		getJButtonPrintResults2().setVisible(resultsMaximized);

		if (resultsMaximized) {
			// We are maximized : remove the parameters and update button text
			getJFrameContentPane().remove(getJPanelParametersActions());
			// validate lays out the content pane again at once, so the results panel fills the
			// freed space.
			getJFrameContentPane().validate();
			getJButtonMaxMinResults().setText("Restore");
		} else {
			// We are restored : add back parameters and update button text
			getJFrameContentPane().add(getJPanelParametersActions(), BorderLayout.NORTH);
			getJFrameContentPane().validate();
			getJButtonMaxMinResults().setText("Maximize");
		}
	}

	/**
	 * Search and Reset depend only on the progress flag, while every open, save and print action
	 * also needs results to be available.
	 */
	private void setSearchInProgress(boolean inProgress, boolean exportAvailable) {
		// Global enable disable of all components relative to search
		getJButtonSearch().setEnabled(!inProgress);
		getJButtonOpenResults().setEnabled(!inProgress && exportAvailable);
		getJButtonOpenResults2().setEnabled(!inProgress && exportAvailable);
		getJButtonSaveResults().setEnabled(!inProgress && exportAvailable);
		getJButtonSaveResults2().setEnabled(!inProgress && exportAvailable);
		getJButtonPrintResults().setEnabled(!inProgress && exportAvailable);
		getJButtonPrintResults2().setEnabled(!inProgress && exportAvailable);
		getJButtonReset().setEnabled(!inProgress);
		getJScrollPane().setEnabled(!inProgress);

		// Close button : text is modified
		if (inProgress) {
			getJButtonCloseInterrupt().setText("Interrupt");
		} else {
			getJButtonCloseInterrupt().setText("Close");
		}

		// Cascades through the parameters panel's children so that no field can change while a
		// search runs.
		setEnabledComponentTree((JPanel) parametersPanel, !inProgress);
	}

	public void setSelectionComponent(RendererSelectionComponent newSelectionComponent) {
		selectionComponent = newSelectionComponent;
	}

	public void updateTitle(SearchType st) {
		setTitle(st.getName() + " search");
	}
	
	/**
	 * Fetches the search type's lookup values over the read connections away from the dispatch
	 * thread, reports progress in the status label, and installs the values into the parameters
	 * panel.
	 */
	static class LookupValuesThread extends Thread {
		final SearchFrame searchFrame;

		public LookupValuesThread(SearchFrame searchFrame) {
			super("SearchFrame.LookupValuesThread");
			this.searchFrame = searchFrame;
		}

		/** Updates the status message in the dispatch thread */
		private void updateStatusMessage(final String message) {
			final String s = message;

			Runnable r =
				new Runnable() {
					public void run() {
						searchFrame.getJLabelStatusMessage().setText(s);
					}
				};

			try {
				// invokeAndWait blocks this thread until the label has been updated, so messages
				// appear in order; an interruption or a failure in the runnable is only printed.
				SwingUtilities.invokeAndWait(r);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (java.lang.reflect.InvocationTargetException e) {
				e.printStackTrace();
			}

		}

		private void installLookupValues(final SearchLookupValues lookupValues) {

			final SearchLookupValues lv = lookupValues;

			Runnable r = new Runnable() {
				public void run() {
					searchFrame.parametersPanel.setLookupValues(lv);
				}
			};

			try {
				SwingUtilities.invokeAndWait(r);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (java.lang.reflect.InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		/**
		 * A connection failure shows its message, and any other Throwable thrown while fetching
		 * shows only its class. A failure inside setLookupValues comes back wrapped by
		 * invokeAndWait and is only printed by installLookupValues.
		 */
		public void run() {
			Thread thisThread = Thread.currentThread();

			updateStatusMessage("Retrieving lookup values...");

			try {
				SearchLookupValues lookupValues =
					searchFrame.rConnections.getSearchLookupValues(searchFrame.searchType);
				// Status is updated before the values are installed, so the message appears even
				// while the panel is still being filled.
				updateStatusMessage("Lookup values retrieved");
				installLookupValues(lookupValues);
			} catch (JanisConnectionException e) {
				updateStatusMessage("Retrieving lookup values failed ! " + e.getMessage());
				e.printStackTrace();
			} catch (Throwable t) {
				updateStatusMessage(
					"Retrieving lookup values failed ! (" + t.getClass().toString() + ")");
				t.printStackTrace();
			}
		}
	}

	/**
	 * Watches one search from a background thread. It animates the status line, hands results to
	 * the frame on the dispatch thread, waits for the model to fill, and checks the frame's
	 * waiterThread field every 100 ms to notice Close/Interrupt.
	 */
	static class WaiterThread extends Thread {

		/**
		 * Advanced once per 100 ms poll; taken modulo the four blinker strings, it cycles dash,
		 * backslash, bar and slash, so the spinner moves one step per poll in both wait loops.
		 */
		volatile int iBlinker = 0;
		final String blinker[] = { "-", "\\", "|", "/" };
		final SearchFrame searchFrame;

		public WaiterThread(SearchFrame searchFrame) {
			super("SearchFrame.WaiterThread");
			this.searchFrame = searchFrame;
		}
		/**
		 * Blocks until the dispatch thread has run the update, so the frame's state is current
		 * before the waiter goes on; failures are only printed.
		 */
		private void safeInvokeAndWait(Runnable r) {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (java.lang.reflect.InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		/**
		 * An interrupted sleep is printed and the loop simply polls again.
		 */
		private void safeSleep(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		public void run() {
			Thread thisThread = Thread.currentThread();

			// Wait for search thread to end
			while (searchFrame.searchThread != null && searchFrame.searchThread.isAlive()) {
				// The loop reads searchThread through the frame on each round. launchSearch starts
				// the search thread first, so it is alive on the first check unless it has already
				// finished.
				safeSleep(100);

				// Animate text.
				safeInvokeAndWait(new Runnable() {
					public void run() {
						searchFrame.getJLabelStatusMessage().setText(blinker[iBlinker % blinker.length] + " Search in progress " + blinker[iBlinker % blinker.length]);
					}
				});
				iBlinker++;
			}

			// Reached once the search thread has ended, whether it finished or failed. From here
			// on, a null waiterThread field means Close/Interrupt was pressed. This waiter never
			// stops the search thread itself: it waits for it above, then only closes the results
			// it produced, reports "Interrupted !" and restores the controls.
			final SearchesResults searchesResults = searchFrame.searchThread.getSearchesResults();
			final JanisException exception = searchFrame.searchThread.getException();

			// Close button has been pushed
			if (searchFrame.waiterThread == null) {
				// Close results
				if (searchesResults != null) {
					try {
						// Closes the results this search produced. A SearchException is shown in
						// the status line, and the runnable that follows then replaces that text
						// with Interrupted !.
						searchesResults.close();
					} catch (SearchException closingException) {
						// Pass this exception to the dispatch thread
						safeInvokeAndWait(new Runnable() {
							public void run() {
								searchFrame.getJLabelStatusMessage().setText("Failed while closing the connection ! " + closingException.getMessage());
							}
						});
					}
				}

				safeInvokeAndWait(new Runnable() {
					public void run() {
						searchFrame.getJLabelStatusMessage().setText("Interrupted !");
						// Result actions come back only if an earlier search left a results model
						// in place.
						searchFrame.setSearchInProgress(false, searchFrame.searchesResultsTableModel != null);
					}
				});

				return;
			}

			// Terminate the SearchParameters
			searchFrame.searchParameters = searchFrame.searchThread.getSearchParameters();
			final boolean successfull = (searchesResults != null);

			// In dispatch thread, build and show searches results table
			safeInvokeAndWait(new Runnable() {
				public void run() {
					if (searchesResults != null) {
						searchFrame.displayResults(searchesResults);
					} else {
						// No results means the search thread recorded an exception instead.
						assert (exception != null);
						// Display exception
						searchFrame.displayException(exception);
					}
				}
			});

			// build successful
			if (successfull) {
				// wait for filling of the model or close button
				while (searchFrame.waiterThread == thisThread
					&& !searchFrame.searchesResultsTableModel.isFillingTerminated()) {
					// The loop condition compares the field with this thread, so clearing it
					// through Close/Interrupt ends the wait; it also ends once the model reports
					// that filling has terminated.
					safeSleep(100);

					// Animate text.
					safeInvokeAndWait(new Runnable() {
						public void run() {
							searchFrame.getJLabelStatusMessage().setText(
								blinker[iBlinker % blinker.length]
									+ " Please wait..."
									+ blinker[iBlinker % blinker.length]);
						}
					});
					iBlinker++;
				}

				// Close button pushed
				if (searchFrame.waiterThread == null) {
					// Interrupt the fill
					searchFrame.searchesResultsTableModel.interruptFilling();

					// Display interruption message
					safeInvokeAndWait(new Runnable() {
						public void run() {
							searchFrame.getJLabelStatusMessage().setText("Interrupted !");
							// Rows filled so far stay in the table, so result actions are enabled;
							// searchAchieved is skipped, which leaves the unsorted model
							// installed.
							searchFrame.setSearchInProgress(false, true);
						}
					});

					return;
				}
			}

			// Reached after a failed search or once filling has finished; searchAchieved receives
			// true when no results came back.
			safeInvokeAndWait(new Runnable() {
				public void run() {
					searchFrame.searchAchieved(!successfull);
				}
			});
		}

	}
	/**
	 * Opens the selected rows on a double click in the results table.
	 */
	private void handleResultTableDoubleClick() {
		openSelectedRows();
	}

	private class NbRowsListener implements TableModelListener {
		public void tableChanged(TableModelEvent e) {
		}
	}
	/**
	 * Filled lazily by the logger initializer through classForName.
	 */
	static Class searchFrameClass;

	/**
	 * Each if is tested independently against the lazily built widgets, and because the widgets
	 * are distinct, at most one branch matches each event.
	 */
	class IvjEventHandler implements ActionListener, ItemListener, MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == SearchFrame.this.getJButtonSearch()) {
				connEtoC1(e);
			}
			if (e.getSource() == SearchFrame.this.getJButtonReset()) {
				connEtoC2(e);
			}
			if (e.getSource() == SearchFrame.this.getJButtonOpenResults()) {
				connEtoC3(e);
			}
			if (e.getSource() == SearchFrame.this.getJButtonSaveResults()) {
				connEtoC4(e);
			}
			if (e.getSource() == SearchFrame.this.getJButtonCloseInterrupt()) {
				connEtoC5();
			}
			if (e.getSource() == SearchFrame.this.getJButtonPrintResults()) {
				connEtoC6(e);
			}
			if (e.getSource() == SearchFrame.this.getJButtonPrintResults2()) {
				connEtoC8(e);
			}
			if (e.getSource() == SearchFrame.this.getJButtonSaveResults2()) {
				connEtoC9(e);
			}
			if (e.getSource() == SearchFrame.this.getJButtonOpenResults2()) {
				connEtoC10(e);
			}
			if (e.getSource() == SearchFrame.this.getJButtonMaxMinResults()) {
				connEtoC11(e);
			}
		}
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == SearchFrame.this.getJComboBoxHistory()) {
				connEtoC7(e);
			}
		}
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == SearchFrame.this.getScrollPaneTable()) {
				// Only a click count of exactly 2 opens rows; a third quick click reports 3 and
				// opens nothing more.
				if (e.getClickCount() == 2) {
					handleResultTableDoubleClick();
				}
			}
		}
		public void mousePressed(MouseEvent e) {
		}
		public void mouseReleased(MouseEvent e) {
		}
		public void mouseEntered(MouseEvent e) {
		}
		public void mouseExited(MouseEvent e) {
		}
	}

	/**
	 * Cached Class objects for the table's renderers and editor, filled on first use in
	 * getScrollPaneTable.
	 */
	static Class doubleClass;
	static Class materialIdClass;
	static Class exforWorkIdClass;
	static Class resonanceMaterialIdClass;
	static Class intCodeClass;
	static Class stringCodeClass;
	static Class documentationClass;

    /**
       Same as Class.forName( className ) but without a checked exception.
    */
    static Class classForName( String className )
    {
	try
	    {
		// Wraps ClassNotFoundException in an unchecked NoClassDefFoundError with the same message,
		// so the lookup can be used inside field initializers and conditional expressions.
		return Class.forName( className );
	    }
	catch( ClassNotFoundException e )
	    {
		// Can't recover
		throw new NoClassDefFoundError( e.getMessage() );
	    }
    }
}
