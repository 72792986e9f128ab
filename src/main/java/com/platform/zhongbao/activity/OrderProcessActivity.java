/*
 * Shows one task in a two-page ViewPager under a scrollable tab strip. Page 0 holds the task
 * details and page 1 the task progress. onCreate binds the views and then calls loadIntentExtras,
 * which reads the task id, status and times from the launching Intent and turns the status into a
 * step index. All of this happens before the pager adapter is set, so each fragment it builds gets
 * those values. The toolbar's back button goes back, and its right button opens another app by its
 * package name.
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;
import com.platform.zhongbao.fragment.OrderContainerFragment;
import com.platform.zhongbao.fragment.TaskProgressFragment;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.widget.ToolbarView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

/*
* 任务详情
* 任务id 状态 时间
* */
public class OrderProcessActivity extends BaseActivity {
    @BindView(R.id.moretab_viewPager)
    ViewPager viewPager;
    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.tool_bar)
    ToolbarView toolbar;
    /**
     * Titles for the two tabs. getViewForTab indexes this array modulo its length, so it must
     * never be empty.
     */
    private String[] tabTitles = {"任务详情", "任务流程"};
    //调用这个类改变ViewPager页数
    private IndicatorViewPager indicatorHelper;
    //用于加载标签布局
    private LayoutInflater inflater;

    /**
     * Set in loadIntentExtras. It stays null when the "id" extra is missing or empty, and the
     * other task fields then keep their defaults.
     */
    private String taskId;
    private int status;
    /**
     * Flow step derived from status by mapStatusToStep. It is 0 when no id was given or the status
     * has no mapping, and both pages receive it.
     */
    int stepIndex;
    private String taskSubmitTime;
    private String upToTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_process);
        ButterKnife.bind(this);
        // Must run before the adapter is set below, because each fragment copies taskId, stepIndex
        // and taskSubmitTime when it is created.
        loadIntentExtras();
        toolbar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                // Launches another installed app through ToastUtils2, using its package name.
                ToastUtils2.openApp(OrderProcessActivity.this, "com.taobao.taobao");
            }
        });

        //设置滚动条
        scrollIndicatorView.setScrollBar(new com.shizhefei.view.indicator.slidebar.DrawableBar(this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            // Both offsets subtract 12dp in pixels from the given value. For example, if
            // dp2px(12) returns 24, then 100 becomes 76.
            @Override
            public int getHeight(int position) {
                return position - DensityUtils.dp2px(12.0F);
            }

            @Override
            public int getWidth(int position) {
                return position - DensityUtils.dp2px(12.0F);
            }
        });
        // As the selection moves, tab text colour shifts between scrollBar_text and sunglow.
        scrollIndicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(getResources().getColor(R.color.scrollBar_text), getResources().getColor(R.color.sunglow)));

        // A limit of one page on each side means both fragments stay alive, since there are only
        // two pages.
        viewPager.setOffscreenPageLimit(1);
        // Links the tab strip and the pager, so selecting in either one updates the other.
        indicatorHelper = new IndicatorViewPager(scrollIndicatorView, viewPager);

        // Inflater built from the application context; getViewForTab uses it for each tab view.
        inflater = LayoutInflater.from(getApplicationContext());
        //设置适配器
        indicatorHelper.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));

        //当 item 过多是可以设置滚动条平分
        scrollIndicatorView.setSplitAuto(true);
    }


    /**
     * If "id" is missing or empty, returns early, leaving status and stepIndex at 0 and both times
     * null.
     */
    public void loadIntentExtras() {
        Intent intent = getIntent();

        taskId = intent.getStringExtra("id");
        if (TextUtils.isEmpty(taskId))
            return;
        // Defaults to 0 when the extra is absent. 0 has no mapping, so stepIndex then stays 0.
        status = intent.getIntExtra("status", 0);
        taskSubmitTime = intent.getStringExtra("taskSubmitTime");
        upToTime = intent.getStringExtra("upToTime");

        mapStatusToStep(status);
    }

    // 将任务状态映射为流程步骤
    public void mapStatusToStep(int status) {
        // Mapping: 2→1, 4 and 6→2, 8→3, 9 and 11→4, 10→5, 12→6, 13→7, 5→8, 7→9. Any other status,
        // such as 0, 1 or 3, leaves stepIndex unchanged, so a later call with such a value keeps
        // the previous step.
        if (status == 2) {
            stepIndex = 1;
        } else if (status == 4 || status == 6) {
            stepIndex = 2;
        } else if (status == 5) {
            stepIndex = 8;
        } else if (status == 7) {
            stepIndex = 9;
        } else if (status == 8) {
            stepIndex = 3;
        } else if (status == 9 || status == 11) {
            stepIndex = 4;
        } else if (status == 10) {
            stepIndex = 5;
        } else if (status == 12) {
            stepIndex = 6;
        } else if (status == 13) {
            stepIndex = 7;
        }
    }

    /**
     * Supplies the tab views and the two page fragments to indicatorHelper. It reads the
     * activity's inflater, tabTitles and task fields.
     */
    private class OrderPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a passed-in view, otherwise inflates tab_top. The root of tab_top must be a
            // TextView for the cast below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles[position % tabTitles.length]);
            // 3dp converted to pixels, used as horizontal padding on both sides of the title.
            int padding = DensityUtils.dp2px(3.0F);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Page 0 gets its arguments in a Bundle. The key "status" carries the mapped
            // stepIndex, not the Intent's raw status.
            if (position == 0) {
                Fragment fragment = new OrderContainerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", position);
                bundle.putString("taskId", taskId);
                bundle.putInt("status", stepIndex);
                bundle.putString("taskSubmitTime", taskSubmitTime);
                fragment.setArguments(bundle);
                return fragment;
            } else {
                // Any other position gets the progress fragment with the same id and step; given
                // getCount, that means only position 1.
                return TaskProgressFragment.newInstance(taskId, stepIndex);
            }
        }

        @Override
        public int getCount() {
            // Two pages, matching tabTitles and the two branches of getFragmentForPage.
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place. On a data-set
            // change, every page is therefore treated as removed and built again.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
}
