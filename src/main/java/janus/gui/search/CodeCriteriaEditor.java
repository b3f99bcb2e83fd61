package janus.gui.search;

import janus.JanisErrorHandler;
import janus.database.search.CodeCriteria;
import janus.database.search.SearchCriteria;
import janus.tools.JComboBoxToolbox;

import java.awt.CardLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/////////////////////////////////////////////////////////
// CodeCriteriaEditor
/////////////////////////////////////////////////////////
public abstract class CodeCriteriaEditor extends javax.swing.JPanel implements CriteriaEditor {
	/**
	 * The cached Class field is still null here, so loadClass runs once and its result is stored.
	 * This works because codeCriteriaEditorClass has no initializer of its own that would reset it
	 * afterwards.
	 */
	private static final Logger logger =
		Logger.getLogger( CodeCriteriaEditor.codeCriteriaEditorClass == null ? codeCriteriaEditorClass = loadClass( "janus.gui.search.CodeCriteriaEditor" ) : CodeCriteriaEditor.codeCriteriaEditorClass );

	private javax.swing.JComboBox jComboBox = null;
	private javax.swing.JTextField jTextField = null;
	private javax.swing.JList jList = null;
	private javax.swing.JScrollPane jScrollPane = null;

	/** Combo+TextField style */
	public static final int TEXTFIELD_COMBO = 1;

	/** List style */
	public static final int LIST = 2;

	/** Current graphical style */
	protected int style = TEXTFIELD_COMBO;

	/**
	 * Modes only apply to the TEXTFIELD_COMBO style. They select which CardLayout card is shown:
	 * the free text field or the combo of lookups.
	 */
	protected static final int MODE_TEXTFIELD = 1;
	protected static final int MODE_COMBO = 2;
	protected int currentMode = MODE_TEXTFIELD;

	/** All possible lookups */
	private java.util.Set lookups = null;

	/**
	 * The combo and the list share this one model, so setLookups fills whichever is in use.
	 */
	private SearchComboModel lookupsModel = null;

	private CriteriaEditorEventSender eventSender = null;
	/**
	 * This is a field initializer, so it runs before the constructor body and is ready when
	 * initialize() registers it.
	 */
	private ItemEventHandler itemEventHandler = new ItemEventHandler();

	/** CodeCriteriaEditor constructor
	  */
	public CodeCriteriaEditor() {
		super();
		// The style is still TEXTFIELD_COMBO at this point. A different style can only be applied
		// afterwards through setStyle.
		initialize();
	}

	/** Add a listener interested in events from criteria editors
	  * @param listener A CriteriaEditorListener
	  */
	public void addListener( CriteriaEditorListener listener ) {
		getEventSender().addListener( listener );
	}

	/** Factory method to build a criteria object
	  * @param query selected values
	  * @return The SearchCriteria
	  * @exception EditorException In case of wrong parameter
	  */
	protected abstract SearchCriteria buildCriteria( Object[] query ) throws EditorException;

	/** Factory method to build a criteria object
	  * @param query valid query string
	  * @return The SearchCriteria
	  * @exception EditorException In case of wrong parameter ( query string )
	  */
	protected abstract SearchCriteria buildCriteria( Object query ) throws EditorException;

	/** Combo box has lost focus
	  * @param e a focus lost event
	  */
	protected abstract void comboFocusLost( FocusEvent e );

	/** Combo box selection has changed
	  * @param e an item event
	  */
	protected abstract void comboItemEvent( ItemEvent e );

	/** Query interface
	  * @return the current criteria
	  * @exception EditorException In case of an error in the criteria choosen by the user
	  */
	public SearchCriteria getCriteria() throws EditorException {
		// The argument type follows the widget. Text mode passes a String, combo mode passes the
		// selected item, and list style passes an Object[] (empty when nothing is selected).
		switch ( style ) {
			case TEXTFIELD_COMBO: {
				switch ( currentMode ) {
					case MODE_TEXTFIELD: {
						return buildCriteria( getJTextField().getText() );
					}
					case MODE_COMBO: {
						return buildCriteria( JComboBoxToolbox.getSelectedItem( getJComboBox() ) );
					}
					default: {
						return buildCriteria( "" );
					}
				}
			}
			case LIST: {
				return buildCriteria( getJList().getSelectedValues() );
			}
			default: {
				return buildCriteria( "" );
			}
		}
	}

