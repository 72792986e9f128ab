// Stand-in for shizhefei ViewPagerIndicator's ScrollIndicatorView: a horizontal, scrollable strip
// of the adapter's tab views with a ScrollBar drawn centred behind the selected tab.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final TabLayout tabLayout;
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private OnItemSelectedListener itemSelectedListener;
    private OnIndicatorItemClickListener itemClickListener;
    private boolean splitAuto;
    private int currentItem;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** When the tabs together are narrower than this view, they share its width equally. */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        requestLayout();
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        tabLayout.invalidate();
    }

    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.transitionListener = onTransitionListener;
        updateTabs();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < tabLayout.getChildCount() ? tabLayout.getChildAt(i) : null;
            View tab = adapter.getView(i, old, tabLayout);
            if (tab != old) {
                if (old != null) {
                    tabLayout.removeViewAt(i);
                }
                tabLayout.addView(tab, i, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(v, position);
                }
            });
        }
        while (tabLayout.getChildCount() > count) {
            tabLayout.removeViewAt(count);
        }
        if (currentItem >= count) {
            currentItem = 0;
        }
        updateTabs();
    }

    private void onTabClick(View tab, int position) {
        if (itemClickListener != null && itemClickListener.onItemClick(tab, position)) {
            return;
        }
        int pre = currentItem;
        setCurrentItem(position);
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(tab, position, pre);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        currentItem = item;
        if (adapter == null || item < 0 || item >= tabLayout.getChildCount()) {
            return;
        }
        updateTabs();
        final View tab = tabLayout.getChildAt(item);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        this.itemClickListener = onIndicatorItemClickListener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == currentItem ? 1 : 0);
            }
        }
        tabLayout.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        tabLayout.splitWidth = splitAuto && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() : 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class TabLayout extends LinearLayout {
        int splitWidth;

        TabLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int count = getChildCount();
            if (splitWidth <= 0 || count == 0 || getMeasuredWidth() >= splitWidth) {
                return;
            }
            int height = getMeasuredHeight();
            int each = splitWidth / count;
            for (int i = 0; i < count; i++) {
                int width = i == count - 1 ? splitWidth - each * (count - 1) : each;
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(splitWidth, height);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (scrollBar != null) {
                drawBar(canvas);
            }
            super.dispatchDraw(canvas);
        }

        /**
         * The mark here is always centred behind the selected tab and jumps there on selection.
         * The library's ScrollIndicatorView places it by the bar's gravity and slides it along as
         * the pages scroll.
         */
        private void drawBar(Canvas canvas) {
            View tab = getChildAt(currentItem);
            if (tab == null) {
                return;
            }
            int width = scrollBar.getWidth(tab.getWidth());
            int height = scrollBar.getHeight(tab.getHeight());
            if (width <= 0 || height <= 0) {
                return;
            }
            int left = tab.getLeft() + (tab.getWidth() - width) / 2;
            int top = tab.getTop() + (tab.getHeight() - height) / 2;
            View slide = scrollBar.getSlideView();
            slide.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            slide.layout(0, 0, width, height);
            int save = canvas.save();
            canvas.translate(left, top);
            slide.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
