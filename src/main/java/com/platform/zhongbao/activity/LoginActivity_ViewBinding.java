package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.EditLoginView;

/**
 * Binds five views. Submit and the mode toggle also get click listeners that forward to
 * onViewClicked, and unbind detaches those listeners.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;
	private View submitView;
	private View loginOrRegisterView;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'mEditPhone'", EditLoginView.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'mEditCode'", EditLoginView.class);
        target.mEditInvite = Utils.findRequiredViewAsType(source, R.id.edit_login_invite, "field 'mEditInvite'", EditLoginView.class);
        // A single lookup serves both the field and the click listener. The description names
        // both, so an error for a missing view mentions each use.
        View submitView = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(submitView, R.id.tv_login_submit, "field 'mTvSubmit'", TextView.class);
	    this.submitView = submitView;
	    // The listener keeps references to both the binding and the activity until unbind clears
	    // it.
	    submitView.setOnClickListener(new LoginActivity_ViewBinding$1(this, target));
        View loginOrRegisterView = Utils.findRequiredView(source, R.id.tv_login_or_register, "field 'mTvLoginOrRegister' and method 'onViewClicked'");
        target.mTvLoginOrRegister = Utils.castView(loginOrRegisterView, R.id.tv_login_or_register, "field 'mTvLoginOrRegister'", TextView.class);
	    this.loginOrRegisterView = loginOrRegisterView;
	    loginOrRegisterView.setOnClickListener(new LoginActivity_ViewBinding$2(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditPhone = null;
        target.mEditCode = null;
        target.mEditInvite = null;
        target.mTvSubmit = null;
        target.mTvLoginOrRegister = null;

	    // Removing the listeners stops the views from keeping the binding and the activity
	    // reachable.
	    submitView.setOnClickListener(null);
	    submitView = null;
	    loginOrRegisterView.setOnClickListener(null);
	    loginOrRegisterView = null;
        this.target = null;
    }
}
