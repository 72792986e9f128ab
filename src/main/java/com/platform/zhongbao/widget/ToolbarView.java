/*
 * Builds its three child views in the constructor, lays them out with RelativeLayout rules, then
 * reads the two XML attributes and wires the clicks. Every click goes to the one
 * OnToolbarClickListener held in a field, and until one is set clicks do nothing. The only
 * constructor takes an AttributeSet, as inflation from XML supplies.
 */
package com.platform.zhongbao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;

/**
 * The screens' title bar, built in code: a back arrow at the left, the title in the centre and an
 * optional right title at the right. app:title and app:rightTitle set the texts from XML.
 */
public class ToolbarView extends RelativeLayout {

    private TextView titleView;
    private TextView rightTitleView;
    private OnToolbarClickListener listener;

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        int padding = DensityUtils.dp2px(12);
        int textColor = ContextCompat.getColor(context, R.color._33);

        ImageView backView = new ImageView(context);
        Drawable arrow = AppCompatResources.getDrawable(context, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        if (arrow != null) {
            // mutate gives this view its own drawable state, so the colour filter doesn't tint
            // other uses of the same arrow.
            arrow = arrow.mutate();
            arrow.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
        }
        backView.setImageDrawable(arrow);
        backView.setPadding(padding, 0, padding, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // With the single line and end ellipsis, a title wider than 220 dp is cut short with an
        // ellipsis instead of running into the side views.
        titleView.setMaxWidth(DensityUtils.dp2px(220));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightTitleView = new TextView(context);
        rightTitleView.setTextColor(textColor);
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTitleView.setGravity(Gravity.CENTER);
        rightTitleView.setPadding(padding, 0, padding, 0);
        rightTitleView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTitleView, rightParams);

        // Read after the child views exist, because setTitle and setRightTitle write into them;
        // recycle returns the TypedArray to the system.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToolbarView);
        // getString gives null for an attribute not set in XML; setTitle then shows no text and
        // setRightTitle keeps the right title hidden.
        setTitle(array.getString(R.styleable.ToolbarView_title));
        setRightTitle(array.getString(R.styleable.ToolbarView_rightTitle));
        array.recycle();

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still receives
                // clicks.
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick();
                }
            }
        });
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    /**
     * Takes an OnToolbarClickListener, so it overloads View's setOnClickListener rather than
     * replacing it; a View.OnClickListener passed here would set a click on the whole bar instead.
     */
    public void setOnClickListener(OnToolbarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * An empty right title hides it.
     */
    public void setRightTitle(CharSequence rightTitle) {
        rightTitleView.setText(rightTitle);
        rightTitleView.setVisibility(TextUtils.isEmpty(rightTitle) ? GONE : VISIBLE);
    }

    public interface OnToolbarClickListener {
        void onBackClick();

        void onRightClick();

        void onTitleClick();
    }

    /**
     * Empty OnToolbarClickListener, so a screen overrides only the clicks it handles.
     */
    public static class ToolbarClickAdapter implements OnToolbarClickListener {
        @Override
        public void onBackClick() {
        }

        @Override
        public void onRightClick() {
        }

        @Override
        public void onTitleClick() {
        }
    }
}
