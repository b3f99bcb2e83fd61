/*
 * Edits a database id made of JDBC connection properties, placing a JDBCConnectionPropertiesEditor
 * below a help label. getBaseId wraps the properties into a CindaBaseId and turns the JDBC
 * editor's exception into a BaseIdEditorException that keeps its message and focus component;
 * getConnectionId serves the same id under the connection editor contract, wrapping failures once
 * more. Settings are loaded and saved by the inner editor under the caller's prefix plus ".jdbc".
 */
package janus.gui.database;

import janus.database.BaseId;
import janus.database.cinda.CindaBaseId;
import janus.gui.connection.ConnectionIdEditor;
import janus.gui.connection.ConnectionIdEditorException;
import janus.gui.jdbc.JDBCConnectionPropertiesEditor;
import janus.gui.jdbc.JDBCConnectionPropertiesEditorException;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CindaBaseIdEditor extends JPanel implements ConnectionIdEditor, BaseIdEditor {
	private JDBCConnectionPropertiesEditor ivjJDBCEditor = null;
	private JLabel ivjJLabelHelp = null;

	public CindaBaseIdEditor() {
		super();
		initialize();
	}

public BaseId getBaseId() throws BaseIdEditorException {
	try {
		return new CindaBaseId(getJDBCEditor().getJDBCConnectionProperties());
	} catch (JDBCConnectionPropertiesEditorException e) {
		// The cause is not passed on; only the message and the focus component reach the caller.
		throw new BaseIdEditorException(e.getMessage(), e.getFocus());
	}
}

public janus.connection.JanisConnectionId getConnectionId() throws ConnectionIdEditorException {
	try {
		// The CindaBaseId is returned as a JanisConnectionId, so validation and errors are shared
		// with getBaseId.
		return getBaseId();
	} catch (BaseIdEditorException e) {
		throw new ConnectionIdEditorException(e);
	}
}

/**
 * Created on first use and reused, so layout, settings and id building all work on the same
 * instance.
 */
private JDBCConnectionPropertiesEditor getJDBCEditor() {
	if (ivjJDBCEditor == null) {
		try {
			ivjJDBCEditor = new JDBCConnectionPropertiesEditor();
			ivjJDBCEditor.setName("JDBCEditor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDBCEditor;
}

private javax.swing.JLabel getJLabelHelp() {
	if (ivjJLabelHelp == null) {
		try {
			ivjJLabelHelp = new javax.swing.JLabel();
			ivjJLabelHelp.setName("JLabelHelp");
			ivjJLabelHelp.setText("Enter JDBC parameters");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelHelp;
}

private void handleException(java.lang.Throwable exception) {
	janus.JanisErrorHandler.catchError(exception);
}

private void initialize() {
	try {

		setName("CindaiBaseIdEditor");
		setLayout(new java.awt.BorderLayout());
		setSize(328, 120);
		add(getJLabelHelp(), "North");
		add(getJDBCEditor(), "Center");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void initialValues(String keyRadical) {
	// With prefix p the inner editor reads under p.jdbc, keeping its keys apart from other entries
	// of the same prefix.
	getJDBCEditor().initialValues(keyRadical + ".jdbc");
}

public static void main(java.lang.String[] args) {}

public void saveValues(String keyRadical) {
	// Uses the same p.jdbc key as initialValues, so saved values load back into the same fields.
	getJDBCEditor().saveValues(keyRadical + ".jdbc");
}

}
