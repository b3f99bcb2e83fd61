package janus.gui.chart;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * A combo box component to choose the zoom level of a graphical component.
 * <p>
 *
 * The user can enter a value between ZoomCombo.ZOOM_MIN and ZoomCombo.ZOOM_MAX.
 * The common values are always displayed in the combobox.
 */
 
public class ZoomCombo extends JComboBox {
	public final static int ZOOM_MIN = 1;
	public final static int ZOOM_MAX = 500;
	public Integer[] values;
	private Integer fieldZoom;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
class IvjEventHandler implements java.awt.event.ActionListener, java.beans.PropertyChangeListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ZoomCombo.this) 
				connEtoM1(e);
		};
	
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Reacts to this combo's own "zoom" property, so any setZoom call, including from
			// outside, updates the displayed item.
			if (evt.getSource() == ZoomCombo.this && (evt.getPropertyName().equals("zoom"))) 
				connEtoC1(evt);
		};
	};
	
	/**
	 * ZoomCombo constructor.
	 */
	public ZoomCombo() {
		super();
		// The initial zoom is 5, and it always sits at index 0.
		fieldZoom = new Integer (5);
		initialize();
	}

	/* Connection based on property change */
	private void connEtoC1(java.beans.PropertyChangeEvent event) {
		try {
			this.onZoomChanged();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/* Connection based on event */
	private void connEtoM1(java.awt.event.ActionEvent event) {
		try {
			// Non-numeric input is refused with a message; the zoom keeps its previous value.
			if (connEtoM1_Value ( ) == null) {
				JOptionPane.showMessageDialog( this,
					"Enter an integer please !",
					"Error",
					JOptionPane.ERROR_MESSAGE);
				return;
			} 
			// Range is inclusive: 1 and 500 are accepted, 0 and 501 are refused.
			if ( connEtoM1_Value ( ).intValue ( ) < ZoomCombo.ZOOM_MIN || connEtoM1_Value ( ).intValue ( ) > ZoomCombo.ZOOM_MAX ) {
				JOptionPane.showMessageDialog( this,
					"Please choose a value between " + ZoomCombo.ZOOM_MIN + " and " + ZoomCombo.ZOOM_MAX + ".",
					"Error",
					JOptionPane.ERROR_MESSAGE);
				return;				
			}
			// Goes through setZoom so the "zoom" property change fires and listeners see the new
			// value.
			this.setZoom( connEtoM1_Value() );
			
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Returns the selected item as an Integer, or null if it is not an integer.
	 */
	public java.lang.Integer connEtoM1_Value () 
	{
		java.lang.Integer retVal = null;
		Object o = this.getSelectedItem ();
		// Preset entries are Integer objects; typed text in the editable field arrives as a
		// String.
		if (o instanceof Integer) 
			return (Integer)o;
		
		if (o instanceof String) {
			try {
			  // Whitespace or decimals such as "1.5" throw here and give null.
			  retVal = new Integer ((String) o);
			} catch (NumberFormatException e) {
			}
			return retVal;	
		}
		return null;
	}
	
	/**
	 * Return the values property value.
	 * @return Integer[]
	 * @see #getValues
	 */
	public Integer[] getValues() {
		return values;
	}
	
	/**
	 * Return the zoom property value.
	 * @return Integer
	 * @see #getZoom
	 */
	public Integer getZoom() {
		return fieldZoom;
	}
	
	/**
	 * The exception's listener.
	 */
	private void handleException(Throwable exception) {
		janus.JanisErrorHandler.catchError(exception);
	}
	
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		this.addPropertyChangeListener(ivjEventHandler);
		this.addActionListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			this.insertItemAt(getZoom(),0);
			this.setSelectedItem(getZoom());
			setName("ZoomCombo");
			setPreferredSize(new java.awt.Dimension(50, 23));
			setSize(54, 27);
			setEditable(true);
			setMinimumSize(new java.awt.Dimension(50, 23));
			setMaximumSize(new java.awt.Dimension(50, 23));
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * main entrypoint - starts the part when it is run as an application
	 */
	public static void main(java.lang.String[] args) {
		try {
			// Test values
			Integer[] zooms = { new Integer(5), new Integer(10), new Integer(20),new Integer(30), new Integer(40)};
			
			javax.swing.JFrame frame = new javax.swing.JFrame();
			ZoomCombo aZoomCombo;
			aZoomCombo = new ZoomCombo();
			aZoomCombo.setValues ( zooms );
			// Both values lie within 1..500; setZoom itself does not check the range, only typed
			// input is checked.
			aZoomCombo.setZoom ( new Integer ( 56 ) );
			aZoomCombo.setZoom ( new Integer ( 200 ) );
			frame.setContentPane(aZoomCombo);
			frame.setSize(aZoomCombo.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of janus.gui.chart.ZoomCombo");
			exception.printStackTrace(System.out);
		}
	}
	
	private void onZoomChanged() {
		// Skipped when the chosen entry already equals the zoom; otherwise inserting and removing
		// would loop through this handler again.
		if ( !this.getSelectedItem().equals( this.getZoom() ) ) {
			// Replaces index 0 with the new zoom: insert, select, then drop the old slot now at
			// index 1. The preset values after it are kept.
			insertItemAt ( this.getZoom(), 0 );
			setSelectedIndex ( 0 );
			removeItemAt ( 1 );
		}
	}
	
	/**
	 * Sets the values property value.
	 * @param newValues The new value for the property.
	 * @see #getValues
	 */
	public void setValues(Integer[] newValues) {
		values = newValues ;
		
		//---delete all the entries except the current zoom
		int count = getItemCount ( );
		// Removes from the end down to 1, so the current zoom at index 0 stays and indexes do not
		// shift during removal.
		for ( int i=count-1; i>=1; i-- )
			removeItemAt ( i );
		//--and insert new one
		if ( values != null ) {
			// Sorts the array in place; the caller's array is reordered too. A null array just
			// clears the presets.
			java.util.Arrays.sort ( values );
			for ( int i=0; i<values.length; i++ ) 
				this.addItem ( values[i] );
		}
	}
	
	/**
	 * Sets the zoom property value.
	 * @param zoom The new value for the property.
	 * @see #getZoom
	 */
	public void setZoom(Integer zoom) {
		Integer oldValue = fieldZoom;
		fieldZoom = zoom ;
		// No event is sent when the old and new values are equal, so setting the same zoom twice
		// does nothing.
		firePropertyChange("zoom", oldValue, zoom);
	}
}
