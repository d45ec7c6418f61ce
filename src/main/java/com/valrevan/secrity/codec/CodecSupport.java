/*
 * Fixed UTF-8 conversion, independent of the platform default charset.
 */
package com.valrevan.secrity.codec;

import java.nio.charset.StandardCharsets;

/**
 * Text and bytes are converted as UTF-8.
 */
public class CodecSupport {

    public static byte[] toBytes(String source) {
        return source.getBytes(StandardCharsets.UTF_8);
    }

    public static String toString(byte[] bytes) {
        // Malformed bytes become replacement characters rather than raising an exception.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
