/*
 * Prints a reduced import trace to standard output: phases, file banners with overall progress,
 * and warnings, errors and messages. Part, material and progression events are ignored. It
 * remembers the last phase label, so repeated phase starts with the same label print only once.
 */
package janus.format.tools;

/**
 * Affiche les phases et les fichiers en cours d'import.
 */
public class ImportConsoleDebug implements ImportListener {
	
	private janus.format.tools.Import importEngine = null;
	/**
	 * Label of the last printed phase; null until the first phase, so the first one always prints.
	 */
	private String lastPhase = null;

	/**
	 * Affiche l'import en cours dans la console.
	 * @param importEngine instance d'import.
	 */
	public ImportConsoleDebug(janus.format.tools.Import importEngine) {
		this.importEngine = importEngine;
	}

	public void onImportEvent(ImportEvent e) {
		switch(e.getType()) {
			case ImportEvent.BEGIN_PHASE : {
				String phase = e.getMessage().toString();
				if ((lastPhase == null) || !(lastPhase.equals(phase))) {
					System.out.println(e.getMessage().toString());
					lastPhase = phase;
				}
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
					// Uses the same tenths-of-percent scheme as ImportConsole: 1 of 3 bytes gives
					// 333, shown as 33.3%.
					percentageX10 =  (int)(((double)(bytesRead) / (double)(bytesTotal)) * 100. * 10.);
				}
				System.out.println();
				System.out.println("Import file : " + e.getString() + "(" + (percentageX10/10) + "." + (percentageX10%10) + "%)");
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
