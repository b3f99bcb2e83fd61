/*
 * Panel that edits an AbsoluteRefs value level by level, with one JanisIdEditor per level, and
 * keeps the editors and the held refs in step in both directions. initChoices must run first: it
 * sizes the editor and guard arrays from the set's longest refs, builds and labels each editor,
 * and seeds the refs from it. An editor's "id" change rebuilds the refs through setRefs, whose
 * "refs" change then pushes ids back to the editors. A per-level flag stops this loop from
 * bouncing back to the editor that started it.
 */
package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class AbsoluteRefsEditor
	extends JPanel
{
	private AbsoluteRefs	fieldRefs = new AbsoluteRefs();
	private JanisIdEditor[]	idEditors = null;
	/**
	 * One flag per level, true while that level is being copied between its editor and the refs; a
	 * call that finds the flag set returns at once.
	 */
	private boolean[]	aligning = null;	// avoids 'ping-pong' effect among fields

	public AbsoluteRefsEditor()
	{
		super();
		initialize();
	}

	class MyEventHandler
		implements PropertyChangeListener
	{
		/**
		 * Both directions pass through this one listener, which is registered on every editor and
		 * on the panel itself; it tells them apart by source and property name.
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{
			for (int i = 0 ; i < idEditors.length ; i++)
				if (evt.getSource() == idEditors[i] && evt.getPropertyName().equals("id"))
					setRefsFromId(i);

			if (evt.getSource() == AbsoluteRefsEditor.this && evt.getPropertyName().equals("refs"))
				for (int i = 0 ; i < idEditors.length ; i++)
					if (idEditors[i] != null)
						setIdFromRefs(i);
		}
	}

	MyEventHandler	myEventHandler = new MyEventHandler();

	private void setIdFromRefs(int level)
	{
		try {
			if (! aligning[level])
			{
				aligning[level] = true;
				// If setId fires an "id" change, the resulting setRefsFromId call for this level
				// finds the flag set and does nothing.
				idEditors[level].setId(getRefs().getId(level));
				aligning[level] = false;
			} 
		}
		catch (Throwable exc) {
			// Resets the flag so one failure does not leave this level ignored from then on.
			aligning[level] = false;	// security
			handleException(exc);
		} 
	}

	private void setRefsFromId(int level)
	{
		try {
			if (! aligning[level])
			{
				aligning[level] = true;
				// The refs are cloned rather than changed in place, so setRefs gets a distinct new
				// value and the "refs" event carries both the old and new objects.
				AbsoluteRefs r = (AbsoluteRefs) getRefs().clone();
				r.setId(level, idEditors[level].getId());
				// The flag is still set here, so the "refs" event updates the other levels but
				// skips this one.
				setRefs(r);		// get back old refs and set new one
				aligning[level] = false;
			}
		}
		catch (Throwable exc) {
			aligning[level] = false;	// security
			handleException(exc);
		} 
	}

	public AbsoluteRefs getRefs()
	{
		return fieldRefs;
	}

	/**
	 * Handle an exception
	 */
	private void handleException(Throwable exception)
	{
		JanisErrorHandler.catchError(exception);
	}

	public void initChoices(AbsoluteRefsSet refsSet)
	{
		// A set whose longest refs holds four ids yields four editors, for levels 0 to 3.
		int maxLevel = refsSet.maxLength();

		idEditors = new JanisIdEditor[maxLevel];
		aligning = new boolean[maxLevel];
		for (int i = 0 ; i < maxLevel ; i++)
			aligning[i] = false;

		// construct sub-editors associated to each level
		for (int i = 0 ; i < maxLevel ; i++)
		{
			idEditors[i] = new JanisIdEditor();
			idEditors[i].setName("JanisIdEditorLevel"+i);
			// Levels 0 to 5 have fixed labels; from level 6 on they are numbered from 1, so level
			// 6 becomes "Data #1" and level 7 "Data #2".
			switch (i)
			{
				case 0:
					idEditors[i].setLabel("Connection");
					break;
				case 1:
					idEditors[i].setLabel("Datatype");
					break;
				case 2:
					idEditors[i].setLabel("Dataset");
					break;
				case 3:
					idEditors[i].setLabel("Category");
					break;
				case 4:
					idEditors[i].setLabel("Material");
					break;
				case 5:
					idEditors[i].setLabel("Datablock");
					break;

				default:
					idEditors[i].setLabel("Data #"+(i-5));

			}
			idEditors[i].initChoices(refsSet.getIds(i));
			// GridLayout ignores the constraint string, so the editors are placed in one row in
			// the order they are added.
			add(idEditors[i], idEditors[i].getName()+"Level"+i);
			idEditors[i].addPropertyChangeListener(myEventHandler);
			addPropertyChangeListener(myEventHandler);
			// Seeds the refs from this editor's first id as soon as it is built, which also
			// refreshes the editors built before it.
			setRefsFromId(i);
		}

		invalidate();
	}

	private void initialize()
	{
		try
		{
			setName("ComputationAnchorChooser");
			setLayout(new GridLayout());
			setSize(367, 143);
		}
		catch (Throwable exc)
		{
			handleException(exc);
		}
	}

	/**
	 * Main entry point
	 */
	public static void main(String[] args)
	{
		try
		{
			JFrame frame = new javax.swing.JFrame();
			final AbsoluteRefsEditor chooser = new AbsoluteRefsEditor();
			frame.setContentPane(chooser);
			frame.setSize(chooser.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// After show the frame has real insets, so its size is grown by them to keep the
			// content area at the panel's size.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
			// Two demo refs on one serialized base, each setting four ids from connection to
			// category.
			JanisConnectionId connId = new janus.database.serialized.SerializedBaseId(new File("Z:\\Base"));
			connId.setLabel("Z:\\Base");
			AbsoluteRefsSet refsSet = new AbsoluteRefsHashSet();
			AbsoluteRefs r1 = new AbsoluteRefs();
			r1.setConnectionId(connId);
			r1.setDatatypeId(janus.database.DataTypeId.INTER_NEUTRON);
			r1.setDatasetId(new janus.database.DataSetId("Eval"));
			r1.setCategoryId(janus.database.CategoryId.CROSS);
			refsSet.add(r1);
			AbsoluteRefs r2 = new AbsoluteRefs();
			r2.setConnectionId(connId);
			r2.setDatatypeId(janus.database.DataTypeId.INTER_HE3);
			r2.setDatasetId(new janus.database.DataSetId("Eval"));
			r2.setCategoryId(janus.database.CategoryId.ANGULAR);
			refsSet.add(r2);
			chooser.initChoices(refsSet);
			// This listener is added after initChoices, so only changes made afterwards are
			// printed.
			chooser.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt)
				{
					System.out.println(chooser.getRefs());
				}
			});
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void setRefs(AbsoluteRefs refs)
	{
		// notify listeners
		AbsoluteRefs oldValue = fieldRefs;
		fieldRefs = refs; 
		// firePropertyChange sends nothing when the old and new refs are non-null and equal, so
		// setting an equal refs leaves the editors untouched.
		firePropertyChange("refs", oldValue, refs); 
	}
}
