package janus.gui.search;

/**********************************************************************************/
/**                                                                              **/
/**                               EditorException                                **/
/**                                                                              **/
/**********************************************************************************/

/** Class thrown by CriteriaEditors widget when a problem occurs
  */
public class EditorException extends janus.gui.JanisGuiException {

	/** Exception constructor
	  * Creates a new instance of EditorException
	  * @param message exception message
	  * @param cause java standard exception cause
	  * @param focus where problem happened
	  */
	public EditorException( String message, Throwable cause, javax.swing.JComponent focus ) {
		// focus is the component where the problem happened, for example the text field whose
		// content could not be decoded.
		super( message, cause, focus );
	}
	/** Exception constructor
	  * Creates a new instance of EditorException
	  * @param message exception message
	  * @param focus where problem happened
	  */
	public EditorException( String message, javax.swing.JComponent focus ) {
		// This constructor is the same as the one above, for a problem with no underlying
		// exception.
		super( message, focus );
	}
}
