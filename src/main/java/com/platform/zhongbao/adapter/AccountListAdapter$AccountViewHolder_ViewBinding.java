/*
 * Wires an account row's name, count and check box views into the holder's fields when the holder
 * calls ButterKnife.bind. It releases them again in unbind, which nulls the same three fields and
 * then the target, so a second unbind call throws IllegalStateException.
 */
package com.platform.zhongbao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class AccountListAdapter$AccountViewHolder_ViewBinding<T extends AccountListAdapter.AccountViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public AccountListAdapter$AccountViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row view or the view has
        // another type; the quoted field name goes into that error message.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;
        target.mTvCount = null;
        target.mCheckBox = null;

        this.target = null;
    }
}
