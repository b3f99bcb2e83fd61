/*
 * Single shared description of the EXFOR format, tagged with FormatId.EXFOR. It hands out a new
 * EXFOR_Filter on each request and opens EXFOR_InputStream readers over a file, a gzip file, a raw
 * stream or a zip entry, the stream type EXFOR_Filter casts its input to.
 */
package janus.format.exfor;

import janus.format.exfor.filters.EXFOR_InputStream;

public class EXFOR_Format extends janus.format.Format
{
	private static final janus.format.Format instance = new EXFOR_Format();

	/**
	 * Protected, so callers outside the package and its subclasses go through getInstance.
	 */
	protected EXFOR_Format() {super(janus.format.FormatId.EXFOR);}

	public janus.format.FormatFilter getFilter() {return new EXFOR_Filter();}

	public static janus.format.Format getInstance() {return instance;}

	public janus.format.FormatInputStream open(janus.tools.zip.GZIPFile f) throws java.io.IOException {return new EXFOR_InputStream(f);}

	public janus.format.FormatInputStream open(java.io.File f) throws java.io.IOException {return new EXFOR_InputStream(f);}

	public janus.format.FormatInputStream open(java.io.InputStream i) throws java.io.IOException {return new EXFOR_InputStream(i);}

	public janus.format.FormatInputStream open(java.util.zip.ZipFile zipfile, java.util.zip.ZipEntry entry) throws java.io.IOException {return new EXFOR_InputStream(zipfile,entry);}


}
