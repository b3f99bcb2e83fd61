package janus.gui.search;

import janus.JanisErrorHandler;
import janus.database.search.DatasetCriteria;

import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/////////////////////////////////////////////////////////
// DatasetCriteriaEditor
/////////////////////////////////////////////////////////
public class DatasetCriteriaEditor extends javax.swing.JPanel implements CriteriaEditor {
	/**
	 * The logger uses the same once-only Class lookup as CodeCriteriaEditor.
	 */
	private static final Logger logger =
		Logger.getLogger( DatasetCriteriaEditor.datasetCriteriaEditorClass == null ? datasetCriteriaEditorClass = loadClass( "janus.gui.search.DatasetCriteriaEditor" ) : DatasetCriteriaEditor.datasetCriteriaEditorClass );

	private String fieldTitle = "";

	private javax.swing.JList ivjJList = null;
	private javax.swing.JScrollPane ivjJScrollPane = null;

	/**
	 * This is a field initializer, so it exists before initialize() registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * DatasetCriteriaEditor constructor.
	 */
	public DatasetCriteriaEditor() {
		super();
		// Only this constructor calls initialize(). The other constructors leave the panel without
		// the list and without the title listener.
		initialize();
	}

	/**
	 * DatasetCriteriaEditor constructor.
	 * @param layout LayoutManager
	 */
	public DatasetCriteriaEditor( java.awt.LayoutManager layout ) {
		super( layout );
	}

	/**
	 * DatasetCriteriaEditor constructor.
	 * @param layout LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public DatasetCriteriaEditor( java.awt.LayoutManager layout, boolean isDoubleBuffered ) {
		super( layout, isDoubleBuffered );
	}

	/**
	 * DatasetCriteriaEditor constructor.
	 * @param isDoubleBuffered boolean
	 */
	public DatasetCriteriaEditor( boolean isDoubleBuffered ) {
		super( isDoubleBuffered );
	}

	/**
	 * connEtoC1:  (DatasetCriteriaEditor.title --> DatasetCriteriaEditor.datasetCriteriaEditor_Title(Ljava.lang.String;)V)
	 * @param event the title property change event
	 */
	private void connEtoC1( java.beans.PropertyChangeEvent event ) {
		try { 
			// The title is read back from the property. String.valueOf turns a null title into the
			// text "null".
			this.datasetCriteriaEditor_Title( String.valueOf( getTitle() ) );
		} catch ( java.lang.Throwable exc ) {
			handleException( exc );
		}
	}

	/**
	 * Set a titled border with the given title
	 */
	public void datasetCriteriaEditor_Title( String newTitle ) {
		setBorder( new TitledBorder( newTitle ) );
	}

	/** Query interface
	  * @return the current criteria
	  * @exception EditorException In case of an error in the criteria choosen by the user
	  */
	public janus.database.search.SearchCriteria getCriteria() throws EditorException {
		return getDatasetCriteria();
	}

	/** Query interface
	  * @return the current criteria
	  * @exception EditorException In case of an error in the criteria choosen by the user
	  */
	public DatasetCriteria getDatasetCriteria() throws EditorException {
		DatasetCriteria result = new DatasetCriteria();

		// A selected value that is not a DataSetId discards the ids gathered so far, while later
		// ids are still added. For example, the selection [id1, other, id2] yields only id2.
		Object[] selectedValues = getJList().getSelectedValues();
		for ( int i = 0; i < selectedValues.length; i++ ) {
			if ( selectedValues[i] instanceof janus.database.DataSetId ) {
				result.addDatasetId( (janus.database.DataSetId)selectedValues[i] );
			} else {
				result = new DatasetCriteria();
			}
		}
		return result;
	}

