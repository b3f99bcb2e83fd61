package janus.gui.viewer.plot;

import janus.gui.viewer.plot.layers.PlotDataLayer;
import janus.gui.viewer.plot.layers.PlotDataLayersPanel;
import janus.gui.viewer.plot.plots.ContinuousPlotPropertyEditor;
import janus.gui.viewer.plot.plots.PonctualPlotPropertyEditor;
import janus.gui.viewer.plot.plots.RaysPlotPropertyEditor;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.PlotProperty;
import janus.view.plot.PonctualPlotProperty;
import janus.view.plot.RaysPlotProperty;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Display properties of a PlotData: its name (automatic or typed by the user,
 * applied by updatePlotData), its layers (selection, removal, color gradient)
 * and the plot property of the selected layer (applied at once).
 */
public class PlotDataPropertyEditor extends JPanel implements PropertyChangeListener {

	private PlotData plotData;
	private JRadioButton jRadioButtonNameAuto;
	private JRadioButton jRadioButtonNameManual;
	private JTextField jTextFieldName;
	private PlotDataLayersPanel plotDataLayersPanel;
	private JPanel jPanelPlotProperty;

	public PlotDataPropertyEditor(PlotData plotData) {
		super(new BorderLayout());
		this.plotData = plotData;
		setName("PlotDataPropertyEditor");

		// name
		jRadioButtonNameAuto = new JRadioButton("Auto");
		jRadioButtonNameManual = new JRadioButton("Manual : ");
		ButtonGroup group = new ButtonGroup();
		group.add(jRadioButtonNameAuto);
		group.add(jRadioButtonNameManual);
		// The field holds the user title even in auto mode, so switching to manual brings it back.
		jTextFieldName = new JTextField(plotData.getUserTitle(), 18);
		jRadioButtonNameManual.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// This runs on both selection and deselection, so choosing Auto also disables the
				// field.
				jTextFieldName.setEnabled(jRadioButtonNameManual.isSelected());
			}
		});
		jRadioButtonNameManual.setSelected(plotData.isTitleSetByUser());
		jRadioButtonNameAuto.setSelected(!plotData.isTitleSetByUser());
		// This is needed when the title is automatic: the manual button then never changes state,
		// so the listener above never fires.
		jTextFieldName.setEnabled(plotData.isTitleSetByUser());
		JPanel jPanelNameManual = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanelNameManual.add(jRadioButtonNameManual);
		jPanelNameManual.add(jTextFieldName);
		JPanel jPanelName = new JPanel(new GridLayout(0, 1));
		jPanelName.setBorder(new TitledBorder("Name"));
		jPanelName.add(jPanelNameManual);
		jPanelName.add(jRadioButtonNameAuto);
		add(jPanelName, BorderLayout.NORTH);

		// layers
		plotDataLayersPanel = new PlotDataLayersPanel();
		plotDataLayersPanel.setBorder(new TitledBorder("Layers"));
		// Only "selectedLayer" events reach propertyChange, which relies on that to cast the new
		// value to a layer.
		plotDataLayersPanel.addPropertyChangeListener("selectedLayer", this);
		add(plotDataLayersPanel, BorderLayout.CENTER);

		// plot property of the selected layer
		jPanelPlotProperty = new JPanel(new BorderLayout());
		// This panel is built before setPlotData below, since a "selectedLayer" change fired then
		// reaches propertyChange, which fills this panel.
		jPanelPlotProperty.setBorder(new TitledBorder("Plot"));
		add(jPanelPlotProperty, BorderLayout.SOUTH);

		// selects the first layer, which shows its plot property
		plotDataLayersPanel.setPlotData(plotData);
	}

	/**
	 * @return the editor of the given plot property, or null for an unknown kind of property.
	 */
	private static JComponent createPlotPropertyEditor(PlotProperty plotProperty) {
		if (plotProperty instanceof ContinuousPlotProperty) {
			ContinuousPlotPropertyEditor editor = new ContinuousPlotPropertyEditor();
			editor.setPlotProperty(plotProperty);
			return editor;
		}
		if (plotProperty instanceof PonctualPlotProperty) {
			PonctualPlotPropertyEditor editor = new PonctualPlotPropertyEditor();
			editor.setPlotProperty(plotProperty);
			return editor;
		}
		if (plotProperty instanceof RaysPlotProperty) {
			RaysPlotPropertyEditor editor = new RaysPlotPropertyEditor();
			editor.setPlotProperty(plotProperty);
			return editor;
		}
		// An unknown kind of property leaves the plot panel empty.
		return null;
	}

	/**
	 * Shows the editor of the plot property of the newly selected layer (nothing for an invalid layer).
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The old editor is removed first, so it disappears even when the new layer has none.
		jPanelPlotProperty.removeAll();
		// The new value is null when no layer is selected.
		PlotDataLayer layer = (PlotDataLayer) evt.getNewValue();
		if (layer != null && layer.getPlotProperty() != null) {
			JComponent editor = createPlotPropertyEditor(layer.getPlotProperty());
			if (editor != null) {
				jPanelPlotProperty.add(editor, BorderLayout.CENTER);
			}
		}
		// The children changed on a panel that may already be shown, so it needs a new layout and
		// a repaint.
		jPanelPlotProperty.revalidate();
		jPanelPlotProperty.repaint();
	}

	/**
	 * Applies the name chosen in this editor to the PlotData.
	 */
	public void updatePlotData() {
		// The name is applied only here, not while typing. The text is stored even in auto mode,
		// so a typed name survives a switch back to Auto.
		plotData.setTitleSetByUser(jRadioButtonNameManual.isSelected());
		plotData.setUserTitle(jTextFieldName.getText());
	}
}
