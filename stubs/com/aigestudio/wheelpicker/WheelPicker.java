// Stand-in for AigeStudio's WheelPicker: a vertical picker that draws its items with the selected
// one in the middle row. Dragging turns it by whole rows, a tap on a row selects that row; either
// tells the OnItemSelectedListener. Setting the selection in code tells no one. It keeps the list
// it is given, so later changes to that list show on the next draw.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final int selectedColor = Color.parseColor("#333333");
    private final int itemColor = Color.parseColor("#999999");
    private List data = new ArrayList();
    private int currentPosition;
    private OnItemSelectedListener listener;
    private float downY;
    private float dragOffset;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The list is kept, not copied, so later changes to it show on the next draw.
     */
    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        currentPosition = clamp(currentPosition);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        currentPosition = clamp(position);
        invalidate();
    }

    public int getCurrentItemPosition() {
        return clamp(currentPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int itemHeight() {
        return Math.round(paint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        if (data.isEmpty() || itemHeight <= 0) {
            return;
        }
        int current = getCurrentItemPosition();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f + dragOffset;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - current) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(Math.abs(y - getHeight() / 2f) < itemHeight / 2f ? selectedColor : itemColor);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        int itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset = event.getY() - downY;
                    invalidate();
                }
                return true;
            // Lifting the finger snaps to the row nearest the drag, with no fling, unlike the
            // library's picker, which keeps turning at the finger's speed before it settles.
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    target = getCurrentItemPosition() - Math.round(dragOffset / itemHeight);
                } else {
                    float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    target = getCurrentItemPosition() + Math.round((event.getY() - center) / itemHeight);
                    performClick();
                }
                dragging = false;
                dragOffset = 0;
                select(clamp(target));
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void select(int position) {
        boolean changed = position != currentPosition;
        currentPosition = position;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }
}
