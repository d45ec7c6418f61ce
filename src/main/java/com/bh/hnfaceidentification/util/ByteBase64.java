/*
 * Loads a whole file into memory in chunks.
 */
package com.bh.hnfaceidentification.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file into the byte array that is then Base64-encoded for upload.
 */
public class ByteBase64 {

	/**
	 * The file's bytes; empty when it cannot be read.
	 */
	public static byte[] getBytes(String filePath) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			byte[] buffer = new byte[4096];
			int len;
			// Reads 4096 bytes at a time until read returns -1 at end of file.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A missing file also lands here, since FileNotFoundException is an IOException.
			return new byte[0];
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// A failed close is only printed; the bytes already read are still returned.
					e.printStackTrace();
				}
			}
		}
		return out.toByteArray();
	}
}