	/** Get the event sender
	  * @return the event sender for criteria editor event
	  */
	protected CriteriaEditorEventSender getEventSender() {
		if ( eventSender == null ) {
			eventSender = new CriteriaEditorEventSender( this );
		}
		return eventSender;
	}

	/** Return the JComboBox property value
	  * @return javax.swing.JComboBox
	  */
	protected javax.swing.JComboBox getJComboBox() {
		if ( jComboBox == null ) {
			try {
				jComboBox = new javax.swing.JComboBox();
				jComboBox.setName( "JComboBox" );
				// The combo is editable so the user can type a value that is not among the
				// lookups.
				jComboBox.setEditable( true );
				jComboBox.setModel( new SearchComboModel() );
				jComboBox.setRenderer( new janus.tools.table.CodeRenderer( false ) );

				// This replaces the model set above with the shared lookupsModel. It must already
				// exist, which initialize() ensures.
				jComboBox.setModel( lookupsModel );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return jComboBox;
	}

	protected javax.swing.JList getJList() {
		if ( jList == null ) {
			try {
				jList = new javax.swing.JList();
				jList.setName( "JList" );
				jList.setCellRenderer( new janus.tools.table.CodeRenderer( false ) );
				jList.setModel( lookupsModel );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return jList;
	}

	private javax.swing.JScrollPane getJScrollPane() {
		if ( jScrollPane == null ) {
			try {
				jScrollPane = new javax.swing.JScrollPane();
				jScrollPane.setName( "JScrollPane" );
				jScrollPane.setHorizontalScrollBarPolicy( javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

				jScrollPane.setViewportView( getJList() );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return jScrollPane;
	}

	/** Return the jTextField property value
	  * @return javax.swing.JTextField
	  */
	protected javax.swing.JTextField getJTextField() {
		if ( jTextField == null ) {
			try {
				jTextField = new javax.swing.JTextField();
				jTextField.setName( "JTextField" );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return jTextField;
	}

	/** Get the current graphical style
	  * @return The style
	  */
	public int getStyle() {
		return style;
	}

	/** Called whenever the part throws an exception
	  * @param exception The thrown exception
	  */
	private void handleException( Throwable exception ) {
		JanisErrorHandler.catchError( exception );
	}

	/** Initialize the class
	  */
	private void initialize() {
		setName( "CodeCriteriaEditor" );
		setSize( 155, 26 );

		// This must be created before the widgets are built, because getJComboBox and getJList
		// bind to it when they are first called.
		lookupsModel = new SearchComboModel();

		switch ( style ) {
			case TEXTFIELD_COMBO: {
				initializeTextfieldCombo();
				break;
			}
			case LIST: {
				initializeList();
				break;
			}
			default: {
				logger.error( "Unexpected style : " + style );
				break;
			}
		}
	}

	/** Initialize graphical style to list
	  */
	private void initializeList() {
		try {
			// Clearing the panel and detaching the combo listener keeps a hidden combo from firing
			// events after a style switch.
			removeAll();

			if ( jComboBox != null ) {
				jComboBox.removeItemListener( itemEventHandler );
			}

			setLayout( new java.awt.BorderLayout() );
			add( getJScrollPane(), "Center" );

			getJList().addListSelectionListener( itemEventHandler );

		} catch ( java.lang.Throwable ivjExc ) {
			handleException( ivjExc );
		}
	}

	/** Initialize graphical style to textfield+combo
	  */
	private void initializeTextfieldCombo() {
		try {
			removeAll();

			if ( jComboBox != null ) {
				jComboBox.removeItemListener( itemEventHandler );
				jComboBox.removeFocusListener( itemEventHandler );
			}

			// Each card is added under its component name. setMode shows cards by those same
			// names, so the names must stay in step with the setName calls.
			setLayout( new java.awt.CardLayout() );
			add( getJTextField(), getJTextField().getName() );
			add( getJComboBox(), getJComboBox().getName() );

			getJComboBox().addItemListener( itemEventHandler );
			getJComboBox().addFocusListener( itemEventHandler );

		} catch ( java.lang.Throwable ivjExc ) {
			handleException( ivjExc );
		}
	}

	/** Selection has changed in the list
	  * @param e A listSelectionEvent
	  */
	protected abstract void listSelectionEvent( ListSelectionEvent e );

	/** Remove a listener
	  * @param listener A CriteriaEditorListener
	  */
	public void removeListener( CriteriaEditorListener listener ) {
		getEventSender().removeListener( listener );
	}

	/** Reset the criteria editor to an empty state
	  */
	public void reset() {
		getJTextField().setText( "" );

		getJComboBox().setSelectedIndex( -1 );

		getJList().clearSelection();
	}

	/** Programmatically change the criteria to be used
	  * @param criteria New criteria editor content
	  */
	public void setCriteria( janus.database.search.SearchCriteria criteria ) {
		// A null criteria leaves the editor unchanged.
		if ( criteria == null ) {
			return;
		}

		// Any other criteria type is logged and ignored.
		if ( !( criteria instanceof janus.database.search.CodeCriteria ) ) {
			logger.warn( "Unexpected class : " + criteria.getClass() );
			return;
		}
		CodeCriteria codeCriteria = (CodeCriteria)criteria;

		// Both the text field and the combo are updated, so the value is right whichever card is
		// showing.
		getJTextField().setText( codeCriteria.code() );

		getJComboBox().setSelectedItem( codeCriteria.code() );

		// checking all matching items in list
		java.util.Set indicesSet = new java.util.HashSet();
		for ( int i = 0; i < lookupsModel.getSize(); ++i ) {
			Object o = lookupsModel.getElementAt( i );

			if ( o instanceof janus.data.Code ) {
				janus.data.Code c = (janus.data.Code)o;

				// Only Code items can match. Each index is added at most once, and
				// setSelectedIndices does not depend on the HashSet's order.
				if ( codeCriteria.match( c ) ) {
					indicesSet.add( new Integer( i ) );
				}
			}
		}
		int[] indices = new int[indicesSet.size()];
		int i = 0;
		for ( Iterator it = indicesSet.iterator(); it.hasNext(); ) {
			indices[i++] = ( (Integer)it.next() ).intValue();
		}

		getJList().setSelectedIndices( indices );
	}

	/** Set the enabled editor state
	  * @param newState New editor state
	  */
	public void setEnabledCriteriaEditor( boolean newState ) {
		getJTextField().setEnabled( newState );
		getJComboBox().setEnabled( newState );
		getJList().setEnabled( newState );
	}

	/** Set content of the combobox
	  * @param lookups A Set of codes
	  */
	public void setLookups( java.util.Set lookups ) {
		java.util.Set oldValue = this.lookups;
		// Nothing is done when both sets are null or the sets are equal by content.
		if ( oldValue == null ) {
			if ( lookups == null ) {
				return;
			}
		} else {
			if ( lookups != null && oldValue.equals( lookups ) ) {
				return;
			}
		}

		this.lookups = lookups;

		// A null or empty set empties the model. In combo style it also falls back to the free
		// text field.
		if ( lookups == null || lookups.size() == 0 ) {
			lookupsModel.setContent( Collections.EMPTY_SET );

			switch ( style ) {
				case TEXTFIELD_COMBO: {
					getJComboBox().setSelectedItem( null );
					setMode( MODE_TEXTFIELD );
					break;
				}
				case LIST: {
					break;
				}
				default: {
					logger.error( "Unexpected style : " + style );
					break;
				}
			}
		} else {
			// The TreeSet sorts the codes by their natural order, so all elements must be mutually
			// Comparable.
			lookupsModel.setContent( new java.util.TreeSet( lookups ) );

			switch ( style ) {
				case TEXTFIELD_COMBO: {
					if ( lookups == null || lookups.isEmpty() ) {
						getJComboBox().setSelectedItem( null );
					} else {
						// A Code selection that is no longer offered is dropped. Typed text (a
						// non-Code value) is kept.
						final Object currentSelection = getJComboBox().getSelectedItem();
						if ( ( currentSelection instanceof janus.data.Code ) &&
							 ( !lookups.contains( currentSelection ) ) ) {
							getJComboBox().setSelectedItem( null );
						}
					}
					// The row count is the number of lookups plus one, capped at 20. For example,
					// 5 lookups give 6 rows and 50 lookups give 20.
					getJComboBox().setMaximumRowCount( Math.min( lookups.size() + 1, 20 ) );
					setMode( MODE_COMBO );
					break;
				}
				case LIST: {
					break;
				}
				default: {
					logger.error( "Unexpected style : " + style );
					break;
				}
			}
		}
	}

	/** Set graphical mode
	  * @param mode new current graphical mode
	  */
	private void setMode( int mode ) {
		// Returning early means the text is only carried over on a real mode change.
		if ( mode == currentMode ) {
			return;
		}

		currentMode = mode;
		// The cast to CardLayout only holds in TEXTFIELD_COMBO style. setLookups calls this only
		// in that style.
		switch ( currentMode ) {
			case MODE_TEXTFIELD: {
				// switch to edit zone
				( (CardLayout)getLayout() ).show( this, getJTextField().getName() );

				// The combo value is carried into the text field so the switch keeps what was
				// chosen. The field is empty when nothing was selected.
				final Object item = getJComboBox().getSelectedItem();
				if ( item != null ) {
					getJTextField().setText( item.toString() );
				} else {
					getJTextField().setText( "" );
				}
				break;
			}
			case MODE_COMBO: {
				// switch to combo
				( (CardLayout)getLayout() ).show( this, getJComboBox().getName() );

				final String text = getJTextField().getText();
				// The typed text is handed to the combo as a String.
				getJComboBox().setSelectedItem( text );
				break;
			}
			default: {
				throw new RuntimeException( "Unkown mode : " + mode );
			}
		}
	}

	/** Change graphical style
	  * @param newStyle New graphical style
	  */
	public void setStyle( int newStyle ) {
		// Setting the same style does nothing. Any other style rebuilds the panel contents.
		if ( newStyle == style ) return;

		style = newStyle;
		switch ( style ) {
			case TEXTFIELD_COMBO: {
				initializeTextfieldCombo();
				break;
			}
			case LIST: {
				initializeList();
				break;
			}
			default: {
				logger.error( "Unexpected style : " + style );
				break;
			}
		}
	}

	/** Interceptor class
	  */
	class ItemEventHandler implements FocusListener, ItemListener, ListSelectionListener {
		/**
		 * The handler forwards events to the abstract hooks only when they come from this editor's
		 * own widgets.
		 */
		public void focusGained( FocusEvent e ) {}

		public void focusLost( FocusEvent e ) {
			// Examine source component
			if ( e.getSource() == getJComboBox() ) {
				comboFocusLost( e );
			}
		}

		public void itemStateChanged( ItemEvent e ) {
			// Examine source component
			if ( e.getSource() == getJComboBox() ) {
				comboItemEvent( e );
			}
		}

		public void valueChanged( javax.swing.event.ListSelectionEvent e ) {
			if ( e.getSource() == getJList() ) {
				listSelectionEvent( e );
			}
		}
	}

	/**
	 * ClassNotFoundException is turned into an unchecked error so this can be used inside a static
	 * initializer.
	 */
	static Class loadClass( String className ) {
		try {
			return Class.forName( className );
		}
		catch ( ClassNotFoundException exception ) {
			throw new NoClassDefFoundError( exception.getMessage() );
		}
	}

	static Class codeCriteriaEditorClass;
}
