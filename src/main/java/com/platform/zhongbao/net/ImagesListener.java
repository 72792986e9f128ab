/*
 * Declares a one-method listener that is told finish with an int type.
 */
package com.platform.zhongbao.net;

public interface ImagesListener {
  void finish(int type);
}
