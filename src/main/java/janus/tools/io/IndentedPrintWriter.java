package janus.tools.io;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Print writer that can start a line with an indentation: a level of <code>n</code> writes the
 * indent string <code>n</code> times before the text. Used to write indented XML.
 */
public class IndentedPrintWriter extends PrintWriter {

	private String indent;

	/**
	 * @param out stream to write to
	 * @param indent string written once per indentation level
	 */
	public IndentedPrintWriter(OutputStream out, String indent) {
		// Built without automatic flushing, so text reaches the stream only on flush or close.
		super(out);
		this.indent = indent;
	}

	/**
	 * Writes the indentation of the given level.
	 */
	private void indent(int level) {
		// A level of 0 or less writes nothing. For example, an indent of two spaces at level 3
		// writes six spaces.
		for (int i = 0; i < level; i++)
			print(indent);
	}

	/**
	 * Writes the indentation of the given level, then the string.
	 */
	public void print(int level, String s) {
		indent(level);
		print(s);
	}

	/**
	 * Writes the indentation of the given level, then the string, then ends the line.
	 */
	public void println(int level, String s) {
		indent(level);
		println(s);
	}
}
