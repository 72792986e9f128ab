/*
 * Finds the four views of an account row by id and stores them in the view holder's fields. unbind
 * sets them back to null and throws if it is called a second time.
 */
package com.platform.zhongbao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class AccountChildListAdapter$AccountChildListViewHolder_ViewBinding<T extends AccountChildListAdapter.AccountChildListViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AccountChildListAdapter$AccountChildListViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails when the id is missing from the row layout or names a view of another
        // type.
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.tv_layout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mImgIcon = null;
        target.mTvName = null;
        target.mTvStatus = null;
        target.relativeLayout = null;
        // Clearing target makes any later unbind fail the check above.
        this.target = null;
    }
}
