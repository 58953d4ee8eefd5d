package com.priravan.usercenter.sdk.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipfileUtil extends ZipFile {

	private File fileToDeleteOnClose;

	public ZipfileUtil(File file) throws ZipException, IOException {
		this(file, ZipFile.OPEN_READ);
	}

	/**
	 * Open a zip file for reading.
	 * 
	 * @throws java.util.zip.ZipException
	 *             if a ZIP error has occurred
	 * @throws IOException
	 *             if an IOException occurs
	 * @see ZipFile#ZipFile(String)
	 */
	public ZipfileUtil(String filename) throws IOException {
		this(new File(filename), ZipFile.OPEN_READ);
	}

	/**
	 * Open a zip file for reading given a File and open mode.
	 * 
	 * @throws java.util.zip.ZipException
	 *             if a ZIP error has occurred
	 * @throws IOException
	 *             if an IOException occurs
	 * @see ZipFile#ZipFile(File, int)
	 */
	public ZipfileUtil(File file, int mode) throws IOException {
		super(file, mode);
	}

	private String filename;
	static final int LOCHDR = 30; // LOC header size
	static final int EXTHDR = 16; // EXT header size
	static final int CENHDR = 46; // CEN header size
	static final int ENDHDR = 22; // END header size

	static long LOCSIG = 0x4034b50; // "PK\003\004"
	static long EXTSIG = 0x8074b50; // "PK\007\010"
	static long CENSIG = 0x2014b50; // "PK\001\002"
	static long ENDSIG = 0x6054b50; // "PK\005\006"
	private RandomAccessFile mRaf;

	// Returns the zip archive comment, which carries the channel id.
	public String getChannel() {
		String encoding = null;
		try {
			mRaf = new RandomAccessFile(getName(), "r");
			long pos = mRaf.length() - ENDHDR;
			if (pos < 0) {
				throw new ZipException("File too short to be a zip file: "
						+ mRaf.length());
			}

			mRaf.seek(0);
			int headerMagic = Integer.reverseBytes(mRaf.readInt());
			if (headerMagic == ENDSIG) {
				throw new ZipException("Empty zip archive not supported");
			}

			if (headerMagic != LOCSIG) {
				throw new ZipException("Not a zip archive");
			}

			long stop = pos - 65536; // ZIP File Format Specification says that the comment
			// is limited to 65535 bytes.
			if (stop < 0) {
				stop = 0;
			}

			while (pos >= stop) {
				mRaf.seek(pos);
				int endHeaderMagic = Integer.reverseBytes(mRaf.readInt());
				if (endHeaderMagic == ENDSIG) {
					break;
				}
				--pos;
			}

			if (pos < stop) {
				throw new ZipException(
						"End Of Central Directory signature not found");
			}

			// Read the End Of Central Directory. ENDHDR includes the signature
			// bytes,
			// which we've already read.

			// Pull out the information we need.
			byte[] hdrBuf = new byte[ENDHDR - 4];
			mRaf.readFully(hdrBuf);
			ByteBuffer hdr = ByteBuffer.wrap(hdrBuf);
			hdr.order(ByteOrder.LITTLE_ENDIAN);
			int diskNumber = hdr.getShort(0) & 0xffff;
			int diskWithCentralDir = hdr.getShort(2) & 0xffff;
			int numEntries = hdr.getShort(4) & 0xffff;
			int totalNumEntries = hdr.getShort(6) & 0xffff;

			if (numEntries != totalNumEntries || diskNumber != 0
					|| diskWithCentralDir != 0) {
				throw new ZipException("Spanned archives not supported");
			}

			int commentLength = hdr.getShort(16) & 0xffff;
			if (commentLength > 0) {
				byte[] commentBytes = new byte[commentLength];
				mRaf.readFully(commentBytes);

				encoding = new String(commentBytes, 0, commentBytes.length,
						Charset.forName("UTF-8"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mRaf != null) {
				try {
					mRaf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mRaf = null;
			}
		}
		return encoding;
	}
}
