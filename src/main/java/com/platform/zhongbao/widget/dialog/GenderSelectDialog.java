/*
 * Offers a bottom-sheet choice between two gender options and reports the pick as an integer code.
 * The caller sets a GenderSelectListener before showing it. initView binds the two option views,
 * and onDestroyView releases those bindings.
 */
package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.linxiao.framework.dialog.BaseDialogFragment;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;

public class GenderSelectDialog extends BaseDialogFragment {

    Unbinder unbinder;
    private GenderSelectListener listener;

    public void setListener(GenderSelectListener listener) {
        this.listener = listener;
    }

    public GenderSelectDialog() {
        // Height is read from app-wide resources at construction, so the application instance must
        // exist first.
        this.setHeight(ZBApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_176));
        this.setThemeStyle(R.style.AppTheme_Widget_BottomDialog);
    }

    @Override
    protected void initView(Dialog dialog, View contentView) {
        // The unbinder is kept so onDestroyView can remove the click listeners.
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This relies on initView having assigned unbinder. A second unbind throws.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_gender_man, R.id.tv_gender_woman})
    public void onViewClicked(View view) {
        // The man view reports 1 and the woman view reports 2. Either way the dialog closes, even
        // when no listener is set.
        switch (view.getId()) {
            case R.id.tv_gender_man:
                if (listener != null) {
                    listener.onGenderSelected(1);
                }
                dismiss();
                break;
            case R.id.tv_gender_woman:
                if (listener != null) {
                    listener.onGenderSelected(2);

                }
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gender_select;
    }

    public interface GenderSelectListener {
        void onGenderSelected(int gender);
    }

}
