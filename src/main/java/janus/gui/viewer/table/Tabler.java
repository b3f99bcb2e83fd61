/*
 * Shows data from several table producers as one sortable Swing table, with an optional wrapped
 * title above it. Each added producer becomes a TableData kept in tableDatas. Its rows go into a
 * TablerTableModel, which sits inside a TableSorter that the JTable displays. Adding or removing a
 * producer updates that list, the model and the strings manager, then tells tabler and tab
 * listeners. Events from TableData objects, from layers, and x-axis changes rebuild the model
 * through refreshModel. The same table feeds cell and header export and page-by-page printing
 * scaled to the page width. The two-argument constructor must create the strings manager before
 * the lazy component getters run, because they read it.
 */
package janus.gui.viewer.table;

import janus.JanisErrorHandler;
import janus.connection.pool.JanisReadConnections;
import janus.data.Variable;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.filters.TableExportable;
import janus.gui.Frames;
import janus.gui.module.mframe.TabbedComponentEventSender;
import janus.gui.module.mframe.TabbedComponentListener;
import janus.gui.module.mframe.XAxisEvent;
import janus.gui.module.mframe.XAxisListener;
import janus.gui.viewer.common.RenderDataEvent;
import janus.gui.viewer.common.RenderDataLayeredEvent;
import janus.gui.viewer.common.ViewerEventSender;
import janus.gui.viewer.common.ViewerLayered;
import janus.gui.viewer.common.ViewerListener;
import janus.gui.viewer.common.layers.RenderDataLayerEvent;
import janus.help.HelpBroker;
import janus.printing.Printing;
import janus.settings.Settings;
import janus.tools.JTableToolbox;
import janus.tools.table.DoubleRenderer;
import janus.tools.table.MaterialIdRenderer;
import janus.tools.table.TableSorter;
import janus.tools.table.TimeRenderer;
import janus.view.RenderingDataParameters;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingTablerParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * This component show extract of the database in a tabular form.
 *
 */
