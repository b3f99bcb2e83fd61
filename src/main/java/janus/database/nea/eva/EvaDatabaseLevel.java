package janus.database.nea.eva;

import janus.database.DatabaseLevel;
import janus.database.DatabaseLevelId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisNode;

public abstract class EvaDatabaseLevel implements DatabaseLevel {
	/** Reference on the parent(if not null). */
	protected transient EvaDatabaseLevel parent;
	/** Reference id of this Level. */
	protected DatabaseLevelId id;
	/** Reference connection. */
	protected EVAConnection connection;
	
	public EvaDatabaseLevel(DatabaseLevelId id,EvaDatabaseLevel parent) {
		this.id = id;
		this.parent = parent;
		// A level without a parent keeps a null connection unless one is set elsewhere; children
		// always share their parent's connection.
		if (parent != null) {
			this.connection = parent.connection;
		}
	}

	/**
	 * @return DatabaseLevelId this being a DatabaseLevel.
	 * @see janus.db.JanisNode#getId()
	 */
	public JanisId getId() {
		return id;
	}
	
	/**
	 * @see janus.db.JanisNode#getRefs()
	 * @exception RuntimeException : on the Catalogue there's no Parent.
	 */
	public AbsoluteRefs getRefs() {
		// Recurses up the parent chain; at a level with no parent this throws
		// NullPointerException.
		return new AbsoluteRefs(parent.getRefs(),getId());
	}

	public void setParent(JanisNode newParent) {
		// The new parent must be an EvaDatabaseLevel, or this cast throws.
		parent = (EvaDatabaseLevel)newParent;
	}
	
	public String toString() {
		return id.toString();
	}

}
