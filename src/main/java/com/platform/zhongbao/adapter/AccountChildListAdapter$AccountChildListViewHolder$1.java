package com.platform.zhongbao.adapter;

import android.content.Intent;
import android.view.View;

import com.platform.zhongbao.activity.AccountInfoActivity;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.data.account.bean.AccountInfoBean;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for a failed-review row. It keeps the bean from the bind that created it, not the
 * row's current item.
 */
class AccountChildListAdapter$AccountChildListViewHolder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart pointcut;
    final AccountInfoBean bean;
    final AccountChildListAdapter.AccountChildListViewHolder viewHolder;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AccountChildListAdapter.java", AccountChildListAdapter$AccountChildListViewHolder$1.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.adapter.AccountChildListAdapter$AccountChildListViewHolder$1", "android.view.View", "v", "", "void"), 96);
    }

    AccountChildListAdapter$AccountChildListViewHolder$1(AccountChildListAdapter.AccountChildListViewHolder accountChildListViewHolder, AccountInfoBean accountInfoBean) {
        this.viewHolder = accountChildListViewHolder;
        this.bean = accountInfoBean;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
        dispatchClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores clicks that follow the previous one within 500 ms.
    private static void dispatchClick(AccountChildListAdapter$AccountChildListViewHolder$1 listener, View view, JoinPoint aSP, ClickThrottle aspect, ProceedingJoinPoint endTimePJ) {
        // Same 500 ms gate as the other click handlers. With the last click at 10000 ms, a click
        // at 10499 is dropped and one at 10500 passes.
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) >= 500) {
            // Stored before the fast-click check, so a rejected click still restarts the window.
            ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
            Object obj = endTimePJ.getArgs()[0];
            if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
                openAccountInfo(listener, view, endTimePJ);
                ClickThrottle.setPassThrough(aspect, false);
            }
        }
    }

    private static final void openAccountInfo(AccountChildListAdapter$AccountChildListViewHolder$1 listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.viewHolder.getAdapter().activity, AccountInfoActivity.class);
        // The whole bean goes in as an extra, so AccountInfoBean has to stay Serializable or
        // Parcelable.
        intent.putExtra("AccountInfoBean", listener.bean);
        // The result comes back to the adapter's activity under request code 123, which its result
        // handling has to match.
        listener.viewHolder.getAdapter().activity.startActivityForResult(intent, 123);
    }
}
