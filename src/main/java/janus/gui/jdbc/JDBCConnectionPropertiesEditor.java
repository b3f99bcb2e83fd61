/*
 * Builds a form for a JDBC connection: a product combo, a card area holding one panel per product,
 * and user and password fields, from which getJDBCConnectionProperties assembles the properties.
 * The arrays policies and panels are matched by index, so the combo's selected index picks both
 * the panel that builds the URL and the driver class. Product and user are stored under
 * keyRadical, and each panel stores its own values under keyRadical followed by its product name.
 */
package janus.gui.jdbc;

import janus.database.jdbc.DatabasePolicy;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.jdbc.MckoiPolicy;
import janus.database.jdbc.OraclePolicy;
import janus.database.jdbc.PostgreSQLPolicy;
import janus.settings.Settings;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Editor of the properties of a JDBC connection: the database product, whose panel gives the
 * JDBC URL, then the user and the password.
 */
public class JDBCConnectionPropertiesEditor extends JPanel {

	/** Products that have a panel, in the order of the combo. */
	private DatabasePolicy[] policies = {MckoiPolicy.instance, OraclePolicy.instance, PostgreSQLPolicy.instance};

	/**
	 * panels[i] goes with policies[i]; both arrays must keep the same length and order, and each
	 * panel must be a JComponent for the cast in initialize.
	 */
	private DatabasePolicyPanel[] panels = {new MckoiPanel(), new OraclePanel(), new PostgreSQLPanel()};

	private JComboBox comboProduct = new JComboBox();

	private JPanel panelCards = new JPanel(new CardLayout());

	private JTextField textFieldUser = new JTextField();

	private JPasswordField passwordField = new JPasswordField();

	public JDBCConnectionPropertiesEditor() {
		super();
		initialize();
	}

	private void initialize() {
		setName("JDBCConnectionPropertiesEditor");
		setLayout(new GridBagLayout());
		for (int i = 0; i < policies.length; i++) {
			String name = policies[i].getDatabaseName();
			// The card name equals the combo item, so the item listener can show the card from the
			// item string alone.
			panelCards.add((JComponent) panels[i], name);
			comboProduct.addItem(name);
		}
		comboProduct.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// A change of product fires a DESELECTED event for the old item and a SELECTED one
				// for the new; only the latter switches the card.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					((CardLayout) panelCards.getLayout()).show(panelCards, (String) e.getItem());
				}
			}
		});
		addRow(0, "Database :", comboProduct);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		// The card area spans both the label and the field columns.
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		add(panelCards, constraints);
		addRow(2, "User :", textFieldUser);
		addRow(3, "Password :", passwordField);
	}

	private void addRow(int row, String label, JComponent field) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 4, 2, 4);
		add(new JLabel(label), constraints);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(2, 4, 2, 4);
		add(field, constraints);
	}

	/**
	 * The properties being edited.
	 * @throws JDBCConnectionPropertiesEditorException if the panel of the product can not build
	 * the URL.
	 */
	public JDBCConnectionProperties getJDBCConnectionProperties() throws JDBCConnectionPropertiesEditorException {
		// The combo was filled in initialize, and a default combo selects its first item when it
		// is added, so index is 0 or more here.
		int index = comboProduct.getSelectedIndex();
		String url;
		try {
			url = panels[index].buildJDBCUrl();
		} catch (DatabasePolicyPanelException e) {
			// The focus component is kept so that the caller can put the focus on the faulty field
			// of the panel.
			throw new JDBCConnectionPropertiesEditorException(e.getMessage(), e, e.getFocus());
		}
		JDBCConnectionProperties result = new JDBCConnectionProperties();
		result.setSubkey(JDBCConnectionProperties.KEY_URL, url);
		result.setSubkey(JDBCConnectionProperties.KEY_DRIVER_CLASSNAME, policies[index].getDriverClassName());
		// The user name is trimmed, the password is taken exactly as typed.
		result.setSubkey(JDBCConnectionProperties.KEY_USER, textFieldUser.getText().trim());
		result.setSubkey(JDBCConnectionProperties.KEY_PASSWORD, new String(passwordField.getPassword()));
		return result;
	}

	/**
	 * Shows the product, the user and the panels' values stored under keyRadical. The password
	 * is not stored.
	 */
	public void initialValues(String keyRadical) {
		String product = Settings.getString(keyRadical + ".product");
		if (product != null) {
			// A stored name that is not one of the items leaves the selection as it is; a known
			// one fires the item listener and so shows its card.
			comboProduct.setSelectedItem(product);
		}
		Settings.restoreJTextField(keyRadical + ".user", textFieldUser);
		for (int i = 0; i < panels.length; i++) {
			// Every panel restores its values, not only the selected one; with keyRadical "conn" a
			// panel reads under "conn." followed by its product name.
			panels[i].initialValues(keyRadical + "." + policies[i].getDatabaseName());
		}
	}

	public void saveValues(String keyRadical) {
		// Only the product and the user are stored here; the password field is never saved.
		Settings.setString(keyRadical + ".product", (String) comboProduct.getSelectedItem());
		Settings.storeJTextField(keyRadical + ".user", textFieldUser);
		for (int i = 0; i < panels.length; i++) {
			panels[i].saveValues(keyRadical + "." + policies[i].getDatabaseName());
		}
	}
}
