/*
 * Finds the name, number and toolbar views of RealNameInfoActivity by id in a source view, and
 * clears these three fields again on unbind.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class RealNameInfoActivity_ViewBinding<T extends RealNameInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealNameInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has another type, and the quoted field name
    // appears in the failure.
    target.name = Utils.findRequiredViewAsType(source, R.id.certified_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.certified_number, "field 'number'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarView'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null only after the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.name = null;
    target.number = null;
    target.toolbarView = null;

    this.target = null;
  }
}
