/*
 * Puts a JStrokeChooser above a text field in a frame and writes each new "selectedStroke" value
 * into the field. Getters create components lazily and cache them in fields. initialize builds the
 * content pane, then initConnections registers IvjEventHandler, whose propertyChange formats the
 * stroke as text. main applies the system look and feel, opens the frame, and exits the JVM when
 * the window closes.
 */
package janus.tools.strokechooser;

import janus.JanisErrorHandler;

import java.awt.BasicStroke;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Test frame showing a JStrokeChooser and a text field with the selected stroke.
 */
public class JTestStrokeChooser extends JFrame {

	private javax.swing.JPanel ivjJFrameContentPane = null;
	private JStrokeChooser jStrokeChooser = null;
	/**
	 * One handler instance listens to both the chooser and the content pane, but it reacts only to
	 * chooser events.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * JTestStrokeChooser constructor.
 */
public JTestStrokeChooser() {
	super();
	initialize();
}

private void connPtoP1SetSource(){
	try {
		if (!ivjConnPtoP1Aligning){
			ivjConnPtoP1Aligning = true;

			ivjConnPtoP1Aligning = false;
		};
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	};
}


private void connPtoP1SetTarget() {
	try {
		if (!ivjConnPtoP1Aligning){
			ivjConnPtoP1Aligning = true;
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	};
}



private void connPtoP2SetSource(){
	try {
		if (!ivjConnPtoP2Aligning){
			ivjConnPtoP2Aligning = true;

			ivjConnPtoP2Aligning = false;
		};
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	};
}


private void connPtoP2SetTarget() {
	try {
		if (!ivjConnPtoP2Aligning){
			ivjConnPtoP2Aligning = true;
			ivjConnPtoP2Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	};
}

  
/**
 * Created once and then returned on every call, which is why IvjEventHandler can compare the event
 * source with ==.
 */
private JStrokeChooser getStrokeChooser() {
	if (jStrokeChooser == null) {
		try {
			jStrokeChooser = new JStrokeChooser();
			jStrokeChooser.setName("StrokeChooser");
			jStrokeChooser.setSize(75, 20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jStrokeChooser;
}

/**
 * Return the JFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraintsColorChooser = new GridBagConstraints();
			constraintsColorChooser.gridx = 0; constraintsColorChooser.gridy = 0;
			constraintsColorChooser.weightx = 1.0;
			constraintsColorChooser.weighty = 1.0;
			constraintsColorChooser.insets = new Insets(4, 4, 4, 4);
			// The nested getJFrameContentPane call returns the panel assigned just above instead
			// of building a second one, since the field is no longer null.
			getJFrameContentPane().add(getStrokeChooser(), constraintsColorChooser); 

			// compute location of the textfield of selected stroke
			GridBagConstraints constraintsJTextFieldSelectedColor = new GridBagConstraints();
			constraintsJTextFieldSelectedColor.gridx = 0; constraintsJTextFieldSelectedColor.gridy = 1;
			constraintsJTextFieldSelectedColor.insets = new Insets(4, 4, 4, 4);
			constraintsJTextFieldSelectedColor.fill = GridBagConstraints.HORIZONTAL;
			// The text field sits in row 1 and is stretched horizontally, while the chooser's
			// weights give it the extra space.
			getJFrameContentPane().add(getJTextFieldSelectedStroke(), constraintsJTextFieldSelectedColor);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}

private JTextField jTextFieldSelectedStroke = null;
private boolean ivjConnPtoP1Aligning = false;
private boolean ivjConnPtoP2Aligning = false;

private JTextField getJTextFieldSelectedStroke() {
	if (jTextFieldSelectedStroke == null) {
		try {
			jTextFieldSelectedStroke = new JTextField();
			jTextFieldSelectedStroke.setName("JTextField");
			jTextFieldSelectedStroke.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jTextFieldSelectedStroke;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	JanisErrorHandler.catchError(exception);
}

/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Registered for all properties; IvjEventHandler filters by source and by the name
	// "selectedStroke".
	getStrokeChooser().addPropertyChangeListener(ivjEventHandler);
	// Events from the content pane fail the handler's source check and are ignored.
	getJFrameContentPane().addPropertyChangeListener(ivjEventHandler);
	connPtoP1SetTarget();
	connPtoP2SetTarget();
}


/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("JTestPanel");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(587, 233);
		setContentPane(getJFrameContentPane());
		// Runs after setContentPane, so the chooser it listens to already exists.
		initConnections();	
		// This text stays only until the first "selectedStroke" event overwrites it.
		getJTextFieldSelectedStroke().setText("Toto");	
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		String nativeLF = UIManager.getSystemLookAndFeelClassName();
		try {
			// Any failure is swallowed and leaves the default look and feel in place.
			UIManager.setLookAndFeel(nativeLF);
		} catch (InstantiationException e) {
		} catch (ClassNotFoundException e) {
		} catch (javax.swing.UnsupportedLookAndFeelException e) {
		} catch (IllegalAccessException e) {
		}	
		/* Create the frame */
		JTestStrokeChooser aJTestPanel;
		aJTestPanel = new JTestStrokeChooser();
		aJTestPanel.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Besides DISPOSE_ON_CLOSE, closing the window ends the whole JVM.
				System.exit(0);
			};
		});
		aJTestPanel.show();
		// Insets are read after show, once the frame has its border; the size is then grown by
		// them on each side.
		java.awt.Insets insets = aJTestPanel.getInsets();
		aJTestPanel.setSize(aJTestPanel.getWidth() + insets.left + insets.right, aJTestPanel.getHeight() + insets.top + insets.bottom);
		aJTestPanel.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}

class IvjEventHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Identity comparison works because getStrokeChooser always returns the cached
			// instance.
			if (evt.getSource() == JTestStrokeChooser.this.getStrokeChooser() && (evt.getPropertyName().equals("selectedStroke"))) {
				BasicStroke bs = (BasicStroke) evt.getNewValue();
				// width|cap|join|miterlimit|dash;array|phase
				StringBuffer sb = new StringBuffer();
				// For weight 3 with template dash {5,5} the summary reads
				// "3.0|0|0|2.0|5.0;5.0|0.0", since CAP_BUTT and JOIN_MITER are both 0.
				sb.append(bs.getLineWidth());
				sb.append("|");
				sb.append(bs.getEndCap());
				sb.append("|");
				sb.append(bs.getLineJoin());
				sb.append("|");
				sb.append(bs.getMiterLimit());
				sb.append("|");
				float[] da = bs.getDashArray();
				// A solid stroke has no dash array and prints "null", giving
				// "1.0|0|0|2.0|null|0.0" for weight 1.
				if (da != null) {
					for (int i = 0; i < da.length; i++) {
						if (i > 0) {
							sb.append(";");
						}
						sb.append(da[i]);
					}
				} else {
					sb.append("null");
				}
				sb.append("|");
				sb.append(bs.getDashPhase());
				// The field shows bs.toString(), a space, then this summary.
				getJTextFieldSelectedStroke().setText(new StringBuffer().append(bs.toString()).append(" ").append(sb.toString()).toString());
			}
		};
	}

}
