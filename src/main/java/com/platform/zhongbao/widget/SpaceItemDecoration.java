/*
 * Adds a right-hand offset after each item except the one at the adapter's last position, so gaps
 * appear only between items; space is in dp and is converted to pixels on every call.
 */
package com.platform.zhongbao.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.linxiao.framework.util.DensityUtils;

/**
 * Leaves space dp wide between the items of a horizontal list: to the right of every item but the
 * last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean last = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, last ? 0 : DensityUtils.dp2px(space), 0);
    }
}
