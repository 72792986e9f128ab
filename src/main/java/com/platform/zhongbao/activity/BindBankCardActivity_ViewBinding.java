/*
 * Binds the bank-card screen's tool_bar view, which must be a ToolbarView, to the activity's title
 * field, and unbind clears that field again.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class BindBankCardActivity_ViewBinding<T extends BindBankCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindBankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'title'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
