// Stand-in for shizhefei ViewPagerIndicator's Indicator: a strip of tabs with one selected tab.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    /** Selects a tab without telling the OnItemSelectedListener. */
    void setCurrentItem(int item);

    /** Told when the user selects a tab. */
    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnIndicatorItemClickListener {
        /** Returns true when the click is handled here and the tab must not change. */
        boolean onItemClick(View clickItemView, int position);
    }

    /** Styles a tab by how selected it is, from 0 (not) to 1 (selected). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
