/*
 * Binds LoginActivity's three input views and two text views, and attaches click listeners to the
 * submit button and the login/register toggle. Each listener's doClick builds an AspectJ join
 * point and passes it to its own aroundClick along with the ClickThrottle aspect from aspectOf.
 * aroundClick drops a click that comes within 500 ms of the last recorded click, or one flagged by
 * FastClickChecker unless pass-through is set. Otherwise it calls LoginActivity.onViewClicked. The
 * last-click time is read from and written to that aspect, so a click on either view can hold back
 * a quick click on the other. unbind clears the fields and detaches both listeners.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.widget.EditLoginView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;
	/**
	 * Both clickable views are kept so unbind can remove their listeners.
	 */
	private View submitView;
	private View loginOrRegisterView;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'mEditPhone'", EditLoginView.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'mEditCode'", EditLoginView.class);
        target.mEditInvite = Utils.findRequiredViewAsType(source, R.id.edit_login_invite, "field 'mEditInvite'", EditLoginView.class);
        // findRequiredView is used because this view serves both a field and a click method.
        // castView then checks its type for the field.
        View submitView = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(submitView, R.id.tv_login_submit, "field 'mTvSubmit'", TextView.class);
	    this.submitView = submitView;
	    // The listener keeps the activity itself and calls onViewClicked on it directly.
	    submitView.setOnClickListener(new SubmitClickListener(this, target));
        View loginOrRegisterView = Utils.findRequiredView(source, R.id.tv_login_or_register, "field 'mTvLoginOrRegister' and method 'onViewClicked'");
        target.mTvLoginOrRegister = Utils.castView(loginOrRegisterView, R.id.tv_login_or_register, "field 'mTvLoginOrRegister'", TextView.class);
	    this.loginOrRegisterView = loginOrRegisterView;
	    loginOrRegisterView.setOnClickListener(new LoginOrRegisterClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared once. The target is nulled at the end of this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditPhone = null;
        target.mEditCode = null;
        target.mEditInvite = null;
        target.mTvSubmit = null;
        target.mTvLoginOrRegister = null;

	    // Detaching the listeners drops the views' references, through the listeners, to the
	    // activity and this binding.
	    submitView.setOnClickListener(null);
	    submitView = null;
	    loginOrRegisterView.setOnClickListener(null);
	    loginOrRegisterView = null;
        this.target = null;
    }

    static class SubmitClickListener extends DebouncingOnClickListener {
        /**
         * Built once in the static initializer, before any doClick can run. Every click's join
         * point reuses it.
         */
        private static JoinPoint.StaticPart clickStaticPart = null;
        final LoginActivity_ViewBinding binding;
        final LoginActivity activity;

        static {
            SubmitClickListener.makeJoinPoint();
        }

        @Override
        public void doClick (View view) {
            // A new join point is made for each click, with this listener as this and target and
            // the clicked view as its argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            aroundClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        SubmitClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
            super();
            this.binding = binding;
            this.activity = activity;
        }

        private static final void invokeOnClick(SubmitClickListener listener, View view, JoinPoint joinPoint) {
            listener.activity.onViewClicked(view);
        }

        private static void makeJoinPoint() {
            Factory factory = new Factory("LoginActivity_ViewBinding.java", SubmitClickListener.class);
            // The static part describes doClick(View) as a method-execution join point.
            SubmitClickListener.clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.LoginActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 37);
        }

        private static final void aroundClick(SubmitClickListener listener, View view, JoinPoint joinPoint, ClickThrottle clickThrottle, ProceedingJoinPoint proceedingJoinPoint) {
            // Ignore clicks within 500 ms of the previous one
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(clickThrottle)) < 500) {
                return;
            }
            // The time is recorded before the FastClickChecker test, so a click rejected there
            // still restarts the 500 ms window.
            ClickThrottle.setLastClickTime(clickThrottle, System.currentTimeMillis());
            // The pass-through flag skips only the FastClickChecker test, not the 500 ms window.
            if (!ClickThrottle.isPassThrough(clickThrottle) && FastClickChecker.isFastClick()) {
                return;
            }
            invokeOnClick(listener, view, proceedingJoinPoint);
            // The flag is reset after the click is handled, so a pass-through applies to one click
            // at most.
            ClickThrottle.setPassThrough(clickThrottle, false);
        }
    }

    /**
     * Same throttled pipeline as SubmitClickListener, for the login/register toggle.
     */
    static class LoginOrRegisterClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart clickStaticPart = null;
        final LoginActivity_ViewBinding binding;
        final LoginActivity activity;

        static {
            LoginOrRegisterClickListener.makeJoinPoint();
        }

        @Override
        public void doClick (View view) {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            aroundClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        LoginOrRegisterClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
            super();
            this.binding = binding;
            this.activity = activity;
        }

        private static final void aroundClick(LoginOrRegisterClickListener listener, View view, JoinPoint joinPoint, ClickThrottle clickThrottle, ProceedingJoinPoint proceedingJoinPoint) {
            // Ignore clicks within 500 ms of the previous one
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(clickThrottle)) < 500) {
                return;
            }
            ClickThrottle.setLastClickTime(clickThrottle, System.currentTimeMillis());
            // As in SubmitClickListener, pass-through bypasses only FastClickChecker and is
            // cleared once the click is handled.
            if (!ClickThrottle.isPassThrough(clickThrottle) && FastClickChecker.isFastClick()) {
                return;
            }
            invokeOnClick(listener, view, proceedingJoinPoint);
            ClickThrottle.setPassThrough(clickThrottle, false);
        }

        private static final void invokeOnClick(LoginOrRegisterClickListener listener, View view, JoinPoint joinPoint) {
            // Calls the same onViewClicked as the submit button. There the view id picks the
            // toggle branch.
            listener.activity.onViewClicked(view);
        }

        private static void makeJoinPoint() {
            Factory factory = new Factory("LoginActivity_ViewBinding.java", LoginOrRegisterClickListener.class);
            LoginOrRegisterClickListener.clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.LoginActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 46);
        }
    }
}
