// Stand-in for shizhefei ViewPagerIndicator's DrawableBar: a ScrollBar that draws a drawable,
// by default at its own size (or the tab's size when it has none), centred behind the tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class DrawableBar implements ScrollBar {

    protected final Drawable drawable;
    protected final View view;

    /**
     * The gravity argument is ignored and never stored. The library's DrawableBar keeps it and
     * returns it from getGravity so that the indicator can place the mark.
     */
    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this.drawable = ContextCompat.getDrawable(context, drawableId);
        this.view = new View(context);
        this.view.setBackground(drawable);
    }

    @Override
    public int getWidth(int tabWidth) {
        int width = drawable == null ? -1 : drawable.getIntrinsicWidth();
        return width > 0 ? width : tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        int height = drawable == null ? -1 : drawable.getIntrinsicHeight();
        return height > 0 ? height : tabHeight;
    }

    @Override
    public View getSlideView() {
        return view;
    }
}
