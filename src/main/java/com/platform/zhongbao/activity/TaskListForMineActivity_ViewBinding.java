/*
 * Binds the indicator, pager and toolbar fields of TaskListForMineActivity to the layout, and
 * clears them in unbind.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class TaskListForMineActivity_ViewBinding<T extends TaskListForMineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TaskListForMineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Any missing or mistyped view fails here, and the message names the field.
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollIndicatorView = null;
    target.viewPager = null;
    target.toolbar = null;

    this.target = null;
  }
}
