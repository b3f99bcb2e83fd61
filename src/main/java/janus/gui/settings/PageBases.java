/*
 * Builds a settings page with a check box for restoring the previous chart at startup, a caption,
 * and a list flanked by Add... and Remove buttons, and maps the check box to the boolean setting
 * databasetree.restore_selection. The no-argument constructor runs initialize, which lays out the
 * widgets through lazy getters that create each one on first call and cache it in its field, then
 * registers the shared EventHandler on both buttons. initialValues copies the stored setting into
 * the check box, and saveValues writes the check box state back under the same key. Throwables
 * raised while building the page or handling a click are passed to JanisErrorHandler.catchError.
 */
package janus.gui.settings;

import janus.JanisErrorHandler;
import janus.settings.Settings;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class PageBases extends JPanel implements SettingsPage {

	/** Classe implémentant les écouteurs d'évènements */
	class EventHandler implements ActionListener {
		/**
		 * Routes an action by comparing its source with the cached buttons by identity, which
		 * works because each getter returns the same instance on every call after the first; a
		 * source matching neither button is ignored.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == PageBases.this.getJButtonAdd())
				handleButtonAdd(e);
			if (e.getSource() == PageBases.this.getJButtonRemove())
				handleButtonRemove(e);
		}
	}

	/** Déclaration des écouteurs d'évènements */
	EventHandler eventHandler = new EventHandler();

	/**
	 * Each widget field starts null and is filled by its getter on first call, so other code
	 * reaches the widgets through the getters rather than reading the fields directly.
	 */
	private JButton buttonAdd = null;

	private JButton buttonRemove = null;

	private JCheckBox checkBoxPreviousCategory = null;

	private JLabel labelBases = null;

	private JList list1 = null;

	private JPanel panelButtons = null;

	private JPanel panelStartupBases = null;

	/**
	 * PageBases default constructor
	 */
	public PageBases() {
		super();
		// Only this constructor calls initialize; the other three constructors just call the
		// JPanel constructor, leaving the page without children or listeners.
		initialize();
	}

	/**
	 * PageBases constructor with a layout manager
	 * 
	 * @param layout
	 */
	public PageBases(LayoutManager layout) {
		super(layout);
	}

	/**
	 * 
	 * PageBases constructor with a layout manager and specification of
	 * double-buffering
	 * 
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public PageBases(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * PageBases constructor with specified double-buffering
	 * 
	 * 
	 * @param isDoubleBuffered
	 */
	public PageBases(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Handles a click on the "Add..." button.
	 * 
	 * @param event
	 *            ActionEvent
	 */
	private void handleButtonAdd(ActionEvent event) {
		try {
			// Any Throwable from the click logic, Errors included, goes to handleException instead
			// of propagating out of actionPerformed.
			onButtonAdd();
		} catch (Throwable exception) {
			handleException(exception);
		}

	}

	/**
	 * Handles a click on the "Remove" button.
	 * 
	 * @param event
	 *            ActionEvent
	 */
	private void handleButtonRemove(ActionEvent event) {
		try {
			onButtonRemove();
		} catch (Throwable exception) {
			handleException(exception);
		}

	}

	/**
	 * This method initializes buttonAdd
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonAdd() {
		// If the JButton constructor itself throws, the field stays null, the error is reported
		// and null is returned, so the next call tries again.
		if (buttonAdd == null) {
			try {
				buttonAdd = new JButton();
				buttonAdd.setName("JButtonAdd");
				buttonAdd.setText("Add...");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return buttonAdd;
	}

	/**
	 * This method initializes buttonRemove
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonRemove() {
		if (buttonRemove == null) {
			try {
				buttonRemove = new JButton();
				buttonRemove.setName("JButtonRemove");
				buttonRemove.setText("Remove");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return buttonRemove;
	}

	/**
	 * This method initializes checkBoxPreviousCategory
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxPreviousCategory() {
		if (checkBoxPreviousCategory == null) {
			try {
				checkBoxPreviousCategory = new JCheckBox();
				checkBoxPreviousCategory.setName("JCheckBoxPreviousCategory");
				checkBoxPreviousCategory.setText("Restore previous chart at startup");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return checkBoxPreviousCategory;
	}

	/**
	 * This method initializes labelBases
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelBases() {
		if (labelBases == null) {
			try {
				labelBases = new JLabel();
				labelBases.setName("JLabelBases");
				labelBases.setText("Bases automatically loaded at startup");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelBases;
	}

	/**
	 * This method initializes list1
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJList1() {
		if (list1 == null) {
			try {
				// The list starts with Swing's default empty model, and no code in this class adds
				// items to it.
				list1 = new JList();
				list1.setName("JList1");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return list1;
	}

	/**
	 * This method initializes panelButtons
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelButtons() {
		if (panelButtons == null) {
			try {
				panelButtons = new JPanel();
				panelButtons.setName("JPanelButtons");
				panelButtons.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsJButtonAdd = new java.awt.GridBagConstraints();
				constraintsJButtonAdd.gridx = 0;
				constraintsJButtonAdd.gridy = 0;
				constraintsJButtonAdd.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJButtonAdd.insets = new java.awt.Insets(4, 4, 4, 4);
				// panelButtons is already assigned at this point, so this nested getter call
				// returns the same panel instead of building a second one.
				getJPanelButtons().add(getJButtonAdd(), constraintsJButtonAdd);
				java.awt.GridBagConstraints constraintsJButtonRemove = new java.awt.GridBagConstraints();
				constraintsJButtonRemove.gridx = 0;
				constraintsJButtonRemove.gridy = 1;
				constraintsJButtonRemove.fill = java.awt.GridBagConstraints.HORIZONTAL;
				// Same insets and horizontal fill as the Add button, so both buttons take the
				// width of the wider one in the single column.
				constraintsJButtonRemove.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelButtons().add(getJButtonRemove(), constraintsJButtonRemove);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelButtons;
	}

	/**
	 * This method initializes panelStartupBases
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelStartupBases() {
		if (panelStartupBases == null) {
			try {
				panelStartupBases = new JPanel();
				panelStartupBases.setName("JPanelStartupBases");
				panelStartupBases.setLayout(new BorderLayout());
				// BorderLayout gives the button column its preferred width on the east edge and
				// leaves all remaining space in the center to the list.
				getJPanelStartupBases().add(getJPanelButtons(), BorderLayout.EAST);
				getJPanelStartupBases().add(getJList1(), BorderLayout.CENTER);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panelStartupBases;
	}

	/**
	 * Cette méthode gère les exceptions
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Registers the event listeners on the buttons.
	 */
	private void initConnections() throws Exception {
		getJButtonAdd().addActionListener(eventHandler);
		getJButtonRemove().addActionListener(eventHandler);
	}

	/**
	 * Builds the page layout.
	 */
	private void initialize() {
		try {
			setName("PageBases");
			setLayout(new GridBagLayout());
			// This 368x250 size is what main copies onto its preview frame before adding the
			// window decorations.
			setSize(368, 250);
			java.awt.GridBagConstraints constraintsJCheckBoxPreviousCategory = new java.awt.GridBagConstraints();
			constraintsJCheckBoxPreviousCategory.gridx = 0;
			constraintsJCheckBoxPreviousCategory.gridy = 0;
			// gridwidth 2 makes the check box, and the label below it, span columns 0 and 1 above
			// the list area.
			constraintsJCheckBoxPreviousCategory.gridwidth = 2;
			constraintsJCheckBoxPreviousCategory.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJCheckBoxPreviousCategory.insets = new java.awt.Insets(4, 4, 4, 4);
			this.add(getJCheckBoxPreviousCategory(), constraintsJCheckBoxPreviousCategory);
			java.awt.GridBagConstraints constraintsJLabelBases = new java.awt.GridBagConstraints();
			constraintsJLabelBases.gridx = 0;
			constraintsJLabelBases.gridy = 1;
			constraintsJLabelBases.gridwidth = 2;
			constraintsJLabelBases.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelBases.insets = new java.awt.Insets(4, 4, 4, 4);
			this.add(getJLabelBases(), constraintsJLabelBases);
			java.awt.GridBagConstraints constraintsJPanelStartupBases = new java.awt.GridBagConstraints();
			// Column 1 of row 2 with both weights at 1.0 means this panel absorbs all surplus
			// width and height when the page grows.
			constraintsJPanelStartupBases.gridx = 1;
			constraintsJPanelStartupBases.gridy = 2;
			constraintsJPanelStartupBases.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelStartupBases.weightx = 1.0D;
			constraintsJPanelStartupBases.weighty = 1.0D;
			constraintsJPanelStartupBases.insets = new java.awt.Insets(4, 4, 4, 4);
			this.add(getJPanelStartupBases(), constraintsJPanelStartupBases);
			// Registration is inside the same try, so a Throwable thrown earlier in the layout
			// skips attaching the button listeners.
			initConnections();
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}

	public void initialValues() {
		// Reads the stored flag into the check box; saveValues writes the same key, so the two
		// calls round-trip the value.
		getJCheckBoxPreviousCategory().setSelected(Settings.getBoolean("databasetree.restore_selection"));
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		// Shows the page alone in a frame as a standalone preview.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			PageBases aPageBases;
			aPageBases = new PageBases();
			frame.setContentPane(aPageBases);
			frame.setSize(aPageBases.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Closing the preview window ends the whole JVM.
					System.exit(0);
				}
			});
			frame.show();
			// Insets are read after show because a frame's decoration insets are only known once
			// it is displayable; adding them keeps the content pane at the page size, so 368x250
			// with top 30, left 4, bottom 4 and right 4 becomes 376x284.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top
							+ insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	private void onButtonAdd() {
		return;
	}

	private void onButtonRemove() {
		return;
	}

	public void saveValues() throws SettingsPageException {
		// Persists the check box state under the key initialValues reads.
		Settings.setBoolean("databasetree.restore_selection", getJCheckBoxPreviousCategory().isSelected());
	}
}
