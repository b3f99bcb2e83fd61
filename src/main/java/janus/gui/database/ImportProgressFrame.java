/*
 * Shows a window that follows a running import: a chart of material cells, text fields for the
 * current phase, file, material, part, parsing rate and memory, a byte progress bar, a queue bar
 * and a warnings area. The import engine reports through onImportEvent, which updates the fields
 * and recolors the current material's cell in an off-screen image. On the end event it reports the
 * result and connects or reconnects each updated base. A Swing timer, started by start, polls the
 * engine given to setImportEngine every 500 ms for bytes read, total bytes and queue use. The
 * single Cancel/Close button and the window close both go through quit, which stops a running
 * import or, once the import has ended, lets dispose close the frame.
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.BaseId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.dummy.DummyBaseId;
import janus.database.minimaterials.MiniMaterial;
import janus.format.endf.files.ENDF_TapeFilter;
import janus.format.exfor.filters.EXFOR_FileFilter;
import janus.format.gendf.filters.GENDF_TapeFilter;
import janus.format.tools.Import;
import janus.format.tools.ImportEvent;
import janus.format.tools.ImportListener;
import janus.gui.Frames;
import janus.help.HelpBroker;
import janus.tools.BytesToolbox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

/**
 * Closing is a two-step handshake: importAchieved turns true only in endImport, readyToQuit turns
 * true only in quit once importAchieved holds, and dispose lets the window go only after
 * readyToQuit.
 */
