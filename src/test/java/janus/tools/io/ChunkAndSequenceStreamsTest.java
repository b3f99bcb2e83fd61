/*
 * Writes small ASCII files into a JUnit temporary folder and opens chunks of them by offset and
 * length through LocalStreamProvider. Each chunk is read to its end with a three-byte buffer. The
 * zip case asks for chunks of one entry in a row, first moving forward and then going back. The
 * last test checks that FileSequenceInputStream reads a list of files as one stream, empty file
 * included.
 */
package janus.tools.io;

import static org.junit.Assert.assertEquals;

import janus.database.local.LocalStreamProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The streams local bases read their records through: a chunk of a flat, gzipped or zipped file
 * (LocalStreamProvider), and a list of files read as one (the EVA decay tape).
 */
public class ChunkAndSequenceStreamsTest {

@Rule
public TemporaryFolder folder = new TemporaryFolder();

private static final String TEXT = "0123456789abcdefghij";

private File write(String name, String content) throws IOException {
	File file = folder.newFile(name);
	FileOutputStream out = new FileOutputStream(file);
	out.write(content.getBytes("US-ASCII"));
	out.close();
	return file;
}

private static String read(InputStream in) throws IOException {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	// A three-byte buffer forces several reads for chunks longer than three bytes, so the chunk
	// has to hand out its bytes across calls.
	byte[] buffer = new byte[3];
	int n;
	while ((n = in.read(buffer)) > 0)
		bytes.write(buffer, 0, n);
	return bytes.toString("US-ASCII");
}

@Test
public void chunksOfFlatGzipAndZipFiles() throws IOException {
	LocalStreamProvider provider = new LocalStreamProvider();

	File flat = write("tape.txt", TEXT);
	// Offset 5 and length 4 select characters 5 to 8 of TEXT, which are "5678".
	assertEquals("5678", read(provider.openStream(flat, null, 5, 4)));

	File gz = folder.newFile("tape.txt.gz");
	OutputStream gzOut = new GZIPOutputStream(new FileOutputStream(gz));
	gzOut.write(TEXT.getBytes("US-ASCII"));
	gzOut.close();
	// In a gzip file the offset counts uncompressed bytes, so offset 10 is 'a'.
	assertEquals("abc", read(provider.openStream(gz, null, 10, 3)));

	File zip = folder.newFile("tapes.zip");
	ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zip));
	// The first entry holds other bytes, so offsets have to be counted inside the named entry and
	// not from the start of the archive.
	zipOut.putNextEntry(new ZipEntry("first"));
	zipOut.write("xxxx".getBytes("US-ASCII"));
	zipOut.putNextEntry(new ZipEntry("second"));
	zipOut.write(TEXT.getBytes("US-ASCII"));
	zipOut.close();
	// The second chunk follows the first, partly read: the same stream moves on to it.
	InputStream first = provider.openStream(zip, "second", 2, 5);
	// This read takes offset 2, so the first stream stands at offset 3 when a chunk at offset 7 of
	// the same entry is asked for. That chunk reads "789a".
	assertEquals('2', first.read());
	assertEquals("789a", read(provider.openStream(zip, "second", 7, 4)));
	// A chunk further back opens the entry again.
	assertEquals("01", read(provider.openStream(zip, "second", 0, 2)));
}

@Test(expected=IOException.class)
public void chunkPastTheEndOfAGzipFileFails() throws IOException {
	File gz = folder.newFile("short.gz");
	OutputStream gzOut = new GZIPOutputStream(new FileOutputStream(gz));
	gzOut.write(TEXT.getBytes("US-ASCII"));
	gzOut.close();
	// The gzip file holds only 20 uncompressed bytes, so a chunk at offset 30 must throw an
	// IOException.
	new LocalStreamProvider().openStream(gz, null, 30, 3);
}

@Test
public void filesAreReadOneAfterTheOther() throws IOException {
	File a = write("a", "first ");
	File empty = write("empty", "");
	File b = write("b", "second");
	FileSequenceInputStream in = new FileSequenceInputStream(Arrays.asList(new File[] { a, empty, b }));
	// The empty file adds nothing between the other two. After the last byte, read returns -1.
	assertEquals("first second", read(in));
	assertEquals(-1, in.read());
	in.close();
}
}
