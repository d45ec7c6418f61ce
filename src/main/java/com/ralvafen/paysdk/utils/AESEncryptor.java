/*
 * Encrypts and decrypts strings with AES under a key derived from a seed string. The hex that
 * encrypt returns is what decrypt expects, and the same seed must be used for both.
 */
package com.ralvafen.paysdk.utils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values kept on the device: the key is the first 128 bits of SHA-256(seed), the cipher
 * text is hex. Null or empty text stays empty.
 */
public class AESEncryptor {

	public static String encrypt(String seed, String cleartext) throws Exception {
		if (cleartext == null || cleartext.length() == 0) {
			return "";
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key(seed));
		// The text is padded to whole 16-byte blocks, so 5 bytes of text become one block, which
		// is 32 hex characters.
		return toHex(cipher.doFinal(cleartext.getBytes("UTF-8")));
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		if (encrypted == null || encrypted.length() == 0) {
			return "";
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key(seed));
		// A wrong seed or altered text usually fails the padding check and throws, and the
		// exception goes to the caller.
		return new String(cipher.doFinal(toByte(encrypted)), "UTF-8");
	}

	private static SecretKeySpec key(String seed) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		// Only the first 16 of the 32 digest bytes are kept, giving an AES-128 key.
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	private static String toHex(byte[] buf) {
		StringBuilder result = new StringBuilder(2 * buf.length);
		for (byte b : buf) {
			// Masking with 0xff makes negative bytes print as two digits, so -1 prints as ff.
			result.append(String.format("%02x", b & 0xff));
		}
		return result.toString();
	}

	private static byte[] toByte(String hex) {
		// The hex is read in pairs of characters; an odd trailing character is ignored.
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
