/*
 * A Swing settings page for an HTTP proxy, holding a use-proxy checkbox, host, port, login and
 * password fields, and a test button. initialValues copies stored settings into the fields.
 * saveValues writes the fields back to Settings and then pushes them into the JVM system
 * properties through applySettings. The test button reaches testHttpProxy through EventHandler.
 * testHttpProxy remembers the current proxy properties, applies the on-screen values, fetches a
 * fixed URL, reports the result in a dialog and then puts the five properties back as they were.
 */
package janus.gui.settings;

import janus.JanisErrorHandler;
import janus.Versions;
import janus.settings.Settings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class PageNetwork extends javax.swing.JPanel implements SettingsPage {
	{
		// Instance initializer, so it runs on every construction before the constructor body and
		// therefore before initGUI builds the components. If the look and feel cannot be set, the
		// stack trace is printed and the current look and feel stays.
		try {
			UIManager
				.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	private JPanel jPanelHttpProxy;
	private JLabel jLabelProxyHost;
	private JTextField jTextFieldProxyLogin;
	private JPasswordField jPasswordFieldProxy;
	private JLabel jLabelProxyPassword;
	private JLabel jLabelProxyLogin;
	private JLabel jLabelProxyAuth;
	private JPanel jPanelTest;
	private JButton jButtonTestHttpProxy;
	private JTextField jTextFieldProxyPort;
	private JLabel jLabelProxyPort;
	private JTextField jTextFieldProxyHost;
	private JCheckBox jCheckBoxProxy;
	/**
	 * One listener shared by the page; initGUI registers it only on the test button.
	 */
	private EventHandler eventHandler;
	private class EventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Matches the event source by identity against the button, so other sources are
			// ignored.
			if(e.getSource() == PageNetwork.this.getJButtonTestHttpProxy())
				testHttpProxy();
		}
	}

	/**
	* Displays this JPanel inside a new JFrame.
	*/
	public static void main(String[] args) {
		// Standalone preview; initialValues is never called here, so the fields start empty.
		JFrame frame = new JFrame();
		frame.getContentPane().add(new PageNetwork());
		frame.pack();
		frame.show();
	}

	public PageNetwork() {
		super();
		// Created before initGUI because initGUI adds it to the test button as its listener.
		eventHandler = new EventHandler();
		initGUI();
	}

	private void handleException(Throwable e) {
		JanisErrorHandler.catchError(e);
	}

	/**
	* Initializes the GUI.
	*/
	private void initGUI() {
		try {
			// The outer grid has one column and two rows: the proxy panel sits in row 0 and the
			// test-button panel in row 1.
			GridBagLayout thisLayout = new GridBagLayout();
			thisLayout.columnWeights = new double[] { 0.1 };
			thisLayout.columnWidths = new int[] { 7 };
			thisLayout.rowWeights = new double[] { 0.1, 0.1 };
			thisLayout.rowHeights = new int[] { 7, 7 };
			this.setLayout(thisLayout);
			this.setPreferredSize(new Dimension(420, 265));
			{
				jPanelHttpProxy = new JPanel();
				GridBagLayout jPanelHttpProxyLayout = new GridBagLayout();
				// A 4x4 grid. Row 0 holds the checkbox across all four columns, row 1 the host and
				// port pairs, row 2 the authentication note across all columns, and row 3 the
				// login and password pairs.
				jPanelHttpProxyLayout.columnWeights = new double[] { 0.1, 0.1, 0.1, 0.1 };
				jPanelHttpProxyLayout.columnWidths = new int[] { 7, 7, 7, 7 };
				jPanelHttpProxyLayout.rowWeights = new double[] { 0.1, 0.1, 0.1, 0.1 };
				jPanelHttpProxyLayout.rowHeights = new int[] { 7, 7, 7, 7 };
				jPanelHttpProxy.setLayout(jPanelHttpProxyLayout);
				// weighty 1.0 with anchor NORTH and HORIZONTAL fill keeps the proxy panel at the
				// top and stretches it in width only.
				this.add(jPanelHttpProxy, new GridBagConstraints(0,
						0,
						1,
						1,
						0.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						0,
						0));
				jPanelHttpProxy.setBorder(BorderFactory.createTitledBorder(null, "HTTP proxy"));
				{
					jCheckBoxProxy = new JCheckBox();
					jPanelHttpProxy.add(jCheckBoxProxy, new GridBagConstraints(0,
							0,
							4,
							1,
							0.0,
							0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL,
							new Insets(4, 4, 4, 4),
							0,
							0));
					jCheckBoxProxy.setText("Use a proxy server");
				}
				{
					jLabelProxyHost = new JLabel();
					jPanelHttpProxy.add(jLabelProxyHost, new GridBagConstraints(0,
							1,
							1,
							1,
							0.0,
							0.0,
							GridBagConstraints.EAST,
							GridBagConstraints.NONE,
							new Insets(4, 0, 4, 0),
							0,
							0));
					jLabelProxyHost.setText("Address : ");
				}
				{
					jTextFieldProxyHost = new JTextField();
					// weightx 1.0 on the fields in columns 1 and 3 gives them the extra width,
					// while the labels with weight 0 keep their natural size.
					jPanelHttpProxy.add(jTextFieldProxyHost, new GridBagConstraints(1,
							1,
							1,
							1,
							1.0,
							0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 4, 0),
							0,
							0));
				}
				{
					jLabelProxyPort = new JLabel();
					jPanelHttpProxy.add(jLabelProxyPort, new GridBagConstraints(2,
							1,
							1,
							1,
							0.0,
							0.0,
							GridBagConstraints.EAST,
							GridBagConstraints.NONE,
							new Insets(4, 0, 4, 0),
							0,
							0));
					jLabelProxyPort.setText("Port : ");
				}
				{
					jTextFieldProxyPort = new JTextField();
					jPanelHttpProxy.add(jTextFieldProxyPort, new GridBagConstraints(3,
							1,
							1,
							1,
							1.0,
							0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 4, 4),
							0,
							0));
				}
				{
					jLabelProxyAuth = new JLabel();
					// The getter returns the label just assigned above, so this adds the same
					// object.
					jPanelHttpProxy.add(getJLabelProxyAuth(), new GridBagConstraints(0,
							2,
							4,
							1,
							0.0,
							0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.NONE,
							new Insets(4, 4, 4, 4),
							0,
							0));
					jLabelProxyAuth
						.setText("If your proxy requires authentification please enter login and password");
				}
				{
					jLabelProxyLogin = new JLabel();
					jPanelHttpProxy.add(getJLabelProxyLogin(), new GridBagConstraints(0,
							3,
							1,
							1,
							0.0,
							0.0,
							GridBagConstraints.EAST,
							GridBagConstraints.NONE,
							new Insets(4, 0, 4, 0),
							0,
							0));
					jLabelProxyLogin.setText("Login : ");
				}
				{
					jLabelProxyPassword = new JLabel();
					jPanelHttpProxy.add(getJLabelProxyPassword(), new GridBagConstraints(2,
							3,
							1,
							1,
							0.0,
							0.0,
							GridBagConstraints.EAST,
							GridBagConstraints.NONE,
							new Insets(4, 0, 4, 0),
							0,
							0));
					jLabelProxyPassword.setText("Password : ");
				}
				{
					jPasswordFieldProxy = new JPasswordField();
					jPanelHttpProxy.add(getJPasswordFieldProxy(), new GridBagConstraints(3,
							3,
							1,
							1,
							1.0,
							0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 4, 4),
							0,
							0));
				}
				{
					jTextFieldProxyLogin = new JTextField();
					jPanelHttpProxy.add(getJTextFieldProxyLogin(), new GridBagConstraints(1,
							3,
							1,
							1,
							1.0,
							0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL,
							new Insets(4, 0, 4, 0),
							0,
							0));
				}
			}
			{
				jPanelTest = new JPanel();
				// weighty 0.5 with BOTH fill lets the button panel share the leftover vertical
				// space with row 0.
				this.add(jPanelTest, new GridBagConstraints(0,
						1,
						1,
						1,
						0.0,
						0.5,
						GridBagConstraints.NORTH,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0),
						0,
						0));
				{
					jButtonTestHttpProxy = new JButton();
					jPanelTest.add(jButtonTestHttpProxy);
					jButtonTestHttpProxy.addActionListener(eventHandler);
					jButtonTestHttpProxy.setText("Test settings");
				}
			}
		} catch(Throwable e) {
			// Any Throwable while building is passed to the application's error handler and not
			// rethrown, so the page can be left with some components unbuilt.
			handleException(e);
		}
	}

	public JPanel getJPanelHttpProxy() {
		return jPanelHttpProxy;
	}

	public JCheckBox getJCheckBoxProxy() {
		return jCheckBoxProxy;
	}

	public JLabel getJLabelProxyHost() {
		return jLabelProxyHost;
	}

	public JTextField getJTextFieldProxyHost() {
		return jTextFieldProxyHost;
	}

	public JLabel getJLabelProxyPort() {
		return jLabelProxyPort;
	}

	public JTextField getJTextFieldProxyPort() {
		return jTextFieldProxyPort;
	}
	/**
	 * Loads the five proxy keys from Settings into the matching fields, with the checkbox taking
	 * the boolean key.
	 */
	public void initialValues() {
		getJCheckBoxProxy().setSelected(Settings.getBoolean("proxy.http"));
		getJTextFieldProxyHost().setText(Settings.getString("proxy.http.host"));
		getJTextFieldProxyPort().setText(Settings.getString("proxy.http.port"));
		getJTextFieldProxyLogin().setText(Settings.getString("proxy.http.user"));
		getJPasswordFieldProxy().setText(Settings.getString("proxy.http.pw"));
	}

	/**
	 * The port and the other fields are stored as the raw text typed in.
	 */
	public void saveValues() throws SettingsPageException {
		Settings.setBoolean("proxy.http", getJCheckBoxProxy().isSelected());
		Settings.setString("proxy.http.host", getJTextFieldProxyHost().getText());
		Settings.setString("proxy.http.port", getJTextFieldProxyPort().getText());
		Settings.setString("proxy.http.user", getJTextFieldProxyLogin().getText());
		// getPassword returns a char array, which is turned into a String before it is stored.
		Settings.setString(
			"proxy.http.pw",
			new String(getJPasswordFieldProxy().getPassword()));
		// Applied right after storing, so the JVM's proxy properties match the saved settings
		// without a restart.
		applySettings();
	}
	public JButton getJButtonTestHttpProxy() {
		return jButtonTestHttpProxy;
	}
	/**
	 * Reads the on-screen fields, not Settings, so calling it from testHttpProxy uses unsaved
	 * edits. When the box is checked, all five keys are set even if a field is empty. When it is
	 * unchecked, all five are removed.
	 */
	private void applySettings() {
		Properties p = System.getProperties();
		boolean useHttpProxy = getJCheckBoxProxy().isSelected();
		if(useHttpProxy) {
			p.put("proxySet", "true");
			p.put("http.proxyHost", getJTextFieldProxyHost().getText());
			p.put("http.proxyPort", getJTextFieldProxyPort().getText());
			p.put("http.proxyUser", getJTextFieldProxyLogin().getText());
			p.put("http.proxyPassword", new String(getJPasswordFieldProxy().getPassword()));
		} else {
			p.remove("proxySet");
			p.remove("http.proxyHost");
			p.remove("http.proxyPort");
			p.remove("http.proxyUser");
			p.remove("http.proxyPassword");
		}

	}
	private void testHttpProxy() {
		final String TEST_URL = "http://www.proxytest.example";
		Properties p = System.getProperties();
		// The previous values are captured before applySettings overwrites them, so the test
		// leaves the JVM proxy configuration as it found it. A null here means the key was absent.
		String oldProxySet = (String)p.get("proxySet");
		String oldProxyHost = (String)p.get("http.proxyHost");
		String oldProxyPort = (String)p.get("http.proxyPort");
		String oldProxyUser = (String)p.get("http.proxyUser");
		String oldProxyPassword = (String)p.get("http.proxyPassword");
		applySettings();
		boolean successfull = false;
		try {
			URL testURL = new URL(TEST_URL);
			// The start time is taken before the connection is opened, so the reported time covers
			// connecting plus reading the whole body.
			long beginTime = System.currentTimeMillis();
			URLConnection testConnection = testURL.openConnection();
			testConnection.setDoInput(true);
			testConnection.setDoOutput(false);
			testConnection.setUseCaches(false);
			testConnection.setRequestProperty(
				"HTTP-User-Agent",
				new StringBuffer().append("Janis/").append(Versions.versionString).toString());
			// getInputStream performs the request. A network or proxy failure here goes to the
			// IOException branch.
			InputStream in = testConnection.getInputStream();
			// The cast holds because TEST_URL uses the http scheme. usingProxy is read after the
			// connection has been made.
			boolean wasUsingProxy = ((HttpURLConnection)testConnection).usingProxy();
			{
				byte[] buffer = new byte[1024];
				long bytesRead = 0;
				int nb = -1;
				// Reads to end of stream only to count bytes; the buffer contents are discarded.
				// For example, reads of 1024, 1024 and 300 bytes give bytesRead = 2348.
				while((nb = in.read(buffer)) >= 0) {
					bytesRead += nb;
				}
				in.close();
				long totalTime = System.currentTimeMillis() - beginTime;
				StringBuffer message = new StringBuffer();
				message.append("Your settings seems ok\n");
				message.append(
					new StringBuffer()
						.append("(read ")
						.append(bytesRead)
						.append(" bytes in ")
						.append(totalTime)
						.append("ms)\n")
						.toString());
				// The note is added only when a proxy was requested but the connection did not go
				// through one.
				if(!wasUsingProxy && getJCheckBoxProxy().isSelected())
					message.append("Note: Connection was done without proxy");
				JOptionPane.showMessageDialog(
					this,
					message.toString(),
					"Can reach http://www.proxytest.example",
					JOptionPane.INFORMATION_MESSAGE);
			}
		} catch(MalformedURLException e) {
			//Won't happen
			JanisErrorHandler.catchError(e);
		} catch(IOException e) {
			// The dialog text is the exception class followed by its message, or the word
			// IOException when the message is null.
			StringBuffer message = new StringBuffer();
			message.append(e.getClass().toString());
			message.append("\n");
			message.append(e.getMessage() != null ? e.getMessage() : "IOException");
			JOptionPane.showMessageDialog(
				this,
				message.toString(),
				"Can't reach http://www.proxytest.example",
				JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		//Restore old values
		if(oldProxySet == null)
			p.remove("proxySet");
		else
			p.put("proxySet", oldProxySet);

		// Reached after success or after either caught exception. Each key is removed if it was
		// absent before and re-put with its old value otherwise, so a key that applySettings added
		// or removed returns to its earlier state.
		if(oldProxyHost == null)
			p.remove("http.proxyHost");
		else
			p.put("http.proxyHost", oldProxyHost);
		if(oldProxyPort == null)
			p.remove("http.proxyPort");
		else
			p.put("http.proxyPort", oldProxyPort);
		if(oldProxyUser == null)
			p.remove("http.proxyUser");
		else
			p.put("http.proxyUser", oldProxyUser);
		if(oldProxyPassword == null)
			p.remove("http.proxyPassword");
		else
			p.put("http.proxyPassword", oldProxyPassword);
	}

	public JPanel getJPanelTest() {
		return jPanelTest;
	}

	public JLabel getJLabelProxyAuth() {
		return jLabelProxyAuth;
	}

	public JLabel getJLabelProxyLogin() {
		return jLabelProxyLogin;
	}

	public JLabel getJLabelProxyPassword() {
		return jLabelProxyPassword;
	}

	public JPasswordField getJPasswordFieldProxy() {
		return jPasswordFieldProxy;
	}

	public JTextField getJTextFieldProxyLogin() {
		return jTextFieldProxyLogin;
	}

}
