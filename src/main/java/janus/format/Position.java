package janus.format;

import java.io.File;
import java.util.zip.ZipEntry;

/**
 * A point in a data file: the file (and the zip entry when the file is a zip), the number of the
 * line that starts there (the first line is 1) and the offset in bytes from the start of the data.
 * File and zip entry are null when the data comes from a plain stream. Positions never change; a
 * stream gives a new one each time it moves.
 */
public class Position {

	private File file;

	private ZipEntry zipEntry;

	private long lineNumber;

	private long offset;

	public Position(File file, ZipEntry zipEntry, long lineNumber, long offset) {
		this.file = file;
		this.zipEntry = zipEntry;
		this.lineNumber = lineNumber;
		this.offset = offset;
	}

	public File getFile() {
		return file;
	}

	public long getLineNumber() {
		return lineNumber;
	}

	public long getOffset() {
		return offset;
	}

	public ZipEntry getZipEntry() {
		return zipEntry;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (file != null) {
			sb.append(file.getPath());
			if (zipEntry != null) sb.append('[').append(zipEntry.getName()).append(']');
			sb.append(", ");
		}
		// The line number and offset are always printed, so two positions on the same line still
		// differ by offset.
		sb.append("line ").append(lineNumber).append(", offset ").append(offset);
		return sb.toString();
	}
}
