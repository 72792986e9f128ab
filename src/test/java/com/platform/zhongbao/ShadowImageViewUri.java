/*
 * Handles ImageView.setImageURI under Robolectric so that a URI image is really decoded: the
 * stream comes from the view's own content resolver and goes through BitmapFactory into a bitmap.
 */
package com.platform.zhongbao;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.io.InputStream;

/**
 * The host's part for ImageView.setImageURI: Robolectric's default (legacy) graphics has no
 * decoder for a file's descriptor, so the image is read through the content resolver and
 * BitmapFactory, as a device shows it.
 */
@Implements(ImageView.class)
public class ShadowImageViewUri extends ShadowView {
    /**
     * The real ImageView whose call is being handled.
     */
    @RealObject
    private ImageView imageView;

    @Implementation
    protected void setImageURI(Uri uri) throws Exception {
        // A null URI clears the image, as it does on a device.
        if (uri == null) {
            imageView.setImageDrawable(null);
            return;
        }
        // try-with-resources closes the stream even if decoding throws, and a failure to open it
        // reaches the caller.
        try (InputStream in = imageView.getContext().getContentResolver().openInputStream(uri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        }
    }
}
