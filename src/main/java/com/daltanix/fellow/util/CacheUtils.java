/*
 * Sums and empties the internal and external cache directories by recursive walks. Either
 * directory may be null or missing; it then counts as zero bytes and nothing to delete.
 */
package com.daltanix.fellow.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches: its cache directory and its external one.
 */
public class CacheUtils {

    /**
     * The size in megabytes with two decimals, e.g. "0.00M".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes to megabytes: 3,145,728 / 1024 / 1024 = 3.0, printed "3.00M"; Locale.US keeps the
        // decimal point a dot.
        return String.format(Locale.US, "%.2fM", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what is inside dir but not dir itself. Each subdirectory is emptied first because
     * File.delete fails on a non-empty directory; failed deletes are ignored.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
