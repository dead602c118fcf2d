/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively.
 */
package com.calveria.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The app's internal and external cache directories. */
public class DataCleanManager {

    /** Their size in MB, as text. */
    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return String.format(Locale.US, "%.2f", size / 1048576.0);
    }

    /** Deletes what they hold. */
    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    /**
     * A null directory counts 0. A plain file, for which listFiles gives null, counts its length.
     * A directory counts the sum of its children. For example, 1572864 bytes in all is reported as
     * "1.50".
     */
    private static long size(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }

    /**
     * Children are cleared before each is deleted, so a directory is already empty when its delete
     * runs. The two root directories themselves are kept.
     */
    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                clear(f);
                f.delete();
            }
        }
    }
}
