/*
 * Binds each view field of TakeOutCashActivity to its view in the layout on construction, and sets
 * them back to null in unbind.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class TakeOutCashActivity_ViewBinding<T extends TakeOutCashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TakeOutCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given type. The quoted field name
    // labels the failure raised when a required view is missing.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbarView'", ToolbarView.class);
    target.bankNameView = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankNameView'", TextView.class);
    target.bankLogoView = Utils.findRequiredViewAsType(source, R.id.bank_logo, "field 'bankLogoView'", ImageView.class);
    target.bankCodeView = Utils.findRequiredViewAsType(source, R.id.bank_code, "field 'bankCodeView'", TextView.class);
    target.cashNum = Utils.findRequiredViewAsType(source, R.id.take_out_cash_num, "field 'cashNum'", EditText.class);
    target.showBiggestCash = Utils.findRequiredViewAsType(source, R.id.show_biggest_cash, "field 'showBiggestCash'", TextView.class);
    target.seclectAllCash = Utils.findRequiredViewAsType(source, R.id.seclect_all_cash, "field 'seclectAllCash'", TextView.class);
    target.takeOut = Utils.findRequiredViewAsType(source, R.id.take_out, "field 'takeOut'", Button.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text_take_out, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarView = null;
    target.bankNameView = null;
    target.bankLogoView = null;
    target.bankCodeView = null;
    target.cashNum = null;
    target.showBiggestCash = null;
    target.seclectAllCash = null;
    target.takeOut = null;
    target.text = null;

    // Clearing target also releases the activity from this binder.
    this.target = null;
  }
}
