/*
 * Lets the user choose a connection type and fill in its id. Each offered type gets an editor from
 * the EditorBuilder visitor. The editor is stored both as a card named by the type's toString()
 * and in editorsMap under the same string, so the combo listener, getConnectionId and the settings
 * keys all find it from that one string. showDialog wraps the panel in a modal dialog and loads
 * the saved values. On OK it takes the selected editor's id, saves every editor's values and
 * returns the id; Cancel returns null.
 */
package janus.gui.connection;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionType;
import janus.connection.JanisConnectionTypeVisitor;
import janus.connection.http.client.HttpConnectionType;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.BaseType;
import janus.database.cinda.CindaBaseType;
import janus.database.dummy.DummyBaseType;
import janus.database.local.LocalBaseType;
import janus.database.local.endf.ENDFBaseType;
import janus.database.local.x4c.X4CBaseType;
import janus.database.nea.eva.EvaBaseType;
import janus.database.serialized.SerializedBaseType;
import janus.gui.database.CindaBaseIdEditor;
import janus.gui.database.DummyBaseIdEditor;
import janus.gui.database.ENDFBaseIdEditor;
import janus.gui.database.EvaBaseIdEditor;
import janus.gui.database.LocalBaseIdEditor;
import janus.gui.database.SerializedBaseIdEditor;
import janus.gui.database.X4CBaseIdEditor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that lets the user pick a connection type from a combo box and edit its id in the
 * matching editor, shown as one card per type. The editors keep the last values entered, in the
 * settings under KEY_RADICAL.
 */
public class ConnectionChooserComponent extends JPanel {

	/** Settings prefix of the values of the editors. */
	public static final String KEY_RADICAL = "connection_chooser";

	/** Keys are the types' toString() values, which also name the cards. */
	private Map editorsMap;

	private JComboBox comboType = new JComboBox();

	private JPanel panelEditors = new JPanel(new CardLayout());

	private boolean onlyWritables = false;

	/**
	 * Set only by a successful OK, and reset to null at the start of each showDialog and by
	 * Cancel, so closing the dialog any other way returns null.
	 */
	private JanisConnectionId returnValue;

