/*
 * Shows a mini-material color filter as a panel, with a color-mode combo on top, a parity-mask
 * combo at the bottom and a table of colors, masks and descriptions in the middle. Calling
 * setFilterModel fires a "filterModel" property change, which the inner handler routes to
 * onFilterModelChange; that fills both combos from the model and selects their first entries.
 * Picking a color mode makes the model update its internal state, then installs the model's
 * current color table and fixes its column widths. Picking a parity mode only updates the model's
 * state. Components are created lazily on first access, and creation errors go to the shared error
 * handler.
 */
package janus.gui.chart.colors;

import janus.JanisErrorHandler;
import janus.debug.Trace;
import janus.gui.Frames;
import janus.gui.chart.tools.ColorTableCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class MiniMaterialFilterPane extends javax.swing.JPanel {
	private javax.swing.JTable ivjColorFilterTable = null;
	private javax.swing.JComboBox ivjFilterModeCombo = null;
	private javax.swing.JScrollPane ivjFilterTableScrollPane = null;
	private java.awt.BorderLayout ivjMiniMaterialFilterPaneBorderLayout = null;
	private javax.swing.JComboBox ivjParityModeCombo = null;
	/**
	 * The panel listens to its own property changes through this handler, which is what turns
	 * setFilterModel into a refresh of the combos and the table.
	 */
	IvjEventHandler ivjEventHandler = new janus.gui.chart.colors.MiniMaterialFilterPane.IvjEventHandler();
	/**
	 * Current filter model, or null when none is set; the combo listeners read it through
	 * getFilterModel at the moment they fire.
	 */
	private MiniMaterialFilterModel fieldFilterModel = null;

	/**
	 * Placeholders installed when the filter model becomes null, so the table and both combos drop
	 * the old model's data; both combos receive the same empty combo model.
	 */
	private javax.swing.table.TableModel emptyTableModel = new DefaultTableModel();
	private javax.swing.ComboBoxModel emptyComboBoxModel = new DefaultComboBoxModel();

	public MiniMaterialFilterPane() {
		super();
		initialize();
	}
	/**
	 * Passes any failure to the error handler, so an exception from the model does not escape the
	 * property change notification.
	 */
	private void connEtoC2(java.beans.PropertyChangeEvent arg1) {
		try {
			this.onFilterModelChange();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/** 
	 * Updates the filter model and shows its current color table.
	 */
	public void filterModeCombo_ItemStateChanged() {

		MiniMaterialFilterModel filterModel=getFilterModel();
		if (filterModel !=null) {
			// Order matters: the table model is fetched only after this update, so the table shows
			// whatever the model holds once its state matches the combo selection.
			filterModel.updateInternalState();

			//update view by calling set model (we need explicitly to call also that becaus update of internal state
			// wouldn't change the model object)
			ColorCodeTableModel model=getFilterModel().getColorFilterTableModel();
			// A null table model leaves the table and its column widths as they were.
			if (model != null ) {
				Trace.user.info(
				"MiniMaterialFilterPane : new color model : "
				+model.toString() );
					
				// With default JTable settings, a new model makes the table rebuild its columns,
				// which discards earlier widths; that is why the sizes are set again right after.
				this.getColorFilterTable().setModel(model);
	
				//update column sizes
				updateTableColumnSizes();
			}
		
		}
	}
	/** 
	 * @return javax.swing.JTable
	 */
	private javax.swing.JTable getColorFilterTable() {
		// The field is assigned before getFilterTableScrollPane is called below; that method calls
		// back into this one and must find the table already set rather than create a second one.
		if (ivjColorFilterTable == null) {
			try {
				ivjColorFilterTable = new javax.swing.JTable();
				ivjColorFilterTable.setName("ColorFilterTable");

				// remove table header to get rid of extra row
				ivjColorFilterTable.setTableHeader(null);
				// The header was just set to null, so null goes to the scroll pane, which then
				// shows no column header row.
				getFilterTableScrollPane().setColumnHeaderView(ivjColorFilterTable.getTableHeader());

				Frames.scrollModeHelper(getFilterTableScrollPane().getViewport());

				ivjColorFilterTable.setIntercellSpacing(new java.awt.Dimension(2, 2));
				ivjColorFilterTable.setBounds(0, 0, 200, 200);
				// No row highlighting and no focus grab on click, so clicking a mask or color cell
				// does not mark the whole row.
				ivjColorFilterTable.setRowSelectionAllowed(false);
				ivjColorFilterTable.setRequestFocusEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjColorFilterTable;
	}
	/** 
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox getFilterModeCombo() {
		if (ivjFilterModeCombo == null) {
			try {
				ivjFilterModeCombo = new javax.swing.JComboBox();
				ivjFilterModeCombo.setName("FilterModeCombo");
				ivjFilterModeCombo.setRequestFocusEnabled(false);
				// Every action event from this combo, including any caused by setSelectedIndex in
				// onFilterModelChange, refreshes the table.
				ivjFilterModeCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					filterModeCombo_ItemStateChanged();
				}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFilterModeCombo;
	}
	/** 
	 * @return MiniMaterialFilterModel
	 */
	public MiniMaterialFilterModel getFilterModel() {
		return fieldFilterModel;
	}
	/** 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getFilterTableScrollPane() {
		if (ivjFilterTableScrollPane == null) {
			try {
				ivjFilterTableScrollPane = new javax.swing.JScrollPane();
				ivjFilterTableScrollPane.setName("FilterTableScrollPane");
				ivjFilterTableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjFilterTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				// The field is already set here, so the nested getFilterTableScrollPane call
				// returns at once; this also lets getColorFilterTable find the scroll pane when it
				// is created from inside this call.
				this.getFilterTableScrollPane().setViewportView(this.getColorFilterTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFilterTableScrollPane;
	}
	/** 
	 * @return java.awt.BorderLayout
	 */
	private java.awt.BorderLayout getMiniMaterialFilterPaneBorderLayout() {
		// A new layout is built on each call; the 5-pixel vertical gap separates the top combo,
		// the table and the bottom combo.
		java.awt.BorderLayout ivjMiniMaterialFilterPaneBorderLayout = null;
		try {
			ivjMiniMaterialFilterPaneBorderLayout = new java.awt.BorderLayout();
			ivjMiniMaterialFilterPaneBorderLayout.setVgap(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjMiniMaterialFilterPaneBorderLayout;
	}
	/** 
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox getParityModeCombo() {
		if (ivjParityModeCombo == null) {
			try {
				ivjParityModeCombo = new javax.swing.JComboBox();
				ivjParityModeCombo.setName("ParityModeCombo");
				ivjParityModeCombo.setRequestFocusEnabled(false);
				ivjParityModeCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Without a filter model, a parity selection is ignored.
					if (getFilterModel() !=null) {
						getFilterModel().updateInternalState();
					

					
						// view already updated, because use of dynamic colormodel ..
						// only add logging
						Trace.user.info(
						"MiniMaterialFilterPane : new parity model : "
						+getFilterModel().getParityMaskModeList().getSelectedItem().toString() );
					}//isNotNull
			}
			});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjParityModeCombo;
	}
	/** 
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {

		// Failures caught during component creation and in the filter-model handlers of this panel
		// end up here.
		JanisErrorHandler.catchError(exception);
	}
	/** 
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws Exception {
	// The listener filters on source and property name, so only setFilterModel calls that actually
	// fire an event reach onFilterModelChange.
	this.addPropertyChangeListener(ivjEventHandler);
	}
	/** 
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("MiniMaterialFilterPane");
			setLayout(getMiniMaterialFilterPaneBorderLayout());
			setSize(234,205);
			add(getFilterModeCombo(), "North");
			add(getParityModeCombo(), "South");
			// The scroll pane is added after both combos; creating it also creates the table
			// inside it.
			add(getFilterTableScrollPane(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// install renderers and editor for the color and text columns
		getColorFilterTable().setDefaultRenderer( Color.class, new ColorRenderer() );
		// These lines sit outside the try, so they still run if building the layout failed; JTable
		// uses them for columns whose model reports Color or String as the column class, and only
		// Color cells get an editor.
		getColorFilterTable().setDefaultRenderer( String.class, new TextRenderer() );
		getColorFilterTable().setDefaultEditor( Color.class, new ColorTableCellEditor());
	}
	/** 
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			janus.gui.chart.colors.MiniMaterialFilterPane aMiniMaterialFilterPane;
			aMiniMaterialFilterPane = new janus.gui.chart.colors.MiniMaterialFilterPane();
			// Setting the model here fires the property change, so the combos and the table are
			// filled before the frame is shown.
			aMiniMaterialFilterPane.setFilterModel(new RadioactiveMiniMaterialFilterModel());

			frame.setContentPane(aMiniMaterialFilterPane);
			frame.setSize(aMiniMaterialFilterPane.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			// The message goes to standard error while the stack trace goes to standard output.
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/** 
	 * Installs the models of the current filter model, or empty models if there is none.
	 */
	public void onFilterModelChange() {


		// Runs on every fired change of the filterModel property, including a change to null.
		MiniMaterialFilterModel filterModel=getFilterModel();
		//install models
		if (filterModel!=null) {

			this.getFilterModeCombo().setModel(filterModel.getColorModeList());

			// select first item and make sure we see the color table change
			if (getFilterModeCombo().getItemCount() >=1) {
				// An empty color-mode list skips this block, so the table keeps whatever model it
				// showed before.
				getFilterModeCombo().setSelectedIndex(0);
				filterModeCombo_ItemStateChanged();	
			}
			
			
			
			this.getParityModeCombo().setModel(filterModel.getParityMaskModeList());
			// select first item 
			if (getParityModeCombo().getItemCount() >= 1) {
				getParityModeCombo().setSelectedIndex(0);
			}

		} else {
			//deinstall all models
			getColorFilterTable().setModel(emptyTableModel);
			getFilterModeCombo().setModel(emptyComboBoxModel);
			getParityModeCombo().setModel(emptyComboBoxModel);
		}
	}
	/** 
	 * @param filterModel implementations of janus.gui.chart.colors.MiniMaterialFilterModel
	 */
	public void setFilterModel(MiniMaterialFilterModel  filterModel) {
		// firePropertyChange sends nothing when old and new values are equal and non-null, so
		// setting the same model again does not refresh the view; setting null when the field is
		// already null still fires.
		MiniMaterialFilterModel old=fieldFilterModel;
		fieldFilterModel= filterModel;
		firePropertyChange("filterModel",old,fieldFilterModel);
	}
	/** 
	 * make several individual columns fixed
	 * 
	 */
	public void updateTableColumnSizes() {

		//set columns for this view 
		DefaultTableColumnModel tcm=(DefaultTableColumnModel) getColorFilterTable().getColumnModel();
		// Columns 0, 1 and 2 are taken as color, mask and description; the color column stays
		// between 24 and 26 pixels and the mask column between 19 and 21, so resizing falls mostly
		// on the description column.
		if  (tcm.getColumnCount() >= 2 ) {
			TableColumn tc;

			// color column
			tc=tcm.getColumn(0);
			tc.setPreferredWidth(25);
			tc.setMaxWidth(26);
			tc.setMinWidth(24);
			// remove label
			tc.setHeaderValue("");

			//parity column
			tc=tcm.getColumn(1);
			tc.setPreferredWidth(20);
			tc.setMaxWidth(21);
			tc.setMinWidth(19);
			// remove label
			tc.setHeaderValue("");

			// refresh column header WITH  text !
			tc=tcm.getColumn(2);
			tc.setHeaderValue("descriptions");
		}
		//resize columns
		getColorFilterTable().sizeColumnsToFit(-1);
	}

	class IvjEventHandler implements java.beans.PropertyChangeListener {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Only the "filterModel" property fired by this panel triggers a refresh; other
			// property changes of the panel are ignored.
			if (evt.getSource() == MiniMaterialFilterPane.this && (evt.getPropertyName().equals("filterModel"))) {
				connEtoC2(evt);
			};
		};
	};

	/**
	 * One label instance draws every text cell; its monospaced font keeps space-padded
	 * descriptions lined up.
	 */
	private static class TextRenderer extends JLabel implements TableCellRenderer {

		Border unselectedBorder =null;
		Border selectedBorder =null;
		boolean isBordered =true;

		    public TextRenderer() {

		        super();

				//use one font for alinment
				setFont(new java.awt.Font("Monospaced",Font.PLAIN,12));				
				
		         isBordered = true;		       
		        
		    }

	        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {         
	            // set text for renderer and do nothing with other entries
	            setText ((String) value);
		        
	            if (isBordered) {
		            if (isSelected) {
	            		// Each border is built once, from the colors of the table that first asks,
	            		// and reused after that; it is 2 pixels at the top and bottom and 5 at the
	            		// sides.
	            		if (selectedBorder ==null) {
							selectedBorder= BorderFactory.createMatteBorder(2,5,2,5,table.getSelectionBackground());	            			
	            		}
    		            setBorder(selectedBorder);
		            } else {
	            		if (unselectedBorder ==null) {
							unselectedBorder= BorderFactory.createMatteBorder(2,5,2,5,table.getBackground());	            			
	            		}
			            setBorder(unselectedBorder);
		            }
	            }
				
	            // The same label serves every cell, so its text and border are overwritten on each
	            // call before it is painted.
	            return this;
	        }
		
	}

	/**
	 * This class implements a JLabel that isused as table cell renderer for colors. It has a black frame
	 */
	private static class ColorRenderer extends JLabel implements TableCellRenderer {

		Border unselectedBorder =null;
		Border selectedBorder =null;
		boolean isBordered =true;

		    public ColorRenderer() {

		        super();
	
		         // With isBordered false, the selection branch below never runs, and every cell
		         // keeps the white rim and black box set here.
		         isBordered = false;
		         
		        //black enclosing box and white rim
		         setBorder(BorderFactory.createCompoundBorder( 
		         		BorderFactory.createMatteBorder( 2, 2, 2, 2, java.awt.Color.white),BorderFactory.createLineBorder(java.awt.Color.black)));
	
		        setOpaque(true); //MUST do this for background to show up.
		        
		    }

	        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {         
	            java.awt.Color newColor = (java.awt.Color)value;
	            // The cell's color is shown as the label background, which is painted only because
	            // the label is opaque.
	            setBackground(newColor);

	            if (isBordered) {
		            if (isSelected) {
	            		if (selectedBorder ==null) {
							selectedBorder= BorderFactory.createMatteBorder(2,5,2,5,table.getSelectionBackground());	            			
	            		}
    		            setBorder(selectedBorder);
		            } else {
	            		if (unselectedBorder ==null) {
							unselectedBorder= BorderFactory.createMatteBorder(2,5,2,5,table.getBackground());	            			
	            		}
			            setBorder(unselectedBorder);
		            }
	            }
				
	            return this;
	        }
		
	}
}
