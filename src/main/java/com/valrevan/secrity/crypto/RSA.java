/*
 * Encrypts, decrypts, signs and verifies strings with RSA keys given as Base64 text, parsing the
 * key again on every call. Encryption cuts the UTF-8 bytes into chunks that each fit one padded
 * block and joins the cipher blocks; decryption cuts the decoded bytes at full key-size blocks and
 * joins the plain chunks, so the two sides need a matching key pair. Signatures cover the UTF-8
 * bytes.
 */
package com.valrevan.secrity.crypto;

import com.valrevan.secrity.codec.Base64;
import com.valrevan.secrity.codec.CodecSupport;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with Base64 keys: public keys X.509, private keys PKCS#8. Cipher text and signatures are
 * Base64; plain text is UTF-8.
 */
public class RSA {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    public static String encrypt(String data, String pubKey) throws Exception {
        PublicKey key = getPublicKey(pubKey);
        // PKCS#1 padding takes 11 bytes of each block, so longer data is encrypted block by block.
        byte[] result = doFinal(Cipher.ENCRYPT_MODE, key, CodecSupport.toBytes(data), blockSize(key) - 11);
        // e.g. with a 1024-bit key each chunk is 128 - 11 = 117 bytes, so 300 bytes go as 117, 117
        // and 66 and give 3 × 128 = 384 cipher bytes before Base64.
        return Base64.encodeToString(result);
    }

    public static String decrypt(String data, String privKey) throws Exception {
        PrivateKey key = getPrivateKey(privKey);
        // Blocks are taken at the full modulus length, the size each block encrypt writes.
        byte[] result = doFinal(Cipher.DECRYPT_MODE, key, Base64.decode(data), blockSize(key));
        return CodecSupport.toString(result);
    }

    public static String sign(String data, String privKey) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(getPrivateKey(privKey));
        signature.update(CodecSupport.toBytes(data));
        return Base64.encodeToString(signature.sign());
    }

    /**
     * Any failure (bad key, bad Base64) counts as a failed check.
     */
    public static boolean checkSign(String data, String sign, String pubKey) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(getPublicKey(pubKey));
            signature.update(CodecSupport.toBytes(data));
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private static PublicKey getPublicKey(String key) throws Exception {
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decode(key)));
    }

    private static PrivateKey getPrivateKey(String key) throws Exception {
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key)));
    }

    /**
     * Modulus length in bytes, rounded up: a 2048-bit key gives (2048 + 7) / 8 = 256, a 1024-bit
     * key 128.
     */
    private static int blockSize(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk gets its own doFinal, which also resets the cipher for the next one; empty
        // data skips the loop and yields an empty result.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
