package update.starter;

import update.UpdateInformations;

/**
 * A dialog used for updating to a next version
 */
@SuppressWarnings("serial")
public class UpdateConfirmDialog extends javax.swing.JDialog implements UpdateConfirmHandler
{
	private UpdateConfirmPane ivjConfirmPane = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

class IvjEventHandler implements java.beans.PropertyChangeListener 
{
	public void propertyChange(java.beans.PropertyChangeEvent evt) 
	{
		// Only the pane's "updateWhen" change closes the dialog.
		if (evt.getSource() == UpdateConfirmDialog.this.getConfirmPane() && (evt.getPropertyName().equals("updateWhen")))
			UpdateConfirmDialog.this.connEtoM1(evt);
	};
};

/**
 * UpdateConfirmDialog constructor comment.
 */
public UpdateConfirmDialog() 
{
	super();
	// Every constructor builds the pane and wires the listener.
	initialize();
}
/**
 * UpdateConfirmDialog constructor comment.
 * @param owner java.awt.Dialog
 */
public UpdateConfirmDialog(java.awt.Dialog owner) 
{
	super(owner);
	initialize();
}
/**
 * UpdateConfirmDialog constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 */
public UpdateConfirmDialog(java.awt.Dialog owner, String title) 
{
	super(owner, title);
	initialize();
	setTitle(title);
}
/**
 * UpdateConfirmDialog constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public UpdateConfirmDialog(java.awt.Dialog owner, String title, boolean modal) 
{
	super(owner, title, modal);
	initialize();
	setTitle(title);
	setModal(modal);
}
/**
 * UpdateConfirmDialog constructor comment.
 * @param owner java.awt.Dialog
 * @param modal boolean
 */
public UpdateConfirmDialog(java.awt.Dialog owner, boolean modal) 
{
	super(owner, modal);
	initialize();
	setModal(modal);
}
/**
 * UpdateConfirmDialog constructor comment.
 * @param owner java.awt.Frame
 */
public UpdateConfirmDialog(java.awt.Frame owner) 
{
	super(owner);
	initialize();
}
/**
 * UpdateConfirmDialog constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public UpdateConfirmDialog(java.awt.Frame owner, String title) 
{
	super(owner, title);
	initialize();
	setTitle(title);
}
/**
 * UpdateConfirmDialog constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public UpdateConfirmDialog(java.awt.Frame owner, String title, boolean modal) 
{
	super(owner, title, modal);
	initialize();
	setTitle(title);
	setModal(modal);
}
/**
 * UpdateConfirmDialog constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public UpdateConfirmDialog(java.awt.Frame owner, boolean modal) 
{
	super(owner, modal);
	initialize();
	setModal(modal);
}
/**
 * Closes the dialog once the pane has a decision.
 */
private void connEtoM1(java.beans.PropertyChangeEvent evt) 
{
	try 
	{
		// Disposing a modal dialog ends the blocking setVisible(true) in updateWhen, which then
		// reads the pane's value.
		this.dispose();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Return the ConfirmPane property value.
 * @return update.starter.UpdateConfirmPane
 */
private UpdateConfirmPane getConfirmPane() 
{
	// The pane is created lazily once. If construction throws, the exception is only logged and
	// null is returned, so later calls hit a NullPointerException.
	if (ivjConfirmPane == null) 
	{
		try 
		{
			ivjConfirmPane = new UpdateConfirmPane();
			ivjConfirmPane.setName("ConfirmPane");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjConfirmPane;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) 
{
	// Errors are printed and swallowed, so initialization continues with whatever components were
	// created.
	System.out.println(exception);
	exception.printStackTrace();
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception 
{
	getConfirmPane().addPropertyChangeListener(ivjEventHandler);
}
/**
 * Initializes the class.
 */
private void initialize() 
{
	try 
	{
		setName("UpdateConfirmDialog");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(502, 348);
		// Modality is what makes updateWhen block until the user chooses or closes the window.
		setModal(true);
		setTitle("Update");
		// The pane must be the content before the listener is attached so that both refer to the
		// same lazily created instance.
		setContentPane(getConfirmPane());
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
		UpdateConfirmDialog aUpdateConfirmDialog = new UpdateConfirmDialog();
		aUpdateConfirmDialog.setModal(true);
		aUpdateConfirmDialog.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing(java.awt.event.WindowEvent e) 
			{
				System.exit(0);
			}
		});
		java.awt.Insets insets = aUpdateConfirmDialog.getInsets();
		// Insets are only known after the window has a peer. This widens the window by the border
		// so that the content keeps its designed size.
		aUpdateConfirmDialog.setSize(aUpdateConfirmDialog.getWidth() + insets.left + insets.right, aUpdateConfirmDialog.getHeight() + insets.top + insets.bottom);
		aUpdateConfirmDialog.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
/** 
 * Display the UpdateConfirmDialog in order to question
 * if the update should be showed now.
 * @param updateInfos UpdateInformations
 * @param currentVersion int the installed version
 * @return long <= 0 for immediate, > 0 remind me in a certain amount of time
 */
public long updateWhen (UpdateInformations updateInfos, int currentVersion)
{
	// A fresh pane per call, so that any choice changes its value and closes the dialog.
	ivjConfirmPane = null;
	setContentPane(getConfirmPane());
	getConfirmPane().addPropertyChangeListener(ivjEventHandler);
	// A null updateInfos throws a NullPointerException here before anything is shown.
	getConfirmPane().setMessage(updateInfos.getMessages(currentVersion));

	java.awt.Dimension d = getToolkit().getScreenSize();
	int w = this.getSize().width;
	int h = this.getSize().height;

	//Centrer la fenêtre
	setLocation((d.width - w) / 2, (d.height - h) / 2);
	// The call blocks here until the dialog is disposed, because the dialog is modal.
	setVisible(true);
	long result = getConfirmPane().getUpdateWhen();
	// If the window is closed without pressing a button, the value stays at the pane's initial -1,
	// which callers treat as immediate (<= 0).
	return result;
}
}
