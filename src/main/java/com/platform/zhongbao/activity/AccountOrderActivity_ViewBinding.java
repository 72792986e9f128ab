/*
 * Connects the three view fields of `AccountOrderActivity` to layout views by id, and raises an
 * error if a view is missing or of the wrong type. `unbind` clears those fields.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class AccountOrderActivity_ViewBinding<T extends AccountOrderActivity> implements Unbinder {
	protected T target;

	@UiThread
	public AccountOrderActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarView.class);
		target.mListAccount = Utils.findRequiredViewAsType(source, R.id.list_child_account, "field 'mListAccount'", RecyclerView.class);
		target.mTvReceiverOrder = Utils.findRequiredViewAsType(source, R.id.tv_receiver_order, "field 'mTvReceiverOrder'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second `unbind` call throws, because the first one sets `target` to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mToolbar = null;
		target.mListAccount = null;
		target.mTvReceiverOrder = null;

		this.target = null;
	}
}
