/*
 * Wraps the output stream given to writeTo in a counting filter, so every byte the multipart body
 * writes passes through it before reaching the real stream. After each write the filter reports
 * the total bytes written so far to the listener passed in at construction. Each writeTo call
 * builds a new filter, so a resend counts again from zero.
 */
package com.valrevan.kf.async.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart entity that reports the running count of bytes written while it is sent.
 */
public class CustomMultipartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public CustomMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // The parent writes the whole body into the wrapper, so the count covers part boundaries
        // and headers as well as file contents.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    public static interface ProgressListener {
        void transferred(long num);
    }

    private static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * Running total for one writeTo call, not a per-write delta: writes of 4096 and then 100
         * bytes report 4096 and then 4196.
         */
        private long transferred;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        /**
         * FilterOutputStream's own block write goes one byte at a time through write(int).
         * Overriding it sends the block to the stream in one call and reports progress once per
         * block.
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            transferred += len;
            // Called on the writing thread, inside the write, so a slow listener slows the upload.
            listener.transferred(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            listener.transferred(transferred);
        }
    }
}
