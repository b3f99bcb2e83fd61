package janus.database;

import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionType;
import janus.connection.JanisConnectionTypeVisitor;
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
 * <b>BaseType</b> is used by a <code>BaseId</code> to describe
 * the type of underlying format used.
 */
public abstract class BaseType extends JanisConnectionType {

	/**
	 * Construct a <code>BaseType</code> using its external form.
	 * If <code>externalForm</code> is a known <code>BaseType</code>,
	 * it is returned, else <code>null</code> is returned
	 *
	 * @param externalForm the external form of the requested <code>BaseType</code>
	 * @return the build <code>BaseType</code> or null if <code>externalForm</code> is not
	 *             a known <code>BaseType</code>
	 */
	public static BaseType buildBaseTypeFromString( String externalForm ) {
		// Matching ignores case, and the first match in getAvailables() order wins. An unknown or
		// null externalForm matches nothing and gives null.
		Iterator it = getAvailables().iterator();
		while (it.hasNext()) {
			BaseType bt = (BaseType) it.next();
			if (bt.toExternalForm().equalsIgnoreCase(externalForm)) {
				return bt;
			}
		}
		return null;
	}

	// JavaDoc im JanisConnectionType
	public abstract void accept( JanisConnectionTypeVisitor visitor );

	/**
	 * Visitor Pattern
	 * @param visitor
	 */
	public abstract void accept( BaseTypeVisitor visitor );

	/**
	 * Build a new <code>BaseId</code> of this type.
	 * @return the new <code>BaseId</code>
	 */
	public abstract BaseId buildNewBaseId();

	/**
	 * Build a new <code>JanisConnectionId</code> of this type.
	 * @return the new <code>JanisConnectionId</code>
	 */
	public JanisConnectionId buildNewConnectionId() {
		// Every connection id built from a BaseType is therefore a BaseId.
		return buildNewBaseId();
	}

	/**
	 * Vecteur des <code>BaseType</code> disponibles
	 * @return Vector
	 */
	public static Vector getAvailables() {
		// The list is built once, on first call. The same Vector is returned every time, so a
		// change made through it is seen by all later lookups.
		if (availables == null) {
			availables = new Vector();
			availables.add(CindaBaseType.instance);
			availables.add(DummyBaseType.instance);
			availables.add(EvaBaseType.instance);
			availables.add(LocalBaseType.instance);
			availables.add(ENDFBaseType.instance);
			availables.add(X4CBaseType.instance);
			availables.add(SerializedBaseType.instance);
		}
		return availables;
	}

	/**
	 * Vecteur des <code>BaseType</code> "importables"
	 */
	public static Vector getAvailablesForImport() {
		// Only these three types appear as import choices; this is a subset of getAvailables().
		if (availablesForImport == null) {
			availablesForImport = new Vector();
			availablesForImport.add(DummyBaseType.instance);
			availablesForImport.add(LocalBaseType.instance);
			availablesForImport.add(SerializedBaseType.instance);
		}
		return availablesForImport;
	}

	/**
	 * @return should be true if this "external form"
	 *             is writable
	 */
	public abstract boolean isWritable();

	/**
	 * Return the external form of this <code>BaseType</code>.
	 * The method can be used to save a <code>BaseType</code>
	 * and rebuild it later.
	 *
	 * @return the external form
	 */
	public abstract String toExternalForm();

	// JavaDoc in Object
	public abstract String toString();

	// ====

	/**
	 * Vecteur des <code>BaseType</code> disponibles
	 */
	private static Vector availables = null;

	/**
	 * Vecteur des <code>BaseType</code> "importable"
	 */
	private static Vector availablesForImport = null;
}
