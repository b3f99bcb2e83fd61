/*
 * Provides a panel with two editable combo boxes that edit a minimum and maximum half-life and
 * turn them into a DoubleCriteria. The no-argument constructor runs initialize, which lays out the
 * labels and boxes, registers a listener that turns title changes into a titled border, fills both
 * boxes with the same presets and selects the widest range. getDoubleCriteria reads each box's
 * text, converts it to seconds through parseHalfLife, and rejects a minimum above the maximum.
 * setDoubleCriteria writes numbers back as box text. Only the no-argument constructor calls
 * initialize, so the other constructors give an empty panel.
 */
package janus.gui.search.decaylines;

import janus.JanisErrorHandler;
import janus.database.endf.HalfLifeBound;
import janus.gui.search.CriteriaEditor;
import janus.gui.search.EditorException;

import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Criteria editor for a half-life
 */
public class HalfLifeCriteriaEditor
    extends JPanel
    implements CriteriaEditor
{

  private static final Logger logger = Logger.getLogger(HalfLifeCriteriaEditor.class);

  /**
   * Created lazily by getJComboBoxMax; always read through that getter so it is never seen as
   * null.
   */
  private JComboBox ivjJComboBoxMax = null;
  private JComboBox ivjJComboBoxMin = null;
  private JLabel ivjJLabelMax = null;
  private JLabel ivjJLabelMin = null;
  /**
   * Starts empty, so a first setTitle("") fires no change and no border is drawn.
   */
  private String fieldTitle = "";
  /**
   * Listens to this panel's own property changes and reacts only to "title".
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  public HalfLifeCriteriaEditor()
  {
    super();
    initialize();
  }

  public HalfLifeCriteriaEditor(java.awt.LayoutManager layout)
  {
    // Unlike the no-argument constructor, this does not call initialize, so no components, presets
    // or listener are added.
    super(layout);
  }

  public HalfLifeCriteriaEditor(java.awt.LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
  }

  public HalfLifeCriteriaEditor(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
  }

  /**
   * Runs when the title property changes and applies the current title as a border. String.valueOf
   * turns a null title into the text "null" rather than failing.
   */
  private void connEtoC1(java.beans.PropertyChangeEvent arg1)
  {
    try
    {
      this.halfLifeCriteriaEditor_Title(String.valueOf(this.getTitle()));
    }
    catch(java.lang.Throwable ivjExc)
    {;
      handleException(ivjExc);
    }
  }

  /**
   * Presets are in seconds and ascending: a minute, an hour, a day, ten and a hundred days, then
   * ten and ten thousand years of the coefficient used for "y". reset relies on infinity being
   * first and last, and nine rows show every item without scrolling.
   */
  private void fillFixedCombos()
  {
    getJComboBoxMin().addItem(new HalfLifeBound(Double.NEGATIVE_INFINITY));
    getJComboBoxMin().addItem(new HalfLifeBound(HalfLifeBound.ONE_MINUTE));
    getJComboBoxMin().addItem(new HalfLifeBound(HalfLifeBound.ONE_HOUR));
    getJComboBoxMin().addItem(new HalfLifeBound(HalfLifeBound.ONE_DAY));
    getJComboBoxMin().addItem(new HalfLifeBound(HalfLifeBound.TEN_DAYS));
    getJComboBoxMin().addItem(new HalfLifeBound(HalfLifeBound.ONE_HUNDRED_DAYS));
    getJComboBoxMin().addItem(new HalfLifeBound(HalfLifeBound.TEN_YEARS));
    getJComboBoxMin().addItem(new HalfLifeBound(HalfLifeBound.TEN_THOUSAND_YEARS));
    getJComboBoxMin().addItem(new HalfLifeBound(Double.POSITIVE_INFINITY));
    getJComboBoxMin().setMaximumRowCount(9);

    // The max box gets its own HalfLifeBound instances with the same values, so both boxes list
    // identical presets.
    getJComboBoxMax().addItem(new HalfLifeBound(Double.NEGATIVE_INFINITY));
    getJComboBoxMax().addItem(new HalfLifeBound(HalfLifeBound.ONE_MINUTE));
    getJComboBoxMax().addItem(new HalfLifeBound(HalfLifeBound.ONE_HOUR));
    getJComboBoxMax().addItem(new HalfLifeBound(HalfLifeBound.ONE_DAY));
    getJComboBoxMax().addItem(new HalfLifeBound(HalfLifeBound.TEN_DAYS));
    getJComboBoxMax().addItem(new HalfLifeBound(HalfLifeBound.ONE_HUNDRED_DAYS));
    getJComboBoxMax().addItem(new HalfLifeBound(HalfLifeBound.TEN_YEARS));
    getJComboBoxMax().addItem(new HalfLifeBound(HalfLifeBound.TEN_THOUSAND_YEARS));
    getJComboBoxMax().addItem(new HalfLifeBound(Double.POSITIVE_INFINITY));
    getJComboBoxMax().setMaximumRowCount(9);
  }

  public janus.database.search.SearchCriteria getCriteria() throws EditorException
  {
    // Delegates to getDoubleCriteria, so it throws the same EditorException on unparsable or
    // inverted input.
    return getDoubleCriteria();
  }

  public janus.database.search.DoubleCriteria getDoubleCriteria() throws EditorException
  {
    janus.database.search.DoubleCriteria result=new janus.database.search.DoubleCriteria();

    // The selected item is either a preset HalfLifeBound or free text typed into the editable box,
    // so toString is used to read both as text.
    String strMin = getJComboBoxMin().getSelectedItem().toString().trim();
    String strMax = getJComboBoxMax().getSelectedItem().toString().trim();
    String idea = "You can enter " + "'10d' or '10 days' for example, " +
        "without unit second will be assumed";
    Double min=null;
    Double max=null;

    // An empty box leaves that side of the criteria unset, which gives an open-ended range.
    if(strMin.length() > 0)
    {
      // parseHalfLife returns null for an "infinity" entry, so setMin then receives null and the
      // range check below is skipped.
      min=parseHalfLife(strMin,getJComboBoxMin(),
                              "half-life min");
      result.setMin(min);
    }
    if(strMax.length() > 0)
    {
      max=parseHalfLife(strMax,getJComboBoxMax(),
                              "half-life max");
      result.setMax(max);
    }
    // The order check runs only when both ends are numbers. For example, a min of "2 h" and a max
    // of "30 m" give 2×ONE_HOUR and 30×ONE_MINUTE, and because the first is larger the error
    // focuses the min box.
    if(min!=null && max!=null)
    {
      if(min.doubleValue()>max.doubleValue())
      {
        throw new EditorException("Please enter a valid range for half-life" +
                                  " (min <= max)",
                                  getJComboBoxMin());
      }
    }

    return result;
  }
  /**
   * Return the JComboBoxMax property value.
   * @return JComboBox
   */
  private JComboBox getJComboBoxMax()
  {
    // Built on first use. The box is editable so users can type values with units, and the
    // renderer paints the preset bounds.
    if(ivjJComboBoxMax == null)
    {
      try
      {
        ivjJComboBoxMax = new JComboBox();
        ivjJComboBoxMax.setName("JComboBoxMax");
        ivjJComboBoxMax.setRenderer(new janus.gui.search.decaylines.HalfLifeCellRenderer());
        ivjJComboBoxMax.setEditable(true);
      }
      catch(java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjJComboBoxMax;
  }
  /**
   * Return the JComboBoxMin property value.
   * @return JComboBox
   */
  private JComboBox getJComboBoxMin()
  {
    // Mirrors getJComboBoxMax. Any error while building the box goes to handleException, and the
    // field may then stay null.
    if(ivjJComboBoxMin == null)
    {
      try
      {
        ivjJComboBoxMin = new JComboBox();
        ivjJComboBoxMin.setName("JComboBoxMin");
        ivjJComboBoxMin.setRenderer(new janus.gui.search.decaylines.HalfLifeCellRenderer());
        ivjJComboBoxMin.setEditable(true);
      }
      catch(java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjJComboBoxMin;
  }

  /**
   * Return the JLabelMax property value.
   * @return JLabel
   */
  private JLabel getJLabelMax()
  {
    // Built once on first use. The label is kept so setEnabledCriteriaEditor can grey it out
    // together with its box.
    if(ivjJLabelMax == null)
    {
      try
      {
        ivjJLabelMax = new JLabel();
        ivjJLabelMax.setName("JLabelMax");
        ivjJLabelMax.setText("Max : ");
      }
      catch(java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjJLabelMax;
  }

  /**
   * Return the JLabelMin property value.
   * @return JLabel
   */
  private JLabel getJLabelMin()
  {
    if(ivjJLabelMin == null)
    {
      try
      {
        ivjJLabelMin = new JLabel();
        ivjJLabelMin.setName("JLabelMin");
        ivjJLabelMin.setText("Min : ");
      }
      catch(java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjJLabelMin;
  }

  public String getTitle()
  {
    return fieldTitle;
  }

  public void halfLifeCriteriaEditor_Title(String newTitle)
  {
    // Replaces the whole border on each call instead of changing the text of an existing one.
    setBorder(new TitledBorder(newTitle));
  }

  private void handleException(java.lang.Throwable exception)
  {
    // Exceptions from building components are passed here instead of propagating, so construction
    // carries on after a failure.
    JanisErrorHandler.catchError(exception);
  }

  private void initConnections() throws java.lang.Exception
  {
    // The listener is registered on this panel itself, which is the source that setTitle's
    // firePropertyChange reports.
    addPropertyChangeListener(ivjEventHandler);
  }

  private void initialize()
  {
    try
    {
      setName("HalfLifeCriteriaEditor");
      // Two-row grid: labels sit right-aligned in column 0, and the combo boxes fill and stretch
      // across column 1.
      setLayout(new java.awt.GridBagLayout());
      // This fixed size is what main reads to size its test frame.
      setSize(184,87);

      java.awt.GridBagConstraints constraintsJComboBoxMin = new java.awt.GridBagConstraints();
      constraintsJComboBoxMin.gridx = 1; constraintsJComboBoxMin.gridy = 0;
      constraintsJComboBoxMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintsJComboBoxMin.weightx = 1.0;
      constraintsJComboBoxMin.insets = new java.awt.Insets(4,4,4,4);
      add(getJComboBoxMin(),constraintsJComboBoxMin);

      java.awt.GridBagConstraints constraintsJLabelMin = new java.awt.GridBagConstraints();
      constraintsJLabelMin.gridx = 0; constraintsJLabelMin.gridy = 0;
      constraintsJLabelMin.anchor = java.awt.GridBagConstraints.EAST;
      constraintsJLabelMin.insets = new java.awt.Insets(4,4,4,4);
      add(getJLabelMin(),constraintsJLabelMin);

      java.awt.GridBagConstraints constraintsJLabelMax = new java.awt.GridBagConstraints();
      constraintsJLabelMax.gridx = 0; constraintsJLabelMax.gridy = 1;
      constraintsJLabelMax.anchor = java.awt.GridBagConstraints.EAST;
      constraintsJLabelMax.insets = new java.awt.Insets(4,4,4,4);
      add(getJLabelMax(),constraintsJLabelMax);

      java.awt.GridBagConstraints constraintsJComboBoxMax = new java.awt.GridBagConstraints();
      constraintsJComboBoxMax.gridx = 1; constraintsJComboBoxMax.gridy = 1;
      constraintsJComboBoxMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintsJComboBoxMax.weightx = 1.0;
      constraintsJComboBoxMax.insets = new java.awt.Insets(4,4,4,4);
      add(getJComboBoxMax(),constraintsJComboBoxMax);
      initConnections();
    }
    catch(java.lang.Throwable ivjExc)
    {
      handleException(ivjExc);
    }
    // Filling and reset stay outside the try block, and reset must come after filling. On an empty
    // max box, getItemCount() - 1 would be -1, which clears the selection instead of choosing the
    // last preset.
    fillFixedCombos();
    reset();
  }

  /**
   * Shows the editor alone in a frame for manual testing. Closing the window ends the JVM.
   */
  public static void main(java.lang.String[] args)
  {
    try
    {
      JFrame frame = new javax.swing.JFrame();
      HalfLifeCriteriaEditor aHalfLifeCriteriaEditor;
      aHalfLifeCriteriaEditor = new HalfLifeCriteriaEditor();
      frame.setContentPane(aHalfLifeCriteriaEditor);
      frame.setSize(aHalfLifeCriteriaEditor.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter()
      {
        public void windowClosing(java.awt.event.WindowEvent e)
        {
          System.exit(0);
        };
      });
      frame.show();
      java.awt.Insets insets = frame.getInsets();
      // After show, the frame's insets are known, so the frame is grown by them to give the
      // content the panel's full size.
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    }
    catch(java.lang.Throwable exception)
    {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Splits the text on spaces into a number and an optional unit, and returns the value in
   * seconds. With no unit, the number is taken as seconds. For example, "3 hours" gives
   * 3×ONE_HOUR. "infinity" as the first token returns null straight away. A third token, a bad
   * number or an unknown unit throws an EditorException that focuses the given component.
   */
  private Double parseHalfLife(String s,javax.swing.JComponent focusOnError,
                               String variableName)
      throws EditorException
  {
    Double value=null;
    Double coeff=null;
    int iToken=0;
    // StringTokenizer skips runs of spaces, so "10   days" still gives two tokens.
    StringTokenizer st=new StringTokenizer(s," ");
    while(st.hasMoreTokens())
    {
      String token = st.nextToken();
      switch(iToken)
      {
        case 0:
        {
          // Matched case-insensitively and checked before number parsing, so "Infinity" or
          // "INFINITY" also yields no bound.
          if(token.equalsIgnoreCase("infinity"))
          {
            return null;
          }
          try
          {
            // Parsing follows Double's string rules, so forms such as "1e3" are also accepted.
            value=new Double(token.trim());
          }
          catch(NumberFormatException e)
          {
             throw new EditorException("Please enter valid value for " +
                                  variableName,
                                  focusOnError);
          }
          break;
        }
        case 1:
        {
          String unit = token.trim();
          // Unit names are compared case-insensitively. "m" and its forms mean minutes, not
          // months.
          if(unit.equalsIgnoreCase("s") ||
             unit.equalsIgnoreCase("sec") ||
             unit.equalsIgnoreCase("second") ||
             unit.equalsIgnoreCase("seconds"))
          {
            coeff=new Double(1);
          }
          else if(unit.equalsIgnoreCase("m") ||
                  unit.equalsIgnoreCase("min") ||
                  unit.equalsIgnoreCase("mins") ||
                  unit.equalsIgnoreCase("minute") ||
                  unit.equalsIgnoreCase("minutes"))
          {
            coeff=new Double(HalfLifeBound.ONE_MINUTE);
          }
          else if(unit.equalsIgnoreCase("h") ||
                  unit.equalsIgnoreCase("hr") ||
                  unit.equalsIgnoreCase("hrs") ||
                  unit.equalsIgnoreCase("hour") ||
                  unit.equalsIgnoreCase("hours"))
          {
            coeff=new Double(HalfLifeBound.ONE_HOUR);
          }
          else if(unit.equalsIgnoreCase("d") ||
                  unit.equalsIgnoreCase("dy") ||
                  unit.equalsIgnoreCase("dys") ||
                  unit.equalsIgnoreCase("day") ||
                  unit.equalsIgnoreCase("days"))
          {
            coeff=new Double(HalfLifeBound.ONE_DAY);
          }
          else if(unit.equalsIgnoreCase("y") ||
                  unit.equalsIgnoreCase("yr") ||
                  unit.equalsIgnoreCase("yrs") ||
                  unit.equalsIgnoreCase("year") ||
                  unit.equalsIgnoreCase("years"))
          {
            coeff=new Double(HalfLifeBound.ONE_YEAR);
          }
          else
          {
            throw new EditorException("Please enter valid unit for " +
                                       variableName,
                                       focusOnError);
          }
          break;
        }
        // Reached only on a third token, since a value needs at most a number and a unit.
        default:
        {
          throw new EditorException("Please enter valid value for " +
                                    variableName +
                                    "\nYou can specify time unit",
                                    focusOnError);
        }
      }
      iToken++;
    }

    // Guards against a string with no tokens at all, where no number was ever read.
    if(value==null)
    {
      throw new EditorException("Please enter valid value for " +
                                variableName +
                                "\nYou can specify time unit",
                                focusOnError);
    }
    // No unit token means the number is already in seconds.
    if(coeff==null)
    {
      return value;
    }
    else
    {
      return new Double(value.doubleValue()*coeff.doubleValue());
    }
  }

  public void reset()
  {
    // The min box takes the first preset and the max box the last, so the two infinite bounds
    // select the widest range.
    getJComboBoxMin().setSelectedIndex(0);
    getJComboBoxMax().setSelectedIndex(getJComboBoxMax().getItemCount() - 1);
  }

  public void setCriteria(janus.database.search.SearchCriteria criteria)
  {
    // A null criteria is ignored, and any type other than DoubleCriteria is only logged, so the
    // current selections stay as they are.
    if(criteria!=null)
    {
      if(criteria instanceof janus.database.search.DoubleCriteria)
      {
        setDoubleCriteria((janus.database.search.DoubleCriteria)criteria);
      }
      else
      {
        logger.warn("Unexpected class : " + criteria.getClass());
      }
    }
  }

  public void setDoubleCriteria(janus.database.search.DoubleCriteria criteria)
  {
    if(criteria.getMin()!=null)
    {
      // The number is selected as text. Because the box is editable, text that is not among the
      // presets still becomes the shown value, and getDoubleCriteria later reparses it as seconds.
      // A null bound leaves that box unchanged rather than resetting it.
      getJComboBoxMin().setSelectedItem(criteria.getMin().toString());
    }
    if(criteria.getMax()!=null)
    {
      getJComboBoxMax().setSelectedItem(criteria.getMax().toString());
    }
  }

  public void setEnabledCriteriaEditor(boolean newState)
  {
    // Labels and boxes are switched together so a disabled editor looks greyed out as a whole.
    getJLabelMin().setEnabled(newState);
    getJComboBoxMin().setEnabled(newState);
    getJLabelMax().setEnabled(newState);
    getJComboBoxMax().setEnabled(newState);
  }

  public void setTitle(String title)
  {
    String oldValue=this.fieldTitle;
    this.fieldTitle=title;
    // Swing fires nothing when the old and new titles are equal and non-null, so setting the same
    // title again does not rebuild the border.
    firePropertyChange("title",oldValue,title);
  }

  /**
   * Main change event handler for half-life criteria editor
   */
  class IvjEventHandler implements java.beans.PropertyChangeListener
  {
    public void propertyChange(java.beans.PropertyChangeEvent evt)
    {
      // Both checks are needed because this listener receives every bound property change of the
      // panel, not just the title.
      if((evt.getSource()==HalfLifeCriteriaEditor.this)&&
         (evt.getPropertyName().equals("title")))
      {
        connEtoC1(evt);
      };
    };
  };
}
