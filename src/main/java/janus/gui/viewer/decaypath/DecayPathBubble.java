/*
 * Builds the popup shown for one decay-path cell: a bold line with the material's long name, then
 * one padded label per fact. A stable cell always reads "Stable", even when it has no general
 * info. Otherwise, missing info gives a single "No decay data" line, and present info gives the
 * half-life followed by one line per decay mode with its branching ratio.
 */
package janus.gui.viewer.decaypath;

import janus.format.endf.data.decay.DecayGeneralInfo;
import janus.format.endf.data.decay.DecayMode;
import janus.tools.TimeToolbox;
import janus.tools.WindowToolbox;
import janus.view.decaypath.DecayPathCell;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * Popup describing a cell of a decay path: the material, its half-life and
 * its decay modes with their branching ratios.
 */
public class DecayPathBubble extends JPopupMenu {

	public DecayPathBubble(DecayPathCell cell) {
		super();
		JLabel title = new JLabel(cell.getMaterialId().getLongName());
		title.setFont(title.getFont().deriveFont(Font.BOLD));
		addLine(title);
		DecayGeneralInfo info = cell.getGeneralInfo();
		// Stability is tested before the null check, so a stable cell never reaches the info
		// lookups.
		if (cell.isStable()) {
			addLine(new JLabel("Stable"));
		}
		else if (info == null) {
			addLine(new JLabel("No decay data"));
		}
		else {
			addLine(new JLabel("Half-life : " + TimeToolbox.getFormattedTime(info.getHalfLife())));
			// Modes are listed in the index order of the general info.
			for (int i = 0; i < info.getDecayModesCount(); i++) {
				DecayMode mode = info.getDecayMode(i);
				addLine(new JLabel(mode.getFormattedMode() + " : BR = " + mode.getFormattedBranchingRatio()));
			}
		}
		WindowToolbox.addESCHandler(this);
	}

	private void addLine(JLabel label) {
		// The empty border pads each line by 2 pixels above and below and 6 pixels at the sides.
		label.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		add(label);
	}
}
