// Stand-in for previewlibrary's IThumbViewInfo: what the preview needs from one thumbnail.
package com.previewlibrary.enitity;

import android.graphics.Rect;

/**
 * Unlike the library's IThumbViewInfo, this stub does not extend Parcelable.
 */
public interface IThumbViewInfo {

    String getUrl();

    /** Where the thumbnail sits on screen. */
    Rect getBounds();

    /** The video behind the picture, or null for a still picture. */
    String getVideoUrl();
}
