/*
 * Imports one or more files into a new temporary serialized base and shows that base in a Renderer
 * window. chooseAndOpen (a file chooser) and evaretAndOpen (an EVARET dialog) each create the
 * temporary base, fill an ImportParameters with "AUTO" as the common evaluation name and that base
 * as the common base, and then call open. open builds an Import engine with a notification
 * listener and starts a second thread that runs run(). run starts the import, waits for it, and
 * then either reports errors and deletes the base, or opens a Renderer whose window listener
 * deletes the base on close. run reads temporaryBaseId, which only the two choose methods set.
 */
package janus.format.tools;

import janus.JanisErrorHandler;
import janus.connection.JanisReadConnection;
import janus.connection.pool.JanisConnectionsPool;
import janus.connection.pool.JanisReadConnectionsMux;
import janus.database.serialized.SerializedBaseId;
import janus.database.serialized.SerializedDatabaseLevel;
import janus.db.AbsoluteRefs;
import janus.format.FormatId;
import janus.gui.module.mframe.Renderer;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Imports files into a temporary base and shows them in a renderer.
 */
public class OpenFile implements Runnable {
	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger(OpenFile.class);

	private Component parentComponent;
	private Import importEngine;
	private Thread importThread;
	private OpenFileNotificationOutput notificationOutput;
	private SerializedBaseId temporaryBaseId;

	public OpenFile(Component parentComponent) {
		super();
		this.parentComponent = parentComponent;
	}
	/**
	 * @param multiSelectionEnabled use true to allow selecting several files (not supported by VisualAge)
	 */
	public void chooseAndOpen(boolean multiSelectionEnabled) throws OpenFileException {
		javax.swing.JFileChooser fc = new javax.swing.JFileChooser();

		// The chooser starts in the state saved under "open.last_rep", and that state is saved
		// again only after the user approves.
		janus.settings.Settings.restoreJFileChooserState("open.last_rep", fc);

		fc.setMultiSelectionEnabled(multiSelectionEnabled);

		OpenFileChooserAccessory accessory = new OpenFileChooserAccessory();

		fc.setAccessory(accessory);

		int result = fc.showOpenDialog(parentComponent);

		// Cancel or a chooser error returns before any temporary base is created.
		if (result != JFileChooser.APPROVE_OPTION) {
			return;
		}

		janus.settings.Settings.storeJFileChooserState("open.last_rep", fc);

		// Create a new temporary base
		File temporaryBaseFile = createTemporaryBaseFile();

		temporaryBaseId = new SerializedBaseId(temporaryBaseFile);
		temporaryBaseId.setLabel("TEMP");

		// Create import parameters
		ImportParameters importParams = new ImportParameters();
		importParams.setCommonEvaluationsName("AUTO");
		// The format comes from the accessory panel the user set in the dialog.
		importParams.setCommonFormat(accessory.getFormat());
		importParams.setCommonBaseId(temporaryBaseId);

		File[] selectedFiles;

		if (multiSelectionEnabled) {
			selectedFiles = fc.getSelectedFiles();
		} else {
			// A single selection is wrapped in an array so the loop below handles both modes the
			// same way.
			selectedFiles = new File[] { fc.getSelectedFile()};
		}

		for (int i = 0; i < selectedFiles.length; i++) {
			File f = selectedFiles[i];
			ImportFileParameters fileParams = new ImportFileParameters(f);

			// Each file's own name is its evaluation long name, which getEvaluationLongName
			// prefers over the common "AUTO" when it is non-empty.
			fileParams.setEvaluationLongName(f.getName());
			importParams.addFile(fileParams);
		}

		open(importParams);
	}

	/**
	 * createTempFile gets a unique path, and delete then removes the empty file so that the base
	 * can be created at that path; an IOException is wrapped by OpenFileException.catchIO.
	 */
	private File createTemporaryBaseFile() throws OpenFileException {
		try {
			File result = File.createTempFile("janis", "base");
			result.delete();
			return result;
		} catch (IOException e) {
			throw OpenFileException.catchIO(e);
		}
	}

	/**
	 * The directory is emptied only if it holds base.dat. If the id has no file, or base.dat is
	 * absent, an error is logged and nothing is removed.
	 */
	private static void deleteBase(SerializedBaseId baseId) {
		File baseDirectory = baseId.getFile();

		if (baseDirectory == null) {
			logger.error("deleteBase : no file in SerializedBaseId ?");
			return;
		}

		File baseFile = new File(baseDirectory, "base.dat");

		if (!baseFile.exists()) {
			logger.error("No base.dat in " + baseDirectory);
			return;
		}

		SerializedDatabaseLevel.emptyDirectory(baseDirectory);
	}

