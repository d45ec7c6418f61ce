/*
 * getFileSize and download share one HttpURLConnection field. getFileSize opens the GET and reads
 * the length. download reads the body from that same connection, writes and hashes it together,
 * then closes and forgets the connection. Progress goes to a ProgressListener in steps of at least
 * one percent. A caller may call getFileSize first to size a progress display, or call download
 * alone, since it opens the connection itself.
 */
package com.ralvafen.net.download;

import android.content.Context;

import com.jl.request.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads one file with a GET to <dir>/<md5>.apk, the name UpdateUtils.getApkFile looks for,
 * and deletes it again when its content does not have that md5. The URL's origin goes through
 * RequestManager.serverUrl (the ebao.server setting). The file is read in one stream; the thread
 * count of the constructor is not used for parts.
 */
public class FileDownloader {

    private static final int BUFFER_SIZE = 8 * 1024;

    private final String url;
    private final String md5;
    private final File saveFile;
    private HttpURLConnection connection;
    /**
     * Stays -1 until a 200 reply is read, and stays -1 when the server sends no length.
     */
    private int fileSize = -1;

    public FileDownloader(Context context, String url, String md5, File dir, int threads) {
        this.url = url;
        this.md5 = md5;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An earlier file with this name is overwritten when download opens it for writing.
        this.saveFile = new File(dir, md5 + ".apk");
    }

    /**
     * Opens the connection and returns the Content-Length the server reports, -1 if it sends none.
     */
    public int getFileSize() throws IOException {
        // A non-null connection was opened by an earlier call and not yet consumed, so no second
        // request is sent.
        if (connection == null) {
            connection = (HttpURLConnection) new URL(RequestManager.serverUrl(url)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Asks for an uncompressed body, so Content-Length counts the file's own bytes and the
            // hash covers exactly what is saved.
            connection.setRequestProperty("Accept-Encoding", "identity");
            int code = connection.getResponseCode();
            // Any code but 200 drops the connection and throws, so download never reads an error
            // body. fileSize keeps its earlier value.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                connection = null;
                throw new IOException("download failed: HTTP " + code);
            }
            fileSize = connection.getContentLength();
        }
        return fileSize;
    }

    /**
     * Writes the body to the file and returns the number of bytes written. The listener is told
     * each time another percent is done (each buffer when the size is unknown) and at the end.
     * A file whose md5 is not the expected one is deleted and reported as an IOException.
     */
    public int download(ProgressListener listener) throws IOException {
        getFileSize();
        int downloaded = 0;
        int reported = 0;
        // Example: 250000 bytes gives step 2500. A 50-byte file gives 50/100 = 0, raised to 1. An
        // unknown size (-1) also gives 1, so every read is reported.
        int step = fileSize > 0 ? Math.max(fileSize / 100, 1) : 1;
        InputStream in = null;
        OutputStream out = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(saveFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                digest.update(buffer, 0, read);
                downloaded += read;
                // The gap is measured from the last report, not from fixed marks, so a large read
                // can move past several percent in one report.
                if (listener != null && downloaded - reported >= step) {
                    reported = downloaded;
                    listener.onProgress(downloaded);
                }
            }
            out.flush();
            // Reports the final count if the last reads fell short of a step. An empty body (0
            // bytes) is never reported.
            if (listener != null && reported != downloaded) {
                listener.onProgress(downloaded);
            }
        } finally {
            // The streams are closed and the connection dropped and nulled even when reading
            // fails, so the next call opens a fresh request.
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            connection.disconnect();
            connection = null;
        }
        // %032x restores the leading zeros BigInteger drops, so a digest starting with byte 0a
        // prints as "0a…" in 32 digits. The expected md5 may be in either case.
        if (!String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5)) {
            saveFile.delete();
            throw new IOException("md5 mismatch: " + saveFile.getName());
        }
        return downloaded;
    }
}
