package com.platform.zhongbao.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import android.content.Intent;
import android.view.View;

import com.platform.zhongbao.activity.TaskListForMineActivity;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.StatTracker;

class HomeFragment$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final HomeFragment this$0;

    static {
        initJoinPoints();
    }

    /**
     * Built once when the class loads. Every click reuses this join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeFragment.java", HomeFragment$2.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.HomeFragment$2", "android.view.View", "v", "", "void"), 121);
    }

    HomeFragment$2(HomeFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, view);
        // Every click goes through the throttle before the activity opens.
        openRecentTasks_aroundBody1$advice(this, view, makeJP, ClickThrottle.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Ignores clicks within 500 ms of the previous one before running the click body
    private static void openRecentTasks_aroundBody1$advice(HomeFragment$2 homeFragment$2, View view, JoinPoint joinPoint, ClickThrottle aspectOf, ProceedingJoinPoint joinPoint0) {
        // Math.abs also lets a click through if the clock moved backward by 500 ms or more.
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) >= 500) {
            // Stored before the fast-click check, so a click rejected there still restarts the 500
            // ms window.
            ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
            Object clickedView = joinPoint0.getArgs()[0];
            // FastClickChecker is consulted only when nothing is pending.
            if (!ClickThrottle.isPassThrough(aspectOf) && FastClickChecker.isFastClick()) {
                return;
            }
            openRecentTasks_aroundBody0(homeFragment$2, view, joinPoint0);
            ClickThrottle.setPassThrough(aspectOf, false);
        }
    }

    private static final void openRecentTasks_aroundBody0(HomeFragment$2 homeFragment$2, View view, JoinPoint joinPoint) {
        StatTracker.trackClick("home_look_recent_task");
        // Uses the host activity, so the fragment must still be attached.
        Intent intent = new Intent(homeFragment$2.this$0.getActivity(), TaskListForMineActivity.class);
        homeFragment$2.this$0.startActivity(intent);
    }
}
