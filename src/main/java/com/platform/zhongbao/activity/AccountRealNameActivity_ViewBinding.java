package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.InfoInputView;
import com.platform.zhongbao.widget.ProgressImageView;
import com.platform.zhongbao.widget.ToolbarView;

/**
 * Binds the real-name screen's fields and sends six clickable views to target.onViewClicked, each
 * through its own throttled listener.
 */
public class AccountRealNameActivity_ViewBinding<T extends AccountRealNameActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here, not on the target, so that unbind can detach their
   * listeners.
   */
  private View tvCertFront;

  private View viewCertFront;

  private View tvCertReverse;

  private View viewCertReverse;

  private View tvCertHand;

  private View viewCertHand;

  @UiThread
  public AccountRealNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // so the layout must hold every one of these ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarView.class);
    target.mInfoCertName = Utils.findRequiredViewAsType(source, R.id.info_cert_name, "field 'mInfoCertName'", InfoInputView.class);
    target.mInfoCertCard = Utils.findRequiredViewAsType(source, R.id.info_cert_card, "field 'mInfoCertCard'", InfoInputView.class);
    target.mImgCertFront = Utils.findRequiredViewAsType(source, R.id.img_cert_front, "field 'mImgCertFront'", ProgressImageView.class);
    target.mImgCertReverse = Utils.findRequiredViewAsType(source, R.id.img_cert_reverse, "field 'mImgCertReverse'", ProgressImageView.class);
    target.mImgCertHand = Utils.findRequiredViewAsType(source, R.id.img_cert_hand, "field 'mImgCertHand'", ProgressImageView.class);
    target.failReasonView = Utils.findRequiredViewAsType(source, R.id.real_fail_reason, "field 'failReasonView'", TextView.class);
    // The text and the area for each certificate side open the same handler, so onViewClicked must
    // tell them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.tv_cert_front, "method 'onViewClicked'");
    tvCertFront = view;
    view.setOnClickListener(new AccountRealNameActivity_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.view_cert_front, "method 'onViewClicked'");
    viewCertFront = view;
    view.setOnClickListener(new AccountRealNameActivity_ViewBinding$2(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cert_reverse, "method 'onViewClicked'");
    tvCertReverse = view;
    view.setOnClickListener(new AccountRealNameActivity_ViewBinding$3(this, target));
    view = Utils.findRequiredView(source, R.id.view_cert_reverse, "method 'onViewClicked'");
    viewCertReverse = view;
    view.setOnClickListener(new AccountRealNameActivity_ViewBinding$4(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cert_hand, "method 'onViewClicked'");
    tvCertHand = view;
    view.setOnClickListener(new AccountRealNameActivity_ViewBinding$5(this, target));
    view = Utils.findRequiredView(source, R.id.view_cert_hand, "method 'onViewClicked'");
    viewCertHand = view;
    view.setOnClickListener(new AccountRealNameActivity_ViewBinding$6(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is treated as a usage error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mInfoCertName = null;
    target.mInfoCertCard = null;
    target.mImgCertFront = null;
    target.mImgCertReverse = null;
    target.mImgCertHand = null;
    target.failReasonView = null;

    // Listeners are detached before the references are dropped, so a later click cannot reach an
    // activity whose fields are cleared.
    tvCertFront.setOnClickListener(null);
    tvCertFront = null;
    viewCertFront.setOnClickListener(null);
    viewCertFront = null;
    tvCertReverse.setOnClickListener(null);
    tvCertReverse = null;
    viewCertReverse.setOnClickListener(null);
    viewCertReverse = null;
    tvCertHand.setOnClickListener(null);
    tvCertHand = null;
    viewCertHand.setOnClickListener(null);
    viewCertHand = null;

    // This is cleared last because the null check above relies on it.
    this.target = null;
  }
}
