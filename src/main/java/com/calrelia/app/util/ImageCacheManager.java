/*
 * Reports and clears the app's cache storage, made of Glide's in-memory image cache plus the
 * internal and external cache folders. getCacheSize walks both folders recursively and turns the
 * summed file lengths into a readable string. clearAllCache empties the memory cache first, then
 * deletes what the folders hold while keeping the folders themselves.
 */
package com.calrelia.app.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (downloaded images and HTTP responses) shown on the
 * settings screen.
 */
public class ImageCacheManager {

    private static ImageCacheManager instance;

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * Empties the memory image cache and deletes everything in the cache folders.
     */
    public void clearAllCache(Context context) {
        // Glide requires clearMemory to run on the main thread, so this method must be called from
        // it.
        Glide.get(context).clearMemory();
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can be null when external storage is unavailable; deleteContents
        // returns early on null.
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Total size of the cache folders, for example "1.50MB".
     */
    public String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * A null or missing file counts as 0, and a folder's size is the sum of its children's sizes,
     * found recursively.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File folder) {
        if (folder == null) {
            return;
        }
        // listFiles returns null for a plain file, which ends the recursion. Each child is emptied
        // before it is deleted because File.delete fails on a non-empty folder.
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Steps are 1024. For example, 1572864 bytes is 1536 KB and then 1.5 MB, so the result is
     * "1.50MB". Below 1024 bytes the raw count is shown, such as "512B". Locale.US keeps the
     * decimal separator a dot.
     */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return bytes + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
