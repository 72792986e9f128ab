/*
 * Holds fixed compression settings and an output folder named images under the app's cache
 * directory. Each source file is passed, together with these settings, to
 * BitmapUtils.saveCompressed.
 */
package com.platform.zhongbao.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public class ImageCompressor {

    private int maxWidth = 612;
    private int maxHeight = 816;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private int quality = 75;
    private String outputDir;

    public ImageCompressor(Context context) {
        // The folder is only a path here. saveCompressed creates it when the first file is
        // written.
        this.outputDir = context.getCacheDir().getPath() + File.separator + "images";
    }

    public File compress(File imageFile) throws IOException {
        // The output keeps the source file's name, so compressing two files with the same name
        // overwrites the first result. The content is always JPEG whatever the extension.
        return compress(imageFile, imageFile.getName());
    }

    public File compress(File imageFile, String compressFileName) throws IOException {
        return BitmapUtils.saveCompressed(imageFile, maxWidth, maxHeight, format, quality, outputDir + File.separator + compressFileName);
    }

}
