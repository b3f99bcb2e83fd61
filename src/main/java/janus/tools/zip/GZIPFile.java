/*
 * Reads the header and trailer of a gzip file once, when the object is built, to learn the
 * uncompressed size without decompressing the data. The constructor stores the file and calls
 * analyse. analyse walks the fixed 10-byte header and each optional field that the flag byte
 * announces, adding up their lengths. It then skips straight to the 8-byte trailer at the end of
 * the file and decodes its little-endian size field. safeRead and safeSkip loop so that short
 * reads and skips still consume exact byte counts, and getInputStream opens a fresh decompressing
 * stream over the same file.
 */
package janus.tools.zip;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.log4j.Logger;

public class GZIPFile {
	private static final Logger logger = Logger.getLogger(GZIPFile.class);
	private File file;
	/**
	 * Holds -1 until analyse decodes the trailer; afterwards it is the trailer's 32-bit size
	 * field, so it equals the true size modulo 2^32.
	 */
	private long uncompressedSize;

	public GZIPFile(File file) throws IOException {
		super();
		this.file = file;
		this.uncompressedSize = -1;
		// Parsing happens here, so an unreadable or truncated file makes construction throw an
		// IOException.
		this.analyse();
	}
	
	/**
	 * Reads exactly b.length bytes into b.
	 */
	private void safeRead(InputStream in, byte[] b) throws EOFException, IOException {
		int iBuffer = 0;
		int bufferLength = b.length;
		while (iBuffer < bufferLength) {
			// read may return fewer bytes than asked, so the offset advances by what arrived and
			// the remainder is requested again; a negative count means the stream ended early.
			int byteRead = in.read(b, iBuffer, bufferLength - iBuffer);
			if (byteRead < 0) {
				throw new EOFException();
			}
			iBuffer += byteRead;
		}
	}

	/**
	 * Skips the given number of bytes.
	 */
	private void safeSkip(InputStream in, long bytes) throws EOFException, IOException {
		long skipped = 0;
		while (skipped < bytes) {
			// skip may skip fewer bytes than asked, so the shortfall is requested again until the
			// total reaches bytes.
			skipped += in.skip(bytes - skipped);
		}
	}

