/*
 * Lets the user build a stroke from a dash style and a weight, shows it in a preview with a chosen
 * color, and exposes it as the bound "selectedStroke" property. Item events from the two combo
 * boxes rebuild selectedStroke, and setSelectedStroke fires a property change that the panel
 * itself listens to. As a result, the preview and both combos follow any stroke, whether it was
 * set by the combos or by an outside caller. The color only reaches the preview and is not part of
 * selectedStroke.
 */
package janus.tools.strokechooser;

import janus.JanisErrorHandler;
import janus.tools.colorchooser.JColorButton;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel to choose a stroke style, color and weight, with a preview.
 */
public class JStrokeChooser extends JPanel {
	
	private JLabel jLabelStyle;
	private JLabel jLabelWeight;
	private JColorButton jColorButton;
	private JComboBox jComboBoxWeight;
	private JComboBox jComboBoxStyle;
	private JLabel jLabelColor;
	private StrokeRenderer preview;
	/**
	 * Starts as the no-argument BasicStroke and is replaced, not changed, by each selection or
	 * setSelectedStroke call.
	 */
	private BasicStroke selectedStroke = new BasicStroke(); 
	
	private static final int DEFAULT_CAP = BasicStroke.CAP_BUTT;
	private static final int DEFAULT_JOIN = BasicStroke.JOIN_MITER;	
	/**
	 * Style templates: all share width 1, butt caps, miter joins and miter limit 2, and differ
	 * only in dash pattern, the first being solid. The real width comes from the weight combo, and
	 * the dash lengths are scaled only when StrokeRenderer draws.
	 */
	private static BasicStroke[] availableStrokes = {
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{1,1},0),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{2,2},0),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{5,5},0),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{10,10},0),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{2,1},0),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{4,1},0),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{6,2},0),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{6,1,1,1},0),
		new BasicStroke(1,DEFAULT_CAP,DEFAULT_JOIN,2,new float[]{6,1,1,1,1,1},0)
	};
	/**
	 * Weights offered by the weight combo, 1 to 8. Incoming strokes are matched against them with
	 * Float.equals, so a width such as 2.5 selects none of them.
	 */
	private static Float[] availableWidth = {
		new Float(1),
		new Float(2),
		new Float(3),
		new Float(4),
		new Float(5),
		new Float(6),
		new Float(7),
		new Float(8)
	};
	
	/**
	 * One instance serves both combos, the color button and this panel, so each branch checks the
	 * event source before acting.
	 */
	private class MyEventHandler implements ItemListener,PropertyChangeListener {
		public void itemStateChanged(ItemEvent e) {
			// Only SELECTED counts, so the DESELECTED event a combo sends for the item it leaves
			// does not rebuild the stroke a second time.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				if (e.getSource().equals(getJComboBoxStyle())) {
					BasicStroke selected = ((BasicStroke)e.getItem());
					preview.setStrokeType(selected);
					// Keeps the dash of the picked template but takes the width from the weight
					// combo; template {5,5} with weight 3 gives a width-3 stroke with dash {5,5}.
					setSelectedStroke(new BasicStroke(((Float)getJComboBoxWeight().getSelectedItem()).floatValue(),
													  selected.getEndCap(),
													  selected.getLineJoin(),
													  selected.getMiterLimit(),
													  selected.getDashArray(),
													  selected.getDashPhase()));
				} 
				if (e.getSource().equals(getJComboBoxWeight())) {
					float selectedWidth = ((Float)e.getItem()).floatValue();
					preview.setStrokeWidth(selectedWidth);
					// Reuses cap, join, miter limit and dash from the current selectedStroke,
					// changing only the width.
					BasicStroke selected = getSelectedStroke();
					setSelectedStroke(new BasicStroke(selectedWidth,
													  selected.getEndCap(),
													  selected.getLineJoin(),
													  selected.getMiterLimit(),
													  selected.getDashArray(),
													  selected.getDashPhase()));
				} 
			}
		}
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getSource()==getJColorButton() && evt.getPropertyName().equals("color")) {
				Color c = (Color)evt.getNewValue();
				preview.setStrokeColor(c);
			}	
			// Strokes set by the combos and strokes set from outside both arrive here, because the
			// panel listens to its own "selectedStroke" events.
			if (evt.getSource()==JStrokeChooser.this && evt.getPropertyName().equals("selectedStroke")) {
				BasicStroke st = ((BasicStroke)evt.getNewValue());
				preview.setStrokeType(st); 
				preview.setStrokeWidth(st.getLineWidth());
				// Every template has width 1, so a width-1 copy is what can match. JComboBox
				// selects only an entry equal to it, so a stroke whose cap, join, miter limit or
				// dash fits no template leaves the style combo unchanged. A changed entry runs the
				// style handler, which calls setSelectedStroke again.
				getJComboBoxStyle().setSelectedItem(new BasicStroke(1,
																	st.getEndCap(),
																	st.getLineJoin(),
																	st.getMiterLimit(),
																	st.getDashArray(),
																	st.getDashPhase()));
				// Style is selected before weight. For a width-4 stroke with dash {5,5}, the style
				// handler first produces a stroke with the old weight, and this selection then
				// replaces it with width 4.
				getJComboBoxWeight().setSelectedItem(new Float(st.getLineWidth()));
			}	
		}
	}
	
	private MyEventHandler eventHandler = new MyEventHandler();
	
	/** Creates new JStrokeChooser */
	public JStrokeChooser() {
		initGUI();
		// Listeners are attached only after initGUI, since the handler reads preview and the
		// combos, which initGUI creates.
		initConnections();
	}
	
	private void initGUI() {
		try {
			GridBagLayout thisLayout = new GridBagLayout();
			// Two columns and four rows: labels and controls fill rows 0 to 2, and the preview
			// spans both columns in row 3.
			thisLayout.columnWeights = new double[] {0.1, 0.1};
			thisLayout.columnWidths = new int[] {7, 7};
			thisLayout.rowWeights = new double[] {0.1, 0.1, 0.1, 0.1};
			thisLayout.rowHeights = new int[] {7, 7, 7, 7};
			setPreferredSize(new Dimension(155,85));
			setLayout(thisLayout);
			{
				jLabelStyle = new JLabel();
				add(jLabelStyle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				jLabelStyle.setText("Style :");
			}
			{
				ComboBoxModel jComboBoxStyleModel = new DefaultComboBoxModel(availableStrokes);
				jComboBoxStyle = new JComboBox();
				// Twenty rows exceed the ten templates, so the popup lists every style without
				// scrolling.
				jComboBoxStyle.setMaximumRowCount(20);
				// Each combo gets its own StrokeRenderer because a renderer keeps the state of the
				// cell it last prepared.
				jComboBoxStyle.setRenderer(new StrokeRenderer());
				add(jComboBoxStyle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				jComboBoxStyle.setModel(jComboBoxStyleModel);
			}
			{
				jLabelColor = new JLabel();
				add(jLabelColor, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				jLabelColor.setText("Color :");
			}
			{
				jColorButton = new JColorButton();
				add(jColorButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));				
			}
			{
				jLabelWeight = new JLabel();
				add(jLabelWeight, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				jLabelWeight.setText("Weight :");
			}
			{
				ComboBoxModel jComboBoxWeightModel = new DefaultComboBoxModel(availableWidth);
				jComboBoxWeight = new JComboBox();
				// For Float items this renderer draws a solid line of that width.
				jComboBoxWeight.setRenderer(new StrokeRenderer());
				add(jComboBoxWeight, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				jComboBoxWeight.setModel(jComboBoxWeightModel);
			}
			{
				preview = new StrokeRenderer();
				add(preview, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			}
		} catch (Exception e) {
			JanisErrorHandler.catchError(e);
		}
	}
	
	private void initConnections() {
		getJComboBoxStyle().addItemListener(eventHandler);
		getJComboBoxWeight().addItemListener(eventHandler);
		getJColorButton().addPropertyChangeListener("color", eventHandler);
		// The unnamed registration receives every property change of this panel, including Swing's
		// own; the handler keeps only "selectedStroke".
		addPropertyChangeListener(eventHandler);
	} 
	private JLabel getJLabelStyle() {
		return jLabelStyle;
	}
	private JButton getJButtonColor() {
		return jColorButton;
	}	
	private JColorButton getJColorButton() {
		return jColorButton;
	}	
	private JComboBox getJComboBoxStyle() {
		return jComboBoxStyle;
	}
	private JComboBox getJComboBoxWeight() {
		return jComboBoxWeight;
	}
	private JLabel getJLabelColor() {
		return jLabelColor;
	}
	private JLabel getJLabelWeight() {
		return jLabelWeight;
	}
	
	public BasicStroke getSelectedStroke() {
		return selectedStroke;
	}
	/**
	 * Expects a non-null stroke, because the handler reads the new value's width and the next call
	 * copies the current stroke's attributes.
	 */
	public void setSelectedStroke(BasicStroke selectedStroke) {
		// BasicStroke.equals compares width, cap, join, miter limit, dash array and phase, so this
		// copy equals the current stroke. firePropertyChange sends nothing when old and new are
		// equal, which ends the round trip from the handler through the combos and back here.
		BasicStroke oldValue = new BasicStroke(this.selectedStroke.getLineWidth(),
											   this.selectedStroke.getEndCap(),
											   this.selectedStroke.getLineJoin(),
											   this.selectedStroke.getMiterLimit(),
											   this.selectedStroke.getDashArray(),
											   this.selectedStroke.getDashPhase());
		this.selectedStroke = selectedStroke;
		firePropertyChange("selectedStroke", oldValue, selectedStroke);
	}

	
}
