package janus.gui.search;

import janus.data.IntCode;
import janus.database.search.IntegerCriteria;
import janus.database.search.SearchCriteria;

import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

import org.apache.log4j.Logger;

/////////////////////////////////////////////////////////
// IntCodeCriteriaEditor
/////////////////////////////////////////////////////////
public class IntCodeCriteriaEditor extends CodeCriteriaEditor {
	private static final Logger logger =
		Logger.getLogger( IntCodeCriteriaEditor.intCodeCriteriaEditorClass == null ? intCodeCriteriaEditorClass = loadClass( "janus.gui.search.IntCodeCriteriaEditor" ) : IntCodeCriteriaEditor.intCodeCriteriaEditorClass );

	/** IntCodeCriteriaEditor constructor
	 */
	public IntCodeCriteriaEditor() {
		super();
	}

	/** Factory method to build a criteria object
	  * @param query selected values
	  * @return The SearchCriteria
	  * @exception EditorException In case of wrong parameter
	  */
	protected SearchCriteria buildCriteria( final Object[] query ) throws EditorException {
		final IntegerCriteria crit = new IntegerCriteria();

		// A null anywhere in the selection discards all points and yields an empty criteria. Types
		// that are neither Integer nor IntCode are logged and skipped. For example, [3, null]
		// yields an empty criteria.
		for ( int i = 0; i < query.length; ++i ) {
			Object item = query[i];
			if ( item == null ) {
				return new IntegerCriteria();
			} else if ( item instanceof Integer ) {
				crit.addPoint( (Integer)item );
			} else if ( item instanceof IntCode ) {
				crit.addPoint( ( (IntCode)item ).intValue() );
			} else {
				logger.warn( "Unexpected class : " + item.getClass() );
			}
		}

		return crit;
	}

	/** Factory method to build a criteria object
	  * @param query valid query string
	  * @return The SearchCriteria
	  * @exception EditorException In case of wrong parameter ( query string )
	  */
	protected SearchCriteria buildCriteria( final Object query ) throws EditorException {
		IntegerCriteria crit = null;

		// A null query gives an empty criteria rather than an error.
		if ( query == null ) {
			crit = new IntegerCriteria();
		} else if ( query instanceof Integer ) {
			crit = new IntegerCriteria( ( (Integer)query ).intValue() );
		} else if ( query instanceof IntCode ) {
			crit = new IntegerCriteria( ( (IntCode)query ).intValue() );
		} else {
			// query is a String ( hopefully :-) )
			final String text = query.toString();

			try {
				// decode can reject the text by throwing or by returning null. Both cases reach
				// the user as an EditorException aimed at the text field.
				crit = IntegerCriteria.decode( text );
			} catch ( IllegalArgumentException e ) {
				throw new EditorException( "Please enter valid value\n" + e.getMessage(), getJTextField() );
			}

			if ( crit == null ) {
				throw new EditorException( "Please enter valid value", getJTextField() );
			}
		}

		return crit;
	}

	/** Combo box has lost focus; nothing to do
	  * @param e a focus lost event
	  */
	protected void comboFocusLost( final FocusEvent e ) {
	}

	/** Combo box selection has changed
	  * @param e an item event
	  */
	protected void comboItemEvent( final ItemEvent e ) {
		// Look for event switching to SELECTED state
		if ( e.getStateChange() != ItemEvent.SELECTED ) {
			// Only the SELECTED half of a change is handled, so each new selection is processed
			// once.
			return;
		}

		final Object selected = janus.tools.JComboBoxToolbox.getSelectedItem( getJComboBox() );
		if ( selected instanceof String ) {
			// Typed text: select the code with the same integer value

			String selectedStr = (String)selected;

			try {
				// Text that is not an integer is left as typed. Otherwise, the IntCode with the
				// same value becomes the selection.
				int selectedValue = Integer.parseInt( selectedStr );

				SearchComboModel model = (SearchComboModel)getJComboBox().getModel();
				for ( int i = 0; i < model.getSize(); ++i ) {
					Object item = model.getElementAt( i );

					if ( item instanceof IntCode ) {
						IntCode codeItem = (IntCode)item;
						if ( codeItem.intValue() == selectedValue ) {
							getJComboBox().setSelectedItem( codeItem );
						}
					}
				}
			} catch ( NumberFormatException ex ) {
			}
		} else if ( selected instanceof IntCode ) {
			IntCode selectedCode = (IntCode)selected;
		}

		// Listeners always receive a criteria. When the input cannot be turned into one, they get
		// an empty IntegerCriteria instead.
		try {
			IntegerCriteria ic = getIntegerCriteria();
			getEventSender().fireCriteriaChanged( ic );
		} catch ( EditorException ex ) {
			getEventSender().fireCriteriaChanged( new IntegerCriteria() );
		}
	}

	/** Convenience method to get IntegerCriteria
	  * @return current critera
	  * @exception EditorException Criteria editor cannot be translated into criteria
	  */
	public IntegerCriteria getIntegerCriteria() throws EditorException {
		// The cast holds because both buildCriteria overloads here only return IntegerCriteria.
		return (IntegerCriteria)getCriteria();
	}

	/** Selection has changed in the list
	  * @param e A listSelectionEvent
	  */
	protected void listSelectionEvent( javax.swing.event.ListSelectionEvent e ) {
	}

	/** Convenience method to set IntegerCriteria used by editor
	  * @param integerCriteria current critera
	  */
	public void setIntegerCriteria( final IntegerCriteria integerCriteria ) {
		setCriteria( integerCriteria );
	}

	static Class loadClass( String className ) {
		try {
			return Class.forName( className );
		}
		catch ( ClassNotFoundException exception ) {
			throw new NoClassDefFoundError( exception.getMessage() );
		}
	}

	static Class intCodeCriteriaEditorClass;
}
