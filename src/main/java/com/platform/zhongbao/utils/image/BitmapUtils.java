/*
 * Downscales and turns an image file upright, then writes it compressed. saveCompressed creates
 * the destination's parent directories, calls decodeScaled and compresses the result into the
 * destination stream. decodeScaled reads the file twice. The first read takes only the bounds,
 * which calculateInSampleSize turns into a power-of-two sampling factor. The second read decodes
 * pixels at that factor, and the bitmap is then rotated according to the EXIF orientation tag.
 */
package com.platform.zhongbao.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapUtils {

    static File saveCompressed(File imageFile, int rqWidth, int rqHeight, Bitmap.CompressFormat compressFormat, int quality,
                               String destinationPath) throws IOException {

        File file = new File(destinationPath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destinationPath);
            decodeScaled(imageFile, rqWidth, rqHeight).compress(compressFormat, quality, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }

        return new File(destinationPath);
    }

    static Bitmap decodeScaled(File imageFile, int rqWidth, int rqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this pass only outWidth and outHeight are filled in, and no pixel memory is
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, rqWidth, rqHeight);
        options.inJustDecodeBounds = false;
        Bitmap scaleBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // A null from the real decode means the file could not be read as an image. It is turned
        // into an IOException so saveCompressed never calls compress on null.
        if (scaleBitmap == null) {
            throw new IOException("Cannot decode " + imageFile.getAbsolutePath());
        }
        ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
        // The default of 0 applies when the tag is absent. Only the three rotation values change
        // the matrix, so any other orientation leaves it as identity and the image unrotated.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // The filter flag smooths the rotated pixels, and a 90 or 270 degree turn swaps width and
        // height.
        scaleBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight(), matrix, true);
        return scaleBitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqHeight) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The factor doubles while halving the image still keeps both sides at or above the
            // request. For 2448×3264 against 612×816, it goes 1→2→4, then stops at 408<816,
            // decoding at 612×816.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
