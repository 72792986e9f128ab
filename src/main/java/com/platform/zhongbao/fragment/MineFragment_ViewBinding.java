/*
 * Binds the views of a MineFragment layout to the fragment's fields and sends clicks on eight of
 * those views to the fragment's onViewClicked method. The constructor finds each view by id in the
 * source view and writes typed references into the fragment. It keeps its own references to the
 * clickable views and attaches one listener to each of them. Every click passes through
 * ButterKnife's DebouncingOnClickListener, then a 500 ms time check and a FastClickChecker test,
 * whose state is read through ClickThrottle.aspectOf(). unbind may be called only once after
 * construction; it clears the fragment's fields, detaches every listener and drops the target.
 */
package com.platform.zhongbao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, so unbind can detach their
   * listeners. This covers views the fragment has no field for, such as the account icon and the
   * settings entry.
   */
  private View realNameView;

  private View bankCardView;

  private View accountIconView;

  private View principalLayoutView;

  private View awardLayoutView;

  private View inviteLayoutView;

  private View accountTaskView;

  private View settingsView;

  /**
   * Must run on the UI thread, and source must already contain every id below. findRequiredView
   * throws IllegalStateException, naming the quoted field or method, when an id is absent.
   * castView throws when a view is not a LinearLayout. A layout change that drops or retypes one
   * of these views therefore fails here, not later at click time.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These six TextViews only get field assignments; they have no listener, so the binding keeps
    // no reference to them.
    target.mTvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'mTvAccountPhone'", TextView.class);
    target.mTvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'mTvAccountId'", TextView.class);
    target.mTvMoneyPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_money_principal, "field 'mTvMoneyPrincipal'", TextView.class);
    target.mTvMoneyAward = Utils.findRequiredViewAsType(source, R.id.tv_money_award, "field 'mTvMoneyAward'", TextView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_money_invite, "field 'mTvInvite'", TextView.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    // A view that is both a field and a click target is found once, cast into the field,
    // remembered for unbind, and then given its listener. The single local is reused for every
    // lookup.
    view = Utils.findRequiredView(source, R.id.real_name_layout, "field 'mViewRealName' and method 'onViewClicked'");
    target.mViewRealName = Utils.castView(view, R.id.real_name_layout, "field 'mViewRealName'", LinearLayout.class);
    realNameView = view;
    view.setOnClickListener(new RealNameClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_bank_card, "field 'mViewBankCard' and method 'onViewClicked'");
    target.mViewBankCard = Utils.castView(view, R.id.view_bank_card, "field 'mViewBankCard'", LinearLayout.class);
    bankCardView = view;
    view.setOnClickListener(new BankCardClickListener(this, target));
    // From here on the views are click targets only, so the description names just the method; it
    // appears only in the exception message.
    view = Utils.findRequiredView(source, R.id.img_account_icon, "method 'onViewClicked'");
    accountIconView = view;
    view.setOnClickListener(new AccountIconClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_money_principal_layout, "method 'onViewClicked'");
    principalLayoutView = view;
    view.setOnClickListener(new PrincipalLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_money_award_layout, "method 'onViewClicked'");
    awardLayoutView = view;
    view.setOnClickListener(new AwardLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_money_invite_layout, "method 'onViewClicked'");
    inviteLayoutView = view;
    view.setOnClickListener(new InviteLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_account_task, "method 'onViewClicked'");
    accountTaskView = view;
    view.setOnClickListener(new AccountTaskClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_settings, "method 'onViewClicked'");
    settingsView = view;
    view.setOnClickListener(new SettingsClickListener(this, target));
  }

  /**
   * Callers must make this their last use of the binding, and subclasses overriding it must call
   * super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call sets target to null at the end, so a repeated call throws here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the fragment no longer holds these views after they are released.
    target.mTvAccountPhone = null;
    target.mTvAccountId = null;
    target.mTvMoneyPrincipal = null;
    target.mTvMoneyAward = null;
    target.mTvInvite = null;
    target.mTvRealName = null;
    target.mViewRealName = null;
    target.mViewBankCard = null;

    // Each listener holds the fragment, so clearing it cuts the path from the view back to the
    // fragment. The view reference is dropped right after.
    realNameView.setOnClickListener(null);
    realNameView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    accountIconView.setOnClickListener(null);
    accountIconView = null;
    principalLayoutView.setOnClickListener(null);
    principalLayoutView = null;
    awardLayoutView.setOnClickListener(null);
    awardLayoutView = null;
    inviteLayoutView.setOnClickListener(null);
    inviteLayoutView = null;
    accountTaskView.setOnClickListener(null);
    accountTaskView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;

    // Done last so that the null check above can catch a repeat call.
    this.target = null;
  }

  /**
   * Listener for the real-name row. Like the seven classes after it, it holds the binding and the
   * fragment, and it turns a click into a fragment call only when the gate in doClickAroundAdvice
   * lets it through.
   */
  static class RealNameClickListener extends DebouncingOnClickListener {
    /**
     * Built once in the static initializer and shared by every instance. It describes the doClick
     * execution, so each click can build its JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    static {
      // Runs when the class is first loaded, before any instance can receive a click, so
      // clickJoinPoint is set by the time doClick reads it.
      initJoinPoints();
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("MineFragment_ViewBinding.java", RealNameClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$1", "android.view.View",
              "p0", "", "void"), 52);
    }

    RealNameClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    /**
     * DebouncingOnClickListener calls this from onClick only while its own enabled flag is set, so
     * a click arriving here has already passed a first debounce. The JoinPoint made here has this
     * listener as both this and target, and the clicked view as its only argument. The cast relies
     * on the object from Factory.makeJP also implementing ProceedingJoinPoint.
     */
    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Decides whether the click reaches the fragment. Example with the last click stored at 10,000
     * ms: a click at 10,300 gives 300 < 500 and returns without changing any state. A click at
     * 10,600 gives 600, stores 10,600, and then runs the body if passThrough is set or
     * FastClickChecker reports no fast click. Because of Math.abs, a stored time later than the
     * current clock also counts as close.
     */
    private static final void doClickAroundAdvice(RealNameClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Drop clicks that arrive within 500 ms of the previous one.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      // The time is stored before the FastClickChecker test, so a click that test rejects still
      // starts a new 500 ms window.
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        doClickBody(listener, view, proceedingJoinPoint);
        // passThrough is reset only after the body returns; if onViewClicked throws, the flag
        // keeps its value.
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    /**
     * All eight listeners end in the same onViewClicked(View), so that method must tell the views
     * apart by its argument. The join point parameter is not read here.
     */
    private static final void doClickBody(RealNameClickListener listener, View view, JoinPoint joinPoint) {
      listener.fragment.onViewClicked(view);
    }
  }

  /**
   * Listener for the bank card row, which the fragment also holds as mViewBankCard.
   */
  static class BankCardClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    static {
      initJoinPoints();
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("MineFragment_ViewBinding.java", BankCardClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$2", "android.view.View",
              "p0", "", "void"), 61);
    }

    BankCardClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      // The timestamp and flag come from ClickThrottle.aspectOf(), not from this listener. So
      // whenever aspectOf returns the same instance, a click on the real-name row and a click here
      // within 500 ms suppress each other.
      doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doClickAroundAdvice(BankCardClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Drop clicks that arrive within 500 ms of the previous one.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      // This write is what later listeners of every kind compare against in their own 500 ms
      // check.
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        doClickBody(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void doClickBody(BankCardClickListener listener, View view, JoinPoint joinPoint) {
      listener.fragment.onViewClicked(view);
    }
  }

  /**
   * Attached to the account icon, which has no field on the fragment; the view reaches the
   * fragment only as the onViewClicked argument.
   */
  static class AccountIconClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    static {
      initJoinPoints();
    }

    private static void initJoinPoints() {
      // The Factory is given this class, so the static part built here belongs to this listener
      // and not to the real-name one.
      Factory factory = new Factory("MineFragment_ViewBinding.java", AccountIconClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$3", "android.view.View",
              "p0", "", "void"), 69);
    }

    AccountIconClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doClickAroundAdvice(AccountIconClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Drop clicks that arrive within 500 ms of the previous one.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        doClickBody(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void doClickBody(AccountIconClickListener listener, View view, JoinPoint joinPoint) {
      listener.fragment.onViewClicked(view);
    }
  }

  /**
   * Only the view with the principal layout id gets this listener; the principal TextView bound in
   * the constructor has none.
   */
  static class PrincipalLayoutClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    static {
      initJoinPoints();
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("MineFragment_ViewBinding.java", PrincipalLayoutClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$4", "android.view.View",
              "p0", "", "void"), 77);
    }

    PrincipalLayoutClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doClickAroundAdvice(PrincipalLayoutClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Drop clicks that arrive within 500 ms of the previous one.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      // FastClickChecker.isFastClick is called only when passThrough is false, because || stops at
      // the first true operand.
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        doClickBody(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void doClickBody(PrincipalLayoutClickListener listener, View view, JoinPoint joinPoint) {
      listener.fragment.onViewClicked(view);
    }
  }

  /**
   * Listener for the award layout; the award amount TextView bound in the constructor has no
   * listener of its own.
   */
  static class AwardLayoutClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    static {
      initJoinPoints();
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("MineFragment_ViewBinding.java", AwardLayoutClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$5", "android.view.View",
              "p0", "", "void"), 85);
    }

    AwardLayoutClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doClickAroundAdvice(AwardLayoutClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Drop clicks that arrive within 500 ms of the previous one.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        // Returning here leaves both the stored time and passThrough untouched, so a burst of taps
        // measures from the last accepted click.
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        doClickBody(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void doClickBody(AwardLayoutClickListener listener, View view, JoinPoint joinPoint) {
      listener.fragment.onViewClicked(view);
    }
  }

  /**
   * Listener for the invite layout; it is paired with mTvInvite the same way the award and
   * principal layouts are paired with their TextViews.
   */
  static class InviteLayoutClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    static {
      initJoinPoints();
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("MineFragment_ViewBinding.java", InviteLayoutClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$6", "android.view.View",
              "p0", "", "void"), 93);
    }

    InviteLayoutClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doClickAroundAdvice(InviteLayoutClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Drop clicks that arrive within 500 ms of the previous one.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        doClickBody(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void doClickBody(InviteLayoutClickListener listener, View view, JoinPoint joinPoint) {
      listener.fragment.onViewClicked(view);
    }
  }

  /**
   * Attached to the account task view, a click target with no field on the fragment.
   */
  static class AccountTaskClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    static {
      initJoinPoints();
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("MineFragment_ViewBinding.java", AccountTaskClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$7", "android.view.View",
              "p0", "", "void"), 101);
    }

    AccountTaskClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doClickAroundAdvice(AccountTaskClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Drop clicks that arrive within 500 ms of the previous one.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        doClickBody(listener, view, proceedingJoinPoint);
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    private static final void doClickBody(AccountTaskClickListener listener, View view, JoinPoint joinPoint) {
      listener.fragment.onViewClicked(view);
    }
  }

  /**
   * Listener for the settings view, the last of the eight; unbind detaches it after the other
   * seven.
   */
  static class SettingsClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    static {
      initJoinPoints();
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("MineFragment_ViewBinding.java", SettingsClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$8", "android.view.View",
              "p0", "", "void"), 109);
    }

    SettingsClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
      doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doClickAroundAdvice(SettingsClickListener listener, View view, JoinPoint joinPoint,
        ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Drop clicks that arrive within 500 ms of the previous one.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
        return;
      }
      ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
        doClickBody(listener, view, proceedingJoinPoint);
        // After an accepted click, passThrough is false, so the next click must pass
        // FastClickChecker again unless something sets the flag in between.
        ClickThrottle.setPassThrough(aspect, false);
      }
    }

    /**
     * Like the other bodies, this one forwards the view unchanged, so onViewClicked sees the same
     * view the listener was attached to.
     */
    private static final void doClickBody(SettingsClickListener listener, View view, JoinPoint joinPoint) {
      listener.fragment.onViewClicked(view);
    }
  }
}
