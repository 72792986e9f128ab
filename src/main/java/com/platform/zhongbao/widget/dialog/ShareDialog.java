/*
 * Shows a bottom dialog of share targets. A tap on a target calls the matching ShareListener
 * method, if one is set, and then dismisses. The cancel view only dismisses.
 */
package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linxiao.framework.dialog.BaseDialogFragment;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;

public class ShareDialog extends BaseDialogFragment {
    /**
     * May be null; each click checks it before calling.
     */
    private ShareListener listener;
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onWechat();
        void onCircle();
        void onQq();
        void onQzone();
        void onLink();
    }

    public ShareDialog() {
        super();
        // The height is read from the application's resources because the fragment has no context
        // yet during construction.
        setHeight(ZBApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_219));
        setThemeStyle(R.style.AppTheme_Widget_BottomDialog);
    }

    @Override protected int getLayoutId() {
        return R.layout.dialog_share_layout;
    }

    @Override protected void initView(Dialog dialog, View view) {
        // Binding here hooks the click views to onViewClicked; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
    }


    @OnClick({R.id.view_share_wechat, R.id.view_share_circle, R.id.view_share_qq,
            R.id.view_share_qzone, R.id.view_share_link, R.id.view_share_cancel})
    public void onViewClicked(View v) {
        // Every share case calls its listener first and then dismisses, so the callback runs while
        // the dialog is still attached.
        switch (v.getId()) {
            case R.id.view_share_wechat:
                if (listener != null) listener.onWechat();
                dismiss();
                break;
            case R.id.view_share_circle:
                if (listener != null) listener.onCircle();
                dismiss();
                break;
            case R.id.view_share_qq:
                if (listener != null) listener.onQq();
                dismiss();
                break;
            case R.id.view_share_qzone:
                if (listener != null) listener.onQzone();
                dismiss();
                break;
            case R.id.view_share_link:
                if (listener != null) listener.onLink();
                dismiss();
                break;
            // Cancel never touches the listener.
            case R.id.view_share_cancel:
                dismiss();
                break;
        }
    }
}
