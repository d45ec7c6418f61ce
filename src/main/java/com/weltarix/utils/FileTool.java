/*
 * Copies the whole asset tree to disk by recursion: copyAssetDir lists an asset path, recurses
 * into each child, and treats a path with no children as a file for copyAssetFile. Failures are
 * logged through LogManager and skip that entry only, so a partial copy returns normally with no
 * error to the caller. Existing files are overwritten, because FileOutputStream truncates them.
 * TestFileExist is unrelated to the copy and only checks a path.
 */
package com.weltarix.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the model files shipped in the APK assets to a directory the native library can open, and
 * checks model paths before they are handed to it.
 */
public class FileTool {
    private static final String TAG = "FileTool";

    /**
     * Copies every asset to destDir/assets/ keeping the folder layout, so that
     * destDir + "/assets/detection_face/model_fdetect.dat" and the like exist afterwards.
     */
    public static void copyAssetFiles(Context context, String destDir) {
        // The empty asset path lists the top level of the assets.
        copyAssetDir(context.getAssets(), "", new File(destDir, "assets"));
    }

    private static void copyAssetDir(AssetManager assets, String assetPath, File dest) {
        String[] names;
        try {
            names = assets.list(assetPath);
        } catch (IOException e) {
            LogManager.e(TAG, "list " + assetPath + ": " + e.getMessage());
            return;
        }
        if (names == null || names.length == 0) {
            // list() gives no children for a file
            copyAssetFile(assets, assetPath, dest);
            return;
        }
        // An existing directory is reused. Failing to create one skips the whole subtree.
        if (!dest.exists() && !dest.mkdirs()) {
            LogManager.e(TAG, "cannot create " + dest);
            return;
        }
        for (String name : names) {
            // Joining with a slash only below the root keeps child paths such as
            // detection_face/model_fdetect.dat free of a leading slash.
            String child = assetPath.length() == 0 ? name : assetPath + "/" + name;
            copyAssetDir(assets, child, new File(dest, name));
        }
    }

    private static void copyAssetFile(AssetManager assets, String assetPath, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(assetPath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // out is non-null only when both streams opened, so the error came mid-copy. The
            // partial file is then deleted so that a truncated model is never left behind.
            if (out != null) {
                close(out);
                LogManager.e(TAG, "copy " + assetPath + ": " + e.getMessage());
                if (!dest.delete()) {
                    LogManager.e(TAG, "cannot delete " + dest);
                }
            } else {
                // an empty asset folder is listed like a file and cannot be opened
                LogManager.d(TAG, "skip " + assetPath + ": " + e.getMessage());
            }
        } finally {
            // out may already have been closed in the catch; a second close of a Closeable that is
            // already closed has no effect.
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the path if the file exists, otherwise an empty string; null also gives an empty
     * string.
     */
    public static String TestFileExist(String file) {
        // File.exists is also true for a directory, so a directory path passes this check.
        if (file != null && new File(file).exists()) {
            return file;
        }
        return "";
    }
}
