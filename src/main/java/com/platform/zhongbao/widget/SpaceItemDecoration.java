package com.platform.zhongbao.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves space dp wide between the items of a list: after every item but the last, to the right
 * in a horizontal list and below in a vertical one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space,
                view.getResources().getDisplayMetrics());
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager != null && manager.canScrollHorizontally()) {
            outRect.set(0, 0, px, 0);
        } else {
            outRect.set(0, 0, 0, px);
        }
    }
}
