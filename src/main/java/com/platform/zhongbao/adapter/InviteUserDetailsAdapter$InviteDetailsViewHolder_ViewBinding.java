/*
 * Attaches the invited-user row's title, time, invite count, real-name count and unauthorized
 * label views to the holder's fields when the holder calls ButterKnife.bind, and detaches them in
 * unbind. Each lookup is required, so a missing id or a non-TextView makes the constructor throw,
 * with the quoted field name in the message. unbind clears the five fields and the target; a
 * repeated call throws IllegalStateException.
 */
package com.platform.zhongbao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class InviteUserDetailsAdapter$InviteDetailsViewHolder_ViewBinding<T extends InviteUserDetailsAdapter.InviteDetailsViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public InviteUserDetailsAdapter$InviteDetailsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.inviteNumber = Utils.findRequiredViewAsType(source, R.id.invite_number, "field 'inviteNumber'", TextView.class);
        // The field realNumber is bound to the real_name_number id.
        target.realNumber = Utils.findRequiredViewAsType(source, R.id.real_name_number, "field 'realNumber'", TextView.class);
        target.unauthorized = Utils.findRequiredViewAsType(source, R.id.unauthorized, "field 'unauthorized'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvTime = null;
        target.inviteNumber = null;
        target.realNumber = null;
        target.unauthorized = null;


        this.target = null;
    }
}
