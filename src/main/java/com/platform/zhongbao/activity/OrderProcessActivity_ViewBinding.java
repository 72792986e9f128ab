/*
 * Finds the pager, tab strip and toolbar of OrderProcessActivity by id in a source view and
 * assigns them to its fields. unbind clears them again.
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

public class OrderProcessActivity_ViewBinding<T extends OrderProcessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another class. The
    // quoted string names the field in that failure.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.moretab_viewPager, "field 'viewPager'", ViewPager.class);
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.scrollIndicatorView = null;
    target.toolbar = null;

    this.target = null;
  }
}
