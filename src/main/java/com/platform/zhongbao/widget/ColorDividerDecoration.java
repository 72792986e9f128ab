/*
 * Reserves the divider's height below each item in getItemOffsets and paints that gap in onDraw,
 * so both methods must use the same height field. The line spans the list's width inside its left
 * and right padding.
 */
package com.platform.zhongbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;

/**
 * A thin line in the line colour under every row of a vertical list.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public ColorDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.line));
        paint.setStyle(Paint.Style.FILL);
        // Half a dp is under one pixel on low-density screens, so at least 1 px is used to keep
        // the line visible.
        height = Math.max(1, DensityUtils.dp2px(0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, where the reserved gap begins; the last item
            // gets a line too.
            int top = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
