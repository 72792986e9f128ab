// Stands in for com.linxiao.framework.file.FileUtil of the linxiao framework library.
package com.linxiao.framework.file;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Root of the shared external storage, ending with a separator.
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * Copies srcPath to destPath, creating the destination's folders when missing.
     */
    public static void copyFile(String srcPath, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(srcPath);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Deletes the folder at path with everything in it (or the file at path).
     */
    public static boolean deleteDir(String path) {
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
