// Stand-in for shizhefei ViewPagerIndicator's OnTransitionTextListener: colours each tab's text
// between the unselected and the selected colour.
package com.shizhefei.view.indicator.transition;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;

    public final OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** The tab's own TextView, or the first one inside it. */
    public TextView getTextView(View tabItemView, int position) {
        // The library's getTextView simply casts the tab view to TextView, so a tab that is not a
        // TextView throws there. This stub searches the tab's children instead and may return
        // null.
        if (tabItemView instanceof TextView) {
            return (TextView) tabItemView;
        }
        if (tabItemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tabItemView;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = getTextView(group.getChildAt(i), position);
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView != null) {
            textView.setTextColor((Integer) evaluator.evaluate(selectPercent, unSelectColor, selectColor));
        }
    }
}
