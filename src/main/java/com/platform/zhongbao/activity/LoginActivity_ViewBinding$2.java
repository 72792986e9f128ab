package com.platform.zhongbao.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Mode-toggle button listener. It takes the same throttled path as the submit listener before
 * calling onViewClicked.
 */
class LoginActivity_ViewBinding$2 extends DebouncingOnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;
	final LoginActivity_ViewBinding binding;
	final LoginActivity activity;

	static {
		LoginActivity_ViewBinding$2.makeJoinPoint();
	}

	@Override
	public void doClick (View view) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
		aroundClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	LoginActivity_ViewBinding$2(LoginActivity_ViewBinding binding, LoginActivity activity) {
		super();
		this.binding = binding;
		this.activity = activity;
	}

	/**
	 * This uses the same shared ClickThrottle as the submit listener, so the 500 ms window spans
	 * both buttons.
	 */
	private static final void aroundClick(LoginActivity_ViewBinding$2 listener, View view, JoinPoint joinPoint, ClickThrottle clickThrottle, ProceedingJoinPoint proceedingJoinPoint) {
		// Ignore clicks within 500 ms of the previous one
		if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(clickThrottle)) < 500) {
			return;
		}
		// The time is recorded before the fast-click test, so even a click dropped by
		// FastClickChecker counts as the last click.
		ClickThrottle.setLastClickTime(clickThrottle, System.currentTimeMillis());
		Object target = proceedingJoinPoint.getArgs()[0];
		// When force-click is set, FastClickChecker is bypassed for exactly one click that runs.
		if (!ClickThrottle.isPassThrough(clickThrottle) && FastClickChecker.isFastClick()) {
			return;
		}
		invokeOnClick(listener, view, proceedingJoinPoint);
		ClickThrottle.setPassThrough(clickThrottle, false);
	}

	private static final void invokeOnClick(LoginActivity_ViewBinding$2 listener, View view, JoinPoint joinPoint) {
		listener.activity.onViewClicked(view);
	}

	private static void makeJoinPoint() {
		Factory factory = new Factory("LoginActivity_ViewBinding.java", LoginActivity_ViewBinding$2.class);
		LoginActivity_ViewBinding$2.clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.LoginActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 46);
	}
}
