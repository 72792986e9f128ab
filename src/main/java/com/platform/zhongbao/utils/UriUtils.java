/*
 * Turns picked content into file paths, writes bitmaps to new cache files and adds up the sizes of
 * directory trees. getPath tries the cheapest source first and only copies bytes when no existing
 * file path is found. copyToCache and saveBitmap both name their files by the current millisecond
 * and close their streams through closeQuietly, which swallows any close error.
 */
package com.platform.zhongbao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for picked images, the camera's output file and the cache size.
 */
public class UriUtils {

    /**
     * The file path behind a picked image. A file URI gives its path; a content URI gives the
     * media store's file, or, when the provider names none, a copy of the content in the cache.
     * Null when the content can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path, so no query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Asks only for the DATA column; a provider without it may return no row or a missing
            // column, and either case leaves path null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any failure of the query counts as no path, so the copy below is tried instead.
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A path the provider names that no longer exists also falls back to the copy.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // Each call adds a new file to the cache, named by the millisecond, and nothing in this
        // class deletes it; the .jpg suffix is used whatever the content is.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read may fill less than the buffer, so only the bytes read are written; -1 marks the
            // end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on every path, including the early return when
            // openInputStream gives null.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * size plus the bytes of every file under dir; a missing dir adds nothing.
     */
    public static long getDirSize(File dir, long size) {
        if (dir == null || !dir.exists()) {
            return size;
        }
        if (dir.isFile()) {
            return size + dir.length();
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The running total is passed along: a folder holding files of 100 and 250 bytes,
                // started from 0, gives 0 + 100 + 250 = 350.
                size = getDirSize(child, size);
            }
        }
        return size;
    }

    /**
     * The one file the camera screens write their photo to; every call gives the same file.
     */
    public static File getOutputFile(Context context) {
        // Only the path is formed here; no file is created or cleared.
        return new File(context.getFilesDir(), "camera_output.jpg");
    }

    /**
     * Writes bitmap as a JPEG into a new file in the cache. Null if it can't be written.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "bitmap_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality, so detail is kept at the cost of file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
        }
    }
}