	/**
	 * Method to get the JList Component
	 * @return javax.swing.JList
	 */
	private javax.swing.JList getJList() {
		if ( ivjJList == null ) {
			try {
				ivjJList = new javax.swing.JList();
				ivjJList.setName( "JList" );
				ivjJList.setBounds( 0, 0, 160, 120 );
				ivjJList.setModel( new SearchComboModel( "All" ) );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjJList;
	}

	/**
	 * Method to get the JScrollPane Component
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane() {
		if ( ivjJScrollPane == null ) {
			try {
				ivjJScrollPane = new javax.swing.JScrollPane();
				ivjJScrollPane.setName( "JScrollPane" );
				ivjJScrollPane.setPreferredSize( new java.awt.Dimension( 50, 50 ) );
				ivjJScrollPane.setHorizontalScrollBarPolicy( javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

				// ivjJScrollPane is already assigned at this point, so this call returns the same
				// pane rather than recursing.
				getJScrollPane().setViewportView( getJList() );
			} catch ( java.lang.Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjJScrollPane;
	}

	/**
	 * Return the Title property value.
	 * @return java.lang.String
	 */
	public String getTitle() {
		return fieldTitle;
	}

	/**
	 * Handles an exception thrown in any part of the part code.
	 * @param exception The thrown exception
	 */
	private void handleException( Throwable exception ) {
		JanisErrorHandler.catchError( exception );
	}

	/**
	 * Initializes connections
	 * @exception Exception The exception description.
	 */
	private void initConnections() throws Exception {
		this.addPropertyChangeListener( ivjEventHandler );
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			this.setName( "DatasetCriteriaEditor" );
			this.setLayout( new java.awt.BorderLayout() );
			this.setSize( 300, 133 );
			this.add( getJScrollPane(), "Center" );
			initConnections();
		} catch ( java.lang.Throwable exception ) {
			handleException( exception );
		}
	}

	/**
	 * Shows the editor alone in a frame
	 */
	public static void main( java.lang.String[] args ) {
		try {
			JFrame frame = new javax.swing.JFrame();
			DatasetCriteriaEditor aDatasetCriteriaEditor;
			aDatasetCriteriaEditor = new DatasetCriteriaEditor();
			frame.setContentPane( aDatasetCriteriaEditor );
			// Insets are only known once the frame is shown, so the frame is then enlarged to fit
			// the panel's size plus its borders.
			frame.setSize( aDatasetCriteriaEditor.getSize() );
			frame.addWindowListener( new java.awt.event.WindowAdapter() {
				public void windowClosing( java.awt.event.WindowEvent e ) {
					System.exit( 0 );
				};
			} );
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize( frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom );
			frame.setVisible( true );
		} catch ( Throwable exception ) {
			System.err.println( "Exception occurred in main() of javax.swing.JPanel" );
			exception.printStackTrace( System.out );
		}
	}

	/** Reset the criteria editor to an empty state
	  */
	public void reset() {
		// An index of -1 clears the list selection.
		getJList().setSelectedIndex( -1 );
	}

	/** Programmatically decode criteria and update Widget
	  * @param criteria Search criteria to decode
	  */
	public void setCriteria( janus.database.search.SearchCriteria criteria ) {
		if ( criteria == null ) {
			return;
		}

		if ( criteria instanceof janus.database.search.DatasetCriteria ) {
			setDatasetCriteria( (janus.database.search.DatasetCriteria)criteria );
		} else {
			logger.warn( "Unexpected class : " + criteria.getClass() );
		}
	}

	/** Programmatically update all fields from an DatasetCriteria object
	  * @param criteria The dataset criteria describing search
	  */
	public void setDatasetCriteria( janus.database.search.DatasetCriteria criteria ) {

		// An empty criteria leaves the current selection as it is; reset is the way to clear it. A
		// null criteria is handled in setCriteria.
		if ( criteria.isEmpty() ) {
			return;
		}

		// checking all matching dataset ids
		java.util.ArrayList selectedIndices = new java.util.ArrayList();
		SearchComboModel model = (SearchComboModel)getJList().getModel();
		for ( int i = 0; i < model.getSize(); ++i ) {
			Object o = model.getElementAt( i );

			if ( o instanceof janus.database.DataSetId && criteria.datasetIdMatch( (janus.database.DataSetId)o ) ) {
				selectedIndices.add( new Integer( i ) );
			}
		}

		int[] a = new int[selectedIndices.size()];
		for ( int i = 0; i < selectedIndices.size(); ++i ) {
			a[i] = ( (Integer)selectedIndices.get( i ) ).intValue();
		}

		getJList().setSelectedIndices( a );
	}

	/** Set the enabled editor state
	  * @param newState New editor state
	  */
	public void setEnabledCriteriaEditor( boolean newState ) {
		getJScrollPane().setEnabled( newState );
		getJList().setEnabled( newState );
	}

	/** Set content of list
	  * @param datasetsIds A Set of DataSetId
	  */
	public void setLookupsDatasetsIds( java.util.Set datasetsIds ) {
		SearchComboModel.fillList( getJList(), datasetsIds );
	}

	/**
	 * Set the Title property value.
	 * @param title java.lang.String
	 */
	public void setTitle( String title ) {
		String oldValue = fieldTitle;
		fieldTitle = title;
		// A change fires a title event, which the handler turns into a new titled border. An
		// equal, non-null title fires nothing.
		firePropertyChange( "title", oldValue, title );
	}

	/** Interceptor class
	  */
	class IvjEventHandler implements java.beans.PropertyChangeListener {
		public void propertyChange( java.beans.PropertyChangeEvent evt ) {
			// Only title changes of this panel itself update the border.
			if ( ( evt.getSource() == DatasetCriteriaEditor.this ) && ( evt.getPropertyName().equals( "title" ) ) ) {
				connEtoC1( evt );
			}
		};
	}

	static Class loadClass( String className ) {
		try {
			return Class.forName( className );
		}
		catch ( ClassNotFoundException exception ) {
			throw new NoClassDefFoundError( exception.getMessage() );
		}
	}

	static Class datasetCriteriaEditorClass;
}
