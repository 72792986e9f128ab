/*
 * Builds a bottom bar with home and mine tabs and a centre button from an inflated layout, wiring
 * each area to its own click listener class. Every click first builds a join point and runs
 * throttle advice. That advice drops clicks within 500 ms of the last recorded one, then asks
 * ClickThrottle's pass-through flag or FastClickChecker whether to continue. The home and mine
 * bodies call selectTab to toggle selected state and bold text, then notify the TabSelectListener.
 * The centre body only notifies.
 */
package com.platform.zhongbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomTabView extends RelativeLayout {

    private ImageView homeIcon;
    private TextView homeText;
    private ImageView mineIcon;
    private TextView mineText;

    /**
     * The field is package-private so the nested listener classes can read it. While it is null,
     * tab clicks still change the selection but nobody is told.
     */
    TabSelectListener listener;

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_bottom_tab, this, true);
        homeIcon = view.findViewById(R.id.img_home);
        homeText = view.findViewById(R.id.tv_home);
        View homeLayout = view.findViewById(R.id.view_home);
        mineIcon = view.findViewById(R.id.img_mine);
        mineText = view.findViewById(R.id.tv_mine);
        View mineLayout = view.findViewById(R.id.view_mine);
        View centerLayout = view.findViewById(R.id.view_center);
        // Each listener keeps a reference to this view, and its static advice method uses that
        // reference to reach selectTab and listener.
        homeLayout.setOnClickListener(new HomeTabClickListener(this));
        mineLayout.setOnClickListener(new MineTabClickListener(this));
        centerLayout.setOnClickListener(new CenterClickListener(this));
    }


    public void selectTab(int index) {
        // Only 0 selects home. Any other index, not just 1, selects mine.
        if (index == 0) {
            homeText.setSelected(true);
            homeText.setTypeface(homeText.getTypeface(), Typeface.BOLD);
            mineText.setSelected(false);
            // Typeface.create with NORMAL derives a non-bold variant of the current face. Setting
            // the current bold face with NORMAL style would leave it bold.
            mineText.setTypeface(Typeface.create(mineText.getTypeface(), Typeface.NORMAL));
            homeIcon.setSelected(true);
            mineIcon.setSelected(false);
        } else {
            homeText.setSelected(false);
            homeText.setTypeface(Typeface.create(homeText.getTypeface(), Typeface.NORMAL));
            mineText.setSelected(true);
            mineText.setTypeface(mineText.getTypeface(), Typeface.BOLD);
            homeIcon.setSelected(false);
            mineIcon.setSelected(true);
        }
    }


    /**
     * Draws nothing of its own, while the child views are still drawn through dispatchDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    }

    /**
     * index is 0 for home and 1 for mine, as passed by the click bodies, and onCenterClick has no
     * index because the centre never changes the selection.
     */
    public interface TabSelectListener {

        void onTabSelected(int index);

        void onCenterClick();

    }

    static class HomeTabClickListener implements View.OnClickListener {
        /**
         * Built once, when the class is loaded, by initStaticPart. Every click reuses it to make a
         * new join point.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final BottomTabView tabView;

        static {
            initStaticPart();
        }

        HomeTabClickListener(BottomTabView tabView) {
            this.tabView = tabView;
        }

        private static void initStaticPart() {
            Factory factory = new Factory("BottomTabView.java", HomeTabClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.BottomTabView$1", "android.view.View", "v", "", "void"), 71);
        }

        @Override
        public void onClick(View v) {
            // A new join point is made per click, with this listener as both the this and target
            // object and the clicked view as the argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            // The click body is not called directly. It runs only if the advice lets the click
            // through.
            onClickAroundAdvice(this, v, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void onClickAroundAdvice(HomeTabClickListener clickListener, View v, JoinPoint joinPoint,
                                                      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // ignore clicks that come within 500 ms of the previous one
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
                return;
            }
            // The time is recorded before the FastClickChecker test, so a click that test rejects
            // still restarts the 500 ms window.
            ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
            if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
                onClickBody(clickListener, v, proceedingJoinPoint);
                // Clearing the flag after the body runs means one setting of pass-through lets one
                // click skip the FastClickChecker test.
                ClickThrottle.setPassThrough(aspect, false);
            }
        }

        private static final void onClickBody(HomeTabClickListener clickListener, View v, JoinPoint joinPoint) {
            // The selection is updated before the listener is notified, so the tab looks selected
            // even when no listener is set.
            clickListener.tabView.selectTab(0);
            if (clickListener.tabView.listener != null) {
                clickListener.tabView.listener.onTabSelected(0);
            }
        }
    }

    static class MineTabClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final BottomTabView tabView;

        static {
            initStaticPart();
        }

        MineTabClickListener(BottomTabView tabView) {
            this.tabView = tabView;
        }

        private static void initStaticPart() {
            Factory factory = new Factory("BottomTabView.java", MineTabClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.BottomTabView$2", "android.view.View", "v", "", "void"), 81);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            // Same throttling path as the home tab, with its own static part.
            onClickAroundAdvice(this, v, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void onClickAroundAdvice(MineTabClickListener clickListener, View v, JoinPoint joinPoint,
                                                      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // ignore clicks that come within 500 ms of the previous one
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
                return;
            }
            ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
            if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
                onClickBody(clickListener, v, proceedingJoinPoint);
                ClickThrottle.setPassThrough(aspect, false);
            }
        }

        private static final void onClickBody(MineTabClickListener clickListener, View v, JoinPoint joinPoint) {
            // Index 1 both selects the mine tab and is reported to the listener.
            clickListener.tabView.selectTab(1);
            if (clickListener.tabView.listener != null) {
                clickListener.tabView.listener.onTabSelected(1);
            }
        }
    }

    static class CenterClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final BottomTabView tabView;

        static {
            initStaticPart();
        }

        CenterClickListener(BottomTabView tabView) {
            this.tabView = tabView;
        }

        private static void initStaticPart() {
            Factory factory = new Factory("BottomTabView.java", CenterClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.BottomTabView$3", "android.view.View", "v", "", "void"), 91);
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            // Same throttling path as the two tabs, so centre clicks are also subject to the 500
            // ms window.
            onClickAroundAdvice(this, v, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void onClickAroundAdvice(CenterClickListener clickListener, View v, JoinPoint joinPoint,
                                                      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // ignore clicks that come within 500 ms of the previous one
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
                return;
            }
            ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
            if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
                onClickBody(clickListener, v, proceedingJoinPoint);
                ClickThrottle.setPassThrough(aspect, false);
            }
        }

        private static final void onClickBody(CenterClickListener clickListener, View v, JoinPoint joinPoint) {
            // The centre button leaves the tab selection unchanged and only forwards the click.
            if (clickListener.tabView.listener != null) {
                clickListener.tabView.listener.onCenterClick();
            }
        }
    }
}
