/*
 * Lets the user pick a group structure file through a text field and a browse button.
 * createGroupSet turns the trimmed path into a FileGivenGroupSet. saveValues stores that path
 * split into a parent directory and a file name. initialValues, called by the constructor, joins
 * the two stored parts back into the field.
 */
package janus.gui.weighting;

import janus.format.endf.data.weighting.BadGroupException;
import janus.format.endf.data.weighting.FileGivenGroupSet;
import janus.format.endf.data.weighting.GroupSet;
import janus.help.HelpBroker;
import janus.settings.Settings;

import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Groups read from a group structure file (a title line, then one "number lower upper" line per
 * group).
 */
public class GroupFilePanel extends ProducerPanel implements GroupProducer, HelpBroker {

	private JTextField fileName = new JTextField(20);

	public GroupFilePanel() {
		setName("GroupFilePanel");
		JPanel file = new JPanel(new java.awt.BorderLayout(4, 0));
		file.add(fileName, java.awt.BorderLayout.CENTER);
		file.add(createBrowseButton(fileName), java.awt.BorderLayout.EAST);
		addLine("Group file : ", file, null);
		initialValues();
	}

	public GroupSet createGroupSet() throws BadGroupException {
		String path = fileName.getText().trim();
		// Only an empty or blank path is rejected here. The field takes focus so the user can type
		// the file name straight away.
		if (path.length() == 0) {
			fileName.grabFocus();
			throw new BadGroupException("Choose the group file.", BadGroupException.BAD_FILE);
		}
		return new FileGivenGroupSet(path);
	}

	public String getHelpId() {
		return HELP_ID_GROUP_FILE_PANEL;
	}

	/**
	 * Shows the last file used.
	 */
	public void initialValues() {
		String path = Settings.getString("weighting.group.file.last_path");
		String name = Settings.getString("weighting.group.file.last_file_name");
		// Nothing is shown unless a name was stored. A name with no stored directory is shown
		// alone; otherwise the directory "data" and the name "g.txt" become "data/g.txt" with the
		// platform separator.
		if (name != null && name.length() > 0)
			fileName.setText((path == null || path.length() == 0) ? name : new File(path, name).getPath());
	}

	public void saveValues() {
		File file = new File(fileName.getText().trim());
		// A bare file name has no parent, so it is stored with an empty directory, which
		// initialValues reads back as the name alone.
		Settings.setString("weighting.group.file.last_path", file.getParent() == null ? "" : file.getParent());
		Settings.setString("weighting.group.file.last_file_name", file.getName());
		Settings.save();
	}

	public String toString() {
		return "From file";
	}
}
