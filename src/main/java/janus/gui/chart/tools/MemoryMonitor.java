package janus.gui.chart.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Shows the memory of the virtual machine, updated every second: a bar of the used part of the
 * heap and the used, total and maximum sizes in megabytes.
 */
public class MemoryMonitor extends JPanel {

	/**
	 * Bytes per megabyte.
	 */
	private static final double MB = 1024.0 * 1024.0;

	/** Refreshes the display while the panel is shown. */
	private Timer timer = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			repaint();
		}
	});

	public MemoryMonitor() {
		setPreferredSize(new Dimension(260, 90));
		setBackground(Color.black);
	}

	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	public void removeNotify() {
		// The timer is stopped when the panel leaves its hierarchy, so a removed monitor is no
		// longer repainted every second.
		timer.stop();
		super.removeNotify();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory();
		// Total and free are read separately, so the used value is approximate.
		long used = total - runtime.freeMemory();
		long max = runtime.maxMemory();

		int x = 10;
		int y = 10;
		int width = getWidth() - 20;
		int height = 20;
		g.setColor(Color.darkGray);
		g.fillRect(x, y, width, height);
		g.setColor(new Color(0, 100, 0));
		// Both bars are scaled to the maximum heap. Example: width 240, max 512 MB and total 256
		// MB give a 120-pixel dark bar, with the used part drawn over it.
		g.fillRect(x, y, (int) (width * total / (double) max), height);
		g.setColor(Color.green);
		g.fillRect(x, y, (int) (width * used / (double) max), height);

		g.setColor(Color.green);
		g.drawString(format("Used", used), x, y + height + 18);
		g.drawString(format("Total", total), x, y + height + 34);
		g.drawString(format("Max", max), x + width / 2, y + height + 34);
	}

	private static String format(String label, long bytes) {
		// Rounds to one decimal: 1572864 bytes gives 1.5 MB.
		return label + " : " + Math.round(bytes / MB * 10.0) / 10.0 + " MB";
	}
}
