/*
 * Non-modal dialog over the given frame that holds a MemoryMonitor; constructing it sizes and
 * shows it.
 */
package janus.gui.chart.tools;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class MemoryMonitorDialog extends JDialog {

    public MemoryMonitorDialog(JFrame parent)
    {
      super(parent, "Memory Monitor", false);
      getContentPane().add("Center", new MemoryMonitor());
      pack();
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      show();
    }
}
