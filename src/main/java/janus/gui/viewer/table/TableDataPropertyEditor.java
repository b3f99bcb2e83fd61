/*
 * Swing panel that lets the user choose between an automatic and a manually typed title for a
 * TableData. Two radio buttons share a ButtonGroup, and the name text field is enabled only in
 * manual mode. Each widget is created lazily by its getter and reused afterwards. initialize
 * builds the layout, wires the item listeners, then selects the starting mode from the table's
 * title flag. The user's choice is copied back to the TableData only when updateTableData is
 * called.
 */
package janus.gui.viewer.table;

import janus.JanisErrorHandler;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class TableDataPropertyEditor extends JPanel
{

	static Class tableDataPropertyEditorClass;

    /**
     * The class object is looked up by name through classForName and cached in the static field,
     * so the lookup runs only when the field is still null.
     */
    private static final Logger logger = Logger.getLogger( (tableDataPropertyEditorClass == null) ? (tableDataPropertyEditorClass = classForName("janus.gui.viewer.table.TableDataPropertyEditor")) : tableDataPropertyEditorClass );

	/**
	 * Dispatches the radio button events.
	 */
	class IvjEventHandler implements java.awt.event.ItemListener
	{
        /**
         * The event source is compared by identity with the lazily built buttons, and the match is
         * routed to that button's handler.
         */
        public void itemStateChanged(final java.awt.event.ItemEvent e)
		{
            if (e.getSource() == TableDataPropertyEditor.this.getJRadioButtonNameManual())
                connEtoC1(e);
            if (e.getSource() == TableDataPropertyEditor.this.getJRadioButtonNameAuto())
                connEtoC2(e);
		}
	}	// class IvjEventHandler

	/* Local variables */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JPanel ivjJPanelName = null;
	private JPanel ivjJPanelNameManual = null;
	private FlowLayout ivjJPanelNameManualFlowLayout = null;
	private JPanel ivjJPanelTop = null;
	private JRadioButton ivjJRadioButtonNameAuto = null;
	private JRadioButton ivjJRadioButtonNameManual = null;
	private JTextField ivjJTextFieldName = null;


	/**
	 * Cleared by setNameMode while it changes selections itself, so the item events this raises
	 * return early in the handlers instead of calling setNameMode again.
	 */
	private boolean swingEventsEnabled = true;

	// modes
	private static final int NAME_MANUAL = 1;
	/**
	 * Mode codes given to setNameMode; any other value is only logged as an error.
	 */
	private static final int NAME_AUTO = 2;

	/* Data */
	private TableData tableData;

	/**
	 * TableDataPropertyEditor constructor.
	 */
    public TableDataPropertyEditor()
	{
		super();
		initialize();
	}

	/**
	 * TableDataPropertyEditor constructor.
	 */
    public TableDataPropertyEditor(final TableData tableData)
	{
		super();
		this.tableData = tableData;
		initialize();
	}

    /**
     * Wraps the handler so that any Throwable from the listener is passed to handleException
     * instead of reaching the Swing event thread.
     */
    private void connEtoC1(final java.awt.event.ItemEvent arg1)
	{
		try
		{
			this.jRadioButtonNameManual_ItemStateChanged(arg1);
		}
		catch (final Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

    private void connEtoC2(final java.awt.event.ItemEvent arg1)
	{
		try
		{
			this.jRadioButtonNameAuto_ItemStateChanged(arg1);
		}
		catch (final Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	* Return the JPanelName property value.
	* @return JPanel
	*/
	private JPanel getJPanelName()
	{
		// Built once; every later call returns the same panel.
		if (ivjJPanelName == null)
		{
			try
			{
				ivjJPanelName = new javax.swing.JPanel();
				ivjJPanelName.setName("JPanelName");
				ivjJPanelName.setBorder(new javax.swing.border.TitledBorder("Name"));
				ivjJPanelName.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJRadioButtonNameAuto = new java.awt.GridBagConstraints();
				// The Auto button sits on row 1 spanning two columns, while the manual panel sits
				// at column 1 of row 0 and takes all extra space through its weights.
				constraintsJRadioButtonNameAuto.gridx = 0; constraintsJRadioButtonNameAuto.gridy = 1;
				constraintsJRadioButtonNameAuto.gridwidth = 2;
				constraintsJRadioButtonNameAuto.fill = GridBagConstraints.HORIZONTAL;
				constraintsJRadioButtonNameAuto.insets = new Insets(0, 4, 4, 4);
				// The field is already assigned at this point, so this call to getJPanelName
				// returns it without building the panel again.
				getJPanelName().add(getJRadioButtonNameAuto(), constraintsJRadioButtonNameAuto);

				java.awt.GridBagConstraints constraintsJPanelNameManual = new java.awt.GridBagConstraints();
				constraintsJPanelNameManual.gridx = 1; constraintsJPanelNameManual.gridy = 0;
				constraintsJPanelNameManual.fill = GridBagConstraints.BOTH;
				constraintsJPanelNameManual.weightx = 1.0;
				constraintsJPanelNameManual.weighty = 1.0;
				getJPanelName().add(getJPanelNameManual(), constraintsJPanelNameManual);
			}
			catch (final Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanelName;
	}

	/**
	 * Return the JPanelNameManual property value.
	 * @return JPanel
	 */
	private JPanel getJPanelNameManual()
	{
		if (ivjJPanelNameManual == null)
		{
			try
			{
				ivjJPanelNameManual = new javax.swing.JPanel();
				ivjJPanelNameManual.setName("JPanelNameManual");
				ivjJPanelNameManual.setLayout(getJPanelNameManualFlowLayout());
				ivjJPanelNameManual.add(getJRadioButtonNameManual());
				// The manual radio button is added first, so it appears left of the text field;
				// FlowLayout ignores the name string passed as constraint.
				getJPanelNameManual().add(getJTextFieldName(), getJTextFieldName().getName());
			}
			catch (final Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanelNameManual;
	}

	/**
	 * Return the JPanelNameManualFlowLayout property value.
	 * @return FlowLayout
	 */
	private FlowLayout getJPanelNameManualFlowLayout()
	{
		// This local shadows the field of the same name, so a new left-aligned FlowLayout is made
		// on each call and the field stays null.
		FlowLayout ivjJPanelNameManualFlowLayout = null;
		try
		{
			/* Create part */
			ivjJPanelNameManualFlowLayout = new FlowLayout();
			ivjJPanelNameManualFlowLayout.setAlignment(FlowLayout.LEFT);
		}
		catch (final Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		return ivjJPanelNameManualFlowLayout;
	}

	/**
	 * Return the JPanelTop property value.
	 * @return JPanel
	 */
	private JPanel getJPanelTop()
	{
		if (ivjJPanelTop == null)
		{
			try
			{
				ivjJPanelTop = new javax.swing.JPanel();
				ivjJPanelTop.setName("JPanelTop");
				ivjJPanelTop.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJPanelName = new java.awt.GridBagConstraints();
				// -1 is GridBagConstraints.RELATIVE, placing the name panel after any component
				// added before it.
				constraintsJPanelName.gridx = -1; constraintsJPanelName.gridy = -1;
				constraintsJPanelName.fill = GridBagConstraints.BOTH;
				constraintsJPanelName.weightx = 1.0;
				constraintsJPanelName.weighty = 1.0;
				constraintsJPanelName.insets = new Insets(4, 4, 4, 4);
				getJPanelTop().add(getJPanelName(), constraintsJPanelName);
			}
			catch (final Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanelTop;
	}

	/**
	 * Return the JRadioButtonNameAuto property value.
	 * @return JRadioButton
	 */
	private JRadioButton getJRadioButtonNameAuto()
	{
		if (ivjJRadioButtonNameAuto == null)
		{
			try
			{
				ivjJRadioButtonNameAuto = new javax.swing.JRadioButton();
				ivjJRadioButtonNameAuto.setName("JRadioButtonNameAuto");
				ivjJRadioButtonNameAuto.setText("Auto");
				ivjJRadioButtonNameAuto.setMargin(new java.awt.Insets(0, 2, 0, 2));
			}
			catch (final Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonNameAuto;
	}

	/**
	* Return the JRadioButtonNameManual property value.
	* @return JRadioButton
	*/
	private JRadioButton getJRadioButtonNameManual()
	{
		if (ivjJRadioButtonNameManual == null)
		{
			try
			{
				ivjJRadioButtonNameManual = new javax.swing.JRadioButton();
				ivjJRadioButtonNameManual.setName("JRadioButtonNameManual");
				ivjJRadioButtonNameManual.setText("Manual : ");
				ivjJRadioButtonNameManual.setMargin(new java.awt.Insets(0, 2, 0, 2));
			}
			catch (final Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonNameManual;
	}

	/**
	* Return the JTextFieldName property value.
	* @return JTextField
	*/
	private JTextField getJTextFieldName()
	{
		if (ivjJTextFieldName == null)
		{
			try
			{
				ivjJTextFieldName = new javax.swing.JTextField();
				ivjJTextFieldName.setName("JTextFieldName");
				ivjJTextFieldName.setPreferredSize(new java.awt.Dimension(200, 21));
				// The field starts with the table's stored user title whatever the current mode.
				ivjJTextFieldName.setText(tableData.getUserTitle());
			}
			catch (final Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldName;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(final Throwable exception)
	{
		// Every exception caught in this class, from widget creation or from listeners, is sent to
		// JanisErrorHandler.catchError.
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception
	{
		getJRadioButtonNameManual().addItemListener(ivjEventHandler);
		getJRadioButtonNameAuto().addItemListener(ivjEventHandler);
		// The group makes the two buttons mutually exclusive; it stays alive through the buttons
		// that reference it.
		ButtonGroup nameModeGroup = new ButtonGroup();
		nameModeGroup.add(getJRadioButtonNameManual());
		nameModeGroup.add(getJRadioButtonNameAuto());
	}

	/**
	 * Initializes the PropertyEditor.
	 */
	private void initialize()
	{
		try
		{
			setName("TableDataPropertyEditor");
			setLayout(new java.awt.BorderLayout());
			setSize(480, 540);
			add(getJPanelTop(), "North");
			// Listeners are attached after the layout exists and before the starting mode is
			// chosen below.
			initConnections();
		}
		catch (final java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		// determination des informations a afficher dans cet panel
		if (tableData.isTitleSetByUser())
			setNameMode(NAME_MANUAL);
		else
			setNameMode(NAME_AUTO);
	}

    public void jRadioButtonNameAuto_ItemStateChanged(final java.awt.event.ItemEvent itemEvent)
	{
		if (swingEventsEnabled == false)
			return;
        // Only SELECTED events act, so the DESELECTED event raised on the other button by the same
        // click is ignored and each click calls setNameMode once.
        if (itemEvent.getStateChange() != ItemEvent.SELECTED)
			return;
		setNameMode(NAME_AUTO);
	}

    public void jRadioButtonNameManual_ItemStateChanged(final java.awt.event.ItemEvent itemEvent)
	{
		if (swingEventsEnabled == false)
			return;
        if (itemEvent.getStateChange() != ItemEvent.SELECTED)
			return;
		setNameMode(NAME_MANUAL);
	}

	/**
	* Starts the application.
	* @param args An array of command-line arguments
	*/
    public static void main(final java.lang.String[] args)
	{
		try
		{
			/* Create the frame */
			final javax.swing.JFrame frame = new javax.swing.JFrame();
			final TableDataPropertyEditor aTableDataPropertyEditor = new TableDataPropertyEditor();
			frame.setContentPane(aTableDataPropertyEditor);
			// The frame takes the panel's size set in initialize, 480 by 540.
			frame.setSize(aTableDataPropertyEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter()
			{
					public void windowClosing(final java.awt.event.WindowEvent e)
				{
					// Closing the window ends the whole JVM.
					System.exit(0);
				}
			});
			/* Show the frame */
			frame.setVisible(true);
		}
		catch (final Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	* Selects the name mode and enables the matching widgets.
	*/
	private void setNameMode(final int m)
	{
		// With the flag off, a click on Auto traced through here calls setSelected on both
		// buttons, but the item events this raises return at the flag check in the handlers; the
		// flag is set back at the end of this method.
		swingEventsEnabled = false;
		switch (m)
		{
			case NAME_MANUAL :
				getJRadioButtonNameManual().setSelected(true);
				getJRadioButtonNameAuto().setSelected(false);
				getJTextFieldName().setEnabled(true);
				break;
			case NAME_AUTO :
				getJRadioButtonNameManual().setSelected(false);
				getJRadioButtonNameAuto().setSelected(true);
				// In auto mode the text field is disabled but keeps its text, so switching back to
				// manual restores what was typed.
				getJTextFieldName().setEnabled(false);
				break;
			default :
				logger.error("setNameMode : unknown mode !");
				break;
		}
		swingEventsEnabled = true;
	}

	/**
	 * Mise à jour du tableData
	 */
	public void updateTableData()
	{
		// The flag is taken from the manual button's state and the text is copied even in auto
		// mode, so a typed title is kept for later.
		tableData.setTitleSetByUser(getJRadioButtonNameManual().isSelected());
		tableData.setUserTitle(getJTextFieldName().getText());
    }

    static Class classForName(final String s)
	{
		try
		{
			// Class.forName loads and initializes the named class; a ClassNotFoundException is
			// rethrown as NoClassDefFoundError, which needs no throws clause.
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
