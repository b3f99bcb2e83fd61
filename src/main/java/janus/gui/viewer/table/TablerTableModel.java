/*
 * Merges several TableData sources into one Swing table model. Each refresh walks every valid
 * layer of every TableData in insertion order: it first builds the column list (one shared key
 * column plus each layer's other columns, titled with the user title or a producer legend), then
 * groups rows by first-column key in a sorted map. Rows from different layers that share a key sit
 * side by side; when a row's cells for a layer are already taken, a new row with a higher index is
 * made. The result is flattened into a cell array read by the JTable accessors.
 */
package janus.gui.viewer.table;

import janus.debug.Assertion;
import janus.gui.viewer.table.layers.TableDataLayer;
import janus.view.table.Table;
import janus.view.table.TablingTablerParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class TablerTableModel extends AbstractTableModel {
    private static final Logger logger = Logger.getLogger(TablerTableModel.class);

	/**
	 * TableData objects in the order added; this order fixes the left-to-right order of value
	 * columns.
	 */
	private List tableDatas;
	/**
	 * Must be set before a refresh that needs a legend, i.e. for any TableData without a user
	 * title.
	 */
	private TablerStringsManager	stringsManager = null;
	
	private String[]	columnsNames;
	private Class[]		columnsClasses;
	
	/**
	 * Indexed [row][column]; column 0 holds the row key. The array is replaced on every refresh.
	 */
	private Object[][]	cells;
	
	/**
	 * Itère sur les layers valides de toutes les TableData.
	 */
	private static class ValidTableDatasLayersIterator implements Iterator {
		/**
		 * Snapshot taken at construction, so layers that become valid or invalid later are not
		 * seen by this iterator.
		 */
		private List layers = new ArrayList();
		private Iterator internalIterator;
		
		public ValidTableDatasLayersIterator(List tableDatas)  {			
			Iterator it = tableDatas.iterator();
			while (it.hasNext())
			{
				TableData tableData = (TableData)it.next();
				for (int i=0; i<tableData.getLayersCount(); i++)
				{
					TableDataLayer layer = tableData.getTableDataLayer(i);
					if (layer.isValid()) {
						layers.add(layer);
					}
				}
			}
			internalIterator = layers.iterator();
		}


		public boolean hasNext() {
			return internalIterator.hasNext();
		}


		public Object next() {
			return internalIterator.next();
		}

		
		public void remove() {
			throw new UnsupportedOperationException("remove");
		}
		
		public TableDataLayer nextTableDataLayer() {
			return (TableDataLayer)next();
		}
		
	}

	/**
	 * Clé d'une ligne : la clé X et un index qui distingue les lignes de même clé X
	 */
	private static class RowKey implements Comparable {
		private Comparable key;
		private int index;
		
		public RowKey(Comparable key, int index) {
			this.key = key;
			this.index = index;
		}
		public boolean equals(Object o) {
			return key.equals(((RowKey)o).key) && index == ((RowKey)o).index;
		}
		public int hashCode() {
			// Built from toString, which contains both key and index, so it agrees with equals.
			return this.toString().hashCode();
		}

		public String toString() {
			return "key=" + key.toString() + "/index=" + Integer.toString(index);
		}
		/**
		 * Orders by key, then by index, so in the TreeMap rows of one key are adjacent: (A,0) <
		 * (A,1) < (B,0).
		 */
		public int compareTo(Object o) {
			RowKey other = (RowKey)o;
			if (this.key.compareTo(other.key) != 0) {
				return this.key.compareTo(other.key);
			} else {
				return this.index - other.index;
			}
		}
		public Comparable getKey() {
			return key;
		}
	}
	
	
	public TablerTableModel() {
		// Starts with no columns and no rows.
		tableDatas = new ArrayList();
		
		columnsNames = new String[0];
		columnsClasses = new Class[0];
		
		cells = new Object[0][0];
	}
	
	public void addTableData(TableData tableDataToAdd, TablingTablerParameters tablerParameters) {
		this.tableDatas.add(tableDataToAdd);
		refresh(tablerParameters);
	}

	public Class getColumnClass(int c) {
		return columnsClasses[c];
	}

	public int getColumnCount() {
		return columnsNames.length;
	}

	public String getColumnName(int col) {
		return columnsNames[col];
	}

	public int getRowCount() {
		return cells.length;
	}

	public Object getValueAt(int l, int c) {
		return cells[l][c];
	}

	public void refresh(TablingTablerParameters tablerParameters) {
		refreshColumns(tablerParameters);
		refreshContents(tablerParameters);

		// Fires a structure change rather than a data change because column count and names can
		// differ after a refresh.
		fireTableStructureChanged();
	}
	
	private void refreshColumns(TablingTablerParameters tablerParameters) {
		List vectNames = new ArrayList();
		List vectClasses = new ArrayList();

		String firstColumnName = null;
		Class firstColumnClass = null;
		
		ValidTableDatasLayersIterator it = new ValidTableDatasLayersIterator(tableDatas); 
		while (it.hasNext()) {
			TableDataLayer tableDataLayer = it.nextTableDataLayer();
			
			Table table = tableDataLayer.getTable(tablerParameters);
			String[] headers = table.getHeaders();
			Class[] classes = table.getColumnsClasses();
			// The first valid layer defines the key column; later mismatches are only logged. With
			// no valid layer the model ends with one column whose name and class are null.
			if (firstColumnName == null && firstColumnClass == null) {
				firstColumnName = headers[0];
				firstColumnClass = classes[0];
			} else {
				if (!firstColumnName.equalsIgnoreCase(headers[0])) {
					logger.warn("First columns headers differs ! : " + firstColumnName + " != " + headers[0]);
				}
				if (!firstColumnClass.equals(classes[0])) {
					logger.warn("First columns class differs ! : " + firstColumnClass + " != " + classes[0]);
				}
			}
			
			// On ajoute tout sauf la premiêre colonne
			for (int i = 1; i < headers.length; i++ ) {
				// Si le titre n'est pas défini par l'utilisateur on calcule la légende
				TableData tableData = tableDataLayer.getTableData();
				String legende;
				
				if (tableData.isTitleSetByUser()) {
					legende = tableData.getUserTitle();
				} else {
					legende = stringsManager.getLegendeForProducer(tableData.getDataRefs());
				}
					
				if (legende.length() > 0) {
					// Example: headers [X, Y] give just the legend; [X, Y, Z] give "Y (legend)"
					// and "Z (legend)"; an empty legend keeps the raw header.
					if (headers.length > 2) {
						vectNames.add(headers[i] + " (" + legende + ")");
					} else {
						vectNames.add(legende);
					}
				} else {
					vectNames.add(headers[i]);
				}
				vectClasses.add(classes[i]);
			}
		}
		
		// Une fois l'union des colonnes faite on créée les tableaux
		columnsNames = new String[vectNames.size()+1];
		columnsClasses = new Class[vectClasses.size()+1];
		
		Assertion.verify(
			vectNames.size() == vectClasses.size(),
			getClass().toString() + ".refresh : vectNames.size() != vectClasses.size()"
		);
		
		columnsNames[0] = firstColumnName;
		columnsClasses[0] = firstColumnClass;

		for (int i = 0; i < vectNames.size(); i++ ) {
			columnsNames[i+1] = (String)vectNames.get(i);
			columnsClasses[i+1] = (Class)vectClasses.get(i);
		}
	}
	
	private void refreshContents(TablingTablerParameters tablerParameters) {

		int columnsNumber = columnsNames.length;

		// On itére pour réunir les lignes pour chaque layer
		TreeMap rows = new TreeMap();
		// Start of the current layer's value cells within a TableRow, which excludes the key
		// column. A layer with 3 columns uses cells 0-1, and the next layer starts at 2.
		int columnOffset = 0;
		ValidTableDatasLayersIterator it = new ValidTableDatasLayersIterator(tableDatas); 
		while (it.hasNext()) {
			TableDataLayer tableDataLayer = it.nextTableDataLayer();
			
			Table table = tableDataLayer.getTable(tablerParameters);
			Object[][] lines = table.getColumns();
			
			// Chaque ligne est ajoutée dans la premiêre ligne de même clé dont les cellules sont libres
			for (int l = 0; l < lines.length; l++ ) {
				Object key = lines[l][0];
				// Keys must be Comparable for TreeMap ordering; a null or other key aborts the
				// refresh with a RuntimeException.
				if (!(key instanceof Comparable)) {
					throw new RuntimeException("key not instance of Comparable (" + (key == null? "null" : key.getClass().toString()) + ")");
				}
				
				// On essaye de déterminer l'index le plus faible possible
				TableRow  rowToModify = null;
				// Test de la ligne de base
				int index = 0;
				RowKey rowKey = new RowKey((Comparable)key, index);
				// Tant qu'une ligne existe pour cette clé on cherche une ligne libre
				while (rows.containsKey(rowKey)) {
					// On verifie si toutes les cellules sont vides
					rowToModify = (TableRow)rows.get(rowKey);
					// Checks the layer's columnsCount - 1 cells; for offset 2 and a 3-column
					// table, cells 2 and 3.
					if (rowToModify.areCellsFree(
						columnOffset, 
						columnOffset + table.getColumnsCount() - 2
					)) {
						// Ok la ligne est valable
						break;
					} else {
						// Example: if key "k" already has rows at index 0 and 1 with these cells
						// filled, index 2 is tried and, being absent, gets a new row.
						index++;
						rowKey = new RowKey((Comparable)key, index);
						rowToModify = null;
					}
				}
				// Si non trouvée on la créée
				if (rowToModify == null) {
					// Sized for value columns only, since the key is kept in the RowKey.
					rowToModify = new TableRow(columnsNumber - 1);
					rows.put(
						rowKey, 
						rowToModify
					);
				}

				// On prends tout sauf la premiêre colonne
				for (int c = 1; c < table.getColumnsCount(); c++ ) {
					rowToModify.addToCell(
						columnOffset + (c - 1),
						lines[l][c]);			
				}
			}
			
			// Moves past this layer's value columns (all but its key column).
			columnOffset += table.getColumnsCount() - 1;
		}
	
		// On débarrasse les lignes de leur index et on créée le tableau
		cells = new Object[rows.size()][columnsNumber];
		int l = 0;
		for (Iterator it2 = rows.entrySet().iterator(); it2.hasNext(); ) {
			Map.Entry mapEntry = (Map.Entry)it2.next();
			RowKey rowKey = (RowKey)mapEntry.getKey();
			TableRow row = (TableRow)mapEntry.getValue();
			
			cells[l][0] = rowKey.getKey();
			for (int c = 0; c < columnsNumber-1; c++ ) {
				cells[l][c+1] = row.getCell(c);
			}
			l++;
		}
	}
	
	public void removeTableData(TableData tableDataToRemove, TablingTablerParameters tablerParameters) {
		// An unknown TableData is ignored, with no refresh and no event.
		if (! tableDatas.contains(tableDataToRemove)) {
			return;
		}
		tableDatas.remove(tableDataToRemove);
		refresh(tablerParameters);
	}
	
	public void setStringsManager(TablerStringsManager newStringsManager) {
		this.stringsManager = newStringsManager;
	}
}
