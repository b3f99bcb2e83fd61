/*
 * Forwards each import event to two listeners, first then second. Since it is itself a listener,
 * multicasters can be nested to reach more.
 */
package janus.format.tools;

/**
 * Multicast des évenements lors de l'import.
 */
public class ImportEventMulicaster implements ImportListener {

	private ImportListener listener1;
	private ImportListener listener2;
	
	public ImportEventMulicaster(ImportListener listener1, ImportListener listener2) {
		this.listener1 = listener1;
		this.listener2 = listener2;
	}

	public void onImportEvent(ImportEvent e) {
		listener1.onImportEvent(e);
		listener2.onImportEvent(e);
	}
}
