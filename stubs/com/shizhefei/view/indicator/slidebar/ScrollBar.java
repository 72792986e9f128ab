// Stand-in for shizhefei ViewPagerIndicator's ScrollBar: the mark drawn at the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** Where the mark sits on the tab: CENTENT_BACKGROUND, centred behind it, is the one place offered. */
    enum Gravity {
        CENTENT_BACKGROUND
    }

    /** The mark's width for a tab of the given width. */
    int getWidth(int tabWidth);

    /** The mark's height for a tab of the given height. */
    int getHeight(int tabHeight);

    View getSlideView();
}
