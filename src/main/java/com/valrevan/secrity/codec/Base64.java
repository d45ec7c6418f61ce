/*
 * Thin wrappers over java.util.Base64.
 */
package com.valrevan.secrity.codec;

/**
 * Standard Base64 (RFC 4648, with padding) between bytes and text.
 */
public class Base64 {

    public static String encodeToString(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String base64) {
        // The MIME decoder skips line breaks and other non-alphabet characters instead of failing.
        return java.util.Base64.getMimeDecoder().decode(base64);
    }
}
