/*
 * Assigns the toolbar and bank-list views of a SupportBankListActivity from its view tree, and
 * clears them again on unbind. Each lookup throws if its id is missing from the layout.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class SupportBankListActivity_ViewBinding<T extends SupportBankListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SupportBankListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbarView'", ToolbarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bank_list , "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarView = null;
    target.recyclerView = null;

    // Cleared after the views so that a repeated call is caught by the check above.
    this.target = null;
  }
}
