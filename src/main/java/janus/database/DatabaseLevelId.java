package janus.database;

import janus.db.JanisId;

import java.io.DataOutputStream;
import java.io.IOException;

/* Interface qui reprsente l'identifiant de n'importe quel niveau de la base de donnes
 *
 */
public interface DatabaseLevelId extends JanisId {
	long serialVersionUID = 5350643909130537284L;

	/**
	 * Each level writes its own id. Reading back is done by static streamLoad methods on the
	 * concrete classes.
	 */
	void streamSave(DataOutputStream out) throws IOException;
	String toString();
	String toShortString();
}
