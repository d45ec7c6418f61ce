/*
 * Wraps a stream so that a leading Unicode byte order mark can be detected and skipped. Detection
 * runs lazily in init, triggered by the first getEncoding call: it reads up to four bytes, chooses
 * the encoding from the mark or falls back to defaultEnc, and pushes back every byte after the
 * mark. read and close set isInited without detecting, so getEncoding must be called before the
 * first read; otherwise the mark stays in the data and encoding stays null.
 */
package com.weltarix.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class UnicodeInputStream extends InputStream {
	PushbackInputStream internalIn;
	boolean isInited = false;
	String defaultEnc;
	String encoding;

	/**
	 * Four bytes cover the longest mark (UTF-32), and the pushback buffer has the same size so
	 * every read-ahead byte can be returned.
	 */
	private static final int BOM_SIZE = 4;

	UnicodeInputStream(InputStream in, String defaultEnc) {
		internalIn = new PushbackInputStream(in, BOM_SIZE);
		this.defaultEnc = defaultEnc;
	}

	public String getDefaultEncoding() {
		return defaultEnc;
	}

	public String getEncoding() {
		if (!isInited) {
			try {
				init();
			} catch (IOException ex) {
				IllegalStateException ise = new IllegalStateException(
						"Init method failed.");
				ise.initCause(ex);
				throw ise;
			}
		}
		return encoding;
	}

	/**
	 * Read-ahead four bytes and check for BOM marks. Extra bytes are unread
	 * back to the stream, only BOM bytes are skipped.
	 * 
	 * @throws IOException
	 */
	protected void init() throws IOException {
		if (isInited)
			return;

		byte bom[] = new byte[BOM_SIZE];
		int n, unread;
		// n may be under four, or -1 on an empty stream, in which case unread is negative and
		// nothing is pushed back; unfilled slots of bom stay zero.
		n = internalIn.read(bom, 0, bom.length);

		if ((bom[0] == (byte) 0x00) 
				&& (bom[1] == (byte) 0x00)
				&& (bom[2] == (byte) 0xFE) 
				&& (bom[3] == (byte) 0xFF)) {
			encoding = "UTF-32BE";
			unread = n - 4;
		} else if ((bom[0] == (byte) 0xFF) 
				&& (bom[1] == (byte) 0xFE)
				&& (bom[2] == (byte) 0x00) 
				&& (bom[3] == (byte) 0x00)) {
			encoding = "UTF-32LE";
			unread = n - 4;
		} else if ((bom[0] == (byte) 0xEF) 
				&& (bom[1] == (byte) 0xBB)
				&& (bom[2] == (byte) 0xBF)) {
			encoding = "UTF-8";
			unread = n - 3;
		} else if ((bom[0] == (byte) 0xFE) 
				&& (bom[1] == (byte) 0xFF)) {
			encoding = "UTF-16BE";
			unread = n - 2;
		} else if ((bom[0] == (byte) 0xFF) 
				&& (bom[1] == (byte) 0xFE)) {
			encoding = "UTF-16LE";
			unread = n - 2;
		} else {
			// Unicode BOM mark not found, unread all bytes
			encoding = defaultEnc;
			unread = n;
		}

		if (unread > 0) {
			// Pushes back only the bytes after the mark: for a UTF-8 mark with n = 4, unread is 1
			// and only bom[3] goes back to the stream.
			internalIn.unread(bom, (n - unread), unread);
		}

		isInited = true;
	}

	public void close() throws IOException {
		isInited = true;
		internalIn.close();
	}

	public int read() throws IOException {
		isInited = true;
		return internalIn.read();
	}
}
