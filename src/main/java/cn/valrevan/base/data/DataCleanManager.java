/*
 * Adds up the bytes of a folder tree and shows the total as a short size text, or empties the
 * folder. Both walk the tree recursively through listFiles.
 */
package cn.valrevan.base.data;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears a cache folder tree.
 */
public class DataCleanManager {

    public static String getExternalCacheSize(File dir) {
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * Deletes everything under path; the folder itself stays. A null or missing path does nothing.
     */
    public static void deleteFolderFile(String path) {
        // Null and empty paths return before any File is made.
        if (path == null || path.length() == 0) return;
        deleteContents(new File(path));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a plain file, a missing path or an unreadable folder, so those
        // are skipped.
        if (files == null) return;
        for (File file : files) {
            // A folder's contents go first, because File.delete only removes empty folders.
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A plain file counts its own length; a missing file counts 0.
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        double kiloByte = size / 1024d;
        // Anything under 1024 bytes shows as "0K".
        if (kiloByte < 1) return "0K";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Divides by 1024 until below 1024 or at TB. For example, 1536 bytes is 1.5 KB, so
        // "1.5KB"; 3145728 bytes gives 3072 KB, then 3 MB, so "3MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Two decimals, rounded half up, with trailing zeros stripped, so 3.00 prints as "3".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
