/*
 * Attaches a flow row's title, time, money, status, failure icon and root layout views to the
 * holder's fields when the holder calls ButterKnife.bind, and detaches them in unbind. All six
 * lookups are required: a missing id or a view of the wrong type makes the constructor throw, with
 * the quoted field name in the message. unbind nulls the same six fields and then the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.platform.zhongbao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class FlowDetailsAdapter$InviteDetailsViewHolder_ViewBinding<T extends FlowDetailsAdapter.InviteDetailsViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public FlowDetailsAdapter$InviteDetailsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mImgFailed = Utils.findRequiredViewAsType(source, R.id.img_failed, "field 'mImgFailed'", ImageView.class);
        // The row's root ConstraintLayout, on which the adapter sets or clears the click handler.
        target.layout = Utils.findRequiredViewAsType(source, R.id.details_item, "field 'layout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvMoney = null;
        target.mTvStatus = null;
        target.mImgFailed = null;
        target.layout = null;

        this.target = null;
    }
}
