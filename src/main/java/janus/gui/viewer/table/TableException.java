package janus.gui.viewer.table;

/**
 * TableException.java
 * Erreur levée sur un problème dans la construction de la table.
 */

public class TableException extends RuntimeException
{
	/**
	 * This exception is unchecked, so table-building callers need not declare it.
	 */
	public TableException()
	{
		super();
	}

	public TableException(final String s)
	{
		super(s);
	}
}
