/*
 * Lets the user pick a base type from a combo box and edit its identifier in a matching editor
 * panel, shown through a card layout. fillComboAndCardLayout builds one BaseIdEditor per available
 * import type with BaseIdEditorBuilder, stores it in editorsMap under the type's toString, and
 * adds it both as a card and as a combo item; selecting an item shows that card. buildCurrentId
 * asks the editor of the selected type for its BaseId, and getBaseId, the item listener and the OK
 * button of showDialog all go through it. initialValues and saveValues hand every editor a
 * Settings key prefix extended by its type's string.
 */
package janus.gui.database;

import janus.database.BaseId;
import janus.database.BaseType;
import janus.settings.Settings;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class BaseChooserComponent extends JPanel
{

private static final Logger logger = Logger.getLogger( BaseChooserComponent.class );

/**
 * Result handed back by showDialog; OK sets it to the built id, Cancel sets it to null.
 */
private BaseId returnValue;

/**
 * Maps each type's toString to its editor; the same string names the editor's card, so map and
 * card lookups stay in step. Replaced by a new map on every fill.
 */
private Map editorsMap;

private JComboBox ivjJComboBoxBaseType = null;
private JLabel ivjJLabelType = null;
private JPanel ivjJPanelBaseIdComponents = null;
private JPanel ivjJPanelBaseType = null;

/**
 * Attached to the combo box in initConnections.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * When false, every available import type that has an editor is listed.
 */
private boolean fieldOnlyWritables = false;
private JPanel ivjJPanelBorder = null;

private BaseId fieldBaseId = null;

/**
 * Uses the selected combo item's string to find its editor; the editor throws
 * BaseIdEditorException on input it cannot turn into an id, which callers turn into a message or a
 * null id.
 */
private BaseId buildCurrentId() throws BaseIdEditorException {
	BaseType currentSelectedBaseType = (BaseType) getJComboBoxBaseType().getSelectedItem();
	String currentSelectedEditorHash = currentSelectedBaseType.toString();
	BaseIdEditor editor = (BaseIdEditor) editorsMap.get(currentSelectedEditorHash);
	BaseId result = editor.getBaseId();
	return result;
}

/**
 * Any Throwable from the handler goes to the shared error handler instead of escaping the
 * listener.
 */
private void connEtoC1(java.awt.event.ItemEvent arg1) {
	try {
		jComboBoxBaseType_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Clears combo, cards and map before refilling, so a repeat call from setOnlyWritables doesn't add
 * duplicates. A type is kept when onlyWritables is off, or when it is writable; with onlyWritables
 * true a read-only type is skipped. Types for which the builder yields no editor are logged and
 * left out of combo, cards and map alike.
 */
private void fillComboAndCardLayout() {
	logger.debug("fillComboAndCardLayout : " + BaseType.getAvailables().size());
	getJComboBoxBaseType().removeAllItems();
	getJPanelBaseIdComponents().removeAll();
	editorsMap = new HashMap();
	BaseIdEditorBuilder builder = new BaseIdEditorBuilder();
	for (
		Iterator it = BaseType.getAvailablesForImport().iterator();
		it.hasNext();
	) {
		BaseType baseType = (BaseType) it.next();
		if ( (getOnlyWritables() && baseType.isWritable()) || (!getOnlyWritables())) {
			// The visitor dispatch picks the editor class for this type; getResult then hands it
			// over.
			baseType.accept(builder);
			BaseIdEditor editor = builder.getResult();
			if (editor == null) {
				logger.warn("TODO : " + baseType.toString() + " editor");
				continue;
			}
			String hash = baseType.toString();
			// The editor is cast to JComponent, so every editor the builder returns must also be a
			// Swing component.
			getJPanelBaseIdComponents().add((JComponent) editor, hash);
			editorsMap.put(hash, editor);
			// Added last: the first item put into an empty combo becomes selected and fires the
			// listener, which needs the card and the map entry already in place.
			getJComboBoxBaseType().addItem(baseType);
		}
	}
}

/**
 * Getter for property baseId.
 * @return Value of property baseId.
 */
public BaseId getBaseId() throws BaseIdEditorException {
	// Rebuilds from the selected editor on each call instead of returning the stored value, so the
	// result reflects the fields as they are now.
	fieldBaseId = buildCurrentId();
	return fieldBaseId;
}

private javax.swing.JComboBox getJComboBoxBaseType() {
	if (ivjJComboBoxBaseType == null) {
		try {
			ivjJComboBoxBaseType = new javax.swing.JComboBox();
			ivjJComboBoxBaseType.setName("JComboBoxBaseType");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBoxBaseType;
}

private javax.swing.JLabel getJLabelType() {
	if (ivjJLabelType == null) {
		try {
			ivjJLabelType = new javax.swing.JLabel();
			ivjJLabelType.setName("JLabelType");
			ivjJLabelType.setText("Type : ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelType;
}

/**
 * Card layout holding one editor per type, each card named by the type's toString.
 */
private javax.swing.JPanel getJPanelBaseIdComponents() {
	if (ivjJPanelBaseIdComponents == null) {
		try {
			ivjJPanelBaseIdComponents = new javax.swing.JPanel();
			ivjJPanelBaseIdComponents.setName("JPanelBaseIdComponents");
			ivjJPanelBaseIdComponents.setLayout(new CardLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelBaseIdComponents;
}

/**
 * Label in the first cell, combo in the second anchored west and taking all extra width.
 */
private javax.swing.JPanel getJPanelBaseType() {
	if (ivjJPanelBaseType == null) {
		try {
			ivjJPanelBaseType = new javax.swing.JPanel();
			ivjJPanelBaseType.setName("JPanelBaseType");
			ivjJPanelBaseType.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJLabelType = new java.awt.GridBagConstraints();
			constraintsJLabelType.gridx = 0; constraintsJLabelType.gridy = 0;
			constraintsJLabelType.insets = new java.awt.Insets(9, 5, 10, 2);
			getJPanelBaseType().add(getJLabelType(), constraintsJLabelType);
			java.awt.GridBagConstraints constraintsJComboBoxBaseType = new java.awt.GridBagConstraints();
			constraintsJComboBoxBaseType.gridx = 1; constraintsJComboBoxBaseType.gridy = 0;
			constraintsJComboBoxBaseType.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJComboBoxBaseType.weightx = 1.0;
			constraintsJComboBoxBaseType.ipadx = 4;
			constraintsJComboBoxBaseType.insets = new java.awt.Insets(5, 3, 5, 2);
			getJPanelBaseType().add(getJComboBoxBaseType(), constraintsJComboBoxBaseType);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelBaseType;
}

/**
 * Cards sit in the North slot so they keep their preferred height instead of stretching with the
 * panel.
 */
private JPanel getJPanelBorder() {
	if (ivjJPanelBorder == null) {
		try {
			ivjJPanelBorder = new javax.swing.JPanel();
			ivjJPanelBorder.setName("JPanelBorder");
			ivjJPanelBorder.setLayout(new java.awt.BorderLayout());
			getJPanelBorder().add(getJPanelBaseIdComponents(), "North");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelBorder;
}

/**
 * Getter for property onlyWritables.
 * @return Value of property onlyWritables.
 */
public boolean getOnlyWritables() {
	return fieldOnlyWritables;
}

private void handleException(java.lang.Throwable exception) {
	janus.JanisErrorHandler.catchError(exception);
}

private void initConnections() throws java.lang.Exception {
	getJComboBoxBaseType().addItemListener(ivjEventHandler);
}

/**
 * Layout and listener are set up before the fill, so the first item added fires the listener and
 * shows its card. The fill has its own try, so a failure there still leaves the built layout.
 */
private void initialize() {
	try {
		setName("BaseChooserComponent");
		setLayout(new java.awt.BorderLayout());
		setSize(436, 127);
		add(getJPanelBaseType(), "North");
		add(getJPanelBorder(), "Center");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	try {
		fillComboAndCardLayout();
		revalidate();
	} catch (Throwable t) {
		janus.JanisErrorHandler.catchError(t);
	}
}

/**
 * Reads the type from <prefix>.base_type, then lets each editor read under <prefix>.<type string>;
 * with prefix "import" and a type whose string is "X", that editor reads "import.X". Every editor
 * is restored, not only the selected one.
 */
public void initialValues(String keyRadical) {
	BaseType baseType = BaseType.buildBaseTypeFromString(Settings.getString(keyRadical + ".base_type"));
	// On a non-editable combo the selection only changes when the built type equals an item
	// already listed.
	getJComboBoxBaseType().setSelectedItem(baseType);

	for(Iterator it = editorsMap.keySet().iterator(); it.hasNext();) {

		String key = (String) it.next();
		BaseIdEditor editor = (BaseIdEditor) editorsMap.get(key);
		editor.initialValues(keyRadical + "." + key);
	}
}

/**
 * DESELECTED events, which the combo sends alongside each SELECTED one, are ignored. Shows the
 * chosen type's card and refreshes the baseId property; invalid editor input leaves it null.
 */
public void jComboBoxBaseType_ItemStateChanged(ItemEvent itemEvent) {
	if (itemEvent.getStateChange() != java.awt.event.ItemEvent.SELECTED)
		return;
	BaseType baseType = (BaseType) itemEvent.getItem();
	String hash = baseType.toString();
	CardLayout cardLayout = (CardLayout) getJPanelBaseIdComponents().getLayout();
	cardLayout.show(getJPanelBaseIdComponents(), hash);
	try {
		setBaseId(buildCurrentId());
	} catch (BaseIdEditorException e) {
		setBaseId(null);
	}
}

/**
 * Standalone harness: opens the chooser as a modal dialog owned by a frame that is never shown,
 * then shows the chosen id's external form.
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame("TEST");
		BaseChooserComponent aBaseChooserComponent;
		aBaseChooserComponent = new BaseChooserComponent();
		BaseId result = aBaseChooserComponent.showDialog(frame, "BaseChooserComponent");
		if (result != null) JOptionPane.showMessageDialog(null, result.toExternalForm(), "Return", JOptionPane.INFORMATION_MESSAGE);
		System.exit(0);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

/**
 * Counterpart of initialValues: writes the selected type's external form under <prefix>.base_type
 * and lets each editor save under <prefix>.<type string>.
 */
public void saveValues(String keyRadical) {
	BaseType baseType = (BaseType) getJComboBoxBaseType().getSelectedItem();
	Settings.setString(keyRadical + ".base_type", baseType.toExternalForm());

	for(Iterator it = editorsMap.keySet().iterator(); it.hasNext();) {

		String key = (String) it.next();
		BaseIdEditor editor = (BaseIdEditor) editorsMap.get(key);
		editor.saveValues(keyRadical + "." + key);
	}
}

/**
 * Setter for property baseId.
 * @param baseId New value of property baseId.
 */
public void setBaseId(BaseId baseId) {
	fieldBaseId = baseId;
}

/**
 * Setter for property onlyWritables.
 * @param onlyWritables New value of property onlyWritables.
 */
public void setOnlyWritables(boolean onlyWritables) {
	fieldOnlyWritables = onlyWritables;
	// Refilling builds new editors, so input typed into the old ones is not carried over.
	fillComboAndCardLayout();
}

class IvjEventHandler implements java.awt.event.ItemListener {
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		// Only events from this component's combo box reach connEtoC1.
		if (e.getSource() == BaseChooserComponent.this.getJComboBoxBaseType())
			connEtoC1(e);
	}
}

public BaseChooserComponent() {
	super();
	initialize();
}

/**
 * Wraps this panel in a modal dialog with OK and Cancel. The owner is parent itself or its nearest
 * Frame ancestor, which may be null. Because the dialog is modal, setVisible blocks until a button
 * disposes it, and only then is returnValue read.
 */
public BaseId showDialog(Component parent, String title) {
  Frame frame = (parent instanceof Frame)
					  ? (Frame) parent
					  : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
	
  final JDialog dialog = new JDialog(frame, title, true);
  Container contentPane = dialog.getContentPane();
  
  contentPane.setLayout(new BorderLayout());
  contentPane.add(this, BorderLayout.CENTER);
  
  JButton okButton     = new JButton("OK");
  JButton cancelButton = new JButton("Cancel");
  JPanel buttonsPanel = new JPanel();
  buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
  buttonsPanel.add(okButton);
  buttonsPanel.add(cancelButton);
  contentPane.add(buttonsPanel, BorderLayout.SOUTH);
  
  dialog.setSize(dialog.getPreferredSize());
  
  dialog.addWindowListener(new WindowAdapter() {
    public void windowActivated(WindowEvent we) {
    }
    // Closing from the window border clears the baseId property.
    public void windowClosing(WindowEvent we) {
      setBaseId(null);
    }
  });
  
  // On invalid input shows the editor's message, moves focus to the field the exception names if
  // any, and keeps the dialog open.
  okButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      try {
      	BaseId result = buildCurrentId();
		returnValue = result;
		dialog.dispose();
      } catch (BaseIdEditorException ex) {
      	JOptionPane.showMessageDialog(dialog, ex.getMessage(), dialog.getTitle(), JOptionPane.WARNING_MESSAGE);
      	if (ex.getFocus() != null) ex.getFocus().requestFocus();
      	return;
      }
    }
  });
  
  cancelButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      dialog.dispose();
	  returnValue = null;
    }
  });
  
  dialog.pack();
  dialog.setLocationRelativeTo(parent);
  dialog.setVisible(true);
  	
  return returnValue;
  
}

}
