/*
 * Finds the upload image and toolbar of RealNameBaiduActivity by id in a source view, assigns them
 * to its fields, and sets them to null on unbind.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class RealNameBaiduActivity_ViewBinding<T extends RealNameBaiduActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealNameBaiduActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail, and the quoted field name appears
    // in the failure.
    target.realNameUpload = Utils.findRequiredViewAsType(source, R.id.real_name_upload, "field 'realNameUpload'", ImageView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarView'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the first call throws, since target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.realNameUpload = null;
    target.toolbarView = null;

    this.target = null;
  }
}
