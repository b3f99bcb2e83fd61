package janus.database.local.x4c;

import janus.connection.JanisConnectionTypeVisitor;
import janus.database.BaseId;
import janus.database.BaseType;
import janus.database.BaseTypeVisitor;
import janus.database.jdbc.JDBCConnectionProperties;

/**
 * A BaseType to open local X4C databases.
 */
public class X4CBaseType extends BaseType {

	/** The unique instance */
	public static final BaseType instance = new X4CBaseType();

	/**
	 * private constructor
	 */
	private X4CBaseType() {
	}

	/**
	 * Accept an JanisConnectionTypeVisitor.
	 */
	public void accept(final JanisConnectionTypeVisitor visitor) {
		visitor.visitX4CBaseType(this);
	}

	/**
	 * Accept a BaseTypeVisitor.
	 */
	public void accept(final BaseTypeVisitor visitor) {
		visitor.visitX4CBaseType(this);
	}

	public BaseId buildNewBaseId() {
		// A fresh id uses default JDBC properties and the JVM working directory as its root.
		return new X4CBaseId(new JDBCConnectionProperties(), System.getProperty("user.dir"));
	}

	/**
	 * Is the the corresponding Base template is Writable ?
	 * @return <true> if this BaseType reprensents a writable Base
	 */
	public boolean isWritable() {
		// Always reported writable, although X4CBaseId.openBaseFormatFilterOutput still throws for
		// non-JDBC connection properties.
		return true;
	}

	/**
	 * Get the external form this object as a String.
	 */
	public String toExternalForm() {
		// The external form is "X4C", the same prefix X4CBaseId uses for its own external form.
		return this.toString();
	}

	public String toString() {
		return X4CBaseId.X4C_PREFIX;
	}
}
