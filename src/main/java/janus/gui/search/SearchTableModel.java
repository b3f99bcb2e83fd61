package janus.gui.search;

import javax.swing.table.TableModel;

/**
 * Table model whose rows each map to an object that can be opened.
 */
public interface SearchTableModel extends TableModel {

	/**
	 * Dato l' indice di riga restituisce l' Object da aprire
	 * @param rowIndex
	 */
	public Object getOpenObject(int rowIndex);
}
