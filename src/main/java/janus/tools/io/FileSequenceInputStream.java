package janus.tools.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads a list of files one after the other as a single stream. Each file is opened when the
 * previous one is read through, and closed when it ends.
 */
public class FileSequenceInputStream extends InputStream {

	private static final Logger logger = Logger.getLogger(FileSequenceInputStream.class);

	private Iterator files;
	private InputStream current;

	/**
	 * @param files list of <code>java.io.File</code>, read in the list order
	 */
	public FileSequenceInputStream(List files) {
		// Iterates over a copy, so later changes to the caller's list do not change what is read.
		this.files = new ArrayList(files).iterator();
	}

	/**
	 * Opens the next file, if any. Returns false at the end of the list.
	 */
	private boolean nextFile() throws IOException {
		closeCurrent();
		if (!files.hasNext())
			return false;
		File file = (File) files.next();
		logger.debug("open " + file);
		current = new FileInputStream(file);
		return true;
	}

	private void closeCurrent() throws IOException {
		if (current != null) {
			InputStream toClose = current;
			// Cleared before closing, so a close that fails does not leave a closed stream as the
			// current one.
			current = null;
			toClose.close();
		}
	}

	public int read() throws IOException {
		// The loop passes over empty files. The end of one file moves on to the next.
		while (current != null || nextFile()) {
			int b = current.read();
			if (b >= 0)
				return b;
			if (!nextFile())
				return -1;
		}
		return -1;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0)
			return 0;
		while (current != null || nextFile()) {
			int n = current.read(b, off, len);
			if (n > 0)
				return n;
			if (!nextFile())
				return -1;
		}
		return -1;
	}

	public int available() throws IOException {
		// Only the open file is counted, so 0 at a file boundary does not mean the end.
		return current == null ? 0 : current.available();
	}

	/**
	 * Closes the open file and drops the files not read yet.
	 */
	public void close() throws IOException {
		// The remaining files are dropped before the close, so any later read returns -1.
		files = new ArrayList().iterator();
		closeCurrent();
	}
}
