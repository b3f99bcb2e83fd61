/*
 * Builds a Swing panel that collects JDBC connection properties and a root folder for a collection
 * of files, and turns them into an X4CBaseId. The constructor calls initialize, which lays out a
 * help label, a JDBC properties editor and a root path editor in one column; each child widget is
 * created lazily by its getter. getBaseId checks the root path first (a URL is taken as is, a
 * local path must exist and be a directory) and then reads the JDBC properties, turning each
 * failure into a BaseIdEditorException that names the widget to focus. initialValues and
 * saveValues pass one key radical on to both child editors with different suffixes.
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.database.BaseId;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.local.x4c.X4CBaseId;
import janus.gui.PathEditor;
import janus.gui.connection.ConnectionIdEditor;
import janus.gui.connection.ConnectionIdEditorException;
import janus.gui.jdbc.JDBCConnectionPropertiesEditor;
import janus.gui.jdbc.JDBCConnectionPropertiesEditorException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**	<p>A graphical widget allowing the user to enter needed parameters for a EXFOR files base.</p>
 * 	<p>These parameters are JDBC connection parameters and the root directory for the collection
 * 	of files to be imported.</p>
 */
public class X4CBaseIdEditor extends JPanel implements ConnectionIdEditor, BaseIdEditor
{
	/** The JDBCParameters editor. */	
	private JDBCConnectionPropertiesEditor jdbcEditor = null;

	/**
	 * Help text shown on the top row; created on first use by getJLabelHelp.
	 */
	private JLabel helpLabel = null;
	/**
	 * Editor for the files root, limited to directories; created on first use by
	 * getRootPathEditor.
	 */
	private PathEditor rootPathEditor = null;
	
	public X4CBaseIdEditor()
	{
		// Builds and lays out all child widgets up front, so the getters used later return the
		// same populated components.
		initialize();
	}

	/**
	 * @see janus.gui.database.BaseIdEditor#getBaseId()
	 */
	public BaseId getBaseId() throws BaseIdEditorException
	{
		try
		{    		
			// Holds either the URL text or the local file path, and is passed unchanged to
			// X4CBaseId.
			String filesRoot;
			// A URL root skips the existence and directory checks, which only apply to local
			// files.
			if (this.getRootPathEditor().isURL())
			{
				filesRoot = this.getRootPathEditor().getURL().toString();
			}
			else
			{
				File test;
				filesRoot = this.getRootPathEditor().getFile().toString();
				test = new File(filesRoot);
				// Existence is tested before the directory test so the message names the first
				// problem: a missing path reports "doesn't exist", while an existing plain file
				// reports "is not a directory".
				if (! test.exists())
				{
					throw new BaseIdEditorException(
						"Check path : "+filesRoot+" doesn't exist", 
						this.getRootPathEditor());
				}
				if (! test.isDirectory())
				{
					throw new BaseIdEditorException(
						"Check path : "+filesRoot+" is not a directory", 
						this.getRootPathEditor());
				}	
			}
			// The JDBC properties are read only after the root path passes, so a bad path is
			// reported before any JDBC problem.
			JDBCConnectionProperties jdbcProps = this.getJDBCEditor().getJDBCConnectionProperties();
	    	return new X4CBaseId(jdbcProps, filesRoot);
		}
		catch(JDBCConnectionPropertiesEditorException e)
		{
			// The focus component chosen by the JDBC editor is kept, so the caller can put the
			// cursor on the field at fault.
			throw new BaseIdEditorException(e.getMessage(), e.getFocus());
		}
	}

	/**
	 * @see janus.gui.connection.ConnectionIdEditor#getConnectionId()
	 */
	public JanisConnectionId getConnectionId() throws ConnectionIdEditorException
	{
		try
		{
			// Any BaseId is also a JanisConnectionId, so the same checks serve both interfaces.
			return this.getBaseId();
		}
		catch(BaseIdEditorException e)
		{
			// Wraps the failure so callers through ConnectionIdEditor only deal with that
			// interface's exception type.
			throw new ConnectionIdEditorException(e);
		}
	}

	/**
	 * Return the JDBCEditor property value.
	 *	@return JDBCConnectionPropertiesEditor
	 */
	private JDBCConnectionPropertiesEditor getJDBCEditor()
	{
		// If construction throws, the error goes to handleException and null is returned; the
		// field stays null, so the next call tries again.
		if (jdbcEditor == null)
		{
			try
			{
				jdbcEditor = new JDBCConnectionPropertiesEditor();
				jdbcEditor.setName("JDBCEditor");
			}
			catch (java.lang.Throwable exception)
			{
				handleException(exception);
			}
		}
		return jdbcEditor;
	}

