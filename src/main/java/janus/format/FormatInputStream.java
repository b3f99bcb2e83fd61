package janus.format;

import janus.tools.zip.GZIPFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Line input of a data file that knows where it stands: the current position gives the file (and
 * zip entry), the number of the next line and the offset in bytes of the (uncompressed) data, so
 * that the filters can locate each part they read. Bytes are read as ISO-8859-1 characters; a line
 * ends with LF or CR LF, and the ending is not part of the line.
 */
public class FormatInputStream {

	private BufferedInputStream in;

	private File file;

	private ZipEntry zipEntry;

	/** Position of the next byte to read. */
	protected Position filePosition;

	private Position markedPosition;

	public FormatInputStream(File file) throws IOException {
		this(new FileInputStream(file), file, null);
	}

	public FormatInputStream(GZIPFile gzipFile) throws IOException {
		this(gzipFile.getInputStream(), gzipFile.getFile(), null);
	}

	public FormatInputStream(InputStream in) {
		this(in, null, null);
	}

	public FormatInputStream(ZipFile zipFile, ZipEntry entry) throws IOException {
		this(zipFile.getInputStream(entry), new File(zipFile.getName()), entry);
	}

	private FormatInputStream(InputStream in, File file, ZipEntry zipEntry) {
		// BufferedInputStream provides the mark and reset used below, and the buffer is 64 KiB.
		this.in = new BufferedInputStream(in, 65536);
		this.file = file;
		this.zipEntry = zipEntry;
		// The first line is numbered 1 at offset 0.
		this.filePosition = new Position(file, zipEntry, 1, 0);
	}

	public Position getCurrentPosition() {
		return filePosition;
	}

	/**
	 * @return the number of bytes read so far.
	 */
	public long getOffset() {
		return filePosition.getOffset();
	}

	/**
	 * Marks the current position; reset comes back to it while no more than readAheadLimit bytes
	 * have been read since.
	 */
	public void mark(int readAheadLimit) {
		in.mark(readAheadLimit);
		// The position is saved with the mark, so reset restores the line number and offset along
		// with the bytes.
		markedPosition = filePosition;
	}

	/**
	 * @return the next line, or null at the end of the data.
	 */
	public String readLine() throws IOException {
		int c = in.read();
		// Null is returned only at the end of the data. A last line without LF is still returned.
		if (c < 0) return null;
		StringBuffer line = new StringBuffer(82);
		// The count includes the line ending, so offsets stay exact. For example, "AB\r\n" counts
		// 4 bytes and returns "AB".
		long bytes = 0;
		while (c >= 0) {
			bytes++;
			if (c == '\n') break;
			// Each byte maps straight to the char of the same value, that is ISO-8859-1.
			line.append((char) c);
			c = in.read();
		}
		int length = line.length();
		// Only one trailing CR is removed, the one of a CR LF ending.
		if (length > 0 && line.charAt(length - 1) == '\r') line.setLength(length - 1);
		// A new Position is built for each line, so positions handed out earlier are not changed.
		filePosition = new Position(file, zipEntry, filePosition.getLineNumber() + 1, filePosition.getOffset() + bytes);
		return line.toString();
	}

	public void reset() throws IOException {
		in.reset();
		filePosition = markedPosition;
	}

	/**
	 * Closes the underlying stream.
	 */
	public void close() throws IOException {
		in.close();
	}
}
