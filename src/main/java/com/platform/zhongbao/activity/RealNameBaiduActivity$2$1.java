package com.platform.zhongbao.activity;

import com.platform.zhongbao.widget.dialog.RealNameSecDialog;
import com.platform.zhongbao.widget.dialog.listener.ImageSelectListener;

class RealNameBaiduActivity$2$1 implements ImageSelectListener {
  final RealNameBaiduActivity$2 outer;
  final RealNameSecDialog dialog;

  RealNameBaiduActivity$2$1(RealNameBaiduActivity$2 outer, RealNameSecDialog dialog) {
    this.outer = outer;
    this.dialog = dialog;
  }

  /**
   * The dialog closes first, then the captured image is recognized as the front side.
   */
  @Override
  public void onImageSelected(String imagePath) {
    this.dialog.dismiss();
    this.outer.activity.recognizeIdCard("front", imagePath);
  }
}
