/*
 * References into a format's data, copyable and visitable.
 */
package janus.format;

public abstract class FormatRefs implements Cloneable {

	public abstract void accept(FormatRefsVisitor visitor);

	public abstract Object clone();
}
