/*
 * Finds the recycler, title text and back icon of PreviewPictureActivity by id in a source view
 * and stores them in its fields. unbind sets them back to null.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class PreviewPictureActivity_ViewBinding<T extends PreviewPictureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewPictureActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type. The quoted field name
    // appears in that failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_picture, "field 'recyclerView'", RecyclerView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException, because target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.titleName = null;
    target.back = null;

    this.target = null;
  }
}
