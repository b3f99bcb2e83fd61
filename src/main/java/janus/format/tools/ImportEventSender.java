/*
 * Turns the import library's notification and logging callbacks into ImportEvent objects and
 * delivers each one synchronously to the registered listeners, using the source and listener list
 * from JanusEventSender. It also tracks byte progress across the files of a phase and reports it
 * as a progression position. Call newPhase before a phase and beginFile before a file's bytesRead
 * calls, because these reset or fold the byte counters.
 */
package janus.format.tools;

import janus.database.MaterialId;
import janus.events.JanusEventSender;
import janus.format.FormatFilterLogger;
import janus.format.FormatFilterNotification;
import janus.format.FormatRefs;
import janus.format.Position;

import java.util.Iterator;
import java.util.Set;

/**
 * Dispatche les évènements de la librairie d'import sous forme de {@link ImportEvent}.
 * On ajoute un événement sur callbacks d'import et une méthode {@link #newPhase(String)} appellé pour
 * chaque nouvelle phase d'import.
 */
public class ImportEventSender extends JanusEventSender implements FormatFilterNotification, FormatFilterLogger {
	
	/**
	 * Bytes of the files already finished in the current phase. The field below holds the latest
	 * count reported for the file in progress.
	 */
	private long bytesReadTotal;
	private long bytesReadCurrentFile;

	public ImportEventSender(Object source) {
		super(source);
	}

	/**
	 * The event fires before the counters move; then the previous file's last count is folded into
	 * the total. After 500 bytes of file A, beginFile for B gives a total of 500, and
	 * bytesRead(200) then reports position 700.
	 */
	public void beginFile(String label) {
		fireEvent(new ImportEvent(source, ImportEvent.BEGIN_FILE, label));
		bytesReadTotal += bytesReadCurrentFile;
		bytesReadCurrentFile = 0;
	}

	/**
	 * The argument is a running count within the current file, not an increment, so it replaces
	 * the previous value.
	 */
	public void bytesRead(long bytesRead) {
		this.bytesReadCurrentFile = bytesRead;
		setProgressionPosition(bytesReadTotal + bytesReadCurrentFile);
	}
	
	public void endMaterial() {
		fireEvent(new ImportEvent(source, ImportEvent.END_MATERIAL));
	}

	public void error(String message, FormatRefs formatRefs, Position position) {
		StringBuffer sb = new StringBuffer();
		sb.append(message);
		// Position and references are appended only when present, each after a space and @.
		if (position != null) sb.append(" @" + position.toString());
		if (formatRefs != null) sb.append(" @" + formatRefs.toString());
		fireEvent(new ImportEvent(source, ImportEvent.IMPORT_ERROR, sb.toString()));
	}

	public void exception(Throwable t) {
		StringBuffer sb = new StringBuffer();
		// Class.toString gives the class name prefixed by "class ", followed by the message when
		// the throwable has one.
		sb.append(t.getClass().toString());
		if (t.getMessage() != null) {
			sb.append(" : ");
			sb.append(t.getMessage());
		}
		fireEvent(new ImportEvent(source, ImportEvent.IMPORT_ERROR, sb.toString()));
	}
	
	public void exception(Throwable t, FormatRefs formatRefs, Position position) {
		StringBuffer sb = new StringBuffer();
		sb.append(t.getClass().toString());
		if (t.getMessage() != null) {
			sb.append(" : ");
			sb.append(t.getMessage());
		}
		if (position != null) sb.append(" @" + position.toString());
		if (formatRefs != null) sb.append(" @" + formatRefs.toString());
		fireEvent(new ImportEvent(source, ImportEvent.IMPORT_ERROR, sb.toString()));
	}

	private void fireEvent(ImportEvent e) {
		// Delivery holds this sender's lock for the whole loop, so events fired from several
		// threads reach listeners one at a time. Each registered listener must be an
		// ImportListener, or the cast throws ClassCastException.
		synchronized(this) {
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				((ImportListener)it.next()).onImportEvent(e);
			}
		}
	}
	
	public void importEnd(int nbSuccess, int nbErrors, boolean failure, Set updatedBaseIds) {
		fireEvent(new ImportEvent(source, ImportEvent.IMPORT_END, nbSuccess, nbErrors, failure, updatedBaseIds));
	}

	public void message(String text) {
		fireEvent(new ImportEvent(source, ImportEvent.IMPORT_MESSAGE, text));
	}

	public void newMaterial(MaterialId materialId) {
		fireEvent(new ImportEvent(source, ImportEvent.NEW_MATERIAL, materialId));
	}

	public void newMaterialZAUnknown() {
		fireEvent(new ImportEvent(source, ImportEvent.NEW_MATERIAL_ZA_UNKOWN));
	}
	
	public void newPart(String label) {
		fireEvent(new ImportEvent(source, ImportEvent.NEW_PART, label));
	}
	
	public void newPhase(String phaseLabel) {
		fireEvent(new ImportEvent(source, ImportEvent.BEGIN_PHASE, phaseLabel));
		// The counters are reset after the event, so each phase's progress starts at zero.
		bytesReadTotal = 0;
		bytesReadCurrentFile = 0;
	}
	
	public void newSubpart(String label) {
		fireEvent(new ImportEvent(source, ImportEvent.NEW_SUBPART, label));
	}
	
	public void setProgressionPosition(long pos) {
		fireEvent(new ImportEvent(source, ImportEvent.PROGRESSION_POSITION, pos));
	}
	
	public void setProgressionTotal(long total) {
		fireEvent(new ImportEvent(source, ImportEvent.PROGRESSION_TOTAL, total));
	}

	public void warning(String message, FormatRefs formatRefs, Position position) {
		StringBuffer sb = new StringBuffer();
		sb.append(message);
		if (position != null) sb.append(" @" + position.toString());
		if (formatRefs != null) sb.append(" @" + formatRefs.toString());
		fireEvent(new ImportEvent(source, ImportEvent.IMPORT_WARNING, sb.toString()));
	}

}
