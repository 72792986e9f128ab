package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

/**
 * Binds four fields and three click targets. Each click view is kept in a field so unbind can
 * detach its listener.
 */
public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
    protected T target;

    private View withdrawCardView;
    private View myInviteView;
    private View shareView;

    @UiThread
    public InviteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the layout must keep these ids and types.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolbarView.class);
        target.tvInviteIncome = Utils.findRequiredViewAsType(source, R.id.tv_invite_income, "field 'tvInviteIncome'", TextView.class);
        target.tvAuthValue = Utils.findRequiredViewAsType(source, R.id.tv_auth_value, "field 'tvAuthValue'", TextView.class);
        target.tvInviteValue = Utils.findRequiredViewAsType(source, R.id.tv_invite_value, "field 'tvInviteValue'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_withdraw_card, "method 'onViewClicked'");
        withdrawCardView = view;
        view.setOnClickListener(new InviteActivity_ViewBinding$1(this, target));
        view = Utils.findRequiredView(source, R.id.tv_my_invite, "method 'onViewClicked'");
        myInviteView = view;
        view.setOnClickListener(new InviteActivity_ViewBinding$2(this, target));
        view = Utils.findRequiredView(source, R.id.view_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new InviteActivity_ViewBinding$3(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once. target is cleared at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolBar = null;
        target.tvInviteIncome = null;
        target.tvAuthValue = null;
        target.tvInviteValue = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // this binding or the activity.
        withdrawCardView.setOnClickListener(null);
        withdrawCardView = null;
        myInviteView.setOnClickListener(null);
        myInviteView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        this.target = null;
    }
}
