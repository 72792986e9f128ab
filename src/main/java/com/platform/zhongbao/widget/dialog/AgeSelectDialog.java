/*
 * Shows a bottom-sheet dialog with a birthday wheel and reports the chosen date to a caller. The
 * caller sets an AgeSelectListener before showing it. initView binds the wheel and the cancel and
 * confirm views, and onDestroyView releases those bindings. Confirming sends the wheel's birthday
 * text and a formatted age, then closes the dialog; cancelling only closes it.
 */
package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.linxiao.framework.dialog.BaseDialogFragment;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.utils.DateTimeUtils;
import com.platform.zhongbao.widget.BirthdaySelectView;

public class AgeSelectDialog extends BaseDialogFragment {
    @BindView(R.id.wheel_birthday)
    BirthdaySelectView birthdayView;

    Unbinder unbinder;
    private AgeSelectListener listener;

    public void setListener(AgeSelectListener listener) {
        this.listener = listener;
    }

    public AgeSelectDialog() {
        // Height is read from app-wide resources when the dialog is built, so the application
        // instance must already exist.
        this.setHeight(ZBApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_251));
        this.setThemeStyle(R.style.AppTheme_Widget_BottomDialog);
    }

    @Override
    protected void initView(Dialog dialog, View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in initView, so this relies on the view having been created.
        // Unbinding a second time throws.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify:
                if (listener != null) {
                    // getAge receives a month one lower than the wheel reports, so a wheel month
                    // of 3 is passed as 2. Its result fills the age format string. With no
                    // listener set, confirming still closes the dialog.
                    listener.onAgeSelected(birthdayView.getBirthDay(), String.format(getString(R.string.age),
                            DateTimeUtils.getAge(birthdayView.getYear(),birthdayView.getMonth() - 1,birthdayView.getDay())));
                }
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_age_select;
    }

    public interface AgeSelectListener {
        void onAgeSelected(String birthday, String age);
    }

}
