/*
 * Encrypts and decrypts with AES in CBC mode with PKCS7 padding, and generates random keys and
 * 16-byte IVs, in both raw-byte and Base64-string forms. The string methods decode their Base64
 * arguments, pass them to the byte-array methods, and encode or convert the result. The
 * constructor registers the Bouncy Castle provider, which generateCipher then asks for by the name
 * "BC", so ciphers are built only after an instance has been created. One SecureRandom field,
 * which setSecureRandom can replace, feeds both key and IV generation.
 */
package com.valrevan.secrity.crypto;

import com.valrevan.secrity.codec.Base64;
import com.valrevan.secrity.codec.CodecSupport;

import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AesCipher {

    private static final String RANDOM_NUM_GENERATOR_ALGORITHM_NAME = "SHA1PRNG";
    private static final String ALGORITHM_NAME = "AES";
    private static final String ALGORITHM_NAME_MODE = ALGORITHM_NAME + "/CBC/PKCS7Padding";

    private static final int KEY_SIZE = 256;
    /**
     * If this is set to null, ensureSecureRandom builds a fresh generator on each call instead of
     * failing.
     */
    private SecureRandom secureRandom;

    public AesCipher() {
        this.secureRandom = generateRandom();
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Falls back to the platform's default generator when the named algorithm is not available.
     */
    private SecureRandom generateRandom() {
        try {
            return SecureRandom.getInstance(RANDOM_NUM_GENERATOR_ALGORITHM_NAME);
        } catch (NoSuchAlgorithmException e) {
            return new SecureRandom();
        }
    }

    private SecureRandom ensureSecureRandom() {
        SecureRandom result = getSecureRandom();
        return result != null ? result : generateRandom();
    }

    public String generateKeyToBase64() {
        SecretKey key = generateSecretKey(KEY_SIZE);
        return Base64.encodeToString(key.getEncoded());
    }

    public String generateKeyToBase64(int keySize) {
        SecretKey key = generateSecretKey(keySize);
        return Base64.encodeToString(key.getEncoded());
    }

    /**
     * Lookup and init failures are rethrown unchecked; for example, a keySize of 100, which AES
     * does not accept, fails in init and reaches the caller as a RuntimeException.
     */
    public SecretKey generateSecretKey(int keySize) {
        KeyGenerator generator = null;
        try {
            generator = KeyGenerator.getInstance(ALGORITHM_NAME);
            generator.init(keySize, ensureSecureRandom());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidParameterException e) {
            throw new RuntimeException(e);
        }
        return generator.generateKey();
    }

    public String generateIvBytesToBase64() {
        return Base64.encodeToString(generateIvBytes());
    }

    public byte[] generateIvBytes() {
        // 16 bytes is the AES block size, which is the IV length that CBC mode requires.
        byte[] result = new byte[16];
        SecureRandom random = ensureSecureRandom();
        random.nextBytes(result);
        return result;
    }

    /**
     * The text is turned into bytes by CodecSupport.toBytes, and decrypt reverses this with
     * CodecSupport.toString, so the two must use the same character encoding.
     */
    public String encrypt(String text, String key64, String iv64) {
        byte[] data = CodecSupport.toBytes(text);
        byte[] key = Base64.decode(key64);
        byte[] iv = Base64.decode(iv64);
        return Base64.encodeToString(encrypt(data, key, iv));
    }


    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes; any other length, and any provider
     * error, is rethrown as a RuntimeException.
     */
    public byte[] encrypt(byte[] data, byte[] keyBytes, byte[] ivBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, ALGORITHM_NAME);
            Cipher cipher = generateCipher();
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String decrypt(String text64, String key64, String iv64) {
        byte[] encrypted = Base64.decode(text64);
        byte[] keyBytes = Base64.decode(key64);
        byte[] ivBytes = Base64.decode(iv64);

        return CodecSupport.toString(decrypt(encrypted, keyBytes, ivBytes));
    }

    /**
     * A wrong key or IV, or a corrupted ciphertext, usually shows up here as a padding failure,
     * wrapped in a RuntimeException.
     */
    public byte[] decrypt(byte[] encrypted, byte[] keyBytes, byte[] ivBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, ALGORITHM_NAME);
            Cipher cipher = generateCipher();
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a new Cipher on every call, so no cipher state carries over between encrypt and
     * decrypt calls.
     */
    private Cipher generateCipher() throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        return Cipher.getInstance(ALGORITHM_NAME_MODE, "BC");
    }

    public void setSecureRandom(SecureRandom secureRandom) {
        this.secureRandom = secureRandom;
    }

    public SecureRandom getSecureRandom() {
        return secureRandom;
    }
}
