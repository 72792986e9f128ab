/*
 * A labeled form row whose behavior is fixed at inflation by styled attributes: a type label, an
 * optional right-hand icon, and an edit field with a hint, gravity, input type and length limit.
 * In mode 0 the field cannot take focus and clicks on a dedicated click view go to the
 * InputClickListener. In mode 2 the field is only made unfocusable, and other modes leave it
 * editable. The content area can instead show a row of repeated icons, while getContent and
 * setText read and write the field's text.
 */
package com.platform.zhongbao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.zhongbao.R;

public class InfoInputView extends LinearLayout {

    @StringRes
    private int typeTextRes;

    private TextView typeView;

    @DrawableRes
    private int rightIconRes;

    private ImageView rightIconView;

    private EditText inputEdit;

    private LinearLayout contentLayout;

    private String hint;

    private int maxLength;
    private int mode;
    private int gravityMode;

    private int inputType;

    /**
     * Set through the overloaded setOnClickListener and called only from the mode 0 click view.
     */
    InputClickListener listener;

    /**
     * Overloads View.setOnClickListener by parameter type. A View.OnClickListener passed to the
     * inherited method is attached to this view itself and never reaches this listener.
     */
    public void setOnClickListener(InputClickListener listener) {
        this.listener = listener;
    }

    public InfoInputView(Context context) {
        this(context, null);
    }

    public InfoInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * Attributes are read into fields before inflation, then applied once the child views exist.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InfoInputView);
            this.typeTextRes = ta.getResourceId(R.styleable.InfoInputView_typeText, 0);
            this.rightIconRes = ta.getResourceId(R.styleable.InfoInputView_rightIcon, 0);
            this.mode = ta.getInt(R.styleable.InfoInputView_mode, 0);
            this.inputType = ta.getInt(R.styleable.InfoInputView_inputType, 1);
            // -1 marks "no length limit", which setInputMaxLength skips.
            this.maxLength = ta.getInt(R.styleable.InfoInputView_maxLength, -1);
            this.gravityMode = ta.getInt(R.styleable.InfoInputView_inputGravity, 0);
            this.hint = ta.getString(R.styleable.InfoInputView_hint);
            ta.recycle();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.widget_info_input_layout, this, true);
        typeView = view.findViewById(R.id.tv_type);
        rightIconView = view.findViewById(R.id.img_right);
        inputEdit = view.findViewById(R.id.edit_input);
        contentLayout = view.findViewById(R.id.view_content);

        // mode 0: the whole row is clickable, mode 2: not editable
        if (mode == 0) {
            View clickView = view.findViewById(R.id.click_view);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            // Keeps the field from taking focus, so the row behaves as a button rather than a text
            // field.
            inputEdit.setFocusable(false);
        }
        if (mode == 2) {
            inputEdit.setFocusable(false);
        }
        if (typeTextRes != 0) {
            typeView.setText(typeTextRes);
        }
        if (rightIconRes != 0) {
            rightIconView.setImageResource(rightIconRes);
        }
        inputEdit.setHint(hint);
        // 0 aligns the text to the start; every other value aligns it to the end.
        if (gravityMode == 0) {
            inputEdit.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            inputEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        inputEdit.setInputType(inputType);
        setInputMaxLength(maxLength);

    }

    /**
     * Any value except -1 replaces all existing filters with one length filter, while -1 leaves
     * the filters as they are.
     */
    public void setInputMaxLength(int maxLength) {
        if (maxLength != -1) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            inputEdit.setFilters(filters);
        }
    }

    /**
     * Unlike EditLoginView.setEditContext, this also applies an empty string and so clears the
     * field.
     */
    public void setText(String content) {
        inputEdit.setText(content);
    }

    /**
     * Clears the content area and adds count copies of the icon, each inserted at index 0, so a
     * count of 0 or less just empties it. Each icon is sized by the dp_17 and dp_13 dimensions
     * with a dp_1 right margin.
     */
    public void addRepeatIcons(@DrawableRes int iconRes, int count) {
        contentLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(iconRes);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.dp_17),
                    getResources().getDimensionPixelOffset(R.dimen.dp_13));
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_1);
            contentLayout.addView(view, 0, layoutParams);
        }
    }

    public String getContent() {
        return inputEdit.getText().toString();
    }

    public interface InputClickListener {
        void onClick();
    }
}
