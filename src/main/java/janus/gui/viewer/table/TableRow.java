package janus.gui.viewer.table;

import org.apache.log4j.Logger;

/**
 * TableRow.java
 * Ligne d'une table, une cellule par colonne.
 */

public class TableRow
{

	private static final Logger logger = Logger.getLogger( TableRow.class );

	/**
	 * There is one slot per column, and null means the cell is free.
	 */
	private Object[] cells;


	public TableRow(final int nbColumns)
	{
		cells = new Object[nbColumns];
	}

	/**
	* Ajout du contenu à la cellule
	* @param column	numéro de la colonne
	* @param contentToAdd	contenu à ajouter à la ligne
	* @throws TableException si le numéro de colonne n'est pas bon
	*/
	public void addToCell(final int column, final Object contentToAdd)
	{
		// Valid indices run from 0 to nbColumns - 1, for example 0..2 for 3 columns.
		if (column < 0 || column >= cells.length)
			throw new TableException("TableRow : addToCell : bad column index");
		// The first content wins. A later add to a filled cell is only logged, and adding null
		// leaves the cell free.
		if (cells[column] == null)
			cells[column] = contentToAdd;
		else
			logger.warn("addToCell : cell already added ["+contentToAdd+" -> "+cells[column] +"]");		
	}

	/**
	 * Est ce que un ensemble de cellules sont libres
	 * @param c1	première cellule de l'intervalle
	 * @param c2	fin de l'intervalle
	 * @return vrai si toutes les cellules sont libres
	 */
	public boolean areCellsFree(final int c1, final int c2)
	{
		// The range is inclusive, so (2, 4) checks 3 cells, and c1 > c2 returns true. Bad indices
		// raise ArrayIndexOutOfBoundsException, not TableException.
		for (int c = c1; c <= c2; c++)
			if (cells[c] != null)
				return false;
		return true;
	}

	/**
	 * Retourne la cellule pour affichage
	 * @param column	numéro de la colonne
	 * @return contenu de la cellule
	 * @throws TableException si le numéro de colonne n'est pas bon
	 */
	public Object getCell(final int column)
	{
		if (column < 0 || column >= cells.length)
			throw new TableException("TableRow : getCell : bad column index");
		return cells[column];
	}

	/* ----------------------- Internal functions ---------------------------- */

}
