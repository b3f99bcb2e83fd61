package update.starter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

import update.UpdateInformations;

/**
 * A pane used for confirmation of updating to a next version
 */
@SuppressWarnings("serial")
public class UpdateConfirmPane extends javax.swing.JPanel 
{
	private class TimeDelay
	{
		/**
		 * These IDs are only keys for the switches below. Their numeric values have no meaning of
		 * their own.
		 */
		public static final int ONE_DAY = 1;
		public static final int ONE_WEEK = 2;
		public static final int ONE_MONTH = 3;
		public static final int NEXT_LAUNCH = 9;
		public static final int FIVE_MINUTES = 10;

		private int id;

		/** Creates a new instance of TimeDelay */
		public TimeDelay(int id)
		{
			this.id = id;
		}


		/** 
		 * Get the delay in milliseconds
		 * @return long the amount of milliseconds.
		 */
		public long getMilliseconds()
		{
			switch (id)
			{
			// A month is a fixed 30 days: 86400 s × 1000 × 30 = 2,592,000,000 ms. The long suffix
			// prevents int overflow beyond roughly 2.1e9.
			case ONE_MONTH:		return 86400l * 1000l * 30l;
			case ONE_WEEK:		return 86400l * 1000l * 7l;
			case ONE_DAY:		return 86400l * 1000l; 
			// Any positive value means "later". 5 s is short enough to come up again on the next
			// start.
			case NEXT_LAUNCH:	return 5000l; // almost immediate
			case FIVE_MINUTES:	return 300l * 1000l; // five minutes
			}
			// An unknown ID yields -1, which callers read as "update immediately".
			return -1l;
		}

		/** 
		 * Display value for the JComboBox.
		 * @return String describing this delay
		 */
		public String toString()
		{
			switch (id)
			{
			case ONE_MONTH:	return "in one month";
			case ONE_WEEK:	return "in one week";
			case ONE_DAY:		return "in one day";
			case NEXT_LAUNCH: return "at next launch";
			case FIVE_MINUTES: return "in 5 minutes";
			}
			// This label is shown only for unknown IDs, which match the -1 delay.
			return "yesterday";
		}
	}

