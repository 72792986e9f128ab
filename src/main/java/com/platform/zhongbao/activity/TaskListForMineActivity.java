/*
 * Shows the user's tasks in three tabs (all, in progress, ended). A scroll indicator is tied to a
 * ViewPager through an IndicatorViewPager. Each tab label comes from TITLE, and page i is a
 * TaskListFragment created with i + 1. Tab taps are reported to StatTracker, and the toolbar back
 * button behaves like the system back key.
 */
package com.platform.zhongbao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;
import com.platform.zhongbao.fragment.TaskListFragment;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.widget.ToolbarView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class TaskListForMineActivity extends BaseActivity {

    /**
     * Its length sets the tab and page count, and its order matches the click-tracking cases and
     * the fragment arguments.
     */
    private static final String[] TITLE = new String[]{"全部", "进行中", "已结束"};

    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tool_bar)
    ToolbarView toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        // setupTabs uses the bound views, so it must follow ButterKnife.bind.
        setupTabs();
        toolbar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    private void setupTabs() {
        scrollIndicatorView.setOnTransitionListener((new OnTransitionTextListener())
                .setColor(Color.parseColor("#333333"), Color.parseColor("#999999")));
        scrollIndicatorView.setScrollBar(new DrawableBar(this, R.drawable
                .round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getHeight(int i) {
                // The bar drawable is inset by 12 dp from the tab's full height and width. For
                // example, a 120 px tab on a device where 12 dp is 36 px gives an 84 px bar.
                return i - DensityUtils.dp2px(12.0F);
            }

            @Override
            public int getWidth(int i) {
                return i - DensityUtils.dp2px(12.0F);
            }
        });
        // A limit of 3 covers the other two pages from any position, so all three fragments stay
        // alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        IndicatorViewPager indicator = new IndicatorViewPager(scrollIndicatorView, viewPager);
        indicator.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View currentItemView, int currentItem) {
                // Positions map to the TITLE order. Any other index logs nothing.
                switch (currentItem) {
                    case 0: StatTracker.trackClick("my_task_all"); break;
                    case 1: StatTracker.trackClick("my_task_in_progress"); break;
                    case 2: StatTracker.trackClick("my_task_finish"); break;
                }
                return false;
            }
        });
        indicator.setAdapter(new IndicatorViewPager.IndicatorFragmentPagerAdapter(getSupportFragmentManager()) {

            private String[] titles = TITLE;

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(container.getContext()).inflate(R
                            .layout.tab_top, container, false);
                }
                TextView textView = (TextView) convertView;
                // position is always below getCount, so the modulo leaves it unchanged and only
                // keeps the index in range.
                textView.setText(titles[position % titles.length]);
                int pad = DensityUtils.dp2px(12.0F);
                textView.setPadding(pad, 0, pad, 0);
                return convertView;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                // Pages 0, 1 and 2 get arguments 1, 2 and 3.
                return TaskListFragment.newInstance(position + 1);
            }
        });
    }

}