public class Tabler extends JPanel

	implements ViewerLayered, XAxisListener, TableExportable,
		HelpBroker, Printable {
    
    /**
     * Writes debug traces when producers are added or removed.
     */
    private static final Logger logger = Logger.getLogger(Tabler.class);
	
	/**
	 * Built lazily by getJScrollPane, which also places the table inside it; read only through the
	 * getters.
	 */
	private JScrollPane jScrollPane = null;
	private JTable scrollPaneTable = null;
	
	/**
	 * Each sender keeps its own set of listeners. All three are created only by the two-argument
	 * constructor.
	 */
	private ViewerEventSender viewerEventSender;
	private TablerEventSender tablerEventSender;
	private TabbedComponentEventSender tabbedComponentEventSender;
	
	/**
	 * Holds the current x variable. It is passed to the model on every add, remove and refresh, so
	 * changing it without a refresh leaves the table stale.
	 */
	private TablingTablerParameters tablerParameters;
	private TableType tableType;
	private TablerStringsManager stringsManager;
	
	/**
	 * Starts from the settings value in initialValues and decides whether the title area is
	 * visible.
	 */
	private boolean showTitle;

	private JTextArea titleArea = null;
	
	
	/** Every new TableProducer that is added is inserted at the beginning of this list */
	private List tableDatas;

	/**
	 * Cached class objects used as renderer keys. They are static, so they are shared by every
	 * Tabler and loaded on first use in getScrollPaneTable.
	 */
	private static Class doubleClass;
	private static Class materialIdClass;
	private static Class timeClass;

	
	
	
	/**
	 * Default constructor.
	 * You should use the two arguments version of this class to create a Tabler  
	 */
	public Tabler() {
		super();
		initialize();
	}
	
	/**
	 * This is the constructor of the Tabler.
	 * No TableProducers are added by default.
	 * @param tableType the type of the Table (axises, "by" values, ...)
	 * @param rConnections the RConnections available, to get TableProducer labels
	 * information, typically.
	 **/
	public Tabler(TableType tableType, JanisReadConnections rConnections) {
		super();
		// The list and the senders must exist before any producer is added or any event arrives.
		tableDatas = new LinkedList();
		viewerEventSender = new ViewerEventSender(this);
		tablerEventSender = new TablerEventSender(this);
		tabbedComponentEventSender = new TabbedComponentEventSender(this);
		
		this.tableType = tableType;
		Variable xVariable = tableType.getPreferedXVariable();
		
		tablerParameters = new TablingTablerParameters();
		tablerParameters.setXVariable(xVariable);
		
		// Runs before initialize so that the title area, once created, takes the configured
		// visibility.
		initialValues();
		
		// Must be set before initialize, because getJTextAreaTitle and getScrollPaneTable both
		// read stringsManager.
		stringsManager = new TablerStringsManager(rConnections);
		
		initialize();
	}

	/**
	 * Registers with the same sender as addTablerListener, so the two methods have the same
	 * effect.
	 */
	public void addListener(TablerListener listenerToAdd) {
		tablerEventSender.addListener(listenerToAdd);
	}

	public void addTabbedComponentListener(TabbedComponentListener listenerToAdd) {
		tabbedComponentEventSender.addListener(listenerToAdd);
	}

	/**
	 * This function adds a new TableProduce to this tabler.
	 * @param tableProducerToAdd the tableProducer to add
	 * @param absoluteReferences the absolue references corresponding to it
	 **/
	public void addTableProducer(TableProducer tableProducerToAdd, AbsoluteRefs absoluteReferences) {
        logger.debug("addTableProduce(tableProducerToAdd=" + tableProducerToAdd);
		
        TableData newTableData
			= new TableData(this, tableProducerToAdd, absoluteReferences);
		newTableData.addRenderDataListener(this);
		// Newest first, so getDisplayedRefs, isDisplaying and removeTableProducer walk producers
		// from the most recent one.
		tableDatas.add(0, newTableData); // add at the beginning
		
		// Listeners hear about the new data before the strings manager and model are updated, so
		// the tab title and table contents change after these events.
		tablerEventSender.fireTableDataAdded(newTableData);
		tabbedComponentEventSender.fireRenderDataAdded(newTableData);
		
		// The producer's required table-type title goes into the strings manager before the tab
		// title and the window title are recomputed from it.
		stringsManager.addProducer(
			absoluteReferences,
			tableProducerToAdd.getTableTypeNeeded().getTitle() );
		tabbedComponentEventSender.fireTabTitleChange(stringsManager.getTabString());
		
		// The model is given the data and current parameters first; refreshModel then rebuilds it
		// and refits column widths.
		getTableModel().addTableData(newTableData, getTablerParameters());
		refreshModel();
		refreshTitle();
	}

	public void addTablerListener(TablerListener aListener) {
		tablerEventSender.addListener(aListener);
	}

	public void addViewerListener(ViewerListener aListener) {
		viewerEventSender.addListener(aListener);
	}

	public Variable[] getAxisVariables() {
		return new Variable[]{getTablerParameters().getXVariable()};
	}

	public AbsoluteRefsSet getDisplayedRefs() {
		// Gathers the references of every displayed TableData; with no producers the set is empty.
		AbsoluteRefsSet result = new AbsoluteRefsHashSet();
		Iterator it = tableDatas.iterator();
		while(it.hasNext()) {
			result.add(((TableData)it.next()).getDataRefs());
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see janus.filters.TableExportable#getExportTableCells()
	 */
	public String[][] getExportTableCells() {
		// Reads the unsorted TablerTableModel, not the TableSorter shown on screen, so rows come
		// out in model order. A null cell becomes an empty string; a 2 by 3 model gives a 2 by 3
		// array.
		TablerTableModel model = getTableModel();
		
		String[][] result = new String[model.getRowCount()][model.getColumnCount()];
		
		for(int l = 0; l < model.getRowCount(); l++) {
			for(int c = 0; c < model.getColumnCount(); c++) {
				Object cell = model.getValueAt(l, c);
				if(cell == null) {
					result[l][c] = "";
				}
				else {
					result[l][c] = cell.toString();
				}
			}
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see janus.filters.TableExportable#getExportTableHeaders()
	 */
	public String[] getExportTableHeaders() {
		// Column names come from the same model as getExportTableCells, so headers line up with
		// the exported cells.
		TablerTableModel model = getTableModel();
		
		String[] result = new String[model.getColumnCount()];
		
		for(int i = 0; i < model.getColumnCount(); i++) {
			result[i] = model.getColumnName(i);
		}
		
		return result;
	}

	public String getHashString() {
		return "Table viewer";
	}

	public String getPrintSettingsString() {
		return "tabler";
	}

	/* (non-Javadoc)
	 * @see janus.help.HelpBroker#getHelpId()
	 */
	public String getHelpId() {
		return "tabler";
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		// The field is assigned before the nested getJScrollPane calls here and in
		// getScrollPaneTable, so those calls return this same pane instead of building another.
		if (jScrollPane == null) {
			try {
				jScrollPane = new JScrollPane();
				jScrollPane.setName("JScrollPane");
				jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				
				getJScrollPane().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jScrollPane;
	}

	/**
	 * This method initializes the title area	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextAreaTitle() {
		// Created once. Later text and visibility changes go through refreshTitle and
		// setShowTitle.
		if (titleArea == null) {
			try {
				titleArea = new JTextArea();
				titleArea.setName("JTextAreaTitle");
				titleArea.setLineWrap(true);
				titleArea.setWrapStyleWord(true);
				titleArea.setEditable(false);
				titleArea.setVisible(showTitle);
				if(stringsManager.isTitleSetByUser()) {
					getJTextAreaTitle().setText(
						stringsManager.getUserTitle()
					);
				}
				else {
					getJTextAreaTitle().setText(
						stringsManager.getAutomaticTitle()
					);
				}
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return titleArea;
	}

	public JPanel getPropertyEditor() {
		// Each call builds a new editor and registers it as a tabler listener, so it follows later
		// table events.
		TablerPropertyEditor result = new TablerPropertyEditor(this);
		tablerEventSender.addListener(result);
		return result;
	}

	/**
	 * This method initializes scrollPaneTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getScrollPaneTable() {
		// On first call this builds the table, wires its header into the scroll pane and registers
		// the renderers.
		if (scrollPaneTable == null) {
			try {
				scrollPaneTable = new JTable();
				scrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane().setColumnHeaderView(scrollPaneTable.getTableHeader());
				
				Frames.scrollModeHelper(getJScrollPane().getViewport());
				
				// By default, create a TableSorter that does nothing
				scrollPaneTable.setModel(new TableSorter(new TablerTableModel()));
				
				// Auto-resize is off so the widths set by sizeAllColumnsWidthToFit stay as they
				// are, and wide tables scroll horizontally.
				scrollPaneTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				scrollPaneTable.setBounds(0, 0, 200, 200);

				// Each renderer is keyed by the column class, so columns reporting Double,
				// MaterialId or Time use the matching renderer.
				scrollPaneTable.setDefaultRenderer(doubleClass == null ? (doubleClass =loadClass(("java.lang.Double"))) : doubleClass, 
					new DoubleRenderer());
				
				scrollPaneTable.setDefaultRenderer(materialIdClass == null ? (materialIdClass =loadClass(("janus.database.MaterialId"))) : materialIdClass, 
					new MaterialIdRenderer());
	
				scrollPaneTable.setDefaultRenderer(timeClass == null ? (timeClass =loadClass(("janus.tools.table.Time"))) : timeClass, 
					new TimeRenderer()); 
				
				TablerTableModel myModel = new TablerTableModel();
				myModel.setStringsManager(stringsManager);
				TableSorter sorter = new TableSorter(myModel);
				scrollPaneTable.setModel(sorter);
				
				// Hooks the sorter to header mouse clicks so users can sort by column.
				sorter.addMouseListenerToHeaderInTable(scrollPaneTable);
				
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return scrollPaneTable;
	}

	/**
	 * @return Returns the stringsManager.
	 */
	public TablerStringsManager getStringsManager() {
		return stringsManager;
	}

	public Icon getTabIcon() {
		return new ImageIcon(getClass().getResource("/images/tabler.gif"));
	}

	private TablerTableModel getTableModel() {
		// Both casts rely on getScrollPaneTable having installed a TableSorter that wraps a
		// TablerTableModel.
		TableSorter sorter = (TableSorter)getScrollPaneTable().getModel();
		return (TablerTableModel)sorter.getModel();
	}

	/**
	 * @return Returns the tablerParameters.
	 */
	public TablingTablerParameters getTablerParameters() {
		return tablerParameters;
	}

	/**
	 * The type of this tabler
	 * @return the type of this Tabler
	 */
	public TableType getTableType() {
		return tableType;
	}

	public String getTabName() {
		return "Tabler";
	}

	public String getTabTip() {
		return null;
	}

	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		try {
			this.setName("Tabler");
			this.setLayout(new BorderLayout());
			this.setSize(560, 418);
			this.add(getJScrollPane(), BorderLayout.CENTER);
			this.add(getJTextAreaTitle(), BorderLayout.NORTH);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}

	/**
	 * This method initializes the values by getting values
	 * from settings
	 */
	private void initialValues() {
		showTitle = Settings.getBoolean("tabler.strings.show_title");
	}

	/**
	 * True if any displayed TableData has references equal to refs, found by a linear scan.
	 */
	public boolean isDisplaying(janus.db.AbsoluteRefs refs) {
		Iterator it = tableDatas.iterator();
		while(it.hasNext()) {
			if(
				((TableData)it.next()).getDataRefs()
				.equals(refs)) {
				return true;
			}
		}
		
		return false;
	}
	/**
	 * Returns true if the RenderingDataParameters is considered to be
	 * valid by this tabler.
	 * 
	 * @param renderingDataParameters the rendering parametters
	 * @return true if they are correct
	 */
	public boolean isRenderingDataParametersValid(RenderingDataParameters renderingDataParameters) { 
		// Validity is judged only against the tabler's current x variable.
		return renderingDataParameters.is2DValid(
			getTablerParameters().getXVariable());
	}

	/**
	 * Returns true if the title should be shown
	 * 
	 * @return true if the title should
	 */
	public boolean isShowTitle() {
		return showTitle;
	}

	/**
	 * Main entry point for testing
	 */
	public static void main(String[] args) {
		
		// Uses the no-argument constructor, which leaves the senders, parameters and strings
		// manager unset.
		try {
			JFrame frame = new JFrame();
			Tabler aTabler = new Tabler();
			frame.setContentPane(aTabler);
			frame.setSize(aTabler.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void onRenderDataEvent(RenderDataEvent e) {
		// Only type 1 is handled: listeners learn the source TableData changed and the title is
		// refreshed, but the model is not rebuilt here.
		switch(e.getType()) {
			case 1:
				tablerEventSender.fireTableDataChanged(
					(TableData)e.getSource());
			refreshTitle();
				break;
			default:
			//ignore
		}
	}

	public void onRenderDataLayeredEvent(RenderDataLayeredEvent e) {
		// Types 2 and 3 both notify listeners with the source TableData and rebuild the model;
		// other types do nothing.
		switch(e.getType()) {
			case 2:
			case 3:
				tablerEventSender.fireTableDataChanged(
						(TableData)e.getSource());
				refreshModel();
				break;
			default:
				// Ignored
		}
	}

	
	public void onRenderDataLayerEvent(RenderDataLayerEvent e) {
		// Types 2 and 4 rebuild the model only, without firing any tabler event.
		switch(e.getType()) {
			case 2:
			case 4:
				refreshModel();
				break;
			default:
				// ignored
				break;
		
		}
	}

	public void onXAxisChanged(XAxisEvent e) {
		// The event message is cast to Variable.
		Variable newXVariable = (Variable)e.getMessage();
		Variable oldXVariable = tablerParameters.getXVariable();
		
		// An unchanged variable does nothing. A new one is stored first, so listeners and
		// refreshModel see it.
		if(!newXVariable.equals(oldXVariable)) {
			tablerParameters.setXVariable(newXVariable);
			
			tablerEventSender.fireXAxisVariableChanged(newXVariable);
			viewerEventSender.fireAxisVariablesChanged(
					new Variable[]{newXVariable});
			
			refreshModel();
		}
		
	}
	
	/* (non-Javadoc)
	 * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
		throws PrinterException {
		// Scale only ever shrinks. For a table 1000 wide on a 500-wide page, scale is 0.5. With
		// imageable height 700 and font height 12, pageHeight is 688. A 20 header becomes 10, and
		// a row of 16 plus margin 1 becomes 8.5. That gives (688-10)/8.5 = 79 rows per page, so
		// 200 rows need ceil(200/79) = 3 pages.
		Graphics2D g2 = Printing.getGraphics2D(graphics, pageFormat);
		
		// Assume that no one is using AttributedCharacterIterators to draw fancy chars with 2 colors
		g2.setColor(Color.black); 
		
		int fontHeight=g2.getFontMetrics().getHeight();
		int fontDesent=g2.getFontMetrics().getDescent();
		
		// One font height is kept free at the bottom for the page number line.
		double pageHeight = pageFormat.getImageableHeight()-fontHeight; // - fontHeight for page numbers
		double pageWidth = pageFormat.getImageableWidth();
		double tableWidth = getScrollPaneTable().getColumnModel().getTotalColumnWidth();
		double scale = 1;
		
		if (tableWidth >= pageWidth) {
			scale = pageWidth / tableWidth;
		}
		
		double headerHeightOnPage = getScrollPaneTable().getTableHeader().getHeight() * scale; 
		double tableWidthOnPage = tableWidth * scale;
		
		double oneRowHeight = (getScrollPaneTable().getRowHeight() + getScrollPaneTable().getRowMargin()) * scale;
		int numRowsOnAPage = (int) ((pageHeight - headerHeightOnPage) / oneRowHeight);
		double pageHeightForTable = oneRowHeight * numRowsOnAPage;
		int totalNumPages = (int) Math.ceil( ( (double) getScrollPaneTable().getRowCount()) / numRowsOnAPage);
		// Answering NO_SUCH_PAGE past the last page is what ends the print job.
		if(pageIndex >= totalNumPages) {
			return NO_SUCH_PAGE;
		}

		
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		
		// Page numbers
		g2.drawString(	"Page: "+(pageIndex+1)+"/"+totalNumPages,
						((int)pageWidth/2)-35, (int)(pageHeight+fontHeight-fontDesent)); //bottom center
		
		// Moves down past the header strip, then up by the height of earlier pages, so this page's
		// rows land just below the header.
		g2.translate(0f,headerHeightOnPage);
		g2.translate(0f,-pageIndex*pageHeightForTable);
	
		// If this piece of the table is smaller than the size available, 
		// clip to the appropriate bounds.
		if (pageIndex + 1 == totalNumPages) {
			// On the last page the clip covers only the rows left. In the example, page index 2
			// starts at row 158, leaving 42 rows, a clip height of ceil(8.5*42) = 357.
			int lastRowPrinted = numRowsOnAPage * pageIndex;
			int numRowsLeft = getScrollPaneTable().getRowCount() - lastRowPrinted;
			// The clip origin is in the shifted coordinates, so its y of
			// pageHeightForTable*pageIndex marks where this page's rows start.
			g2.setClip(
				0, 
				(int) (pageHeightForTable * pageIndex), 
				(int) Math.ceil(tableWidthOnPage),
				(int) Math.ceil(oneRowHeight * numRowsLeft));
	
				//  else clip to the entire area available.
		}
		else{	
			g2.setClip(
				0, 
				(int) (pageHeightForTable * pageIndex), 
				(int) Math.ceil(tableWidthOnPage),
				(int) Math.ceil(pageHeightForTable));
		}
		
		// Paints the whole table scaled under the clip, then undoes the scale and both
		// translations to get back to the top of the imageable area.
		g2.scale(scale, scale);
		getScrollPaneTable().paint(g2);
		g2.scale(1/scale, 1/scale);
		g2.translate(0f, pageIndex*pageHeightForTable);
		g2.translate(0f, -headerHeightOnPage);
		// Limits painting to the header strip so the header is drawn once, above the rows.
		g2.setClip(0, 0, (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(headerHeightOnPage));
		g2.scale(scale, scale);
		getScrollPaneTable().getTableHeader().paint(g2);  //paint header at top
		
		
		return Printable.PAGE_EXISTS;
	}
	/**
	 * refreshes the model and then fits the column widths
	 */
	public void refreshModel() {
		// Rebuilds rows from the current parameters, then fits every column to its content.
		getTableModel().refresh(getTablerParameters());
		JTableToolbox.sizeAllColumnsWidthToFit(getScrollPaneTable(), -1, -1);
	}
	/**
	 * Updates the title visibility and text (user title if set, automatic otherwise)
	 */
	public void refreshTitle() {
		// Visibility follows showTitle; the text is the user title when one is set, otherwise the
		// automatic title.
		getJTextAreaTitle().setVisible(showTitle);
		if(stringsManager.isTitleSetByUser()) {
			getJTextAreaTitle().setText(stringsManager.getUserTitle());
		}
		else {
			getJTextAreaTitle().setText(stringsManager.getAutomaticTitle());
		}
	}

	public void removeTabbedComponentListener(TabbedComponentListener listenerToRemove) {
		tabbedComponentEventSender.removeListener(listenerToRemove);
	}
	
	/**
	 * This method removes the TableProducers with these selectionReferences.
	 * If several are present with this same selectionReferences, all of them
	 * are removed.
	 * @param selectionReferencesToRemove corresponding references (ignored if null)
	 **/
	public void removeTableProducer(
		AbsoluteRefs selectionReferencesToRemove) {
        logger.debug("removeTableProducer(" + selectionReferencesToRemove + ")");

        // Checks every entry and removes each match through the iterator, which is why several
        // producers with equal references all go.
        Iterator it = tableDatas.iterator();
		while(it.hasNext()) {
			TableData tableData = ((TableData)it.next());
			
			// Look for the one to remove
			if(tableData.getDataRefs().equals(
					selectionReferencesToRemove)) {
				
				TableProducer tableProducerToRemove = tableData.getTableProducer();
				// Each match leaves the model before the events fire, and the list entry goes
				// before the tab title is recomputed.
				getTableModel().removeTableData(tableData, getTablerParameters());
				
				tablerEventSender.fireTableDataRemoved(tableData);
				tabbedComponentEventSender.fireRenderDataRemoved(tableData);
				
				it.remove();
				
				stringsManager.removeProducer(
						selectionReferencesToRemove,
						tableProducerToRemove.getTableTypeNeeded().getTitle() );
				tabbedComponentEventSender.fireTabTitleChange(stringsManager.getTabString());
				
			}
		}
		// Runs even when nothing matched, so the table and title are always refreshed after a
		// call.
		refreshModel();
		refreshTitle();
	}

	public void removeTablerListener(TablerListener listenerToRemove) {
		tablerEventSender.removeListener(listenerToRemove);
	}

	public void removeViewerListener(ViewerListener aListener) {
		viewerEventSender.removeListener(aListener);
	}


	/**
	 * @param newShowTitle The showTitle to set.
	 */
	public void setShowTitle(boolean newShowTitle) {
		// Changes visibility only; the title text keeps its current value until refreshTitle.
		showTitle = newShowTitle;
		getJTextAreaTitle().setVisible(newShowTitle);
	}

	  /**
	   * Turns a ClassNotFoundException into NoClassDefFoundError. When called from
	   * getScrollPaneTable, that Error is caught by the Throwable handler and passed to
	   * handleException.
	   */
	  static Class loadClass(String className) {
	    try {
	      return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }

}
