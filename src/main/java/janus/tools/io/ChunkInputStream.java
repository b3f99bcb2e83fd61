package janus.tools.io;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a chunk of another stream: <code>length</code> bytes starting <code>offset</code> bytes
 * after its current position. The end of the chunk reads as the end of the stream.
 * <p>
 * When the next wanted chunk follows this one in the same stream, the stream can be reused:
 * {@link #skipChunkEnd()} passes what is left of the current chunk, then
 * {@link #beginNewChunk(long)} starts the next one where the underlying stream stands.
 * Closing this stream closes the underlying one.
 */
public class ChunkInputStream extends FilterInputStream {

	/** Bytes of the current chunk not read yet. */
	private long remaining;

	/**
	 * Skips <code>offset</code> bytes of <code>in</code>, then reads <code>length</code> bytes.
	 * @param in the underlying stream
	 * @param offset bytes to skip before the chunk
	 * @param length bytes in the chunk
	 * @throws IOException if the stream ends before the chunk begins
	 */
	public ChunkInputStream(InputStream in, long offset, long length) throws IOException {
		super(in);
		// The offset is skipped before the chunk length is set. An offset of 0 skips nothing.
		skipFully(offset);
		remaining = length;
	}

	/**
	 * Starts a new chunk of <code>length</code> bytes at the current position of the underlying
	 * stream.
	 */
	public void beginNewChunk(long length) {
		remaining = length;
	}

	/**
	 * Skips the bytes of the current chunk that were not read.
	 * @throws IOException if the underlying stream ends first
	 */
	public void skipChunkEnd() throws IOException {
		long toSkip = remaining;
		// Zeroed before skipping, so if the skip fails the chunk still reads as ended.
		remaining = 0;
		skipFully(toSkip);
	}

	/**
	 * Skips exactly n bytes of the underlying stream. Some streams (zip, gzip) skip less than
	 * asked, so it loops, and reads one byte when skip makes no progress.
	 */
	protected void skipFully(long n) throws IOException {
		while (n > 0) {
			long skipped = in.skip(n);
			if (skipped <= 0) {
				// skip can return 0 before the end. Reading one byte tells a stalled skip from the
				// end of the stream.
				if (in.read() < 0)
					throw new EOFException("stream ended " + n + " bytes before the chunk");
				skipped = 1;
			}
			n -= skipped;
		}
	}

	public int read() throws IOException {
		// The end of the chunk reads as the end, even when the underlying stream holds more.
		if (remaining <= 0)
			return -1;
		int b = in.read();
		if (b >= 0)
			remaining--;
		return b;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		// A zero-length read returns 0 even at the end of the chunk, as InputStream requires.
		if (len == 0)
			return 0;
		if (remaining <= 0)
			return -1;
		// The read never goes past the chunk. The minimum fits in an int because len is an int.
		int n = in.read(b, off, (int) Math.min(len, remaining));
		if (n > 0)
			remaining -= n;
		return n;
	}

	public long skip(long n) throws IOException {
		// The skip never goes past the end of the chunk.
		long skipped = in.skip(Math.min(n, remaining));
		if (skipped > 0)
			remaining -= skipped;
		return skipped;
	}

	public int available() throws IOException {
		// The cast cannot overflow, since in.available() is already an int.
		return (int) Math.min(in.available(), remaining);
	}

	/**
	 * Marks are not kept, since a reset would break the count of the chunk.
	 */
	public boolean markSupported() {
		return false;
	}

	public void mark(int readlimit) {
	}

	public void reset() throws IOException {
		throw new IOException("mark/reset not supported");
	}
}
