/*
 * Lists the known connection types and resolves one from its external text. Both lists are built
 * on first request, and the same Vector is returned on every later call, so changes a caller makes
 * to it persist.
 */
package janus.connection;

import janus.connection.http.client.HttpConnectionType;
import janus.database.cinda.CindaBaseType;
import janus.database.dummy.DummyBaseType;
import janus.database.local.LocalBaseType;
import janus.database.local.endf.ENDFBaseType;
import janus.database.local.x4c.X4CBaseType;
import janus.database.nea.eva.EvaBaseType;
import janus.database.serialized.SerializedBaseType;

import java.util.Iterator;
import java.util.Vector;

/**
 * Type of Database like ENDF,LOCAL ...
 *
 */
public abstract class JanisConnectionType {

	public abstract void accept(JanisConnectionTypeVisitor visitor);

	public static JanisConnectionType buildConnectionTypeFromString(String s) {
		for (Iterator it = getAvailables().iterator(); it.hasNext();) {
			JanisConnectionType ct = (JanisConnectionType) it.next();
			// Matching ignores case, the first type in getAvailables order wins, and null means no
			// type matched.
			if (ct.toExternalForm().equalsIgnoreCase(s)) {
				return ct;
			}
		}
		return null;
	}

	public abstract JanisConnectionId buildNewConnectionId();

	public abstract String toExternalForm();

	public abstract String toString();

	/**
	 * Null until getAvailables first runs; it then holds eight type instances.
	 */
	private static Vector availables;

	public static Vector getAvailables() {
		if (availables == null) {
			availables = new Vector();
			availables.add(LocalBaseType.instance);
			availables.add(SerializedBaseType.instance);
			availables.add(CindaBaseType.instance);
			availables.add(EvaBaseType.instance);
			availables.add(DummyBaseType.instance);
			availables.add(ENDFBaseType.instance);
			availables.add(X4CBaseType.instance);
			availables.add(HttpConnectionType.instance);
		}
		return availables;
	}

	/**
	 * Holds five of those eight types, leaving out Dummy, ENDF and X4C.
	 */
	private static Vector availablesForLoad;

	public static Vector getAvailablesForLoad() {
		if (availablesForLoad == null) {
			availablesForLoad = new Vector();
			availablesForLoad.add(LocalBaseType.instance);
			availablesForLoad.add(SerializedBaseType.instance);
			availablesForLoad.add(CindaBaseType.instance);
			availablesForLoad.add(EvaBaseType.instance);
			availablesForLoad.add(HttpConnectionType.instance);
		}
		return availablesForLoad;
	}
}
