/*
 * Connects the share dialog's clickable views, found in its layout, to click listeners that are
 * each built with this binding and the target. The constructor looks up all six views in a fixed
 * order, keeps each one and installs its listener. unbind later removes each listener, drops each
 * view and the target, and may run only once.
 */
package com.platform.zhongbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

/**
 * Attaches one click listener per share view, each named by its view (ShareWechatClickListener
 * and so on). Each view is kept so unbind can detach it.
 */
public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  /**
   * It is non-null from construction until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  private View wechatView;
  private View circleView;
  private View qqView;
  private View qzoneView;
  private View linkView;
  private View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout lacks this id, and the string names the bound method in that
    // failure's message.
    view = Utils.findRequiredView(source, R.id.view_share_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new ShareWechatClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_share_circle, "method 'onViewClicked'");
    circleView = view;
    view.setOnClickListener(new ShareCircleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_share_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new ShareQqClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_share_qzone, "method 'onViewClicked'");
    qzoneView = view;
    view.setOnClickListener(new ShareQzoneClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_share_link, "method 'onViewClicked'");
    linkView = view;
    view.setOnClickListener(new ShareLinkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_share_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new ShareCancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of acting on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops its references to the target and to this binding, and nulling
    // the field releases the view.
    wechatView.setOnClickListener(null);
    wechatView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // Cleared last, after every view is released, so the guard above holds only once all the work
    // is done.
    this.target = null;
  }
}
