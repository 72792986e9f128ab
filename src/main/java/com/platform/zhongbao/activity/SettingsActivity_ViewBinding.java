/*
 * Binds the settings screen's views into a SettingsActivity and routes five row clicks back to its
 * onViewClicked through a time-based click throttle. The constructor looks up the required views
 * in the given root, stores them on the activity, and attaches one listener per clickable row.
 * Each listener builds an AspectJ join point for the click and passes it to a static dispatcher.
 * The dispatcher checks the last click time and the pass-through flag, both kept on the
 * ClickThrottle aspect, before forwarding to the activity. unbind undoes all of this and may run
 * only once per binding.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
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

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; unbind checks it for null to detect a second
   * call.
   */
  protected T target;

  /**
   * Each clickable row is kept in a field so that unbind can remove its listener.
   */
  private View messagePushView;

  private View checkUpdateView;

  private View shareFriendView;

  private View loginExitView;

  private View cleanCacheView;

  /**
   * Runs once, on the UI thread, against the inflated view tree of the target. Each Utils lookup
   * throws IllegalStateException if the id is missing, and the quoted text names the field or
   * method in that error.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These four fields are assigned directly on the activity, so they must stay visible to this
    // package.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolbarView.class);
    target.switchMessage = Utils.findRequiredViewAsType(source, R.id.switch_message, "field 'switchMessage'", SwitchCompat.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.updateText = Utils.findRequiredViewAsType(source, R.id.update_version,
        "field 'updateText'", TextView.class);
    // Every row is wired to the same onViewClicked(View), so the activity must tell the rows apart
    // by the view it receives.
    view = Utils.findRequiredView(source, R.id.message_push, "method 'onViewClicked'");
    messagePushView = view;
    // The listener keeps the activity strongly until unbind sets the view's listener to null.
    view.setOnClickListener(new MessagePushClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_check_update, "method 'onViewClicked'");
    checkUpdateView = view;
    view.setOnClickListener(new CheckUpdateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_share_friend, "method 'onViewClicked'");
    shareFriendView = view;
    view.setOnClickListener(new ShareFriendClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_login_exit, "method 'onViewClicked'");
    loginExitView = view;
    view.setOnClickListener(new LoginExitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_clean_cache, "method 'onViewClicked'");
    cleanCacheView = view;
    view.setOnClickListener(new CleanCacheClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the null check and the clearing below work on one value.
    T target = this.target;
    // A second call finds target already null and fails here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBar = null;
    target.switchMessage = null;
    target.tvCacheSize = null;
    target.updateText = null;

    // Listeners are removed before the fields are nulled; once nulled, the views can no longer be
    // reached to detach them.
    messagePushView.setOnClickListener(null);
    messagePushView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    loginExitView.setOnClickListener(null);
    loginExitView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;

    // Cleared last, so a repeat call fails the check above.
    this.target = null;
  }

  /**
   * Click listener of the settings screen; clicks pass through the click-throttle aspect.
   */
  static class MessagePushClickListener extends DebouncingOnClickListener {
    /**
     * Built once by the static initializer, before any doClick, and shared by every instance of
     * this listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Kept only for reference; dispatching uses activity.
     */
    final SettingsActivity_ViewBinding binding;

    final SettingsActivity activity;

    static {
      // Must run before the first click, because doClick passes this static part to
      // Factory.makeJP.
      initJoinPoints();
    }

    /**
     * Applies the throttle. Example: the last accepted click was at 10,000 ms. A click at 10,300
     * gives a difference of 300, which is under 500, so it is dropped. A click at 10,600 gives
     * 600, so the time stamp moves to 10,600 and the click goes on to the second check. The unused
     * joinPoint argument keeps the shape that doClick passes in.
     */
    private static final void throttleAndDispatch(MessagePushClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Math.abs makes a clock that jumps backwards by less than 500 ms also count as a recent
      // click.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      // The stamp is written before the fast-click check. A click that FastClickChecker rejects
      // therefore still restarts the 500 ms window.
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      // The pass-through flag overrides FastClickChecker. Without it, the click reaches the
      // activity only when isFastClick returns false.
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        invokeOnViewClicked(listener, view, proceedingJoinPoint);
        // The flag is reset only after a dispatch, so a set flag lets a single click through and
        // is then cleared.
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    /**
     * Forwards the clicked view to the activity's shared handler.
     */
    private static final void invokeOnViewClicked(MessagePushClickListener listener, View view, JoinPoint joinPoint) {
      listener.activity.onViewClicked(view);
    }

    /**
     * Records the signature of doClick(View) as an AspectJ static part, tagged with this class for
     * join-point reporting.
     */
    private static void initJoinPoints() {
      Factory factory = new Factory("SettingsActivity_ViewBinding.java", MessagePushClickListener.class);
      clickJoinPoint =
          factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 44);
    }

    /**
     * Called by ButterKnife's DebouncingOnClickListener in place of onClick. That base class
     * filters repeat clicks on its own before this method's 500 ms throttle runs.
     */
    @Override
    public void doClick(View p0) {
      // Creates a new join point for each click, carrying this listener as both this and target
      // and the view as the argument.
      JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
      // The cast depends on the object returned by Factory.makeJP also being a
      // ProceedingJoinPoint.
      throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Package-private; only this binding's constructor creates it, passing the activity being
     * bound.
     */
    MessagePushClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Click listener of the settings screen; clicks pass through the click-throttle aspect.
   */
  static class CheckUpdateClickListener extends DebouncingOnClickListener {
    /**
     * Same one-time static part as in MessagePushClickListener, built for this listener's class.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SettingsActivity_ViewBinding binding;

    final SettingsActivity activity;

    static {
      initJoinPoints();
    }

    /**
     * Same rule as the other listeners: drop clicks within 500 ms of the aspect's stored time,
     * then dispatch if pass-through is set or the click is not fast.
     */
    private static final void throttleAndDispatch(CheckUpdateClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        invokeOnViewClicked(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void invokeOnViewClicked(CheckUpdateClickListener listener, View view, JoinPoint joinPoint) {
      listener.activity.onViewClicked(view);
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("SettingsActivity_ViewBinding.java", CheckUpdateClickListener.class);
      clickJoinPoint =
          factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 52);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
      throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
    }

    CheckUpdateClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Click listener of the settings screen; clicks pass through the click-throttle aspect.
   */
  static class ShareFriendClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SettingsActivity_ViewBinding binding;

    final SettingsActivity activity;

    static {
      initJoinPoints();
    }

    /**
     * Same throttle and pass-through handling as in the first listener.
     */
    private static final void throttleAndDispatch(ShareFriendClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        invokeOnViewClicked(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void invokeOnViewClicked(ShareFriendClickListener listener, View view, JoinPoint joinPoint) {
      listener.activity.onViewClicked(view);
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("SettingsActivity_ViewBinding.java", ShareFriendClickListener.class);
      clickJoinPoint =
          factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$3", "android.view.View", "p0", "", "void"), 60);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
      throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
    }

    ShareFriendClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Click listener of the settings screen; clicks pass through the click-throttle aspect.
   */
  static class LoginExitClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SettingsActivity_ViewBinding binding;

    final SettingsActivity activity;

    static {
      initJoinPoints();
    }

    /**
     * Same 500 ms window and pass-through reset apply to the logout row.
     */
    private static final void throttleAndDispatch(LoginExitClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        invokeOnViewClicked(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void invokeOnViewClicked(LoginExitClickListener listener, View view, JoinPoint joinPoint) {
      listener.activity.onViewClicked(view);
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("SettingsActivity_ViewBinding.java", LoginExitClickListener.class);
      clickJoinPoint =
          factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$4", "android.view.View", "p0", "", "void"), 68);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
      throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
    }

    LoginExitClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Click listener of the settings screen; clicks pass through the click-throttle aspect.
   */
  static class CleanCacheClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SettingsActivity_ViewBinding binding;

    final SettingsActivity activity;

    static {
      initJoinPoints();
    }

    /**
     * Same throttle logic; the cache-clearing row is gated by the aspect's stored click time too.
     */
    private static final void throttleAndDispatch(CleanCacheClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        invokeOnViewClicked(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void invokeOnViewClicked(CleanCacheClickListener listener, View view, JoinPoint joinPoint) {
      listener.activity.onViewClicked(view);
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("SettingsActivity_ViewBinding.java", CleanCacheClickListener.class);
      clickJoinPoint =
          factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$5", "android.view.View", "p0", "", "void"), 76);
    }

    @Override
    public void doClick(View p0) {
      // The join point is built from this class's static part, so initJoinPoints must already have
      // run.
      JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
      throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
    }

    CleanCacheClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }
}
