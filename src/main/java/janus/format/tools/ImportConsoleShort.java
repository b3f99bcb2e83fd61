/*
 * Shows import progress as a single console line that is rewritten in place, combining the overall
 * percentage, current phase, file and material. Event handlers only update the remembered state
 * and call updateCurrentLine, which redraws the whole line. Warnings, errors and messages are
 * printed between blank lines, so the progress line resumes below them on the next redraw.
 */
package janus.format.tools;

/**
 * Affiche un état de progression sur une seule ligne.
 */
public class ImportConsoleShort implements ImportListener {
	
	/**
	 * Minimum width of the progress line. Shorter content is padded with spaces so that text left
	 * over from a longer earlier line is blanked out.
	 */
	private static final int LINE_LENGTH = 78;

	private Import importEngine = null;
	/**
	 * Denominator for percentages, so PROGRESSION_TOTAL has to arrive before PROGRESSION_POSITION.
	 * Until then the -1 value yields a negative percentage, which the line omits, and a zero total
	 * throws ArithmeticException.
	 */
	private long progressionTotal = -1;
	private String currentPhase;
	private String currentFileName;
	private String currentMaterial;
	private int currentPercentageX10;

	/**
	 * Affiche un état de progression sur une seule ligne.
	 * @param importEngine instance d'import.
	 */
	public ImportConsoleShort(janus.format.tools.Import importEngine) {
		this.importEngine = importEngine;
		currentPhase = "";
		currentMaterial = "";
		currentFileName = "";
		currentPercentageX10 = 0;
	}

	public void onImportEvent(ImportEvent e) {
		switch(e.getType()) {
			case ImportEvent.BEGIN_PHASE : {
				// Ends the previous progress line, so each phase gets its own line.
				System.out.println();
				currentPhase = e.getMessage().toString();
				updateCurrentLine();
				break;
			}
			case ImportEvent.END_PHASE : {
				currentPhase = "";
				break;
			}
			case ImportEvent.BEGIN_FILE : {
				currentFileName = e.getMessage().toString();
				updateCurrentLine();
				break;
			}
			case ImportEvent.END_FILE : {
				currentFileName = "";
				break;
			}
			case ImportEvent.NEW_MATERIAL : {
				currentMaterial = e.getMaterialId().toString();
				updateCurrentLine();
				break;
			}
			case ImportEvent.NEW_MATERIAL_ZA_UNKOWN : {
				currentMaterial = "";
				updateCurrentLine();
				break;
			}
			case ImportEvent.END_MATERIAL : {
				currentMaterial = "";
				break;
			}
			case ImportEvent.PROGRESSION_TOTAL : {
				progressionTotal = e.getLong();
				break;
			}
			case ImportEvent.PROGRESSION_POSITION : {
				// Integer arithmetic in tenths of a percent: position 45 of total 200 gives
				// 45*1000/200 = 225, shown as 22.5%. The line is redrawn only when this value
				// changes.
				int percentageX10 = (int)(e.getLong() * 100l * 10l / progressionTotal);
				if (percentageX10 != currentPercentageX10) {
					currentPercentageX10 = percentageX10;
					updateCurrentLine();
				}
				break;
			}
			case ImportEvent.IMPORT_WARNING : {
				System.out.println();
				System.out.println();
				System.out.println("WARNING : " + e.getString());
				System.out.println();
				break;
			}
			case ImportEvent.IMPORT_ERROR : {
				System.out.println();
				System.out.println();
				System.out.println("ERROR : " + e.getString());
				System.out.println();
				break;
			}
			case ImportEvent.IMPORT_MESSAGE : {
				System.out.println();
				System.out.println();
				System.out.println(e.getString());
				System.out.println();
				break;
			}
		}
	}
	
	private void updateCurrentLine() {
		// Carriage returns move the cursor back to the start of the line without a new line, so
		// the print below overwrites the current line.
		System.out.print("\r\r\r\r\r\r\r\r\r\r\r\r");
		StringBuffer buffer = new StringBuffer();
		// A zero or negative percentage is left out. For 125 with phase, file and material set,
		// the line reads like (12.5%) Phase : file [material].
		if (currentPercentageX10 > 0) {
			buffer.append('(');
			buffer.append(currentPercentageX10/10);
			buffer.append('.');
			buffer.append(currentPercentageX10 % 10);
			buffer.append("%)");
		}
		if (currentPhase.length() > 0) {
			if (buffer.length() > 0) buffer.append(" ");
			buffer.append(currentPhase);
			buffer.append(" :");
		}
		if (currentFileName.length() > 0) {
			if (buffer.length() > 0) buffer.append(" ");
			buffer.append(currentFileName);
		}
		if (currentMaterial.length() > 0) {
			if (buffer.length() > 0) buffer.append(" ");
			buffer.append("[");
			buffer.append(currentMaterial);
			buffer.append("]");
		}
		for (int i = buffer.length(); i<LINE_LENGTH; i++) {
			buffer.append(' ');
		}
		System.out.print(buffer.toString());
	}
}
