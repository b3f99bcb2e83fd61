package janus.gui.search.cinda;

import janus.database.search.SearchParametersException;

import java.io.Serializable;

/**
 * <B>CindaParametersException</B>
 *
 * Exception throws when the Search parameters do not make sense
 *
 */
public class CindaParametersException
	extends SearchParametersException
	implements Serializable {

	/**
	 * A fixed value keeps serialized instances readable across recompilations of this class.
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Constructor
	 */
	public CindaParametersException(String s) {
		super(s);
	}
	/**
	 * Constructor
	 */
	public CindaParametersException(Throwable embedded) {
		super(embedded);
	}
}
