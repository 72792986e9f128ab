package com.platform.zhongbao.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Submit button listener. Every click passes through aroundClick before onViewClicked is called.
 */
class LoginActivity_ViewBinding$1 extends DebouncingOnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;
	final LoginActivity_ViewBinding binding;
	final LoginActivity activity;

	static {
		LoginActivity_ViewBinding$1.makeJoinPoint();
	}

	@Override
	public void doClick (View view) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
		aroundClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	LoginActivity_ViewBinding$1(LoginActivity_ViewBinding binding, LoginActivity activity) {
		super();
		this.binding = binding;
		this.activity = activity;
	}

	private static final void invokeOnClick(LoginActivity_ViewBinding$1 listener, View view, JoinPoint joinPoint) {
		listener.activity.onViewClicked(view);
	}

	private static void makeJoinPoint() {
		Factory factory = new Factory("LoginActivity_ViewBinding.java", LoginActivity_ViewBinding$1.class);
		LoginActivity_ViewBinding$1.clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.LoginActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 37);
	}

	/**
	 * The ClickThrottle instance is shared with the toggle button's listener, so a click on either
	 * button suppresses the other for 500 ms.
	 */
	private static final void aroundClick(LoginActivity_ViewBinding$1 listener, View view, JoinPoint joinPoint, ClickThrottle clickThrottle, ProceedingJoinPoint proceedingJoinPoint) {
		// Ignore clicks within 500 ms of the previous one
		if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(clickThrottle)) < 500) {
			return;
		}
		// The timestamp is updated before the FastClickChecker test, so a click rejected there
		// still restarts the 500 ms window.
		ClickThrottle.setLastClickTime(clickThrottle, System.currentTimeMillis());
		Object target = proceedingJoinPoint.getArgs()[0];
		// The force-click flag skips FastClickChecker but not the 500 ms check above.
		if (!ClickThrottle.isPassThrough(clickThrottle) && FastClickChecker.isFastClick()) {
			return;
		}
		invokeOnClick(listener, view, proceedingJoinPoint);
		// The flag is cleared only after onViewClicked returns normally.
		ClickThrottle.setPassThrough(clickThrottle, false);
	}
}
