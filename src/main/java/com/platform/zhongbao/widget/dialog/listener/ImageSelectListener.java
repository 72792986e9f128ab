/*
 * One-method callback that hands a selected image's path to its listener.
 */
package com.platform.zhongbao.widget.dialog.listener;

/**
 * Gets the file path of the image picked or photographed in RealNameSecDialog.
 */
public interface ImageSelectListener {
    void onImageSelected(String imagePath);
}
