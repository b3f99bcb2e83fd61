/*
 * Abstract identity of a database connection. Subclasses supply equality, hashing, properties and
 * a text prefix, while this class keeps the optional label and builds the text form that
 * JanisConnectionIdFactory parses. compareTo orders ids by class name first and delegates to
 * compareToImpl only within one class.
 */
package janus.connection;

import janus.db.AbsoluteRefs;
import janus.db.JanisId;

import java.util.Iterator;
import java.util.Properties;

/**
 * Id of a database connection.
 * 
 */
public abstract class JanisConnectionId implements JanisId {

	public static final long serialVersionUID = 5350643909130537284L;
	/** label property key */
	protected static final String KEY_LABEL = "label";

	/**
	 * May be null; toExternalForm, toShortString and toString then show "<unnamed>".
	 */
	protected String label;

	/**
	 * Performs comparison at implementation level
	 */
	public abstract int compareToImpl(JanisConnectionId other);

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public abstract boolean equals(Object obj);

	public abstract String getExternalFormPrefix();

	public String getLabel() {
		return label;
	}

	public abstract Properties getProperties();

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public abstract int hashCode();

	public abstract JanisReadConnection openConnection()
			throws JanisConnectionException;

	/**
	 * Returns true if the labels of the two JanusConnectionId are the same.
	 */
	protected boolean sameLabel(JanisConnectionId other) {
		// Two null labels count as equal; a null label and a non-null label do not.
		return (label == null && other.label == null)
				|| (label != null && label.equals(other.label));
	}

	public void setLabel(String newLabel) {
		label = newLabel;
	}

	public String toExternalForm() {
		final StringBuffer sb = new StringBuffer();
		sb.append(getExternalFormPrefix());

		sb.append(":");

		sb.append(KEY_LABEL);
		sb.append("=");
		sb.append((label == null) ? "<unnamed>" : label);
		int i = 0;

		final Properties p = getProperties();
		for (Iterator it = p.keySet().iterator(); it.hasNext();) {
			// i starts at 0 and only grows, so a "|" precedes every property, and the label,
			// always written first, needs none. For prefix LOCAL, label a and one property dir=b,
			// the result is LOCAL:label=a|dir=b.
			if (i >= 0) {
				sb.append("|");
			}

			final String key = (String) it.next();
			final String value = p.getProperty(key);

			sb.append(key);
			sb.append("=");
			sb.append(value);

			i++;
		}

		return sb.toString();
	}

	public String toShortString() {
		return (label == null) ? "<unnamed>" : label;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return (label == null) ? "<unnamed>" : label;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		final JanisConnectionId that = this;
		final JanisConnectionId other = (JanisConnectionId) o;

		final String thisName = that.getClass().getName();
		final String otherName = other.getClass().getName();

		// Ids of two different subclasses compare by their fully qualified class names alone.
		if (thisName.compareTo(otherName) == 0) {
			return that.compareToImpl(other);
		} else {
			return thisName.compareTo(otherName);
		}
	}
	public abstract void completeRefs(AbsoluteRefs newPartialRefs);
}
