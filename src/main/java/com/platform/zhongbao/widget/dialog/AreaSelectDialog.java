package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.linxiao.framework.dialog.BaseDialogFragment;
import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.CitySelectView;

public class AreaSelectDialog extends BaseDialogFragment {

    /**
     * Every caller of getInstance shares this one dialog. It drops its listener when it closes, so
     * it keeps no finished screen. The public constructor still allows separate dialogs.
     */
    static AreaSelectDialog instance;

    @BindView(R.id.city_view)
    CitySelectView cityView;

    Unbinder unbinder;

    private AreaSelectListener listener;

    public static AreaSelectDialog getInstance() {
        if (instance == null) {
            instance = new AreaSelectDialog();
        }
        return instance;
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public AreaSelectDialog() {
        this.setThemeStyle(R.style.AppTheme_Widget_BottomDialog);
    }

    @Override
    protected void initView(Dialog dialog, View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This relies on initView having run, because unbinder is only assigned there. A second
        // unbind throws.
        unbinder.unbind();
        listener = null;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify:
                if (listener != null) {
                    // Province, city and district are read before dismiss tears down cityView.
                    // With no listener, the dialog just closes.
                    listener.onAreaSelected(cityView.getProvince(), cityView.getCity(), cityView.getDistrict());
                }
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_area_select;
    }

    public interface AreaSelectListener {
        void onAreaSelected(String province, String city, String district);
    }

}
