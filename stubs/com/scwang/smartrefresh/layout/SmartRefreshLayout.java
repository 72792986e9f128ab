// Stand-in for SmartRefreshLayout 1.1's SmartRefreshLayout: wraps its one list child and, while
// load-more is on, asks the OnLoadMoreListener for more when the list is scrolled to its end or
// pulled up at its end. One load at a time, until finishLoadMore. It draws no header or footer;
// pull-to-refresh is not offered.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableLoadMore = false;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && atEnd()) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull up at the end of a list too short to scroll.
                if (downY - ev.getY() > touchSlop && atEnd()) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean atEnd() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && !content.canScrollVertically(1);
    }

    private void loadMore() {
        if (enableLoadMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        // The argument is ignored here and pull-to-refresh is never offered. SmartRefreshLayout
        // turns pull-to-refresh on or off with it.
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // In this stub, load-more stays off until setEnableLoadMore(true) is called.
        // SmartRefreshLayout also turns load-more on when a listener is set, unless load-more was
        // already set by hand.
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }
}
