package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

/**
 * Wires the activity's five views. Clicks on the button go through
 * WithdrawCashActivity_ViewBinding$1 to onClick.
 */
public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  protected T target;

  private View cashButtonView;

  @UiThread
  public WithdrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view lacks the id, so every bound id must exist in
    // cash_layout.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbarView'", ToolbarView.class);
    view = Utils.findRequiredView(source, R.id.cash_button, "field 'cashButton' and method 'onClick'");
    target.cashButton = Utils.castView(view, R.id.cash_button, "field 'cashButton'", Button.class);
    cashButtonView = view;
    view.setOnClickListener(new WithdrawCashActivity_ViewBinding$1(this, target));
    target.cashNum = Utils.findRequiredViewAsType(source, R.id.cash_number, "field 'cashNum'", TextView.class);
    target.cashIcon = Utils.findRequiredViewAsType(source, R.id.cash_icon, "field 'cashIcon'", ImageView.class);
    target.myCash = Utils.findRequiredViewAsType(source, R.id.my_cash, "field 'myCash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarView = null;
    target.cashButton = null;
    target.cashNum = null;
    target.cashIcon = null;
    target.myCash = null;

    // Removing the listener drops the button's reference to the activity.
    cashButtonView.setOnClickListener(null);
    cashButtonView = null;

    this.target = null;
  }
}
