/*
 * Closes any Closeable in one call, so finally blocks need no null check or try/catch of their
 * own.
 */
package com.ralvafen.hosplibrary.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {

    /**
     * Closes the stream, if any, ignoring a failure to close.
     */
    public static void Release(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
