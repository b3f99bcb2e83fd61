/*
 * Represents a sorted set of distinct doubles. Optionally, every number between the smallest and
 * largest value is also allowed (interpolation). Optionally, the smallest value itself is excluded
 * and acts as an open lower end. Intersection, union and scaling all build their results through
 * the constructor, so every result is re-sorted and de-duplicated. Mixed operations with a
 * continuous range are computed here. The nested TableComponent lists the allowed values in a
 * combo box, editable when interpolation is allowed, and checks each selection against the owner's
 * isValid.
 */
package janus.data;

import janus.settings.Settings;
import janus.tools.ColorToolbox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class DiscreteVariableValues
    extends VariableValues
{

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Sorted ascending with no duplicates by the constructor. getMin and getMax read the first and
     * last entries, so an empty array makes them throw.
     */
    private double[] values;
    /**
     * interpolationPossible admits any number between the smallest and largest value.
     * firstValueAvailable tells whether values[0] is itself a member or only a lower bound.
     */
    private boolean interpolationPossible, firstValueAvailable;


    public static class TableComponent
        extends DefaultCellEditor
        implements TableCellRenderer,ItemListener,CellEditorListener
    {

        /**
         * Cleared while the combo is refilled or programmatically selected, so the resulting item
         * events do not trigger validation dialogs.
         */
        private boolean swingEventsEnabled;
        private final DiscreteVariableValues owner;

        /**
         * Table component is used as editor or renderer for discrete variables.
         */
        public TableComponent(DiscreteVariableValues owner)
        {
            super(new JComboBox());
            this.owner=owner;
            editorComponent.setBorder(BorderFactory.createEmptyBorder());
            swingEventsEnabled=true;
            ((JComboBox)editorComponent).addItemListener(this);
            addCellEditorListener(this);
        }

        public void editingCanceled(ChangeEvent e)
        {
        }

        public void editingStopped(ChangeEvent e)
        {
        }

        public boolean stopCellEditing()
        {
            if (!isValid())
                return false;

            return super.stopCellEditing();
        }


        /**
         * An editable combo yields typed text as a String, which is parsed here; entries picked
         * from the list are already Doubles. stopCellEditing validates first, so the parse
         * normally sees valid text.
         */
        public Object getCellEditorValue()
        {
            JComboBox jComboBox=(JComboBox)editorComponent;
            Object selectedItem=jComboBox.getSelectedItem();
            if (selectedItem instanceof Double)
            {
                return selectedItem;
            }
            return new Double(selectedItem.toString());
        }


        /**
         * Checks that this value editor contain a valid value. Otherwise
         * displays an error message and returns false.
         * @return true if the value is valid
         */
        public boolean isValid()
        {
            Double newValue;
            JComboBox jComboBox=(JComboBox)editorComponent;
            Object selectedItem=jComboBox.getSelectedItem();
            // An empty selection is rejected without any dialog.
            if (selectedItem==null)
                return false;

            if (selectedItem instanceof Double)
            {
                newValue=(Double)selectedItem;
            }

            String str=selectedItem.toString();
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

            // With values {1,2,4} and interpolation off, a typed 3 parses but fails owner.isValid
            // and shows the warning.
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

        /**
         * Only SELECTED events, and only while events are enabled, reach validation. A user's pick
         * or typed entry therefore gets immediate feedback, while refills and deselections stay
         * silent.
         */
        public void itemStateChanged(ItemEvent e)
        {
            if (!swingEventsEnabled)
                return ;

            if (e.getStateChange()!=ItemEvent.SELECTED)
                return ;

            isValid();
        }


        /**
         * Lists owner.getValues(), which leaves out an excluded first value, so that value is
         * never offered. For interpolating owners with the limit setting on, only every step-th
         * value is shown. For example, 250 values with a maximum of 100 give step 250/100+1 = 3,
         * which yields 84 entries at indices 0, 3, ..., 249. Exactly 100 values keep step 1, and a
         * non-positive maximum turns thinning off.
         */
        private void fillCombo()
        {
            double[] values=owner.getValues();
            JComboBox jComboBox=(JComboBox)editorComponent;
            swingEventsEnabled=false;
            int step=1;

            boolean limit = Settings.getBoolean("variable_editor.limit");
            if (limit && owner.isInterpolationPossible())
            {
                // the limit only applies to discrete variables
                // that allow interpolation
                int maxDisplayed = Settings.getInt("variable_editor.max_discrete_displayed");

                if (maxDisplayed > 0 )
                {
                    if (values.length > maxDisplayed)
                    step = values.length / maxDisplayed+1;
                }
            }

            Vector comboContent=new Vector();
            for (int i=0;i<values.length;i+=step)
            {
                comboContent.add(new Double(values[i]));
            }

            jComboBox.setModel(new DefaultComboBoxModel(comboContent));

            swingEventsEnabled=true;
        }

        /*
         * return a Component that gets focus after clicking
         */
        private Component getTableCellComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {
            Double d=(Double)value;
            JComboBox jComboBox=(JComboBox)editorComponent;

            Color fg,bg;
            if (hasFocus)
            {
                fg=table.getSelectionForeground();
                bg=table.getSelectionBackground();
            } else
            {
                fg=table.getForeground();
                bg=table.getBackground();
            }
            if (value==null)
            {
                Color grayedColor=ColorToolbox.rgbGradient(0.0,table.getBackground(),
                        1.0,table.getForeground(),
                        0.5);
                fg=grayedColor;
            }

            // Typing is allowed only when values between the listed ones are acceptable. The combo
            // is refilled on every call, so a changed setting shows on the next render.
            jComboBox.setEditable(owner.interpolationPossible);
            fillCombo();
            if (d!=null)
            {
                // Events are muted so that selecting the cell's current value during rendering
                // does not pop up a validation dialog.
                swingEventsEnabled=false;
                jComboBox.setSelectedItem(d);
                swingEventsEnabled=true;
            }
            else
            {
                jComboBox.setSelectedItem(null);
            }
            return editorComponent;
        }


        public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column)
        {
            return getTableCellComponent(table,value,isSelected,true,row,column);
        }


        public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
        {
            return getTableCellComponent(table,value,isSelected,hasFocus,row,column);
        }
    }


    /**
     * Sorts the caller's array in place, then keeps each value that differs from the previously
     * kept one: {3,1,3,2} gives {1,2,3}. NaN never compares equal, so the first entry is always
     * kept, and any NaN entries are each kept as well.
     */
    public DiscreteVariableValues(double[] newValues,boolean newInterpolationPossible,boolean newFirstValueAvailable)
    {
        // ensure that the values are ordered and their is no 2 time the same value
        Arrays.sort(newValues); // O(n*log(n))
        double[] tmp=new double[newValues.length];
        int itmp=0;

        double lastAddedValue=Double.NaN;
        for (int i=0;i<newValues.length;i++)
        {
            if (newValues[i]!=lastAddedValue) // NaN is never equal to any number
            {
                tmp[itmp++]=newValues[i];
                lastAddedValue=newValues[i];
            }
        } // total O(n*log(n))

        values=new double[itmp];
        for (int i=0;i<itmp;i++)
            values[i]=tmp[i];

        interpolationPossible=newInterpolationPossible;
        firstValueAvailable=newFirstValueAvailable;
    }


    /**
     * Returns the smallest member: values[0], or values[1] when the first value is excluded.
     * Returns NaN when no such member exists, for example a set holding only one excluded value.
     */
    public double chooseAValue()
    {
        if (firstValueAvailable)
        {
            if (values.length>0)
                return values[0];
            return Double.NaN;
        }
        else
        {
            if (values.length>1)
                return values[1];
            return Double.NaN;
        }
    }


    public TableCellEditor createTableCellEditor()
    {
        return new TableComponent(this);
    }

    public TableCellRenderer createTableCellRenderer()
    {
        return new TableComponent(this);
    }


    public double getMax()
    {
        return values[values.length-1];
    }

    /**
     * Returns values[0] even when it is excluded, since it is then the open lower bound.
     */
    public double getMin()
    {
        return values[0];
    }


    protected int getType()
    {
        return 2; // discrete
    }


    /**
     * With the first value available, this returns the internal array itself, so writing into it
     * changes this object. Otherwise it returns a new copy without values[0]: {1,2,4} gives {2,4}.
     */
    public double[] getValues()
    {
        if (firstValueAvailable)
            return values;
        
        double newValues[] = new double[values.length-1];
        for (int i=1;i<values.length;i++)
        {
            newValues[i-1] = values[i];
        }
        return newValues;
    }

    public VariableValues intersection(VariableValues other)
    {
        switch (other.getType())
        {
            case 2: // discrete
            {
                DiscreteVariableValues discrete=(DiscreteVariableValues)other;
                // Each own value is kept at most once, so a buffer of this length is enough. Every
                // own value is compared with every value of the other set. Because values is
                // sorted, the common values come out sorted.
                double[] buffer=new double[values.length];
                int ibuffer=0;
                for (int i=0;i<values.length;i++)
                {
                    for (int j=0;j<discrete.values.length;j++)
                    {
                        if (discrete.values[j]==values[i])
                        {
                            buffer[ibuffer++]=values[i];
                            break;
                        }
                    }
                }

                // Interpolation survives only if both sides allow it.
                boolean inter=interpolationPossible && discrete.interpolationPossible;
                // No common value still gives a two-point set built from the larger minimum and
                // the smaller maximum; empty input arrays throw here.
                if (ibuffer==0) // no common value
                {
                    double newmin=Math.max(values[0],discrete.values[0]);
                    double newmax=Math.min(values[values.length-1],discrete.values[discrete.values.length-1]);
                    return new DiscreteVariableValues(new double[]{newmin,newmax},inter,true);
                }

                double[] result=new double[ibuffer];
                for (int i=0;i<result.length;i++)
                    result[i]=buffer[i];

                // The common smallest value stays excluded if it is an excluded first value of
                // either side. For example, {1,2,3} with 1 excluded, intersected with {1,3,5},
                // gives {1,3} with 1 excluded.
                boolean firstAvailable=true;
                if (result[0]==values[0] && !firstValueAvailable)
                    firstAvailable=false;
                if (result[0]==discrete.values[0] && !discrete.firstValueAvailable)
                    firstAvailable=false;
                
                return new DiscreteVariableValues(result,inter,firstAvailable);
            }
            case 1: // continuous
            {
                ContinuousVariableValues continuous=(ContinuousVariableValues)other;
                double min=continuous.getMin();
                double max=continuous.getMax();
                double[] buffer=new double[values.length];
                int ibuffer=0;
                for (int i=0;i<values.length;i++)
                {
                    // Inclusive range test, matching ContinuousVariableValues.isValid.
                    if (values[i]>=min && values[i]<=max)
                        buffer[ibuffer++]=values[i];
                }
                double[] result=new double[ibuffer];
                for (int i=0;i<result.length;i++)
                    result[i]=buffer[i];

                boolean firstAvailable=true;
                // Since values is sorted, an excluded values[0] that lies in range becomes the
                // result's first value and must stay excluded. Out of range, it is dropped and the
                // result's first value is available. For example, {1,2,3} with 1 excluded gives
                // {1,2} with 1 excluded against [0,2], and gives {2,3} fully available against
                // [2,5].
                if (!firstValueAvailable && (values[0]>=min && values[0]<=max))
                    firstAvailable=false;

                return new DiscreteVariableValues(result,interpolationPossible,firstAvailable);
            }
            default:
            {
                throw new RuntimeException("DiscreteVariableValues : don't known how to intersect with : "+other.toString());
            }
        }
    }


    public boolean isInterpolationPossible()
    {
        return interpolationPossible;
    }


    /**
     * Take {1,2,4} with 1 excluded and interpolation on: 1 fails, 2 and 4 pass as members, 1.5 and
     * 3 pass as lying between the ends, and 0.5 and 5 fail. Without interpolation, only listed
     * members pass, except an excluded first value.
     */
    public boolean isValid(double d)
    {
        // test if a value can fit in this variable

        if (firstValueAvailable)
        {
            if (d==values[0])
                return true;
        }
        else if (d==values[0])
            return false;

        for (int i=1;i<values.length;i++)
        {
            if (values[i]==d)
                return true;
        }
        if (d<values[0])
            return false;

        if (d>values[values.length-1])
            return false;

        return interpolationPossible;
    }


    public VariableValues scalarProduct(double d)
    {
        // A negative factor reverses the order, so the excluded first value would come last, where
        // it cannot be marked: it is left out and the values left are all available.
        int from=(d<0 && !firstValueAvailable) ? 1 : 0;
        double[] vals=new double[values.length-from];
        for (int i=from;i<values.length;i++)
            vals[i-from]=values[i]*d;

        // The constructor re-sorts the products, so {1,2,3} with 1 excluded, times -2, gives
        // {-6,-4} with all values available. A factor of zero collapses every value into one.
        return new DiscreteVariableValues(vals,interpolationPossible,firstValueAvailable || from==1);
    }

    public String toString()
    {
        // Interpolating sets print as a range, with a reversed opening bracket when the first
        // value is excluded, e.g. ]1.0,...4.0]. Other sets print only their count, e.g. 3 values,
        // 1 value or 0 value.
        if (interpolationPossible)
        {
            StringBuffer buffer=new StringBuffer();
            if (firstValueAvailable)
                buffer.append("[");
            else
                buffer.append("]");
            if (values.length>0)
            {
                buffer.append(values[0]);
                buffer.append(",...");
                buffer.append(values[values.length-1]);
                buffer.append("]");
            }
            else
            {
                buffer.append("empty]");
            }
            return buffer.toString();
        }
        else
        {
            return ""+values.length+" value"+(values.length>1 ? "s" :"" );
        }
    }


    public VariableValues union(VariableValues other)
    {
        switch (other.getType())
        {
            case 1: // continuous
            {
                // Only an interpolating set can absorb a range: its min and max are appended and
                // the constructor sorts them in. For example, {2,4,6} with 2 excluded, united with
                // [1,5], gives {1,2,4,5,6}, and since 1 <= 2 the first value becomes available.
                if (interpolationPossible)
                {
                    ContinuousVariableValues continuous=(ContinuousVariableValues)other;
                    double[] buffer=new double[values.length+2];
                    System.arraycopy(values,0,buffer,0,values.length);
                    buffer[buffer.length-2]=continuous.getMin();
                    buffer[buffer.length-1]=continuous.getMax();
                    
                    boolean first=firstValueAvailable;
                    if (continuous.getMin() <= getMin())
                        first = true;
                    return new DiscreteVariableValues(buffer,true,first);
                } else
                {
                    throw new RuntimeException("Don't known how to represent union of "+toString()+" and "+other.toString());
                }
            }
            case 2: // discrete
            {
                DiscreteVariableValues discrete=(DiscreteVariableValues)other;
                // Both sets are concatenated, and the constructor sorts and de-duplicates them.
                // Interpolation holds if either side has it.
                double[] buffer=new double[values.length+discrete.values.length];
                int ibuffer=0;
                for (int i=0;i<values.length;i++)
                {
                    buffer[ibuffer++]=values[i];
                }
                for (int i=0;i<discrete.values.length;i++)
                {
                    buffer[ibuffer++]=discrete.values[i];
                }

                boolean inter=interpolationPossible || discrete.interpolationPossible;

                // The first value stays excluded only when both sides exclude the same first
                // value. For example, {1,2} and {0,3}, each with its first value excluded, give
                // {0,1,2,3} with 0 available.
                boolean first=true;
                if (!firstValueAvailable && !discrete.firstValueAvailable)
                    if (values[0] == discrete.values[0])
                        first = false;

                return new DiscreteVariableValues(buffer,inter,first);
            }
            default:
            {
                throw new RuntimeException("DiscreteVariableValues : don't known how to union with : "+other.toString());
            }
        }
    }

}