	/**
	 * Parses the gzip header and reads the uncompressed size from the trailer.
	 */
	private void analyse() throws IOException {
		long compressedSize = file.length();
		FileInputStream inFile = new FileInputStream(file);
		long headerLength = 0;
		byte[] header = new byte[10];
		safeRead(inFile, header);
		headerLength += 10;
		// The second magic byte is masked because 0x8b is negative as a signed byte; a mismatch is
		// only logged and parsing continues.
		if (header[0] != 0x1f || (header[1] & 0xFF) != 0x8b) {
			logger.debug("Magic header");
		}
		String compression = "?";
		switch (header[2]) {
			case 0 :
				compression = "store";
				break;
			case 1 :
				compression = "compress";
				break;
			case 2 :
				compression = "pack";
				break;
			case 3 :
				compression = "lzh";
				break;
			case 4 :
			case 5 :
			case 6 :
			case 7 :
				compression = "reserved";
				break;
			case 8 :
				compression = "deflate";
				break;
			default :
				compression = Byte.toString(header[2]);
		}
		logger.debug("compression=[" + compression + "]");
		// Each bit of byte 3 is tested separately; the part-number, extra-field, name, comment and
		// encryption bits decide which header bytes follow below.
		boolean probablyASCII = (header[3] & 1) == 1;
		boolean partNumberPresent = (header[3] & 2) == 2;
		boolean extraFieldPresent = (header[3] & 4) == 4;
		boolean originalFileNamePresent = (header[3] & 8) == 8;
		boolean fileCommentPresent = (header[3] & 16) == 16;
		boolean encryptionHeaderPresent = (header[3] & 32) == 32;
		logger.debug("probablyASCII=" + probablyASCII);
		logger.debug("partNumberPresent=" + partNumberPresent);
		logger.debug("extraFieldPresent=" + extraFieldPresent);
		logger.debug("originalFileNamePresent=" + originalFileNamePresent);
		logger.debug("fileCommentPresent=" + fileCommentPresent);
		logger.debug("encryptionHeaderPresent=" + encryptionHeaderPresent);
		String OSType = "OS type : ";
		switch (header[9]) {
			// The cast is needed because the switch is on a signed byte, in which 0xFF reads as
			// -1.
			case (byte) 0xFF :
				OSType += "unknown";
				break;
			case 0 :
				OSType += "FAT filesystem (MS-DOS, OS/2, NT/Win32) ";
				break;
			case 1 :
				OSType += "Amiga ";
				break;
			case 2 :
				OSType += "VMS (or OpenVMS) ";
				break;
			case 3 :
				OSType += "Unix ";
				break;
			case 4 :
				OSType += "VM/CMS ";
				break;
			case 5 :
				OSType += "Atari TOS ";
				break;
			case 6 :
				OSType += "HPFS filesystem (OS/2, NT) ";
				break;
			case 7 :
				OSType += "Macintosh ";
				break;
			case 8 :
				OSType += "Z-System ";
				break;
			case 9 :
				OSType += "CP/M ";
				break;
			case 10 :
				OSType += "TOPS-20 ";
				break;
			case 11 :
				OSType += "NTFS filesystem (NT) ";
				break;
			case 12 :
				OSType += "QDOS ";
				break;
			case 13 :
				OSType += "Acorn RISCOS ";
				break;
			default :
				OSType += header[9];
		}
		logger.debug(OSType);
		if (partNumberPresent) {
			byte[] partNumber = new byte[2];
			safeRead(inFile, partNumber);
			headerLength += 2;
		}
		if (extraFieldPresent) {
			byte[] extraFieldLength = new byte[2];
			safeRead(inFile, extraFieldLength);
			headerLength += 2;
			// The two-byte length is little-endian: bytes 0x06, 0x01 give 6 + 1*256 = 262 extra
			// bytes, which are read and discarded.
			int length = (extraFieldLength[0] & 0xFF) + (extraFieldLength[1] & 0xFF) * 256;
			byte[] extrField = new byte[length];
			safeRead(inFile, extrField);
			headerLength += length;
		}
		if (originalFileNamePresent) {
			StringBuffer buf = new StringBuffer();
			int ch = 0;
			do {
				ch = inFile.read();
				if (ch < 0) {
					throw new EOFException();
				}
				// The terminating zero byte is counted too, since it takes up space in the header
				// on disk.
				headerLength++;
				if (ch != 0) {
					buf.append((char) ch);
				}
			} while (ch != 0);
			logger.debug("original file name : [" + buf.toString() + "]");
		}
		if (fileCommentPresent) {
			StringBuffer buf = new StringBuffer();
			int ch = 0;
			do {
				ch = inFile.read();
				if (ch < 0) {
					throw new EOFException();
				}
				headerLength++;
				if (ch != 0) {
					buf.append((char) ch);
				}
			} while (ch != 0);
			logger.debug("file comment : [" + buf.toString() + "]");
		}
		if (encryptionHeaderPresent) {
			byte[] encryption = new byte[12];
			safeRead(inFile, encryption);
			headerLength += 12;
		}
		logger.debug("headerLength=" + headerLength);
		// COMPRESSED or *NOT* COMPRESSED datas ...
		safeSkip(inFile, compressedSize - headerLength - 8);
		logger.debug("skipped=" + Long.toString(compressedSize - headerLength - 8));

		// The first 4 trailer bytes are the CRC-32, read only to advance the stream and for
		// logging.
		byte[] crc32 = new byte[4];
		safeRead(inFile, crc32);
		logger.debug("crc32=" + crc32[0] + "," + crc32[1] + "," + crc32[2] + "," + crc32[3]);
		byte[] uncompressedSizeBytes = new byte[4];;
		// The next 4 bytes are the size, least significant first: 0x10, 0x27, 0x00, 0x00 give 16 +
		// 0x27*256 = 10000. The top byte is widened to long before its shift, so values from 0x80
		// upward stay positive instead of overflowing the int.
		safeRead(inFile, uncompressedSizeBytes);
		logger.debug(
			"uncompressedSizeBytes="
				+ uncompressedSizeBytes[0]
				+ ","
				+ uncompressedSizeBytes[1]
				+ ","
				+ uncompressedSizeBytes[2]
				+ ","
				+ uncompressedSizeBytes[3]);
		// Attention : en litte endian !!
		uncompressedSize =
			(uncompressedSizeBytes[0] & 0xFF)
				+ ((uncompressedSizeBytes[1] & 0xFF) << 8)
				+ ((uncompressedSizeBytes[2] & 0xFF) << 16)
				+ ((long) (uncompressedSizeBytes[3] & 0xFF) << 24);
		logger.debug("compressed size = " + compressedSize);
		logger.debug("uncompressed size = " + uncompressedSize);
		inFile.close();
	}

	public File getFile() {
		return this.file;
	}

	public InputStream getInputStream() throws IOException {
		// Each call opens a new stream from the start of the file; the caller must close it.
		return new GZIPInputStream(new FileInputStream(file));
	}

	public long getUncompressedSize() {
		return this.uncompressedSize;
	}

	/**
	 * Prints the uncompressed size of one fixed file, or the stack trace if reading it fails.
	 */
	public static void main(String[] args) {
		String filePath = "E:\\Janis\\Data\\EXFOR\\janis.dat.gz";
		System.out.println(filePath);
		File file = new File(filePath);
		try {
			GZIPFile f = new GZIPFile(file);
			System.out.println("Uncompressed size = " + f.getUncompressedSize());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