	/**
	 * Open the library and evaluation from EVARET
	 */
	public void evaretAndOpen() throws OpenFileException {
		EvaRetDialog dlg = new EvaRetDialog();

		int result = dlg.showDialog(parentComponent);

		if (result != 2) {
			return;
		}

		File temporaryBaseFile = createTemporaryBaseFile();

		temporaryBaseId = new SerializedBaseId(temporaryBaseFile);
		temporaryBaseId.setLabel("EVARET");

		// Create import parameters
		ImportParameters importParams = new ImportParameters();
		importParams.setCommonEvaluationsName("AUTO");
		// EVARET results are always imported as ENDF, and the library name from the dialog is the
		// long name.
		importParams.setCommonFormat(FormatId.ENDF);
		importParams.setCommonBaseId(temporaryBaseId);

		URL url = dlg.getResultUrl();
		String libraryName = dlg.getResultLibrary();

		ImportFileParameters fileParams = new ImportFileParameters(url);

		fileParams.setEvaluationLongName(libraryName);
		importParams.addFile(fileParams);

		open(importParams);
	}

	public static void main(String[] args) {
		try {
			boolean multiSelectionEnabled = true;

			if (System.getProperty("java.vm.name").indexOf("VisualAge") >= 0) {
				multiSelectionEnabled = false;
			}

			OpenFile of = new OpenFile(null);

			// With no arguments the file chooser is used; any argument switches to the EVARET
			// dialog.
			if (args.length < 1) {
				of.chooseAndOpen(multiSelectionEnabled);
			} else {
				of.evaretAndOpen();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Import the library and open a renderer.
	 */
	public void open(ImportParameters importParams) throws OpenFileException {
		notificationOutput = new OpenFileNotificationOutput();
		importEngine = new Import();
		importEngine.setParameters(importParams);
		importEngine.addListener(notificationOutput);

		// The import thread is only created here. run starts it and joins it on a separate thread,
		// so the caller of open does not block during the import.
		importThread = new Thread(importEngine, "ImportEngine");

		Thread thisThread = new Thread(this); // runs the import, then shows the result

		thisThread.start();
	}

	public void run() {
		try {
			importThread.start();

			try {
				importThread.join();
			} catch (InterruptedException e) {
				return;
			}

			importEngine.getNbErrors();

			// The listener is disposed before its collected error and warning strings are read
			// below.
			notificationOutput.dispose();

			// Errors show a message and stop, so no renderer opens; the temporary base is deleted
			// here, as no window listener will do it.
			if (notificationOutput.getErrorsString() != null) {
				String errorsString = notificationOutput.getErrorsString();
				deleteBase(temporaryBaseId);
				JOptionPane.showMessageDialog(parentComponent, errorsString, "Errors", JOptionPane.ERROR_MESSAGE);
				return;
			}

			if (notificationOutput.getWarningsString() != null) {
				String warningsString = notificationOutput.getWarningsString();
				JOptionPane.showMessageDialog(parentComponent, warningsString, "Warnings", JOptionPane.INFORMATION_MESSAGE);
			}

			JanisReadConnection temporaryBaseReadConn = temporaryBaseId.openConnection();
			AbsoluteRefs refsToOpen = new AbsoluteRefs(temporaryBaseId);

			// The mux joins the pool's read connections with the temporary base's connection, so
			// the renderer can read both.
			JanisReadConnectionsMux rConnections = new JanisReadConnectionsMux();
			rConnections.addReadConnections(JanisConnectionsPool.getInstance().getReadConnections());
			rConnections.addReadConnection(temporaryBaseReadConn);

			Renderer renderer = new Renderer(rConnections);

			renderer.openRefs(refsToOpen);
			renderer.setVisible(true);

			// Once the window is shown, base cleanup depends on this listener.
			MyWindowAdapter windowAdpater = new MyWindowAdapter(this, temporaryBaseId);

			renderer.addWindowListener(windowAdpater);
		}
		catch (Throwable t) {
			// Any failure in the import or the renderer setup goes to JanisErrorHandler rather
			// than ending the thread silently.
			JanisErrorHandler.catchError(t);
		}
	}

	/**
	 * This inner class delete the base just after that renderer window has been closed.
	 */
	private static class MyWindowAdapter extends WindowAdapter {
		private SerializedBaseId baseId;
		private final OpenFile openFile;

		/**
		 * Constuctor of MyWindowAdapter
		 * @param baseId the base that will be deleted by windowClosed
		 */
		public MyWindowAdapter(OpenFile openFile, SerializedBaseId baseId) {
			super();
			this.openFile = openFile;
			this.baseId = baseId;
		}

		/**
		 * windowClosed is sent after the window is disposed, so the base is emptied only once the
		 * renderer no longer shows it.
		 */
		public void windowClosed(WindowEvent e) {
			logger.info("DELETE " + baseId);
			deleteBase(baseId);
		}

	}
}
