/*
 * Sends import engine events to an Ant task's log and picks the log level from the event's type
 * code. Phase messages are logged only when they differ from the last one logged. File events are
 * shown with overall progress, worked out from the engine's byte counts.
 */
package janus.format.tools.ant;

import janus.format.tools.Import;
import janus.format.tools.ImportEvent;
import janus.format.tools.ImportListener;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class ImportListenerAnt implements ImportListener {

	private Task  antTask;
	private Import importEngine     = null;
    private String lastPhase        = null;

    public ImportListenerAnt(Import importEngine, Task antTask) {
		this.importEngine = importEngine;
		this.antTask      = antTask;
	}

	public void onImportEvent(ImportEvent e) {
						
		switch (e.getType()) {
		
			case 1:
				
				String m = e.getMessage().toString();
				// A run of events with the same phase message logs only the first one.
				if (lastPhase == null || !lastPhase.equals(m)) {
					antTask.log(e.getMessage().toString(), Project.MSG_INFO);
					lastPhase = m;
				}
				
				break;
			
				
			case 2:
				antTask.log("");
				break;
				
			case 3:

				// progress in tenths of a percent
				int percentX10 = 0;
				// Without an engine the progress stays 0 and prints as 0.0%.
				if (importEngine != null) {
					long bytesTotal = importEngine.getBytesTotal();
					long bytesRead = importEngine.getBytesRead();

					// Progress is kept in tenths of a percent: 250 of 1000 bytes gives 0.25*100*10
					// = 250, printed as 25.0%.
					percentX10 = (int)( ( ( (double)bytesRead / (double)bytesTotal) * 100) * 10 );
				}
				antTask.log("File :" + e.getMessage().toString() + "(" + (percentX10/10) + "." + (percentX10%10) + "%)", Project.MSG_INFO);
								
				break;

			case 30:
				antTask.log("WARNING :" + e.getString(), Project.MSG_WARN);
				break;

			case 31:
				antTask.log("ERROR :" + e.getString(), Project.MSG_ERR);
				break;

			case 32:
				antTask.log(e.getString(), Project.MSG_INFO);
			    break;


		}
		
	}

}
