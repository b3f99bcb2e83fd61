package janus.tools.io;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Object output stream of the program: serialized bases, saved equations and the requests and
 * replies of the HTTP connection are written through it, and read back with
 * {@link JanisObjectInputStream}.
 * <p>
 * The stream is buffered, so callers must flush or close it once their objects are written.
 */
public class JanisObjectOutputStream extends ObjectOutputStream {

	/**
	 * Size of the buffer put between the serialization and the given stream.
	 */
	public static final int BUFFER_SIZE = 8192;

	/**
	 * Writes the stream header at once into the given stream.
	 * @param out the stream receiving the serialized objects
	 * @throws IOException if the header can't be written
	 */
	public JanisObjectOutputStream(OutputStream out) throws IOException {
		// The header is written into the buffer, not the given stream, so a reader building its
		// input stream blocks until the first flush.
		super(new BufferedOutputStream(out, BUFFER_SIZE));
	}

}
