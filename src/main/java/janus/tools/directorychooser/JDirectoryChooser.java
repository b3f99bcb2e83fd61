package janus.tools.directorychooser;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser that picks a directory. Approving while inside a directory with nothing selected
 * picks that directory, so a directory can be chosen by opening it as well as by selecting it.
 */
public class JDirectoryChooser extends JFileChooser {

	/**
	 * Starts in the user's default directory.
	 */
	public JDirectoryChooser() {
		super();
		// Only directories can be selected, and files are not offered for selection.
		setFileSelectionMode(DIRECTORIES_ONLY);
	}

	/**
	 * Starts in the given directory.
	 * @param currentDirectoryPath the starting directory; an empty or unknown path starts in the
	 * user's default directory
	 */
	public JDirectoryChooser(String currentDirectoryPath) {
		super(currentDirectoryPath);
		setFileSelectionMode(DIRECTORIES_ONLY);
	}

	/**
	 * Shows the chooser with a "Select" approve button.
	 * @param parent the parent of the dialog, or null
	 * @return APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION
	 */
	public int showDialog(Component parent) {
		return showDialog(parent, "Select");
	}

	/**
	 * <em>Override:</em> with no selected directory, the current one is selected.
	 */
	public void approveSelection() {
		File selected = getSelectedFile();
		// An empty path is handled like no selection.
		if (selected == null || selected.getPath().length() == 0)
			setSelectedFile(getCurrentDirectory());
		super.approveSelection();
	}
}
