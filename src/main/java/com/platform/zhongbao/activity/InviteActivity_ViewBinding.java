/*
 * Binds InviteActivity's four views and wires its three clickable views to listeners that pass
 * each click through a shared throttle before calling onViewClicked. The constructor looks up each
 * required view, stores the toolbar and text views on the activity, and keeps the clickable views
 * in this object. unbind reverses every step and may run only once. The three listener classes
 * follow the same flow: each builds a join point for its doClick and hands it, along with the
 * ClickThrottle aspect, to aroundDoClick, which decides whether the activity sees the click.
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
import com.platform.zhongbao.widget.ToolbarView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners.
     */
    private View withdrawCardView;
    private View myInviteView;
    private View shareView;

    @UiThread
    public InviteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that failure.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolbarView.class);
        target.tvInviteIncome = Utils.findRequiredViewAsType(source, R.id.tv_invite_income, "field 'tvInviteIncome'", TextView.class);
        target.tvAuthValue = Utils.findRequiredViewAsType(source, R.id.tv_auth_value, "field 'tvAuthValue'", TextView.class);
        target.tvInviteValue = Utils.findRequiredViewAsType(source, R.id.tv_invite_value, "field 'tvInviteValue'", TextView.class);
        // One local is reused for the three clickable views, and each view is saved to its field
        // before the next lookup.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_withdraw_card, "method 'onViewClicked'");
        withdrawCardView = view;
        view.setOnClickListener(new WithdrawClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_my_invite, "method 'onViewClicked'");
        myInviteView = view;
        view.setOnClickListener(new MyInviteClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.view_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new ShareClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolBar = null;
        target.tvInviteIncome = null;
        target.tvAuthValue = null;
        target.tvInviteValue = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds a listener that points back at the activity.
        withdrawCardView.setOnClickListener(null);
        withdrawCardView = null;
        myInviteView.setOnClickListener(null);
        myInviteView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        this.target = null;
    }

    /**
     * Handles the withdraw button. It holds the activity to call and the binding that created it.
     */
    static class WithdrawClickListener extends DebouncingOnClickListener {
        /**
         * Built once per class in the static initializer and reused by every doClick.
         */
        private static JoinPoint.StaticPart staticPart = null;

        final  InviteActivity activity;

        final  InviteActivity_ViewBinding viewBinding;

        static  {
            initStaticPart();
        }

        WithdrawClickListener(InviteActivity_ViewBinding binding, InviteActivity target) {
            viewBinding = binding;
            activity = target;
        }

        /**
         * Describes doClick as a public void method taking one View; every join point this
         * listener makes shares that description.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("InviteActivity_ViewBinding.java", WithdrawClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.InviteActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 39);
        }

        // Skips the click when it comes within 500 ms of the previous one or is reported as a fast click
        private static final void aroundDoClick(WithdrawClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Math.abs also rejects a click when the clock has moved back by less than 500 ms. The
            // last-click time is read from the aspect passed in, which all three listeners take
            // from ClickThrottle.aspectOf(). When that call returns one instance, a click on one
            // button can therefore block a click on another button within the window.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L)
                return; 
            // The time is recorded before the fast-click test, so a click rejected there still
            // restarts the window. For example, with clicks at 0, 600 and 900 ms, the click at 600
            // passes the time test and resets the window, and the click at 900 is dropped because
            // 900 - 600 = 300 < 500.
            ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
            // The pass-through flag lets one click past FastClickChecker, and it is cleared only
            // after a click has been dispatched.
            if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
                invokeOnViewClicked(listener, view, proceedingJoinPoint);
                ClickThrottle.setPassThrough(aspect, false);
            } 
        }

        /**
         * The join point is not consulted here; every accepted click ends in the activity's
         * onViewClicked.
         */
        private static final void invokeOnViewClicked(WithdrawClickListener listener, View view, JoinPoint joinPoint) {
            listener.activity.onViewClicked(view);
        }

        @Override
        public void doClick(View view) {
            // The join point carries this listener and the clicked view.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            // The same object is passed both as the plain join point and as the proceeding one,
            // and only the proceeding form reaches invokeOnViewClicked.
            aroundDoClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }
    }

    /**
     * Same flow as WithdrawClickListener, for the my-invite text view.
     */
    static class MyInviteClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart staticPart = null;

        final  InviteActivity activity;

        final  InviteActivity_ViewBinding viewBinding;

        static  {
            initStaticPart();
        }

        MyInviteClickListener(InviteActivity_ViewBinding binding, InviteActivity target) {
            viewBinding = binding;
            activity = target;
        }

        private static void initStaticPart() {
            Factory factory = new Factory("InviteActivity_ViewBinding.java", MyInviteClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.InviteActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 47);
        }

        // Skips the click when it comes within 500 ms of the previous one or is reported as a fast click
        private static final void aroundDoClick(MyInviteClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same 500 ms window as the withdraw listener, read from and written to the same
            // aspect state.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L)
                return; 
            ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
            if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
                invokeOnViewClicked(listener, view, proceedingJoinPoint);
                ClickThrottle.setPassThrough(aspect, false);
            } 
        }

        private static final void invokeOnViewClicked(MyInviteClickListener listener, View view, JoinPoint joinPoint) {
            listener.activity.onViewClicked(view);
        }

        @Override
        public void doClick(View view) {
            // The join point carries this listener and the clicked view.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            aroundDoClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }
    }

    /**
     * Same flow again, for the share view.
     */
    static class ShareClickListener extends DebouncingOnClickListener {
        private static JoinPoint.StaticPart staticPart = null;

        final  InviteActivity activity;

        final  InviteActivity_ViewBinding viewBinding;

        static  {
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory factory = new Factory("InviteActivity_ViewBinding.java", ShareClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.InviteActivity_ViewBinding$3", "android.view.View", "p0", "", "void"), 55);
        }

        // Skips the click when it comes within 500 ms of the previous one or is reported as a fast click
        private static final void aroundDoClick(ShareClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Shares the window with the other two listeners, so a share tap soon after another
            // button's click can be dropped.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L)
                return; 
            ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
            if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
                invokeOnViewClicked(listener, view, proceedingJoinPoint);
                ClickThrottle.setPassThrough(aspect, false);
            } 
        }

        private static final void invokeOnViewClicked(ShareClickListener listener, View view, JoinPoint joinPoint) {
            listener.activity.onViewClicked(view);
        }

        /**
         * Stores the binding and the activity; the activity is the only field that click handling
         * reads.
         */
        ShareClickListener(InviteActivity_ViewBinding binding, InviteActivity target) {
            viewBinding = binding;
            activity = target;
        }

        @Override
        public void doClick(View view) {
            // The join point carries this listener and the clicked view.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            aroundDoClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }
    }
}
