package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

/**
 * Binds the settings screen's views into the activity and sends clicks on five rows to
 * onViewClicked through throttled listeners.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept only so unbind can detach their listeners later.
   */
  private View messagePushView;

  private View checkUpdateView;

  private View shareFriendView;

  private View loginExitView;

  private View cleanCacheView;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted text names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolbarView.class);
    target.switchMessage = Utils.findRequiredViewAsType(source, R.id.switch_message, "field 'switchMessage'", SwitchCompat.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.updateText = Utils.findRequiredViewAsType(source, R.id.update_version,
        "field 'updateText'", TextView.class);
    // Each row gets its own listener instance, but all of them call one onViewClicked, which must
    // tell rows apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.message_push, "method 'onViewClicked'");
    messagePushView = view;
    view.setOnClickListener(new SettingsActivity_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.view_check_update, "method 'onViewClicked'");
    checkUpdateView = view;
    view.setOnClickListener(new SettingsActivity_ViewBinding$2(this, target));
    view = Utils.findRequiredView(source, R.id.view_share_friend, "method 'onViewClicked'");
    shareFriendView = view;
    view.setOnClickListener(new SettingsActivity_ViewBinding$3(this, target));
    view = Utils.findRequiredView(source, R.id.view_login_exit, "method 'onViewClicked'");
    loginExitView = view;
    view.setOnClickListener(new SettingsActivity_ViewBinding$4(this, target));
    view = Utils.findRequiredView(source, R.id.view_clean_cache, "method 'onViewClicked'");
    cleanCacheView = view;
    view.setOnClickListener(new SettingsActivity_ViewBinding$5(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBar = null;
    target.switchMessage = null;
    target.tvCacheSize = null;
    target.updateText = null;

    // The listeners hold the activity, so they are removed before the row references are dropped.
    messagePushView.setOnClickListener(null);
    messagePushView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    loginExitView.setOnClickListener(null);
    loginExitView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;

    this.target = null;
  }
}
