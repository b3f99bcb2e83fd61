package janus.gui.module.mframe;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisReadWriteConnections;
import janus.data.Data;
import janus.data.DataEvent;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.debug.Trace;
import janus.gui.compare.CompareExplorerEvent;
import janus.gui.module.selection.DisplayPropertyDialog;
import janus.gui.module.selection.DisplayedData;
import janus.gui.module.selection.DisplayedDataRenderer;
import janus.gui.module.selection.ThreeState;
import janus.gui.module.selection.tree.SelectionTree;
import janus.gui.module.selection.tree.TreeTableModel;
import janus.gui.viewer.plot.PlotData;
import janus.gui.viewer.plot.PlotterEvent;
import janus.gui.viewer.table.TableData;
import janus.gui.viewer.table.TablerEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Selection tree of a renderer. Each data row has a "Display" cell listing the producers (plot,
 * table, text, decay path) that can show the data: checking one asks the renderer to show it,
 * through the RendererSelectionEvents of the model. The "Settings" cell opens the display
 * properties of the data once it is shown.
 */
public class RendererSelectionTree extends SelectionTree implements RendererSelectionComponent {

	private static final Logger logger = Logger.getLogger(RendererSelectionTree.class);

	/** The connections the data are read from. */
	private JanisReadWriteConnections rwConnections;

	/**
	 * @param renderer the renderer owning this selection.
	 * @param model a RendererSelectionTreeModel, possibly wrapped in a ShorterTreeTableModelAdapter.
	 * @param rwConnections the connections the data are read from.
	 */
	public RendererSelectionTree(Renderer renderer, TreeTableModel model, JanisReadWriteConnections rwConnections) {
		// The Settings column holds DisplayedData and the Display column holds ThreeState. Each
		// class gets its own renderer and editor.
		super(model);
		this.rwConnections = rwConnections;
		setDefaultRenderer(DisplayedData.class, new DisplayedDataRenderer(true));
		setDefaultEditor(DisplayedData.class, new DisplayedDataEditor());
		setDefaultRenderer(ThreeState.class, new ThreeStateRenderer());
		setDefaultEditor(ThreeState.class, new ThreeStateEditor());
	}

	public RendererSelectionTreeModel getRendererSelectionTreeModel() {
		// Throws ClassCastException unless the selection tree model is a
		// RendererSelectionTreeModel.
		return (RendererSelectionTreeModel) getSelectionTreeModel();
	}

	/**
	 * Adds refs and all the references below it in the connections. Listeners are told once, with
	 * refs alone, when everything is in the tree.
	 */
	public void addAndExploreRefs(AbsoluteRefs refs) {
		logger.debug("addAndExploreRefs(" + refs + ")");
		RendererSelectionTreeModel model = getRendererSelectionTreeModel();
		// Taken before anything is added, so refs already in the tree can be told apart below.
		AbsoluteRefsSet present = getAllRefs();
		// refs itself is added as well as the references of its children tree.
		AbsoluteRefsSet added = new AbsoluteRefsHashSet(refs);
		// The stop is in finally, so the model never stays delaying, not even on the early return.
		model.startDelayingAddUpdates();
		try {
			// The children tree is read before any addPath, so a connection failure leaves the
			// tree unchanged.
			added.addAll(rwConnections.getChildrenTree(refs));
			AbsoluteRefsSet.AbsoluteRefsIterator it = added.iteratorAbsoluteRefs();
			while (it.hasNext()) {
				model.addPath(it.nextAbsoluteRefs());
			}
		} catch (JanisConnectionException e) {
			JanisErrorHandler.catchError(e);
			// The refs were not added: there is nothing to show.
			return;
		} finally {
			model.stopDelayingAddUpdates();
		}
		// Done after the updates stop, when the new rows exist.
		expandRoots();
		// New data come checked for the producers the settings show at once (text panes): they
		// are shown now.
		AbsoluteRefsSet.AbsoluteRefsIterator it = added.iteratorAbsoluteRefs();
		while (it.hasNext()) {
			AbsoluteRefs r = it.nextAbsoluteRefs();
			// Refs that were already there get null and fire nothing, so adding them again does
			// not show them twice.
			ThreeState ts = present.contains(r) ? null : model.getThreeState(r);
			if (ts != null && ts.atLeastOneSet() && ts.isEnabled()) {
				// A clone is sent, so later toggles of ts do not change the bits the listeners
				// got.
				model.rendererSelectionEventSender.fireDataShowed(r, (BitSet) ts.getSelectedProducerBitSet().clone());
			}
		}
		// Sent even when nothing new came in, and it carries refs alone, not its descendants.
		selectionEventSender.fireDatasAdded(new AbsoluteRefsHashSet(refs));
	}

