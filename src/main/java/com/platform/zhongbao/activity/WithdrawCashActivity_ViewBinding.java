/*
 * Attaches the WithdrawCashActivity views to its fields and puts a click throttle in front of the
 * cash button. The constructor looks up each view by id, failing when a required one is missing.
 * It then installs CashButtonClickListener, which passes a click to activity.onClick only when at
 * least 500 ms have passed since the last accepted click and FastClickChecker allows it. unbind
 * clears the fields and the button's listener, and it can only be called once.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * Wires the activity's five views. Clicks on the button go through
 * CashButtonClickListener to onClick.
 */
public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the same button.
   */
  private View cashButtonView;

  @UiThread
  public WithdrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbarView'", ToolbarView.class);
    // The button is looked up once and serves both as the field value and as the view the listener
    // is set on.
    view = Utils.findRequiredView(source, R.id.cash_button, "field 'cashButton' and method 'onClick'");
    target.cashButton = Utils.castView(view, R.id.cash_button, "field 'cashButton'", Button.class);
    cashButtonView = view;
    view.setOnClickListener(new CashButtonClickListener(this, target));
    target.cashNum = Utils.findRequiredViewAsType(source, R.id.cash_number, "field 'cashNum'", TextView.class);
    target.cashIcon = Utils.findRequiredViewAsType(source, R.id.cash_icon, "field 'cashIcon'", ImageView.class);
    target.myCash = Utils.findRequiredViewAsType(source, R.id.my_cash, "field 'myCash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarView = null;
    target.cashButton = null;
    target.cashNum = null;
    target.cashIcon = null;
    target.myCash = null;

    cashButtonView.setOnClickListener(null);
    cashButtonView = null;

    this.target = null;
  }

  static class CashButtonClickListener extends DebouncingOnClickListener {
    /**
     * Built once in the static block and reused by each doClick.
     */
    private static JoinPoint.StaticPart pointcut;
    final WithdrawCashActivity activity;

    final WithdrawCashActivity_ViewBinding binding;

    static {
      initJoinPoint();
    }

    private static void initJoinPoint() {
      Factory factory;
      pointcut = (factory = new Factory("WithdrawCashActivity_ViewBinding.java", CashButtonClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.WithdrawCashActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 35);
    }

    @Override
    public void doClick(View p0) {
      JoinPoint joinPoint;
      // Each click builds a JoinPoint and passes the ClickThrottle aspect instance, which holds
      // the last click time and the passThrough flag.
      dispatchClick(this, p0, joinPoint = Factory.makeJP(pointcut, this, this, p0), ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    CashButtonClickListener(WithdrawCashActivity_ViewBinding binding, WithdrawCashActivity activity) {
      super();
      this.binding = binding;
      this.activity = activity;
    }
    private static void invokeOnClick(CashButtonClickListener listener, View p0, JoinPoint joinPoint) {
      listener.activity.onClick(p0);
    }
    // Ignores clicks that follow the previous one within 500 ms.
    private static void dispatchClick(CashButtonClickListener listener, View p0, JoinPoint joinPoint, ClickThrottle clickThrottle, ProceedingJoinPoint proceedingJoinPoint) {
      // Example: after an accepted click at 1000 ms, a click at 1300 gives 300 < 500 and is
      // dropped without moving the stored time. A click at 1600 gives 600 and goes on. Because of
      // Math.abs, a clock that jumped back by less than 500 ms also drops the click.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(clickThrottle)) < 500L) {
        return;
      }
      // The time is recorded before the FastClickChecker test, so a click that test rejects still
      // starts a new 500 ms window.
      ClickThrottle.setLastClickTime(clickThrottle, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(clickThrottle) || !FastClickChecker.isFastClick()) {
        invokeOnClick(listener, p0, proceedingJoinPoint);
        // passThrough is reset after each delivered click, so it lets at most one click bypass
        // FastClickChecker.
        ClickThrottle.setPassThrough(clickThrottle, false);
      }
    }
  }
}
