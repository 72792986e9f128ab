package com.platform.zhongbao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

/**
 * Binds MineFragment's views and click listeners to a layout root. unbind() undoes the binding and
 * may run only once per instance.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  private View realNameView;

  private View bankCardView;

  private View accountIconView;

  private View principalLayoutView;

  private View awardLayoutView;

  private View inviteLayoutView;

  private View accountTaskView;

  private View settingsView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so the layout must contain every id bound here.
    target.mTvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'mTvAccountPhone'", TextView.class);
    target.mTvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'mTvAccountId'", TextView.class);
    target.mTvMoneyPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_money_principal, "field 'mTvMoneyPrincipal'", TextView.class);
    target.mTvMoneyAward = Utils.findRequiredViewAsType(source, R.id.tv_money_award, "field 'mTvMoneyAward'", TextView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_money_invite, "field 'mTvInvite'", TextView.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    // The view is also kept in realNameView so unbind() can still clear its listener after the
    // fragment field is nulled.
    view = Utils.findRequiredView(source, R.id.real_name_layout, "field 'mViewRealName' and method 'onViewClicked'");
    target.mViewRealName = Utils.castView(view, R.id.real_name_layout, "field 'mViewRealName'", LinearLayout.class);
    realNameView = view;
    // Each clickable view gets its own listener class, but all of them call
    // target.onViewClicked(view), so the fragment tells them apart by the view passed in.
    view.setOnClickListener(new MineFragment_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.view_bank_card, "field 'mViewBankCard' and method 'onViewClicked'");
    target.mViewBankCard = Utils.castView(view, R.id.view_bank_card, "field 'mViewBankCard'", LinearLayout.class);
    bankCardView = view;
    view.setOnClickListener(new MineFragment_ViewBinding$2(this, target));
    // From here on, views are bound only for clicks and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.img_account_icon, "method 'onViewClicked'");
    accountIconView = view;
    view.setOnClickListener(new MineFragment_ViewBinding$3(this, target));
    view = Utils.findRequiredView(source, R.id.tv_money_principal_layout, "method 'onViewClicked'");
    principalLayoutView = view;
    view.setOnClickListener(new MineFragment_ViewBinding$4(this, target));
    view = Utils.findRequiredView(source, R.id.tv_money_award_layout, "method 'onViewClicked'");
    awardLayoutView = view;
    view.setOnClickListener(new MineFragment_ViewBinding$5(this, target));
    view = Utils.findRequiredView(source, R.id.tv_money_invite_layout, "method 'onViewClicked'");
    inviteLayoutView = view;
    view.setOnClickListener(new MineFragment_ViewBinding$6(this, target));
    view = Utils.findRequiredView(source, R.id.view_account_task, "method 'onViewClicked'");
    accountTaskView = view;
    view.setOnClickListener(new MineFragment_ViewBinding$7(this, target));
    view = Utils.findRequiredView(source, R.id.view_settings, "method 'onViewClicked'");
    settingsView = view;
    view.setOnClickListener(new MineFragment_ViewBinding$8(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAccountPhone = null;
    target.mTvAccountId = null;
    target.mTvMoneyPrincipal = null;
    target.mTvMoneyAward = null;
    target.mTvInvite = null;
    target.mTvRealName = null;
    target.mViewRealName = null;
    target.mViewBankCard = null;

    // The listeners hold the fragment, so clearing them removes each view's reference to it.
    realNameView.setOnClickListener(null);
    realNameView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    accountIconView.setOnClickListener(null);
    accountIconView = null;
    principalLayoutView.setOnClickListener(null);
    principalLayoutView = null;
    awardLayoutView.setOnClickListener(null);
    awardLayoutView = null;
    inviteLayoutView.setOnClickListener(null);
    inviteLayoutView = null;
    accountTaskView.setOnClickListener(null);
    accountTaskView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;

    // This is cleared last because it is the marker the guard above checks.
    this.target = null;
  }
}
