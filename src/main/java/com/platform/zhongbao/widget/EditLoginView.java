/*
 * A login input row built from an inflated layout: an icon, a label, an edit field and, when the
 * type is 1, a send-code button with a divider. Styled attributes are read once at construction
 * and pushed through the same public setters that callers can use later. A tap on the row focuses
 * the field and opens the keyboard. Code-button clicks and every text edit are forwarded to the
 * single registered EditLoginListener. startCountDown disables the code button and counts down on
 * it, and resetCodeButton or the end of the timer restores it; cancelCountDown only stops the
 * timer.
 */
package com.platform.zhongbao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.zhongbao.R;
import com.platform.zhongbao.utils.KeyboardUtils;

import java.util.Locale;

public class EditLoginView extends LinearLayout {
    private ImageView iconView;
    private TextView nameView;
    EditText contentEdit;
    private View codeDivider;
    private TextView codeView;

    /**
     * The running timer, or null. startCountDown and cancelCountDown cancel and drop the previous
     * one, so at most one timer writes to the button.
     */
    private CountDownTimer countDownTimer;
    /**
     * Length of one countdown in seconds, read from the countDownSeconds attribute with 60 as the
     * default.
     */
    private int countDownSeconds;

    /**
     * Receives code requests and text changes. Both call sites check for null, so it may stay
     * unset.
     */
    EditLoginListener listener;

    public EditLoginView(Context context) {
        this(context, null);
    }

    public EditLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);

    }

    /**
     * The layout is inflated with attachToRoot true, so root is this view and the lookups search
     * its new children.
     */
    private void initView(Context context, AttributeSet attrs) {
        // xml
        View root = LayoutInflater.from(context).inflate(R.layout.widget_edit_login, this, true);
        this.iconView = root.findViewById(R.id.img_edit_icon);
        this.nameView = root.findViewById(R.id.tv_edit_name);
        this.contentEdit = root.findViewById(R.id.edit_content);
        this.codeDivider = root.findViewById(R.id.view_edit_code_divide);
        this.codeView = root.findViewById(R.id.tv_edit_code);

        // attrs
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditLoginView);
            int type = ta.getInt(R.styleable.EditLoginView_editType, 0);
            int icon = ta.getResourceId(R.styleable.EditLoginView_editIcon, R.drawable.ic_login_account);
            // editName is read both as a resource id and as a string. setStringName runs after
            // setResName, so a non-empty string decides the final label.
            int name = ta.getResourceId(R.styleable.EditLoginView_editName, 0);
            String stringName = ta.getString(R.styleable.EditLoginView_editName);
            // An 11-character limit applies when the attribute is absent.
            int maxLength = ta.getInt(R.styleable.EditLoginView_maxLength, 11);
            int inputType = ta.getInt(R.styleable.EditLoginView_inputType, 0);
            String inputDigits = ta.getString(R.styleable.EditLoginView_inputDigits);
            this.countDownSeconds = ta.getInt(R.styleable.EditLoginView_countDownSeconds, 60);
            // Recycled before the setters run, because every value has already been copied into
            // locals.
            ta.recycle();

            setType(type);
            setResIcon(icon);
            setResName(name);
            setStringName(stringName);
            setInputType(inputType);
            // After the input type, whose own key listener would replace the digits one.
            setDigits(inputDigits);
            setInputMaxLength(maxLength);
        }

        // A click on the row that no child consumes moves focus to the field and asks
        // KeyboardUtils to show the keyboard for it.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.requestFocusFromTouch();
                KeyboardUtils.showKeyboard(contentEdit, 1);
            }
        });

        this.codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCodeRequest();
                }
            }
        });

        // Fires after each edit, including the setText calls from clearContent and setEditContext.
        // It passes the full current text, not just the change.
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged2(s.toString());
                }
            }
        });
    }

    /**
     * Replacing any running timer first means a second call restarts the count instead of leaving
     * two timers that both write to the button. The button stays disabled until resetCodeButton
     * runs, either from the timer or from a caller.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated. For example, 59400 ms gives 59 and shows "59s",
                // while anything under 1000 ms gives 0 and restores the button before onFinish
                // arrives.
                long min = millisUntilFinished / 1000;
                if (min == 0) {
                    resetCodeButton();
                } else {
                    setCodeSecond(min);
                }
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        };
        codeView.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * Formats 45, for example, as "45s" and shrinks only the last character, the unit, to 80
     * percent of the text size.
     */
    private void setCodeSecond(long seconds) {
        String source = String.format(Locale.getDefault(), "%ds", seconds);
        SpannableString ss = new SpannableString(source);
        ss.setSpan(new RelativeSizeSpan(0.8f), source.length() - 1, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeView.setText(ss);
    }

    /**
     * Cancels the timer first, so no later tick can overwrite the restored send text.
     */
    public void resetCodeButton() {
        cancelCountDown();
        codeView.setEnabled(true);
        codeView.setText(getResources().getString(R.string.login_code_send));
    }

    /**
     * Empties the field, which setEditContext cannot do. The text watcher then reports an empty
     * string through onTextChanged2.
     */
    public void clearContent() {
        contentEdit.setText("");
    }

    /**
     * Null or empty input keeps the current key listener. Otherwise only the given characters can
     * be typed until setInputType installs its own listener again.
     */
    public void setDigits(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        contentEdit.setKeyListener(DigitsKeyListener.getInstance(string));
    }

    public void requestInputFocus() {
        contentEdit.requestFocus();
    }

    public void setListener(EditLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Any value other than 1 hides both the button and its divider. Type 1 resets the button text
     * but leaves a running timer alone.
     */
    public void setType(int type) {
        // type 1 shows the send-code button
        if (type == 1) {
            codeView.setVisibility(VISIBLE);
            codeDivider.setVisibility(VISIBLE);
            codeView.setText(R.string.login_code_send);
        } else {
            codeView.setVisibility(GONE);
            codeDivider.setVisibility(GONE);
        }
    }

    /**
     * 0 means no resource and keeps the current image.
     */
    public void setResIcon(int resIcon) {
        if (resIcon == 0) {
            return;
        }
        iconView.setImageResource(resIcon);
    }

    /**
     * 0 keeps the current label.
     */
    public void setResName(int resName) {
        if (resName == 0) {
            return;
        }
        nameView.setText(resName);
    }

    public void setStringName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        nameView.setText(name);
    }

    /**
     * Replaces all existing input filters with a single length filter, so any filters set
     * elsewhere are dropped.
     */
    public void setInputMaxLength(int maxLength) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        contentEdit.setFilters(filters);
    }

    public void setInputType(int inputType) {
        contentEdit.setInputType(inputType);
    }

    /**
     * Returns the field's current text as a String.
     */
    public String getEditContext() {
        return contentEdit.getText().toString();
    }

    /**
     * Null or empty input is ignored, so this never clears the field; clearContent does that.
     */
    public void setEditContext(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
        }
    }

    /**
     * Stops the timer without touching the button, which stays disabled and keeps the last second
     * written to it.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Callbacks for code-button clicks and for the text after each edit.
     */
    public interface EditLoginListener {

        void onCodeRequest();

        void onTextChanged2(String content);

    }

    /**
     * No-op bodies let a caller override only one of the two callbacks.
     */
    public static abstract class EditLoginListenerAdapter implements EditLoginListener {

        @Override
        public void onCodeRequest() {

        }

        @Override
        public void onTextChanged2(String content) {

        }
    }

}
