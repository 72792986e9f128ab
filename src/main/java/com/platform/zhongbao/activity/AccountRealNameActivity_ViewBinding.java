/*
 * Binds the real-name verification screen's views to an AccountRealNameActivity. It wires six
 * click targets, a text view and an image area for each of front, reverse and hand-held, each to
 * the activity's onViewClicked. Every listener follows the same path: doClick builds an AspectJ
 * join point, and debounceClick checks the last accepted click time and FastClickChecker against
 * state on the ClickThrottle aspect. Only after both checks pass does dispatchClick forward the
 * view. All six listeners read and write that same throttle state, so a click on one target blocks
 * clicks on the others for 500 ms. A second unbind throws.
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
import com.platform.zhongbao.widget.InfoInputView;
import com.platform.zhongbao.widget.ProgressImageView;
import com.platform.zhongbao.widget.ToolbarView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AccountRealNameActivity_ViewBinding<T extends AccountRealNameActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null only afterwards; that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove the listener set on it.
   * The activity keeps no reference to these six views.
   */
  private View tvCertFront;

  private View viewCertFront;

  private View tvCertReverse;

  private View viewCertReverse;

  private View tvCertHand;

  private View viewCertHand;

  /**
   * Looks up every view under source by id and fails at once. A missing id makes Utils throw with
   * the quoted field or method name in the message, so a layout that drops one of these ids fails
   * here rather than with a later null.
   */
  @UiThread
  public AccountRealNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts to the given class, so each layout element must really be
    // the ToolbarView, InfoInputView, ProgressImageView or TextView named here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ToolbarView.class);
    target.mInfoCertName = Utils.findRequiredViewAsType(source, R.id.info_cert_name, "field 'mInfoCertName'", InfoInputView.class);
    target.mInfoCertCard = Utils.findRequiredViewAsType(source, R.id.info_cert_card, "field 'mInfoCertCard'", InfoInputView.class);
    target.mImgCertFront = Utils.findRequiredViewAsType(source, R.id.img_cert_front, "field 'mImgCertFront'", ProgressImageView.class);
    target.mImgCertReverse = Utils.findRequiredViewAsType(source, R.id.img_cert_reverse, "field 'mImgCertReverse'", ProgressImageView.class);
    target.mImgCertHand = Utils.findRequiredViewAsType(source, R.id.img_cert_hand, "field 'mImgCertHand'", ProgressImageView.class);
    target.failReasonView = Utils.findRequiredViewAsType(source, R.id.real_fail_reason, "field 'failReasonView'", TextView.class);
    // The single local view is reused for every click target, so each one is stored in its field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_cert_front, "method 'onViewClicked'");
    tvCertFront = view;
    // Each listener keeps the target itself, because dispatchClick calls the activity through the
    // listener and not through the binding.
    view.setOnClickListener(new FrontExampleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_cert_front, "method 'onViewClicked'");
    viewCertFront = view;
    view.setOnClickListener(new FrontImageClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cert_reverse, "method 'onViewClicked'");
    tvCertReverse = view;
    view.setOnClickListener(new ReverseExampleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_cert_reverse, "method 'onViewClicked'");
    viewCertReverse = view;
    view.setOnClickListener(new ReverseImageClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cert_hand, "method 'onViewClicked'");
    tvCertHand = view;
    view.setOnClickListener(new HandExampleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_cert_hand, "method 'onViewClicked'");
    viewCertHand = view;
    view.setOnClickListener(new HandImageClickListener(this, target));
  }

  /**
   * Reverses the constructor: it clears the seven target fields, detaches and drops the six
   * listeners, and then nulls target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call; after the first call the view fields below are already null
    // and setOnClickListener would fail on them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mInfoCertName = null;
    target.mInfoCertCard = null;
    target.mImgCertFront = null;
    target.mImgCertReverse = null;
    target.mImgCertHand = null;
    target.failReasonView = null;

    // Removing the listener cuts the link from the view to the listener, whose activity field
    // would otherwise keep the activity reachable for as long as the view lives.
    tvCertFront.setOnClickListener(null);
    tvCertFront = null;
    viewCertFront.setOnClickListener(null);
    viewCertFront = null;
    tvCertReverse.setOnClickListener(null);
    tvCertReverse = null;
    viewCertReverse.setOnClickListener(null);
    viewCertReverse = null;
    tvCertHand.setOnClickListener(null);
    tvCertHand = null;
    viewCertHand.setOnClickListener(null);
    viewCertHand = null;

    // Cleared last, so the guard above only fires after a complete unbind.
    this.target = null;
  }

  /**
   * Listener for the front example text. Every accepted click reaches onViewClicked with the
   * clicked view, so the activity tells the six targets apart by view, not by listener.
   */
  static class FrontExampleClickListener extends DebouncingOnClickListener {
    /**
     * Describes the doClick execution for the join point. It is set once in the static
     * initializer, before any instance exists, and shared by every instance of this class.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final AccountRealNameActivity_ViewBinding binding;

    final AccountRealNameActivity activity;

    /**
     * Last step of the click path; the join point argument is ignored, and only the listener's
     * activity and the view are used.
     */
    private static final void dispatchClick(FrontExampleClickListener listener,
        View p0, JoinPoint joinPoint) {
      listener.activity.onViewClicked(p0);
    }

    static {
      // Runs on first use of the class, which is the first construction in the binding
      // constructor.
      initJoinPoint();
    }

    private static void initJoinPoint() {
      Factory factory;
      staticPart = (factory = new Factory("AccountRealNameActivity_ViewBinding.java", FrontExampleClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.AccountRealNameActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 50);
    }

    @Override
    public void doClick(View p0) {
      // The join point records this listener as both this and target, with the view as its only
      // argument.
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, p0);
      // The same join point is passed twice, once as JoinPoint and once cast to
      // ProceedingJoinPoint; only the cast copy goes on to dispatchClick.
      debounceClick(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Two gates decide whether the click reaches the activity. Example with the last accepted
     * click at 1000 ms: a click at 1300 gives 300 < 500 and is dropped without changing the stored
     * time. A click at 1600 gives 600, so the time becomes 1600 and the click moves on to the
     * second gate.
     */
    private static final void debounceClick(FrontExampleClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspectOf,
        ProceedingJoinPoint proceedingJoinPoint) {
      // Math.abs also rejects a stored time up to 500 ms ahead of the current clock.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) < 500L) {
        return;
      }
      // The time is recorded before the FastClickChecker gate, so a click dropped there still
      // starts a new 500 ms window.
      ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
      // FastClickChecker is consulted only while the aspect's pass-through flag is false; with the
      // flag set, the time gate alone decides.
      if (!ClickThrottle.isPassThrough(aspectOf) && FastClickChecker.isFastClick()) {
        return;
      }
      dispatchClick(listener, view, proceedingJoinPoint);
      // Pass-through is cleared after each dispatched click, so a set flag is used up by the next
      // click that gets through.
      ClickThrottle.setPassThrough(aspectOf, false);
    }

    FrontExampleClickListener(AccountRealNameActivity_ViewBinding binding, AccountRealNameActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Front image area. It follows the same click path as FrontExampleClickListener and differs only
   * in its own static join point.
   */
  static class FrontImageClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    final AccountRealNameActivity_ViewBinding binding;

    final AccountRealNameActivity activity;

    private static final void dispatchClick(FrontImageClickListener listener,
        View p0, JoinPoint joinPoint) {
      listener.activity.onViewClicked(p0);
    }

    static {
      initJoinPoint();
    }

    private static void initJoinPoint() {
      Factory factory;
      staticPart = (factory = new Factory("AccountRealNameActivity_ViewBinding.java", FrontImageClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.AccountRealNameActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 58);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, p0);
      debounceClick(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void debounceClick(FrontImageClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspectOf,
        ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
      if (!ClickThrottle.isPassThrough(aspectOf) && FastClickChecker.isFastClick()) {
        return;
      }
      // As in the front listener, dispatch happens only after both gates pass and the shared click
      // time has been updated.
      dispatchClick(listener, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspectOf, false);
    }

    FrontImageClickListener(AccountRealNameActivity_ViewBinding binding, AccountRealNameActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Reverse example text. It uses the same debounce and dispatch path as the front listeners, with
   * its own static join point.
   */
  static class ReverseExampleClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    final AccountRealNameActivity_ViewBinding binding;

    final AccountRealNameActivity activity;

    private static final void dispatchClick(ReverseExampleClickListener listener,
        View p0, JoinPoint joinPoint) {
      listener.activity.onViewClicked(p0);
    }

    static {
      initJoinPoint();
    }

    private static void initJoinPoint() {
      Factory factory;
      staticPart = (factory = new Factory("AccountRealNameActivity_ViewBinding.java", ReverseExampleClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.AccountRealNameActivity_ViewBinding$3", "android.view.View", "p0", "", "void"), 66);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, p0);
      debounceClick(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void debounceClick(ReverseExampleClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspectOf,
        ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
      if (!ClickThrottle.isPassThrough(aspectOf) && FastClickChecker.isFastClick()) {
        return;
      }
      dispatchClick(listener, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspectOf, false);
    }

    ReverseExampleClickListener(AccountRealNameActivity_ViewBinding binding, AccountRealNameActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Reverse image area. It follows the same path as the other listeners and shares the throttle
   * state on the aspect with them.
   */
  static class ReverseImageClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    final AccountRealNameActivity_ViewBinding binding;

    final AccountRealNameActivity activity;

    private static final void dispatchClick(ReverseImageClickListener listener,
        View p0, JoinPoint joinPoint) {
      listener.activity.onViewClicked(p0);
    }

    static {
      initJoinPoint();
    }

    private static void initJoinPoint() {
      Factory factory;
      staticPart = (factory = new Factory("AccountRealNameActivity_ViewBinding.java", ReverseImageClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.AccountRealNameActivity_ViewBinding$4", "android.view.View", "p0", "", "void"), 74);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, p0);
      debounceClick(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void debounceClick(ReverseImageClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspectOf,
        ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
      if (!ClickThrottle.isPassThrough(aspectOf) && FastClickChecker.isFastClick()) {
        return;
      }
      dispatchClick(listener, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspectOf, false);
    }

    ReverseImageClickListener(AccountRealNameActivity_ViewBinding binding, AccountRealNameActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Hand-held example text. It uses the same debounce path, and its click reaches the same
   * onViewClicked.
   */
  static class HandExampleClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    final AccountRealNameActivity_ViewBinding binding;

    final AccountRealNameActivity activity;

    private static final void dispatchClick(HandExampleClickListener listener,
        View p0, JoinPoint joinPoint) {
      listener.activity.onViewClicked(p0);
    }

    static {
      initJoinPoint();
    }

    private static void initJoinPoint() {
      Factory factory;
      staticPart = (factory = new Factory("AccountRealNameActivity_ViewBinding.java", HandExampleClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.AccountRealNameActivity_ViewBinding$5", "android.view.View", "p0", "", "void"), 82);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, p0);
      debounceClick(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void debounceClick(HandExampleClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspectOf,
        ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
      if (!ClickThrottle.isPassThrough(aspectOf) && FastClickChecker.isFastClick()) {
        return;
      }
      dispatchClick(listener, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspectOf, false);
    }

    HandExampleClickListener(AccountRealNameActivity_ViewBinding binding, AccountRealNameActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }

  /**
   * Hand-held image area, the last of the six listeners; it uses the same path and shares the
   * throttle state.
   */
  static class HandImageClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    final AccountRealNameActivity_ViewBinding binding;

    final AccountRealNameActivity activity;

    private static final void dispatchClick(HandImageClickListener listener,
        View p0, JoinPoint joinPoint) {
      listener.activity.onViewClicked(p0);
    }

    static {
      initJoinPoint();
    }

    private static void initJoinPoint() {
      Factory factory;
      staticPart = (factory = new Factory("AccountRealNameActivity_ViewBinding.java", HandImageClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.AccountRealNameActivity_ViewBinding$6", "android.view.View", "p0", "", "void"), 90);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, p0);
      debounceClick(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void debounceClick(HandImageClickListener listener, View view, JoinPoint joinPoint, ClickThrottle aspectOf,
        ProceedingJoinPoint proceedingJoinPoint) {
      // Same 500 ms window as the other five listeners, measured from the last click that any of
      // them accepted.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
      if (!ClickThrottle.isPassThrough(aspectOf) && FastClickChecker.isFastClick()) {
        return;
      }
      dispatchClick(listener, view, proceedingJoinPoint);
      // Clearing the flag here affects the next click on any of the six targets, because the flag
      // lives on the shared aspect.
      ClickThrottle.setPassThrough(aspectOf, false);
    }

    HandImageClickListener(AccountRealNameActivity_ViewBinding binding, AccountRealNameActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }
  }
}
