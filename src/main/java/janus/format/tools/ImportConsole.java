/*
 * Prints a detailed, readable trace of an import to standard output, reacting to each ImportEvent
 * it receives as a listener. The optional import engine is queried only when a file begins, to
 * show overall progress in the file banner. Each part starts a new line, and subparts and material
 * ids are appended to it, so the console shows one line per part. Event types without a case, such
 * as progression and end-of-import events, are ignored.
 */
package janus.format.tools;

/**
 * Affiche l'import en cours dans la console.
 */
public class ImportConsole implements ImportListener {
	
	/**
	 * Optional; when null, every file banner shows 0.0%.
	 */
	private janus.format.tools.Import importEngine = null;

	/**
	 * Affiche l'import en cours dans la console.
	 * @param importEngine instance d'import.
	 */
	public ImportConsole(janus.format.tools.Import importEngine) {
		this.importEngine = importEngine;
	}

	public void onImportEvent(ImportEvent e) {
		switch(e.getType()) {
			case ImportEvent.BEGIN_PHASE : {
				System.out.println(e.getString());
				break;
			}
			case ImportEvent.END_PHASE : {
				System.out.println();
				break;
			}
			case ImportEvent.BEGIN_FILE : {
				int percentageX10 = 0;
				if (importEngine != null) {
					long bytesTotal = importEngine.getBytesTotal();
					long bytesRead = importEngine.getBytesRead();
					// The percentage is kept in tenths so it can print one decimal with integer
					// arithmetic: 250 of 1000 bytes gives 0.25 * 1000 = 250, shown as 25.0%. The
					// cast truncates rather than rounds.
					percentageX10 =  (int)(((double)(bytesRead) / (double)(bytesTotal)) * 100. * 10.);
				}
				System.out.println();
				String header = "Import file : " + e.getString() + "(" + (percentageX10/10) + "." + (percentageX10%10) + "%)";
				StringBuffer separator = new StringBuffer();
				// The star rule has exactly the header's length, so it frames the header above and
				// below.
				for (int i=0; i<header.length(); i++) separator.append('*');
				System.out.println(separator.toString());
				System.out.println(header);
				System.out.println(separator.toString());
				break;
			}
			case ImportEvent.END_FILE : {
				System.out.println();
				break;
			}
			case ImportEvent.NEW_MATERIAL : {
				System.out.print("(" + e.getMaterialId().toString() + ") ");
				break;
			}
			case ImportEvent.NEW_MATERIAL_ZA_UNKOWN : {
				System.out.println();
				System.out.println("---- new material ----");
				break;
			}
			case ImportEvent.NEW_PART : {
				System.out.println();
				System.out.print(e.getString() + " : ");
				break;
			}
			case ImportEvent.NEW_SUBPART : {
				System.out.print(e.getString() + " ");
				break;
			}
			case ImportEvent.IMPORT_WARNING : {
				System.out.println("WARNING :" + e.getString());
				break;
			}
			case ImportEvent.IMPORT_ERROR : {
				System.out.println("ERROR :\n" + e.getString());
				break;
			}
			case ImportEvent.IMPORT_MESSAGE : {
				System.out.println(e.getString());
				break;
			}
		}
	}
}
