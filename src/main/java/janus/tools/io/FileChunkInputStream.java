package janus.tools.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads <code>length</code> bytes of a file, starting at byte <code>offset</code>. The file is
 * positioned directly at the offset instead of being read up to it.
 */
public class FileChunkInputStream extends ChunkInputStream {

	/**
	 * @param file the file to read
	 * @param offset position of the first byte of the chunk
	 * @param length bytes in the chunk
	 * @throws IOException if the file can't be opened or is shorter than offset
	 */
	public FileChunkInputStream(File file, long offset, long length) throws IOException {
		// The offset given here is 0 because the file is already positioned at the chunk.
		super(open(file, offset), 0, length);
	}

	private static FileInputStream open(File file, long offset) throws IOException {
		FileInputStream result = new FileInputStream(file);
		try {
			// An offset equal to the file size is allowed and gives a chunk that reads as ended at
			// once.
			if (offset > result.getChannel().size())
				throw new IOException(file + " : offset " + offset + " past the end of the file");
			result.getChannel().position(offset);
		} catch (IOException e) {
			// The caller gets no stream on failure, so the file is closed here.
			result.close();
			throw e;
		}
		return result;
	}
}
