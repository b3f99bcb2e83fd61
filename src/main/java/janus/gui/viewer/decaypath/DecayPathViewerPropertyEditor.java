/*
 * Builds a one-column GridBag panel whose controls write straight to the viewer's DecayPathPane,
 * so there is no apply step. The panel stacks, from top to bottom, a zoom slider, an axis check
 * box, a branching-ratio slider and a titled group of arrow lines, with a filler last. Each arrow
 * line edits an ArrowDisplayProperty taken from the pane. The pane is fetched once, in the
 * constructor, and the listeners keep using that reference.
 */
package janus.gui.viewer.decaypath;

import janus.help.HelpBroker;
import janus.view.decaypath.ArrowDisplayProperty;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Property editor of a decay path viewer: zoom, N or A along the horizontal
 * axis, the lowest branching ratio drawn, and the color and visibility of the
 * arrows of each decay type.
 */
public class DecayPathViewerPropertyEditor extends JPanel implements HelpBroker {

	private DecayPathPane pane;

	public DecayPathViewerPropertyEditor(DecayPathViewer viewer) {
		super(new GridBagLayout());
		setName("DecayPathViewerPropertyEditor");
		pane = viewer.getDecayPathPane();

		// zoom: the slider value is the size of a cell in pixels
		JSlider zoomSlider = new JSlider(10, 100, Math.min(100, Math.max(10, pane.getCurrentCoordinateManager().getZoomLevel())));
		// The starting value above is the pane's zoom level clamped into 10..100, because JSlider
		// rejects an initial value outside its range. A level of 150 starts the slider at 100, and
		// a level of 4 starts it at 10.
		zoomSlider.setBorder(new TitledBorder("Zoom"));
		// The pane itself is the listener and gets every change, including those made while
		// dragging.
		zoomSlider.addChangeListener(pane);
		add(zoomSlider, constraints(0));

		// The box is created unselected. Each change, whether selecting or deselecting, calls
		// toggleCoordinateManager once.
		JCheckBox aAxis = new JCheckBox("A on horizontal axis");
		aAxis.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				pane.toggleCoordinateManager();
			}
		});
		add(aAxis, constraints(1));

		// branching ratio threshold, in percent
		final JSlider brSlider = new JSlider(0, 100, (int) Math.round(pane.getBranchingTreshold() * 100));
		// The slider starts at the pane's threshold fraction times 100, rounded: 0.05 shows as 5.
		brSlider.setBorder(new TitledBorder("Minimum branching ratio (%)"));
		brSlider.setMajorTickSpacing(25);
		brSlider.setPaintLabels(true);
		brSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The value is applied only once the drag ends, so the pane is updated once per
				// release. A value of 25 becomes a threshold of 0.25.
				if (!brSlider.getValueIsAdjusting())
					pane.setBranchingTreshold(brSlider.getValue() / 100.0);
			}
		});
		add(brSlider, constraints(2));

		JPanel arrows = new JPanel(new GridBagLayout());
		arrows.setBorder(new TitledBorder("Arrows"));
		// This order sets the row order of the arrow lines, since each index becomes a GridBag
		// row.
		ArrowDisplayProperty[] dps = {pane.getAlphaDecayDP(), pane.getBetaMinusDecayDP(), pane.getBetaPlusDecayDP(),
			pane.getNDecayDP(), pane.getPDecayDP(), pane.getItDecayDP()};
		for (int i = 0; i < dps.length; i++) {
			addArrowLine(arrows, i, dps[i]);
		}
		add(arrows, constraints(3));

		GridBagConstraints filler = constraints(4);
		// The filler takes all the leftover height, which keeps the controls packed at the top of
		// the panel.
		filler.weighty = 1.0;
		add(new JLabel(), filler);
	}

	/**
	 * One line per decay type: a check box to show its arrows and a button of their color.
	 */
	private void addArrowLine(JPanel panel, int row, final ArrowDisplayProperty dp) {
		// The box starts at the property's current visibility, and each toggle writes it back
		// immediately.
		final JCheckBox visible = new JCheckBox(dp.getName(), dp.isVisible());
		visible.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				dp.setVisible(visible.isSelected());
			}
		});
		final JButton color = new JButton("    ");
		color.setBackground(dp.getColor());
		color.setToolTipText("Color of the " + dp.getName() + " arrows");
		color.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color c = JColorChooser.showDialog(DecayPathViewerPropertyEditor.this, dp.getName() + " arrows", dp.getColor());
				// showDialog returns null when the dialog is cancelled, so the color and the
				// swatch stay unchanged.
				if (c != null) {
					dp.setColor(c);
					color.setBackground(c);
				}
			}
		});
		// Column 0 takes the extra width and column 1 keeps the button at its own size.
		GridBagConstraints c0 = new GridBagConstraints();
		c0.gridx = 0; c0.gridy = row;
		c0.anchor = GridBagConstraints.WEST;
		c0.weightx = 1.0;
		panel.add(visible, c0);
		GridBagConstraints c1 = new GridBagConstraints();
		c1.gridx = 1; c1.gridy = row;
		c1.insets = new Insets(2, 4, 2, 4);
		panel.add(color, c1);
	}

	/**
	 * The controls share one column, each filling the full width with 4-pixel insets.
	 */
	private static GridBagConstraints constraints(int row) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0; c.gridy = row;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(4, 4, 4, 4);
		return c;
	}

	public String getHelpId() {
		return HELP_ID_DECAY_PATH_FRAME;
	}
}
