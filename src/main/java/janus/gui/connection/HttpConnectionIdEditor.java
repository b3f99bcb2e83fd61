/*
 * Swing panel that asks the user for a single URL and turns it into an HTTP connection id. The
 * constructor calls initialize, which lays out a label and a text field; both are created lazily
 * by their getters and reused afterwards. getConnectionId reads the field on demand, while
 * initialValues and saveValues move the field's text to and from Settings under a key built from
 * the caller's prefix. A main method shows the panel alone in a frame.
 */
package janus.gui.connection;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.connection.http.client.HttpConnectionId;
import janus.settings.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Janus http data provider id editor
 */

public class HttpConnectionIdEditor extends JPanel implements ConnectionIdEditor {

    private JLabel helpLabel = null;
    private JTextField urlField = null;

    public HttpConnectionIdEditor() {
        super();
        initialize();
    }

    public JanisConnectionId getConnectionId() throws ConnectionIdEditorException {

        try {
            String userInput = getJTextFieldURL().getText();
            userInput = userInput.trim();
            if (!userInput.endsWith("/"))
                userInput = userInput + "/";
            // Empty input reaches this line as "/", which has no protocol, so it ends in the
            // MalformedURLException branch.
            URL url = new URL(userInput);
            return new HttpConnectionId(url);
        } catch (MalformedURLException e) {
            throw new ConnectionIdEditorException("Check your URL", e, getJTextFieldURL());
        }
    }

    private JLabel getJLabelHelp() {
        // The label is built on the first call and cached. If construction throws, the error goes
        // to the handler and the method may return null.
        if (helpLabel == null) {
            try {
                helpLabel = new JLabel();
                helpLabel.setName("JLabelHelp");
                helpLabel.setText("Enter URL :");
            } catch (java.lang.Throwable exception) {
                handleException(exception);
            }
        }
        return helpLabel;
    }

    private JTextField getJTextFieldURL() {
        // The same lazy, cached creation as the label, so initialize, getConnectionId and the
        // Settings methods all share one field instance.
        if (urlField == null) {
            try {
                urlField = new JTextField();
                urlField.setName("JTextFieldURL");
            } catch (java.lang.Throwable exception) {
                handleException(exception);
            }
        }
        return urlField;
    }

    /**
     * Passes exceptions raised while building the panel to the error handler.
     *
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    private void initialize() {
        try {
            // Setting up name
            this.setName("HttpBaseIdEditor");
            // Setting up layout
            this.setLayout(new GridBagLayout());
            // main copies this size into the frame.
            this.setSize(401, 190);
            GridBagConstraints constraintsJLabelHelp = new GridBagConstraints();
            constraintsJLabelHelp.gridx = 0;
            constraintsJLabelHelp.gridy = 0;
            constraintsJLabelHelp.fill = GridBagConstraints.HORIZONTAL;
            constraintsJLabelHelp.insets = new Insets(4, 4, 4, 4);
            this.add(getJLabelHelp(), constraintsJLabelHelp);
            GridBagConstraints constraintsJTextFieldURL = new GridBagConstraints();
            constraintsJTextFieldURL.gridx = 0;
            constraintsJTextFieldURL.gridy = 1;
            constraintsJTextFieldURL.fill = GridBagConstraints.HORIZONTAL;
            // This weight lets column 0 take spare width, and both components fill that column
            // horizontally.
            constraintsJTextFieldURL.weightx = 1.0D;
            constraintsJTextFieldURL.insets = new Insets(4, 4, 4, 4);
            this.add(getJTextFieldURL(), constraintsJTextFieldURL);
        } catch (java.lang.Throwable exception) {
            handleException(exception);
        }
    }

    public void initialValues(String keyRadical) {
        // This uses the same prefix + ".url" key as saveValues, so with the prefix "http" both
        // methods read and write "http.url".
        Settings.restoreJTextField(keyRadical + ".url", getJTextFieldURL());
    }

    public static void main(java.lang.String[] args) {
        try {
            JFrame frame = new JFrame();
            HttpConnectionIdEditor aHttpConnectionIdEditor;
            aHttpConnectionIdEditor = new HttpConnectionIdEditor();
            frame.setContentPane(aHttpConnectionIdEditor);
            frame.setSize(aHttpConnectionIdEditor.getSize());
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                };
            });
            frame.show();
            // Insets are read after show, once the frame is displayable. Adding them keeps the
            // content area at the panel's 401x190.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right,
                    frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    public void saveValues(String keyRadical) {
        Settings.storeJTextField(keyRadical + ".url", getJTextFieldURL());
    }
}
