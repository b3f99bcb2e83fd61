package janus.format;

/**
 * The span of a data file between two positions of the same stream, e.g. one MT section: the
 * bases keep it to read the section again from the file (offset and length in bytes) or to point
 * at its first line. As a position it is its beginning.
 */
public class Location extends Position {

	private Position end;

	public Location(Position begin, Position end) {
		super(begin.getFile(), begin.getZipEntry(), begin.getLineNumber(), begin.getOffset());
		this.end = end;
	}

	/**
	 * Number in bytes from the begin position to the end position.
	 */
	public long getLength() {
		// Negative when end lies before begin. The count only makes sense when both positions come
		// from the same stream.
		return end.getOffset() - getOffset();
	}

	public String toString() {
		return super.toString() + ", length " + getLength();
	}
}
