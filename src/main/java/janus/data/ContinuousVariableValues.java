/*
 * Represents a closed range of doubles from min to max, and combines ranges by intersection, union
 * and scaling. The range-with-range cases build a new object and leave this one unchanged. Each
 * operation dispatches on the other operand's getType code. A discrete operand is handed back to
 * its own intersection or union, with this range as the argument. The nested TableComponent gives
 * a JTable one text field as both renderer and editor, and checks the typed text against the
 * owning range's isValid before editing may stop.
 */
package janus.data;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ContinuousVariableValues
    extends VariableValues
{

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Both bounds are inclusive (see isValid). Nothing keeps them in order: intersecting [0,1]
     * with [5,6] yields min 5 and max 1, for which isValid is false for every value.
     */
    private double min, max;

    /**
     * Each instance wraps the JTextField passed to DefaultCellEditor, available as
     * editorComponent. The owner range decides which numbers are accepted.
     */
    public static class TableComponent
        extends DefaultCellEditor
        implements TableCellRenderer,CellEditorListener,ActionListener
    {

        private final ContinuousVariableValues  owner;

        /**
         * Table component is used as editor or renderer for continuous
         * variables.
         */
        public TableComponent(ContinuousVariableValues owner)
        {
            super(new JTextField());
            this.owner=owner;
            // The empty border lets the field fill the cell like plain rendered text. The action
            // listener makes Enter run validation, so a bad entry is reported at once.
            editorComponent.setBorder(BorderFactory.createEmptyBorder());
            ((JTextField)editorComponent).addActionListener(this);
        }

        public void editingCanceled(ChangeEvent e)
        {
        }

        public void editingStopped(ChangeEvent e)
        {
        }

        /**
         * Refuses to end editing while the text is not a number inside the owner's range, so the
         * table keeps the editor open. As a result, the Double parse in getCellEditorValue
         * normally sees valid text.
         */
        public boolean stopCellEditing()
        {
            if (!isValid())
                return false;

            return super.stopCellEditing();
        }

        public Object getCellEditorValue()
        {
            String s=((JTextField)editorComponent).getText();
            return new Double(s);
        }

        /**
         * Shows an error dialog for unparseable text and a warning for a number out of range. For
         * a range of [0,10], '12' parses but fails owner.isValid and gives the warning.
         */
        private boolean isValid()
        {
            Double newValue;
            JTextField jTextField=(JTextField)editorComponent;
            String str=jTextField.getText();

            try
            {
                newValue=new Double(str);
            }
            catch (java.lang.NumberFormatException e)
            {
                // not a valid number
                JOptionPane.showMessageDialog(editorComponent,
                        "'"+str+"' is not a valid number",
                        "Variable",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if (!owner.isValid(newValue.doubleValue()))
            {
                JOptionPane.showMessageDialog(editorComponent,
                        newValue.toString()+" is not a valid value",
                        "Variable",
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
            return true;
        }

        public void actionPerformed(ActionEvent e)
        {
            // return pressed
            isValid();
        }

        /**
         * Shared by renderer and editor. Focus picks the table's selection colours, a null value
         * shows an empty field, and a selected cell has its text selected. The same field is
         * restyled and returned on every call.
         */
        private Component getTableCellComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {
            Double d=(Double)value;
            if (hasFocus)
            {
                editorComponent.setBackground(table.getSelectionBackground());
                editorComponent.setForeground(table.getSelectionForeground());
            } else
            {
                editorComponent.setBackground(table.getBackground());
                editorComponent.setForeground(table.getForeground());
            }
            if (d!=null)
            {
                ((JTextField)editorComponent).setText(d.toString());
            }
            else
            {
                ((JTextField)editorComponent).setText("");
            }
            if (isSelected)
            {
                ((JTextField)editorComponent).selectAll();
            }
            return editorComponent;
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {
            return getTableCellComponent(table,value,isSelected,hasFocus,row,column);
        }

        public Component getTableCellEditorComponent(javax.swing.JTable table,java.lang.Object value,boolean isSelected,int row,int column)
        {
            // Editing always passes hasFocus as true, so the cell being edited takes the selection
            // colours.
            return getTableCellComponent(table,value,isSelected,true,row,column);
        }

    }

    /**
     * Construct an object that represents values between min and max.
     * 
     * @param newMin a <code>double</code> value
     * @param newMax a <code>double</code> value
     */
    public ContinuousVariableValues(double newMin,double newMax)
    {
        min=newMin;
        max=newMax;
    }

    public double chooseAValue()
    {
        // Midpoint of the range: [2,6] gives 4.
        return (max+min)/2;
    }


    public javax.swing.table.TableCellEditor createTableCellEditor()
    {
        // Each call builds a separate TableComponent, so an editor and a renderer never share one
        // text field.
        return new TableComponent(this);
    }

    public TableCellRenderer createTableCellRenderer()
    {
        return new TableComponent(this);
    }


    /**
     * Returns the maximum possible value for the object
     * 
     * @return a <code>double</code> value
     */
    public double getMax()
    {
        return max;
    }


    /**
     * Returns the minimum possible value for the object
     * 
     * @return a <code>double</code> value
     */
    public double getMin()
    {
        return min;
    }


    protected int getType()
    {
        return 1; // continuous
    }


    /**
     * Intersects this object with the given object
     * 
     * @param other a <code>VariableValues</code> value
     * @return a <code>VariableValues</code> value
     */
    public VariableValues intersection(VariableValues other)
    {
        // Only type codes 1 and 2 are handled; any other code throws.
        switch (other.getType())
        {
            case 1: // continuous
            {
                ContinuousVariableValues continuous=(ContinuousVariableValues)other;
                // Takes the larger of the two minima and the smaller of the two maxima: [0,10]
                // with [5,20] gives [5,10].
                double newMin=min>continuous.min ? min : continuous.min ;
                double newMax=max<continuous.max ? max : continuous.max ;
                return new ContinuousVariableValues(newMin,newMax);
            }
            case 2: // discrete
            	// assymetric: be lazy and return the discrete variable value intersection to prevent code
            	// replication.
            	return other.intersection(this);
            default:
            {
                throw new RuntimeException("ContinousVariableValues : don't known how to intersect with : "+other.toString());
            }
        }
    }


    public boolean isValid(double d)
    {
        // Inclusive at both ends: for [0,10], 0 and 10 pass and 10.5 fails.
        return d>=min && d<=max;
    }


    public VariableValues scalarProduct(double d)
    {
        double newMin,newMax;
        // A negative factor reverses the endpoints, so they are swapped to keep min below max. For
        // example, [2,5] times -3 gives min 5*-3 = -15 and max 2*-3 = -6. A factor of zero makes
        // both bounds zero.
        if (d>0) // usual case
        {
            newMin=min*d;
            newMax=max*d;
        }
        else //if d<=0
        {
            newMin=max*d;
            newMax=min*d;
        }
        return new ContinuousVariableValues(newMin,newMax);
    }


    /*
     * Returns a display informations for the argument
     * 
     * @return a <code>String</code> value
     */
    public String toString()
    {
        // Closed brackets on both sides, e.g. [2.0,6.0].
        return "["+min+","+max+"]";
    }


    /**
     * Union this object with the given object
     * 
     * @param other a <code>VariableValues</code> value
     * @return a <code>VariableValues</code> value
     */
    public VariableValues union(VariableValues other)
    {
        switch (other.getType())
        {
            case 1: // continuous
            {
                ContinuousVariableValues continuous=(ContinuousVariableValues)other;
                // The smallest span covering both ranges, so any gap between them is included:
                // [0,1] with [5,6] gives [0,6].
                double newMin=min<continuous.min ? min : continuous.min ;
                double newMax=max>continuous.max ? max : continuous.max ;
                return new ContinuousVariableValues(newMin,newMax);
            }
            // The discrete side builds the union, which it supports only when it allows
            // interpolation; otherwise it throws.
            case 2: // discrete
            {
            	// assymetric
                return other.union(this);
            }
            default:
            {
                throw new RuntimeException("ContinousVariableValues : don't known how to union with : "+other.toString());
            }
        }
    }
}
