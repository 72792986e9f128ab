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

public class BottomTabView extends RelativeLayout {

    private ImageView homeIcon;
    private TextView homeText;
    private ImageView mineIcon;
    private TextView mineText;

    /**
     * May be null; clicks still update the tab highlight without it.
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
        homeIcon = (ImageView) view.findViewById(R.id.img_home);
        homeText = (TextView) view.findViewById(R.id.tv_home);
        View homeLayout = view.findViewById(R.id.view_home);
        mineIcon = (ImageView) view.findViewById(R.id.img_mine);
        mineText = (TextView) view.findViewById(R.id.tv_mine);
        View mineLayout = view.findViewById(R.id.view_mine);
        View centerLayout = view.findViewById(R.id.view_center);
        // The home and mine areas change the selection; the center area only notifies the
        // listener.
        homeLayout.setOnClickListener(new BottomTabView$1(this));
        mineLayout.setOnClickListener(new BottomTabView$2(this));
        centerLayout.setOnClickListener(new BottomTabView$3(this));
    }


    /**
     * Index 0 highlights home. Any other index highlights mine.
     */
    public void selectTab(int index) {
        if (index == 0) {
            homeText.setSelected(true);
            // Passing the current typeface keeps its family and changes only the style.
            homeText.setTypeface(homeText.getTypeface(), Typeface.BOLD);
            mineText.setSelected(false);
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
     * Children are still drawn by dispatchDraw; only this view's own onDraw content is skipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    }

    /**
     * onTabSelected reports 0 for home and 1 for mine. onCenterClick carries no index because the
     * center area has no selected state.
     */
    public interface TabSelectListener {

        void onTabSelected(int index);

        void onCenterClick();

    }

}