	public ConnectionChooserComponent() {
		super();
		setName("ConnectionChooserComponent");
		setLayout(new BorderLayout());
		JPanel panelType = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelType.add(new JLabel("Type : "));
		panelType.add(comboType);
		add(panelType, BorderLayout.NORTH);
		JPanel panelBorder = new JPanel(new BorderLayout());
		panelBorder.add(panelEditors, BorderLayout.NORTH);
		add(panelBorder, BorderLayout.CENTER);
		comboType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED events switch the card; the DESELECTED event for the previous item
				// is ignored. The item's toString() matches the card name given in
				// fillComboAndCardLayout.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					((CardLayout) panelEditors.getLayout()).show(panelEditors, e.getItem().toString());
				}
			}
		});
		// onlyWritables is still false here, so every loadable type is offered.
		fillComboAndCardLayout();
	}

	public boolean getOnlyWritables() {
		return onlyWritables;
	}

	/**
	 * Offers only the writable types, or every type that can be loaded.
	 */
	public void setOnlyWritables(boolean onlyWritables) {
		this.onlyWritables = onlyWritables;
		// The rebuild makes new editors, so values typed in the old ones are lost; initialValues
		// must be called again to reload the saved ones.
		fillComboAndCardLayout();
	}

	/**
	 * Rebuilds the combo, the cards and the map, with one editor per offered type.
	 */
	private void fillComboAndCardLayout() {
		comboType.removeAllItems();
		panelEditors.removeAll();
		// A new map, so that initialValues, saveValues and getConnectionId reach only the editors
		// of the offered types.
		editorsMap = new HashMap();
		// One builder serves every type: each accept overwrites result, which is read at once.
		EditorBuilder builder = new EditorBuilder();
		for (Iterator it = JanisConnectionType.getAvailablesForLoad().iterator(); it.hasNext();) {
			JanisConnectionType type = (JanisConnectionType) it.next();
			// With onlyWritables set, any type that is not a BaseType, or a BaseType whose
			// isWritable() is false, is skipped.
			if (onlyWritables && !(type instanceof BaseType && ((BaseType) type).isWritable())) {
				continue;
			}
			type.accept(builder);
			ConnectionIdEditor editor = builder.result;
			String hash = type.toString();
			// Each editor is added as a Swing component, so every ConnectionIdEditor built here
			// must also be a JComponent, or this cast fails.
			panelEditors.add((JComponent) editor, hash);
			editorsMap.put(hash, editor);
			// Added last: adding the first item selects it and shows its card.
			comboType.addItem(type);
		}
	}

	/**
	 * The id edited in the editor of the selected type.
	 */
	public JanisConnectionId getConnectionId() throws ConnectionIdEditorException {
		// If no type is offered, the selection is null and type.toString() throws a
		// NullPointerException.
		JanisConnectionType type = (JanisConnectionType) comboType.getSelectedItem();
		ConnectionIdEditor editor = (ConnectionIdEditor) editorsMap.get(type.toString());
		return editor.getConnectionId();
	}

	public void initialValues(String keyRadical) {
		// Each editor gets its own key prefix: keyRadical, a dot, then its type string.
		for (Iterator it = editorsMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			((ConnectionIdEditor) editorsMap.get(key)).initialValues(keyRadical + "." + key);
		}
	}

	public void saveValues(String keyRadical) {
		for (Iterator it = editorsMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			((ConnectionIdEditor) editorsMap.get(key)).saveValues(keyRadical + "." + key);
		}
	}

	public JanisConnectionId showDialog(Component parent, String title) {
		// The owner is the parent itself when it is a Frame, and otherwise its nearest Frame
		// ancestor.
		Frame frame = (parent instanceof Frame) ? (Frame) parent : (Frame) SwingUtilities.getAncestorOfClass(
				Frame.class, parent);
		// The dialog is modal, so setVisible(true) below blocks until the dialog is disposed or
		// hidden, and only then is returnValue read.
		final JDialog dialog = new JDialog(frame, title, true);
		returnValue = null;
		// A failure while loading the saved values is reported, but the dialog still opens.
		try {
			initialValues(KEY_RADICAL);
		} catch (Throwable t) {
			JanisErrorHandler.catchError(t);
		}

		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Cancel");
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);
		dialog.getContentPane().setLayout(new BorderLayout());
		// Adding this panel to the dialog moves it out of any container it was in before.
		dialog.getContentPane().add(this, BorderLayout.CENTER);
		dialog.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					JanisConnectionId id = getConnectionId();
					// The editors build ids without a label: a name is asked for, as the import
					// asks one for a new base. Cancelling the prompt goes back to this dialog.
					while (id.getLabel() == null) {
						String userLabel = JOptionPane.showInputDialog(dialog, "Please enter a name for the new base");
						if (userLabel == null)
							return;
						if (JanisConnectionsPool.getInstance().canUseConnectionName(userLabel))
							id.setLabel(userLabel);
						else
							JOptionPane.showMessageDialog(dialog, "This name is already used.\nPlease choose another one",
									"Base name", JOptionPane.WARNING_MESSAGE);
					}
					// Values are saved only on a successful OK, after the id and its label are
					// settled.
					returnValue = id;
					saveValues(KEY_RADICAL);
					dialog.dispose();
				} catch (ConnectionIdEditorException ex) {
					// An editor error leaves the dialog open and shows the message. When the
					// exception names a component, the focus moves there.
					JOptionPane.showMessageDialog(dialog, ex.getMessage(), dialog.getTitle(),
							JOptionPane.WARNING_MESSAGE);
					if (ex.getFocus() != null) {
						ex.getFocus().requestFocus();
					}
				}
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				returnValue = null;
				dialog.dispose();
			}
		});
		// Enter triggers OK.
		dialog.getRootPane().setDefaultButton(okButton);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		return returnValue;
	}

	/**
	 * Picks the editor of a connection type.
	 */
	static class EditorBuilder implements JanisConnectionTypeVisitor {

		/**
		 * Editor for the type last passed to accept.
		 */
		ConnectionIdEditor result;

		public void visitHttpConnectionType(HttpConnectionType type) {
			result = new HttpConnectionIdEditor();
		}

		public void visitDummyBaseType(DummyBaseType baseType) {
			result = new DummyBaseIdEditor();
		}

		public void visitLocalBaseType(LocalBaseType baseType) {
			result = new LocalBaseIdEditor(true);
		}

		public void visitENDFBaseType(ENDFBaseType baseType) {
			result = new ENDFBaseIdEditor();
		}

		public void visitCindaBaseType(CindaBaseType baseType) {
			result = new CindaBaseIdEditor();
		}

		public void visitEvaBaseType(EvaBaseType baseType) {
			result = new EvaBaseIdEditor();
		}

		public void visitX4CBaseType(X4CBaseType baseType) {
			result = new X4CBaseIdEditor();
		}

		public void visitSerializedBaseType(SerializedBaseType baseType) {
			result = new SerializedBaseIdEditor();
		}
	}
}