	private JButton ivjJButtonDownload = null;
	private JButton ivjJButtonRemindMe = null;
	private JComboBox ivjJComboBoxLater = null;
	private JPanel ivjJPanelActions = null;
	private JScrollPane ivjJScrollPaneMessage = null;
	private JTextPane ivjJTextPaneMessage = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

class IvjEventHandler implements java.awt.event.ActionListener 
{
	public void actionPerformed(java.awt.event.ActionEvent e) 
	{
		if (e.getSource() == UpdateConfirmPane.this.getJButtonRemindMe())
			UpdateConfirmPane.this.connEtoC1(e);
		if (e.getSource() == UpdateConfirmPane.this.getJButtonDownload())
			UpdateConfirmPane.this.connEtoC2(e);
	};
};
	/**
	 * -1 is the value returned when no button was pressed. It counts as "immediate" under the <= 0
	 * rule.
	 */
	private long fieldUpdateWhen = -1l;
/**
 * UpdateConfirmPane constructor comment.
 */
public UpdateConfirmPane() 
{
	super();
	initialize();
}
/**
 * UpdateConfirmPane constructor comment.
 * @param layout java.awt.LayoutManager
 */
public UpdateConfirmPane(java.awt.LayoutManager layout) 
{
	super(layout);
}
/**
 * UpdateConfirmPane constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public UpdateConfirmPane(java.awt.LayoutManager layout, boolean isDoubleBuffered) 
{
	super(layout, isDoubleBuffered);
}
/**
 * UpdateConfirmPane constructor comment.
 * @param isDoubleBuffered boolean
 */
public UpdateConfirmPane(boolean isDoubleBuffered) 
{
	super(isDoubleBuffered);
}
/** 
 * Display the UpdateConfirmPane in a new frame.
 * @param updateInfos UpdateInformations
 * @return boolean always false
 */
public boolean confirmUpdate (UpdateInformations updateInfos)
{
	javax.swing.JFrame frame = new javax.swing.JFrame();
	frame.setContentPane(this);
	frame.setSize(getSize());
	frame.setVisible(true);
	// This method only shows the pane in a non-modal frame and does not wait for a choice.
	return false;
}
/**
 * Forwards the remind me button to onButtonRemindMe.
 */
private void connEtoC1(java.awt.event.ActionEvent event) 
{
	try 
	{
		onButtonRemindMe();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Forwards the download button to onButtonDownload.
 */
private void connEtoC2(java.awt.event.ActionEvent event) 
{
	try 
	{
		onButtonDownload();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Fill the combo with the available reminder delays.
 */
private void fillLaterCombo()
{
	// The order here sets the combo order. The first entry, NEXT_LAUNCH, is the default selection.
	// FIVE_MINUTES is never offered.
	getJComboBoxLater().addItem (new TimeDelay(TimeDelay.NEXT_LAUNCH));
	getJComboBoxLater().addItem (new TimeDelay(TimeDelay.ONE_DAY));
	getJComboBoxLater().addItem (new TimeDelay(TimeDelay.ONE_WEEK));
	getJComboBoxLater().addItem (new TimeDelay(TimeDelay.ONE_MONTH));
}
/**
 * Return the JButtonDownload property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonDownload() 
{
	if (ivjJButtonDownload == null) 
	{
		try 
		{
			ivjJButtonDownload = new javax.swing.JButton();
			ivjJButtonDownload.setName("JButtonDownload");
			ivjJButtonDownload.setPreferredSize(new java.awt.Dimension(130, 25));
			ivjJButtonDownload.setText("Download now");
			ivjJButtonDownload.setMaximumSize(new java.awt.Dimension(130, 25));
			ivjJButtonDownload.setMinimumSize(new java.awt.Dimension(130, 25));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjJButtonDownload;
}
/**
 * Return the JButtonRemindMe property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonRemindMe() 
{
	if (ivjJButtonRemindMe == null) 
	{
		try 
		{
			ivjJButtonRemindMe = new javax.swing.JButton();
			ivjJButtonRemindMe.setName("JButtonRemindMe");
			ivjJButtonRemindMe.setPreferredSize(new java.awt.Dimension(130, 25));
			ivjJButtonRemindMe.setText("Remind me ...");
			ivjJButtonRemindMe.setMaximumSize(new java.awt.Dimension(130, 25));
			ivjJButtonRemindMe.setMinimumSize(new java.awt.Dimension(130, 25));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjJButtonRemindMe;
}
/**
 * Return the JComboBoxLater property value.
 * @return javax.swing.JComboBox
 */
private JComboBox getJComboBoxLater()
{
	if (ivjJComboBoxLater == null) 
	{
		try 
		{
			ivjJComboBoxLater = new JComboBox();
			ivjJComboBoxLater.setName("JComboBoxLater");
			// The field is assigned before filling, because fillLaterCombo calls this getter again
			// and would otherwise recurse.
			fillLaterCombo();
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxLater;
}
/**
 * Return the JPanelActions property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelActions() 
{
	if (ivjJPanelActions == null) 
	{
		try 
		{
			ivjJPanelActions = new javax.swing.JPanel();
			ivjJPanelActions.setName("JPanelActions");
			ivjJPanelActions.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJComboBoxLater = new java.awt.GridBagConstraints();
			constraintsJComboBoxLater.gridx = 1;
			constraintsJComboBoxLater.gridy = 1;
			constraintsJComboBoxLater.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJComboBoxLater.weightx = 1.0;
			constraintsJComboBoxLater.insets = new java.awt.Insets(4, 4, 4, 4);
			// Calling the getter recursively is safe only because the field was assigned above.
			getJPanelActions().add(getJComboBoxLater(), constraintsJComboBoxLater);

			java.awt.GridBagConstraints constraintsJButtonRemindMe = new java.awt.GridBagConstraints();
			constraintsJButtonRemindMe.gridx = 0;
			constraintsJButtonRemindMe.gridy = 1;
			constraintsJButtonRemindMe.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJButtonRemindMe.anchor = java.awt.GridBagConstraints.EAST;
			constraintsJButtonRemindMe.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelActions().add(getJButtonRemindMe(), constraintsJButtonRemindMe);

			java.awt.GridBagConstraints constraintsJButtonDownload = new java.awt.GridBagConstraints();
			constraintsJButtonDownload.gridx = 0;
			constraintsJButtonDownload.gridy = 0;
			constraintsJButtonDownload.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJButtonDownload.anchor = java.awt.GridBagConstraints.EAST;
			constraintsJButtonDownload.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelActions().add(getJButtonDownload(), constraintsJButtonDownload);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjJPanelActions;
}
/**
 * Return the JScrollPaneMessage property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPaneMessage() 
{
	if (ivjJScrollPaneMessage == null) 
	{
		try 
		{
			ivjJScrollPaneMessage = new javax.swing.JScrollPane();
			ivjJScrollPaneMessage.setName("JScrollPaneMessage");
			// The viewport gets the text pane, so long HTML messages scroll instead of growing the
			// dialog.
			getJScrollPaneMessage().setViewportView(getJTextPaneMessage());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjJScrollPaneMessage;
}
/**
 * Return the JTextPaneMessage property value.
 * @return javax.swing.JTextPane
 */
private javax.swing.JTextPane getJTextPaneMessage() 
{
	if (ivjJTextPaneMessage == null) 
	{
		try 
		{
			ivjJTextPaneMessage = new javax.swing.JTextPane();
			ivjJTextPaneMessage.setName("JTextPaneMessage");
			ivjJTextPaneMessage.setBounds(0, 0, 11, 6);
			// The HTML kit makes setMessage render its text as HTML rather than plain text.
			ivjJTextPaneMessage.setEditorKit ( new HTMLEditorKit());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjJTextPaneMessage;
}
/**
 * Accessor for the private long field updateWhen.
 * @return long <= 0 for immediate, > 0 remind me in a certain amount of time
 */
public long getUpdateWhen()
{
	 return fieldUpdateWhen;	
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) 
{
	System.out.println(exception);
	exception.printStackTrace();
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception 
{
	getJButtonRemindMe().addActionListener(ivjEventHandler);
	getJButtonDownload().addActionListener(ivjEventHandler);
}
/**
 * Initializes the class.
 */
private void initialize() 
{
	try 
	{
		setName("UpdateConfirmPane");
		setLayout(new java.awt.BorderLayout());
		setSize(448, 374);
		add(getJScrollPaneMessage(), "Center");
		add(getJPanelActions(), "South");
		// Listeners are attached after the components are added, so the getters return the same
		// instances.
		initConnections();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Starts the class.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) 
{
	try 
	{
		/* Create the frame */
		javax.swing.JFrame frame = new javax.swing.JFrame();
		UpdateConfirmPane aUpdateConfirmPane = new UpdateConfirmPane();
		frame.setContentPane(aUpdateConfirmPane);
		frame.setSize(aUpdateConfirmPane.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing(java.awt.event.WindowEvent e) 
			{
				System.exit(0);
			}
		});
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Download now.
 *
 */
public void onButtonDownload()
{
	// update now
	setUpdateWhen(0);
}
/**
 * Remind me after the delay selected in the combo.
 *
 */
public void onButtonRemindMe()
{
	TimeDelay selected = (TimeDelay)getJComboBoxLater().getSelectedItem();
	// With the combo filled, there is always a selection. An empty combo would make selected null
	// here.
	setUpdateWhen(selected.getMilliseconds());
}
/**
 * Set the JTextPane with this HTML text.
 * @param  htmlMessage String message to format
 */
public void setMessage(String htmlMessage)
{
	getJTextPaneMessage().setText(htmlMessage);
}
/**
 * Set the updateWhen.
 * A java.beans.PropertyChangeEvent is fired.
 * @param updateWhen long amount of milliseconds.
 * <= 0 for immediate, > 0 remind me in a certain amount of time
 */
public void setUpdateWhen(long updateWhen)
{
	long oldValue = this.fieldUpdateWhen;
	this.fieldUpdateWhen = updateWhen;
    // No event fires when the new value equals the old one, so repeating a choice does not notify
    // the dialog again.
    firePropertyChange("updateWhen", new Long(oldValue), new Long(updateWhen));
}
}
