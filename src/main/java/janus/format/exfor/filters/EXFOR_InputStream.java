/*
 * Supplies EXFOR input that can be opened from a gzip file, a plain stream, a file or a zip entry,
 * with each constructor passing its source to FormatInputStream. readLine returns the superclass's
 * line unchanged.
 */
package janus.format.exfor.filters;

import janus.format.FormatInputStream;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * InputStream for the EXFOR formats.
 */
public class EXFOR_InputStream extends FormatInputStream {

	public EXFOR_InputStream(GZIPFile gzipFile) throws IOException {
		super(gzipFile);
	}

	public EXFOR_InputStream(InputStream in) {
		super(in);
	}

	public EXFOR_InputStream(File file) throws IOException {
		super(file);
	}

	public EXFOR_InputStream(ZipFile zipFile, ZipEntry entry) throws IOException {
		super(zipFile, entry);
	}

	/**
	 * @see janus.format.FormatInputStream#readLine()
	 */
	public String readLine() throws IOException {
		String result = super.readLine();
		return result;
	}
}
