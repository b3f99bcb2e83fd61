package janus.gui.search;

import janus.database.search.SearchTypeVisitor;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class is the visitor for the search types. Its function is to setup the table
 * display for the results, and it customizes it with cell renderers and cell editors
 * according to the content of each search.
 */
public class SearchColumnsRenderersEditors
	implements SearchTypeVisitor
{

	/**
	 * Parallel arrays indexed by column: header text, renderer and editor. Only visitCINDA fills
	 * them. The other visits leave them as they were.
	 */
	private String[] headers;
	private TableCellRenderer[] renderers;
	private TableCellEditor[] editors;

	/**
	 * @see janus.database.search.SearchTypeVisitor#visitCINDA()
	 */
	public void visitCINDA()
	{
		// Set the headers
		headers = new String[12];
		// Twelve entries in column order. Renderers and editors below use the same indexes.
		headers[0] = "Material";
		headers[1] = "Quantity";
		headers[2] = "Energy\nMin (eV)";
		headers[3] = "Energy\nMax (eV)";
		headers[4] = "Country";
		headers[5] = "Lab";
		headers[6] = "Block\nNumber";
		headers[7] = "Work\nType";
		headers[8] = "Ref.\nType";
		headers[9] = "Documentation\nRef-Vol-Page";
		headers[10] = "Date\n(YYYYMM)";
		headers[11] = "Author\nComments";

		// Set the renderers
		renderers = new TableCellRenderer[12];
		renderers[0] = null;
		renderers[1] = null;
		renderers[2] = null;
		renderers[3] = null;
		renderers[4] = null;
		renderers[5] = null;
		renderers[6] = null;
		renderers[7] = null;
		renderers[8] = null;
		renderers[9] = null;
		renderers[10] = null;
		renderers[11] = null;

		// Set the editors
		editors = new TableCellEditor[12];
		editors[0] = null;
		editors[1] = null;
		editors[2] = null;
		editors[3] = null;
		editors[4] = null;
		editors[5] = null;
		editors[6] = null;
		editors[7] = null;
		editors[8] = null;
		editors[9] = null;
		editors[10] = null;
		editors[11] = null;
	}

	/**
	 * @see janus.database.search.SearchTypeVisitor#visitDecayLines()
	 */
	public void visitDecayLines()
	{
	}

	/**
	 * @see janus.database.search.SearchTypeVisitor#visitENDF()
	 */
	public void visitENDF()
	{
	}

	/**
	 * @see janus.database.search.SearchTypeVisitor#visitEVA()
	 */
	public void visitEVA()
	{
	}

	/**
	 * @see janus.database.search.SearchTypeVisitor#visitEXFOR()
	 */
	public void visitEXFOR()
	{
	}

	/**
	 * @see janus.database.search.SearchTypeVisitor#visitResonances()
	 */
	public void visitResonances()
	{
	}


	/**
	 * Null renderer and editor on a TableColumn make JTable fall back to its defaults for the
	 * column's class. Every column is reset this way.
	 */
	public void setupTableColumnModel(TableColumnModel tableColumnModel)
	{
		int columnCount = tableColumnModel.getColumnCount();
		for (int i = 0; i < columnCount; i++)
		{
			TableColumn column = tableColumnModel.getColumn(i);
			column.setCellRenderer(null);
			column.setCellEditor(null);
		}
	}

}