public class ImportProgressFrame extends javax.swing.JFrame implements
	ImportListener, HelpBroker {
	/**
	 * Used only to log the shift chosen for the progress bar when the byte total is too large for
	 * an int.
	 */
	private static final Logger logger = Logger
		.getLogger(ImportProgressFrame.class);

	/**
	 * Polled by onTimer and stopped by quit; null until setImportEngine is called, and onTimer
	 * skips all engine work while it is null.
	 */
	private Import importEngine = null;
	/**
	 * -1 means the total has not been read yet, so onTimer asks the engine for it on the first
	 * tick that has an engine, and again on any later tick while the value is still negative.
	 */
	private long bytesTotal = -1;
	/**
	 * Number of bits by which byte counts are shifted right so that the progress bar's int range
	 * can hold them; 0 when the total already fits.
	 */
	private long progressionDivider = 0;
	/**
	 * Time in ms of the previous rate sample; -1 until the first tick, so the first tick only
	 * records a sample and shows no rate.
	 */
	private long lastTime = -1;
	/**
	 * Byte count read at lastTime; onTimer subtracts it from the next reading to get the bytes
	 * parsed since then.
	 */
	private long lastBytesRead;
	/**
	 * Built by createChartImage; drawMaterial paints cells into it and paint copies the whole
	 * image onto the chart panel.
	 */
	private BufferedImage chartImage = null;
	/**
	 * Pixel size of one chart cell; the image size and every cell position are multiples of it.
	 */
	private Dimension cellDimension = new Dimension(2, 2);
	/**
	 * Material whose cell is currently yellow; null before the first material event. Material
	 * events compare against it to ignore repeats and to turn the previous cell blue on a change.
	 */
	private MaterialId currentMaterial = null;

	/**
	 * Limits material text updates to one per 100 ms; starting at 0 makes the first update always
	 * pass.
	 */
	private long lastUpdateOfMaterialLabelTimestamp = 0;

	/**
	 * Set by endImport; after that quit disposes the frame instead of stopping the import.
	 */
	public boolean importAchieved = false;
	/**
	 * Set by quit just before it calls dispose, so the dispose override lets super.dispose run
	 * instead of looping back into quit.
	 */
	public boolean readyToQuit = false;

	private Rectangle rectToScroll = new Rectangle();
	
	/**
	 * Viewport of the hidden log scroll pane, captured when that pane is built.
	 */
	JViewport logViewPort;

	private javax.swing.JButton ivjJButtonCancelDone = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JLabel ivjJLabelLog = null;
	private javax.swing.JLabel ivjJLabelWarnings = null;
	private javax.swing.JPanel ivjJPanelBottom = null;
	private javax.swing.JPanel ivjJPanelChart = null;
	private javax.swing.JProgressBar ivjJProgressBar = null;
	private javax.swing.JTextArea ivjJTextAreaLog = null;
	private javax.swing.JTextArea ivjJTextAreaWarnings = null;
	private javax.swing.JPanel ivjJPanelTop = null;
	/**
	 * Registered on the Cancel/Close button by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JLabel ivjJLabelCurrentFile = null;
	private javax.swing.JLabel ivjJLabelCurrentInfos = null;
	private javax.swing.JLabel ivjJLabelCurrentMaterial = null;
	private javax.swing.JPanel ivjJPanelInfos = null;
	private javax.swing.JTextField ivjJTextFieldCurrentFile = null;
	private javax.swing.JTextField ivjJTextFieldCurrentMaterial = null;
	private javax.swing.JTextField ivjJTextFieldCurrentPart = null;
	private javax.swing.JLabel ivjJLabelCurrentPart = null;
	private javax.swing.JScrollPane ivjJScrollPaneLog = null;
	private javax.swing.JScrollPane ivjJScrollPaneWarnings = null;
	private javax.swing.JPanel ivjJPanelInfosTop = null;
	private javax.swing.JLabel ivjJLabelCurrentMem = null;
	private javax.swing.JTextField ivjJTextFieldCurrentMem = null;
	/**
	 * Repeating 500 ms timer, created in initialize, started in start and stopped in quit.
	 */
	private Timer timer;
	TimerHandler timerHandler = new TimerHandler();
	private javax.swing.JLabel ivjJLabelQueue = null;
	private javax.swing.JLabel ivjJLabelParsingRate = null;
	private javax.swing.JProgressBar ivjJProgressBarQueue = null;
	private javax.swing.JTextField ivjJTextFieldParsingRate = null;

	/**
	 * The frame is already visible when this returns, but the timer is not running, so start must
	 * be called to begin polling the engine.
	 */
	public ImportProgressFrame() {
		super();
		initialize();
	}
	
	/**
	 * The warnings area is the only text area on view, because the log pane is hidden; each call
	 * adds exactly one line. It uses the field directly, which initialize has filled by building
	 * the content pane.
	 */
	private void addWarningLine(String txt) {
		ivjJTextAreaWarnings.append(txt + "\n");
	}

	/**
	 * Passes any throwable from the button handler to the application error handler, so it never
	 * propagates out of the event listener.
	 */
	private void connEtoC1() {
		try {
			onCancelDone();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Sizes the chart panel and the top panel to fit the cell grid of the empty matrix, then
	 * paints every cell gray on a green background. For example, x values running from 0 to 179
	 * give 180 cells of 2 px, so the image is 360 px wide and the panel 370 px.
	 */
	private void createChartImage() {
		MiniMaterialMatrix matrix = MiniMaterialMatrix.EMPTY_MATRIX;
		int nbCellX = matrix.getMax().x - matrix.getMin().x + 1;
		int nbCellY = matrix.getMax().y - matrix.getMin().y + 1;
		int imageWidth = nbCellX * cellDimension.width;
		int imageHeight = nbCellY * cellDimension.height;

		// The extra 10 px leaves a 5 px margin on each side, which matches the (5,5) offset used
		// by paint and updateChart.
		Dimension panelChartDimension = new Dimension(imageWidth + 10,
			imageHeight + 10);
		// All four sizes are set to the same value so that every layout manager keeps the panel at
		// exactly this size.
		getJPanelChart().setSize(panelChartDimension);
		getJPanelChart().setMaximumSize(panelChartDimension);
		getJPanelChart().setPreferredSize(panelChartDimension);
		getJPanelChart().setMinimumSize(panelChartDimension);

		// Only the height is replaced; the width comes from the top panel's current size. The top
		// panel's field is already assigned when this runs, because getJPanelTop stores it before
		// calling getJPanelChart, so this call returns the existing panel instead of building a
		// new one.
		Dimension panelTopDimension = getJPanelTop().getSize();
		panelTopDimension.height = panelChartDimension.height;
		getJPanelTop().setPreferredSize(panelTopDimension);
		getJPanelTop().setMinimumSize(panelTopDimension);
		getJPanelTop().setMaximumSize(panelTopDimension);

		// The BGR image type has no alpha channel, so the background fill below covers every
		// pixel.
		chartImage = new BufferedImage(imageWidth, imageHeight,
			BufferedImage.TYPE_INT_BGR);
		Graphics2D g = chartImage.createGraphics();

		Color defaultCellColor = new Color(192, 192, 192);

		g.setColor(new Color(155, 215, 185));
		g.fillRect(0, 0, imageWidth, imageHeight);

		// Each mini material gets a gray cell at its chart Z and N, so the cells that the import
		// later colors stand out against the rest of the grid.
		Iterator it = matrix.iterator();
		while (it.hasNext()) {

			MiniMaterial minimat = (MiniMaterial) it.next();
			IsotopeMaterialId id = new IsotopeMaterialId(minimat.getChartZ(),
				minimat.getChartN(), 0);
			drawMaterial(id, new Color(100, 100, 100), defaultCellColor);
		}
	}

	/**
	 * The window close (DISPOSE_ON_CLOSE) and quit both arrive here. Until readyToQuit is set, the
	 * call becomes quit, which during an import stops the engine and leaves the window open.
	 */
	public void dispose() {
		if (readyToQuit)
			super.dispose();
		else
			quit();
	}

	/**
	 * Fills one cell in the off-screen image only; ids that are not isotope ids and a missing
	 * image are skipped. The column is N and the row is the matrix's max y minus Z, so a higher Z
	 * sits higher on the chart. For example, N=10, Z=5 and max y 120 give pixel (20, 230).
	 * updateChart must follow a call to get the change onto the screen.
	 */
	private void drawMaterial(MaterialId materialId, Color outlineColor,
		Color backColor) {
		if (chartImage == null)
			return;
		Graphics g = chartImage.getGraphics();
		if (g == null)
			return;

		if (materialId instanceof IsotopeMaterialId) {

			IsotopeMaterialId isotopeMaterialId = (IsotopeMaterialId) materialId;
			int x = isotopeMaterialId.getN();
			int y = MiniMaterialMatrix.EMPTY_MATRIX.getMax().y
				- isotopeMaterialId.getZ();

			g.setColor(backColor);
			g.fillRect(x * cellDimension.width, y * cellDimension.height,
				cellDimension.width, cellDimension.height);
		}
	}

	/**
	 * Picks the message: a failed import gives an error; otherwise no errors gives information and
	 * any errors give a warning. It then switches the button to Close, shows the result, and
	 * connects each updated base.
	 */
	private void endImport(ImportEvent.EndResult result) {
		importAchieved = true;

		String message;
		int joptionpaneType;
		if (result.hasFailed()) {
			message = "Import failed !";
			joptionpaneType = JOptionPane.ERROR_MESSAGE;
		}
		else {
			if (result.getNbErrors() == 0) {
				message = "Import achieved";
				joptionpaneType = JOptionPane.INFORMATION_MESSAGE;
			}
			else {
				message = "Import achieved with errors";
				joptionpaneType = JOptionPane.WARNING_MESSAGE;
			}
		}

		getJProgressBar().setEnabled(false);
		addWarningLine(message);
		getJLabelCurrentInfos().setText(message);
		// The same button now closes the frame, because quit will see importAchieved set.
		getJButtonCancelDone().setText("Close");
		getJButtonCancelDone().setEnabled(true);
		getJButtonCancelDone().requestFocus();

		// The dialog is modal, so the base handling below waits until the user dismisses it.
		JOptionPane.showMessageDialog(this, message, "Import result",
			joptionpaneType);

		Set updatedBasesIds = result.getUpdatedBaseIds();
		Iterator it = updatedBasesIds.iterator();
		while (it.hasNext()) {
			BaseId baseId = (BaseId) it.next();

			// Dummy bases are neither named nor connected.
			if (baseId instanceof DummyBaseId)
				continue;

			// Asks again until the pool accepts the name, so the user can keep trying after the
			// warning; a base that already has a label skips the prompt entirely.
			while (baseId.getLabel() == null) {
				String userLabel = JOptionPane.showInputDialog(
					ImportProgressFrame.this,
					"Please enter a name for the new base");
				boolean ok = JanisConnectionsPool.getInstance()
					.canUseConnectionName(userLabel);
				if (ok)
					baseId.setLabel(userLabel);
				else
					JOptionPane.showMessageDialog(
						ImportProgressFrame.this,
						"This name is already used.\nPlease choose another one",
						"Base name",
						JOptionPane.WARNING_MESSAGE);
			}
			// A base the pool already knows, in any state, is reconnected; a connected one is
			// disconnected first, so it is opened afresh and shows what the import added.
			// Otherwise it is added as a new connection. A failure is shown to the user, and the
			// loop continues with the remaining bases. The pool tells the bases tree while it holds
			// its lock, so this runs on the event thread, not on the import thread.
			final BaseId updatedBaseId = baseId;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						if (JanisConnectionsPool.getInstance()
							.getConnectionsIdsAnyState().contains(updatedBaseId)) {
							if (JanisConnectionsPool.getState(updatedBaseId) == JanisConnectionsPool.STATE_CONNECTED)
								JanisConnectionsPool.disconnect(updatedBaseId);
							JanisConnectionsPool.connect(updatedBaseId, true);
						}
						else
							JanisConnectionsPool.add(updatedBaseId, true, true);
					} catch (JanisConnectionException e) {
						JOptionPane.showMessageDialog(ImportProgressFrame.this, e
							.getMessage(), "Can't connect new base",
							JOptionPane.ERROR_MESSAGE);
					}
				}
			});
		}
	}

	/**
	 * Help topic key reported to the help system for this frame.
	 */
	public String getHelpId() {
		return "import_dialog";
	}

	/**
	 * Each getter builds its widget on the first call, stores it in the field and returns the same
	 * instance afterwards. The field is assigned before it is configured, so a throwable passed to
	 * handleException can leave a partly configured widget that later calls return as it is.
	 */
	private javax.swing.JButton getJButtonCancelDone() {
		if (ivjJButtonCancelDone == null) {
			try {
				ivjJButtonCancelDone = new javax.swing.JButton();
				ivjJButtonCancelDone.setName("JButtonCancelDone");
				ivjJButtonCancelDone.setText("Cancel");
				ivjJButtonCancelDone.setActionCommand("JButtonCancelDone");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonCancelDone;
	}

	/**
	 * Building the content pane builds the whole frame: the top panel (chart and info fields) goes
	 * north and the bottom panel (progress, warnings and button) fills the centre.
	 */
	private javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
				getJDialogContentPane().add(getJPanelTop(), "North");
				getJDialogContentPane().add(getJPanelBottom(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	private javax.swing.JLabel getJLabelCurrentFile() {
		if (ivjJLabelCurrentFile == null) {
			try {
				ivjJLabelCurrentFile = new javax.swing.JLabel();
				ivjJLabelCurrentFile.setName("JLabelCurrentFile");
				ivjJLabelCurrentFile.setText("file :");
				// Alignment 4 is SwingConstants.RIGHT, so the text sits against the field it
				// labels; the grid also anchors these labels EAST.
				ivjJLabelCurrentFile.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelCurrentFile;
	}

	private javax.swing.JLabel getJLabelCurrentInfos() {
		if (ivjJLabelCurrentInfos == null) {
			try {
				ivjJLabelCurrentInfos = new javax.swing.JLabel();
				ivjJLabelCurrentInfos.setName("JLabelCurrentInfos");
				ivjJLabelCurrentInfos.setText("Current phase");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelCurrentInfos;
	}

	private javax.swing.JLabel getJLabelCurrentMaterial() {
		if (ivjJLabelCurrentMaterial == null) {
			try {
				ivjJLabelCurrentMaterial = new javax.swing.JLabel();
				ivjJLabelCurrentMaterial.setName("JLabelCurrentMaterial");
				ivjJLabelCurrentMaterial.setText("material :");
				ivjJLabelCurrentMaterial.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelCurrentMaterial;
	}

	private javax.swing.JLabel getJLabelCurrentMem() {
		if (ivjJLabelCurrentMem == null) {
			try {
				ivjJLabelCurrentMem = new javax.swing.JLabel();
				ivjJLabelCurrentMem.setName("JLabelCurrentMem");
				ivjJLabelCurrentMem.setText("mem :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelCurrentMem;
	}

	private javax.swing.JLabel getJLabelCurrentPart() {
		if (ivjJLabelCurrentPart == null) {
			try {
				ivjJLabelCurrentPart = new javax.swing.JLabel();
				ivjJLabelCurrentPart.setName("JLabelCurrentPart");
				ivjJLabelCurrentPart.setText("part :");
				ivjJLabelCurrentPart.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelCurrentPart;
	}

	private javax.swing.JLabel getJLabelLog() {
		if (ivjJLabelLog == null) {
			try {
				ivjJLabelLog = new javax.swing.JLabel();
				ivjJLabelLog.setName("JLabelLog");
				ivjJLabelLog.setText("Log :");
				// Hidden together with the log scroll pane, so the log row of the bottom grid
				// takes no visible space.
				ivjJLabelLog.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelLog;
	}

	private javax.swing.JLabel getJLabelParsingRate() {
		if (ivjJLabelParsingRate == null) {
			try {
				ivjJLabelParsingRate = new javax.swing.JLabel();
				ivjJLabelParsingRate.setName("JLabelParsingRate");
				ivjJLabelParsingRate.setText("rate : ");
				ivjJLabelParsingRate.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelParsingRate;
	}

	private javax.swing.JLabel getJLabelQueue() {
		if (ivjJLabelQueue == null) {
			try {
				ivjJLabelQueue = new javax.swing.JLabel();
				ivjJLabelQueue.setName("JLabelQueue");
				ivjJLabelQueue.setText("queue : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelQueue;
	}

	private javax.swing.JLabel getJLabelWarnings() {
		if (ivjJLabelWarnings == null) {
			try {
				ivjJLabelWarnings = new javax.swing.JLabel();
				ivjJLabelWarnings.setName("JLabelWarnings");
				ivjJLabelWarnings.setText("Warnings : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelWarnings;
	}

	/**
	 * Grid rows: 0 holds the byte progress bar across both columns, 1 the hidden log label and
	 * pane, 2 the warnings label and pane, and 3 the button in column 1. Both scroll panes take
	 * all spare space.
	 */
	private javax.swing.JPanel getJPanelBottom() {
		if (ivjJPanelBottom == null) {
			try {
				ivjJPanelBottom = new javax.swing.JPanel();
				ivjJPanelBottom.setName("JPanelBottom");
				ivjJPanelBottom.setLayout(new java.awt.GridBagLayout());

				GridBagConstraints constraintsJProgressBar = new java.awt.GridBagConstraints();
				constraintsJProgressBar.gridx = 0;
				constraintsJProgressBar.gridy = 0;
				constraintsJProgressBar.gridwidth = 2;
				constraintsJProgressBar.fill = GridBagConstraints.HORIZONTAL;
				constraintsJProgressBar.weightx = 1;
				constraintsJProgressBar.insets = new Insets(4, 4, 4, 4);
				getJPanelBottom().add(getJProgressBar(),
					constraintsJProgressBar);

				GridBagConstraints constraintsJLabelWarnings = new java.awt.GridBagConstraints();
				constraintsJLabelWarnings.gridx = 0;
				constraintsJLabelWarnings.gridy = 2;
				constraintsJLabelWarnings.insets = new Insets(4, 4, 4, 4);
				getJPanelBottom().add(getJLabelWarnings(),
					constraintsJLabelWarnings);

				GridBagConstraints constraintsJLabelLog = new java.awt.GridBagConstraints();
				constraintsJLabelLog.gridx = 0;
				constraintsJLabelLog.gridy = 1;
				constraintsJLabelLog.insets = new Insets(4, 4, 4, 4);
				getJPanelBottom().add(getJLabelLog(), constraintsJLabelLog);

				GridBagConstraints constraintsJButtonCancelDone = new java.awt.GridBagConstraints();
				constraintsJButtonCancelDone.gridx = 1;
				constraintsJButtonCancelDone.gridy = 3;
				constraintsJButtonCancelDone.insets = new Insets(4, 4, 4, 4);
				getJPanelBottom().add(getJButtonCancelDone(),
					constraintsJButtonCancelDone);

				GridBagConstraints constraintsJScrollPaneLog = new java.awt.GridBagConstraints();
				constraintsJScrollPaneLog.gridx = 1;
				constraintsJScrollPaneLog.gridy = 1;
				constraintsJScrollPaneLog.fill = GridBagConstraints.BOTH;
				constraintsJScrollPaneLog.weightx = 1;
				constraintsJScrollPaneLog.weighty = 1;
				constraintsJScrollPaneLog.insets = new Insets(4, 4, 4, 4);
				getJPanelBottom()
					.add(getJScrollPaneLog(), constraintsJScrollPaneLog);

				GridBagConstraints constraintsJScrollPaneWarnings = new java.awt.GridBagConstraints();
				constraintsJScrollPaneWarnings.gridx = 1;
				constraintsJScrollPaneWarnings.gridy = 2;
				constraintsJScrollPaneWarnings.fill = GridBagConstraints.BOTH;
				constraintsJScrollPaneWarnings.weightx = 1;
				constraintsJScrollPaneWarnings.weighty = 1;
				constraintsJScrollPaneWarnings.insets = new Insets(4, 4, 4, 4);
				getJPanelBottom().add(getJScrollPaneWarnings(),
					constraintsJScrollPaneWarnings);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelBottom;
	}

	/**
	 * The field must be assigned before createChartImage runs, because createChartImage calls this
	 * getter again and would otherwise recurse. The fixed 300x100 size is replaced there by the
	 * size of the chart image. The panel is transparent and has no layout, since paint draws on it
	 * directly.
	 */
	private javax.swing.JPanel getJPanelChart() {
		if (ivjJPanelChart == null) {
			try {
				ivjJPanelChart = new javax.swing.JPanel();
				ivjJPanelChart.setName("JPanelChart");
				ivjJPanelChart.setOpaque(false);
				ivjJPanelChart.setBorder(new EtchedBorder());
				ivjJPanelChart.setLayout(null);
				ivjJPanelChart.setMaximumSize(new java.awt.Dimension(300, 100));
				ivjJPanelChart.setPreferredSize(new java.awt.Dimension(300, 100));
				ivjJPanelChart.setMinimumSize(new java.awt.Dimension(300, 100));
				createChartImage();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelChart;
	}

	/**
	 * Fixed at 150x100, with the grid of info fields placed at its top.
	 */
	private javax.swing.JPanel getJPanelInfos() {
		if (ivjJPanelInfos == null) {
			try {
				ivjJPanelInfos = new javax.swing.JPanel();
				ivjJPanelInfos.setName("JPanelInfos");
				ivjJPanelInfos.setPreferredSize(new java.awt.Dimension(150, 100));
				ivjJPanelInfos.setLayout(new java.awt.BorderLayout());
				ivjJPanelInfos.setMinimumSize(new java.awt.Dimension(150, 100));
				ivjJPanelInfos.setMaximumSize(new java.awt.Dimension(150, 100));
				getJPanelInfos().add(getJPanelInfosTop(), "North");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelInfos;
	}

	/**
	 * Grid rows: 0 holds the phase label across both columns; rows 1 to 6 pair a label in column 0
	 * with file, material, part, rate, memory and queue widgets in column 1, which take the spare
	 * width.
	 */
	private javax.swing.JPanel getJPanelInfosTop() {
		if (ivjJPanelInfosTop == null) {
			try {
				ivjJPanelInfosTop = new javax.swing.JPanel();
				ivjJPanelInfosTop.setName("JPanelInfosTop");
				ivjJPanelInfosTop.setLayout(new java.awt.GridBagLayout());

				GridBagConstraints constraintsJLabelCurrentFile = new java.awt.GridBagConstraints();
				constraintsJLabelCurrentFile.gridx = 0;
				constraintsJLabelCurrentFile.gridy = 1;
				constraintsJLabelCurrentFile.anchor = GridBagConstraints.EAST;
				constraintsJLabelCurrentFile.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJLabelCurrentFile(),
					constraintsJLabelCurrentFile);

				GridBagConstraints constraintsJLabelCurrentMaterial = new java.awt.GridBagConstraints();
				constraintsJLabelCurrentMaterial.gridx = 0;
				constraintsJLabelCurrentMaterial.gridy = 2;
				constraintsJLabelCurrentMaterial.anchor = GridBagConstraints.EAST;
				constraintsJLabelCurrentMaterial.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJLabelCurrentMaterial(),
					constraintsJLabelCurrentMaterial);

				GridBagConstraints constraintsJLabelCurrentPart = new java.awt.GridBagConstraints();
				constraintsJLabelCurrentPart.gridx = 0;
				constraintsJLabelCurrentPart.gridy = 3;
				constraintsJLabelCurrentPart.anchor = GridBagConstraints.EAST;
				constraintsJLabelCurrentPart.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJLabelCurrentPart(),
					constraintsJLabelCurrentPart);

				GridBagConstraints constraintsJLabelParsingRate = new java.awt.GridBagConstraints();
				constraintsJLabelParsingRate.gridx = 0;
				constraintsJLabelParsingRate.gridy = 4;
				constraintsJLabelParsingRate.anchor = GridBagConstraints.EAST;
				constraintsJLabelParsingRate.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJLabelParsingRate(),
					constraintsJLabelParsingRate);

				GridBagConstraints constraintsJTextFieldCurrentFile = new java.awt.GridBagConstraints();
				constraintsJTextFieldCurrentFile.gridx = 1;
				constraintsJTextFieldCurrentFile.gridy = 1;
				constraintsJTextFieldCurrentFile.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldCurrentFile.weightx = 1;
				constraintsJTextFieldCurrentFile.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJTextFieldCurrentFile(),
					constraintsJTextFieldCurrentFile);

				GridBagConstraints constraintsJTextFieldCurrentMaterial = new java.awt.GridBagConstraints();
				constraintsJTextFieldCurrentMaterial.gridx = 1;
				constraintsJTextFieldCurrentMaterial.gridy = 2;
				constraintsJTextFieldCurrentMaterial.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldCurrentMaterial.weightx = 1;
				constraintsJTextFieldCurrentMaterial.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJTextFieldCurrentMaterial(),
					constraintsJTextFieldCurrentMaterial);

				GridBagConstraints constraintsJTextFieldCurrentPart = new java.awt.GridBagConstraints();
				constraintsJTextFieldCurrentPart.gridx = 1;
				constraintsJTextFieldCurrentPart.gridy = 3;
				constraintsJTextFieldCurrentPart.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldCurrentPart.weightx = 1;
				constraintsJTextFieldCurrentPart.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJTextFieldCurrentPart(),
					constraintsJTextFieldCurrentPart);

				GridBagConstraints constraintsJTextFieldParsingRate = new java.awt.GridBagConstraints();
				constraintsJTextFieldParsingRate.gridx = 1;
				constraintsJTextFieldParsingRate.gridy = 4;
				constraintsJTextFieldParsingRate.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldParsingRate.weightx = 1;
				constraintsJTextFieldParsingRate.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJTextFieldParsingRate(),
					constraintsJTextFieldParsingRate);

				GridBagConstraints constraintsJLabelCurrentInfos = new java.awt.GridBagConstraints();
				constraintsJLabelCurrentInfos.gridx = 0;
				constraintsJLabelCurrentInfos.gridy = 0;
				constraintsJLabelCurrentInfos.gridwidth = 2;
				constraintsJLabelCurrentInfos.fill = GridBagConstraints.HORIZONTAL;
				constraintsJLabelCurrentInfos.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJLabelCurrentInfos(),
					constraintsJLabelCurrentInfos);

				GridBagConstraints constraintsJLabelCurrentMem = new java.awt.GridBagConstraints();
				constraintsJLabelCurrentMem.gridx = 0;
				constraintsJLabelCurrentMem.gridy = 5;
				constraintsJLabelCurrentMem.anchor = GridBagConstraints.EAST;
				constraintsJLabelCurrentMem.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJLabelCurrentMem(),
					constraintsJLabelCurrentMem);

				GridBagConstraints constraintsJTextFieldCurrentMem = new java.awt.GridBagConstraints();
				constraintsJTextFieldCurrentMem.gridx = 1;
				constraintsJTextFieldCurrentMem.gridy = 5;
				constraintsJTextFieldCurrentMem.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldCurrentMem.weightx = 1;
				constraintsJTextFieldCurrentMem.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJTextFieldCurrentMem(),
					constraintsJTextFieldCurrentMem);

				GridBagConstraints constraintsJLabelQueue = new java.awt.GridBagConstraints();
				constraintsJLabelQueue.gridx = 0;
				constraintsJLabelQueue.gridy = 6;
				constraintsJLabelQueue.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJLabelQueue(),
					constraintsJLabelQueue);

				GridBagConstraints constraintsJProgressBarQueue = new java.awt.GridBagConstraints();
				constraintsJProgressBarQueue.gridx = 1;
				constraintsJProgressBarQueue.gridy = 6;
				constraintsJProgressBarQueue.fill = GridBagConstraints.HORIZONTAL;
				constraintsJProgressBarQueue.weightx = 1;
				constraintsJProgressBarQueue.insets = new Insets(4, 4, 4, 4);
				getJPanelInfosTop().add(getJProgressBarQueue(),
					constraintsJProgressBarQueue);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelInfosTop;
	}

	/**
	 * Chart on the east, info fields in the centre. The 200 px heights set here are overwritten
	 * when the chart is built.
	 */
	private javax.swing.JPanel getJPanelTop() {
		if (ivjJPanelTop == null) {
			try {
				ivjJPanelTop = new javax.swing.JPanel();
				ivjJPanelTop.setName("JPanelTop");
				ivjJPanelTop.setPreferredSize(new java.awt.Dimension(516, 200));
				ivjJPanelTop.setLayout(new java.awt.BorderLayout());
				ivjJPanelTop.setMinimumSize(new java.awt.Dimension(516, 200));
				ivjJPanelTop.setMaximumSize(new java.awt.Dimension(
					java.lang.Integer.MAX_VALUE, 200));
				// Adding the chart first runs createChartImage, which reads this panel's size and
				// resets its three size limits to the chart height.
				getJPanelTop().add(getJPanelChart(), "East");
				getJPanelTop().add(getJPanelInfos(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelTop;
	}

	/**
	 * Shows its percentage as text; onTimer sets its range on the first tick with an engine.
	 */
	private javax.swing.JProgressBar getJProgressBar() {
		if (ivjJProgressBar == null) {
			try {
				ivjJProgressBar = new javax.swing.JProgressBar();
				ivjJProgressBar.setName("JProgressBar");
				ivjJProgressBar.setStringPainted(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJProgressBar;
	}

	/**
	 * onTimer resets its range and value on every tick, since the queue capacity is read each
	 * time.
	 */
	private javax.swing.JProgressBar getJProgressBarQueue() {
		if (ivjJProgressBarQueue == null) {
			try {
				ivjJProgressBarQueue = new javax.swing.JProgressBar();
				ivjJProgressBarQueue.setName("JProgressBarQueue");
				ivjJProgressBarQueue.setStringPainted(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJProgressBarQueue;
	}

	private javax.swing.JScrollPane getJScrollPaneLog() {
		if (ivjJScrollPaneLog == null) {
			try {
				ivjJScrollPaneLog = new javax.swing.JScrollPane();
				ivjJScrollPaneLog.setName("JScrollPaneLog");
				// The log pane stays hidden; only the warnings pane shows text.
				ivjJScrollPaneLog.setVisible(false);
				getJScrollPaneLog().setViewportView(getJTextAreaLog());
					logViewPort = ivjJScrollPaneLog.getViewport();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneLog;
	}

	private javax.swing.JScrollPane getJScrollPaneWarnings() {
		if (ivjJScrollPaneWarnings == null) {
			try {
				ivjJScrollPaneWarnings = new javax.swing.JScrollPane();
				ivjJScrollPaneWarnings.setName("JScrollPaneWarnings");
				getJScrollPaneWarnings()
					.setViewportView(getJTextAreaWarnings());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneWarnings;
	}

	private javax.swing.JTextArea getJTextAreaLog() {
		if (ivjJTextAreaLog == null) {
			try {
				ivjJTextAreaLog = new javax.swing.JTextArea();
				ivjJTextAreaLog.setName("JTextAreaLog");
				ivjJTextAreaLog.setBounds(0, 0, 157, 117);
				// Read-only, unlike the warnings area, which keeps the default editable state.
				ivjJTextAreaLog.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextAreaLog;
	}

	private javax.swing.JTextArea getJTextAreaWarnings() {
		if (ivjJTextAreaWarnings == null) {
			try {
				ivjJTextAreaWarnings = new javax.swing.JTextArea();
				ivjJTextAreaWarnings.setName("JTextAreaWarnings");
				ivjJTextAreaWarnings.setBounds(0, 0, 422, 101);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextAreaWarnings;
	}

	private javax.swing.JTextField getJTextFieldCurrentFile() {
		if (ivjJTextFieldCurrentFile == null) {
			try {
				ivjJTextFieldCurrentFile = new javax.swing.JTextField();
				ivjJTextFieldCurrentFile.setName("JTextFieldCurrentFile");
				ivjJTextFieldCurrentFile.setText("");
				ivjJTextFieldCurrentFile.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldCurrentFile;
	}

	private javax.swing.JTextField getJTextFieldCurrentMaterial() {
		if (ivjJTextFieldCurrentMaterial == null) {
			try {
				ivjJTextFieldCurrentMaterial = new javax.swing.JTextField();
				ivjJTextFieldCurrentMaterial.setName("JTextFieldCurrentMaterial");
				ivjJTextFieldCurrentMaterial.setText("");
				ivjJTextFieldCurrentMaterial.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldCurrentMaterial;
	}

	private javax.swing.JTextField getJTextFieldCurrentMem() {
		if (ivjJTextFieldCurrentMem == null) {
			try {
				ivjJTextFieldCurrentMem = new javax.swing.JTextField();
				ivjJTextFieldCurrentMem.setName("JTextFieldCurrentMem");
				ivjJTextFieldCurrentMem.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldCurrentMem;
	}

	private javax.swing.JTextField getJTextFieldCurrentPart() {
		if (ivjJTextFieldCurrentPart == null) {
			try {
				ivjJTextFieldCurrentPart = new javax.swing.JTextField();
				ivjJTextFieldCurrentPart.setName("JTextFieldCurrentPart");
				ivjJTextFieldCurrentPart.setText("");
				ivjJTextFieldCurrentPart.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldCurrentPart;
	}

	private javax.swing.JTextField getJTextFieldParsingRate() {
		if (ivjJTextFieldParsingRate == null) {
			try {
				ivjJTextFieldParsingRate = new javax.swing.JTextField();
				ivjJTextFieldParsingRate.setName("JTextFieldParsingRate");
				ivjJTextFieldParsingRate.setText("");
				ivjJTextFieldParsingRate.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldParsingRate;
	}

	/**
	 * Every caught throwable in this class goes to the application error handler.
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * The button is the only control wired here; the timer gets its listener when it is created.
	 */
	private void initConnections() throws java.lang.Exception {
		getJButtonCancelDone().addActionListener(ivjEventHandler);
	}

	/**
	 * The icon is loaded from the classpath. Frames.initializeJFrame and showing the frame sit
	 * outside the try, so they run even if setup failed. The timer is created last and is not
	 * started here.
	 */
	private void initialize() {
		try {
			setName("ImportDialog2");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setIconImage(new javax.swing.ImageIcon(getClass().getResource(
				"/images/icon.gif")).getImage());
			setSize(656, 487);
			setTitle("Janis - Importation");
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		Frames.initializeJFrame(this);
		setVisible(true);
		repaint();
		timer = new Timer(500, timerHandler);
		timer.setRepeats(true);
	}

	public static void main(java.lang.String[] args) {
	}

	/**
	 * The button does the same as closing the window: it cancels the import while one runs and
	 * closes the frame after it ends.
	 */
	private void onCancelDone() {
		quit();
	}

	/**
	 * Dispatches on the event type code; codes not listed are ignored. Cases 4 to 8 use the widget
	 * fields directly, which initialize has already filled.
	 */
	public void onImportEvent(ImportEvent e) {
		switch (e.getType()) {
			// 1 sets the phase text and 2 clears it.
			case 1 : {
				getJLabelCurrentInfos().setText(e.getString());
				break;
			}
			case 2 : {
				getJLabelCurrentInfos().setText("");
				break;
			}
			// 3 shows the file name and 4 clears it.
			case 3 : {
				getJTextFieldCurrentFile().setText(e.getString());
				break;
			}
			case 4 : {
				ivjJTextFieldCurrentFile.setText("");
				break;
			}
			// 5 reports a material; a repeat of the current material does nothing. equals(null) is
			// false, so the first material always passes.
			case 5 : {
				if (!e.getMaterialId().equals(currentMaterial)) {

					long currentTimestamp = System.currentTimeMillis();
					long delta = currentTimestamp
						- lastUpdateOfMaterialLabelTimestamp;
					// Example: events at 1000 and 1050 ms give delta 50, so the text stays
					// unchanged while the chart still updates. A negative delta, when the clock
					// goes back, forces an update.
					if (delta > 100 || delta < 0) {
						ivjJTextFieldCurrentMaterial.setText(e.getMaterialId()
							.toString());
						lastUpdateOfMaterialLabelTimestamp = currentTimestamp;
					}

					// The previous cell turns blue and the new one yellow; each draw is followed
					// by updateChart, because drawMaterial only changes the image.
					if (currentMaterial != null) {
						drawMaterial(currentMaterial, new Color(100, 100, 100),
							Color.blue);
						updateChart(currentMaterial);
					}
					currentMaterial = e.getMaterialId();
					drawMaterial(currentMaterial, new Color(100, 100, 100),
						Color.yellow);
					updateChart(currentMaterial);
				}
				break;
			}
			// 6 puts a placeholder in the material field and re-enables the frame if it was
			// disabled.
			case 6 : {
				ivjJTextFieldCurrentMaterial.setText("  -  -  ");
				if (!isEnabled())
					setEnabled(true);
				break;
			}
			// 7 turns the last cell blue but keeps currentMaterial, so a following type 5 event
			// for the same material is ignored and the cell stays blue.
			case 7 : {
				ivjJTextFieldCurrentMaterial.setText("");

				if (currentMaterial != null) {
					drawMaterial(currentMaterial, new Color(100, 100, 100),
						Color.blue);
					updateChart(currentMaterial);
				}
				break;
			}
			// 8 shows the current part.
			case 8 : {
				ivjJTextFieldCurrentPart.setText(e.getString());
				break;
			}
			// Types 30, 31 and 32 all append their text as one warning line.
			case 30 : {
				addWarningLine(e.getString());
				break;
			}
			case 31 : {
				addWarningLine(e.getString());
				break;
			}
			case 32 : {
				addWarningLine(e.getString());
				break;
			}
			// 40 ends the import and carries the result.
			case 40 : {
				endImport(e.getEndResult());
				break;
			}
		}
	}

	/**
	 * Runs on each timer tick. It shows memory use, then, when an engine is set, the parsing rate,
	 * the byte progress and the title percentage, and finally the queue bar.
	 */
	private void onTimer() {
		String s = BytesToolbox.getMemoryString();
		getJTextFieldCurrentMem().setText(s);

		if (importEngine != null) {
			long time = System.currentTimeMillis();
			long bytesRead = importEngine.getBytesRead();

			// Rate is the byte difference divided by the seconds elapsed, then divided by 1024.
			// For example, 512000 bytes over 500 ms gives 1024000 bytes/s, shown as 1000.0 kb/sec.
			if (lastTime > 0) {
				double rate = (double) (bytesRead - lastBytesRead)
					/ ((double) (time - lastTime) / 1000.0);
				double fRate = rate / 1024.0;

				getJTextFieldParsingRate().setText(
					Double.toString(fRate) + " kb/sec");
			}
			lastTime = time;
			lastBytesRead = bytesRead;
		}

		if (importEngine != null) {
			// The total is read only while it is still negative, so a valid total is fetched once
			// and the bar's range is set once.
			if (bytesTotal < 0) {
				bytesTotal = importEngine.getBytesTotal();

				// shift the byte counts down until the total fits in an int
				progressionDivider = 0;
				// Example: a total of 5,000,000,000 is still above Integer.MAX_VALUE after a shift
				// of 1 (2.5e9) and fits after a shift of 2 (1.25e9), so the divider is 2.
				while ((bytesTotal >> (int) progressionDivider) > Integer.MAX_VALUE) {
					progressionDivider++;
				}
				if (progressionDivider > 0) {
					logger.debug("progressionDivider=" + progressionDivider);
				}
				ivjJProgressBar.setMinimum(0);
				ivjJProgressBar.setMaximum(((int) (bytesTotal >> (int) progressionDivider)));
				ivjJProgressBar.setValue(0);
			}

			long bytesRead = importEngine.getBytesRead();
			// Bytes read get the same shift as the total, so the bar's fill ratio stays the same
			// as with the unshifted values.
			ivjJProgressBar
				.setValue((int) (bytesRead >> (int) progressionDivider));

			// The percentage uses the unshifted counts, so the divider does not affect it.
			double percentDouble = ((double) bytesRead / (double) bytesTotal) * 100.0;
			int percent = (int) percentDouble;
			// An out-of-range percentage only prints diagnostics to standard error; the title is
			// still set with that value.
			if (percent < 0 || percent > 100)
				System.err.println("bytesTotal=" + bytesTotal + ", bytesRead="
					+ bytesRead + ", progressionDivider="
					+ progressionDivider);
			setTitle("Janis - Import (" + percent + "%)");
		}

		if (importEngine != null) {
			int queueUsed = importEngine.getQueueUsed();
			int queueCapacity = importEngine.getQueueCapacity();

			String queueString = Integer.toString(queueUsed) + " used / "
				+ Integer.toString(queueCapacity) + " total";

			// The bar's range is the queue capacity and its value the slots in use, both read on
			// this tick.
			getJProgressBarQueue().setMinimum(0);
			getJProgressBarQueue().setMaximum(queueCapacity);
			getJProgressBarQueue().setValue(queueUsed);
		}
	}

	/**
	 * Draws the chart image after the normal paint, so it sits on top of the transparent chart
	 * panel, at the 5 px margin left by createChartImage. It does nothing until the chart panel
	 * exists.
	 */
	public void paint(java.awt.Graphics graphics) {
		super.paint(graphics);

		if (ivjJPanelChart == null)
			return;
		Graphics g = ivjJPanelChart.getGraphics();
		if (g == null)
			return;

		if (chartImage != null) {
			g.drawImage(chartImage, 5, 5, null);
		}
	}

	/**
	 * Always stops the timer. While the import runs, it stops the engine and the three format
	 * filters and leaves the window open, so polling stops and the bar freezes. After endImport,
	 * it sets readyToQuit and disposes. When the import has not ended, importEngine must already
	 * be set.
	 */
	final void quit() {
		timer.stop();

		if (!importAchieved) {
			importEngine.stopImport();
			ENDF_TapeFilter.stopImport();
			GENDF_TapeFilter.stopImport();
			EXFOR_FileFilter.stopImport();
		}
		else {
			readyToQuit = true;
			dispose();
		}
	}

	/**
	 * Call before start so the first timer tick finds the engine; ticks before that only update
	 * the memory field.
	 */
	public void setImportEngine(Import newImportEngine) {
		this.importEngine = newImportEngine;
	}

	/**
	 * Adds the window listener, shows the frame and then starts polling; the timer runs until quit
	 * stops it.
	 */
	public void start() {
		addWindowListener(new ImportProgressFrameClosure(this));
		setVisible(true);
		timer.start();
	}

	/**
	 * Asks the frame to repaint just the cell's area; the resulting paint redraws the whole chart
	 * image. Non-isotope ids and a missing image do nothing.
	 */
	private void updateChart(MaterialId materialId) {
		if (chartImage == null)
			return;

		Graphics g = chartImage.getGraphics();

		if (g == null)
			return;

		if (materialId instanceof IsotopeMaterialId) {
			IsotopeMaterialId isotopeMaterialId = (IsotopeMaterialId) materialId;
			int xMaterial = isotopeMaterialId.getN();
			int yMaterial = MiniMaterialMatrix.EMPTY_MATRIX.getMax().y
				- isotopeMaterialId.getZ();

			Point cellLocation = new Point(xMaterial * cellDimension.width,
				yMaterial * cellDimension.height);
			// The panel's location is relative to its parent. The cell offset and the 5 px margin
			// are added to it. Example: N=10, Z=5 and max y 120 give a cell at (20, 230) and a
			// repaint at the panel location plus (25, 235).
			Point chartLocation = getJPanelChart().getLocation();

			chartLocation.translate(cellLocation.x, cellLocation.y);
			chartLocation.translate(5, 5);

			repaint(chartLocation.x, chartLocation.y, cellDimension.width,
				cellDimension.height);
		}
	}

	/**
	 * Reacts only to events from the Cancel/Close button.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ImportProgressFrame.this.getJButtonCancelDone())
				connEtoC1();
		};
	}

	/**
	 * A Swing timer fires on the event dispatch thread, so onTimer can update widgets directly.
	 */
	class TimerHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			onTimer();
		};
	}
}