	/**
	 * Return the JLabelHelp property value.
	 *	@return JLabel
	 */
	private JLabel getJLabelHelp()
	{
		if (helpLabel == null)
		{
			try
			{
				helpLabel = new javax.swing.JLabel();
				helpLabel.setName("JLabelHelp");
				helpLabel.setText("Enter JDBC parameters and files root");
			}
			catch (java.lang.Throwable exception)
			{
				handleException(exception);
			}
		}
		return helpLabel;
	}

	/**
	 * Return the RootPathEditor property value.
	 *	@return PathEditor
	 */
	private PathEditor getRootPathEditor()
	{
		if (rootPathEditor == null)
		{
			try
			{
				rootPathEditor = new PathEditor();
				rootPathEditor.setName("RootPathEditor");
				rootPathEditor.setLabel("Root folder :");
				// Limits the chooser to directories, matching the isDirectory check in getBaseId.
				rootPathEditor.setFileChooserSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			}
			catch (java.lang.Throwable exception)
			{
				handleException(exception);
			}
		}
		return rootPathEditor;
	}

	private void handleException(java.lang.Throwable exception)
	{		
		// Every construction failure in this panel goes to the shared application error handler
		// instead of propagating to the caller.
		JanisErrorHandler.catchError(exception);
	}

	private void initialize()
	{
		try
		{
			setName("MckoiBaseIdEditor");
			setLayout(new GridBagLayout());
			setSize(316, 182);
			GridBagConstraints constraintsJLabelHelp = new GridBagConstraints();
			// A single column: help label at row 0, JDBC editor at row 1, root path editor at row
			// 2.
			constraintsJLabelHelp.gridx = 0; constraintsJLabelHelp.gridy = 0;
			constraintsJLabelHelp.fill = GridBagConstraints.HORIZONTAL;
			constraintsJLabelHelp.ipadx = 26;
			constraintsJLabelHelp.insets = new Insets(4, 4, 4, 4);
			add(getJLabelHelp(), constraintsJLabelHelp);	
			GridBagConstraints constraintsJDBCEditor = new GridBagConstraints();
			constraintsJDBCEditor.gridx = 0; constraintsJDBCEditor.gridy = 1;
			constraintsJDBCEditor.fill = GridBagConstraints.HORIZONTAL;
			// Both editors carry weight 1.0, so they share any extra space, while the label has no
			// weight and keeps its natural height.
			constraintsJDBCEditor.weightx = 1.0;
			constraintsJDBCEditor.weighty = 1.0;
			constraintsJDBCEditor.ipadx = -25;
			constraintsJDBCEditor.ipady = 19;
			constraintsJDBCEditor.insets = new Insets(4, 4, 4, 4);
			add(getJDBCEditor(), constraintsJDBCEditor);
			GridBagConstraints constraintsRootPathEditor = new GridBagConstraints();
			constraintsRootPathEditor.gridx = 0; constraintsRootPathEditor.gridy = 2;
			constraintsRootPathEditor.fill = GridBagConstraints.HORIZONTAL;
			constraintsRootPathEditor.weightx = 1.0;
			constraintsRootPathEditor.weighty = 1.0;
			constraintsRootPathEditor.insets = new Insets(4, 4, 4, 4);
			add(getRootPathEditor(), constraintsRootPathEditor);
		}
		catch (java.lang.Throwable exception)
		{
			handleException(exception);
		}
	}

	public void initialValues(String keyRadical)
	{
    	// Keys come from one radical; for example "x4c" gives "x4c.jdbc" and "x4c.path", the same
    	// suffixes saveValues uses, so saved values are reloaded into the same editors.
    	this.getJDBCEditor().initialValues(keyRadical+".jdbc");
    	this.getRootPathEditor().initialValues(keyRadical+".path");
	}
	
	/** Used for testing only. */
	public static void main(String[] args)
	{
		try
		{
			JFrame frame = new javax.swing.JFrame();
			EvaBaseIdEditor aBaseIdEditor = new EvaBaseIdEditor();
			frame.setContentPane(aBaseIdEditor);
			frame.setSize(aBaseIdEditor.getSize());
			frame.addWindowListener(new WindowAdapter()
            	{
					public void windowClosing(WindowEvent e)
					{
						System.exit(0);
					}
				});
			frame.show();
			// Once the frame is shown its insets are known; adding them to the frame size keeps
			// the content pane at the size copied from the editor.
			Insets insets = frame.getInsets();
			frame.setSize(
				frame.getWidth() + insets.left + insets.right,
				frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void saveValues(String keyRadical)
	{
    	// Uses the same suffixes as initialValues so a later initialValues call with the same
    	// radical restores these values.
    	this.getJDBCEditor().saveValues(keyRadical+".jdbc");
    	this.getRootPathEditor().saveValues(keyRadical+".path");
	}
}