	/**
	 * Stops showing refs with the given producer.
	 */
	public void producerBitsClear(AbsoluteRefs refs, ThreeState.ProducerBit producerBit) {
		getRendererSelectionTreeModel().producerBitsChange(refs, producerBit, false);
	}

	public void show(AbsoluteRefsSet refsSet, ThreeState.ProducerBit producerBit) {
		RendererSelectionTreeModel model = getRendererSelectionTreeModel();
		// Every ref in the tree is tested against every root of refsSet.
		AbsoluteRefsSet.AbsoluteRefsIterator it = getAllRefs().iteratorAbsoluteRefs();
		while (it.hasNext()) {
			AbsoluteRefs refs = it.nextAbsoluteRefs();
			if (isAtOrBelow(refs, refsSet)) {
				ThreeState ts = model.getThreeState(refs);
				// Only data that the producer can show get the bit.
				if (ts != null && ts.getProducerTypes().contains(producerBit)) {
					model.producerBitsChange(refs, producerBit, true);
				}
			}
		}
	}

	public void showAll(ThreeState.ProducerBit producerBit) {
		// Every ref is its own root here, so each one matches.
		show(getAllRefs(), producerBit);
	}

	/**
	 * True if refs equals a root or lies under one. An empty roots gives false.
	 */
	private static boolean isAtOrBelow(AbsoluteRefs refs, AbsoluteRefsSet roots) {
		AbsoluteRefsSet.AbsoluteRefsIterator it = roots.iteratorAbsoluteRefs();
		while (it.hasNext()) {
			AbsoluteRefs root = it.nextAbsoluteRefs();
			if (refs.equals(root) || refs.isDescendantOf(root)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A data changed its state: a broken data can no longer be shown.
	 */
	public void onDataEvent(DataEvent e) {
		// Other event types are ignored. The source must be a Data.
		if (e.getType() == DataEvent.STATE_CHANGED) {
			Data data = (Data) e.getSource();
			getRendererSelectionTreeModel().dataEventStateChanged(data.getRefs(), data.getState());
		}
	}

	/**
	 * Keeps the plot properties of the data in step with what the plotters show.
	 */
	public void onPlotterEvent(PlotterEvent e) {
		switch (e.getType()) {
			// Added and changed both store the new plot data, and removed stores null. Other types
			// are ignored.
			case PlotterEvent.PLOT_DATA_ADDED :
			case PlotterEvent.PLOT_DATA_CHANGED : {
				PlotData plotData = (PlotData) e.getMessage();
				getRendererSelectionTreeModel().setPlotData(plotData.getDataRefs(), plotData);
				break;
			}
			case PlotterEvent.PLOT_DATA_REMOVED : {
				PlotData plotData = (PlotData) e.getMessage();
				getRendererSelectionTreeModel().setPlotData(plotData.getDataRefs(), null);
				break;
			}
		}
	}

	/**
	 * Keeps the table properties of the data in step with what the tablers show.
	 */
	public void onTablerEvent(TablerEvent e) {
		switch (e.getType()) {
			// As for plots, added and changed store the table data, and removed stores null.
			case TablerEvent.TABLE_DATA_ADDED :
			case TablerEvent.TABLE_DATA_CHANGED : {
				TableData tableData = (TableData) e.getMessage();
				getRendererSelectionTreeModel().setTableData(tableData.getDataRefs(), tableData);
				break;
			}
			case TablerEvent.TABLE_DATA_REMOVED : {
				TableData tableData = (TableData) e.getMessage();
				getRendererSelectionTreeModel().setTableData(tableData.getDataRefs(), null);
				break;
			}
		}
	}

	/**
	 * A compare explorer sends the references to add to this selection.
	 */
	public void onCompareExplorerEvent(CompareExplorerEvent e) {
		// Only ADD events are followed.
		if (e.getType() == CompareExplorerEvent.ADD) {
			addAndExploreRefs(e.getRefs());
		}
	}

	/**
	 * Adds the comparisons to the popup menu of the tree.
	 */
	protected void customizePopupMenu(JPopupMenu popupMenu) {
		JMenuItem compareItem = new JMenuItem("Compare...");
		compareItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Trace.user.info("RendererSelectionTree : Compare");
				getRendererSelectionTreeModel().rendererSelectionEventSender.fireCompare();
			}
		});
		JMenuItem compareX4Item = new JMenuItem("Compare with EXFOR...");
		compareX4Item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Trace.user.info("RendererSelectionTree : Compare X4");
				getRendererSelectionTreeModel().rendererSelectionEventSender.fireCompareX4();
			}
		});
		// Appended after the items the popup menu already holds, behind a separator.
		popupMenu.addSeparator();
		popupMenu.add(compareItem);
		popupMenu.add(compareX4Item);
	}

	/**
	 * Shows the producers of a data; checked ones are in brackets.
	 */
	static class ThreeStateRenderer extends JLabel implements TableCellRenderer {

		ThreeStateRenderer() {
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.CENTER);
			setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			ThreeState ts = (ThreeState) value;
			// One label is reused for every cell, so colours, text and tooltip are set on each
			// call.
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			// A blank cell clears the tooltip too, or it would keep the tooltip of the last row
			// drawn.
			if (ts == null || !ts.isVisible()) {
				setText("");
				setToolTipText(null);
			} else {
				setText(ts.getLabel());
				setEnabled(ts.isEnabled());
				setToolTipText(ts.getToolTipText());
			}
			return this;
		}
	}

	/**
	 * Checks or unchecks a producer of a data: directly when it has one, else through a menu of
	 * its producers. The edited value is a new ThreeState, which the model turns into show and
	 * unshow requests.
	 */
	class ThreeStateEditor extends AbstractCellEditor implements TableCellEditor {

		private ThreeState value;

		private JButton button = new JButton();

		/** Where the click that started the edit was, in the table. */
		private java.awt.Point clickPoint;

		public Object getCellEditorValue() {
			return value;
		}

		public boolean isCellEditable(EventObject e) {
			// A single click edits; other events (keys) do not.
			if ((e instanceof MouseEvent) && ((MouseEvent) e).getClickCount() == 1) {
				clickPoint = ((MouseEvent) e).getPoint();
				return true;
			}
			return false;
		}

		public Component getTableCellEditorComponent(JTable table, Object cellValue, boolean isSelected, int row,
				int column) {
			// A copy is edited, so the cell's value changes only when stopCellEditing hands this
			// one to the model. A cancel leaves the cell as it was.
			value = new ThreeState((ThreeState) cellValue);
			button.setText(value.getLabel());
			final Vector producers = value.getProducerTypes();
			// Deferred so it runs once the table has installed this editor. Stopping the edit from
			// inside this method would come before the table is editing.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// A single producer is toggled at once. Any other count, zero included, goes
					// through the menu.
					if (producers.size() == 1) {
						value.toggle((ThreeState.ProducerBit) producers.get(0));
						stopCellEditing();
					} else {
						showProducersMenu(producers);
					}
				}
			});
			return button;
		}

		private void showProducersMenu(Vector producers) {
			JPopupMenu menu = new JPopupMenu();
			for (int i = 0; i < producers.size(); i++) {
				final ThreeState.ProducerBit bit = (ThreeState.ProducerBit) producers.get(i);
				// Each item starts checked if its producer is set in the copy.
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(bit.toString(), value.isSelected(bit));
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						value.toggle(bit);
						stopCellEditing();
					}
				});
				menu.add(item);
			}
			menu.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				}

				// Dismissing the menu without a choice cancels the edit, so the cell keeps its
				// value.
				public void popupMenuCanceled(PopupMenuEvent e) {
					cancelCellEditing();
				}
			});
			// The tree may be gone by the time this deferred call runs, and JPopupMenu.show on a
			// component that is not showing throws IllegalComponentStateException.
			if (isShowing()) {
				// clickPoint is in the table's coordinates, and this tree is the table.
				menu.show(RendererSelectionTree.this, clickPoint.x, clickPoint.y);
			} else {
				cancelCellEditing();
			}
		}
	}

	/**
	 * Opens the display properties of a shown data; the cell itself is never edited.
	 */
	class DisplayedDataEditor extends AbstractCellEditor implements TableCellEditor {

		public Object getCellEditorValue() {
			return null;
		}

		/**
		 * The dialog is opened from here and false is returned, so no editor is ever installed and
		 * the cell is not changed.
		 */
		public boolean isCellEditable(EventObject e) {
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				int row = rowAtPoint(me.getPoint());
				int column = columnAtPoint(me.getPoint());
				if (row >= 0 && column >= 0) {
					DisplayedData displayedData = (DisplayedData) getValueAt(row, column);
					if (displayedData != null && displayedData.isEditable()) {
						Trace.user.info("RendererSelectionTree : display properties");
						new DisplayPropertyDialog(displayedData).setVisible(true);
					}
				}
			}
			return false;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			// JTable does not call this, since isCellEditable always returns false.
			return null;
		}
	}
}
