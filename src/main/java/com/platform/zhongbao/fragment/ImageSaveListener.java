/*
 * Carries the originating save-click listener and the total image count into each image download
 * task, as that task's completion callback.
 */
package com.platform.zhongbao.fragment;

import com.platform.zhongbao.net.ImagesListener;

class ImageSaveListener implements ImagesListener {
    final SaveImageClickListener owner;
    final int total;

    ImageSaveListener(SaveImageClickListener owner, int total) {
        this.owner = owner;
        this.total = total;
    }

    @Override
    public void finish(int total) {
    }
}
