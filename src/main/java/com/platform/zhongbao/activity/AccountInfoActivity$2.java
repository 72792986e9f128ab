package com.platform.zhongbao.activity;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.previewlibrary.GPreviewBuilder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the sample image gallery at the real proof sample. Each click passes through the
 * ClickThrottle advice before onClickBody runs.
 */
class AccountInfoActivity$2 implements View.OnClickListener {
	private static JoinPoint.StaticPart staticPart = null;
	final AccountInfoActivity this$0;

	static {
		preClinit();
	}

	private static void preClinit() {
		Factory factory;
		staticPart = (factory = new Factory("AccountInfoActivity.java", AccountInfoActivity$2.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountInfoActivity$10", "android.view.View", "v",
				"", "void"), 325);
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
		onClickAroundAdvice(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// ignores clicks that follow the previous one within 500 ms
	private static final void onClickAroundAdvice(AccountInfoActivity$2 listener, View view, JoinPoint joinPoint,
			ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// The last-click time is kept in the shared aspect instance, so a click on any other
		// advised view within 500 ms also blocks this one.
		if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
			return;
		}
		ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
		Object clickedView = proceedingJoinPoint.getArgs()[0];
		// A set skip flag lets one click bypass FastClickChecker, and the flag is cleared
		// afterwards.
		if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
			onClickBody(listener, view, proceedingJoinPoint);
			ClickThrottle.setPassThrough(aspect, false);
		}
	}

	AccountInfoActivity$2(AccountInfoActivity activity) {
		this$0 = activity;
	}

	private static final void onClickBody(AccountInfoActivity$2 listener, View view, JoinPoint joinPoint) {
		// Index 1 relies on previewInfos holding the real sample second.
		GPreviewBuilder.from(listener.this$0)
				.setData(listener.this$0.previewInfos)
				.setCurrentIndex(1)
				.setSingleFling(true)
				.setType(GPreviewBuilder.IndicatorType.Number)
				.start();
	}
}
