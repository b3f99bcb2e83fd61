package janus.gui.settings;

import janus.Janis;
import janus.debug.Trace;
import janus.gui.Frames;
import janus.gui.chart.Preferences;
import janus.help.HelpBroker;
import janus.settings.Settings;
import janus.tools.WindowToolbox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Window of the user settings, one tab per settings page. OK stores the values of every page
 * and saves the settings; a page refusing a value keeps the window open on that value.
 */
public class SettingsFrame extends JFrame implements HelpBroker {

	private JTabbedPane tabbedPane;

	private SettingsPage[] pages;

	public SettingsFrame() {
		super("Settings");
		pages = new SettingsPage[] {new PageGeneral(), new PageNetwork(), new PageChart(), new PageBases(),
				new PageRenderer()};
		String[] titles = {"General", "Network", "Chart", "Bases", "Renderer"};
		tabbedPane = new JTabbedPane();
		for (int i = 0; i < pages.length; i++) {
			pages[i].initialValues();
			tabbedPane.addTab(titles[i], (Component) pages[i]);
		}

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOK();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(okButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(520, 420);
		Frames.initializeJFrame(this);
		WindowToolbox.addESCHandler(this);
	}

	public String getHelpId() {
		return HELP_ID_SETTINGS_MANAGER_DIALOG;
	}

	/**
	 * Stores every page, saves the settings and closes. The chart of the main window takes its
	 * new colours at once.
	 */
	public void onOK() {
		Trace.user.info("SettingsFrame : OK");
		for (int i = 0; i < pages.length; i++) {
			try {
				pages[i].saveValues();
			} catch (SettingsPageException e) {
				tabbedPane.setSelectedComponent((Component) pages[i]);
				JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
				if (e.getFocus() != null) {
					e.getFocus().requestFocus();
				}
				return;
			}
		}
		Settings.save();
		if (Janis.getBrowser() != null) {
			Janis.getBrowser().getPreferences().copyFrom(Preferences.getFromSettings());
		}
		dispose();
	}
}
